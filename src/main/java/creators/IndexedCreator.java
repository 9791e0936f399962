package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.ListEntry;

/**
 * Parcelable creator; kind 17 is ListEntry's.
 */
public final class IndexedCreator implements Parcelable.Creator {

    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new ListEntry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ListEntry[size];
    }
}
