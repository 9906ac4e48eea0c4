/*
 * Covers teaching replies in TeachSmart and the replies Chat_DB produces for queued messages.
 * Taught lines go into Gatalk3_teach_teach.csv as eighteen "|" fields: id, say and reply come
 * first, and the rest are conditions. Requests are written to message_storage.txt and Chat_DB is
 * started as a service; after device.run advances time, its reply lines are read back from the
 * same file. @Before clears the word-chain statics, which persist across tests.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Teaching replies (choosefriend2, TeachSmart) and the friends' replies (Chat_DB). */
public class RepliesTest extends AppTest {
    /**
     * Prefixes a word-chain message, both the user's word and each of the friend's game replies.
     */
    static final String WORD = "끝말eidk33948dkkjfepfkk2";

    @Before
    public void noGame() {
        Chat_DB.wordrelay = false;
        Chat_DB.wordrelay_robot_win = false;
        Chat_DB.wordrelay_robot_loose = false;
        Chat_DB.wordrelayed = 0;
    }

    private List<String> lines(String file) {
        List<String> l = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(device.app.openFileInput(file)))) {
            for (String s; (s = r.readLine()) != null; ) l.add(s);
        } catch (Exception e) {
        }
        return l;
    }

    private void write(String file, String text) throws Exception {
        try (OutputStreamWriter w = new OutputStreamWriter(device.app.openFileOutput(file, Context.MODE_PRIVATE))) {
            w.write(text);
        }
    }

    /** A taught line as TeachSmart keeps it; conditions "any" unless given as field=value pairs. */
    private void teach(String id, String say, String reply, String... cond) throws Exception {
        // Index 3 is when a friend says, 4 relation, 5 personality, 6 minimum level, 7 friend sex
        // and 8 friend age. 10 is user sex, 11 user job, 12 a birthday mode with 13 and 14 as MMDD
        // bounds, 15 day of week and 16 time of day.
        String[] t = {id, say, reply, "0", "", "", "0", "-1", "-1", "0", "-1", "0", "0", "", "", "0", "0", ""};
        // Arguments come in index and value pairs; ("6", "8"), for example, sets t[6] to "8".
        for (int i = 0; i < cond.length; i += 2) t[Integer.parseInt(cond[i])] = cond[i + 1];
        // MODE_APPEND keeps earlier taught lines in front of the new one.
        try (OutputStreamWriter w = new OutputStreamWriter(device.app.openFileOutput("Gatalk3_teach_teach.csv", Context.MODE_APPEND))) {
            w.write(String.join("|", t) + "\n");
        }
    }

    /** Mia: a kind girlfriend of level 7, as makefriend keeps her. */
    private void friend() {
        pref("mia", "personality", "다정");
        pref("mia", "level", "7");
    }

    /** The line Chat_WALL.requestAlarm queues for mia in her one-to-one room, due in delay ms. */
    private String request(String msg, long delay) {
        // Field 8 is the due time, the current milliseconds plus delay; the tests run the looper
        // for twice the delay before reading a reply.
        return "me|me|" + msg + "|Jan 01, 2025|AM 10:00|mia|Mia|여친|" + (System.currentTimeMillis() + delay)
                + "|동갑|여자|mia§§§mia§§§Mia";
    }

    /** Queues the lines and starts Chat_DB as Chat_WALL's startServiceHandler does. */
    private void queue(String... requests) throws Exception {
        write("message_storage.txt", String.join("\n", requests) + "\n");
        device.app.startService(new Intent(device.app, Chat_DB.class));
        // pump lets the service start without advancing time further.
        device.pump();
    }

    /** The friends' lines now in message_storage.txt, each split into its fields. */
    private List<String[]> replies() {
        List<String[]> l = new ArrayList<>();
        // Only the user's own lines begin with "me|", so everything else is taken as the friend's
        // replies, in file order.
        for (String s : lines("message_storage.txt")) if (!s.startsWith("me|")) l.add(s.split("\\|"));
        return l;
    }

    /** The More tab of the main screen, as a returning user opens the app. */
    private void more() {
        pref("term", "term06", "agree");
        pref("notice", "noticeIdCreated", "confirm");
        device.launch();
        assertTrue(device.waitFor(() -> device.current() instanceof TabMain_fragment, 30000));
        device.tap("l4");
        device.run(500);
    }

    @Test
    public void aTaughtReplyIsStoredListedAndDeleted() {
        more();
        device.tap("Button02");
        ((Spinner) device.find("rel")).setSelection(1);
        ((Spinner) device.find("person")).setSelection(1);
        device.tap("Button01");
        assertTrue(device.current() instanceof TeachSmart);
        assertTrue(shows("When I say, Girlfriend, Kind"));
        device.type("say", "안녕");
        device.type("reply", "반가워");
        device.tap("Button01");
        assertTrue(shows("반가워"));
        String[] t = lines("Gatalk3_teach_teach.csv").get(0).split("\\|", -1);
        // Besides say and reply, field 3 is stored as 0 and field 7 stays -1.
        assertEquals("안녕|반가워|0|여친|다정|-1", String.join("|", t[1], t[2], t[3], t[4], t[5], t[7]));

        device.type("say", "안녕");
        device.type("reply", "반가워");
        // Teaching the same pair again gives teach_err_4, and the file keeps a single line.
        device.tap("Button01");
        assertEquals(device.app.getString(R.string.teach_err_4), ShadowToast.getTextOfLatestToast());
        assertEquals(1, lines("Gatalk3_teach_teach.csv").size());

        device.type("say", "");
        device.type("reply", "");
        // Tapping the taught line and choosing delete removes it from both the list and the file.
        device.tap("안녕");
        device.tap(device.app.getString(R.string.delete));
        assertFalse(device.texts().contains("반가워"));
        assertTrue(lines("Gatalk3_teach_teach.csv").isEmpty());
    }

    @Test
    public void aWrongLineIsNotTaught() {
        PersonInfo mi = new PersonInfo();
        mi.name = "me";
        device.launch(new Intent(device.app, TeachSmart.class).putExtra("personinfo", mi));
        device.type("say", "hi");
        device.tap("Button01");
        // A say without a reply gives teach_err_2, and a reply containing "|", the field
        // separator, gives teach_err_3; neither writes anything.
        assertEquals(device.app.getString(R.string.teach_err_2), ShadowToast.getTextOfLatestToast());
        device.type("reply", "a|b");
        device.tap("Button01");
        assertEquals(device.app.getString(R.string.teach_err_3), ShadowToast.getTextOfLatestToast());
        assertTrue(lines("Gatalk3_teach_teach.csv").isEmpty());
    }

    @Test
    public void relayTeachAsksForTheNextLine() {
        more();   // in English More offers relay teach (in Korean, the word-chain game)
        device.tap("Button06");
        device.type("say", "How are you");
        device.type("reply", "Fine thanks");
        device.tap("Button01");
        // After teaching, the reply moves into say and reply clears, ready for the next line.
        assertEquals("Fine thanks", ((android.widget.EditText) device.find("say")).getText().toString());
        assertEquals("", ((android.widget.EditText) device.find("reply")).getText().toString());
    }

    @Test
    public void homeworkListsTheReportedReplies() throws Exception {
        teach("11", "안녕", "반가워");
        teach("12", "뭐해", "밥 먹어");
        // bad_report.txt lists reported ids one per line, so homework shows only id 12's reply.
        write("bad_report.txt", "12\n");
        more();
        device.tap("Button05");
        assertTrue(shows("밥 먹어"));
        assertFalse(device.texts().contains("반가워"));
    }

    @Test
    public void aRequestTakenBackGetsNoReply() throws Exception {
        friend();
        queue(request("안녕", 2000));
        // Emptying message_storage.txt before the due time withdraws the request, and Chat_DB
        // writes nothing once the time passes.
        write("message_storage.txt", "");
        device.run(4000);
        assertTrue(lines("message_storage.txt").isEmpty());
    }

    @Test
    public void onlyTaughtRepliesWhoseConditionsFitAreUsed() throws Exception {
        friend();
        Calendar c = Calendar.getInstance();
        // otherDay is tomorrow's weekday in Calendar's 1..7 numbering, so Saturday's 7 gives 1.
        // otherTime is 2 before six o'clock and 1 otherwise. otherMonth is the first of the month
        // two ahead, so January (MONTH 0) gives (0+2)%12+1 = 3, which is "0301".
        int otherDay = c.get(Calendar.DAY_OF_WEEK) % 7 + 1;
        int otherTime = c.get(Calendar.HOUR_OF_DAY) < 6 ? 2 : 1;
        String otherMonth = String.format("%02d01", (c.get(Calendar.MONTH) + 2) % 12 + 1);
        teach("31", "뭐해", "A", "3", "1");                 // when a friend says
        teach("32", "뭐해", "B", "4", "남친");              // relation
        teach("33", "뭐해", "C", "5", "시크");              // personality
        teach("34", "뭐해", "D", "6", "8");                 // level 8 or more
        teach("35", "뭐해", "E", "7", "1");                 // a male friend
        teach("36", "뭐해", "F", "8", "2");                 // an older friend
        teach("37", "뭐해", "G", "10", "1");                // a male user
        teach("38", "뭐해", "H", "12", "1");                // the user's birthday (none)
        teach("39", "뭐해", "I", "12", "2", "13", otherMonth, "14", otherMonth);
        teach("40", "뭐해", "J", "15", "" + otherDay);
        teach("41", "뭐해", "K", "16", "" + otherTime);
        teach("42", "뭐해", "L", "11", "3");                // the user's job
        queue(request("뭐해", 1000));
        device.run(2000);
        assertEquals("응? 뭔가 이상하다. 고장났나봐 할 말이 있는데.._seP0913Sep_offline", replies().get(0)[2]);

        // Every condition here fits Mia and today, with birthday mode 2 spanning the whole year
        // from 0101 to 1231.
        teach("43", "뭐해", "M", "4", "여친", "5", "다정", "6", "7", "7", "0", "8", "1", "15",
                "" + c.get(Calendar.DAY_OF_WEEK), "12", "2", "13", "0101", "14", "1231");
        queue(request("뭐해", 1000));
        device.run(2000);
        // A taught reply is stored with its id 43 and the said line after the suffix.
        assertEquals("M_seP0913Sep_43§z§z§뭐해", replies().get(0)[2]);
    }

    private String marked(String text) {
        return WORD + text + "_seP0913Sep_offline";
    }

    @Test
    public void aWordThatDoesNotFollowLosesTheGameAndTheTalkGoesOn() throws Exception {
        friend();
        teach("52", "과자", "과자");
        queue(request("끝말잇기 하자", 1000));
        device.run(2000);
        // The friend answers the start request with two lines, and the second is the taught word
        // 과자, marked as a game word.
        assertEquals(marked("과자"), replies().get(1)[2]);
        queue(request(WORD + "바나나", 1000));
        device.run(2000);
        // 바나나 does not follow 과자, so the friend declares finish_game and wins, and the user's
        // meloose count in the word preferences becomes 1.
        assertEquals(marked(device.app.getString(R.string.finish_game)), replies().get(0)[2]);
        assertTrue(Chat_DB.wordrelay_robot_win);
        assertEquals(1, device.app.getSharedPreferences("word", 0).getLong("meloose", 0));

        // once decided, the next line ends the game and the talk goes on without the marker
        queue(request(WORD + "안녕", 1000));
        device.run(2000);
        // The non-short-circuit | requires both flags to be false, and wordrelayed counts the one
        // finished game.
        assertFalse(Chat_DB.wordrelay | Chat_DB.wordrelay_robot_win);
        assertEquals(1, Chat_DB.wordrelayed);
        assertEquals("응? 뭔가 이상하다. 고장났나봐 할 말이 있는데.._seP0913Sep_offline", replies().get(0)[2]);
    }
}
