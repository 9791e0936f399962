/*
 * Horizontal scroll view that, after every layout pass, scrolls to the right end of its first
 * child, so the rightmost content shows first.
 */
package com.sylazo.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/*
 * A Horizontal scroll view which is right aligned
 */

public class RightAlignedHorizontalScrollView extends HorizontalScrollView {
    public RightAlignedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        int width = child.getMeasuredWidth();
        // HorizontalScrollView clamps scrollTo to its range, so the full child width lands on the
        // right edge; for example, a 1200-wide child in a 400-wide view scrolls to 800.
        scrollTo(width, 0);
    }
}
