/*
 * Marker view interface the presenter casts getView() to before casting on to SplashScreen.
 */
package app.vortex.splash;

import app.mvp.MvpView;

public interface SplashViewContract extends MvpView {
}
