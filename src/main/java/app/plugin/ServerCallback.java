/*
 * Connects a started local server to the WebView console. onStarted records the port and moves to
 * the main thread, where it wires pull-to-refresh and loads the start page for the entry. Later
 * refreshes reinstall the entry and reuse the recorded port.
 */
package app.plugin;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ListEntry;
import app.bridge.AdLoadTask;
import app.bridge.BoundServiceHost;
import app.bridge.WebViewFragment;

/**
 * Once the plugin's LocalServer listens, the console loads its start page; pulling to refresh
 * then installs the plugin again and reloads.
 */
public final class ServerCallback implements SwipeRefreshLayout.OnRefreshListener {

    public static final String START_PAGE = "index.html";

    public final BoundServiceHost host;
    public final ListEntry entry;
    /**
     * volatile, because onStarted writes it on the server thread and onRefresh reads it on the
     * main thread.
     */
    public volatile int port;

    public ServerCallback(BoundServiceHost host, ListEntry entry) {
        this.host = host;
        this.entry = entry;
    }

    // Called on the server thread.
    public void onStarted(int port) {
        this.port = port;
        new Handler(Looper.getMainLooper()).post(() -> {
            // The view may be gone by the time the post runs; then nothing is wired or loaded.
            if (!host.isViewAttached()) return;
            ((WebViewFragment) host.getView()).refreshLayout.setOnRefreshListener(this);
            new AdLoadTask(host, port, START_PAGE).onSuccess(entry);
        });
    }

    @Override
    public void onRefresh() {
        host.installer.install(entry, new AdLoadTask(host, port, START_PAGE));
    }
}
