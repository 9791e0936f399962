package rendering;

import java.util.ArrayList;

/**
 * Rendered text plus the spans set on it, each kept as {span, start, end}.
 */
public class SpanBuilder {
    public final StringBuilder text = new StringBuilder();
    public final ArrayList spans = new ArrayList();

    public final void append(char c) {
        this.text.append(c);
    }

    public static void setSpans(SpanBuilder builder, Object spans, int start, int end) {
        if (spans instanceof Object[]) {
            for (Object span : (Object[]) spans) {
                setSpans(builder, span, start, end);
            }
        } else if (spans != null) {
            builder.spans.add(new Object[]{spans, start, end});
        }
    }
}
