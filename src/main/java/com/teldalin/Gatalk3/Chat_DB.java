/*
 * Runs the friends' delayed replies. onStartCommand rereads the request lines queued in
 * message_storage.txt and posts one alarmHandler message per eligible line, timed for its trigger.
 * When a message fires, setchatDB swaps the request for reply lines built by getReply. getReply
 * either plays the word-chain game (wordRelay, findWord) or picks a taught line matched by
 * getTaught, with call words from setCallAl. resumeRoom then hands the new lines to the open
 * Chat_WALL or posts a notification. The static fields are app-wide state that other screens set
 * and read; the game flags among them carry the word-chain state from one reply to the next.
 */
package com.teldalin.Gatalk3;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.teldalin.lib.Lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The app's background chat service, and the app-wide state the screens share: the server
 * address, the ad settings the server hands out, the theme and the state of the open chat.
 */
public class Chat_DB extends Service {

    // Server (set from R.string.server_url by AppCon)
    public static String IP = "";
    /**
     * Set equal to IP by AppCon.
     */
    public static String IP_pay = "";
    public static String market = "google";

    // Ad network keys
    public static String ADLIB_API_KEY = "YOUR_ADLIB_KEY";
    public static String ADMIXER_API_KEY = "YOUR_ADMIXER_KEY";
    public static String ADMIXER_API_KEY_MAN = "YOUR_ADMIXER_KEY_MAN";
    public static String adamId = "YOUR_ADFIT_ID";
    public static String caulyId_cpi = "YOUR_CAULY_CPI_ID";
    public static String caulyId_low = "YOUR_CAULY_ID";
    public static String smaato_banner = "YOUR_SMAATO_BANNER_ID";
    public static String smaato_inter = "YOUR_SMAATO_INTER_ID";
    public static String adWAD_AppID = "YOUR_WAD_APP_ID";
    public static String adWAD_inter = "YOUR_WAD_INTER_ID";
    public static String mejo_publisher_i = "YOUR_MAN_PUBLISHER";
    public static String mejo_media_i = "YOUR_MAN_MEDIA";
    public static String mejo_section_inter_i = "YOUR_MAN_SECTION";

    // Ad settings from the server (intro)
    public static int adSchedule = 0;
    public static String adSchedule_inter = "";
    public static String adSchedule_native = "";
    public static String adMixerAlt = "";
    public static int adAltTime_s = 0;
    public static int adAltTime_e = 0;
    public static int adTimeNative = 0;
    public static String front_banner = "";
    public static int refreshTime = 15;
    public static int defaultBanner = 1;
    public static int defaultBannerSea = 1;
    public static int adTime = 0;
    public static int adMob = 0;
    public static float interTime = 3f;
    public static String sheduleList = "";
    public static String sheduleList_inter_f = "";
    public static String sheduleList_inter_c = "";
    public static String cfirst = "";
    public static String ad_log = "";
    public static String ad_log_inter = "";
    public static ArrayList<HashMap<String, String>> adList = new ArrayList<HashMap<String, String>>();
    public static boolean isCallInterAd = false;

    // App and user
    public static boolean intro_show = false;
    public static boolean Chat_WALL_ON = false;
    public static boolean tabmain_fragment_ON = false;
    public static boolean noProfile = true;
    public static long news_no = 0;
    public static long help_no = 0;
    public static String version_name = "";
    public static String current_version = "";
    public static String version = "";
    public static String appname = "";
    public static String summon = "";
    public static String myEmailid = "";
    public static String myEmailid_enc = "";
    /**
     * Date pattern of the reply lines that setchatDB writes.
     */
    public static String mdateform = "MMM dd, yyyy";
    /**
     * Only "ko" selects the Korean call words in setCallAl.
     */
    public static String mlocale = "en";
    public static String facebookId = "";
    public static String facebookName = "";
    public static int testmode = 0;

    // Theme
    public static String thm_pkg_name = "com.teldalin.Gatalk3";
    public static Context con2;
    public static Context con2_e;
    public static Resources res;
    public static Resources res_e;

