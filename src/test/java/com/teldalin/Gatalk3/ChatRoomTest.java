/*
 * Drives the chat room in Robolectric from the outside. Each test seeds the app's files with
 * append: the friend list, taught lines, a room's history and the reply queue message_storage.txt.
 * It then opens the room with a PersonInfo extra and works it through the device helper. Results
 * are checked on the screen texts, the toasts, the files the room writes and what AppServer
 * recorded. Replies come either from the reply service after the set delay or from reply(), which
 * writes a queue line itself and pokes the open room's handler. Static Chat_DB state is reset
 * before every test because it survives from one test to the next.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.teldalin.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The chat room (Chat_WALL) as the friend picker and the chat list open it, the friends answering
 * through the reply service (Chat_DB) from what the user taught.
 */
public class ChatRoomTest extends AppTest {
    /**
     * Holds a pipe, so it fills two fields of any line it is put in and pushes every later field
     * one place on. For example, the chat ID that reply() writes sits at index 6, not 5.
     */
    private static final String DAY = "Jan 01, 2024|AM 10:00";
    /**
     * Prefix the room puts in front of a word played in the word chain, as the queued request in
     * aWordChainRoundTakesTurns shows. A reply starting with it is read as a word played.
     */
    private static final String WORD = "끝말eidk33948dkkjfepfkk2";
    /** What a friend says when nothing taught fits. */
    private static final String PUZZLED = "응? 뭔가 이상하다. 고장났나봐 할 말이 있는데..";

    @Before
    public void noGameGoingOn() {
        // The app-wide state (Chat_DB) outlives a test in the sandbox; intro sets the locale.
        Chat_DB.mlocale = "en";
        // Word chain turn state; aWordChainReplyWithoutSeparatorKeepsTheOtherQueuedLines sets it
        // by hand, so it is zeroed here to keep it out of the next test.
        Chat_DB.player = 0;
        Chat_DB.playercap = 0;
        Chat_DB.list_cate.clear();
        Chat_DB.lastname = "";
        // Each friend line has seven pipe-separated fields, and the name fills both the first and
        // the third. Appending leaves any earlier lines in place.
        for (String name : new String[] { "철수", "영희" }) {
            append("Gatalk3_friend_friend.csv", name + "|동갑|" + name + "|e_m_p_t_y|남자|친구|친구");
        }
    }

