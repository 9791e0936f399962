/*
 * Builds the EULA sheet entirely inside onContextAttached. A Markdown engine is assembled from
 * ordered plugins, dp-based theme sizes and default helpers, and is stored in markdownRenderer
 * together with a request queue. A GET for the online EULA is then queued with two listeners. One
 * renders the fetched text, and the other holds the bundled raw copy plus an offline note.
 * markdownRenderer must be assigned before the request is built, because both listeners receive
 * it. The agree and disagree buttons are wired last.
 */
package app.eula;

import app.ads.InterstitialLoadCallback;
import app.buffers.QueueBuffers;
import app.callback2.ParserAdapter;
import app.core.MainApplication;
import app.links.UrlProcessor;
import app.listeners.MarkdownResponseListener;
import app.markdown.LinkResolver;
import app.markdown.MarkdownConfigBuilder;
import app.markdown.MarkdownEngine;
import app.markdown.MarkdownPlugin;
import app.mvp.MvpDelegate;
import app.mvp.BaseView;
import app.network.Request;
import app.network.VolleySingleton;
import app.notification.TextUtil;
import app.queue.RequestDispatcher;
import app.render.MarkdownConfig;
import app.spans.SpanFactory;
import app.spans.SpanHandler;
import app.syntax.SyntaxHighlighter;
import app.theme.BasePlugin;
import app.theme.ThemeMetrics;

import android.content.Context;
import android.widget.TextView;

import com.applovin.impl.MarkdownErrorListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import com.sylazo.gamevortex.R;

public class EulaFragment extends MvpDelegate {
    /**
     * Null until onContextAttached runs, and assigned there before either response listener is
     * created.
     */
    public InterstitialLoadCallback markdownRenderer;
    public TextView eulaText;
    public TextView agreeButton;
    public TextView disagreeButton;
    
