package app.theme;

import app.markdown.MarkdownPlugin;

import io.noties.markwon.core.CorePlugin;

/**
 * The core Markdown plugin: text, emphasis, headings, lists, links, quotes and code.
 */
public class BasePlugin extends CorePlugin implements MarkdownPlugin {
}
