/*
 * Click handler shared by the color and icon lists. Kind 0 treats the adapter as a ColorAdapter
 * and writes the clicked position to settings.colorId; any other kind treats it as an IconAdapter
 * and writes settings.crossId. In both cases the adapter's selected index is set first, the panel
 * re-applies its settings, and every row is rebound.
 */
package app.overlay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;

    public SelectionClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ColorAdapter colorAdapter = (ColorAdapter) this.owner;
                // The index is stored before the panel update, so the value written to settings is
                // this position.
                colorAdapter.selected = this.position;
                PanelHolder panelHolder = colorAdapter.host;
                // Without a host only the list selection changes.
                if (panelHolder != null) {
                    OverlayPanel op = panelHolder.panel;
                    op.settings.colorId = colorAdapter.selected;
                    op.applySettings();
                }
                // A full rebind makes both the old and the new selected rows redraw their
                // indicators.
                colorAdapter.notifyDataSetChanged();
                return;
            default:
                IconAdapter iconAdapter = (IconAdapter) this.owner;
                iconAdapter.selected = this.position;
                PanelHolder panelHolder2 = iconAdapter.host;
                if (panelHolder2 != null) {
                    OverlayPanel op2 = panelHolder2.panel;
                    op2.settings.crossId = iconAdapter.selected;
                    op2.applySettings();
                }
                // Same full rebind for the icon list, so the previous row's indicator returns to
                // the off color.
                iconAdapter.notifyDataSetChanged();
                return;
        }
    }
}
