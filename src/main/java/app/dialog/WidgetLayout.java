/*
 * Mutable placement settings for a sheet dialog, built around a fixed set of attributes.
 */
package app.dialog;

/**
 * Placement of a sheet dialog: its attributes, position, size (0 lets the view decide) and the
 * padding around its content.
 */
public final class WidgetLayout {
    public final DialogAttributes attributes;
    /**
     * Null until assigned; this class chooses no default position.
     */
    public Position position;
    public int width;
    public int height;
    /**
     * Starts at 0; setPadding and direct assignment have the same effect.
     */
    public int padding;

    public WidgetLayout(DialogAttributes attributes) {
        this.attributes = attributes;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
