/*
 * Runnable that moves the crosshair one unit per run while panel.holding is true. Kind 0 moves
 * positionY and any other kind moves positionX; forward adds and otherwise subtracts, within -300
 * to 300. After each step it applies the settings, shows the coordinates and, unless oneShot is
 * set, reposts itself on moveHandler after 10 ms. Once holding is false a run returns before
 * reposting, which ends the chain.
 */
package app.overlay;

public final class PanelDragTask implements Runnable {
    public final int kind;
    public final OverlayPanel panel;
    public final boolean forward;
    public final boolean oneShot;

    public PanelDragTask(OverlayPanel panel, boolean forward, boolean oneShot, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.forward = forward;
        this.oneShot = oneShot;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (panel.holding) {
                    if (this.forward) {
                        CrosshairSettings settings = panel.settings;
                        int positionY = settings.positionY;
                        // Clamped at 300: from 299 a forward step gives 300, and further forward
                        // steps leave it there.
                        if (positionY < 300) {
                            settings.positionY = positionY + 1;
                        }
                    }
                    if (!this.forward) {
                        CrosshairSettings settings = panel.settings;
                        int positionY = settings.positionY;
                        // Clamped at -300 the same way when moving backward.
                        if (positionY > -300) {
                            settings.positionY = positionY - 1;
                        }
                    }
                    panel.applySettings();
                    CrosshairSettings settings = panel.settings;
                    panel.showPosition(settings.positionX, settings.positionY);
                } else {
                    // With holding cleared there is no step and no repost.
                    return;
                }
                // Keep stepping while the button is held
                if (!this.oneShot) {
                    panel.moveHandler.postDelayed(this, 10);
                    return;
                }
                return;
            default:
                if (panel.holding) {
                    if (this.forward) {
                        CrosshairSettings settings = panel.settings;
                        int positionX = settings.positionX;
                        if (positionX < 300) {
                            settings.positionX = positionX + 1;
                        }
                    }
                    if (!this.forward) {
                        CrosshairSettings settings = panel.settings;
                        int positionX = settings.positionX;
                        if (positionX > -300) {
                            settings.positionX = positionX - 1;
                        }
                    }
                    panel.applySettings();
                    CrosshairSettings settings = panel.settings;
                    panel.showPosition(settings.positionX, settings.positionY);
                } else {
                    return;
                }
                if (!this.oneShot) {
                    // Reposts on moveHandler just as the Y branch does; the holding check on the
                    // next run stops it.
                    panel.moveHandler.postDelayed(this, 10);
                    return;
                }
                return;
        }
    }
}
