/*
 * Writes an int marker, then the descriptor when present. With this flag, writeToParcel closes the
 * local descriptor after writing.
 */
package ipc;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

/**
 * Helper for writing a possibly null file descriptor to a parcel.
 */
public class ParcelHelper {

    public static void writeDescriptor(Parcel p, ParcelFileDescriptor pfd) {
        if (pfd != null) {
            p.writeInt(1);
            pfd.writeToParcel(p, ParcelFileDescriptor.PARCELABLE_WRITE_RETURN_VALUE);
        } else
            p.writeInt(0);
    }

}
