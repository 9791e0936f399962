package runtime;

import ipc.RemoteFileUtils;
import ipc.UserServiceStub;

/**
 * The app's user service, which Shizuku creates in its privileged process (shell or root) when
 * task.BackgroundTask binds it.
 */
public class UserServiceImpl extends UserServiceStub {

    @Override
    public RemoteFileUtils getFileUtils() {
        return new RuntimeFileUtilsImpl();
    }
}
