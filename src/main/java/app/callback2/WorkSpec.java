/*
 * Immutable pair of an id and its constraints, built by the caller and read as given.
 */
package app.callback2;

import work.Constraints;

/**
 * A stored work item, as far as the constraint controllers read it.
 */
public class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
