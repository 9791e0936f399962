/*
 * Appends each reported ListEntry to the target presenter's items. The target is stored as Object
 * and cast to PluginPresenter on every update, so any other target type throws ClassCastException.
 */
package app.plugin;

import app.account.ListEntry;
import app.account.ListEntryListener;

/**
 * Kind 0: each plugin the loader reports joins the target PluginPresenter's items.
 */
public final class PluginCallback implements ListEntryListener {

    public final Object target;
    public final int kind;

    public PluginCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onUpdate(ListEntry entry) {
        ((PluginPresenter) target).items.add(entry);
    }
}
