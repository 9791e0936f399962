/*
 * Maps rewarded-ad outcomes to a status line. A loaded ad shows the refill offer, while a load
 * failure and a used-up retry chain both show the no-ad text.
 */
package app.callback2;

import android.app.Activity;

import app.eula.StatusPageFragment;

/**
 * Shows on the status page whether a rewarded ad is ready to be watched.
 */
public final class PermissionCallback implements RewardCallback {
    public final StatusPageFragment fragment;
    public final Activity activity;

    public PermissionCallback(StatusPageFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        showStatus("Watch an ad to refill 3 launches");
    }

    @Override
    public void onLoadFailed() {
        // Delegates to onFailed so both failure paths show the same message.
        onFailed();
    }

    @Override
    public void onFailed() {
        showStatus("No ad available right now");
    }

    public void showStatus(String text) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so ad
        // callbacks from any thread may call this.
        activity.runOnUiThread(() -> fragment.statusText.setText(text));
    }
}
