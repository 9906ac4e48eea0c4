/*
 * Exercises the main screen and what it opens by writing the app's own data files straight into
 * the files dir, launching as a returning user, then tapping views by id or visible text. Friend
 * and chat-list files use "|"-separated lines in the layout the app reads. An opened chat room is
 * checked through the PersonInfo extra of its intent. The PIN tests cover setting a PIN in
 * lock_set, the lock screen on launch, and locking again after the app has been away longer than
 * TabMain_fragment.LOCK_TIME.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.teldalin.server.AppServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The main screen, the chat list, a new chat and the PIN lock. */
public class MainScreenTest extends AppTest {

    private String text(int id) {
        return device.app.getString(id);
    }

    /** Files of the app's files dir, as the app names them (lib.convertFileName). */
    private void file(String name, String... lines) throws IOException {
        // Overwrites any earlier file of that name and ends every line with a newline;
        // try-with-resources closes the writer before the app reads the file.
        try (FileWriter w = new FileWriter(new File(device.app.getFilesDir(), name))) {
            for (String line : lines) {
                w.write(line + "\n");
            }
        }
    }

    private void friends() throws IOException {
        // The third field is the name the list shows and the fourth the status line, as the first
        // test checks for "Minji" and "on a trip"; two lines give Chat_DB.list_friend two entries.
        file("Gatalk3_friend_friend.csv",
                "minji|동갑|Minji|on a trip|여자|여친|친구이상",
                "jisoo|연상|Jisoo|e_m_p_t_y|여자|친구|친구");
    }

    private boolean reaches(Class<?> screen) {
        // Polls up to 30000 ms for the current activity to be an instance of the given class.
        return device.waitFor(() -> screen.isInstance(device.current()), 30000);
    }

    /** Starts the app as a returning user; the screens get their first layout. */
    private void openMain() {
        pref("term", "term06", "agree");
        pref("notice", "noticeIdCreated", "confirm");
        device.launch();
        // A returning user lands either on the main screen or, once password.txt exists, on the
        // lock screen, and both count as started. The extra 500 ms lets the first layout finish
        // before texts are read.
        assertTrue(device.waitFor(() -> device.current() instanceof TabMain_fragment || device.current() instanceof lock, 30000));
        device.run(500);
    }

    private boolean seen(String text) {
        // Runs the looper 500 ms first, so a screen opened by the last tap has drawn before its
        // texts are read.
        device.run(500);
        return device.texts().contains(text);
    }

    private PersonInfo room() {
        assertTrue(device.current() instanceof Chat_WALL);
        // Chat_WALL receives its room as the Parcelable extra "personinfo"; the assertion above
        // fails first if another screen is in front.
        return device.current().getIntent().getParcelableExtra("personinfo");
    }

