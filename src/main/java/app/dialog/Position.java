/*
 * Screen placements for sheet dialogs, each carrying the Gravity flags that place it.
 */
package app.dialog;

import android.view.Gravity;

/**
 * Where a sheet dialog sits on the screen.
 */
public enum Position {
    RIGHT_CENTER(Gravity.END | Gravity.CENTER_VERTICAL),
    BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    /**
     * Gravity bit flags combined with OR, for example END with vertical centering.
     */
    public final int gravity;

    Position(int gravity) {
        this.gravity = gravity;
    }
}
