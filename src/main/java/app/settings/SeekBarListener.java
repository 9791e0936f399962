/*
 * Listens to one seek bar on the tuning page. When the user lets go of the bar, it shows a
 * two-second toast with the setting's label and level word, then stores the bar's progress under
 * that bar's preference key. The index given by the page picks the label. Progress changes and
 * touch starts do nothing.
 */
package app.settings;

import android.widget.SeekBar;

import androidx.recyclerview.widget.F_2;

import app.message.ToastManager;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

  /**
   * Selects the toast label: 0, 1 and 2 have their own cases, and every other value, such as the 3
   * used for stability, takes the default case.
   */
  public final int index;
  public final TuningSettingsPage owner;
  public final F_2 preferences;
  public final String prefKey;

  public SeekBarListener(TuningSettingsPage page, F_2 prefs, String key, int index) {
    this.index = index;
    owner = page;
    preferences = prefs;
    prefKey = key;
  }

  private void applyValue(SeekBar seekBar, int value, boolean singlePropertyChange) {
  }

  private void notifyChange(SeekBar seekBar, int value, boolean singlePropertyChange) {
  }

  private void onTouchReleased(SeekBar seekBar) {
  }

  private void onTouchStarted(SeekBar seekBar) {
  }

  private void onTrackingStopped(SeekBar seekBar) {
  }

  private void onTrackingStarted(SeekBar seekBar) {
  }

  private void updateRange(SeekBar seekBar, int progress, boolean fromUser) {
  }

  private void updateProgress(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // This switch has no cases, so moving the bar saves nothing until tracking stops.
    switch (index) {
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    switch (index) {
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    switch (index) {
      case 0:
        // For example, index 0 released at progress 4 shows "Responsibility Highest" and stores 4
        // under prefKey.
        ToastManager.showWithDuration(2_000, owner.view.getContext(), "Responsibility " + TuningSettingsPage.describePriority(owner, seekBar.getProgress()));
        preferences.t(Integer.valueOf(seekBar.getProgress()), prefKey);
        break;
      case 1:
        ToastManager.showWithDuration(2_000, owner.view.getContext(), "Continuity " + TuningSettingsPage.describePriority(owner, seekBar.getProgress()));
        preferences.t(Integer.valueOf(seekBar.getProgress()), prefKey);
        break;
      case 2:
        ToastManager.showWithDuration(2_000, owner.view.getContext(), "Accuracies " + TuningSettingsPage.describePriority(owner, seekBar.getProgress()));
        preferences.t(Integer.valueOf(seekBar.getProgress()), prefKey);
        break;
      default:
        // The default case covers index 3 and any unexpected index alike.
        ToastManager.showWithDuration(2_000, owner.view.getContext(), "Stabilizes " + TuningSettingsPage.describePriority(owner, seekBar.getProgress()));
        preferences.t(Integer.valueOf(seekBar.getProgress()), prefKey);
        break;
    }
  }
}
