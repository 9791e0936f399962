// Stands in for the emoji metadata reader of androidx.emoji2, which is package-private; a merged
// runnable of the app names it in a kind nothing builds.
package app.callback2;

import java.nio.ByteBuffer;

public class BufferReader {
    /**
     * Always null here; the library's reader parses the emoji metadata list out of the buffer.
     */
    public static Object readMetadata(ByteBuffer buffer) {
        return null;
    }
}
