/*
 * Robolectric tests of the free launch flow, plus shared helpers that AdsTest also uses. Static
 * state is cleared before and after each test, and start installs two games and removes one. home
 * and boot open VortexActivity, and openLaunchSheet and openStatusSheet walk through the sheets.
 * credits and session write the stored state the app reads. slide, tap, idle and waitFor drive
 * input and the main looper, and assertions read views, started intents and stored values.
 */
package com.sylazo.gamevortex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.gson.Gson;
import com.applovin.sdk.AppLovinSdk;
import com.sylazo.gamevortex.features.floating.FloatingForegroundService;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import ads2.AppLovinInitializer;
import ads2.MaxInterstitialManager;
import ads2.MaxRewardedManager;
import ads2.UnityAdsInitializer;
import ads2.UnityInterstitialManager;
import ads2.UnityRewardedManager;
import app.core.MainApplication;
import app.core.TrackedService;
import app.account.CachedPage;
import app.dialog.EnergyCache;
import app.dialog.OverlayDialog;
import app.eula.StatusPageFragment;
import app.icons.PackageIcon;
import app.launch.AppView;
import app.mvp.BaseView;
import app.lifecycle.DialogRegistry;
import app.setup.PermissionGate;
import app.setup.RetryState;
import app.setup.RewardRetryState;
import app.vortex.VortexViewHelper;
import app.vortex.splash.SplashDialog;
import app.vortex.splash.SplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The free tier: slide-to-launch from a home row, launch credits from a rewarded ad,
 * and the game session screen. The application is created lazily, so each test starts it with the
 * ad singletons fresh.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchTest {
    /**
     * HOUR is one hour in milliseconds, the unit used for credit and session ages below.
     */
    static final String RACER = "com.test.racer";
    static final String SHOOTER = "com.test.shooter";
    static final long HOUR = 3600_000L;

    @Before
    @After
    public void freshStatics() {
        // Called from both @Before and @After, so each test starts and ends with the statics
        // cleared.
        resetStatics();
    }

    /**
     * The singletons and stand-in flags that outlive a test in this JVM.
     */
    static void resetStatics() {
        // These fields are static and would keep their values across tests in one JVM. The
        // initializer and manager singletons are set to null so the next app start builds new
        // ones.
        AppLovinSdk.fill = false;
        UnityAds.fill = false;
        UnityAds.initialized = false;
        UnityAds.loadedPlacements.clear();
        MaxRewardedAd.instances.clear();
        AppLovinInitializer.instance = null;
        UnityAdsInitializer.instance = null;
        PermissionGate.instance = null;
        RetryState.instance = null;
        RewardRetryState.instance = null;
        MaxInterstitialManager.instance = null;
        MaxRewardedManager.instance = null;
        UnityInterstitialManager.instance = null;
        UnityRewardedManager.instance = null;
        EnergyCache.instances.clear();
        TrackedService.runningServices.clear();
        DialogRegistry.getInstance().dialogs.clear();
    }

    static F_2 prefs() {
        return MainApplication.instance.serviceHelper;
    }

    static void idle(long millis) {
        // idleFor runs every main-looper task due within the span and moves the looper's clock
        // forward. With 0 it runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 5 s of real time. Each round sleeps 20 ms, then runs the tasks due now
        // without moving the looper's clock.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue(System.nanoTime() < end);
            Thread.sleep(20);
            idle(0);
        }
    }

    /**
     * Credits of a game as the app stores them, each granted the given time ago.
     */
    static void credits(String pkg, long... ages) {
        // Example: credits("p", 1000) stores [{"key":"p","createdAt":T}], where T is the current
        // time minus 1000 ms. A length above 1 means an entry is already present, so each later
        // entry gets a comma first.
        StringBuilder json = new StringBuilder("[");
        for (long age : ages) {
            json.append(json.length() > 1 ? "," : "").append("{\"key\":\"").append(pkg)
                    .append("\",\"createdAt\":").append(System.currentTimeMillis() - age).append('}');
        }
        prefs().t(json.append(']').toString(), pkg);
    }

    /**
     * A new user's start: two games added, the second uninstalled since, the EULA agreed.
     */
    static void start() {
        Device.boot();
        Device.install(RACER, "Racer");
        Device.install(SHOOTER, "Shooter");
        prefs().putStringSet("addedApp", Set.of(RACER, SHOOTER));
        prefs().t(true, "eulaAgreed");
        // SHOOTER is deleted after being added, so addedApp names a game that is no longer
        // installed and home lists only RACER.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(SHOOTER);
    }

    static VortexActivity home() {
        // setup() drives create, start and resume before the activity is returned.
        return Robolectric.buildActivity(VortexActivity.class).setup().get();
    }

    static VortexActivity boot() {
        start();
        return home();
    }

    /**
     * Clicks the home row of the only installed game and returns its launch sheet.
     */
    static AppView openLaunchSheet(VortexActivity home) throws InterruptedException {
        RecyclerView list = ((VortexViewHelper) home.binder.view).appList;
        // The wait is for exactly one row, which holds only because start uninstalled SHOOTER.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A raw 1000 as a measure spec has no mode bits, so it means UNSPECIFIED with size 1000.
        // layout then gives the list a 1000 by 1000 box, so row 0 exists as a child.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        idle(0);
        // The sheet is the view of the newest overlay dialog.
        return (AppView) ((OverlayDialog) ShadowDialog.getLatestDialog()).view;
    }

    static void slide(SeekBar bar, float to) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // All three events share one timestamp. The press starts at the left padding, and the move
        // and release land at to times the bar's width, so to = 1f releases at the right edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
        idle(0);
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up land at (5, 5) on the view itself, with no movement between them.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Releases the bar with no credit left: the launch sheet gives way to the status sheet.
     */
    static StatusPageFragment openStatusSheet(VortexActivity home) throws InterruptedException {
        AppView launch = openLaunchSheet(home);
        // The status sheet is reached only with zero credits, and once the bar is released the
        // launch sheet must have unregistered itself.
        assertEquals("Launch credits: 0", text(launch.credits));
        slide(launch.slideBar, 1f);
        assertFalse(BaseView.isRegistered(launch.getTag()));
        return (StatusPageFragment) ((OverlayDialog) ShadowDialog.getLatestDialog()).view;
    }

    @Test
    public void slideToLaunchSpendsACreditElseOpensTheStatusSheet() throws Exception {
        VortexActivity home = boot();
        // A credit granted one hour ago is still valid, so the sheet offers one launch.
        credits(RACER, HOUR);
        AppView launch = openLaunchSheet(home);
        assertEquals("Racer", text(launch.label));
        assertEquals("Launch credits: 1", text(launch.credits));

        // Half a slide is not enough to launch.
        slide(launch.slideBar, 0.5f);
        assertEquals(0, launch.slideBar.getProgress());
        assertNull(shadowOf(home).getNextStartedActivity());

        slide(launch.slideBar, 1f);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ApolloActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(RACER, started.<PackageIcon>getParcelableExtra("app").cacheKey);
        assertTrue(home.isFinishing());
        // The spent credit leaves an empty list, and spaceData now records RACER with a timestamp.
        assertEquals("[]", prefs().q(null, RACER));
        assertTrue(prefs().<String>q(null, "spaceData").startsWith("{\"packageName\":\"" + RACER + "\",\"timestamp\":"));

        // A fresh home now finds no credit for RACER, so its status sheet opens with that game's
        // icon.
        StatusPageFragment status = openStatusSheet(home());
        assertEquals(RACER, status.icon.cacheKey);
    }

    @Test
    public void watchedAdRefillsCreditsAndClosesTheStatusSheet() throws Exception {
        AppLovinSdk.fill = true;
        VortexActivity home = boot();
        // A credit from an ad watched four hours ago has lapsed.
        credits(RACER, 4 * HOUR);
        StatusPageFragment status = openStatusSheet(home);
        assertEquals("Watch an ad to refill 3 launches", text(status.statusText));

        // The reward button starts an ACTION_VIEW intent, while the ad itself plays from
        // statusText.
        status.view.findViewById(R.id.status_reward).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        // Taken before the click, so every refilled credit must be stamped at or after this time.
        long watched = System.currentTimeMillis();
        status.statusText.performClick();
        idle(0);
        assertFalse(BaseView.isRegistered(status.view.getTag()));
        // The stored JSON is read back as CachedPage objects so the refilled credits can be
        // counted.
        CachedPage[] stored = new Gson().fromJson(prefs().<String>q(null, RACER), CachedPage[].class);
        assertEquals(3, stored.length);
        for (CachedPage credit : stored) {
            assertTrue(credit.createdAt >= watched);
        }
        assertEquals("Launch credits: 3", text(openLaunchSheet(home).credits));
    }

    /**
     * The session as the slide-to-launch bar starts it, begun the given time ago.
     */
    static ActivityController<ApolloActivity> session(String pkg, String label, long age) {
        // The timestamp uses elapsedRealtime, unlike credits, which use currentTimeMillis, so a
        // session's age is measured on the uptime clock.
        prefs().t("{\"packageName\":\"" + pkg + "\",\"timestamp\":" + (SystemClock.elapsedRealtime() - age) + "}", "spaceData");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApolloActivity.class)
                .putExtra("app", new PackageIcon(label, pkg, true));
        // setup() runs the activity through resume with the game as its PackageIcon extra.
        return Robolectric.buildActivity(ApolloActivity.class, intent).setup();
    }

    @Test
    public void sessionScreenShowsTheGameAndStartsIt() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        // The sticky battery intent carries temperature 312 in tenths of a degree, which reads
        // back below as 31.2.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 bits gives 4096 MiB total and 1024 MiB available.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1024L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // Two fresh credits fill two of the three progress segments.
        credits(RACER, 0, 0);
        // The session began 2 h 10 min ago, so about 50 of the free three hours remain. After the
        // 3 s idled below, the minutes read 49.
        ActivityController<ApolloActivity> controller = session(RACER, "Racer", 2 * HOUR + 10 * 60_000);
        SplashScreen screen = (SplashScreen) controller.get().binder.view;

        idle(2400);
        assertEquals("Racer", text(screen.appNameText));
        assertEquals(List.of(true, true, false), segments(screen));
        // The logo appears only after further work, so waitFor polls against a real-time deadline.
        waitFor(() -> screen.logoImage.getDrawable() != null);
        idle(600);
        assertEquals("00 : 49", text(screen.timeText));
        assertEquals("31.2", text(screen.batteryText));
        assertEquals("63.6", text(screen.ramText));
        // Only the format is checked: an optional minus, digits, a point and two decimals.
        assertTrue(text(screen.cpuFreqText).matches("-?\\d+\\.\\d\\d"));

        // The credits lapse while the side dialog is open; closing it refreshes the bar.
        tap(screen.swipeArea);
        OverlayDialog side = (OverlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(side.view instanceof SplashDialog);
        // The shift is made on the EnergyCache entries directly, not on the stored prefs.
        EnergyCache.getInstance(RACER).entries.forEach(credit -> credit.createdAt -= 3 * HOUR);
        side.dismiss();
        assertEquals(List.of(false, false, false), segments(screen));

        // The game starts only after the floating service has started and 400 ms have passed, and
        // it must launch without an animation.
        tap(screen.bottomFrame);
        assertEquals(FloatingForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        idle(400);
        Intent game = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RACER, game.getComponent().getPackageName());
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);

        // Back from the game, the screen shows again; its exit button returns home.
        controller.pause().stop().start().resume();
        idle(400);
        assertEquals(View.VISIBLE, screen.getContentView().getVisibility());
        screen.actionButton.performClick();
        assertHomeOpened(controller.get());
    }

    static List<Boolean> segments(SplashScreen screen) {
        LinearLayout bar = screen.progressIndicator.container;
        int red = screen.getContext().getColor(R.color.uni_red);
        // Each of the first three children counts as filled when its ColorDrawable background has
        // the uni_red colour.
        return List.of(0, 1, 2).stream().map(i -> ((ColorDrawable) bar.getChildAt(i).getBackground()).getColor() == red).toList();
    }

    static void assertHomeOpened(ApolloActivity activity) {
        idle(0);
        assertEquals(VortexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // spaceData is removed on the way home, so no session outlives it.
        assertNull(prefs().q(null, "spaceData"));
    }

    @Test
    public void uninstalledGameIsNotStartedAndBackReturnsHome() {
        start();
        // start uninstalled SHOOTER, so tapping to start must only show a toast and start no
        // service.
        ActivityController<ApolloActivity> controller = session(SHOOTER, "Shooter", 0);
        SplashScreen screen = (SplashScreen) controller.get().binder.view;
        tap(screen.bottomFrame);
        assertEquals("No Package Installed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Back is sent through the dispatcher, the same path the system back action takes.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertHomeOpened(controller.get());
    }

    @Test
    public void freeSessionEndsAfterThreeHours() {
        start();
        // The floating service is created first so that its stop can be seen when the session
        // ends.
        Robolectric.buildService(FloatingForegroundService.class).create();
        // The session began two seconds short of three hours, so the timer already reads 00 : 00.
        // The asserts below place the end between 0.9 s and 1.1 s past the three-hour mark.
        ActivityController<ApolloActivity> controller = session(RACER, "Racer", 3 * HOUR - 2000);
        SplashScreen screen = (SplashScreen) controller.get().binder.view;
        assertEquals("00 : 00", text(screen.timeText));
        idle(2900);
        assertFalse(controller.get().isFinishing());
        idle(200);
        assertEquals(FloatingForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertHomeOpened(controller.get());
    }
}
