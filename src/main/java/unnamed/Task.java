/*
 * Base unit of work with a no-op onStart hook and an abstract execute.
 */
package unnamed;

public abstract class Task {

    public void onStart() {
    }

    public abstract void execute();
}
