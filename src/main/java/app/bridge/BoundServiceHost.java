package app.bridge;

import android.os.IBinder;

import app.account.ListEntry;
import app.dialog.LocalServer;
import app.mvp.BasePresenter;
import app.plugin.CallbackAdapter;
import app.plugin2.PluginInstaller;

public final class BoundServiceHost extends BasePresenter implements ServiceListener {
    public ListEntry entry;
    public PluginInstaller installer;
    public LocalServer server;

    @Override
    public final void onBinderConnected(IBinder binder) {
        super.onBinderConnected(binder);
        getTag();
        // entry is read here, so it should be set before the binder connects.
        installer = new PluginInstaller(binder);
        installer.install(entry, new CallbackAdapter(this, 2));
    }

    @Override
    public final void onDestroy() {
        getTag();
        // server may never have been assigned.
        if (server != null) {
            server.stop();
        }
    }
}
