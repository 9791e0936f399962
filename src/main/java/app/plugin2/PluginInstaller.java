/*
 * Installs a plugin into a folder under a fixed device directory, working through a remote file
 * service that the ServiceClient base exposes as getRemote. install either extracts an encrypted
 * .axplugin archive or hands any other source to copy, which recurses through directories. The
 * archive's password comes from a name that readConfigName reads out of the archive's header list.
 * Both paths skip files whose timestamp and length already match, and stamp each written file with
 * its source timestamp so that reruns do little work. Most public methods check isDisconnected
 * first and return 1, false, null or nothing when there is no service.
 */
package app.plugin2;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.account.ListEntry;
import app.core.MainApplication;
import archive.SplitZipFile;
import archive.crypto.EncryptedArchiveReader;
import archive.error.ArchiveException;
import net.lingala.zip4j.headers.HeaderWriter;
import archive.model.ArchiveEntry;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

public class PluginInstaller extends ServiceClient {

    public PluginInstaller(IBinder binder) {
        super(binder);
    }

    // 1: not found or unreachable, 2: found, 3: found and a directory
    public int getFileKind(String path) {
        if (isDisconnected()) {
            return 1;
        }
        // A failed remote call is reported as kind 1, the same as a missing path.
        try {
            if (getRemote().exists(path)) {
                if (getRemote().isDirectory(path)) {
                    return 3;
                } else {
                    return 2;
                }
            }
        } catch (RemoteException ignored) {
        }
        return 1;
    }

