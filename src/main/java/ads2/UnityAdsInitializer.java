/*
 * Starts the Unity Ads SDK once, answering later callers at once and queueing non-null callers
 * while startup runs; null callbacks are accepted and ignored. UnityInitListener finishes the
 * handshake. On success it sets initialized and drains the queue under this instance's lock. On
 * failure it clears initializing, so the next initialize call starts the SDK again while the
 * callbacks queued earlier keep waiting.
 */
package ads2;

import app.core.MainApplication;

import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class UnityAdsInitializer implements AdResultNotifier {

    public final synchronized void initialize(final MainApplication context, final ReadyCallback callback) {
        if (this.initialized && !this.initializing) {
            if (callback != null) {
                try {
                    callback.onReady();
                } catch (Exception ignored) {
                }
            }
            return;
        }
        if (this.initializing) {
            if (callback != null) {
                this.pendingCallbacks.add(callback);
            }
            return;
        }
        this.initializing = true;
        if (callback != null) {
            this.pendingCallbacks.add(callback);
        }
        UnityAds.initialize(context, "YOUR_UNITY_GAME_ID", false, new UnityInitListener(this));
    }

    public static UnityAdsInitializer instance;

    public boolean initialized = false;
    public boolean initializing = false;
    public final ArrayList pendingCallbacks = new ArrayList<>();

}
