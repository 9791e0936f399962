/*
 * Routes clicks from many unrelated views through one listener class. The action code fixed at
 * construction picks a branch of onClick, and that branch casts target to the type it expects, so
 * a mismatched pair throws ClassCastException on the first click. The branches open a page, reset
 * overlay crosshair settings, clear or unmask text inputs, build an app-picker dialog, finish an
 * overlay activity and toggle checkable layouts. Any action value outside 0 to 10, negatives
 * included, falls to the default toggle branch.
 */
package app.eula;

import app.activity.OverlayActivity;
import app.core.MainApplication;
import app.dialog.DialogAttributes;
import app.dialog.OverlayDialog;
import app.dialog.WidgetLayout;
import app.home.HomeContract;
import app.home.HomeLayout;
import app.vortex.VortexHomeFragment;
import app.inputs.ClearTextDelegate;
import app.inputs.IconActionDelegate;
import app.inputs.PasswordDelegate;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.notification.DialogCallback;
import app.overlay.ColorAdapter;
import app.overlay.CrosshairSettings;
import app.overlay.IconAdapter;
import app.overlay.OverlayPanel;
import app.overlay.PanelHolder;
import app.icons.PackageIcon;
import app.launch.AppPresenter;
import app.launch.AppView;
import app.vortex.splash.SplashPresenter;
import app.util.WindowUtils;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.sylazo.engine.widget.ToggleLinearLayout;
import com.google.android.material.datepicker.q_2;

