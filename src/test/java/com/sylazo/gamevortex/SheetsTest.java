/*
 * Drives the home screen's sheets from account data stored under "metaVal", with the EULA choice
 * stored alongside. home writes both and starts the screen, and the tests then check which sheets
 * or notices appear and what their buttons do. showing, sheet and notice find the dialogs that are
 * still open. A proxy around the Shizuku service records shell commands instead of running them.
 * The last test covers the crash screen on its own. reset clears the dialog record and the proxy
 * settings after each test.
 */
package com.sylazo.gamevortex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.core.MainApplication;
import app.dialog.OverlayDialog;
import app.eula.BuildInfoFragment;
import app.eula.DetailsViewHolder;
import app.eula.EulaFragment;
import app.mvp.MvpView;
import app.tutorial.AccountSheet;
import app.vortex.VortexViewHelper;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.core.spans.LinkSpan;
import io.noties.markwon.core.spans.StrongEmphasisSpan;
import moe.shizuku.server.IShizukuService;
import rikka.shizuku.Shizuku;
import rikka.shizuku.server.ShizukuServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sheets the home screen opens from the account data in prefs "metaVal", and the crash
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetsTest {
    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;
    /**
     * Single quotes keep the literal readable; home turns them into double quotes. The %d is
     * filled with the expiry time in milliseconds.
     */
    static final String FULL = "{'user_id':7,'username':'mira','levels':{'id':2,'level':'Pro'},'expired_at':%d,"
            + "'update':{'title':'New build','message':'Get 2.0','version_code':5,'cancelable':true,"
            + "'button1_text':'Open','button1_action':'url','button1_url':'https://example.org/get',"
            + "'button2_text':'Later','button2_action':'skip'},"
            + "'notice':{'title':'Heads up','message':'Servers move today'},"
            + "'info':{'title':'Build 2.0','subtitle':'stable'},'build_id':42}";

    /**
     * Stores the account data and the EULA choice, then starts the home screen.
     */
    static ActivityController<VortexActivity> home(String account, boolean eulaAgreed) {
        Device.boot();
        MainApplication app = MainApplication.instance;
        // Quotes are swapped here, so every account string in this class is written with single
        // quotes.
        app.metaCache.t(account.replace('\'', '"'), "metaVal");
        // metaInfo is cleared whenever the stored text changes, as is also done before the
        // expired-account check.
        app.metaInfo = null;
        app.serviceHelper.t(eulaAgreed, "eulaAgreed");
        ActivityController<VortexActivity> controller = Robolectric.buildActivity(VortexActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Dialog> showing() {
        // Robolectric's list keeps dialogs that were since dismissed, so only those still showing
        // are returned.
        List<Dialog> list = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                list.add(dialog);
            }
        }
        return list;
    }

    static OverlayDialog sheet(Class<? extends MvpView> type) {
        for (Dialog dialog : showing()) {
            // The instanceof check skips plain alert dialogs such as the notice.
            if (dialog instanceof OverlayDialog && type.isInstance(((OverlayDialog) dialog).view)) {
                return (OverlayDialog) dialog;
            }
        }
        return null;
    }

    static VortexViewHelper view(ActivityController<VortexActivity> controller) {
        return (VortexViewHelper) controller.get().binder.view;
    }

    static String notice() {
        for (Dialog dialog : showing()) {
            // The notice is the only AppCompat AlertDialog the home screen shows; its message text
            // is returned, or null if none is open.
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }

    @After
    public void reset() {
        // Clears the dialog record and the proxy settings the EULA test sets, so later tests start
        // without them.
        ShadowDialog.reset();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * The fetch can't reach its host, so the bundled copy renders with the offline note. Disagree
     * closes and the sheet comes back on the next start; Agree is stored and ends it.
     */
    @Test
    public void eulaShowsBundledCopyUntilAgreed() throws Exception {
        // Offline: the fetch goes to a closed local port, so no request leaves this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // Empty account data and no agreement stored, so the EULA sheet shows on start.
        home("{}", false);
        EulaFragment eula = (EulaFragment) sheet(EulaFragment.class).view;
        // Polls for up to 20 seconds, in 50 ms steps, until the failed fetch has put in the
        // offline text.
        long end = System.currentTimeMillis() + 20000;
        while (!eula.eulaText.getText().toString().contains("offline version") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        Spanned text = (Spanned) eula.eulaText.getText();
        String plain = text.toString();
        assertTrue(plain.startsWith("End User License Agreement\n"));
        // No Markdown markers remain, so the text was rendered rather than shown raw.
        assertFalse(plain.contains("#") || plain.contains("**") || plain.contains("]("));
        assertSpan(text, HeadingSpan.class, "End User License Agreement");
        assertSpan(text, StrongEmphasisSpan.class, "Shizuku");
        assertSpan(text, BulletListItemSpan.class, "The app launches your games and draws its tools over them.");
        assertEquals("https://developer.example/eula", ((LinkSpan) assertSpan(text, LinkSpan.class, "full agreement")).getLink());

        // Disagree closes the sheet without storing agreement, and a fresh start shows it again.
        eula.disagreeButton.performClick();
        idle();
        assertNull(sheet(EulaFragment.class));
        assertFalse((Boolean) MainApplication.instance.serviceHelper.q(false, "eulaAgreed"));
        Robolectric.buildActivity(VortexActivity.class).setup();
        idle();
        ((EulaFragment) sheet(EulaFragment.class).view).agreeButton.performClick();
        idle();
        assertNull(sheet(EulaFragment.class));
        assertTrue((Boolean) MainApplication.instance.serviceHelper.q(false, "eulaAgreed"));
        // After Agree, a further start shows no sheet.
        Robolectric.buildActivity(VortexActivity.class).setup();
        idle();
        assertNull(sheet(EulaFragment.class));
    }

    static Object assertSpan(Spanned text, Class<?> type, String covered) {
        for (Object span : text.getSpans(0, text.length(), type)) {
            // The covered text is trimmed before comparing, so whitespace inside the span doesn't
            // matter. The first match is returned so the caller can inspect it; no match throws an
            // AssertionError naming the span type and text.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equals(covered)) {
                return span;
            }
        }
        throw new AssertionError(type.getSimpleName() + " over " + covered);
    }

    /**
     * The update notice shows the server's texts; "url" opens the browser and "skip" closes it.
     */
    @Test
    public void updateNoticeOpensUrlAndSkips() {
        // Expiry three days ahead keeps the account current while the update notice shows.
        ActivityController<VortexActivity> controller = home(String.format(FULL, System.currentTimeMillis() + 3 * DAY), true);
        OverlayDialog dialog = sheet(DetailsViewHolder.class);
        DetailsViewHolder update = (DetailsViewHolder) dialog.view;
        assertEquals("New build", update.titleView.getText().toString());
        assertEquals("Get 2.0", update.bodyView.getText().toString());
        assertEquals("Open", update.primaryButton.getText().toString());
        assertEquals("Later", update.secondaryButton.getText().toString());
        update.primaryButton.performClick();
        // The "url" action starts a VIEW intent whose data is button1_url.
        Intent browser = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/get", browser.getDataString());
        update.secondaryButton.performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * "remove" asks the privileged shell to uninstall the app itself, "hide" hides its button and
     * "exit" closes the home screen.
     */
    @Test
    public void updateNoticeRemovesHidesAndExits() throws Exception {
        List<String> commands = new ArrayList<>();
        String account = "{'update':{'title':'Retired','message':'Use the new app','version_code':2,"
                + "'button1_text':'Uninstall','button1_action':'remove','button2_text':'x','button2_action':'hide'}}";
        // button2 has the "hide" action, so only the primary button is expected to stay visible.
        ActivityController<VortexActivity> controller = home(account, true);
        // Shizuku's client calls the server through its service field: the commands are noted, and
        // a harmless one runs in their place.
        IShizukuService server = ShizukuServer.instance;
        // Shizuku's static service field is swapped for a proxy that forwards every call to the
        // real server. For newProcess it records the third element of the command array and runs
        // the command "true" instead.
        Field service = Shizuku.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IShizukuService.class}, (proxy, method, args) -> {
            if (method.getName().equals("newProcess")) {
                commands.add(((String[]) args[0])[2]);
                args[0] = new String[]{"true"};
            }
            return method.invoke(server, args);
        }));
        DetailsViewHolder update = (DetailsViewHolder) sheet(DetailsViewHolder.class).view;
        assertEquals(View.GONE, update.secondaryButton.getVisibility());
        update.primaryButton.performClick();
        // The real service is restored right after the click, so later Shizuku calls go to the
        // server directly.
        service.set(null, server);
        // Exactly one command was issued.
        assertEquals(List.of("pm uninstall --user current com.sylazo.gamevortex"), commands);

        // The cached update's action is changed in place, and bindContent rebinds the button so
        // the next click uses "exit".
        MainApplication.getMetaData().getUpdate().button1Action = "exit";
        update.bindContent();
        update.primaryButton.performClick();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Build info and account sheets open from the home screen with the account's data; the notice
     * shows once on resume and again from its button.
     */
    @Test
    public void homeOpensNoticeBuildInfoAndAccount() {
        // Expiry about 1.2 days ahead, one day plus a fifth. The days-left text checked below
        // starts with 2.
        ActivityController<VortexActivity> controller = home(String.format(FULL, System.currentTimeMillis() + DAY + DAY / 5), true);
        assertEquals("Servers move today", notice());
        showing().forEach(Dialog::dismiss);
        // The notice is not shown again on a plain pause and resume, only from its button.
        controller.pause().resume();
        idle();
        assertNull(notice());
        view(controller).noticeButton.performClick();
        idle();
        assertEquals("Servers move today", notice());

        view(controller).titleText.performClick();
        idle();
        BuildInfoFragment info = (BuildInfoFragment) sheet(BuildInfoFragment.class).view;
        assertEquals("Build 2.0", info.titleView.getText().toString());
        assertEquals("stable", info.subtitleView.getText().toString());
        // The ID line is built from build_id 42.
        assertEquals("ID#42", info.idView.getText().toString());
        assertEquals(View.GONE, info.progressBar.getVisibility());

        view(controller).accountButton.performClick();
        idle();
        AccountSheet account = (AccountSheet) sheet(AccountSheet.class).view;
        assertEquals("mira", account.nameText.getText().toString());
        assertEquals("ID #7", account.idText.getText().toString());
        assertEquals("Pro", account.expiryText.getText().toString());
        assertEquals("2 U8KcwrHDicKmcMKfwrXCmcOM", account.daysLeftText.getText().toString());
        // The level is taken from levels.id, which is 2 here.
        assertEquals(2, MainApplication.getMetaData().getLevel());
        account.addAppsButton.performClick();
        idle();
        // The add-apps button opens a tutorial step placed at the bottom centre of the window.
        OverlayDialog steps = (OverlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(steps.view instanceof app.runnables.TutorialStep);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, steps.getWindow().getAttributes().gravity);
    }

    /**
     * Without the fields the code checks for, no update or notice shows, build info keeps its
     * progress bar, and the account sheet shows the hidden no-expiry label. An expired paid
     * account counts as free and shows the expired labels.
     */
    @Test
    public void missingAndExpiredAccountData() {
        // The update has no message or buttons and the notice has only a title, so neither shows.
        // Info has a subtitle but no title.
        ActivityController<VortexActivity> controller = home("{'username':'ann','update':{'title':'Old','version_code':1},"
                + "'notice':{'title':'only a title'},'info':{'subtitle':'beta'}}", true);
        assertNull(sheet(DetailsViewHolder.class));
        assertNull(notice());
        view(controller).titleText.performClick();
        idle();
        BuildInfoFragment info = (BuildInfoFragment) sheet(BuildInfoFragment.class).view;
        // With no title, build info keeps its progress bar and hides the title and ID views.
        assertEquals(View.VISIBLE, info.progressBar.getVisibility());
        assertEquals(View.GONE, info.titleView.getVisibility());
        assertEquals(View.GONE, info.idView.getVisibility());
        assertEquals("beta", info.subtitleView.getText().toString());
        view(controller).accountButton.performClick();
        idle();
        AccountSheet account = (AccountSheet) sheet(AccountSheet.class).view;
        // No expired_at, so the days-left view shows the no-expiry label.
        assertEquals("woPCvcOCwr3ClMK-wpjCvsKn", account.daysLeftText.getText().toString());

        showing().forEach(Dialog::dismiss);
        // A paid level whose expiry was a day ago: getMetaData reports level 1 rather than
        // levels.id 2.
        MainApplication.instance.metaCache.t("{\"levels\":{\"id\":2,\"level\":\"Pro\"},\"expired_at\":"
                + (System.currentTimeMillis() - DAY) + "}", "metaVal");
        MainApplication.instance.metaInfo = null;
        assertEquals(1, MainApplication.getMetaData().getLevel());
        view(controller).accountButton.performClick();
        idle();
        account = (AccountSheet) sheet(AccountSheet.class).view;
        assertEquals("wpnDisK1wrVgw4XCpsK1wqU=", account.expiryText.getText().toString());
        assertEquals("eMOQw4DCucKlwrXClw==", account.daysLeftText.getText().toString());
    }

    /**
     * The crash screen shows the "error" extra it is started with, and nothing without one.
     */
    @Test
    public void crashScreenShowsErrorText() {
        String trace = "java.lang.IllegalStateException: boom\n\tat app.Main.run(Main.java:3)";
        // The long trace, a short text and a missing extra. The missing one must leave the text
        // view empty.
        for (String error : new String[]{trace, "OutOfMemoryError", null}) {
            Intent intent = error == null ? new Intent() : new Intent().putExtra("error", error);
            CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
            assertEquals(error == null ? "" : error, ((TextView) crash.findViewById(R.id.crash_text)).getText().toString());
        }
    }
}
