package app.mvp;

import app.lifecycle.ViewHost;
import app.manager.LifecycleCallbacks;
import app.presenter.ParentPresenter;

/**
 * Adds to ViewHost's lifecycle: parent linking, finishing, tag-based registration, and setting or
 * clearing a view manager.
 */
public interface PresenterLifecycle extends ViewHost
{
    void setParent(ParentPresenter parent);

    void finish();

    void setRegistered(boolean register);

    void setViewManager(LifecycleCallbacks viewManager);

    void clearViewManager();
}
