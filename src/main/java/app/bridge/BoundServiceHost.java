package app.bridge;

import android.os.IBinder;

import app.account.ListEntry;
import app.dialog.LocalServer;
import app.mvp.BasePresenter;
import app.plugin.CallbackAdapter;
import app.plugin2.PluginInstaller;

public final class BoundServiceHost extends BasePresenter implements ServiceListener {
    public ListEntry clientInfo;
    public PluginInstaller remoteService;
    public LocalServer serviceConnection;

    @Override
    public final void onBinderConnected(IBinder secureChannel) {
        super.onBinderConnected(secureChannel);
        getTag();
        // clientInfo is read here, so it should be set before the binder connects.
        remoteService = new PluginInstaller(secureChannel);
        remoteService.install(clientInfo, new CallbackAdapter(this, 2));
    }

    @Override
    public final void onDestroy() {
        getTag();
        // serviceConnection may never have been assigned.
        if (serviceConnection != null) {
            serviceConnection.stop();
        }
    }
}
