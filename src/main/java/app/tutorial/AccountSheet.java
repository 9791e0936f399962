package app.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.account.AccountInfo;
import app.core.MainApplication;
import app.mvp.BaseView;

public class AccountSheet extends BaseView implements PanelHost {
    public TextView daysLeftText;
    public TextView expiryText;
    public TextView firstButton;
    public TextView idText;
    public TextView nameText;
    public TextView secondButton;

    @Override
    public final int getHeight() {
        // -2 is the platform's WRAP_CONTENT, so the sheet takes its height from its content.
        return -2;
    }

    @Override
    public final void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        LayoutInflater createInflater = BaseView.createInflater(context, 2131952175);
        setContentView(createInflater.inflate(2131493030, null));
        this.firstButton = (TextView) findViewById(2131296396);
        this.secondButton = (TextView) findViewById(2131296397);
        this.idText = (TextView) findViewById(2131296851);
        this.daysLeftText = (TextView) findViewById(2131296850);
        this.nameText = (TextView) findViewById(2131296853);
        this.expiryText = (TextView) findViewById(2131296852);
        this.nameText.setText(MainApplication.getMetaData().username);
        this.idText.setText("ID #" + MainApplication.getMetaData().userId);
        TextView textView = this.expiryText;
        AccountInfo metaData = MainApplication.getMetaData();
        Long expiredAt = metaData.expiredAt;
        // Once the expiry time has passed, an encoded status string replaces the level name. A
        // null expiredAt counts as not expired.
        textView.setText(expiredAt != null && expiredAt.longValue() < System.currentTimeMillis()
                ? MainApplication.instance.processInfo.decode("wpnDisK1wrVgw4XCpsK1wqU=")
                : metaData.getLevels().level);
        TextView textView2 = this.daysLeftText;
        Long l = MainApplication.getMetaData().expiredAt;
        String str;
        // A null expiry gets its own encoded label in place of a day count.
        if (l == null) {
            str = MainApplication.instance.processInfo.decode("woPCvcOCwr3ClMK-wpjCvsKn");
        } else {
            // For example, 1.2 days left (103,680,000 ms) shows 2. At the exact expiry instant it
            // shows 0, because the expired check uses strictly greater.
            long currentTimeMillis = System.currentTimeMillis();
            // Remaining whole days, rounded up
            str = currentTimeMillis > l.longValue() ? MainApplication.instance.processInfo.decode("eMOQw4DCucKlwrXClw==")
                    : (long) Math.ceil((double) (l.longValue() - currentTimeMillis) / 86400000L) + " "
                    + MainApplication.instance.processInfo.decode("U8KcwrHDicKmcMKfwrXCmcOM");
        }
        textView2.setText(str);
    }
}
