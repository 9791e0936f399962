/*
 * Inflates the add-apps layout when window insets are updated, after the base class has handled
 * them. It keeps the progress bar and the list for the presenter.
 */
package app.runnables;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.mvp.BaseView;

/**
 * The add-apps sheet: the installed games, each with a switch that adds it to the home screen.
 */
public final class TutorialStep extends BaseView {
    public ProgressBar progressBar;
    public RecyclerView list;

    @Override
    public final void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        setContentView(createInflater(context, R.style.Theme_Vortex).inflate(R.layout.sheet_add_apps, null));
        this.progressBar = (ProgressBar) findViewById(R.id.add_apps_progress);
        this.list = (RecyclerView) findViewById(R.id.add_apps_list);
        // A RecyclerView lays out nothing without a layout manager, so this one, vertical by
        // default, must be in place before TooltipStep sets its adapter.
        this.list.setLayoutManager(new LinearLayoutManager(context));
    }
}
