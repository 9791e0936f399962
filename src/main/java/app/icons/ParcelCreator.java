/*
 * Parcelable creator that rebuilds PackageIcons through their Parcel constructor and sizes arrays
 * for them.
 */
package app.icons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recreates parcelled objects; kind 0 makes PackageIcons.
 */
public final class ParcelCreator implements Parcelable.Creator<PackageIcon> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final PackageIcon createFromParcel(Parcel in) {
        // kind is not consulted; every call builds a PackageIcon.
        return new PackageIcon(in);
    }

    @Override
    public final PackageIcon[] newArray(int size) {
        return new PackageIcon[size];
    }
}
