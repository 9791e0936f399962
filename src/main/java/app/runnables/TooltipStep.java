/*
 * onCreate starts RunnableTask with this step on a new plain thread. showItems later gives the
 * collected items to a new AppListAdapter, but only while the view is still attached.
 */
package app.runnables;

import java.util.ArrayList;

import app.mvp.BasePresenter;
import app.setup.InstalledAppLoader;
import app.ui.list.AppListAdapter;

/**
 * Lists the launchable installed apps, added ones first, for the add-apps sheet.
 */
public final class TooltipStep extends BasePresenter {
    public static int stepCount;
    /**
     * The adapter receives this same list rather than a copy, so it has to be complete before
     * showItems runs.
     */
    public final ArrayList items = new ArrayList();
    public final InstalledAppLoader loader = new InstalledAppLoader();

    @Override
    public final void onCreate() {
        super.onCreate();
        new Thread(new RunnableTask(this, 0)).start();
    }

    /**
     * Called on the main thread once loading has finished.
     */
    public final void showItems() {
        if (isViewAttached()) {
            ((TutorialStep) getView()).list.setAdapter(new AppListAdapter(items, new ObjectAdapter(0)));
        }
    }
}
