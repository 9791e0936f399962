/*
 * Single callback invoked with the ListEntry that changed.
 */
package app.account;

public interface ListEntryListener {
    void onUpdate(ListEntry entry);
}
