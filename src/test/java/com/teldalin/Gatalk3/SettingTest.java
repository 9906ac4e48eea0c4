package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldalin.server.AppServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The settings screen and the screens its rows open; a tall screen shows every row. */
@Config(qualifiers = "w360dp-h2000dp")
public class SettingTest extends AppTest {

    private String text(int id) {
        return device.app.getString(id);
    }

    /** The main screen, then the settings as the More tab opens them (intro has set these statics). */
    private void openSetting() {
        AppCon.mSdPath0 = device.app.getFilesDir().getAbsolutePath() + "/";
        AppCon.myEmailid_enc = "5A3C0011";
        device.launch(new Intent(device.app, TabMain_fragment.class));
        device.current().startActivity(new Intent(device.current(), Setting.class));
        device.pump();
    }

    private void row(int title) {
        device.tap(text(title));
    }

    private PersonInfo info(Activity a) {
        return a.getIntent().getParcelableExtra("personinfo");
    }

    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(device.app.getFilesDir(), name).toPath()), "UTF-8");
    }

    private Spinner spinner(View v) {
        if (v instanceof Spinner) {
            return (Spinner) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Spinner s = spinner(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    // --- help, news, terms ---

    @Test
    public void helpListsTheServersEntriesAndOpensOne() {
        openSetting();
        row(R.string.help);
        assertEquals("view", pref("setting", "help_readp"));
        assertTrue(shows("Teaching a friend"));
        String body = "Open Settings > Teach, choose when the reply applies, then enter what you say and what the friend answers.";
        assertFalse(device.texts().contains(body));
        device.tap("Teaching a friend");
        assertTrue(device.texts().contains(body));
        device.tap("Teaching a friend");
        assertFalse(device.texts().contains(body));
    }

    @Test
    public void newsWithTheServerDownShowsTheNetworkError() {
        AppServer.stop();
        PersonInfo mi = new PersonInfo();
        mi.name = "news";
        device.launch(new Intent(device.app, news.class).putExtra("personinfo", mi));
        assertTrue(device.waitFor(() -> text(R.string.err_ntw).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.GONE, device.current().findViewById(R.id.layer_load).getVisibility());
    }

    @Test
    public void theTermsAndPrivacyRowsShowTheirPages() {
        openSetting();
        row(R.string.term);
        assertTrue(device.texts().contains("[web page https://127.0.0.1:8443/news/user_condition_faketalk_en.html]"));
        device.back();
        row(R.string.term2);
        assertTrue(device.texts().contains("[web page https://127.0.0.1:8443/news/privacy_faketalk_en2.html]"));
    }

    // --- chat settings ---

    @Test
    public void theReplyDelayIsStoredWhereTheChatRoomReadsIt() {
        pref("setting", "replytime", "1");
        openSetting();
        row(R.string.response_time);
        ListView list = device.current().findViewById(R.id.list);
        assertEquals(1, list.getCheckedItemPosition());
        device.tap("3");
        assertTrue(device.current() instanceof Setting);
        assertEquals("3", pref("setting", "replytime"));
        assertTrue(device.texts().contains("3"));
    }

    @Test
    public void theScreenModeIsStoredAndTheScreensFollowIt() {
        openSetting();
        row(R.string.screen_mode);
        device.tap(text(R.string.screen_h));
        assertEquals("가로", pref("setting", "orientation"));
        row(R.string.tts);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.current().getRequestedOrientation());
    }

    @Test
    public void receiveSettingsAreStoredForThePushHandler() {
        openSetting();
        row(R.string.receive);
        assertEquals("ON", ((TextView) device.find("onoff")).getText().toString());
        device.tap("l1");
        assertEquals("OFF", pref("setting", "receivemessage"));
        ((Spinner) device.find("spinner01")).setSelection(22);
        ((Spinner) device.find("spinner02")).setSelection(6);
        ((Spinner) device.find("spinner3")).setSelection(1);
        device.pump();
        assertEquals("22", pref("setting", "receivestart"));
        assertEquals("6", pref("setting", "receiveend"));
        assertEquals("핸드폰 기본 알림음", pref("setting", "receivemethod"));
        device.back();
        assertTrue(device.texts().contains("OFF"));
    }

    @Test
    public void ttsIsTurnedOnForTheChatRoom() {
        openSetting();
        row(R.string.tts);
        device.tap("l1");
        assertEquals("ON", pref("setting", "TTS"));
        assertEquals("ON", ((TextView) device.find("onoff")).getText().toString());
        device.back();
        assertTrue(device.texts().contains("ON"));
    }

    @Test
    public void thePinRowOpensTheLockSetupOrTheLock() throws Exception {
        openSetting();
        row(R.string.pass_lock);
        assertTrue(device.current() instanceof lock_set);
        assertTrue(new File(device.app.getFilesDir(), "password.txt").createNewFile()); // a PIN is set
        device.back();
        assertTrue(device.texts().contains("ON"));
        row(R.string.pass_lock);
        assertTrue(device.current() instanceof lock);
        assertEquals("setting", info(device.current()).name);
        assertEquals("1", info(device.current()).age);
    }
}
