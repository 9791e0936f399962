/*
 * Presenter for the account sheet that builds one non-cancelable dialog layout, bottom-centred
 * with small padding, and gives it to both sheet buttons: add-apps opens kind 0, plugins kind 1.
 */
package app.tutorial;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import app.dialog.Position;
import app.dialog.WidgetLayout;
import app.dialog.DialogAttributes;
import com.sylazo.gamevortex.R;

public class TutorialActivity extends BasePresenter {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        DialogAttributes dialogAttributes = new DialogAttributes(getActivity());
        dialogAttributes.cancelable = false;
        WidgetLayout widgetLayout = new WidgetLayout(dialogAttributes);
        // The view must be an AccountSheet whose updateWindowInsets has already run, since the
        // buttons are only assigned there.
        widgetLayout.setPadding(((BaseView) ((PanelHost) getView())).getDimensionPixelSize(R.dimen.spacing_small));
        widgetLayout.position = Position.BOTTOM_CENTER;
        ((AccountSheet) ((PanelHost) getView())).addAppsButton.setOnClickListener(new SheetClickListener(widgetLayout, 0));
        ((AccountSheet) ((PanelHost) getView())).pluginsButton.setOnClickListener(new SheetClickListener(widgetLayout, 1));
    }
}
