/*
 * An immutable snapshot of one work item, built by a single constructor that stores every argument
 * unchanged in a final field.
 */
package work;

import androidx.work.Data;

import java.util.Set;
import java.util.UUID;

import androidx.work.WorkInfo.PeriodicityInfo;

/**
 * A snapshot of one work item, with its state stored as the state's ordinal plus one.
 */
public final class WorkInfo {
    public final UUID id;
    /**
     * Because the value is the ordinal plus one, the enum's first state is stored as 1.
     */
    public final int state;
    /**
     * The Set instance that was passed in is kept as is, not copied.
     */
    public final Set tags;
    public final Data outputData;
    public final Data progress;
    /**
     * runAttemptCount and generation are taken as given, and nothing here checks their range.
     */
    public final int runAttemptCount;
    public final int generation;
    public final Constraints constraints;
    public final long initialDelayMillis;
    public final PeriodicityInfo periodicityInfo;
    public final long nextScheduleTimeMillis;
    public final int stopReason;

    public WorkInfo(UUID id, int state, Set tags, Data outputData, Data progress, int runAttemptCount,
            int generation, Constraints constraints, long initialDelayMillis, PeriodicityInfo periodicityInfo,
            long nextScheduleTimeMillis, int stopReason) {
        this.id = id;
        this.state = state;
        this.tags = tags;
        this.outputData = outputData;
        this.progress = progress;
        this.runAttemptCount = runAttemptCount;
        this.generation = generation;
        this.constraints = constraints;
        this.initialDelayMillis = initialDelayMillis;
        this.periodicityInfo = periodicityInfo;
        this.nextScheduleTimeMillis = nextScheduleTimeMillis;
        this.stopReason = stopReason;
    }
}
