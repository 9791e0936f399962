package handlers;

import com.google.android.gms.common.api.Status;

public interface StatusListener {
    void onStatus(Status status);
}
