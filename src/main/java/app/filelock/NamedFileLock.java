/*
 * Serializes access by name in two layers: a process-wide ReentrantLock shared through the static
 * LOCKS map, and optionally an OS file lock on name plus ".lck" in the given directory. acquire
 * takes the in-process lock first and then, if asked, blocks for the file lock; release closes the
 * channel, which drops the file lock, and then unlocks the mutex. acquire and release must pair on
 * the same thread, because the mutex belongs to the thread that locked it. When the file lock
 * fails the mutex is still held, so release is still needed.
 */
package app.filelock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
    A simple mechanism to obtain exclusive access to either a particular file, or a particular set of files.
 */
@SuppressWarnings({"RedundantSuppression"})
public final class
NamedFileLock {
    // One ReentrantLock per name, shared by all instances with that name; entries are never
    // removed, and access is guarded by synchronizing on the map itself.
    public static final HashMap LOCKS = new HashMap();

    public final File lockFile;
    public final Lock mutex;
    public final boolean shared;

    public FileChannel channel;




    public
    NamedFileLock(final String name, final File locksDir, final boolean isShared) {
        super();
        this.shared = isShared;
        // A null directory leaves lockFile null, and acquire then holds only the mutex.
        this.lockFile = locksDir == null ? null : new File(locksDir, name.concat(".lck"));

        Lock m;
        synchronized(LOCKS) {
            // The lookup and the insert happen under one monitor, so two threads constructing the
            // same name get the same lock.
            Object l = LOCKS.get(name);

            if (l == null) {
                l = new ReentrantLock();
                LOCKS.put(name, l);
            }

            m = (Lock) l;
        }
        this.mutex = m;
    }

    public final void
    acquire(final boolean useFileLockerIfAvailable) {
        // Taken before the file lock, so threads in this process queue here and only one at a time
        // contends for the file.
        this.mutex.lock();
        File f;
        FileChannel ch = null;

        if (!useFileLockerIfAvailable) {
            return;
        }

        f = this.lockFile;

        try {
            if (f == null) {
                throw new IOException("No lock directory was provided.");
            }
            else {
                File p = f.getParentFile();

                if (p != null) {
                    // The result of mkdirs is not checked; a directory that cannot be made shows
                    // up as an IOException when the stream is opened.
                    p.mkdirs();
                }
            }

            ch = new FileOutputStream(f).getChannel();

            // Blocks until an exclusive lock on the whole file is granted. On any IOException
            // the opened channel is closed, channel stays null and only the mutex is held.
            ch.lock();
            this.channel = ch;
        }
        catch(final IOException ignored) {
            try {
                if (ch != null) {
                    ch.close();
                }
            }
            catch(IOException ignoredToo) {}
            this.channel = null;
        }
    }

    public final void
    release() {
        try {
            AbstractInterruptibleChannel ch = this.channel;
            if (ch != null) {
                ch.close();
            }
        }
        catch(IOException ignored) {}
        // Runs whether or not a channel was opened; ReentrantLock throws
        // IllegalMonitorStateException if the calling thread does not hold the mutex.
        this.mutex.unlock();
    }
}
