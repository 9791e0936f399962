/*
 * Holds the views of a home row, looked up once so that binding the row later needs no view
 * lookups.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.vortex.CacheEntry;

/**
 * A home row: icon, label and package. tag leads back to the home screen that shows the row.
 */
public final class AppSimpleHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final View root;
    public final CacheEntry tag;

    public AppSimpleHolder(View itemView, CacheEntry tag) {
        super(itemView);
        this.root = itemView;
        // The ids are shared with other row layouts; row_subtitle shows the package name here.
        this.icon = itemView.findViewById(R.id.row_icon);
        this.title = itemView.findViewById(R.id.row_title);
        this.subtitle = itemView.findViewById(R.id.row_subtitle);
        // One CacheEntry is made per row, and each holds the home view strongly.
        this.tag = tag;
    }
}
