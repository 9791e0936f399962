/*
 * Wires one view to one presenter and relays lifecycle events. The constructor attaches the
 * activity as the view's context, cross-links view and presenter, then registers both tags.
 * tearDown unlinks them, deregisters both, destroys the presenter and every host held in the
 * shared DialogRegistry, and then empties that map. Each lifecycle callback runs on the presenter
 * first and then on the DialogRegistry singleton.
 */
package app.mvp;

import app.lifecycle.DialogRegistry;
import app.lifecycle.ViewHost;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class ViewPresenterBinder implements ViewHost
{
    public final MvpView view;
    public final Presenter presenter;

    public ViewPresenterBinder(final AppCompatActivity appContext, final MvpView view,
            final Presenter presenter)
    {
        this.view = view;
        // The context is attached before the presenter links to the view, so onViewAttached hooks
        // can already call getContext.
        view.attachContext(appContext);

        this.presenter = presenter;
        view.attachPresenter(presenter);
        presenter.attachView(view);

        view.setViewRegistered(true);
        presenter.setRegistered(true);
    }

    public final void tearDown()
    {
        view.clearPresenter();
        presenter.detachView();
        view.setViewRegistered(false);
        presenter.setRegistered(false);
        // Runs after detachView, so presenter code in onDestroy cannot call getView.
        presenter.onDestroy();

        final DialogRegistry registry = DialogRegistry.getInstance();
        final ConcurrentHashMap map = registry.dialogs;

        // Every dialog host in the registry is destroyed before the map is cleared, so later
        // lookups in the registry find nothing.
        for (ViewHost host : (Collection<ViewHost>) map.values()) {
            host.onDestroy();
        }

        map.clear();
    }

    @Override
    public final void onResume()
    {
        presenter.onResume();
        DialogRegistry.getInstance().onResume();
    }

    @Override
    public final void onCreate()
    {
        presenter.onCreate();
    }

    @Override
    public final void onDestroy()
    {
        presenter.onDestroy();
        DialogRegistry.getInstance().onDestroy();
    }

    @Override
    public final void onStart()
    {
        presenter.onStart();
        DialogRegistry.getInstance().onStart();
    }

    @Override
    public final void onStop()
    {
        presenter.onStop();
        DialogRegistry.getInstance().onStop();
    }

    @Override
    public final void onPause()
    {
        presenter.onPause();
        DialogRegistry.getInstance().onPause();
    }
}
