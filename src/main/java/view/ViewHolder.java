/*
 * A mutable holder whose single public view field callers set and read.
 */
package view;

import android.view.View;

/**
 * Holds the view an animation shows or hides.
 */
public class ViewHolder {
    public View view;
}
