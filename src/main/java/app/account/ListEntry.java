/*
 * Describes one list entry (name, url, path, enabled flag) that can travel in a Parcel, and lazily
 * builds an adapter over an EntrySource bound to its name. writeToParcel and the Parcel
 * constructor must handle fields in the same order: two flag bytes, three strings, then count and
 * limit. The adapter, source and tag are not parcelled, so a restored entry builds them on its
 * first getAdapter call.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import creators.IndexedCreator;

import sources.EntrySource;

public final class
ListEntry implements Parcelable {
    public static final Parcelable.Creator<ListEntry>
    CREATOR = new IndexedCreator(17);

    public final boolean enabled;

    public final String name;
    public final String url;
    public final String path;

    public androidx.recyclerview.widget.PluginManifest adapter;
    public EntrySource source;

    public boolean selected;

    public EntryTag tag;
    public int count;
    /**
     * Entries built by the four-argument constructor start at 100; the Parcel constructor
     * overwrites this with the stored value.
     */
    public int limit = 100;




    public ListEntry(final String name, final String url, final String path, final boolean enabled) {
        super();
        this.enabled = enabled;

        this.name = name;
        this.url = url;
        this.path = path;
    }

    public ListEntry(final Parcel source) {
        super();
        // Reads must follow the order of writeToParcel exactly; any non-zero byte reads as true.
        this.enabled = source.readByte() != 0;
        this.selected = source.readByte() != 0;

        this.name = source.readString();
        this.url = source.readString();
        this.path = source.readString();

        this.count = source.readInt();
        this.limit = source.readInt();
    }

    @Override
    public final int
    describeContents() {
        return 0;
    }

    // Built lazily from the entry's source.
    public final androidx.recyclerview.widget.PluginManifest
    getAdapter() {
        if (this.adapter == null) {
            // Create and link the source if it does not exist for this item.
            if (this.source == null) {
                EntrySource source = new EntrySource();
                source.bind(this.name);
                this.source = source;
            }

            // A source a caller set beforehand is reused, not replaced. The adapter is cached, so
            // assigning a new source afterwards does not change it.
            this.adapter = new androidx.recyclerview.widget.PluginManifest(this.source);
        }
        return this.adapter;
    }

    @Override
    public final void
    writeToParcel(final Parcel dest, final int flags) {
        // Each boolean takes one byte, 1 or 0, matching the byte reads in the Parcel constructor.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.selected ? 1 : 0));

        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.path);

        dest.writeInt(this.count);
        dest.writeInt(this.limit);
    }
}
