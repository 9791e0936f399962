/*
 * Holds one drawable resource id, which IconAdapter passes to setImageResource.
 */
package app.overlay;

public final class IconItem {
    public final int iconRes;

    public IconItem(int iconRes) {
        this.iconRes = iconRes;
    }
}
