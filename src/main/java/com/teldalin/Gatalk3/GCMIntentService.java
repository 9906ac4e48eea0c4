/*
 * Receives push messages and registration callbacks from the older GCM client library. onMessage
 * passes each RECEIVE intent to showMessage. showMessage reads the "mode" extra and then does one
 * of three things: posts a notification that opens intro, posts one that opens a market page, or
 * starts the Chat_DB_gcm service with a PersonInfo. onRegistered stores the registration ID in
 * GCMID and starts mThread, which sends the ID through Rank and ConnectControler. When the reply's
 * "execute" value is "done", the onNotify listener saves the ID, Chat_DB.current_version and the
 * OS release into the "GCM" preferences.
 */
package com.teldalin.Gatalk3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Map;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Passed to the base class constructor, which uses it when registering with GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Base URL for insertRegistrationID, which appends the whole query string to it.
	 */
	private static final String INSERT_PAGE = "http://"+Chat_DB.IP_pay+"/gajja_ver.php";
	
	/**
	 * Set by onRegistered, then read by sendRegistrationID on mThread and by onNotify when the
	 * reply is saved.
	 */
	String GCMID;
	private GCMHttpConnect httpConnect = null;
	
	/**
	 * Completion callback for the GCMHttpConnect request made in insertRegistrationID; it only
	 * shows the toast.
	 */
	private GCMHttpConnect.Request httpRequest=new GCMHttpConnect.Request(){
		
		@Override
		public void OnComplete() {
		showToast();

		}
	};

	public GCMIntentService() 
	{
		super(SENDER_ID);
	}
	@Override
	protected void onMessage(Context context, Intent intent) {
		
		// Only the push-message action is handled; any other action reaching this method is
		// ignored.
		if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			showMessage(context, intent);
		}

	}
	@Override
	protected void onError(Context context, String msg) {
		
	}

	
	/**
	 * Worker that runs sendRegistrationID; onRegistered starts it only after GCMID is assigned.
	 */
	Thread mThread = new Thread(new Runnable(){

		@Override
		public void run() {
			sendRegistrationID();
		}		
		
	});
	/**
	 * Created in sendRegistrationID and used by onNotify to parse the reply, so onNotify relies on
	 * sendRegistrationID having run first.
	 */
	private Rank mRank = null;
	
	@Override
	protected void onRegistered(Context context, String regID) 
	{
		
		// A null or empty ID returns before GCMID is set or the upload thread starts.
		if(regID == null || regID.equals(""))
			return; 

		Log.w("GCMBaseIntentService", "onRegistered!!");
		
		// Must come before mThread.start(), because the thread reads GCMID in sendRegistrationID.
		this.GCMID = regID;
		mThread.start();
		
	}

	@Override
	protected void onUnregistered(Context context, String regID) {

	}
	
	
	public void showToast()
	{
		Toast.makeText(this, "RegID 등록 완료", Toast.LENGTH_LONG).show();
		
	}
	
	
	/**
	 * All extras are read up front. "update" and "reco" both call goMarket with the same
	 * arguments. A mode matching none of the four values does nothing beyond the log line.
	 */
	private void showMessage(Context context, Intent intent) {
		
		
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("msg");
		String ticker = intent.getStringExtra("ticker");
		String mode = intent.getStringExtra("mode");
		String chatmode = intent.getStringExtra("chatmode");
		String pkg = intent.getStringExtra("pkg");
		String cate = intent.getStringExtra("cate");
		
		Log.i("GCM old", "title: " + title + " ticker " + ticker + " name " + mode + " msg " + msg + " chatmode "+chatmode);
		
		if(mode.equals("notice")){
			notice(context, title, msg, ticker);
		}else if(mode.equals("chat")){
			chat(context, msg, cate, chatmode);
		}else if(mode.equals("update")){
			goMarket(context, title, msg, ticker, pkg);
		}else if(mode.equals("reco")){
			goMarket(context, title, msg, ticker, pkg);
		}
		
	}
	
	/**
	 * Tapping the notification opens intro. Id 0 is shared with goMarket, so a later notice or
	 * market message replaces one still on screen.
	 */
	private void notice(Context context, String title, String msg, String ticker){
		
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		Intent AlarmIntent = new Intent(context, intro.class);
		AlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent AlarmPending = PendingIntent.getActivity(context, 0, AlarmIntent, 0);
		
		Notification n = new Notification(R.drawable.icon, ticker,  System.currentTimeMillis());
		n.icon = R.drawable.icon;
		n.tickerText = ticker;
		n.when = System.currentTimeMillis();
		n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Auto-cancel removes the notification once the user taps it.
		n.flags = Notification.FLAG_AUTO_CANCEL; 
		n.setLatestEventInfo(context, title, msg, AlarmPending);
		manager.notify(0, n);

	}
	
	/**
	 * Wraps the message, category and chat mode in a PersonInfo and passes it to Chat_DB_gcm under
	 * the "personinfo" extra; no notification is posted here.
	 */
	private void chat(Context context, String msg, String cate, String chatmode){
		
		PersonInfo person_old = new PersonInfo();
		person_old.message = msg;
		person_old.where = cate;
		person_old.Q = chatmode;
		Intent it1 = new Intent();
		it1.setClass(context, Chat_DB_gcm.class);
		it1.putExtra("personinfo", person_old);
		context.startService(it1);
		
	}
	
	private void goMarket(Context context, String title, String msg, String ticker, String pkg){
		
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		Intent AlarmIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" +pkg));
		AlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent AlarmPending = PendingIntent.getActivity(context, 0, AlarmIntent, 0);
		
		Notification n = new Notification(R.drawable.icon, ticker,  System.currentTimeMillis());
		n.icon = R.drawable.icon;
		n.tickerText = ticker;
		n.when = System.currentTimeMillis();
		n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		n.flags = Notification.FLAG_AUTO_CANCEL; 

		n.setLatestEventInfo(context, title, msg, AlarmPending);
		manager.notify(0, n);
		
	}

	
	/**
	 * Builds the GET query by concatenating regID, mode, secr and appid onto INSERT_PAGE. It then
	 * runs the request on a GCMHttpConnect, whose completion shows the toast through httpRequest.
	 */
	public void insertRegistrationID(String id)
	{
		String mode = "GCM";
		String secr = "YOUR_SERVER_SECRET";

		httpConnect = new GCMHttpConnect(INSERT_PAGE+"?regID="+id+"&mode="+mode+"&secr="+secr+"&appid="+Chat_DB.myEmailid_enc,httpRequest);
		httpConnect.start();
	}
	
	private OnNotifyEventListener onNotify = new OnNotifyEventListener() {
		
		@Override
		public void onNotify(boolean result, int mode, Object sender, String TAG_MAIN, String where, Map param, int methodeCode) {
			// A failed request returns here, so the "GCM" preferences keep their earlier values.
			if(!result)
				return;
			String execute = "";
			switch(mode){
			// Only this mode is handled. The three preferences are written only when the reply's
			// "execute" value, trimmed, equals "done".
			case 4482:
				execute = mRank.PasingSingleValue(sender, "execute");
				if(execute.trim().equals("done"))
				{
					// Records the ID together with the app version and Android release under which
					// registration succeeded.
					savePref("GCM", "regiID", GCMID);
					savePref("GCM", "regiVersion", Chat_DB.current_version);
					savePref("GCM", "regianver", Build.VERSION.RELEASE);
				}
				
				break;
			}
		}

		@Override
		public void onNotify2(boolean result, int mode, Object sender) {
		}
	};

	/**
	 * Builds the parameters with Rank.rgiGCM from the encoded user id and GCMID, then sends a GET
	 * through ConnectControler with onNotify as the callback. mRank stays in the field so that
	 * onNotify can parse the reply.
	 */
	public void sendRegistrationID()
	{
		mRank = new Rank();
		Map param = mRank.rgiGCM(Chat_DB.myEmailid_enc, GCMID);
		ConnectControler con = new ConnectControler(ConnectControler.URL, param, IRequestMethod.METHOD.GET);
		con.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "", "", param, 1);
	}
	
	/**
	 * Writes one string into the named private preferences file; commit saves it synchronously
	 * before returning.
	 */
	public void savePref(String PrefName, String PrefTitle, String text) {
		
		SharedPreferences prefs = getSharedPreferences(PrefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PrefTitle, text);
		editor.commit();
		
	}
}
