/*
 * A snapshot of one zip local header, copied once so callers don't depend on the zip4j type.
 */
package archive.model;

import net.lingala.zip4j.model.LocalFileHeader;

/**
 * One entry of a plugin archive: its modification time and, from getLength(), its uncompressed
 * size.
 */
public final class ArchiveEntry {

    public final String name;
    public final boolean directory;
    // A file's parent folders are created before it is written.
    public final boolean createParents;
    public final long lastModified;
    private final long length;

    public ArchiveEntry(LocalFileHeader header) {
        name = header.getFileName();
        directory = header.isDirectory();
        // Always the opposite of directory.
        createParents = !directory;
        // An epoch time that zip4j works out from the header's stored date and time.
        lastModified = header.getLastModifiedTimeEpoch();
        // Taken from the local header, which can hold 0 for entries whose sizes are written after
        // their data.
        length = header.getUncompressedSize();
    }

    public long getLength() {
        return length;
    }
}
