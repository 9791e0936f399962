/*
 * Tracks the shared interstitial loading chain, which alternates between two ad networks. phase
 * records the network tried last (1 none, 2 primary, 3 secondary), retryCount caps the chain at
 * four SDK initialisations until PermissionGate.resetRetries zeroes it, and RetryStateListener
 * sets status when a load succeeds.
 */
package app.setup;

import ads2.AdResultNotifier;
import ads2.AppLovinInitializer;
import ads2.UnityAdsInitializer;
import app.core.MainApplication;

public class RetryState implements AdResultNotifier {
    public static RetryState instance = null;
    public int retryCount = 0;
    public int status = 1;
    public int phase = 1;

    /**
     * Trace from a new state: loadPrimary sets count 1 and phase 2; a failure calls loadSecondary
     * for count 2 and phase 3; then primary for count 3, then secondary for count 4, and the next
     * call returns with nothing started.
     */
    public final void loadPrimary() {
        // Phase 2 means the primary network was tried last, so the call goes to the secondary and
        // the two networks alternate.
        if (this.phase == 2) {
            loadSecondary();
            return;
        }
        int count = this.retryCount;
        if (count >= 4) {
            return;
        }
        this.retryCount = count + 1;
        this.phase = 2;
        if (AppLovinInitializer.instance == null) {
            AppLovinInitializer.instance = new AppLovinInitializer();
        }
        AppLovinInitializer.instance.initialize(MainApplication.instance, new RetryCallback(this, 0));
    }

    public final void loadSecondary() {
        // Phase 3 means the secondary network was tried last, so the call goes back to the
        // primary.
        if (this.phase == 3) {
            loadPrimary();
            return;
        }
        int count = this.retryCount;
        if (count >= 4) {
            return;
        }
        this.retryCount = count + 1;
        this.phase = 3;
        if (UnityAdsInitializer.instance == null) {
            UnityAdsInitializer.instance = new UnityAdsInitializer();
        }
        UnityAdsInitializer.instance.initialize(MainApplication.instance, new RetryCallback(this, 1));
    }
}
