/*
 * Connects a ConstraintTracker's callbacks to a producer flow.
 */
package work.constraints

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the tracked constraint's state into the flow each time the tracker's value changes.
 */
class ConstraintListener<T : Any>(val controller: ConstraintController<T>, val scope: ProducerScope<ConstraintsState>) {
  fun onConstraintChanged(value: T) {
    // trySend does not suspend and its result is ignored, so a state offered to a full or closed
    // channel is dropped.
    scope.channel.trySend(
      if (controller.isConstrained(value)) ConstraintsState.ConstraintsNotMet(controller.reason)
      else ConstraintsState.ConstraintsMet
    )
  }
}