    /**
     * Sizes a copy buffer at 2% of the data length, never below 8192 bytes. For example, 1,000,000
     * bytes gives 20,000, while 100,000 bytes gives 2,000, which is raised to 8192.
     */
    public static int bufferSize(long size) {
        final int DEFAULT_BUFFER_SIZE = 8192;
        return (int) Math.max(size * 2 / 100, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Returns false at the first child that fails, leaving earlier children copied. A directory
     * source takes the recursive branch, and each child is copied into des under its own name.
     */
    public boolean copy(String src, String des) {

        if (isDisconnected()) {
            return false;
        }
        try {
            if (getRemote().isDirectory(src)) {
                // The destination directory is made first, so each child copy has a parent to
                // write into.
                if (!ensureAccessible(des))
                    return false;
                List<String> children = listChildren(src);
                // A null listing, from a disconnect or a failed remote call, is treated like an
                // empty directory, so the copy still counts as done.
                if (children == null) {
                    return true;
                }
                for (String childPath : children) {
                    File child = new File(childPath);
                    File childDes = new File(des, child.getName());
                    if (!copy(child.getAbsolutePath(), childDes.getAbsolutePath()))
                        return false;
                }
                return true;
            }
            // Kind 2 means the path exists and is no directory. A destination with an equal
            // timestamp and length is left untouched, so repeated copies do no work.
            if (getFileKind(des) == 2
                    && getRemote().getLastModified(src) == getRemote().getLastModified(des)
                    && getRemote().getLength(src) == getRemote().getLength(des))
                return true;
            try (FileInputStream in = openInputStream(src)) {
                if (in == null) return false;
                // The descriptor opened on des is the write target, and the auto-close stream
                // releases it when the try block ends.
                try (FileOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(getRemote().openFileDescriptor(des))) {
                    // The buffer is sized from the source length read off its channel.
                    byte[] buffer = new byte[bufferSize(in.getChannel().size())];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) > 0) {
                        out.write(buffer, 0, bytesRead);
                    }
                    // Giving the destination the source's timestamp is what lets the equality
                    // check above skip this file on a later run.
                    getRemote().setLastModified(des, getRemote().getLastModified(src));
                }
            }
        } catch (IOException | RemoteException e) {
            e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Returns true when the path exists or when the exists call itself fails. Otherwise it
     * returns the mkdirs result, and false if that call fails.
     */
    public boolean ensureAccessible(String path) {
        if (isDisconnected()) {
            return false;
        }
        try {
            boolean exists;
            if (!isDisconnected()) {
                try {
                    exists = getRemote().exists(path);
                } catch (RemoteException e) {
                    exists = true;
                }
            } else {
                exists = true;
            }
            if (exists)
                return true;
            return getRemote().mkdirs(path);
        } catch (RemoteException e) {
        }
        return false;
    }

    /**
     * Calls back only when every step succeeds. Any failure returns without a callback and leaves
     * whatever was already written in place.
     */
    public void install(ListEntry entry, InstallCallback callback) {
        // The target directory is the fixed base joined with the adapter's rootPath.
        String remoteDir = "/data/local/tmp/GameVortex/AxeronPlugin/" + entry.getAdapter().rootPath;
        String srcPath = entry.url;

        if (srcPath.endsWith(".axplugin")) {
            if (isDisconnected()) {
                return;
            }
            // The name found after "config." in the archive headers serves two purposes: it seeds
            // the password below and identifies the config entry that is not extracted. If no such
            // header exists, nothing is installed.
            final String entryName = readConfigName(srcPath);
            if (entryName == null) {
                return;
            }
            try {
                final ParcelFileDescriptor pfd = getRemote().openForRead(srcPath);

                if (pfd == null) {
                    return;
                }

                final FileDescriptor zipFd = pfd.getFileDescriptor();
                Objects.toString(zipFd);

                // The reader consumes the descriptor's stream and decrypts the entries with a
                // password derived from the config name.
                try (EncryptedArchiveReader reader = new EncryptedArchiveReader(
                        new ParcelFileDescriptor.AutoCloseInputStream(pfd),
                        MainApplication.instance.processInfo.derivePassword(entryName).toCharArray()
                )) {

                    ArchiveEntry archiveEntry;
                    while ((archiveEntry = reader.nextEntry()) != null) {
                        File target = new File(remoteDir, archiveEntry.name);
                        // An entry whose name resolves outside remoteDir, such as "../x", aborts
                        // the whole install, and the entries before it stay written.
                        if (!isWithin(new File(remoteDir), target))
                            return;
                        if (archiveEntry.directory) {
                            if (!ensureAccessible(target.getAbsolutePath()))
                                return;
                        } else {
                            // The config entry itself is not extracted. For example, an entryName
                            // of "abc" skips "config.abc".
                            if (archiveEntry.name.equals("config." + entryName))
                                continue;
                            // Parent folders are made only when the entry asks for it. Otherwise,
                            // opening the target relies on the parent already existing.
                            if (archiveEntry.createParents && !ensureAccessible(target.getParent()))
                                return;
                            // skip entries that already match the target
                            if (getFileKind(target.getAbsolutePath()) == 2
                                    && archiveEntry.lastModified == getRemote().getLastModified(target.getAbsolutePath())
                                    && archiveEntry.getLength() == getRemote().getLength(target.getAbsolutePath()))
                                continue;
                            final ParcelFileDescriptor outPfd = getRemote().openFileDescriptor(target.getAbsolutePath());
                            if (outPfd == null) {
                                target.getAbsolutePath();
                                return;
                            }
                            try (FileOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(outPfd)) {
                                // Sized from the entry's length, so a 500,000-byte entry gets a
                                // 10,000-byte buffer.
                                int bufferSize = bufferSize(archiveEntry.getLength());

                                byte[] buffer = new byte[bufferSize];
                                int bytesRead;
                                // Reads from the reader until it returns zero or less.
                                while ((bytesRead = reader.read(buffer, 0, bufferSize)) > 0) {
                                    out.write(buffer, 0, bytesRead);
                                }
                                // Applying the entry's stored timestamp lets the match check above
                                // skip this file next time.
                                if (getRemote().setLastModified(target.getAbsolutePath(), archiveEntry.lastModified))
                                    target.getAbsolutePath();
                            }
                        }
                    }
                }

            } catch (ArchiveException archiveException) {
                // Code 1 and every other archive error alike end the install without the callback.
                if (archiveException.code == 1) {
                    return;
                }
                archiveException.toString();
                return;
            } catch (RemoteException | IOException ignored) {
                return;
            }
        } else {
            // Non-archive sources, whether a file or a directory, are copied into remoteDir.
            if (!copy(srcPath, remoteDir))
                return;
        }
        callback.onSuccess(entry);
    }

    /**
     * Compares canonical paths, so ".." segments are resolved before the test. Appending the
     * separator keeps a sibling like /a/bc from passing as inside /a/b, and the base itself counts
     * as within.
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Returns the whole file as text, or null when disconnected or when no descriptor opens. If a
     * read fails midway, the bytes gathered so far are returned.
     */
    public String readText(String path) {
        if (isDisconnected()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = openInputStream(path)) {
            if (in == null) return null;
            byte[] buffer = new byte[bufferSize(in.getChannel().size())];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, bytesRead);
            }
        } catch (IOException | RemoteException e) {
            e.getMessage();
        }
        // Decoded once with the platform default charset, so no character is split between reads.
        return bytes.toString();
    }

