/*
 * Runs as a background service that, when started with a message, turns it into a chat line from
 * one of the user's friend characters, stores it and alerts the user. onStartCommand reads the
 * msg, cate and chatmode extras, splits off a link, and starts a worker thread that runs sendGCM.
 * sendGCM checks the allowed hours and picks a sender from the group chat list, from the friend
 * list or from the intent itself; sendMSG then builds a pipe-delimited record with the address
 * forms chosen by setCallAl. resistAlarm and saveFilemm append that record to the private file
 * message_storage.txt and either refresh the open chat screen or post a notification. Instance
 * fields such as list_fr, calla, whoa, calendar, msg, cate and link carry state between these
 * steps, and main-thread Handlers take UI work back from the worker thread and stop the service 10
 * seconds after a save.
 */
package com.teldalin.Gatalk3;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.teldalin.lib.Lib;
import com.teldalin.ranking.Rank;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class Chat_DB_gcm extends Service {

	public AlarmManager mManager;
	public ArrayList<String> list_chatrecord_g;
	public ArrayList<String> list_chatrecord_u;

	Rank mRank;
	/**
	 * Set true by the first onStartCommand that arrives while it is false, so later starts are
	 * ignored until stopHandler or sendGCM clears it.
	 */
	boolean mRunning = false;
	
	/**
	 * Filled by setchatDBAl with decoded lines from a raw resource.
	 */
	ArrayList<String> list_honorific = new ArrayList<String>();
	ArrayList<String> list_fr = new ArrayList<String>();
	ArrayList<String> list_lover = new ArrayList<String>();
	ArrayList<String> list_idol = new ArrayList<String>();
	ArrayList<String> list_alarm_mess_t = new ArrayList<String>();
	ArrayList<String> list_alarm_mess;
	ArrayList<String> list_alarm_mess2;
	/**
	 * Trailing punctuation and emoticon suffixes that filterHonnor tries after a word ending, so a
	 * swap inside a message only hits a word followed by one of these.
	 */
	List<String> honor_add = new ArrayList<String>();
	/**
	 * Decoded seven-field address rules from a raw resource, one per line and separated by "|",
	 * that setCallAl scans.
	 */
	List<String> list_call = new ArrayList<String>();
	
	String myage = "";
	String mysex = "";
	String mynamef = "";
	String mynamel = "";
	String mymsg = "";
	/**
	 * calla and whoa are set by setCallAl just before sendMSG passes them to lib.filterCall.
	 */
	String calla = "";
	String whoa = "";
	/**
	 * Root path from lib.mSdPath0(); the friend and chatlist CSV files are read below it.
	 */
	String mSdPath0 = "";

	Lib lib = new Lib();
	Calendar calendar;
	
	String msg="";
	String cate="";
	String chatmode="";
	String link="";
	/**
	 * Date pattern for the record's date field; onCreate swaps it for "MMM dd, yyyy" when the
	 * system language isn't Korean.
	 */
	String mdateform="yyyy년 M월 d일";
	String mlocale="";
	
	public static int nid;
	/**
	 * Notification mode chosen in notice: 1 vibrates, 2 plays the default notification sound, 0
	 * uses neither.
	 */
	public static int im;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mRunning = false;
		mSdPath0 = lib.mSdPath0();
			// stopSelf only asks for a stop: onCreate carries on and still loads the profile and
			// the resources below.
			if(mSdPath0==""){									
				Toast.makeText(this,getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
				stopSelf();
			}	
			
			myage = getPref("profile", "page");
			mysex = getPref("profile", "psex");
			// Pipe characters are removed from the user's names because the names can end up
			// inside the pipe-delimited records and address forms built later.
			mynamel = getPref("profile", "plname").replace("|","");
			mynamef = getPref("profile", "pfname").replace("|","");			
			myage = getPref("profile", "page");
			mysex = getPref("profile", "psex");
			mymsg = getPref("profile", "pmessage");
				
			// Fallback last and first names, used when the profile leaves them empty.
			if (mynamel.equals("")) {
				mynamel = "고";
			}
			if (mynamef.equals("")) {
				mynamef = "갱님";
			}	
			// The language code picks both the date pattern and the branch of setCallAl: only "ko"
			// uses the list_call rules.
			Locale mSystemLocale = this.getResources().getConfiguration().locale;
			String mcurren = mSystemLocale.getLanguage();
			
			if(mcurren.equals("ko")){
				mdateform="yyyy년 M월 d일";
				mlocale="ko";
			}else{
				mdateform="MMM dd, yyyy";				
				mlocale=mcurren;				
			}
			// Loads list_honorific, honor_add and list_call once per service instance, before any
			// message is built.
			setchatDBAl();
	}


	int testmode=0;
	
	public void onStartThread_gcm(){
		senMessage_gcm mm = new senMessage_gcm();
		mm.start();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start that comes while a message is still being handled does nothing and only returns
		// START_NOT_STICKY.
		if(!mRunning){
			mRunning=true;
			if(intent!=null){

				// These three extras drive the whole run: msg is the text, cate is a chat key or
				// sender id, and chatmode selects group, reco or friend handling in sendGCM.
				msg=intent.getExtras().getString("msg");
				cate=intent.getExtras().getString("cate");
				chatmode=intent.getExtras().getString("chatmode");
				
				if(testmode==1)
					Log.i("GCM",msg+" - "+cate);
				
				
				// A message with no URL is split on "/": for example "hi there/abc" gives msg "hi
				// there" and link "abc". A message with a URL is kept whole so the slashes in the
				// URL stay in place.
				link="";
				if(!msg.contains("http://") & !msg.contains("https://")){
					String[] mm=msg.split("/");
					msg=mm[0];
					if(mm.length>1)
						link=mm[1];
				}
				
				// The rest of the work runs on a new thread, because it reads files from storage.
				onStartThread_gcm();
				Log.i("GCM", "GCM");				
			}
		}
	
		// START_NOT_STICKY keeps the system from restarting the service with a null intent after
		// it is killed.
		return START_NOT_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Decides whether a message may be delivered now, picks who sends it and hands off to sendMSG;
	 * when it can't deliver, it clears mRunning and stops the service.
	 */
	public void sendGCM(){
		boolean ptime=false;
		String receivestart=getPref("setting", "receivestart");
		String receiveend=getPref("setting", "receiveend");
		// The default window is 11 to 23; an end hour of 0 is read as 24, so a window of 8 to 0
		// runs until midnight.
		int receiveg=11;
		int receivea=23;
		
		if (!receivestart.equals("") & lib.isNumber2(receivestart))
			receiveg=Integer.parseInt(receivestart);
		if (!receiveend.equals("") & lib.isNumber2(receiveend))
			receivea=Integer.parseInt(receiveend);
		if(receivea==0)
			receivea=24;			
		
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int ssa = calendar.get(Calendar.HOUR_OF_DAY); //현재시간(시)
			
		// A window that wraps past midnight is moved onto a 0–48 scale. For start 22 and end 6: at
		// hour 2 both hours move up by 24, and 26 is within 22..30; at hour 23 only the end moves,
		// and 23 is within 22..30; at hour 10, 10 is below 22, so it is outside the window.
		if(receivea<receiveg){
			boolean pp1=false;
			boolean pp2=false;
			if(ssa<receivea)
				pp1=true;
			if(ssa<receiveg)
				pp2=true;
				
			if(pp1&pp2){
				receivea+=24;
				ssa+=24;				
			}else
				receivea+=24;			
		}						
		if(ssa>=receiveg & ssa<receivea)
			ptime=true;		
		
		// The two reco modes ignore the allowed hours and are always delivered.
		if(ptime | (chatmode.equals("reco_firsttime")|chatmode.equals("reco_existing"))){				
			String who="";
				
			// list_fr is refilled only in group mode at this point; in other modes it is used as
			// it already stands.
			if(chatmode.equals("group"))
				getFriendGroup();
				
			if(list_fr.size()>0){
				String fr = list_fr.get((int)( Math.random() * list_fr.size()));
				StringTokenizer mm=new StringTokenizer(fr,"|");
				String fmember=mm.nextToken();
				String fgroup=mm.nextToken();
				String famount=mm.nextToken();
				String flast_keyword=mm.nextToken();
				String flast_chatdate=mm.nextToken();
				String flast_chattime=mm.nextToken();
				String frelation=mm.nextToken();
				String fnickname=mm.nextToken();
				
				// Group members are joined by "/§/", and one member is picked at random as the
				// sender. The group line's seventh field goes into sendMSG's cate slot, which
				// later becomes the chat key compared with Chat_WALL.chatID.
				String[] who0=fmember.split("/§/");						
				who=who0[(int)(Math.random()*who0.length)].trim();	
				String nickname=lib.getFrInfo(who, "nickname");
				String rlt=lib.getFrInfo(who, "relation");	
				sendMSG(who,nickname,rlt,frelation,fmember,fgroup);
			}else{
					
				// In reco modes the intent's cate names the sender. The cate field is then
				// overwritten with a fixed marker, which sendMSG appends after the message.
				if(chatmode.equals("reco_firsttime")|chatmode.equals("reco_existing")){
					who=cate;
					String nickname=lib.getFrInfo(who, "nickname");
					String rlt=lib.getFrInfo(who, "relation");
					cate="초대성공baek0424";
					sendMSG(who,nickname,rlt,who,who,nickname);
				}else{	
					// getFriendNew leaves at most one line, the friend with the highest exp. Its
					// first token is the sender id, the third is used as the nickname and the
					// sixth as the relation.
					getFriendNew();
					
				if(list_fr.size()>0){
					String fr = list_fr.get((int)( Math.random() * list_fr.size()));				
					StringTokenizer mm=new StringTokenizer(fr, "|");
					who=mm.nextToken();
					String mm6=mm.nextToken();
					String nickname=mm.nextToken();
					String mm7=mm.nextToken();
					String mm8=mm.nextToken();
					String rlt=mm.nextToken();
					sendMSG(who,nickname,rlt,who,who,nickname);						
				}else{	
					// No friend qualifies, so the run ends without storing anything.
					Log.e("GCM","친구 없음");
					mRunning=false;							
					this.stopSelf();
				}
				}
			}
		}else{
			Log.e("GCM","자는 시간");
			mRunning=false;						
			this.stopSelf();
		}			
			
	}

	/**
	 * Needs calendar already set by sendGCM, because the date and time fields are formatted from
	 * it.
	 */
	private void sendMSG(String who,String nickname, String rlt,String cate,String gcm_friend,String gcm_keyword ){
		SimpleDateFormat sdfmnt = new SimpleDateFormat(mdateform);
		String adjustedDate = sdfmnt.format(calendar.getTime());				
			
		SimpleDateFormat adjustedTime = new SimpleDateFormat("a hh:mm");
		String strnowt = adjustedTime.format(calendar.getTime());
					
		// The friend's own SharedPreferences file, named by the friend id, supplies the relation,
		// sex and age that select the address rule.
		String frelation = getPref(who, "rlt");
		String fsex = getPref(who, "sex");
		String fage = getPref(who, "old");
	
		String message=msg;							
		setCallAl(frelation, fsex, fage, who);								
			
					
			// An empty result from lib.filterCall is replaced by a fixed Korean sentence, so the
			// stored record never has an empty message field.
			message=lib.filterCall(message, calla, whoa, mynamef);
			
			if(message.equals(""))
				message="응? 뭔가 이상하다. 고장났나봐 할 말이 있는데..";
					
			// Fixed separator markers are appended after the text; when a link was split off in
			// onStartCommand it follows a second separator.
			if(link.equals(""))
				message+="_seP0913Sep_offline";
			else
				message+="_seP0913Sep_offline_seP0913Sep_"+link;
			
			if(!this.cate.equals(""))
				message+="§catefjeij_rifk93iekfFE993kf§"+this.cate;	
			// Record layout: who|nickname|message|date|time|rlt|cate|friend|keyword|epoch millis.
			// newMsg and the chat screens read these same pipe-separated positions.
			String sumMess=who+"|"+nickname+"|"+message+"|"+adjustedDate+"|"+strnowt+"|"+rlt+"|"+cate+"|"+gcm_friend+"|"+gcm_keyword +"|"
			+System.currentTimeMillis();
						
			resistAlarm(sumMess, cate);	
	}
	
	/**
	 * Adds weighted copies of qualifying friend lines to list_fr without clearing it first. A
	 * friend is skipped when both the user's and the friend's sex fields hold "남자", or when the
	 * relation is "기타관계" or one of the listed relation labels.
	 */
	public void getFriendNew2(){
		String fixedPoint = "";
		
		String mFileName = mSdPath0 + "Gatalk3/friend/friend.csv";													
		File mFile = new File(mFileName);
			
		if (mFile.exists()) {
			String CSV_SPLIT_2 = "|";
			String CSV_SPLIT_3 = ".*\\|.*\\|.*\\|.*\\|.*\\|.*";
			BufferedReader reader = null;		
				
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFileName),"MS949"));
		
				String line = "";
				while ((line = reader.readLine()) != null) {
					if ((line.matches(CSV_SPLIT_3)) & (!line.startsWith(CSV_SPLIT_2)) & (!line.endsWith(CSV_SPLIT_2)) & (!line.contains(CSV_SPLIT_2+CSV_SPLIT_2))){						
						StringTokenizer mm=new StringTokenizer(line, CSV_SPLIT_2);
						String who=mm.nextToken();
						String text=mm.nextToken();
						fixedPoint=mm.nextToken();
						String oldp=mm.nextToken();
						String sexp=mm.nextToken();
						String rltp=mm.nextToken();
							
						boolean ppkk = false;
						
						if (mysex.equals("남자") & sexp.equals("남자"))
							ppkk	 = true;
								
						if (rltp.equals("연예인") | rltp.equals("팬(연예인)") | rltp.equals("유명인사") | rltp.equals("팬(유명인)") | rltp.equals("원수")| rltp.equals("어머니")|rltp.equals("아버지")
							|rltp.equals("딸")|rltp.equals("아들")|rltp.equals("오빠") |rltp.equals("언니") |rltp.equals("누나") |rltp.equals("형") |rltp.equals("남동생")|rltp.equals("여동생") 	
							|rltp.equals("선생님") |rltp.equals("제자")	 |rltp.equals("자신"))		
							ppkk=true;
							
						if (!rltp.equals("기타관계") & !ppkk) {							
							String exp=getPref(who, "exp");
							int exx=0;
							
							if (!exp.equals("") & lib.isNumber2(exp))
								exx=Integer.parseInt(exp);
							
							// The weight is exp to the fourth power divided by 654053376, computed
							// as int before it is stored as a long. For example, exp 160 gives
							// 655360000 / 654053376 = 1 copy, and exp 100 gives 0 copies.
							long rr = exx * exx * exx *exx / 654053376;
							for (int i = 0; i < rr; i++) {
								list_fr.add(line);
								}
							
							// Friends whose bTalk setting is "ON" get two more copies, so they can
							// be picked even when their exp weight is 0.
							if(getPref(who, "bTalk").equals("ON")){
								list_fr.add(line);
								list_fr.add(line);
								}
						}
					}
				}
			} catch (Exception e) {						
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Keeps only chatlist.csv lines that have at least seven fields, no empty field and more than
	 * one member. The chatlist folder is created if it is missing so the path exists, but no file
	 * is written.
	 */
	public void getFriendGroup(){
		list_fr.clear();		
		
		String CSV_SPLIT_2 = "|";
		String CSV_SPLIT_3 = ".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*";
		BufferedReader reader = null;		
			
		File mFile = new File(mSdPath0 + "Gatalk3/chatlist/");
		if( !mFile.isDirectory() ){	mFile.mkdirs(); }	
			
		String mFileName = mSdPath0 + "Gatalk3/chatlist/"+"chatlist"+".csv";
		mFile = new File(mFileName);
		if (mFile.exists()) {
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFileName),"MS949"));		
				String line = "";
				while ((line = reader.readLine()) != null) {
					if ((line.matches(CSV_SPLIT_3)) & (!line.startsWith(CSV_SPLIT_2)) & (!line.endsWith(CSV_SPLIT_2)) & (line.contains(CSV_SPLIT_2)) & (!line.contains(CSV_SPLIT_2+CSV_SPLIT_2))){			
						StringTokenizer mm=new StringTokenizer(line, CSV_SPLIT_2);
						String member=mm.nextToken();
						String mm2=mm.nextToken();
						String mm3=mm.nextToken();
						String mm4=mm.nextToken();
						String mm5=mm.nextToken();
						String mm6=mm.nextToken();
						String mm7=mm.nextToken();
						String mm8=mm.nextToken();
											
						String[] idols = member.split("/§/");
							if(idols.length>1)
								list_fr.add(line);
					}
				}
			} catch (Exception e) {								
		} finally {		
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	  }
	}
	
	
	/**
	 * Keeps the one friend with the strictly highest exp, using the same skip rules as
	 * getFriendNew2. pp starts at 0, so friends with an exp of 0 or none are never chosen, and on
	 * a tie the first line read stays.
	 */
	public void getFriendNew(){
		list_fr.clear();
		
		String CSV_SPLIT_2 = "|";
		String CSV_SPLIT_3 = ".*\\|.*\\|.*\\|.*\\|.*\\|.*";
		
		String mFileName = mSdPath0 + "Gatalk3/friend/friend.csv";													
		File mFile = new File(mFileName);
			
		if (mFile.exists()) {
			
			int pp=0;
			BufferedReader reader = null;		
				
			try {
					
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFileName),"MS949"));		
				String line = "";
				while ((line = reader.readLine()) != null) {
					if ((line.matches(CSV_SPLIT_3)) & (!line.startsWith(CSV_SPLIT_2)) & (!line.endsWith(CSV_SPLIT_2)) & (!line.contains(CSV_SPLIT_2+CSV_SPLIT_2))){
						
						StringTokenizer mm=new StringTokenizer(line, CSV_SPLIT_2);
						String who=mm.nextToken();
						String mm2=mm.nextToken();
						String mm3=mm.nextToken();
						String mm4=mm.nextToken();
						String mm5=mm.nextToken();
						String rltp=mm.nextToken();							
						boolean ppkk = false;
							
						if (mysex.equals("남자") & mm5.equals("남자"))
								ppkk	 = true;
									
						if (rltp.equals("연예인") | rltp.equals("팬(연예인)") | rltp.equals("유명인사") | rltp.equals("팬(유명인)") | rltp.equals("원수")| rltp.equals("어머니")|rltp.equals("아버지")
								|rltp.equals("딸")|rltp.equals("아들")|rltp.equals("오빠") |rltp.equals("언니") |rltp.equals("누나") |rltp.equals("형") |rltp.equals("남동생")|rltp.equals("여동생") 	
								|rltp.equals("선생님") |rltp.equals("제자")	 |rltp.equals("자신"))		
								ppkk=true;
									  
						if (!rltp.equals("기타관계") & !ppkk){
							int exp=0;
							
							String exps1=getPref(who, "exp");
							if(!exps1.equals("") & lib.isNumber2(exps1))
								exp=Integer.parseInt(exps1);
							if(exp>pp){
								pp=exp;
								list_fr.clear();
								list_fr.add(line);								
							}							
						}					
					}	
				}
			} catch (Exception e) {							
			} finally {		
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}			
		}
	}
	
	/**
	 * Adds weighted friend lines to list_fr based on the friend's level, skipping only the case
	 * where both sex fields hold "남자". The weight is level cubed divided by 100: level 5 gives
	 * 125/100 = 1 copy, and level 10 gives 10 copies.
	 */
	public void getFriend(){
		String mFileName = mSdPath0 + "Gatalk3/friend/friend.csv";													
		File mFile = new File(mFileName);
			
		if (mFile.exists()) {
			String CSV_SPLIT_1 = "\\|";
			String CSV_SPLIT_2 = "|";
			String CSV_SPLIT_3 = ".*\\|.*\\|.*\\|.*\\|.*\\|.*";
			BufferedReader reader = null;		
				
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFileName),"MS949"));						
				String line = "";
				while ((line = reader.readLine()) != null) {
					if ((line.matches(CSV_SPLIT_3)) & (!line.startsWith(CSV_SPLIT_2)) & (!line.endsWith(CSV_SPLIT_2)) & (!line.contains(CSV_SPLIT_2+CSV_SPLIT_2))){
						String[] mm = line.split(CSV_SPLIT_1);
						boolean ppkk = false;
							
						if (mysex.equals("남자") & mm[4].equals("남자"))
							ppkk	 = true;
							
						if (!ppkk) {
								
							String level=getPref(mm[0], "level");
							int ll=0;
							
							if (!level.equals("") & lib.isNumber2(level))
								ll=Integer.parseInt(level);
								
							int rr = ll * ll * ll / 100;
							for (int i = 0; i < rr; i++) {
								list_fr.add(line);
								}
							}								
							
						}
				}
			} catch (Exception e) {						
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Each arrfil entry is a pair "A|B". With keyword "존대" a message ending in A gets B in its
	 * place (a leading "응" also becomes "네"); with "반말" the swap runs from B to A, and "네" forms
	 * become "응". Only the first entry that matches counts; if no entry matches, the original
	 * message comes back unchanged.
	 */
	public String filterHonnor(ArrayList<String> arrfil,String message,String keyword){
		if(arrfil.size()>0 & message.length()>1){
			Boolean pp=false;
			String filt=message;
			
			for(int j=0;j<arrfil.size();j++){	
				if(!pp){
				String ffilt=arrfil.get(j);
				// Entries with an empty side or no "|" are skipped, because the two nextToken
				// calls need two non-empty tokens.
				if(ffilt.contains("|") & (!ffilt.startsWith("|")) & (!ffilt.endsWith("|")) & (!ffilt.contains("||"))){
					StringTokenizer tempfil=new StringTokenizer(ffilt, "|");
					String mfil=tempfil.nextToken();
					String mfil2=tempfil.nextToken();
					
					if(keyword.equals("존대")){	
						if(message.matches("(응 |응.|응\\!|응\\^|응\\~|웅).*"))
							message="네"+message.substring(1);
						
					// When the message doesn't end with the form, the form is replaced wherever it
					// is followed by an honor_add suffix. For "A!" and "A ~" inside the text, only
					// the replacement for the last matching suffix ends up in filt.
					if(!message.endsWith(mfil)){
						if(message.contains(mfil)){							
							for(int k=0;k<honor_add.size();k++){								
								if(message.contains(mfil+honor_add.get(k))){
									filt=message.replace (mfil+honor_add.get(k), mfil2+honor_add.get(k));
									pp=true;
								}
							}
						}continue;
					}filt=message.substring(0,message.length()-mfil.length())+mfil2;
						pp=true;
					}else if(keyword.equals("반말")){	
						if(message.matches("(네 |네.|네\\!|네\\^|네\\~|넹|넵).*"))
							message="응"+message.substring(1);
						if(message.matches("(네에).*"))
							message="응"+message.substring(2);
					if(!message.endsWith(mfil2)){
						if(message.contains(mfil2)){
							for(int k=0;k<honor_add.size();k++){
								
								if(message.contains(mfil2+honor_add.get(k))){
									filt=message.replace (mfil2+honor_add.get(k), mfil+honor_add.get(k));
									pp=true;
								}}						
						}continue;
					}
					filt=message.substring(0,message.length()-mfil2.length())+mfil;
						pp=true;
					}}}}
				// filt starts as the unmodified message, so only a matched entry's rewrite is
				// returned.
				message=filt;
			}
		return message;
	}
	
	/**
	 * Sets calla (the way the friend addresses the user) and whoa (the second address form) for
	 * lib.filterCall. In Korean the first list_call rule whose relation, user sex, friend sex and
	 * age all match is used; other languages get a fixed English word based on the relation.
	 */
	public void setCallAl(String rltm,String sexm,String oldm,String who){
		if(mlocale.equals("ko")){
			calla="저기요";
			whoa="님";
			if(list_call.size()>0){	
				boolean pp=false;
				for(int j=0;j<list_call.size();j++){
					if(!pp){
					String ffilt=list_call.get(j);
					if((!ffilt.startsWith("|")) & (!ffilt.endsWith("|")) & (ffilt.contains("|")) &  (!ffilt.contains("||"))){
						StringTokenizer call1=new StringTokenizer(ffilt, "|");
						String call0=call1.nextToken();
						String call2=call1.nextToken();
						String call3=call1.nextToken();
						String call4=call1.nextToken();
						String call5=call1.nextToken();
						String call6=call1.nextToken();
						// Removing "na" lets a rule mark an unused suffix field: for example "na"
						// becomes "", which gives one empty suffix to append.
						String call7=call1.nextToken().replace("na","");
						
						if((rltm.equals(call0)) &(mysex.equals(call2)) &  (sexm.equals(call3)) & (oldm.equals(call4))){
							String[] call11=call5.split(",");
							String[] call22=call6.split(",");
							String[] call33=call7.split("/");
							
							calla=call11[(int)(Math.random()*call11.length)];
							whoa=call22[(int)(Math.random()*call22.length)];
							// In a chosen form, "유저_" is dropped and "성_" and "이름_" are replaced
							// with the user's last and first names.
							if(calla.contains("유저_")){
								calla=calla.replace("유저_", "").replace("성_", mynamel).replace("이름_", mynamef);}
							if(whoa.contains("유저_")){
								whoa=whoa.replace("유저_", "").replace("성_", mynamel).replace("이름_", mynamef);}
							
							// Apart from the two listed forms, calla gets a random suffix from the
							// second "/" group when lib.isEndsWithJongSung is true, and from the
							// first group otherwise. With only one group and a true result, no
							// suffix is added.
							if (!calla.equals("오빠") &!calla.equals("누나"))	{	
							if(lib.isEndsWithJongSung(calla)){
							if(call33.length>1){	
								String[] call44=call33[1].split(",");
								calla=calla+call44[(int)(Math.random()*call44.length)];							
								}							
						}else{	
							String[] call44=call33[0].split(",");
								calla=calla+call44[(int)(Math.random()*call44.length)];							
						}
						}
						// whoa gets "이" appended only when lib.isEndsWithJongSung is true for it
						// and it isn't one of the two listed forms.
						if (!whoa.equals("오빠") &!whoa.equals("누나")){
						if(lib.isEndsWithJongSung(whoa)){	
							 whoa=whoa+"이";								
							}}
							pp=true;
						}
					}}}}			
		}else{
			// Outside Korean, calla comes from the friend's stored relation, with the user's first
			// name as the fallback, and whoa is always "You".
			String frelation=lib.getFrInfo(who, "relation");
			
			if(frelation.equals("남친"))
				calla="Sweetie";
			else if(frelation.equals("여친"))
				calla="Honey";
			else if(frelation.equals("원수"))
				calla="Hey";				
			else if((frelation.equals("어머니")|frelation.equals("아버지")) &mysex.equals("남자"))
				calla="Son";		
			else if((frelation.equals("어머니")|frelation.equals("아버지")) &mysex.equals("여자"))				
				calla="Daughter";		
			else if((frelation.equals("딸")|frelation.equals("아들"))&mysex.equals("남자"))
				calla="Father";		
			else if((frelation.equals("딸")|frelation.equals("아들"))& mysex.equals("여자"))				
				calla="Mother";		
			else if(frelation.equals("제자") |frelation.equals("팬(유명인)"))
				calla="Sir";		
			else
				calla=mynamef;
			
			whoa="You";			
		}
	}
	
	/**
	 * The record is always saved first. The notification is skipped only when the chat screen is
	 * in front (or Chat_WALL.recosend is set), has an infoname, and is showing this same chat key.
	 */
	public void resistAlarm(String message,String passcate){	
		saveFilemm("message_storage.txt",message,passcate);
		
		boolean ppp=lib.isForegroundActivity(this,Chat_WALL.class);
		
		if(!((ppp|Chat_WALL.recosend) && Chat_WALL.infoname != null && Chat_WALL.chatID.equals(passcate)))			
			notice(passcate);
	}
	
	/**
	 * Appends one line to the private file and may refresh the open screen. It always schedules
	 * the service to stop, which ends each run 10 seconds after the save.
	 */
	public void saveFilemm(String mM,String blahblah,String cat){	
		OutputStreamWriter os = null;

		try {
			// MODE_APPEND keeps earlier records; newMsg later counts the lines in this file.
			os = new OutputStreamWriter(openFileOutput(mM, Context.MODE_APPEND | Context.MODE_PRIVATE));
			os.write(blahblah + "\n");
		} catch (Exception e) {
		} finally {
			if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
				}}
			}
		
		 boolean ppp=lib.isForegroundActivity(this,Chat_WALL.class);
		 
		 // The refresh goes through resumetHandler because this runs on the worker thread and
		 // Chat_WALL must be updated on the main thread.
		 if((ppp|Chat_WALL.recosend) && Chat_WALL.chatID.equals(cat))
				{	Chat_WALL.passcheck=true;					
					resumetHandler.sendEmptyMessage(1);					
				}else{	
					boolean pppp=lib.isForegroundActivity(this,TabMain_fragment.class);
					// The 1.5-second delay gives the write time to finish; the handler checks
					// again that the tab screen is still in front.
					if(pppp)
						resumeTabMaintHandler.sendEmptyMessageDelayed(1, 1500);
				}		
		
		stopHandler.sendEmptyMessageDelayed(1, 10000);		
	}
	/**
	 * The Handlers are created as the service object is built on the main thread, so their
	 * handleMessage runs on the main looper even when a worker thread sends the message.
	 */
	Handler stopHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRunning=false;
			stopSelf();			
		}
	};	
	
	/**
	 * Asks the open Chat_WALL instance to reload its chat data.
	 */
	Handler resumetHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			((Chat_WALL) Chat_WALL.cContext).getChatDataHandler.sendEmptyMessage(1);
		}
	};	
	
	/**
	 * Saves the current time under "pass"/"onstoptime" before calling onResume on the tab screen
	 * directly.
	 */
	Handler resumeTabMaintHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean pppp=lib.isForegroundActivity(Chat_DB_gcm.this,TabMain_fragment.class);
			if(pppp){
				long onstoptime = System.currentTimeMillis();
				savePref("pass", "onstoptime", ""+onstoptime);
				((TabMain_fragment) TabMain_fragment.mContext).onResume();												
			}
		}
	};	
	
	/**
	 * Posts or replaces notification id 1 with a count from newMsg. The receivemethod setting
	 * picks the channel id and whether the notification vibrates or plays the default sound.
	 */
	private void notice(String cat){
		String pppp=getPref("setting", "receivemethod");
			if(pppp.equals("진동"))
				im=1;	
			else if(pppp.equals("핸드폰 기본 알림음"))				
				im=2;	
			else
				im=0;	
		
		String ticker=getResources().getString(R.string.app_name)+ " - "+ getResources().getString(R.string.new_msg);
		String Text=getResources().getString(R.string.new_msg);

		PersonInfo appInfo = new PersonInfo();
		appInfo.Q="noti";
	
		Intent notiintent = new Intent(this, Chat_WALL.class);
		notiintent.putExtra("personinfo",appInfo);
		notiintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent
				.getActivity(this, 0, notiintent, 0);		
		
		// The channel id passed to the builder follows im: "vibration", "notice" or "mute".
		String sec="mute";
		if(im==1)
			sec="vibration";
		else if(im==2)
			sec="notice";			
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,sec)
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.icon_38_n)
				.setNumber(newMsg(cat))
				.setContentText(Text).setTicker(ticker);
		
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	
		if(im==1)
			mBuilder.setVibrate(new long[]{100,100,100,100});	
		else if(im==2)
			mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));					
			
		Notification mNotification = mBuilder.build();

		// A fixed id makes each new notification replace the previous one instead of adding
		// another.
		mNotificationManager.notify(1, mNotification);		

			}
	
	/**
	 * Counts stored record lines that have at least seven non-empty pipe fields, lack the
	 * "alarm35214d" marker and don't start with sender "me". The cat argument isn't used, so the
	 * count covers every chat, and a read error returns the count reached so far.
	 */
	public int newMsg(String cat){
		String gga=getFilesDir().getAbsolutePath();
		int al_count=0;		
		File pp=new File(gga+"/message_storage.txt");
		
		if(pp.exists()){		
			BufferedReader reader2 = null;
			try {
				reader2 = new BufferedReader(new InputStreamReader(openFileInput("message_storage.txt")));												
				String line2 = "";
					
				while ((line2 = reader2.readLine()) != null) {
					if(!line2.contains("alarm35214d") & (!line2.startsWith("|")) & (!line2.endsWith("|")) & (line2.contains("|"))
							& (!line2.contains("||"))){
							StringTokenizer mm=new StringTokenizer(line2, "|");
							String who=mm.nextToken();
							String mm2=mm.nextToken();
							String mm3=mm.nextToken();
							String mm4=mm.nextToken();
							String mm5=mm.nextToken();
							String mm6=mm.nextToken();
							String mm7=mm.nextToken();
							
													
						if(!who.equals("me")){
							al_count+=1;
						}}}reader2.close();
			} catch (Exception e) {}}
	return al_count;
	}
	
	
	/**
	 * Returns "" for a missing key, which is why callers check for an empty string before parsing
	 * a number.
	 */
	public String getPref(String pr1,String pr2){
		SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
		return pref.getString(pr2, "");	
	}	
	
	public void savePref(String pr1,String pr2,String pr3){
		SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();						
		edit.putString(pr2, pr3);					
		// commit writes synchronously, so the value is stored by the time the caller goes on.
		edit.commit();
	}
	
	public long getPrefi(String pr1,String pr2){
		SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
		return pref.getLong(pr2, 0);	
	}	
	
	public void savePrefi(String pr1,String pr2,long pr3){
		SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();						
		edit.putLong(pr2, pr3);							
		edit.commit();
	}	
	
	/**
	 * Each line of both raw resources passes through lib.dec before it is stored. If opening a
	 * resource fails, reader1 or reader stays null when close is called in the finally block.
	 */
	public void setchatDBAl(){
		BufferedReader reader1 = null;
		try {
			reader1 = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(R.raw.h000001)));
				
			String line1 = "";
			while ((line1 = reader1.readLine()) != null) {
				list_honorific.add(lib.dec(line1));
			}
		} catch (Exception e) {						
		} finally {
			try {
				reader1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}				
		
		String[] add = {".", "?","!","^","~","ㅋ","ㅎ"," .", " ?", " !", " ~", " ㅋ", " ㅎ", " !", " ^" ,"ㅡ", " ㅡ", "ㅠ", " ㅠ", "ㅜ", " ㅜ"};
		Collections.addAll(honor_add, add);
		
		BufferedReader reader = null;		
		
			try {
				reader = new BufferedReader(new InputStreamReader(this.getResources().openRawResource(R.raw.l000002)));
				
				String line = "";
				while ((line = reader.readLine()) != null) {
					list_call.add(lib.dec(line));
				}
			} catch (Exception e) {						
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}			
			}

}
	
	/**
	 * Worker thread for one start; it does nothing when the receivemessage setting is "OFF" and
	 * otherwise runs sendGCM off the main thread.
	 */
	private class senMessage_gcm extends Thread {

		@Override
		public void run() {
			String receivemessage=getPref("setting", "receivemessage");
			// This stop path leaves mRunning unchanged.
			if(receivemessage.equals("OFF")){				
				Log.e("GCM","수신 거부");
				stopSelf();
			}else {
				sendGCM();
			}
		}
	}
}
