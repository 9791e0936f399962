/*
 * Presenter for a game's launch sheet. onCreate fills the view with the game's label and credit
 * count and attaches the slide listener. handleFullSpace closes the sheet and opens the status
 * sheet for the same game.
 */
package app.launch;

import android.app.Activity;

import java.util.ArrayList;

import app.eula.StatusPageFragment;
import app.icons.PackageIcon;
import app.mvp.BasePresenter;
import app.overlay.SeekBarListener;
import app.vortex.VortexHomeFragment;

/**
 * Launches one game from its sheet once the bar is slid to the end and a launch credit is left.
 */
public final class AppPresenter extends BasePresenter {
    public PackageIcon icon;
    public ArrayList entries;

    /**
     * With no launch credit left, the sheet closes and the status sheet offers a refill.
     */
    public static void handleFullSpace(AppPresenter presenter) {
        // The activity is fetched before finish because it is still needed after the presenter
        // closes.
        Activity activity = presenter.getActivity();
        presenter.finish();
        VortexHomeFragment.openSheet(activity, new StatusPageFragment(presenter.icon), true);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppView view = (AppView) getView();
        view.label.setText(icon.label);
        // The count shown as credits comes from getCachedFileCount.
        view.credits.setText("Launch credits: " + icon.getCachedFileCount());
        view.slideBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    }
}
