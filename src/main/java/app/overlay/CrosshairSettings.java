/*
 * A mutable holder that the panel edits in place; size and opacity start at 100, and every other
 * value starts at 0.
 */
package app.overlay;

/**
 * The crosshair values the panel edits. Size and opacity are percent, the position is a pixel
 * offset from the screen centre (-300 to 300), and crossId and colorId index ICON_LIST and
 * CROSSHAIR_COLORS.
 */
public final class CrosshairSettings {
    public int size = 100;
    public int opacity = 100;
    public int rotation;
    public int positionX;
    public int positionY;
    public int crossId;
    public int colorId;
}
