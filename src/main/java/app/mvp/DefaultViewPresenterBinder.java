/*
 * Final ViewPresenterBinder that adds nothing; constructing it immediately runs the base wiring of
 * context, view and presenter.
 */
package app.mvp;

import androidx.appcompat.app.AppCompatActivity;

public final class DefaultViewPresenterBinder extends ViewPresenterBinder
{
    public DefaultViewPresenterBinder(final AppCompatActivity appContext, final MvpView view, final Presenter presenter)
    {
        super(appContext, view, presenter);
    }
}
