package app.tracking;

import java.lang.ref.WeakReference;

/**
 * Leads from a permission row back to the screen that owns the list, without keeping it alive.
 */
public final class ClickTracker {
    /**
     * get() returns null once the controller has been garbage-collected, so callers must check for
     * null.
     */
    public final WeakReference controllerRef;

    public ClickTracker(Object controller) {
        this.controllerRef = new WeakReference(controller);
    }
}
