/*
 * Runs once an ad SDK reports ready and loads a rewarded ad, kind 0 through the Max rewarded
 * manager and any other kind through the Unity rewarded manager. Both loads receive the owning
 * RewardRetryState and the caller's RewardCallback, so each load's handler can reach both the
 * retry state and the caller.
 */
package app.setup;

import ads2.MaxRewardedManager;
import ads2.ReadyCallback;
import ads2.UnityRewardedManager;
import app.callback2.AppHelper;
import app.callback2.RewardCallback;
import app.reward.InterstitialLoadCallback;

public final class RewardRetryCallback implements ReadyCallback {
    public final int kind;
    public final RewardCallback callback;
    public final RewardRetryState owner;

    public RewardRetryCallback(RewardRetryState rewardRetryState, RewardCallback rewardCallback, int kind) {
        this.kind = kind;
        this.owner = rewardRetryState;
        this.callback = rewardCallback;
    }

    @Override // ads2.ReadyCallback
    public final void onReady() {
        switch (this.kind) {
            case 0:
                MaxRewardedManager.getInstance().loadAd(new AppHelper(this.owner, this.callback));
                return;
            default:
                RewardRetryState rewardRetryState = this.owner;
                // getClass() only forces a NullPointerException when the owner is null.
                rewardRetryState.getClass();
                if (UnityRewardedManager.instance == null) {
                    UnityRewardedManager.instance = new UnityRewardedManager();
                }
                UnityRewardedManager.instance.loadAd(new InterstitialLoadCallback(3, rewardRetryState, this.callback));
                return;
        }
    }
}
