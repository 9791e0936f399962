/*
 * Checks the network constraint for work whose spec asks for network type 4: such work is blocked
 * unless the network is connected and not roaming.
 */
package work.constraints

import androidx.work.WorkInfo
import androidx.work.impl.constraints.NetworkState
import app.callback2.WorkSpec
import androidx.work.Logger
import work.trackers.ConstraintTracker

class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
  override val reason: Int = WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY

  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.networkType == 4
  }
  override fun isConstrained(value: NetworkState): Boolean {
    // Connected and not roaming gives false, so work may run; roaming or disconnected gives true.
    return value.isConnected == false || value.isNotRoaming == false
  }

  private companion object {
    private val TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
  }
}
