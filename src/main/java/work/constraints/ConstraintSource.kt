/*
 * A per-constraint contract: whether a spec uses it, whether it blocks now, and a flow of its
 * state.
 */
package work.constraints

import androidx.work.impl.constraints.ConstraintsState
import app.callback2.WorkSpec
import kotlinx.coroutines.flow.Flow
import work.Constraints

interface ConstraintSource {
  fun hasConstraint(workSpec: WorkSpec): Boolean
  fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean
  fun track(constraints: Constraints): Flow<ConstraintsState>
}
