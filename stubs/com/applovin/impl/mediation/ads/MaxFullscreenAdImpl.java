// Stands in for the AppLovin MAX full-screen ad core behind the interstitial and rewarded ads. A
// load reports no fill (204) unless a test set AppLovinSdk.fill; a ready ad that is shown plays to
// its end: onAdDisplayed, onUserRewarded (rewarded listeners only), onAdHidden. The listener hears
// each result on the main thread, as from the SDK. The statics i and b_2.d are SDK internals named
// by the app's merged lambdas; they do nothing here.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxFullscreenAdImpl {
    public final String adUnitId;
    public final MaxAd ad;
    public MaxAdListener listener;
    public volatile boolean ready;

    public MaxFullscreenAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = AppLovinSdk.fill;
            if (ready) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    public void showAd(Activity activity) {
        boolean shown = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shown) {
                listener.onAdDisplayFailed(ad, new MaxError(-24, "Ad is not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            // Every shown rewarded ad is rewarded at once with an empty MaxReward, and onAdClicked
            // never fires; the SDK rewards a completed view and its reward carries a label and
            // amount.
            if (listener instanceof MaxRewardedAdListener rewardedListener) {
                rewardedListener.onUserRewarded(ad, new MaxReward() {
                });
            }
            listener.onAdHidden(ad);
        });
    }

    public static void i(MaxFullscreenAdImpl adImpl) {
    }

    public static final class b_2 {
        public static void d(b_2 task) {
        }
    }
}
