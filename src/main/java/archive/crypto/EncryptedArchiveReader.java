/*
 * Walks a password-protected zip stream, giving each entry as an ArchiveEntry instead of a zip4j
 * header.
 */
package archive.crypto;

import java.io.IOException;
import java.io.InputStream;

import archive.model.ArchiveEntry;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

/**
 * Reads a password-protected zip stream entry by entry; read() returns the current entry's bytes.
 */
public class EncryptedArchiveReader extends ZipInputStream {

    public EncryptedArchiveReader(InputStream in, char[] password) {
        // zip4j uses the password to decrypt encrypted entries as they are read.
        super(in, password);
    }

    // Null after the last entry.
    public ArchiveEntry nextEntry() throws IOException {
        // Must be called before each entry's bytes are read; it moves the stream to the next local
        // header.
        LocalFileHeader header = getNextEntry();
        return header == null ? null : new ArchiveEntry(header);
    }
}
