/*
 * NullPointerException subtype with only the default constructor, so it has no message.
 */
package app.exceptions;

public class NullValueException extends NullPointerException {}
