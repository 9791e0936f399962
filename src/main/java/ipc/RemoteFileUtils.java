/*
 * Binder interface for file queries and for opening descriptors by path name. Each method is
 * carried by one fixed transaction code that RemoteFileUtilsProxy sends and RemoteFileUtilsStub
 * dispatches on.
 */
package ipc;

import java.util.ArrayList;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface RemoteFileUtils extends IInterface {

    public boolean mkdirs(String pathname) throws RemoteException;

    public boolean exists(String pathname) throws RemoteException;

    public boolean isFile(String pathname) throws RemoteException;

    public boolean isDirectory(String pathname) throws RemoteException;

    public long getLength(String pathname) throws RemoteException;

    public long getLastModified(String pathname) throws RemoteException;

    public boolean setLastModified(String pathname, long milli) throws RemoteException;

    /**
     * Holds path strings, since the proxy builds it with createStringArrayList. It may be null
     * when the remote side wrote a null list.
     */
    public ArrayList listFiles(String pathname) throws RemoteException;

    public ParcelFileDescriptor openForRead(String pathname) throws RemoteException;

    public ParcelFileDescriptor openFileDescriptor(String pathname) throws RemoteException;

}
