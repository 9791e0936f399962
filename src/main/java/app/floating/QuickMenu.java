/*
 * Quick-settings sheet for the floating panel, slid in and out by animating its translationY.
 * onContextAttached inflates the layout and parks the sheet sheetOffset pixels below its place;
 * onCreate animates it up in 200 ms and sets each toggle from current state; finish animates it
 * back down before the base finish runs. Toggle clicks go to QuickMenuClickListener, which calls
 * the service and closes the menu.
 */
package app.floating;

import com.sylazo.gamevortex.R;
import app.runnables.ObjectAdapter;
import app.runnables.RunnableTask;

import android.content.Context;
import android.os.SystemClock;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylazo.engine.widget.ToggleLinearLayout;
import com.sylazo.gamevortex.features.crosshair.CrosshairService;
import com.sylazo.gamevortex.features.floating.FloatingForegroundService;
import com.sylazo.gamevortex.features.monitor.MonitorService;

import app.core.MainApplication;
import app.core.TrackedService;
import app.mvp.BaseView;
import app.mvp.MvpDelegate;
import app.shizuku.NotificationManagerHolder;

import java.util.Objects;

public final class QuickMenu extends MvpDelegate {
    public ToggleLinearLayout crosshairToggle;
    public ToggleLinearLayout monitorToggle;
    public ConstraintLayout root;
    /**
     * Read by QuickMenuClickListener on each click; onDestroy sets it to null.
     */
    public FloatingForegroundService service;
    /**
     * Six times the quick_menu_offset_unit dimension, set in onContextAttached; used both as the
     * hidden start position and as the closing target.
     */
    public float sheetOffset;
    public ToggleLinearLayout tactixToggle;
    public ToggleLinearLayout zenToggle;

    // Lets the animation end action run the base finish
    public static void finishSuper(QuickMenu quickMenu) {
        quickMenu.superFinish();
    }

    @Override
    public final void finish() {
        // Slides the sheet back to sheetOffset over 200 ms and leaves the base finish to the end
        // action, so the menu stays until the slide-out completes.
        this.root.animate().translationY(this.sheetOffset).setDuration(200L).withEndAction(new RunnableTask(this, 5));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // root is assigned only in onContextAttached, which must therefore run before onCreate.
        this.root.animate().translationY(0.0f).setDuration(200L);
        BaseView baseView = this.view;
        this.tactixToggle = (ToggleLinearLayout) baseView.findViewById(R.id.toggle_tactix);
        this.monitorToggle = (ToggleLinearLayout) baseView.findViewById(R.id.toggle_monitor);
        ToggleLinearLayout extraToggle = (ToggleLinearLayout) baseView.findViewById(R.id.toggle_extra);
        this.crosshairToggle = (ToggleLinearLayout) baseView.findViewById(R.id.toggle_crosshair);
        this.zenToggle = (ToggleLinearLayout) baseView.findViewById(R.id.toggle_zen);
        ToggleLinearLayout spareToggle = (ToggleLinearLayout) baseView.findViewById(R.id.toggle_spare);
        ToggleLinearLayout toggleLinearLayout3 = this.tactixToggle;
        // 10800000 ms is three hours of elapsedRealtime since MainApplication.startTime; past that
        // processName is dropped, so the toggle is then checked only if getForegroundPackage also
        // returns null.
        if (SystemClock.elapsedRealtime() - MainApplication.startTime >= 10800000L) {
            MainApplication.processName = null;
        }
        toggleLinearLayout3.setChecked(Objects.equals(MainApplication.processName, MainApplication.getForegroundPackage()));
        this.tactixToggle.setOnClickListener(new QuickMenuClickListener(this, 0));
        // The monitor and crosshair toggles show whether their service class is in
        // TrackedService.runningServices.
        this.monitorToggle.setChecked(TrackedService.runningServices.contains(MonitorService.class));
        this.monitorToggle.setOnClickListener(new QuickMenuClickListener(this, 1));
        this.crosshairToggle.setChecked(TrackedService.runningServices.contains(CrosshairService.class));
        this.crosshairToggle.setOnClickListener(new QuickMenuClickListener(this, 2));
        NotificationManagerHolder notificationManagerHolder = MainApplication.instance.serviceManagers.notificationHolder;
        notificationManagerHolder.getClass();
        int zenMode = 0;
        // getZenMode is looked up and called by reflection; any exception is printed and leaves
        // zenMode 0, showing the toggle unchecked, while any nonzero mode checks it.
        try {
            zenMode = ((Integer) notificationManagerHolder.notificationManager.getClass().getMethod("getZenMode", null).invoke(notificationManagerHolder.notificationManager, null)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.zenToggle.setChecked(zenMode != 0);
        this.zenToggle.setOnCheckedChangeListener(new ObjectAdapter(5));
    }

    @Override
    public final void onDestroy() {
        this.service = null;
    }

    @Override
    public final void onContextAttached(Context context) {
        setContentView(BaseView.createInflater(context, R.style.Theme_Vortex).inflate(R.layout.quick_menu, null));
        BaseView baseView = this.view;
        this.sheetOffset = baseView.getContext().getResources().getDimensionPixelSize(R.dimen.quick_menu_offset_unit) * 6;
        // Clicks on the content view itself use action 3, which only closes the menu.
        baseView.getContentView().setOnClickListener(new QuickMenuClickListener(this, 3));
        ConstraintLayout sheet = (ConstraintLayout) baseView.findViewById(R.id.quick_sheet);
        this.root = sheet;
        // Starts hidden below its final place so the onCreate animation slides it in.
        sheet.setTranslationY(this.sheetOffset);
        ConstraintLayout content = (ConstraintLayout) baseView.findViewById(R.id.quick_content);
    }

    /**
     * Reaches MvpDelegate.finish, which the override above replaces with the animation.
     */
    private void superFinish() {
        super.finish();
    }
}
