/*
 * Answers isGranted with one check chosen by kind; any kind other than 0, 1 or 2 falls through to
 * the overlay check.
 */
package app.setup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.shizuku.PermissionChecker;

/**
 * Whether the app holds one permission: 0 secure settings, 1 notifications, 2 system settings,
 * 3 drawing over other apps.
 */
public final class GrantCallback implements PermissionChecker {
    public final Context context;
    public final int kind;

    public GrantCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final boolean isGranted() {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 are permission checks. Writing system settings and drawing over
                // other apps are special access that the Settings methods report, so those kinds
                // use them.
                return context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
            case 1:
                return context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            case 2:
                return Settings.System.canWrite(context);
            default:
                return Settings.canDrawOverlays(context);
        }
    }
}
