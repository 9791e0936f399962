/*
 * Checks the plugin feature end to end under Robolectric: folder and AES-archive plugins are
 * written to shared storage, listed from the account sheet, installed through the privileged user
 * service into a fixed directory and served to the console's WebView over a localhost HTTP server.
 * setUp builds the plugin tree before each test and tearDown removes it and every installed copy,
 * so tests share no files. The helpers form a chain: openPluginList reaches the plugin sheet,
 * openConsole starts the console from one of its rows, and page and loadedUrl reach the WebView.
 * Background work is awaited by polling while the main looper is idled.
 */
package com.sylazo.gamevortex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.ConsoleMessage;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.account.ListEntry;
import app.bridge.BoundServiceHost;
import app.bridge.WebViewFragment;
import app.core.MainApplication;
import app.dialog.OverlayDialog;
import app.dialog.PluginLoader;
import app.plugin.PluginFragment;
import app.plugin.PluginPresenter;
import app.plugin2.PluginInstaller;
import app.toast.ToastBridge;
import app.tutorial.AccountSheet;
import app.ui.holder.PluginItemHolder;
import app.vortex.VortexViewHelper;
import plugin.PluginDelegate;
import runtime.UserServiceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plugin list, console and user service, and the Shizuku start: plugins the test places under
 * <storage>/GameVortex/AxeronPlugin, listed from the account sheet, installed by the user service
 * into /data/local/tmp/GameVortex/AxeronPlugin and served to the console from localhost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2000dp") // tall enough for every row of the plugin sheet
public class PluginTest {
    /**
     * Target the user service installs into. tearDown deletes its parent, so no installed plugin
     * carries over to the next test.
     */
    static final File INSTALLED = new File("/data/local/tmp/GameVortex/AxeronPlugin");
    /**
     * Storage folder the list reads. Its Release and Debug subfolders give each row its kind,
     * shown later as "release" or "debug".
     */
    File root;
    MainApplication app;

    // Folder plugins in Release and Debug, an archive in Debug, and in Release an archive with an
    // entry that climbs out of its folder, one locked with another password and one that is no zip.
    @Before
    public void setUp() throws Exception {
        Device.boot();
        app = MainApplication.instance;
        root = new File(Environment.getExternalStorageDirectory(), "GameVortex/AxeronPlugin");
        folderPlugin("Release/demo", "demo", "Demo Plugin");
        folderPlugin("Debug/tool", "tool", "Debug Tool");
        // The archive sources are built in the cache dir, outside root, so only the packed
        // .axplugin is visible to the list.
        File arc = new File(app.getCacheDir(), "arc");
        write(new File(arc, "config.toml"), config("arc", "Archived"));
        write(new File(arc, "index.html"), "<p>arc</p>");
        write(new File(arc, "sub/b.css"), "p{}");
        archive(new File(root, "Debug/arc.axplugin"), "toml", arc);
        File bad = new File(app.getCacheDir(), "bad");
        write(new File(bad, "config.toml"), config("bad", "Broken"));
        write(new File(bad, "index.html"), "<p>bad</p>");
        // The trailing pair adds one more entry named "../evil/escaped.html" with content "x",
        // which points outside the install folder.
        archive(new File(root, "Release/bad.axplugin"), "toml", bad, "../evil/escaped.html", "x");
        // Same files as bad, but packed with the password "other" rather than "toml".
        archive(new File(root, "Release/locked.axplugin"), "other", bad);
        // A plain text file with the archive extension, so opening it as a zip fails.
        write(new File(root, "Release/junk.axplugin"), "no zip");
    }

    @After
    public void tearDown() {
        // Both trees go, the source plugins and the whole install parent, whether or not the test
        // got that far.
        delete(new File(Environment.getExternalStorageDirectory(), "GameVortex"));
        delete(INSTALLED.getParentFile());
    }

    /**
     * Depth-first removal: listFiles gives null for a plain file or a missing path, which ends the
     * recursion. Results of delete are ignored.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /**
     * Builds the TOML text of a plugin config, e.g. config("arc", "Archived") gives name "arc",
     * label "Archived" and package "com.test.arc", preceded by a "# Archived" comment line.
     */
    static String config(String name, String label) {
        return "# " + label + "\nname = \"" + name + "\"\nlabel = \"" + label + "\"\npackage = \"com.test." + name + "\"\nauthor = \"Bar\"\n";
    }

    /**
     * A folder plugin is a config plus index.html and a nested js/app.js, so the console tests can
     * fetch both a top-level and a nested file.
     */
    void folderPlugin(String dir, String name, String label) throws IOException {
        write(new File(root, dir + "/config.toml"), config(name, label));
        write(new File(root, dir + "/index.html"), "<html>" + name + "</html>");
        write(new File(root, dir + "/js/app.js"), "console.log(1)");
    }

