/*
 * Builds the plugin sheet: it inflates the layout under the app theme, keeps the search box, list
 * and progress bar in public fields, and gives the list a linear layout. ProgressPresenter and
 * PluginPresenter reach these views through those fields. The view setup must therefore finish
 * before the presenters report progress or attach the search listener.
 */
package app.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.mvp.BaseView;
import app.ui.list.AppListAdapter;

public class PluginFragment extends BaseView implements PluginView {

    public static final int defaultFlag = 0;
    public AppListAdapter adapter;
    public EditText searchInput;
    public RecyclerView list;
    public ProgressBar progressBar;

    @Override
    public final void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);

        LayoutInflater inflater = createInflater(context, R.style.Theme_Vortex);
        View view = inflater.inflate(R.layout.sheet_plugins, null);
        setContentView(view);

        // These fields must be set before the presenters run: onDone and onProgress use list and
        // progressBar with no null checks. adapter stays null until ProgressPresenter.onDone sets
        // it.
        searchInput = (EditText) findViewById(R.id.plugin_search);
        list = (RecyclerView) findViewById(R.id.plugin_list);
        progressBar = (ProgressBar) findViewById(R.id.plugin_progress);
        TextView labelText = (TextView) findViewById(R.id.plugin_label);
        TextView releaseText = (TextView) findViewById(R.id.plugin_release);
        TextView hintText = (TextView) findViewById(R.id.plugin_hint);
        TextView countText = (TextView) findViewById(R.id.plugin_count);
        TextView debugText = (TextView) findViewById(R.id.plugin_debug);

        // A RecyclerView lays out nothing without a layout manager, so this must be in place
        // before onDone sets the adapter.
        list.setLayoutManager(new LinearLayoutManager(context));
    }

}
