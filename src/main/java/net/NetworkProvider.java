package net;

/**
 * The network handed to one of AppHelper's library roles; only its type is used.
 */
public interface NetworkProvider {
}
