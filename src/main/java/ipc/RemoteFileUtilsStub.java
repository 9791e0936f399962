/*
 * Server side of the file-utility interface: onTransact checks the interface token, reads the
 * arguments in the order the proxy wrote them, calls the abstract methods a subclass supplies, and
 * writes writeNoException followed by the result. Codes 3, 6, 12 and 13 have no interface method
 * and are handled inline with java.io.File. Descriptor results use the int-marker layout of
 * ParcelHelper.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class RemoteFileUtilsStub extends Binder implements RemoteFileUtils {

    /**
     * Must match the token string the proxy writes, or enforceInterface rejects incoming calls.
     */
    private static final String DESCRIPTOR = "com.sylazo.engine.IRemoteFileUtils";

    public RemoteFileUtilsStub() {
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns it directly instead of a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public static final int NO_FLAGS = 0;

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user call codes carry a token, and enforceInterface throws SecurityException when
        // the caller wrote a different descriptor.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
            data.enforceInterface(DESCRIPTOR);

        // The system asks for the descriptor with this code and sends no token, so it is answered
        // before the switch.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        switch (code) {
            case 1: {
                String pathname = data.readString();
                boolean result = mkdirs(pathname);
                reply.writeNoException();
                // Booleans travel as int 1 or 0, and the proxy treats any non-zero int as true.
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 2: {
                String pathname = data.readString();
                boolean result = exists(pathname);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 3: {
                String pathname = data.readString();
                File file = new File(pathname);
                // Delete and rename act directly on the local file system with this process's own
                // permissions.
                boolean result = file.delete();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 4: {
                String pathname = data.readString();
                boolean result = isFile(pathname);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 5: {
                String pathname = data.readString();
                boolean result = isDirectory(pathname);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 6: {
                String pathname = data.readString();
                String target = data.readString();
                File file = new File(pathname);
                // Both paths are read in order, source then target, and the int reports renameTo's
                // result.
                boolean result = file.renameTo(new File(target));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 7: {
                String pathname = data.readString();
                long result = getLength(pathname);
                reply.writeNoException();
                reply.writeLong(result);
                break;
            }

            case 8: {
                String pathname = data.readString();
                long result = getLastModified(pathname);
                reply.writeNoException();
                reply.writeLong(result);
                break;
            }

            case 9: {
                String pathname = data.readString();
                long milli = data.readLong();
                boolean result = setLastModified(pathname, milli);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 10: {
                String pathname = data.readString();
                ArrayList value = listFiles(pathname);
                reply.writeNoException();
                // A null list is written as length -1, which reads back as null.
                reply.writeStringList(value);
                break;
            }

            case 11: {
                String pathname = data.readString();
                ParcelFileDescriptor value = openForRead(pathname);
                reply.writeNoException();
                ParcelHelper.writeDescriptor(reply, value);
                break;
            }

            case 12: {
                // Reads an optional descriptor with the same marker layout and writes it straight
                // back.
                ParcelFileDescriptor desc = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                ParcelHelper.writeDescriptor(reply, desc);
                break;
            }

            case 13: {
                String pathname = data.readString();
                File file = new File(pathname);
                ParcelFileDescriptor desc = null;
                try {
                    // Creates the file when it is absent. If the path is a directory,
                    // createNewFile does nothing, FileInputStream then fails, and the IOException
                    // leaves desc null, so the reply carries marker 0.
                    if (!file.exists() || !file.isFile())
                        file.createNewFile();
                    try (FileInputStream in = new FileInputStream(file)) {
                        // dup gives a separate descriptor, so closing the stream at the end of the
                        // try does not invalidate the one sent back.
                        desc = ParcelFileDescriptor.dup(in.getFD());
                    }
                } catch (IOException ignored) { }
                reply.writeNoException();
                ParcelHelper.writeDescriptor(reply, desc);
                break;
            }

            case 14: {
                String pathname = data.readString();
                ParcelFileDescriptor value = openFileDescriptor(pathname);
                reply.writeNoException();
                ParcelHelper.writeDescriptor(reply, value);
                break;
            }

            default:
                // Other codes fall to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }

        return true;
    }

}
