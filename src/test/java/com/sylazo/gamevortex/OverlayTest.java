/*
 * Drives the app's overlay features through Robolectric as a user would: it starts the floating
 * service, swipes open its quick menu, opens popups from the menu's tiles and checks the windows,
 * services and settings that result. A fake binder stands in for the device's activity and
 * notification services and is placed in Shizuku's static service cache before each test. The
 * helpers advance the paused main looper by fixed times, so delays inside the app run in order.
 * Every test must start from boot, and reset clears the static registries and app fields that the
 * tests change.
 */
package com.sylazo.gamevortex;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.window.IWindowContainerToken;
import android.window.WindowContainerToken;

import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.features.crosshair.CrosshairService;
import com.sylazo.gamevortex.features.floating.FloatingForegroundService;
import com.sylazo.gamevortex.features.monitor.MonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.core.MainApplication;
import app.core.TrackedService;
import app.dialog.OverlayDialog;
import app.floating.QuickMenu;
import app.lifecycle.DialogRegistry;
import app.overlay.OverlayPanel;
import app.settings.TuningSettingsPage;
import rikka.shizuku.SystemServiceHelper;
import services.ServiceManagers;
import tasks.MonitorTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating button and its quick menu, the tuning page, the crosshair, the
 * performance monitor and the Do-Not-Disturb tile, each started as a user starts it. The device's
 * settings, input and dumpsys commands are the scripts in src/test/shell (on the test PATH).
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * The device's activity and notification services as Shizuku's binder wrapper reaches them
     * (Robolectric has none that answers a transaction): the package on top and the zen mode.
     */
    static final class SystemService extends Binder {
        /**
         * The zen mode last set by setZenMode, and the value getZenMode returns; tests may preset
         * it.
         */
        int zenMode;
        /**
         * The number of setZenMode transactions received, so a test can count the switches that
         * reached the device.
         */
        int zenCalls;

        /**
         * Codes are looked up by stub class and method name, so the fake answers whatever code
         * those methods have in the running framework.
         */
        static int code(String stub, String method) {
            return SystemServiceHelper.getTransactionCode(stub, method);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // A single task whose top activity is in com.game.one; this is the package the tuning
            // test expects to be tagged.
            if (code == code("android.app.IActivityManager$Stub", "getTasks")) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.token = new WindowContainerToken(new IWindowContainerToken.Stub() {});
                task.topActivity = new ComponentName("com.game.one", "com.game.one.Main");
                reply.writeNoException();
                reply.writeTypedList(List.of(task));
            } else if (code == code("android.app.INotificationManager$Stub", "getZenMode")) {
                reply.writeNoException();
                reply.writeInt(zenMode);
            } else if (code == code("android.app.INotificationManager$Stub", "setZenMode")) {
                // enforceInterface consumes the interface header at the front of the parcel, so
                // the readInt that follows reads the mode argument and not the header.
                data.enforceInterface("android.app.INotificationManager");
                zenMode = data.readInt();
                zenCalls++;
            } else {
                // Any other transaction is reported as unhandled rather than given an empty reply.
                return false;
            }
            return true;
        }
    }

    /**
     * A single instance serves both the activity and the notification names, so one object's
     * fields hold all the state the tests check.
     */
    final SystemService system = new SystemService();
    Application app;

    @SuppressWarnings("unchecked")
    static Map<String, IBinder> systemServices() throws Exception {
        // Shizuku's helper keeps its looked-up binders in this private static map; putting entries
        // there makes lookups by service name return the fake.
        Field cache = SystemServiceHelper.class.getDeclaredField("SYSTEM_SERVICE_CACHE");
        cache.setAccessible(true);
        return (Map<String, IBinder>) cache.get(null);
    }

    @Before
    public void boot() throws Exception {
        Device.boot();
        // These entries must be in place before ServiceManagers is rebuilt below, so that it picks
        // up the fake binder.
        systemServices().put("activity", system);
        systemServices().put("notification", system);
        // The app took its system services at start, before this device had them: take them again.
        MainApplication.instance.serviceManagers = new ServiceManagers(MainApplication.instance);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void reset() throws Exception {
        // Clearing the cache also removes the fake, so a later test cannot reach the previous
        // test's binder or its zen count.
        systemServices().clear();
        DialogRegistry.getInstance().dialogs.clear();
        TrackedService.runningServices.clear();
        // These static fields outlive a single test, so the values set by the tuning test would
        // otherwise leak into the next one.
        MainApplication.startTime = 0;
        MainApplication.processName = null;
        MainApplication.tag = null;
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by the given time and runs every task that falls
        // due, including delayed animations and timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal; the app's long-press timing comes only from the idle
        // calls between events.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A long press, a move by (dx, dy) and the release. */
    static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        // Waiting 300 ms between down and move makes the press a held one before the button moves.
        idle(300);
        touch(view, MotionEvent.ACTION_MOVE, dx, dy);
        touch(view, MotionEvent.ACTION_UP, dx, dy);
        // The 100 ms after release lets the docking step run before the test reads the position.
        idle(100);
    }

    /** A press held for the given time, then a pause before the next. */
    static void hold(View button, long millis) {
        // While the press is held, the idle time decides how many repeated steps the button takes;
        // 0 ms still gives one step.
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        idle(millis);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        idle(100);
    }

    /** Sets a seek bar as a user's drag that ends there. */
    static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly
        // to stand in for the user lifting the finger.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(0);
    }

    /** A touch outside a popup, which closes it. */
    static void closeByTouchOutside(OverlayDialog dialog) {
        // ACTION_OUTSIDE is the event a window gets for a touch beyond its bounds; the 300 ms idle
        // lets the closing finish before isShowing is checked.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        idle(300);
        assertFalse(dialog.isShowing());
    }

    static OverlayDialog shownDialog(Class<?> contract) {
        for (OverlayDialog dialog : DialogRegistry.getInstance().dialogs.values()) {
            // Matches on the presenter's type, and only among dialogs still showing, since closed
            // ones can stay in the registry.
            if (contract.isInstance(dialog.presenter) && dialog.isShowing()) return dialog;
        }
        throw new AssertionError("no " + contract.getSimpleName() + " shown");
    }

    /** Starts the floating button with the plain intent the session screen's tap sends. */
    FloatingForegroundService startFloating() {
        FloatingForegroundService service = Robolectric.buildService(FloatingForegroundService.class,
                new Intent(app, FloatingForegroundService.class)).create().startCommand(0, 1).get();
        idle(0);
        return service;
    }

    /** A downward swipe on the floating button. */
    static QuickMenu openQuickMenu(FloatingForegroundService service) {
        // A 190 px move straight down with no pause between the events, so it is a swipe and not a
        // held drag.
        touch(service.panelView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(service.panelView, MotionEvent.ACTION_MOVE, 10, 200);
        touch(service.panelView, MotionEvent.ACTION_UP, 10, 200);
        idle(300);
        return (QuickMenu) shownDialog(QuickMenu.class).presenter;
    }

    /** Opens a popup by its quick-menu tile; the menu closes, the popup shows shifted sideways. */
    static OverlayDialog openTile(FloatingForegroundService service, View tile, Class<?> contract, int shift) {
        tile.performClick();
        idle(300);
        OverlayDialog popup = shownDialog(contract);
        // The popup's x is the shift times a third of the width divided by 3.8, truncated; for
        // example, a 1080 px screen gives 284, so a shift of -1 puts it at -284.
        assertEquals(shift * (int) (service.screenWidth / 3.8), popup.getWindow().getAttributes().x);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, popup.getWindow().getAttributes().type);
        // Opening a tile must remove the quick menu from the registry, not just hide it.
        assertFalse(DialogRegistry.getInstance().dialogs.values().stream().anyMatch(d -> d.presenter instanceof QuickMenu));
        return popup;
    }

    /** Runs the intents the app started for the service through it, as the system does. */
    <T extends Service> T deliver(ServiceController<T> controller) {
        // Drains the app's queue of started-service intents in order, so the service sees every
        // intent, even those sent while nothing was delivering them.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            controller.withIntent(next).startCommand(0, 0);
        }
        return controller.get();
    }

    ShadowWindowManagerImpl windows() {
        // The shadow keeps the views the app added to the window manager, so tests can check that
        // an overlay was really added.
        return Shadow.extract(app.getSystemService(WindowManager.class));
    }

    /** The button docks to either edge or stays put, a swipe opens the menu, Stop ends it. */
    @Test
    public void floatingButtonDocksAndOpensQuickMenu() {
        FloatingForegroundService service = startFloating();
        // The channel must be low importance and carry the running text and a Stop action, because
        // the Stop action is used at the end of the test.
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class).getNotificationChannel("PanelService").getImportance());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Floating Service is Running", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Stop", notification.actions[0].title);
        View button = service.panelView;
        assertTrue(windows().getViews().contains(button));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);

        // A move of 300 px to the left docks the button at the left edge, x 0, with the collapse
        // icon hidden.
        drag(button, -300, 0);
        assertEquals(0, params.x);
        assertEquals(View.GONE, service.collapseIcon.getVisibility());
        drag(button, 400, 50);
        // The right dock puts the button's right side an inset in from the screen edge.
        int right = service.screenWidth - button.getWidth() - app.getResources().getDimensionPixelSize(R.dimen.floating_dock_inset);
        assertEquals(right, params.x);
        assertEquals(View.GONE, service.collapseIcon.getVisibility());
        // A move of 140 px to the left from the right dock leaves the button where it was dropped,
        // and only in that case is the collapse icon shown.
        drag(button, -140, 0);
        assertEquals(right - 140, params.x);
        assertEquals(View.VISIBLE, service.collapseIcon.getVisibility());

        QuickMenu menu = openQuickMenu(service);
        OverlayDialog dialog = shownDialog(QuickMenu.class);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        assertEquals(0f, menu.root.getTranslationY(), 0f);
        // A click on the menu's own root keeps it open, while a click on the content view around
        // it closes it after the 300 ms idle.
        menu.root.performClick();
        assertTrue(dialog.isShowing());
        menu.getContentView().performClick();
        idle(300);
        assertFalse(dialog.isShowing());

        // Sending the Stop action's saved intent back into onStartCommand must make the service
        // stop itself.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 2);
        assertEquals(FloatingForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The switch runs the tuning sequence through Shizuku's shell for the game on top (a
     * failing shell leaves it off), the levels are kept per game, and the state lasts 3 hours.
     */
    @Test
    public void tuningPageTunesTheGameOnTop() throws Exception {
        File log = new File(System.getenv("DEVICE_SHELL_LOG"));
        // A leftover log from an earlier run would break the exact comparison of the log text
        // below.
        log.delete();
        // A folder in the log's place makes the settings command fail.
        log.mkdirs();
        FloatingForegroundService service = startFloating();
        QuickMenu menu = openQuickMenu(service);
        assertFalse(menu.tactixToggle.checked);
        OverlayDialog popup = openTile(service, menu.tactixToggle, TuningSettingsPage.class, -1);
        TuningSettingsPage page = (TuningSettingsPage) popup.presenter;
        Switch toggle = page.switchView;
        toggle.performClick();
        // A failing shell unchecks the switch and leaves no game tagged.
        HomeTest.await(() -> !toggle.isChecked());
        assertNull(MainApplication.tag);

        log.delete();
        toggle.performClick();
        // The sequence runs off the main thread: the click returns before the game is tagged.
        assertTrue(toggle.isChecked());
        assertNull(MainApplication.tag);
        HomeTest.await(() -> MainApplication.tag != null);
        assertTrue(toggle.isChecked());
        assertEquals("com.game.one", MainApplication.tag);
        // A run writes eight commands in order: the three animation scales set to 0.0, two key
        // events, then the same three scales set back to 1.0.
        assertEquals("settings put global animator_duration_scale 0.0\nsettings put global window_animation_scale 0.0\n"
                + "settings put global transition_animation_scale 0.0\ninput keyevent 223\ninput keyevent 224\n"
                + "settings put global animator_duration_scale 1.0\nsettings put global window_animation_scale 1.0\n"
                + "settings put global transition_animation_scale 1.0\n", new String(Files.readAllBytes(log.toPath())));
        // The responsive bar starts at level 2; each slide shows a toast naming the new level.
        assertEquals(2, page.responsiveBar.getProgress());
        slide(page.responsiveBar, 4);
        assertEquals("Responsibility Highest", ShadowToast.getTextOfLatestToast());
        slide(page.stabilityBar, 1);
        assertEquals("Stabilizes Low", ShadowToast.getTextOfLatestToast());
        closeByTouchOutside(popup);

        menu = openQuickMenu(service);
        // The tile and the reopened page keep the switch on and the levels set above, so these
        // values last beyond the popup.
        assertTrue(menu.tactixToggle.checked);
        page = (TuningSettingsPage) openTile(service, menu.tactixToggle, TuningSettingsPage.class, -1).presenter;
        assertTrue(page.switchView.isChecked());
        assertEquals(4, page.responsiveBar.getProgress());
        // The continuous bar was never moved and so keeps its starting level of 2.
        assertEquals(2, page.continuousBar.getProgress());
        assertEquals(1, page.stabilityBar.getProgress());
        // Off, then on again within the 3 hours: the game is tagged without running the sequence.
        page.switchView.performClick();
        assertNull(MainApplication.tag);
        log.delete();
        page.switchView.performClick();
        assertEquals("com.game.one", MainApplication.tag);
        // No log file shows that re-enabling within the 3 hours ran no shell command at all.
        assertFalse(log.exists());
        closeByTouchOutside(shownDialog(TuningSettingsPage.class));

        // Moving the clock forward by 3 hours makes the kept state expire, so the tile and the
        // switch both show off again.
        idle(Duration.ofHours(3).toMillis());
        menu = openQuickMenu(service);
        assertFalse(menu.tactixToggle.checked);
        page = (TuningSettingsPage) openTile(service, menu.tactixToggle, TuningSettingsPage.class, -1).presenter;
        assertFalse(page.switchView.isChecked());
    }

    /** The Do-Not-Disturb tile shows the zen mode and switches it through Shizuku. */
    @Test
    public void zenTileSwitchesDoNotDisturb() {
        // Zen mode 1 at start means the tile must open already checked.
        system.zenMode = 1;
        QuickMenu menu = openQuickMenu(startFloating());
        assertTrue(menu.zenToggle.checked);
        menu.zenToggle.performClick();
        assertEquals(0, system.zenMode);
        assertFalse(menu.zenToggle.checked);
        menu.zenToggle.performClick();
        assertEquals(1, system.zenMode);
        assertTrue(menu.zenToggle.checked);
        // Two clicks give two setZenMode calls, 1 to 0 and back to 1, and the menu stays open
        // throughout.
        assertEquals(2, system.zenCalls);
        shownDialog(QuickMenu.class);
    }

    /**
     * The crosshair panel runs the overlay with every pick, slide, move and the reset; the
     * service keeps the values and the panel shows them again.
     */
    @Test
    public void crosshairPanelDrivesTheOverlay() {
        FloatingForegroundService floating = startFloating();
        // A shift of 1 places the crosshair popup to the right, while the tuning and monitor
        // popups use -1.
        OverlayPanel panel = (OverlayPanel) openTile(floating, openQuickMenu(floating).crosshairToggle, OverlayPanel.class, 1).presenter;
        panel.enableSwitch.performClick();
        // The panel starts the crosshair service by intent; the controller then receives those
        // intents through deliver.
        ServiceController<CrosshairService> controller = Robolectric.buildService(CrosshairService.class).create();
        CrosshairService crosshair = deliver(controller);
        ImageView view = crosshair.crosshairView;
        assertTrue(windows().getViews().contains(view));

        RecyclerView icons = panel.root.findViewById(R.id.crosshair_icons);
        RecyclerView colors = panel.root.findViewById(R.id.crosshair_colors);
        // Picks index 2 then 1 in both lists, so only the last pick, index 1, may remain.
        icons.getChildAt(2).performClick();
        icons.getChildAt(1).performClick();
        colors.getChildAt(3).performClick();
        colors.getChildAt(1).performClick();
        idle(0);
        // 150 on the size slider makes the overlay 3/2 of the base crosshair size; for example, a
        // 40 px base gives 60 px.
        slide(panel.sizeSlider, 150);
        // A release near 100 % snaps to it.
        slide(panel.opacitySlider, 95);
        idle(100);
        // Released at 95, the opacity slider ends at 100 after the 100 ms idle.
        assertEquals(100, panel.opacitySlider.getProgress());
        slide(panel.opacitySlider, 60);
        hold(panel.root.findViewById(R.id.crosshair_right), 500);
        int x = panel.settings.positionX;
        // A 500 ms hold repeats steps, so x passes 1; the 0 ms hold to the left then takes back
        // exactly one step.
        assertTrue(x > 1);
        hold(panel.root.findViewById(R.id.crosshair_left), 0);
        hold(panel.root.findViewById(R.id.crosshair_up), 500);
        int y = panel.settings.positionY;
        assertTrue(y < -1);
        hold(panel.root.findViewById(R.id.crosshair_down), 0);
        // The label shows the position as "X", the value, three spaces, "Y", the value; up moves y
        // negative.
        assertEquals("X " + (x - 1) + "   Y " + (y + 1), panel.positionLabel.getText().toString());
        // The settings reach the overlay only when the queued intents are delivered, so the checks
        // below follow this call.
        deliver(controller);
        assertEquals(OverlayPanel.ICON_LIST.get(1).iconRes, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor(OverlayPanel.CROSSHAIR_COLORS.get(1).hex), ((PorterDuffColorFilter) view.getColorFilter()).getColor());
        // Opacity 60 on the slider gives an alpha of 0.6.
        assertEquals(0.6f, view.getAlpha(), 0.001f);
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.crosshair_size) * 3 / 2, crosshair.layoutParams.width);
        assertEquals(x - 1, crosshair.layoutParams.x);
        assertEquals(y + 1, crosshair.layoutParams.y);
        idle(1000);
        closeByTouchOutside(shownDialog(OverlayPanel.class));

        QuickMenu menu = openQuickMenu(floating);
        assertTrue(menu.crosshairToggle.checked);
        panel = (OverlayPanel) openTile(floating, menu.crosshairToggle, OverlayPanel.class, 1).presenter;
        assertTrue(panel.enableSwitch.isChecked());
        // Reopening shows the picks, sliders and position that the service kept.
        assertEquals(1, panel.iconAdapter.selected);
        assertEquals(1, panel.colorAdapter.selected);
        assertEquals(150, panel.sizeSlider.getProgress());
        assertEquals(60, panel.opacitySlider.getProgress());
        assertEquals("X " + (x - 1) + "   Y " + (y + 1), panel.positionLabel.getText().toString());
        // The position stops at 300.
        hold(panel.root.findViewById(R.id.crosshair_right), 20_000);
        // A 20 s hold would move far beyond the limit, so the result shows that x is clamped at
        // 300.
        assertEquals(300, panel.settings.positionX);
        View reset = panel.root.findViewById(R.id.crosshair_reset);
        reset.performClick();
        reset.performClick();
        deliver(controller);
        // After the reset the overlay is back to icon 0, full alpha and x 0.
        assertEquals(OverlayPanel.ICON_LIST.get(0).iconRes, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(0, crosshair.layoutParams.x);
        panel.enableSwitch.performClick();
        // Turning the switch off must stop the crosshair service.
        assertEquals(CrosshairService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The monitor shows the chosen figures, then one more; its handle drags the panel along. */
    @Test
    public void monitorShowsTheChosenFigures() {
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // The sticky broadcast gives 365 tenths of a degree, which the monitor shows as 36 °C
        // after truncating division.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        FloatingForegroundService floating = startFloating();
        MonitorTask popup = (MonitorTask) openTile(floating, openQuickMenu(floating).monitorToggle, MonitorTask.class, -1).presenter;
        // Of cpu, gpu, ram, battery, temperature, fps and time (cpu, ram, battery, temperature
        // and fps at first), gpu, battery and fps are chosen.
        for (int i : new int[]{0, 1, 2, 4}) popup.switches[i].performClick();
        popup.enableSwitch.performClick();
        ServiceController<MonitorService> controller = Robolectric.buildService(MonitorService.class).create();
        MonitorService monitor = deliver(controller);
        assertTrue(windows().getViews().containsAll(List.of(monitor.dragHandle, monitor.panelLayout)));
        // A second of idle lets the monitor fill in its figures; hidden ones such as temperature
        // are still updated.
        idle(1000);
        assertEquals(View.GONE, monitor.cpuText.getVisibility());
        assertEquals(View.VISIBLE, monitor.gpuText.getVisibility());
        assertEquals(View.GONE, monitor.ramText.getVisibility());
        assertEquals(View.VISIBLE, monitor.batteryContainer.getVisibility());
        assertEquals("80 %", monitor.batteryText.getText().toString());
        assertEquals(80, monitor.batteryBar.getProgress());
        assertEquals(View.GONE, monitor.tempText.getVisibility());
        assertEquals("36 °C", monitor.tempText.getText().toString());
        assertEquals(View.VISIBLE, monitor.fpsText.getVisibility());
        assertEquals("59", monitor.fpsText.getText().toString());
        assertEquals(View.GONE, monitor.clock.getVisibility());
        // Choosing time (index 6) adds the clock once the intent is delivered, and fps stays
        // shown.
        popup.switches[6].performClick();
        deliver(controller);
        assertEquals(View.VISIBLE, monitor.clock.getVisibility());
        assertEquals(View.VISIBLE, monitor.fpsText.getVisibility());

        int panelX = monitor.panelParams.x;
        touch(monitor.dragHandle, MotionEvent.ACTION_DOWN, 0, 0);
        touch(monitor.dragHandle, MotionEvent.ACTION_MOVE, 30, 120);
        touch(monitor.dragHandle, MotionEvent.ACTION_UP, 30, 120);
        // Dragging the handle moves the panel with it: the panel takes the handle's y and shifts
        // by the same 30 px in x.
        assertEquals(monitor.handleParams.y, monitor.panelParams.y);
        assertEquals(panelX + 30, monitor.panelParams.x);
        closeByTouchOutside(shownDialog(MonitorTask.class));

        QuickMenu menu = openQuickMenu(floating);
        assertTrue(menu.monitorToggle.checked);
        popup = (MonitorTask) openTile(floating, menu.monitorToggle, MonitorTask.class, -1).presenter;
        // The reopened popup keeps the choices: time on and cpu off.
        assertTrue(popup.switches[6].isChecked() && !popup.switches[0].isChecked());
        popup.enableSwitch.performClick();
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
