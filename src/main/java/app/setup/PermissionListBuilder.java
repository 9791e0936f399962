/*
 * Builds the list of setup permissions the app still lacks, each as a TokenInfo holding a title, a
 * description string, a key and whether it is granted. When Shizuku is reachable and permitted, it
 * first starts the app's Shizuku services and asks them to grant WRITE_SECURE_SETTINGS,
 * notification posting and several app-op modes, turning on automatic time when one of those calls
 * succeeds. It then reads the live state of each permission and removes the granted ones, so the
 * result holds only entries that still need the user.
 */
package app.setup;

import app.callback2.AppHelper;
import app.callback2.ServicePair;
import app.icons.TokenInfo;
import app.core.MainApplication;
import app.plugin.CallbackAdapter;
import app.runnables.ObjectAdapter;
import app.shizuku.PackageManagerHelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import com.sylazo.gamevortex.R;
import rikka.shizuku.Shizuku;

public class PermissionListBuilder {
    public PermissionListBuilder() {
        PowerManager powerManager = (PowerManager) MainApplication.instance.getSystemService(Context.POWER_SERVICE);
    }

    public final ArrayList buildPermissionItems(Context context) {
        ArrayList items = new ArrayList();
        // servicesGranted stays false unless the Shizuku path runs and its last app-op call
        // reports success.
        boolean shizukuReady = false;
        boolean servicesGranted;
        String shizukuText = context.getString(R.string.shizuku_service);
        // Shizuku counts as ready only when its binder answers and this app holds its permission.
        if (Shizuku.pingBinder()) {
            if (Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) {
                shizukuReady = true;
            }
        }
        if (shizukuReady) {
            // startShizukuInit runs before serviceManagers is read, and serviceManagers supplies
            // the two helpers used below.
            MainApplication.instance.startShizukuInit();
            ServicePair servicePair = MainApplication.instance.serviceManagers;
            PackageManagerHelper packageManagerHelper = (PackageManagerHelper) servicePair.second;
            // Each grant or app-op request gets its own GrantCallback, carrying a different index
            // from 0 to 3.
            packageManagerHelper.grantPermission("android.permission.WRITE_SECURE_SETTINGS", new GrantCallback(context, 0));
            ObjectAdapter objectAdapter = new ObjectAdapter(10);
            AppHelper appHelper = (AppHelper) servicePair.first;
            appHelper.setAppOpsMode(92, objectAdapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManagerHelper.grantPermission("android.permission.POST_NOTIFICATIONS", new GrantCallback(context, 1));
            }
            // Automatic time is switched on only when this app-op call returns true and the global
            // setting reads 0; a setting that is already on is left alone.
            if (appHelper.setAppOpsMode(23, new GrantCallback(context, 2))) {
                if (Settings.Global.getInt(context.getContentResolver(), "auto_time", 0) == 0) {
                    Settings.Global.putInt(context.getContentResolver(), "auto_time", 1);
                }
            }
            appHelper.setAppOpsMode(24, new GrantCallback(context, 3));
            // The result of this last app-op call alone decides whether the Shizuku entry counts
            // as granted.
            servicesGranted = appHelper.setAppOpsMode(70, new CallbackAdapter(appHelper, 3));
        } else {
            servicesGranted = false;
        }
        items.add(new TokenInfo("Shizuku Services", shizukuText, "APOLLO_SHIZUKU_SERVICES", servicesGranted));
        String autoTimeText = context.getString(R.string.autotime);
        // auto_time is read after the Shizuku block, so a value switched on above already marks
        // this entry as granted.
        items.add(new TokenInfo("Set Time Automatically", autoTimeText, "auto_time", Settings.Global.getInt(context.getContentResolver(), "auto_time", 0) == 1));
        String storageText = context.getString(R.string.external_storage_access);
        items.add(new TokenInfo("Manage External Storage", storageText, "android.permission.MANAGE_EXTERNAL_STORAGE", Environment.isExternalStorageManager()));
        // The notification entry exists only on Android 13 and later, matching the grant request
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String notificationText = context.getString(R.string.post_notification_permission);
            items.add(new TokenInfo("Post Notification", notificationText, "android.permission.POST_NOTIFICATIONS", ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED));
        }
        String writeSettingsText = context.getString(R.string.write_setting_permission);
        items.add(new TokenInfo("Write Settings", writeSettingsText, "android.permission.WRITE_SETTINGS", Settings.System.canWrite(context)));
        String overlayText = context.getString(R.string.system_alert_window);
        items.add(new TokenInfo("System Alert Window", overlayText, "android.permission.SYSTEM_ALERT_WINDOW", Settings.canDrawOverlays(context)));
        // only the permissions still missing are listed
        items.removeIf(new IsEnabledPredicate());
        // For example, when only overlay drawing and write settings are granted, the returned list
        // keeps the other entries in the order they were added.
        return items;
    }
}
