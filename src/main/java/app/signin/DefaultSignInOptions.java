/*
 * Client options with no settings: any two DefaultSignInOptions are equal and share one fixed hash
 * code, so any instance can stand in for DEFAULT.
 */
package app.signin;

import api.ClientOptions;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class
DefaultSignInOptions implements ClientOptions {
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

        // Each comparison is of null with null and yields true, so any two DefaultSignInOptions
        // compare equal.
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
        // The nine values are the same on every call, so all instances hash alike, as equals
        // requires.
        var values = new Object[9];
        values[0] = false;
        values[1] = false;
        values[2] = null;
        values[3] = false;
        values[4] = false;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
