/*
 * One controller class covering several constraints, chosen by type: 0 battery not low, 1
 * charging, 2 and 3 network states, and 4 storage not low. The type fixes both which work-spec
 * flag is checked and how the tracked value is read, as a Boolean or as a NetworkState.
 */
package work.constraints

import androidx.work.WorkInfo
import androidx.work.impl.constraints.NetworkState
import app.callback2.WorkSpec
import work.trackers.BatteryTracker
import work.trackers.ConstraintTracker

class SwitchConstraintController : ConstraintController<Any> {
  val type: Int
  override val reason: Int

  constructor(tracker: ConstraintTracker<Any>, type: Int) : super(tracker) {
    this.type = type
    // Types other than 2, 3 and 4, including 1, get the charging stop reason.
    reason = when (type) {
      2, 3 -> WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY
      4 -> WorkInfo.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW
      else -> WorkInfo.STOP_REASON_CONSTRAINT_CHARGING
    }
  }
  /**
   * The battery constructor always uses type 0.
   */
  constructor(tracker: BatteryTracker) : super(tracker) {
    type = 0
    reason = WorkInfo.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW
  }
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return when (this.type) {
      0 -> workSpec.constraints.requiresBatteryNotLow
      1 -> workSpec.constraints.requiresCharging
      2 -> workSpec.constraints.networkType == 2
      // Type 3 covers network types 3 and 6.
      3 -> workSpec.constraints.networkType == 3 || workSpec.constraints.networkType == 6
      else -> workSpec.constraints.requiresStorageNotLow
    }
  }
  override fun isConstrained(value: Any): Boolean {
    return when (this.type) {
      0 -> (value as Boolean) == false
      1 -> (value as Boolean) == false
      2 -> {
        val state = value as NetworkState
        // Type 2 blocks unless the network is connected and validated.
        state.isConnected == false || state.isValidated == false
      }
      3 -> {
        val state = value as NetworkState
        // Type 3 blocks when the network is disconnected or metered; connected and unmetered gives
        // false.
        state.isConnected == false || state.isMetered == true
      }
      else -> (value as Boolean) == false
    }
  }
}
