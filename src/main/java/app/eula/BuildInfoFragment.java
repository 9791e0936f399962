/*
 * Shows build details from the app metadata in a sheet. onContextAttached inflates the layout,
 * looks up the four views and then calls bindInfo, which needs those lookups to have run first.
 * Each view keeps its layout state until its value is present.
 */
package app.eula;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.MainApplication;
import app.mvp.MvpDelegate;
import app.mvp.BaseView;
import com.sylazo.gamevortex.R;

public class BuildInfoFragment extends MvpDelegate {
	public TextView idView;
	public TextView subtitleView;
	public ProgressBar progressBar;
	public TextView titleView;

	@Override
	public final void onContextAttached(Context context) {
		this.setContentView(LayoutInflater.from(context).inflate(R.layout.sheet_build_info, null));
		final BaseView view = this.view;
		this.titleView = (TextView)view.findViewById(R.id.info_title);
		this.subtitleView = (TextView)view.findViewById(R.id.info_subtitle);
		this.idView = (TextView)view.findViewById(R.id.info_id);
		this.progressBar = (ProgressBar)view.findViewById(R.id.info_progress);
		this.bindInfo();
	}
	/**
	 * Each view is made visible only once its value is present, and none is hidden again, so
	 * calling this again after more metadata arrives can only reveal more views.
	 */
	public final void bindInfo() {
		if (MainApplication.getMetaData().getInfo().title != null) {
			// The progress bar hides only once a title is known.
			this.progressBar.setVisibility(View.GONE);
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(MainApplication.getMetaData().getInfo().title);
		}
		if (MainApplication.getMetaData().getInfo().subtitle != null) {
			this.subtitleView.setVisibility(View.VISIBLE);
			this.subtitleView.setText(MainApplication.getMetaData().getInfo().subtitle);
		}
		// A buildId of 0 counts as absent; for example, 42 is shown as "ID#42".
		if (MainApplication.getMetaData().buildId != 0) {
			this.idView.setVisibility(View.VISIBLE);
			this.idView.setText(String.format("ID#%d", MainApplication.getMetaData().buildId));
		}
	}
}
