package app.floating;

import android.view.View;

import com.sylazo.gamevortex.features.floating.FloatingForegroundService;

/**
 * Actions 0 to 2 toggle a feature by name through the service and then close the menu. Any other
 * action only closes it.
 */
public final class QuickMenuClickListener implements View.OnClickListener {
    public final int action;
    public final QuickMenu menu;

    public QuickMenuClickListener(QuickMenu quickMenu, int i) {
        this.action = i;
        this.menu = quickMenu;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                QuickMenu quickMenu = this.menu;
                FloatingForegroundService floatingForegroundService = quickMenu.service;
                boolean z = quickMenu.tactixToggle.checked;
                floatingForegroundService.handleToggle("toggleTactix");
                // finish animates the sheet out before the base finish runs.
                quickMenu.finish();
                return;
            }
            case 1: {
                QuickMenu quickMenu = this.menu;
                quickMenu.service.handleToggle("toggleMonitor");
                quickMenu.finish();
                return;
            }
            case 2: {
                QuickMenu quickMenu = this.menu;
                quickMenu.service.handleToggle("toggleCross");
                quickMenu.finish();
                return;
            }
            default:
                this.menu.finish();
                return;
        }
    }
}
