/*
 * One event receiver whose behavior depends on kind. Each method casts host to the type that kind
 * implies, so host and kind must match or the casts throw. The ad callbacks route to onAdFinished
 * or onUnavailable. The loading callbacks drive a ProgressBar found through progressBar(), which
 * returns null when the host's view is not attached, so late events do nothing.
 */
package app.events;

import android.view.View;
import android.widget.ProgressBar;

import app.callback2.PermissionCallback;
import app.eula.StatusPageFragment;
import app.runnables.TooltipStep;
import app.runnables.TutorialStep;
import app.setup.PermissionGate;
import app.vortex.VortexHomeFragment;
import app.vortex.VortexViewHelper;

/**
 * Receives ad and loading events for its host. Kind 2: a rewarded ad shown from the status sheet;
 * kind 15: the interstitial gate; kinds 3 and 9: app-loading progress of the add-apps sheet and of
 * the home screen. Other kinds only carry their host.
 */
public final class AdEventSink {
    public final Object host;
    public final int kind;

    public AdEventSink(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /**
     * The interstitial has done its part: the next one is preloaded.
     */
    public void onAdFinished() {
        // Every kind other than 15 ignores this event.
        if (kind == 15) {
            ((PermissionGate) host).resetRetries();
        }
    }

    public void onAdShown() {
    }

    /**
     * A rewarded ad that closes has already granted its reward through the ad managers.
     */
    public void onAdClosed() {
        onAdFinished();
    }

    public void onShowFailed() {
        // For kind 2, a failed show is reported as no ad available; every other kind treats the
        // failure like a finished ad.
        if (kind == 2) {
            onUnavailable();
        } else {
            onAdFinished();
        }
    }

    /**
     * No rewarded ad could be shown: the status sheet says so.
     */
    public void onUnavailable() {
        // Only valid for kind 2, whose host is the status sheet.
        StatusPageFragment fragment = (StatusPageFragment) host;
        new PermissionCallback(fragment, fragment.getActivity()).onFailed();
    }

    public void setTotal(int total) {
        ProgressBar bar = progressBar();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            bar.setMax(total);
        }
    }

    public void onItemLoaded(int index) {
        ProgressBar bar = progressBar();
        if (bar != null) {
            // index is zero-based, so the item at index 4 sets progress 5 out of the maximum set
            // by setTotal.
            bar.setProgress(index + 1);
        }
    }

    /**
     * Loading has finished: the add-apps sheet shows its list; the home screen hides its bar.
     */
    public void onLoadFinished() {
        // Only kind 3 has a list to show; the bar is hidden for any kind that has one.
        if (kind == 3) {
            ((TooltipStep) host).showItems();
        }
        ProgressBar bar = progressBar();
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * The host's progress bar, or null while its view is not attached.
     */
    public ProgressBar progressBar() {
        // The attached check runs first, so getView is cast only while a view exists.
        if (kind == 3 && ((TooltipStep) host).isViewAttached()) {
            return ((TutorialStep) ((TooltipStep) host).getView()).progressBar;
        }
        if (kind == 9 && ((VortexHomeFragment) host).isViewAttached()) {
            return ((VortexViewHelper) ((VortexHomeFragment) host).getView()).progressBar;
        }
        return null;
    }
}
