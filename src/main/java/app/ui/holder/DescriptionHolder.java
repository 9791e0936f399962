/*
 * Holds the views of a permission row, looked up once when the row is created.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.tracking.ClickTracker;

/**
 * A permission row: title and description. owner leads back to the screen that owns the list.
 */
public final class DescriptionHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView description;
    public final View root;
    public final ClickTracker owner;

    public DescriptionHolder(View itemView, ClickTracker owner) {
        super(itemView);
        this.root = itemView;
        this.title = itemView.findViewById(R.id.row_title);
        // The description goes into row_subtitle, the same id that game rows use for the package
        // name.
        this.description = itemView.findViewById(R.id.row_subtitle);
        // VortexSessionCallback gives each row its own ClickTracker, and all of them point weakly
        // at one presenter.
        this.owner = owner;
    }
}
