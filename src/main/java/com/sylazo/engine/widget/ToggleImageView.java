/*
 * Image view with a checked and an unchecked look: a tint color and an optional icon for each
 * state, read from styled attributes. setChecked switches both. When the view is attached inside a
 * ToggleLinearLayout, it copies that parent's state, and the parent also pushes its state through
 * setChecked.
 */
package com.sylazo.engine.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import ipc.ResourceIds;

import androidx.appcompat.widget.AppCompatImageView;

public class ToggleImageView extends AppCompatImageView {

    /**
     * Both drawables must be non-null for icons to swap; if either is missing, the image set
     * elsewhere stays and only the tint changes.
     */
    public Drawable checkedDrawable, uncheckedDrawable;
    public int checkedColor, uncheckedColor;
    public boolean checked = false;

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            // if attrs exists
            Resources.Theme theme = getContext().getTheme();
            // Indexes 0 and 1 are the checked and unchecked icons, 2 and 3 the checked and
            // unchecked colors, in the order of ResourceIds.toggleImageViewAttrs.
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, ResourceIds.toggleImageViewAttrs,0,0);
            try {
                // Without attributes, or with a color unset, the tint falls back to black when
                // checked and gray when unchecked.
                checkedColor = typedArray.getColor(2,Color.BLACK);
                uncheckedColor = typedArray.getColor(3,Color.GRAY);
                checkedDrawable = typedArray.getDrawable(0); // the icon when checked
                uncheckedDrawable = typedArray.getDrawable(1); // the icon when unchecked
            } finally {
               typedArray.recycle();
            }
        }

        // set color filter and icon to image view
        setColorFilter(checked ? checkedColor : uncheckedColor);
        if (checkedDrawable != null && uncheckedDrawable != null) {
            setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent's constructor runs updateChildren before inflation adds this child, so the
        // parent's state is copied here on attach.
        if (getParent() instanceof ToggleLinearLayout) {
            setChecked(((ToggleLinearLayout) getParent()).checked);
        }
    }


    public void setChecked(boolean newChecked) {
        // Unchanged values are ignored, so repeated calls with the same state do no redrawing.
        if (checked != newChecked) {
            // if checked changed
            checked = newChecked;

            // set color filter and icon to image view
            setColorFilter(checked ? checkedColor : uncheckedColor);
            if (checkedDrawable != null && uncheckedDrawable != null) {
                setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
            }
        }
    }
}
