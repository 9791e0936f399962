package app.db;

import app.notification.Preconditions;

/**
 * An exception that wraps another exception that was thrown in a callback method.
 */
public final class CallbackException extends RuntimeException
{
    public final int callbackType;

    public CallbackException(Throwable cause, int callbackType)
    {
        super(cause);
        // Validation runs before any field is assigned.
        Preconditions.checkCallbackType(callbackType, "callbackName");
        this.callbackType = callbackType;
        this.cause = cause;
    }

    public final Throwable cause;

    /**
     * Returns the stored field rather than the superclass's cause.
     */
    @Override
    public final Throwable getCause()
    {
        return cause;
    }
}
