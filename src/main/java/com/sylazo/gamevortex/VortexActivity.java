/*
 * Main activity that pairs a VortexViewHelper view with a VortexHomeFragment presenter in a
 * ViewPresenterBinder, forwarding create, pause, resume and destroy. The presenter gets its app
 * loader, permission list builder and host before binding.
 */
package com.sylazo.gamevortex;

import app.vortex.VortexHomeFragment;
import app.vortex.VortexViewHelper;

import app.setup.InstalledAppLoader;
import app.setup.PermissionListBuilder;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.BaseView;
import app.mvp.ViewPresenterBinder;

public class VortexActivity extends AppCompatActivity {
    public ViewPresenterBinder binder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseView view = new VortexViewHelper();
        view.attachContext(this);

        // All presenter fields are set before the binder is built, since binder.onCreate can use
        // them right away.
        VortexHomeFragment homePresenter = new VortexHomeFragment();
        homePresenter.appLoader = new InstalledAppLoader();
        homePresenter.permissionListBuilder = new PermissionListBuilder();
        // Starts with the next dialog allowed; the presenter's own code decides when this flag
        // changes.
        homePresenter.skipNextDialog = false;
        homePresenter.host = this;

        this.binder = new ViewPresenterBinder(this, view, homePresenter);
        // The view's content is set before binder.onCreate, the same order ApolloActivity uses.
        setContentView(view.getContentView());
        this.binder.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binder.tearDown();
    }

    @Override
    public final void onPause() {
        super.onPause();
        binder.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        binder.onResume();
    }
}
