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

public class Chat_WALL extends AppCompatActivity implements TextToSpeech.OnInitListener, CaulyAdViewListener, MaxAdViewAdListener {

	public ArrayList<String[]> list_friend_choose = new ArrayList<String[]>();
	DataOutputStream dos;

	ArrayList<Person> m_orders;
	public ArrayAdapter<Person> m_adapter;
	/**
	 * A plain holder for one chat row. All fields are set once in the constructor and never
	 * changed, and null values are stored as given.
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
	 * Static, so the value is shared by every instance of the activity and outlives any single
	 * one.
	 */
	public static String chatID="new012541ddkofe5214efdloek201";
	public static String infoname="";  //이름개념
	public static String infonickname;

    public static String infoage;  //생년개념
	public static boolean recosend;
	Bitmap bmp;
	Bitmap bmp1;

	PersonInfo info;

	EditText editText01;			  //문자열 입력하는 곳
	Button button01;

	String chatInput;
	String chatPath;

	InputMethodManager inputManager;
	ArrayList<String> list_i;
	ArrayList<String> list_c;
	ArrayList<String> list_d;
	ArrayList<String> list_alarm;
	AlarmManager mManager;
	/**
	 * Holds a Context in a static field, so the referenced object stays reachable until the field
	 * is reassigned.
	 */
	public static Context mContext;		//전역변수화로 어디서나 get 가능
	SimpleDateFormat dateformat;		//날짜형식 SimpleDateFormat
	SimpleDateFormat timeformat;		//시간형식 SimpleDateFormat
	ImageView dot;
	ImageView dot2;
    LinearLayout stLayout;
	Button speakButton;
	Button inputButton;
	Button captureButton;

	StringBuffer sb_msg;

	Bitmap b=null;
	Bitmap backp=null;
	LinearLayout photo=null;
	
	FrameLayout layout_2;
	
	public static boolean passcheck;

	/**
	 * The 3 is only the initial capacity; the list still starts empty and can grow past three.
	 */
	ArrayList<String> list_random = new ArrayList<String>(3);

	int sec=0;
    int sec2=10000;
	
	String mSdPath3;
	
	String over="";
	String back_change="";
	String r="1";

	int quan=0;

	String add_free="";
	boolean isSend=false;

	int nid=0;

	int newmes=0;

	String backpath="";
	String capturePath="";
	
	String badid="";
	
	ArrayList<String> list_bad_report=new ArrayList<String>();
	List<Integer> who = new ArrayList<Integer>();
	int whoiCall=10000;
	int whoiCalled=0;

	String lastmessage="";
	String lastrelation="";

	int replyTime=0;

	int sharei=0;
	int sharenos=0;
	int sharenoe=0;

	Lib lib=new Lib();

	boolean userturn=true;

	String path="";

    public static Context cContext;

	String usex="";
	String bg_fr="";

	/**
	 * Runs on the thread whose Looper was current when the activity was constructed, normally the
	 * main thread. That is what allows the adapter notify and view updates here.
	 */
	Handler wrhandler = new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			final Chat_WALL wrobj=Chat_WALL.this;
			Date date = new Date();
			// The hint bubble is added to the list before sendChat runs, so it always shows above
			// whatever the sent phrase produces.
			Person p = new Person(infoname, infonickname, "일반 채팅방에서도 '끝말잇기 하자'라고 하면 끝말잇기를 할 수 있어요.", wrobj.dateformat.format(date), wrobj.timeformat.format(date));
			wrobj.m_orders.add(p);
			// list_i must gain one entry for every entry added to m_orders. The two lists are kept
			// in step by index, so a missing add here would shift every later row.
			list_i.add("1");

			wrobj.m_adapter.notifyDataSetChanged();

			// chatInput is overwritten with the trigger phrase. Any text the user had pending in
			// it is lost.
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
	 * Lets a delayed or background message trigger resetBubble on the handler's thread.
	 */
	Handler resetBubbleHandler= new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			resetBubble();
		}
	};

	int noshow=0;
	int finish=0;
	/**
	 * Plays a scripted group-chat dialogue one line per message, advancing noshow each time. Steps
	 * past 14 show nothing but still count up.
	 */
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

			// Rescheduling is checked before the increment, so with finish=N the last line shown
			// is step N, then the chain stops. With finish=0, step 0 shows once and no further
			// message is posted.
			if(noshow<finish){
				// Each step re-posts itself to the same handler 3000 ms later. Only one chain
				// should be started; a second start would interleave and skip lines.
				this.sendEmptyMessageDelayed(0, 3000);
			}
			noshow++;
		}
	};
	
	String mc="";
    String gcmCate="";
    int wordlock=0;
	/**
	 * Every message received starts Chat_DB again. startService on a service that is already
	 * running does not create a second instance; it only delivers the intent once more.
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

	int reversetime=0;
	int reverselimit=10;
	String guest="";
}
