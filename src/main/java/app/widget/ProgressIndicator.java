/*
 * Colours a row of segment views to show how far a process has got.
 */
package app.widget;

import android.widget.LinearLayout;

/**
 * A bar of segments, the children of a layout: the first n take the active colour, the rest the
 * inactive one.
 */
public final class ProgressIndicator {
    public final LinearLayout container;
    public final int activeColor;
    public final int inactiveColor;

    public ProgressIndicator(LinearLayout container, int activeColor, int inactiveColor) {
        this.container = container;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    public void setProgress(int progress) {
        // With 5 children and progress 2, children 0 and 1 take the active colour and 2 to 4 the
        // inactive one; progress 0 or less leaves all inactive, and 5 or more makes all active.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setBackgroundColor(i < progress ? activeColor : inactiveColor);
        }
    }
}