    // Friends and the open chat
    public static ArrayList<String> list_friend = new ArrayList<String>();
    public static ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();
    public static ArrayList<String[]> list_cate = new ArrayList<String[]>();
    public static boolean doNotInitCate = false;
    public static int cateProcess = 0;
    public static String lastname = "";
    public static long sendtime = 0;
    public static long sendtimeword = 0;
    /**
     * Word-chain state read by getReply: wordrelay while a game runs, the two result flags once
     * the friend has won or lost, and wordrelayed the games finished since the process started.
     */
    public static boolean wordrelay = false;
    public static boolean wordrelay_robot_win = false;
    public static boolean wordrelay_robot_loose = false;
    public static int wordrelayed = 0;
    public static int player = 0;
    public static int playercap = 0;

    /**
     * Bound clients in this process get the service itself through cbinder.getService and call its
     * methods directly.
     */
    private final IBinder mBinder = new cbinder();

    public class cbinder extends Binder {
        public Chat_DB getService() {
            return Chat_DB.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // The service's work: the friends' replies to the request lines that Chat_WALL.requestAlarm
    // queues in message_storage.txt, each written when the line's time comes.
    Lib lib = new Lib();
    /**
     * Lines already posted to alarmHandler; resistAlarm skips them so a repeated start command
     * does not schedule a line twice, and setchatDB drops a line when it fires.
     */
    ArrayList<String> list_alarm = new ArrayList<String>();
    /**
     * Decoded lines of R.raw.l000002, filled once in onCreate.
     */
    List<String> list_call = new ArrayList<String>();
    /**
     * Words used in the current game, and below it the last word said, whose final letter the next
     * word must start with.
     */
    ArrayList<String> list_word = new ArrayList<String>();
    String lastword = "";
    /**
     * Set from the profile in getReply just before setCallAl reads them.
     */
    String mysex = "";
    String mynamef = "";
    String mynamel = "";
    /**
     * Output of setCallAl, passed to lib.filterCall.
     */
    String calla = "";
    String whoa = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the call words before any start command can schedule a reply that needs them.
        setchatDBAl();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start rereads the file, so a line queued since the last start gets its alarm; after
        // a kill, START_STICKY recreates the service, and the new instance, with an empty
        // list_alarm, schedules every pending line again.
        resistAlarm();
        return START_STICKY;
    }

    /**
     * Sets an alarm for every request line not yet waiting: "me|me|<msg>|date|time" (or
     * "me|mereverse|..." in the reverse conversation), then the friend who answers, nickname,
     * relation, trigger time, age, sex and "chatID§§§members§§§nicknames".
     */
    public void resistAlarm() {
        ArrayList<String> list = new ArrayList<String>();
        addListFrFile_mm("message_storage.txt", list);
        for (int i = 0; i < list.size(); i++) {
            String room = list.get(i);
            // The -1 limit keeps trailing empty fields, so the count of 12 holds and f[11] exists
            // even when the last fields are empty.
            String[] f = room.split("\\|", -1);
            // Reply lines begin with the friend rather than "me" and are passed over; direct and
            // reverse requests both begin with "me", and the trigger in f[8] must be numeric.
            if (f.length >= 12 && f[0].equals("me") && lib.isNumber2(f[8]) && !list_alarm.contains(room)) {
                list_alarm.add(room);
                // A trigger already past gives a negative delay, clamped to 0 so the reply comes
                // at once: a trigger 1000 ms ago gives -1000, which becomes 0.
                long delay = Long.parseLong(f[8]) - System.currentTimeMillis();
                alarmHandler.sendMessageDelayed(Message.obtain(alarmHandler, 1, room), delay > 0 ? delay : 0);
            }
        }
    }

