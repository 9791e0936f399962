/*
 * Builds the list of app entries for the setup screens on a background thread and reports to up to
 * three optional hooks: listener gets the added apps, summaryHolder's tooltip step gets a header
 * and the launchable apps not yet added, and progressListener gets a total and per-item counts
 * posted to the main thread. The added package names come from a string set in shared preferences.
 * With no summaryHolder only the saved packages are looked up; with one, every installed
 * application is scanned and sorted into added and not added. The apps list persists between calls
 * and is cleared before each rebuild.
 */
package app.setup;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.F_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.core.MainApplication;
import app.icons.HeaderItem;
import app.icons.PackageIcon;
import app.runnables.RunnableTask;
import app.runnables.SummaryHolder;
import app.runnables.TooltipStep;
import app.events.AdEventSink;

public class InstalledAppLoader {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList apps = new ArrayList();
    public AppListCallback listener = null;
    public AdEventSink progressListener = null;
    public SummaryHolder summaryHolder = null;

    /**
     * Throws IllegalStateException on the main looper, so callers must run it on a worker thread,
     * where the PackageManager lookups below may block.
     */
    public final void loadApps(boolean toggleable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This method must not be called on the main thread");
        }
        Set stringSet = ((SharedPreferences) MainApplication.instance.serviceHelper.b).getStringSet(F_2.p("addedApp"), new HashSet());
        // Copying into a LinkedHashSet fixes one iteration order for the lookup loop and still
        // compares equal to any Set holding the same names.
        LinkedHashSet addedPackages = new LinkedHashSet(stringSet);
        PackageManager packageManager = MainApplication.instance.getPackageManager();
        ArrayList notAddedApps = new ArrayList();
        AppListCallback appListCallback = this.listener;
        Handler handler = this.mainHandler;
        ArrayList loadedApps = this.apps;
        // Nothing is reloaded when the loaded list already matches the added packages; the listener
        // still gets it and the progress still finishes below.
        if (appListCallback != null && this.summaryHolder == null
                && !((Set) loadedApps.stream().map(new PackageNameMapper()).collect(Collectors.toSet())).equals(addedPackages)) {
            // A rebuild happens only with a listener, no summaryHolder and a mismatch, for example
            // loaded keys {a} against saved names {a, b}.
            loadedApps.clear();
            ArrayList packageNames = new ArrayList(addedPackages);
            int size = packageNames.size();
            int i = 0;
            if (this.progressListener != null) {
                // The posted total counts every saved name, including ones that later turn out to
                // be uninstalled.
                handler.post(new DelayedDispatch(this, size, 0));
            }
            int loaded = 0;
            while (i < size) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo((String) packageNames.get(i), 0);
                    String label = packageManager.getApplicationLabel(applicationInfo).toString();
                    String packageName = applicationInfo.packageName;
                    PackageIcon packageIcon = new PackageIcon(label, packageName, toggleable);
                    packageIcon.added = true;
                    loadedApps.add(packageIcon);
                    if (this.progressListener != null) {
                        handler.post(new DelayedDispatch(this, packageName, loaded, 1));
                    }
                    // loaded counts only packages that were found, so with 3 saved names and 1
                    // uninstalled the progress listener sees total 3 and items 0 and 1.
                    loaded++;
                } catch (PackageManager.NameNotFoundException ignored) {
                    // the package is no longer installed: skip it
                }
                i++;
            }
        } else if (this.summaryHolder != null) {
            loadedApps.clear();
            // Every installed application is fetched with its metadata and labelled one by one, so
            // this branch takes time in proportion to the installed count.
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            int installedCount = installedApplications.size();
            if (this.progressListener != null) {
                handler.post(new DelayedDispatch(this, installedCount, 2));
            }
            int index = 0;
            int loaded = 0;
            while (index < installedCount) {
                ApplicationInfo applicationInfo = installedApplications.get(index);
                String label = packageManager.getApplicationLabel(applicationInfo).toString();
                String packageName = applicationInfo.packageName;
                PackageIcon packageIcon = new PackageIcon(label, packageName, toggleable);
                // Added packages enter apps only when listener is set; otherwise they are skipped
                // and send no progress item.
                if (addedPackages.contains(packageName)) {
                    if (this.listener == null) {
                        index++;
                        continue;
                    }
                    packageIcon.added = true;
                    loadedApps.add(packageIcon);
                } else if (MainApplication.instance.getPackageManager().getLaunchIntentForPackage(packageName) != null && !packageName.contains("rezone")) {
                    if (this.summaryHolder == null) {
                        index++;
                        continue;
                    }
                    packageIcon.added = false;
                    notAddedApps.add(packageIcon);
                }
                // Apps in neither group still send a progress item, so the item count equals
                // installedCount minus the added apps skipped for lack of a listener.
                if (this.progressListener != null) {
                    handler.post(new DelayedDispatch(this, packageName, loaded, 3));
                }
                loaded++;
                index++;
            }
        }
        // The listener receives the shared apps list itself, unchanged from the previous call when
        // no branch rebuilt it, and on this background thread.
        AppListCallback callback = this.listener;
        if (callback != null) {
            callback.onAppsLoaded(loadedApps);
        }
        SummaryHolder holder = this.summaryHolder;
        if (holder != null) {
            TooltipStep tooltipStep = holder.step;
            // getClass() here only forces a NullPointerException when the holder has no step.
            tooltipStep.getClass();
            int stepCount = TooltipStep.stepCount;
            // The header and apps are appended after whatever the step already holds; nothing here
            // clears its items first.
            if (!notAddedApps.isEmpty()) {
                ArrayList items = tooltipStep.items;
                items.add(new HeaderItem("Haven't Added Apps", String.valueOf(notAddedApps.size())));
                items.addAll(notAddedApps);
            }
        }
        if (this.progressListener != null) {
            // Posted with a 150 ms delay on the same main handler, this task runs after every
            // progress runnable posted above.
            handler.postDelayed(new RunnableTask(this, 12), 150L);
        }
    }
}
