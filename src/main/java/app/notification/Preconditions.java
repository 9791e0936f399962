/*
 * Throws a NullPointerException naming the parameter when a callback type int is 0; any other
 * value passes.
 */
package app.notification;

public final class Preconditions {
    /**
     * A callback type is an enum value stored as ordinal + 1, so 0 stands for null.
     */
    public static void checkCallbackType(int callbackType, String name) {
        if (callbackType == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
