/*
 * A Volley error callback that falls back to local Markdown text, so a failed request still leaves
 * readable content.
 */
package com.applovin.impl;

import android.widget.TextView;

import app.ads.InterstitialLoadCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * App code placed in this package by the shrinker: when a Markdown request fails, renders the
 * offline text into the text view instead.
 */
public final class MarkdownErrorListener implements Response.ErrorListener {
    public final InterstitialLoadCallback renderer;
    public final TextView textView;
    public final String offlineText;
    public final int kind;

    public MarkdownErrorListener(InterstitialLoadCallback renderer, TextView textView, String offlineText, int kind) {
        this.renderer = renderer;
        this.textView = textView;
        this.offlineText = offlineText;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error is not looked at, so timeouts, HTTP errors and parse failures all lead to the
        // same offline text.
        this.renderer.markdown.setMarkdown(this.textView, this.offlineText);
    }
}
