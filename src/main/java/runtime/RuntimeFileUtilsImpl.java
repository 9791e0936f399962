package runtime;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ipc.RemoteFileUtilsStub;

/**
 * File work of the user service, done with the privileged process's own rights.
 */
public class RuntimeFileUtilsImpl extends RemoteFileUtilsStub {

    @Override
    public boolean mkdirs(String pathname) {
        return new File(pathname).mkdirs();
    }

    @Override
    public boolean exists(String pathname) {
        return new File(pathname).exists();
    }

    @Override
    public boolean isFile(String pathname) {
        return new File(pathname).isFile();
    }

    @Override
    public boolean isDirectory(String pathname) {
        return new File(pathname).isDirectory();
    }

    @Override
    public long getLength(String pathname) {
        return new File(pathname).length();
    }

    @Override
    public long getLastModified(String pathname) {
        return new File(pathname).lastModified();
    }

    @Override
    public boolean setLastModified(String pathname, long milli) {
        return new File(pathname).setLastModified(milli);
    }

    /**
     * Absolute paths of the children; empty, never null, when the path is no readable directory.
     */
    @Override
    public ArrayList<String> listFiles(String pathname) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(pathname).listFiles();
        if (files != null) {
            for (File file : files)
                paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    @Override
    public ParcelFileDescriptor openForRead(String pathname) {
        return open(pathname, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public ParcelFileDescriptor openFileDescriptor(String pathname) {
        return open(pathname, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
    }

    // Null when the file cannot be opened in that mode.
    private static ParcelFileDescriptor open(String pathname, int mode) {
        try {
            return ParcelFileDescriptor.open(new File(pathname), mode);
        } catch (IOException e) {
            return null;
        }
    }
}
