/*
 * Binder interface exposing one call that hands back the file-utility interface.
 */
package ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface UserService extends IInterface {

    RemoteFileUtils getFileUtils() throws RemoteException;

}
