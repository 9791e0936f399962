/*
 * Shows the update entry from app metadata as a sheet with a title, a message and up to two
 * buttons. On attach it inflates sheet_update with Theme_Vortex, looks up the four text views and
 * then binds them. bindContent depends on those lookups having run. A button is hidden when its
 * action is "hide" or its text is empty. Otherwise it gets a kind-0 ButtonActionListener carrying
 * the action and URL.
 */
package app.eula;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.AccountInfo;
import app.core.MainApplication;
import app.mvp.BaseView;
import app.mvp.MvpDelegate;
import com.sylazo.gamevortex.R;

public class DetailsViewHolder extends MvpDelegate {

    public TextView titleView;
    public TextView bodyView;
    public TextView primaryButton;
    public TextView secondaryButton;

    @Override
    public final int getHeight() {
        // The sheet takes the height its content needs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void onContextAttached(Context context) {
        LayoutInflater inflater = BaseView.createInflater(context, R.style.Theme_Vortex);
        View contentView = inflater.inflate(R.layout.sheet_update, null);
        setContentView(contentView);

        BaseView view = this.view;
        titleView = (TextView) view.findViewById(R.id.update_title);
        bodyView = (TextView) view.findViewById(R.id.update_body);
        primaryButton = (TextView) view.findViewById(R.id.update_primary);
        secondaryButton = (TextView) view.findViewById(R.id.update_secondary);

        // Binding must follow the view lookups above, because bindContent writes to those fields.
        bindContent();
    }

    /**
     * Each call reads the metadata again, so bindContent fetches the entry once per field.
     */
    public static AccountInfo.Update currentEntry() {
        return MainApplication.getMetaData().getUpdate();
    }

    public final void bindContent() {
        titleView.setText(currentEntry().title);
        bodyView.setText(currentEntry().message);

        // Clearing the listener first means a rebind that hides the button leaves no earlier
        // action attached.
        primaryButton.setOnClickListener(null);
        // A null action or text throws NullPointerException here.
        if (currentEntry().button1Action.equals("hide") || currentEntry().button1Text.isEmpty()) {
            primaryButton.setVisibility(View.GONE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(currentEntry().button1Text);
            primaryButton.setOnClickListener(new ButtonActionListener(this, currentEntry().button1Action, currentEntry().button1Url, 0));
        }

        secondaryButton.setOnClickListener(null);
        if (currentEntry().button2Action.equals("hide") || currentEntry().button2Text.isEmpty()) {
            secondaryButton.setVisibility(View.GONE);
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(currentEntry().button2Text);
            secondaryButton.setOnClickListener(new ButtonActionListener(this, currentEntry().button2Action, currentEntry().button2Url, 0));
        }
    }
}
