package com.teldalin.Gatalk3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.teldalin.lib.Lib;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.fsn.cauly.CaulyAdViewListener;
import com.velviria.man.view.AdManView;
import com.zensatia.ads.sdk.banner.BannerAdView;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener {

    public ArrayAdapter<Person> m_adapter;
    public static String infoname = "";
    ArrayList<String> list_random = new ArrayList<>(3);
    String r = "1";
    boolean isSend = false;
    String backpath = "";
    Button inputButton;
    String badid = "";
    int sharei = 0;
    Lib lib = new Lib();
    String person = "";
    private TextWatcher TextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (s.length() > 0) {

                // The single | evaluates both sides every time. The button is re-enabled only
                // after a send has finished (isSend) or while it is still disabled.
                if (isSend | !inputButton.isEnabled()) {
                    // Text made only of whitespace and '|' characters does not enable sending.
                    if (s.toString().trim().replace("|", "").length() > 0) {
                        isSend = false;
                        // The moment the input first becomes sendable is stored in
                        // Chat_DB.sendtime.
                        Chat_DB.sendtime = System.currentTimeMillis();
                        inputButton.setEnabled(true);
                        // The highlighted button drawable is applied only for the built-in theme
                        // package. Other themes keep their current background.
                        if (Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")) {
                            inputButton.setBackgroundResource(R.drawable.button_chat_s_y);
                        }
                    }
                }
            } else {
                // Clearing the field always disables the button and restores the themed
                // background, whatever the send state.
                inputButton.setEnabled(false);

                inputButton.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_button_bg"));

            }

        }
    };
    /**
     * Rotates the chat background. It re-arms itself every 60 seconds once it first runs.
     */
    Handler bchangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // The next tick is scheduled before any work, so the rotation keeps going even if no
            // matching file exists.
            sendEmptyMessageDelayed(0, 60000);

            // With an empty list, r keeps its previous value, which starts as "1".
            if (list_random.size() > 0) {
                Collections.shuffle(list_random);
                r = list_random.get(0);
            }
            // Example: infoname "abc" and r "2" give
            // ".../Gatalk3/background/background_abc2_f.jpg".
            String s = AppCon.mSdPath0 + "Gatalk3/background/background_" + infoname + r + "_f" + ".jpg";

            File fb = new File(s);
            // A missing file leaves the current background and backpath unchanged.
            if (fb.exists()) {
                backpath = s;
                setBack();
            }

        }
    };
    public ServiceConnection Chat_DBconnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Chat_DB.cbinder binder = (Chat_DB.cbinder) service;
            binder.getService();

        }

        public void onServiceDisconnected(ComponentName name) {

        }

    };
    Handler call_inter_adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            call_inter_ad();
        }
    };
    /**
     * Waits for a quiet moment before showing an interstitial.
     */
    Handler call_inter_ad_intermediate_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);


            // An enabled send button means the user has sendable text. The check is repeated every
            // 500 ms instead of interrupting typing.
            if (inputButton.isEnabled()) {
                sendEmptyMessageDelayed(1, 500);
            } else {
                // While another interstitial is loading or showing, the attempt is deferred by 5
                // minutes.
                if (Chat_DB.isCallInterAd) {
                    sendEmptyMessageDelayed(1, 300000);
                } else {
                    call_inter_ad();
                }
            }
        }
    };
    Handler showPreloadedAdsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            showPreloadedAds();
        }
    };
    /**
     * The adapter may not exist yet, so new messages are read in but the list is refreshed only
     * when it does.
     */
    Handler getChatDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            receiveMsg();
            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();
            }

        }
    };
    private Rank mRank = null;
    private OnNotifyEventListener onNotify = new OnNotifyEventListener() {

        public void onNotify(boolean isSuccess, int action, Object result, String api, String targetUrl, Map reqData, int reqId) {

            if (isSuccess) {

                String val = "";

                // Actions without a case are ignored on success. Any failure goes to
                // resultHandler.
                switch (action) {
                    case 5617:
                        val = mRank.PasingSingleValue(result, "execute");
                        if (AppCon.testmode == 1) Log.i("MODE_OPENCHAT", val);
                        break;

                    case 5557:
                        String words = "";
                        val = mRank.PasingSingleValue(result, "execute");

                        // Each server reply word maps to its own message. Any other reply,
                        // including one with different spacing inside, shows the generic error.
                        if (val.trim().equals("done")) words = getResources().getString(R.string.success_report_bad);
                        else if (val.trim().equals("duplicate")) words = getResources().getString(R.string.report_twice);
                        else if (val.trim().equals("baek")) words = getResources().getString(R.string.report_baek);
                        else if (val.trim().equals("badreporter")) words = getResources().getString(R.string.badreporter);
                        else {
                            words = getResources().getString(R.string.success_report_error);
                        }

                        // The toast text is passed as msg.obj. replyWithServerHandler relies on
                        // that text to recognise success.
                        replyWithServerHandler.sendMessage(Message.obtain(replyWithServerHandler, action, words));
                }
            } else {
                resultHandler.sendEmptyMessage(1);
            }
        }

        public void onNotify2(boolean isSuccess, int action, Object result) {

        }
    };
    boolean sendLock = false;
    /**
     * Shows the server's reply for a report and releases sendLock.
     */
    Handler replyWithServerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            Toast.makeText(Chat_WALL.this, msg.obj.toString(), Toast.LENGTH_LONG).show();


            // badid is saved only when the shown text equals the success string. A change to that
            // string resource changes this check too.
            if (msg.obj.toString().equals(getResources().getString(R.string.success_report_bad))) {
                saveReportedBadId(badid);
            }

            // sendLock is cleared on every outcome, so another request can be sent after a reply,
            // a failure or a quote result.
            sendLock = false;

        }
    };

    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            sendLock = false;
            Toast.makeText(Chat_WALL.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

        }
    };
    private FileInputStream mFileInputStream = null;
    private URL connectUrl = null;
    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary = "*****";
    Handler quotSuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            sendLock = false;

            sharei = 0;
            customToastShow(1, getResources().getString(R.string.success_register));

        }
    };
    Handler quotFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            sharei = 0;
            // This local r is separate from the background index field r.
            String r = msg.obj.toString().trim();
            // An empty or blank failure text clears the state without showing a toast.
            if (!r.equals("")) {
                customToastShow(1, r);
            }
            sendLock = false;
        }
    };

    Handler showAdamBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

        }
    };

    boolean isAddMobCalled = false;
    boolean isInmobiCalled = false;
    boolean isAdamCalled = false;
    boolean isAdpost = false;
    boolean isAdam = false;
    boolean isInmobi = false;
    boolean isAdmob = false;
    private int adamShow = 0;
    private int caulyShow = 0;
    private int tadShow = 0;
    private int inmobiShow = 0;


    Handler callAdManHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Nothing is rescheduled once no interstitial is active. While one is active, this
            // handler only re-posts itself every 500 ms.
            if (Chat_DB.isCallInterAd) {
                sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    Handler chkAdManHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

        }
    };

    Handler callAgainAdManHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

        }
    };

    LinearLayout manlayout = null;
    private AdManView mAdView = null;

    private boolean manShowed = false;
    private Handler handler = new Handler();
    private boolean is_onpaused = false;

    private boolean is_touched_edit = false;
    boolean isCaulyCalled = false;
    boolean isCauly = false;
    boolean isAdpostSecond = false;


    private com.kakao.adfit.ads.ba.BannerAdView adView_adfit = null;

    private OnNotifyEventListener onNotifyAd = new OnNotifyEventListener() {

        public void onNotify(boolean isSuccess, int action, Object result, String api, String targetUrl, Map reqData, int reqId) {

            if (isSuccess) {

                String val = "";

                val = mRank.PasingSingleValue(result, "execute");

                switch (action) {
                    // Without a break, 5614 falls through, so a show event logs under both tags.
                    case 5614:
                        if (AppCon.testmode == 1) Log.i("MODE_ADSHOW", val);
                    case 5615:
                        if (AppCon.testmode == 1) Log.i("MODE_ADCLICK", val);
                        break;

                }
            }
        }

        public void onNotify2(boolean isSuccess, int action, Object result) {

        }
    };


    private String ad_name = "";
    private int ad_i = 0;
    private int ad_call = 5;
    private int mejo_call = 1;
    private int adfit_call = 1;
    private int mobon_call = 1;
    private int admixer_call = 1;
    private int adlip_call = 1;
    private int cauly_call = 1;
    private int admob_call = 1;
    private int amazon_call = 1;
    private int mobfox_call = 1;
    private int mopub_call = 1;
    private int smaato_call = 1;
    private int WAD_call = 1;
    private int MAX_call = 1;
    private int iron_call = 1;

    private long ad_call_time = 0;
    private long ad_show_time = 0;

    private boolean is_sucess_ad = false;

    private boolean main_ad_failed = false;
    private boolean recent_ad_failed = false;

    private boolean is_bad_ad = false;

    /**
     * Drives the banner rotation. While an interstitial is active it only polls every 500 ms.
     */
    public Handler call_next_ad_Handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            super.handleMessage(msg);

            if (Chat_DB.isCallInterAd) {  // 전면광고가 loading , showing이면
                sendEmptyMessageDelayed(1, 500);
            } else {
                if (AppCon.testmode == 1) {
                    long tt = (System.currentTimeMillis() - ad_call_time);
                    if (AppCon.testmode == 1) Log.i("ad_call_handler", "ad_call_handler() run ------------------ " + tt);
                }

                // When a network is requested, the next rotation waits 20 seconds. When none is,
                // the next one is tried at once.
                if (call_next_ad()) {
                    sendEmptyMessageDelayed(1, 20000);
                } else {
                    sendEmptyMessage(1);
                }

                // ad_call_time is set after scheduling. The logged interval above is therefore
                // measured between rotation runs.
                ad_call_time = System.currentTimeMillis();
            }
        }
    };

    Handler stopLoadingHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            showLoading(false);

        }
    };
}
