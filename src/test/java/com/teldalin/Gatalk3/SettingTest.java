/*
 * Drives the settings screen under Robolectric and checks, row by row, what each row stores in
 * shared preferences or files, which screen it opens and what it hands that screen in its intent.
 * Most tests start with openSetting, which seeds static values on AppCon, launches the main tab
 * screen and starts Setting on top of it. The row helper then scrolls the list4 list to a title
 * and taps it. The wallpaper tests share pickAndCropAPhoto, which answers the photo picker and
 * plays the crop activity's part by hand. Tests that need the server stop AppServer to reach the
 * network-error path.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldalin.server.AppServer;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The settings screen and the screens its rows open; a tall screen shows every row. */
@Config(qualifiers = "w360dp-h2000dp")
public class SettingTest extends AppTest {

    /**
     * Resolves a string resource through the app context, so assertions compare against the text
     * the screens actually load.
     */
    private String text(int id) {
        return device.app.getString(id);
    }

    /** The main screen, then the settings as the More tab opens them (intro has set these statics). */
    private void openSetting() {
        // Setting and the screens it opens build file paths from mSdPath0, so it points into the
        // app's files directory with a trailing slash. The wallpaper checks and file() read from
        // that same directory.
        AppCon.mSdPath0 = device.app.getFilesDir().getAbsolutePath() + "/";
        // This is the id the settings list shows and the copy row puts on the clipboard, and the
        // uid the withdrawal request carries.
        AppCon.myEmailid_enc = "5A3C0011";
        // Launching the main tab screen first leaves it under Setting, so tests that close or back
        // out of the settings land on TabMain_fragment.
        device.launch(new Intent(device.app, TabMain_fragment.class));
        fromMain();
    }

    private void fromMain() {
        // Starts Setting from whatever activity is in front; the pump afterwards lets the start
        // finish before the caller inspects the screen.
        device.current().startActivity(new Intent(device.current(), Setting.class));
        device.pump();
    }

