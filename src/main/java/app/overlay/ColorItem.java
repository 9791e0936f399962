/*
 * Holds one colour string, stored as given, for an entry of CROSSHAIR_COLORS.
 */
package app.overlay;

/**
 * A crosshair colour as a string Color.parseColor accepts, such as "#FF0000".
 */
public final class ColorItem {
    public final String hex;

    public ColorItem(String hex) {
        this.hex = hex;
    }
}
