/*
 * Holds a section header; the constructor only hands the view to RecyclerView, so title and count
 * stay null until the creator sets them.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A section header: title and item count.
 */
public final class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView count;

    public HeaderHolder(View itemView) {
        super(itemView);
    }
}
