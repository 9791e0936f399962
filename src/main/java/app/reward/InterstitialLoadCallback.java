/*
 * Routes the two load outcomes to the shared RewardRetryState and to the caller's RewardCallback;
 * both outcomes act the same whatever kind holds.
 */
package app.reward;

import ads2.AdLoadCallback;
import ads2.AdResultNotifier;
import app.callback2.RewardCallback;
import app.setup.RewardRetryState;

/**
 * Load callback of the Unity rewarded ad (kind 3 is the only kind built). A load marks Unity as
 * the ready network (status 3) and tells the caller; a failure hands over to the MAX side of the
 * retry chain.
 */
public final class InterstitialLoadCallback implements AdLoadCallback {
    public final int kind;
    public final RewardRetryState owner;
    public final RewardCallback callback;

    public InterstitialLoadCallback(int kind, RewardRetryState owner, RewardCallback callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoaded() {
        // status is set before the caller is told, so a callback that reads the state already sees
        // 3.
        owner.status = 3;
        AdResultNotifier.notifyLoaded(callback);
    }

    @Override
    public void onLoadFailed() {
        // Nothing is reported to the callback here; loadPrimary receives it unchanged.
        owner.loadPrimary(callback);
    }
}
