package app.mvp;

import app.ui.AppContext;

/**
 * Concrete binder adding nothing; the base constructor links and registers both sides.
 */
public final class DefaultViewPresenterBinder extends ViewPresenterBinder
{
    public DefaultViewPresenterBinder(final AppContext appContext, final MvpView view, final Presenter presenter)
    {
        super(appContext, view, presenter);
    }
}
