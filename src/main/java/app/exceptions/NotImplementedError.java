/*
 * Error that always carries the fixed not-implemented message; the int argument is ignored.
 */
package app.exceptions;

public final class NotImplementedError extends Error {

    public NotImplementedError() {
        this(0);
    }

    public NotImplementedError(int ignored) {
        super("An operation is not implemented.");
    }
}
