/*
 * Base for constraint checks that watch a shared tracker value and decide whether it blocks work.
 * Subclasses supply the stop reason, whether a work spec needs the constraint, and when a tracked
 * value counts as blocking. track turns tracker callbacks into a Flow, starting the tracker for
 * its first listener and removing each listener when its collector ends.
 */
package work.constraints

import androidx.work.impl.constraints.ConstraintsState
import app.callback2.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import work.Constraints
import androidx.work.Logger
import work.trackers.ConstraintTracker

abstract class ConstraintController<T : Any>(val tracker: ConstraintTracker<T>) : ConstraintSource {
  abstract val reason: Int
  abstract fun isConstrained(value: T): Boolean
  /**
   * Work is blocked now only if it requires this constraint and the tracker's freshly read value
   * fails isConstrained.
   */
  override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean {
    return this.hasConstraint(workSpec) && this.isConstrained(this.tracker.readInitialState())
  }
  override fun track(constraints: Constraints): Flow<ConstraintsState> {
    return callbackFlow {
      val listener = ConstraintListener(this@ConstraintController, this)
      synchronized(this@ConstraintController.tracker.lock) {
        // A listener already in the set is not added again and gets no initial value.
        if (this@ConstraintController.tracker.listeners.add(listener)) {
          // Only the first listener reads the initial state and starts tracking; later listeners
          // reuse the stored state.
          if (this@ConstraintController.tracker.listeners.size == 1) {
            this@ConstraintController.tracker.state = this@ConstraintController.tracker.readInitialState()
            // The initial state is formatted for the logger but not logged.
            Logger.get()
            this@ConstraintController.tracker.state.toString()
            this@ConstraintController.tracker.startTracking()
          }
          // Each newly added listener receives the current state immediately instead of waiting
          // for the next change.
          listener.onConstraintChanged(this@ConstraintController.tracker.state)
        }
      }
      // When the collector cancels, the listener is removed from the tracker.
      awaitClose {
        this@ConstraintController.tracker.removeListener(listener)
      }
    }
  }
}
