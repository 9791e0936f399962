/*
 * Holds an empty startup hook.
 */
package app.util;

public final class DisplayHelper {
    /**
     * Called as the session screen starts; the screen needs no display setup beyond its window
     * flags, so there is nothing to do.
     */
    public static void init() {
    }
}
