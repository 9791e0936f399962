package app.platform;

import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.app.job.JobScheduler;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

// Static wrappers around newer platform APIs.
public abstract class PlatformApiHelper {
    public static GetTopicsRequest.Builder createGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * Sets a fixed SDK name on the given builder and returns the builder that setAdsSdkName gives
     * back.
     */
    public static GetTopicsRequest.Builder setAppLovinAdsSdkName(GetTopicsRequest.Builder builder) {
        return builder.setAdsSdkName("AppLovin");
    }

    /**
     * Jobs are seen only inside the WorkManager job namespace, apart from jobs scheduled in the
     * default namespace.
     */
    public static JobScheduler forWorkManagerNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    /**
     * The input event is passed as null, so the source is registered without a click event.
     */
    public static void registerMeasurementSource(MeasurementManager measurementManager, Uri attributionSource, Executor executor, OutcomeReceiver receiver) {
        measurementManager.registerSource(attributionSource, null, executor, receiver);
    }
}
