/*
 * Unchecked exception for an invalid state, with or without a message.
 */
package app.exceptions;

public final class InvalidStateException extends RuntimeException {

    public InvalidStateException() {
    }

    public InvalidStateException(String message) {
        super(message);
    }
}
