// Stand-in for the Egret native runtime, an engine that can't be had here (see README).
package org.egret.runtime.launcherInterface;

/**
 * The player interface: only the nested callback type that
 * the app registers with the player.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
