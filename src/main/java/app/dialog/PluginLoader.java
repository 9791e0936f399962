/*
 * Scans source folders through the user-service binder it extends and reports each plugin it finds
 * to listeners on the main thread. Every source must be added with addSource before start runs.
 * start collects the config paths and archive paths of each source and tags each as debug or
 * release. It then reads each config, decrypting archives through readArchiveConfig, and marks
 * entries whose key is in the stored addedPlugin set. All three listener fields must be set before
 * start, because every posted call dereferences them.
 */
package app.dialog;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.recyclerview.widget.F_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import app.account.ListEntry;
import app.account.ListEntryListener;
import app.core.MainApplication;
import app.plugin.PluginStateListener;
import app.plugin2.PluginInstaller;
import archive.crypto.EncryptedArchiveReader;
import archive.model.ArchiveEntry;

/**
 * Lists the plugins under each added source folder through the user service: folders holding a
 * config.toml and .axplugin archives. Sources ending in "/Debug" give "debug" entries.
 */
public final class PluginLoader extends PluginInstaller {

    /**
     * Folders to scan, in order; start walks all of them on every run.
     */
    public final ArrayList<String> sources = new ArrayList<>();
    public PluginStateListener stateListener;
    public ListEntryListener callback;
    public StateListener progressListener;

    public PluginLoader(IBinder service) {
        super(service);
    }

    /**
     * How many plugins may be added; -1 means no limit, which paid accounts (level 2 and up) get.
     */
    public static int getMaxPlugins() {
        return MainApplication.getMetaData().getLevel() >= 2 ? -1 : 3;
    }

    public static int getLimit() {
        return getMaxPlugins();
    }

    // A modifiable copy of the stored "addedPlugin" keys.
    public static Set<String> getAddedPlugins() {
        // With the empty default, nothing counts as added until the key has been stored.
        return new LinkedHashSet<>(MainApplication.instance.serviceHelper.b.getStringSet(F_2.p("addedPlugin"), new HashSet<>()));
    }

    public void addSource(String path) {
        sources.add(path);
    }

    /**
     * Runs on the calling (background) thread; every listener call is posted to the main thread:
     * progressListener.onTotal(total), then per plugin callback.onUpdate(entry) and
     * progressListener.onProgress(done), then stateListener.onCount(added) and
     * progressListener.onDone(). A plugin whose config cannot be read is skipped.
     */
    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        ArrayList<String> found = new ArrayList<>();
        ArrayList<String> kinds = new ArrayList<>();
        for (String source : sources) {
            collectConfigs(source, found);
            collectPlugins(source, found);
            // Keeps kinds parallel to found: every path this source just added gets the source's
            // tag. For example, two configs under .../Debug add two "debug" entries.
            while (kinds.size() < found.size())
                kinds.add(source.endsWith("/Debug") ? "debug" : "release");
        }
        Set<String> added = getAddedPlugins();
        int total = found.size();
        // Posts run in the order they are queued, so onTotal comes before every onProgress.
        main.post(() -> progressListener.onTotal(total));
        int selected = 0;
        for (int i = 0; i < total; i++) {
            String path = found.get(i);
            boolean archive = path.endsWith(".axplugin");
            String config = archive ? readArchiveConfig(path) : readText(path);
            if (config != null) {
                // An archive plugin is identified by the archive path, a folder plugin by the
                // folder holding its config file.
                ListEntry entry = new ListEntry(config, archive ? path : new File(path).getParent(), kinds.get(i), true);
                // Sets selected from whether the entry's adapter key is in the stored set, and
                // counts it for onCount.
                entry.selected = added.contains(entry.getAdapter().key);
                if (entry.selected) selected++;
                main.post(() -> callback.onUpdate(entry));
            }
            // A fresh local in each iteration gives the lambda a fixed value, for example 1 after
            // the first path.
            int done = i + 1;
            // Progress is reported for skipped plugins too, so the count always reaches total.
            main.post(() -> progressListener.onProgress(done));
        }
        int count = selected;
        main.post(() -> {
            stateListener.onCount(count);
            progressListener.onDone();
        });
    }

    /**
     * The text of the archive's config entry, decrypted with the password derived from its name;
     * null when it cannot be read.
     */
    public String readArchiveConfig(String path) {
        // Without a config name the archive cannot be read.
        String suffix = readConfigName(path);
        if (suffix == null) return null;
        try {
            FileInputStream in = openInputStream(path);
            if (in == null) return null;
            // The password is derived from the config name's suffix; try-with-resources closes the
            // reader.
            try (EncryptedArchiveReader reader = new EncryptedArchiveReader(in,
                    MainApplication.instance.processInfo.derivePassword(suffix).toCharArray())) {
                ArchiveEntry e;
                while ((e = reader.nextEntry()) != null) {
                    // Only the entry named config.<suffix> is read; all other entries are skipped.
                    if (!e.name.equals("config." + suffix)) continue;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = reader.read(buffer)) != -1)
                        out.write(buffer, 0, read);
                    // Returns on the first match, so any later entry with the same name is
                    // ignored.
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException | RemoteException ignored) {
        }
        // I/O and binder failures fall through to null, the same as an archive with no matching
        // entry.
        return null;
    }
}
