/*
 * Click handler for the quick menu: actions 0, 1 and 2 pass a toggle command string to the
 * service's handleToggle and then close the menu; any other action only closes it.
 */
package app.floating;

import android.view.View;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

public final class QuickMenuClickListener implements View.OnClickListener {
    public final int action;
    public final QuickMenu menu;

    public QuickMenuClickListener(QuickMenu menu, int action) {
        this.action = action;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FloatingForegroundService service = menu.service;
                boolean tactixChecked = menu.tactixToggle.checked;
                service.handleToggle("toggleTactix");
                // finish here is the animated one, so the sheet slides out before the menu goes.
                menu.finish();
                return;
            }
            case 1: {
                menu.service.handleToggle("toggleMonitor");
                menu.finish();
                return;
            }
            case 2: {
                menu.service.handleToggle("toggleCross");
                menu.finish();
                return;
            }
            default:
                this.menu.finish();
                return;
        }
    }
}
