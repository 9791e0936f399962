/*
 * Combines two privileged paths. uninstall runs a pm command through ShellUtils and blocks until
 * it ends. grantPermission calls the service interface by reflection. Neither one reports failure.
 */
package app.shizuku;

import android.os.Process;

import app.core.MainApplication;
import app.shell.ShellUtils;

/**
 * The hidden IPackageManager, reached through Shizuku, for changes the app cannot make itself.
 */
public final class PackageManagerHelper {
    public final Object packageManager = SystemServices.asInterface("package", "android.content.pm.IPackageManager$Stub");

    /**
     * Removes the package for the current user through the privileged shell.
     */
    public static void uninstall(String packageName) {
        try {
            // waitFor blocks the calling thread until pm exits; the exit code and the output are
            // discarded.
            ShellUtils.exec("pm uninstall --user current " + packageName).waitFor();
        } catch (Exception ignored) {
        }
    }

    /**
     * Grants a runtime or development permission to this app unless the check already passes.
     * Failures are dropped; the check tells the caller the outcome.
     */
    public void grantPermission(String permission, PermissionChecker check) {
        // Checking first skips the privileged call when nothing would change.
        if (check.isGranted()) {
            return;
        }
        try {
            // For example, uid 1010123 gives user 10. A null packageManager throws inside this
            // try, and that failure is dropped as well.
            String packageName = MainApplication.instance.getPackageName();
            // A uid is the user id times 100000 plus the app id.
            packageManager.getClass().getMethod("grantRuntimePermission", String.class, String.class, int.class)
                    .invoke(packageManager, packageName, permission, Process.myUid() / 100000);
        } catch (Exception ignored) {
        }
    }
}
