/*
 * Launch sheet view that inflates its layout in updateWindowInsets and then looks up its widgets,
 * so the fields stay null until that call.
 */
package app.launch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylazo.gamevortex.R;

import app.mvp.BaseView;

/**
 * The launch sheet of one game: its name, its launch credits and the slide-to-launch bar.
 */
public final class AppView extends BaseView {
    public TextView label;
    public TextView credits;
    public SeekBar slideBar;
    /**
     * Moves with the bar.
     */
    public View translatedView;

    @Override
    public final int getHeight() {
        // WRAP_CONTENT lets the sheet take only the height its content needs.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        // Inflated with the app theme and no parent, after the super call has run.
        setContentView(createInflater(context, R.style.Theme_Vortex).inflate(R.layout.sheet_launch, null));
        this.label = (TextView) findViewById(R.id.launch_label);
        this.credits = (TextView) findViewById(R.id.launch_credits);
        this.slideBar = (SeekBar) findViewById(R.id.launch_bar);
        this.translatedView = findViewById(R.id.launch_hint);
    }
}
