package archive.model;

import net.lingala.zip4j.model.LocalFileHeader;

/**
 * One entry of a plugin archive, in the terms PluginInstaller uses: lastModified holds the entry's
 * uncompressed size and getLength() its modification time, as the user service's file
 * transactions 7 and 8 do.
 */
public final class ArchiveEntry {

    public final String name;
    public final boolean directory;
    // A file's parent folders are created before it is written.
    public final boolean createParents;
    public final long lastModified;
    private final long modified;

    public ArchiveEntry(LocalFileHeader header) {
        name = header.getFileName();
        directory = header.isDirectory();
        createParents = !directory;
        lastModified = header.getUncompressedSize();
        modified = header.getLastModifiedTimeEpoch();
    }

    public long getLength() {
        return modified;
    }
}
