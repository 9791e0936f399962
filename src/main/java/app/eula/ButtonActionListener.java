/*
 * Runs the action of a tapped button, chosen by kind. For kind 0, target is the DetailsViewHolder
 * sheet, first is an action string and second is an optional URL. The actions are "exit" (finish
 * the presenter's activity), "skip" (finish the sheet), "url" (open the URL) and "remove" (pass
 * this app's package name to PackageManagerHelper.uninstall). Any other kind hands the three
 * stored objects and the clicked view to u1_2.X unchanged.
 */
package app.eula;

import android.app.Activity;
import android.view.View;

import com.applovin.impl.u1_2;

import app.core.MainApplication;
import app.mvp.BaseView;
import app.shizuku.PackageManagerHelper;
import app.util.WindowUtils;

/**
 * Click listener whose action is selected by {@code kind}.
 */
public final class ButtonActionListener implements View.OnClickListener {

    /**
     * Only 0 selects the sheet actions; every other value takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ButtonActionListener(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DetailsViewHolder sheet = (DetailsViewHolder) target;
                // getClass() serves only as a null check: a null sheet or action string throws
                // NullPointerException before any action runs.
                sheet.getClass();

                String action = (String) first;
                action.getClass();

                BaseView view = sheet.view;
                // Any other action string does nothing; DetailsViewHolder attaches no listener for
                // "hide".
                switch (action) {
                    case "exit":
                        sheet.presenter.getActivity().finish();
                        break;
                    case "skip":
                        sheet.finish();
                        break;
                    case "url":
                        String url = (String) second;
                        // A null URL makes the "url" button do nothing.
                        if (url != null) {
                            WindowUtils.openUrl(view.getContext(), url);
                        }
                        break;
                    case "remove":
                        PackageManagerHelper settings = MainApplication.getSettings();
                        String packageName = view.getContext().getPackageName();
                        // The settings object is only null-checked, since uninstall is called
                        // statically.
                        settings.getClass();
                        PackageManagerHelper.uninstall(packageName);
                        break;
                }
                break;
            }

            default: {
                u1_2.X((u1_2) target, (Activity) first, (com.applovin.impl.sdk.k_2) second, v);
                break;
            }
        }
    }
}
