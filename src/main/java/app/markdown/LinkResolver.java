package app.markdown;

import io.noties.markwon.LinkResolverDef;

/**
 * Opens a tapped link with an ACTION_VIEW intent.
 */
public class LinkResolver extends LinkResolverDef {
}
