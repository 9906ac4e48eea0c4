package com.teldalin.host;

import com.teldalin.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** One session on the device, as Start runs it (not part of the test suite), on a 480 x 800 screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class DeviceSession {
    @Test
    public void run() throws Exception {
        AppServer.start();
        try {
            String all = System.getProperty("device.steps", "");
            // Steps arrive one per line; no property or an empty one means just the start screen.
            String[] steps = all.isEmpty() ? new String[0] : all.split("\n");
            Device device = new Device();
            // Settles after the launch and after every step, so each print and screenshot shows
            // the screen once the app has gone quiet.
            device.launch();
            device.settle();
            // Screenshots are numbered by step: 0.png is the start screen, n.png follows step n.
            show(device, 0, "start");
            for (int i = 0; i < steps.length; i++) {
                String step = steps[i];
                if (step.startsWith("tap:")) {
                    device.tap(step.substring(4));
                } else if (step.startsWith("type:")) {
                    String[] target = step.substring(5).split("=", 2);
                    // With no "=" the view is typed empty.
                    device.type(target[0], target.length > 1 ? target[1] : "");
                } else if (step.equals("back")) {
                    device.back();
                } else if (step.startsWith("wait:")) {
                    // Seconds become real passing time: "wait:3" lets 3000 ms pass on the wall
                    // clock and the app's clock alike.
                    device.pass(Long.parseLong(step.substring(5)) * 1000);
                } else {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                device.settle();
                show(device, i + 1, step);
            }
        } finally {
            // Stopped even when a step throws, so the server never outlives the session.
            AppServer.stop();
        }
    }

    private static void show(Device device, int n, String title) throws Exception {
        device.print(System.out, n + " " + title);
        if (device.current() != null) {
            File png = device.screenshot(new File("target/screens/" + n + ".png"));
            System.out.println("   (screenshot " + png.getPath() + ")");
        }
    }
}
