package app.mvp;

/**
 * Presenter-side contract: the lifecycle operations plus attaching and detaching a single view.
 */
public interface Presenter extends PresenterLifecycle
{
    void attachView(MvpView view);
    void detachView();
}
