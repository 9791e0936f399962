/*
 * Loads and shows a single MAX interstitial. Its state is tracked with loading and loaded flags,
 * which are always checked together with the SDK's own isReady. loadAd and showAd store the
 * caller's callback, and the SDK listener methods below later report through those stored
 * callbacks. A display failure clears loaded and at once requests a fresh load with the last load
 * callback. A successful display only clears loaded, so the next loadAd fetches another ad. Every
 * entry point is synchronized on the instance.
 */
package ads2;

import android.app.Activity;

import app.setup.RetryStateListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Objects;

import app.events.AdEventSink;

public class MaxInterstitialManager implements AdResultNotifier, MaxAdListener {

    /**
     * Creates the ad object on first use and registers this manager as its listener, so every load
     * and display event for it arrives here.
     */
    public final MaxInterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setListener(this);
        }
        return interstitialAd;
    }
    public MaxInterstitialAd interstitialAd;

    public volatile boolean loading = false;
    public volatile boolean loaded = false;
    public RetryStateListener loadCallback;
    public AdEventSink showCallback;

    public final synchronized void loadAd(AdLoadCallback callback) {
        // Each call replaces the stored callback, so only the most recent caller hears the result
        // of an in-flight load. A callback of any other AdLoadCallback type fails this cast.
        this.loadCallback = (RetryStateListener) callback;
        // Already loaded and ready: report success at once without making another SDK request.
        if (!this.loading && this.loaded && this.getInterstitialAd().isReady()) {
            AdResultNotifier.notifyLoaded(this.loadCallback);
            return;
        }
        // A load is already running, so the callback just stored will be told by onAdLoaded or
        // onAdLoadFailed.
        if (this.loading && !this.loaded && !this.getInterstitialAd().isReady()) {
            return;
        }
        // Idle and not ready: start a load. Other flag combinations, such as loaded while the SDK
        // no longer reports ready, fall through with no request and no notification.
        if (!this.loading && !this.loaded && !this.getInterstitialAd().isReady()) {
            this.loading = true;
            this.getInterstitialAd().loadAd();
        }
    }

    public final synchronized void showAd(Activity activity, final AdEventSink callback) {
        this.showCallback = callback;
        // Showing while a load is still running fails at once with code -999. In any state other
        // than this one and the ready case below, nothing is shown and no callback fires.
        if (this.loading && !this.loaded && !this.getInterstitialAd().isReady()) {
            AdResultNotifier.notifyShowFailed(this.showCallback, -999, "Interstitial Ad is not ready");
            return;
        }
        if (!this.loading && this.loaded && this.getInterstitialAd().isReady()) {
            this.getInterstitialAd().showAd(activity);
        }
    }

    @Override
    public final synchronized void onAdClicked(MaxAd maxAd) {
        maxAd.getAdUnitId();
    }

    @Override
    public final synchronized void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        this.loaded = false;
        Objects.toString(maxError);
        maxError.getMessage();
        int code = maxError.getCode();
        String msg = maxError.getMessage();
        AdResultNotifier.notifyShowFailed(this.showCallback, code, msg);
        // Java monitors are reentrant, so this nested synchronized call runs under the same lock.
        // With loaded cleared, it normally starts a replacement load.
        this.loadAd(this.loadCallback);
    }

    @Override
    public final synchronized void onAdDisplayed(MaxAd maxAd) {
        // A displayed ad is spent. Clearing loaded lets the next loadAd fetch another.
        this.loaded = false;
        maxAd.getAdUnitId();
    }

    @Override
    public final synchronized void onAdHidden(MaxAd maxAd) {
        maxAd.getAdUnitId();
        // Closing the ad is reported as onAdClosed. No reload starts here, so loadAd must be
        // called again before the next show.
        if (this.showCallback != null) {
            this.showCallback.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Both flags are cleared so that a later loadAd can retry.
        this.loading = false;
        this.loaded = false;
        Objects.toString(maxError);
        maxError.getMessage();
        int code = maxError.getCode();
        String msg = maxError.getMessage();
        AdResultNotifier.notifyLoadFailed(this.loadCallback, code, msg);
    }

    @Override
    public final synchronized void onAdLoaded(MaxAd maxAd) {
        this.loading = false;
        this.loaded = true;
        maxAd.getAdUnitId();
        // Goes to whichever callback the most recent loadAd stored.
        AdResultNotifier.notifyLoaded(this.loadCallback);
    }

    public static MaxInterstitialManager instance;
}
