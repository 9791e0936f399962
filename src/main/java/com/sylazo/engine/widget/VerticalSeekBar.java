/*
 * Seek bar drawn and touched vertically: measuring and size changes swap width and height, drawing
 * rotates the canvas, and touches map the Y position to progress, with the top at the maximum.
 */
package com.sylazo.engine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public final void onDraw(Canvas c) {
        // Rotating -90 degrees turns the horizontal track to run bottom to top; translating by
        // minus the height moves the drawing back into the visible area.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }


    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Calls the base size change with the swapped dimensions so the thumb is repositioned for
        // the new progress.
        super.onSizeChanged(getHeight(),getWidth(),0,0);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base measured the bar with its specs swapped, so its height and width are exchanged
        // back to give the vertical size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // With max 100 and height 500, a touch at y 125 gives 100 - 25 + 1 = 76; at y 0 it
                // gives 101, which setProgress clamps to max.
                float progress = getMax() - (getMax() * event.getY() / getHeight()) + (getMax() / 100.0F);
                setProgress((int) progress);
                break;
        }
        // Returns true even for unhandled actions, so the bar consumes the whole gesture while
        // enabled.
        return true;
    }

}
