package com.teldalin.Gatalk3;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's background chat service, and the app-wide state the screens share: the server
 * address, the ad settings the server hands out, the theme and the state of the open chat.
 */
public class Chat_DB extends Service {

    // Server (set from R.string.server_url by AppCon)
    public static String IP = "";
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
    public static String mdateform = "MMM dd, yyyy";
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
    public static boolean wordrelay = false;
    public static boolean wordrelay_robot_win = false;
    public static boolean wordrelay_robot_loose = false;
    public static int wordrelayed = 0;
    public static int player = 0;
    public static int playercap = 0;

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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
