/*
 * Immutable snapshot of one work item's columns plus two lists. The constructor stores each
 * argument in its field unchanged. Three mutable fields follow with default values.
 */
package app.callback2;

import androidx.work.Data;

import work.Constraints;

import java.util.ArrayList;

/**
 * One work item as WorkQuery reads it, with its tags and progress.
 */
public final class WorkInfoRecord {
    public final String id;
    public final int state;
    public final Data output;
    /**
     * The duration, delay and time fields are longs kept as given, with no unit conversion here.
     */
    public final long initialDelay;
    public final long intervalDuration;
    public final long flexDuration;
    public final Constraints constraints;
    public final int runAttemptCount;
    public final int backoffPolicy;
    public final long backoffDelay;
    public final long periodStartTime;
    public final int minimumRetentionDuration;
    public final int periodCount;
    public final long scheduleRequestedAt;
    public final int runInForeground;
    /**
     * The lists are stored by reference, not copied, so later additions by the caller show in the
     * record.
     */
    public final ArrayList tags;
    public final ArrayList progress;
    /**
     * Not read from the database by WorkQuery; they keep their defaults.
     */
    public int generation;
    /**
     * Long.MAX_VALUE is the default when no override is set; generation and stopReason default to
     * 0.
     */
    public long nextScheduleTimeOverride = Long.MAX_VALUE;
    public int stopReason;

    public WorkInfoRecord(String id, int state, Data output, long initialDelay, long intervalDuration, long flexDuration,
            Constraints constraints, int runAttemptCount, int backoffPolicy, long backoffDelay, long periodStartTime,
            int minimumRetentionDuration, int periodCount, long scheduleRequestedAt, int runInForeground, ArrayList tags,
            ArrayList progress) {
        this.id = id;
        this.state = state;
        this.output = output;
        this.initialDelay = initialDelay;
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
        this.constraints = constraints;
        this.runAttemptCount = runAttemptCount;
        this.backoffPolicy = backoffPolicy;
        this.backoffDelay = backoffDelay;
        this.periodStartTime = periodStartTime;
        this.minimumRetentionDuration = minimumRetentionDuration;
        this.periodCount = periodCount;
        this.scheduleRequestedAt = scheduleRequestedAt;
        this.runInForeground = runInForeground;
        this.tags = tags;
        this.progress = progress;
    }
}
