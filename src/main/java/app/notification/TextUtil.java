/*
 * Concatenates through the caller's builder, which keeps the text: a builder holding "a" with "b"
 * and "c" returns "abc".
 */
package app.notification;

public final class TextUtil {
    /**
     * Appends both strings to builder and returns its whole text.
     */
    public static String join(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
