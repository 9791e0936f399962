/*
 * Shows a RecyclerView list of app icons, plugin entries, section headers and description rows.
 * The full list is kept apart from the list on screen, and filter rebuilds the on-screen list.
 * getItemViewType picks a row type from the item's class and flags. onCreateViewHolder inflates
 * header rows itself and takes every other holder from the ViewHolderFactory. onBindViewHolder
 * then chooses its binding from the holder's class and casts the item to match. The factory's most
 * recent holder is also kept in currentHolder, and filter reads it to decide how matches are
 * grouped. onViewRecycled detaches listeners and Glide loads before a holder is reused.
 */
package app.ui.list;

import app.account.ListEntry;

import app.callback2.HolderLoadCallback;
import app.callback2.ValueCallback;

import app.eula.ActionClickListener;
import app.eula.ClickActionListener;

import androidx.core.content.res.ResourcesCompat;

import app.icons.HeaderItem;
import app.icons.PackageIcon;
import app.icons.TokenInfo;

import app.mvp.BaseView;

import app.overlay.CheckChangeListener;

import app.ui.holder.AppItemHolder;
import app.ui.holder.AppSimpleHolder;
import android.text.style.TypefaceSpan;
import app.ui.holder.DescriptionHolder;
import app.ui.holder.HeaderHolder;
import app.ui.holder.PluginItemHolder;
import app.ui.holder.PluginSimpleHolder;
import app.ui.holder.ToggleClickListener;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.sylazo.gamevortex.R;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shallow copy of the constructor's list. This class only reads it afterwards, and it is the
     * source for every filter pass.
     */
    public final ArrayList<Object> allItems;
    /**
     * The list actually displayed. Every adapter position indexes into it, and filter clears and
     * refills it.
     */
    public final ArrayList<Object> visibleItems;
    public final ViewHolderFactory holderFactory;

    /**
     * Copying the list twice keeps the caller's list, the full list and the displayed list
     * independent. Clearing visibleItems in filter therefore never loses items.
     */
    public AppListAdapter(ArrayList items, ViewHolderFactory factory) {
        allItems = new ArrayList(items);
        visibleItems = new ArrayList(items);
        this.holderFactory = factory;
    }

    /**
     * Matching is a case-insensitive substring test on the lowercased query. The query must not be
     * null, because toLowerCase is called on it directly.
     */
    public final void filter(String query) {
        visibleItems.clear();
        String q = query.toLowerCase();
        
        // An empty query always restores every item in its original order.
        if (q.isEmpty()) {
            visibleItems.addAll(allItems);
        } else {
            // The grouping mode comes from the class of the factory's last created holder, not
            // from the items. Before any holder exists, currentHolder is null, viewTypeOf returns
            // 0, and the default branch shows everything.
            int type = viewTypeOf(currentHolder);
            
            switch (type) {
                // Simple app rows ignore the query and show every item.
                case 1:
                    visibleItems.addAll(allItems);
                    break;
                    
                case 2:
                    ArrayList<Object> searchResults = new ArrayList<>();
                    ArrayList<Object> addedApps = new ArrayList<>();
                    ArrayList<Object> notAddedApps = new ArrayList<>();

                    // Matches are split by added state, and each group keeps the order of
                    // allItems.
                    for (Object obj : allItems) {
                        if (obj instanceof PackageIcon) {
                            PackageIcon icon = (PackageIcon) obj;
                            // Either the label or the cacheKey may match. For example, query "map"
                            // matches a label "Maps".
                            if (icon.label.toLowerCase().contains(q) || 
                                icon.cacheKey.toLowerCase().contains(q)) {
                                if (icon.added) {
                                    addedApps.add(icon);
                                } else {
                                    notAddedApps.add(icon);
                                }
                            }
                        }
                    }

                    // A group gets a header carrying its size only when it is not empty. For
                    // example, 3 added matches and no others give one header "3" followed by 3
                    // rows.
                    if (!addedApps.isEmpty()) {
                        searchResults.add(new HeaderItem("Added Apps", String.valueOf(addedApps.size())));
                        searchResults.addAll(addedApps);
                    }
                    if (!notAddedApps.isEmpty()) {
                        searchResults.add(new HeaderItem("Haven't Added Apps", String.valueOf(notAddedApps.size())));
                        searchResults.addAll(notAddedApps);
                    }
                    visibleItems.addAll(searchResults);
                    break;

                // Only selected entries whose label or packageName matches are shown, without
                // headers. Matching entries that are not selected are dropped.
                case 3:
                    searchResults = new ArrayList<>();
                    ArrayList<Object> enabledPlugins = new ArrayList<>();
                    
                    for (Object obj : allItems) {
                        if (obj instanceof ListEntry) {
                            ListEntry entry = (ListEntry) obj;
                            // The label and packageName are cast to String, so any other type
                            // fails with ClassCastException.
                            if (((String) entry.getAdapter().label).toLowerCase().contains(q) || 
                                ((String) entry.getAdapter().packageName).toLowerCase().contains(q)) {
                                if (entry.selected) {
                                    enabledPlugins.add(entry);
                                }
                            }
                        }
                    }
                    
                    if (!enabledPlugins.isEmpty()) {
                        searchResults.addAll(enabledPlugins);
                    }
                    visibleItems.addAll(searchResults);
                    break;

                // Works like the app case, but splits ListEntry matches by selected and puts a
                // header with the group size above each non-empty group.
                case 4:
                    searchResults = new ArrayList<>();
                    ArrayList<Object> addedPlugins = new ArrayList<>();
                    ArrayList<Object> notAddedPlugins = new ArrayList<>();
                    
                    for (Object obj : allItems) {
                        if (obj instanceof ListEntry) {
                            ListEntry entry = (ListEntry) obj;
                            if (((String) entry.getAdapter().label).toLowerCase().contains(q) || 
                                ((String) entry.getAdapter().packageName).toLowerCase().contains(q)) {
                                if (entry.selected) {
                                    addedPlugins.add(entry);
                                } else {
                                    notAddedPlugins.add(entry);
                                }
                            }
                        }
                    }
                    
                    if (!addedPlugins.isEmpty()) {
                        String headerTitle = "Added AxPlugin";
                        String headerSubtitle = String.valueOf(addedPlugins.size());
                        searchResults.add(new HeaderItem(headerTitle, headerSubtitle));
                        searchResults.addAll(addedPlugins);
                    }
                    if (!notAddedPlugins.isEmpty()) {
                        String headerTitle = "Haven't Added AxPlugin";
                        String headerSubtitle = String.valueOf(notAddedPlugins.size());
                        searchResults.add(new HeaderItem(headerTitle, headerSubtitle));
                        searchResults.addAll(notAddedPlugins);
                    }
                    visibleItems.addAll(searchResults);
                    break;

                // Reached for header and description holders, types 0 and 5, which show the whole
                // list unfiltered.
                default:
                    visibleItems.addAll(allItems);
                    break;
            }
        }
        // The whole list may have been replaced, so every row is rebound rather than notifying
        // individual changes.
        notifyDataSetChanged();
    }

    /**
     * Row type values shared by getItemViewType, viewTypeOf, onCreateViewHolder and the switches
     * in filter and onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_APP_SIMPLE = 1;
    private static final int TYPE_APP_ITEM = 2;
    private static final int TYPE_PLUGIN_SIMPLE = 3;
    private static final int TYPE_PLUGIN_ITEM = 4;
    private static final int TYPE_DESCRIPTION = 5;

    /**
     * Set to the factory's holder on every onCreateViewHolder call, including calls that return a
     * header holder instead.
     */
    public RecyclerView.ViewHolder currentHolder;

    /**
     * A null holder, or one of any other class, maps to TYPE_HEADER.
     */
    public static int viewTypeOf(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderHolder) return TYPE_HEADER;
        if (holder instanceof AppSimpleHolder) return TYPE_APP_SIMPLE;
        if (holder instanceof AppItemHolder) return TYPE_APP_ITEM;
        if (holder instanceof PluginSimpleHolder) return TYPE_PLUGIN_SIMPLE;
        if (holder instanceof PluginItemHolder) return TYPE_PLUGIN_ITEM;
        if (holder instanceof DescriptionHolder) return TYPE_DESCRIPTION;
        return TYPE_HEADER;
    }

    @Override
    public final int getItemViewType(int position) {
        // A PackageIcon picks its layout from toggleable and a ListEntry from enabled. Anything else
        // is bound as a TokenInfo description.
        if (visibleItems.get(position) instanceof HeaderItem) {
            return TYPE_HEADER;
        } else if (visibleItems.get(position) instanceof PackageIcon) {
            PackageIcon icon = (PackageIcon) visibleItems.get(position);
            return icon.toggleable ? TYPE_APP_ITEM : TYPE_APP_SIMPLE;
        } else if (visibleItems.get(position) instanceof ListEntry) {
            ListEntry entry = (ListEntry) visibleItems.get(position);
            return entry.enabled ? TYPE_PLUGIN_ITEM : TYPE_PLUGIN_SIMPLE;
        } else {
            return TYPE_DESCRIPTION;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory is called for every view type. For headers its holder is not returned, but
        // it still replaces currentHolder.
        currentHolder = holderFactory.createViewHolder(parent);

        // For types 1 to 5 the factory's holder is returned as is. onBindViewHolder then decides
        // how to bind it from its class, not from viewType.
        if (viewType == TYPE_APP_SIMPLE) {
        } else if (viewType == TYPE_APP_ITEM) {
        } else if (viewType == TYPE_PLUGIN_SIMPLE) {
        } else if (viewType == TYPE_PLUGIN_ITEM) {
        } else if (viewType == TYPE_DESCRIPTION) {
        } else {
            // Header rows, and any unexpected viewType, inflate item_header under Theme_Vortex and
            // look up the title and count views once here.
            final Context ctx = parent.getContext();
            final LayoutInflater inflater = BaseView.createInflater(ctx, R.style.Theme_Vortex);
            View view = inflater.inflate(R.layout.item_header, parent, false);
            HeaderHolder holder = new HeaderHolder(view);
            holder.title = (TextView) holder.itemView.findViewById(R.id.header_title);
            holder.count = (TextView) holder.itemView.findViewById(R.id.header_count);
            return holder;
        }

        return currentHolder;
    }

    @Override
    public final int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Plain plugin, header and description holders need no cleanup here.
        switch (viewTypeOf(holder)) {
            case TYPE_APP_SIMPLE:
                AppSimpleHolder simpleHolder = (AppSimpleHolder) holder;
                RequestManager requestManager = Glide.with(simpleHolder.itemView.getContext());
                ImageView icon = simpleHolder.icon;
                // Clearing the Glide request stops a late icon load from landing in a row that is
                // now showing another item.
                requestManager.clear(icon);
                break;

            case TYPE_APP_ITEM:
                AppItemHolder appHolder = (AppItemHolder) holder;
                // Detached first, so nothing the old item set up reacts while this holder sits
                // unused.
                appHolder.toggle.setOnCheckedChangeListener(null);
                RequestManager appRequestManager = Glide.with(appHolder.itemView.getContext());
                ImageView appIcon = appHolder.icon;
                appRequestManager.clear(appIcon);
                break;

            case TYPE_PLUGIN_ITEM:
                PluginItemHolder pluginHolder = (PluginItemHolder) holder;
                pluginHolder.root.setOnClickListener(null);
                pluginHolder.toggle.setOnCheckedChangeListener(null);
                break;
        }
    }

    /**
     * The count was built as a string from a group size, for example "3" for three added apps.
     */
    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        holder.title.setText(item.title);
        holder.count.setText(String.valueOf(item.count));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item comes from the position, while the binding follows the holder's class. A holder
        // whose class does not fit the item fails on the cast.
        final Object data = visibleItems.get(position);
        final int type = viewTypeOf(holder);

        switch (type) {
            case TYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) data);
                return;

            case TYPE_APP_SIMPLE:
                final AppSimpleHolder simpleHolder = (AppSimpleHolder) holder;
                PackageIcon packageIcon = (PackageIcon) data;
                simpleHolder.title.setText(packageIcon.label);
                simpleHolder.subtitle.setText(packageIcon.cacheKey);

                // rowOwner and the click listener are reset and then pointed at this holder,
                // because a recycled holder was bound to another item before.
                packageIcon.rowOwner = null;
                final View simpleRoot = simpleHolder.root;
                simpleRoot.setOnClickListener(null);
                packageIcon.rowOwner = simpleHolder.tag;
                simpleRoot.setOnClickListener(new ActionClickListener(packageIcon, 7));

                // HolderLoadCallback receives both the holder and the item, and onViewRecycled
                // clears this icon view's Glide request.
                packageIcon.loadIcon(
                        simpleHolder.itemView.getContext(),
                        160,
                        new HolderLoadCallback(simpleHolder, packageIcon));

                return;

            case TYPE_APP_ITEM:
                final AppItemHolder appHolder = (AppItemHolder) holder;
                PackageIcon packageIcon2 = (PackageIcon) data;
                appHolder.title.setText(packageIcon2.label);
                String cacheKey = packageIcon2.cacheKey;
                appHolder.subtitle.setText(cacheKey);

                // The old listener is removed before setChecked, so setting state from the model
                // does not fire a listener that belongs to another item.
                appHolder.toggle.setOnCheckedChangeListener(null);
                appHolder.toggle.setChecked(packageIcon2.added);
                appHolder.toggle.setOnCheckedChangeListener(
                    new CheckChangeListener(appHolder, packageIcon2, 1));

                packageIcon2.loadIcon(
                        appHolder.itemView.getContext(),
                        84,
                        new ValueCallback(false, appHolder, packageIcon2));

                return;

            case TYPE_PLUGIN_SIMPLE:
                final PluginSimpleHolder pluginSimpleHolder = (PluginSimpleHolder) holder;
                ListEntry entry = (ListEntry) data;
                pluginSimpleHolder.title.setText((String) entry.getAdapter().label);
                pluginSimpleHolder.subtitle.setText((String) entry.getAdapter().packageName);
                
                // The badge shows only when path equals "debug" exactly.
                int visibility = entry.path.equals("debug") ? View.VISIBLE : View.GONE;
                pluginSimpleHolder.badge.setVisibility(visibility);
                
                String author = (String) entry.getAdapter().author;
                String pluginName = (String) entry.getAdapter().name;
                // Summary reads name, then " by ", then author. For example, name "Foo" and author
                // "Ann" give "Foo by Ann".
                pluginSimpleHolder.summary.setText(pluginName + " by " + author);

                entry.tag = null;
                final View pluginSimpleRoot = pluginSimpleHolder.root;
                pluginSimpleRoot.setOnClickListener(null);
                entry.tag = pluginSimpleHolder.tag;
                ToggleClickListener toggleListener1 = new ToggleClickListener(entry, 1);
                pluginSimpleRoot.setOnClickListener(toggleListener1);
                return;

            case TYPE_PLUGIN_ITEM:
                final PluginItemHolder pluginHolder = (PluginItemHolder) holder;
                final ListEntry entry1 = (ListEntry) data;
                pluginHolder.title.setText((String) entry1.getAdapter().label);
                pluginHolder.subtitle.setText((String) entry1.getAdapter().packageName);
                
                int visibility2 = entry1.path.equals("debug") ? View.VISIBLE : View.GONE;
                pluginHolder.badge.setVisibility(visibility2);

                String author2 = (String) entry1.getAdapter().author;
                String pluginName2 = (String) entry1.getAdapter().name;
                pluginHolder.summary.setText(pluginName2 + " by " + author2);

                // Same reset as the plain plugin row. The switch listener is also removed before
                // its state is set below.
                entry1.tag = null;
                final View pluginItemRoot = pluginHolder.root;
                pluginItemRoot.setOnClickListener(null);
                Switch pluginToggle = pluginHolder.toggle;
                pluginToggle.setOnCheckedChangeListener(null);
                entry1.tag = pluginHolder.tag;

                ToggleClickListener toggleListener3 = new ToggleClickListener(entry1, 0);
                pluginItemRoot.setOnClickListener(toggleListener3);

                final Switch toggle = pluginToggle;
                // The switch reflects selected, while enabled only chose this layout in
                // getItemViewType.
                boolean isSelected = entry1.selected;
                toggle.setChecked(isSelected);

                CheckChangeListener checkListener3 = new CheckChangeListener(pluginHolder, entry1, 2);
                toggle.setOnCheckedChangeListener(checkListener3);
                return;

            default:
                // Only description holders reach here, since viewTypeOf returns 0 to 5 and types 0
                // to 4 are handled above.
                final DescriptionHolder descriptionHolder = (DescriptionHolder) holder;
                final TokenInfo item = (TokenInfo) data;
                descriptionHolder.title.setText(item.title);
                item.owner = null;
                final View descriptionRoot = descriptionHolder.root;
                descriptionRoot.setOnClickListener(null);

                item.owner = descriptionHolder.owner;
                ClickActionListener clickActionListener4 = new ClickActionListener(2, descriptionHolder, item);
                descriptionRoot.setOnClickListener(clickActionListener4);

                Context context = descriptionHolder.itemView.getContext();
                int contextColor = context.getColor(R.color.description_highlight);

                String description = item.description;
                // Markers are removed from the displayed text, while the matcher below still runs
                // on the original text with markers.
                String cleanDescription = description.replaceAll("\\*\\*", "");
                
                SpannableString spannable = new SpannableString(cleanDescription);

                // The reluctant group ends each bold run at the next "**", so "**a** and **b**"
                // gives two runs rather than one.
                Pattern pattern = Pattern.compile("\\*\\*(.*?)\\*\\*");
                Matcher matcher = pattern.matcher(description);

                // Every earlier bold run removed four marker characters from the text
                int offset = 0;
                while (matcher.find()) {
                    int start = matcher.start(1);
                    int end = matcher.end(1);

                    // Subtracting offset and the run's own opening "**" maps original positions
                    // onto the stripped text. In "x **ab** y **cd**", run 4..6 becomes 2..4, and
                    // run 13..15 becomes 7..9 after offset reaches 4.
                    int adjustedStart = start - (offset + 2);
                    int adjustedEnd = end - (offset + 2);

                    Context context2 = descriptionHolder.description.getContext();
                    // No font is loaded for a restricted context, so the span carries a null
                    // typeface there.
                    Typeface typeface = context2.isRestricted() ? null
                            : ResourcesCompat.getFont(context2, R.font.bold);

                    // Both spans cover the same stripped range, so each bold run also takes the
                    // highlight colour.
                    spannable.setSpan(new TypefaceSpan(typeface), adjustedStart, adjustedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(contextColor), adjustedStart, adjustedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    offset += 4;
                }

                TextView description2 = descriptionHolder.description;
                description2.setText(spannable);
                return;
        }
    }
}
