package unnamed;

/** Reports a view that a dialog's layout lacks, the way generated view bindings do. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }
}
