/*
 * RuntimeException subtype with only the default constructor, so it has no message or cause.
 */
package app.exceptions;

public class WrappedRuntimeException extends RuntimeException {}
