/*
 * Robolectric tests of app start and the home screen. setUp gives every test storage, an agreed
 * EULA and two installed games. The helpers run the main looper until a condition holds and lay
 * lists out so their rows can be read. Tests then set stored state, start VortexActivity, and
 * check the app list, the permission panel with and without Shizuku, and the add-apps sheet.
 */
package com.sylazo.gamevortex;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.core.MainApplication;
import runtime.UserServiceImpl;
import rikka.shizuku.Shizuku;
import app.runnables.TutorialStep;
import app.tutorial.AccountSheet;
import app.vortex.VortexViewHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start, the home screen, its permission panel and the add-apps sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainApplication app;

    @Before
    public void setUp() {
        // Without lazy loading, Robolectric has already created the application, so setUp writes
        // into the live app.
        app = MainApplication.instance;
        Device.storage();
        // A returning user who has agreed to the EULA, so no sheet covers the home screen.
        app.serviceHelper.t(true, "eulaAgreed");
        Device.install("com.game.one", "Game One");
        Device.install("com.game.two", "Game Two");
    }

    /**
     * Each of up to 200 rounds moves the main looper's clock forward 20 ms and sleeps 20 ms of
     * real time. Background work therefore gets about 4 s on both clocks before the test fails.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition finds only bound rows, so the list must be laid out
        // first. The position and the view id must both exist, or the cast and getText throw.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    VortexViewHelper startHome() {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // afterwards runs what those steps posted.
        VortexActivity activity = Robolectric.buildActivity(VortexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (VortexViewHelper) activity.binder.view;
    }

    static RecyclerView layOut(RecyclerView list) {
        // A width of exactly 1080 and a height of up to 4000 give the list room to bind its rows,
        // and layout then uses the measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void startReadsTheAccountAndRejectsBrokenData() {
        // The account JSON is stored under metaVal before onCreate runs again on the same
        // application.
        app.metaCache.t("{\"user_id\":7,\"username\":\"ann\",\"levels\":{\"id\":2,\"level\":\"Pro\"},\"expired_at\":1}", "metaVal");
        app.onCreate();
        // An account past its expiry counts as level 1, the free tier.
        assertEquals(7, MainApplication.getMetaData().userId);
        assertEquals(1, MainApplication.getMetaData().getLevel());
        // The stored JSON is cut off mid-object, and the thrown message must quote it.
        app.metaCache.t("{\"user_id\":", "metaVal");
        try {
            app.onCreate();
            fail("a broken account must stop the start");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("{\"user_id\":"));
        }
        // Cleared so that later tests in this JVM do not start with this account.
        app.metaCache.t(null, "metaVal");
        app.metaInfo = null;
    }

    @Test
    public void homeListsTheAddedGamesThatAreInstalled() throws Exception {
        // com.game.gone is added but never installed, so only the two installed games may show.
        app.serviceHelper.putStringSet("addedApp", new HashSet<>(Arrays.asList("com.game.one", "com.game.two", "com.game.gone")));
        VortexViewHelper home = startHome();
        // Rows appear only after further work, so the test polls until the adapter holds exactly
        // two.
        await(() -> home.appList.getAdapter() != null && home.appList.getAdapter().getItemCount() == 2);
        layOut(home.appList);
        // The rows are compared as a set, so their order does not matter.
        Set<String> shown = new HashSet<>(Arrays.asList(text(home.appList, 0, R.id.row_subtitle), text(home.appList, 1, R.id.row_subtitle)));
        assertEquals(new HashSet<>(Arrays.asList("com.game.one", "com.game.two")), shown);
        // The progress bar must end up hidden once the list has loaded.
        await(() -> home.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void homeWithNoAddedGamesGetsAnEmptyList() throws Exception {
        VortexViewHelper home = startHome();
        // Nothing is stored under addedApp here, so the adapter must exist and be empty.
        await(() -> home.appList.getAdapter() != null);
        assertEquals(0, home.appList.getAdapter().getItemCount());
    }

    static void stopShizuku() throws Exception {
        // Shizuku is not running: its client holds no binder (another test may have handed one in).
        Field binder = Shizuku.class.getDeclaredField("binder");
        binder.setAccessible(true);
        binder.set(null, null);
    }

    @Test
    public void permissionPanelListsTheMissingOnesAndOpensTheirSettings() throws Exception {
        stopShizuku();
        VortexViewHelper home = startHome();
        RecyclerView panel = layOut(home.permissionList);
        // Rows are matched by title, not by position, except for the click at position 0 further
        // down.
        int count = panel.getAdapter().getItemCount();
        String shizuku = null;
        for (int i = 0; i < count; i++) {
            String title = text(panel, i, R.id.row_title);
            if (title.equals("Shizuku Services")) {
                shizuku = title;
                // The subtitle must be a Spanned for this cast, and its first TypefaceSpan has to
                // cover exactly the word Shizuku.
                Spanned description = (Spanned) ((TextView) panel.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.row_subtitle)).getText();
                // The **markers** are gone and the run between them is set in the bold font.
                assertFalse(description.toString().contains("**"));
                TypefaceSpan bold = description.getSpans(0, description.length(), TypefaceSpan.class)[0];
                assertEquals("Shizuku", description.subSequence(description.getSpanStart(bold), description.getSpanEnd(bold)).toString());
            }
            if (title.equals("Write Settings")) {
                panel.findViewHolderForAdapterPosition(i).itemView.performClick();
                // getNextStartedActivity removes the intent it returns, so the check after the
                // loop sees only intents started later.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
                // The data URI is "package:" followed by the app's own package name.
                assertEquals("package:com.sylazo.gamevortex", started.getDataString());
            }
        }
        // Without Shizuku its row is listed, and a click leads to the Shizuku app's store page.
        assertEquals("Shizuku Services", shizuku);
        // Position 0 is clicked on the assumption that the Shizuku row comes first, and that click
        // must start an ACTION_VIEW intent.
        panel.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void homeClosedBeforeShizukuStartsNoLongerWaitsForItsBinder() throws Exception {
        stopShizuku();
        // The first home is built and destroyed while no binder is present. The second starts only
        // after Device.boot hands one in.
        Robolectric.buildActivity(VortexActivity.class).setup().destroy();
        Device.boot();
        startHome();
        // An empty pending shows that nothing queued by the destroyed home carried over into the
        // second start.
        assertEquals(5, app.state);
        assertTrue(app.shizukuBinder instanceof UserServiceImpl);
        assertTrue(app.pending.isEmpty());
    }

    @Test
    public void shizukuGrantsWhatItCanAndLeavesItsOwnRowOut() {
        // With a Shizuku server installed the app can grant these permissions itself, so none of
        // the three rows may appear.
        Device.boot();
        VortexViewHelper home = startHome();
        RecyclerView panel = layOut(home.permissionList);
        for (int i = 0; i < panel.getAdapter().getItemCount(); i++) {
            String title = text(panel, i, R.id.row_title);
            assertFalse(title, title.equals("Shizuku Services") || title.equals("Manage External Storage") || title.equals("Write Settings"));
        }
        // auto_time is read with a default of 0, so 1 means something wrote it during the start.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "auto_time", 0));
    }

    @Test
    public void addAppsSheetTogglesGamesIntoTheHomeList() throws Exception {
        app.serviceHelper.putStringSet("addedApp", new HashSet<>(Arrays.asList("com.game.one")));
        VortexViewHelper home = startHome();
        // The account button opens an overlay dialog and its add-apps button opens the next one.
        // Each is reached as the latest dialog after idling.
        home.accountButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog accountDialog = ShadowDialog.getLatestDialog();
        AccountSheet account = (AccountSheet) ((app.dialog.OverlayDialog) accountDialog).view;
        account.addAppsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TutorialStep step = (TutorialStep) ((app.dialog.OverlayDialog) ShadowDialog.getLatestDialog()).view;
        await(() -> step.list.getAdapter() != null);
        RecyclerView list = layOut(step.list);
        // The list has a header, the added rows, a second header, then the rest. With one game
        // added, the search for com.game.two starts at position 3.
        assertEquals("Added Apps", text(list, 0, R.id.header_title));
        assertEquals("com.game.one", text(list, 1, R.id.row_subtitle));
        assertEquals("Haven't Added Apps", text(list, 2, R.id.header_title));
        int two = -1;
        for (int i = 3; i < list.getAdapter().getItemCount(); i++) {
            if (text(list, i, R.id.row_subtitle).equals("com.game.two")) {
                two = i;
            }
        }
        Switch toggle = list.findViewHolderForAdapterPosition(two).itemView.findViewById(R.id.row_toggle);
        assertFalse(toggle.isChecked());
        // Clicking turns the switch on and must add com.game.two to the stored set at once.
        toggle.performClick();
        assertEquals(new HashSet<>(Arrays.asList("com.game.one", "com.game.two")), app.serviceHelper.b.getStringSet("addedApp", null));
        // Back on the home screen the new game is listed.
        home.getPresenter().onResume();
        await(() -> home.appList.getAdapter().getItemCount() == 2);
    }
}
