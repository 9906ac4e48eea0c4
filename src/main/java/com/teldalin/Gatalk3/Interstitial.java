/*
 * Activity that shows one full-screen ad and then closes. onCreate picks an ad network from
 * Chat_DB.adSchedule_inter and the locale. On failure it falls back: an AdInterstitialView error
 * code other than 0 starts AdMixer, an AdMixer failure starts Tnk, and a Tnk failure finishes the
 * activity. Close and leave callbacks call finishActivity, which saves the stop time in the "pass"
 * preferences and clears Chat_DB.isCallInterAd, the flag onCreate sets true. A shown or received
 * ad stores its time in the "tad" preferences through successInterstitialAd.
 */
package com.teldalin.Gatalk3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.admixer.AdInfo;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.dorretec.android.listner.AdInterstitalListener;
import com.dorretec.android.listner.AdListner;
import com.dorretec.android.view.AdInterstitialView;
import com.rentanix.adlib.AdlibAdViewContainer;
import com.rentanix.adlib.AdlibManager;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkSession;

public class Interstitial extends Activity implements
	CaulyInterstitialAdListener, InterstitialAdListener, AdListner, AdInterstitalListener{
	
	private AdlibManager _amanager;
	InterstitialAd interstialAd;
	long callInterTime = 0;
	Lib lib = new Lib(); 
	protected AdlibAdViewContainer avc = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interstitial);
		
		// Marks an interstitial as in progress; finishActivity and onDestroy clear it again.
		Chat_DB.isCallInterAd = true; 

		// For example: schedule "" goes to Adlib; "1" with mlocale "ko" goes to
		// AdInterstitialView; "1" with any other locale, or a schedule such as "2", goes to
		// AdMixer.
		if(("").equals(Chat_DB.adSchedule_inter)){
			Log.w("ad_스케쥴-전면","애드립");
			adlib();
		}else if(("1").equals(Chat_DB.adSchedule_inter)){
			if(Chat_DB.mlocale.equals("ko")){
				Log.w("ad_스케쥴-전면","A-PLUS");
				manInterView();
			}else{
				Log.w("ad_스케쥴-전면","애드믹서");
				adMixerInterstitial();
			}
		}else{
			Log.w("ad_스케쥴-전면","애드믹서");
			adMixerInterstitial();
		}
	}
	
	/**
	 * The first onResume, right after onCreate, only sets isResume. Any later resume, after the
	 * activity has been paused, finishes it.
	 */
	@Override
	public void onResume(){
		super.onResume();
		Log.w("callInterstitialAd", "isResume0: "+isResume);
		if(isResume){
			Log.w("callInterstitialAd", "isResume1: "+isResume);
			finishActivity();
		}
		isResume = true;
	}
	
	@Override
	public void onBackPressed(){
		finishActivity();
	}
	
	/**
	 * Saves the current time in milliseconds as a string under pass/onstoptime, clears the
	 * in-progress flag, then closes the activity.
	 */
	private void finishActivity(){
		long onstoptime = System.currentTimeMillis();
		savePref("pass", "onstoptime", ""+onstoptime);
		Chat_DB.isCallInterAd = false;
		finish();
	}


	//활성화 상태플랙
	private boolean isResume = false;

	/**
	 * Repeats finishActivity's bookkeeping, so the stop time and flag are also reset when the
	 * activity is destroyed without going through finishActivity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		long onstoptime = System.currentTimeMillis();
		savePref("pass", "onstoptime", ""+onstoptime);
		Chat_DB.isCallInterAd = false;
	}
	
	/**
	 * Stores the time of the last shown or received ad as a long under tad/lasttimeshowedi.
	 */
	private void successInterstitialAd(){
		savePrefi("tad", "lasttimeshowedi", System.currentTimeMillis());
	}
	
	
	//카울리
	public void onRequestInterstitialCauly() {
		// Requests a Cauly interstitial with the cpi id; the results arrive at the Cauly listener
		// methods below.
		CaulyAdInfo adInfo = new CaulyAdInfoBuilder(Chat_DB.caulyId_cpi).build();
		CaulyInterstitialAd interstial = new CaulyInterstitialAd();
		interstial.setAdInfo(adInfo);
		interstial.setInterstialAdListener(this);
		interstial.requestInterstitialAd(this);
	}
	
	@Override
	public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
	// Only a chargeable ad is shown and recorded; a free one is only logged, and the activity
	// stays open.
	if (!isChargeableAd) {
		Log.w("ad_CaulyExample", "free interstitial AD received.");
	} else {
		Log.w("ad_CaulyExample", "normal interstitial AD received.");
		ad.show();
		successInterstitialAd();
	}
}

