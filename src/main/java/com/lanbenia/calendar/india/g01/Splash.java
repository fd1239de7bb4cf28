/*
 * Starts the app. Defaults and settings load first; then, unless ads are removed, a hidden banner
 * is created, stored in General.adView, and loaded with FragmentCallback as its listener. loadTask
 * runs call on its own thread. call loads the resources, polls callbackDone every 50 ms, and then
 * posts run to the UI thread to open MainCategory. Meanwhile the biometric check either passes an
 * unavailable status straight to SplashCallback or shows the prompt.
 */
package com.lanbenia.calendar.india.g01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.calendar.ui.FragmentCallback;
import app.calendar.ui.SplashCallback;

/**
 * Launcher. Loads the settings, hosts the start-up banner (FragmentCallback mode 1) and the biometric prompt
 * (SplashCallback). loadTask loads the resources and then waits for the prompt's callback; cancelling the
 * prompt (codes 10/13) cancels it and closes the app, any other outcome goes on to MainCategory.
 */
public class Splash extends MasterActivity implements Callable<Void>, Runnable {
    /**
     * Read by the polling loop on the load thread; volatile makes a write from another thread
     * visible to that loop.
     */
    public volatile boolean callbackDone;
    public volatile boolean succeeded;
    public boolean adLoaded;
    public FutureTask<Void> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        General.prepareDefaults();
        General.loadSettings(this);
        setContentView(R.layout.splash);

        if (!General.adsRemoved) {
            AdView bannerView = new AdView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerView.setLayoutParams(layoutParams);
            bannerView.setAdUnitId(getString(R.string.ad_unit_id));
            bannerView.setAdSize(General.getAdSize(this));
            // INVISIBLE keeps the banner's layout space while showing nothing.
            bannerView.setVisibility(View.INVISIBLE);
            General.adView = bannerView;
            bannerView.setAdListener(new FragmentCallback(this, 1));
            ((RelativeLayout) findViewById(R.id.relSplash)).addView(bannerView);
            bannerView.loadAd(new AdRequest.Builder().build());
        }

        // FutureTask catches any exception from call and stores it, so a failing loadResources
        // ends the thread quietly and run is never posted.
        loadTask = new FutureTask<>(this);
        new Thread(loadTask).start();

        // A device that cannot authenticate reports its status to the callback as an error, so the start goes on.
        SplashCallback callback = new SplashCallback(this, 0);
        int status = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            // The status code, such as no biometrics enrolled, goes to the callback as an error
            // code with an empty message, and the return skips the prompt.
            callback.onAuthenticationError(status, "");
            return;
        }
        new BiometricPrompt(this, ContextCompat.getMainExecutor(this), callback)
                .authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.unlock_title))
                        .setNegativeButtonText(getString(R.string.cancel)).build());
    }

    /** loadTask: loads the resources, waits for the prompt's callback, then goes on (run) on the UI thread. */
    @Override
    public Void call() throws Exception {
        General.loadResources(this);
        // The loop ends only when callbackDone becomes true. If loadTask is cancelled with
        // interruption, sleep throws InterruptedException and call ends without posting run.
        while (!callbackDone) {
            Thread.sleep(50);
        }
        // this is also the Runnable, so run() continues on the UI thread.
        runOnUiThread(this);
        return null;
    }

    /** Opens MainCategory unless the app is closing. */
    @Override
    public void run() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainCategory.class));
        // finish removes the splash, so Back from MainCategory does not return to it.
        finish();
    }
}