    static void write(File file, String text) throws IOException {
        // mkdirs lets nested paths such as js/app.js or sub/b.css be written directly. Files.write
        // replaces any existing file, which the refresh step relies on.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    // An AES zip of the folder's files, as the plugin tools pack an .axplugin.
    static void archive(File out, String password, File folder, String... extra) throws Exception {
        // The ZipParameters object is shared by every entry, so AES encryption applies to folders,
        // files and extras alike.
        out.getParentFile().mkdirs();
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        try (ZipFile zip = new ZipFile(out, password.toCharArray())) {
            for (File file : folder.listFiles()) {
                // addFolder packs a subfolder with its contents, so sub/b.css keeps its path
                // inside the archive.
                if (file.isDirectory()) zip.addFolder(file, parameters);
                else zip.addFile(file, parameters);
            }
            // extra is read as name/content pairs, two elements per entry. The file name is set
            // only after the folder loop, so earlier entries keep their own names.
            for (int i = 0; i < extra.length; i += 2) {
                parameters.setFileNameInZip(extra[i]);
                zip.addStream(new ByteArrayInputStream(extra[i + 1].getBytes()), parameters);
            }
        }
    }

    static void idle() {
        // Runs every task queued on the paused main looper, so results posted by clicks or
        // background threads take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with a 25 ms sleep, about 5 seconds, idling the looper each time
        // so posted callbacks can run. The assertion then fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static OverlayDialog sheet(Class<?> viewType) {
        // Returns the first dialog that is still showing and whose view has the requested type, or
        // null. Every showing dialog is cast to OverlayDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && viewType.isInstance(((OverlayDialog) dialog).view)) return (OverlayDialog) dialog;
        return null;
    }

    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Gives the status code as text for any non-200 answer, e.g. "404", and otherwise
        // "contentType|body", e.g. "text/html|<html>demo</html>". A refused connection throws
        // IOException.
        if (connection.getResponseCode() != 200) return String.valueOf(connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return connection.getContentType() + "|" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Shizuku start: the first presenter waits for the binder and starts the bootstrap,
    // which stores "idUser" and binds the user service; the waiting presenter then gets it (here
    // the console, started first as after a restart, which installs and shows its plugin).
    @Test
    public void appStartBindsUserService() throws Exception {
        // The entry is built directly with kind "release" rather than taken from the list, so the
        // console is the first screen started.
        ListEntry entry = new ListEntry(config("demo", "Demo Plugin"), root + "/Release/demo", "release", true);
        Intent intent = new Intent(app, ConsoleActivity.class).putExtra("pluginItem", entry);
        // No binder exists before the console starts; the assertions after setup show that
        // starting the console alone produced one.
        assertNull(app.shizukuBinder);
        ActivityController<ConsoleActivity> console = Robolectric.buildActivity(ConsoleActivity.class, intent).setup();
        assertEquals(5, app.state);
        assertNotNull(app.serviceHelper.q(null, "idUser"));
        assertTrue(app.shizukuBinder instanceof UserServiceImpl);
        assertTrue(app.pending.isEmpty());
        // A loaded URL shows the console went on to install and display its plugin once the binder
        // arrived.
        assertNotNull(loadedUrl(console.get()));
        console.destroy();
    }

    // The user service's file transactions answer as its callers need, and it runs
    // processes.
    @Test
    public void userServiceFilesAndProcesses() throws Exception {
        // Starting the home screen is what leaves a binder in app.shizukuBinder for the installer
        // below.
        Robolectric.buildActivity(VortexActivity.class).setup();
        idle();
        PluginInstaller service = new PluginInstaller(app.shizukuBinder);
        File dir = new File(INSTALLED, "x/y");
        assertTrue(service.ensureAccessible(dir.getPath()));
        write(new File(dir, "a.txt"), "hello");
        // The test expects kind 2 for a file, 3 for a directory and 1 for a missing path.
        assertEquals(2, service.getFileKind(dir + "/a.txt"));
        assertEquals(3, service.getFileKind(dir.getPath()));
        assertEquals(1, service.getFileKind(dir + "/none"));
        assertEquals("hello", service.readText(dir + "/a.txt"));

        // A raw transaction: the interface token first, then the arguments in the order the
        // service reads them, a command array, a null array and a null string. The shell command
        // exits with status 3.
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken("com.sylazo.engine.IUserService");
        data.writeStringArray(new String[]{"sh", "-c", "exit 3"});
        data.writeStringArray(null);
        data.writeString(null);
        app.shizukuBinder.transact(3, data, reply, 0);
        // The reply is rewound before reading, and readException rethrows any error the service
        // wrote in place of a result.
        reply.setDataPosition(0);
        reply.readException();
        // The reply carries a binder for the started process. A second transaction on it, under
        // its own interface token, answers with the int checked below, which equals the shell's
        // exit status 3.
        IBinder process = reply.readStrongBinder();
        data = Parcel.obtain();
        reply = Parcel.obtain();
        data.writeInterfaceToken("com.sylazo.engine.IRuntimeService");
        process.transact(5, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(3, reply.readInt());
    }

    /**
     * Walks home screen, account button, account sheet, plugins button. The plugin list fills its
     * adapter asynchronously, so the wait ends only once the adapter exists.
     */
    PluginPresenter openPluginList() throws Exception {
        VortexActivity activity = Robolectric.buildActivity(VortexActivity.class).setup().get();
        idle();
        ((VortexViewHelper) activity.binder.view).accountButton.performClick();
        idle();
        ((AccountSheet) sheet(AccountSheet.class).view).pluginsButton.performClick();
        idle();
        OverlayDialog dialog = sheet(PluginFragment.class);
        PluginFragment fragment = (PluginFragment) dialog.view;
        waitFor(() -> fragment.adapter != null);
        return (PluginPresenter) dialog.presenter;
    }

    // Plugin list: both folders listed with their kind (the locked and the junk archive are found but
    // left out), a search, toggles up to the free tier's cap.
    @Test
    public void pluginListFromAccountSheet() throws Exception {
        PluginPresenter presenter = openPluginList();
        PluginFragment fragment = (PluginFragment) presenter.getView();
        // Four rows: demo, tool, arc and bad. The locked and junk archives are counted but not
        // listed.
        assertEquals(4, presenter.items.size());
        // Six candidates were found on storage: two folders and four archives.
        assertEquals(6, fragment.progressBar.getMax());
        // The counter starts at none added out of a cap of three.
        assertEquals("0 / 3", ((TextView) fragment.findViewById(2131296934)).getText().toString());
        ArrayList<String> rows = new ArrayList<>();
        for (Object item : presenter.items)
            rows.add(((ListEntry) item).getAdapter().label + "/" + ((ListEntry) item).path);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Demo Plugin/release", "Debug Tool/debug", "Archived/debug", "Broken/release")));

        fragment.searchInput.setText("tool");
        idle();
        assertEquals(2, fragment.adapter.getItemCount());
        // The search is cleared so all four rows are back at adapter positions 0 to 3 before the
        // toggles.
        fragment.searchInput.setText("");
        idle();

        RecyclerView list = fragment.list;
        // The tall screen qualifier keeps all four rows bound, so each position has a holder to
        // click.
        for (int i = 0; i < 4; i++)
            ((PluginItemHolder) list.findViewHolderForAdapterPosition(i)).toggle.performClick();
        idle();
        // Three toggles succeed. The fourth is refused with a toast and its switch stays off.
        assertEquals(3, PluginLoader.getAddedPlugins().size());
        assertFalse(((PluginItemHolder) list.findViewHolderForAdapterPosition(3)).toggle.isChecked());
        assertEquals("Maximum added plugin reached", ShadowToast.getTextOfLatestToast());
    }

    // The row's intent travels parcelled, as between processes.
    ActivityController<ConsoleActivity> openConsole(PluginPresenter presenter, String label) {
        // Clicks every row whose title matches the label, then writes the started intent to a
        // Parcel and reads it back, so the plugin extra must survive parcelling.
        RecyclerView list = ((PluginFragment) presenter.getView()).list;
        for (int i = 0; i < presenter.items.size(); i++) {
            PluginItemHolder row = (PluginItemHolder) list.findViewHolderForAdapterPosition(i);
            if (row.title.getText().toString().equals(label)) row.root.performClick();
        }
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(ConsoleActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup();
    }

    static WebViewFragment page(ConsoleActivity console) {
        // Reaches the WebView page through the console's nested presenter and its binder's view.
        return (WebViewFragment) ((PluginDelegate) console.presenter.presenter).binder.view;
    }

    static String loadedUrl(ConsoleActivity console) throws InterruptedException {
        WebViewFragment page = page(console);
        // The page loads its URL only after the install finishes, so this waits for the WebView to
        // report one.
        waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    // Console: a row click opens the console, which installs the folder plugin through the user
    // service and shows it from the local server; a refresh installs the changed file again, a JS
    // error shows the error page, the page's bridge shows toasts, and closing the console stops
    // the server.
    @Test
    public void consoleServesFolderPlugin() throws Exception {
        ActivityController<ConsoleActivity> controller = openConsole(openPluginList(), "Demo Plugin");
        ConsoleActivity console = controller.get();
        String url = loadedUrl(console);
        // Any port is accepted, and the page is always index.html on localhost.
        assertTrue(url, url.matches("http://localhost:\\d+/index.html"));
        // The install copied the nested js/app.js as well, not just the page.
        assertTrue(new File(INSTALLED, "demo/js/app.js").isFile());
        assertEquals("text/html|<html>demo</html>", get(url));
        assertEquals("application/javascript|console.log(1)", get(url.replace("index.html", "js/app.js")));
        // Unknown files answer 404, and so does a path that climbs above the served folder.
        assertEquals("404", get(url.replace("index.html", "missing.js")));
        assertEquals("404", get(url.replace("index.html", "../../../../etc/hostname")));

        // Changing the source file and then refreshing shows the refresh installs again rather
        // than serving the old copy.
        write(new File(root, "Release/demo/index.html"), "<b>v2</b>");
        WebViewFragment page = page(console);
        // Refreshing is set beforehand so the check that follows shows the callback cleared it.
        page.refreshLayout.setRefreshing(true);
        BoundServiceHost host = (BoundServiceHost) ((PluginDelegate) console.presenter.presenter).binder.presenter;
        // The callback is called directly, and the new content is served right after it returns,
        // with no wait in between.
        host.server.callback.onRefresh();
        assertFalse(page.refreshLayout.isRefreshing());
        assertEquals("text/html|<b>v2</b>", get(url));
        // The installed copy keeps the source file's modification time.
        assertEquals(new File(root, "Release/demo/index.html").lastModified(), new File(INSTALLED, "demo/index.html").lastModified());

        page.chromeClient.onConsoleMessage(new ConsoleMessage("x is <undefined>", url, 7, ConsoleMessage.MessageLevel.ERROR));
        String error = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(error, error.contains("<p>x is &lt;undefined&gt;</p>") && error.contains(":7<"));
        ((ToastBridge) shadowOf(page.webView).getJavascriptInterface("axeron")).showToast("from the page");
        idle();
        assertEquals("from the page", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        // The pause gives the server time to stop before the connection is expected to be refused.
        Thread.sleep(100);
        try {
            get(url);
            fail("server still up");
        } catch (IOException expected) {
        }
    }

    // Console with archives: one is unpacked with the password ProcessInfo gives for its config
    // name, its files dated as in the archive; one whose entry climbs out of the target stops the
    // install, so its console stays empty; one whose password the stand-in can't give (left out
    // of the list) fails to install, as does a plugin folder that is gone.
    @Test
    public void consoleInstallsArchivePlugin() throws Exception {
        PluginPresenter presenter = openPluginList();
        ActivityController<ConsoleActivity> console = openConsole(presenter, "Archived");
        String url = loadedUrl(console.get());
        // The archive was decrypted and unpacked into a folder named after its config name.
        assertEquals("<p>arc</p>", new String(Files.readAllBytes(new File(INSTALLED, "arc/index.html").toPath())));
        // config.toml is not kept among the installed files.
        assertFalse(new File(INSTALLED, "arc/config.toml").exists());
        try (ZipFile zip = new ZipFile(new File(root, "Debug/arc.axplugin"))) {
            // The installed file's time matches the time stored in the archive entry, not the time
            // of extraction.
            assertEquals(zip.getFileHeader("index.html").getLastModifiedTimeEpoch(), new File(INSTALLED, "arc/index.html").lastModified());
        }
        // A file from a nested archive folder is served with a CSS content type.
        assertEquals("text/css|p{}", get(url.replace("index.html", "sub/b.css")));
        console.destroy();

        console = openConsole(presenter, "Broken");
        idle();
        // No server was created, since the install stopped at the entry that climbs out.
        assertNull(((BoundServiceHost) ((PluginDelegate) console.get().presenter.presenter).binder.presenter).server);
        // Nothing was written outside the install folder.
        assertFalse(new File(INSTALLED, "evil/escaped.html").exists());
        console.destroy();

        // A one-element array lets the callbacks record a call from inside a lambda.
        boolean[] installed = new boolean[1];
        ListEntry locked = new ListEntry(config("bad", "Broken"), root + "/Release/locked.axplugin", "release", true);
        PluginInstaller installer = new PluginInstaller(app.shizukuBinder);
        // Neither install reaches its callback: the locked archive can't be opened and the folder
        // "gone" was never created.
        installer.install(locked, entry -> installed[0] = true);
        installer.install(new ListEntry(config("gone", "Gone"), root + "/Release/gone", "release", true), entry -> installed[0] = true);
        assertFalse(installed[0]);
    }

    // Started without the extra, the console closes.
    @Test
    public void consoleWithoutPluginCloses() {
        // Only create is run; the missing extra already makes the activity finish there.
        ActivityController<ConsoleActivity> console = Robolectric.buildActivity(ConsoleActivity.class).create();
        assertTrue(console.get().isFinishing());
        console.destroy();
    }
}
