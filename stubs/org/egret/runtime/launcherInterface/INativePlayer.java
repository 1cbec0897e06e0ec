package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret native runtime's player interface: only the nested callback type that
 * the app registers with the player.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
