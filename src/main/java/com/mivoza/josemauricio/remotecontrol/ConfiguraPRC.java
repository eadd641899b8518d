/*
 * An entry screen that offers two options, handled by Option1Listener and Option2Listener, and
 * runs app setup once on a background thread. startInit shows a progress dialog, registers an
 * InitCallback with AppInitializer, and starts the shared static initThread only if none exists
 * yet. startInit is reached from onCreate, from checkPermissionsAndInit once location access is
 * held, from a granted permission result, or from a result whose "prc1" extra is 1. A
 * ConfigReceiver listens for location provider changes from onCreate to onDestroy, and a banner ad
 * loads unless the "show_ads" preference is false.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Objects;

public class ConfiguraPRC extends AppCompatActivity {

    ImageView img1, img2;
    TextView txt1, txt2,txtTitle,txtSubtitle;
    short selected;
    String label;
    AdView adView;
    /**
     * Static, so recreated instances share one init thread; null means none has been started since
     * the last onDestroy that was not for a configuration change.
     */
    static Thread initThread;
    /**
     * An inner class, so it holds this activity; it passes the application context, not the
     * activity, to the initializer.
     */
    private class InitRunnable implements Runnable {
        @Override
        public void run() {
            AppInitializer.getInstance().init(getApplicationContext());
        }
    }
    private void startInit() {
        // Bails out on a closing screen so no progress dialog is shown on it.
        if (isFinishing()) {
            return;
        }
        ProgressHelper dialog = new ProgressHelper(this);
        dialog.setMessage(getString(R.string.e_geral_text008));
        dialog.show();
        // A callback is added on every call, even when the thread is already running, so a
        // recreated screen gets its own dialog closed by its own callback.
        AppInitializer.getInstance().addListener(new InitCallback(this, dialog));
        // The check and start both run on the main thread, so two calls can't start two threads.
        if (initThread == null) {
            initThread = new Thread(new InitRunnable());
            initThread.start();
        }

    }

    final void checkPermissionsAndInit() {
        // Either location permission is enough, and below API 23 permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            startInit();
        } else {
            // One request for both, so the user can allow either.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1717);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getInt returns 0 for a missing "prc1", which leads to the toast rather
        // than init.
        if (!isFinishing() && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            if (Objects.requireNonNull(data.getExtras()).getInt("prc1") == 1) {
                startInit();
            } else {
                AppUtils.showToast(this, getString(R.string.new_35));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = false;
        // Any granted entry starts init; only a result with every entry denied finishes the
        // activity. An empty result, as from a cancelled request, starts nothing.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        }
        if (granted) {
            startInit();
        } else if (grantResults.length > 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for exit confirmation through AppUtils instead of closing at once.
        AppUtils.confirmExit(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_prc);
        selected = 0;
        txtTitle = (TextView) findViewById(R.id.txttitle);
        txtSubtitle = (TextView) findViewById(R.id.txtstitle);

        txt1 = (TextView) findViewById(R.id.txt1);
        img1 = (ImageView) findViewById(R.id.img1);

        txt2 = (TextView) findViewById(R.id.txt2);
        img2 = (ImageView) findViewById(R.id.img2);

        txtTitle.setText(getString(R.string.prc_text175));
        txtTitle.setTextColor(Color.RED);

        txtSubtitle.setText(getString(R.string.new_configs2));
        txt1.setText(getString(R.string.new_config3));
        txt2.setText(getString(R.string.new_config4));
        img1.setImageResource(R.mipmap.ic_launcher_prc);
        img2.setImageResource(R.mipmap.ic_launcher_link);

        // The default is true, so ads show unless the preference was stored as false.
        if (AppUtils.getPrefs(this).getBoolean("show_ads",true)) {
            findViewById(R.id.adView_banner_config).setVisibility(View.VISIBLE);
            adView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = findViewById(R.id.adView_banner_config);
            adContainer.addView(adView);
            adView.setAdListener(new ConfigBannerListener(this));
            adView.loadAd();
        }

        Option1Listener option1Listener = new Option1Listener(this);
        findViewById(R.id.op1).setOnClickListener(option1Listener);

        Option2Listener option2Listener = new Option2Listener(this);
        findViewById(R.id.op2).setOnClickListener(option2Listener);
        // Paired with the unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        // "DONE" skips init for this launch only: removing it from the intent means a recreated
        // screen calls startInit and joins the running thread.
        if(!getIntent().hasExtra("DONE")){
            startInit();
        }else{
            getIntent().removeExtra("DONE");
        }
    }

    /**
     * A field initializer, so the receiver exists before onCreate registers it.
     */
    final BroadcastReceiver receiver = new ConfigReceiver(this);

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // The catch swallows any Throwable, so the finally block and super.onDestroy always run.
        try {
            ProgressHelper.cancelLoading();
            if (initThread != null && !isChangingConfigurations()) {
                // interrupt only sets the thread's interrupt flag; it does not wait for the thread
                // to end.
                initThread.interrupt();
            }
        } catch (Throwable th) {
        } finally {
            // Kept across a configuration change, so the recreated screen joins the running init;
            // cleared otherwise, so the next startInit creates a fresh thread.
            if (!isChangingConfigurations()) initThread = null;
        }
        super.onDestroy();
    }
}
