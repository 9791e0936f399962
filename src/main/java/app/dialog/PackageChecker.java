package app.dialog;

import android.content.Context;

/**
 * Called whenever the Shizuku user-service binder reaches a presenter.
 */
public final class PackageChecker {
    /**
     * Nothing in the app shows what has to be registered at this point, so there is nothing to do.
     */
    public static void ensureRegistered(Context context) {
    }
}
