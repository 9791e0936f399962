// Stands in for the Shizuku server, the privileged host app behind the Shizuku API
// (moe.shizuku.server.IShizukuService, api 13.1.5). It runs inside the app's own process and
// answers the calls the app and Shizuku's client make: attach (binder ready, permission granted),
// permission checks and requests, uid, version, system properties, newProcess (a real
// java.lang.Process), transactRemote (ShizukuBinderWrapper calls forwarded to their target) and
// user services (the app's own service class, created in-process and handed to the connection).
// Nothing in the app calls it: the start runner and tests call install(), which hands the binder
// over the way Shizuku's provider does.
package rikka.shizuku.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemProperties;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.channels.Channel;
import java.nio.channels.Pipe;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuApplication;
import moe.shizuku.server.IShizukuService;
import moe.shizuku.server.IShizukuServiceConnection;
import relay.RelayTask;
import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;

public final class ShizukuServer extends IShizukuService.Stub {

    // The shell user Shizuku runs as when started through adb.
    public static final int SHELL_UID = 2000;

    public static ShizukuServer instance;

    public final Context context;
    // User services by component class and tag.
    public final HashMap<String, IBinder> services = new HashMap<>();
    public IShizukuApplication application;

    public ShizukuServer(Context context) {
        this.context = context;
    }

    /**
     * Hands a new server to Shizuku's client for the app's package. /data/local/tmp, the shell's
     * folder the user service installs plugins into, is created when missing.
     */
    public static ShizukuServer install(Context context) {
        new File("/data/local/tmp").mkdirs();
        instance = new ShizukuServer(context);
        Shizuku.onBinderReceived(instance, context.getPackageName());
        return instance;
    }

    // Transaction 1 carries a call to another binder: target, code, flags, then the call's data.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != ShizukuApiConstants.BINDER_TRANSACTION_transact)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface(ShizukuApiConstants.BINDER_DESCRIPTOR);
        IBinder target = data.readStrongBinder();
        int targetCode = data.readInt();
        int targetFlags = data.readInt();
        Parcel forwarded = Parcel.obtain();
        try {
            forwarded.appendFrom(data, data.dataPosition(), data.dataAvail());
            target.transact(targetCode, forwarded, reply, targetFlags);
        } finally {
            forwarded.recycle();
        }
        return true;
    }

    @Override
    public int getVersion() {
        return ShizukuApiConstants.SERVER_VERSION;
    }

    @Override
    public int getUid() {
        return SHELL_UID;
    }

    @Override
    public int checkPermission(String permission) {
        return 0;
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) {
        try {
            return new RemoteProcess(Runtime.getRuntime().exec(cmd, env, dir == null ? null : new File(dir)));
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public String getSELinuxContext() {
        return "u:r:shell:s0";
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        return SystemProperties.get(name, defaultValue);
    }

    @Override
    public void setSystemProperty(String name, String value) {
        SystemProperties.set(name, value);
    }

    @Override
    public int addUserService(IShizukuServiceConnection connection, Bundle args) throws RemoteException {
        ComponentName component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT);
        String key = component.getClassName() + ":" + args.getString(ShizukuApiConstants.USER_SERVICE_ARG_TAG);
        IBinder service = services.get(key);
        if (service == null) {
            try {
                service = (IBinder) Class.forName(component.getClassName()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.toString());
            }
            services.put(key, service);
        }
        if (connection != null)
            connection.connected(service);
        return 0;
    }

    // The service is only dropped: in-process it must not run its destroy transaction (exit).
    @Override
    public int removeUserService(IShizukuServiceConnection connection, Bundle args) {
        ComponentName component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT);
        services.remove(component.getClassName() + ":" + args.getString(ShizukuApiConstants.USER_SERVICE_ARG_TAG));
        return 0;
    }

    // Every request is allowed.
    @Override
    public void requestPermission(int requestCode) throws RemoteException {
        Bundle reply = new Bundle();
        reply.putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, true);
        if (application != null)
            application.dispatchRequestPermissionResult(requestCode, reply);
    }

    @Override
    public boolean checkSelfPermission() {
        return true;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        return false;
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        this.application = application;
        Bundle reply = new Bundle();
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, SHELL_UID);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, ShizukuApiConstants.SERVER_VERSION);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_PATCH_VERSION, ShizukuApiConstants.SERVER_PATCH_VERSION);
        reply.putString(ShizukuApiConstants.BIND_APPLICATION_SERVER_SECONTEXT, getSELinuxContext());
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, true);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false);
        application.bindApplication(reply);
    }

    @Override
    public void exit() {
    }

    @Override
    public void attachUserService(IBinder binder, Bundle options) {
    }

    @Override
    public void dispatchPackageChanged(Intent intent) {
    }

    @Override
    public boolean isHidden(int uid) {
        return false;
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        return 0;
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
    }

    /**
     * A started process; its streams reach the caller through pipes.
     */
    public static final class RemoteProcess extends IRemoteProcess.Stub {

        public final Process process;

        public RemoteProcess(Process process) {
            this.process = process;
        }

        /**
         * Kind 21 feeds a pipe into the stream, kind 20 the stream into a pipe; the caller gets the
         * pipe's other end. The pipe is a real one from java.nio (ParcelFileDescriptor.createPipe
         * is a plain file under Robolectric), so reading its descriptor needs
         * --add-opens java.base/sun.nio.ch=ALL-UNNAMED.
         */
        private static ParcelFileDescriptor relay(int kind, Object stream) {
            try {
                Pipe pipe = Pipe.open();
                ParcelFileDescriptor[] ends = {descriptor(pipe.source()), descriptor(pipe.sink())};
                new Thread(new RelayTask(kind, ends, stream)).start();
                return kind == 21 ? ends[1] : ends[0];
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e.toString());
            }
        }

        private static ParcelFileDescriptor descriptor(Channel channel) throws ReflectiveOperationException {
            Field fd = channel.getClass().getDeclaredField("fd");
            fd.setAccessible(true);
            return new ParcelFileDescriptor((FileDescriptor) fd.get(channel));
        }

        @Override
        public ParcelFileDescriptor getOutputStream() {
            return relay(21, process.getOutputStream());
        }

        @Override
        public ParcelFileDescriptor getInputStream() {
            return relay(20, process.getInputStream());
        }

        @Override
        public ParcelFileDescriptor getErrorStream() {
            return relay(20, process.getErrorStream());
        }

        @Override
        public int waitFor() {
            try {
                return process.waitFor();
            } catch (InterruptedException e) {
                return -1;
            }
        }

        @Override
        public int exitValue() {
            return process.exitValue();
        }

        @Override
        public void destroy() {
            process.destroy();
        }

        @Override
        public boolean alive() {
            return process.isAlive();
        }

        @Override
        public boolean waitForTimeout(long timeout, String unit) {
            try {
                return process.waitFor(timeout, TimeUnit.valueOf(unit));
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
