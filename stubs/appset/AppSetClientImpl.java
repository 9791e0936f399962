// Stands in for Play services' app set id client (an internal class whose constructor is not
// public). Play services cannot be reached here, so it answers as on a device without them:
// status 17, API not connected.
package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetClientImpl implements AppSetIdClient {
    /**
     * Both arguments are ignored, so no Play services availability check happens in this stub.
     */
    public AppSetClientImpl(Context context, GoogleApiAvailabilityLight availability) {
    }

    @Override
    public Task<AppSetIdInfo> getAppSetIdInfo() {
        return Tasks.forException(new ApiException(new Status(17)));
    }
}
