/*
 * Handles three kinds of click, chosen by kind. StatusPageFragment sets kind 0 on its status text.
 * Under the PermissionGate and RewardRetryState locks, that kind shows a rewarded ad from the
 * provider the retry status selects and reports back through an AdEventSink. Kind 1 turns two taps
 * on an OverlayPanel within 300 ms into a reset. It keeps the last tap time in a one-element array
 * that persists between clicks. Any other kind opens the system settings screen that matches a
 * permission-list item's key.
 */
package app.eula;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.provider.Settings;
import android.view.View;

import rikka.shizuku.Shizuku;

import app.core.MainApplication;
import app.icons.TokenInfo;
import app.overlay.OverlayPanel;
import app.setup.PermissionGate;
import app.setup.PermissionListBuilder;
import app.setup.RewardRetryState;
import ads2.MaxRewardedManager;
import ads2.UnityRewardedManager;
import app.message.ToastManager;
import app.ui.holder.DescriptionHolder;
import app.tracking.ClickTracker;
import app.vortex.VortexHomeFragment;
import app.util.DialogMode;
import app.events.AdEventSink;

/**
 * Click listener whose action is selected by {@code kind}.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * 0 selects the rewarded-ad branch, 1 the overlay double tap, and anything else the permission
     * row.
     */
    public final int kind;
    /**
     * Holds a StatusPageFragment, OverlayPanel or DescriptionHolder, matching kind.
     */
    public final Object target;
    /**
     * Holds the Activity for kind 0, the long[] tap-time holder for kind 1, and the TokenInfo item
     * otherwise.
     */
    public final Object extra;

    public ClickActionListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                StatusPageFragment fragment = (StatusPageFragment) target;
                Activity activity = (Activity) extra;
                fragment.getClass();

                PermissionGate gate = PermissionGate.getInstance();
                // Whichever provider runs, this sink receives the result, and it is also told when
                // no provider is available.
                AdEventSink callback = new AdEventSink(fragment, 2);

                // The gate lock is taken before the retry lock, in the same order as
                // StatusPageFragment uses when it loads the ad. Keeping that order prevents the
                // two paths from deadlocking each other.
                synchronized (gate) {
                    // Once the limit is reached the click does nothing, and the callback is never
                    // invoked.
                    if (!PermissionGate.isLimitReached()) {
                        // The shared retry state is created lazily, and only while the gate lock
                        // is held.
                        if (RewardRetryState.instance == null) {
                            RewardRetryState.instance = new RewardRetryState();
                        }
                        RewardRetryState retry = RewardRetryState.instance;
                        synchronized (retry) {
                            // DialogMode.indexOf maps the retry status to a provider. 1 selects
                            // the Max manager, 2 selects the Unity manager, and any other index
                            // reports the ad as unavailable.
                            switch (DialogMode.indexOf(retry.status)) {
                                case 1:
                                    MaxRewardedManager.getInstance().showAd(activity, callback);
                                    break;
                                case 2:
                                    // The Unity manager singleton is created on first use, inside
                                    // both locks.
                                    if (UnityRewardedManager.instance == null) {
                                        UnityRewardedManager.instance = new UnityRewardedManager();
                                    }
                                    UnityRewardedManager.instance.showAd(activity, callback);
                                    break;
                                default:
                                    callback.onUnavailable();
                                    break;
                            }
                        }
                    }
                }
                break;
            }

            case 1: {
                OverlayPanel panel = (OverlayPanel) target;
                panel.getClass();

                long now = System.currentTimeMillis();
                // The same array must be passed to every click of this listener so the previous
                // tap time carries over. Its starting value of 0 makes the first tap show the
                // toast.
                long[] lastTapTime = (long[]) extra;

                // a second tap within 300 ms triggers the reset
                if (now - lastTapTime[0] < 300) {
                    panel.tapListener.onClick(v);
                    MainApplication.instance.vibrator
                            .vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    // Clearing the time stops a third quick tap from resetting again. With taps at
                    // 1,000, 1,250 and 1,400 ms, the second tap resets. The third is then measured
                    // against 0, so it only shows the toast.
                    lastTapTime[0] = 0L;
                } else {
                    // The toast stays for 1,500 ms, and this tap becomes the reference for the
                    // next one.
                    ToastManager.showWithDuration(1500, panel.root.getContext(), "Tap again to reset");
                    lastTapTime[0] = now;
                }
                break;
            }

            default: {
                DescriptionHolder holder = (DescriptionHolder) target;
                holder.getClass();

                TokenInfo item = (TokenInfo) extra;
                // The item's owner leads to the controller through controllerRef.
                ClickTracker clickTracker = item.owner;

                // The adapter position is read but not used.
                holder.getAdapterPosition();
                clickTracker.getClass();

                VortexHomeFragment controller = (VortexHomeFragment) clickTracker.controllerRef.get();
                // If controllerRef.get() returns null, this null check throws before any screen
                // opens.
                controller.getClass();

                String key = item.key;
                key.getClass();

                // In each branch the list builder is only null-checked.
                PermissionListBuilder listBuilder = controller.permissionListBuilder;

                // Keys not listed here open nothing.
                switch (key) {
                    case "android.permission.MANAGE_EXTERNAL_STORAGE":
                        Context storageCtx = controller.getActivity();
                        listBuilder.getClass();
                        Intent storageIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // The "package:" URI makes the screen open on this app's entry rather than
                        // on the full list.
                        storageIntent.setData(Uri.parse("package:" + MainApplication.instance.getPackageName()));
                        storageCtx.startActivity(storageIntent);
                        break;

                    case "android.permission.POST_NOTIFICATIONS":
                        Context notifCtx = controller.getActivity();
                        listBuilder.getClass();
                        Intent notifIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        // Notification settings take the package as an extra, not as a data URI.
                        notifIntent.putExtra(Settings.EXTRA_APP_PACKAGE, MainApplication.instance.getPackageName());
                        notifCtx.startActivity(notifIntent);
                        break;

                    case "android.permission.SYSTEM_ALERT_WINDOW":
                        Context overlayCtx = controller.getActivity();
                        listBuilder.getClass();
                        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        overlayIntent.setData(Uri.parse("package:" + MainApplication.instance.getPackageName()));
                        overlayCtx.startActivity(overlayIntent);
                        break;

                    case "android.permission.WRITE_SETTINGS":
                        Context settingsCtx = controller.getActivity();
                        listBuilder.getClass();
                        Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        settingsIntent.setData(Uri.parse("package:" + MainApplication.instance.getPackageName()));
                        settingsCtx.startActivity(settingsIntent);
                        break;

                    case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                        Context batteryCtx = controller.getActivity();
                        listBuilder.getClass();
                        Intent batteryIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        batteryIntent.setData(Uri.parse("package:" + MainApplication.instance.getPackageName()));
                        batteryCtx.startActivity(batteryIntent);
                        break;

                    case "APOLLO_SHIZUKU_SERVICES":
                        Context shizukuCtx = controller.getActivity();
                        // When the Shizuku binder answers, permission is requested with request
                        // code 2000. Otherwise the Shizuku app is launched if installed, or its
                        // store page is opened.
                        if (Shizuku.pingBinder()) {
                            Shizuku.requestPermission(2000);
                        } else {
                            Intent launch = shizukuCtx.getPackageManager()
                                    .getLaunchIntentForPackage("moe.shizuku.privileged.api");
                            if (launch != null) {
                                shizukuCtx.startActivity(launch);
                            } else {
                                Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=moe.shizuku.privileged.api"));
                                // Only the store intent gets FLAG_ACTIVITY_NEW_TASK.
                                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shizukuCtx.startActivity(storeIntent);
                            }
                        }
                        break;

                    case "auto_time":
                        Context autoTimeCtx = controller.getActivity();
                        // The date settings screen takes no package URI.
                        autoTimeCtx.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                        break;
                }
                break;
            }
        }
    }
}
