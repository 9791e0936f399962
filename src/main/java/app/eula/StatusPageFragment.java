/*
 * A status sheet with a text line and a reward button. When attached to an activity it inflates
 * sheet_status with Theme_Vortex and gives the reward button an ActionClickListener. Unless
 * PermissionGate's limit is reached, it resets the shared retry count and starts loading the
 * primary ad with a PermissionCallback. Last, it wires the status text to ClickActionListener kind
 * 0, which shows that ad.
 */
package app.eula;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback2.PermissionCallback;
import app.icons.PackageIcon;
import app.mvp.BaseView;
import app.mvp.MvpDelegate;
import app.setup.PermissionGate;
import app.setup.RewardRetryState;
import com.sylazo.gamevortex.R;

public final class StatusPageFragment extends MvpDelegate {

    public TextView statusText;
    public final PackageIcon icon;

    public StatusPageFragment(PackageIcon icon) {
        this.icon = icon;
    }

    @Override
    public final int getHeight() {
        // The sheet takes the height its content needs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void onActivityAttached(Activity activity) {
        LayoutInflater inflater = BaseView.createInflater(activity, R.style.Theme_Vortex);
        View contentView = inflater.inflate(R.layout.sheet_status, null);
        setContentView(contentView);

        statusText = (TextView) view.findViewById(R.id.status_text);
        TextView rewardBtn = (TextView) view.findViewById(R.id.status_reward);
        rewardBtn.setOnClickListener(new ActionClickListener(activity, 0));

        PermissionGate gate = PermissionGate.getInstance();
        PermissionCallback callback = new PermissionCallback(this, activity);
        // Locks are taken gate first, then retry, matching ClickActionListener kind 0 so the two
        // paths cannot deadlock.
        synchronized (gate) {
            if (!PermissionGate.isLimitReached()) {
                if (RewardRetryState.instance == null) {
                    RewardRetryState.instance = new RewardRetryState();
                }
                RewardRetryState retry = RewardRetryState.instance;
                synchronized (retry) {
                    // Resetting the count gives each attach a fresh set of load attempts.
                    retry.retryCount = 0;
                    retry.loadPrimary(callback);
                }
            }
        }

        // The click is attached after the load starts, and it shows whatever the retry status then
        // selects.
        statusText.setOnClickListener(new ClickActionListener(0, this, activity));
    }
}
