/*
 * Works the friend screens from the main tab. openMain sets the term and notice preferences so
 * that launching lands on TabMain_fragment. Tests seed friend.csv, a SharedPreferences file named
 * by the friend's key and the photos under Gatalk3/friend, then tap through the screens. Results
 * are checked on the friend.csv text, preferences, toasts and which activity is current. Text rows
 * open a popup whose one EditText enter() fills and confirms. The picked photo is answered with a
 * prepared image, and the uCrop result is handed back by hand.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.teldalin.lib.ImgViewTouch;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/** Making, editing, deleting and restoring friends; the profile popup and photo; my profile. */
public class FriendsTest extends AppTest {

    private String text(int id) {
        return device.app.getString(id);
    }

    private File files(String name) {
        return new File(device.app.getFilesDir(), name);
    }

    /**
     * A missing file reads as "", so a list that was never written compares equal to an empty one.
     */
    private String friendFile() throws IOException {
        File f = files("Gatalk3_friend_friend.csv");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    /**
     * Makes the parent folders first, so nested paths such as Gatalk3/friend/minji.png can be
     * written.
     */
    private void png(File file, int w, int h) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A friend made earlier: friend.csv, the settings kept under the name, the photos. */
    private void minji() throws IOException {
        // FileWriter replaces any earlier list, leaving this one friend. Fields: key, age, shown
        // name, status, gender, relation and relation group.
        try (FileWriter w = new FileWriter(files("Gatalk3_friend_friend.csv"))) {
            w.write("minji|동갑|Minji|on a trip|여자|여친|친구이상\n");
        }
        // The friend's settings live in a preferences file named by its key.
        pref("minji", "old", "동갑");
        pref("minji", "sex", "여자");
        pref("minji", "rlt", "친구이상");
        pref("minji", "exp", "7200");
        pref("minji", "level", "7");
        png(files("Gatalk3/friend/minji.png"), 90, 90);
        png(files("Gatalk3/friend/minji_b.png"), 300, 200);
    }

    private void openMain() {
        // These two answers skip the terms and notice screens. The wait for the main tab allows up
        // to 30 s.
        pref("term", "term06", "agree");
        pref("notice", "noticeIdCreated", "confirm");
        device.launch();
        assertTrue(device.waitFor(() -> device.current() instanceof TabMain_fragment, 30000));
        device.run(500);
    }

    /**
     * Half a second of run time lets the screen settle before its texts are read.
     */
    private boolean seen(String text) {
        device.run(500);
        return device.texts().contains(text);
    }

    /** Taps the row, types into the input popup it opens and confirms. */
    private void enter(String row, String value) {
        device.tap(row);
        // Takes the first EditText in the top dialog, found depth-first.
        edit(device.topDialog().getWindow().getDecorView()).setText(value);
        device.tap(text(R.string.confirm));
    }

    private EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private void choose(String spinner, int position) {
        ((Spinner) device.find(spinner)).setSelection(position);
        device.run(100);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewFriendIsSavedAndListed() throws IOException {
        try (FileWriter w = new FileWriter(files("Gatalk3_friend_friend.csv"))) {
            w.write("\nminji|동갑|Minji|on a trip|여자|여친|친구이상\n"); // a list with an empty line
        }
        openMain();
        device.tap(text(R.string.addfriend));
        assertTrue(device.current() instanceof makefriend);
        enter("l1", "Sora");
        enter("l2", "Sori");
        enter("l3", "hi|there");
        device.tap("Button01");

        // The empty first line is kept, and the new friend is appended without a trailing newline.
        // "hi|there" is saved as "hithere" because a pipe would split the field.
        assertEquals("\nminji|동갑|Minji|on a trip|여자|여친|친구이상\nSora|연하|Sori|hithere|여자|여친|친구이상", friendFile());
        // A new friend's preferences start with personality "다정" and level "7".
        assertEquals("다정", pref("Sora", "personality"));
        assertEquals("7", pref("Sora", "level"));
        assertTrue(device.current() instanceof TabMain_fragment);
        assertTrue(seen("Sori"));
    }

    @Test
    public void theRelationMustFitTheGenderAndAgeAndTheNameBeFree() throws IOException {
        openMain();
        device.tap(text(R.string.addfriend));
        // The name "me" is refused with no_name_use and nothing is written.
        enter("l1", "me");
        enter("l2", "Dad");
        device.tap("Button01");
        assertEquals(text(R.string.no_name_use), toast());

        enter("l1", "Jun");
        // Spinner choices that clash with the gender, then with the age, are each refused with
        // their own toast. friend.csv stays empty through both.
        choose("spinner1", 9);
        device.tap("Button01");
        assertEquals(text(R.string.relation_gender_err), toast());
        choose("spinner02", 1);
        device.tap("Button01");
        assertEquals(text(R.string.relation_age_err), toast());
        assertEquals("", friendFile());

        choose("spinner01", 2);
        device.tap("Button01");
        // No status was typed, and e_m_p_t_y stands in its field.
        assertEquals("Jun|연상|Dad|e_m_p_t_y|남자|아버지|아버지", friendFile());
    }

    @Test
    public void aPickedPhotoIsCroppedSquareAndSavedWithTheFriend() throws IOException {
        openMain();
        device.tap(text(R.string.addfriend));
        File picked = files("picked.png");
        png(picked, 640, 480);
        // The picker intent is answered with this 640×480 image. uCrop then opens with that image
        // as its input.
        device.answer(MediaStore.ACTION_PICK_IMAGES, new Intent().setData(Uri.fromFile(picked)));
        device.tap("button");
        assertTrue(device.current() instanceof UCropActivity);
        Activity crop = device.current();
        assertEquals(Uri.fromFile(picked), crop.getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // uCrop crops in native code, which does not run here: hand back its result as it would.
        Uri output = crop.getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(output.getPath()), 640, 480);
        crop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        crop.finish();
        device.pump();
        assertTrue(device.current() instanceof makefriend);

        enter("l1", "Sora");
        enter("l2", "Sori");
        device.tap("Button01");
        // Saving leaves a _b photo, a 90-pixel-wide thumbnail and a square main photo, and removes
        // the temporary crop file.
        String friend = AppCon.mSdPath0 + "Gatalk3/friend/";
        assertTrue(new File(friend + "Sora_b.png").exists());
        assertEquals(90, BitmapFactory.decodeFile(friend + "Sora_t.png").getWidth());
        Bitmap photo = BitmapFactory.decodeFile(friend + "Sora.png");
        assertEquals(photo.getWidth(), photo.getHeight());
        assertFalse(new File(friend + "temp/friend_temp.png").exists());
    }

    @Test
    public void thePopupChatsAndShowsThePhoto() throws IOException {
        minji();
        openMain();
        device.tap("Minji");
        assertTrue(device.current() instanceof ImagePopup);
        assertTrue(device.texts().contains("on a trip"));

        device.tap("image");
        assertTrue(device.current() instanceof ProfileView);
        assertNotNull(((ImgViewTouch) device.find("imageView")).getDrawable());
        device.back();

        device.tap(text(R.string.chatting));
        assertTrue(device.current() instanceof Chat_WALL);
        // The room gets the key as name, "일대일" as where and the relation field ("여친") as age.
        PersonInfo room = device.current().getIntent().getParcelableExtra("personinfo");
        assertEquals("minji", room.name);
        assertEquals("일대일", room.where);
        assertEquals("여친", room.age);
    }

    @Test
    public void aFriendIsEditedFromItsPage() throws IOException {
        minji();
        openMain();
        device.tap("Minji");
        // The first edit opens the manage screen and the second opens makefriend with the current
        // status filled in.
        device.tap(text(R.string.edit));
        device.tap(text(R.string.edit));
        assertTrue(device.current() instanceof makefriend);
        assertEquals("on a trip", ((android.widget.TextView) device.find("Message")).getText().toString());
        enter("l2", "Mimi");
        device.tap("Button01");
        // The name has a photo already: overwrite it.
        device.tap(text(R.string.overwrite));
        // Only the shown name changes; the key stays "minji".
        assertEquals("minji|동갑|Mimi|on a trip|여자|여친|친구이상", friendFile());
        assertTrue(seen("Mimi"));
    }

    @Test
    public void aFriendsChatBackgroundIsForSale() throws IOException {
        minji();
        openMain();
        device.tap("Minji");
        device.tap(text(R.string.edit));
        device.tap(text(R.string.wallpaper));
        assertTrue(device.current() instanceof itempurchase);
        // The purchase screen is opened with where set to "manage".
        assertEquals("manage", ((PersonInfo) device.current().getIntent().getParcelableExtra("personinfo")).where);
    }

    @Test
    public void aDeletedFriendCanBeRestored() throws IOException {
        minji();
        openMain();
        device.tap("Minji");
        device.tap(text(R.string.edit));
        assertTrue(device.current() instanceof manage);
        // Deleting empties friend.csv and takes the friend off the main tab.
        device.tap(text(R.string.del_friend));
        device.tap(text(R.string.confirm));
        assertEquals("", friendFile());
        assertTrue(device.current() instanceof TabMain_fragment);
        assertFalse(seen("Minji"));

        // Setting opens the recovery list without extras.
        device.launch(new Intent(device.app, friendrecover.class));
        assertTrue(seen(text(R.string.recover_ok)));
        device.tap(text(R.string.restore));
        assertTrue(device.current() instanceof manage);
        device.tap(text(R.string.restore));
        // The line is rebuilt from what remained. The shown name falls back to the key and the
        // status to e_m_p_t_y, since they were only in the deleted line.
        assertEquals("minji|동갑|minji|e_m_p_t_y|여자|여친|친구이상", friendFile());
        assertEquals(1, Chat_DB.list_friend.size());
    }

    @Test
    public void theRecoveryListOpensWhenTheFriendFolderCannotBeMade() throws IOException {
        File blocked = files("blocked");
        // A plain file at the storage path makes creating the friend folder fail, so the recovery
        // screen shows recover_no.
        blocked.createNewFile(); // a file stands where the storage folder would be
        AppCon.mSdPath0 = blocked.getPath() + "/";
        device.launch(new Intent(device.app, friendrecover.class));
        assertTrue(seen(text(R.string.recover_no)));
    }

    @Test
    public void myProfileNeedsBothNamesAndTheConsent() {
        openMain();
        device.tap("l4");
        device.run(500);
        // Button01 on the profile card opens myprofile. Saving with no last name is refused with
        // no_lname.
        device.tap("Button01");
        assertTrue(device.current() instanceof myprofile);
        device.tap("Button01");
        assertEquals(text(R.string.no_lname), toast());

        enter("l1", "Kim");
        enter("l2", "Minsu");
        device.tap("check01");
        // Unchecking the consent box disables save; checking it again enables it.
        assertFalse(device.find("Button01").isEnabled());
        device.tap("check01");
        device.tap("Button01");
        assertEquals("Kim", pref("profile", "plname"));
        assertEquals("Minsu", pref("profile", "pfname"));
        assertEquals("agree", pref("term", "privacy"));
        assertTrue(device.current() instanceof TabMain_fragment);
        device.tap("l1");
        // The main tab shows last name and first name joined without a space.
        assertTrue(seen("KimMinsu"));
    }
}
