/*
 * Immutable pair of a section's title and its row count, with the count kept as text.
 */
package app.icons;

/**
 * A section header row: a title and the number of rows under it.
 */
public final class HeaderItem {
    public final String title;
    public final String count;

    public HeaderItem(String title, String count) {
        this.title = title;
        this.count = count;
    }
}
