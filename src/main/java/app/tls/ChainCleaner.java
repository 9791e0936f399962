package app.tls;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * clean returns a chain ending at a trusted certificate, or throws SSLPeerUnverifiedException.
 */
public abstract class ChainCleaner {
    public abstract List clean(String hostname, List chain) throws SSLPeerUnverifiedException;
}
