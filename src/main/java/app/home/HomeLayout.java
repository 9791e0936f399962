package app.home;

import app.mvp.MvpView;

/**
 * The home screen's view.
 */
public interface HomeLayout extends MvpView {
}
