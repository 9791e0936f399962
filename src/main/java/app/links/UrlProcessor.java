/*
 * Markwon image destination processor that returns each destination unchanged, so relative paths
 * stay relative.
 */
package app.links;

import io.noties.markwon.image.destination.ImageDestinationProcessor;

/**
 * Keeps image destinations as written.
 */
public class UrlProcessor extends ImageDestinationProcessor {
    @Override
    public String process(String destination) {
        return destination;
    }
}