    private void pin(String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit maps to a keypad view id, so "1" taps button01 and "0" taps button00.
            device.tap("button0" + c);
        }
        device.run(200);
    }

    @Test
    public void theMainScreenListsTheFriendsAndItsTabsOpenTheirPages() throws IOException {
        friends();
        openMain();
        assertTrue(seen("Minji"));
        assertTrue(device.texts().contains("on a trip"));
        assertTrue(device.texts().contains("Jisoo"));
        assertEquals(2, Chat_DB.list_friend.size());

        // l4 is the More tab, whose page shows Settings, and l3 opens the quot activity.
        device.tap("l4");
        assertTrue(seen("Settings"));
        device.tap("l3");
        assertTrue(device.current() instanceof quot);
    }

    @Test
    public void aRoomOfTheChatListShowsItsNewMessagesAndOpensAgain() throws IOException {
        friends();
        // The fifth field holds the room's last message with a suffix, and the screen is checked
        // only for "see you". The last field is the current time in milliseconds.
        file("Gatalk3_chatlist_chatlist.csv", "minji|Minji|minji|Minji|see you_seP0913Sep_offline|여친|minji|" + System.currentTimeMillis());
        file("message_storage.txt",
                "minji|Minji|where are you_seP0913Sep_offline|Jan 01, 2030|PM 01:00|여친|minji|minji|x|1",
                "me|me|hi|Jan 01, 2030|PM 01:00|여친|minji|2");
        openMain();
        device.tap("l2");
        assertTrue(seen("see you"));
        // With these two stored lines, one by minji and one by me, the badge t2 must read 1.
        assertEquals("1", ((android.widget.TextView) device.find("t2")).getText().toString());

        // Tapping the last-message text opens Chat_WALL for that room; a one-to-one room carries
        // where "일대일" and A "채팅".
        device.tap("see you");
        PersonInfo room = room();
        assertEquals("minji", room.name);
        assertEquals("일대일", room.where);
        assertEquals("여친", room.age);
        assertEquals("채팅", room.A);
    }

    @Test
    public void aNewChatWithTwoFriendsOpensAGroupRoom() throws IOException {
        friends();
        openMain();
        device.tap("l2");
        device.tap(text(R.string.newchatting));
        assertTrue(device.current() instanceof Friendlist_choose);
        device.tap(text(R.string.start_chat));
        // With nobody chosen, starting a chat only shows the choose_friend toast.
        assertEquals(text(R.string.choose_friend), ShadowToast.getTextOfLatestToast());

        device.tap("Jisoo");
        device.tap("Minji");
        device.tap(text(R.string.start_chat));
        PersonInfo room = room();
        // The chosen members' ids are joined with "/§/", jisoo then minji here, and the group's
        // where is an id beginning with GajjaTalkGroupChat0621.
        assertEquals("jisoo/§/minji", room.name);
        assertTrue(room.where.startsWith("GajjaTalkGroupChat0621"));
        assertEquals("친구", room.age);
        assertEquals("채팅", room.A);
    }

    @Test
    @Config(qualifiers = "ko")
    public void inKoreanTheMoreTabStartsAWordChainGame() throws IOException {
        friends();
        openMain();
        device.tap("l4");
        device.run(500);
        device.tap("Button06");
        assertTrue(device.current() instanceof Friendlist_choose);
        device.tap("Minji");
        device.tap(text(R.string.start_chat));
        PersonInfo room = room();
        assertEquals("minji", room.name);
        assertEquals("일대일", room.where);
        assertEquals("채팅끝말잇기", room.A);
    }

    @Test
    public void withoutFriendsANewChatIsNotOffered() {
        openMain();
        device.tap("l2");
        device.tap(text(R.string.newchatting));
        // With an empty friend list no chooser opens: the screen stays on TabMain_fragment and
        // shows the nofriend_info toast.
        assertTrue(device.current() instanceof TabMain_fragment);
        assertEquals(text(R.string.nofriend_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePinIsSetTwiceThenAskedWhenTheAppOpens() throws IOException {
        pref("term", "term06", "agree");
        pref("notice", "noticeIdCreated", "confirm");
        // Setting opens lock_set without extras.
        device.launch(new Intent(device.app, lock_set.class));
        // The switch's label is pass_lock and pass_off joined by a space; once a PIN is set it
        // reads pass_lock and pass_on.
        device.tap(text(R.string.pass_lock) + " " + text(R.string.pass_off));
        assertTrue(seen(text(R.string.pass_input)));
        // The first entry is 1234. A mismatched confirmation of 1235 gives pass_ng, and the next
        // 1234 is compared with the first entry again and succeeds.
        pin("1234");
        assertTrue(seen(text(R.string.pass_confirm)));
        pin("1235");
        assertTrue(seen(text(R.string.pass_ng)));
        pin("1234");
        assertTrue(seen(text(R.string.pass_lock) + " " + text(R.string.pass_on)));
        // The PIN is kept in password.txt in the files dir, and its presence is what makes the
        // next launch show lock.
        assertTrue(new File(device.app.getFilesDir(), "password.txt").exists());

        device.launch();
        assertTrue(reaches(lock.class));
        pin("4321");
        assertTrue(seen(text(R.string.pass_ng)));
        pin("1234");
        // A wrong PIN keeps the lock and shows pass_ng, while the right one opens the main screen.
        // That screen must still be there a second later rather than locking again at once.
        assertTrue(device.current() instanceof TabMain_fragment);
        device.run(1000);
        assertTrue(device.current() instanceof TabMain_fragment);
    }

    @Test
    public void comingBackToTheAppAsksForThePinAndBackLeaves() throws IOException {
        openMain();
        file("password.txt", "1234");
        // password.txt is written only after the main screen is up, so the launch itself was not
        // locked. Staying away LOCK_TIME plus one second brings lock on return, and back from lock
        // closes the app.
        device.away(TabMain_fragment.LOCK_TIME + 1000);
        assertTrue(device.current() instanceof lock);
        device.back();
        device.settle();
        assertNull(device.current());
    }

    @Test
    public void readingTheNewsLongClearsItsBadgeAndDoesNotLock() throws IOException {
        AppServer.set("news_no", "3");
        openMain();
        // The server's news_no of 3 sets the main screen's static badge field to "newi".
        assertEquals("newi", TabMain_fragment.newi_news);
        file("password.txt", "1234");
        device.tap("l4");
        device.run(500);
        device.tap("Button03");
        assertTrue(device.current() instanceof news);
        // A condition that is always false turns waitFor into a plain wait longer than LOCK_TIME.
        // Returning from news inside the app must neither lock nor leave the badge, which becomes
        // "".
        device.waitFor(() -> false, TabMain_fragment.LOCK_TIME + 1000);
        device.back();
        device.run(500);
        assertTrue(device.current() instanceof TabMain_fragment);
        assertEquals("", TabMain_fragment.newi_news);
    }
}
