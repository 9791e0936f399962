/*
 * Drives the rewarded-ad loading chain, alternating between two ad networks and carrying the
 * caller's RewardCallback through each step. phase records the network tried last, and retryCount
 * caps the chain at four SDK initialisations. When the cap is hit the callback is told of the
 * failure, whichever method the call lands in.
 */
package app.setup;

import ads2.AdResultNotifier;
import ads2.AppLovinInitializer;
import ads2.UnityAdsInitializer;
import app.callback2.RewardCallback;
import app.core.MainApplication;

public class RewardRetryState implements AdResultNotifier {
    public static RewardRetryState instance = null;
    public int retryCount = 0;
    public int status = 1;
    public int phase = 1;

    public final void loadPrimary(RewardCallback callback) {
        // Phase 2 means the primary network was tried last, so the call goes to the secondary with
        // the same callback.
        if (this.phase == 2) {
            loadSecondary(callback);
            return;
        }
        int count = this.retryCount;
        // Exhaustion is reported differently by entry point: this path calls onFailed directly,
        // while loadSecondary reports code -1 with a message.
        if (count >= 4) {
            callback.onFailed();
            return;
        }
        this.retryCount = count + 1;
        this.phase = 2;
        if (AppLovinInitializer.instance == null) {
            AppLovinInitializer.instance = new AppLovinInitializer();
        }
        AppLovinInitializer.instance.initialize(MainApplication.instance, new RewardRetryCallback(this, callback, 0));
    }

    public final void loadSecondary(RewardCallback callback) {
        // Phase 3 means the secondary network was tried last, so the call goes back to the primary
        // with the same callback.
        if (this.phase == 3) {
            loadPrimary(callback);
            return;
        }
        int count = this.retryCount;
        if (count >= 4) {
            AdResultNotifier.notifyLoadFailed(callback, -1, "Max retry reached for reward ads");
            return;
        }
        this.retryCount = count + 1;
        this.phase = 3;
        if (UnityAdsInitializer.instance == null) {
            UnityAdsInitializer.instance = new UnityAdsInitializer();
        }
        UnityAdsInitializer.instance.initialize(MainApplication.instance, new RewardRetryCallback(this, callback, 1));
    }
}
