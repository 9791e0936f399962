/*
 * Server side of the user service: code 2 returns a new file-utility binder, code 3 starts a
 * process and returns its holder, and a dedicated high code ends the hosting process.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

import runtime.RuntimeFileUtilsImpl;
import runtime.RuntimeProcessHolder;

public abstract class UserServiceStub extends Binder implements UserService {

    private static final String DESCRIPTOR = "com.sylazo.engine.IUserService";

    // Version of the user service, handed to Shizuku when it is bound.
    public static int version = 1;

    public UserServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public static final int NO_FLAGS = 0;

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
            data.enforceInterface(DESCRIPTOR);

        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        switch (code) {
            case 2:
                // Creates a fresh RuntimeFileUtilsImpl per call. writeStrongInterface sends its
                // binder, which the proxy resolves with queryLocalInterface.
                RemoteFileUtils utils = new RuntimeFileUtilsImpl();
                reply.writeNoException();
                reply.writeStrongInterface(utils);
                break;

            case 3:
                // Arguments are read as command array, then environment array, then working
                // directory, which is the order the caller must write them in.
                String[] cmdArray = data.createStringArray();
                String[] envp = data.createStringArray();
                String dir = data.readString();
                RuntimeProcessHolder holder;
                try {
                    holder = new RuntimeProcessHolder(cmdArray, envp, dir);
                } catch (IOException e) {
                    // A process start failure is rethrown unchecked with the original message, so
                    // no reply is written.
                    throw new RuntimeException("RuntimeService init failed: " + e.getMessage());
                }
                reply.writeNoException();
                // The reply order is the holder binder, then the command and environment arrays
                // echoed back, and readers must follow it.
                reply.writeStrongInterface(holder);
                reply.writeStringArray(cmdArray);
                reply.writeStringArray(envp);
                break;

            case 16777115:
                // Exits the hosting process immediately with status 0.
                System.exit(0);
                reply.writeNoException();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }

}
