/*
 * Turns a binder into a UserService and fetches its RemoteFileUtils once, at construction.
 * Subclasses then reach files through getRemote, which yields null while disconnected.
 */
package app.plugin2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ipc.RemoteFileUtils;
import ipc.UserService;
import ipc.UserServiceProxy;
import ipc.UserServiceStub;

public abstract class ServiceClient {

    /**
     * Null when there is no service or when the service returned none, so getRemote can be null
     * even while connected.
     */
    public RemoteFileUtils remote;
    public UserService service;

    public ServiceClient() {
    }

    /**
     * Uses the in-process implementation when the binder carries one, and otherwise wraps the
     * binder in a proxy. A null binder leaves the client disconnected, and a failure fetching the
     * file utils is rethrown unchecked.
     */
    public ServiceClient(IBinder binder) {
        // reading the static field makes sure the stub class is loaded
        int version = UserServiceStub.version;
        UserService userService;
        if (binder == null) {
            userService = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.sylazo.engine.IUserService");
            if (local instanceof UserService) {
                userService = (UserService) local;
            } else {
                UserServiceProxy proxy = new UserServiceProxy();
                userService = proxy;
                proxy.remote = binder;
            }
        }
        this.service = userService;

        if (this.service != null) {
            try {
                this.remote = this.service.getFileUtils();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
            if (this.remote != null) {
                binder.pingBinder();
            }
        }
    }

    public final boolean isDisconnected() {
        return service == null;
    }

    public final RemoteFileUtils getRemote() {
        return isDisconnected() ? null : remote;
    }
}
