/*
 * Builds a plugin row by inflating item_plugin itself, then looks up its views once so binding
 * needs no lookups.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.account.EntryTag;
import app.account.ListEntryListener;

/**
 * A plugin row with a switch that adds the plugin or removes it.
 */
public final class PluginItemHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final View badge;
    public final TextView summary;
    public final View root;
    public final Switch toggle;
    public final ListEntryListener listener;
    /**
     * Not final: it is set when the row is bound and changes each time the holder is reused.
     */
    public EntryTag tag;

    public PluginItemHolder(ViewGroup parent, ListEntryListener listener) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are resolved against it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin, parent, false));
        this.root = itemView;
        this.title = itemView.findViewById(R.id.row_title);
        this.subtitle = itemView.findViewById(R.id.row_subtitle);
        this.badge = itemView.findViewById(R.id.plugin_badge);
        this.summary = itemView.findViewById(R.id.plugin_summary);
        this.toggle = itemView.findViewById(R.id.row_toggle);
        this.listener = listener;
    }
}
