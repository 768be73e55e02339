package unnamed;

/** Told when a task it handed out has finished, whether or not the task threw. */
public interface TaskTracker {
    void onTaskComplete();
}
