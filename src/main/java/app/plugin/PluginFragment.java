package app.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

        // Builds the layout with an inflater created for the given context and style.
        LayoutInflater factory = createInflater(context, 2131952175);
        View view = factory.inflate(2131493025, null);
        setContentView(view);

        // These fields must be set before the presenters run: onStart and onProgress use list and
        // progressBar with no null checks. adapter stays null until ProgressPresenter.onStart sets
        // it.
        searchInput = (EditText) findViewById(2131296787);
        list = (RecyclerView) findViewById(2131296747);
        progressBar = (ProgressBar) findViewById(2131296716);
        TextView textView = (TextView) findViewById(2131296395);
        TextView textView2 = (TextView) findViewById(2131296936);
        TextView textView3 = (TextView) findViewById(2131296935);
        TextView textView4 = (TextView) findViewById(2131296934);
        TextView textView5 = (TextView) findViewById(2131296937);

        list.setLayoutManager(new LinearLayoutManager(context));
    }

}
