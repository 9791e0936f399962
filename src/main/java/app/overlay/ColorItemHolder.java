/*
 * Holds the swatch and selection-indicator views of one color row; ColorAdapter assigns both
 * fields right after construction.
 */
package app.overlay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorItemHolder extends RecyclerView.ViewHolder {
    public View colorView;
    public View indicatorView;

    public ColorItemHolder(View view) {
        super(view);
    }
}
