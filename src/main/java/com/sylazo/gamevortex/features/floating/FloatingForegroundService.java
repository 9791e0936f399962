/*
 * Keeps a draggable floating panel on screen as a foreground service and opens overlay dialogs
 * from it. onCreate posts the ongoing notification, whose Stop action comes back through
 * onStartCommand. It then inflates the panel, adds it as an overlay at 200, 200, records its
 * relative position in xRatio and yRatio, docks it with snapToEdge and attaches the touch
 * listener. onConfigurationChanged rebuilds the absolute position from those ratios, while
 * showPanel, handleToggle and showPopup build OverlayDialog windows from DialogAttributes.
 * windowParams, panelLayoutParams and screenWidth are shared state that snapToEdge reads and
 * rewrites on every call.
 */
package com.sylazo.gamevortex.features.floating;

import com.sylazo.gamevortex.R;
import app.core.TrackedService;
import app.dialog.DialogAttributes;
import app.dialog.OverlayDialog;
import app.floating.FloatingTask;
import app.floating.FloatingTouchListener;
import app.floating.QuickMenu;
import app.mvp.MvpDelegate;
import app.notification.NotificationAction;
import app.notification.NotificationBuilder;
import app.overlay.OverlayPanel;
import app.settings.TuningSettingsPage;
import tasks.MonitorTask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.IconCompat;

import app.util.ScreenMetrics;

import app.util.DialogMode;

public class FloatingForegroundService extends TrackedService {
	
	public WindowManager.LayoutParams windowParams;
	public View panelView;
	public WindowManager windowManager;
	public FloatingTouchListener touchListener;
	public LinearLayout panelLayout;
	public LinearLayout.LayoutParams panelLayoutParams;
	public ImageView collapseIcon;
	
