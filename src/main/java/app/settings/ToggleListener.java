/*
 * Handles checked changes in one of two ways, chosen by index. Index 0 drives the tuning switch.
 * Turning it on re-records the foreground package at once if it matches the package remembered
 * within the last three hours. Otherwise it runs a shell sequence on a background thread, records
 * the package only if the sequence exits with status zero, and unchecks the switch on failure. Any
 * other index forwards the event to the listener stored inside the owning Chip.
 */
package app.settings;

import android.os.Handler;

import android.os.Looper;

import android.os.SystemClock;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.core.MainApplication;

import app.shell.ShellUtils;

import java.lang.reflect.Field;
import java.util.Objects;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

  public final int index;
  public final Object owner;

  public ToggleListener(Object owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
    switch (index) {
      case 0:
        if (isOn) {

          // Determine the time elapsed
          long elapsedTime = SystemClock.elapsedRealtime() - MainApplication.startTime;

          // Forget the last verified package after three hours
          if (elapsedTime >= 10_800_000) MainApplication.processName = null;

          // After the expiry above, processName is null, so this matches only if the foreground
          // package is null as well; otherwise the shell path runs.
          if (Objects.equals(MainApplication.processName, MainApplication.getForegroundPackage())) {
            String currentProcessPackage = MainApplication.getForegroundPackage();
            MainApplication.tag = currentProcessPackage;
            // A null foreground package leaves startTime and processName unchanged, so the
            // three-hour window is not restarted.
            if (MainApplication.tag == null) return;
            MainApplication.startTime = SystemClock.elapsedRealtime();
            MainApplication.processName = currentProcessPackage;
            return;

          } else {

            // The shell sequence takes 1.5 seconds of sleeps (0.5 + 1), so it runs on a thread of
            // its own; its result is handled back on the main thread.
            new Thread(() -> {
              try {
                // Sets the three global animation scales to 0 and sends two key events with pauses
                // in between, then restores the scales to 1; the chained && stops at the first
                // failing command.
                Process timingProcess = ShellUtils.exec("s='settings put global'; k='input keyevent'; a='animator_duration_scale'; w='window_animation_scale'; t='transition_animation_scale'; $s $a 0.0 && $s $w 0.0 && $s $t 0.0 && sleep 0.5 && $k 223 && sleep 1 && $k 224 && $s $a 1.0 && $s $w 1.0 && $s $t 1.0");
                // waitFor blocks only this background thread, so exitValue below is read after the
                // process has ended.
                timingProcess.waitFor();
                new Handler(Looper.getMainLooper()).post(() -> {
                  if (timingProcess.exitValue() == 0) {
                    String currentProcessPackage = MainApplication.getForegroundPackage();
                    MainApplication.tag = currentProcessPackage;
                    if (MainApplication.tag == null) return;
                    MainApplication.startTime = SystemClock.elapsedRealtime();
                    MainApplication.processName = currentProcessPackage;
                    return;
                  } else compoundButton.setChecked(false);
                });
              } catch (Exception error) {
                // Any exception, including an interrupt while waiting, unchecks the switch on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(() -> compoundButton.setChecked(false));
              }
            }).start();
          }
        }
        // Reached when the switch is turned off and also right after the background thread starts,
        // so the tag stays null until the success callback sets it.
        MainApplication.tag = null;
        break;
      default:
        // In this branch the owner must be a Chip, or the cast throws ClassCastException.
        Chip chip = (Chip) owner;
        // Chip keeps its listener in a private field, so it is read through reflection.
        CompoundButton.OnCheckedChangeListener listener = null;
        try {
          Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
          field.setAccessible(true);
          listener = (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
          // If the field lookup fails, the trace is printed and listener stays null, so the event
          // is dropped.
          e.printStackTrace();
        }
        if (listener != null) {
          listener.onCheckedChanged(compoundButton, isOn);
        }
        break;
    }
  }
}
