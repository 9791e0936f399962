/*
 * Wraps the OverlayPanel that the color and icon adapters reach through host; they skip the
 * settings update when host is null.
 */
package app.overlay;

public final class PanelHolder {
    public final OverlayPanel panel;

    public PanelHolder(OverlayPanel panel) {
        this.panel = panel;
    }
}
