/*
 * Serves the home lists in three roles, chosen by kind: receiving the loaded games and building
 * the game list, and making the rows for either list. A loaded result moves to the main thread and
 * becomes a new adapter whose row factory is a kind 2 instance of this class.
 */
package app.vortex;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import java.util.ArrayList;

import app.mvp.BaseView;
import app.setup.AppListCallback;
import app.tracking.ClickTracker;
import app.ui.holder.AppSimpleHolder;
import app.ui.holder.DescriptionHolder;
import app.ui.list.AppListAdapter;
import app.ui.list.ViewHolderFactory;

/**
 * The home screen's list parts. Kind 1 receives the loaded games, kind 2 makes game rows and kind 3
 * makes permission rows.
 */
public final class VortexSessionCallback implements AppListCallback, ViewHolderFactory {
    public final VortexHomeFragment presenter;
    public final int kind;

    public VortexSessionCallback(VortexHomeFragment presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    /**
     * Runs on the loader's thread; the list is copied there, as the next load refills it.
     */
    @Override
    public final void onAppsLoaded(ArrayList apps) {
        // The copy is taken on the loader's thread, before the post, so the posted list can't
        // change while it is shown.
        ArrayList games = new ArrayList(apps);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The screen may have gone by the time the post runs; without this check getView could
            // be null and the cast would fail.
            if (presenter.isViewAttached()) {
                ((VortexViewHelper) presenter.getView()).appList.setAdapter(new AppListAdapter(games, new VortexSessionCallback(presenter, 2)));
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any kind other than 2 makes a permission row, so kind 3 is not checked itself.
        if (kind == 2) {
            return new AppSimpleHolder(inflater.inflate(R.layout.item_app_simple, parent, false), new CacheEntry((BaseView) presenter.getView()));
        }
        // ClickTracker holds the presenter weakly, so a row can't keep it alive.
        return new DescriptionHolder(inflater.inflate(R.layout.item_description, parent, false), new ClickTracker(presenter));
    }
}
