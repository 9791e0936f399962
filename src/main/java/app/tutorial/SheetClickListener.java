/*
 * Click handler for the account sheet buttons that opens a dialog on the shared WidgetLayout: kind
 * 0 shows tutorial and tooltip steps, any other kind shows the plugin fragment and presenter.
 */
package app.tutorial;

import app.notification.DialogCallback;

import app.runnables.TooltipStep;
import app.runnables.TutorialStep;

import android.view.View;

import app.dialog.WidgetLayout;

public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final WidgetLayout host;

    public SheetClickListener(WidgetLayout host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        WidgetLayout widgetLayout = this.host;
        switch (this.kind) {
            case 0:
                // A new DialogCallback is built on every click, so no dialog state carries over
                // between clicks.
                DialogCallback dialogCallback = new DialogCallback(widgetLayout);
                dialogCallback.setSteps(new TutorialStep(), new TooltipStep());
                dialogCallback.show();
                return;
            default:
                DialogCallback dialogCallback2 = new DialogCallback(widgetLayout);
                dialogCallback2.setSteps(new app.plugin.PluginFragment(), new app.plugin.PluginPresenter());
                dialogCallback2.show();
                return;
        }
    }
}