    /**
     * Reads the header list of src in strict mode, and the first name matching the pattern yields
     * its suffix: "config.abc" gives "abc". A matching name containing a slash keeps only the part
     * before the first slash. Returns null when nothing matches or the archive cannot be read.
     */
    public String readConfigName(String src) {
        if (isDisconnected()) return null;
        try {
            File file = new File(src);
            SplitZipFile zipFile = new SplitZipFile();
            new HeaderWriter();
            zipFile.bufferSize = 4096;
            zipFile.openStreams = new ArrayList<>();
            zipFile.strictMode = true;
            zipFile.file = file;
            new ProgressMonitor();
            for (FileHeader header : zipFile.getFileHeaders()) {
                if (header.getFileName().matches("^config.[^.]+$")) {
                    String fileName = header.getFileName().split("/")[0];
                    return fileName.replace("config.", "");
                }
            }
        } catch (ArchiveException e) {
            // not a readable archive
        }
        return null;
    }

    /**
     * Has no disconnect check of its own; its callers here check before calling it. Returns null
     * when the service opens no descriptor.
     */
    public FileInputStream openInputStream(String path) throws RemoteException {
        final ParcelFileDescriptor pfd = getRemote().openForRead(path);

        if (pfd == null) {
            return null;
        }

        return new FileInputStream(pfd.getFileDescriptor());
    }

    /**
     * Returns the remote listing of the path's children, or null when disconnected or when the
     * call fails.
     */
    public List<String> listChildren(String path) {
        if (isDisconnected()) {
            return null;
        }

        try {
            getRemote().listFiles(path).toString();
            return getRemote().listFiles(path);
        } catch (RemoteException e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Appends file children ending in .axplugin and searches every directory child in turn.
     */
    public void collectPlugins(String startPath, ArrayList<String> list) {
        if (isDisconnected()) {
            return;
        }
        if (startPath == null) return;
        try {
            // Searches depth-first, so a directory's plugins are added before those of its later
            // siblings. Files with any other extension are ignored.
            for (String path : listChildren(startPath)) {
                if (getRemote().isFile(path) && path.endsWith(".axplugin")) {
                    list.add(path);
                } else if (getRemote().isDirectory(path)) {
                    collectPlugins(path, list);
                }
            }
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Adds at most one config.toml per directory branch. If a direct child ends in /config.toml,
     * it is added and the search stops at this level, subdirectories included; only when none is
     * found is each subdirectory searched.
     */
    public void collectConfigs(String startPath, ArrayList<String> list) {
        if (isDisconnected()) {
            return;
        }
        if (startPath == null) return;
        try {
            List<String> childPaths = listChildren(startPath);
            for (String path : childPaths) {
                if (getRemote().isFile(path) && path.endsWith("/config.toml")) {
                    list.add(path);
                    return;
                }
            }
            for (String path : childPaths) {
                if (getRemote().isDirectory(path))
                    collectConfigs(path, list);
            }
        } catch (RemoteException ignored) {
        }
    }
}
