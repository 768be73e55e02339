/*
 * Appends an int's decimal digits to a message: "x" and 3 give "x3".
 */
package unnamed;

/**
 * Message text helper.
 */
public final class Messages {
    private Messages() {
    }

    public static String concat(String message, int value) {
        return message + value;
    }
}
