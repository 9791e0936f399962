/*
 * Builds Shizuku user-service arguments that name UserServiceImpl, then binds that service so
 * whatever is held in callback hears the connection.
 */
package task;

import android.content.ComponentName;
import android.content.ServiceConnection;

import app.core.MainApplication;
import ipc.UserServiceStub;
import rikka.shizuku.Shizuku;
import runtime.UserServiceImpl;

/**
 * Binds the app's user service through Shizuku; callback receives its binder on the main thread.
 */
public final class BackgroundTask implements Runnable {

    public ServiceConnection callback;

    @Override
    public void run() {
        Shizuku.UserServiceArgs args = new Shizuku.UserServiceArgs(new ComponentName(MainApplication.instance, UserServiceImpl.class))
                .daemon(false)
                .processNameSuffix("service")
                .version(UserServiceStub.version);
        // callback is passed as is, so it must be assigned before run is called.
        Shizuku.bindUserService(args, callback);
    }
}
