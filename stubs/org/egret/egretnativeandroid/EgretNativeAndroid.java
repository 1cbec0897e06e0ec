// Stand-in for the Egret native runtime, an engine that can't be had here (see README).
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The Egret native player. It has no JS engine and renders nothing: it plays the
 * game's JS side, so that the app's code runs. JS calls an interface that the app registered with
 * jsCall, and what the app sends with callExternalInterface reaches the JS side's listener for
 * that name, in the order it was sent.
 */
public class EgretNativeAndroid {

    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> appInterfaces = new HashMap<>();
    private final Map<String, INativePlayer.INativeInterface> jsListeners = new HashMap<>();
    private String state = "created";

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /** Starts the game's page; this stand-in loads nothing. */
    public void initialize(String url) {
        state = "running";
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        appInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        INativePlayer.INativeInterface listener = jsListeners.get(name);
        if (listener != null) {
            listener.callback(message);
        }
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "running";
    }

    public void exitGame() {
        state = "exited";
    }

    /** The JS side calls the interface the app registered under name; false when there is none. */
    public boolean jsCall(String name, String message) {
        INativePlayer.INativeInterface callback = appInterfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /** The JS side listens for what the app sends under name. */
    public void jsListen(String name, INativePlayer.INativeInterface listener) {
        jsListeners.put(name, listener);
    }

    public String getState() {
        return state;
    }
}
