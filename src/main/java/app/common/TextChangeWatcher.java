/*
 * Reacts only after each edit: the two earlier TextWatcher hooks are empty. afterTextChanged
 * passes the whole current text to the fragment adapter's filter.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import app.plugin.PluginFragment;
import app.plugin.PluginPresenter;

/**
 * Kind 1: the plugin search box; each change filters the list of the target PluginPresenter's
 * fragment, once its adapter exists.
 */
public final class TextChangeWatcher implements TextWatcher {

    public final Object target;
    public final int kind;

    public TextChangeWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Looks up the view on every change, so the fragment in use at that moment is the one
        // filtered.
        PluginFragment fragment = (PluginFragment) ((PluginPresenter) target).getView();
        // Text typed before the adapter exists is not filtered, and this watcher does not apply it
        // later.
        if (fragment.adapter != null)
            fragment.adapter.filter(s.toString());
    }
}
