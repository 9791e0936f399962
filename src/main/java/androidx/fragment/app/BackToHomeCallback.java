/*
 * Back-press handler for ApolloActivity that forwards every back press to the bound
 * SplashPresenter's openVortexActivity in place of the default back behaviour.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.sylazo.gamevortex.ApolloActivity;

import app.vortex.splash.SplashPresenter;

/**
 * Back on the session screen returns home, as the screen's action button does.
 */
public final class BackToHomeCallback extends OnBackPressedCallback {
    public final ApolloActivity activity;

    public BackToHomeCallback(ApolloActivity activity) {
        // Passing true registers the callback enabled, so it intercepts back presses from the
        // moment it is added.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        ((SplashPresenter) activity.binder.presenter).openVortexActivity();
    }
}
