package markdown;

import nodes.LinkDefinition;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds a paragraph's text. flush moves the link reference definitions at its start, such as
 * [label]: /url "title", into definitions.
 */
public class DefinitionParser {
    public static final Pattern DEFINITION = Pattern.compile(" {0,3}\\[([^\\]]+)\\]:[ \\t]*(\\S+)(?:[ \\t]+\"([^\"]*)\")?[ \\t]*(?:\\n|$)");

    public final StringBuilder paragraph = new StringBuilder();
    public final ArrayList definitions = new ArrayList();

    public final void parse(CharSequence line) {
        if (this.paragraph.length() != 0) {
            this.paragraph.append('\n');
        }
        this.paragraph.append(line);
    }

    public final void flush() {
        Matcher matcher;
        while ((matcher = DEFINITION.matcher(this.paragraph)).lookingAt()) {
            LinkDefinition definition = new LinkDefinition();
            definition.label = matcher.group(1);
            definition.destination = matcher.group(2);
            definition.title = matcher.group(3);
            this.definitions.add(definition);
            this.paragraph.delete(0, matcher.end());
        }
    }
}
