/*
 * Holds only the kind number chosen when it is built.
 */
package clients;

/**
 * Builds the clients of one sign-in API; kind tells which.
 */
public final class ClientFactory {
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }
}
