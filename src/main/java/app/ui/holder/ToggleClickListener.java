/*
 * Opens ConsoleActivity for one plugin entry when a row is clicked.
 */
package app.ui.holder;

import android.content.Intent;
import android.view.View;

import com.sylazo.gamevortex.ConsoleActivity;

import app.account.ListEntry;

/**
 * A click on a plugin row, with or without a switch (kinds 0 and 1), opens the plugin's console.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final ListEntry entry;
    public final int kind;

    public ToggleClickListener(ListEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind does not change anything here; both kinds build the same intent.
        Intent intent = new Intent(view.getContext(), ConsoleActivity.class);
        // The entry goes in under the key "pluginItem", so the console must read it back under
        // that key.
        intent.putExtra("pluginItem", entry);
        view.getContext().startActivity(intent);
    }
}
