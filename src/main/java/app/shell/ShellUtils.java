/*
 * A single static helper. The caller receives the raw Process and must read from it or wait on it,
 * as PackageManagerHelper does with waitFor. Reflection errors propagate to the caller.
 */
package app.shell;

import java.lang.reflect.Method;

import rikka.shizuku.Shizuku;

/**
 * Runs shell commands with Shizuku's privileges.
 */
public final class ShellUtils {
    /**
     * Starts "sh -c command" in the Shizuku server's process. Shizuku keeps newProcess private, so
     * it is reached by reflection.
     */
    public static Process exec(String command) throws Exception {
        Method newProcess = Shizuku.class.getDeclaredMethod("newProcess", String[].class, String[].class, String.class);
        newProcess.setAccessible(true);
        // The whole command is one argument to sh -c, so the shell interprets any quoting, spaces
        // or operators inside it.
        return (Process) newProcess.invoke(null, new String[]{"sh", "-c", command}, null, null);
    }
}
