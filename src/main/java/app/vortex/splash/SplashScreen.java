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

/**
 * The field views stay null until attachContext runs.
 */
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
    public Handler handler;
    public float tiltX = 0f; public float tiltY = 0f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float rx = event.values[0];
            float ry = event.values[1];

            // Each event adds half the axis reading with no time scaling, so the total depends on
            // how often events arrive.
            tiltX -= rx * 0.5f;
            tiltY += ry * 0.5f;

            // Clamped to ±20 degrees. For example, 19 plus 4 × 0.5 gives 21, which is stored as
            // 20.
            tiltX = Math.max(-20, Math.min(20, tiltX));
            tiltY = Math.max(-20, Math.min(20, tiltY));

            // Both panels rotate by the same tiltY.
            leftPanel.setRotationY(tiltY);

            rightPanel.setRotationY(tiltY);
        }
    }

    @Override
    public void updateWindowInsets(Context context) {
        super.updateWindowInsets(context);
        // The content must be inflated before the lookups below, since findViewById searches it.
        this.setContentView(BaseView.createInflater(context, R.style.Theme_BypassFF_VortexDialog).inflate(R.layout.dialog_cover, null));
        this.rootLayout=(ConstraintLayout)this.findViewById(2131296597);
        this.videoView=(VideoView)this.findViewById(2131296943);
        this.logoImage=(ImageView)this.findViewById(2131296755);
        this.brandImage=(ImageView)this.findViewById(2131296753);
        this.appNameText=(TextView)this.findViewById(2131296756);
        this.infoCard = (CardView)this.findViewById(2131296412);
        // Wraps the layout in an indicator drawn in red on white.
        this.progressIndicator=new ProgressIndicator((LinearLayout)this.findViewById(2131296567), this.getContext().getColor(R.color.uni_red), this.getContext().getColor(R.color.white));
        this.overlayImage=(ImageView)this.findViewById(2131296537);
        this.topFrame=(FrameLayout)this.findViewById(2131296379);
        this.tiltLeftFrame=(FrameLayout)this.findViewById(2131296377);
        this.tiltRightFrame=(FrameLayout)this.findViewById(2131296378);
        this.bottomFrame=(FrameLayout)this.findViewById(2131296389);
        this.actionButton = (LinearLayout)this.findViewById(2131296405);
        this.swipeArea=(LinearLayout)this.findViewById(2131296390);
        this.timeText=(TextView)this.findViewById(2131296857);
        this.batteryText=(TextView)this.findViewById(2131296858);
        this.cpuFreqText=(TextView)this.findViewById(2131296843);
        this.ramText=(TextView)this.findViewById(2131296848);
        this.tiltText = (TextView)this.findViewById(2131296849);
        this.userIdText=(TextView)this.findViewById(2131296855);
        this.leftPanel = (LinearLayout)this.findViewById(2131296565);
        this.rightPanel = (LinearLayout)this.findViewById(2131296566);
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
