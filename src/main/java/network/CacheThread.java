package network;

/**
 * Thread that serves requests from the cache; quit asks it to stop.
 */
public class CacheThread extends Thread {
    public volatile boolean quit;
}