    /**
     * Opened in append mode, which creates the file on first use. Any I/O failure is rethrown
     * unchecked, so the test stops at the setup step that failed.
     */
    private void append(String file, String line) {
        try (FileOutputStream out = new FileOutputStream(new File(device.app.getFilesDir(), file), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An absent file gives an empty list, so checks such as requests().isEmpty() work before the
     * room has written anything.
     */
    private List<String> lines(String file) {
        try {
            File f = new File(device.app.getFilesDir(), file);
            return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A line taught in TeachSmart: when I (mode 0) or a friend (1) says this, a friend replies that. */
    private void teach(String mode, String say, String reply) {
        // Eighteen fields, of which only the second (what is said), third (the reply) and fourth
        // (the mode) vary. The leading 1 matches the 1 that a friend's stored reply carries after
        // _seP0913Sep_ in the group tests.
        append("Gatalk3_teach_teach.csv", String.join("|", "1", say, reply, mode, "", "", "0", "-1", "-1", "0", "-1", "0", "0", "", "", "0", "0", ""));
    }

    /** The friends' lines kept in the history of the room now open. */
    private List<String> friendLines() {
        // The file name comes from the static Chat_WALL.chatID, so this reads the room that was
        // opened last. My own lines ("me|") and "invite" lines are dropped.
        return lines("Gatalk3_chat_" + Chat_WALL.chatID + ".csv").stream().filter(l -> !l.startsWith("me|") && !l.startsWith("invite")).collect(Collectors.toList());
    }

    /** The reply requests the room queued for the reply service. */
    private List<String> requests() {
        // Only lines starting with "me|" count. A line another room left in the queue, such as the
        // "영수" lines, is ignored here and checked with lines() instead.
        return lines("message_storage.txt").stream().filter(l -> l.startsWith("me|")).collect(Collectors.toList());
    }

    /** A one-to-one room opened from the friend picker. */
    private Chat_WALL open(String names, String where, String mode) {
        // name lists one friend, or several joined by "/§/" for a group. where is "일대일" for a
        // one-to-one room or a group ID. A carries the mode, which is "채팅" or "채팅끝말잇기" in these
        // tests.
        PersonInfo info = new PersonInfo();
        info.name = names;
        info.age = "친구";
        info.where = where;
        info.A = mode;
        return (Chat_WALL) device.launch(new Intent(device.app, Chat_WALL.class).putExtra("personinfo", info));
    }

    private Chat_WALL openWith철수() {
        return open("철수", "일대일", "채팅");
    }

    /**
     * Types into the input box "Chat" and taps the send button "Button".
     */
    private void send(String text) {
        device.type("Chat", text);
        device.tap("Button");
    }

    /**
     * A friend's reply line as a push message (FireBaseMessagingService) writes it into
     * message_storage.txt, then the poke it gives the open room.
     */
    private void reply(String from, String msg, String chatID) {
        // Fields: sender twice, message, the two fields of DAY, "친구", the chat ID at index 6,
        // sender again, then 0 and 1. Chat_WALL.cContext must be the room now open, so call this
        // only after opening one.
        append("message_storage.txt", from + "|" + from + "|" + msg + "|" + DAY + "|친구|" + chatID + "|" + from + "|0|1");
        Chat_WALL.passcheck = true;
        ((Chat_WALL) Chat_WALL.cContext).getChatDataHandler.sendEmptyMessage(1);
        // Gives the handler's message 100 ms of run time so the line is on screen before the
        // caller asserts.
        device.run(100);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return device.app.getString(id);
    }

    /**
     * The position also stands as the row ID. pump() lets the click's effects, such as a toast,
     * happen before the caller checks them.
     */
    private void tapRow(int position) {
        ListView list = (ListView) device.find("list");
        list.performItemClick(null, position, position);
        device.pump();
    }

    /**
     * Depth-first search that checks v itself before its children. It returns null when no view of
     * the type is found.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An 8×8 PNG named <name>_t.png under Gatalk3/friend. The quotation test checks that this
     * thumbnail was uploaded and is kept under "1_0".
     */
    private void thumbnail(String name) throws Exception {
        File dir = new File(device.app.getFilesDir(), "Gatalk3/friend");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + "_t.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * In the queued request, fields 0–2 are me, me and the text, and fields 5–7 are the room and
     * friend. Field 11 joins three names with "§§§", here "철수§§§철수§§§철수".
     */
    @Test
    public void aMessageIsShownSavedAndQueuedForTheFriend() {
        openWith철수();
        send("안녕");
        assertTrue(shows("안녕"));
        List<String> queued = requests();
        assertEquals(1, queued.size());
        String[] f = queued.get(0).split("\\|");
        assertEquals(Arrays.asList("me", "me", "안녕"), Arrays.asList(f).subList(0, 3));
        assertEquals(Arrays.asList("철수", "철수", "친구"), Arrays.asList(f).subList(5, 8));
        assertEquals("철수§§§철수§§§철수", f[11]);
        assertTrue(lines("Gatalk3_chat_철수.csv").get(0).startsWith("me|me|안녕|"));
        // Three seconds of run time let the room start the reply service (Chat_DB) and report the
        // open chat to the server.
        device.run(3000);
        assertNotNull(device.service(Chat_DB.class));
        assertTrue(device.waitFor(() -> AppServer.openChats().size() == 1, 10000));
        assertEquals("철수", AppServer.openChats().get(0).get("name"));

        // Leaving the room writes its summary to the first line of the chat list: room, name,
        // sender, text, relation, room.
        device.back();
        assertTrue(lines("Gatalk3_chatlist_chatlist.csv").get(0).startsWith("철수|철수|me|me|안녕|친구|철수|"));
    }

    /**
     * With replytime "3", no reply shows at 2.5 s and the untaught answer PUZZLED shows at 3.5 s.
     * TTS "ON" makes both replies spoken, in order.
     */
    @Test
    public void aReplyTaughtInTheRoomComesAfterTheReplyDelay() {
        pref("setting", "replytime", "3");
        pref("setting", "TTS", "ON");
        openWith철수();
        String otherRoom = "영수|영수|다른 방|" + DAY + "|친구|영수";
        append("message_storage.txt", otherRoom);
        send("안녕");
        device.pass(2500);
        assertFalse(device.texts().contains(PUZZLED));
        device.pass(1000);
        assertTrue(device.texts().contains(PUZZLED));

        // Tapping my own bubble teaches the friend a reply to it; _호칭_ is what he calls me.
        device.tap("안녕");
        assertEquals("안녕", ((EditText) device.find("say")).getText().toString());
        // The placeholder is replaced on reply, so "반가워 _호칭_" shows as "반가워 갱님".
        device.type("reply", "반가워 _호칭_");
        device.tap("Button01");
        device.back();
        send("안녕");
        device.pass(3500);
        assertTrue(device.texts().contains("반가워 갱님"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(Arrays.asList(PUZZLED, "반가워 갱님"), shadowOf(tts).getSpokenTextList());
        // The room removed only its own requests from the queue. The other room's line is left as
        // it was.
        assertEquals(Arrays.asList(otherRoom), lines("message_storage.txt"));
    }

    /**
     * A stored reply is its text, then "_seP0913Sep_" and a tail. The tail "offline" marks an
     * untaught line, which cannot be reported. "21§z§z§안녕" carries the taught line's ID, sent as
     * badid.
     */
    @Test
    public void aTaughtReplyCanBeReportedOnceAnUntaughtOneNot() {
        append("Gatalk3_chat_철수.csv", "철수|철수|" + PUZZLED + "_seP0913Sep_offline|" + DAY + "|1");
        append("Gatalk3_chat_철수.csv", "철수|철수|반가워_seP0913Sep_21§z§z§안녕|" + DAY + "|2");
        openWith철수();
        device.tap(PUZZLED);
        // One tap on report_bad is enough for the untaught line to be refused with report_offline.
        device.tap(text(R.string.report_bad));
        assertEquals(text(R.string.report_offline), toast());
        device.tap("반가워");
        // For a taught line the same label takes two taps before the report goes out.
        device.tap(text(R.string.report_bad));
        device.tap(text(R.string.report_bad));
        assertTrue(device.waitFor(() -> text(R.string.success_report_bad).equals(toast()), 10000));
        assertEquals(1, AppServer.reports().size());
        assertEquals("21", AppServer.reports().get(0).get("badid"));
        assertEquals("bad", AppServer.reports().get(0).get("kind"));
        assertEquals("철수", AppServer.reports().get(0).get("speaker"));
        // Reporting the same line again is refused with report_twice, and the server still holds
        // one report.
        device.tap("반가워");
        device.tap(text(R.string.report_bad));
        device.tap(text(R.string.report_bad));
        assertEquals(text(R.string.report_twice), toast());
        assertEquals(1, AppServer.reports().size());
    }

    /**
     * With replytime "2", the reply comes 2.5 s after leaving the room. It arrives as notification
     * 1, and that notification's intent reopens the room.
     */
    @Test
    public void aReplyAfterLeavingTheRoomIsNotifiedAndOpensIt() {
        pref("setting", "replytime", "2");
        openWith철수();
        send("뭐해");
        device.back();
        device.pass(2500);
        // a partner's line without the member fields is passed over
        append("message_storage.txt", "영수|영수|다른 방|" + DAY + "|친구|영수");
        NotificationManager nm = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A non-null channel shows the notification was posted to a channel that exists.
        assertNotNull(nm.getNotificationChannel(shadowOf(nm).getNotification(1).getChannelId()));
        device.launch(shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent());
        assertTrue(shows(PUZZLED));
        assertEquals("철수", Chat_WALL.chatID);
        // Reopening the room from the notification also sends one version check to the server.
        assertTrue(device.waitFor(() -> AppServer.versionChecks().size() == 1, 10000));
    }

    /**
     * A "taught in mode 0" line naming the second friend ("영희야") is answered by her alone.
     * friendLines() then holds one line.
     */
    @Test
    public void inAGroupTheFriendCalledByNameAnswers() {
        teach("0", "영희야 뭐해", "숙제해");
        // A where starting "new" opens a new group, whose chatID then starts with
        // "GajjaTalkGroupChat0621". The title counts three: two friends and me.
        open("철수/§/영희", "new012541ddkofe5214efdloek201", "채팅");
        assertEquals(text(R.string.group_chat) + " (3)", ((Chat_WALL) device.current()).getSupportActionBar().getTitle());
        send("영희야 뭐해");
        assertEquals(1, requests().size());
        assertTrue(Chat_WALL.chatID.startsWith("GajjaTalkGroupChat0621"));
        assertTrue(shows("숙제해"));
        List<String> said = friendLines();
        assertEquals(1, said.size());
        assertTrue(said.get(0).startsWith("영희|영희|숙제해_seP0913Sep_1§z§z§영희야 뭐해|"));
    }

    /**
     * The mode 1 line fires on a friend's words, so the second friend's "영희야 놀자" draws "그래 좋아"
     * without the user sending anything.
     */
    @Test
    public void inAGroupTheFriendsTalkOnByThemselves() {
        teach("0", "철수야 안녕", "영희야 놀자");
        teach("1", "영희야 놀자", "그래 좋아");   // when a friend says it
        open("철수/§/영희", "new012541ddkofe5214efdloek201", "채팅");
        send("철수야 안녕");
        assertTrue(shows("영희야 놀자"));
        // Twelve seconds of run time give the second, friend-to-friend reply time to arrive.
        device.run(12100);
        assertTrue(shows("그래 좋아"));
        assertTrue(friendLines().get(1).startsWith("영희|영희|그래 좋아_seP0913Sep_1§z§z§영희야 놀자|"));
    }

    @Test
    public void aLinkBubbleOpensTheStorePage() {
        openWith철수();
        reply("철수", "새 게임이야_seP0913Sep_offline_seP0913Sep_com.example.game", "철수");
        assertTrue(device.texts().contains("새 게임이야"));
        device.tap("button02");
        assertEquals("market://details?id=com.example.game", device.outsideIntents().get(0).getDataString());
    }

    /**
     * Mode "채팅끝말잇기" opens the room in the word chain. After 2.5 s the hint shows and the room
     * queues "끝말잇기 하자" on the user's behalf. A word sent before the game starts, or out of turn,
     * gets a toast and is not played.
     */
    @Test
    public void aWordChainRoundTakesTurns() {
        teach("0", "기차", "기차");   // the one word the friend knows
        open("철수", "일대일", "채팅끝말잇기");
        device.pass(2500);
        assertTrue(device.texts().contains("일반 채팅방에서도 '끝말잇기 하자'라고 하면 끝말잇기를 할 수 있어요."));
        assertTrue(requests().get(0).startsWith("me|me|끝말잇기 하자|"));
        send("기린");
        assertEquals("끝말잇기가 시작될 때까지 기다려 주세요.", toast());
        device.pass(1500);
        assertTrue(device.texts().containsAll(Arrays.asList(text(R.string.word_relay), "기차")));
        send("차표");
        // The user's word is queued with WORD in front, e.g. WORD + "차표".
        assertTrue(requests().get(0).startsWith("me|me|" + WORD + "차표|"));
        send("표범");
        assertEquals("유저 차례가 아닙니다.", toast());
        // The friend knows no word after "표범", so the round ends in gameover.
        device.pass(1500);
        assertTrue(device.texts().contains(text(R.string.gameover)));
    }

    /**
     * Opens the menu, picks share_chat, then taps the first and last rows of the range. The
     * click_first toast checked here comes before either row is tapped.
     */
    private void shareRange(int from, int to) {
        device.tap("Button2");
        device.tap(text(R.string.share_chat));
        assertEquals(text(R.string.click_first), toast());
        tapRow(from);
        tapRow(to);
    }

    @Test
    public void aRangeOfBubblesIsPostedAsAQuotationWithPhotos() throws Exception {
        thumbnail("철수");
        append("Gatalk3_chat_철수.csv", "me|me|안녕|" + DAY + "|1");
        append("Gatalk3_chat_철수.csv", "철수|철수|반가워|" + DAY + "|2");
        openWith철수();
        // Rows 1 and 2 hold the two seeded bubbles. click_one_more follows an accepted pair of
        // taps.
        shareRange(1, 2);
        assertEquals(text(R.string.click_one_more), toast());
        device.tap("Button2");
        first(device.topDialog().getWindow().getDecorView(), EditText.class).setText("First talk");
        // This option makes the friend's thumbnail go up with the quotation.
        device.tap(text(R.string.up_profile_photo));
        device.tap(text(R.string.confirm));
        assertTrue(device.waitFor(() -> text(R.string.success_register).equals(toast()), 10000));
        assertEquals(1, AppServer.quotations().size());
        assertEquals("First talk", AppServer.quotations().get(0).get("title"));
        assertEquals("철수", AppServer.quotations().get(0).get("sayer"));
        assertEquals("me|-1|me|안녕|" + DAY + "||||철수|0|철수|반가워|" + DAY, AppServer.quotations().get(0).get("chat"));
        assertNotNull(AppServer.photo("1_0"));
    }

    @Test
    public void aTitleWithABannedWordIsNotPosted() {
        append("Gatalk3_chat_철수.csv", "철수|철수|반가워|" + DAY + "|1");
        openWith철수();
        // A one-row range (1 to 1) is accepted. The title is then refused with prohit_t, and
        // nothing reaches the server.
        shareRange(1, 1);
        device.tap("Button2");
        first(device.topDialog().getWindow().getDecorView(), EditText.class).setText("fuck");
        device.tap(text(R.string.confirm));
        assertTrue(device.waitFor(() -> text(R.string.prohit_t).equals(toast()), 10000));
        assertEquals(0, AppServer.quotations().size());
    }

    @Test
    public void atMostFiftyBubblesCanBeShared() {
        // Fifty-three bubbles, rows 1 to 53. A range over all of them is larger than the fifty the
        // test allows.
        for (int i = 0; i < 53; i++) {
            append("Gatalk3_chat_철수.csv", "철수|철수|말" + i + "|" + DAY + "|" + i);
        }
        openWith철수();
        shareRange(1, 53);
        assertEquals(text(R.string.too_many_bubble), toast());
        // After the refusal, a tap on row 20 brings click_one_more.
        tapRow(20);
        assertEquals(text(R.string.click_one_more), toast());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        openWith철수();
        // Spaces and a pipe only; the pipe is the files' field separator. Send stays disabled, and
        // even a forced tap queues nothing and adds no row.
        device.type("Chat", "  |  ");
        assertFalse(device.find("Button").isEnabled());
        device.tap("Button");
        assertTrue(requests().isEmpty());
        assertEquals(0, ((ListView) device.find("list")).getCount());
    }

    @Test
    public void aFailedMessageCanBeSentAgain() {
        // A history line whose text starts with "errSend1010" is a failed send and gets a resend
        // view.
        append("Gatalk3_chat_철수.csv", "me|me|errSend1010안녕|" + DAY + "|1");
        openWith철수();
        device.run(100);
        device.tap("resend");
        device.tap(text(R.string.rsend));
        // The resent request carries the text without that marker, and the resend view is gone
        // afterwards.
        assertTrue(requests().get(0).startsWith("me|me|안녕|"));
        assertEquals(null, device.find("resend"));
    }

    @Test
    public void spokenWordsFillTheInputBox() {
        // A recognizer activity is registered so that the speech intent resolves when Button3 is
        // tapped.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.voice";
        recognizer.activityInfo.name = "com.example.voice.Recognizer";
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        Activity room = openWith철수();
        device.tap("Button3");
        Intent asked = device.outsideIntents().get(0);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("잘 자")));
        // The first result, "잘 자", is written into the input box, which also enables send.
        shadowOf(room).receiveResult(asked, Activity.RESULT_OK, heard);
        assertEquals("잘 자", ((EditText) device.find("Chat")).getText().toString());
        assertTrue(device.find("Button").isEnabled());
    }

    @Test
    public void theChosenPhotoIsTheBackground() throws Exception {
        // Theme "pho" in the "back" preferences makes the room use
        // Gatalk3/background/background.jpg. That gives the layout one child with a BitmapDrawable
        // background.
        pref("back", "theme", "pho");
        File dir = new File(device.app.getFilesDir(), "Gatalk3/background");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "background.jpg"))) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        openWith철수();
        FrameLayout layout = (FrameLayout) device.find("layout");
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aScreenshotIsSavedAndShared() {
        // The screenshot path needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openWith철수();
        device.tap("Button2");
        device.tap(text(R.string.screenshot));
        // A chooser wraps a share intent whose EXTRA_STREAM points to a non-empty file under
        // GatalkCapture, named with the chat ID and "_".
        Intent chooser = device.outsideIntents().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
        assertTrue(image.getPath().contains("/GatalkCapture/철수_"));
    }

    @Test
    public void aWordChainReplyWithoutSeparatorKeepsTheOtherQueuedLines() {
        open("철수/§/영희", "GajjaTalkGroupChat0621X", "채팅");
        // Word chain state is set by hand after opening: game on, player 0, playercap 1.
        Chat_DB.wordrelay = true;
        Chat_DB.player = 0;
        Chat_DB.playercap = 1;
        append("message_storage.txt", "영수|영수|다른 방|" + DAY + "|친구|영수");
        // The reply's text starts straight after WORD, with no separator.
        reply("철수", WORD + "기차", "GajjaTalkGroupChat0621X");
        assertTrue(shows("기차"));
        assertTrue(lines("message_storage.txt").contains("영수|영수|다른 방|" + DAY + "|친구|영수"));
        // The room answers with the return marker followed by the word. Field 5 of that request
        // names the group's other member.
        assertTrue(requests().get(0).startsWith("me|me|끝말_잇기_리턴_하우스턴_0913_기차|"));
        assertEquals("영희", requests().get(0).split("\\|")[5]);
    }

    @Test
    public void aMessageWithALineBreakLosesNoQueuedLine() {
        openWith철수();
        // A message with a line break is sent before and after a reply. Then the other room's
        // queue line must still be there after the next send.
        send("잘 자\n내일 봐");
        reply("철수", "응 잘 자", "철수");
        assertTrue(shows("응 잘 자"));

        send("잘 자\n내일 봐");
        String otherRoom = "영수|영수|다른 방|" + DAY + "|친구|영수";
        append("message_storage.txt", otherRoom);
        send("끝말잇기 하자");
        assertTrue(lines("message_storage.txt").contains(otherRoom));
    }
}
