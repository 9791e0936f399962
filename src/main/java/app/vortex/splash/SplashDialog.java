/*
 * Dialog content delegate that, once a context is attached, inflates the splash dialog layout
 * under the dialog theme with no parent view.
 */
package app.vortex.splash;

import android.content.Context;

import app.mvp.BaseView;
import app.mvp.MvpDelegate;

public final class SplashDialog extends MvpDelegate {
    @Override
    public void onContextAttached(Context context) {
        setContentView(
                BaseView.createInflater(
                                context,
                                com.sylazo.gamevortex.R.style.Theme_BypassFF_VortexDialog)
                        .inflate(com.sylazo.gamevortex.R.layout.dialog_splash, null));
    }
}
