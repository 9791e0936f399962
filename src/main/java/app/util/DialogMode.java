/*
 * Turns stored one-based values back into indices; the unset value 0 gives -1.
 */
package app.util;

/**
 * Modes and states are stored as enum ordinals plus one, so 0 can stand for "unset".
 */
public final class DialogMode {
    /**
     * The zero-based index of a stored mode: 1 gives 0, 2 gives 1, and so on.
     */
    public static int indexOf(int value) {
        return value - 1;
    }
}
