/*
 * Single no-argument callback, onTap, for reporting a tap.
 */
package app.dialog;

public interface TapListener {
    void onTap();
}
