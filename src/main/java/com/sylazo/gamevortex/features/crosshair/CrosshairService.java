/*
 * Draws a crosshair image in an overlay window that ignores touches, and restyles it on every
 * start command. onCreate adds an empty ImageView centered on screen. Each onStartCommand resolves
 * the icon, color, size, rotation, opacity and offset from intent extras or preferences, applies
 * them to the view and its window, then schedules a delayed CrosshairSaveTask on the main-thread
 * handler.
 */
package com.sylazo.gamevortex.features.crosshair;

import com.sylazo.gamevortex.R;
import app.core.MainApplication;
import app.core.TrackedService;
import app.overlay.CrosshairSaveTask;
import app.overlay.OverlayPanel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.F_2;

public class CrosshairService extends TrackedService {
	
	public ImageView crosshairView;
	public WindowManager.LayoutParams layoutParams;
	public WindowManager windowManager;
	public F_2 preferences;
	public int crossId;
	public int colorId;
	public int positionX;
	public int positionY;
	public int rotation;
	public float size = 1f;
	public float opacity = 1f;
	
	public final Handler handler = new Handler(Looper.getMainLooper());
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		preferences = MainApplication.instance.serviceHelper;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		crosshairView = new ImageView(this);
		// FLAG_NOT_TOUCHABLE lets every touch fall through to the app underneath. The layout flags
		// let the window extend over the system bars and past the screen bounds.
		layoutParams = new WindowManager.LayoutParams(
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
		PixelFormat.TRANSLUCENT);
		// With centered gravity, the x and y set in onStartCommand are offsets from the screen
		// center, so 0 and 0 mean dead center.
		layoutParams.gravity = Gravity.CENTER;
		windowManager.addView(crosshairView, layoutParams);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (crosshairView != null) windowManager.removeView(crosshairView);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each value prefers the intent extra. Otherwise it comes from preferences.q under the
		// same key, with default 1 for size and opacity and 0 for the rest.
		float size = intent.getFloatExtra("size", preferences.q(1f, "size"));
		int rotation = intent.getIntExtra("rotation",preferences.q(0, "rotation"));
		int positionX = intent.getIntExtra("positionX", preferences.q(0, "positionX"));
		int positionY = intent.getIntExtra("positionY", preferences.q(0, "positionY"));
		this.size = size;
		this.rotation = rotation;
		this.positionX = positionX;
		this.positionY = positionY;
		this.crossId = intent.getIntExtra("crossId", preferences.q(0, "crossId"));
		this.colorId = intent.getIntExtra("colorId", preferences.q(0, "colorId"));
		this.opacity = intent.getFloatExtra("opacity", preferences.q(1f, "opacity"));
		// crossId and colorId index OverlayPanel's lists, so they must lie within those lists'
		// bounds.
		int iconRes = OverlayPanel.ICON_LIST.get(crossId).iconRes;
		int iconColor = Color.parseColor(OverlayPanel.CROSSHAIR_COLORS.get(colorId).hex);
		crosshairView.setImageResource(iconRes);
		crosshairView.setColorFilter(iconColor);
		// Both dimensions scale the crosshair_size dimension by size and truncate: 40 px at size
		// 1.25 gives a 50 px square.
		int sizePx = (int) (getResources().getDimensionPixelSize(R.dimen.crosshair_size) * size);
		int layoutSizePx = (int) (getResources().getDimensionPixelSize(R.dimen.crosshair_size) * size);
		crosshairView.setRotation(rotation);
		crosshairView.setAlpha(opacity);
		layoutParams.width = sizePx;
		layoutParams.height = layoutSizePx;
		layoutParams.x = positionX;
		layoutParams.y = positionY;
		windowManager.updateViewLayout(crosshairView, layoutParams);
		// Persist the new values once the user stops changing them
		handler.removeCallbacksAndMessages(null);
		// Clearing the handler first restarts the one-second delay on every command, so a burst of
		// changes ends in one save carrying size, rotation and position.
		handler.postDelayed(new CrosshairSaveTask(this, size, rotation, positionX, positionY), 1_000);
		
		return START_NOT_STICKY;
	}
	
}
