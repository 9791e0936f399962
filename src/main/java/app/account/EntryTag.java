package app.account;

/**
 * Back-reference from a plugin row holder to the entry it shows (ListEntry.tag).
 */
public final class EntryTag {
}
