/*
 * Presenter behind the splash screen: onCreate starts an intro video chosen by screen height,
 * schedules the intro animation and wires the tap and swipe handlers. refreshStats runs from
 * onStart and is then re-posted every 3 seconds through mainHandler. Each pass fills the
 * user/version label, remaining time, CPU frequency, battery temperature, RAM usage and tilt on
 * the view. The loop continues while no expiry is set or the session's data age is below it; once
 * the age reaches the expiry, openVortexActivity clears session data and replaces this activity.
 * onStop removes every pending post on mainHandler, which ends the loop.
 */
package app.vortex.splash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.F_2;

import app.actions.SwipeUpAction;
import app.core.MainApplication;
import app.core.TrackedService;
import app.dialog.SwipeTouchListener;
import app.eula.ActionClickListener;
import app.icons.PackageIcon;
import app.mvp.BasePresenter;
import app.util.BatteryInfo;
import app.util.DisplayHelper;
import app.util.FileUtils;

import com.sylazo.gamevortex.VortexActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SplashPresenter extends BasePresenter implements SplashPresenterContract {
    public static final int DEFAULT_ACTION = 0;
    /**
     * Supplies the label, cache key, cached file count and data age the screen uses, and is read
     * by the callbacks as well.
     */
    public final PackageIcon session;
    public String userId;
    /**
     * Null until a tap resolves a package; read later by LaunchRunnable.
     */
    public Intent launchIntent;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The tilt field is written by SplashActionCallback.onScaleChanged and only read here.
     */
    public final DeviceStats stats = new DeviceStats();

    public SplashPresenter(PackageIcon packageIcon) {
        this.session = packageIcon;
    }

    public final void refreshStats() {
        // View updates need the view attached, but the expiry check below runs either way, so the
        // loop still continues or exits without a view.
        boolean attached = isViewAttached();
        PackageIcon packageIcon = this.session;
        if (attached) {
            SplashViewContract view = (SplashViewContract) getView();
            StringBuilder sb = new StringBuilder();
            sb.append(this.userId);
            sb.append("-");
            sb.append(MainApplication.getMetaData().versionName);
            ((SplashScreen) view).userIdText.setText(sb.toString());
            SplashViewContract view2 = (SplashViewContract) getView();
            // Remaining time is expiry minus data age, and null when no expiry is configured.
            Long expiryMillis = PackageIcon.getExpiryMillis() == null ? null :
                            PackageIcon.getExpiryMillis() - packageIcon.getDataAgeMillis();
            SplashScreen splashScreen = (SplashScreen) view2;
            // 8 and 0 are View.GONE and View.VISIBLE; a null or -1 remainder hides the time label.
            if (expiryMillis == null || expiryMillis == -1) {
                splashScreen.timeText.setVisibility(8);
            } else {
                splashScreen.timeText.setVisibility(0);
                TextView timeText = splashScreen.timeText;
                DateFormat format = new SimpleDateFormat("HH : mm", Locale.getDefault());
                // Formatting in GMT makes the Date read as a duration: 5,400,000 ms shows "01 : 30"
                // and 3,000,000 ms shows "00 : 50".
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                timeText.setText(format.format(new Date(expiryMillis.longValue())));
            }
            SplashActionCallback splashActionCallback = new SplashActionCallback(this, 0);
            // Starts a background thread for a task given the action-0 callback and the value 5.
            new Thread(new com.unity3d.services.ads.gmascar.managers.TargetTask(splashActionCallback, 5)).start();
            ArrayList frequencies = new ArrayList();
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            // Reads each core's current scaling frequency; cores that report zero or less are left
            // out.
            for (int i = 0; i < availableProcessors; i++) {
                long freq = FileUtils.readLong("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
                if (freq > 0) {
                    frequencies.add(Long.valueOf(freq));
                }
            }
            // Takes the fastest core and divides by 1,000,000, so a sysfs value of 2,400,000 kHz
            // becomes 2.4; with no readable core it is -1 / 1,000,000, which formats as -0.00.
            float cpuFrequency = (!frequencies.isEmpty() ?
                            ((Long) Collections.max(frequencies)).longValue() : -1L) / 1000000.0f;
            DeviceStats deviceStats = this.stats;
            deviceStats.cpuFrequency = cpuFrequency;
            deviceStats.batteryTemp = BatteryInfo.getTemperature();
            ActivityManager activityManager =
                    (ActivityManager)
                            MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Bytes to MiB by integer division: 4,294,967,296 bytes becomes 4096.
            long totalMemMb = memoryInfo.totalMem / 1048576;
            ActivityManager activityManager2 =
                    (ActivityManager)
                            MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
            activityManager2.getMemoryInfo(memoryInfo2);
            long availMemMb = memoryInfo2.availMem / 1048576;
            // For example, 1024 of 4096 MiB gives 25%; a zero total gives 0%, which the mapping
            // below clamps to 100% usage.
            float availPercent = totalMemMb == 0 ? 0.0f : (((float) availMemMb / ((float) totalMemMb)) * 100.0f);
            // Maps 5%–60% available onto a usage of 100–0; for example, 32.5% gives 50. Below 5%
            // the result clamps to 100, and above 60% to 0.
            float scaled = (availPercent - 5.0f) / 55.0f;
            deviceStats.ramUsage = Math.min(100.0f, Math.max(0.0f, (1.0f - scaled) * 100.0f));
            SplashScreen splashScreen2 =
                    (SplashScreen) ((SplashViewContract) getView());
            splashScreen2.batteryText.setText(String.valueOf(deviceStats.batteryTemp));
            splashScreen2.cpuFreqText.setText(
                    String.format(
                            Locale.getDefault(), "%.2f", deviceStats.cpuFrequency));
            splashScreen2.ramText.setText(
                    String.format(Locale.getDefault(), "%.1f", deviceStats.ramUsage));
            // Shows the last value stored by onScaleChanged, which is 0 until that is first
            // called.
            splashScreen2.tiltText.setText(String.valueOf(deviceStats.tilt));
        }
        if (PackageIcon.getExpiryMillis() != null) {
            PackageIcon.getExpiryMillis().longValue();
            packageIcon.getDataAgeMillis();
        }
        PackageIcon.getExpiryMillis();
        // With an expiry of 3,600,000 ms and an age of 3,599,999 ms another refresh is posted; at
        // an age of 3,600,000 the main activity opens instead.
        if (PackageIcon.getExpiryMillis() == null || packageIcon.getDataAgeMillis() <
                PackageIcon.getExpiryMillis()) {
            // Action 0 calls refreshStats again, so every pass schedules the next one.
            this.mainHandler.postDelayed(new app.vortex.splash.IntroAnimationRunnable(this, 0), 3000L);
            return;
        }
        openVortexActivity();
    }

    public final void openVortexActivity() {
        // Tracked services are stopped before the session data is cleared both in memory and in
        // the stored preferences.
        TrackedService.stopAll(getContext());
        this.session.spaceData = null;
        ((SharedPreferences) MainApplication.instance.serviceHelper.b).edit().remove(F_2.p("spaceData")).apply();
        Intent intent = new Intent(getActivity(), VortexActivity.class);
        // finish() below takes the splash off the back stack once the main activity is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.userId = (String) MainApplication.instance.serviceHelper.q("", "idUser");
        SplashViewContract view = (SplashViewContract) getView();
        DisplayHelper.init();
        String videoUri = "android.resource://" + ((SplashScreen) view).getContext()
                .getPackageName() +
                "/" + ((MainApplication.instance.getSystemService(
                        WindowManager.class).getCurrentWindowMetrics().getBounds().height() <
                        1080) ? com.sylazo.gamevortex.R.raw.shieldlow :
                        com.sylazo.gamevortex.R.raw.shieldhigh);
        SplashScreen screen = (SplashScreen) view;
        ConstraintLayout constraintLayout = screen.rootLayout;
        // The root stays invisible during the video until the intro runnable fades it in.
        constraintLayout.setAlpha(0.0f);
        screen.videoView.setVideoURI(Uri.parse(videoUri));
        screen.videoView.requestFocus();
        screen.videoView.resume();
        ((SplashScreen) getView()).videoView.start();
        SplashScreen splashScreen = (SplashScreen) ((SplashViewContract) getView());
        // Posted on the screen's own handler, not mainHandler, so the removal in onStop does not
        // cancel it.
        splashScreen.handler.postDelayed(new app.vortex.splash.IntroAnimationRunnable(this, 1), 2400L);
        SplashViewContract view2 = (SplashViewContract) getView();
        SwipeTouchListener swipeTouchListener = new SwipeTouchListener();
        swipeTouchListener.setTapListener(new app.vortex.splash.SplashActionCallback(this, 1));
        SwipeUpAction swipeUpAction = new SwipeUpAction(3);
        // A new listener starts with swipeUpSet false, so this guard can only trip for a listener
        // whose swipe-up was already set.
        if (swipeTouchListener.swipeUpSet) {
            throw new IllegalStateException("onSwipeUp sudah diset sebelumnya!");
        }
        // Setting the flag with the listener makes any second swipe-up assignment hit the guard
        // above.
        swipeTouchListener.upListener = swipeUpAction;
        swipeTouchListener.swipeUpSet = true;
        ((SplashScreen) view2).bottomFrame.setOnTouchListener(
                swipeTouchListener);
        SplashViewContract view3 = (SplashViewContract) getView();
        ((SplashScreen) view3).actionButton.setOnClickListener(
                new ActionClickListener(this, 1));
        SplashViewContract view4 = (SplashViewContract) getView();
        SwipeTouchListener swipeTouchListener2 = new SwipeTouchListener();
        // Taps on swipeArea open the side dialog with action 2, while taps on bottomFrame launch
        // the app with action 1.
        swipeTouchListener2.setTapListener(new app.vortex.splash.SplashActionCallback(this, 2));
        ((SplashScreen) view4).swipeArea.setOnTouchListener(
                swipeTouchListener2);
    }

    @Override
    public void onDestroy() {
        getTag();
    }

    @Override
    public void onStart() {
        getTag();
        SplashScreen splashScreen = (SplashScreen) ((SplashViewContract) getView());
        View contentView = splashScreen.getContentView();
        // GONE with zero alpha is the state the launch tap and LaunchRunnable leave behind, so
        // coming back from the launched app restores the content and card.
        if (contentView.getVisibility() == View.GONE &&
                contentView.getAlpha() == 0.0f) {
            contentView.setVisibility(View.VISIBLE);
            contentView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300L);
            splashScreen.infoCard.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(280L);
        }
        // Each start restarts the refresh loop that onStop ended.
        refreshStats();
    }

    @Override
    public void onStop() {
        getTag();
        // Dropping the pending post ends the refresh loop until the next onStart.
        this.mainHandler.removeCallbacksAndMessages(null);
    }
}
