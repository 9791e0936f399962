/*
 * Table indexed by the ordinal of a Unity Ads show completion state: COMPLETED maps to 1, SKIPPED
 * maps to 2 and every other state stays 0. A constant absent from the SDK at runtime is skipped
 * through NoSuchFieldError.
 */
package ads2;

import com.unity3d.ads.UnityAds;

public abstract class UnityInterstitialCompletionMap {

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