import java.util.ArrayList;
import com.sylazo.gamevortex.R;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch of onClick; it never changes after construction.
     */
    public final int action;
    /**
     * The object the chosen branch acts on; its runtime type must match what that action's branch
     * casts to.
     */
    public final Object target;
    
    public ActionClickListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                WindowUtils.openUrl((Activity)this.target, "https://developer.example/pro-version");
                break;
            }
            case 1: {
                ((SplashPresenter)this.target).openVortexActivity();
                break;
            }
            case 2: {
                // Resets the crosshair to defaults: no offset, first icon and color, size and
                // opacity 100, rotation (the gap slider) 0.
                final OverlayPanel overlayPanel = (OverlayPanel)this.target;
                final CrosshairSettings settings = overlayPanel.settings;
                settings.positionX = 0;
                settings.positionY = 0;
                // Selecting index 0 in the icon adapter only changes its highlight; the crossId
                // reset and reapply happen through the adapter's host panel, and only when a host
                // is attached.
                final IconAdapter iconAdapter = overlayPanel.iconAdapter;
                iconAdapter.selected = 0;
                final PanelHolder host = iconAdapter.host;
                // With no host, this code leaves settings.crossId untouched and goes straight to
                // redrawing the list.
                if (host != null) {
                    final OverlayPanel panel = host.panel;
                    panel.settings.crossId = 0;
                    panel.applySettings();
                }
                iconAdapter.notifyDataSetChanged();
                // The color adapter follows the same pattern as the icons, resetting colorId
                // through its own host.
                final ColorAdapter colorAdapter = overlayPanel.colorAdapter;
                colorAdapter.selected = 0;
                final PanelHolder host2 = colorAdapter.host;
                if (host2 != null) {
                    final OverlayPanel panel2 = host2.panel;
                    panel2.settings.colorId = 0;
                    panel2.applySettings();
                }
                colorAdapter.notifyDataSetChanged();
                overlayPanel.sizeSlider.setProgress(100);
                overlayPanel.opacitySlider.setProgress(100);
                overlayPanel.rotationSlider.setProgress(0);
                // This last applySettings runs after the position, both adapters and all three
                // sliders are set, so the panel ends up with the whole reset applied even when
                // neither adapter had a host.
                overlayPanel.applySettings();
                break;
            }
            case 3: {
                final VortexHomeFragment homePresenter = (VortexHomeFragment)this.target;
                // The flag is cleared before showNotice is called, so that call sees
                // skipNextDialog as false.
                homePresenter.skipNextDialog = false;
                homePresenter.showNotice(MainApplication.getMetaData().getNotice(), true);
                break;
            }
            case 4: {
                final ClearTextDelegate clearTextDelegate = (ClearTextDelegate)this.target;
                final EditText editText = clearTextDelegate.editText;
                // With no field attached the click does nothing; otherwise the text is emptied in
                // place and refreshState runs afterwards so the delegate can react to the now
                // empty field.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        // clear() empties the existing Editable rather than setting a new text.
                        text.clear();
                    }
                    clearTextDelegate.refreshState();
                    break;
                }
                break;
            }
            case 5: {
                ((IconActionDelegate)this.target).handleClick();
                break;
            }
            case 6: {
                final PasswordDelegate passwordDelegate = (PasswordDelegate)this.target;
                final TextView field = passwordDelegate.passwordField;
                // With no password field attached the click does nothing.
                if (field != null) {
                    // The caret position is saved before the swap and put back afterwards; -1,
                    // which means no selection, is not restored.
                    final int selectionEnd = field.getSelectionEnd();
                    final TextView current = passwordDelegate.passwordField;
                    // Toggles between showing and masking the password.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordDelegate.passwordField.setTransformationMethod(null);
                    }
                    else {
                        passwordDelegate.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.passwordField.setSelection(selectionEnd);
                    }
                    passwordDelegate.refreshState();
                    break;
                }
                break;
            }
            case 7: {
                final PackageIcon packageIcon = (PackageIcon)this.target;
                // Goes from the icon through its row's owner to the home presenter, which supplies
                // both the Activity for the dialog and the view used for padding.
                final BasePresenter fragment = (VortexHomeFragment)(HomeContract)packageIcon.rowOwner.owner.getPresenter();
                final DialogAttributes dialogAttributes = new DialogAttributes(fragment.getActivity());
                // Cancelable is cleared before the attributes are passed to the layout.
                dialogAttributes.cancelable = false;
                final WidgetLayout layout = new WidgetLayout(dialogAttributes);
                // The padding is the small spacing dimension converted to pixels by the home view.
                layout.setPadding(((BaseView)(HomeLayout)fragment.getView()).getDimensionPixelSize(R.dimen.spacing_small));
                final DialogCallback dialog = new DialogCallback(layout);
                final AppView pickerPanel = new AppView();
                final AppPresenter pickerPresenter = new AppPresenter();
                // The picker presenter starts with an empty entry list and holds the clicked icon.
                pickerPresenter.entries = new ArrayList();
                pickerPresenter.icon = packageIcon;
                // Both the panel and its presenter are attached before show is called.
                dialog.setSteps(pickerPanel, pickerPresenter);
                dialog.show();
                break;
            }
            case 8: {
                MaxNativeAdView.b((MaxNativeAd)this.target, view);
                break;
            }
            case 9: {
                ((q_2)this.target).I();
                throw null;
            }
            case 10: {
                final OverlayActivity overlayActivity = (OverlayActivity)this.target;
                // Finishes only while bit 0x1 of the dialog's cancelFlags is clear; for example,
                // cancelFlags 2 finishes the activity and cancelFlags 3 leaves it open.
                if ((((OverlayDialog)overlayActivity.dialogRef.get()).getAttributes().cancelFlags & 0x1) == 0x0) {
                    overlayActivity.finish();
                    break;
                }
                break;
            }
            default: {
                final ToggleLinearLayout toggleLinearLayout = (ToggleLinearLayout)this.target;
                // When toggleEnabled is set, each click flips checked; otherwise every click sets
                // it to true, so a later click never unchecks the layout.
                if (toggleLinearLayout.toggleEnabled) {
                    toggleLinearLayout.setChecked(!toggleLinearLayout.checked);
                    break;
                }
                toggleLinearLayout.setChecked(true);
                break;
            }
        }
    }
}
