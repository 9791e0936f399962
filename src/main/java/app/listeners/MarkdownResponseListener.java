/*
 * Volley success listener that passes the response string to the renderer's Markdown engine for
 * the given TextView.
 */
package app.listeners;

import android.widget.TextView;

import app.ads.InterstitialLoadCallback;

import com.android.volley.Response;

/**
 * Renders the fetched Markdown into the text view.
 */
public final class MarkdownResponseListener implements Response.Listener {
    public final InterstitialLoadCallback renderer;
    public final TextView textView;

    public MarkdownResponseListener(InterstitialLoadCallback renderer, TextView textView) {
        this.renderer = renderer;
        this.textView = textView;
    }

    @Override
    public final void onResponse(Object markdown) {
        // The raw Object is cast to String, so the request must deliver text.
        this.renderer.markdown.setMarkdown(this.textView, (String) markdown);
    }
}
