/*
 * Shared by the holder classes. Each one passes a service name and the stub class whose static
 * asInterface turns the wrapped binder into a proxy. Failures are caught and give null.
 */
package app.shizuku;

import android.os.IBinder;

import rikka.shizuku.ShizukuBinderWrapper;
import rikka.shizuku.SystemServiceHelper;

/**
 * Package-private, so only this package's holders can use it.
 */
final class SystemServices {
    /**
     * The hidden interface of a system service whose calls go through the Shizuku binder wrapper,
     * so they run with Shizuku's privileges. Reflection is used because the interfaces are not
     * part of the public SDK. Any failure gives null.
     */
    static Object asInterface(String serviceName, String stubClassName) {
        try {
            // The wrapper is created before asInterface runs, so every call on the returned proxy
            // goes through it.
            IBinder binder = new ShizukuBinderWrapper(SystemServiceHelper.getSystemService(serviceName));
            return Class.forName(stubClassName).getDeclaredMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (Exception ignored) {
            return null;
        }
    }
}
