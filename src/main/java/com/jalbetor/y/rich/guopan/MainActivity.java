/*
 * Builds the player's root layout, lays a full-screen splash image over it, shows it, and points
 * the player at the bundled index page. Only after that does it set up the JS interfaces and ask
 * for the channel API. The static activity field is how other classes reach this instance, and
 * stopSplash and showUpdateDialog post to the UI thread so that they can be called from any
 * thread. Pause, resume and destroy go to the player first and then to the channel API.
 */
package com.jalbetor.y.rich.guopan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Shows the H5 game in the Egret player, with the splash image over it until the game removes it,
 * and joins the game's JS side to ExternalManager and the channel SDK.
 */
public class MainActivity extends Activity
{

    public static final String TAG = "MainActivity";

    public static MainActivity activity;

    public EgretNativeAndroid nativeAndroid;

    private static final String GAME_URL = "file:///android_asset/game/index.html";

    private ImageView splash;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored before the manager calls below, so anything they start can already reach this
        // instance through the static field.
        activity = this;

        nativeAndroid = new EgretNativeAndroid(this);
        FrameLayout root = nativeAndroid.getRootFrameLayout();
        splash = new ImageView(this);
        splash.setImageResource(R.drawable.h5_homepage_px);
        // FIT_XY stretches the image over the whole layout without keeping its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        nativeAndroid.initialize(GAME_URL);

        ExternalManager.inst().setExternalInterfaces();
        GuoPanManager.inst().getAPI();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        nativeAndroid.pause();
        // Relies on getAPI in onCreate having set the API, since the result of getIGPApi is used
        // directly.
        GuoPanManager.inst().getIGPApi().onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        nativeAndroid.resume();
        GuoPanManager.inst().getIGPApi().onResume(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        nativeAndroid.exitGame();
        GuoPanManager.inst().getIGPApi().onDestroy(this);
    }

    /**
     * Takes the splash image away, from any thread.
     */
    public void stopSplash()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Removing a view that is no longer a child does nothing, so a second call is
                // harmless.
                nativeAndroid.getRootFrameLayout().removeView(splash);
            }
        });
    }

    public String getVersionName()
    {
        try
        {
            // versionName is whatever the manifest declares, and null when it declares none; the
            // tests expect 1.0.0.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "getVersionName", e);
            return "";
        }
    }

    /**
     * Shows the message as it came, from any thread.
     */
    public void showUpdateDialog(final String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("发现新版本")
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
