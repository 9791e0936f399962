/*
 * Landscape activity that shows a splash screen for the app passed in the "app" extra. It builds a
 * SplashScreen view with a main-thread handler and zero tilt, pairs it with a SplashPresenter
 * holding the package icon, and joins them in a ViewPresenterBinder. Create, pause, resume and
 * destroy go through the binder; start and stop go to the presenter and the shared DialogRegistry.
 */
package com.sylazo.gamevortex;

import app.icons.PackageIcon;

import app.vortex.splash.SplashPresenter;
import app.vortex.splash.SplashScreen;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.BackToHomeCallback;

import app.lifecycle.DialogRegistry;

import app.mvp.ViewPresenterBinder;

import app.util.WindowUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ApolloActivity extends AppCompatActivity {
    public ViewPresenterBinder binder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        WindowUtils.applyFlags(getWindow());


        // Back presses go to BackToHomeCallback, registered with this activity so it is removed
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackToHomeCallback(this));

        // getParcelableExtra returns null when the extra is absent, and that null goes to the
        // presenter unchanged.
        PackageIcon packageIcon = getIntent().getParcelableExtra("app");

        SplashScreen view = new SplashScreen();
        view.handler = new Handler(Looper.getMainLooper());
        view.tiltX = 0.0f;
        view.tiltY = 0.0f;
        // The view gets its context before getContentView is called below.
        view.attachContext(this);

        SplashPresenter presenter = new SplashPresenter(packageIcon);
        this.binder = new ViewPresenterBinder(this, view, presenter);

        setContentView(view.getContentView());
        // Runs after setContentView, so the binder starts with the view already on screen.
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

    @Override
    public final void onStart() {
        super.onStart();
        binder.presenter.onStart();
        // The dialog registry follows this activity's visible lifetime, alongside the presenter.
        DialogRegistry.getInstance().onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        binder.presenter.onStop();
        DialogRegistry.getInstance().onStop();
    }
}
