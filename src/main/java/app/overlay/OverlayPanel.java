/*
 * Builds the crosshair page when a context is attached, loads the saved values into one shared
 * CrosshairSettings, and binds every widget. The rotation slider uses this panel as its listener;
 * the other widgets use helper listener objects that are given this panel. Changes reach
 * CrosshairService through applySettings, which copies the settings into one reusable Intent.
 * ready becomes true only after every widget is bound. The three main-thread handlers are separate
 * instances for the hold-to-move buttons and related delayed work.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.F_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylazo.gamevortex.R;
import com.sylazo.gamevortex.features.crosshair.CrosshairService;

import app.core.MainApplication;
import app.core.TrackedService;
import app.eula.ActionClickListener;
import app.eula.ClickActionListener;
import app.mvp.BaseView;
import app.mvp.MvpDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The crosshair settings popup: shape and colour pickers, size, opacity and rotation sliders,
 * position buttons, a double-tap reset and the switch that runs CrosshairService. While the switch
 * is on, every change restarts the service with the new values; the service saves them.
 */
public final class OverlayPanel extends MvpDelegate implements SeekBar.OnSeekBarChangeListener {
    /**
     * A list position is the crossId that is stored and sent to the service, so reordering the
     * list changes which shape a saved id selects.
     */
    public static final ArrayList<IconItem> ICON_LIST = new ArrayList<>(List.of(
            new IconItem(R.drawable.crosshair_cross), new IconItem(R.drawable.crosshair_dot),
            new IconItem(R.drawable.crosshair_ring), new IconItem(R.drawable.crosshair_x)));
    /**
     * A list position is the colorId that is stored and sent, so the order has to stay fixed for
     * saved values to keep their meaning.
     */
    public static final ArrayList<ColorItem> CROSSHAIR_COLORS = new ArrayList<>(List.of(
            new ColorItem("#FF3B30"), new ColorItem("#34C759"), new ColorItem("#00E5FF"),
            new ColorItem("#FFEB3B"), new ColorItem("#FF00FF"), new ColorItem("#FFFFFF")));

    public final CrosshairSettings settings = new CrosshairSettings();
    public final Handler snapHandler = new Handler(Looper.getMainLooper());
    public final Handler moveHandler = new Handler(Looper.getMainLooper());
    public final Handler secondaryMoveHandler = new Handler(Looper.getMainLooper());
    public final View.OnClickListener tapListener = new ActionClickListener(this, 2);
    public boolean ready;
    public boolean holding;
    public View root;
    /**
     * One Intent is reused for every start; putExtra replaces the value under an existing key, so
     * extras are overwritten rather than piling up.
     */
    public Intent crosshairIntent;
    public IconAdapter iconAdapter;
    public ColorAdapter colorAdapter;
    public SeekBar sizeSlider;
    public SeekBar opacitySlider;
    /** The rotation slider, in degrees. */
    public SeekBar rotationSlider;
    public TextView sizeLabel;
    public TextView opacityLabel;
    public TextView positionLabel;
    public Switch enableSwitch;

