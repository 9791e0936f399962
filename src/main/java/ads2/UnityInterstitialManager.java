package ads2;

import android.app.Activity;

import app.setup.RetryStateListener;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Objects;

import app.events.AdEventSink;

/**
 * Loads and shows the Unity Ads interstitial placement, tracking its state only with its own
 * loading and loaded flags. Each load and show first requires the SDK to be initialized and
 * reports code -1 if it is not. The manager is its own load and show listener. Showing clears
 * loaded when playback starts, a completed or skipped ad is reported as closed, and a failed show
 * reports the error and reloads.
 */
public class UnityInterstitialManager implements AdResultNotifier, IUnityAdsLoadListener, IUnityAdsShowListener {

    public final synchronized void loadAd(AdLoadCallback callback) {
        // Precondition: the callback is null or a RetryStateListener. Early failures and successes
        // go straight to the argument; later SDK results go to this stored field.
        this.loadCallback = (RetryStateListener) callback;
        if (!UnityAds.isInitialized()) {
            AdResultNotifier.notifyLoadFailed(callback, -1, "UnityAds not initialized");
            return;
        }
        // A loaded ad is reused without a new request.
        if (!this.loading && this.loaded) {
            AdResultNotifier.notifyLoaded(callback);
            return;
        }
        // A request is already out, and the callback just stored is the one that will be notified.
        if (this.loading && !this.loaded) {
            return;
        }
        if (!this.loading && !this.loaded) {
            this.loading = true;
            UnityAds.load("Interstitial_Android", this);
        }
    }

    public final synchronized void showAd(Activity activity, final AdEventSink callback) {
        this.showCallback = callback;
        if (!UnityAds.isInitialized()) {
            AdResultNotifier.notifyShowFailed(this.showCallback, -1, "UnityAds not initialized");
            return;
        }
        if (this.loading && !this.loaded) {
            // Showing during a load fails with -999. With neither flag set, the call shows nothing
            // and reports nothing.
            AdResultNotifier.notifyShowFailed(this.showCallback, -999, "Interstitial Ad is not Ready");
            return;
        }
        if (!this.loading && this.loaded) {
            UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), this);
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
        // The code passed on is the ordinal of the load error enum.
        AdResultNotifier.notifyLoadFailed(this.loadCallback, error.ordinal(), message);
    }

    @Override
    public final synchronized void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public final synchronized void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Both normal endings close the ad for the caller; any other state reports nothing.
        switch (state) {
            case COMPLETED:
            case SKIPPED:
                if (this.showCallback != null) {
                    this.showCallback.onAdClosed();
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
        // Reentrant call under the same lock. loaded is now false, so this starts a new load
        // unless one is already running.
        this.loadAd(this.loadCallback);
    }

    @Override
    public final synchronized void onUnityAdsShowStart(String placementId) {
        // Cleared as soon as playback starts, so the shown ad is not offered again and the next
        // loadAd fetches another.
        this.loaded = false;
    }
    public static UnityInterstitialManager instance;

    public volatile boolean loading = false;
    public volatile boolean loaded = false;
    public RetryStateListener loadCallback;
    public AdEventSink showCallback;

}
