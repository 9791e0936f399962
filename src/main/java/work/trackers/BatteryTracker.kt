/*
 * Reports battery-not-low through ConstraintTracker. The sticky battery broadcast gives the first
 * value, and while tracking runs a receiver feeds each new broadcast to update.
 */
package work.trackers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Whether the battery is not low: true while it is above 15 % or its status is unknown.
 */
class BatteryTracker(val context: Context) : ConstraintTracker<Any>() {
  val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      update(isNotLow(intent))
    }
  }

  override fun readInitialState(): Any {
    // Registering a null receiver only returns the current sticky intent. With none present, the
    // value starts as false.
    val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
    return isNotLow(intent)
  }

  override fun startTracking() {
    context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
  }

  override fun stopTracking() {
    context.unregisterReceiver(receiver)
  }

  fun isNotLow(intent: Intent): Boolean {
    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    // Example: level 15 of scale 100 gives 0.15, which is not above 0.15, so the battery counts as
    // not low only from 16. Converting to float keeps the division from truncating to 0.
    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
    return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level > 0.15f
  }
}
