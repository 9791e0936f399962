/*
 * Handles seek bars for three uses chosen by kind: crosshair size (0) and opacity (1) on an
 * OverlayPanel, and, for any other kind, a slide-to-launch bar on an AppPresenter. The size and
 * opacity bars update the setting, label and overlay live once the panel is ready, and again on
 * release. On release, a value within 10 of 100 also queues a RunnableTask after 100 ms. The
 * launch bar moves a view with the thumb. Released at 950 or more, it checks cached files and,
 * below level 2, spends an energy entry, then records launch data and starts ApolloActivity.
 */
package app.overlay;

import com.sylazo.gamevortex.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.SeekBar;

import com.sylazo.gamevortex.ApolloActivity;

import app.core.MainApplication;
import app.dialog.EnergyCache;
import app.icons.PackageIcon;
import app.icons.SpaceData;
import app.mvp.Presenter;
import app.runnables.RunnableTask;
import app.launch.AppPresenter;
import app.launch.AppView;

import java.util.ArrayList;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Presenter target;

    public SeekBarListener(Presenter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreBarFirst(SeekBar seekBar) {
    }

    private final void ignoreBarSecond(SeekBar seekBar) {
    }

    private final void ignoreBarThird(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                // While ready is false, changes leave settings untouched; since fromUser is not
                // checked, this includes changes made from code.
                OverlayPanel op = (OverlayPanel) this.target;
                if (op.ready) {
                    op.settings.size = progress;
                    op.sizeLabel.setText("Size\n" + progress + "%");
                    op.applySettings();
                }
                return;

            case 1:
                OverlayPanel op2 = (OverlayPanel) this.target;
                if (op2.ready) {
                    op2.settings.opacity = progress;
                    op2.opacityLabel.setText("Opacity\n" + progress + "%");
                    op2.applySettings();
                }
                return;
            default:
                AppPresenter appPresenter = (AppPresenter) this.target;
                if (appPresenter.isViewAttached()) {
                    AppView appView = (AppView) appPresenter.getView();
                    // The translation is -progress / slide_offset_end * slide_offset_start +
                    // floating_dock_inset. At progress 0 the view sits at the inset; at a progress
                    // equal to slide_offset_end it is slide_offset_start to the left of the inset.
                    // Nothing moves when no view is attached.
                    appView.translatedView.setTranslationX(((-progress / appView.getDimension(R.dimen.slide_offset_end)) * appView.getDimension(R.dimen.slide_offset_start)) + appView.getDimension(R.dimen.floating_dock_inset));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No work is done when a drag starts, for any kind.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                // Near 100 means 90 to 110 inclusive: 95 gives |95 - 100| = 5 and posts the task,
                // while 89 gives 11 and does not. Pending posts on snapHandler are removed first,
                // so only the latest one runs.
                if (Math.abs(seekBar.getProgress() - 100) <= 10) {
                    Handler snapHandler = ((OverlayPanel) this.target).snapHandler;
                    snapHandler.removeCallbacksAndMessages(null);
                    snapHandler.postDelayed(new RunnableTask(this, 3), 100);
                }
                OverlayPanel op = (OverlayPanel) this.target;
                // The release value is stored and applied whether or not the task was queued.
                op.settings.size = seekBar.getProgress();
                op.applySettings();
                return;

            case 1:
                if (Math.abs(seekBar.getProgress() - 100) <= 10) {
                    Handler snapHandler = ((OverlayPanel) this.target).snapHandler;
                    snapHandler.removeCallbacksAndMessages(null);
                    snapHandler.postDelayed(new RunnableTask(this, 4), 100);
                }
                OverlayPanel op3 = (OverlayPanel) this.target;
                op3.settings.opacity = seekBar.getProgress();
                op3.applySettings();
                return;

            default:
                // Released near the end: complete the slide and try to launch
                if (seekBar.getProgress() >= 950) {
                    // The thumb is pushed to 1000 before the checks below, so this happens even
                    // when the launch is refused.
                    seekBar.setProgress(1000);
                    AppPresenter ap = (AppPresenter) this.target;
                    // With no cached files, handleFullSpace is called and nothing is launched.
                    if (ap.icon.getCachedFileCount() <= 0) {
                        AppPresenter.handleFullSpace(ap);
                        return;
                    } else if (MainApplication.getMetaData().getLevel() < 2) {
                        PackageIcon icon = ap.icon;
                        String cacheKey = icon.cacheKey;
                        EnergyCache cache = EnergyCache.getInstance(cacheKey);
                        boolean consumed = false;
                        // Prune, read, remove and save run under the cache's lock, so they act as
                        // one step toward other code that also locks this cache.
                        synchronized (cache) {
                            cache.prune();
                            ArrayList entries = cache.getEntries();
                            // The first entry left after pruning is removed; when none is left,
                            // the launch is refused through handleFullSpace.
                            if (entries.size() >= 1) {
                                cache.entries.remove(entries.get(0));
                                cache.save();
                                consumed = true;
                            }
                        }
                        if (!consumed) {
                            AppPresenter.handleFullSpace(ap);
                            return;
                        }
                    }

                    //start intent
                    PackageIcon icon2 = ap.icon;
                    // elapsedRealtime counts milliseconds since boot, including deep sleep, so
                    // wall-clock changes do not affect this stamp.
                    Long elapsedRealtime = SystemClock.elapsedRealtime();
                    String cacheKey2 = icon2.cacheKey;
                    SpaceData spaceData = new SpaceData(cacheKey2, elapsedRealtime);
                    icon2.spaceData = spaceData;
                    // The SpaceData is kept on the icon, and its JSON form is passed to
                    // serviceHelper under "spaceData" before the launch.
                    String json = icon2.gson.toJson(spaceData);
                    MainApplication.instance.serviceHelper.t(json, "spaceData");

                    Activity activity = ((AppPresenter) this.target).getActivity();
                    Intent intent = new Intent(activity, ApolloActivity.class);
                    intent.putExtra("app", ((AppPresenter) this.target).icon);
                    // Started with NEW_TASK and CLEAR_TOP and the icon as the "app" extra; the
                    // current activity is then finished so it does not stay behind the launched
                    // one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((AppPresenter) this.target).getActivity().startActivity(intent);
                    ((AppPresenter) this.target).getActivity().finish();

                } else {
                    // Released short of 950, the bar springs back to 0.
                    seekBar.setProgress(0);
                }
                return;
        }
    }
}
