/*
 * Loads and shows a single MAX rewarded ad and, when the user earned the reward, grants it as
 * cached entries for the hosting status page. Loading and showing follow the same flag and isReady
 * rules as MaxInterstitialManager. The reward takes two steps. onUserRewarded sets a flag. When
 * the ad closes, onAdHidden checks that flag, tops the page's EnergyCache up to three entries,
 * finishes the page and clears the flag.
 */
package ads2;

import android.app.Activity;

import app.account.CachedPage;
import app.callback2.AppHelper;
import app.dialog.EnergyCache;
import app.eula.StatusPageFragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Objects;

import app.events.AdEventSink;

public class MaxRewardedManager implements AdResultNotifier, MaxRewardedAdListener {

    /**
     * Creates the shared instance lazily; the method is synchronized on the class, so two first
     * callers cannot create two managers.
     */
    public static synchronized MaxRewardedManager getInstance() {
        if (instance == null) {
            instance = new MaxRewardedManager();
        }
        return instance;
    }
    public static MaxRewardedManager instance;

    /**
     * Fetches the SDK's rewarded ad for this unit on first use and makes this manager its
     * listener.
     */
    public final MaxRewardedAd getRewardedAd() {
        if (this.rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID");
            rewardedAd.setListener(this);
        }
        return this.rewardedAd;
    }

    public MaxRewardedAd rewardedAd;
    public volatile boolean loading = false;
    public volatile boolean loaded = false;
    /**
     * Set by onUserRewarded and consumed by onAdHidden; it stays false if the ad closes without a
     * reward.
     */
    public volatile boolean rewarded = false;
    public AppHelper loadCallback;
    public AdEventSink showCallback;

    public final synchronized void loadAd(AdLoadCallback callback) {
        // A callback of any other AdLoadCallback type fails this cast. Each call replaces the
        // callback that load results are sent to.
        this.loadCallback = (AppHelper) callback;
        if (!this.loading && this.loaded && this.getRewardedAd().isReady()) {
            AdResultNotifier.notifyLoaded(this.loadCallback);
            return;
        }
        if (this.loading && !this.loaded && !this.getRewardedAd().isReady()) {
            return;
        }
        if (!this.loading && !this.loaded && !this.getRewardedAd().isReady()) {
            this.loading = true;
            this.getRewardedAd().loadAd();
        }
    }

    public final synchronized void showAd(Activity activity, final AdEventSink callback) {
        this.showCallback = callback;
        // Showing while a load is running fails at once with -999. States other than this one and
        // the ready case below do nothing.
        if (this.loading && !this.loaded && !this.getRewardedAd().isReady()) {
            AdResultNotifier.notifyShowFailed(this.showCallback, -999, "Interstitial Ad is not ready");
            return;
        }
        if (!this.loading && this.loaded && this.getRewardedAd().isReady()) {
            this.getRewardedAd().showAd(activity);
        }
    }

    @Override
    public final synchronized void onAdClicked(final MaxAd maxAd) {
        maxAd.getAdUnitId();
    }

    @Override
    public final synchronized void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        this.loaded = false;
        Objects.toString(maxError);
        maxError.getMessage();
        final int errorCode = maxError.getCode();
        final String message = maxError.getMessage();
        AdResultNotifier.notifyShowFailed(this.showCallback, errorCode, message);
        // Reentrant call under the same lock. With loaded cleared, it starts a replacement load
        // unless a load is already running.
        this.loadAd(this.loadCallback);
    }

    @Override
    public final synchronized void onAdDisplayed(final MaxAd maxAd) {
        // A displayed ad is spent, so the next loadAd fetches another.
        this.loaded = false;
        maxAd.getAdUnitId();
        if (this.showCallback != null) {
            // Unlike the interstitial manager, the rewarded path tells the show callback that the
            // ad is on screen.
            this.showCallback.onAdShown();
        }
    }

    @Override
    public final synchronized void onAdHidden(MaxAd maxAd) {
        maxAd.getAdUnitId();
        // Only an ad closed after onUserRewarded grants anything; an ad closed without the reward
        // returns here.
        if (this.rewarded) {
            if (this.showCallback != null) {
                // The show callback's host must be a StatusPageFragment; its icon's cache key
                // selects the EnergyCache to credit.
                EnergyCache cache = EnergyCache.getInstance(((StatusPageFragment) this.showCallback.host).icon.cacheKey);
                synchronized (cache) {
                    // Top the cache up to three entries as the reward
                    cache.prune();
                    // The count is taken after prune. For example, with one entry left n is 2, so
                    // two entries with the same timestamp are added and saved. With three or more
                    // entries n is at most 0, and nothing is added or written.
                    final int n = 3 - cache.entries.size();
                    if (n > 0) {
                        // The entry count is never negative, so n is at most 3 and this min leaves
                        // n unchanged.
                        int n2 = Math.min(3, n);
                        final long currentTimeMillis = System.currentTimeMillis();
                        for (int i = 0; i < n2; ++i) {
                            CachedPage page = new CachedPage();
                            page.key = cache.key;
                            page.createdAt = currentTimeMillis;
                            cache.entries.add(page);
                        }
                        cache.save();
                    }
                }
                ((StatusPageFragment) this.showCallback.host).finish();
            }
            // Cleared even when there is no show callback, so a reward cannot carry over to a
            // later ad.
            this.rewarded = false;
        }
    }

    @Override
    public final synchronized void onAdLoadFailed(String adUnitId, MaxError maxError) {
        this.loading = false;
        this.loaded = false;
        Objects.toString(maxError);
        maxError.getMessage();
        final int errorCode = maxError.getCode();
        final String message = maxError.getMessage();
        AdResultNotifier.notifyLoadFailed(this.loadCallback, errorCode, message);
    }

    @Override
    public final synchronized void onAdLoaded(final MaxAd maxAd) {
        this.loading = false;
        this.loaded = true;
        maxAd.getAdUnitId();
        // Reports to the callback stored by the most recent loadAd.
        AdResultNotifier.notifyLoaded(this.loadCallback);
    }

    @Override
    public final synchronized void onUserRewarded(final MaxAd maxAd, MaxReward maxReward) {
        maxAd.getAdUnitId();
        // Only records the reward; it is granted in onAdHidden, after the ad has closed.
        this.rewarded = true;
    }
}
