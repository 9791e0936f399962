/*
 * Holds the image and indicator views of one icon row; IconAdapter assigns both right after
 * construction.
 */
package app.overlay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IconItemHolder extends RecyclerView.ViewHolder {

    public android.widget.ImageView iconView;
    public View indicatorView;

    public IconItemHolder(View view) {
        super(view);
    }
}