    /**
     * Starts the widgets from the values CrosshairService saved: size and opacity are stored as
     * fractions and shown as percent.
     */
    @Override
    public final void onContextAttached(Context context) {
        root = BaseView.createInflater(context, R.style.Theme_Vortex).inflate(R.layout.page_crosshair, null);
        setContentView(root);
        F_2 preferences = MainApplication.instance.serviceHelper;
        // Math.round turns a fraction into percent, for example 0.333 into 33; applySettings sends
        // 0.33 back, so a round trip keeps two decimals.
        settings.size = Math.round(preferences.q(1f, "size") * 100);
        settings.opacity = Math.round(preferences.q(1f, "opacity") * 100);
        settings.rotation = preferences.q(0, "rotation");
        settings.positionX = preferences.q(0, "positionX");
        settings.positionY = preferences.q(0, "positionY");
        settings.crossId = preferences.q(0, "crossId");
        settings.colorId = preferences.q(0, "colorId");
        // Targets CrosshairService; applySettings fills its extras later.
        crosshairIntent = new Intent(context, CrosshairService.class);

        // Each adapter gets its own PanelHolder on this panel, and its selection starts at the
        // saved id.
        iconAdapter = new IconAdapter(ICON_LIST, new PanelHolder(this));
        iconAdapter.selected = settings.crossId;
        RecyclerView icons = root.findViewById(R.id.crosshair_icons);
        // Both pickers scroll horizontally.
        icons.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        icons.setAdapter(iconAdapter);
        colorAdapter = new ColorAdapter(CROSSHAIR_COLORS, new PanelHolder(this));
        colorAdapter.selected = settings.colorId;
        RecyclerView colors = root.findViewById(R.id.crosshair_colors);
        colors.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        colors.setAdapter(colorAdapter);

        sizeLabel = root.findViewById(R.id.crosshair_size_label);
        sizeLabel.setText("Size\n" + settings.size + "%");
        sizeSlider = root.findViewById(R.id.crosshair_size);
        // Progress is set before each slider's listener is attached, so restoring the saved values
        // sends nothing to the service.
        sizeSlider.setProgress(settings.size);
        // The int tells the shared SeekBarListener class which slider it serves: 0 for size, 1 for
        // opacity.
        sizeSlider.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        opacityLabel = root.findViewById(R.id.crosshair_opacity_label);
        opacityLabel.setText("Opacity\n" + settings.opacity + "%");
        opacitySlider = root.findViewById(R.id.crosshair_opacity);
        opacitySlider.setProgress(settings.opacity);
        opacitySlider.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        rotationSlider = root.findViewById(R.id.crosshair_rotation);
        rotationSlider.setProgress(settings.rotation);
        // Rotation progress goes straight into settings.rotation through onProgressChanged below.
        rotationSlider.setOnSeekBarChangeListener(this);

        positionLabel = root.findViewById(R.id.crosshair_position);
        showPosition(settings.positionX, settings.positionY);
        // Touch listeners rather than click listeners, so a button can keep acting while it is
        // held; the int gives the direction: 0 up, 1 down, 2 left, 3 right.
        root.findViewById(R.id.crosshair_up).setOnTouchListener(new HoldTouchListener(this, 0));
        root.findViewById(R.id.crosshair_down).setOnTouchListener(new HoldTouchListener(this, 1));
        root.findViewById(R.id.crosshair_left).setOnTouchListener(new HoldTouchListener(this, 2));
        root.findViewById(R.id.crosshair_right).setOnTouchListener(new HoldTouchListener(this, 3));
        // The one-element long array is a mutable slot that only this listener holds.
        root.findViewById(R.id.crosshair_reset).setOnClickListener(new ClickActionListener(1, this, new long[1]));

        enableSwitch = root.findViewById(R.id.crosshair_enable);
        // The switch starts from whether CrosshairService is in TrackedService's running set when
        // the page is built.
        enableSwitch.setChecked(TrackedService.runningServices.contains(CrosshairService.class));
        // The listener receives the same Intent that applySettings keeps filling, so it always
        // carries the current values.
        enableSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, crosshairIntent, 0));
        // Set last, so onProgressChanged ignores any change that arrives before every widget
        // exists.
        ready = true;
    }

    /**
     * Puts the settings into the service intent as CrosshairService reads them, and starts the
     * service with it while the switch is on.
     */
    public void applySettings() {
        // Percent goes back to a fraction, so 75 becomes 0.75f; rotation, the offsets and the ids
        // go as ints.
        crosshairIntent.putExtra("size", settings.size / 100f);
        crosshairIntent.putExtra("rotation", settings.rotation);
        crosshairIntent.putExtra("positionX", settings.positionX);
        crosshairIntent.putExtra("positionY", settings.positionY);
        crosshairIntent.putExtra("crossId", settings.crossId);
        crosshairIntent.putExtra("colorId", settings.colorId);
        crosshairIntent.putExtra("opacity", settings.opacity / 100f);
        // With the switch off, the extras are still updated. Calling startService on a running
        // service passes it the new Intent rather than creating a second instance.
        if (enableSwitch.isChecked()) {
            root.getContext().startService(crosshairIntent);
        }
    }

    /** One vertical step, repeated on moveHandler while holding unless oneShot. */
    public void moveStep(boolean oneShot, boolean forward) {
        // The first step runs at once on the calling thread; axis 0 is vertical.
        new PanelDragTask(this, forward, oneShot, 0).run();
    }

    /** One horizontal step, repeated like moveStep. */
    public void secondaryMoveStep(boolean oneShot, boolean forward) {
        // The same task with axis 1 for horizontal movement.
        new PanelDragTask(this, forward, oneShot, 1).run();
    }

    public void showPosition(int x, int y) {
        // For example, 12 and -30 read as "X 12   Y -30".
        positionLabel.setText("X " + x + "   Y " + y);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a change made in code after setup is also applied; every
        // accepted change restarts the service.
        if (ready) {
            settings.rotation = progress;
            applySettings();
        }
    }

    /**
     * Required by the listener interface; rotation is applied on each progress change instead of
     * on release.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
