/*
 * The home screen view: it inflates vortex_home with the Vortex theme and keeps the lists,
 * progress bar and buttons that the presenter wires up.
 */
package app.vortex;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;

import app.home.HomeLayout;
import app.mvp.BaseView;

/**
 * The home screen: the permission panel above the list of added games.
 */
public final class VortexViewHelper extends BaseView implements HomeLayout {
    /**
     * All view fields are null until updateWindowInsets runs; VortexHomeFragment reads them in
     * onCreate and onResume, so inflation must come first.
     */
    public RecyclerView appList;
    public RecyclerView permissionList;
    public ProgressBar progressBar;
    public TextView titleText;
    public TextView noticeButton;
    public TextView accountButton;

    @Override
    public final void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        // The null root means the layout is not attached here; setContentView attaches it.
        setContentView(createInflater(context, R.style.Theme_Vortex).inflate(R.layout.vortex_home, null));
        this.appList = (RecyclerView) findViewById(R.id.home_apps);
        this.permissionList = (RecyclerView) findViewById(R.id.home_permissions);
        this.progressBar = (ProgressBar) findViewById(R.id.home_progress);
        this.titleText = (TextView) findViewById(R.id.home_title);
        this.noticeButton = (TextView) findViewById(R.id.home_notice);
        this.accountButton = (TextView) findViewById(R.id.home_account);
        // A RecyclerView with no layout manager lays out no rows, so both lists get a vertical
        // linear one here.
        this.appList.setLayoutManager(new LinearLayoutManager(context));
        this.permissionList.setLayoutManager(new LinearLayoutManager(context));
    }
}
