/*
 * Marker interface that types the splash presenter for casts from the view.
 */
package app.vortex.splash;

import app.mvp.Presenter;

public interface SplashPresenterContract extends Presenter {}
