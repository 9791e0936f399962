/*
 * Callback with no arguments that an overlay dialog calls after it has closed.
 */
package app.dialog;

/**
 * Told when an overlay dialog has closed.
 */
public interface DismissListener {
    void onDismiss();
}
