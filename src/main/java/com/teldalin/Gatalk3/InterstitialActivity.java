/*
 * Shows one full-screen ad by trying the ad networks of a comma-separated schedule in order and
 * closing itself once an ad is dismissed, the schedule runs out or an entry it cannot load comes
 * up. onCreate builds adList and calls callNextAd, which sends the entry at adNo to its loader
 * method. Each network's failure callbacks call callNextAd again, and its success callback calls
 * successInterstitialAd, which records the time and may report the impression to the server
 * through ad_show. finishActivity is the exit path: it saves the stop time, clears
 * Chat_DB.isCallInterAd, hides the loading view of TabMain_fragment and finishes. adNo, isResume,
 * isSuccessAd and adname are shared by all the network callbacks.
 */
package com.teldalin.Gatalk3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.teldalin.lib.Lib;
import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velviria.common.MzLog;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManPage;
import com.velviria.man.view.AdManView;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.interstitial.WInterstitial;

import java.util.Map;

public class InterstitialActivity extends Activity
        implements CaulyInterstitialAdListener , EventListener, MaxAdListener, InterstitialListener
{
    private int retryAttempt;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Context mContext =null;
    long callInterTime =0;
    Lib lib = new Lib();

    private LinearLayout root;
    private LinearLayout manlayout;
    /**
     * Network names in schedule order; callNextAd walks this array from index 0.
     */
    private String[] adList;
    /**
     * Index of the next schedule entry to try; it only grows, so no network is tried twice in one
     * run.
     */
    private int adNo=0 ;
    /**
     * False until the first onResume; after that, any later resume finishes the activity.
     */
    private boolean isResume =false;
    /**
     * Name of the network whose ad was last shown, set in ad_show; click reports use it as their
     * label, so it stays empty until an ad has been shown.
     */
    private String adname="";
    /**
     * Set once an ad has been shown; onPause uses it to mark that the ad's own screen has covered
     * this activity.
     */
    private boolean isSuccessAd =false;
    private boolean  isOnPause =false;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext =this;

        setContentView(R.layout.interstitial);
        // Registered on every create so that IronSource interstitial callbacks reach this
        // instance.
        IronSource.setInterstitialListener( this);

        // Stays true while this activity runs; finishActivity and onDestroy both clear it.
        Chat_DB.isCallInterAd =true;
        Log.w("ad_스케쥴-전면","스케줄: "+Chat_DB.adSchedule_inter);
        AdManView.init(this, handler);
        String adAllList ="iron,WAD,smaato";
        // Locales other than "ko" get a three-network default; "ko" gets five entries, starting
        // with mejo and MAX.
        if(!Chat_DB.mlocale.equals("ko")){
            adAllList ="iron,WAD,smaato";
        }else{
            adAllList = "mejo,MAX,iron,WAD,smaato";
        }

        // A schedule without a comma is replaced by the default, so a single-entry schedule such
        // as "iron" is never used as given.
        if(Chat_DB.sheduleList_inter_c.equals("")||!Chat_DB.sheduleList_inter_c.contains(",")){
            if(AppCon.testmode==1)Log.w("ad_inter_신 스케쥴 chat","신 스케줄 = 오류");
            Chat_DB.sheduleList_inter_c =adAllList;
        }
        if(AppCon.testmode==1)Log.i("ad_inter", "shedule: "+ Chat_DB.sheduleList_inter_c );
        // For example "MAX,iron" gives adList ["MAX","iron"], so MAX is tried first.
        adList = Chat_DB.sheduleList_inter_c.split(",");

        callNextAd();
    }//-------------------------------------
    /**
     * Trace for adList ["MAX","iron"]: adNo 0 loads MAX and adNo becomes 1; if MAX fails, iron
     * loads and adNo becomes 2; if iron fails too, 2 >= 2 and the activity finishes.
     */
    private void callNextAd(){
        if(adNo>=adList.length) {
            finishActivity();
        }else {
            if(AppCon.testmode==1)Log.i("ad_inter_chat" , "call: "+adList[adNo] +" adNo: "+adNo );
            String nextAdN ="";
            if(adList[adNo].equals("mejo")){
                nextAdN="mejo";
            }else if(adList[adNo].equals("amazon") || adList[adNo].equals("mopub")){
                nextAdN="mopub";
            }else if(adList[adNo].equals("smaato")){
                nextAdN="smaato";
            }else if(adList[adNo].equals("WAD")){
                nextAdN="WAD";
            }else if(adList[adNo].equals("MAX")){
                nextAdN="MAX";

            }else if(adList[adNo].equals("iron")){
                nextAdN="iron";

            }else{
                finishActivity();
            }
            // Incremented before the loader runs, because a failure callback re-enters callNextAd
            // and must get the following entry.
            adNo++;

            // unsupported networks close the activity
            if(nextAdN.equals("mejo")){
                man();
            }else if(nextAdN.equals("smaato")){
                smaato();
            }else if(nextAdN.equals("WAD")){
                WAD();
            }else if(nextAdN.equals("MAX")){
                MAX();
            }else if(nextAdN.equals("iron")){
                iron();
            }else{
                finishActivity();
            }
        }
    }

    @Override
    public void onResume() {
        // The first resume comes right after onCreate and only sets isResume; a second one means
        // the ad's own screen has closed. This also ends networks whose close callback does not
        // call finishActivity, such as WAD's dismiss.
        super.onResume();
        Log.w("callInterstitialAd" , "isResume0: "+isResume);
        // returning to this activity after an ad closes it
        if(isResume ){
            if(isOnPause){

                isOnPause =false;
            }
            Log.w("callInterstitialAd" , "isResume1: "+isResume);
            finishActivity();
        }
        // IronSource needs the activity lifecycle forwarded to it.
        IronSource.onResume(this);
        isResume =true;
    }
    @Override
    protected void onPause() {
        if(isSuccessAd){
            isOnPause =true;
        }
        IronSource.onPause(this);

        super.onPause();
        // Passing 0, 0 turns off the transition animation for this activity.
        overridePendingTransition(0, 0);
    }
    @Override
    public void onBackPressed() {

        Log.d("ad_back" , "back pressed");
        finishActivity();
    }
    private void finishActivity(){
        // Stored as a String in prefs "pass", while the show time at 182 is stored as a long, so
        // readers must use the getter that matches each key.
        savePref("pass", "onstoptime", "" + System.currentTimeMillis());
        Chat_DB.isCallInterAd =false;
        // The loading view is hidden only when TabMain_fragment.mContext has been set.
        if(TabMain_fragment.mContext !=null) ((TabMain_fragment)TabMain_fragment.mContext).showLoading(false);
        finish();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Repeats the finishActivity bookkeeping so the stop time and flag are updated even when
        // the system destroys the activity directly.
        savePref("pass", "onstoptime", "" + System.currentTimeMillis());
        Chat_DB.isCallInterAd =false;
    }


    /**
     * Common success path for every network: saves the show time as a long under
     * "tad"/"lasttimeshowedi", then calls ad_show.
     */
    private void successInterstitialAd(String inter_name){
        savePrefi("tad", "lasttimeshowedi", System.currentTimeMillis());
        Log.i("ad_callInterstitialAd", "save successInterstitialAd");
        ad_show(inter_name);
    }
    //      ==================caulyAd

    public void onRequestInterstitialCauly()
    {
        // Uses Chat_DB.caulyId_cpi; results arrive at the Cauly callbacks below because this
        // activity is the listener.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(Chat_DB.caulyId_cpi).build();
        CaulyInterstitialAd interstitialAd = new CaulyInterstitialAd();
        interstitialAd.setAdInfo(adInfo);
        interstitialAd.setInterstialAdListener(this);
        interstitialAd.requestInterstitialAd(this);
    }
    @Override
    public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean isChargeableAd) {
        // A non-chargeable ad is treated like a failure: it is not shown and the next network is
        // tried.
        if (!isChargeableAd) {
            callNextAd();
            Log.w("ad_CaulyExample", "free interstitial AD received.");
        } else {
            Log.w("ad_CaulyExample", "normal interstitial AD received.");
            caulyInterstitialAd.show();
            successInterstitialAd("cauly_inter");
        } }
    @Override
    public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int i, String s) {
        callNextAd();
        Log.w("ad_CaulyExample", "failed to receive interstitial AD.");
    }
    @Override
    public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
        Log.d("ad_CaulyExample", "interstitial AD closed.");
        finishActivity();
    }
    @Override
    public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
        finishActivity();
    }

    //==========================================tnk
    Handler showTnkHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tnkFullAdShow();
        }
    };
    private void tnkFullAd(){
        showTnkHandler.sendEmptyMessageDelayed(1, 0);
    }

    private void tnkFullAdShow(){
        finishActivity();
    }
    /**
     * Passed to AdManView.init in onCreate.
     */
    private  Handler handler = new Handler();
    /**
     * Divides pixels by density and rounds; for example 1080 px at density 3.0 gives 360 dp. man()
     * passes the result to AdData as the ad width.
     */
    private int getScreenWidthInDPs(Context mContext){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return Math.round(dm.widthPixels / dm.density);
    }
    private int getScreenHeightInDPs(Context mContext){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return Math.round(dm.heightPixels / dm.density);
    }
    private float convertDpToPixel(Context mContext,float dp){
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // densityDpi/160 is the scale from dp to px; for example 10 dp at 480 dpi gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }
    //==========================================MAX
    private void MAX() {
        // A new MaxInterstitialAd is made on each call, with this activity as listener; onAdLoaded
        // shows it.
        interstitialAd_MAX = new MaxInterstitialAd( "YOUR_MAX_AD_UNIT_ID" , this );
        interstitialAd_MAX.setListener(this);

        // Load the first ad
        interstitialAd_MAX.loadAd();
    }
    private MaxInterstitialAd interstitialAd_MAX;
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
        // Reset retry attempt
        retryAttempt = 0;
        if(interstitialAd_MAX.isReady()) {
            Log.d("ad_inter_MAX", "InterstitialActivity loaded.");
            interstitialAd_MAX.showAd();
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        Log.d("ad_inter_MAX","InterstitialActivity failed to load: " + error);
        // The failed ad is destroyed and the field nulled before moving on, so a later MAX entry
        // starts from a fresh object.
        interstitialAd_MAX.destroy();
        interstitialAd_MAX =null;
        callNextAd();
    }


    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        Log.d("ad_inter_MAX", "InterstitialActivity failed to load: " + error);
        interstitialAd_MAX.destroy();
        interstitialAd_MAX =null;
        callNextAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        Log.d("ad_inter_MAX", "InterstitialActivity shown.");
        // MAX counts an ad as shown when it is displayed, not when it closes.
        successInterstitialAd("MAX_inter");
    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {
        Log.d("ad_inter_MAX", "InterstitialActivity clicked.");
        // adname was set by ad_show in onAdDisplayed, so the click is reported under "MAX_inter".
        ad_click(adname);
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        Log.d("ad_inter_MAX", "InterstitialActivity dismissed.");
        // Interstitial ad is hidden, close this activity
        finishActivity();
    }
    ////================================= iron
    String TAG ="ad_inter_iron";
    /**
     * Only starts loading; onInterstitialAdReady shows the ad, and both load and show failures
     * move on to the next network.
     */
    private void iron() {
        Log.d(TAG, "onInterstitialAdCalled");
        IronSource.loadInterstitial();

    }

    // InterstitialListener
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
        ad_click(adname);
    }
    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + error);
        callNextAd();
    }
    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }
    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        finishActivity();
    }
    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
        // IronSource counts success on show; the close callback at 351 ends the activity.
        successInterstitialAd("iron_inter");
    }
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdShowFailed " + error);
        callNextAd();
    }


    //      ==================WAD
    private void WAD() {
        // Uses Chat_DB.adWAD_AppID and Chat_DB.adWAD_inter; the ad is shown as soon as it loads.
        WInterstitial interstitialAd = new WInterstitial(this,
                Chat_DB.adWAD_AppID,Chat_DB.adWAD_inter);
        interstitialAd.setInterstitialAdListener(new WInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(WInterstitial interstitial) {
                Log.d("ad_inter_WAD", "onInterstitialLoaded");
                // source load complete and will show Interstitial
                interstitial.show();
            }

            @Override
            public void onInterstitialFailed(WInterstitial interstitial, WErrorCode errorCode) {
                // Ad source request failed with errorCode.
                Log.d("ad_inter_WAD", "onInterstitialFailed");
                callNextAd();
            }

            @Override
            public void onInterstitialShown(WInterstitial interstitial) {
                Log.d("ad_inter_WAD", "onInterstitialShown");
                // Success is counted when the ad is shown; dismissal only logs, so this activity
                // is closed by the resume check in onResume.
                successInterstitialAd("WAD");
            }

            @Override
            public void onInterstitialClicked(WInterstitial interstitial) {
                // when executed click event after touched Ad
                Log.d("ad_inter_WAD", "onInterstitialClicked");
            }

            @Override
            public void onInterstitialDismissed(WInterstitial interstitial) {
                Log.d("ad_inter_WAD", "onInterstitialDismissed");
            }
        });
        interstitialAd.load();
    }//=======================================smaato


    /**
     * Loads the Chat_DB.smaato_inter unit; results arrive at the EventListener methods of this
     * activity, and onAdLoaded shows the ad at once.
     */
    private void smaato() {

        Interstitial.loadAd(Chat_DB.smaato_inter, this);
        return;
    }

    @Override
    public void onAdLoaded(InterstitialAd successfullyLoadedAd) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdLoaded");
        successfullyLoadedAd.showAd(this);
    }

    @Override
    public void onAdFailedToLoad(InterstitialRequestError exception) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdFailedToLoad "+exception);
        // Only a load failure advances the chain; onAdError below only logs.
        callNextAd();
    }

    @Override
    public void onAdError(InterstitialAd interstitialAd, InterstitialError exception) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdError");
    }

    @Override
    public void onAdOpened(InterstitialAd interstitialAd) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdOpened");
    }

    @Override
    public void onAdClosed(InterstitialAd interstitialAd) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdClosed");

        // Smaato success is counted when the ad closes, not when it opens, so ad_show and the
        // saved show time come after the user dismisses it.
        successInterstitialAd("smaato_inter");
    }

    @Override
    public void onAdClicked(InterstitialAd interstitialAd) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdClicked");
    }

    @Override
    public void onAdImpression(InterstitialAd interstitialAd) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdImpression");
    }

    @Override
    public void onAdTTLExpired(InterstitialAd interstitialAd) {
        Log.d("ad_inter_smaato","Smaato interstitial onAdTTLExpired");
    }


    //=======================================smaato

    //==========================================메이조
    private AdManPage adManInterActivity =null;
    /**
     * Releases the page and nulls the field; a second call does nothing because the field is
     * already null.
     */
    public void destroyInter() {
        if (adManInterActivity != null) {
            adManInterActivity.onDestroy();
            adManInterActivity = null;
        }
    }
    private Rank mRank = null;
    /**
     * Builds an AdData sized to the screen in dp, creates an AdManPage that finishes on its own
     * ("1"), attaches the listener below and starts the request. Events such as click and close
     * come back through onAdEvent.
     */
    public void man() {
        float dp_width =getScreenWidthInDPs(this);
        float dp_height =getScreenHeightInDPs(this);
        if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "dp_width: "+dp_width+" dp_height: "+dp_height);
        AdData adData = new AdData();
        adData.major("Inter","2", Chat_DB.mejo_publisher_i,
                Chat_DB.mejo_media_i, Chat_DB.mejo_section_inter_i,
                "https://play.google.com/store/apps/details?id=com.teldalin.Gatalk3",
                "com.teldalin.Gatalk3", "가짜톡3",
                (int)dp_width,(int)dp_height);
        adData.setUserAgeLevel(1); // 유저의 나이를 직접 입력해줄것 (디폴트 1살)
        adData.isPermission("0", "0");// 디폴트 (yes=O/no=O)
        adData.setPopup("0"); // 0: 팝업광고 비활성화, 1: 광고롤백
        adData.setIsInLayout("0");	// 0: 전면 Ad팝업 사용, 1: 현재 Ad팝업이 Layout에 있다면 자신의 Layout에 삽입됨
        adData.setApiModule("0", "0"); // apiyn:0 modeid:0

        adManInterActivity = new AdManPage(this);
        adManInterActivity.setAutoFinish("1");
        adManInterActivity.setData(adData, new AdListener() {
            @Override
            public void onAdSuccessCode(Object obj, String sid, String siteid, String status, String apimodeJson) {
                // Success handling runs only when getApiModule() returns "1"; in any other case
                // this callback does nothing.
                if ("1".equals(adData.getApiModule())) { // apiModeYN이 1인경우 웹뷰는 미노출로 json리턴됨
                    MzLog.e("apimodeJson : " + apimodeJson);
                    if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "sucsses id: "+sid+" status: "+status+ " json"+apimodeJson);
                    // adManInterActivity is null once destroyInter has run, and in that case the
                    // next network is tried instead of counting a success.
                    if (adManInterActivity != null) {
                        successInterstitialAd("mejo_inter");
                    }else{
                        if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "ad sucsses but null");
                        callNextAd();
                    }
                }
            }

            @Override
            public void onAdFailCode(Object obj, String cid, String siteid, String status, String message) {
                if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "fail id: "+cid+" status: "+status+ " json"+message);
                if("404".equals(status)) {
                    if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "fail - noad");
                }
                // Every failure moves to the next network, including status "404", which is only
                // logged.
                callNextAd();
            }

            @Override
            public void onAdErrorCode(Object obj, String id, String siteid, String status, String json) {
                if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "fail webview id: "+id+" status: "+status);
                callNextAd();
            }

            @Override
            public void onAdEvent(Object obj, String id, String siteid, String status, String message) {
                // The event type arrives in the siteid argument: "click" releases the page but
                // keeps the activity, and "close" releases it and finishes.
                if ("click".equals(siteid)) {

                    destroyInter();
                } else if ("close".equals(siteid)) {
                    if(AppCon.testmode==1)Log.i("ad_inter_chat_mejo", "close ad");
                    destroyInter();
                    finishActivity();
                }
            }

            @Override
            public void onPermissionSetting(Object o, String s) {

            }

        });
        adManInterActivity.request(new Handler());
    }

    /**
     * Marks the ad as shown and remembers its network for click reports. When Chat_DB.ad_log_inter
     * is "1", it posts the Rank.ad_show parameters as JSON, and the reply goes to onNotifyAd.
     */
    private void ad_show(String ad_name){
        adname =ad_name;
        isSuccessAd =true;

        if(Chat_DB.ad_log_inter.equals("1")){
            // Kept in the field because onNotifyAd parses the reply with this Rank.
            mRank = new Rank();
            Map params = mRank.ad_show(AppCon.myEmailid_enc, ad_name);
            ConnectControler conn = new ConnectControler(ConnectControler.URL, params, IRequestMethod.METHOD.POST);
            conn.onConnection(HttpConnection.DATA_TYPE.JSON, this.onNotifyAd, "", "", params, 1);
            if(AppCon.testmode==1)Log.i("ad_param", ""+params);
        }
    }

    /**
     * The server report depends on Chat_DB.ad_log_inter, but the click time is saved under the
     * network name in prefs "ad_click_time" either way.
     */
    private void ad_click(String ad_name){
        if(Chat_DB.ad_log_inter.equals("1")){
            mRank = new Rank();
            Map params = mRank.ad_click(AppCon.myEmailid_enc, ad_name);
            ConnectControler conn = new ConnectControler(ConnectControler.URL, params, IRequestMethod.METHOD.POST);
            conn.onConnection(HttpConnection.DATA_TYPE.JSON, this.onNotifyAd, "", "", params, 1);
            if(AppCon.testmode==1)Log.i("ad_param", ""+params);
        }
        savePrefi("ad_click_time",ad_name, System.currentTimeMillis());

    }
    private OnNotifyEventListener onNotifyAd = new OnNotifyEventListener() {
        @Override
        public void onNotify(boolean suucess, int retCode, Object result, String method, String query, Map rParesm, int LIbID) {
            // Parses "execute" with the Rank from the last ad_show or ad_click; only return codes
            // 5614 and 5615 are logged, and only in test mode.
            if(suucess) {
                String execute = mRank.PasingSingleValue(result, "execute");
                switch (retCode) {
                    case 5614:
                        if (AppCon.testmode == 1) Log.i("MODE_ADSHOW", execute);
                    case 5615:
                        if (AppCon.testmode == 1) Log.i("MODE_ADCLICK", execute);
                        break;
                }
            }
        }
        @Override
        public void onNotify2(boolean b, int i, Object o) {

        }
    };
    //==========================save
    public void savePref(String pref, String key, String str){
        SharedPreferences pref_d = getSharedPreferences(pref, Activity.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref_d.edit();
        editor.putString(key, str);
        // commit() writes synchronously, so the value is stored before the next step runs.
        editor.commit();
    }//--------------------------------------------
    public void savePrefi(String pref, String key, long str){
        SharedPreferences pref_d = getSharedPreferences(pref, Activity.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref_d.edit();
        editor.putLong(key, str);
        editor.commit();
    }//--------------------------------

}
