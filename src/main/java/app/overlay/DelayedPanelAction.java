/*
 * Runnable that HoldTouchListener posts 400 ms after a press; it turns its action code into a
 * panel step call with false as the first argument. Codes 1 and 2 call moveStep with true and
 * false, code 0 calls secondaryMoveStep with false, and any other code calls secondaryMoveStep
 * with true.
 */
package app.overlay;

public final class DelayedPanelAction implements Runnable {
    public final int action;
    public final OverlayPanel panel;

    public DelayedPanelAction(OverlayPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0 ->
                    this.panel.secondaryMoveStep(false, false);
            case 1 ->
                    this.panel.moveStep(false, true);
            case 2 -> this.panel.moveStep(false, false);
            default ->
                    this.panel.secondaryMoveStep(false, true);
        }
    }
}
