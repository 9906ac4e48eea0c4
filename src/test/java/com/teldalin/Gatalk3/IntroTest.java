/*
 * Drives the app's start-up as a user would see it. Each test seeds shared preferences and the
 * fake AppServer's reply, launches the splash activity through device, and then checks which
 * screen or dialog follows and what was stored. Returning users skip the terms and id notice
 * through agreed(), while first runs walk through them by tapping. Success is judged by reaching
 * TabMain_fragment within reachesMain's ten-second wait, and closing by device.current() becoming
 * null.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.teldalin.server.AppServer;

import org.junit.Test;

public class IntroTest extends AppTest {

    /**
     * Resolves a string resource in the current locale, so assertions match what the screen shows
     * whatever language the run uses.
     */
    private String text(int id) {
        return device.app.getString(id);
    }

    /** A returning user: terms agreed, id notice seen. */
    private void agreed() {
        pref("term", "term06", "agree");
        pref("notice", "noticeIdCreated", "confirm");
    }

    private boolean reachesMain() {
        // Polls for up to 10000 ms and returns false rather than throwing, so the caller's
        // assertTrue reports a main screen that never came.
        return device.waitFor(() -> device.current() instanceof TabMain_fragment, 10000);
    }

    @Test
    public void agreeingToTheTermsGoesOnToTheMainScreen() {
        AppServer.set("refreshTime", "45");
        AppServer.set("it", "7");
        device.launch();
        assertTrue(shows(text(R.string.term_yes)));
        device.tap("Button001"); // OK before the box is ticked: a finger's tap does nothing
        // Nothing is saved yet, so the agreement key is expected to read as the empty string.
        assertEquals("", pref("term", "term06"));
        assertTrue(device.texts().contains(text(R.string.term_yes)));
        device.tap("check01");
        device.tap("Button001");
        assertEquals("agree", pref("term", "term06"));
        assertTrue(shows(text(R.string.id_created)));
        device.tap(text(R.string.confirm));
        assertTrue(reachesMain());
        // Exactly one version request reaches the server in the whole flow, so a second check
        // anywhere in it would fail here.
        assertEquals(1, AppServer.versionChecks().size());
        // the ad settings of the version reply
        assertEquals(45, Chat_DB.refreshTime);
        // The refreshTime of 45 is held in the static and also persisted to the adinfo preferences
        // in string form, while "7" arrives as the float 7.0, compared with zero tolerance.
        assertEquals("45", pref("adinfo", "refreshTime"));
        assertEquals(7f, Chat_DB.interTime, 0);
    }

    @Test
    public void aThemeWithoutASplashImageStartsOnTheAppsOwn() {
        agreed();
        PackageInfo sample = new PackageInfo();
        sample.packageName = "com.kakao.talk.theme.sample";
        sample.applicationInfo = new ApplicationInfo();
        sample.applicationInfo.packageName = sample.packageName;
        // The bare PackageInfo carries nothing but its name, so the theme counts as installed yet
        // has no splash image of its own.
        shadowOf(device.app.getPackageManager()).installPackage(sample);
        pref("theme", "thm_pkg_name", sample.packageName);
        device.launch();
        assertTrue(reachesMain());
    }

    @Test
    public void cancellingTheTermsLeavesTheApp() {
        device.launch();
        // Button002 is the terms dialog's cancel; afterwards the agreement key must still be
        // empty.
        device.tap("Button002");
        device.settle();
        // A null current screen is how these tests observe that the app has finished.
        assertNull(device.current());
        assertEquals("", pref("term", "term06"));
    }

    @Test
    public void anOutdatedVersionMustBeUpdated() {
        agreed();
        // A minimum version far above the installed one forces the update dialog.
        AppServer.set("min_version", "9999");
        device.launch();
        assertTrue(shows(text(R.string.version_up)));
        device.tap(text(R.string.confirm));
        device.settle();
        assertNull(device.current());
        // The first intent sent outside the app must be the store page for the app's own package.
        Intent store = device.outsideIntents().get(0);
        assertEquals("market://details?id=com.teldalin.Gatalk3", store.getDataString());
    }

    @Test
    public void aServerErrorClosesTheApp() {
        agreed();
        AppServer.set("error", "1");
        device.launch();
        assertTrue(shows(text(R.string.server_error)));
        device.tap(text(R.string.confirm));
        device.settle();
        assertNull(device.current());
    }

    @Test
    public void anUnreachableServerStillGoesOn() {
        agreed();
        // With the server stopped, the version request fails. The app records the failure as error
        // 1 in the server preferences and still goes on to the main screen.
        AppServer.stop();
        device.launch();
        assertTrue(reachesMain());
        assertEquals(1, device.app.getSharedPreferences("server", 0).getLong("error", 0));
    }

    @Test
    public void theServerNoticeShowsOnce() {
        agreed();
        AppServer.set("notice_no", "7");
        AppServer.set("notice_title", "News");
        // The assertion below looks only for the text that follows the notice_baek_ prefix.
        AppServer.set("notice", "notice_baek_The board is open");
        device.launch();
        assertTrue(shows("The board is open"));
        device.tap(text(R.string.confirm));
        assertTrue(reachesMain());

        // A second launch on the same stored state must reach the main screen without showing
        // notice 7 again, because it was confirmed once.
        device.launch();
        assertTrue(reachesMain());
        assertFalse(device.texts().contains("The board is open"));
    }

    @Test
    public void theIdCreatedNoticeShowsOnce() {
        pref("term", "term06", "agree");
        device.launch();
        assertTrue(shows(text(R.string.id_created)));
        device.tap(text(R.string.confirm));
        assertTrue(reachesMain());
        assertEquals("confirm", pref("notice", "noticeIdCreated"));
        // The id generated on the first run is kept under mail_id and must survive the relaunch
        // unchanged.
        String id = pref("mail_id", "mail_id");
        assertFalse(id.isEmpty());

        device.launch();
        assertTrue(reachesMain());
        assertFalse(device.texts().contains(text(R.string.id_created)));
        assertEquals(id, pref("mail_id", "mail_id"));
    }

    @Test
    public void theTokenIsRegisteredWithTheServer() {
        agreed();
        // launch returns the first activity, the splash screen of class intro, kept so its
        // registration method can be called directly.
        intro splash = (intro) device.launch();
        assertTrue(reachesMain());
        // Saving the token may happen later, so the next line polls up to ten seconds. The
        // registration sent carries the token as regid and the mail_id value as uid.
        splash.sendRegistrationID("token-1");
        assertTrue(device.waitFor(() -> "token-1".equals(pref("FCM", "regiID")), 10000));
        assertEquals("token-1", AppServer.registrations().get(0).get("regid"));
        assertEquals(pref("mail_id", "mail_id"), AppServer.registrations().get(0).get("uid"));
    }
}
