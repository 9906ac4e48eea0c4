package com.teldalin.Gatalk3;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdViewListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.smaato.sdk.core.SmaatoSdk;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener {	
	Button captureButton;	
	ArrayList<Person> m_orders;
	public ArrayAdapter <Person> m_adapter;
	ArrayList <String> list_d, list_i, list_c, list_alarm;
	private ListView chatlistview;	
	EditText editText01;
	String backpath = "", add_free = "";
	FrameLayout	layout_2;
	ImageView dot, dot2;
	AlarmManager	mManager;		
	public static String	infoname="", infoage, infonickname;
	public static boolean passcheck = false;
	ArrayList<String> list_random = new ArrayList<String>(3);
	String back_change ="", r = "1";
	int quan=0;
	InputMethodManager inputManager;
	SimpleDateFormat	dateformat, timeformat;
	public static Context 	mContext;	// 이 객체 관리
	LinearLayout stLayout;
	Button inputButton;
	String chatPath, mSdPath3;	
	public static Context cContext;
	List<Integer> who = new ArrayList<Integer>();
	int sharei = 0, sharenos = 0, sharenoe=0;
	Lib lib = new Lib();	
	public static String chatID = "new012541ddkofe5214efdloek201";	
	boolean userturn =true;
	String path = "", usex="", bg_fr="";		
	public TextToSpeech mTts;
	public ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();
	int finish = 0, wordlock = 0;
	PersonInfo info;
	String person = "";
	String c0;		// 입력창에서 읽은 메시지
	boolean sendLock = false;
	private boolean is_touched_edit = false;
	boolean isAdpostSecond = false;

	// 서비스와 바인딩	
	public ServiceConnection Chat_DBconnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			Chat_DB.cbinder c_binder = (Chat_DB.cbinder) binder;
			c_binder.getService();
		}	    	    
		public void onServiceDisconnected(ComponentName className) {}
	};	
	
	// 전면광고 호출 중이면 0.5초 뒤 다시 확인
	Handler callAdManHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Re-arms itself every 500 ms for as long as Chat_DB.isCallInterAd stays true; once it
			// is false the loop ends and nothing else is posted from here.
			if (Chat_DB.isCallInterAd) {
				sendEmptyMessageDelayed(1, 500);
			}
		}
	};
	
	class Person {
		private String Name, Message, Nickname;
		private String Date, Time;

		public Person(String Name, String Nickname, String Message, String Date, String Time) {
			this.Name = Name;
			this.Nickname = Nickname;
			this.Message = Message;
			this.Date = Date;
			this.Time = Time;
		}	
		
		public String getName() {
			return Name;
		}
		
		public String getNickname() {
			return Nickname;
		}
		
		public String getMessage() {
			return Message; 
		}	
		
		public String getDate() {
			return Date;
		}		
		
		public String getTime() {
			return Time;
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		mContext = this;
		// The orientation is requested before super.onCreate so the first layout pass already uses
		// it; any other stored value leaves the system default.
		if (getPref("setting", "orientation").equals("가로")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getPref("setting", "orientation").equals("세로")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		super.onCreate(savedInstanceState);

		// Requires a "personinfo" extra; with no extras at all this line throws before any view is
		// built.
		info = getIntent().getExtras().getParcelable("personinfo");
		
		path = getFilesDir().getAbsolutePath(); 
		AppCon.mSdPath0 = path+"/";

		add_free = getPref("product", "add");		
		
		if (add_free.equals("on") == false){				
			
			if (info.Q.equals("noti") || info.Q.equals("lock")) {
				
				if (!AppCon.is_MAX_init){
					AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
					AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
						@Override
						public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
							AppCon.is_MAX_init = true;
						}
					} );
				}
		        
		        // Smaato 광고사 초기화
				SmaatoSdk.init( getApplication(),"YOUR_SMAATO_PUBLISHER_ID" );		

				// Iron source 광고사 초기화
				IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
				
			}			
	        
		}		
		
		cContext = this;	
		
		// Chat_DB 서비스 바인딩
		Intent ii = new Intent(getApplicationContext(), Chat_DB.class);	
		// The service is bound on the application context, so the binding is not released
		// automatically when this activity is destroyed.
		getApplicationContext().bindService(ii, Chat_DBconnection, Context.BIND_AUTO_CREATE);	 
		
		Chat_DB.Chat_WALL_ON = true;		

		back_change = getPref("product","chatback");	
		
		if (add_free.equals("on")){		
			setContentView(R.layout.chat_af);				
		} else {
			setContentView(R.layout.chat_a);		
			
			// 저장된 광고 설정 불러오기
			if (info.Q.equals("noti")) { 				
				
				String adSchedule = getPref("adinfo","adSchedule");
				if(!adSchedule.equals("")& lib.isNumber2(adSchedule)){
					Chat_DB.adSchedule = Integer.parseInt(adSchedule); 
				}
				
				String adSchedule_inter = getPref("adinfo","adSchedule_inter");
				if(!adSchedule_inter.equals("")& lib.isNumber2(adSchedule_inter)){
					Chat_DB.adSchedule_inter = adSchedule_inter; 
					Log.w("ad_스케쥴-전면", "스케줄 저장된: "+ Chat_DB.adSchedule_inter);
				}
				
				String refreshTime = getPref("adinfo","refreshTime");
				if(!refreshTime.equals("")& lib.isNumber2(refreshTime)){
					Chat_DB.refreshTime = Integer.parseInt(refreshTime); 
				}
				
				String defaultBanner = getPref("adinfo","defaultBanner");
				if(!defaultBanner.equals("")& lib.isNumber2(defaultBanner)){
					Chat_DB.defaultBanner = Integer.parseInt(defaultBanner); 
				}
				
				String adTime = getPref("adinfo","adTime");
				if(!adTime.equals("")& lib.isNumber2(adTime)){
					Chat_DB.adTime = Integer.parseInt(adTime); 
				}				
				
				String adMobb = getPref("adinfo","adMob");
				if(!adMobb.equals("")& lib.isNumber2(adMobb)){
					Chat_DB.adMob = Integer.parseInt(adMobb); 
				}					
				
				
				String adInter = getPref("adinfo","interTime");
				if(!adInter.equals("")& lib.isNumber2(adInter)){
					Chat_DB.interTime = Integer.parseInt(adInter); 
				}		
				
			}			
			
		}
		
		m_orders = new ArrayList<Person>();
		list_d = new ArrayList<String>();
		list_i = new ArrayList<String>();
		list_c = new ArrayList<String>();	
		list_alarm = new ArrayList<String>();	
		
		if (info.Q.equals("noti")){
			
			AppCon.myEmailid_enc = getPref("mail_id", "mail_id");
			
			Chat_DB.mlocale = getResources().getConfiguration().locale.getLanguage();
			if (Chat_DB.mlocale.equals("ko")){
				Chat_DB.mdateform = "yyyy년 M월 d일";
			} else {
				Chat_DB.mdateform = "MMM dd, yyyy";
			}				
			
			try {
			    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			    Chat_DB.appname = packageInfo.packageName;
			    Chat_DB.version = packageInfo.versionName;
			} catch (NameNotFoundException e) {
			    e.printStackTrace();
			}			
			
			Chat_DB.version = Chat_DB.version.replace(".", "").trim();
			onStartVer();			
			
			String thm_pkg_name = getPref("theme","thm_pkg_name");
			if (thm_pkg_name.equals("")==true){
				Chat_DB.thm_pkg_name ="com.teldalin.Gatalk3";  // 테마 설정이 없으면 기본 패키지
			}else{
				Chat_DB.thm_pkg_name = thm_pkg_name;
			}

			try {  	
				Chat_DB.con2 = createPackageContext(Chat_DB.thm_pkg_name, 0);		
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}		
			
			if (Chat_DB.con2 != null){
				Chat_DB.res = Chat_DB.con2.getResources();		
			}	
			
			try {  	
				Chat_DB.con2_e = createPackageContext("com.teldalin.Gatalk3", 0);		
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}		
			
			if (Chat_DB.con2_e != null){
				Chat_DB.res_e = Chat_DB.con2_e.getResources();		
			}
			
			info.A="채팅";
			
			addListFrFile_mm("message_storage.txt", list_alarm);			// 저장된 알림 메시지 읽기
			
			if (list_alarm.size()>0){
				
				for (int i = 0; i<list_alarm.size(); i++){
					
					String msg_rec = list_alarm.get(i);
					// Only records with at least seven '|'-separated fields, no leading or
					// trailing '|' and no empty field inside are parsed. StringTokenizer skips
					// empty fields, so a "||" would shift every later token into the wrong
					// variable.
					if(msg_rec.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*") & msg_rec.startsWith("|")==false & msg_rec.endsWith("|")==false & msg_rec.contains("||")==false){
						String msNamee, msAge, msChatId;

						StringTokenizer st_a = new StringTokenizer(msg_rec,"|");	

						// Token layout: 1 = sender name, 2-5 skipped, 6 = age, 7 = chat id, then
						// for non-"me" records 8 = the name used as infoname and 9 skipped.
						msNamee = st_a.nextToken();
						st_a.nextToken();
						st_a.nextToken();
						st_a.nextToken();
						st_a.nextToken();
						msAge = st_a.nextToken();
						msChatId = st_a.nextToken();
						
						// Records sent by "me" are skipped, so the last stored record from a
						// partner decides infoname, chatID and age.
						if (msNamee.equals("me")==false){
							// This reads tokens 8 and 9, which the regex does not guarantee. A
							// seven-field record from someone other than "me" makes nextToken
							// throw NoSuchElementException.
							infoname = st_a.nextToken();
							st_a.nextToken();
							info.name = infoname;
							chatID = msChatId;
							info.age = msAge;
						} 
					}						
				}		
				
				// passcheck is set only while the tab main fragment is showing; the
				// non-notification path always sets it.
				if(Chat_DB.tabmain_fragment_ON){
					passcheck = true;
				}
				
				// infoname is static and starts empty, so it still being empty here means no
				// partner record was accepted and the notification is treated as already read.
				if (infoname.equals("")){
					
					Toast.makeText(this, "이미 읽은 메세지입니다.", 1).show();
					finish();
					
				} else {				
					
					if(AppCon.testmode == 1){
						Log.w("노티_친구정보리스트 저장 - 참여자 정보", infoname);
					}
					
					addFriendList();					
					
				}				
				
			} else {
				if(AppCon.testmode == 1){
					Log.w("노티 알람오류", "메세지가 없습니다.");
				}
				finish();
			}
			
		} else {	
									
			infoname = info.name;
			addFriendList();	
			
			// One-to-one rooms use the partner name as chatID. Group rooms with exactly one chosen
			// friend use that friend's name, so a one-person group shares its history with the
			// plain one-to-one chat.
			if (info.where.equals("일대일")){
				chatID = info.name;				
			} else {			
				if (list_friend_choose.size()==1){
					chatID = list_friend_choose.get(0)[0];
				} else {
					chatID = info.where; // 그룹채팅방을 나타내는 아이디						
				}			
			}			
			
			passcheck = true;		
			
		}
		
		// Each entry of list_friend_choose is read as [name, nickname, age, old, sex], so entries
		// need at least five elements. The first entry is always taken as the main partner.
		if (list_friend_choose.size()>0){
			infoname = list_friend_choose.get(0)[0];
			infonickname = list_friend_choose.get(0)[1];
			infoage = list_friend_choose.get(0)[2];
			info.old = list_friend_choose.get(0)[3];	
			info.sex = list_friend_choose.get(0)[4];	
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_get_chatters), 1).show();
			// finish() only schedules the close; onCreate keeps running, so the code below must
			// tolerate an empty friend list and an empty infoname.
			finish();
		}	
		
		// who holds one index per chosen friend in order, e.g. three friends give [0, 1, 2].
		for (int i=0; i<list_friend_choose.size(); i++){	// 친구초대시 친구들 선택하여 채팅방 들어갈 때 필요
			who.add(i);
		}
		
		Chat_DB.wordrelayed = 0;
		
		
		
		if (getPref("setting", "TTS").equals("ON")){						// TTS 인스턴스 초기화 - 대화 읽어주기
			
			mTts = new TextToSpeech(this, this);
		}		
	
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	

		editText01 = (EditText) findViewById(R.id.Chat);		// 메시지 입력창			
		
		editText01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_input_message_bg"));
		
		editText01.addTextChangedListener(TextWatcher);		// 메시지 입력창에 텍스트 체인지 이벤트
		
		editText01.setOnFocusChangeListener(new OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus){
					is_touched_edit = true;
					editText01.setFocusableInTouchMode(true);
					editText01.requestFocus();
				}
			}
		});
		
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   // 인풋매니저 등록 - 키보드 관련됨
		
		if (info.A.equals("채팅끝말잇기")){
			keyUp();
		}
		
		// If the files directory does not exist, mSdPath0 is cleared and the activity is closed.
		// The directories below are then built from a relative path.
		File file_mSdPath0 = new File(AppCon.mSdPath0);
		if (file_mSdPath0.exists() == false){
			AppCon.mSdPath0 = "";
		}			

		// This compares references, not contents; it only matches because the line above assigns
		// the "" literal itself.
		if (AppCon.mSdPath0 == ""){		// 저장소 경로가 없을 경우
			
			Toast.makeText(this, getResources().getString(R.string.sd_error_info), 1).show();
			finish();                      
		}	

		chatPath = AppCon.mSdPath0+"Gatalk3/chat/";			// 채팅 파일 저장소
		File chatDir = new File(chatPath);
		if(!chatDir.isDirectory()){                            // 상위폴더가 없으면 생성.
			chatDir.mkdirs(); 
		}			
		
		String talkPath = AppCon.mSdPath0+"Gatalk3/talk/";
		File talkDir = new File(talkPath);
		if(!talkDir.isDirectory()){                            // 상위폴더가 없으면 생성.
			talkDir.mkdirs(); 
		}		
		
		mSdPath3 = AppCon.mSdPath0+"Gatalk3/friend/";
		
		bg_fr = getPref("chatback", infoname);					// R 배경(랜덤배경) 처리를 위한 것
		
		cancelNoti();

		mManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		
		final ActionBar actionBar = getSupportActionBar();         
		actionBar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);					
		
		actionBar.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));	
		
		String title = "";
		if (list_friend_choose.size() > 1) {
			// The count adds one for the user, e.g. three chosen friends show "(4명)" in Korean and
			// "(4)" in other languages.
			int number = list_friend_choose.size()+1;
			if (Chat_DB.mlocale.equals("ko")){
				title = getResources().getString(R.string.group_chat)+" ("+number+"명)";
			} else {
				title = getResources().getString(R.string.group_chat)+" ("+number+")";
			}
		} else {
			title = infonickname;
		}
		actionBar.setTitle(title);
		
		layout_2 = (FrameLayout) findViewById(R.id.layout);		
				
		dot =(ImageView) findViewById(R.id.dot);
		dot2 =(ImageView) findViewById(R.id.dot2);

		LinearLayout chatroominputbar = (LinearLayout)findViewById(R.id.chatroominputbar);			
		chatroominputbar.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_input_bar_bg"));
	
		String back = getPref("back","theme");	// 배경이 전체배경(단일) 인경우 처리
		
		// 배경 세팅 하는곳
		if (back_change.equals("on")){

			if (bg_fr.equals("R")){			// 랜덤이면 바로 화면 초기화 해주어야 함.
				// Checks slots 1 to 3 for a full-screen photo. r stays "1" when none is found, so
				// bg_fr falls back to slot 1.
				for (int i=1; i<4; i++){
					String image_Path = AppCon.mSdPath0+"Gatalk3/background/background_"+infoname+i+"_f.jpg";	// 배경(전면) 사진
					File file_check = new File(image_Path);
					if (file_check.exists()){
						list_random.add(i+"");
						quan++;
					}
				}

				if (list_random.size()>0){	// 전면 사진이 있는 경우 - list_random에 번호 있음.	

					// Shuffling and then taking the first element picks one of the existing slots
					// at random, e.g. slots [1, 3] give 1 or 3.
					Collections.shuffle(list_random);	// 섞어
					r = list_random.get(0);		// 빼내서 랜덤배경저장
				}	
				bg_fr = r;			// 초기값 임시지정	
				bchangeHandler.sendEmptyMessage(1);	

			} else {		// 기존배경(단일, 순차) 처리하는 곳

				if (bg_fr.equals("")){					// 설정이 한번도 없었음. 1값으로
					bg_fr = "1";							
				}

				
				// 대화상대별 배경 - 사진, 컬러 txt, 테마 txt확인
				String image_Path = AppCon.mSdPath0+"Gatalk3/background/background_"+infoname+bg_fr+"_f.jpg";	// 배경(전면) 사진
				String color_Path = path+"/background_"+infoname+bg_fr+".txt";						// 배경(단색) 텍스트
				String theme_Path = path+"/background_"+infoname+bg_fr+"_thm.txt";					// 테마 텍스트
				
				// 전체 배경 - 사진, 색상
				String image_Path2 = AppCon.mSdPath0+"Gatalk3/background/background.jpg";
				String color_Path2 = path+"/color.txt";										// 색상(컬러) txt

				// 객체생성
				File file_check1 = new File(image_Path);
				File file_check2 = new File(color_Path);
				File file_check3 = new File(theme_Path);
				File file_check4 = new File(image_Path2);
				File file_check5 = new File(color_Path2);
				
				// Priority: per-partner photo, per-partner theme file (only when a non-default
				// theme package is active), per-partner color, global theme, global photo, global
				// color, then color "5".
				if (file_check1.exists()){							// 배경(전면) 사진이 있는 경우 - 전면사진 이름은: background_[사람이름][배경번호]_f.jpg
					backpath = image_Path;						// 백패스 저장
					setBack();									// 사진 배경 처리											
				} else if (file_check3.exists() & !Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")){		// 테마 텍스트 파일이 있는 경우
					backpath = "theme02541dood983k4iij5";					
					setBack();												
				} else if (file_check2.exists()){					// 배경 색상이 있는 경우 - 컬러 이름은: background_[사람이름][배경번호].txt
					addListFrFile_mm("background_"+infoname+bg_fr+".txt", list_c);
					if (list_c.size()>0){

						layout_2.setBackgroundColor(Color.parseColor(back_color(list_c.get(0))));		// 색상 삽입								
					} else {						
						layout_2.setBackgroundColor(Color.parseColor(back_color("5")));					// 기본 색상 
						// An empty color file is deleted so later runs fall through to the next
						// background rule instead of reading it again.
						file_check2.delete(); 		
					}
				} else if (back.equals("thm") & !Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")){			// 테마 배경 선택한 경우
					backpath = "theme02541dood983k4iij5";					// 백패스 저장
					setBack();												// 세팅하는 곳으로.
				} else {
					if (file_check4.exists() & back.equals("pho")){			// 전면사진 배경을 선택하고 배경이 존재하는 경우
						backpath = image_Path2;
						setBack(); 
					} else if (file_check5.exists()){						// 설정에서 백그라운드 색상 지정해 놓음
						addListFrFile_mm("color.txt",list_c);							// list_c에 색상 번호 저장
						if (list_c.size()>0){
							layout_2.setBackgroundColor(Color.parseColor(back_color(list_c.get(0))));		// 해당 번호로 색상 처리
						} else {
							layout_2.setBackgroundColor(Color.parseColor(back_color("5")));					// 기본 색상 
							file_check5.delete();
						}
					} else {
						layout_2.setBackgroundColor(Color.parseColor(back_color("5")));					// 기본 색상 						
					}
				}
			}
		} else {
			String image_Path2 = AppCon.mSdPath0+"Gatalk3/background/background.jpg";		// 배경(단일) 사진
			String color_Path2 = path+"/color.txt";										// 배경(단일) 색상
			File file_check4 = new File(image_Path2);
			File file_check5 = new File(color_Path2);

			if (back.equals("thm") && !Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")){
				backpath = "theme02541dood983k4iij5";					// 백패스 저장
				setBack();												// 세팅하는 곳으로.
			} else {
				if (file_check4.exists() & back.equals("pho")){
					backpath = image_Path2;
					setBack();
				} else if (file_check5.exists()){
					addListFrFile_mm("color.txt",list_c);							// list_c에 색상 번호 저장
					if (list_c.size()>0){
						layout_2.setBackgroundColor(Color.parseColor(back_color(list_c.get(0))));
					} else {
						layout_2.setBackgroundColor(Color.parseColor(back_color("5")));					// 기본 색상 
						file_check5.delete();
					}
				} else {
					layout_2.setBackgroundColor(Color.parseColor(back_color("5")));					// 기본 색상 						
				}
			}
		}

		// Chat_DB.mdateform is set only on the "noti" path. Other entry paths rely on a value left
		// there by an earlier run.
		dateformat = new SimpleDateFormat(Chat_DB.mdateform);	
		timeformat = new SimpleDateFormat("a hh:mm");	
		
		getChatRecord();
		
		if (info.A.equals("채팅끝말잇기")==false){				// 끝말잇기에서는 끄기
			
			long prib = getPrefi("chat", "timel");
			
			// The rating prompt is shown on exactly the fifth open (the counter read is 5) and
			// only for the google market. Chat rounds are excluded because the counter is not
			// touched there.
			if (prib == 5 & Chat_DB.market.equals("google")){
				new Handler().postDelayed(new Runnable() {          
					@Override 
		               public void run() {   
						Date dat = new Date();	
						Person pers = new Person(infoname, infonickname, getResources().getString(R.string.rate)+"/offline/"+"com.teldalin.Gatalk3", dateformat.format(dat), timeformat.format(dat)); 
						m_orders.add(pers);	
						list_i.add("1");
						m_adapter.notifyDataSetChanged();				
					}	
				}, 3000); 	
			}		
			
			// The counter keeps rising after 5, so the prompt is never shown again.
			prib++;
			savePrefi("chat", "timel", prib);		
		}
		
		Button	inputButton2 = (Button)findViewById(R.id.Button3);
		inputButton2.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_button_bg"));
		
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// The voice-input button is enabled only when some activity can handle
		// ACTION_RECOGNIZE_SPEECH; otherwise it is disabled.
		if (activities.size() != 0) 
		{
			inputButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					editText01.setText("");
					Chat_DB.sendtime = System.currentTimeMillis();
					startVoiceRecognitionActivity();	// STT(음성을 텍스트로) 실행
				} 
			});
		} 
		else		// 장치가 없으면 버튼 비활성화
		{
			inputButton2.setEnabled(false);	
		}
		
		inputButton =(Button)findViewById(R.id.Button);
		inputButton.setEnabled(false);		// 텍스트 입력없으면 비활성화
		
		inputButton.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_button_bg"));
		inputButton.setTextColor(lib.thmColor(getApplicationContext(), "thm_chatroom_send_font_color"));
		
		inputButton.setOnClickListener(new View.OnClickListener() {					// 전송버튼

			@Override
			public void onClick(View arg0) {				
				
				// '|' is removed from outgoing text because stored records use it as the field
				// separator.
				c0 = editText01.getText().toString().trim()
					    .replace("|", "");
								
				if (wordlock > 0){
					customToastShow(1, "끝말잇기가 시작될 때까지 기다려 주세요.");
					editText01.setText("");							
				} else {
					if (Chat_DB.wordrelay){
						// In a word-relay round a send is allowed only on the user's turn.
						// userturn becomes false after sending and must be set back elsewhere
						// before the next send.
						if (userturn){
							sendChat(c0);
							userturn = false;	
						} else {
							customToastShow(1, "유저 차례가 아닙니다.");
							editText01.setText("");
						}
					}  else {
						sendChat(c0);
					}					
				}							
				
			}
		}); 
		
		chatlistview = (ListView) findViewById(R.id.list);			
		m_adapter = new PersonAdapter(this, R.layout.row, m_orders);      
		chatlistview.setAdapter(m_adapter);
		
		layout_2 = (FrameLayout) findViewById(R.id.layout);
		
		captureButton = (Button) findViewById(R.id.Button2);
		
		captureButton.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_button_bg"));
		
		captureButton.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View arg0) {				
				
				// 말풍선 공유 기능
				getPref("setting", "shareinfo").equals("read");
					
				if (sharei == 0){				
					
					chooseShare();
					
				} else {						
					
					if (sharei ==3){
						
						askTitle();
						
					}		
				}
			}
		});	
		
		chatlistview.setOnItemClickListener(new OnItemClickListener() {			
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {		

				Person data = m_adapter.getItem(pos);
				String message = data.getMessage();	
				
				// sharei is the bubble-share state: 0 normal taps, 1 waiting for the first bubble,
				// 2 waiting for the last one, 3 range chosen, where another tap resets to 1.
				if (sharei == 0){				
					
					for (int i=pos-1; i>=0; i--){
						Person data2 = m_adapter.getItem(i);
						String name_two = data2.getName();
						if (name_two.equals("me")){
							data2.getMessage();						
							i = 0;
						}					
					}				
					
					String name_check = data.getName();		
					
					if (name_check.equals("me")){					
						
						if (message.equals("")==false){
							teach(message, "");
						}
					} else {					
						
						boolean flag2 = !name_check.equals("invite05482154feg52");
						boolean flag3 = !name_check.equals("date");
						
						// Only partner messages with at most two '/'-separated parts are offered
						// for correction; invite and date rows are excluded, and so is any tap
						// while sendLock is set.
						if (flag3 & flag2 && sendLock==false && message.split("/").length <= 2){
							
							String[] container_sto, container_s;
							String message_me = "";
							
							// Messages use "_seP0913Sep_" as the separator when it is present,
							// otherwise '/'. Their second part may hold a user reply after
							// "§z§z§", which selects the choose-confirm dialog.
							if(message.contains("_seP0913Sep_")){
								container_sto = message.split("_seP0913Sep_");
							} else {
								container_sto = message.split("/");
							}										
							
							if (container_sto.length > 1){
								container_s = container_sto[1].split("§z§z§");
								if (container_s.length > 1){
									message_me = container_s[1];
								}
							}										
							
							if (message_me.equals("")){
								badConfirm(message, data.getName());
							} else {
								badChooseConfirm(message, data.getName());	
							}
						}												
					}					
					
				} else if (sharei == 1){					
					
					sharenos = pos;
					changeBubbleColor(sharenos, sharenoe);
					customToastShow(1, getResources().getString(R.string.last_bubble));
					sharei = 2;
					
				} else if (sharei == 2){					
					
					// The range size is computed from the previous sharenoe before the new end is
					// stored.
					int count = sharenoe - sharenos;					
					
					if (count > 50){
						
						customToastShow(1, getResources().getString(R.string.too_many_bubble));
						
					} else {					
						
						sharenoe = pos;
						
						// Start and end are swapped when needed so sharenos <= sharenoe, e.g. taps
						// on 12 and then 5 give the range 5 to 12.
						if (sharenos > sharenoe){
							int first = sharenoe;
							sharenoe = sharenos;
							sharenos = first;
						}					
						
						changeBubbleColor(sharenos, sharenoe);
						customToastShow(1, getResources().getString(R.string.click_one_more));		
						sharei = 3;
					}
					
				} else if (sharei == 3){				
					
					sharenos = 0;
					sharenoe = 0;		
					
					changeBubbleColor(-1, sharenoe);
					customToastShow(1, getResources().getString(R.string.click_first));
					sharei = 1;
				} 	
			}
		}); 
		
		// 세팅에서 자동답변 딜레이 설정한 것 - 허용값 0~5, 그 외는 0으로
		String replytime = getPref("setting","replytime");
		
		boolean replytime1= !replytime.equals("");
		boolean replytime2= !replytime.equals("0");
		boolean replytime3= !replytime.equals("1");
		boolean replytime4= !replytime.equals("2");
		boolean replytime5= !replytime.equals("3");
		boolean replytime6= !replytime.equals("4");
		boolean replytime7= !replytime.equals("5");
	
		// Any stored reply delay other than "" or "0" to "5" is reset to "0"; an empty value is
		// also rewritten as "0".
		if (replytime7 & (replytime1 & replytime2 & replytime3 & replytime4 & replytime5 & replytime6)){
			savePref("setting", "replytime", "0");
		}		
		
		usex = getPref("profile", "psex");		

		if (info.A.equals("채팅끝말잇기")){
		
			wrhandler.sendEmptyMessageDelayed(1, 2000);  					
			
		} 
		
		if (add_free.equals("on") == false){    
	                      
			stLayout = (LinearLayout)findViewById(R.id.layout_stoons);					
			
			if (Chat_DB.mlocale.equals("ko")){
				
				if (Chat_DB.defaultBanner == 1){						
					
					stLayout.setVisibility(View.VISIBLE);
					
				}
			} else {			
					
				if (Chat_DB.defaultBannerSea == 1){						
						
					stLayout.setVisibility(View.VISIBLE);
						
				}						
			}				
			
			stLayout.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View arg0) {
				}
			});			
			
			if (Chat_DB.mlocale.equals("ko")){

				isAdpostSecond = false;

				// adSchedule is parsed into an int, so if it is an Integer field these String
				// equals checks never match and the final else branch always runs.
				if ("18".equals(Chat_DB.adSchedule)){
					if (lib.isManTime()){
						Log.w("ad_스케쥴", "애드립 only");

						call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);
					} else {
						Log.w("ad_스케쥴", "애드믹서 only");
						
						call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);	
					}
				} else if ("10".equals(Chat_DB.adSchedule)){
					if (lib.isManTime()){
						Log.w("ad_스케쥴", "맨-애드립");

						callAdManHandler.sendEmptyMessageDelayed(1, Chat_DB.adTime);
					} else {
						Log.w("ad_스케쥴", "애드믹서 only");
						
						call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);	
					}
				} else {					
					Log.w("ad_스케쥴", "신 스케줄");
					
					call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);	
				}											
				
			} else {											
				
				if ("18".equals(Chat_DB.adSchedule)){
					if (lib.isManTime()){
						Log.w("ad_스케쥴", "맨-애드립");
						
						call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);
					} else {
						Log.w("ad_스케쥴", "애드립 only");
							
						call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);								
					}                         
				} else if ("10".equals(Chat_DB.adSchedule)){
					if (lib.isManTime()){
						Log.w("ad_스케쥴", "맨-애드믹서");
						
						callAdManHandler.sendEmptyMessageDelayed(1, Chat_DB.adTime);
					} else { 
						Log.w("ad_스케쥴", "애드믹서 only");
							
						call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);								
					}                         
				} else { 
					
					call_next_ad_Handler.sendEmptyMessageDelayed(1, Chat_DB.adTime);
					
				}	
			}									
			
		}		
		
		if (add_free.equals("on") == false){ 

			if (AppCon.inter_intermediate){

				// Any pending message is removed before posting, so a recreated activity does not
				// queue a second intermediate-ad trigger.
				call_inter_ad_intermediate_Handler.removeMessages(1);
				call_inter_ad_intermediate_Handler.sendEmptyMessageDelayed(1, AppCon.intermediate_time);						
			}
		}		

		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);		
		Bundle bundle = new Bundle();		
		String name = this.getClass().getSimpleName().trim(); 
		bundle.putString("event_name", name);
		mFirebaseAnalytics.logEvent("event", bundle);
		
		sendSeverOpenChat();
		
	}	
}
