/*
 * A callback with one hook that takes no arguments and returns nothing.
 */
package app.startup;

public interface StartListener {
    void onStart();
}
