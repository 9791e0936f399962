/*
 * Runs once an ad SDK reports it is ready and starts the next step of the interstitial retry
 * chain: kind 0 loads through the Max manager and kind 1 through the Unity manager, each reporting
 * to a RetryStateListener of the same kind, and any other kind restarts the chain through
 * PermissionGate.resetRetries.
 */
package app.setup;

import ads2.AdResultNotifier;
import ads2.MaxInterstitialManager;
import ads2.ReadyCallback;
import ads2.UnityInterstitialManager;

public final class RetryCallback implements ReadyCallback {
    public final int kind;
    /**
     * The owner's type must match the kind, a RetryState for 0 and 1 and a PermissionGate
     * otherwise, or the cast in onReady throws ClassCastException.
     */
    public final AdResultNotifier owner;

    public RetryCallback(AdResultNotifier adResultNotifier, int kind) {
        this.kind = kind;
        this.owner = adResultNotifier;
    }

    @Override // ads2.ReadyCallback
    public final void onReady() {
        switch (this.kind) {
            case 0:
                RetryState retryState = (RetryState) this.owner;
                if (MaxInterstitialManager.instance == null) {
                    MaxInterstitialManager.instance = new MaxInterstitialManager();
                }
                // The listener kind matches this kind, so a failed load here moves the chain on to
                // the other network.
                MaxInterstitialManager.instance.loadAd(new RetryStateListener(retryState, 0));
                return;
            case 1:
                RetryState fallbackState = (RetryState) this.owner;
                // getClass() only forces a NullPointerException when the owner is null.
                fallbackState.getClass();
                if (UnityInterstitialManager.instance == null) {
                    UnityInterstitialManager.instance = new UnityInterstitialManager();
                }
                UnityInterstitialManager.instance.loadAd(new RetryStateListener(fallbackState, 1));
                return;
            default:
                ((PermissionGate) this.owner).resetRetries();
                return;
        }
    }
}
