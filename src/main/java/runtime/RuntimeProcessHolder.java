package runtime;

import java.io.File;
import java.io.IOException;

import ipc.RuntimeServiceStub;

/**
 * A process started by the user service; RuntimeServiceStub serves its streams and state.
 */
public class RuntimeProcessHolder extends RuntimeServiceStub {

    public final Process process;

    public RuntimeProcessHolder(String[] cmd, String[] env, String dir) throws IOException {
        process = Runtime.getRuntime().exec(cmd, env, dir == null ? null : new File(dir));
    }
}
