/*
 * A settings page that inflates the tuning layout, shows an on/off switch for the foreground
 * package and four seek bars whose levels are stored per package. onContextAttached must run
 * first, because it inflates the view and finds the widgets. onCreate then fills each bar from
 * preferences under the package name plus a suffix and attaches a SeekBarListener.
 * describePriority turns a level into the word shown in toasts.
 */
package app.settings;

import com.sylazo.gamevortex.R;

import android.content.Context;

import android.os.SystemClock;

import android.view.View;

import android.widget.SeekBar;

import android.widget.Switch;

import androidx.recyclerview.widget.F_2;

import app.core.MainApplication;

import app.mvp.BaseView;

import app.mvp.MvpDelegate;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/** View to inflate Tuning Settings Page. */
public class TuningSettingsPage extends MvpDelegate {

  /**
   * These widgets are assigned in onContextAttached and stay null until it runs.
   */
  public Switch switchView;
  public SeekBar stabilityBar;
  public SeekBar responsiveBar;
  public SeekBar continuousBar;
  public SeekBar accuracyBar;

  @Override
  public final View getEmptyView() {
    return view.findViewById(R.id.tuning_drag_area);
  }

  @Override
  public final int getWrapWidth() {
    return 230;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    String processName = MainApplication.getForegroundPackage();
    // Every key is the foreground package name plus a suffix, so each package keeps its own four
    // levels, for example "pkg.game.responsive".
    F_2 preferences = MainApplication.instance.serviceHelper;
    // Only this key goes through stringPlus; the other three use plain concatenation.
    String keyResponsive = Intrinsics.stringPlus(processName, ".responsive");
    // Missing keys default to level 2, which describePriority reports as "Regular".
    responsiveBar.setProgress(preferences.getInt(keyResponsive, 2));
    // The listener indexes 0 to 3 must match the label cases in SeekBarListener: responsive,
    // continuous, accuracy, stability.
    responsiveBar.setOnSeekBarChangeListener(new SeekBarListener(this, preferences, keyResponsive, 0));
    String keyContinuous = processName + ".continuous";
    continuousBar.setProgress(preferences.getInt(keyContinuous, 2));
    continuousBar.setOnSeekBarChangeListener(new SeekBarListener(this, preferences, keyContinuous, 1));
    String keyAccuracy = processName + ".accuracy";
    accuracyBar.setProgress(preferences.getInt(keyAccuracy, 2));
    accuracyBar.setOnSeekBarChangeListener(new SeekBarListener(this, preferences, keyAccuracy, 2));
    String keyStability = processName + ".stability";
    stabilityBar.setProgress(preferences.getInt(keyStability, 2));
    stabilityBar.setOnSeekBarChangeListener(new SeekBarListener(this, preferences, keyStability, 3));
  }

  public static String describePriority(TuningSettingsPage page, int value) {
    // Only 0, 1, 3 and 4 have their own words; 2 and any out-of-range value give "Regular".
    switch (value) {
      case 0:
        return "Lowest";
      case 1:
        return "Low";
      case 3:
        return "High";
      case 4:
        return "Highest";
      default:
        return "Regular";
    }
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final void onContextAttached(Context context) {
    View inflatedLayout = BaseView.createInflater(context, R.style.Theme_Vortex).inflate(R.layout.page_tuning, null);
    setContentView(inflatedLayout);
    switchView = (Switch) view.findViewById(R.id.tuning_switch);
    responsiveBar = (SeekBar) view.findViewById(R.id.tuning_responsive);
    continuousBar = (SeekBar) view.findViewById(R.id.tuning_continuous);
    accuracyBar = (SeekBar) view.findViewById(R.id.tuning_accuracy);
    stabilityBar = (SeekBar) view.findViewById(R.id.tuning_stability);
    // The switch state expires after three hours
    if (SystemClock.elapsedRealtime() - MainApplication.startTime >= 10_800_000) {
      // Clearing the tag leaves the switch below unchecked, unless the foreground package is also
      // null.
      MainApplication.tag = null;
    }
    // The switch shows on only when the stored tag equals the package now in front.
    switchView.setChecked(Objects.equals(MainApplication.tag, MainApplication.getForegroundPackage()));
    // The listener is attached after setChecked, so restoring the initial state does not start the
    // shell sequence.
    switchView.setOnCheckedChangeListener(new ToggleListener(this, 0));
  }
}
