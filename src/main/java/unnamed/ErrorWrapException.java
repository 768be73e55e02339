/*
 * Exception that passes its message, cause and integer code unchanged to CodedIOException.
 */
package unnamed;

public final class ErrorWrapException extends CodedIOException
{
    public ErrorWrapException(final String message, final Exception cause, final int code) {
        super(message, cause, code);
    }
}
