/*
 * Unchecked exception with a fixed message reporting that an operation was canceled.
 */
package unnamed;

public final class CanceledException extends RuntimeException {
    public CanceledException() {
        super("The operation has been canceled.");
    }
}
