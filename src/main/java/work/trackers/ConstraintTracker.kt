/*
 * A base for trackers that share one lock over the listeners and the last state, and both update
 * and removeListener hold that lock.
 */
package work.trackers

import work.constraints.ConstraintListener

/**
 * Watches one system value while listeners are registered. Trackers call update when it changes.
 */
abstract class ConstraintTracker<T : Any> {
  val lock = Any()
  val listeners = LinkedHashSet<ConstraintListener<T>>()
  lateinit var state: T

  abstract fun readInitialState(): T
  abstract fun startTracking()
  abstract fun stopTracking()

  fun removeListener(listener: ConstraintListener<T>) {
    synchronized(lock) {
      if (listeners.remove(listener) && listeners.isEmpty()) stopTracking()
    }
  }

  fun update(value: T) {
    synchronized(lock) {
      // A repeat of the current value is skipped. The toList copy lets a listener remove itself
      // while it is being called.
      if (this::state.isInitialized && state == value) return
      state = value
      listeners.toList().forEach { it.onConstraintChanged(value) }
    }
  }
}
