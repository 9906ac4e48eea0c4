/*
 * Runs one chat room in which the user talks with one or more simulated friends. sendChat shows
 * and stores the user's line. resistAlarm then picks who answers and after what delay, and
 * requestAlarm appends a request line to message_storage.txt and starts the Chat_DB service.
 * Replies are read back from that same file by receiveMsg, which onResume triggers through
 * getChatDataHandler; it moves this room's lines into m_orders and the per-room .csv history, then
 * rewrites the file. In group rooms reverseHandler can then ask another friend to answer the last
 * reply, after adjusting that friend's relation label to suit the previous speaker. Static fields
 * such as chatID, infoname and infoage, together with Chat_DB's static state, carry the current
 * room and responder between these steps, so they must be set before requestAlarm writes a line.
 */
package com.teldalin.Gatalk3;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.teldalin.lib.Lib;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.smaato.sdk.banner.widget.BannerView;
import com.zensatia.ads.sdk.banner.BannerAdView;
import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.annotation.SuppressLint;
import java.util.Collections;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.velviria.man.view.AdManView;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Map;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import androidx.appcompat.app.ActionBar;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.smaato.sdk.core.SmaatoSdk;
import java.util.StringTokenizer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Base64;
import android.widget.CheckBox;
import java.security.MessageDigest;
import java.util.HashSet;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.kakao.adfit.ads.AdListener;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener {

	/**
	 * Each entry is one chat member as {key, nickname, relation, old, sex}, filled by
	 * addFriendList and mirrored into Chat_DB.list_friend_choose. Indexes 0 to 4 are read all over
	 * the class, so the order of the five fields must not change.
	 */
	public ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();
	DataOutputStream dos;

	/**
	 * Rows shown by m_adapter, in display order: 'date' separator rows, 'invite05482154feg52'
	 * invite rows, 'me' rows and friend rows. PersonAdapter chooses the layout for each row from
	 * its name.
	 */
	ArrayList<Person> m_orders;
	public ArrayAdapter<Person> m_adapter;
	/**
	 * One row of the chat list, never changed after construction. Name is a speaker key or one of
	 * the markers 'me', 'date' and 'invite05482154feg52'. Date and Time hold text already
	 * formatted with dateformat and timeformat.
	 */
	class Person {
		private String Name;
		private String Nickname;
		private String Message;
		private String Date;
		private String Time;

		public Person(String Name, String Nickname, String Message,String Date, String Time) {
			this.Name = Name;
			this.Nickname = Nickname;
			this.Message = Message;
			this.Date = Date;
			this.Time = Time;

		}

		public String getName() {
			return this.Name;
		}
		public String getNickname() {
			return this.Nickname;
		}
		public String getMessage() {
			return this.Message;
		}
		public String getDate() {
			return this.Date;
		}
		public String getTime() {
			return this.Time;
		}

	}
	
	private String adName;
	private CaulyAdView adViewCauly;
	private MaxAdView adViewMax;
	private IronSourceBannerLayout adView_iron;


	private BannerAdView wad_banner;
	String person="";
	
	LinearLayout layout_cauly;
	LinearLayout layout_adMob;
	LinearLayout layout_inmobi;
	private LinearLayout layout_adfit;
	LinearLayout layout_adam;
	LinearLayout layout_smaato;

	private LinearLayout layout_WAD;

	private LinearLayout layout_iron;

	LinearLayout layout_MAX;
    BannerView bannerViewSmaato;

	private ListView chatlistview;

	/**
	 * Room key, used both as the history file name and as the seventh field of message_storage
	 * lines. While it still holds this initial value, sendChat replaces it on the first send: with
	 * a 'GajjaTalkGroupChat0621' id for groups, or with the friend's key otherwise.
	 */
	public static String chatID="new012541ddkofe5214efdloek201";
	/**
	 * Together with infonickname and infoage, names the friend who will answer next.
	 * getFriendInfo, resistAlarm and reverseHandler overwrite all three before each requestAlarm.
	 * Before addFriendList runs, it may hold several friend keys joined by '/§/'.
	 */
	public static String infoname="";  //이름개념
	public static String infonickname;

    /**
     * Holds a relation label copied from index 2 of a list_friend_choose entry. reverseHandler may
     * rewrite it so it fits the previous speaker.
     */
    public static String infoage;  //생년개념
	public static boolean recosend;
	Bitmap bmp;
	Bitmap bmp1;

	/**
	 * PersonInfo taken from the launching intent. onCreate reads Q, A, where, name and age from
	 * it. Its old and sex fields are overwritten together with infoname whenever the responder
	 * changes.
	 */
	PersonInfo info;

	EditText editText01;			  //문자열 입력하는 곳
	Button button01;

	String chatInput="";
	String chatPath;

	InputMethodManager inputManager;
	/**
	 * Gains one '1' for each row added while the screen is open; rows loaded by getChatRecord are
	 * not counted. Its size tags each reverse request, so reverseHandler can tell whether anything
	 * was added in the meantime.
	 */
	ArrayList<String> list_i;
	/**
	 * Colour codes read from a background text file; only the first entry is used.
	 */
	ArrayList<String> list_c;
	/**
	 * Texts of replies received on this screen; receiveMsg compares each new reply with the last
	 * five entries.
	 */
	ArrayList<String> list_d;
	/**
	 * Lines of message_storage.txt, read once in onCreate when the screen is opened from a
	 * notification.
	 */
	ArrayList<String> list_alarm;
	AlarmManager mManager;
	public static Context mContext;		//전역변수화로 어디서나 get 가능
	SimpleDateFormat dateformat;		//날짜형식 SimpleDateFormat
	SimpleDateFormat timeformat;		//시간형식 SimpleDateFormat
	ImageView dot;
	ImageView dot2;
    LinearLayout stLayout;
	Button speakButton;
	Button inputButton;
	Button captureButton;

	/**
	 * Rebuilt by receiveMsg and delMsg with the lines of message_storage.txt to keep, then written
	 * back over the whole file.
	 */
	StringBuffer sb_msg;

	Bitmap b=null;
	/**
	 * Last bitmap decoded by decodeFile2; setBack compares against it to tell a decoded file from
	 * a shared theme or bundled drawable.
	 */
	Bitmap backp=null;
	/**
	 * Background layer view inside layout_2; setLayout replaces it on every setBack.
	 */
	LinearLayout photo=null;
	
	FrameLayout layout_2;
	
	public static boolean passcheck;

	/**
	 * Background numbers 1 to 3 whose front image exists for this friend, used when the background
	 * is set to random.
	 */
	ArrayList<String> list_random = new ArrayList<String>(3);

	int sec=0;
    int sec2=10000;
	
	String mSdPath3;
	
	String over="";
	String back_change="";
	/**
	 * Background number currently in use; bchangeHandler and the random setup in onCreate draw it
	 * from list_random.
	 */
	String r="1";

	int quan=0;

	/**
	 * 'on' when the ad-free product was bought. Then no ad SDK or banner is set up, and sendChat
	 * treats the network as present.
	 */
	String add_free="";
	/**
	 * Set by resistAlarm after each send. The next non-blank edit clears it and stamps
	 * Chat_DB.sendtime.
	 */
	boolean isSend=false;

	int nid=0;

	/**
	 * Counts replies added by receiveMsg.
	 */
	int newmes=0;

	/**
	 * File path of the background image, or the theme marker 'theme02541dood983k4iij5'; setBack
	 * reads it.
	 */
	String backpath="";
	String capturePath="";
	
	/**
	 * Id of the last reported reply. It is saved to bad_report.txt only when the server confirms
	 * the report.
	 */
	String badid="";
	
	ArrayList<String> list_bad_report=new ArrayList<String>();
	/**
	 * Indexes 0 to size-1 of list_friend_choose, built in onCreate. Shuffling this list visits
	 * friends in random order without reordering list_friend_choose itself.
	 */
	List<Integer> who = new ArrayList<Integer>();
	/**
	 * Index of the friend the user last named, or 10000 when none. whoiCalled counts the sends
	 * that friend has answered since then; resistAlarm keeps routing replies to that friend while
	 * whoiCalled is at most 5.
	 */
	int whoiCall=10000;
	int whoiCalled=0;

	/**
	 * Text and relation of the latest reply taken by receiveMsg. reverseHandler uses the text to
	 * look for a named friend and the relation to remap the next answerer's relation.
	 */
	String lastmessage="";
	String lastrelation="";

	/**
	 * Replies accepted since the user's last send. While it is zero, the first reply is shown even
	 * if it repeats one of the last five.
	 */
	int replyTime=0;

	/**
	 * Share-selection state: 0 for normal taps, 1 while waiting for the first bubble, 2 while
	 * waiting for the last, 3 once the range is chosen. sharenos and sharenoe hold the inclusive
	 * range of m_orders indexes.
	 */
	int sharei=0;
	int sharenos=0;
	int sharenoe=0;

	Lib lib=new Lib();

	/**
	 * In the word-chain game, true while the user may send. The send button clears it; receiveMsg
	 * sets it again when the turn comes back.
	 */
	boolean userturn=true;

	/**
	 * App files directory. onCreate also copies it into AppCon.mSdPath0 with a trailing '/'.
	 */
	String path="";

    public static Context cContext;

	/**
	 * The user's sex from the profile preferences. reverseHandler reads it when a relation has to
	 * become son or daughter, or when it decides which side of a couple becomes a plain friend.
	 */
	String usex="";
	/**
	 * Background choice for this friend: 'R' for random, otherwise a background number; '' means
	 * it was never set.
	 */
	String bg_fr="";

	/**
	 * Starts the word-chain room. After a hint row from the current friend, it sends the starting
	 * phrase through sendChat as if the user had typed it, so the usual trigger in sendChat and
	 * resistAlarm starts the game.
	 */
	Handler wrhandler = new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			final Chat_WALL wrobj=Chat_WALL.this;
			Date date = new Date();
			Person p = new Person(infoname, infonickname, "일반 채팅방에서도 '끝말잇기 하자'라고 하면 끝말잇기를 할 수 있어요.", wrobj.dateformat.format(date), wrobj.timeformat.format(date));
			wrobj.m_orders.add(p);
			list_i.add("1");

			wrobj.m_adapter.notifyDataSetChanged();

			chatInput = "끝말잇기 하자";
            sendChat(chatInput);

		}
	};

    private static final int REQUEST_CODE = 1234;

	public TextToSpeech mTts;				/*음성변환함수*/
	private static final String LOGTAG = "Adam";	
	private static String LOG_TAG = "InMobi_Add";

	private static final int IMAGE_MAX_SIZE = 70;
	
	String quotTitle="";
	String quotMode="";
	/**
	 * Lets the quotation upload thread put the list back into normal scrolling on the main thread.
	 */
	Handler resetBubbleHandler= new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			resetBubble();
		}
	};

	int noshow=0;
	int finish=0;
	Handler showHandler= new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);

            if(noshow==0){
                showChatM("me","가짜톡들아");
            }

            if(noshow==1){
                showChatM("가짜톡1","네 아빠");
            }

            if(noshow==2){
                showChatM("가짜톡2","아빠 안녕");
            }

            if(noshow==3){
                showChatM("가짜톡3","아빠 누나 형 안녕");
            }

            if(noshow==4){
                showChatM("가짜톡2","응? 얘는 누구에요? 그리고 이건 뭐지? 단체톡이네요??");
            }

            if(noshow==5){
                showChatM("me","그래 얘는 니들 동생이야 얘는 단체톡이 가능하단다.");
            }

            if(noshow==6){
                showChatM("가짜톡1","우와!!!");
            }

            if(noshow==7){
                showChatM("me","막내에겐 과외 선생님도 붙일꺼야");
            }

            if(noshow==8){
                showChatM("가짜톡2","헐 막내만 사랑하시는");
            }

            if(noshow==9){
                showChatM("me","이젠 나혼자 가르치는게 힘에 부쳐서 그래");
            }

            if(noshow==10){
                showChatM("me","역부족이야");
            }

            if(noshow==11){
                showChatM("가짜톡1","쟤는 좋겠다");
            }

            if(noshow==12){
                showChatM("me","과외 선생님 한 백만명쯤 생길꺼야");
            }

            if(noshow==13){
                showChatM("가짜톡3","으악!!!!");
            }

            if(noshow==14){
                showChatM("가짜톡2","ㅋㅋ 쟤 죽었다 인제 ㅋㅋ");
            }

			if(noshow<finish){
				this.sendEmptyMessageDelayed(0, 3000);
			}
			noshow++;
		}
	};
	
	/**
	 * Friend who raised the latest category in a reply, set by receiveMsg. reverseHandler lets mc
	 * answer on odd category steps and guest on even ones.
	 */
	String mc="";
    String gcmCate="";
    /**
     * Set to 2 when the user starts a word-chain game; receiveMsg lowers it each time the turn
     * comes back. While it is above zero, the send button refuses input.
     */
    int wordlock=0;
	/**
	 * Starts the Chat_DB service once a request line is in message_storage.txt. requestAlarm posts
	 * it after 0 to 5 seconds.
	 */
	public Handler startServiceHandler= new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			if(AppCon.testmode==1){
			Log.i("json","request reply");
			}
			
			Intent it=new Intent(Chat_WALL.this,Chat_DB.class);
			startService(it);
			
			
		}
	};

	/**
	 * Friend-to-friend replies scheduled since the user's last send; sendChat resets it to 0.
	 * receiveMsg schedules another only while it is at most reverselimit, so at most 11 follow
	 * each user message.
	 */
	int reversetime=0;
	int reverselimit=10;
	/**
	 * Second speaker in category mode, chosen to differ from mc. It is cleared when no category is
	 * active.
	 */
	String guest="";


	// 역대화: 다음에 대답할 친구를 고르고 관계를 맞춘 뒤 알림을 요청함
	@SuppressLint("HandlerLeak")
	Handler reverseHandler = new Handler() {

		// Makes one friend answer the previous friend's reply in a group room. It chooses the
		// responder by category step or by name, adapts the responder's relation to the last
		// speaker, and queues an immediate request that uses the last reply as its text.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (AppCon.testmode == 1) {
				Log.d("역대화", "역대화 시작");
			}

			// msg.obj holds the list_i size at the time the request was scheduled. If any row has
			// been added since, the sizes differ and this stale request is dropped. No reverse
			// reply is made during the word-chain game.
			if ((msg.obj.toString().equals("" + list_i.size()) & !Chat_DB.wordrelay)) {

				// 먼저 카테를 인식해서, 경우의 수를 나눔
				String cateuse = "", typecate = "";
				// Only the newest category counts. Its first field is stored encoded and read back
				// through lib.dec; its third field holds the friend who raised it.
				if (Chat_DB.list_cate.size() > 0) {
					String[] s = Chat_DB.list_cate.get(Chat_DB.list_cate.size() - 1);

					cateuse = lib.dec(s[0]);
					typecate = s[2];
				}

				// anker[0] is the visible text of the last reply, without the id or link parts
				// that follow the separator.
				String[] anker = null;
				if (lastmessage.trim().contains("_seP0913Sep_")) {
					anker = lastmessage.trim().split("_seP0913Sep_");
				} else {
					anker = lastmessage.trim().split("/");
				}

				if (!typecate.equals("") & !cateuse.equals("")) {
					// From step 1 on, a guest is drawn when none is set or it equals mc; the first
					// shuffled friend who is not mc is taken. If every member is mc, the loop ends
					// with guest still equal to mc.
					if (Chat_DB.cateProcess >= 1 & (guest.equals("") | guest.equals(mc))) {
						Collections.shuffle(who);

						for (int i = 0; i < list_friend_choose.size(); i++) { // who를 섞은 순서대로 친구를 봄
							guest = list_friend_choose.get(who.get(i))[0];
							if (!guest.equals(mc)) { //mc는 겹치지 않아야 함
								if (AppCon.testmode == 1) {
									Log.d("역대화-게스트선정(유저대답시)", guest);
								}
								break;
							}
						}
					}

					// Step 0: the friend named in the last reply answers, or else a random friend
					// other than the last speaker, and that friend becomes guest.
					if (Chat_DB.cateProcess == 0) {
						if (AppCon.testmode == 1) {
							Log.d("역대화-다음 대답차례", "랜덤");
						}
						guest = "";
						chooseFriendRandom(anker[0]);
						guest = infoname; //게스트 변수
						if (AppCon.testmode == 1) {
							Log.d("역대화-게스트선정-프로세스0", guest);
						}
					} else if (Chat_DB.cateProcess % 2 == 1) { //홀수는 엠씨가 대답
						infoname = mc;
						// An empty mc or guest leaves no name to look up, so chooseFriendRandom
						// chooses the responder instead.
						if (mc.equals("")) {
							chooseFriendRandom(anker[0]);
						}
						if (AppCon.testmode == 1) {
							Log.d("역대화-다음 대답차례", "엠씨");
						}
					} else { //짝수는 게스트가 대답
						infoname = guest;
						if (guest.equals("")) {
							chooseFriendRandom(anker[0]);
						}
						if (AppCon.testmode == 1) {
							Log.d("역대화-다음 대답차례", "게스트");
						}
					}

					// 고른 이름의 친구정보 찾기(info.old는 나이임)
					for (int i = 0; i < list_friend_choose.size(); i++) {
						// Loads nickname, relation, old and sex for the chosen name. If no entry
						// matches, those values stay as they were.
						String name = list_friend_choose.get(who.get(i))[0];

						if (infoname.equals(name)) {
							infonickname = list_friend_choose.get(who.get(i))[1];
							infoage = list_friend_choose.get(who.get(i))[2];
							info.old = list_friend_choose.get(who.get(i))[3];
							info.sex = list_friend_choose.get(who.get(i))[4];

							break;
						}
					}
				} else {
					guest = "";
					// With no category active, a friend named in the last reply answers. 10000
					// (nobody named) and 1000 (everyone called) both fall back to a random friend
					// who is not the last speaker.
					int ii = chooseFriend(anker[0], "reverse");

					boolean process = true;
					if (ii == 10000) {
						process = false;
					}
					if (ii == 1000) {
						process = false;
					}
					if (process) {
						getFriendInfo(ii);
					} else {
						// 선정이 안 되면 마지막 이름이 아닌 친구를 무작위로 고름
						Collections.shuffle(who);
						for (int i = 0; i < list_friend_choose.size(); i++) {
							infoname = list_friend_choose.get(who.get(i))[0];

							if (!infoname.equals(Chat_DB.lastname)) {
								infonickname = list_friend_choose.get(who.get(i))[1];
								infoage = list_friend_choose.get(who.get(i))[2];
								info.old = list_friend_choose.get(who.get(i))[3];
								info.sex = list_friend_choose.get(who.get(i))[4];

								break;
							}
						}
					}
				}

				// 마지막 관계(lastrelation)에 맞춰 infoage를 바꿈
				if (lastrelation.equals("여친") | lastrelation.equals("여사친")) {
					// Each branch of this chain maps the answerer's relation to the user onto one
					// that fits the speaker being answered. For example, when lastrelation is
					// '아버지' and infoage is '어머니', infoage becomes '여친'. '친구' and '자신' are handled
					// together in most branches.
					if (infoage.equals("여친")) {
						infoage = "친구";
					} else if (infoage.equals("남친")) {
						infoage = "남사친";
					} else if (infoage.equals("여사친")) {
						infoage = "친구";
					} else if (infoage.equals("남사친")) {
						infoage = "남사친";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "남사친";
					} else if (infoage.equals("연예인")) {
						infoage = "연예인";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("유명인사")) {
						infoage = "유명인사";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "딸";
					} else if (infoage.equals("아들")) {
						infoage = "아들";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "선생님";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("남친") | lastrelation.equals("남사친")) {
					// A male last speaker mirrors the female case: the answerer's couple relations
					// become '여사친' or '친구' instead of '친구' or '남사친'.
					if (infoage.equals("여친")) {
						infoage = "여사친";
					} else if (infoage.equals("남친")) {
						infoage = "친구";
					} else if (infoage.equals("여사친")) {
						infoage = "여사친";
					} else if (infoage.equals("남사친")) {
						infoage = "친구";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "여사친";
					} else if (infoage.equals("연예인")) {
						infoage = "연예인";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("유명인사")) {
						infoage = "유명인사";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "딸";
					} else if (infoage.equals("아들")) {
						infoage = "아들";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "선생님";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("친구")) {
					// With a plain friend as last speaker, usex decides which side of a couple
					// becomes a plain '친구'.
					if (usex.equals("남자")) {
						if (infoage.equals("여친")) {
							infoage = "여사친";
						} else if (infoage.equals("남친")) {
							infoage = "친구";
						} else if (infoage.equals("여사친")) {
							infoage = "여사친";
						} else if (infoage.equals("남사친")) {
							infoage = "친구";
						} else if (infoage.equals("친구") | infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("연예인")) {
							infoage = "연예인";
						} else if (infoage.equals("팬(연예인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("유명인사")) {
							infoage = "유명인사";
						} else if (infoage.equals("팬(유명인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("원수")) {
							infoage = "원수";
						} else if (infoage.equals("어머니")) {
							infoage = "어머니";
						} else if (infoage.equals("아버지")) {
							infoage = "아버지";
						} else if (infoage.equals("딸")) {
							infoage = "딸";
						} else if (infoage.equals("아들")) {
							infoage = "아들";
						} else if (infoage.equals("언니")) {
							infoage = "기타관계";
						} else if (infoage.equals("오빠")) {
							infoage = "기타관계";
						} else if (infoage.equals("누나")) {
							infoage = "기타관계";
						} else if (infoage.equals("형")) {
							infoage = "기타관계";
						} else if (infoage.equals("남동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("여동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("선생님")) {
							infoage = "선생님";
						} else if (infoage.equals("제자")) {
							infoage = "기타관계";
						} else if (infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("기타관계")) {
							infoage = "기타관계";
						}
					} else {
						if (infoage.equals("여친")) {
							infoage = "친구";
						} else if (infoage.equals("남친")) {
							infoage = "남사친";
						} else if (infoage.equals("여사친")) {
							infoage = "친구";
						} else if (infoage.equals("남사친")) {
							infoage = "남사친";
						} else if (infoage.equals("친구") | infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("연예인")) {
							infoage = "연예인";
						} else if (infoage.equals("팬(연예인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("유명인사")) {
							infoage = "유명인사";
						} else if (infoage.equals("팬(유명인)")) {
							infoage = "기타관계";
						} else if (infoage.equals("원수")) {
							infoage = "원수";
						} else if (infoage.equals("어머니")) {
							infoage = "어머니";
						} else if (infoage.equals("아버지")) {
							infoage = "아버지";
						} else if (infoage.equals("딸")) {
							infoage = "딸";
						} else if (infoage.equals("아들")) {
							infoage = "아들";
						} else if (infoage.equals("언니")) {
							infoage = "기타관계";
						} else if (infoage.equals("오빠")) {
							infoage = "기타관계";
						} else if (infoage.equals("누나")) {
							infoage = "기타관계";
						} else if (infoage.equals("형")) {
							infoage = "기타관계";
						} else if (infoage.equals("남동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("여동생")) {
							infoage = "기타관계";
						} else if (infoage.equals("선생님")) {
							infoage = "선생님";
						} else if (infoage.equals("제자")) {
							infoage = "기타관계";
						} else if (infoage.equals("자신")) {
							infoage = "친구";
						} else if (infoage.equals("기타관계")) {
							infoage = "기타관계";
						}
					}
				} else if (lastrelation.equals("연예인")) {
					// Answering a celebrity, another celebrity becomes '친구' and everyone else a
					// fan.
					if (infoage.equals("연예인")) {
						infoage = "친구";
					} else {
						infoage = "팬(연예인)";
					}
				} else if (infoage.equals("연예인")) {
					// This test and the one for '유명인사' look at infoage, not lastrelation. Once no
					// earlier lastrelation case has matched, an answerer labelled '연예인' or '유명인사'
					// keeps the label, even when the last speaker is a fan.
					infoage = "연예인";
				} else if (lastrelation.equals("팬(연예인)")) {
					if (infoage.equals("팬(연예인)")) {
						infoage = "친구";
					} else {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("유명인사")) {
					if (infoage.equals("유명인사")) {
						infoage = "기타관계";
					} else {
						infoage = "팬(유명인)";
					}
				} else if (infoage.equals("유명인사")) {
					infoage = "유명인사";
				} else if (lastrelation.equals("팬(유명인)")) {
					if (infoage.equals("팬(유명인)")) {
						infoage = "친구";
					} else {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("원수")) {
					// Answering an enemy, most relations turn into '원수', and an enemy answerer
					// becomes '친구'.
					if (infoage.equals("여친")) {
						infoage = "원수";
					} else if (infoage.equals("남친")) {
						infoage = "원수";
					} else if (infoage.equals("여사친")) {
						infoage = "원수";
					} else if (infoage.equals("남사친")) {
						infoage = "원수";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "원수";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "친구";
					} else if (infoage.equals("어머니")) {
						infoage = "원수";
					} else if (infoage.equals("아버지")) {
						infoage = "원수";
					} else if (infoage.equals("딸")) {
						infoage = "원수";
					} else if (infoage.equals("아들")) {
						infoage = "원수";
					} else if (infoage.equals("언니")) {
						infoage = "원수";
					} else if (infoage.equals("오빠")) {
						infoage = "원수";
					} else if (infoage.equals("누나")) {
						infoage = "원수";
					} else if (infoage.equals("형")) {
						infoage = "원수";
					} else if (infoage.equals("남동생")) {
						infoage = "원수";
					} else if (infoage.equals("여동생")) {
						infoage = "원수";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "원수";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("아버지") | lastrelation.equals("어머니")) {
					// Answering a parent, the answerer is recast as that parent's child or
					// partner. '친구' or '자신' becomes '아들' or '딸' depending on usex.
					if (infoage.equals("여친")) {
						infoage = "딸";
					} else if (infoage.equals("남친")) {
						infoage = "아들";
					} else if (infoage.equals("여사친")) {
						infoage = "딸";
					} else if (infoage.equals("남사친")) {
						infoage = "아들";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						if (usex.equals("남자")) {
							infoage = "아들";
						} else {
							infoage = "딸";
						}
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "기타관계";
					} else if (infoage.equals("어머니")) {
						infoage = "여친";
					} else if (infoage.equals("아버지")) {
						infoage = "남친";
					} else if (infoage.equals("딸")) {
						infoage = "딸";
					} else if (infoage.equals("아들")) {
						infoage = "아들";
					} else if (infoage.equals("언니")) {
						infoage = "딸";
					} else if (infoage.equals("오빠")) {
						infoage = "아들";
					} else if (infoage.equals("누나")) {
						infoage = "딸";
					} else if (infoage.equals("형")) {
						infoage = "아들";
					} else if (infoage.equals("남동생")) {
						infoage = "아들";
					} else if (infoage.equals("여동생")) {
						infoage = "딸";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("딸") | lastrelation.equals("아들")) {
					// Answering a child, a couple relation becomes a parent, and a child relation
					// becomes a younger sibling.
					if (infoage.equals("여친")) {
						infoage = "어머니";
					} else if (infoage.equals("남친")) {
						infoage = "아버지";
					} else if (infoage.equals("여사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "여동생";
					} else if (infoage.equals("아들")) {
						infoage = "남동생";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("오빠") | lastrelation.equals("형")
						| lastrelation.equals("누나") | lastrelation.equals("언니")
						| lastrelation.equals("남동생") | lastrelation.equals("여동생")) {
					// Answering a sibling, older siblings become younger ones and parents stay
					// parents; most other relations fall to '기타관계'.
					if (infoage.equals("여친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남친")) {
						infoage = "기타관계";
					} else if (infoage.equals("여사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "원수";
					} else if (infoage.equals("어머니")) {
						infoage = "어머니";
					} else if (infoage.equals("아버지")) {
						infoage = "아버지";
					} else if (infoage.equals("딸")) {
						infoage = "기타관계";
					} else if (infoage.equals("아들")) {
						infoage = "기타관계";
					} else if (infoage.equals("언니")) {
						infoage = "여동생";
					} else if (infoage.equals("오빠")) {
						infoage = "남동생";
					} else if (infoage.equals("누나")) {
						infoage = "여동생";
					} else if (infoage.equals("형")) {
						infoage = "남동생";
					} else if (infoage.equals("남동생")) {
						infoage = "남동생";
					} else if (infoage.equals("여동생")) {
						infoage = "여동생";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "기타관계";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("선생님")) {
					// Answering a teacher, peers, partners, enemies and students all become '제자'.
					if (infoage.equals("여친")) {
						infoage = "제자";
					} else if (infoage.equals("남친")) {
						infoage = "제자";
					} else if (infoage.equals("여사친")) {
						infoage = "제자";
					} else if (infoage.equals("남사친")) {
						infoage = "제자";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "제자";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "제자";
					} else if (infoage.equals("어머니")) {
						infoage = "기타관계";
					} else if (infoage.equals("아버지")) {
						infoage = "기타관계";
					} else if (infoage.equals("딸")) {
						infoage = "기타관계";
					} else if (infoage.equals("아들")) {
						infoage = "기타관계";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "제자";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("제자")) {
					// Answering a student, only another '제자' becomes '친구'; every other listed
					// relation becomes '기타관계'.
					if (infoage.equals("여친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남친")) {
						infoage = "기타관계";
					} else if (infoage.equals("여사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("남사친")) {
						infoage = "기타관계";
					} else if (infoage.equals("친구") | infoage.equals("자신")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(연예인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("팬(유명인)")) {
						infoage = "기타관계";
					} else if (infoage.equals("원수")) {
						infoage = "기타관계";
					} else if (infoage.equals("어머니")) {
						infoage = "기타관계";
					} else if (infoage.equals("아버지")) {
						infoage = "기타관계";
					} else if (infoage.equals("딸")) {
						infoage = "기타관계";
					} else if (infoage.equals("아들")) {
						infoage = "기타관계";
					} else if (infoage.equals("언니")) {
						infoage = "기타관계";
					} else if (infoage.equals("오빠")) {
						infoage = "기타관계";
					} else if (infoage.equals("누나")) {
						infoage = "기타관계";
					} else if (infoage.equals("형")) {
						infoage = "기타관계";
					} else if (infoage.equals("남동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("여동생")) {
						infoage = "기타관계";
					} else if (infoage.equals("선생님")) {
						infoage = "기타관계";
					} else if (infoage.equals("제자")) {
						infoage = "친구";
					} else if (infoage.equals("기타관계")) {
						infoage = "기타관계";
					}
				} else if (lastrelation.equals("기타관계")) {
					// If lastrelation matches none of the listed labels, infoage is left as it
					// was.
					infoage = "기타관계";
				}

				// time and date
				Date date = new Date();
				String datef = dateformat.format(date);
				String timef = timeformat.format(date);

				// The request reads as if the user had said the last reply's text, with
				// 'mereverse' in the nickname slot. A delay of 0 writes it at once and posts the
				// service start without waiting.
				String save_me = "me" + "|" + "mereverse" + "|" + anker[0] + "|" + datef + "|"
						+ timef;

				requestAlarm(0, save_me);
				reversetime++;
			}
		}
	};

    /**
     * Enables the send button as soon as the text holds anything besides spaces and '|', which
     * sendChat strips. An empty field disables the button again and restores the theme background.
     */
    private TextWatcher TextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (s.length() > 0) {

                // Only the first qualifying edit after a send, or one made while the button is
                // off, records Chat_DB.sendtime. The highlighted background is used only with the
                // built-in theme.
                if (isSend | !inputButton.isEnabled()) {
                    if (s.toString().trim().replace("|", "").length() > 0) {
                        isSend = false;
                        Chat_DB.sendtime = System.currentTimeMillis();
                        inputButton.setEnabled(true);
                        if (Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")) {
                            inputButton.setBackgroundResource(R.drawable.button_chat_s_y);
                        }
                    }
                }
            } else {
                inputButton.setEnabled(false);

                inputButton.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_button_bg"));

            }

        }
    };
    /**
     * Random-background loop. It reposts itself every 60000 ms before doing any work, draws a
     * number from list_random and applies background_<infoname><r>_f.jpg if that file exists.
     * infoname is read on every run, so in a group the image follows the current responder.
     */
    Handler bchangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            sendEmptyMessageDelayed(0, 60000);

            if (list_random.size() > 0) {
                Collections.shuffle(list_random);
                r = list_random.get(0);
            }
            String s = AppCon.mSdPath0 + "Gatalk3/background/background_" + infoname + r + "_f" + ".jpg";

            File fb = new File(s);
            if (fb.exists()) {
                backpath = s;
                setBack();
            }

        }
    };
    /**
     * Binding keeps the Chat_DB service alive while the room is open. The binder is used only to
     * fetch the service once, and the result is not kept.
     */
    public ServiceConnection Chat_DBconnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Chat_DB.cbinder binder = (Chat_DB.cbinder) service;
            binder.getService();

        }

        public void onServiceDisconnected(ComponentName name) {

        }

    };
    /**
     * Opens the interstitial screen when posted.
     */
    Handler call_inter_adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            call_inter_ad();
        }
    };
    /**
     * Waits for a quiet moment before showing an interstitial. While the send button is on (text
     * in the field) it checks again every 500 ms. If Chat_DB.isCallInterAd is set it waits 300000
     * ms, five minutes; otherwise it opens the interstitial.
     */
    Handler call_inter_ad_intermediate_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);


            if (inputButton.isEnabled()) {
                sendEmptyMessageDelayed(1, 500);
            } else {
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
     * Pulls this room's pending replies in from message_storage.txt, then redraws. m_adapter is
     * checked because it is created only late in onCreate.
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
    /**
     * A new Rank is created for every server request, and the listeners parse results through the
     * most recent one.
     */
    private Rank mRank = null;
    /**
     * Result callback for open-chat (5617) and report (5557) requests. A report's execute value is
     * turned into a message and handed to replyWithServerHandler. Any failed request shows the
     * network error through resultHandler; both handlers release sendLock.
     */
    private OnNotifyEventListener onNotify = new OnNotifyEventListener() {

        public void onNotify(boolean isSuccess, int action, Object result, String api, String targetUrl, Map reqData, int reqId) {

            if (isSuccess) {

                String val = "";

                switch (action) {
                    case 5617:
                        val = mRank.PasingSingleValue(result, "execute");
                        if (AppCon.testmode == 1) Log.i("MODE_OPENCHAT", val);
                        break;

                    case 5557:
                        String words = "";
                        val = mRank.PasingSingleValue(result, "execute");

                        // Example: 'duplicate' shows the report_twice text; any value not listed
                        // shows success_report_error.
                        if (val.trim().equals("done")) words = getResources().getString(R.string.success_report_bad);
                        else if (val.trim().equals("duplicate")) words = getResources().getString(R.string.report_twice);
                        else if (val.trim().equals("baek")) words = getResources().getString(R.string.report_baek);
                        else if (val.trim().equals("badreporter")) words = getResources().getString(R.string.badreporter);
                        else {
                            words = getResources().getString(R.string.success_report_error);
                        }

                        replyWithServerHandler.sendMessage(Message.obtain(replyWithServerHandler, action, words));
                }
            } else {
                resultHandler.sendEmptyMessage(1);
            }
        }

        public void onNotify2(boolean isSuccess, int action, Object result) {

        }
    };
    /**
     * True while a report or a quotation upload is in progress. It is set before sending and
     * cleared by the result handlers, and it blocks new reports from list taps and a second
     * quotation.
     */
    boolean sendLock = false;
    /**
     * Shows the report result. badid is stored as reported only when the text equals
     * success_report_bad, which is the 'done' answer, so isReported rejects that id next time.
     */
    Handler replyWithServerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            Toast.makeText(Chat_WALL.this, msg.obj.toString(), Toast.LENGTH_LONG).show();


            if (msg.obj.toString().equals(getResources().getString(R.string.success_report_bad))) {
                saveReportedBadId(badid);
            }

            sendLock = false;

        }
    };

    /**
     * Shown when the report or open-chat request itself failed; it also releases sendLock.
     */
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
    /**
     * Multipart pieces for HttpFileUpload: each part opens with '--*****' plus CRLF, and the body
     * ends with '--*****--'.
     */
    String lineEnd = "\r\n";
    String twoHyphens = "--";
    String boundary = "*****";
    /**
     * Runs after a quotation upload answered 'done': it releases the lock and leaves share mode.
     */
    Handler quotSuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            sendLock = false;

            sharei = 0;
            customToastShow(1, getResources().getString(R.string.success_register));

        }
    };
    /**
     * msg.obj carries the reason text; an empty text shows nothing. Share mode ends either way.
     */
    Handler quotFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            sharei = 0;
            String r = msg.obj.toString().trim();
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


    /**
     * Only keeps polling every 500 ms while an interstitial is loading or showing. Once that ends,
     * it does nothing more.
     */
    Handler callAdManHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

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
    /**
     * Set in onPause unless an interstitial caused the pause. onResume then restarts the banner
     * rotation and logs the last banner as clicked.
     */
    private boolean is_onpaused = false;

    private boolean is_touched_edit = false;
    boolean isCaulyCalled = false;
    boolean isCauly = false;
    boolean isAdpostSecond = false;


    private com.kakao.adfit.ads.ba.BannerAdView adView_adfit = null;

    /**
     * Callback for the ad show and ad click logs; the execute value is only logged in test mode.
     */
    private OnNotifyEventListener onNotifyAd = new OnNotifyEventListener() {

        public void onNotify(boolean isSuccess, int action, Object result, String api, String targetUrl, Map reqData, int reqId) {

            if (isSuccess) {

                String val = "";

                val = mRank.PasingSingleValue(result, "execute");

                switch (action) {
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


    /**
     * Network whose banner was last shown. ad_show logs it, and after a pause onResume passes it
     * to ad_click.
     */
    private String ad_name = "";
    /**
     * Position in Chat_DB.adList of the next entry call_next_ad will try; it wraps to 0 past the
     * end.
     */
    private int ad_i = 0;
    /**
     * Total rotation steps, starting at 5, while each network's *_call counter starts at 1; a
     * network's share is its counter divided by ad_call. Example: on the first step ad_call
     * becomes 6 and adfit_call is 1, so 1/6 ≈ 0.17 is within adfit's 0.5 and adfit is called.
     */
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

    /**
     * ad_show_time stamps the last shown banner; successAd uses it for the 18-second minimum on
     * schedule 2.
     */
    private long ad_call_time = 0;
    private long ad_show_time = 0;

    private boolean is_sucess_ad = false;

    /**
     * main_ad_failed is set when mejo, admixer, mobon or adfit fails, and lets cauly be called
     * regardless of its ratio. recent_ad_failed is set by any failure and does the same for adfit
     * and mobon, until a banner succeeds.
     */
    private boolean main_ad_failed = false;
    private boolean recent_ad_failed = false;

    private boolean is_bad_ad = false;

    /**
     * Drives the banner rotation. While an interstitial is active it retries every 500 ms.
     * Otherwise it tries the next list entry: if a network was asked it waits 20000 ms, else it
     * moves to the following entry at once. failAd and showPreloadedAds cut the wait short.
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

                if (call_next_ad()) {
                    sendEmptyMessageDelayed(1, 20000);
                } else {
                    sendEmptyMessage(1);
                }

                ad_call_time = System.currentTimeMillis();
            }
        }
    };

    /**
     * Hides the loading layer when posted.
     */
    Handler stopLoadingHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            showLoading(false);

        }
    };

	String c0;		// 입력창에서 읽은 메시지
	
	/**
	 * Sets up the room in this order: orientation before super.onCreate so it applies from the
	 * first frame, ad SDKs and saved ad settings, then the member list and chatID, taken from the
	 * stored reply when opened from a notification and from the intent otherwise. After that come
	 * storage folders, title, background, history, buttons and listeners, the reply-delay check,
	 * and finally the banner and interstitial timers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		mContext = this;
		if (getPref("setting", "orientation").equals("가로")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getPref("setting", "orientation").equals("세로")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		super.onCreate(savedInstanceState);

		// The intent must carry a 'personinfo' Parcelable. Its Q field tells whether the screen
		// was opened from a notification ('noti') or the lock screen ('lock').
		info = getIntent().getExtras().getParcelable("personinfo");
		
		// mSdPath0 points into internal app storage, so every 'Gatalk3/...' path below lives
		// there.
		path = getFilesDir().getAbsolutePath(); 
		AppCon.mSdPath0 = path+"/";

		add_free = getPref("product", "add");		
		
		if (add_free.equals("on") == false){				
			
			// The AppLovin, Smaato and ironSource SDKs are started only when the screen is opened
			// from a notification or the lock screen. The MAX start is skipped once
			// AppCon.is_MAX_init is set by its callback.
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
		// Bound through the application context; onDestroy unbinds through that same context,
		// since a binding belongs to the context that made it.
		getApplicationContext().bindService(ii, Chat_DBconnection, Context.BIND_AUTO_CREATE);	 
		
		// Tells Chat_DB that this screen is open. onPause clears the flag and onResume sets it
		// again.
		Chat_DB.Chat_WALL_ON = true;		

		back_change = getPref("product","chatback");	
		
		// chat_af is the layout without ad containers; chat_a has them.
		if (add_free.equals("on")){		
			setContentView(R.layout.chat_af);				
		} else {
			setContentView(R.layout.chat_a);		
			
			// 저장된 광고 설정 불러오기
			if (info.Q.equals("noti")) { 				
				
				// Each saved ad setting is applied only when it is non-empty and passes
				// lib.isNumber2. adSchedule_inter is kept as a string.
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
		
		// Opened from a notification: the room and friend come from the stored reply lines in
		// message_storage.txt rather than from the intent's name.
		if (info.Q.equals("noti")){
			
			AppCon.myEmailid_enc = getPref("mail_id", "mail_id");
			
			Chat_DB.mlocale = getResources().getConfiguration().locale.getLanguage();
			// The Korean locale gets a Korean date pattern and every other locale 'MMM dd, yyyy'.
			// dateformat below is built from this pattern.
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
			
			// Dots are removed so the version is sent as digits only; for example '3.2.1' becomes
			// '321'.
			Chat_DB.version = Chat_DB.version.replace(".", "").trim();
			// Runs the version check on a worker thread. It may overwrite Chat_DB.adSchedule and
			// the ad lists while onCreate goes on.
			onStartVer();			
			
			String thm_pkg_name = getPref("theme","thm_pkg_name");
			if (thm_pkg_name.equals("")==true){
				Chat_DB.thm_pkg_name ="com.teldalin.Gatalk3";  // 테마 설정이 없으면 기본 패키지
			}else{
				Chat_DB.thm_pkg_name = thm_pkg_name;
			}

			// Theme resources come from the theme package's context, and res_e from this app's own
			// package. If a package is missing, its context stays null and its resources are not
			// set.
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
			
			// A notification always opens normal chat mode, never the word-chain room.
			info.A="채팅";
			
			addListFrFile_mm("message_storage.txt", list_alarm);			// 저장된 알림 메시지 읽기
			
			if (list_alarm.size()>0){
				
				// Every qualifying line not sent by 'me' overwrites the previous choice, so the
				// last such line in the file decides the friend, chat ID and info.age.
				for (int i = 0; i<list_alarm.size(); i++){
					
					String msg_rec = list_alarm.get(i);
					// Only records with at least nine '|'-separated fields, no leading or
					// trailing '|' and no empty field inside are parsed. StringTokenizer skips
					// empty fields, so a "||" would shift every later token into the wrong
					// variable.
					if(msg_rec.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*") & msg_rec.startsWith("|")==false & msg_rec.endsWith("|")==false & msg_rec.contains("||")==false){
						String msNamee, msAge, msChatId;

						StringTokenizer st_a = new StringTokenizer(msg_rec,"|");	

						msNamee = st_a.nextToken();
						st_a.nextToken();
						st_a.nextToken();
						st_a.nextToken();
						st_a.nextToken();
						msAge = st_a.nextToken();
						msChatId = st_a.nextToken();
						
						if (msNamee.equals("me")==false){
							// Tokens 8 and 9, which the nine-field pattern above guarantees.
							infoname = st_a.nextToken();
							st_a.nextToken();
							info.name = infoname;
							chatID = msChatId;
							info.age = msAge;
						} 
					}						
				}		
				
				if(Chat_DB.tabmain_fragment_ON){
					passcheck = true;
				}
				
				// No reply line from a friend was found, only the user's own requests, so there is
				// nothing unread to show.
				if (infoname.equals("")){
					
					Toast.makeText(this, "이미 읽은 메세지입니다.", Toast.LENGTH_LONG).show();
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
									
			// Opened from inside the app, info.name may hold several friend keys joined by '/§/',
			// which addFriendList splits.
			infoname = info.name;
			addFriendList();	
			
			// A one-to-one room uses the friend's key. A group room with a single member uses that
			// member's key; otherwise info.where is the group room id.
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
		
		// The first member is the responder until a send chooses someone else.
		if (list_friend_choose.size()>0){
			infoname = list_friend_choose.get(0)[0];
			infonickname = list_friend_choose.get(0)[1];
			infoage = list_friend_choose.get(0)[2];
			info.old = list_friend_choose.get(0)[3];	
			info.sex = list_friend_choose.get(0)[4];	
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_get_chatters), Toast.LENGTH_LONG).show();
			finish();
		}	
		
		for (int i=0; i<list_friend_choose.size(); i++){	// 친구초대시 친구들 선택하여 채팅방 들어갈 때 필요
			who.add(i);
		}
		
		// Every room starts with the word-chain game off and no finished games.
		Chat_DB.wordrelayed = 0;
		Chat_DB.wordrelay = Chat_DB.wordrelay_robot_win = Chat_DB.wordrelay_robot_loose = false;
		
		
		
		// The speech engine is created only when reading aloud is on; onInit then sets its
		// language.
		if (getPref("setting", "TTS").equals("ON")){						// TTS 인스턴스 초기화 - 대화 읽어주기
			
			mTts = new TextToSpeech(this, this);
		}		
	
		// Volume keys adjust the media stream, which text-to-speech plays on by default.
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
		
		// If the storage path does not exist, storage counts as missing and the screen closes.
		File file_mSdPath0 = new File(AppCon.mSdPath0);
		if (file_mSdPath0.exists() == false){
			AppCon.mSdPath0 = "";
		}			

		if (AppCon.mSdPath0 == ""){		// 저장소 경로가 없을 경우
			
			Toast.makeText(this, getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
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
		
		// Folder holding friend thumbnails named <key>_t.png or <key>_t.jpg.
		mSdPath3 = AppCon.mSdPath0+"Gatalk3/friend/";
		
		bg_fr = getPref("chatback", infoname);					// R 배경(랜덤배경) 처리를 위한 것
		
		// Clears the reply notification now that the room is open.
		cancelNoti();

		mManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		
		final ActionBar actionBar = getSupportActionBar();         
		actionBar.setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);					
		
		actionBar.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));	
		
		// A group title counts the user too: three members show '(4명)' in Korean or '(4)'
		// otherwise.
		String title = "";
		if (list_friend_choose.size() > 1) {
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
				// Background numbers 1 to 3 are probed. For example, if only files 1 and 3 exist,
				// list_random holds '1' and '3'.
				for (int i=1; i<4; i++){
					String image_Path = AppCon.mSdPath0+"Gatalk3/background/background_"+infoname+i+"_f.jpg";	// 배경(전면) 사진
					File file_check = new File(image_Path);
					if (file_check.exists()){
						list_random.add(i+"");
						quan++;
					}
				}

				if (list_random.size()>0){	// 전면 사진이 있는 경우 - list_random에 번호 있음.	

					Collections.shuffle(list_random);	// 섞어
					r = list_random.get(0);		// 빼내서 랜덤배경저장
				}	
				// bchangeHandler is posted at once, so the first random image appears right away
				// and then changes every minute.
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
				
				// Order of precedence: this friend's image, this friend's theme file (only with a
				// non-default theme), this friend's colour file, the global theme choice, the
				// global image when 'pho' is chosen, the global colour file, and finally colour
				// code 5.
				if (file_check1.exists()){							// 배경(전면) 사진이 있는 경우 - 전면사진 이름은: background_[사람이름][배경번호]_f.jpg
					backpath = image_Path;						// 백패스 저장
					setBack();									// 사진 배경 처리											
				} else if (file_check3.exists() & !Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")){		// 테마 텍스트 파일이 있는 경우
					backpath = "theme02541dood983k4iij5";					
					setBack();												
				} else if (file_check2.exists()){					// 배경 색상이 있는 경우 - 컬러 이름은: background_[사람이름][배경번호].txt
					addListFrFile_mm("background_"+infoname+bg_fr+".txt", list_c);
					// An empty colour file is deleted and the default colour is used.
					if (list_c.size()>0){

						layout_2.setBackgroundColor(Color.parseColor(back_color(list_c.get(0))));		// 색상 삽입								
					} else {						
						layout_2.setBackgroundColor(Color.parseColor(back_color("5")));					// 기본 색상 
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
			// Per-friend backgrounds are off, so only the global theme, image or colour applies.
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

		// dateformat must exist before getChatRecord runs and before any row is added, because
		// every Person date is formatted with it.
		dateformat = new SimpleDateFormat(Chat_DB.mdateform);	
		timeformat = new SimpleDateFormat("a hh:mm");	
		
		getChatRecord();
		
		if (info.A.equals("채팅끝말잇기")==false){				// 끝말잇기에서는 끄기
			
			// 'timel' counts room openings outside word-chain mode. On the fifth opening (value 5
			// before the increment), a google market build adds a rating prompt row from the
			// friend after 3000 ms.
			long prib = getPrefi("chat", "timel");
			
			if (prib == 5 & Chat_DB.market.equals("google")){
				new Handler().postDelayed(new Runnable() {          
					@Override 
		               public void run() {   
						Date dat = new Date();	
						// The '/offline/' part makes PersonAdapter show a link button whose link
						// is the third part, the app package, opening its market page.
						Person pers = new Person(infoname, infonickname, getResources().getString(R.string.rate)+"/offline/"+"com.teldalin.Gatalk3", dateformat.format(dat), timeformat.format(dat)); 
						m_orders.add(pers);	
						list_i.add("1");
						m_adapter.notifyDataSetChanged();				
					}	
				}, 3000); 	
			}		
			
			prib++;
			savePrefi("chat", "timel", prib);		
		}
		
		Button	inputButton2 = (Button)findViewById(R.id.Button3);
		inputButton2.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_chatroom_button_bg"));
		
		// Speech input is offered only if some activity handles the recognize-speech intent.
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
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
			public void onClick(View v) {				
				
				// '|' is removed because it separates fields in the chat, storage and history
				// lines.
				c0 = editText01.getText().toString().trim()
					    .replace("|", "");
								
				// The user cannot send while a word-chain game is starting, and during the game
				// can send only on their own turn.
				if (wordlock > 0){
					customToastShow(1, "끝말잇기가 시작될 때까지 기다려 주세요.");
					editText01.setText("");							
				} else {
					if (Chat_DB.wordrelay){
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
		
		// In share state 0 this offers a screenshot or bubble sharing. In state 3 it asks for a
		// title and uploads the chosen range. States 1 and 2 do nothing.
		captureButton.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {				
				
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
		
		// What a tap on a row does depends on sharei: report or teach in state 0, choosing the
		// range in states 1 to 3.
		chatlistview.setOnItemClickListener(new OnItemClickListener() {			
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {		

				Person data = m_adapter.getItem(pos);
				String message = data.getMessage();	
				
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
					
					// Tapping one's own bubble opens the teach screen with that text as the phrase
					// to hear.
					if (name_check.equals("me")){					
						
						if (message.equals("")==false){
							teach(message, "");
						}
					} else {					
						
						boolean notInvite = !name_check.equals("invite05482154feg52");
						boolean notDate = !name_check.equals("date");
						
						// Only friend rows are offered for reporting, not date or invite rows. No
						// report may be in progress, and the message may have at most two '/'
						// parts, so messages with a link part cannot be reported.
						if (notDate & notInvite && sendLock==false && message.split("/").length <= 2){
							
							String[] container_sto, container_s;
							String message_me = "";
							
							if(message.contains("_seP0913Sep_")){
								container_sto = message.split("_seP0913Sep_");
							} else {
								container_sto = message.split("/");
							}										
							
							// The second part holds the reply's id and, after '§z§z§', a further
							// field. When that field is present, the report dialog also offers the
							// irrelevant-answer option.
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
					
					// The first tap sets the start of the range and moves on to choosing its end.
					sharenos = pos;
					changeBubbleColor(sharenos, sharenoe);
					customToastShow(1, getResources().getString(R.string.last_bubble));
					sharei = 2;
					
				} else if (sharei == 2){					
					
					// The range size runs from the first bubble to the one just tapped.
					int count = Math.abs(pos - sharenos);					
					
					// A range of more than 50 rows is refused and the user can tap another last
					// bubble. Example: first bubble 10 and tap at 70 gives 60, which is refused.
					if (count > 50){
						
						customToastShow(1, getResources().getString(R.string.too_many_bubble));
						
					} else {					
						
						sharenoe = pos;
						
						// Start and end are swapped when the last tap is above the first, so
						// sharenos never exceeds sharenoe.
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
					
					// A further tap clears the range and goes back to choosing the first bubble.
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
		
		// An empty value is also kept, and resistAlarm reads it as a 2-second delay. Any other
		// text, '랜덤' included, is replaced by '0'.
		boolean replytime1= !replytime.equals("");
		boolean replytime2= !replytime.equals("0");
		boolean replytime3= !replytime.equals("1");
		boolean replytime4= !replytime.equals("2");
		boolean replytime5= !replytime.equals("3");
		boolean replytime6= !replytime.equals("4");
		boolean replytime7= !replytime.equals("5");
	
		if (replytime7 & (replytime1 & replytime2 & replytime3 & replytime4 & replytime5 & replytime6)){
			savePref("setting", "replytime", "0");
		}		
		
		usex = getPref("profile", "psex");		

		// The word-chain room starts its game 2000 ms after opening.
		if (info.A.equals("채팅끝말잇기")){
		
			wrhandler.sendEmptyMessageDelayed(1, 2000);  					
			
		} 
		
		if (add_free.equals("on") == false){    
	                      
			stLayout = (LinearLayout)findViewById(R.id.layout_stoons);					
			
			// The Korean locale reads Chat_DB.defaultBanner and other locales defaultBannerSea to
			// decide whether to show the default banner layout.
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
				public void onClick(View v) {
				}
			});			
			
			// Each branch posts either call_next_ad_Handler or callAdManHandler after
			// Chat_DB.adTime milliseconds; the log tags only record which branch ran.
			if (Chat_DB.mlocale.equals("ko")){

				isAdpostSecond = false;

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

			// Any interstitial timer left from before is removed, so only one is pending.
			if (AppCon.inter_intermediate){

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
		
		// Tells the server this room was opened; the answer arrives in onNotify as action 5617.
		sendSeverOpenChat();
		
	}	


	/**
	 * Focuses the input field and asks the input method to show the keyboard.
	 */
	private void keyUp(){
		editText01.requestFocus();
		inputManager.showSoftInput(editText01, 0);
	}

	/**
	 * Rebuilds both member lists from infoname, which may hold several keys joined by '/§/'. In a
	 * self-chat room (info.age '자신') a single entry stands for the user, with relation '자신', old
	 * '동갑' and the profile sex. A member whose relation reads '알 수 없음' closes the screen and stops
	 * the loop, keeping the members added before it.
	 */
	private void addFriendList(){
        String friendkey= infoname;
        String[] friendkeys = friendkey.split("/§/");
        int friendnum = friendkeys.length;//친구명수
        String param_name="";
        list_friend_choose.clear();
        Chat_DB.list_friend_choose.clear();
        if(!info.age.equals("자신")){
	        for (int i = 0; i < friendnum; i++) {
	        	String key="";
	            String[] param_array = new String[5];   
	            key  = friendkeys[i];
	            param_name = lib.getFrInfo(this,key, "nickname");
	            
	            String param_number =key;
	            String param_relation =lib.getFrInfo(this,key, "relation");
	            String param_old =lib.getFrInfo(this,key, "old");
	            String param_sex =lib.getFrInfo(this,key, "sex");
	            if( param_relation.equals("알 수 없음")){
	            	Toast.makeText(this, getResources().getString(R.string.error_get_chatters), Toast.LENGTH_LONG).show();
		            finish();
		            break;
	            }
	            param_array[0] = param_number;
	            param_array[1] = param_name;
	            param_array[2] = param_relation;
	            param_array[3] = param_old;
	            param_array[4] = param_sex;
	            
	            list_friend_choose.add(param_array);
	            Chat_DB.list_friend_choose.add(param_array);
	        	if(AppCon.testmode==1){	Log.w("노티_친구정보리스트 저장",param_number+"_"+param_name+"_"+param_relation+"_"+param_old+"_"+param_sex);}
	        }
        }else{
        	
	            String[] param_array = new String[5];   
	            param_name =friendkeys[0];
	            String me =friendkeys[0];
	            param_array[0] = me;
	            param_array[1] = param_name;
	            param_array[2] = "자신";
	            param_array[3] = "동갑";
	            param_array[4] = getPref("profile", "psex");
	            
	            list_friend_choose.add(param_array);
	            Chat_DB.list_friend_choose.add(param_array);
	        	if(AppCon.testmode==1){	Log.w("노티_친구정보리스트 저장",me+"_"+param_name+"_자신_동갑_"+param_array[4]);}
	        	
        }
        if(friendnum==0){
        	Toast.makeText(this, getResources().getString(R.string.error_get_chatters), Toast.LENGTH_LONG).show();
            finish();
        }
    }

	 /**
	  * Asks for a quotation title and whether profile photos should be attached, then uploads the
	  * selected bubble range.
	  */
	 public void askTitle() {
		 AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
			alert_confirm.setMessage(getResources().getString(R.string.input_title));
			final EditText input = new EditText(this);
			final CheckBox cb = new CheckBox(this);
			cb.setText(getResources().getString(R.string.up_profile_photo));
		    LinearLayout ll=new LinearLayout(this);
		    ll.setOrientation(LinearLayout.VERTICAL);
		    ll.addView(input);
		    ll.addView(cb);
		    alert_confirm.setView(ll);
		    
		    // The 100 ms delay lets the dialog appear before the keyboard is requested for its
		    // field.
		    new Handler().postDelayed(new Runnable() {
		    	@Override 
		        public void run() { 
		             	input.requestFocus();   
		                inputManager.showSoftInput(input, 0);                          
		            }
		        }, 100);  

		    alert_confirm.setPositiveButton(getString(R.string.confirm),
	    			new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) {
	    					
	    					String title = input.getText().toString().trim();
	    					if(title.equals("")){
	    						Toast.makeText(Chat_WALL.this,getResources().getString(R.string.input_title), Toast.LENGTH_SHORT).show();
	    					}else{
				    			 // The upload runs on its own thread only when no other send holds
				    			 // sendLock; quotMode chooses between the photo and no-photo
				    			 // upload.
				    			 if(!sendLock){
		    				    	quotTitle=title;
		    				    	if(cb.isChecked()){
		    				    		 quotMode="photo";
		    				    	}else{
		    				    		quotMode="nophoto";
		    				    	}
		    						new sendQuotation().start();
				    			 }
				    			dialog.cancel();
	    					}
	    				}
	    			});
		    alert_confirm.setNegativeButton(getString(R.string.cancel),null);
		    alert_confirm.show();
	}
	
	/**
	 * Passes the title and mode through the quotTitle and quotMode fields, since run takes no
	 * arguments.
	 */
	private class sendQuotation extends Thread { 
    	public void run() {
	    	sendQuotation(quotTitle,quotMode); 
    	}
    }
	/**
	 * Builds and uploads rows sharenos to sharenoe of m_orders. Speakers are deduplicated through
	 * a HashSet, so their numbers follow the set's iteration order, and 'me', date and invite rows
	 * get -1. Each row becomes 'name|no|nickname|message|date|time', rows are joined with '||||',
	 * and receivers are joined with commas. The lib.wordchk1 checks come first. Photo mode applies
	 * only when at least one speaker has a _t.png thumbnail.
	 */
	protected void sendQuotation(String title,String mode) {
		sendLock=true;
		
		ArrayList<String> al=new ArrayList<String>();
		ArrayList<String> al2=new ArrayList<String>();
		for(int i=sharenos;i<=sharenoe;i++){
			Person p = m_orders.get(i);
			if(!p.getName().equals("me")&!p.getName().equals("date")&!p.getName().equals("invite05482154feg52")){
				al.add(p.getName());
			}
		}
		//중복 제거 구현
		Object[] st=null; 
		HashSet hs = new HashSet(al); 
		st=hs.toArray(); 		
		for(int i=0;i<st.length;i++){
			al2.add((String)st[i]); 
		} 
		
		//발언자 별 번호 부여
		String chatData ="";
		for(int i=sharenos;i<=sharenoe;i++){
			Person p = m_orders.get(i);
			String pname=p.getName();
			int pno=-1;
	        for(int j = 0;j<al2.size();j++){
				if (pname.equals(al2.get(j).toString())) {
					pno=j;
					break;
				}
	        }
	        if(i==sharenos){
	        	chatData  =p.getName()+"|"+pno+"|"+p.getNickname()+"|"+p.getMessage()+"|"+p.getDate()+"|"+p.getTime();
	        }else{
	        	chatData  +="||||"+p.getName()+"|"+pno+"|"+p.getNickname()+"|"+p.getMessage()+"|"+p.getDate()+"|"+p.getTime();
	        }
		}
		
		String reciever="";
		for(int i=0;i<al2.size();i++){
			if(i==0){
				reciever  =al2.get(i).toString();
			}else{
				reciever  +=","+al2.get(i).toString();
			}
		}
		
		int isPhoto=0;
		for(int i=0;i<al2.size();i++){
			String file = mSdPath3+al2.get(i).toString()+"_t.png";	
		    File cardImage = new File(file);
		    if (cardImage.exists()) { 
		    	isPhoto++; 
		    	break;
		    }
		}
        if(lib.wordchk1(title)){
			String str = getResources().getString(R.string.prohit_t);
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, str));
        }else if(lib.wordchk1(chatData)){
			String str = getResources().getString(R.string.prohit_c);
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, str));
        }else if (lib.wordchk1(reciever)) {
			String str = getResources().getString(R.string.prohit_n);
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, str));
        }else if(mode.equals("photo")&isPhoto>0){
        	if(AppCon.testmode==1){Log.w("어록등록-사진모드",mode);} 
			try  {
				HttpFileUpload(title,chatData,reciever,al2);				
			}catch (Exception e) {    
			  }  
        }else{
        	if(AppCon.testmode==1){Log.w("어록등록-노사진모드",mode);}
        	HttpFileUploadNophoto(title,chatData,reciever,al2);    
        } 	   
		// Posted through a handler because this runs on the upload thread and resetBubble touches
		// views.
		resetBubbleHandler.sendEmptyMessage(1);	 
	}
    
   /**
    * Restores the scroll-to-bottom behaviour that changeBubbleColor turned off during selection.
    */
   private void resetBubble(){
		sharenos=0;
		sharenoe=0;
		
   		chatlistview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
   		chatlistview.setStackFromBottom(true);
   		m_adapter.notifyDataSetChanged();  
   }
    
   /**
    * Redraws with scrolling frozen so highlighted bubbles stay put. getView reads the range from
    * sharenos and sharenoe. A sharepos of -1 skips the jump to that row.
    */
   protected void changeBubbleColor(final int sharepos,final int sharebubble) {

		chatlistview.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		chatlistview.setStackFromBottom(false);
		m_adapter.notifyDataSetChanged();
		if(sharepos!=-1){
			chatlistview.setSelection(sharepos);
		}
	}
    
   
   /**
    * Lets the user choose between a screenshot and selecting a bubble range to share; the latter
    * enters share state 1.
    */
   public void chooseShare(){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.choose_share))
				.setPositiveButton(getResources().getString(R.string.screenshot),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								capture();
							}
						})
				.setNegativeButton(getResources().getString(R.string.share_chat),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								sharei = 1;
								customToastShow(1, getResources().getString(R.string.click_first));
							}
						});
		alt_bld.show();
   }
   
   /**
    * SHA-1 digest of each signing certificate, Base64-encoded and logged. With several signatures
    * the last one's hash is returned, and null when the lookup throws.
    */
   public static String getHashKey(Context context) {
       final String TAG = "KeyHash";
       String keyHash = null;
       try {
           PackageInfo info =  context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
           for (Signature signature : info.signatures) {
               MessageDigest md = MessageDigest.getInstance("SHA");
               md.update(signature.toByteArray());
               keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
               Log.d(TAG, keyHash);
           }
       } catch (Exception e) {
           Log.w("name not found", e.toString());
       }

       if (keyHash != null) {
           return keyHash;
       } else {
           return null;
       }
   }
   
   /**
    * Saves the whole window's drawing cache as a JPEG under GatalkCapture, in the folder from
    * lib.mSdPath0_new, named <infoname>_<yyyyMMdd>_<HHmm>.jpg. Two captures in the same minute
    * share a name, so the later one replaces the file. The image is then media-scanned and shared.
    */
   public void capture(){
	       String sd = lib.mSdPath0_new(this);
	       if(sd.equals("")){
	    		Toast.makeText(this, getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
	       }else{
	 	       File fileCacheItem = new File(sd+"/GatalkCapture/");                               
			    if (!fileCacheItem.isDirectory()) { 
			    	fileCacheItem.mkdirs(); 
			    } 
			    
		       
			    Date d = new Date();
		        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		        SimpleDateFormat sf2 = new SimpleDateFormat("HHmm");
		        
				View v1 = layout_2.getRootView();
			    v1.setDrawingCacheEnabled(true);
			    Bitmap bm = v1.getDrawingCache();
			    String path = fileCacheItem+"/"+infoname+"_"+sf.format(d)+"_"+sf2.format(d)+".jpg"; 
	   			SaveBitmapToFileCache(bm, path);   
	   			
	   			Toast.makeText(this, "Path: "+path, Toast.LENGTH_LONG).show();
	   			final String[] paths = new String[1]; 
	   			paths[0]=new File(path).getAbsolutePath();
	   			MediaScannerConnection.scanFile(this, paths, null, 
	   					new MediaScannerConnection.OnScanCompletedListener() {
	                        @Override
	                        public void onScanCompleted(String s, Uri uri) {
	                        }   
	   					});
	   			capturePath=path;
	   			sendCaptureKakao();
	       }    
   }


	/**
	 * For replies that carry the extra field, offers a report as bad, a report as irrelevant, or
	 * cancel.
	 */
	public void badChooseConfirm(String msgText,String speaker){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.report_choose))
				.setPositiveButton(R.string.report_bad,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								badConfirm(msgText,speaker);
								
							}
						})
						.setNeutralButton(getResources().getString(R.string.report_irrelevant),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										irrelevantConfirm(msgText,speaker);
										
									}
								}).setNegativeButton(getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
		alt_bld.show();
   }
   
	/**
	 * Confirms a bad-word report before sendBadWord checks and sends it.
	 */
	public void badConfirm(String msgText,String speaker){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.report_bad_info))
				.setPositiveButton(R.string.report_bad,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								sendBadWord(msgText,"bad",speaker);								
							}
						}).setNegativeButton(getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
		alt_bld.show();
  }
	
	/**
	 * The teach option opens the teach screen, passing the text after '§z§z§' in the reply's
	 * second part as the phrase.
	 */
	public void irrelevantConfirm(final String msgText,final String speaker){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.report_irrelevant_info))
				.setPositiveButton(R.string.report,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								sendBadWord(msgText,"irrelevant",speaker);								
							}
						})
						.setNeutralButton(getResources().getString(R.string.teach_d),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										String word = "";
										String phrase = "";
								    	String d[];
								    	if(msgText.contains("_seP0913Sep_")){
								    		d=msgText.split("_seP0913Sep_"); 
								    	}else{
								    		d=msgText.split("/");
								    	}
								 		
								 		if(d.length>1){
									 		String words = d[1];
									 		String[] w=words.split("§z§z§");
									 		word = w[0];
									 		if(w.length>1){phrase=w[1];}
								 		}

									    teach(phrase,"");
										
									}
								})
								.setNegativeButton(getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
		alt_bld.show();
 }
	
	/**
	 * Both buttons first remove the failed row at index no; resend then sends its text again as a
	 * new row.
	 */
	public void resendConfirm(final String names,final int no){
	   	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);   
		alt_bld.setMessage(getResources().getString(R.string.rsend_info))
				.setPositiveButton(R.string.rsend,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								m_orders.remove(no);  
								m_adapter.notifyDataSetChanged(); 
					     	   sendChat(names);
					     	   dialog.dismiss();  
							}
						})  .setNegativeButton(getResources().getString(R.string.delete),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										m_orders.remove(no);  
										m_adapter.notifyDataSetChanged(); 
										dialog.dismiss();
									}
								});
		alt_bld.show();
  }

	/**
	 * Checks made before reporting: the reply must have an id part, must not be marked 'offline',
	 * and must not be in bad_report.txt. At least 60000 ms must also have passed since the last
	 * report, whose time is stored in the 'badreport' preferences.
	 */
	protected void sendBadWord(String msgText,String kind,String speaker) {

		String userid="";
    	String words = "";
    	String d[];
    	// msgText is split on "_seP0913Sep_" when present, otherwise on "/". The part after it holds
    	// the user id before "§z§z§".
    	if(msgText.contains("_seP0913Sep_")){
    		d=msgText.split("_seP0913Sep_"); 
    	}else{
    		d=msgText.split("/");
    	}
		if(d.length>1){
			words = d[1];
			String[] u=words.split("§z§z§");
			userid = u[0];
	 	}else{
	 		Toast.makeText(this,getResources().getString(R.string.report_twice), Toast.LENGTH_LONG).show();
	 		return;
	 	}
		// Replies whose second part is exactly 'offline' cannot be reported.
		if(words.equals("offline")){
			Toast.makeText(this,  getResources().getString(R.string.report_offline), Toast.LENGTH_LONG).show();
			return;
		}
		boolean chk = isReported(userid);
		if(chk==false){	
			
			 long lastre = getPrefi("badreport","time"); 
      		long  timenow=System.currentTimeMillis()-lastre;
      		if(timenow<60000L){
      			Toast.makeText(Chat_WALL.this, getResources().getString(R.string.report_waiting), Toast.LENGTH_LONG).show();
      			return;
      		}
      		
      	  	sendSeverBad(msgText,kind,speaker);
		}else{
			Toast.makeText(this, getResources().getString(R.string.report_twice), Toast.LENGTH_LONG).show();
			return;
		} 
	}
	
	/**
	 * Maps colour code '1' to '12' to a hex colour for Color.parseColor; any other code gives the
	 * same colour as '9'.
	 */
	String back_color(String code){
		String color ="";	    
		if(code.equals("1")){
			color ="#6A85B3";
		}else if(code.equals("2")){
			color ="#6B4E53";
		}else if(code.equals("3")){
			color ="#81A349";
		}else if(code.equals("4")){
			color ="#E0D646";
		}else if(code.equals("5")){
			color ="#A9B274";
		}else if(code.equals("6")){
			color ="#E6908C";
		}else if(code.equals("7")){
			color ="#C8719C";
		}else if(code.equals("8")){
			color ="#80807E";
		}else if(code.equals("9")){
			color ="#9CC8F0";
		}else if(code.equals("10")){
			color ="#F89346";
		}else if(code.equals("11")){
			color ="#80B49B";
		}else if(code.equals("12")){
			color ="#6CCECE";
		}else{
			color ="#9CC8F0";  
		}
	    return color;
	}


	private class SaveChatThread extends Thread {
		public SaveChatThread(String n) {
			saveChatT(n);
		}
	}



	/**
	 * Shows, stores and dispatches one user message. Nothing happens for an empty m. Without an
	 * active network nothing is sent and a toast is shown, except in the ad-free product. The demo
	 * phrase starts the scripted demo instead. Otherwise the room id is fixed on first use, a
	 * word-chain trigger clears this room's queued requests, date or invite rows are added as
	 * needed, and the 'me' row is saved before resistAlarm chooses responders.
	 */
	public void sendChat(String m) {
		// Both values are reset on every call, so reverse replies start counting again from this
		// message.
		Chat_DB.sendtimeword = System.currentTimeMillis();;
		reversetime = 0;
		Date ds = new Date();
		boolean mobileCon = false, wfCon = false, wmCon = false;
		// The active network type is checked only for users who did not buy the ad-free product.
		if (!add_free.equals("on")) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			int checkNet = 0;
			if (networkInfo != null) {
				checkNet = networkInfo.getType();
				if (checkNet == ConnectivityManager.TYPE_MOBILE) {
					mobileCon = true;
				} else if (checkNet == ConnectivityManager.TYPE_WIFI) {
					wfCon = true;
				} else if (checkNet == ConnectivityManager.TYPE_WIMAX) {
					wmCon = true;
				}
			}
		} else {
			mobileCon = true;
			wfCon = true;
			wmCon = true;
		}

		if (!mobileCon & !wfCon & !wmCon) {
			Toast.makeText(Chat_WALL.this, getResources().getString(R.string.nw_error_info), Toast.LENGTH_LONG).show();
		}
		if ((mobileCon | wfCon | wmCon)) {

			if (!m.equals("")) {
				if (m.equals("show me the show")) {
					editText01.setText("");
					showGoogleSC();
				} else {
					if (chatID.equals("new012541ddkofe5214efdloek201")) {
						if (list_friend_choose.size() > 1) {
							// 단톡방으로 전환하기 위해 ID 변경.
							chatID = "GajjaTalkGroupChat0621" + System.currentTimeMillis();
						} else {
							chatID = infoname;
						}
					}


					// 끝말잇기 잠금해제.
					if(!info.age.equals("자신") & !Chat_DB.wordrelay & !Chat_DB.wordrelay_robot_win & !Chat_DB.wordrelay_robot_loose & ((m.matches(".*(끝말잇기|끗말잇기|끝알잇기).*(하|해|한|합).*"))|m.matches(".*(쿵쿵따|꿍꿍따|쿵쿵타|꿍꿍타).*(하|해|한|합).*")|Chat_DB.wordrelayed>0&m.matches(".*(한번|한 번|다시|원모).*(더|하|해|어).*"))) {
						wordlock = 2;
						resetAlarm();
						delMsg();
					}

					int msgCnt = m_orders.size();
					// The first message in an empty room gets a date row. In a group it also gets
					// an invite row naming every member; for members A, B and C the English text
					// is 'You invite A and B, C'. The invite row is saved to history with 0 as its
					// time field.
					if (msgCnt == 0) {
						String datestr = dateformat.format(ds);
						String timestr = timeformat.format(ds);
						Person p = new Person("date", "date", "date", datestr, timestr);
						m_orders.add(p);
						list_i.add("1");

						// 그룹채팅일 경우
						if (list_friend_choose.size() > 1) {
							String member_str_date = dateformat.format(ds);
							String member_str_time = timeformat.format(ds);

							String member_str_msg = "";

							if (!Chat_DB.mlocale.equals("ko")) {
								member_str_msg = "You invite ";
							} else {
								member_str_msg = "회원님이 ";
							}
							String member_str_choose = "";

							for (int i = 0; i < list_friend_choose.size(); i++) {
								member_str_choose = list_friend_choose.get(i)[1];
								if (Chat_DB.mlocale.equals("ko")) {
									if (i == 0) {
										member_str_msg = member_str_msg + member_str_choose + "님";
									} else if (i == 1) {
										member_str_msg = member_str_msg + "과 " + member_str_choose + "님";
									} else {
										member_str_msg = member_str_msg + ", " + member_str_choose + "님";
									}
								} else {
									if (i == 0) {
										member_str_msg = member_str_msg + member_str_choose;
									} else if (i == 1) {
										member_str_msg = member_str_msg + " and " + member_str_choose;
									} else {
										member_str_msg = member_str_msg + ", " + member_str_choose;
									}
								}
							}

							if (Chat_DB.mlocale.equals("ko")) {
								member_str_msg = member_str_msg + "을 초대했습니다.";
							}
							Person pInvite = new Person("invite05482154feg52", "invite05482154feg52", member_str_msg, member_str_date, member_str_time);
							m_orders.add(pInvite);
							list_i.add("1");
							saveChat("invite05482154feg52|invite05482154feg52|" + member_str_msg + "|" + member_str_date + "|" + member_str_time + "|0");
						}
					} else if (!m_orders.get(msgCnt - 1).getDate().equals(dateformat.format(ds))) {
						String datestr = dateformat.format(ds);
						String timestr = timeformat.format(ds);
						Person p = new Person("date", "date", "date", datestr, timestr);
						m_orders.add(p);
						list_i.add("1");
					}

					m = m.trim();

					String datestr = dateformat.format(ds);
					String timestr = timeformat.format(ds);
					Person p = new Person("me", "me", m, datestr, timestr);
					m_orders.add(p);
					list_i.add("1");

					editText01.setText("");
					m_adapter.notifyDataSetChanged();

					String alarm_string = "";
					String chatString = "";
					String saveString = "";

					// During the game on the user's turn, the stored request gets the marker
					// prefix so its reply is handled as a game move. The visible row and the
					// history keep the plain text.
					if(Chat_DB.wordrelay&userturn) {
						alarm_string = "끝말eidk33948dkkjfepfkk2" + m;
						if (AppCon.testmode == 1) Log.w("끝말_유저턴_유저말", alarm_string);
					} else {
						alarm_string = m;
					}
					chatString = "me" + "|" + "me" + "|" + m + "|" + datestr + "|" + timestr;
					saveString = "me" + "|" + "me" + "|" + alarm_string + "|" + datestr + "|" + timestr;

					// History lines carry a sixth field with the send time in milliseconds.
					saveChat(chatString + "|" + System.currentTimeMillis());
					chatInput = m;
					resistAlarm(saveString, m);
					// 응답시간 초기화.
					replyTime = 0;
				}
			}
		}
	}
	/**
	 * Adds a date row and an invite row for three fixed names, then starts showHandler with finish
	 * set to 14 after 1000 ms.
	 */
	private void showGoogleSC() {

		Date ds = new Date();
		String datestr = dateformat.format(ds);
		String timestr = timeformat.format(ds);

			Person p = new Person("date", "date", "date", datestr, timestr);
			m_orders.add(p);
			list_i.add("1");



			ArrayList<String> k = new ArrayList<String>(Arrays.asList("가짜톡1","가짜톡2","가짜톡3"));

			if (k.size() > 1) {
				String member_str_date = dateformat.format(ds);
				String member_str_time = timeformat.format(ds);

				String member_str_msg = "회원님이 ";
				String member_str_choose = "";
				for (int i = 0; i < k.size(); i++) {
					member_str_choose = k.get(i);
					if (i==0) {member_str_msg=member_str_msg+member_str_choose+"님";
					} else if (i == 1) {member_str_msg=member_str_msg+"과 "+member_str_choose+"님";
					} else {member_str_msg=member_str_msg+", "+member_str_choose+"님";}
				}

				member_str_msg = member_str_msg + "을 초대했습니다.";

				Person p_invite = new Person("invite05482154feg52", "invite05482154feg52", member_str_msg, member_str_date, member_str_time);
				m_orders.add(p_invite);
				list_i.add("1");
				saveChat("invite05482154feg52|invite05482154feg52|" + member_str_msg + "|" + member_str_date + "|" + member_str_time + "|0");

			}

		m_adapter.notifyDataSetChanged();
		finish = 14;
		showHandler.sendEmptyMessageDelayed(1, 1000);

	}

	/**
	 * Adds one scripted line from opp and saves it to the room history like a real message.
	 */
	private void showChatM(String opp, String str) {
		Date ds = new Date();
		str = str.trim();

		String datestr = dateformat.format(ds);
		String timestr = timeformat.format(ds);

		Person p = new Person(opp, opp, str, datestr, timestr);
		m_orders.add(p);
		list_i.add("1");
		m_adapter.notifyDataSetChanged();

		long now = System.currentTimeMillis();
		String chatString = opp + "|" + opp + "|" + str + "|" + datestr + "|" + timestr;

		saveChat(chatString + "|" + now);
	}

	/**
	 * Loads this room's history into m_orders. A file over 500000 bytes is deleted first and the
	 * room starts empty. Lines need at least six non-empty '|' fields. Stored 'date' rows are
	 * skipped and separators are rebuilt wherever the date changes, and none of these rows is
	 * added to list_i.
	 */
	public void getChatRecord() {
		String route = AppCon.mSdPath0 + "Gatalk3/chat/" + chatID + ".csv";

		// lib.convertFileName maps the path to a file name inside getFilesDir, the same mapping
		// saveChatT writes with.
		File f = new File(getFilesDir(), lib.convertFileName(route));

		if (f.length() > 500000) {
			f.delete();
		}

		if (f.exists()) {
			BufferedReader in = null;

			try {

				in = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(route)), AppCon.encoding_read));

				String str;
				String dateTemp = "";


				while (true) {
					str = in.readLine();

					if (str == null)
						break;
					// Needs at least six fields and no empty one, since StringTokenizer skips
					// empty fields and would shift the ones after.
					if (str.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*") & !str.startsWith("|") & !str.endsWith("|") & !str.contains("||")) {
						StringTokenizer st = new StringTokenizer(str, "|");
						String opp = st.nextToken();
						String nick = st.nextToken();
						String m = st.nextToken();
						String datestr = st.nextToken();
						String timestr = st.nextToken();

						if (!opp.equals("date")) {

							if (!dateTemp.equals(datestr)) {
								Person p = new Person("date", "date", "date", datestr, timestr);
								m_orders.add(p);
							}

							Person p = new Person(opp, nick, m, datestr, timestr);
							m_orders.add(p);

							dateTemp = datestr;
						}
					}
				}

			} catch (Exception e) {
			}
			// If openFileInput throws, in stays null and there is nothing to close.
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Takes this room's replies from message_storage.txt into the list and history. Each line
	 * needs at least seven non-empty fields, the seventh being the chat ID. Replies for this room
	 * from someone other than 'me' are consumed. In a word-chain game only marked game moves are
	 * shown and drive the turn order. Otherwise duplicate checks, category markers and
	 * reverse-reply scheduling apply. The file is then rewritten without the consumed lines.
	 */
	public void receiveMsg() {
		File msgfile = new File(path + "/message_storage.txt");
		sb_msg = new StringBuffer();
		if (msgfile.exists()) {
			BufferedReader in;
			try {
				in = new BufferedReader(new InputStreamReader(openFileInput("message_storage.txt")));

				String str;

				while (true) {
					str = in.readLine();

					if (str == null)
						break;
					// Each kept line must split into at least seven non-empty tokens: sender,
					// nickname, message, date, time, relation and chat ID; shorter lines are dropped.
					if (str.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*") & !str.contains("alarm35214d") & !str.startsWith("|") & !str.endsWith("|") && str.contains("|") && !str.contains("||")) {

						StringTokenizer sto = new StringTokenizer(str, "|");

						String opp = sto.nextToken();
						String nick = sto.nextToken();
						String msg = sto.nextToken();
						String datestr = sto.nextToken();
						String timestr = sto.nextToken();

						String relation = sto.nextToken();

						String savedID = sto.nextToken();

						boolean isOppNotMe = false; // 그룹채팅을 하든 1:1 채팅을 하든 일단 기본적으로 '내'가 이름이 아닌 경우에만 받는다.

						if (!opp.equals("me")) {
							isOppNotMe = true;
						}


						// Outside a 'GajjaTalkGroupChat0621' room, a reply is shown only when its
						// sender equals the chat ID, as in a one-to-one room whose chatID is the
						// friend's key. Other matching replies are consumed without being shown.
						if (savedID.equals(chatID)&isOppNotMe) {


							// 그룹채팅이 아닌 경우, 1:1 채팅이고 그와 대화중일 경우 OR 단톡방이고 단톡인 경우. 조건이다.

							// 그룹채팅이 아니지만 1:1 채팅인 경우와 그룹채팅이지만 단톡인 경우는 모두 이 경우.
							if (!chatID.startsWith("GajjaTalkGroupChat0621") & !opp.equals(savedID) ) {
							} else {

								if (m_orders.size() > 0) {
									if (!m_orders.get(m_orders.size() - 1).getDate().equals(datestr)) {
										Person p = new Person("date", "date", "date", datestr, timestr);
										m_orders.add(p);
									}
								} else {
									Person p = new Person("date", "date", "date", datestr, timestr);
									m_orders.add(p);
								}

								// While the game runs, replies without the game marker are
								// consumed but not shown.
								if (Chat_DB.wordrelay) {

									if (msg.contains("끝말eidk33948dkkjfepfkk2")) {
										msg = msg.replace("끝말eidk33948dkkjfepfkk2", "");

										Person p5 = new Person(opp, nick, msg, datestr, timestr);
										m_orders.add(p5);

										// The turn goes back to the user once play reaches the
										// friend who started (player equals playercap), or always
										// with a single friend. Otherwise the next friend is asked
										// with the return marker, and resistAlarm advances player.
										if (Chat_DB.player == Chat_DB.playercap) {
											userturn = true;
										} else {
											if (list_friend_choose.size() == 1) {
												userturn = true;
											} else {
												userturn = false;
											}
										}
										if (!userturn) {

											String[] messagetmp;

											if (msg.contains("_seP0913Sep_")) {messagetmp = msg.split("_seP0913Sep_");} else {messagetmp = msg.split("/");}

											Date ds = new Date();
											resistAlarm("me" + "|" + "me" + "|" + "끝말_잇기_리턴_하우스턴_0913_" + messagetmp[0] + "|" + dateformat.format(ds) + "|" + timeformat.format(ds), "끝말_잇기_리턴_하우스턴_0913_");
											Chat_DB.sendtimeword = System.currentTimeMillis();;
										} else {
											// When the turn comes back to the user, wordlock drops
											// by one unless the robot has just won or lost.
											if(!Chat_DB.wordrelay_robot_win & !Chat_DB.wordrelay_robot_loose) {
												wordlock--;
											}
										}

										list_i.add("1");
										saveChat(opp + "|" + nick + "|" + msg + "|" + datestr + "|" + timestr + "|" + System.currentTimeMillis());
										newmes++;

										if (getPref("setting", "TTS").equals("ON")) {

											String[] messagetmp;

											if (msg.contains("_seP0913Sep_")) {messagetmp = msg.split("_seP0913Sep_");} else {messagetmp = msg.split("/");}

											sayTTS(messagetmp[0]);
										}
									}

								} else {

									String[] messagetmp;

									if (msg.contains("_seP0913Sep_")) {
										messagetmp = msg.split("_seP0913Sep_");
									} else {
										messagetmp = msg.split("/");
									}
									if (AppCon.testmode == 1)
										Log.w("메세지 가져오기 _ 일반 대화", messagetmp[0]);

										// 중복 메시지 대비 리스트.
										int list_d_solo = list_d.size() - 5;
										if (list_d_solo < 0)
											list_d_solo = 0;
										// A reply whose text matches one of the last five received
										// is skipped, unless it is the first reply since the
										// user's send (replyTime 0). Example: with eight entries,
										// indexes 3 to 7 are compared.
										boolean isDuplicate = false;
										for (int i = list_d_solo; i < list_d.size(); i++) {
											if (list_d.get(i).equals(messagetmp[0])) {
												isDuplicate = true;
											}
										}

										if (!isDuplicate | replyTime == 0) {
											replyTime++;


											// 중복 메시지 대비 리스트.
											list_d.add(messagetmp[0]);


											// A category marker splits the text: the part before
											// it is shown. The part after it is stored encoded in
											// Chat_DB.list_cate with this sender as mc, and the
											// category step restarts at 0.
											if (msg.contains("§catefjeij_rifk93iekfFE993kf§")) {
												String[] messagetmpvc = msg.split("§catefjeij_rifk93iekfFE993kf§");
												msg = messagetmpvc[0];
												if (messagetmpvc.length > 1) {
													Chat_DB.doNotInitCate = true;
													String[] ul = new String[3];
													ul[0] = lib.enc(messagetmpvc[1]);
													ul[1] = "";
													ul[2] = opp;
													Chat_DB.list_cate.add(ul);
													Chat_DB.cateProcess = 0;
													mc = opp;
													gcmCate = messagetmpvc[1];
													if (AppCon.testmode == 1) Log.w("역대화-엠씨선정", mc);
												}

												if (AppCon.testmode == 1)
													Log.w("카테고리 포함말 _ 카테저장", messagetmp[0] + " _ " + messagetmpvc[1]);
											}

											Person p5 = new Person(opp, nick, msg, datestr, timestr);
											m_orders.add(p5);
											list_i.add("1");
											saveChat(opp + "|" + nick + "|" + msg + "|" + datestr + "|" + timestr + "|" + System.currentTimeMillis());
											newmes++;

											if (getPref("setting", "TTS").equals("ON")) {
												sayTTS(messagetmp[0]);
											}

											// These three values are what reverseHandler reads
											// when it chooses and adapts the next answerer.
											lastmessage = msg;
											lastrelation = relation;
											Chat_DB.lastname = opp;


											// 그룹일 때 역대화 시작
											if (reversetime <= reverselimit & list_friend_choose.size() > 1) {
												// Reverse replies happen only in groups, at most
												// reverselimit+1 times per user message. The delay
												// adds the reply-delay setting as milliseconds to
												// 12000: '3' gives 12003 ms, and '랜덤' adds 3 to 28.
												int opip;
												String reply = getPref("setting", "replytime");
												if (!reply.equals("랜덤") & !reply.equals("") && lib.isNumber2(reply)) {
													opip = Integer.parseInt(reply);
												} else if (reply.equals("랜덤")) {
													opip = (int) (Math.random() * 29);
													if (opip < 3)
														opip = 3;
												} else {
													opip = 2;
												}
												Message msgs = Message.obtain(reverseHandler, 1, "" + list_i.size());
												reverseHandler.sendMessageDelayed(msgs, opip + 12000);
											}
										}
								}
							}

							cancelNoti();
						} else {
							// Lines of other rooms, and this room's own request lines from 'me',
							// are kept for the rewrite.
							sb_msg.append(str + "\n");
						}
					}

				}
				in.close();

			} catch (Exception e) {
			}
		}
		// The file is rewritten from sb_msg, so only the lines copied into it remain.
		SaveFilemmbuffer(sb_msg, "message_storage.txt");
	}

	public void reset() {
		m_adapter.notifyDataSetChanged();
	}

	/**
	 * Appends one line to this room's history file through saveChatT.
	 */
	public void saveChat(String s) {
		new SaveChatThread(s).start();
	}


	/**
	 * Only the notification with id 1 is cleared.
	 */
	private void cancelNoti() {
		nid = 1;
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(nid);
	}




    /**
     * Appends one line to this room's history while bounding its size. Over 500000 bytes, the file
     * is replaced by the new line alone. Over 200000 bytes, the first 201 lines (counter values 0
     * to 200) are dropped and the rest rewritten with the new line. Otherwise the line is
     * appended. Files are written with AppCon.encoding_write and read with AppCon.encoding_read.
     */
    public void saveChatT(String strdata) { //채팅내용 저장
        String fn = AppCon.mSdPath0 + "Gatalk3/chat/" + chatID + ".csv";
        String buff = "";
        StringBuffer sb = new StringBuffer();
        OutputStreamWriter fileout = null;

        File f = new File(getFilesDir(), lib.convertFileName(fn));
        long filesize = f.length();

        if(filesize > 500000) {
            try{

                fileout = new OutputStreamWriter(openFileOutput(lib.convertFileName(fn), Context.MODE_PRIVATE),AppCon.encoding_write);
                fileout.write(strdata+"\n");
            } catch (Exception e) {
            } finally {
                try{if(fileout != null) fileout.close();}catch(IOException e){e.printStackTrace();}
            }
        }else{

            if( f.length() > 200000 ){
                BufferedReader filein = null;
                try{

                    filein = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(fn)),AppCon.encoding_read));
                    int k=0;

                    // 앞쪽 200줄 정도를 버리고 나머지만 남김
                    while((buff = filein.readLine()) != null) {
                        if(k>200) {
                            sb.append(buff+"\n");
                        }
                        k++;
                    }
                } catch (Exception e) {
                    try{filein.close();}catch(IOException e1){e1.printStackTrace();}
                }

                sb.append(strdata + "\n");

                try{
                    fileout = new OutputStreamWriter(openFileOutput(lib.convertFileName(fn), Context.MODE_PRIVATE),AppCon.encoding_write);
                    fileout.write(sb.toString());
                } catch (Exception e) {
                } finally {
                    try{if(fileout != null) fileout.close();}catch(IOException e){e.printStackTrace();}
                }
            }else{
                try{
                    fileout = new OutputStreamWriter(openFileOutput(lib.convertFileName(fn), Context.MODE_APPEND),AppCon.encoding_write);
                    fileout.write(strdata + "\n");
                } catch (Exception e) {
                } finally {
                    try{if(fileout != null) fileout.close();}catch(IOException e){e.printStackTrace();}
                }
            }
        }
    }

    private class SaveChatlistThread extends Thread {
        public SaveChatlistThread(String name, String nickname, String baldo) {
        }
    }

    public void saveChatlist_error(String name, String nickname, String baldo) {
        new SaveChatlistThread(name, nickname, baldo).start();
    }

    /**
     * Rewrites the chat-list file so this room appears once, at the end, with its last message;
     * onPause calls it with the newest real row.
     */
    public void saveChatlist(String name, String nickname, String baldo) {

        StringBuffer sb = new StringBuffer();
        BufferedReader filein = null;
        File f = new File(AppCon.mSdPath0 + "Gatalk3/chatlist/");
        if(!f.isDirectory()){
            f.mkdirs();
        }

        String fn = f + "/chatlist.csv";
        File f2 = new File(getFilesDir(), lib.convertFileName(fn));

        if(f2.exists()) {

            try {filein = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(fn)),AppCon.encoding_read));
                String buffer = "";
                while ((buffer = filein.readLine()) != null) {

                    // An existing row with this chatID in its seventh field is left out, so the
                    // new row replaces it.
                    if ((buffer.matches(".*\\|.*\\|.*\\|.*\\|.*")) & !buffer.startsWith("|") & !buffer.endsWith("|") & !buffer.contains("||")){
                        StringTokenizer st = new StringTokenizer(buffer, "|");
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        String temp7 = st.nextToken();

                        //이전 채팅방이랑 동일한게 있으면, 넣지 않음
                        if(temp7.equals(chatID)) continue;

                        sb.append(buffer+"\n");

                    }

                }
            } catch (Exception e) {
                try{filein.close();}catch(IOException e1){e1.printStackTrace();}
            }
        }


        String name2 = "", nickname2 = "";

        for (int i = 0; i < list_friend_choose.size(); i++) {
            if (i==0){
                name2 = list_friend_choose.get(i)[0];
                nickname2 = list_friend_choose.get(i)[1];
            }else{
                name2 = name2 + "/§/" + list_friend_choose.get(i)[0];
                nickname2 = nickname2 + ", "+list_friend_choose.get(i)[1];
            }
        }

        long time = System.currentTimeMillis();
        // Row fields: member keys joined by '/§/', nicknames joined by ', ', the last speaker's
        // key, nickname and message, info.age, chatID and the time in milliseconds.
        String newData = name2 + "|" + nickname2 + "|" + name + "|" + nickname + "|" + baldo + "|" + info.age + "|" + chatID + "|" + time;
        sb.append(newData+"\n");

        SaveFileSd(sb, fn);

    }


    public void resistAlarm(String room, String msg) { // 채팅입력시 리플 지연 시간 정하고 알람 요청
        // A is the reply delay in seconds: the numeric setting, 3 to 28 for '랜덤', or 2 when unset.
        // Once a game has been played, A is always 2.
        int A = 0;
        String mytime = getPref("setting","replytime");
        if(!mytime.equals("랜덤") & !mytime.equals("") & lib.isNumber2(mytime)) A = Integer.parseInt(mytime);
        else if(mytime.equals("랜덤")){
            A = (int)(Math.random() * 29);
            if(A<3) A = 3;
        }
        else A=2;


        if(Chat_DB.wordrelayed > 0) A=2; //끝말잇기를 이미 진행했을경우 빠른 리플

        if(AppCon.testmode == 1) Log.d("리퀘스트알람: 지연시간",A+" - "+room);

        // Called before any branch, so naming a friend updates whoiCall even during a game.
        int chooseFriend = chooseFriend(msg, "");

        // Game path. The first move picks the starting friend: the one the user named if
        // whoiCalled is still at most 5, otherwise a random one, and stores it in playercap. Later
        // moves advance player when the request carries either game marker, wrapping to 0 past the
        // last member. The game reply is requested after 1 second.
        if((!info.age.equals("자신") & Chat_DB.wordrelay) | chatInput.matches(".*(끝말잇기|끗말잇기|끝알잇기).*(하|해|한|합).*")
                | chatInput.matches(".*(쿵쿵따|꿍꿍따|쿵쿵타|꿍꿍타).*(하|해|한|합).*")
                | (Chat_DB.wordrelayed >0 & chatInput.matches(".*(한번|한 번|다시|원모).*(더|하|해|어).*"))){ //끝말잇기 진행
            if(!Chat_DB.wordrelay) { //끝말잇기 처음 시작
                if (whoiCall != 10000 & whoiCalled <= 5)
                    Chat_DB.player = whoiCall;
                else
                    Chat_DB.player = (int) (Math.random() * list_friend_choose.size()); //누가 먼저 시작할지 정함

                Chat_DB.playercap = Chat_DB.player;
            }else{
                if(room.contains("끝말eidk33948dkkjfepfkk2") | (room.contains("끝말_잇기_리턴_하우스턴_0913_"))){
                    Chat_DB.player = Chat_DB.player + 1;
                }
            }

            if(Chat_DB.player >= list_friend_choose.size()) Chat_DB.player = 0;

            getFriendInfo(Chat_DB.player);
            requestAlarm(1, room);

        }else if(info.A.equals("채팅") | info.A.equals("채팅끝말잇기")){ // 채팅 진행
            // A named friend answers while whoiCalled climbs from 0 to 6: the naming send plus
            // five more, six replies in all, before random choice takes over.
            if (whoiCall != 10000 & whoiCalled <= 5) { //누가 호출했을때
                whoiCalled = whoiCalled + 1;
                getFriendInfo(whoiCall);
                requestAlarm(A, room);
            } else if (chooseFriend != 10000 & chooseFriend != 1000) {
                getFriendInfo(chooseFriend);
                requestAlarm(A, room);
            } else {
                // Otherwise Y friends answer in shuffled order: every member when everyone was
                // called or the room has at most three rows, else a random count from 1 to size/2,
                // and never more than three. Each later answer adds 1 to 4 seconds, so delays
                // might run 2, then 5, then 7.
                int Y = 0;

                if(chooseFriend == 1000 | list_i.size() <= 3) {
                    Y = list_friend_choose.size();
                }else {
                    Y = (int) (Math.random() * (list_friend_choose.size() / 2)) + 1;
                }

                if(Y>3)Y=3;

                Collections.shuffle(who);
                for (int i2 = 0; i2 < Y; i2++) {
                    if (i2 != 0) A = A + (int)(Math.random() * 4) + 1;
                    infoname = list_friend_choose.get(who.get(i2))[0];
                    infonickname = list_friend_choose.get(who.get(i2))[1];
                    infoage = list_friend_choose.get(who.get(i2))[2];
                    info.old = list_friend_choose.get(who.get(i2))[3];
                    info.sex = list_friend_choose.get(who.get(i2))[4];
                    requestAlarm(A, room);
                }

            }
        }
        // Lets the next non-blank edit stamp a new Chat_DB.sendtime.
        isSend = true;
    }


    /**
     * Used when a word-chain game starts, so no queued normal replies for this room arrive during
     * the game.
     */
    public void delMsg(){ //메세지저장소에서 데이터 지우기
        File file = new File(path + "/message_storage.txt");
        sb_msg = new StringBuffer();

        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput("message_storage.txt")));
                String temp1 = "";

                while ((temp1 = br.readLine()) != null) {
                    // Lines marked alarm35214d, with fewer than seven fields or without clean '|'
                    // fields are copied back unchanged. Only well-formed lines whose seventh field
                    // equals chatID are dropped.
                    if(temp1.matches(".*\\|.*\\|.*\\|.*\\|.*\\|.*\\|.*") & !temp1.contains("alarm35214d") & !temp1.startsWith("|") & !temp1.endsWith("|") & temp1.contains("|") & !temp1.contains("||")) {
                        StringTokenizer st = new StringTokenizer(temp1, "|");
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        st.nextToken();
                        String chatID2 = st.nextToken();

                        if(chatID2.equals(chatID)) continue;
                        sb_msg.append(temp1 + "\n");

                    } else sb_msg.append(temp1 + "\n");
                }

                br.close();
            } catch (Exception e) {
            }
        }
        SaveFilemmbuffer(sb_msg, "message_storage.txt");
    }


    /**
     * Queues one reply request for the current responder. The line written is
     * room|infoname|infonickname|infoage|trigger|old|sex|chatID§§§keys§§§nicknames, where room is
     * itself 'me|me|text|date|time', and trigger is now plus A seconds in milliseconds.
     */
    public void requestAlarm(int A, String room) {

        // 알람 시간 설정
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, A);

        long triggerTime = calendar.getTimeInMillis();

        String name3 = "", nickname3 = "";
        for (int i = 0; i < list_friend_choose.size(); i++) {
            if (i==0){
                name3 = list_friend_choose.get(i)[0];
                nickname3 = list_friend_choose.get(i)[1];
            }else{
                name3 = name3 + "/§/" + list_friend_choose.get(i)[0];
                nickname3 = nickname3 + ", "+list_friend_choose.get(i)[1];
            }
        }
        String _chatID = chatID + "§§§"+name3+"§§§"+nickname3;

        saveFilemm("message_storage.txt", room + "|" + infoname + "|" + infonickname + "|" + infoage + "|" + triggerTime +
                "|" + info.old + "|" + info.sex + "|" + _chatID); //message_storage.txt에 저장

        //알람 요청
        if(A>5) A=5;
        // The service start waits at most 5 seconds, while the stored trigger keeps the full
        // delay; for example A=20 writes now+20 s but starts Chat_DB after 5 s.
        startServiceHandler.sendEmptyMessageDelayed(1,A*1000);
    }



    /**
     * Makes member p the responder; p must be a valid index into list_friend_choose.
     */
    public void getFriendInfo(int p){
        infoname = list_friend_choose.get(p)[0];
        infonickname = list_friend_choose.get(p)[1];
        infoage = list_friend_choose.get(p)[2];
        info.old = list_friend_choose.get(p)[3];
        info.sex = list_friend_choose.get(p)[4];
    }


	/**
	 * Runs the version and ad-settings request off the main thread.
	 */
	private class startGetVer extends Thread{
		@Override
		public void run() {
			getVersionServerG();
		}
	}

    /**
     * Decides whether a loaded banner may be shown and, if so, hides the other networks. On
     * schedule 2 or lower, only the network named in adName is accepted, unless is_bad_ad is set.
     * Returns true when the banner is taken, which also logs a show and stamps ad_show_time.
     */
    private boolean successAd(String ad, String altAd){
        if (Chat_DB.adSchedule <= 2) {
            if (ad.equals("mejo")||ad.equals("admixer")||ad.equals("mobon")||ad.equals("adfit")){
                main_ad_failed=false;
            }

            if (!ad.equals(adName)) {

                if (is_bad_ad) {

                } else {
                    if (AppCon.testmode == 1) {
                        Log.w("ad__list", "adName and ad is not equal this ad will be passed: " + adName + " vs " + ad);
                    }
                    return false;
                }
            }
            if (AppCon.testmode == 1) {
                Log.d("ad__list", "OK: adName and ad is equal other ad will be stoped");
            }
            is_sucess_ad=true;
        }


        // On schedule 2 a mejo banner is refused if the previous one was shown less than 18000 ms
        // ago.
        if (Chat_DB.adSchedule == 2&&adName.equals("mejo")){
            if ((System.currentTimeMillis() - ad_show_time) < 18000){
                if (AppCon.testmode == 1) {
                    Log.w("ad__list", "Too rapid reflesh time ad will be changed!");
                }
                return false;
            }
        }

		 recent_ad_failed=false;

        // altAd, when given, is the name logged and stored instead of ad.
        ad_name = ad;

        if (!altAd.equals("")){
            ad_name = altAd;
        }

        ad_show(ad_name);

        // Every network other than the one just accepted is paused, removed or destroyed, so only
        // one banner is live.
        if (mAdView != null && !ad.equals("mejo")){
            destroy_adman();
        }

        if (adView_adfit != null && !ad.equals("adfit")){
            adView_adfit.pause();
        }

        if (adViewCauly != null && !ad.equals("cauly")){
            adViewCauly.pause();
        }

        if (layout_smaato != null && !ad.equals("smaato")) {
            layout_smaato.removeAllViews();
        }

        if (wad_banner != null && !ad.equals("WAD")){
            wad_banner.pause();
        }

        if (layout_MAX != null && !ad.equals("MAX")){
            layout_MAX.removeAllViews();
        }

        if (adView_iron != null && !ad.equals("iron")) {
            IronSource.destroyBanner(adView_iron);
            adView_iron = null;
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    layout_iron.removeAllViews();
                }
            });
        }

        if (is_bad_ad && (ad.equals( "adlib") || ad.equals( "cauly"))) {
            is_bad_ad=false;
            if (Chat_DB.adSchedule <= 2) {
                if (call_next_ad_Handler!=null) {
                    call_next_ad_Handler.removeMessages(1);
                }

                if (call_next_ad_Handler!=null) {
                    call_next_ad_Handler.sendEmptyMessageDelayed(1, 20 * 1000);
                }
            }
        }

        // this is sucess.
        if (AppCon.testmode == 1) {
            Log.d("ad_successAd", ad + " " + altAd + " _____________________________________SUCESS!___" + (System.currentTimeMillis() - ad_show_time)/1000);
        }
        // Start of the interval checked by the 18-second rule.
        ad_show_time = System.currentTimeMillis();

        return true;
    }

	/**
	 * A missing key reads as ''.
	 */
	public String getPref(String prefName, String key){
		SharedPreferences pref = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

    public void savePref(String prefName, String key, String value){
        SharedPreferences pref = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as 0.
     */
    public long getPrefi(String prefName, String key){
        SharedPreferences pref = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    public void savePrefi(String prefName, String key, long value){
        SharedPreferences pref = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Inflates rowl for every new row and switches its four layers on the row's name. The
	 * looked-up views are cached in a ViewHolder, so recycled rows skip findViewById.
	 */
	private class PersonAdapter extends ArrayAdapter<Person> {

        private ArrayList<Person> items;

        LayoutInflater inflater;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<Person> items) {
            super(context, textViewResourceId, items);

            this.items = items;

			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public View getView(final int position, View convertView, ViewGroup parent) {

			final Person p = items.get(position);
			String name = p.getName();

            View v = convertView;

			ViewHolder holder;

			if (v == null) {

				holder = new ViewHolder();

                v = inflater.inflate(R.layout.rowl, null);

				holder.meRowOuter = (LinearLayout)v.findViewById(R.id.layer00);
				holder.inviteRow = (LinearLayout)v.findViewById(R.id.layer03);
				holder.meRow = (LinearLayout)v.findViewById(R.id.layer01);
				holder.otherRow = (LinearLayout)v.findViewById(R.id.layer02);

                holder.otherBubble1 = (LinearLayout)v.findViewById(R.id.bubble_layer01);
                holder.otherBubble2 = (LinearLayout)v.findViewById(R.id.bubble_layer02);

                holder.linkLayer1=(FrameLayout)v.findViewById(R.id.button_layer01);
                holder.linkLayer2=(FrameLayout)v.findViewById(R.id.button_layer02);
                holder.linkB=(Button)v.findViewById(R.id.button02);

                holder.time1 = (TextView)v.findViewById(R.id.bottomtext00);
                holder.invite = (TextView)v.findViewById(R.id.bottomtext03);
                holder.invimg = (ImageView)v.findViewById(R.id.invite);
				holder.metime = (TextView)v.findViewById(R.id.timetext01);
                holder.metalk = (TextView)v.findViewById(R.id.bottomtext01);
                holder.resend = (Button)v.findViewById(R.id.resend);

                holder.thumbnail = (ImageView)v.findViewById(R.id.thumbnail02);
                holder.otherNickname = (TextView) v.findViewById(R.id.toptext02);
                holder.otherMessage = (TextView) v.findViewById(R.id.bottomtext02);
                holder.otherMessageAlt = (TextView) v.findViewById(R.id.bottomtext2);
                holder.otherTime = (TextView) v.findViewById(R.id.timetext02);

                holder.itemImage = (ImageView) v.findViewById(R.id.item01);

				holder.meRowOuter.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_me_bg"));
				holder.inviteRow.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_me_bg"));
				holder.metime.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_bg"));
				holder.metalk.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_my_message_font_color"));
				holder.metime.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_infobox_time_font_color"));
				holder.otherMessageAlt.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_other_message_font_color"));
				holder.otherTime.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_info_bg"));
				holder.otherTime.setTextColor(lib.thmColor(getApplicationContext(),"thm_chatroom_infobox_time_font_color"));

				v.setTag(holder);


			} else {

				holder = (ViewHolder) v.getTag();

			}

            if (p != null) {

            	// The message is split on '_seP0913Sep_' when present, else on '/'. The first part
            	// is the visible text and a third part, when present, is a link.
            	String[] linkdata;

                if (p.getMessage().contains("_seP0913Sep_")){
                    linkdata=p.getMessage().split("_seP0913Sep_");
                }
                else{
                    linkdata=p.getMessage().split("/");
                }


				if (linkdata.length > 2){
                    holder.linkLayer1.setVisibility(View.VISIBLE);
                    holder.linkLayer2.setVisibility(View.VISIBLE);

					String link;

                        if (p.getMessage().contains("_seP0913Sep_")){
                            link=p.getMessage().split("_seP0913Sep_")[2];
                        }
                        else{
                            link=p.getMessage().split("/")[2];
                        }


                    // A link equal to '포인트받기key0000' relabels the button and its click does
                    // nothing; any other link opens the market page for that package id.
                    if (link.equals("포인트받기key0000")){
                    	holder.linkB.setText("포인트 받기");
                    }

                    final String finalLink1 = link;
                    holder.linkB.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (finalLink1.equals("포인트받기key0000")){

                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalLink1));
                            startActivity(intent);
                        }
                    }});
                }
                else{
                   holder.linkLayer1.setVisibility(View.GONE);
                    holder.linkLayer2.setVisibility(View.GONE);
                }

                // A thumbnail tap opens ImagePopup. In a self-chat room it shows the user's own
                // profile. Otherwise values come from lib.getFrInfo, with a saved 'rlt' preference
                // for that friend taking precedence over 'rel_new'.
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PersonInfo ipi=new PersonInfo();//intent personinfo

                        ipi.name=p.getName();

                        if(info.age.equals("자신")){
                                    ipi.age="me";
                                    ipi.nickname=info.name;
                                    ipi.message=getPref("profile", "pmessage");
                                    ipi.old="동갑";
                                    ipi.rlt="자신";
                                    ipi.sex=getPref("profile", "psex");
                                }
                                else{
                                    ipi.age=lib.getFrInfo(Chat_WALL.this,p.getName(),"relation");
                                    ipi.nickname=lib.getFrInfo(Chat_WALL.this,p.getName(),"nickname");
                                    ipi.message=lib.getFrInfo(Chat_WALL.this,p.getName(),"msg");
                                    ipi.old=lib.getFrInfo(Chat_WALL.this,p.getName(),"old");
                                    ipi.rlt=lib.getFrInfo(Chat_WALL.this,p.getName(),"rel_new");
                                    if(!getPref(ipi.name,"rlt").equals("")){
                                        ipi.rlt=getPref(ipi.name,"rlt");
                                    }
                                    ipi.sex=lib.getFrInfo(Chat_WALL.this,p.getName(),"sex");
                                }
                        
						Intent intent = new Intent(Chat_WALL.this, ImagePopup.class);

						intent.putExtra("personinfo", ipi);

						startActivity(intent);

					}
                });

                // Each row kind shows exactly one of the four layers and hides or collapses the
                // rest, so a recycled view never keeps the previous kind's content.
                if (name.equals("date")){
                    // date separator row
                	holder.meRowOuter.setVisibility(View.VISIBLE);
                	holder.inviteRow.setVisibility(View.INVISIBLE);
                	holder.meRow.setVisibility(View.GONE);
                	holder.otherRow.setVisibility(View.GONE);
                    holder.time1.setText(p.getDate());
                }
                else{
                    if (name.equals("invite05482154feg52")) {// invite message
						holder.meRowOuter.setVisibility(View.INVISIBLE);
						holder.inviteRow.setVisibility(View.VISIBLE);
						holder.meRow.setVisibility(View.GONE);
						holder.otherRow.setVisibility(View.GONE);
                    	holder.invite.setText(p.getMessage());
                    }
                    else{
                        if(name.equals("me")){
                        	holder.meRowOuter.setVisibility(View.INVISIBLE);	
                        	holder.inviteRow.setVisibility(View.INVISIBLE);
                        	holder.meRow.setVisibility(View.VISIBLE);
                        	holder.otherRow.setVisibility(View.GONE);


							// Rows starting with 'errSend1010' show a resend button instead of the
							// time and display their text without the marker.
							final String message=p.getMessage().replace("errSend1010","");

							if (p.getMessage().startsWith("errSend1010")) {
								holder.metime.setVisibility(View.GONE);
								holder.resend.setVisibility(View.VISIBLE);
								holder.resend.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										resendConfirm(message, position);
									}
								});
							}else{
								holder.metime.setVisibility(View.VISIBLE);
								holder.resend.setVisibility(View.GONE);
							}

				        	holder.metime.setText(p.getTime());

                            // Bubbles inside the selected share range use the selection background
                            // instead of the theme bubble.
                            if((sharei>0&(position>=sharenos&position<=sharenoe))|(position==sharenos)){
                            	holder.metalk.setBackgroundResource(R.drawable.bubble_rs);
                            }
                            else{
                            	holder.metalk.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_bubble_me_bg"));
                            }
				        	holder.metalk.setText(message);
                        }else {//other
                        	holder.meRowOuter.setVisibility(View.INVISIBLE);
                        	holder.inviteRow.setVisibility(View.INVISIBLE);
                        	holder.meRow.setVisibility(View.INVISIBLE);
                        	holder.otherRow.setVisibility(View.VISIBLE);

                            String image1 = "", image2 = "";

							// Looks for a _t.png thumbnail first, then _t.jpg, then falls back to
							// the theme's default image. In self-chat both paths point at the
							// user's own profile thumbnail.
							if(info.age.equals("자신")){
								image1 = AppCon.mSdPath0 + "Gatalk3/profile/profile_t.png";
								image2 = AppCon.mSdPath0 + "Gatalk3/profile/profile_t.png";
							} else {
								image1 = mSdPath3 + p.getName() + "_t.png";
								image2 = mSdPath3 + p.getName() + "_t.jpg";
							}

							File imgFile = new File(image1);
                            File imgFile2 = new File(image2);

                            if (imgFile.exists()) {
                                b =decodeFile( imgFile);
                                holder.thumbnail.setImageBitmap(b);
                            }else if (imgFile2.exists()) {
                                b =decodeFile( imgFile2);
                                holder.thumbnail.setImageBitmap(b);
                            }
                            else{
                                holder.thumbnail.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_general_default_profile_image"));
                            }

                        	holder.otherNickname.setText(p.getNickname());

                            if ((sharei > 0 & (position >= sharenos & position <= sharenoe))|(position == sharenos)) {
                                holder.otherBubble1.setBackgroundResource(R.drawable.bubble_ls);
                                holder.otherBubble2.setBackgroundResource(R.drawable.bubble_ls);
                            } else {
                                holder.otherBubble1.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_bubble_you_bg"));
                                holder.otherBubble2.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_chatroom_message_bubble_you_bg"));
                            }
							// Only the first part of the message is displayed; ids and links after
							// the separator stay hidden.
							holder.otherMessage.setText(linkdata[0]);
						    holder.otherMessageAlt.setText(linkdata[0]);
							holder.otherTime.setText(p.getTime());
                        }
                    }
                }

			}

            return v;

        }

            /**
             * Views found once per inflated row and reused through the view tag.
             */
            public class ViewHolder{

                LinearLayout meRowOuter;
                LinearLayout inviteRow;

                LinearLayout meRow;
                LinearLayout otherRow;

                LinearLayout otherBubble1;
                LinearLayout otherBubble2;

                FrameLayout linkLayer1;
                FrameLayout linkLayer2;

                Button linkB;

                TextView time1;
                TextView invite;
                ImageView invimg;
                TextView metime;
                ImageView thumbnail;
                TextView otherNickname;
                TextView otherMessage;
                TextView otherMessageAlt;
                TextView otherTime;
                ImageView itemImage;
                TextView metalk;

                Button resend;

            }

	}

	public void removeTextChanged(CharSequence s, int start, int before, int count){
		
	}

	/**
	 * Shows or hides the loading layer.
	 */
	private void showLoading(boolean isLoading) {
		((LinearLayout)findViewById(R.id.layer_load)).setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onAdClicked(MaxAd ad) {

	}

	@Override
	public void onAdExpanded(MaxAd ad) {

	}

	@Override
	public void onAdCollapsed(MaxAd ad) {

	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {

	}

	@Override
	public void onAdDisplayed(MaxAd ad) {

	}

	@Override
	public void onAdHidden(MaxAd ad) {

	}

	/**
	 * The MAX banner is made visible only if successAd accepts it.
	 */
	@Override
	public void onAdLoaded(MaxAd ad) {
		Log.w("ad_MAX", "광고 - MAX 수신 성공");
		if (successAd("MAX", "")) {
			layout_MAX.setVisibility(View.VISIBLE);
			layout_MAX.bringToFront();
		}
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error) {
		Log.w("ad_MAX", "광고 - MAX 실패!!");
		failAd("MAX");
	}

	/**
	 * A non-chargeable Cauly banner counts as a failure, so the rotation moves on.
	 */
	@Override
	public void onReceiveAd(CaulyAdView adview, boolean isChargeableAd) {
		if (!isChargeableAd) {
			Log.w("ad_Cauly", "free banner AD received.");
			isCauly = false;
			failAd("cauly");
		} else {
			Log.w("ad_Cauly", "광고 - 카울리 수신 성공");
			if (successAd("cauly", "")) {
				isCauly = true;
				caulyShow += 1;
				layout_cauly.setVisibility(View.VISIBLE);
				layout_cauly.bringToFront();
				adViewCauly.bringToFront();
			}
		}
	}

	@Override
	public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
		Log.w("ad_Cauly", "광고 - 카울리 실패!!");
		failAd("cauly");
		isCauly = false;
	}

	@Override
	public void onShowLandingScreen(CaulyAdView adView) {
		Log.d("ad_CaulyExample", "banner AD landing screen opened.");
	}

	@Override
	public void onCloseLandingScreen(CaulyAdView adView) {
		Log.d("ad_CaulyExample", "banner AD landing screen closed.");
	}

	// TTS 초기화가 끝나면 앱 언어로 읽도록 맞춤
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS && mTts != null) {
			mTts.setLanguage(new Locale(Chat_DB.mlocale));
		}
	}

	// 받은 말을 차례로 읽어 줌
	public void sayTTS(String s) {
		// Without an engine, which is the case when reading aloud is off, nothing is spoken.
		if (mTts != null) {
			mTts.speak(s, TextToSpeech.QUEUE_ADD, null, null);
		}
	}

	// 음성 인식(STT) 화면을 띄움 - 결과는 onActivityResult에서 입력창으로
	private void startVoiceRecognitionActivity() {
		// The recognizer is asked for free-form speech in the app's language; REQUEST_CODE links
		// the result to onActivityResult.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Chat_DB.mlocale);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 인식된 말 중 첫번째를 입력창에 넣음 (전송은 사용자가)
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches != null && matches.size() > 0) {
				editText01.setText(matches.get(0));
			}
		}
	}

	/**
	 * Shows msg as a short toast centred on the screen.
	 */
	public void customToastShow(int type, String msg) {
		Toast toast = Toast.makeText(Chat_WALL.this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Applies backpath to a fresh background layer. The theme marker uses the theme's
	 * thm_chatroom_bg, and a missing or undecodable file falls back to the bundled
	 * thm_chatroom_bg. When the display rotation is not 0, the bitmap is turned 270 degrees.
	 */
	public void setBack() {

		if (!backpath.equals("")) {
			Bitmap btp1 = null;
			int ro = getWindowManager().getDefaultDisplay().getRotation();
			// 테마 배경 표시값이면 테마의 채팅방 배경을 씀
			if (backpath.equals("theme02541dood983k4iij5")) {
				try {
					BitmapDrawable dr1 = (BitmapDrawable) lib.thmDraw(getApplicationContext(), "thm_chatroom_bg");
					btp1 = dr1.getBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				File file = new File(backpath);
				if (file.exists()) {
					btp1 = decodeFile2(file);
				}
			}
			if (btp1 == null)
				btp1 = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.thm_chatroom_bg)).getBitmap();

			setLayout();
			// The turn recycles its input, so the theme's or bundled bitmap, which a shared
			// drawable holds, is turned as a copy; only the file's own decoded bitmap is handed in.
			if (ro != 0)
				btp1 = quot.GetRotatedBitmap(btp1 == backp ? btp1 : btp1.copy(btp1.getConfig(), false), 270);
			photo.setBackgroundDrawable(new BitmapDrawable(btp1));

		}
	}

	// 배경 사진 층은 새로 만들기 전에 지워서 겹치지 않게 함
	public void setLayout() {

		// Sized to the full display in pixels.
		if (photo != null)
			layout_2.removeView(photo);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams pxLayoutParams = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
		photo = new LinearLayout(this);
		layout_2.addView(photo, pxLayoutParams);

	}

	// 배경 사진: 긴 쪽이 800px 근처가 되도록 줄여서 읽음
	private Bitmap decodeFile2(File f) {
		// The first pass reads only the bounds, so the full image is decoded just once, at the
		// reduced size.
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			int IMAGE_MAX_SIZE2 = 800;
			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE2 || o.outWidth > IMAGE_MAX_SIZE2) {
				// inSampleSize is the power of two nearest the needed shrink. Example: 3000x2000
				// gives 800/3000 ≈ 0.267, log base 0.5 ≈ 1.9, rounded to 2, so scale 4 and about
				// 750x500.
				scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE2 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			try {
				// On OutOfMemoryError backp keeps its previous bitmap, which is then returned.
				backp = BitmapFactory.decodeStream(stream2, null, o2);
			} catch (OutOfMemoryError er) {
				System.gc();
			}
			stream2.close();
		} catch (IOException e) {
		}
		return backp;
	}

	// 말풍선 썸네일: 긴 쪽이 IMAGE_MAX_SIZE 근처가 되도록 줄여서 읽음
	private Bitmap decodeFile(File f) {
		// The previous bmp is handed to lib.decodeFile and replaced by its result.
		bmp = lib.decodeFile(f, bmp);
		return bmp;
	}

	// 앱 저장소 파일의 줄들을 list에 더함 (파일이 없으면 그대로)
	private void addListFrFile_mm(String filename, ArrayList<String> list) {
		// Reads with the default charset, unlike the history and chat-list files, which use the
		// AppCon encodings.
		File file2 = new File(getFilesDir(), filename);
		if (file2.exists()) {
			try {
				BufferedReader input = new BufferedReader(new InputStreamReader(openFileInput(filename)));
				String line;
				while ((line = input.readLine()) != null) {
					list.add(line);
				}
				input.close();
			} catch (Exception e) {
			}
		}
	}

	// 앱 저장소 파일에 한 줄 덧붙임
	public void saveFilemm(String filename, String userData) {
		// message_storage.txt and bad_report.txt grow through this method; a failure shows a
		// save-error toast.
		OutputStreamWriter outputStreamWriter = null;
		try {
			outputStreamWriter = new OutputStreamWriter(openFileOutput(filename, Context.MODE_APPEND));
			outputStreamWriter.write(userData + "\n");
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.save_error_file), Toast.LENGTH_LONG).show();
		} finally {
			if (outputStreamWriter != null) {
				try {
					outputStreamWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 앱 저장소 파일을 sb의 내용으로 새로 씀
	public void SaveFilemmbuffer(StringBuffer sb, String filename) {
		// MODE_PRIVATE replaces the whole file; errors are ignored.
		OutputStreamWriter outputStreamWriter = null;
		try {
			outputStreamWriter = new OutputStreamWriter(openFileOutput(filename, Context.MODE_PRIVATE));
			outputStreamWriter.write(sb.toString());
		} catch (Exception e) {
		} finally {
			if (outputStreamWriter != null) {
				try {
					outputStreamWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 경로 이름을 바꾼 앱 저장소 파일에 새로 씀 (채팅목록)
	private void SaveFileSd(StringBuffer str, String mSdPath1) {
		// Used for the chat list; the path is mapped through lib.convertFileName and written with
		// AppCon.encoding_write.
		OutputStreamWriter outfile = null;
		try {
			outfile = new OutputStreamWriter(openFileOutput(lib.convertFileName(mSdPath1), Context.MODE_PRIVATE), AppCon.encoding_write);
			outfile.write(str.toString());
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.save_error_file), Toast.LENGTH_LONG).show();
		} finally {
			if (outfile != null) {
				try {
					outfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100, replacing any file at that path.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {
		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;
		try {
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 캡쳐한 화면을 카카오톡(없으면 공유 선택창)으로 보냄
	private void sendCaptureKakao() {
		// The capture is shared as a file URI of capturePath; when that package has a launcher
		// entry, the share goes straight to it.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(capturePath)));
		if (getPackageManager().getLaunchIntentForPackage("com.kakao.talk") != null) {
			intent.setPackage("com.kakao.talk");
			startActivity(intent);
		} else {
			startActivity(Intent.createChooser(intent, getResources().getString(R.string.screenshot)));
		}
	}

	/**
	 * The friend called in msg by name or nickname: its index, 1000 when everyone is called, 10000
	 * when nobody is. A friend the user calls ("" mode) keeps answering through whoiCall; in
	 * "reverse" mode the friend who spoke last is not looked for.
	 */
	public int chooseFriend(String msg, String mode) {
		int called = 10000;
		// 'Everyone' words are checked first, so a message that addresses everyone and also names
		// someone returns 1000. Names match as substrings: with members A/'Ann' and B/'Bob', 'hi
		// Bob' returns 1.
		if (msg.matches(".*(얘들아|애들아|여러분|다들|모두|everyone|guys).*")) {
			called = 1000;
		} else {
			for (int i = 0; i < list_friend_choose.size(); i++) {
				String[] fr = list_friend_choose.get(i);
				if (mode.equals("reverse") & fr[0].equals(Chat_DB.lastname)) continue;
				if (msg.contains(fr[0]) | msg.contains(fr[1])) {
					called = i;
					break;
				}
			}
		}
		// Only the user path updates whoiCall. Calling everyone clears it, naming someone sets it
		// and restarts whoiCalled at 0, and naming nobody leaves both unchanged.
		if (mode.equals("")) {
			if (called == 1000) {
				whoiCall = 10000;
			} else if (called != 10000) {
				whoiCall = called;
				whoiCalled = 0;
			}
		}
		return called;
	}

	// 역대화에서 다음 말할 친구: 불린 친구, 없으면 마지막에 말한 친구가 아닌 친구를 무작위로
	public void chooseFriendRandom(String msg) {
		int ii = chooseFriend(msg, "reverse");
		if (ii != 10000 & ii != 1000) {
			getFriendInfo(ii);
		} else {
			// In a one-member room the only member may be the last speaker; the loop then ends
			// with that member as responder.
			Collections.shuffle(who);
			for (int i = 0; i < who.size(); i++) {
				getFriendInfo(who.get(i));
				if (!infoname.equals(Chat_DB.lastname)) break;
			}
		}
	}

	// 말 가르치기 화면: msg는 들을 말, phrase는 대답
	public void teach(String msg, String phrase) {
		// The teach screen receives the current responder's name, nickname and relation along with
		// the two texts.
		PersonInfo mi = new PersonInfo();
		mi.name = infoname;
		mi.nickname = infonickname;
		mi.age = infoage;
		mi.Q = msg;
		mi.message = phrase;
		Intent intent = new Intent(Chat_WALL.this, TeachSmart.class);
		intent.putExtra("personinfo", mi);
		startActivity(intent);
	}

	// 이 방의 기다리는 대답 요청(me로 시작하고 끝 칸이 chatID§§§...)을 메세지저장소에서 지움
	public void resetAlarm() {
		// Lines are matched on the 'me|' start and the '|chatID§§§' field that requestAlarm
		// writes.
		ArrayList<String> list = new ArrayList<String>();
		addListFrFile_mm("message_storage.txt", list);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			String line = list.get(i);
			if (line.startsWith("me|") & line.contains("|" + chatID + "§§§")) continue;
			sb.append(line + "\n");
		}
		SaveFilemmbuffer(sb, "message_storage.txt");
		// Reverse replies still waiting in the handler are dropped too.
		reverseHandler.removeMessages(1);
	}

	/**
	 * Reloads bad_report.txt on every call; ids match only as whole lines.
	 */
	boolean isReported(String userId) {
		list_bad_report.clear();
		addListFrFile_mm("bad_report.txt", list_bad_report);
		return list_bad_report.contains(userId);
	}

	private void saveReportedBadId(String id) {
		saveFilemm("bad_report.txt", id);
	}

	// 대답을 나쁜 말/엉뚱한 말로 서버에 신고 (결과는 onNotify 5557)
	private void sendSeverBad(String msgText, String kind, String speaker) {
		// sendBadWord has already checked that msgText has a second part. sendLock stays set until
		// onNotify's result handler clears it.
		sendLock = true;
		String d[];
		if (msgText.contains("_seP0913Sep_")) {
			d = msgText.split("_seP0913Sep_");
		} else {
			d = msgText.split("/");
		}
		badid = d[1].split("§z§z§")[0];
		// This stamp starts the 60-second wait that sendBadWord checks.
		savePrefi("badreport", "time", System.currentTimeMillis());
		mRank = new Rank();
		// Sends the user's email id, the reply's id, its visible text, the kind ('bad' or
		// 'irrelevant') and the speaker.
		Map param = mRank.reportBad(AppCon.myEmailid_enc, badid, d[0], kind, speaker);
		new ConnectControler(ConnectControler.URL, param, IRequestMethod.METHOD.POST).onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "", "", param, 1);
	}

	// 채팅방 열림 기록 (onNotify 5617)
	private void sendSeverOpenChat() {
		// The room is identified to the server by info.name.
		mRank = new Rank();
		Map param = mRank.openChat(AppCon.myEmailid_enc, info.name);
		new ConnectControler(ConnectControler.URL, param, IRequestMethod.METHOD.POST).onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "", "", param, 1);
	}

	/**
	 * Uploads the quotation as multipart/form-data, with one "<name>_t.png" file part for each
	 * speaker in names that has a thumbnail. Runs on the sendQuotation thread; the result goes to
	 * quotSuccessHandler or quotFailHandler.
	 */
	public void HttpFileUpload(String title, String chat, String recv, ArrayList<String> names) {
		String execute = "";
		HttpURLConnection conn = null;
		try {
			// A configured SSL context is applied when the connection is HTTPS; both timeouts are
			// 10 seconds.
			connectUrl = new URL(Chat_DB.IP + "/quot_upload.php");
			conn = (HttpURLConnection) connectUrl.openConnection();
			if (conn instanceof HttpsURLConnection && AppCon.sslContext != null) {
				((HttpsURLConnection) conn).setSSLSocketFactory(AppCon.sslContext.getSocketFactory());
			}
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			dos = new DataOutputStream(conn.getOutputStream());
			String[][] fields = { { "uid", AppCon.myEmailid_enc }, { "title", title }, { "chat", chat }, { "recv", recv },
					{ "fid", Chat_DB.facebookId }, { "fname", Chat_DB.facebookName } };
			for (int i = 0; i < fields.length; i++) {
				dos.writeBytes(twoHyphens + boundary + lineEnd);
				dos.writeBytes("Content-Disposition: form-data; name=\"" + fields[i][0] + "\"" + lineEnd + lineEnd);
				// Values are written as UTF-8 bytes because writeBytes keeps only the low byte of
				// each char, which would garble Korean text.
				dos.write(fields[i][1].getBytes("UTF-8"));
				dos.writeBytes(lineEnd);
			}
			for (int i = 0; i < names.size(); i++) {
				File file = new File(mSdPath3 + names.get(i) + "_t.png");
				if (!file.exists()) continue;
				dos.writeBytes(twoHyphens + boundary + lineEnd);
				// Part names use the index in names, so numbers can be skipped when a speaker has
				// no thumbnail.
				dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile" + i + "\";filename=\"");
				dos.write((names.get(i) + "_t.png").getBytes("UTF-8"));
				dos.writeBytes("\"" + lineEnd + lineEnd);
				mFileInputStream = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int n;
				while ((n = mFileInputStream.read(buffer)) != -1) {
					dos.write(buffer, 0, n);
				}
				mFileInputStream.close();
				dos.writeBytes(lineEnd);
			}
			dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			dos.flush();
			dos.close();

			// Only HTTP 200 with a JSON execute value of 'done' counts as success; any other
			// status or any exception reports network_error.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				in.close();
				execute = new JSONObject(sb.toString()).optString("execute");
			}
		} catch (Exception e) {
			if (AppCon.testmode == 1) Log.w("어록등록", e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (execute.equals("done")) {
			quotSuccessHandler.sendEmptyMessage(1);
		} else {
			quotFailHandler.sendMessage(Message.obtain(quotFailHandler, 1, getResources().getString(R.string.network_error)));
		}
	}

	/**
	 * Runs the same upload with no file parts by passing an empty name list.
	 */
	public void HttpFileUploadNophoto(String title, String chat, String recv, ArrayList<String> names) {
		HttpFileUpload(title, chat, recv, new ArrayList<String>());
	}

	/**
	 * Starts the version check thread; onCreate calls it only for notification opens.
	 */
	private void onStartVer() {
		new startGetVer().start();
	}

	/**
	 * Opened from a notification the app skipped intro, so the ad settings are fetched from the
	 * version check here (worker thread). A failure keeps the stored ones.
	 */
	public void getVersionServerG() {
		HttpsURLConnection conn = null;
		// Connection and read timeouts are 3 seconds each, and a configured SSL context is used
		// when present.
		try {
			URL url = new URL(Chat_DB.IP + "/gajja_ver.php?secr=YOUR_SECRET_KEY&secr2=" + lib.enc2(Chat_DB.appname + System.currentTimeMillis())
					+ "&uid=" + AppCon.myEmailid_enc + "&lan=" + Chat_DB.mlocale + "&vers=" + Chat_DB.version + "&add=0&market=" + Chat_DB.market
					+ "&countryCode=" + AppCon.countryCode);
			conn = (HttpsURLConnection) url.openConnection();
			if (AppCon.sslContext != null) {
				conn.setSSLSocketFactory(AppCon.sslContext.getSocketFactory());
			}
			conn.setConnectTimeout(3 * 1000);
			conn.setReadTimeout(3 * 1000);
			conn.setUseCaches(false);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				in.close();
				String msg = sb.toString();
				// Text before the first '{' is skipped. Without a '{', substring throws and the
				// catch keeps the stored settings.
				JSONObject jObject = new JSONObject(msg.substring(msg.indexOf("{")));
				String shedule4 = jObject.optString("shedule4").trim();
				// Only a numeric 'shedule4' replaces adSchedule; the list fields are taken as
				// sent, even when empty.
				if (lib.isNumber2(shedule4)) {
					Chat_DB.adSchedule = Integer.parseInt(shedule4);
					savePref("adinfo", "adSchedule", shedule4);
				}
				Chat_DB.sheduleList = jObject.optString("sheduleList").trim();
				Chat_DB.sheduleList_inter_c = jObject.optString("sheduleList_inter_c").trim();
				Chat_DB.adSchedule_inter = jObject.optString("shedule_inter2").trim();
				savePref("adinfo", "adSchedule_inter", Chat_DB.adSchedule_inter);
				Chat_DB.ad_log = jObject.optString("ad_log").trim();
				Chat_DB.ad_log_inter = jObject.optString("ad_log_inter").trim();
			}
		} catch (Exception e) {
			Log.i("version chk", e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// 전면광고 화면 (광고 제거를 사지 않은 경우)
	private void call_inter_ad() {
		// Users who bought the ad-free product never see it.
		if (!add_free.equals("on")) {
			startActivity(new Intent(Chat_WALL.this, InterstitialActivity.class));
		}
	}

	// 배너 순서를 바로 다시 돌림
	private void showPreloadedAds() {
		// Removing the pending step first keeps a single rotation chain running.
		call_next_ad_Handler.removeMessages(1);
		call_next_ad_Handler.sendEmptyMessage(1);
	}

	/**
	 * Schedules are "name-ratio" entries joined by commas, e.g. "adfit-0.5". A blank or malformed
	 * list falls back to the locale's default list.
	 */
	private void getAdlist() {
		// Fallback lists when the server list is unusable: one for the Korean locale and one for
		// all others.
		String list_hi = "amazon-0.45,smaato-0.45,mobfox-0.45,admixer-0.45";
		String list_ko = "adfit-0.5,mopub-0.45,mobfox-0.45,mejo-0.45,admixer-0.30,cauly-0.05";
		String shedule_def = "";
		if (!Chat_DB.mlocale.equals("ko")) {
			shedule_def = list_hi;
		} else {
			shedule_def = list_ko;
		}
		// A usable list needs both a ',' and a '-', so a single entry such as 'adfit-0.5' is
		// replaced by the default.
		if (Chat_DB.sheduleList.equals("") || !(Chat_DB.sheduleList.contains(",") && Chat_DB.sheduleList.contains("-"))) {
			Chat_DB.sheduleList = shedule_def;
		}
		Chat_DB.adList = new ArrayList<HashMap<String, String>>();
		String[] list = Chat_DB.sheduleList.split(",");
		for (int i = 0; i < list.length; i++) {
			String[] list2 = list[i].split("-");
			if (list2.length < 2) {
				// 잘못된 항목이 있으면 기본 목록으로 다시 만듦
				Chat_DB.sheduleList = shedule_def;
				getAdlist();
				return;
			}
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("adName", list2[0]);
			item.put("adRatio", list2[1]);
			Chat_DB.adList.add(item);
		}
	}

	/**
	 * One step of the banner rotation (call_next_ad_Handler): the next entry of adList is called
	 * while its share of the calls stays within its ratio. True when a network was asked for an ad.
	 */
	private boolean call_next_ad() {

		// The list is built on first use, or again when it is empty.
		if (Chat_DB.adList == null || Chat_DB.adList.size() == 0 || ad_call == 0)
			getAdlist();
		// Wraps back to the first entry after the last.
		if (ad_i > Chat_DB.adList.size() - 1)
			ad_i = 0;
		HashMap<String, String> item = Chat_DB.adList.get(ad_i);
		adName = item.get("adName");
		double adRatio = Double.parseDouble(item.get("adRatio"));
		if (AppCon.testmode == 1)
			Log.i("ad_list", "adName: " + adName + " adRatio: " + adRatio);
		ad_call++;
		ad_i++;

		boolean is_called_ad = true;
		// Only adfit, mobon, cauly, smaato and MAX entries can count as a call; any other name
		// returns false and the handler moves straight on. Example: cauly at 0.05 with cauly_call
		// 1 passes only once ad_call reaches 20.
		if (adName.equals("adfit") && (recent_ad_failed || ((double) adfit_call / ad_call) <= adRatio)) {
			adfit();
			adfit_call++;
		} else if (adName.equals("mobon") && (recent_ad_failed || ((double) mobon_call / ad_call) <= adRatio)) {
			mobon_call++;
		} else if (adName.equals("cauly") && (main_ad_failed || ((double) cauly_call / ad_call) <= adRatio)) {
			caulyaddJava();
			cauly_call++;
		} else if (adName.equals("smaato") && ((double) smaato_call / ad_call) <= adRatio) {
			smaato();
			smaato_call++;
		} else if (adName.equals("MAX") && ((double) MAX_call / ad_call) <= adRatio) {
			max();
			MAX_call++;
		} else {
			is_called_ad = false;
		}
		return is_called_ad;
	}

	// 광고 실패: 스케줄 2 이하면 다음 광고를 바로 부름
	private void failAd(String ad) {
		// The failed network's result is reset, and on schedule 2 or lower the pending step is
		// replaced by an immediate one.
		if (AppCon.testmode == 1)
			Log.w("ad_successAd", ad + " _____________________________________FAIL!");
		if (ad.equals("mejo") || ad.equals("admixer") || ad.equals("mobon") || ad.equals("adfit")) {
			main_ad_failed = true;
		}
		is_sucess_ad = false;
		recent_ad_failed = true;
		if (Chat_DB.adSchedule <= 2 && call_next_ad_Handler != null) {
			call_next_ad_Handler.removeMessages(1);
			call_next_ad_Handler.sendEmptyMessage(1);
		}
	}

	/**
	 * The Cauly view is built once, reloading every 25 seconds inside LayoutParentCauly, with this
	 * activity as listener; later calls only resume it.
	 */
	private void caulyaddJava() {
		isCaulyCalled = true;
		if (adViewCauly != null)
			adViewCauly.resume();
		else {
			CaulyAdInfo adInfo = new CaulyAdInfoBuilder(Chat_DB.caulyId_low).effect("RightSlide").reloadInterval(25).bannerHeight("Fixed").build();
			adViewCauly = new CaulyAdView(this);
			adViewCauly.setAdInfo(adInfo);
			adViewCauly.setAdViewListener(this);
			layout_cauly = (LinearLayout) findViewById(R.id.LayoutParentCauly);
			layout_cauly.addView(adViewCauly);
		}
	}

	/**
	 * The AdFit view is created once with a 20-second request interval and 320x50 size; later
	 * calls only resume it.
	 */
	private void adfit() {
		if (adView_adfit == null) {
			adView_adfit = new com.kakao.adfit.ads.ba.BannerAdView(this);
			layout_adfit = (LinearLayout) findViewById(R.id.layout_adam);
			layout_adfit.addView(adView_adfit);
			adView_adfit.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (successAd("adfit", "")) {
						layout_adfit.bringToFront();
						layout_adfit.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAdFailed(int errCode) {
					failAd("adfit");
				}

				@Override
				public void onAdClicked() {
				}
			});
			adView_adfit.setClientId(Chat_DB.adamId);
			adView_adfit.setRequestInterval(20);
			adView_adfit.setAdUnitSize("320x50");
			adView_adfit.loadAd();
		} else {
			adView_adfit.resume();
		}
	}

	/**
	 * Each call loads a new Smaato ad and sets a new listener; on load the banner is moved back
	 * into its container.
	 */
	private void smaato() {
		layout_smaato = (LinearLayout) findViewById(R.id.LayoutParentSmaato);
		if (bannerViewSmaato == null) {
			bannerViewSmaato = (BannerView) findViewById(R.id.bannerView);
		}
		bannerViewSmaato.loadAd(Chat_DB.smaato_banner, BannerAdSize.XX_LARGE_320x50);
		bannerViewSmaato.setEventListener(new BannerView.EventListener() {
			@Override
			public void onAdLoaded(BannerView bannerView) {
				if (successAd("smaato", "")) {
					layout_smaato.setVisibility(View.VISIBLE);
					layout_smaato.bringToFront();
					layout_smaato.removeAllViews();
					layout_smaato.addView(bannerViewSmaato);
				}
			}

			@Override
			public void onAdFailedToLoad(BannerView bannerView, BannerError bannerError) {
				failAd("smaato");
			}

			@Override
			public void onAdImpression(BannerView bannerView) {
			}

			@Override
			public void onAdClicked(BannerView bannerView) {
			}

			@Override
			public void onAdTTLExpired(BannerView bannerView) {
			}
		});
	}

	/**
	 * The view is added only when it has no parent, so repeated calls never add it twice.
	 */
	private void max() {
		layout_MAX = (LinearLayout) findViewById(R.id.bannerViewMAX);
		if (adViewMax == null) {
			adViewMax = new MaxAdView("YOUR_MAX_BANNER_ID", this);
			adViewMax.setListener(this);
		}
		if (adViewMax.getParent() == null) {
			layout_MAX.addView(adViewMax);
		}
		adViewMax.loadAd();
	}

	/**
	 * A show is logged to the server only when Chat_DB.ad_log is '1'.
	 */
	private void ad_show(String ad_name) {
		if (Chat_DB.ad_log.equals("1")) {
			mRank = new Rank();
			Map param = mRank.ad_show(AppCon.myEmailid_enc, ad_name);
			new ConnectControler(ConnectControler.URL, param, IRequestMethod.METHOD.POST).onConnection(HttpConnection.DATA_TYPE.JSON, onNotifyAd, "", "", param, 1);
		}
	}

	/**
	 * The click time is stored per network under 'ad_click_time' whether or not it is logged.
	 */
	private void ad_click(String ad_name) {
		if (Chat_DB.ad_log.equals("1")) {
			mRank = new Rank();
			Map param = mRank.ad_click(AppCon.myEmailid_enc, ad_name);
			new ConnectControler(ConnectControler.URL, param, IRequestMethod.METHOD.POST).onConnection(HttpConnection.DATA_TYPE.JSON, onNotifyAd, "", "", param, 1);
		}
		savePrefi("ad_click_time", ad_name, System.currentTimeMillis());
	}

	// 맨(mejo) 배너를 없앰
	private void destroy_adman() {
		// Clears the container and drops the view reference so successAd can tell no mejo banner
		// is live.
		if (manlayout != null) {
			manlayout.removeAllViews();
		}
		mAdView = null;
		manShowed = false;
	}

	@Override
	public void onResume() {
		// Marks the room as open again before reading the replies that arrived while it was
		// hidden.
		super.onResume();
		Chat_DB.Chat_WALL_ON = true;
		// 다른 화면에 있는 동안 이 방에 온 대답을 읽어 옴
		getChatDataHandler.sendEmptyMessage(1);
		// 광고 랜딩 등으로 잠시 나갔다 오면 배너를 바로 다시 돌리고, 마지막 광고를 클릭으로 기록
		if (is_onpaused) {
			if (Chat_DB.adSchedule <= 2 && !add_free.equals("on")) {
				call_next_ad_Handler.removeMessages(1);
				call_next_ad_Handler.sendEmptyMessageDelayed(1, 10);
				if (!ad_name.equals("")) {
					ad_click(ad_name);
				}
			}
			is_onpaused = false;
		}
	}

	@Override
	public void onPause() {
		// When an interstitial caused the pause, banners keep running and is_onpaused stays false,
		// so no click is logged on return.
		super.onPause();
		Chat_DB.Chat_WALL_ON = false;
		if (!Chat_DB.isCallInterAd) {
			is_onpaused = true;
			if (Chat_DB.adSchedule <= 2) {
				call_next_ad_Handler.removeMessages(1);
			}
			if (adViewCauly != null)
				adViewCauly.pause();
			if (adView_adfit != null)
				adView_adfit.pause();
		}
		// The time of leaving is stored under 'pass' / 'onstoptime'.
		savePref("pass", "onstoptime", "" + System.currentTimeMillis());

		// 채팅목록에 이 방과 마지막 말을 남김
		for (int i = m_orders.size() - 1; i >= 0; i--) {
			Person p = m_orders.get(i);
			if (!p.getName().equals("date") & !p.getName().equals("invite05482154feg52")) {
				saveChatlist(p.getName(), p.getNickname(), p.getMessage());
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Tears down what onCreate started: the service binding, speech engine, handlers and every
		// banner SDK view.
		super.onDestroy();
		// 서비스는 앱 컨텍스트로 바인딩했으므로 여기서 풂
		getApplicationContext().unbindService(Chat_DBconnection);
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		// Pending handler messages are removed so no delayed work runs after the screen closes.
		bchangeHandler.removeCallbacksAndMessages(null);
		reverseHandler.removeCallbacksAndMessages(null);
		showHandler.removeCallbacksAndMessages(null);
		wrhandler.removeCallbacksAndMessages(null);
		call_inter_ad_intermediate_Handler.removeCallbacksAndMessages(null);
		call_next_ad_Handler.removeCallbacksAndMessages(null);
		// Setting it to null makes successAd and failAd skip rescheduling if an ad callback
		// arrives later.
		call_next_ad_Handler = null;
		if (adViewCauly != null)
			adViewCauly.pause();
		if (adView_adfit != null) {
			adView_adfit.destroy();
			adView_adfit = null;
		}
		if (bannerViewSmaato != null)
			bannerViewSmaato.destroy();
		if (adViewMax != null)
			adViewMax.destroy();
		if (adView_iron != null)
			IronSource.destroyBanner(adView_iron);
		destroy_adman();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's Up arrow behaves like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
