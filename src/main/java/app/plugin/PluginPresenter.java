/*
 * Loads the plugin list once the binder arrives. connect builds a loader over a release folder and
 * a debug folder and starts a background task, and the search field gets a text watcher bound to
 * this presenter. items is the list the adapter later shows, and refreshView redraws it on resume
 * and on refresh.
 */
package app.plugin;

import android.os.IBinder;

import java.util.ArrayList;

import app.runnables.RunnableTask;
import app.common.TextChangeWatcher;
import app.dialog.PluginLoader;
import app.mvp.BasePresenter;
import app.storage.StoragePaths;

public class PluginPresenter extends BasePresenter {

    public static final int defaultState = 0;

    public PluginLoader loader;
    public final ArrayList items = new ArrayList();
    /**
     * Cleared by ProgressPresenter.onDone. While false, onResume starts a new connection if a
     * binder is known.
     */
    public boolean ready = true;
    public IBinder binder;

    @Override
    public final void onBinderConnected(IBinder binder) {
        super.onBinderConnected(binder);
        this.binder = binder;
        // The binder is stored before connecting so onResume can rebuild the loader from it later.
        connect(binder);

        PluginView view = (PluginView) getView();
        TextChangeWatcher listener = new TextChangeWatcher(this, 1);
        ((PluginFragment) view).searchInput.addTextChangedListener(listener);
    }

    public final void connect(IBinder binder) {
        loader = new PluginLoader(binder);
        loader.addSource(StoragePaths.resolve("/GameVortex/AxeronPlugin/Release"));
        loader.addSource(StoragePaths.resolve("/GameVortex/AxeronPlugin/Debug"));

        new Thread(new RunnableTask(this, 2)).start();
    }

    @Override
    public final void onResume() {
        refreshView();
        // After ProgressPresenter.onDone clears ready, each resume with a known binder builds a
        // fresh loader and starts another load.
        if (!ready && binder != null) connect(binder);
    }

    @Override
    public final void onRefresh() {
        refreshView();
    }

    // Redraws the list once its adapter exists.
    public final void refreshView() {
        if (isViewAttached() && ((PluginFragment) getView()).adapter != null)
            ((PluginFragment) getView()).adapter.notifyDataSetChanged();
    }

}
