/*
 * Shows a system-stats overlay made of two windows: a touchable drag handle and a pass-through
 * panel kept beside it. onCreate inflates and measures both, adds them and fills the stats once
 * through refreshStats. It then posts a RunnableDispatcher on the main-thread handler and wires
 * MonitorTouchListener to the handle before placing the panel with positionPanel. refreshStats
 * reads CPU frequencies and GPU load from sysfs, memory from ActivityManager, battery level and
 * temperature, and frame rate from a SurfaceFlinger dump, writing each as text. onStartCommand
 * only chooses which stats are visible, so it relies on onCreate having looked up the views.
 */
package com.sylazo.gamevortex.features.monitor;

import com.sylazo.gamevortex.R;
import app.core.MainApplication;
import app.core.TrackedService;
import tasks.MonitorTouchListener;
import app.tasks.RunnableDispatcher;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.F_2;

import app.util.ScreenMetrics;
import app.util.FileUtils;
import app.util.BatteryInfo;

import app.shell.ShellUtils;

import fps.FpsLock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MonitorService extends TrackedService {    
	
	//Layout
	public WindowManager windowManager;
	public FrameLayout dragHandle;
	public LinearLayout panelLayout;
	//LayoutParams
	public WindowManager.LayoutParams panelParams;
	public WindowManager.LayoutParams handleParams;
	//LayoutChild
	public TextView cpuText;
	public TextView gpuText;
	public TextView ramText;
	public TextView batteryText;
	public TextView tempText;
	public TextView fpsText;
	public FrameLayout batteryContainer;
	public ProgressBar batteryBar;
	public TextClock clock;
	//LayoutChild (Icon)
	public ImageView cpuIcon;
	public ImageView gpuIcon;
	public ImageView ramIcon;
	public ImageView tempIcon;
	public ImageView fpsIcon;
	public ImageView clockIcon;
	// Data
	public BatteryManager batteryManager;

	public int screenWidth;
	public int screenHeight;
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Kept in a field so onDestroy can remove exactly this runnable from handler.
	 */
	public RunnableDispatcher updateRunnable;
	public Handler handler;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
		screenWidth = ScreenMetrics.getScreenWidth();
		screenHeight = MainApplication.instance.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds().height();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both views are measured with unspecified specs right after inflation, so their natural
		// widths are known before any layout pass; positionPanel relies on those measured widths.
		dragHandle = (FrameLayout) inflater.inflate(R.layout.monitor_handle, null);
		dragHandle.measure(
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		panelLayout = (LinearLayout) inflater.inflate(R.layout.monitor_panel, null);
		panelLayout.measure(
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		cpuText = panelLayout.findViewById(R.id.monitor_cpu);
		gpuText = panelLayout.findViewById(R.id.monitor_gpu);
		ramText = panelLayout.findViewById(R.id.monitor_ram);
		batteryContainer = panelLayout.findViewById(R.id.monitor_battery_frame);
		batteryText = panelLayout.findViewById(R.id.monitor_battery);
		batteryBar = panelLayout.findViewById(R.id.monitor_battery_bar);
		tempText = panelLayout.findViewById(R.id.monitor_temp);
		fpsText  = panelLayout.findViewById(R.id.monitor_fps);
		clock = panelLayout.findViewById(R.id.monitor_clock);
		cpuIcon = panelLayout.findViewById(R.id.monitor_cpu_icon);
		gpuIcon = panelLayout.findViewById(R.id.monitor_gpu_icon);
		ramIcon = panelLayout.findViewById(R.id.monitor_ram_icon);
		tempIcon = panelLayout.findViewById(R.id.monitor_temp_icon);
		fpsIcon = panelLayout.findViewById(R.id.monitor_fps_icon);
		clockIcon = panelLayout.findViewById(R.id.monitor_clock_icon);
		// The handle window stays touchable so it can receive drags.
		handleParams = new WindowManager.LayoutParams(
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
		PixelFormat.TRANSLUCENT);
		handleParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		handleParams.gravity = Gravity.TOP | Gravity.START;
		handleParams.x = 100;
		handleParams.y = 100;
		// The panel adds FLAG_NOT_TOUCHABLE, so touches on the stats pass through to the app
		// underneath.
		panelParams = new WindowManager.LayoutParams(
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
		PixelFormat.TRANSLUCENT);
		panelParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		panelParams.gravity = Gravity.TOP | Gravity.START;
		// This is a provisional x just right of the handle. positionPanel replaces it at the end
		// of onCreate using monitor_panel_gap and also copies the handle's y.
		panelParams.x = handleParams.x + dragHandle.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.floating_dock_inset);
		windowManager.addView(dragHandle, handleParams);
		windowManager.addView(panelLayout, panelParams);
		// Movement threshold handed to MonitorTouchListener, taken from the spacing_small
		// dimension.
		int touchSlop = getResources().getDimensionPixelSize(R.dimen.spacing_small);
		// One direct refresh fills the texts before updateRunnable first runs.
		refreshStats();
		
		handler = new Handler(Looper.getMainLooper());
		handler.post(updateRunnable = new RunnableDispatcher(this, 0));
		
		dragHandle.setOnTouchListener(new MonitorTouchListener(this, touchSlop));
		positionPanel();
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the cached screen size is refreshed here. The panel keeps its position until
		// positionPanel next runs with the new width.
		screenWidth = ScreenMetrics.getScreenWidth();
		screenHeight = MainApplication.instance.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds().height();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pending updateRunnable is removed first. The views are then detached and nulled, so
		// the null checks skip them if this runs again.
		handler.removeCallbacks(updateRunnable);
		if (dragHandle != null) {
			windowManager.removeView(dragHandle);
			dragHandle = null;
		}
		if (panelLayout != null) {
			windowManager.removeView(panelLayout);
			panelLayout = null;
		}
	}
	
	/**
	 * Places the panel on whichever side of the handle has room. With a 1080 px screen, a 60 px
	 * handle, a 400 px panel and a 16 px gap, a handle at x 100 leaves 920 px, more than 416, so
	 * the panel goes right to 176. A handle at x 800 leaves 220 px, so the panel goes left to 384.
	 */
	public void positionPanel() {
		int handleSpace = screenWidth - handleParams.x - dragHandle.getMeasuredWidth();
		int panelGap = getResources().getDimensionPixelSize(R.dimen.monitor_panel_gap);
		// Place the panel right of the handle if it fits, otherwise left of it
		if (handleSpace > panelLayout.getMeasuredWidth() + panelGap) {
			panelParams.x = handleParams.x  + dragHandle.getMeasuredWidth() + panelGap;
		} else {
			panelParams.x = handleParams.x - panelLayout.getMeasuredWidth() - panelGap;
		}
		dragHandle.getMeasuredWidth();
		panelParams.y = handleParams.y;
		// The clamp uses the panel's laid-out width plus the gap. On the 1080 px screen with a 400
		// px panel and a 16 px gap, x is capped at 664, and a negative x becomes 0.
		panelParams.x = Math.max(0, Math.min(panelParams.x, screenWidth - (panelLayout.getWidth() + panelGap)));
		windowManager.updateViewLayout(panelLayout, panelParams);
	}
	
	public void refreshStats() {
		// Average current frequency of all cores relative to their maximum
		int cores = Runtime.getRuntime().availableProcessors();
		long maxSum = 0L;
		long curSum = 0L;
		int counted = 0;
		for (int cpu = 0; cpu < cores; cpu++) {
			long cur = FileUtils.readLong("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/scaling_cur_freq");
			long max = FileUtils.readLong("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq");
			// A core counts only when both files read back something other than -1, so unreadable
			// cores drop out of both sums. Cores at 1200000/2400000 and 600000/2400000 give
			// 1800000 × 100 / 4800000 = 37.5, shown as 38 %.
			if (cur != -1L && max != -1L) {
				curSum += cur;
				maxSum += max;
				counted++;
			}
		}
		// With no usable core the value is -1, which ceil keeps, so the text reads "-1 %".
		float cpuPercent = counted != 0 && maxSum != 0L ? curSum * 100.0F / maxSum : -1.0F;
		cpuText.setText(new StringBuilder().append(
			(int) Math.ceil(cpuPercent)
		).append(" %").toString());
		// The file is expected to hold a line of two whitespace-separated counts, busy then total:
		// "250000 1000000" gives 25 %. A total of 0 gives 0, and a missing line, no space or a
		// parse error leaves -1, shown as "-1 %".
		File gpuBusyFile = new File("/sys/class/kgsl/kgsl-3d0/gpubusy");
		boolean gpuBusyReadable = gpuBusyFile.exists() && gpuBusyFile.canRead();
		if (gpuBusyReadable) {
			float gpuBusy = -1.0F;
			try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/kgsl/kgsl-3d0/gpubusy"))) {
				String line = reader.readLine();
				if (line != null && line.contains(" ")) {
					String[] parts = line.trim().split("\\s+");
					long busy = Long.parseLong(parts[0]);
					long total = Long.parseLong(parts[1]);
					gpuBusy = total == 0L ? 0.0F : busy * 100.0F / total;
				}
			} catch (IOException | NumberFormatException e) {
				e.printStackTrace();
			}
			gpuText.setText(new StringBuilder().append(
				(int) Math.ceil(gpuBusy)
			).append(" %").toString());
		} else {
			// Without a readable gpubusy file, gpuText gets 100 minus the truncated used-memory
			// percentage. 8000 MB total with 3000 MB available gives 62.5 used, truncated to 62,
			// shown as 38 %.
			ActivityManager activityManager = (ActivityManager) MainApplication.instance.getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memInfo);
			long total = memInfo.totalMem / (1024 * 1024);
			
			ActivityManager activityManager_ = (ActivityManager) MainApplication.instance.getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memInfo_ = new ActivityManager.MemoryInfo();
			activityManager_.getMemoryInfo(memInfo_);
			long free = memInfo_.availMem / (1024 * 1024);
			
			 float used = total == 0 ? 0 : (float) (total - free) / total * 100;
			int usedPercent = (int) used;
			int freePercent = 100 - usedPercent;
			gpuText.setText(new StringBuilder().append(
				freePercent
			).append(" %").toString());
		}
		// ramText shows the available share of total memory, with both values first cut to whole
		// MB and the result truncated. 8192 MB total with 2048 MB available gives 25 %, and a zero
		// total shows 0 %.
		ActivityManager activityManager = (ActivityManager) MainApplication.instance.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memInfo);
		long total = memInfo.totalMem / (1024 * 1024); // in MB
		
		ActivityManager activityManager_ = (ActivityManager) MainApplication.instance.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo_ = new ActivityManager.MemoryInfo();
		activityManager_.getMemoryInfo(memInfo_);
		long free = memInfo_.availMem / (1024 * 1024); // in MB
		
		float percentFree = total == 0 ? 0 : (float) free / total * 100;
		ramText.setText(new StringBuilder().append(
			(int) percentFree
		).append(" %").toString());
		// The same capacity value drives both the text and the bar's progress.
		int batteryPercentage = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		batteryText.setText(batteryPercentage + " %");
		batteryBar.setProgress(batteryPercentage); 
		// The temperature is cast to int, which truncates, so 36.9 shows as 36 °C.
		tempText.setText((int) BatteryInfo.getTemperature() + " °C");
		// Read the average frame rate from SurfaceFlinger time stats
		synchronized (FpsLock.class) {
			// Holding the FpsLock class monitor keeps this dump-and-clear sequence from
			// interleaving with other code that synchronizes on the same class.
			StringBuilder output = new StringBuilder();
			try {
				// Dumps the accumulated time stats, then clears and re-enables collection, so the
				// next dump covers only the interval since this call. The pipe keeps the first
				// averageFPS line, takes the part after '=' and strips all whitespace, leaving a
				// single number.
				Process process = ShellUtils.exec("(dumpsys SurfaceFlinger --timestats -dump && dumpsys SurfaceFlinger --timestats -clear -enable) | grep \"averageFPS\" | head -n 1 | cut -d\"=\" -f2 | tr -d '[:space:]'");
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					output.append(line);
					output.append('\n');
				}
				reader.close();
				process.waitFor();
			} catch (Exception e) {
				e.getMessage();
			}
			// An empty result leaves the previous FPS text in place. Otherwise the value is
			// truncated, so 59.8 shows as 59.
			if (!output.toString().trim().isEmpty()) {
				double fps = Double.parseDouble(output.toString().trim());
				fpsText.setText(String.valueOf((int) fps));
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each flag prefers the intent extra and otherwise comes from preferences.q with the given
		// default: cpu, ram, battery, temperature and fps default to on, gpu and time to off.
		F_2 preferences = MainApplication.instance.serviceHelper;
		boolean isCpu = intent.getBooleanExtra("cpu", preferences.q(Boolean.TRUE, "cpu"));
		boolean isGpu = intent.getBooleanExtra("gpu", preferences.q(Boolean.FALSE, "gpu"));
		boolean isRam = intent.getBooleanExtra("ram", preferences.q(Boolean.TRUE, "ram"));
		boolean isBattery = intent.getBooleanExtra("battery", preferences.q(Boolean.TRUE, "battery"));
		boolean isTemp = intent.getBooleanExtra("temperature", preferences.q(Boolean.TRUE, "temperature"));
		boolean isFps = intent.getBooleanExtra("fps", preferences.q(Boolean.TRUE, "fps"));
		boolean isTime = intent.getBooleanExtra("time", preferences.q(Boolean.FALSE, "time"));
		// Only visibility changes here; refreshStats keeps writing to the views that are hidden.
		cpuIcon.setVisibility(isCpu ? View.VISIBLE :View.GONE);
		cpuText.setVisibility(isCpu ? View.VISIBLE :View.GONE);
		gpuIcon.setVisibility(isGpu ? View.VISIBLE :View.GONE);
		gpuText.setVisibility(isGpu ? View.VISIBLE :View.GONE);
		ramIcon.setVisibility(isRam ? View.VISIBLE :View.GONE);
		ramText.setVisibility(isRam ? View.VISIBLE :View.GONE);
		batteryContainer.setVisibility(isBattery ? View.VISIBLE :View.GONE);
		batteryText.setVisibility(isBattery ? View.VISIBLE :View.GONE);
		tempIcon.setVisibility(isTemp ? View.VISIBLE :View.GONE);
		tempText.setVisibility(isTemp ? View.VISIBLE :View.GONE);
		fpsIcon.setVisibility(isFps ? View.VISIBLE :View.GONE);
		fpsText.setVisibility(isFps ? View.VISIBLE :View.GONE);
		clockIcon.setVisibility(isTime ? View.VISIBLE :View.GONE);
		clock.setVisibility(isTime ? View.VISIBLE :View.GONE);
		return START_NOT_STICKY;
	}
	
}
