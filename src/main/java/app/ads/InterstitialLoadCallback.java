/*
 * Serves three callers through one class, picked by constructor, and kind records which one. Only
 * the kind 1 constructor sets screen and tag. The IconCallback methods read those two fields, so
 * they depend on that constructor.
 */
package app.ads;

import android.graphics.Bitmap;

import app.icons.IconCallback;
import app.markdown.MarkdownEngine;
import app.mvp.BaseView;
import app.render.MarkdownConfig;
import app.vortex.splash.SplashPresenter;
import app.vortex.splash.SplashScreen;

/**
 * Three roles, one per constructor. Kind 1: the splash screen's icon callback, which shows the
 * loaded icon as its logo while the view is registered. Kind 0: the EULA sheet's holder of the
 * request queue and the Markdown engine. Kind 2: the engine's visitor factory, pairing the
 * configuration with the node visitors.
 */
public final class InterstitialLoadCallback implements IconCallback {
    public final int kind;
    /**
     * queue and markdown are public and are never assigned by any constructor here; they are set
     * only from outside this class.
     */
    public Object queue;
    public MarkdownEngine markdown;
    public SplashScreen screen;
    public String tag;
    public MarkdownConfig config;
    public com.bumptech.glide.NodeRegistry visitorBuilder;

    public InterstitialLoadCallback() {
        this.kind = 0;
    }

    public InterstitialLoadCallback(int kind, SplashScreen screen, String tag) {
        this.kind = kind;
        this.screen = screen;
        this.tag = tag;
    }

    public InterstitialLoadCallback(MarkdownConfig config, com.bumptech.glide.NodeRegistry visitorBuilder) {
        this.kind = 2;
        this.config = config;
        this.visitorBuilder = visitorBuilder;
    }

    @Override
    public final String getPackageName() {
        // The key is the current presenter's session cacheKey, read on each call, so it follows
        // session changes.
        return ((SplashPresenter) this.screen.getPresenter()).session.cacheKey;
    }

    @Override
    public final void onIconLoaded(Bitmap icon) {
        // An icon that arrives while the view under tag is not registered is dropped.
        if (BaseView.isRegistered(this.tag)) {
            this.screen.logoImage.setImageBitmap(icon);
        }
    }
}
