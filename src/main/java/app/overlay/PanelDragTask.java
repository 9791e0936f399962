package app.overlay;

/**
 * One movement step. Kind 0 moves positionY and any other kind moves positionX. The bound checks
 * keep both within -300 to 300, so a forward step at 300 leaves the value at 300.
 */
public final class PanelDragTask implements Runnable {
    public final int kind;
    public final OverlayPanel panel;
    public final boolean forward;
    public final boolean oneShot;

    public PanelDragTask(OverlayPanel overlayPanel, boolean forward, boolean oneShot, int kind) {
        this.kind = kind;
        this.panel = overlayPanel;
        this.forward = forward;
        this.oneShot = oneShot;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OverlayPanel op = this.panel;
                // Nothing happens once holding is false, which also ends the repeat chain.
                if (op.holding) {
                    if (this.forward) {
                        CrosshairSettings crosshairSettings = op.settings;
                        int positionY = crosshairSettings.positionY;
                        if (positionY < 300) {
                            crosshairSettings.positionY = positionY + 1;
                        }
                    }
                    if (!this.forward) {
                        CrosshairSettings crosshairSettings2 = op.settings;
                        int positionY = crosshairSettings2.positionY;
                        if (positionY > -300) {
                            crosshairSettings2.positionY = positionY - 1;
                        }
                    }
                    op.applySettings();
                    CrosshairSettings crosshairSettings3 = op.settings;
                    // The updated coordinates are shown after the settings are applied.
                    op.showPosition(crosshairSettings3.positionX, crosshairSettings3.positionY);
                } else {
                    return;
                }
                // Keep stepping while the button is held
                if (!this.oneShot) {
                    // Repeats every 10 ms, about 100 steps per second. For example, a one-second
                    // hold moves the crosshair by up to 100 units.
                    op.moveHandler.postDelayed(this, 10);
                    return;
                }
                return;
            default:
                OverlayPanel op2 = this.panel;
                if (op2.holding) {
                    if (this.forward) {
                        CrosshairSettings crosshairSettings4 = op2.settings;
                        int positionX = crosshairSettings4.positionX;
                        if (positionX < 300) {
                            crosshairSettings4.positionX = positionX + 1;
                        }
                    }
                    if (!this.forward) {
                        CrosshairSettings crosshairSettings5 = op2.settings;
                        int positionX = crosshairSettings5.positionX;
                        if (positionX > -300) {
                            crosshairSettings5.positionX = positionX - 1;
                        }
                    }
                    op2.applySettings();
                    CrosshairSettings crosshairSettings6 = op2.settings;
                    op2.showPosition(crosshairSettings6.positionX, crosshairSettings6.positionY);
                } else {
                    return;
                }
                if (!this.oneShot) {
                    // The X task reposts on moveHandler as well, so clearing that handler stops
                    // both axes.
                    op2.moveHandler.postDelayed(this, 10);
                    return;
                }
                return;
        }
    }
}
