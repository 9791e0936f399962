/*
 * Client side of the file-utility interface: each method packs the interface token and its
 * arguments into a parcel, sends them through remote with a fixed transaction code, and decodes
 * the reply. The codes and argument order must match the cases in RemoteFileUtilsStub: mkdirs uses
 * 1, exists 2, isFile 4, isDirectory 5, getLength 7, getLastModified 8, setLastModified 9,
 * listFiles 10, openForRead 11 and openFileDescriptor 14.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.ArrayList;

public final class RemoteFileUtilsProxy implements RemoteFileUtils {

    /**
     * Binder for the remote stub; it must be set before any call, as UserServiceProxy does right
     * after construction.
     */
    public IBinder remote;

    /**
     * Must equal the stub's descriptor string, or the stub's enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.sylazo.engine.IRemoteFileUtils";

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final ParcelFileDescriptor openFileDescriptor(String pathname) throws RemoteException {
        // Every method follows this shape: obtain two parcels, write the token and then the
        // arguments, transact, let readException rethrow any exception the stub reported, then
        // read the result. The finally block recycles both parcels even when a step throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        ParcelFileDescriptor result = null;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(14, data, reply, 0);
            reply.readException();
            // An int marker precedes the descriptor: 0 means null, and any other value means a
            // descriptor follows, which is the layout ParcelHelper writes.
            result = reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final boolean isFile(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(4, data, reply, 0);
            reply.readException();
            // The stub writes 1 or 0, and any non-zero int counts as true.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final boolean setLastModified(String pathname, long milli) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The path is written before the time, the order in which the stub reads them in case
            // 9.
            data.writeString(pathname);
            data.writeLong(milli);
            remote.transact(9, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final ParcelFileDescriptor openForRead(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        ParcelFileDescriptor result = null;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(11, data, reply, 0);
            reply.readException();
            // Uses the same marker layout as openFileDescriptor.
            result = reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final ArrayList listFiles(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        ArrayList result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(10, data, reply, 0);
            reply.readException();
            // Yields null when the stub wrote a null list, which arrives encoded as length -1.
            result = reply.createStringArrayList();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final boolean isDirectory(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(5, data, reply, 0);
            reply.readException();
            // The reply is an int flag, decoded like isFile.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final long getLastModified(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        long result = 0;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(8, data, reply, 0);
            reply.readException();
            // Read as a long to match the stub's writeLong; the value is whatever the server's
            // getLastModified returns.
            result = reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final boolean exists(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // Decoded like isFile; a remote exception surfaces from readException before any
            // result is read.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final boolean mkdirs(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(1, data, reply, 0);
            reply.readException();
            // True only when the stub wrote a non-zero int.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final long getLength(String pathname) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        long result = 0;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pathname);
            remote.transact(7, data, reply, 0);
            reply.readException();
            // The length arrives as a long written by the stub.
            result = reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