/**
 * A Cauly failure is only logged; no other network is tried from here.
 */
@Override
public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad,
		int errorCode, String errorMsg) {
	Log.w("ad_CaulyExample", "failed to receive interstitial AD.");
}

@Override
public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
	Log.d("ad_CaulyExample", "interstitial AD closed.");
	finishActivity();
}

@Override
public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
	finishActivity();
}
	//카울리끝

	private void adlib(){
		
		// Creates the Adlib manager and loads a full-screen ad. Results arrive on this handler: a
		// received ad records success, and a closed ad finishes the activity.
		if (avc == null) {
			_amanager = new AdlibManager(Chat_DB.ADLIB_API_KEY);
			_amanager.onCreate(this);
			loadFullInterstitialAd(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
					switch (msg.what) {
					case 1: // ad received
						Log.d("ad_ADLIBr", "[Interstitial] onReceiveAd " + (String)(msg.obj));
						successInterstitialAd();
						break;
						
					case 8527: // ad closed
						Log.d("ad_ADLIBr", "[Interstitial] onClosedAd " + (String)(msg.obj));
						finishActivity();
						break;
						
					case -1: // ad failed
						Log.d("ad_ADLIBr", "[Interstitial] onFailedToReceiveAd " + (String)(msg.obj));
						break;
						
					case 8526: // all ads failed
						Log.d("ad_ADLIBr", "[Interstitial] All Failed.");
						break;
					}
					} catch(Exception r) {
						
					}
				}
			});
		}
		
	}
	
	/**
	 * These wrappers forward to _amanager, so they need adlib() to have created it first.
	 */
	public void loadFullInterstitialAd() {
		_amanager.loadFullInterstitialAd(this);
	}
	
	public void loadFullInterstitialAd(Handler h) {
		_amanager.loadFullInterstitialAd(this,h);
	}

	public void requestInterstitial() {
		_amanager.requestInterstitial();
	}

	public void showInterstitial() {
		_amanager.showInterstitial();
	}
	
	public void showInterstitial(Handler h) {
		_amanager.showInterstitial(h);
	}

	/**
	 * Starts one AdMixer request while none is pending. interstialAd is reset to null on close or
	 * failure, so a later call can start a fresh one.
	 */
	private void adMixerInterstitial(){
		
		if(interstialAd == null){
			AdInfo adInfo=new AdInfo(lib.ADMIXER_KEY());
			adInfo.setInterstitialTimeout(5);
			adInfo.setMaxRetryCountInSlot(-1);
			
			interstialAd=new InterstitialAd(this);
			interstialAd.setAdInfo(adInfo, this);
			interstialAd.setInterstitialAdListener(this);
			
			interstialAd.startInterstitial();
			
			if(Chat_DB.testmode == 1){
				Log.i("ad_admixer", "admixer Interstitial ad called.");
			}
		}
	}
	
	@Override
	public void onInterstitialAdClosed(InterstitialAd ad) {
		// Clearing the field lets a later adMixerInterstitial call build a new ad.
		interstialAd = null;
		finishActivity();
	}

	
	@Override
	public void onInterstitialAdFailedToReceive(int errorCode, String errorMsg,
			InterstitialAd ad) {

		// An AdMixer failure falls back to Tnk before the field is cleared.
		tnkFullAdShow();
		if(Chat_DB.testmode == 1){
			Log.d("ad_admixer", "admixer Interstitial ad was failed.");
		}
		interstialAd = null;
	}


	@Override
	public void onInterstitialAdReceived(String adapterName, InterstitialAd ad) {
		if(Chat_DB.testmode == 1){
			Log.d("ad_admixer", "admixer Interstitial ad success. " + adapterName);
		}
	}


	@Override
	public void onInterstitialAdShown(String adapterName, InterstitialAd ad) {
		// For AdMixer, success is recorded when the ad is shown, not when it is received.
		successInterstitialAd();
	}

	
	
	@Override
	public void onLeftClicked(String adapterName, InterstitialAd ad) {
	}

	
	@Override
	public void onRightClicked(String adapterName, InterstitialAd ad) {
	}
	
	/**
	 * Calls tnkFullAdShow for any message it receives; tnkFullAd posts such a message with no
	 * delay.
	 */
	Handler showTnkHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			tnkFullAdShow();
		}
	};
	
	private void tnkFullAd(){
		showTnkHandler.sendEmptyMessageDelayed(1, 0);
	}

	
	private void tnkFullAdShow() {
		if(Chat_DB.testmode == 1){
			Log.i("ad_tnk", "Interstitial ad called.");
		}
		
		// Prepares a Tnk interstitial. onLoad shows it and records success, while onClose and
		// onFailure both finish the activity, ending the fallback chain.
		TnkSession.prepareInterstitialAd(this, "__tnk_cpc__", 
				new TnkAdListener() {
					@Override
					public void onClose(int type)
					{
						finishActivity();
					}
					@Override
					public void onLoad() {
						TnkSession.showInterstitialAd(Interstitial.this);
						successInterstitialAd();
					}
					@Override
					public void onShow() {
						
					}
					@Override
					public void onFailure(int errCode) {
						if(Chat_DB.testmode == 1){
							Log.e("ad_tnk", "Interstitial ad failed.");
						}
						finishActivity();
					}
				});
	}

	
	/**
	 * Created on the first manInterView call and reused afterwards; the ad codes are set again on
	 * each call.
	 */
	private AdInterstitialView m_interView = null;
	private void manInterView(){
		
		if(m_interView == null){
			m_interView = new AdInterstitialView(this);
			m_interView.setAdListner(this);
			m_interView.setInterstitalListener(this);
			m_interView.setLoaction(false);
		}
		
		m_interView.setAdViewCode("YOUR_MAN_PUBLISHER_CODE","YOUR_MAN_MEDIA_CODE","YOUR_MAN_SECTION_CODE");
		m_interView.ShowInterstitialView();
    }

	
	@Override
	public void onChargeableBannerType(View v, boolean isChargeable) {
		debug(isChargeable?"no chargebale":"chargeble");
	}

	private Handler handler = new Handler();

	/**
	 * Code 0 counts as a shown ad and records success. Any other code logs its label and falls
	 * back to AdMixer; for example, -700 logs "AD_ID_NO_AD" and starts adMixerInterstitial.
	 */
	@Override
	public void onFailedToReceive(View v, int errorCode) {
		int errcode = errorCode;
		showErrorMsg(errcode);
		if(errcode == 0){
			successInterstitialAd();
		}else{
			adMixerInterstitial();
		}
	}

	@Override
	public void onInterstitalToReceive(View v, int code) {
		Log.e("ad_MAN", "man Interstital successs!!");
	}

	/**
	 * Maps AdInterstitialView codes to labels in the ad_MAN log. Codes not listed log nothing, and
	 * 0 logs under ad_ADSDK instead.
	 */
	private void showErrorMsg(int errorCode)
	{
		switch (errorCode) {
		case -1000:
			debug("AD_INTERVAL");
			break;
			
		case -800:
			debug("AD_ETC_ERROR");
			break;
			
		case -700:
			debug("AD_ID_NO_AD");
			break;
			
		case -600:
			debug("AD_ID_BAD");
			break;
			
		case -900:
			debug("CREATIVE_ERROR");
			break;
			
		case -500:
			debug("WINDOW_ID_ERROR");
			break;
			
		case -400:
			debug("APP_ID_ERROR");
			break;
			
		case -300:
			debug("API_TYPE_ERROR");
			break;
			
		case -200:
			debug("SERVER_ERROR");
			break;
			
		case -100:
			debug("NETWORK_ERROR");
			break;
			
		case -2000:
			debug("AD_NOT_SUPPORT_VERSION");
			break;
		case 0:
			Log.e("ad_ADSDK", "-------> Code="+errorCode);
			break;
		
		}
}
	
	private void debug(String msg) {
		Log.e("ad_MAN", msg);
	}

    /**
     * Stores one string in the named private preferences file; commit saves it before returning.
     */
    public void savePref(String PrefName, String PrefTitle, String text) {//PrefName: 저장폴더
		
		SharedPreferences prefs = getSharedPreferences(PrefName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PrefTitle, text);
		editor.commit();
	}
    
    /**
     * Same as savePref but stores a long; successInterstitialAd uses it for the ad-shown time.
     */
    public void savePrefi(String PrefName, String PrefTitle, long ii) {//PrefName: 저장폴더
		
		SharedPreferences prefs = getSharedPreferences(PrefName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PrefTitle, ii);
		editor.commit();
	}
}
