/*
 * Each test begins from fresh singletons: clear nulls their static fields by reflection, then
 * Robolectric runs MainActivity through create, start and resume. Listeners on five JS names
 * append "name message" to replies. js sends a message to a named interface and fails the test
 * when none is registered.
 */
package com.jalbetor.y.rich.guopan;

import static org.junit.Assert.assertTrue;

import com.bignox.sdk.NoxSDKPlatform;
import com.veltevio.sdk.nox.NoxYeshenApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as its host does, with the singletons of an earlier test gone, and plays
 * the game's JS side through the Egret stand-in: replies collects what the app sends to JS.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected final List<String> replies = new ArrayList<>();

    @Before
    public void startGame() throws ReflectiveOperationException {
        // Reset before the activity is built, since onCreate would otherwise reuse manager and
        // platform state left by the previous test.
        clear(GuoPanManager.class, "_instance");
        clear(TaManager.class, "_instance");
        clear(NoxYeshenApi.class, "instance");
        clear(NoxSDKPlatform.class, "instance");
        replies.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        for (String name : new String[] {"checkIsInitSdk", "guopanLogin", "pay", "getVersionName", "relogin"}) {
            // name is a fresh variable on each loop pass, so each lambda records its own name.
            activity.nativeAndroid.jsListen(name, message -> replies.add(name + " " + message));
        }
    }

    protected void js(String name, String message) {
        assertTrue("no interface " + name, activity.nativeAndroid.jsCall(name, message));
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField finds private fields only on this exact class, and set(null, null)
        // works because the field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
