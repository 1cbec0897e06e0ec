/*
 * Runs a script of JS calls against a Robolectric-hosted MainActivity from the command line. main
 * puts the script path in a system property, runs the single test through JUnitCore, prints any
 * failure traces, and exits with 0 or 1. play registers a printing listener for each line's name
 * before calling it. It listens to relogin from the start, since the platform can send it without
 * a call.
 */
package com.jalbetor.y.rich.guopan;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: Robolectric hosts MainActivity, and the game's JS side is played from a script of
 * lines "name message" through the Egret stand-in. Every message the app sends back to JS is
 * printed as "name message". Usage: mvn -q test-compile exec:java -Dexec.args=SCRIPT
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    public static void main(String[] args) {
        // The test runs inside JUnit, so the script path reaches it through a system property
        // rather than an argument.
        System.setProperty("script", args[0]);
        Result result = JUnitCore.runClasses(StartExample.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.nativeAndroid.jsListen("relogin", message -> System.out.println("relogin " + message));
        for (String line : lines) {
            // Splits at the first space only: pay {"a": 1} gives the name pay and the whole JSON
            // as the message, and a line without a space gets an empty message.
            String[] call = line.split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            activity.nativeAndroid.jsListen(call[0], message -> System.out.println(call[0] + " " + message));
            if (!activity.nativeAndroid.jsCall(call[0], call.length > 1 ? call[1] : "")) {
                System.out.println("no interface " + call[0]);
            }
        }
    }
}
