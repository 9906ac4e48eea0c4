/*
 * Turns Firebase Cloud Messaging data messages into local notifications or into simulated chat
 * messages from the user's saved friends. onMessageReceived hands the data map to showMessage,
 * which dispatches on its "mode" value: notices and store links become notifications at once,
 * while a chat message is stored in the msg, cate, chatmode and link fields and handled on a new
 * thread by sendGCM. sendGCM checks the receive-hours window, picks a sender from the chat list or
 * friend list file, and sendMSG builds a pipe-delimited record that resistAlarm appends to
 * message_storage.txt before posting a notification or refreshing the screen in front. Settings
 * and profile data come from SharedPreferences through getPref.
 */
package com.teldalin.Gatalk3;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.teldalin.lib.Lib;
import com.teldalin.ranking.Rank;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class FireBaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "FCM MsgService";
	public static final int NOTIFICATION_ID = 1;
	public static int nid;
	/**
	 * Alert style chosen by notice from the "receivemethod" setting: 1 vibrates, 2 plays the
	 * default sound, 0 is silent; it also picks the notification channel.
	 */
	public static int im;

	public AlarmManager mManager;
	Rank mRank;

	/**
	 * When set to 1, chat logs the incoming message and category.
	 */
	int testmode = 0;

	boolean mRunning = false;
	/**
	 * Candidate sender records, cleared and refilled by getFriendGroup or getFriendNew on each run
	 * of sendGCM.
	 */
	ArrayList<String> list_fr = new ArrayList<String>();
	ArrayList<String> list_lover = new ArrayList<String>();
	ArrayList<String> list_idol = new ArrayList<String>();
	ArrayList<String> list_alarm_mess;
	ArrayList<String> list_alarm_mess2;
	public ArrayList<String> list_chatrecord_g;
	public ArrayList<String> list_chatrecord_u;

	ArrayList<String> list_alarm_mess_t = new ArrayList<String>();
	ArrayList<String> list_honorific = new ArrayList<String>();

	List<String> honor_add = new ArrayList<String>();
	/**
	 * Address rules read by setCallAl; each entry is a pipe record of relation, user sex, friend
	 * sex, age, address words, honorific words and particle groups.
	 */
	List<String> list_call = new ArrayList<String>();

	String myage = "";
	String mysex = "";
	String mynamef ="";
	String mynamel ="";
	String mymsg ="";
	/**
	 * Address word and honorific chosen by setCallAl for the chosen sender and passed to
	 * lib.filterCall in sendMSG.
	 */
	String calla ="";
	String whoa ="";
	
	String mSdPath0 = "";
	
	Lib lib = new Lib();

	/**
	 * Set by chat before the worker thread starts and read by sendGCM and sendMSG; showMessage's
	 * locals of the same names are separate.
	 */
	String msg = "";
	String cate = "";
	String chatmode = "";
	String link = "";
	Calendar calendar;
	/**
	 * Date pattern for the record's date field, replaced in chat according to the device language.
	 */
	String mdateform = "yyyy년 M월 d일";
	String mlocale = "";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// Only the data payload is acted on; a message carrying only a notification part is just
		// logged.
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());
			showMessage(remoteMessage.getData());
		}

		if(remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
	}


	private void handleNow() {
		Log.d(TAG, "Short lived task is done.");
	}

	/**
	 * A message without a "mode" key leaves name null and the first equals call throws; unknown
	 * modes are ignored, and both "update" and "reco" produce a store-link notification.
	 */
	private void showMessage(Map<String, String> data) {

        String title= data.get("title");
        String msg = data.get("msg");
        String ticker= data.get("ticker");
        String name = data.get("mode");
        String chatmode = data.get("chatmode");
		String pkg = data.get("pkg");
		String cate = data.get("cate");

		Log.i("GCM new", "title: "+title+" ticker "+ticker+" name "+name+" msg "+msg+" chatmode "+chatmode);


		if(name.equals("notice")){
			noti_notice(title, msg, ticker);
		}else if(name.equals("chat")) {
			chat(msg, cate, chatmode);
		}else if(name.equals("update")) {
			goMarket(title, msg, ticker, pkg);
		}else if(name.equals("reco")) {
			goMarket(title, msg, ticker, pkg);
		}
	}

	/**
	 * Loads the profile, picks the date style, stores the message fields and starts the worker
	 * thread unless receiving is turned off.
	 */
	private void chat(String msg, String cate, String chatmode) {
		
		// The app's files live in the files dir, as intro sets AppCon.mSdPath0.
		mSdPath0 = getFilesDir().getAbsolutePath()+"/";
		if(mSdPath0 == "" ){//err

			Toast.makeText(this, getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();



		}

		myage = getPref("profile", "page");
		mysex = getPref("profile", "psex");
		// Pipes are stripped from the names because the names can flow into the message body,
		// which is stored in a pipe-delimited record.
		mynamel = getPref("profile", "plname").replace("|","");
		mynamef = getPref("profile", "pfname").replace("|","");
		myage = getPref("profile", "page") ;
		mysex = getPref("profile", "psex");
		mymsg = getPref("profile", "pmessage");

		// Fallback surname and given name used when the profile leaves them empty.
		if(mynamel.equals("")) mynamel = "고";
		if(mynamef.equals("")) mynamef = "갱님";

		Configuration config = getResources().getConfiguration();
		String locale = config.locale.getLanguage();
		// Any language other than Korean gets the English-style date, and mlocale keeps the
		// language code, which sends setCallAl down its English branch.
		if (locale.equals("ko")) {
			mdateform = "yyyy년 M월 d일";
			mlocale = "ko";
		}else{
			mdateform = "MMM dd, yyyy";
			mlocale = locale;
		}



		this.msg = msg;
		this.cate = cate;
		this.chatmode = chatmode;
		if(testmode ==1)Log.i("GCM", this.msg+" - "+this.cate);

		link ="";
		// A message without an http or https URL may carry a link after the first slash:
		// "hello/abc/def" gives msg "hello" and link "abc", and the rest is dropped; a message
		// with a URL keeps its slashes and no link.
		if(!this.msg.contains("http://")&!this.msg.contains("https://")){
			String[] sp_msg = this.msg.split("/");
			this.msg = sp_msg[0];
			if(sp_msg.length>1)link = sp_msg[1];
		}
		
		

		// With receiving turned off the message is only logged: nothing is stored and no
		// notification is shown.
		if(getPref("setting", "receivemessage").equals("OFF")){//수신 거부

			Log.e("GCM", "수신 거부");


		}else{


			onStartThread_gcm();
		}

	}

	/**
	 * The worker reads msg, cate, chatmode and link from the instance fields, so chat must set
	 * them before this call.
	 */
	public void onStartThread_gcm(){
		senMessage_gcm thread_gcm = new senMessage_gcm();
		thread_gcm.start();
	}

	private class senMessage_gcm extends Thread
	{
		@Override
		public void run(){//스레드 실행



			sendGCM();	


		}
	}

	/**
	 * Shows a notice on the "notice" channel that opens intro when tapped; it uses notification id
	 * 0, as goMarket does, so each replaces the last one shown by either.
	 */
	private void noti_notice(String title, String msg, String ticker){

		NotificationManager notificationManager =
				(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent pender = PendingIntent.getActivity(this, 0,
				new Intent(this, intro.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notice")
				.setContentIntent(pender)
				.setSmallIcon(R.drawable.icon)
				.setContentText(msg)
				.setTicker(ticker);


		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		builder.setSound(soundUri);



		Notification notification = builder.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(0, notification);
	}


	/**
	 * Like noti_notice, but tapping opens the market details page for the package named in the
	 * message.
	 */
	private void goMarket(String title, String msg, String ticker, String pkg){

		NotificationManager notificationManager =
				(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent pender = PendingIntent.getActivity(this, 0,
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE);


		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notice")
				.setContentIntent(pender)
				.setSmallIcon(R.drawable.icon)
				.setContentText(msg)
				.setTicker(ticker);

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		builder.setSound(soundUri);



		Notification notification = builder.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(0, notification);
	}

	/**
	 * Runs only inside the receive-hours window from the "setting" preferences, defaulting to 11
	 * to 23, except for recommendation messages, which always pass.
	 */
	public void sendGCM(){//   *****  without fragment

		String mrs = getPref("setting", "receivestart");
		String mre = getPref("setting", "receiveend");
		int rs = 11;
		int re = 23;

		if(!mrs.equals("") & lib.isNumber2(mrs)) rs = Integer.parseInt(mrs);
		if(!mre.equals("") & lib.isNumber2(mre)) re = Integer.parseInt(mre);

		// An end hour of 0 is read as midnight at the end of the day, so 18 to 0 covers 18:00 to
		// 23:59.
		if(re==0)re=24;

		calendar = Calendar.getInstance();
		final long now = System.currentTimeMillis();
		calendar.setTimeInMillis(now);

		int nowtime = calendar.get(Calendar.HOUR_OF_DAY);

		// A window that crosses midnight is shifted by 24 hours: with start 22 and end 6, at 3
		// o'clock the hour becomes 27 and the end 30, so 22 <= 27 < 30 passes; at 12 o'clock only
		// the end moves to 30 and 12 < 22 fails.
		if(re<rs){
			if((nowtime<re)&(nowtime<rs)){
				re=re+24;
				nowtime = nowtime+24;
			}else{
				re=re+24;
			}
		}

		if(((nowtime>=rs) & (nowtime<re)) | (chatmode.equals("reco_firsttime") | chatmode.equals("reco_existing"))){


			// Group mode picks a random group chat and then a random member of it as the sender,
			// looking up that member's nickname and relation.
			if(chatmode.equals("group")){
				getFriendGroup();
				if(list_fr.size()>0){

					String mFriend = "";
					String FPhotoChange = "";
					String memberphone = "";
					String mFname ="";
					String mRlt ="";
					String mSex ="";
					String mOld =""; 

					// The random index runs from 0 to size minus 1, since the cast drops the
					// fraction.
					String friendinfo = list_fr.get((int)(Math.random()*list_fr.size()));

					StringTokenizer tokens = new StringTokenizer(friendinfo, "|");

					mFriend = tokens.nextToken();
					FPhotoChange = tokens.nextToken();
					mFname = tokens.nextToken();
					mRlt = tokens.nextToken();
					mOld = tokens.nextToken();
					mSex = tokens.nextToken();
					memberphone = tokens.nextToken();

					// The first chat list field holds the member phones joined by "/§/".
					String[] member = mFriend.split("/§/");
					String m_p = member[(int)(Math.random()*member.length)].trim();

					sendMSG(m_p, lib.getFrInfo(this, m_p, "nickname"), lib.getFrInfo(this, m_p, "relation"), memberphone, mFriend, FPhotoChange);

				}
				
			}else if((chatmode.equals("reco_firsttime") | chatmode.equals("reco_existing"))){
				cate = this.cate;
				String nickname = lib.getFrInfo(this, cate, "nickname");
				String relation = lib.getFrInfo(this, cate, "relation");
				String memberphone = cate;
				cate = "초대성공sample0000";
				sendMSG(memberphone, nickname, relation, memberphone, memberphone, nickname);
			}else{
				// getFriendNew keeps at most one record, so the random pick always returns that
				// friend.
				getFriendNew();
				if(list_fr.size()>0){

					String friendinfo = list_fr.get((int)(Math.random()*list_fr.size()));

					if(friendinfo!=null){
						// friend.csv field order is phone, photo, name, age, sex, relation, unlike
						// the chat list order used above.
						StringTokenizer tokens = new StringTokenizer(friendinfo, "|");
						String mPhone = tokens.nextToken();
						String FPhotoChange = tokens.nextToken();
						String mFname = tokens.nextToken();
						String mOld = tokens.nextToken();
						String mSex =tokens.nextToken();
						String mRlt = tokens.nextToken();

						sendMSG(mPhone, mFname, mRlt, mPhone, mPhone, mFname);
					}

				}else{
					// No friend qualified, so nothing is stored or shown.
					Log.e("GCM", "친구 없음");
					mRunning = false;
				}

			}



		}else{
			Log.e("GCM", "자는 시간");
			mRunning = false;
		}


	}

	/**
	 * Builds the record phone|name|body|date|time|relation|member phone|friend|photo|millis; the
	 * date and time come from the calendar that sendGCM set just before.
	 */
	private void sendMSG(String mPhone, String mFname, String mRlt, String memberphone, String mFriend, String FPhotoChange){
		String dateform = mdateform;

		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(dateform);
		String gts = mSimpleDateFormat.format(calendar.getTime()); 

		// Gives the clock time with an AM/PM marker, e.g. "PM 03:07", in the default locale.
		SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("a hh:mm");
		String leadalarmtime = mSimpleDateFormat2.format(calendar.getTime()); 

		String leadM_Rlt = getPref(mPhone, "rlt");
		String leadM_Sex = getPref(mPhone, "sex");
		String leadM_Old = getPref(mPhone, "old");

		String savem = msg;



		// setCallAl must run first, since filterCall uses the calla and whoa it sets.
		setCallAl(leadM_Rlt, leadM_Sex, leadM_Old, mPhone);
		savem = lib.filterCall(savem, calla, whoa, mynamef);
		if(savem.equals(""))savem = "응? 뭔가 이상하다. 고장났나봐 할 말이 있는데..";
		String mfm;
		// The body gets an offline marker, then a link part when a link was split off, and a
		// category part when cate is not empty.
		if(link.equals("")){
			mfm = savem+"_seP0913Sep_offline";
		}else{
			mfm = savem+"_seP0913Sep_offline_seP0913Sep_"+link;
		}


		String alar="";
		
		if(!cate.equals("")){
			mfm += "§catefjeij_rifk93iekfFE993kf§" + cate;
		}
		
		
		alar = mPhone+"|"+mFname+"|"+mfm+"|"+gts+"|"+leadalarmtime+"|"+mRlt+"|"+memberphone+"|"+mFriend+"|"+FPhotoChange+"|"+System.currentTimeMillis();

		resistAlarm(alar, memberphone);

	}

	/**
	 * Reads chatlist.csv and keeps only group chats: lines of at least seven fields with no empty
	 * field whose first field holds more than one member.
	 */
	public void getFriendGroup(){
		list_fr.clear();
		File mDir = new File(mSdPath0+"Gatalk3/chatlist/");

			if(!mDir.isDirectory()){
				mDir.mkdirs();
			}

			
			// Chat_WALL.saveChatlist keeps the list in the files dir under the converted name.
			String path = lib.convertFileName(AppCon.mSdPath0 + "Gatalk3/chatlist/chatlist.csv");
			BufferedReader reader = null;
			String line = "";

			if (new File(getFilesDir(), path).exists()) { // 파일이 존재하면
				try { // 인코딩 정보 설정
					reader = new BufferedReader(new InputStreamReader(openFileInput(path), AppCon.encoding_read)); 

					while( (line = reader.readLine()) != null) { 

						if(line.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*")){
							if(!line.startsWith("|")&!line.endsWith("|")&line.contains("|")&!line.contains("||")){

								String mFriend = "";
								String member_phonenumber = "";

								String FPhotoChange = "";
								String mFname ="";
								String mRlt ="";
								String mSex ="";
								String mOld ="";

								StringTokenizer tokens = new StringTokenizer(line, "|");

								mFriend = tokens.nextToken();
								FPhotoChange = tokens.nextToken();
								mFname = tokens.nextToken();
								mRlt = tokens.nextToken();
								mOld = tokens.nextToken();
								mSex = tokens.nextToken();
								member_phonenumber = tokens.nextToken();
								// An eighth field is read, so a line of exactly seven fields
								// throws here; the catch below then ends the reading, and lines
								// kept so far stay in list_fr.
								tokens.nextToken();

								String[] member = mFriend.split("/§/");
								if(member.length>1) list_fr.add(line);
							}
						} 
					}



				}catch (Exception e){

				}finally{ 

					if(reader != null){ 
						try{ 
							reader.close();
						}catch (IOException e) {e.printStackTrace();} 
					} 
				} 
			}

		}

		/**
		 * Reads friend.csv and keeps the single friend with the highest "exp" preference, skipping
		 * excluded relations and male-to-male pairs.
		 */
		public void getFriendNew(){//   *****  without fragment
		list_fr.clear();
		new ArrayList<String>();
		new ArrayList<String>();
		// makefriend keeps the list in the files dir under the converted name.
		String path = lib.convertFileName(AppCon.mSdPath0 + "Gatalk3/friend/friend.csv");
		BufferedReader reader = null;
		String line="";
		int exp = 0;
		int Texp = 0;
		if (new File(getFilesDir(), path).exists()) { // 파일이 존재하면


			try { // 인코딩 정보 설정

				reader = new BufferedReader(new InputStreamReader(openFileInput(path), AppCon.encoding_read)); 

				while( (line = reader.readLine()) != null) { 

					if(line.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*")){
						if(!line.startsWith("|")&!line.endsWith("|")&!line.contains("||")){

							String mPhone = "";
							String FPhotoChange = "";
							String mFname ="";
							String mRlt ="";
							String mSex ="";
							String mOld =""; 


							StringTokenizer tokens = new StringTokenizer(line, "|");

							mPhone 				= tokens.nextToken();//registered phone number
							FPhotoChange 		= tokens.nextToken();
							mFname 				= tokens.nextToken();
							mOld 				= tokens.nextToken();
							mSex 				= tokens.nextToken();
							mRlt 				= tokens.nextToken();

							boolean mReject = false;

							// A friend is skipped when both the user's profile sex and the
							// friend's sex are 남자.
							if(mysex.equals("남자")&mSex.equals("남자")){

								mReject = true;

							}

							// The first three branches are empty on purpose: those relations are
							// never chosen as a sender.
							if(mRlt.equals("연예인")|mRlt.equals("팬(연예인)")|mReject){

							}else if(mRlt.equals("유명인사")|mRlt.equals("팬(유명인)")){

							}else if(mRlt.equals("원수")|
									mRlt.equals("어머니")|mRlt.equals("아버지")|mRlt.equals("딸")|
									mRlt.equals("아들")|mRlt.equals("오빠")|mRlt.equals("언니")|
									mRlt.equals("누나")|mRlt.equals("형")|mRlt.equals("남동생")|
									mRlt.equals("여동생")|mRlt.equals("선생님")|mRlt.equals("제자")|
									mRlt.equals("자신")|mRlt.equals("기타관계")) {

							}else{
								// A missing or non-numeric exp counts as 0.
								String exps = getPref(mPhone, "exp");
								if(exps.equals("")|(!lib.isNumber2(exps))){
									exp = 0;
								}else{
									exp = Integer.parseInt(exps);
								}	

								// Only a strictly higher exp replaces the pick, so among exps 3,
								// 5, 5 the first friend with 5 wins, and a friend with exp 0 is
								// never chosen.
								if(exp>Texp){

									list_fr.clear();
									Texp = exp;
									//선택되는 친구가 가장 많이 사랑한 사람으로 고정된다
									list_fr.add(line);

								}
							}

						}
					} 
				}

			}catch (Exception e){

			}finally{ 

				if(reader != null){ 
					try{ 
						reader.close();
					}catch (IOException e) {e.printStackTrace();} 
				} 
			} 
		}

	}

	/**
	 * Chooses the address word and honorific for the sender; in Korean from the first matching
	 * list_call rule, otherwise from a fixed English map.
	 */
	public void setCallAl(String leadM_Rlt, String leadM_Sex, String leadM_Old, String mPhone){

		// Korean starts from default words, which stay when no rule matches.
		if(mlocale.equals("ko")){//lang
			calla = "저기요";
			whoa = "님";
			if(list_call.size()>0){
				String fnlist = "";

				String m_ph = "";
				String m_rl = "";
				String m_se = "";
				String m_ag = "";
				String m_call = "";
				String m_who = "";
				String m_case = "";

				boolean checked = false;

				for(int i = 0; i<list_call.size();i++){
					if(checked==false){
						fnlist = list_call.get(i);
						if((!fnlist.startsWith("|")&!fnlist.endsWith("|")&fnlist.contains("|")&!fnlist.contains("||"))){
							StringTokenizer tokens = new StringTokenizer(fnlist, "|");

							m_ph = tokens.nextToken();
							m_rl = tokens.nextToken();
							m_se = tokens.nextToken();
							m_ag = tokens.nextToken();
							m_call = tokens.nextToken();
							m_who = tokens.nextToken();
							m_case = tokens.nextToken().replace("na", "");
							// A rule matches on the sender's relation, the user's sex, the
							// sender's sex and the sender's age.
							if(leadM_Rlt.equals(m_ph)&mysex.equals(m_rl)&leadM_Sex.equals(m_se)&leadM_Old.equals(m_ag)){
								checked = true;

								String[] ca = m_call.split(",");
								String[] wh = m_who.split(",");
								// The particle field holds two comma lists split by "/": with
								// "a,b/c", a word ending in a final consonant takes "c", any other
								// word takes "a" or "b".
								String[] cc = m_case.split("/");

								calla = ca[(int) (Math.random() * ca.length)];
								whoa = wh[(int) (Math.random() * wh.length)];

								// The markers 유저_, 성_ and 이름_ are stripped or replaced with the
								// user's surname and given name.
								if(calla.contains("유저_")){calla = calla.replace("유저_", "").replace("성_", mynamel).replace("이름_", mynamef);}
								if(whoa.contains("유저_")){whoa = whoa.replace("유저_", "").replace("성_", mynamel).replace("이름_", mynamef);}

								// 오빠 and 누나 get no particle.
								if(!calla.equals("오빠")&!calla.equals("누나")){
									if(lib.isEndsWithJongSung(calla)){
										if(cc.length>1){
											String[] ccna = cc[1].split(",");
											calla = calla+ccna[(int) (Math.random() * ccna.length)];
										}
									}else{
										String[] ccna = cc[0].split(",");
										calla = calla+ccna[(int) (Math.random() * ccna.length)];
									}
								}

								if(!whoa.equals("오빠")&!whoa.equals("누나")){

									// An honorific ending in a final consonant gets "이" appended.
									if(lib.isEndsWithJongSung(whoa)){
										whoa = whoa+"이";
									}

								}


							}
						}
					}
				}
			}
		}else{//lang
			// The relation comes from lib.getFrInfo; relations not listed fall back to the user's
			// given name.
			String mRlt = lib.getFrInfo(this, mPhone, "relation");
			if(mRlt.equals("남친")){
				calla = "Sweetie";
			}else if(mRlt.equals("여친")){
				calla = "Honey";
			}else if(mRlt.equals("원수")){
				calla = "Hey";
			}else if((mRlt.equals("어머니")|mRlt.equals("아버지"))&mysex.equals("남자")){
				calla = "Son";
			}else if((mRlt.equals("어머니")|mRlt.equals("아버지"))&mysex.equals("여자")){
				calla = "Daughter";
			}else if((mRlt.equals("딸")|mRlt.equals("아들"))&mysex.equals("남자")){
				calla = "Father";
			}else if((mRlt.equals("딸")|mRlt.equals("아들"))&mysex.equals("여자")){
				calla = "Mother";
			}else if(mRlt.equals("제자")|mRlt.equals("팬(유명인)")){
				calla = "Sir";
			}else{
				calla = mynamef;
			}
			whoa = "You";
		}



	}


	/**
	 * Stores the record first, so the count in notice includes it, then notifies unless the user
	 * is viewing this friend's chat.
	 */
	public void resistAlarm(String alar, String lpp){


		saveFilemm("message_storage.txt", alar, lpp);


		// Inside the chat screen or during a recommendation send, the notification is skipped only
		// when a chat is open and its chatID equals this sender.
		if((lib.isForegroundActivity(this, Chat_WALL.class))||Chat_WALL.recosend){
			if(Chat_WALL.infoname!=null){
				if(!Chat_WALL.chatID.equals(lpp)){
					notice(lpp, "Chat_WALL");
				}
			}else{
				notice(lpp, "Chat_WALL");
			}
		}else if(lib.isForegroundActivity(this, TabMain_fragment.class)){
			notice(lpp, "Chat_WALL");
			
		}else{
			notice(lpp, "intro");
			
		}

	}


	/**
	 * Appends the record as one line; a write failure is swallowed, and the screen refresh below
	 * still runs.
	 */
	public void saveFilemm(String mFile, String data, String fphone){
		OutputStreamWriter writer=null;
		try{
			writer = new OutputStreamWriter(openFileOutput(mFile, Context.MODE_APPEND));
			writer.write(data+"\n");

		}catch (Exception e){

		}finally{ 
			if(writer != null){ 
				try{ 
					writer.close();
				}catch (IOException e) {e.printStackTrace();} 
			} 
		}
		
		boolean pass = false;
		
		// The open chat screen is refreshed at once only if it shows this sender; the tab screen
		// gets a refresh 1.5 seconds later.
		if (lib.isForegroundActivity(this, Chat_WALL.class)| Chat_WALL.recosend) {
			if(Chat_WALL.chatID.equals(fphone))pass = true;
        }
		
		
		if(pass){

			Chat_WALL.passcheck = true;

			resumetHandler.sendEmptyMessage(1);

		}else if(lib.isForegroundActivity(this, TabMain_fragment.class)){

			resumeTabMaintHandler.sendEmptyMessageDelayed(1, 1500);


		}

	}

	/**
	 * Handlers are created with the service, so their work runs on the thread that built it rather
	 * than on the worker thread that calls saveFilemm.
	 */
	Handler resumetHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			((Chat_WALL) Chat_WALL.cContext).getChatDataHandler.sendEmptyMessage(1);

		}
	};

	/**
	 * Checks again that the tab screen is still in front after the delay, records the time in
	 * "onstoptime" and calls its onResume.
	 */
	Handler resumeTabMaintHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(lib.isForegroundActivity(FireBaseMessagingService.this, TabMain_fragment.class)) {

				long now = System.currentTimeMillis();

				savePref("pass", "onstoptime", now+"");
				
				((TabMain_fragment) TabMain_fragment.mContext).onResume();

			}


		}
	};

	/**
	 * Maps the receive-method setting to the vibration, notice or mute channel and opens the chat
	 * screen, or intro when name is "intro".
	 */
	private void notice(String phone, String name) {

		String im_t = "";
		im_t = getPref("setting", "receivemethod");

		if(im_t.equals("진동")){

			im = 1;

		}else if(im_t.equals("핸드폰 기본 알림음")){

			im = 2;

		}else{
			im = 0;
		}

		String name2 = this.getResources().getString(R.string.app_name);
		String content = this.getResources().getString(R.string.new_msg);
		String ticker = name2+" - "+content;


		Intent notificationIntent = null;

		PersonInfo pi = new PersonInfo();

		pi.Q = "noti";
		notificationIntent = new Intent(this, Chat_WALL.class);

		if(name.equals("intro")){notificationIntent = new Intent(this, intro.class);}


		// The PersonInfo extra with Q set to "noti" marks the launch as coming from a
		// notification.
		notificationIntent.putExtra( "personinfo", pi);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);


		PendingIntent pender = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		String channel = "mute";

		if (im == 1) {

			channel = "vibration";

		} else if (im == 2) {

			channel = "notice";

		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel)
				.setContentIntent(pender)
				.setSmallIcon(R.drawable.icon_38_n)
				.setNumber(newMsg(phone))
				.setContentText(content)
				.setTicker(ticker);


		if (im == 1) {

			builder.setVibrate(new long[]{100, 100, 100, 100});

		} else if (im == 2) {

			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			builder.setSound(soundUri);

		}

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Id NOTIFICATION_ID keeps one new-message notification, each replacing the last, apart
		// from the id 0 notices.
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}


	/**
	 * Counts stored message lines for the notification badge; any exception returns the count
	 * reached so far.
	 */
	public int newMsg(String phone){
		int count=0;
		String path = this.getFilesDir().getAbsolutePath();
		
		if (new File(path+"/message_storage.txt").exists()) { 


			try {

				BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("message_storage.txt"))); 
				String line = null;

				String mFname = "";
				String mRlt = "";
				String mSex = "";
				String m_msg = "";
				String time_a = "";
				String time_b = "";
				String gu = "";
				while( (line = reader.readLine()) != null) {
					// Alarm lines and lines with an empty field are not counted, nor are lines
					// whose first field is "me", nor lines with fewer than seven fields.
					if((!line.contains("alarm35214d"))&(!line.startsWith("|"))&(!line.endsWith("|"))&(line.contains("|"))&(!line.contains("||"))&(new StringTokenizer(line, "|").countTokens()>=7)){
						StringTokenizer tokens = new StringTokenizer(line, "|");

						mFname = tokens.nextToken();
						mRlt = tokens.nextToken();
						m_msg = tokens.nextToken();
						time_a = tokens.nextToken();
						time_b = tokens.nextToken();
						mSex = tokens.nextToken();
						gu = tokens.nextToken();
						if(!mFname.equals("me"))count++;

					}
				}

				reader.close();

			}  catch (Exception e) {

			}
		}
		
		return count;
		
	}
	





	/**
	 * Returns "" for a missing key, and callers treat "" as unset.
	 */
	public String getPref(String pref, String name) {

		SharedPreferences pref2 = getSharedPreferences(pref, MODE_PRIVATE);

		return pref2.getString(name, "");
	}




	/**
	 * commit writes synchronously, so the value is stored when this returns.
	 */
	public void savePref(String pref, String name, String value) {

		SharedPreferences pref3 =getSharedPreferences(pref, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref3.edit();

		editor.putString(name, value);

		editor.commit();

	}

	/**
	 * Long counterpart of getPref, returning 0 for a missing key.
	 */
	public long getPrefi(String pref, String name) {

		SharedPreferences pref2 = getSharedPreferences(pref, MODE_PRIVATE);

		return pref2.getLong(name, 0);
	}




	/**
	 * Long counterpart of savePref, also committed synchronously.
	 */
	public void savePrefi(String pref, String name, long value) {

		SharedPreferences pref3 =getSharedPreferences(pref, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref3.edit();

		editor.putLong(name, value);

		editor.commit();

	}

}
