/*
 * Account summary sheet: when window insets are applied it inflates sheet_account, binds its text
 * views and fills name, ID, level or expiry status, and days left from
 * MainApplication.getMetaData(). The add-apps and plugins buttons get their click listeners from
 * TutorialActivity, which needs this method to have bound them first.
 */
package app.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.AccountInfo;
import app.core.MainApplication;
import app.mvp.BaseView;
import com.sylazo.gamevortex.R;

public class AccountSheet extends BaseView implements PanelHost {
    public TextView daysLeftText;
    public TextView expiryText;
    public TextView addAppsButton;
    public TextView idText;
    public TextView nameText;
    public TextView pluginsButton;

    @Override
    public final int getHeight() {
        // The sheet takes its height from its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void updateWindowInsets(Context context) {
        // Each call re-inflates the layout and rebinds every field, so views from an earlier call
        // are replaced.
        super.updateWindowInsets(context);
        LayoutInflater inflater = BaseView.createInflater(context, R.style.Theme_Vortex);
        setContentView(inflater.inflate(R.layout.sheet_account, null));
        this.addAppsButton = (TextView) findViewById(R.id.account_add_apps);
        this.pluginsButton = (TextView) findViewById(R.id.account_plugins);
        this.idText = (TextView) findViewById(R.id.account_id);
        this.daysLeftText = (TextView) findViewById(R.id.account_days);
        this.nameText = (TextView) findViewById(R.id.account_name);
        this.expiryText = (TextView) findViewById(R.id.account_level);
        this.nameText.setText(MainApplication.getMetaData().username);
        this.idText.setText("ID #" + MainApplication.getMetaData().userId);
        TextView textView = this.expiryText;
        AccountInfo metaData = MainApplication.getMetaData();
        Long expiredAt = metaData.expiredAt;
        // Expired (expiredAt strictly before now) shows a string from processInfo.decode; no
        // expiry or a future one shows the level from getLevels().
        textView.setText(expiredAt != null && expiredAt.longValue() < System.currentTimeMillis()
                ? MainApplication.instance.processInfo.decode("wpnDisK1wrVgw4XCpsK1wqU=")
                : metaData.getLevels().level);
        TextView textView2 = this.daysLeftText;
        Long l = MainApplication.getMetaData().expiredAt;
        String str;
        // With no expiry date a fixed decoded string replaces the count.
        if (l == null) {
            str = MainApplication.instance.processInfo.decode("woPCvcOCwr3ClMK-wpjCvsKn");
        } else {
            // E.g. 36 hours left: 129600000 / 86400000 = 1.5, rounded up to 2; at exactly the
            // expiry instant neither this text nor expiryText reports expired, and the count is 0.
            long currentTimeMillis = System.currentTimeMillis();
            // Remaining whole days, rounded up
            str = currentTimeMillis > l.longValue() ? MainApplication.instance.processInfo.decode("eMOQw4DCucKlwrXClw==")
                    : (long) Math.ceil((double) (l.longValue() - currentTimeMillis) / 86400000L) + " "
                    + MainApplication.instance.processInfo.decode("U8KcwrHDicKmcMKfwrXCmcOM");
        }
        textView2.setText(str);
    }
}
