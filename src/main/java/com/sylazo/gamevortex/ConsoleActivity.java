/*
 * Activity that hosts the plugin entry passed in the "pluginItem" extra, using one PluginDelegate
 * as both view and presenter of a DefaultViewPresenterBinder. It finishes at once when the extra
 * is missing.
 */
package com.sylazo.gamevortex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.DefaultViewPresenterBinder;
import app.mvp.MvpDelegate;

import app.account.ListEntry;

import plugin.PluginDelegate;

public class ConsoleActivity extends AppCompatActivity {
    public DefaultViewPresenterBinder presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListEntry pluginItem = getIntent().getParcelableExtra("pluginItem");
        if (pluginItem == null) {
            finish();
            // Returning early leaves presenter null, which is why onDestroy checks it before
            // tearDown.
            return;
        }

        MvpDelegate delegate = new PluginDelegate(pluginItem);
        // The same delegate fills both the view and the presenter role.
        presenter = new DefaultViewPresenterBinder(this, delegate, delegate);
        setContentView(delegate.view.getContentView());
        presenter.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.tearDown();
    }
}
