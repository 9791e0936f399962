package app.home;

import app.mvp.Presenter;

/**
 * The home screen's presenter.
 */
public interface HomeContract extends Presenter {
}
