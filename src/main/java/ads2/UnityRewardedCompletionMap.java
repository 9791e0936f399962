/*
 * Table indexed by the ordinal of a Unity Ads show completion state, with COMPLETED set to 1,
 * SKIPPED set to 2 and every other state left at 0. A constant the runtime SDK lacks is skipped by
 * catching NoSuchFieldError.
 */
package ads2;

import com.unity3d.ads.UnityAds;

public abstract class UnityRewardedCompletionMap {

    public static final int[] $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowCompletionState = new int[UnityAds.UnityAdsShowCompletionState.values().length];

    static {
        try {
            $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowCompletionState[UnityAds.UnityAdsShowCompletionState.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$unity3d$ads$UnityAds$UnityAdsShowCompletionState[UnityAds.UnityAdsShowCompletionState.SKIPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
