package com.teldalin.Gatalk3;

import android.content.Context;

import com.teldalin.host.Device;
import com.teldalin.server.AppServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the server stand-in up with its default settings, and a device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Device device;

    @Before
    public void startDevice() {
        AppServer.start();
        AppServer.reset();
        device = new Device();
    }

    protected void pref(String file, String key, String value) {
        device.app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    protected String pref(String file, String key) {
        return device.app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Runs the device until the text shows on screen; false when it never did. */
    protected boolean shows(String text) {
        return device.waitFor(() -> device.texts().contains(text), 10000);
    }
}
