/*
 * Handles push intents that GcmBroadcastReceiver hands over, using the Play Services GCM API.
 * onHandleIntent classifies each intent with getMessageType. Send-error and deleted-message events
 * become a plain text notification, while ordinary messages go to showMessage. showMessage
 * dispatches on the "mode" extra just as the older service does: a notice opening intro, a
 * market-page notice, or a start of the Chat_DB_gcm service. IntentService runs onHandleIntent on
 * one worker thread, one intent at a time, and each pass ends by releasing the receiver's wake
 * lock.
 */
package com.teldalin.Gatalk3;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentServiceNew extends IntentService {
	/**
	 * Id used only by sendNotification. notice and goMarket post with id 0, so the two groups
	 * never replace each other.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

	private static final String TAG = "GcmIntentServiceNew";

	/**
	 * The string names the IntentService worker thread.
	 */
	public GcmIntentServiceNew() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// An intent with no extras skips every branch but still reaches completeWakefulIntent, so
		// the wake lock is released either way.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			// Message types that are not handled here are ignored.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				showMessage(intent);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		// Builds a notification titled "GCM Notification" whose expanded big-text form shows all
		// of msg; each new one replaces the last because the id is fixed.
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping opens intro. Unlike notice and goMarket, this intent sets no
		// FLAG_ACTIVITY_NEW_TASK.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, intro.class), 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.icon)
				.setContentTitle("GCM Notification")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
	
	/**
	 * Same dispatch as the older service: "update" and "reco" share goMarket, and an unknown mode
	 * posts nothing after logging.
	 */
	private void showMessage(Intent intent) {
		
		
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("msg");
		String ticker = intent.getStringExtra("ticker");
		String mode = intent.getStringExtra("mode");
		String chatmode = intent.getStringExtra("chatmode");
		String pkg = intent.getStringExtra("pkg");
		String cate = intent.getStringExtra("cate");
		
		Log.i("GCM new", "title: " + title + " ticker " + ticker + " name " + mode + " msg " + msg + " chatmode "+chatmode);
		
		if(mode.equals("notice")){
			notice(title, msg, ticker);
		}else if(mode.equals("chat")){
			chat(msg, cate, chatmode);
		}else if(mode.equals("update")){
			goMarket(title, msg, ticker, pkg);
		}else if(mode.equals("reco")){
			goMarket(title, msg, ticker, pkg);
		}
		
	}
	
	/**
	 * Tapping opens intro and auto-cancel clears the notification. Id 0 is shared with goMarket,
	 * so one replaces the other.
	 */
	private void notice(String title, String msg, String ticker){
		
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);  
		Intent AlarmIntent = new Intent(this, intro.class);
		AlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent AlarmPending = PendingIntent.getActivity(this, 0, AlarmIntent, 0);
		
		Notification n = new Notification(R.drawable.icon, ticker,  System.currentTimeMillis());
		n.icon = R.drawable.icon;
		n.tickerText = ticker;
		n.when = System.currentTimeMillis();
		n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		n.flags = Notification.FLAG_AUTO_CANCEL; 
		n.setLatestEventInfo(this, title, msg, AlarmPending);
		manager.notify(0, n);

	}
	
	/**
	 * Passes the message, category and chat mode to Chat_DB_gcm as a PersonInfo under
	 * "personinfo"; this service shows nothing for chat messages itself.
	 */
	private void chat(String msg, String cate, String chatmode){
		
		PersonInfo person_old = new PersonInfo();
		person_old.message = msg;
		person_old.where = cate;
		person_old.Q = chatmode;
		Intent it1 = new Intent();
		it1.setClass(this, Chat_DB_gcm.class);
		it1.putExtra("personinfo", person_old);
		startService(it1);
		
	}
	
	private void goMarket(String title, String msg, String ticker, String pkg){
		
		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);  
		Intent AlarmIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" +pkg));
		AlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent AlarmPending = PendingIntent.getActivity(this, 0, AlarmIntent, 0);
		
		Notification n = new Notification(R.drawable.icon, ticker,  System.currentTimeMillis());
		n.icon = R.drawable.icon;
		n.tickerText = ticker;
		n.when = System.currentTimeMillis();
		n.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		n.flags = Notification.FLAG_AUTO_CANCEL; 
		n.setLatestEventInfo(this, title, msg, AlarmPending);
		manager.notify(0, n);
		
	}

}
