/*
 * Shows crosshair icons in a RecyclerView and tracks the selected one. Every row keeps its
 * indicator visible, and only the indicator's tint switches between the on and off colors. A click
 * goes through SelectionClickListener kind 1, which stores the position as the panel's crossId and
 * rebinds every row.
 */
package app.overlay;

import com.sylazo.gamevortex.R;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class IconAdapter extends RecyclerView.Adapter<IconItemHolder> {

    public final PanelHolder host;
    public final ArrayList items;

    /**
     * -1 matches no row, so every indicator starts with the off color.
     */
    public int selected = -1;

    public IconAdapter(ArrayList items, PanelHolder host) {
        this.items = items;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(IconItemHolder holder, int position) {
        IconItem item = (IconItem) this.items.get(position);
        holder.iconView.setImageResource(item.iconRes);

        int selectedIndex = this.selected;
        ImageView iconView = holder.iconView;
        View indicator = holder.indicatorView;

        // Both branches tint the indicator's background with SRC_IN, using colors read from
        // resources through the icon view's context.
        if (position == selectedIndex) {
            Drawable userDrawable2 = indicator.getBackground();
            userDrawable2.setColorFilter(iconView.getContext().getColor(R.color.icon_indicator_on), PorterDuff.Mode.SRC_IN);
        } else {
            Drawable userDrawable3 = indicator.getBackground();
            userDrawable3.setColorFilter(iconView.getContext().getColor(R.color.icon_indicator_off), PorterDuff.Mode.SRC_IN);
        }

        // Captures the bound position; the click makes it the selected index.
        holder.itemView.setOnClickListener(new SelectionClickListener(this, position, 1));
    }

    @Override
    public final IconItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_icon, parent, false);

        IconItemHolder holder = new IconItemHolder(view);
        holder.iconView = view.findViewById(R.id.icon_image);
        holder.indicatorView = view.findViewById(R.id.icon_indicator);
        return holder;
    }
}
