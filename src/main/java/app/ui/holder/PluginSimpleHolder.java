/*
 * Holds a plugin row's views, looked up once; the caller inflates the view and passes it in.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.account.EntryTag;

/**
 * A plugin row without a switch.
 */
public class PluginSimpleHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final View badge;
    public final TextView summary;
    public final View root;
    /**
     * Not final: it is set on every bind, since holders are reused for other entries.
     */
    public EntryTag tag;

    /**
     * Unlike PluginItemHolder, this one looks up no toggle, so the layout passed in needs no
     * row_toggle.
     */
    public PluginSimpleHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        this.title = itemView.findViewById(R.id.row_title);
        this.subtitle = itemView.findViewById(R.id.row_subtitle);
        this.badge = itemView.findViewById(R.id.plugin_badge);
        this.summary = itemView.findViewById(R.id.plugin_summary);
    }
}
