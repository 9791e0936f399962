/*
 * Builds absolute paths under the shared external storage root.
 */
package app.storage;

import android.os.Environment;

public final class StoragePaths {

    // The external storage root followed by rel, e.g. "/storage/emulated/0" + "/GameVortex".
    public static String resolve(String rel) {
        // rel is appended as it is, so it must begin with its own slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + rel;
    }
}
