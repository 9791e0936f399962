/*
 * Writes the count label only while the presenter has a view, so counts that arrive after detach
 * are dropped.
 */
package app.plugin;

import android.widget.TextView;

import com.sylazo.gamevortex.R;

/**
 * Shows how many plugins are added, followed by suffix (" / limit", or nothing without a limit),
 * in the plugin list's count label.
 */
public final class PluginStateListener {

    public final PluginPresenter presenter;
    public final String suffix;

    public PluginStateListener(PluginPresenter presenter, String suffix) {
        this.presenter = presenter;
        this.suffix = suffix;
    }

    /**
     * With 3 added and the suffix " / 10", the label reads "3 / 10".
     */
    public void onCount(int added) {
        if (presenter.isViewAttached())
            ((TextView) ((PluginFragment) presenter.getView()).findViewById(R.id.plugin_count)).setText(added + suffix);
    }
}
