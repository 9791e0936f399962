/*
 * An unchecked failure made either from a message or from an IOException cause.
 */
package archive.error;

import java.io.IOException;

/**
 * An archive that cannot be read. Unchecked, so callers of SplitZipFile.getFileHeaders may catch
 * it without a throws clause. code follows zip4j's ZipException types: 1 wrong password, 7 unknown.
 */
public class ArchiveException extends RuntimeException {

    /**
     * Not set by either constructor, so it stays 0 until a caller assigns it.
     */
    public int code;

    public ArchiveException(String message) {
        super(message);
    }

    public ArchiveException(IOException cause) {
        super(cause);
    }
}
