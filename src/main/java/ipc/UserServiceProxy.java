/*
 * Client side of the user service: getFileUtils sends code 2 and turns the returned binder into a
 * RemoteFileUtils.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class UserServiceProxy implements UserService {

    public IBinder remote;

    private static final String DESCRIPTOR = "com.sylazo.engine.IUserService";

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final RemoteFileUtils getFileUtils() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        RemoteFileUtils result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // A null binder gives a null result.
            IBinder b = reply.readStrongBinder();
            if (b == null)
                result = null;
            else {
                // In the same process this returns the stub object itself and skips IPC. Otherwise
                // the binder is wrapped in a RemoteFileUtilsProxy whose remote field is set before
                // use.
                IInterface iInterface = b.queryLocalInterface("com.sylazo.engine.IRemoteFileUtils");
                if (iInterface != null && iInterface instanceof RemoteFileUtils)
                    result = (RemoteFileUtils) iInterface;
                else {
                    RemoteFileUtilsProxy proxy = new RemoteFileUtilsProxy();
                    proxy.remote = b;
                    result = proxy;
                }
            }
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

}
