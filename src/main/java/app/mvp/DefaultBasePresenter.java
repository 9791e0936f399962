/*
 * Final BasePresenter with no added behavior; MvpDelegate creates one as its inner presenter.
 */
package app.mvp;

public final class DefaultBasePresenter extends BasePresenter
{

    public DefaultBasePresenter()
    {
        super();
    }
}