    /** Scrolls the list to the row with this title and taps it. */
    private void row(int title) {
        // When list4 is absent, the loop is skipped and the tap goes straight to the visible text.
        ListView list = device.current().findViewById(R.id.list4);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Each adapter item is a Setting.Person2 matched by its title's resolved text. If two
            // rows share a title, the later one ends up selected.
            if (((Setting.Person2) list.getItemAtPosition(i)).getTitle().equals(text(title))) {
                // Selecting scrolls the matching row into view before the tap looks for its text.
                list.setSelection(i);
            }
        }
        device.pump();
        // The tap finds the row by text, so a section header bearing the same word could take it.
        // The Teach test clicks by position for that reason.
        device.tap(text(title));
    }

    private PersonInfo info(Activity a) {
        // Screens opened from settings receive a parcelable PersonInfo under personinfo. Its name
        // and age fields carry values such as the caller "setting" or a product id.
        return a.getIntent().getParcelableExtra("personinfo");
    }

    private String file(String name) throws Exception {
        // Reads a whole file from the app's files directory as UTF-8; the wallpaper screens write
        // their chosen colour index there.
        return new String(Files.readAllBytes(new File(device.app.getFilesDir(), name).toPath()), "UTF-8");
    }

    private void png(File f, int w, int h) throws Exception {
        // Creates the parent directories first, since the crop output path may point into a
        // directory that does not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes an empty ARGB bitmap of w by h as a PNG. The tests only check that such files
            // exist or are non-empty.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first search of a view tree for the first Spinner. It reaches the reason picker inside
     * the withdrawal dialog through the dialog's decor view rather than by id.
     */
    private Spinner spinner(View v) {
        if (v instanceof Spinner) {
            return (Spinner) v;
        }
        // The instanceof test in the loop condition stops at leaves, so a plain view falls through
        // to return null.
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
        // Merely opening the help screen records help_readp as view; no entry has to be tapped.
        assertEquals("view", pref("setting", "help_readp"));
        assertTrue(shows("Teaching a friend"));
        String body = "Open Settings > Teach, choose when the reply applies, then enter what you say and what the friend answers.";
        // The entry's body stays hidden until its title is tapped, and a second tap collapses it
        // again.
        assertFalse(device.texts().contains(body));
        device.tap("Teaching a friend");
        assertTrue(device.texts().contains(body));
        device.tap("Teaching a friend");
        assertFalse(device.texts().contains(body));
    }

    @Test
    public void newsWithTheServerDownShowsTheNetworkError() {
        // The server is stopped before launch so the news request fails. The toast arrives
        // asynchronously, so waitFor polls for up to ten seconds.
        AppServer.stop();
        PersonInfo mi = new PersonInfo();
        mi.name = "news";
        device.launch(new Intent(device.app, news.class).putExtra("personinfo", mi));
        assertTrue(device.waitFor(() -> text(R.string.err_ntw).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the failure the loading layer must be hidden again, or it would keep covering the
        // screen.
        assertEquals(View.GONE, device.current().findViewById(R.id.layer_load).getVisibility());
    }

    @Test
    public void theTermsAndPrivacyRowsShowTheirPages() {
        openSetting();
        row(R.string.term);
        // Checks that the terms row loads the English terms page from the local server address.
        assertTrue(device.texts().contains("[web page https://127.0.0.1:8443/news/user_condition_faketalk_en.html]"));
        device.back();
        row(R.string.term2);
        assertTrue(device.texts().contains("[web page https://127.0.0.1:8443/news/privacy_faketalk_en2.html]"));
    }

    // --- chat settings ---

    @Test
    public void theReplyDelayIsStoredWhereTheChatRoomReadsIt() {
        // Seeding replytime with 1 should preselect position 1. The tap on 3 then overwrites it
        // and returns to Setting, whose row shows the new value.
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
        // The preference keeps a fixed Korean value while the tapped label comes from resources,
        // so the check holds whichever label text is shown.
        assertEquals("가로", pref("setting", "orientation"));
        device.back();
        // Setting is reopened so that its new instance reads the stored orientation on start.
        fromMain();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.current().getRequestedOrientation());
    }

    @Test
    public void receiveSettingsAreStoredForThePushHandler() {
        openSetting();
        row(R.string.receive);
        // With nothing stored, the receive switch shows ON.
        assertEquals("ON", ((TextView) device.find("onoff")).getText().toString());
        assertEquals("무음", ((Spinner) device.find("spinner3")).getSelectedItem()); // unset is silent
        // l1 is the switch row; one tap stores OFF.
        device.tap("l1");
        assertEquals("OFF", pref("setting", "receivemessage"));
        ((Spinner) device.find("spinner01")).setSelection(22);
        ((Spinner) device.find("spinner02")).setSelection(6);
        ((Spinner) device.find("spinner3")).setSelection(1);
        // Spinner selections reach their listeners through posted calls, so pump runs them before
        // the stored values are read. Positions 22 and 6 are stored as the strings "22" and "6",
        // and spinner3's position 1 as its label text.
        device.pump();
        assertEquals("22", pref("setting", "receivestart"));
        assertEquals("6", pref("setting", "receiveend"));
        assertEquals("핸드폰 기본 알림음", pref("setting", "receivemethod"));
        device.back();
        // Back on Setting, the receive row now shows OFF.
        assertTrue(device.texts().contains("OFF"));
    }

    @Test
    public void ttsIsTurnedOnForTheChatRoom() {
        openSetting();
        row(R.string.tts);
        // With TTS unset, one tap on l1 turns it ON in both the preference and the switch label.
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
        // Writing password.txt directly is enough for Setting to treat a PIN as set; the row's ON
        // shows once Setting is back in front.
        Files.write(new File(device.app.getFilesDir(), "password.txt").toPath(), "1234".getBytes()); // a PIN is set
        device.back();
        assertTrue(device.texts().contains("ON"));
        row(R.string.pass_lock);
        // With a PIN present, the same row goes to lock instead of lock_set.
        assertTrue(device.current() instanceof lock);
        assertEquals("setting", info(device.current()).name);
        assertEquals("1", info(device.current()).age);
    }

    // --- wallpaper ---

    @Test
    public void aBackgroundColourIsPickedAndApplied() throws Exception {
        openSetting();
        row(R.string.wallpaper);
        // Button01 opens the colour picker. Picking 3 returns to backgroundcrop and writes the
        // index to color.txt before anything is applied.
        device.tap("Button01");
        device.tap("3");
        assertTrue(device.current() instanceof backgroundcrop);
        assertEquals("3", file("color.txt"));
        // Applying the colour sets the back theme to col and swaps the labels, so the colour
        // button reads applied and the photo button reads apply.
        device.tap("Button01s");
        assertEquals("col", pref("back", "theme"));
        assertEquals(text(R.string.applied_a), ((TextView) device.find("Button01s")).getText().toString());
        assertEquals(text(R.string.apply), ((TextView) device.find("Button02s")).getText().toString());
    }

    /** On the wallpaper screen: picks a photo, and uCrop hands back its crop. */
    private void pickAndCropAPhoto() throws Exception {
        File photo = new File(device.app.getCacheDir(), "photo.png");
        png(photo, 400, 700);
        // The answer is registered before the tap, so the picker intent is answered with the
        // photo's file URI.
        device.answer(MediaStore.ACTION_PICK_IMAGES, new Intent().setData(Uri.fromFile(photo)));
        device.tap("Button02");
        Activity ucrop = device.current();
        // The crop screen is the uCrop library's own activity.
        assertEquals("com.yalantis.ucrop.UCropActivity", ucrop.getClass().getName());
        // uCrop writes the cropped photo where the app asked and answers with its address
        Uri out = ucrop.getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The path comes from the output URI the app passed in, so the screen reads back the very
        // file it asked for.
        png(new File(out.getPath()), 480, 800);
        ucrop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        ucrop.finish();
        // Pumping delivers the crop result to backgroundcrop.
        device.pump();
    }

    @Test
    public void aPhotoBackgroundIsPickedCroppedAndApplied() throws Exception {
        openSetting();
        row(R.string.wallpaper);
        pickAndCropAPhoto();
        assertEquals("pho", pref("back", "theme"));
        // The crop ends up as background.jpg under Gatalk3/background in mSdPath0.
        assertTrue(new File(AppCon.mSdPath0 + "Gatalk3/background/background.jpg").length() > 0);
        assertEquals(text(R.string.applied_a), ((TextView) device.find("Button02s")).getText().toString());
    }

    @Test
    public void aFriendsBackgroundKeepsOnlyTheKindLastApplied() throws Exception {
        // thm_pkg_name is a static shared across tests, so it is saved here and restored in
        // finally even when an assert fails.
        String thm = Chat_DB.thm_pkg_name;
        Chat_DB.thm_pkg_name = "com.kakao.talk.theme.sample"; // a theme package is applied
        try {
            AppCon.mSdPath0 = device.app.getFilesDir().getAbsolutePath() + "/";
            PersonInfo pi = new PersonInfo(); // as makefriend opens it for slot 2
            pi.name = "Mina";
            // With Q as the slot and A naming the opener, backgroundcrop stores files under the
            // friend's name plus slot, so Mina in slot 2 gives background_Mina2.
            pi.Q = "2";
            pi.A = "makefriend";
            device.launch(new Intent(device.app, backgroundcrop.class).putExtra("personinfo", pi));
            // The global theme is set to col after launch, to check that a friend's photo leaves
            // it alone.
            pref("back", "theme", "col"); // the global background is a colour
            pickAndCropAPhoto();
            // The friend's photo gets its own _f file, and the global theme stays col.
            assertTrue(new File(AppCon.mSdPath0 + "Gatalk3/background/background_Mina2_f.jpg").length() > 0);
            assertEquals("col", pref("back", "theme"));
            device.tap("Button01");
            device.tap("4");
            assertEquals("4", file("background_Mina2.txt"));
            // Colour index 4 paints the preview i1 with #E0D646.
            assertEquals(Color.parseColor("#E0D646"), ((ColorDrawable) device.find("i1").getBackground()).getColor());
            // Button03s applies the colour as the theme-kind background. The choice moves to the
            // _thm file and the plain colour file is deleted, so only one kind is kept.
            device.tap("Button03s");
            assertEquals("4", file("background_Mina2_thm.txt"));
            assertFalse(new File(device.app.getFilesDir(), "background_Mina2.txt").exists());
            // Button01s moves it back: background_Mina2.txt returns and the _thm file goes. The
            // global color.txt is not written for a friend.
            device.tap("Button01s");
            assertEquals("4", file("background_Mina2.txt"));
            assertFalse(new File(device.app.getFilesDir(), "background_Mina2_thm.txt").exists());
            assertFalse(new File(device.app.getFilesDir(), "color.txt").exists());
        } finally {
            Chat_DB.thm_pkg_name = thm;
        }
    }

    // --- theme ---

    @Test
    public void theBuiltInThemeIsAppliedAndTheAppRestarts() {
        openSetting();
        row(R.string.Theme);
        // Just opening the theme screen marks thm_read as view.
        assertEquals("view", pref("setting", "thm_read"));
        assertTrue(device.current() instanceof theme);
        assertTrue(device.texts().contains(text(R.string.applied_a)));
        device.tap(text(R.string.basic_thm));
        // Choosing the built-in theme stores the app's own package as the theme package and thm as
        // the back theme. The app then starts over from intro.
        assertEquals("com.teldalin.Gatalk3", pref("theme", "thm_pkg_name"));
        assertEquals("thm", pref("back", "theme"));
        assertTrue(device.current() instanceof intro);
    }

    @Test
    public void aThemeWithoutTitleOrThumbnailIsListedAndItsRowStillDrawsOnceRemoved() {
        // Installs a package known only by its permission name and label. It ships no title or
        // thumbnail resources, so the list shows the label.
        ShadowPackageManager pm = shadowOf(device.app.getPackageManager());
        PackageInfo sample = new PackageInfo();
        sample.packageName = "com.kakao.talk.theme.sample";
        sample.versionName = "1.2";
        PermissionInfo marker = new PermissionInfo();
        marker.name = "com.kakao.talk.theme.V1.sample";
        sample.permissions = new PermissionInfo[] { marker };
        sample.applicationInfo = new ApplicationInfo();
        sample.applicationInfo.packageName = sample.packageName;
        sample.applicationInfo.nonLocalizedLabel = "Sample theme";
        pm.installPackage(sample);
        openSetting();
        row(R.string.Theme);
        assertTrue(device.texts().contains("Sample theme"));

        // After removal, the row must still draw with the label it read while the package was
        // present.
        pm.deletePackage(sample.packageName);
        ((ListView) device.find("list4")).invalidateViews(); // the rows redraw, as on a scroll
        device.pump();
        assertTrue(device.texts().contains("Sample theme"));
    }

    // --- contact, id, KakaoTalk ---

    @Test
    public void contactUsOpensAMailAppWithTheDevicesDetails() {
        openSetting();
        row(R.string.contact_us);
        // Contact us leaves the app, so the intent is read from those sent outside. The first is a
        // chooser wrapping an ACTION_SEND mail.
        Intent chooser = device.outsideIntents().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@mailbox.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body carries the device details, which include the app_ver label.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(text(R.string.app_ver)));
    }

    @Test
    public void theTemporaryIdIsCopied() {
        openSetting();
        // The id seeded in openSetting appears on the settings list itself.
        assertTrue(device.texts().contains("5A3C0011"));
        row(R.string.temporary_id);
        device.tap(text(R.string.copy_id));
        ClipboardManager clip = (ClipboardManager) device.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5A3C0011", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withKakaoTalkTheAppIsSharedAndTheFriendRowToggles() throws Exception {
        ShadowPackageManager pm = shadowOf(device.app.getPackageManager());
        // Installs the messenger package with an activity that accepts text/plain sends, so the
        // recommend row finds a share target.
        PackageInfo kakao = new PackageInfo();
        kakao.packageName = "com.kakao.talk";
        kakao.applicationInfo = new ApplicationInfo();
        kakao.applicationInfo.packageName = "com.kakao.talk";
        pm.installPackage(kakao);
        ComponentName share = new ComponentName("com.kakao.talk", "com.kakao.talk.Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(share, send);

        openSetting();
        row(R.string.reco_faketalk);
        Intent sent = device.outsideIntents().get(0);
        // The share is addressed to that package directly, and its text begins with kakao_ment.
        assertEquals("com.kakao.talk", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(R.string.kakao_ment)));
        // Each tap on the friend row flips kareco. It starts out as ON, so the first tap stores
        // OFF.
        row(R.string.katalk_friend);
        assertEquals("OFF", pref("setting", "kareco"));
        row(R.string.katalk_friend);
        assertEquals("ON", pref("setting", "kareco"));
    }

    // --- withdraw ---

    private void withdraw(int reason) {
        // The withdraw row opens an AlertDialog with a reason spinner.
        row(R.string.withdraw);
        AlertDialog dialog = (AlertDialog) device.topDialog();
        spinner(dialog.getWindow().getDecorView()).setSelection(reason);
        // Pumping after the selection lets the spinner's listener record the reason before OK is
        // pressed.
        device.pump();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.pump();
    }

    @Test
    public void withdrawingSendsTheReasonAndClosesTheApp() {
        openSetting();
        withdraw(0);
        // Reason 0 is refused with the withdraw_00 toast and nothing is sent.
        assertEquals(text(R.string.withdraw_00), ShadowToast.getTextOfLatestToast());
        withdraw(3);
        assertTrue(shows(text(R.string.withdraw_done)));
        // Only the second attempt reached the server, so exactly one withdrawal is kept, with the
        // seeded id and reason 3's text.
        List<Map<String, String>> kept = AppServer.withdrawals();
        assertEquals(1, kept.size());
        assertEquals("5A3C0011", kept.get(0).get("uid"));
        assertEquals(text(R.string.withdraw_03), kept.get(0).get("reason"));
        device.tap(text(R.string.confirm));
        // Confirming the done message leaves no activity in front.
        assertNull(device.current());
    }

    @Test
    public void withdrawingWithTheServerDownShowsTheNetworkError() {
        openSetting();
        // The server is stopped only after Setting is open, so just the withdrawal request fails.
        // The wait allows twenty seconds.
        AppServer.stop();
        withdraw(3);
        assertTrue(device.waitFor(() -> text(R.string.err_ntw).equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The failure leaves the user on Setting with the loading layer hidden.
        assertTrue(device.current() instanceof Setting);
        assertEquals(View.GONE, device.current().findViewById(R.id.layer_load).getVisibility());
    }

    // --- rows that hand over to other screens ---

    @Test
    public void removeAdsAndRecoverHandOverAndCloseTheSettings() {
        openSetting();
        assertTrue(device.texts().contains(text(R.string.charged)));
        // Remove ads opens ActMainActivity with the product in age and a fixed value in name, and
        // Setting finishes, so back lands on the main screen.
        row(R.string.remove_ads);
        assertTrue(device.current() instanceof ActMainActivity);
        assertEquals("A4B52EDC9C368ACBAC770BF73BC05766", info(device.current()).name);
        assertEquals("add_free_001", info(device.current()).age);
        device.back();
        assertTrue(device.current() instanceof TabMain_fragment);
        fromMain();
        // Recover marks reco_read and likewise closes Setting behind friendrecover.
        row(R.string.recover);
        assertTrue(device.current() instanceof friendrecover);
        assertEquals("view", pref("setting", "reco_read"));
        device.back();
        assertTrue(device.current() instanceof TabMain_fragment);
    }

    @Test
    public void teachGoesThroughTheFriendChooserToTeachSmart() {
        openSetting();
        ListView list = device.current().findViewById(R.id.list4);
        int last = list.getCount() - 1; // the Teach row; its section header bears the same word
        // performItemClick needs the child view, whose index counts from the first visible
        // position; the tall screen keeps the last row drawn.
        list.performItemClick(list.getChildAt(last - list.getFirstVisiblePosition()), last, last);
        device.pump();
        Activity chooser = device.current();
        assertTrue(chooser instanceof choosefriend2);
        assertEquals(11, chooser.getIntent().getIntExtra("emi", 0));
        // Fakes the chooser's answer: a relation, a text and a teach mode, which Setting forwards
        // to TeachSmart.
        chooser.setResult(Activity.RESULT_OK, new Intent().putExtra("rel", "친구").putExtra("info", "hello").putExtra("teachmode", 2));
        chooser.finish();
        device.pump();
        assertTrue(device.current() instanceof TeachSmart);
        // TeachSmart receives name me, the relation in age, the text in A, and the mode as a
        // separate extra.
        assertEquals("me", info(device.current()).name);
        assertEquals("친구", info(device.current()).age);
        assertEquals("hello", info(device.current()).A);
        assertEquals(2, device.current().getIntent().getIntExtra("teachmode", 0));
    }
}
