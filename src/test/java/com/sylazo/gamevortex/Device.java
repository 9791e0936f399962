/*
 * Sets up what a Robolectric run lacks compared with a device. boot registers the external storage
 * directory and installs a Shizuku server against the application. install registers a launchable
 * package with the shadow package manager.
 */
package com.sylazo.gamevortex;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import rikka.shizuku.server.ShizukuServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start that Robolectric leaves out: the shared storage volume, and Shizuku's
 * binder handed in as Shizuku's provider does on a device.
 */
final class Device {
    static void boot() {
        storage();
        ShizukuServer.install(RuntimeEnvironment.getApplication());
    }

    static void storage() {
        // Adds the external storage path to Robolectric's environment shadow so that code writing
        // under it finds a volume.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Installs a game: a package with a label and a launcher activity.
     */
    static void install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the package its label without needing resources.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // The launcher activity is packageName plus ".Main", and its MAIN and LAUNCHER filter lets
        // launch-intent lookups resolve the game.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
