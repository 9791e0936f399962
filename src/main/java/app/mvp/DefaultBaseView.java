/*
 * Final BaseView with no added behavior; MvpDelegate creates one as its inner view.
 */
package app.mvp;

public final class DefaultBaseView extends BaseView
{

    public DefaultBaseView()
    {
        super();
    }
}
