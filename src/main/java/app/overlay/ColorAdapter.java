/*
 * Shows color swatches in a RecyclerView and tracks which one is selected. Each bound row tints
 * its swatch with the item's hex color and shows the indicator only at the selected position. A
 * click goes through SelectionClickListener kind 0, which updates selected, writes it into the
 * panel's settings through host and rebinds every row.
 */
package app.overlay;

import com.sylazo.gamevortex.R;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter<ColorItemHolder> {

    public final ArrayList items;

    public final PanelHolder host;

    /**
     * -1 matches no position, so no indicator shows until a swatch is clicked.
     */
    public int selected = -1;

    public ColorAdapter(ArrayList items, PanelHolder host) {
        this.items = items;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ColorItemHolder holder, int position) {
        ColorItem item = (ColorItem) items.get(position);

        Drawable userDrawable = holder.colorView.getBackground();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // item's hex must be a valid color string. SRC_IN paints the color inside the background
        // drawable's own shape.
        userDrawable.setColorFilter(Color.parseColor(item.hex), PorterDuff.Mode.SRC_IN);

        int selectedIndex = this.selected;
        View indicator = holder.indicatorView;

        if (position == selectedIndex) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        // The position is captured at bind time and becomes the selected index on click.
        holder.itemView.setOnClickListener(new SelectionClickListener(this, position, 0));
    }

    @Override
    public final ColorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_color, parent, false);

        ColorItemHolder holder = new ColorItemHolder(view);
        // Both views are set here because onBindViewHolder uses them without a null check.
        holder.colorView = view.findViewById(R.id.color_swatch);
        holder.indicatorView = view.findViewById(R.id.color_selected);
        return holder;
    }
}
