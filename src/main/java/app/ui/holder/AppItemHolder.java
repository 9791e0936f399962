/*
 * Holds the views of an app row; the constructor finds none of them, so whoever creates it must
 * assign all four fields.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An app row with a switch that adds the app to the home list or removes it.
 */
public final class AppItemHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public Switch toggle;

    public AppItemHolder(View itemView) {
        super(itemView);
    }
}
