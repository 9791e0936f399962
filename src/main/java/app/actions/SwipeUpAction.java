/*
 * Implements TapListener with an empty onTap, so the swipe is consumed without any effect.
 */
package app.actions;

import app.dialog.TapListener;

/**
 * The upward swipe on the session screen's launch area. Kind 3 has nothing to do: only a tap
 * launches.
 */
public final class SwipeUpAction implements TapListener {
    public final int kind;

    public SwipeUpAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onTap() {
    }
}
