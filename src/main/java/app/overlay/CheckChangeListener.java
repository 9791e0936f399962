/*
 * Handles checkbox toggles for three kinds of rows, chosen by the kind passed at construction,
 * with owner and item cast to a different type for each. Kind 0 re-applies an OverlayPanel's
 * settings or stops the service named by an Intent. Kind 1 adds or removes an app's cacheKey in
 * the set stored under "addedApp". Any other kind adds or removes a plugin key under "addedPlugin"
 * and enforces PluginLoader's maximum. Each changed set is written back as a new set object.
 */
package app.overlay;

import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.F_2;

import app.account.ListEntry;
import app.core.MainApplication;
import app.dialog.PluginLoader;
import app.icons.PackageIcon;
import app.ui.holder.PluginItemHolder;
import app.message.ToastManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; the constructor does not check it, so any value
     * other than 0 or 1 takes the plugin branch.
     */
    public final int kind;
    /**
     * Cast to OverlayPanel for kind 0 and to PluginItemHolder for the plugin branch; kind 1 does
     * not read it.
     */
    public final Object owner;
    /**
     * Cast to Intent for kind 0, PackageIcon for kind 1 and ListEntry for the plugin branch.
     */
    public final Parcelable item;

    public CheckChangeListener(Object owner, Parcelable item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                OverlayPanel op = (OverlayPanel) this.owner;
                // Checking re-applies the panel's current settings; unchecking stops the service
                // named by the Intent held in item.
                if (checked) {
                    op.applySettings();
                } else {
                    op.root.getContext().stopService((Intent) this.item);
                }
                return;
            case 1:
                F_2 prefsWrapper = MainApplication.instance.serviceHelper;
                HashSet<String> defaults = new HashSet<>();
                Set<String> storedApps = prefsWrapper.b.getStringSet(F_2.p("addedApp"), defaults);
                // The stored set is copied into a new LinkedHashSet, so the add and remove below
                // change the copy and not the set that was read.
                Set<String> apps = new LinkedHashSet<>(storedApps);
                PackageIcon icon = (PackageIcon) this.item;
                // Set add and remove ignore repeats, so toggling to a state the stored set already
                // has writes it back unchanged.
                icon.added = checked;
                if (checked) {
                    apps.add(icon.cacheKey);
                } else {
                    apps.remove(icon.cacheKey);
                }
                MainApplication.instance.serviceHelper.putStringSet("addedApp", new HashSet(apps));
                return;
            default:
                PluginItemHolder pluginItemHolder = (PluginItemHolder) this.owner;
                Set<String> plugins = PluginLoader.getAddedPlugins();
                ListEntry entry = (ListEntry) this.item;
                entry.selected = checked;
                if (checked) {
                    // A limit of -1 means no maximum. When the set is already full, the toggle and
                    // entry are turned back off, a toast is shown and nothing is written. For
                    // example, with a maximum of 3 and 3 plugins stored, a fourth is blocked.
                    if (PluginLoader.getMaxPlugins() != -1 && plugins.size() >= PluginLoader.getMaxPlugins()) {
                        pluginItemHolder.toggle.setChecked(false);
                        entry.selected = false;
                        ToastManager.show(pluginItemHolder.itemView.getContext(), "Maximum added plugin reached");
                        return;
                    }
                    plugins.add(entry.getAdapter().key);
                } else {
                    plugins.remove(entry.getAdapter().key);
                }
                if (PluginLoader.getMaxPlugins() != -1) {
                    // Keep only as many plugins as the limit allows
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    // Entries are copied in the set's iteration order until max have been taken.
                    // For example, with max 2 and {a, b, c}: a and b are added, i reaches 2, and c
                    // triggers the break. This also trims on uncheck if more than max were stored.
                    int i = 0;
                    Iterator<String> it = plugins.iterator();
                    while (it.hasNext()) {
                        int nextIndex = i + 1;
                        String next = it.next();
                        if (i >= PluginLoader.getMaxPlugins()) {
                            break;
                        } else {
                            linkedHashSet.add(next);
                            i = nextIndex;
                        }
                    }
                    MainApplication.instance.serviceHelper.putStringSet("addedPlugin", linkedHashSet);
                    return;
                }
                // With no limit the whole set is written as a new HashSet.
                MainApplication.instance.serviceHelper.putStringSet("addedPlugin", new HashSet(plugins));
                return;
        }
    }
}