	/**
	 * Position as a fraction of the travel range (screen size minus panel size), kept so a
	 * screen-size change can map the panel to the same relative spot.
	 */
	public float xRatio = 0.5f;
	public float yRatio = 0.5f;
	public int screenWidth;
	public int screenHeight;
	/**
	 * snapToEdge treats 3 as forcing the undocked layout whatever x is.
	 */
	public int dockState = 1;
	
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final Handler dockHandler = new Handler(Looper.getMainLooper());
	public final FloatingTask longPressTask = new FloatingTask(this, 0);

	
	/**
	 * The listener is built here, before onCreate runs, but is attached to panelView only after
	 * the panel has been added to the window.
	 */
	public FloatingForegroundService() {
		super();
		touchListener = new FloatingTouchListener(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		String CHANNEL_ID = "PanelService";
		String CHANNEL_NAME = "GV2R Panel Service";
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
		NotificationManager manager = getSystemService(NotificationManager.class);
		manager.createNotificationChannel(channel);
		//Stop Button
		Intent stopIntent = new Intent(this, getClass());
		stopIntent.setAction("STOP_FLOATING_FOREGROUND");
		// Recent Android releases require the mutability flag on PendingIntents. The Stop action
		// delivers STOP_FLOATING_FOREGROUND back to this service's onStartCommand.
		PendingIntent actionIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		//Notification
		NotificationBuilder builder = new NotificationBuilder(this, CHANNEL_ID);
		builder.contentTitle = NotificationBuilder.truncate("Apollo Service");
		builder.contentText = NotificationBuilder.truncate("Floating Service is Running");
		builder.notification.icon = R.drawable.ic_notification;
		builder.actions.add(new NotificationAction(IconCompat.createWithResource(null, "", R.drawable.ic_stop), "Stop", actionIntent, new Bundle(), null, null));
		// OR-ing keeps the flags the builder already set while marking the notification as
		// ongoing.
		builder.notification.flags = Notification.FLAG_ONGOING_EVENT | builder.notification.flags;
		Notification notification = builder.build();
		// Start in foreground
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
		} else {
			startForeground(1, notification);
		}
		
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
		screenHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
		panelView = LayoutInflater.from(this).inflate(R.layout.floating_button, null);
		panelLayout = panelView.findViewById(R.id.panel_layout);
		panelLayoutParams = (LinearLayout.LayoutParams) panelLayout.getLayoutParams();
		collapseIcon = panelView.findViewById(R.id.collapse_icon);
		windowParams = new WindowManager.LayoutParams(
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
		PixelFormat.TRANSLUCENT
		);
		// Short-edges cutout mode allows the panel window to be laid out into display cutout areas
		// on the short edges.
		windowParams.layoutInDisplayCutoutMode =
		WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		windowParams.gravity = Gravity.TOP | Gravity.START;
		windowParams.x = 200;
		windowParams.y = 200;
		//Ratio
		panelView.measure(
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int panelWidth = panelView.getMeasuredWidth();
        int panelHeight = panelView.getMeasuredHeight();
		xRatio = (float) windowParams.x / (screenWidth - panelWidth);
		yRatio = (float) windowParams.y / (screenHeight - panelHeight);
		windowManager.addView(panelView, windowParams);
		snapToEdge();
		panelView.setOnTouchListener(touchListener);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(STOP_FOREGROUND_REMOVE);
		if (panelView != null) windowManager.removeView(panelView);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start without an action does nothing, and actions not named in the switch are ignored.
		if (intent.getAction() == null) return START_NOT_STICKY;
		switch (intent.getAction()) {
			case "STOP_FLOATING_FOREGROUND":
			TrackedService.stopAll(this);
			break;
			case "FROM_PANEL_SIDE":
			showPanel();
			break;
		}
		return START_NOT_STICKY;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
		screenHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
		// Reapplies the stored ratios to the new size: with xRatio ≈ 0.208 on a 2340 px screen and
		// a 120 px panel, x becomes about 462. This uses the laid-out panel size, not the measured
		// size used in onCreate.
		windowParams.x = (int) (xRatio * (screenWidth - panelView.getWidth()));
		windowParams.y = (int) (yRatio * (screenHeight - panelView.getHeight()));
		snapToEdge();
	}
	
	public void showPanel() {
		// Opens the quick menu as a mode-1 overlay dialog, handing it this service through its
		// service field before attaching it.
		DialogAttributes attributes = new DialogAttributes(this);
		attributes.mode = 1;
		attributes.windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		OverlayDialog dialog = new OverlayDialog(attributes);
		QuickMenu quickMenu = new QuickMenu();
		quickMenu.service = this;
		dialog.attachContract(quickMenu);
		dialog.show();
	}
	
	public void handleToggle(String toggle) {
		// toggleCross opens its page with mode 3 and the other two toggles use mode 2.
		// Unrecognised names do nothing.
		switch (toggle) {
			case "toggleCross":
				showPopup(new OverlayPanel(), 3);
				break;
			case "toggleTactix":
				showPopup(new TuningSettingsPage(), 2);
				break;
			case "toggleMonitor":
				showPopup(new MonitorTask(), 2);
				break;
		}
	}
	
	public void showPopup(MvpDelegate page, int mode) {
		DialogAttributes attributes = new DialogAttributes(this);
		// The dialog mode is fixed at 2 here. The mode argument only chooses the horizontal
		// offset, through DialogMode.indexOf.
		attributes.dimAmount = 0f;
		attributes.windowAnimations = 0;
		attributes.mode = 2;
		attributes.windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		// Shift the popup left or right of the screen center
		switch (DialogMode.indexOf(mode)) {
			case 1:
				// The offset is a fraction of screen width. On a 2400 px screen, 2400 / 3.8
				// truncates to 631, so index 1 shifts the popup 631 px left and index 2 shifts it
				// 631 px right. Any other index leaves offsetX as it was.
				attributes.offsetX = (int) (ScreenMetrics.getScreenWidth() / -3.8);
				break;

			case 2:
				attributes.offsetX = (int) (ScreenMetrics.getScreenWidth() / 3.8);
				break;
		}
		OverlayDialog dialog = new OverlayDialog(attributes);
		dialog.attachContract(page);
		page.getContentView().setBackgroundColor(Color.parseColor("#EA121212"));
		dialog.show();
	}
	
	public void updateCenterState() {
		float centerX = screenWidth * 0.5f;
		int x = windowParams.x;
		int y = windowParams.y;
		if (x < centerX) {

		} else if (x > centerX) {

		} else {

		}
	}
	
	/**
	 * dockState 3, or an x more than 100 px from both edges, keeps the full-height centered
	 * layout. Otherwise the panel docks to the edge it is within 100 px of, and one of the two
	 * inner branches always runs. With a 1080 px screen and a 120 px panel, x from 101 to 859
	 * stays free, x ≤ 100 docks left and x ≥ 860 docks right.
	 */
	public void snapToEdge() {
		if (dockState == 3 || windowParams.x > 100 && windowParams.x < (screenWidth - panelView.getWidth() - 100)) {
			collapseIcon.setVisibility(View.VISIBLE);
			panelLayoutParams.setMargins(0, 0, 0, 0);
			panelLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.floating_panel_height);
			panelLayoutParams.gravity = Gravity.CENTER;
			panelLayout.setLayoutParams(panelLayoutParams);
			windowManager.updateViewLayout(panelView, windowParams);
			updateCenterState();
		} else {
			if (windowParams.x <= 100) {
				collapseIcon.setVisibility(View.GONE);
				// Left docking hides the collapse icon, uses the docked height with a right margin
				// and moves x to the floating_dock_left_x dimension before updating the window.
				panelLayoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.floating_side_margin), 0);
				panelLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.floating_panel_height_docked);
				panelLayoutParams.gravity = Gravity.START;
				panelLayout.setLayoutParams(panelLayoutParams);
				windowParams.x = getResources().getDimensionPixelSize(R.dimen.floating_dock_left_x);
				windowManager.updateViewLayout(panelView, windowParams);		
				updateCenterState();		
			} else if (windowParams.x >= screenWidth - panelView.getWidth() -100 ) {
				collapseIcon.setVisibility(View.GONE);
				panelLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.floating_side_margin), 0, 0, 0);
				panelLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.floating_panel_height_docked);
				panelLayoutParams.gravity = Gravity.END;
				panelLayout.setLayoutParams(panelLayoutParams);
				// Unlike the left branch, this branch changes neither x nor the window layout
				// here. It only posts FloatingTask with code 1 on dockHandler 100 ms later.
				dockHandler.postDelayed(new FloatingTask(this, 1), 100);
				updateCenterState();
			}
		}
	}
	
}
