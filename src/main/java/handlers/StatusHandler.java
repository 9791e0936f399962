package handlers;

import com.google.android.gms.common.api.Status;

public interface StatusHandler {
    void onStatus(Status status);
}
