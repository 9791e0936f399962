/*
 * View for the splash dialog: updateWindowInsets inflates the cover layout and binds the widget
 * fields that the presenter and runnables read and animate. As a sensor listener it adds up
 * gyroscope rates into clamped tilt angles and rotates both side panels by tiltY. The public
 * handler field is what the presenter uses to post the intro animation.
 */
package app.vortex.splash;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.mvp.BaseView;
import app.widget.ProgressIndicator;

import com.sylazo.gamevortex.R;

public final class SplashScreen extends BaseView implements SplashViewContract, SensorEventListener {
    public ConstraintLayout rootLayout;
    public ImageView brandImage, overlayImage, logoImage;
    public CardView infoCard;
    public ProgressIndicator progressIndicator;
    public FrameLayout bottomFrame, topFrame, tiltLeftFrame, tiltRightFrame;
    public LinearLayout leftPanel, rightPanel, swipeArea;
    public LinearLayout actionButton;
    public TextView timeText;
    public TextView batteryText; public TextView cpuFreqText; public TextView ramText;
    public TextView userIdText; public TextView tiltText;
    public VideoView videoView;
    public TextView appNameText;
    /**
     * The presenter's onCreate posts the intro on it; this class never assigns it.
     */
    public Handler handler;
    /**
     * Accumulated angles in degrees, clamped to the range -20 to 20.
     */
    public float tiltX = 0f; public float tiltY = 0f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float rx = event.values[0];
            float ry = event.values[1];

            // Each event adds half the reported rate with no time factor, so the step depends on
            // how often events arrive: a y rate of 2.0 moves tiltY by 1.0.
            tiltX -= rx * 0.5f;
            tiltY += ry * 0.5f;

            // Clamping stops the sum from growing without limit: a tiltY of 25 becomes 20.
            tiltX = Math.max(-20, Math.min(20, tiltX));
            tiltY = Math.max(-20, Math.min(20, tiltY));

            // Both panels get the same Y rotation.
            leftPanel.setRotationY(tiltY);

            rightPanel.setRotationY(tiltY);
        }
    }

    @Override
    public void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        // The content must be inflated before the lookups below, since findViewById searches it.
        this.setContentView(BaseView.createInflater(context, R.style.Theme_BypassFF_VortexDialog).inflate(R.layout.dialog_cover, null));
        // findViewById returns null for an id missing from the layout, so the failure shows up
        // later when another class touches that field.
        this.rootLayout=(ConstraintLayout)this.findViewById(R.id.root_layout);
        this.videoView=(VideoView)this.findViewById(R.id.video_view);
        this.logoImage=(ImageView)this.findViewById(R.id.logo_image);
        this.brandImage=(ImageView)this.findViewById(R.id.brand_image);
        this.appNameText=(TextView)this.findViewById(R.id.app_name);
        this.infoCard = (CardView)this.findViewById(R.id.info_card);
        // Wraps the energy_bar layout with two colour resources; presenter code and callbacks set
        // its progress from the cached file count.
        this.progressIndicator=new ProgressIndicator((LinearLayout)this.findViewById(R.id.energy_bar), this.getContext().getColor(R.color.uni_red), this.getContext().getColor(R.color.white));
        this.overlayImage=(ImageView)this.findViewById(R.id.overlay_image);
        this.topFrame=(FrameLayout)this.findViewById(R.id.top_frame);
        this.tiltLeftFrame=(FrameLayout)this.findViewById(R.id.tilt_left);
        this.tiltRightFrame=(FrameLayout)this.findViewById(R.id.tilt_right);
        this.bottomFrame=(FrameLayout)this.findViewById(R.id.bottom_frame);
        this.actionButton = (LinearLayout)this.findViewById(R.id.action_button);
        this.swipeArea=(LinearLayout)this.findViewById(R.id.swipe_area);
        this.timeText=(TextView)this.findViewById(R.id.stat_time);
        this.batteryText=(TextView)this.findViewById(R.id.stat_battery);
        this.cpuFreqText=(TextView)this.findViewById(R.id.stat_cpu);
        this.ramText=(TextView)this.findViewById(R.id.stat_ram);
        this.tiltText = (TextView)this.findViewById(R.id.stat_tilt);
        this.userIdText=(TextView)this.findViewById(R.id.stat_user);
        this.leftPanel = (LinearLayout)this.findViewById(R.id.left_panel);
        this.rightPanel = (LinearLayout)this.findViewById(R.id.right_panel);
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
