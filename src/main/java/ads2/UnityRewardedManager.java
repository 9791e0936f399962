/*
 * Loads and shows the Unity Ads rewarded placement with the same initialization check and flag
 * rules as UnityInterstitialManager, and grants the reward when a view completes. Only the
 * COMPLETED show state tops the host page's EnergyCache up to three entries and finishes that
 * page. A skipped view gives nothing and sends no close event. A failed show reports the error
 * ordinal and reloads with the last load callback.
 */
package ads2;

import android.app.Activity;

import app.account.CachedPage;
import app.dialog.EnergyCache;
import app.eula.StatusPageFragment;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.reward.InterstitialLoadCallback;

import java.util.Objects;

import app.events.AdEventSink;

public class UnityRewardedManager implements AdResultNotifier, IUnityAdsLoadListener, IUnityAdsShowListener {

    public final synchronized void loadAd(AdLoadCallback callback) {
        // Precondition: the callback is null or an InterstitialLoadCallback. This field is where
        // later SDK load results are sent.
        this.loadCallback = (InterstitialLoadCallback) callback;
        if (!UnityAds.isInitialized()) {
            AdResultNotifier.notifyLoadFailed(callback, -1, "UnityAds not initialized");
            return;
        }
        // Loaded and idle: reuse the ad. In flight: wait. Idle: request one. With both flags set,
        // nothing happens.
        if (!this.loading && this.loaded) {
            AdResultNotifier.notifyLoaded(callback);
            return;
        }
        if (this.loading && !this.loaded) {
            return;
        }
        if (!this.loading && !this.loaded) {
            this.loading = true;
            UnityAds.load("Rewarded_Android", this);
        }
    }

    public final synchronized void showAd(Activity activity, final AdEventSink callback) {
        this.showCallback = callback;
        if (!UnityAds.isInitialized()) {
            AdResultNotifier.notifyShowFailed(this.showCallback, -1, "UnityAds not initialized");
            return;
        }
        // Showing during a load fails with -999; before any load, nothing is shown or reported.
        if (this.loading && !this.loaded) {
            AdResultNotifier.notifyShowFailed(this.showCallback, -999, "Interstitial Ad is not Ready");
            return;
        }
        if (!this.loading && this.loaded) {
            UnityAds.show(activity, "Rewarded_Android", new UnityAdsShowOptions(), this);
        }
    }

    @Override
    public final synchronized void onUnityAdsAdLoaded(String placementId) {
        this.loading = false;
        this.loaded = true;
        AdResultNotifier.notifyLoaded(this.loadCallback);
    }

    @Override
    public final synchronized void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        this.loading = false;
        this.loaded = false;
        Objects.toString(error);
        // The code passed on is the ordinal of the load error.
        AdResultNotifier.notifyLoadFailed(this.loadCallback, error.ordinal(), message);
    }

    @Override
    public final synchronized void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public final synchronized void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // A watched rewarded ad is reported through this completion state. Only COMPLETED credits
        // the user; SKIPPED and every other state fall to default.
        switch (state) {
            case COMPLETED:
                if (this.showCallback != null) {
                    // The host must be a StatusPageFragment; its icon's cache key picks the
                    // EnergyCache to credit.
                    EnergyCache cache = EnergyCache.getInstance(((StatusPageFragment) this.showCallback.host).icon.cacheKey);

                    synchronized (cache) {
                        // Top the cache up to three entries as the reward
                        cache.prune();
                        // The count is taken after prune. With zero entries left, remaining is 3,
                        // so three entries sharing one timestamp are added and the cache is saved.
                        // At three or more entries, nothing changes and nothing is saved.
                        int remaining = 3 - cache.entries.size();
                        if (remaining > 0) {
                            int add = Math.min(3, remaining);
                            long now = System.currentTimeMillis();
                            for (int i = 0; i < add; i++) {
                                CachedPage page = new CachedPage();
                                page.key = cache.key;
                                page.createdAt = now;
                                cache.entries.add(page);
                            }
                            cache.save();
                        }
                    }

                    ((StatusPageFragment) this.showCallback.host).finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final synchronized void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        this.loaded = false;
        Objects.toString(error);
        AdResultNotifier.notifyShowFailed(this.showCallback, error.ordinal(), message);
        // Reentrant call under the same lock; it starts a new load unless one is already running.
        this.loadAd(this.loadCallback);
    }

    @Override
    public final synchronized void onUnityAdsShowStart(String placementId) {
        // Cleared when playback starts, so the next loadAd fetches a fresh ad; the show callback
        // also learns that the ad is on screen.
        this.loaded = false;
        if (this.showCallback != null) {
            this.showCallback.onAdShown();
        }
    }
    public static UnityRewardedManager instance;

    public volatile boolean loading = false;
    public volatile boolean loaded = false;
    public InterstitialLoadCallback loadCallback;
    public AdEventSink showCallback;

}
