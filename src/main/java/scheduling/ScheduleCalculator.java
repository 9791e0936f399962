package scheduling;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

/**
 * When a work item runs next, in epoch milliseconds (Long.MAX_VALUE: not scheduled). backoffPolicy
 * is stored as the policy's ordinal plus one: 1 exponential, 2 linear.
 */
public final class ScheduleCalculator {
    public static long nextRunTime(boolean isBackedOff, int runAttemptCount, int backoffPolicy, long backoffDelay,
            long lastEnqueueTime, int periodCount, boolean isPeriodic, long initialDelay, long flexDuration,
            long intervalDuration, long nextScheduleTimeOverride) {
        if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
            return periodCount == 0 ? nextScheduleTimeOverride : Math.max(nextScheduleTimeOverride, lastEnqueueTime + PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS);
        }
        if (isBackedOff) {
            long delay = backoffPolicy == 2 ? backoffDelay * runAttemptCount : (long) Math.scalb((float) backoffDelay, runAttemptCount - 1);
            return lastEnqueueTime + Math.min(WorkRequest.MAX_BACKOFF_MILLIS, delay);
        }
        if (isPeriodic) {
            long start = periodCount == 0 ? lastEnqueueTime + initialDelay : lastEnqueueTime + intervalDuration;
            return flexDuration != intervalDuration && periodCount == 0 ? start + intervalDuration - flexDuration : start;
        }
        return lastEnqueueTime == -1 ? Long.MAX_VALUE : lastEnqueueTime + initialDelay;
    }
}
