/*
 * Handles the EULA buttons. Kind 0 passes Boolean.TRUE under the key "eulaAgreed" to the service
 * helper and then closes the fragment; any other kind closes it without storing anything.
 */
package app.eula;

import android.view.View;

import app.core.MainApplication;

public final class EulaDecisionListener implements View.OnClickListener
{
    /**
     * 0 for agree and 1 for disagree, as EulaFragment sets them.
     */
    public final int kind;
    public final EulaFragment fragment;
    
    public EulaDecisionListener(final EulaFragment eulaFragment, final int kind) {
        this.kind = kind;
        this.fragment = eulaFragment;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final EulaFragment eulaFragment = this.fragment;
                eulaFragment.getClass();
                MainApplication.instance.serviceHelper.t(Boolean.TRUE, "eulaAgreed");
                eulaFragment.finish();
                break;
            }
            default: {
                this.fragment.finish();
                break;
            }
        }
    }
}
