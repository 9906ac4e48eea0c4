/*
 * Feeds data messages to FireBaseMessagingService as a process started by a push would see them.
 * Each test then checks the posted notifications, where a tap on them leads, and the lines the
 * service appends to message_storage.txt. @Before clears the static flags that mark a chat room or
 * the main screen as open and opens the receive hours. Friends and chat rooms are seeded under the
 * file names the app derives with Lib.convertFileName, and each friend's closeness through its exp
 * preference. In a stored line, field 0 is the sender, 1 the nickname, 2 the text with its
 * suffixes and 6 the room id.
 */
package com.teldalin.Gatalk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldalin.lib.Lib;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PushTest extends AppTest {

    @Before
    public void aFreshProcess() {
        // What a process the push starts holds: no screen of the app shown yet.
        Chat_DB.Chat_WALL_ON = false;
        Chat_DB.tabmain_fragment_ON = false;
        Chat_WALL.recosend = false;
        // Friends may talk at any hour unless a test says otherwise.
        pref("setting", "receivestart", "0");
        pref("setting", "receiveend", "0");
    }

    /** Play services hands the app's messaging service a data message with these keys. */
    private void push(String... keysAndValues) {
        // Extras become the message's data keys, read in pairs, so an odd-length argument list
        // throws at the missing value.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Each push gets a new service instance that is handed the intent directly; settle then
        // lets the work it posted finish.
        Robolectric.buildService(FireBaseMessagingService.class).create().get().handleIntent(intent);
        device.settle();
    }

    private void chatPush(String msg, String cate, String chatmode) {
        push("mode", "chat", "msg", msg, "cate", cate, "chatmode", chatmode);
    }

    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing was posted under this id, which several tests assert.
        return shadowOf(nm).getNotification(id);
    }

    /** The intent a tap on the notification sends. */
    private Intent target(int id) {
        // The PendingIntent's saved Intent shows where a tap leads without sending it.
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }

    /** Writes a files-dir file under the name the app derives from its storage path. */
    private void file(String path, String... lines) throws Exception {
        // The storage path under AppCon.mSdPath0 is mapped to a flat private file name; writing
        // UTF-8 keeps the Korean fields intact when read back.
        try (OutputStreamWriter w = new OutputStreamWriter(device.app.openFileOutput(new Lib().convertFileName(AppCon.mSdPath0 + path), Context.MODE_PRIVATE), "UTF-8")) {
            for (String line : lines) {
                w.write(line + "\n");
            }
        }
    }

    /** Friends as makefriend keeps them: name|age|nickname|message|sex|relation|rel_new. */
    private void friends(String... lines) throws Exception {
        file("Gatalk3/friend/friend.csv", lines);
    }

    /** The lines of message_storage.txt, split at "|". */
    private List<String[]> stored() throws Exception {
        List<String[]> lines = new ArrayList<>();
        // A missing file reads as no lines, so a test can assert size 0 before anything was
        // stored.
        if (new File(device.app.getFilesDir(), "message_storage.txt").exists()) {
            BufferedReader r = new BufferedReader(new InputStreamReader(device.app.openFileInput("message_storage.txt")));
            for (String line; (line = r.readLine()) != null; ) {
                // split with no limit drops trailing empty fields, so only fields up to the last
                // non-empty one can be indexed.
                lines.add(line.split("\\|"));
            }
            r.close();
        }
        return lines;
    }

    private void minji() throws Exception {
        friends("민지|연하|민지짱|e_m_p_t_y|여자|여친|여친");
        pref("민지", "exp", "5");
    }

    @Test
    public void aNoticeOpensTheApp() {
        push("mode", "notice", "title", "Gatalk", "msg", "New themes are out", "ticker", "Gatalk");
        // A notice is posted under id 0, and tapping it opens intro.
        assertEquals("New themes are out", notification(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(intro.class.getName(), target(0).getComponent().getClassName());
    }

    @Test
    public void anUpdateOpensTheStorePage() {
        push("mode", "update", "msg", "Please update", "pkg", "com.teldalin.Gatalk3");
        assertEquals(Intent.ACTION_VIEW, target(0).getAction());
        assertEquals("market://details?id=com.teldalin.Gatalk3", target(0).getDataString());
    }

    @Test
    public void aFriendSaysTheMessageAndTheNotificationCountsIt() throws Exception {
        minji();
        // Empty cate and chatmode make a plain one-to-one message, and with one friend 민지 is the
        // sender.
        chatPush("보고싶어", "", "");
        String[] line = stored().get(0);
        assertEquals("민지", line[0]);
        assertEquals("민지짱", line[1]);
        // The stored text carries the _seP0913Sep_offline suffix. A "/https" part of the pushed
        // text becomes a further suffix, as the second push shows.
        assertEquals("보고싶어_seP0913Sep_offline", line[2]);
        assertEquals("민지", line[6]);
        Notification n = notification(FireBaseMessagingService.NOTIFICATION_ID);
        // number counts the messages folded into the one notification, 1 then 2; with no
        // receivemethod set, the channel is "mute".
        assertEquals(1, n.number);
        assertEquals("mute", n.getChannelId());
        assertEquals(intro.class.getName(), target(FireBaseMessagingService.NOTIFICATION_ID).getComponent().getClassName());
        chatPush("어디야/https", "", "");
        assertEquals("어디야_seP0913Sep_offline_seP0913Sep_https", stored().get(1)[2]);
        assertEquals(2, notification(FireBaseMessagingService.NOTIFICATION_ID).number);
    }

    @Test
    public void aChatMessageShowsInTheOpenRoom() throws Exception {
        minji();
        PersonInfo info = new PersonInfo();
        info.name = "민지";
        info.nickname = "민지짱";
        info.age = "여친";
        info.where = "일대일";
        device.launch(new Intent(device.app, Chat_WALL.class).putExtra("personinfo", info));
        chatPush("보고싶어", "", "");
        assertTrue(shows("보고싶어"));
        // With the matching room open, the message appears there and no notification is posted.
        assertNull(notification(FireBaseMessagingService.NOTIFICATION_ID));
    }

    @Test
    public void onTheMainScreenItRefreshesAndTheNotificationOpensTheRoom() throws Exception {
        minji();
        // The receive method 진동 selects the "vibration" channel.
        pref("setting", "receivemethod", "진동");
        device.launch(new Intent(device.app, TabMain_fragment.class));
        chatPush("보고싶어", "", "");
        device.run(2000);
        assertFalse(pref("pass", "onstoptime").isEmpty());
        assertEquals("vibration", notification(FireBaseMessagingService.NOTIFICATION_ID).getChannelId());
        Intent room = target(FireBaseMessagingService.NOTIFICATION_ID);
        assertEquals(Chat_WALL.class.getName(), room.getComponent().getClassName());
        // From the main screen, a tap on the notification opens Chat_WALL directly, with Q "noti"
        // in its PersonInfo.
        assertEquals("noti", ((PersonInfo) room.getParcelableExtra("personinfo")).Q);
    }

    @Test
    public void theSenderIsTheClosestFriendThatMayWrite() throws Exception {
        friends("민지|연하|민지짱|e_m_p_t_y|여자|여친|여친",
                "준호|동갑|준호형|e_m_p_t_y|남자|남친|남친",
                "엄마|연상|엄마|e_m_p_t_y|여자|어머니|어머니");
        pref("민지", "exp", "3");
        pref("준호", "exp", "7");
        pref("엄마", "exp", "9");
        // 엄마 has the highest exp, 9, yet is never the sender here. With no profile sex, 준호 (7) is
        // chosen over 민지 (3); once the user's sex is 남자, the sender is 민지.
        chatPush("뭐해", "", "");
        assertEquals("준호", stored().get(0)[0]);
        pref("profile", "psex", "남자");
        chatPush("뭐해", "", "");
        assertEquals("민지", stored().get(1)[0]);
    }

    @Test
    public void aGroupMessageComesFromAMemberOfAChatroom() throws Exception {
        friends("민지|연하|민지짱|e_m_p_t_y|여자|여친|여친", "준호|동갑|준호형|e_m_p_t_y|남자|남친|남친");
        // As Chat_WALL.saveChatlist writes it: members|nicknames|name|nickname|baldo|age|chatID|time.
        file("Gatalk3/chatlist/chatlist.csv", "민지/§/준호|민지짱, 준호형|민지|민지짱|1|여친|GajjaTalkGroupChat0621a|1700000000000");
        // chatmode "group" takes the sender from a room in chatlist.csv. Either member may be
        // chosen, while field 6 holds the room id and field 7 its member list.
        chatPush("다들 뭐해", "", "group");
        String[] line = stored().get(0);
        // The non-short-circuit | evaluates both equals calls, with the same result as ||.
        assertTrue(line[0].equals("민지") | line[0].equals("준호"));
        assertEquals("GajjaTalkGroupChat0621a", line[6]);
        assertEquals("민지/§/준호", line[7]);
    }

    @Test
    public void receiveOffOrQuietHoursKeepChatOutButNotAnInvitedFriend() throws Exception {
        minji();
        pref("setting", "receivemessage", "OFF");
        chatPush("보고싶어", "", "");
        assertEquals(0, stored().size());
        pref("setting", "receivemessage", "ON");
        // Both hours are wrapped mod 24, so the window always starts an hour ahead and the current
        // hour lies outside it; at hour 23, for example, it runs from 0 to 1.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        pref("setting", "receivestart", "" + (hour + 1) % 24);
        pref("setting", "receiveend", "" + (hour + 2) % 24);
        chatPush("보고싶어", "", "");
        assertEquals(0, stored().size());
        assertNull(notification(FireBaseMessagingService.NOTIFICATION_ID));
        // A cate naming the friend together with chatmode reco_firsttime is the invited-friend
        // case. It is stored despite the closed window, with a longer suffix after the text.
        chatPush("반가워", "민지", "reco_firsttime");
        String[] line = stored().get(0);
        assertEquals("민지", line[0]);
        assertEquals("반가워_seP0913Sep_offline§catefjeij_rifk93iekfFE993kf§초대성공sample0000", line[2]);
    }
}
