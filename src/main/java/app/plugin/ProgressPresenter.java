/*
 * Feeds loader state into the plugin screen. onTotal sets the progress bar's maximum, onProgress
 * sets its position, and onDone swaps the bar for a list adapter over the presenter's items. Each
 * view update first checks that a view is attached.
 */
package app.plugin;

import android.view.View;

import java.util.ArrayList;

import app.runnables.ObjectAdapter;
import app.dialog.StateListener;
import app.ui.list.AppListAdapter;

public final class ProgressPresenter implements StateListener {

    public final PluginPresenter presenter;

    public ProgressPresenter(PluginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDone() {
        // Set even when no view is attached, so the next onResume reloads either way.
        presenter.ready = false;
        if (presenter.isViewAttached()) {
            PluginView view = (PluginView) presenter.getView();
            ScrollListener listener = new ScrollListener();
            ((PluginFragment) view).list.addOnScrollListener(listener);

            ArrayList items = presenter.items;
            PluginFragment fragment = (PluginFragment) presenter.getView();
            // Stored on the fragment so PluginPresenter.refreshView can find and redraw it later.
            AppListAdapter adapter = fragment.adapter = new AppListAdapter(items, new ObjectAdapter(1));
            fragment.list.setAdapter(adapter);
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onProgress(int progress) {
        if (presenter.isViewAttached()) {
            ((PluginFragment) presenter.getView()).progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onTotal(int max) {
        // The value passed to onTotal becomes the progress bar's maximum.
        if (presenter.isViewAttached()) {
            ((PluginFragment) presenter.getView()).progressBar.setMax(max);
        }
    }

}
