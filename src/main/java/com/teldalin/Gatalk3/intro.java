/*
 * Decides at startup whether to open the main tabs. onCreate applies the theme splash and records
 * the network type. startChk demands terms agreement, then statusChk checks storage and network
 * and loads or derives the encrypted user id. verCheckAndGo saves that id and calls the version
 * endpoint on a worker thread, which stores ad, notice and news settings in fields. failHandler
 * brings the outcome back to the UI thread: an update or error dialog ends the activity, and any
 * other result runs verOk. Migration and notice dialogs follow, and goToMain copies the fields
 * into Chat_DB statics before opening TabMain_fragment.
 */
package com.teldalin.Gatalk3;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.lib.ChkProduct;
import com.teldalin.lib.Lib;
import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.teldalin.ranking.WCEncrypt;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class intro extends Activity {
    /**
     * Set to the newest instance at the start of onCreate, before super.onCreate, so other code
     * can reach this activity as a Context; onDestroy does not clear it.
     */
    public static Context mContext;
    /**
     * Absolute path of the app's internal files directory, filled in onCreate; verOk builds the
     * Gatalk3 folder and the message_storage.txt probe from it, and AppCon.mSdPath0 is this value
     * plus a trailing slash.
     */
    String path;
    File file_n;

    /**
     * Set true when getVersionServerG starts and back to false only once an HTTP 200 reply has
     * been read, even if its JSON part failed to parse.
     */
    boolean offlline;

    /**
     * Sent as the market query parameter; versionConfirm opens the market details page for this
     * default value and a store-specific URI for one other value.
     */
    public String market = "google";

    /**
     * Local switch read only by the raw server reply log in getVersionServerG; the other debug
     * logs check AppCon.testmode instead.
     */
    int testmode = 0;

    String CRYPTO_SEED_PASSWORD = "CRYPTO_SEED_PLACEHOLDER";//암호해독 시드키

    /**
     * Copied from ChkProduct.addf by chkProduct and sent to the version endpoint as the add
     * parameter.
     */
    int addf=0;//부가기능 확장판 여부(0:일반, 1:확장)

    /**
     * The three network flags start false and are set by chkNetworkAndGo from the active network's
     * type; statusChk stops with a network error dialog when none of them was set.
     */
    boolean is4g=false;

    boolean is3g=false;

    boolean isWifi=false;

    Lib lib=new Lib();

    /**
     * Installed versionName with its dots removed, e.g. "3.1.2" becomes "312"; sent as the vers
     * parameter and stored as regiVersion once FCM registration succeeds.
     */
    String currentVersion="";

    /**
     * Package name read in onCreate; getVersionServerG appends the current time in milliseconds
     * and passes the result through lib.enc2 to build the secr2 parameter.
     */
    String appName="";

    /**
     * Encrypts and decrypts user ids with its m_nC2Key; the encrypted form lives in
     * AppCon.myEmailid_enc, and goToMain decrypts it for Chat_DB.myEmailid.
     */
    WCEncrypt scure=new WCEncrypt();

    /**
     * Replaced in onCreate by the device locale's language code; "ko" selects the Korean terms
     * page and any other code the English one, and the value is sent as lan.
     */
    String strLanguage="ko";

    /**
     * Sent as the uphone query parameter of the version request.
     */
    String phoneID_enc="noPhone";

    /**
     * Failure counter saved under server/error: getVersionServerG stores 0 after a 200 reply and
     * the pre-incremented value after an exception. It starts at 0 for each activity instance, so
     * one failure in a fresh launch saves 1.
     */
    long servererror=0;

    /**
     * Second comma field of the version reply, replaced by the JSON "shedule" value when that key
     * parses.
     */
    String shedule="";

    /**
     * Filled from the JSON "shedule4" key; goToMain parses it into Chat_DB.adSchedule only when it
     * is numeric.
     */
    String shedule2="";

    String shedule_inter="";

    String shedule_native="";

    /**
     * These string defaults remain when the reply has no JSON or parsing stops before their key;
     * goToMain parses each one, saving numeric values to adinfo and using its own fallback
     * otherwise.
     */
    String refreshTime = "30";

    String defaultBanner = "1";

    String defaultBannerSea = "1";

    String adTime = "0";

    String adMixerAlt = "0";

    /**
     * adAltTime_s, adAltTime_e and adTimeNative are overwritten only when their JSON value passes
     * lib.isNumber2, so a non-numeric value leaves the previous number in place.
     */
    int adAltTime_s = 0;

    int adAltTime_e = 0;

    String adMob = "0";

    String interTime = "5";

    int adTimeNative = 0;

    String front_banner = "1";

    /**
     * Server notice number; chkNotice shows the notice only when this exceeds the saved
     * readnoticeno, and noticeConfirm saves it so the same notice does not come back. It stays 0
     * when the reply value is not numeric.
     */
    long notice_no = 0;

    String notice_title ="";

    /**
     * Displayed only if it contains the notice_baek_ marker, which chkNotice strips before
     * display.
     */
    String notice ="";

    String errormsg ="";

    /**
     * news_no, help_no and version_name are copied unchanged to Chat_DB in goToMain.
     */
    long news_no = 0;
    long help_no = 0;
    String version_name = "";
    /**
     * JSON summon value handed to Chat_DB.summon in goToMain.
     */
    private String summon ="";
    /**
     * Set true when statusChk finds no saved id and has to derive one from the device.
     */
    private boolean no_saved_account=false;

    /**
     * Resolves the files directory, picks theme resources, reads the version, sets the storage
     * paths, then calls chkNetworkAndGo. The theme package comes from the theme preferences; when
     * it cannot be opened or has no resources, the preference is reset to the app's own package
     * and a thm_error toast is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.intro0);

        // A null files directory ends startup with the install_error toast.
        File root = getFilesDir();
        if(root!=null){
            path=root.getAbsolutePath();
        } else {
            Toast.makeText(this, getResources().getString(R.string.install_error), Toast.LENGTH_LONG).show();
            finish();
        }

        strLanguage = getResources().getConfiguration().locale.getLanguage();

        // An empty preference means no theme was chosen, so the app's own package supplies the
        // theme.
        String thm_pkg_name = getPref("theme", "thm_pkg_name");
        if(thm_pkg_name.equals("")){
            thm_pkg_name= "com.teldalin.Gatalk3";
        }
        Context con2 = null;
        // createPackageContext throws NameNotFoundException when the theme package is not
        // installed, which leaves con2 null and triggers the reset below.
        try {
            con2 = createPackageContext(thm_pkg_name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(con2==null){
            savePref("theme", "thm_pkg_name", "com.teldalin.Gatalk3");
            thm_pkg_name= "com.teldalin.Gatalk3";
            Toast.makeText(intro.this
                    , getResources().getString(R.string.thm_error), Toast.LENGTH_LONG).show();

            try {
                con2 = createPackageContext("com.teldalin.Gatalk3", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Second guard, for a theme context that opened but has no Resources; it repeats the reset
        // and reloads from the app's own package.
        Resources res_e = con2.getResources();
        if(res_e==null){
            savePref("theme", "thm_pkg_name", "com.teldalin.Gatalk3");
            thm_pkg_name= "com.teldalin.Gatalk3";
            Toast.makeText(intro.this
                    , getResources().getString(R.string.thm_error), Toast.LENGTH_LONG).show();

            try {
                con2 = createPackageContext("com.teldalin.Gatalk3", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            res_e = con2.getResources();
        }

        LinearLayout layout001 =  (LinearLayout) findViewById(R.id.layout001);
        // thmDraw looks the splash drawable up by name in the theme package and falls back to the
        // app's resources, so a theme that lacks it still shows a splash.
        layout001.setBackgroundDrawable(thmDraw(res_e, thm_pkg_name, "thm_general_splash_image"));

        String currentVersion0;
        PackageInfo pInfo;
        try {
            // The package name is kept in appName for the secr2 parameter; a lookup failure leaves
            // the version string empty.
            String AppName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            appName=AppName;
            pInfo = getPackageManager().getPackageInfo(AppName, 0);
            currentVersion0 = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersion0 = "";
        }

        currentVersion=currentVersion0.replace(".", "").trim();

        // The field file_n points at password.txt in the files directory; verOk declares its own
        // local file_n for the .nomedia markers.
        String path0=path+"/password.txt";
        file_n = new File(path0);
        // mSdPath0_old keeps the legacy location from lib.mSdPath0() for verOk's migration, while
        // mSdPath0 becomes the internal path with a trailing slash, which statusChk requires to be
        // non-empty.
        AppCon.mSdPath0_old = lib.mSdPath0();
        AppCon.mSdPath0 = path + "/";

        chkNetworkAndGo();
    }

    /**
     * Records which kind of network is active, then continues to startChk. With no active network,
     * or a type other than Wi-Fi, mobile or WiMAX, all three flags stay false and statusChk later
     * shows the network error.
     */
    private void chkNetworkAndGo() {
        final ConnectivityManager connectManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if ( connectManager.getActiveNetworkInfo() != null) {
            switch (connectManager.getActiveNetworkInfo().getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    isWifi=true;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    is3g=true;
                    break;
                case ConnectivityManager.TYPE_WIMAX:
                    is4g=true;
                    break;
            }
        }

        // Both outcomes of the stored upgrade/show counter call startChk, so the terms check
        // follows either way.
        if(getPrefi("upgrade", "show")>9){
            startChk();
        } else {
            startChk();
        }
    }

    /**
     * On Android 6.0 (API 23) and later, opens the system account picker limited to Google
     * accounts with request code 1, which onActivityResult handles; on older versions it does
     * nothing.
     */
    private void chooseAccountIntent(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Android 마시멜로부터 다른 방법으로 계정을 가져온다.
            @SuppressLint("MissingPermission") Intent intent = AccountManager.newChooseAccountIntent(
                    null,
                    null,
                    new String[] {"com.google"},  // 구글 계정만 타겟으로
                    null,
                    null,
                    null,
                    null
            );
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if(data!=null){
                    Bundle bn =  data.getExtras();
                    String accountName = bn.getString("authAccount");
                    String accountType = bn.getString("accountType");
                    if(AppCon.testmode==1)Log.d("Account", "Account Name: " + accountName);
                    if(AppCon.testmode==1)Log.d("Account", "Account Type: " + accountType);

                    // Only a string that matches the platform email pattern replaces the id;
                    // otherwise the earlier value of AppCon.myEmailid_enc is kept and decides the
                    // branch below.
                    boolean isNormal = Patterns.EMAIL_ADDRESS.matcher(accountName).matches();
                    if (isNormal == true) {
                        AppCon.myEmailid_enc = scure.Encrypt(accountName.replace("@gmail.com","").getBytes(), scure.m_nC2Key);
                    }
                }

                if(AppCon.myEmailid_enc.equals("")){
                    authConfirm("");
                } else {
                    verCheckAndGo();
                }
            } else {
                authConfirm("");
            }

        }
    }

    /**
     * Shows a dialog whose only button finishes the activity. An empty error shows just
     * auth_err_non; otherwise the error text is followed by a blank line and auth_err.
     */
    private void authConfirm(String error) {
        String content = error + "\n\n" + getResources().getString(R.string.auth_err);
        if(error.equals("")){
            content = getResources().getString(R.string.auth_err_non);
        }
        new AlertDialog.Builder(intro.this)
                .setMessage(content)
                .setPositiveButton(getResources().getString(R.string.confirm)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        intro.this.finish();
                    }
                }).show();
    }

    /**
     * Saves the encrypted id under mail_id/mail_id, which statusChk reads on later launches, then
     * runs getVersionServerG on a new thread because Android does not allow network I/O on the
     * main thread.
     */
    private void verCheckAndGo() {
        savePref("mail_id", "mail_id", AppCon.myEmailid_enc);
        new Thread(){
            public void run(){
                intro.this.getVersionServerG();
            }
        }.start();
    }


    /**
     * The terms dialog appears until the term06 preference holds "agree", which termsConfirm3's OK
     * button writes; after that, statusChk runs directly.
     */
    private void startChk() {
        if(!getPref("term", "term06").equals("agree")){
            termsConfirm3();
        }
        else{
            statusChk();
        }
    }

    /**
     * Full-screen terms dialog. The top web view loads the terms page from Chat_DB.IP with
     * JavaScript off, and the second web view is hidden. OK stays disabled until the checkbox is
     * ticked and records term06 as agreed and receiveemail as disagree; Cancel finishes the
     * activity.
     */
    public void termsConfirm3(){
        final Dialog dlg = new Dialog(this);
        dlg.setContentView(R.layout.custom_dialog_term);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window wind = dlg.getWindow();
        wind.setGravity(Gravity.CENTER);

        wind.setLayout(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);

        WebView mWebView = (WebView) dlg.findViewById(R.id.webview0);
        mWebView.getSettings().setJavaScriptEnabled(false);
        String preUrl00 = Chat_DB.IP + "/news/user_condition_faketalk_ko.html";
        String preUrl00_e = Chat_DB.IP + "/news/user_condition_faketalk_en.html";

        String Url01 = preUrl00;

        if(!strLanguage.equals("ko")){
            Url01 = preUrl00_e;
        }
        mWebView.loadUrl(Url01);

        final WebView mWebView01 = (WebView) dlg.findViewById(R.id.webview);
        mWebView01.getSettings().setJavaScriptEnabled(false);
        mWebView01.setVisibility(View.GONE);

        final CheckBox cb = (CheckBox) dlg.findViewById(R.id.check01);
        Button btn_ok = (Button) dlg.findViewById(R.id.Button001);
        Button btn_cancle = (Button) dlg.findViewById(R.id.Button002);

        final Button btn2 = btn_ok;

        btn2.setEnabled(false);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePref("term", "term06", "agree");
                savePref("term", "receiveemail", "disagree");
                // OK is enabled only while the box is ticked, so this branch runs on each click
                // made through the dialog; statusChk is posted with a 200 ms delay and runs after
                // dlg.cancel() below.
                if(cb.isChecked()){
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statusChk();
                        }
                    }, 200);
                }

                dlg.cancel();
            }
        });

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox)v;

                if(check.isChecked()){
                    btn2.setEnabled(true);
                }
                else{
                    btn2.setEnabled(false);
                }

            }
        }) ;

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intro.this.finish();
                dlg.cancel();
            }
        });
        dlg.show();

    }

    /**
     * Alternative terms dialog with the terms text built in code, in Korean or English. The
     * checkbox starts ticked and decides receiveemail; OK records term03 and then calls statusChk
     * after 200 ms. startChk checks term06, so agreeing here does not satisfy it.
     */
    public void termsConfirm2(){
        final Dialog dlg = new Dialog(this);
        dlg.setContentView(R.layout.custom_dialog_term);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView content = (TextView) dlg.findViewById(R.id.name);
        String test ="";

        if(strLanguage.equals("ko")){
            test = "1. 본 애플리케이션을 이용하여 제3자의 명예를 훼손하거나 허위사실을 유포하는 등 불법행위를 하시면 안됩니다.\n\n"
                    + "2. 사용자 식별을 위해 모든 사용자의 Gmail 아이디가 자동으로 수집되며, 어록 등록, 댓글 쓰기의 경우 Face Book 아이디가 수집됩니다.\n\n"
                    + "3. 나이별, 직업별 상세 대화 구분을 위해 내 프로필에 등록한 나이와 직업, 성별이 수집됩니다.\n\n"
                    + "4. 사용자간의 친구 확인을 위하여 전화번호가 수집됩니다.\n\n"
                    + "5. 수집된 모든 개인 정보는 본 애플리케이션 이용 및 운영을 위한 사용자 식별 외, 다른 목적에 이용되지 않으며, 암호화하여 전송, 보관됩니다.\n\n"
                    + "6. 말가르치기, 어록, 댓글 등에 저속한 말이나 광고, 기타 불건전, 불법적인 내용이 포함되면 통지없이 삭제 될 수 있으며, 이용에 제한을 받을 수 있습니다.\n"
                    + "(자세한 사항은 도움말과 공지사항을 참조해 주세요.)";
        }else {
            test = "Do not use this application to commit illegal acts such as harming third party's reputation or spread false informations.\n\n"
                    + "Gmail ID is automatically collected for identify the users and Facebook IDs will be collected when you comment or register in quotation.\n\n"
                    + "Age and job, gender are collected for identify the option of conversation DB which varies with the age or job, gender. \n\n"
                    + "Phone number is collected for identify the user's friends. \n"
                    + "(All personal information that is sent will be encrypted and protected.)";
        }

        content.setText(test);

        final CheckBox cb = (CheckBox) dlg.findViewById(R.id.check01);
        cb.setChecked(true);
        Button btn_ok = (Button) dlg.findViewById(R.id.Button001);
        Button btn_cancle = (Button) dlg.findViewById(R.id.Button002);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePref("term", "term03", "agree");
                if(cb.isChecked()){
                    savePref("term", "receiveemail", "agree");
                }
                else{
                    savePref("term", "receiveemail", "disagree");
                }
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        statusChk();
                    }
                }, 200);

                dlg.cancel();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intro.this.finish();
                dlg.cancel();
            }
        });
        dlg.show();

    }


    /**
     * Runs three steps in order. A missing storage path or the lack of any network ends the
     * activity through a dialog. Otherwise a saved mail_id is reused, or the secure Android ID, or
     * a random UUID when that is null or empty, is encrypted as the id. Both id paths end in
     * verCheckAndGo, which saves the id so later launches reuse it.
     */
    private void statusChk(){
        if(AppCon.mSdPath0.equals("")){
            new AlertDialog.Builder(intro.this).setTitle(getResources().getString(R.string.sd_error)).setMessage(getResources().getString(R.string.sd_error_info))
                    .setPositiveButton(getResources().getString(R.string.confirm)
                            , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }).show();
        }
        else{
            // True only when chkNetworkAndGo set none of the three flags.
            if((!is4g&!is3g&!isWifi)){
                new AlertDialog.Builder(intro.this).setTitle(getResources().getString(R.string.nw_error)).setMessage(getResources().getString(R.string.nw_error_info))
                        .setPositiveButton(getResources().getString(R.string.confirm)
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
            }
            else{
                AppCon.myEmailid_enc = getPref("mail_id", "mail_id");
                if(AppCon.myEmailid_enc.equals("")){
                    no_saved_account=true;
                    // A random UUID differs on each launch, but verCheckAndGo saves the encrypted
                    // value to mail_id, so one is generated only while no id has been saved.
                    String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    if(androidId==null||androidId.equals("")){
                        androidId = UUID.randomUUID().toString();
                        if(AppCon.testmode==1)Log.d("Account", "Account Type: " + "UUID: " + androidId);
                    } else {
                        if(AppCon.testmode==1)Log.d("Account", "Account Type: " + "SSAID: " + androidId);
                    }

                    // goToMain later decrypts this and appends @gmail.com, so a device-derived id
                    // also reaches Chat_DB.myEmailid with that suffix.
                    AppCon.myEmailid_enc = scure.Encrypt(androidId.getBytes(), scure.m_nC2Key);
                    verCheckAndGo();
                }
                else {
                    // Debug-only logging; the saved id is used unchanged.
                    if(AppCon.testmode==1){

                        String tes_tmail = scure.Encrypt("sample.user@gmail.com".replace("@gmail.com", "").getBytes(), scure.m_nC2Key);
                        if(AppCon.testmode==1)Log.w("tes_tmail", tes_tmail);

                        if(AppCon.testmode==1)Log.w("myId", AppCon.myEmailid_enc);
                        if(AppCon.testmode==1)Log.d("Account", "Account: " + AppCon.myEmailid_enc);
                    }
                    verCheckAndGo();
                }
            }
        }
        if(AppCon.testmode==1)Log.w("test_mail",scure.Encrypt("sample.dev@gmail.com".replace("@gmail.com", "").getBytes(), scure.m_nC2Key));
    }


    /**
     * Runs on the UI thread through failHandler once the version check lets startup continue. When
     * the internal Gatalk3 folder is missing, it migrates message data. An existing user
     * (message_storage.txt present) copies from the newer external folder, first moving the legacy
     * folder there if needed; otherwise any legacy folder is moved the same way. Files are
     * re-encoded in the newer folder before the copy into internal storage. The internal and
     * friend folders are then created, empty .nomedia markers are written, and noticeIdCreated
     * continues.
     */
    public void verOk() {

        File internal_path = new File(path+"/Gatalk3/");
        if(AppCon.testmode==1)Log.i("internal_path", internal_path+"");

        if(!internal_path.isDirectory()) {
            if(AppCon.testmode==1)Log.i("internal_path", "No internal_path");

            String mPath = path+"/message_storage.txt";
            if(new File(mPath).exists()) { //기존 유저로 판단(기존저장소(구) 저장이 이미 되어있는 경우로 판단)
                if(AppCon.testmode==1)Log.i("internal_path", "Exist user");

                String mSdPath = lib.mSdPath0_new(this);
                File mSdPath_new = new File(mSdPath+"Gatalk3/");

                if(mSdPath_new.isDirectory()) { //신규 외부저장소 디렉토리에 존재하는 경우

                    if(AppCon.testmode==1)Log.i("internal_path", "New external storage exist");

                    if(AppCon.testmode==1)Log.i("internal_path", path+" - "+internal_path.isDirectory()+" "+internal_path);

                    // The changeEncoding/done preference keeps the newer folder from being
                    // re-encoded on a later migration; the finally block sets it even when
                    // changeEncoding throws, so a failed conversion is not retried.
                    if(!getPref("changeEncoding","done").equals("yes")) {
                        if(AppCon.testmode==1)Log.i("changeEncoding", "No changeEncoding done start changeEncoding");

                        try {
                            lib.changeEncoding(mSdPath_new);
                        }
                        catch (IOException e) {
                            System.out.println(e.toString());
                        } finally{
                            savePref("changeEncoding","done", "yes");
                            if(AppCon.testmode==1)Log.i("changeEncoding", "ChangeEncoding complete");
                        }
                    } else {
                        if(AppCon.testmode==1)Log.i("changeEncoding", "Already changeEncoding done");
                    }

                    try {
                        // Copies the re-encoded folder into internal storage; an IOException is
                        // only printed, and the mkdirs below still creates the folder.
                        lib.copyDirectory(this, mSdPath_new, internal_path);
                    }
                    catch (IOException e) {
                        System.out.println(e.toString());
                    }

                } else { //신규 외부저장소 디렉토리에 존재하지 않는경우
                    if(AppCon.testmode==1)Log.i("internal_path", "legacy user live");

                    // The legacy path is the lib.mSdPath0() value captured in onCreate; without a
                    // Gatalk3 folder there, nothing is migrated.
                    File mSdPath_old = new File(AppCon.mSdPath0_old+"Gatalk3/");
                    if(mSdPath_old.isDirectory()) {
                        try {
                            lib.copyDirectory(this, mSdPath_old, mSdPath_new);
                        }
                        catch (IOException e) {
                            System.out.println(e.toString());
                        }


                        // Conversion here ignores the done flag and runs on the freshly copied
                        // files.
                        try{
                            lib.changeEncoding(mSdPath_new);
                        }
                        catch (IOException e) {
                            System.out.println(e.toString());
                        } finally{
                            savePref("changeEncoding","done", "yes");
                            if(AppCon.testmode==1)Log.i("changeEncoding", "ChangeEncoding complete");
                        }


                        if(AppCon.testmode==1)Log.i("changeEncoding", "! mSdPath.isDirectory()");

                        try {
                            lib.copyDirectory(this, mSdPath_new, internal_path);
                        }
                        catch (IOException e) {
                            System.out.println(e.toString());
                        }

                    }

                }
            } else { //신규 유저로 판단(신규설치거나 최초 설치하는 경우로 판단)
                if(AppCon.testmode==1)Log.i("internal_path", "New user or reinstall");

                // No message_storage.txt means a new install or a reinstall; only a legacy folder
                // left behind is carried over, through the same copy, convert and copy sequence.
                File mSdPath = new File(AppCon.mSdPath0_old+"Gatalk3/");
                if(mSdPath.isDirectory()) {
                    String mSdPath_n = lib.mSdPath0_new(this);
                    File mSdPath_new = new File(mSdPath_n+"Gatalk3/");
                    try {
                        lib.copyDirectory(this, mSdPath, mSdPath_new);
                    }
                    catch (IOException e) {
                        System.out.println(e.toString());
                    }

                    try{
                        lib.changeEncoding(mSdPath_new);
                    }
                    catch (IOException e) {
                        System.out.println(e.toString());
                    } finally{
                        savePref("changeEncoding","done", "yes");
                        if(AppCon.testmode==1)Log.i("changeEncoding", "ChangeEncoding complete");
                    }


                    if(AppCon.testmode==1)Log.i("changeEncoding", "! mSdPath.isDirectory()");

                    try {
                        lib.copyDirectory(this, mSdPath_new, internal_path);
                    }
                    catch (IOException e) {
                        System.out.println(e.toString());
                    }
                }
            }
        } else {
            if(AppCon.testmode==1)Log.i("internal_path", "Internal_path found");
        }



        // Creates the internal folder when migration did not, so later launches take the
        // Internal_path found branch above.
        if(!internal_path.isDirectory()){
            internal_path.mkdirs();
        }

        // The friend folder sits under AppCon.mSdPath0, which onCreate set to the internal files
        // path.
        File friend_path = new File(AppCon.mSdPath0+"Gatalk3/friend/");

        if(!friend_path.isDirectory()){
            friend_path.mkdirs();
        }

        File nomedia = getFilesDir();

        // lib.convertFileName turns the marker's full path into a flat file name, which is created
        // in the files directory with openFileOutput; the exists check uses the same converted
        // name, so an existing marker is not rewritten. Write failures are ignored.
        String nfile=internal_path+"/.nomedia";
        File file_n = new File(nomedia, lib.convertFileName(nfile));
        if(!file_n.exists()){
            OutputStreamWriter stream0 = null;
            try{
                stream0 = new OutputStreamWriter(openFileOutput(lib.convertFileName(nfile), Context.MODE_PRIVATE), AppCon.encoding_write);
                stream0.write("");
            }catch(Exception e){

            }finally{
                try {
                    if(stream0 != null) stream0.close();
                } catch (IOException e0) {
                    e0.printStackTrace();
                }
            }
        }

        // Same marker step for the friend folder, reusing the local file_n for the second check.
        String nfile2=friend_path+"/.nomedia";
        file_n = new File(nomedia, lib.convertFileName(nfile2));
        if(!file_n.exists()){
            OutputStreamWriter stream1 = null;
            try{
                stream1 = new OutputStreamWriter(openFileOutput(lib.convertFileName(nfile2), Context.MODE_PRIVATE), AppCon.encoding_write);
                stream1.write("");
            }catch(Exception e){

            }finally{
                try {
                    if(stream1 != null) stream1.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        noticeIdCreated();
    }

    /**
     * The id_created dialog shows until it has been confirmed once (notice/noticeIdCreated =
     * "confirm"); both routes continue to chkNotice.
     */
    private void noticeIdCreated(){
        if(!getPref("notice","noticeIdCreated").equals("confirm")){
            noticeIdCreatedConfirm();
        } else {
            chkNotice();
        }
    }

    public void noticeIdCreatedConfirm() {
        new AlertDialog.Builder(intro.this).setTitle(getResources().getString(R.string.id_created))
                .setMessage(getResources().getString(R.string.id_created_info))
                .setPositiveButton(getResources().getString(R.string.confirm)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        savePref("notice","noticeIdCreated", "confirm");
                        dialog.cancel();
                        chkNotice();
                    }
                }).show();
    }

    /**
     * After 200 ms, shows the server notice when its number is newer than the saved readnoticeno
     * and its text carries the notice_baek_ marker; every other case goes straight to goToMain.
     * Example: notice_no 12, saved 11 and notice "notice_baek_Hello" show "Hello"; a saved 12, or
     * text without the marker, skips the dialog.
     */
    private void chkNotice(){
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getPrefi("notice","readnoticeno")<notice_no){

                    if(!notice.equals("")&notice.contains("notice_baek_")){
                        notice = notice.replace("notice_baek_", "");

                        // Text that is empty after stripping, or a finishing activity, skips the
                        // dialog and goes to goToMain.
                        if(!notice.equals("")&!isFinishing()){
                            intro.this.noticeConfirm();
                        }
                        else{
                            goToMain();
                        }
                    }
                    else{
                        goToMain();
                    }

                }
                else{
                    goToMain();
                }
            }
        }, 200);
    }

    /**
     * Hands everything gathered during startup to the main screen. It starts the Chat_DB service
     * and copies the server ad, notice and version settings into Chat_DB statics. It also sets the
     * user id, date format and locale, requests an FCM token if none is registered, loads the
     * theme contexts, and opens TabMain_fragment with the loading layer shown. This activity is
     * not finished here; onDestroy clears intro_show.
     */
    private void goToMain(){
        // 서비스 실행
        onStartThread1();

        Chat_DB.intro_show = true;
        Chat_DB.summon= summon;


        // 광고정보 저장
        if(!shedule2.equals("")&lib.isNumber2(shedule2)){
            Chat_DB.adSchedule = Integer.parseInt(shedule2);

        }
        // The raw shedule2 is saved even when empty or non-numeric, while Chat_DB.adSchedule above
        // changes only for a number.
        savePref("adinfo", "adSchedule", shedule2);

        Chat_DB.adSchedule_inter = shedule_inter;
        Log.w("ad_스케쥴-전면", "스케줄 고메인: "+Chat_DB.adSchedule_inter);
        savePref("adinfo", "adSchedule_inter", shedule_inter);
        Chat_DB.adSchedule_native = shedule_native;

        Chat_DB.adMixerAlt = adMixerAlt;
        Chat_DB.adAltTime_s = adAltTime_s;
        Chat_DB.adAltTime_e = adAltTime_e;
        Chat_DB.adTimeNative = adTimeNative;
        Chat_DB.front_banner = front_banner;


        // Each numeric setting is parsed and saved to adinfo when valid; otherwise a fixed
        // fallback goes into Chat_DB and the saved value stays as it was. Example: refreshTime
        // "abc" gives Chat_DB.refreshTime 15 without writing adinfo/refreshTime, while the
        // untouched default "30" gives 30.
        if(!refreshTime.equals("")&lib.isNumber2(refreshTime)){
            Chat_DB.refreshTime = Integer.parseInt(refreshTime);
            savePref("adinfo", "refreshTime", refreshTime);
        }
        else{
            Chat_DB.refreshTime = 15;
        }

        if(!defaultBanner.equals("")&lib.isNumber2(defaultBanner)){
            Chat_DB.defaultBanner = Integer.parseInt(defaultBanner);
            savePref("adinfo", "defaultBanner", defaultBanner);
        }
        else{
            Chat_DB.defaultBanner = 1;
        }

        if(!defaultBannerSea.equals("")&lib.isNumber2(defaultBannerSea)){
            Chat_DB.defaultBannerSea = Integer.parseInt(defaultBannerSea);
            savePref("adinfo", "defaultBannerSea", defaultBannerSea);
        }
        else{
            Chat_DB.defaultBannerSea = 1;
        }

        if(!adTime.equals("")&lib.isNumber2(adTime)){
            Chat_DB.adTime = Integer.parseInt(adTime);
            savePref("adinfo", "adTime", adTime);
        }
        else{
            Chat_DB.adTime = 0;
        }
        if(!adMob.equals("")&lib.isNumber2(adMob)){
            Chat_DB.adMob = Integer.parseInt(adMob);
            savePref("adinfo", "adMob", adMob);
        }
        else{
            Chat_DB.adMob = 0;
        }
        if(!interTime.equals("")&lib.isNumber2(interTime)){
            Chat_DB.interTime = Integer.parseInt(interTime);
            savePref("adinfo", "interTime", interTime);
        }
        else{
            // This fallback of 3 applies only to a non-numeric server value; the field's own
            // default "5" parses to 5.
            Chat_DB.interTime = 3f;
        }
        Log.w("ad_스케쥴", Chat_DB.adSchedule+" - "+Chat_DB.adSchedule_inter+" - "+Chat_DB.refreshTime+" - "+Chat_DB.interTime);

        Chat_DB.news_no = news_no;
        Chat_DB.help_no = help_no;
        Chat_DB.version_name = version_name;
        Chat_DB.current_version = currentVersion;

        // Decrypts the stored id and appends the mail domain; the same suffix is added whether the
        // id came from an account or from the device.
        Chat_DB.myEmailid = scure.Decrypt(AppCon.myEmailid_enc.getBytes(), scure.m_nC2Key)+"@gmail.com";
        if(AppCon.testmode==1)Log.i("myId_dec",Chat_DB.myEmailid );

        // Chat_DB.version is read again from PackageInfo and stripped of dots, the same way as
        // currentVersion.
        try {
            String AppName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            Chat_DB.appname=AppName;

            PackageInfo pInfo = getPackageManager().getPackageInfo(AppName, 0);
            Chat_DB.version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Chat_DB.version = Chat_DB.version.replace(".", "").trim();

        String locale0 = getResources().getConfiguration().locale.getLanguage();
        if(locale0.equals("ko")){
            Chat_DB.mdateform = "yyyy년 M월 d일";
        } else {
            Chat_DB.mdateform="MMM dd, yyyy";
        }

        Chat_DB.mlocale = locale0;


        // FCM 서비스를 살행해서 registraion id 를 받아온다.
        if(AppCon.testmode==1)Log.d("FCM", "FCM job start");
        if(AppCon.testmode==1)Log.d("FCM", "Refreshed token record: " + getPref("FCM", "regiID"));

        // A token is fetched only when no registration id is stored. The callback re-sends nothing
        // that equals the stored id, and regiID is written only in onNotify after the server
        // replies done, so a failed registration is retried on the next launch. A failed fetch
        // just returns.
        if (getPref("FCM", "regiID").equals("")) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                if(AppCon.testmode==1) Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            if(token!=null&&!token.equals("")){
                                if (getPref("FCM", "regiID").equals(token)) {
                                    if(AppCon.testmode==1&&AppCon.testmode==1) Log.d("FCM", "Refreshed token already registered: " + token);
                                } else {
                                    if(AppCon.testmode==1&&AppCon.testmode==1) Log.d("FCM", "Refreshed token regist: " + token);
                                    sendRegistrationID(token);
                                }

                            }
                        }
                    });
        } else {
            if(AppCon.testmode==1) Log.d("FCM", "Refreshed token record found");
        }

        if(AppCon.testmode==1) Log.d("FCM", "FCM job end");

        //테마정보 저장
        String thm_pkg_name = getPref("theme", "thm_pkg_name");
        if(thm_pkg_name.equals("")){
            Chat_DB.thm_pkg_name= "com.teldalin.Gatalk3";
        }else {
            Chat_DB.thm_pkg_name = thm_pkg_name;
        }

        // The theme context goes to Chat_DB.con2/res and the app's own package to con2_e/res_e; if
        // a package cannot be opened, the earlier static value is kept.
        try {
            Chat_DB.con2 = createPackageContext(Chat_DB.thm_pkg_name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(Chat_DB.con2!=null){
            Chat_DB.res = Chat_DB.con2.getResources();
        }

        try {
            Chat_DB.con2_e = createPackageContext("com.teldalin.Gatalk3", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Chat_DB.con2_e != null) {
            Chat_DB.res_e = Chat_DB.con2_e.getResources();
        }


        // The PersonInfo named "intro" travels as the personinfo extra; the loading layer is then
        // shown over the splash.
        final PersonInfo person = new PersonInfo();
        Intent in = new Intent(intro.this,TabMain_fragment.class);
        person.name = "intro";
        in.putExtra("personinfo", person);

        startActivity(in);
        showLoding(true);
    }

    /**
     * Starts the Chat_DB service from a new thread; goToMain calls this before setting any Chat_DB
     * statics.
     */
    public void onStartThread1(){
        new startDB().start();
    }

    /**
     * Same pattern for the getkakao service.
     */
    public void onStartThread2(){
        new startKakao().start();
    }

    /**
     * Thread whose run only calls startServiceDB, which starts Chat_DB with an explicit intent.
     */
    public class startDB extends Thread{


        @Override
        public void run() {
            startServiceDB(); //서비스 시작
        }
    }

    private class startKakao extends Thread{

        @Override
        public void run() {
            startServiceKakao(); //서비스 시작
        }
    }

    void startServiceDB(){
        Intent isT = new Intent(this, Chat_DB.class);
        startService(isT);
    }

    void startServiceKakao(){
        Intent isT = new Intent(this, getkakao.class);
        startService(isT);
    }

    /**
     * Asks the launcher, through the legacy INSTALL_SHORTCUT broadcast, for a home-screen shortcut
     * that opens this activity with the app name and icon.
     */
    private void addShortcut(Context context)
    {
        //create intent so when the shortcut is pressed the app will open
        //建立意圖(所捷徑按下會聲明打開)
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClassName(context, getClass().getName());
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        //create the shortcut
        //創造捷徑
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        intent.putExtra("duplicate", false);  //duplicate = 복제 //聲明不要重復所捷徑
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }

    /**
     * Runs ChkProduct's point and product checks against this activity and copies the resulting
     * addf flag into the field sent with the version request.
     */
    private void chkProduct(){
        ChkProduct product = new ChkProduct();
        product.getPointNew(intro.this);
        product.checkProductNew(intro.this);
        addf = product.addf;
    }

    /**
     * Returns "" for a missing key; callers treat "" as unset, e.g. for the theme, mail_id and FCM
     * regiID.
     */
    public String getPref(String name, String key){
        SharedPreferences pref = getSharedPreferences(name , MODE_PRIVATE);
        return pref.getString(key,"");
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity, the
     * main thread; getVersionServerG posts its result here so dialogs and verOk run on the UI
     * thread. "ver" opens versionConfirm, "err" opens errorConfirm, and anything else runs verOk.
     */
    Handler failHandler = new Handler(){ //외부에 선언한 UI조작용 Handler
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            String verc = msg.obj.toString().trim();

            if(verc.equals("ver")) {
                versionConfirm();
            } else if(verc.equals("err")) {
                errorConfirm();
            } else {
                verOk();
            }
        }
    };

    /**
     * First comma field of the version reply: "0" for a required update and "100" for a server
     * error. It stays "" when the request fails or returns a non-200 code, which getVersionServerG
     * treats as ok.
     */
    String verc="";

    /**
     * Runs on the worker thread started by verCheckAndGo. It sends the encrypted id, language,
     * version, market, country, profile, mail consent and local date and hour as query parameters,
     * with 3-second connect and read timeouts. A 200 reply is read as text: its first comma fields
     * set verc and shedule, and the text from the first "{" onward is parsed as JSON into the ad,
     * notice and news fields. The outcome is posted to failHandler.
     */
    public void getVersionServerG(){
        offlline=true;
        long nnt=System.currentTimeMillis();
        String addf0 = appName+nnt;
        addf0 = lib.enc2(addf0);
        HttpsURLConnection conn = null;
        long ujob=getPrefi("profile","ujob");
        String uage=getPref("profile","page");
        String psex=getPref("profile","psex");
        String usex="0";
        // The two stored sex values map to 1 and 2; anything else, including an empty profile,
        // sends 0.
        if(psex.equals("남자")){
            usex="1";
        }
        else if(psex.equals("여자")){
            usex="2";
        }

        String mailr="1";

        String receiveemail=getPref("term","receiveemail");
        // mailr is 1 only when receiveemail is "agree".
        if(!receiveemail.equals("agree")){
            mailr="0";
        }

        try {
            Calendar calendar = Calendar.getInstance( );
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January is sent as 1.
            int month = calendar.get(Calendar.MONTH)+1;
            int date = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            URL url = new URL(Chat_DB.IP+"/gajja_ver.php?secr=YOUR_SECRET_KEY&secr2="+addf0+"&uid="+AppCon.myEmailid_enc
                    +"&lan="+strLanguage+"&vers="+currentVersion+"&add="+addf+"&market="+market+"&countryCode="+AppCon.countryCode+""
                    +"&ujob="+ujob+"&uage="+uage+"&usex="+usex+"&mailr="+mailr
                    +"&uphone="+phoneID_enc+"&year="+year+"&month="+month+"&date="+date+"&hour="+hour);
            conn = (HttpsURLConnection) url.openConnection();

            if (conn != null) {
                // When AppCon.sslContext is set, its socket factory replaces the default for this
                // connection; otherwise the platform default is used.
                if(AppCon.sslContext!=null){
                    conn.setSSLSocketFactory(AppCon.sslContext.getSocketFactory());
                }

                conn.setConnectTimeout(3*1000);//3초
                conn.setReadTimeout(3*1000);
                conn.setUseCaches(false);

                // On a non-200 code nothing is parsed, offlline stays true, the error counter is
                // not touched and verc keeps its value, so a first attempt falls through to verOk.
                int stCode = conn.getResponseCode();
                if (stCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    StringBuffer sbBuffer = new StringBuffer();
                    int ch;
                    // The reply is UTF-8 text, so Korean notice text is read as whole characters.
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    while ((ch = isr.read()) != -1) {
                        sbBuffer.append((char)ch);
                    }
                    String msg = sbBuffer.toString().trim();
                    if(	testmode==1)Log.w("버전(서버)","msg = "+msg);

                    // Example: a reply "1,7,{...}" sets verc to "1" and shedule to "7" until the
                    // JSON shedule key replaces it.
                    String[] msg0 = msg.split(",");

                    verc=msg0[0];
                    Log.w("version chk",verc);

                    if(msg0.length>1){
                        shedule=msg0[1];
                    }
                    Log.w("shedule_new",shedule);


                    // Replies of two characters or fewer carry only the version code. The JSON
                    // text starts at the first "{"; without one, the whole reply goes to
                    // JSONObject, which throws, and the exception is caught below.
                    if(msg.length()>2){
                        String jsonStr = msg.toString();//서버에서 받아온 JSON형식의 검색내용을 스트링으로 형변환
                        int st = jsonStr.indexOf("{");
                        int en = jsonStr.length();
                        if(st!=-1&en>0){
                            jsonStr=jsonStr.substring(st, en);
                        }
                        if(AppCon.testmode==1) Log.w("version chk_jsonStr",jsonStr);
                        try {
                            // getString throws when a key is missing, and the empty catch then
                            // skips every later key, so fields after the missing one keep their
                            // earlier values. Example: without "refreshTime", shedule through
                            // shedule_native are set, but refreshTime, defBan, the notice fields
                            // and the rest keep their defaults.
                            JSONObject jObject = new JSONObject(jsonStr);//JSON객체를 생성하고 생성자로 전달할 데이터로 서버에서 받아온 JSON형식의 문자열을 제공함
                            shedule = jObject.getString("shedule").trim();

                            shedule2 = jObject.getString("shedule4").trim();

                            // sheduleList also goes to the adinfo preferences; the two inter lists
                            // go only to Chat_DB.
                            Chat_DB.sheduleList = jObject.getString("sheduleList").trim();
                            savePref("adinfo", "sheduleList", Chat_DB.sheduleList);
                            if(AppCon.testmode==1)Log.w("ad_스케쥴list", "ad_스케쥴list: "+Chat_DB.sheduleList);
                            Chat_DB.sheduleList_inter_f = jObject.getString("sheduleList_inter_f").trim();
                            Chat_DB.sheduleList_inter_c = jObject.getString("sheduleList_inter_c").trim();
                            shedule_inter = jObject.getString("shedule_inter2").trim();
                            Log.w("ad_스케쥴-전면", "스케줄 챗월 서버: "+shedule_inter);
                            shedule_native = jObject.getString("shedule_native").trim();

                            refreshTime = jObject.getString("refreshTime").trim();

                            defaultBanner = jObject.getString("defBan").trim();
                            defaultBannerSea = jObject.getString("defBanSea").trim();

                            adTime = jObject.getString("at").trim();
                            adMixerAlt = jObject.getString("adMixerAlt").trim();
                            String tmp	 = jObject.getString("adAltTime_s").trim();
                            if(lib.isNumber2(tmp)) adAltTime_s = Integer.parseInt(tmp);
                            tmp	 = jObject.getString("adAltTime_e").trim();
                            if(lib.isNumber2(tmp)) adAltTime_e = Integer.parseInt(tmp);
                            tmp = jObject.getString("at_native").trim();
                            if(lib.isNumber2(tmp)) adTimeNative = Integer.parseInt(tmp);
                            front_banner = jObject.getString("front_banner").trim();
                            adMob = jObject.getString("ad").trim();
                            interTime = jObject.getString("it").trim();
                            Chat_DB.cfirst = jObject.getString("cfirst").trim();
                            Chat_DB.ad_log = jObject.getString("ad_log").trim();
                            Chat_DB.ad_log_inter = jObject.getString("ad_log_inter").trim();

                            // A non-numeric notice number leaves notice_no at 0, which is not
                            // newer than the default readnoticeno of 0.
                            String notice_no_ = jObject.getString("notice_no").trim();
                            if(lib.isNumber2(notice_no_)){
                                notice_no = Long.parseLong(notice_no_);
                            }
                            notice_title = jObject.getString("notice_title").trim();
                            notice = jObject.getString("notice").trim();


                            tmp = jObject.getString("news_no").trim();
                            if(lib.isNumber2(tmp))news_no = Long.parseLong(tmp);
                            tmp = jObject.getString("help_no").trim();
                            if(lib.isNumber2(tmp))help_no = Long.parseLong(tmp);
                            version_name = jObject.getString("version_name").trim();
                            summon = jObject.getString("summon").trim();

                        } catch(Exception e) {
                        }
                        Log.w("version chk_all", shedule2+" - "+news_no+" - "+help_no+" - "+version_name+" - "+notice_title+" - "+notice);

                    }

                    // Reached after any 200 reply, even when the JSON step failed; the counter is
                    // reset and saved.
                    offlline=false;
                    servererror=0;
                    savePrefi("server", "error", servererror);
                }
            }
        } catch (Exception e) {
            Log.i("version chk", e.toString());
            // The pre-increment stores the new count, e.g. 0 becomes 1, with the failure time in
            // milliseconds under errortime.
            savePrefi("server", "error", ++servererror);
            savePrefi("server", "errortime",System.currentTimeMillis());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }

        // UI조작 (스레드 처리 다시)
        if(verc.equals("0")){
            // Decided after the connection is closed: "0" means a required update, "100" a server
            // error, and any other value, including "" after a failure, lets startup proceed.
            // failHandler reads only the message object, not its what value.
            failHandler.sendMessage(Message.obtain(failHandler, 1, "ver"));
            return;
        }
        else if(verc.equals("100")){ //server err
            failHandler.sendMessage(Message.obtain(failHandler, 1, "err"));
            return;
        }

        failHandler.sendMessage(Message.obtain(failHandler, 1, "ok"));
    }



    /**
     * Update prompt. Confirm opens the app's market page, or a store-specific URI for the
     * alternate market, then finishes; Later also finishes, so this path does not reach verOk.
     */
    public void versionConfirm() {
        new AlertDialog.Builder(intro.this)
                .setMessage(getResources().getString(R.string.version_up))
                .setPositiveButton(getResources().getString(R.string.confirm)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent marketLaunch = null;
                        if(market.equals("tstore")){
                            String URI = "tstore://PRODUCT_VIEW/0000414543/0";
                            marketLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse(URI));
                        } else {
                            String appPackageName = "com.teldalin.Gatalk3";
                            marketLaunch = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="+appPackageName));
                        }

                        startActivity(marketLaunch);
                        intro.this.finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.later)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        intro.this.finish();
                    }
                })
                .show();}

    /**
     * Shown for the server error code; its only button finishes the activity.
     */
    public void errorConfirm() {
        new AlertDialog.Builder(intro.this)
                .setMessage(getResources().getString(R.string.server_error))
                .setPositiveButton(getResources().getString(R.string.confirm)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        intro.this.finish();
                    }
                })
                .show();
    }

    /**
     * Confirming stores notice_no as readnoticeno, so chkNotice skips this notice on later
     * launches, then continues to goToMain.
     */
    public void noticeConfirm() {
        new AlertDialog.Builder(intro.this).setTitle(notice_title)
                .setMessage(notice)
                .setPositiveButton(getResources().getString(R.string.confirm)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        savePrefi("notice","readnoticeno", notice_no);
                        dialog.cancel();
                        goToMain();
                    }
                }).show();
    }

    /**
     * commit writes synchronously and blocks until the value is on disk, so values such as mail_id
     * are stored before the next step starts.
     */
    public void savePref(String name, String key, String text){
        SharedPreferences.Editor prefs = getSharedPreferences(name, MODE_PRIVATE).edit();
        prefs.putString(key, text);
        prefs.commit();
    }
    /**
     * Toggles the layer_load overlay; goToMain shows it after starting the main activity.
     */
    private void showLoding(boolean s){
        LinearLayout  jj_loding = (LinearLayout)findViewById(R.id.layer_load);
        if(s==true) jj_loding.setVisibility(View.VISIBLE);
        else jj_loding.setVisibility(View.GONE);
    }

    /**
     * getIdentifier returns 0 when the named drawable is absent from the given package, which
     * switches to the lookup in the else branch.
     */
    public Drawable thmDraw(Resources res, String thm_pkg_name, String resName){
        Drawable temp = null;
        String ext = "drawable";
        int resid = res.getIdentifier(resName, ext, thm_pkg_name);
        if(resid!=0){
            temp = res.getDrawable(resid);
        } else {
            // The fallback uses the app's own resources, which hold every drawable name.
            resid = getResources().getIdentifier(resName, ext, "com.teldalin.Gatalk3");
            temp = getResources().getDrawable(resid);
        }
        return temp;
    }

    /**
     * Clears the intro_show flag that goToMain set.
     */
    @Override
    public void onDestroy(){
        super.onDestroy ();
        Chat_DB.intro_show = false;
    }

    /**
     * Long counterpart of getPref, returning 0 for a missing key; e.g. readnoticeno reads 0 until
     * a notice is confirmed.
     */
    public long getPrefi(String name, String key){
        SharedPreferences pref = getSharedPreferences(name , MODE_PRIVATE);
        return pref.getLong(key,0);
    }

    /**
     * Long counterpart of savePref, also committed synchronously.
     */
    public void savePrefi(String name, String key, long text){
        SharedPreferences.Editor prefs = getSharedPreferences(name, MODE_PRIVATE).edit();
        prefs.putLong(key, text);
        prefs.commit();
    }

    /**
     * Returns true only when Google Play services report SUCCESS; otherwise it logs whether the
     * problem is user-recoverable and returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i("checkPlayServices", "isUserRecoverableError");
            } else {
                Log.i("checkPlayServices", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Reads the advertising id off the main thread, which the Play services client requires for
     * this call. Any of the caught exceptions leaves the result null.
     */
    private class GoogleAppIdTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String advertId = null;
            try {
                advertId = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
                Log.i("adid", advertId);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.i("adid", "IllegalStateException");
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                Log.i("adid", "GooglePlayServicesRepairableException");
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("adid", "IOException");
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                Log.i("adid", "GooglePlayServicesNotAvailableException");
            }

            return advertId;
        }

        /**
         * Runs on the UI thread: a non-null id becomes the encrypted user id and continues to
         * verCheckAndGo; a null one shows a toast and finishes.
         */
        @Override
        protected void onPostExecute(String advertId) {
            if(advertId!=null){
                AppCon.myEmailid_enc = scure.Encrypt(advertId.getBytes(), scure.m_nC2Key);
                if(AppCon.testmode==1)Log.d("adid", "Account: " + advertId);
                if(AppCon.testmode==1)Log.d("adid", "Account_enc: " + AppCon.myEmailid_enc);

                verCheckAndGo();
            }
            else{
                Toast.makeText(intro.this, "No valid Google Play Services APK found.", Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }

    /**
     * Builds the request parameters from the encrypted id and the token with Rank.rgiGCM and sends
     * them as a GET. The token is passed along to onConnection and comes back to onNotify, which
     * saves it once the server confirms.
     */
    public void sendRegistrationID(String token) {
        // 서버에 id를 등록한다.
        mRank = new Rank();
        Map map = mRank.rgiGCM(AppCon.myEmailid_enc, token);
        ConnectControler cc = new ConnectControler(ConnectControler.URL, map,
                IRequestMethod.METHOD.GET
        );
        cc.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, token, "", map, 1);
        if(AppCon.testmode==1)Log.i("FCM-param", map+"");
    }

    private Rank mRank = null;
    /**
     * Callback for the registration request. Only a successful call with function_flag 4482 is
     * handled; when the reply's execute field is "done", the token, current version and Android
     * release are saved under FCM, so goToMain does not fetch a token again.
     */
    private OnNotifyEventListener onNotify = new OnNotifyEventListener() {

        @Override
        public void onNotify(boolean bReturnStatus, int function_flag, Object netStream,
                             String token, String user, Map param, int limit) {

            if ((bReturnStatus == true) && (function_flag == 4482)) {
                String execute = null;
                execute = mRank.PasingSingleValue(netStream, "execute").trim();
                if (execute.equals("done")) {
                    if(AppCon.testmode==1)Log.i("FCM", "서버등록완료");

                    // token here is the one that sendRegistrationID passed to onConnection.
                    savePref("FCM", "regiID", token);

                    savePref("FCM", "regiVersion", currentVersion);
                    savePref("FCM", "regianver", Build.VERSION.RELEASE);
                }
            }
        }

        @Override
        public void onNotify2(boolean ok, int code, Object resp) {
        }

    };

}
