package com.teldalin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app from its launcher activity inside Robolectric, with the
 * server stand-in on this machine. Arguments are steps applied in order, each followed by a print
 * of the screen and a screenshot under target/screens/:
 *   tap:ID_OR_TEXT    tap a view (by id name or by its text)
 *   type:ID_OR_TEXT=TEXT  type text into a view
 *   back              press the back key
 *   wait:SECONDS      let the device run (e.g. for a friend's reply)
 */
public class Start {
    public static void main(String[] args) {
        // Steps travel joined by newlines, so an argument that holds a newline becomes several
        // steps.
        System.setProperty("device.steps", String.join("\n", args));
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Failure traces go to stderr and the exit code is 1 when the session failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
