package app.signin;

import api.ClientOptions;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class
DefaultSignInOptions implements ClientOptions {
    /**
     * The class has no fields, so this shared instance behaves like any other.
     */
    public static final DefaultSignInOptions DEFAULT = new DefaultSignInOptions();

    public DefaultSignInOptions() {}

    @Override
    public final boolean equals(Object object) {
        if(object == this) {
            return true;
        }

        if(!(object instanceof DefaultSignInOptions)) {
            return false;
        }

        // Only constants are compared, so the result never depends on either instance's state.
        return
                Objects.equal(null, null)
                &&
                Objects.equal(null, null)
                &&
                Objects.equal(null, null)
                &&
                Objects.equal(null, null)
                &&
                Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Built from constants alone, so every instance has the same hash code.
        var obj = new Object[9];
        obj[0] = false;
        obj[1] = false;
        obj[2] = null;
        obj[3] = false;
        obj[4] = false;
        obj[5] = null;
        obj[6] = null;
        obj[7] = null;
        obj[8] = null;
        return Arrays.hashCode(obj);
    }
}
