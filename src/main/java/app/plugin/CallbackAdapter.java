/*
 * Routes callbacks from several unrelated interfaces to one stored target: install results, a
 * permission check, an ad SDK's mapping and event hooks, window insets, SDK initialization and
 * service binding. Each interface method casts target to the one type it expects. An instance
 * therefore works only for the interface it was built for, and a mismatched target throws
 * ClassCastException when that callback fires. Only the window-insets handler reads kind, to
 * choose between two web view containers.
 */
package app.plugin;

import app.callback2.AppHelper;
import app.core.MainApplication;
import app.dialog.LocalServer;
import app.bridge.BoundServiceHost;
import app.plugin2.InstallCallback;
import app.account.ListEntry;
import app.shizuku.PermissionChecker;
import app.util.Mapper;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.applovin.impl.v4_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.unity3d.services.core.webview.WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import ads2.AppLovinInitializer;
import ads2.ReadyCallback;
import app.mvp.BinderAction;

public final class CallbackAdapter implements InstallCallback, PermissionChecker, Mapper,
        com.applovin.impl.sdk.c_2.b_2, OnApplyWindowInsetsListener, AppLovinSdk.SdkInitializationListener,
        ServiceConnection {

    /**
     * Read only by onApplyWindowInsets: 7 selects the ad player container, and any other value
     * selects the web view.
     */
    public final int kind;
    /**
     * Owner the callbacks act on; its runtime type must match the interface whose method will be
     * called.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        // Hands the stored ad object and the incoming value to a static helper; the input must be
        // a v4_2.
        return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.sdk.ad.e_2) target, (v4_2) input);
    }
    
    @Override
    public void a(com.applovin.impl.sdk.c_2.a_2 event) {
        com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2) target, event);
    }
    
    @Override
    public boolean isGranted() {
        Object[] args = new Object[3];
    
        AppHelper helper = (AppHelper) target;
        // Stays -1 if the uid lookup, the method lookup or the reflective call throws, so every
        // failure reads as not granted.
        int result = -1;
        String packageName = MainApplication.instance.getPackageName();
        // Calls checkOperation(70, uid, packageName) on the service by reflection; 0 means allowed
        try {
            int uid = ((MainApplication) helper.state).getPackageManager().getApplicationInfo(packageName, 0).uid;
            Method method = helper.service.getClass().getMethod(
                    "checkOperation",
                    int.class, int.class, String.class
            );
            args[0] = 70;
            args[1] = uid;
            args[2] = packageName;
            result = (Integer) method.invoke(helper.service, args);
        } catch (Exception ignored) {
        }
        return result == 0;
    }
    
    @Override
    public void onSuccess(ListEntry entry) {
        BoundServiceHost host = (BoundServiceHost) target;
        // Replaces any earlier server on the host with one rooted in a per-plugin directory named
        // after the entry's adapter name, with a callback that carries both host and entry.
        host.server = new LocalServer(
                new File("/data/local/tmp/GameVortex/AxeronPlugin/" + entry.getAdapter().name),
                host.installer,
                new ServerCallback(host, entry)
        );
    }
    
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        AppLovinInitializer self = (AppLovinInitializer) target;
        // The flags are flipped before the callbacks run, so a callback that checks readiness sees
        // the SDK as initialized.
        self.initialized = true;
        self.initializing = false;
    
        ArrayList cb = self.pendingCallbacks;
        cb.size();
        int size = cb.size();
        for (int i = 0; i < size; i++) {
            ReadyCallback callback = (ReadyCallback) cb.get(i);
            if (callback != null) {
                try {
                    // Each callback's exception is swallowed so one failing listener cannot stop
                    // the rest; the list is cleared afterwards so none runs twice.
                    callback.onReady();
                } catch (Exception ignored) {}
            }
        }
        cb.clear();
    }
    
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return switch (kind) {
            case 7 -> AndroidWebViewContainer.b((AndroidWebViewContainer) target, view, insets);
            default -> WebView.a((WebView) target, view, insets);
        };
    }

    /**
     * Kind 9: the user service is bound. Its binder goes to MainApplication (state 5), then to
     * every action that waited for it.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MainApplication app = (MainApplication) target;
        app.shizukuBinder = binder;
        app.state = 5;
        for (Object action : app.pending.values())
            ((BinderAction) action).dispatchBinder(binder);
        // Cleared after dispatch so a later connection does not hand the binder to the same
        // actions again.
        app.pending.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