    @Override
    public final void onContextAttached(final Context context) {
        // Inflates with the Theme_Vortex style through BaseView's inflater instead of the plain
        // context.
        this.setContentView(BaseView.createInflater(context, R.style.Theme_Vortex).inflate(R.layout.sheet_eula, null));
        final BaseView view = this.view;
        this.eulaText = (TextView)view.findViewById(R.id.eula_text);
        // Holds the request queue and the Markdown engine that renders into eulaText.
        final InterstitialLoadCallback markdownRenderer = new InterstitialLoadCallback();
        // The queue is created from this context and later receives the EULA request.
        markdownRenderer.queue = VolleySingleton.createQueue(context);
        final ArrayList plugins = new ArrayList(3);
        final TextView.BufferType spannable = TextView.BufferType.SPANNABLE;
        plugins.add(new BasePlugin());
        plugins.add(new BasePlugin());
        if (plugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        final ArrayList orderedPlugins = new ArrayList(plugins.size());
        final HashSet visiting = new HashSet(3);
        // Skips plugins already placed. visiting marks a plugin while it is processed, and meeting
        // it again there counts as a cycle.
        for (int i = 0, size = plugins.size(); i < size; ++i) {
            final MarkdownPlugin candidate = (MarkdownPlugin)plugins.get(i);
            if (!orderedPlugins.contains(candidate)) {
                if (visiting.contains(candidate)) {
                    throw new IllegalStateException("Cyclic dependency chain found: " + visiting);
                }
                visiting.add(candidate);
                candidate.getClass();
                visiting.remove(candidate);
                if (!orderedPlugins.contains(candidate)) {
                    // Base plugins are placed first.
                    if (BasePlugin.class.isAssignableFrom(candidate.getClass())) {
                        // Each base plugin is inserted at index 0, so base plugins come before all
                        // others, in the reverse of the order they were added.
                        orderedPlugins.add(0, candidate);
                    }
                    else {
                        orderedPlugins.add(candidate);
                    }
                }
            }
        }
        final QueueBuffers copyQueueCallback = new QueueBuffers();
        final float density = context.getResources().getDisplayMetrics().density;
        final ThemeMetrics theme = new ThemeMetrics();
        // Sizes are in dp and are converted to pixels, rounded to the nearest pixel by adding 0.5
        // before the cast; at density 2.75, 8 dp gives (int)22.5 = 22 and 24 dp gives (int)66.5 =
        // 66.
        theme.codeMargin = (int)(8.0f * density + 0.5f);
        theme.blockMargin = (int)(24.0f * density + 0.5f);
        theme.quoteWidth = (int)(4.0f * density + 0.5f);
        // The stroke width and break height share the 1 dp value, and the rule height reuses the 4
        // dp quote width.
        theme.breakHeight = (theme.strokeWidth = (int)(density * 1.0f + 0.5f));
        theme.ruleHeight = theme.quoteWidth;
        final MarkdownConfigBuilder configBuilder = new MarkdownConfigBuilder();
        final com.bumptech.glide.NodeRegistry visitorBuilder = new com.bumptech.glide.NodeRegistry(2);
        final com.bumptech.glide.NodeRegistry spansBuilder = new com.bumptech.glide.NodeRegistry(1);
        // Each plugin, in the order just built, adds its entries to the two registries: visitors
        // first, then spans.
        for (int j = 0, size2 = orderedPlugins.size(); j < size2; ++j) {
            final MarkdownPlugin plugin = (MarkdownPlugin)orderedPlugins.get(j);
            plugin.getClass();
            plugin.configureVisitor(visitorBuilder);
            plugin.configureSpans(spansBuilder);
        }
        // The engine gets a field-by-field copy of the int sizes, so later writes to theme do not
        // reach it.
        final ThemeMetrics themeCopy = new ThemeMetrics();
        themeCopy.blockMargin = theme.blockMargin;
        themeCopy.quoteWidth = theme.quoteWidth;
        themeCopy.strokeWidth = theme.strokeWidth;
        themeCopy.codeMargin = theme.codeMargin;
        themeCopy.breakHeight = theme.breakHeight;
        themeCopy.ruleHeight = theme.ruleHeight;
        // The span entries are passed as a read-only view, so the factory cannot add entries
        // through it.
        final com.bumptech.glide.NodeSpansFactory spans = new com.bumptech.glide.NodeSpansFactory(Collections.unmodifiableMap(spansBuilder.entries));
        configBuilder.theme = themeCopy;
        configBuilder.spans = spans;
        // Each helper still null on the builder gets a default instance before the config is built
        // from it.
        if (configBuilder.spanFactory == null) {
            configBuilder.spanFactory = new SpanFactory();
        }
        if (configBuilder.syntaxHighlighter == null) {
            configBuilder.syntaxHighlighter = new SyntaxHighlighter();
        }
        if (configBuilder.linkResolver == null) {
            configBuilder.linkResolver = new LinkResolver();
        }
        if (configBuilder.urlProcessor == null) {
            configBuilder.urlProcessor = new UrlProcessor();
        }
        if (configBuilder.spanHandler == null) {
            configBuilder.spanHandler = new SpanHandler();
        }
        final MarkdownConfig markwon = new MarkdownConfig(configBuilder);
        final InterstitialLoadCallback node = new InterstitialLoadCallback(markwon, visitorBuilder);
        // The engine combines the parser adapter, the rendering node that pairs the config with
        // the visitors, and the ordered plugins as a read-only list.
        markdownRenderer.markdown = new MarkdownEngine(new ParserAdapter(copyQueueCallback), node, Collections.unmodifiableList(orderedPlugins));
        this.markdownRenderer = markdownRenderer;
        final TextView eulaText = this.eulaText;
        final StringBuilder sb = new StringBuilder();
        this.markdownRenderer.getClass();
        // Bundled copy of the EULA, used when the online one can't be loaded.
        String offlineText = "Failed to load Markdown from raw resources.";
        try {
            // Each line gets "\n" whatever its original line break. Any exception leaves offlineText as
            // the error message, which is then shown.
            final InputStream input = MainApplication.instance.getResources().openRawResource(R.raw.eula);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            final StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
            input.close();
            offlineText = text.toString();
        }
        catch (Exception ignored) {}
        // The raw EULA text, or the error message if reading failed, is followed by a horizontal
        // rule and an offline notice; the error listener gets the result.
        final String fallbackText = TextUtil.join(sb, offlineText, "\n\n---\n*This is an offline version of the EULA. It may not be the most up-to-date.*\nPlease visit [http://developer.example/eula](http://developer.example/eula) for the latest version.");
        // The first listener renders the fetched text into eulaText. The other is given the
        // offline text for when loading fails.
        final Request request = new Request(0, "https://raw.githubusercontent.com/example-dev/example-app/refs/heads/main/EULA.md", new MarkdownResponseListener(this.markdownRenderer, eulaText), new MarkdownErrorListener(this.markdownRenderer, eulaText, fallbackText, 2));
        ((RequestDispatcher)this.markdownRenderer.queue).enqueue(request);
        this.agreeButton = (TextView)view.findViewById(R.id.eula_agree);
        this.disagreeButton = (TextView)view.findViewById(R.id.eula_disagree);
        // Agree gets kind 0 and disagree gets kind 1, the two values EulaDecisionListener
        // distinguishes.
        this.agreeButton.setOnClickListener(new EulaDecisionListener(this, 0));
        this.disagreeButton.setOnClickListener(new EulaDecisionListener(this, 1));
    }
}
