/*
 * Starts the AppLovin SDK once per instance with MAX as the mediation provider, and queues callers
 * that arrive while startup is still running. Callers that arrive after startup get onReady at
 * once. The SDK reports completion to a CallbackAdapter built from this initializer.
 */
package ads2;

import app.core.MainApplication;
import app.plugin.CallbackAdapter;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.ArrayList;

public class AppLovinInitializer implements AdResultNotifier {

    public final synchronized void initialize(final MainApplication context, final ReadyCallback callback) {
        // An exception thrown by the callback is swallowed, not passed back to the caller.
        if (this.initialized) {
            try {
                callback.onReady();
            } catch (Exception ignored) {
            }
            return;
        }
        if (this.initializing) {
            this.pendingCallbacks.add(callback);
            return;
        }
        this.initializing = true;
        // The first caller is queued as well, so it is notified along with the others when startup
        // completes.
        this.pendingCallbacks.add(callback);
        AppLovinSdkInitializationConfiguration configuration = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
                .setMediationProvider("max").build();
        AppLovinSdk.getInstance(context).initialize(configuration, new CallbackAdapter(this, 10));
    }
    public static AppLovinInitializer instance;

    public boolean initialized = false;
    public boolean initializing = false;
    /**
     * Raw list of ReadyCallback objects waiting for startup; it is read and filled under this
     * instance's lock.
     */
    public final ArrayList pendingCallbacks = new ArrayList<>();

}
