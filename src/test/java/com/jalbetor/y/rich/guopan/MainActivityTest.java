/*
 * Checks what the activity itself does: the full-screen window, the splash over the player's root
 * layout, and the lifecycle reaching both the player and the platform. It also checks the JS calls
 * that remove the splash, report the version and show an update dialog.
 */
package com.jalbetor.y.rich.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bignox.sdk.NoxSDKPlatform;
import com.veltevio.sdk.nox.NoxYeshenApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class MainActivityTest extends GameTestCase {

    private View splash() {
        FrameLayout root = activity.nativeAndroid.getRootFrameLayout();
        // Takes the splash to be the root layout's first child; null means the root has no
        // children left.
        return root.getChildCount() == 0 ? null : root.getChildAt(0);
    }

    @Test
    public void startShowsSplashFullScreenAndInitializesTheSdk() {
        // Tested by masking, as other window flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals(activity.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));
        ImageView splash = (ImageView) splash();
        assertEquals(R.drawable.h5_homepage_px, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals("running", activity.nativeAndroid.getState());
        assertTrue(GuoPanManager.inst().getIGPApi() instanceof NoxYeshenApi);
        assertTrue(GuoPanManager.inst().mIsInitSuc);
        // Initialization succeeded here, so checkIsInitSdk answers 1, against 0 when the app key
        // is missing.
        js("checkIsInitSdk", "");
        assertEquals(List.of("checkIsInitSdk 1"), replies);
    }

    @Test
    public void lifecycleReachesThePlayerAndThePlatform() {
        controller.pause();
        assertEquals("paused", activity.nativeAndroid.getState());
        assertEquals("paused", NoxSDKPlatform.getInstance().getState());
        controller.resume();
        assertEquals("running", activity.nativeAndroid.getState());
        assertEquals("resumed", NoxSDKPlatform.getInstance().getState());
        // Walks through pause and stop to destroy, as a real teardown does, after which the player
        // reports exited and the platform destroyed.
        controller.pause().stop().destroy();
        assertEquals("exited", activity.nativeAndroid.getState());
        assertEquals("destroyed", NoxSDKPlatform.getInstance().getState());
    }

    @Test
    public void removeSplashTakesTheImageAway() {
        assertNotNull(splash());
        js("removeSplash", "");
        assertNull(splash());
    }

    @Test
    public void getVersionNameAnswersTheManifestVersion() {
        js("getVersionName", "");
        assertEquals(List.of("getVersionName 1.0.0"), replies);
    }

    @Test
    public void showUpdateDialogShowsTheMessageAsItCame() {
        // The message mixes JSON and plain text to show it is neither parsed nor changed before
        // display.
        js("showUpdateDialog", "{\"v\":\"1.0.1\"} please update");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("{\"v\":\"1.0.1\"} please update", shadowOf(dialog).getMessage().toString());
    }
}
