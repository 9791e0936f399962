/*
 * The home presenter wires the view's buttons to bottom sheets and decides on create which sheets
 * open: the update sheet when a newer version exists, and the EULA sheet until it is agreed. On
 * each resume it rebuilds the permission panel, starts a background load of the games and shows
 * the account notice once. host and permissionListBuilder must be set, and the view's fields
 * filled by VortexViewHelper.updateWindowInsets, before onCreate and onResume run.
 */
package app.vortex;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.sylazo.gamevortex.VortexActivity;

import app.account.AccountInfo;
import app.core.MainApplication;
import app.dialog.DialogAttributes;
import app.dialog.Position;
import app.dialog.WidgetLayout;
import app.eula.ActionClickListener;
import app.eula.BuildInfoFragment;
import app.eula.DetailsViewHolder;
import app.eula.EulaFragment;
import app.home.HomeContract;
import app.mvp.BasePresenter;
import app.mvp.MvpDelegate;
import app.mvp.MvpView;
import app.mvp.Presenter;
import app.notification.DialogCallback;
import app.runnables.RunnableTask;
import app.setup.InstalledAppLoader;
import app.setup.PermissionGate;
import app.setup.PermissionListBuilder;
import app.tutorial.AccountSheet;
import app.tutorial.TutorialActivity;
import app.ui.list.AppListAdapter;

/**
 * The home screen's presenter: the added games, the panel of missing permissions, and the sheets
 * the account data calls for.
 */
public final class VortexHomeFragment extends BasePresenter implements HomeContract {
    public static final int defaultFlag = 0;
    public InstalledAppLoader appLoader;
    /**
     * onResume reads this, so it must be set before the first resume.
     */
    public PermissionListBuilder permissionListBuilder;
    /**
     * Set once the notice has shown, so returning to the screen does not show it again.
     */
    public boolean skipNextDialog;
    /**
     * Every sheet and dialog attaches to this activity; it must be set before onCreate.
     */
    public VortexActivity host;

    /**
     * Shows a view and its presenter in a sheet at the bottom of the activity.
     */
    public static void openSheet(Activity activity, MvpView view, Presenter presenter, boolean cancelable) {
        // Builds the sheet in steps: attributes hold whether it can be cancelled, the layout pins
        // it to the bottom centre, and the callback shows the view with its presenter.
        DialogAttributes attributes = new DialogAttributes(activity);
        attributes.cancelable = cancelable;
        WidgetLayout layout = new WidgetLayout(attributes);
        layout.position = Position.BOTTOM_CENTER;
        DialogCallback dialog = new DialogCallback(layout);
        dialog.setSteps(view, presenter);
        dialog.show();
    }

    /**
     * For an object that is both the view and its presenter, so the same object is passed twice.
     */
    public static void openSheet(Activity activity, MvpDelegate sheet, boolean cancelable) {
        openSheet(activity, sheet, sheet, cancelable);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // This cast needs the view to be a VortexViewHelper that has already been inflated, or the
        // buttons read below are null.
        VortexViewHelper view = (VortexViewHelper) getView();
        view.noticeButton.setOnClickListener(new ActionClickListener(this, 3));
        view.accountButton.setOnClickListener(v -> openSheet(host, new AccountSheet(), new TutorialActivity(), true));
        view.titleText.setOnClickListener(v -> openSheet(host, new BuildInfoFragment(), true));
        // A free account sees the preloaded interstitial, if one is ready, when the home screen
        // opens.
        PermissionGate.getInstance().requestAccess(host);
        AccountInfo.Update update = MainApplication.getMetaData().getUpdate();
        // Needs a title and a higher version code: an update with code 42 shows when 41 is
        // installed, not when 42 is; update.cancelable decides whether the user can dismiss it.
        if (update.title != null && update.versionCode > ownVersionCode()) {
            openSheet(host, new DetailsViewHolder(), update.cancelable);
        }
        // Opened last, so it sits above the other sheets.
        if (!(Boolean) MainApplication.instance.serviceHelper.q(false, "eulaAgreed")) {
            // It cannot be cancelled, and it opens again on every create while the "eulaAgreed"
            // result stays false.
            openSheet(host, new EulaFragment(), false);
        }
    }

    /**
     * Permissions may have changed in Settings while the screen was away, so the panel is rebuilt,
     * and the added games are loaded again off the main thread.
     */
    @Override
    public final void onResume() {
        super.onResume();
        VortexViewHelper view = (VortexViewHelper) getView();
        // A new adapter on every resume, so rows for permissions granted in the meantime
        // disappear; kind 3 makes permission rows.
        view.permissionList.setAdapter(new AppListAdapter(permissionListBuilder.buildPermissionItems(host), new VortexSessionCallback(this, 3)));
        // A plain new thread on every resume, so a quick pause and resume can leave two loads
        // running.
        new Thread(new RunnableTask(this, 6)).start();
        // Not forced, so only the first resume shows the notice; later ones return early.
        showNotice(MainApplication.getMetaData().getNotice(), false);
    }

    /**
     * Shows the account's notice, if it has one. Unless forced, it is skipped after it has shown.
     */
    public final void showNotice(AccountInfo.Notice notice, boolean force) {
        // A null message means there is no notice; after one showing, only force true shows it
        // again.
        if (notice.message == null || (skipNextDialog && !force)) {
            return;
        }
        // The flag is set before showing, so dismissing the dialog does not make it show again.
        skipNextDialog = true;
        new AlertDialog.Builder(host).setTitle(notice.title).setMessage(notice.message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public final long ownVersionCode() {
        try {
            return host.getPackageManager().getPackageInfo(host.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // On failure this gives 0, so any update with a positive version code counts as newer.
            return 0;
        }
    }
}