    /**
     * Built on the thread that creates the service, the main thread, so replies are written and
     * rooms notified there; the request line rides in msg.obj.
     */
    Handler alarmHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setchatDB(msg.obj.toString());
        }
    };

    /**
     * The request's time has come: the line leaves message_storage.txt and the friend's reply
     * lines take its place (sender|nickname|text|date|time|relation|chatID|members|nicknames|ms),
     * then the open room reads them. A line the room took back meanwhile gets no reply.
     */
    public void setchatDB(String room) {
        // Cleared first, so the line no longer counts as waiting whatever happens below.
        list_alarm.remove(room);
        ArrayList<String> list = new ArrayList<String>();
        addListFrFile_mm("message_storage.txt", list);
        // Removing it from the reread list also tells whether the line is still in the file; if it
        // is gone, nothing is written.
        if (!list.remove(room)) return;

        String[] f = room.split("\\|", -1);
        // The last field holds chatID, members and nicknames joined by "§§§"; the replies copy
        // them so they land in the same chat.
        String[] cat = f[11].split("§§§", -1);
        String chatID = cat[0];
        String members = cat[1];
        String nicknames = cat[2];

        Date date = new Date();
        String datef = new SimpleDateFormat(mdateform).format(date);
        // The "a" pattern letter gives the AM/PM marker before a 12-hour time.
        String timef = new SimpleDateFormat("a hh:mm").format(date);

        // From the request: f[1] is the mode, f[2] the user's message, f[5] the answering friend,
        // f[7] the relation, f[9] the age and f[10] the sex.
        ArrayList<String> replies = getReply(f[1], f[2], f[5], f[7], f[9], f[10]);
        for (int i = 0; i < replies.size(); i++) {
            // The friend (f[5]) and the nickname (f[6]) become sender and nickname, and each line
            // ends with its ms time stamp.
            list.add(f[5] + "|" + f[6] + "|" + replies.get(i) + "|" + datef + "|" + timef + "|" + f[7] + "|" + chatID
                    + "|" + members + "|" + nicknames + "|" + System.currentTimeMillis());
        }
        // The whole file is rewritten: the other lines in their order, the request gone and the
        // replies at the end.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i) + "\n");
        }
        SaveFilemmbuffer(sb, "message_storage.txt");
        // A reverse request without a taught reply yields no lines; the request is then only
        // removed, with no notification.
        if (replies.size() > 0) {
            resumeRoom(chatID);
        }
    }

    /**
     * The friend's reply texts to m, with the markers Chat_WALL reads: in the word-chain game the
     * game's marker; otherwise a taught reply carries its id (what a report names) and m after
     * "§z§z§", and anything else is "offline". Between friends (the reverse conversation) only a
     * taught reply is said.
     */
    public ArrayList<String> getReply(String mode, String m, String who, String rlt, String old, String sex) {
        ArrayList<String> r = new ArrayList<String>();
        // Set result flags mean the previous turn decided the game. They are cleared and
        // wordrelayed counts it, which lets the replay phrases below start another game. A message
        // still holding WORD_RETURN gets no reply; otherwise the WORD marker is stripped and the
        // message is handled as ordinary talk.
        if (wordrelay & (wordrelay_robot_win | wordrelay_robot_loose)) {
            // the game was decided: the talk goes on as usual
            wordrelay = false;
            wordrelay_robot_win = false;
            wordrelay_robot_loose = false;
            wordrelayed++;
            if (m.contains(WORD_RETURN)) return r;
            m = m.replace(WORD, "");
        }
        // The game goes on while wordrelay is set. Otherwise only a direct request (mode "me") to
        // a friend whose relation is not "자신" starts it, by one of the start phrases, or by a
        // replay phrase once at least one game has ended.
        if (wordrelay | (mode.equals("me") & !rlt.equals("자신") & (m.matches(".*(끝말잇기|끗말잇기|끝알잇기).*(하|해|한|합).*")
                | m.matches(".*(쿵쿵따|꿍꿍따|쿵쿵타|꿍꿍타).*(하|해|한|합).*")
                | (wordrelayed > 0 & m.matches(".*(한번|한 번|다시|원모).*(더|하|해|어).*"))))) {
            wordRelay(m, r);
            return r;
        }

        // The user's sex and names feed setCallAl; "|" is stripped from the names because lines
        // are "|"-separated, and empty names get fixed defaults.
        mysex = getPref("profile", "psex");
        mynamel = getPref("profile", "plname").replace("|", "");
        mynamef = getPref("profile", "pfname").replace("|", "");
        if (mynamel.equals("")) mynamel = "고";
        if (mynamef.equals("")) mynamef = "갱님";

        ArrayList<String[]> list = getTaught(mode, m, who, rlt, old, sex);
        String message = "";
        String tag = "offline";
        if (list.size() > 0) {
            // Uniform pick among the matches: with 3 matches, Math.random() 0.7 gives (int) 2.1 =
            // 2.
            String[] t = list.get((int) (Math.random() * list.size()));
            message = t[2];
            tag = t[0] + "§z§z§" + m;
        } else if (mode.equals("mereverse")) {
            // friends talk on among themselves only by what they were taught
            return r;
        }
        // The friend's relation, sex and age are read from that friend's own preferences file,
        // named by who.
        setCallAl(getPref(who, "rlt"), getPref(who, "sex"), getPref(who, "old"), who);
        message = lib.filterCall(message, calla, whoa, mynamef);
        if (message.equals(""))
            message = "응? 뭔가 이상하다. 고장났나봐 할 말이 있는데..";
        // The separator splits the text from the tag, which tells Chat_WALL whether the reply was
        // taught.
        r.add(message + "_seP0913Sep_" + tag);
        return r;
    }

    /**
     * The taught lines (TeachSmart) whose "say" is m and whose conditions fit: who speaks, the
     * friend's relation, personality, level (at least), sex, age and job, the user's sex and job,
     * the day (birthday or a period), the day of the week and the time of day.
     */
    public ArrayList<String[]> getTaught(String mode, String m, String who, String rlt, String old, String sex) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        ArrayList<String[]> teach = TeachSmart.getTeachList(this);
        Calendar c = Calendar.getInstance();
        // Index tables for the row's numeric fields: t[7] and t[10] pick a sex, t[8] an age, and
        // t[16] a slot from hours[time-1] up to hours[time].
        String[] sexes = {"여자", "남자"};
        String[] ages = {"연하", "동갑", "연상"};
        int[] hours = {0, 6, 9, 12, 14, 18, 21, 24};
        String level = getPref(who, "level");
        // A friend without a numeric level counts as level 0, so only rows requiring 0 or less
        // fit.
        int lv = lib.isNumber2(level) ? Integer.parseInt(level) : 0;
        int day = c.get(Calendar.DAY_OF_WEEK);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Today as zero-padded MMDD, so string order is calendar order: March 5 is "0305".
        String today = String.format("%02d%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < teach.size(); i++) {
            String[] t = teach.get(i);
            try {
                // A row whose numbers don't parse, or whose index is out of range (rsex 2, say),
                // throws and the catch skips it. The non-short-circuit & evaluates every term, so
                // such a row is skipped even when its say doesn't match.
                int rsex = Integer.parseInt(t[7]), rage = Integer.parseInt(t[8]), usex = Integer.parseInt(t[10]);
                // ani 1 means the user's birthday only and ani 2 a period. week 0 is any day, 1 to
                // 7 a Calendar day with Sunday 1, 8 Monday to Friday and 9 the weekend. time 0 is
                // any hour, and time 4, for example, covers 12:00 to 13:59.
                int ani = Integer.parseInt(t[12]), week = Integer.parseInt(t[15]), time = Integer.parseInt(t[16]);
                // t[3] must be "1" for a reverse request and "0" for a direct one. An empty t[4]
                // or t[5], a "0" job and a negative sex or age index match anyone. A period whose
                // start is after its end wraps the year: "1220" to "0110" matches "1225" and
                // "0105".
                boolean ok = norm(t[1]).equals(norm(m)) & t[3].equals(mode.equals("mereverse") ? "1" : "0")
                        & (t[4].equals("") | t[4].equals(rlt))
                        & (t[5].equals("") | t[5].equals(getPref(who, "personality")))
                        & lv >= Integer.parseInt(t[6])
                        & (rsex < 0 || sexes[rsex].equals(sex))
                        & (rage < 0 || ages[rage].equals(old))
                        & (t[9].equals("0") | t[9].equals("" + getPrefi(who, "rjob")))
                        & (usex < 0 || sexes[usex].equals(getPref("profile", "psex")))
                        & (t[11].equals("0") | t[11].equals("" + getPrefi("profile", "ujob")))
                        & (ani != 1 || (c.get(Calendar.MONTH) + 1 == getPrefi("profile", "birthml") & c.get(Calendar.DAY_OF_MONTH) == getPrefi("profile", "birthdl")))
                        & (ani != 2 || (t[13].compareTo(t[14]) <= 0 ? today.compareTo(t[13]) >= 0 & today.compareTo(t[14]) <= 0
                                : today.compareTo(t[13]) >= 0 | today.compareTo(t[14]) <= 0))
                        & (week == 0 | week == day | (week == 8 & day != Calendar.SATURDAY & day != Calendar.SUNDAY)
                                | (week == 9 & (day == Calendar.SATURDAY | day == Calendar.SUNDAY)))
                        & (time == 0 || (hour >= hours[time - 1] & hour < hours[time]));
                if (ok) list.add(t);
            } catch (Exception e) {
            }
        }
        return list;
    }

    /** Spaces and the endings ".?!~^ㅋㅎㅠㅜ" don't count when a taught line is matched. */
    public String norm(String s) {
        // Both the taught say and the message pass through this, so "Hi there?!" and "hithere"
        // differ only in case: "Hithere" against "hithere".
        return s.replaceAll("[\\s.?!~^ㅋㅎㅠㅜ]", "");
    }

    /**
     * Prefixed to every game line; a user message carrying it holds the user's word, which
     * wordRelay strips before checking it.
     */
    static final String WORD = "끝말eidk33948dkkjfepfkk2";
    /**
     * A message containing it skips the check of a user word, so the friend answers from lastword;
     * after a decided game it gets no reply at all.
     */
    static final String WORD_RETURN = "끝말_잇기_리턴_하우스턴_0913_";

    /**
     * The friend's turn in the word-chain game (every line carries the game's marker): the start
     * gives two lines, then each word must begin with the last letter of the one before and may
     * not come twice. A wrong word from the user wins the game for the friends; a friend who
     * knows no word loses it. The friends know the words of what the user taught them.
     */
    public void wordRelay(String m, ArrayList<String> r) {
        // Starting a game clears the used words. The friend says the start line and then the first
        // word from findWord, which the user must continue; when no word is known, the R.string.go
        // line lets the user open.
        if (!wordrelay) {
            wordrelay = true;
            list_word.clear();
            lastword = "";
            r.add(WORD + getString(R.string.word_relay) + "_seP0913Sep_offline");
            String w = findWord("");
            if (!w.equals("")) {
                list_word.add(w);
                lastword = w;
            }
            r.add(WORD + (w.equals("") ? getString(R.string.go) : w) + "_seP0913Sep_offline");
            return;
        }
        if (!m.contains(WORD_RETURN)) {
            String w = m.replace(WORD, "").trim();
            // A word fails when it is shorter than 2 letters, already used, or does not start with
            // the last letter of lastword, which sets no rule while empty: after "apple", "egg"
            // passes and "banana" fails. The friend wins, the user's loss count rises, and the
            // flag ends the game on the next getReply.
            if (w.length() < 2 | list_word.contains(w) | !(lastword.equals("") || w.charAt(0) == lastword.charAt(lastword.length() - 1))) {
                wordrelay_robot_win = true;
                savePrefi("word", "meloose", getPrefi("word", "meloose") + 1);
                r.add(WORD + getString(R.string.finish_game) + "_seP0913Sep_offline");
                return;
            }
            list_word.add(w);
            lastword = w;
        }
        // The friend continues from the last letter of lastword; if it knows no such word it loses
        // and the user's win count rises.
        String w = findWord(lastword.equals("") ? "" : lastword.substring(lastword.length() - 1));
        if (w.equals("")) {
            wordrelay_robot_loose = true;
            savePrefi("word", "mewin", getPrefi("word", "mewin") + 1);
            r.add(WORD + getString(R.string.gameover) + "_seP0913Sep_offline");
        } else {
            list_word.add(w);
            lastword = w;
            r.add(WORD + w + "_seP0913Sep_offline");
        }
    }

    /** A word of the taught lines that begins with first and was not used in this game, or "". */
    public String findWord(String first) {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<String[]> teach = TeachSmart.getTeachList(this);
        for (int i = 0; i < teach.size(); i++) {
            // Words come from both the say and the reply of each taught row; non-letters are
            // removed, so "apple!" counts as "apple".
            String[] words = (teach.get(i)[1] + " " + teach.get(i)[2]).split(" ");
            for (int j = 0; j < words.length; j++) {
                String w = words[j].replaceAll("[^\\p{L}]", "");
                // Single letters, used words and duplicates are left out; first "" takes any word.
                if (w.length() > 1 && w.startsWith(first) && !list_word.contains(w) && !list.contains(w)) list.add(w);
            }
        }
        return list.size() > 0 ? list.get((int) (Math.random() * list.size())) : "";
    }

    /**
     * The room showing this chat reads the new lines at once; otherwise a notification tells of
     * them and the main screen, when in front, refreshes.
     */
    public void resumeRoom(String cat) {
        // The lines go straight to the room only when it is in front, or Chat_WALL.recosend is
        // set, and it shows this chatID.
        boolean pass = (lib.isForegroundActivity(this, Chat_WALL.class) | Chat_WALL.recosend) && Chat_WALL.chatID.equals(cat);
        if (pass) {
            // Message 1 to the room's getChatDataHandler has it read the new lines.
            Chat_WALL.passcheck = true;
            ((Chat_WALL) Chat_WALL.cContext).getChatDataHandler.sendEmptyMessage(1);
        } else {
            notice();
            if (lib.isForegroundActivity(this, TabMain_fragment.class)) {
                // The time stamp is saved before onResume is called on the main screen to refresh
                // it.
                savePref("pass", "onstoptime", "" + System.currentTimeMillis());
                ((TabMain_fragment) TabMain_fragment.mContext).onResume();
            }
        }
    }

    private void notice() {
        // The receive-method setting picks one of the channels made in AppCon; any other value, or
        // none, gives the silent one.
        String pppp = getPref("setting", "receivemethod");
        String sec = "mute";
        if (pppp.equals("진동"))
            sec = "vibration";
        else if (pppp.equals("핸드폰 기본 알림음"))
            sec = "notice";

        PersonInfo appInfo = new PersonInfo();
        appInfo.Q = "noti";
        Intent notiintent = new Intent().setClassName(this, "com.teldalin.Gatalk3.Chat_WALL");
        notiintent.putExtra("personinfo", appInfo);
        notiintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tap opens Chat_WALL with a PersonInfo whose Q is "noti"; Android 12 and later
        // require a mutability flag such as FLAG_IMMUTABLE here.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notiintent, PendingIntent.FLAG_IMMUTABLE);

        ArrayList<String> list = new ArrayList<String>();
        addListFrFile_mm("message_storage.txt", list);
        // The badge counts every reply line waiting in the file, that is, each line not starting
        // with "me|".
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).startsWith("me|")) count++;
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, sec)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_38_n)
                .setNumber(count)
                .setContentText(getString(R.string.new_msg))
                .setTicker(getString(R.string.app_name) + " - " + getString(R.string.new_msg));
        // Vibration and sound are set on the builder too, for Android before 8, where there are no
        // channels and the builder's own settings apply.
        if (sec.equals("vibration"))
            mBuilder.setVibrate(new long[]{100, 100, 100, 100});
        else if (sec.equals("notice"))
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Id 1: Chat_WALL.cancelNoti takes it away when the room reads the lines.
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, mBuilder.build());
    }

    /** The call words: by the relation list (R.raw.l000002) in Korean, by the relation elsewhere. */
    public void setCallAl(String rltm, String sexm, String oldm, String who) {
        // In Korean, the first relation-list line fitting the friend's relation, the user's sex,
        // the friend's sex and the age gives the call words; if none fits, the defaults stay.
        if (mlocale.equals("ko")) {
            calla = "저기요";
            whoa = "님";
            for (int j = 0; j < list_call.size(); j++) {
                String ffilt = list_call.get(j);
                // StringTokenizer drops empty tokens, so an empty field would shift the rest; such
                // lines, and lines without "|", are skipped. A line with fewer than seven fields
                // throws in nextToken and the catch skips it.
                if (!ffilt.startsWith("|") & !ffilt.endsWith("|") & ffilt.contains("|") & !ffilt.contains("||")) {
                    StringTokenizer call1 = new StringTokenizer(ffilt, "|");
                    try {
                        String call0 = call1.nextToken();
                        String call2 = call1.nextToken();
                        String call3 = call1.nextToken();
                        String call4 = call1.nextToken();
                        String call5 = call1.nextToken();
                        String call6 = call1.nextToken();
                        // The seventh field holds particles: the group before "/" is for words
                        // ending without a final consonant, the one after for words ending with
                        // one; "na" is removed from it.
                        String call7 = call1.nextToken().replace("na", "");
                        if (rltm.equals(call0) & mysex.equals(call2) & sexm.equals(call3) & oldm.equals(call4)) {
                            String[] call11 = call5.split(",");
                            String[] call22 = call6.split(",");
                            String[] call33 = call7.split("/");
                            calla = call11[(int) (Math.random() * call11.length)];
                            whoa = call22[(int) (Math.random() * call22.length)];
                            // Words carrying "유저_" are built from the user's names: the marker
                            // "성_" becomes the last name and "이름_" the first.
                            if (calla.contains("유저_"))
                                calla = calla.replace("유저_", "").replace("성_", mynamel).replace("이름_", mynamef);
                            if (whoa.contains("유저_"))
                                whoa = whoa.replace("유저_", "").replace("성_", mynamel).replace("이름_", mynamef);
                            // Two fixed words take no particle; the others get one from the group
                            // fitting their ending, and a word ending in a final consonant gets
                            // none when the line has no second group.
                            if (!calla.equals("오빠") & !calla.equals("누나")) {
                                if (lib.isEndsWithJongSung(calla)) {
                                    if (call33.length > 1) {
                                        String[] call44 = call33[1].split(",");
                                        calla = calla + call44[(int) (Math.random() * call44.length)];
                                    }
                                } else {
                                    String[] call44 = call33[0].split(",");
                                    calla = calla + call44[(int) (Math.random() * call44.length)];
                                }
                            }
                            if (!whoa.equals("오빠") & !whoa.equals("누나") && lib.isEndsWithJongSung(whoa))
                                whoa = whoa + "이";
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Elsewhere, the relation read through lib.getFrInfo picks a fixed English call word,
            // with parents and children chosen by the user's sex; the user's first name is the
            // fallback.
            String frelation = lib.getFrInfo(this, who, "relation");
            if (frelation.equals("남친"))
                calla = "Sweetie";
            else if (frelation.equals("여친"))
                calla = "Honey";
            else if (frelation.equals("원수"))
                calla = "Hey";
            else if ((frelation.equals("어머니") | frelation.equals("아버지")) & mysex.equals("남자"))
                calla = "Son";
            else if ((frelation.equals("어머니") | frelation.equals("아버지")) & mysex.equals("여자"))
                calla = "Daughter";
            else if ((frelation.equals("딸") | frelation.equals("아들")) & mysex.equals("남자"))
                calla = "Father";
            else if ((frelation.equals("딸") | frelation.equals("아들")) & mysex.equals("여자"))
                calla = "Mother";
            else if (frelation.equals("제자") | frelation.equals("팬(유명인)"))
                calla = "Sir";
            else
                calla = mynamef;
            whoa = "You";
        }
    }

    /** The call-word list, kept encoded in R.raw.l000002. */
    public void setchatDBAl() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.l000002)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each raw line is decoded with lib.dec; a failure stops reading and keeps the
                // lines read so far, and an empty list leaves the Korean defaults in place.
                list_call.add(lib.dec(line));
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends every line of the app-private file to list without clearing it; a missing or
     * unreadable file adds nothing and raises no error.
     */
    public void addListFrFile_mm(String file, ArrayList<String> list) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(openFileInput(file)));
            String str;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (br != null) br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MODE_PRIVATE replaces the whole file with sb, so callers pass every line they want to keep.
     */
    public void SaveFilemmbuffer(StringBuffer sb, String file) {
        OutputStreamWriter os = null;
        try {
            os = new OutputStreamWriter(openFileOutput(file, Context.MODE_PRIVATE));
            os.write(sb.toString());
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads key pr2 of preferences file pr1; a missing key gives "".
     */
    public String getPref(String pr1, String pr2) {
        SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
        return pref.getString(pr2, "");
    }

    /**
     * commit writes synchronously, so the value is stored when the call returns.
     */
    public void savePref(String pr1, String pr2, String pr3) {
        SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(pr2, pr3);
        edit.commit();
    }

    /**
     * A missing key gives 0; a key stored as another type makes getLong throw ClassCastException.
     */
    public long getPrefi(String pr1, String pr2) {
        SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
        return pref.getLong(pr2, 0);
    }

    public void savePrefi(String pr1, String pr2, long pr3) {
        SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(pr2, pr3);
        edit.commit();
    }
}
