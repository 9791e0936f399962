/*
 * Inflates the monitor page, sets its per-figure switches and its enable switch from stored state
 * and the running-service list, and sends every toggle through onCheckedChanged. That method
 * writes all figures back and starts or stops MonitorService with them as intent extras. KEYS,
 * DEFAULTS and switches share indices, so entry i of each describes the same figure.
 */
package tasks;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.F_2;

import com.sylazo.gamevortex.R;
import com.sylazo.gamevortex.features.monitor.MonitorService;

import app.core.MainApplication;
import app.core.TrackedService;
import app.mvp.BaseView;
import app.mvp.MvpDelegate;

/**
 * The monitor settings popup: one switch per figure, saved in prefs, and a switch that starts
 * MonitorService with the chosen figures or stops it. While it runs, each change is sent to it.
 */
public final class MonitorTask extends MvpDelegate implements CompoundButton.OnCheckedChangeListener {
    /** The figures in the order of the switches in the layout, and their defaults. */
    public static final String[] KEYS = {"cpu", "gpu", "ram", "battery", "temperature", "fps", "time"};
    public static final boolean[] DEFAULTS = {true, false, true, true, true, true, false};

    /**
     * Filled in onContextAttached and all null before it, so onCheckedChanged can only run once
     * the page is attached.
     */
    public final Switch[] switches = new Switch[KEYS.length];
    public Switch enableSwitch;

    @Override
    public final void onContextAttached(Context context) {
        setContentView(BaseView.createInflater(context, R.style.Theme_Vortex).inflate(R.layout.page_monitor, null));
        F_2 preferences = MainApplication.instance.serviceHelper;
        // The container must hold at least KEYS.length Switch children in KEYS order, because
        // child i is cast and paired with KEYS[i].
        ViewGroup list = (ViewGroup) view.findViewById(R.id.monitor_switches);
        for (int i = 0; i < KEYS.length; i++) {
            switches[i] = (Switch) list.getChildAt(i);
            // The listener is attached only after setChecked, so loading the stored state does not
            // call onCheckedChanged while enableSwitch is still unset.
            switches[i].setChecked(preferences.q(DEFAULTS[i], KEYS[i]));
            switches[i].setOnCheckedChangeListener(this);
        }
        enableSwitch = (Switch) view.findViewById(R.id.monitor_enable);
        enableSwitch.setChecked(TrackedService.runningServices.contains(MonitorService.class));
        enableSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        F_2 preferences = MainApplication.instance.serviceHelper;
        Intent intent = new Intent(getContext(), MonitorService.class);
        // Every switch is read, not just the one that changed, so each toggle rewrites all seven
        // figures and the intent always carries the full set.
        for (int i = 0; i < KEYS.length; i++) {
            preferences.t(switches[i].isChecked(), KEYS[i]);
            intent.putExtra(KEYS[i], switches[i].isChecked());
        }
        if (enableSwitch.isChecked()) {
            getContext().startService(intent);
        } else {
            getContext().stopService(intent);
        }
    }
}
