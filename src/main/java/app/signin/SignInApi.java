/*
 * Exposes one ClientFactory, created with argument 2 in the static initializer, which runs once
 * when the class is first initialized.
 */
package app.signin;

import api.ClientHandle;

import clients.ClientFactory;

import com.google.android.gms.common.api.Scope;

/*
 * Static setup; only SIGN_IN_API is kept.
 */
public abstract class
SignInApi {
    public static final ClientFactory SIGN_IN_API;

    static {
        new ClientHandle();
        new ClientHandle();

        SIGN_IN_API = new ClientFactory(2);
        new ClientFactory(3);

        new Scope("profile");
        new Scope("email");
    }
}
