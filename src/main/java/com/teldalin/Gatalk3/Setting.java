/*
 * Shows the settings screen as a list of rows and routes each tap to a preference toggle, a dialog
 * or another activity. setList rebuilds the rows from SharedPreferences and from whether a
 * password file exists, and onResume calls it so the rows reflect changes made on other screens.
 * The click listener dispatches on each row's number string. Rows started for a result are matched
 * by request code in onActivityResult, which stores the returned value or opens a follow-up
 * screen. Account withdrawal posts a request, retries after network failures, and reports back
 * through two Handlers that hide the loading overlay and then show either a closing dialog or a
 * toast.
 */
package com.teldalin.Gatalk3;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;
import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class Setting extends AppCompatActivity {
	Dialog dialog,dialog_s;
    private ListView preflistview;
    String path;
    ArrayAdapter<Person2> p_adapter;
    TextView lCaption;
    StringBuffer sb2 = new StringBuffer();
    /**
     * Backing list of p_adapter; setList clears and refills it in place, so each caller must
     * follow it with notifyDataSetChanged to redraw the rows.
     */
    ArrayList<Person2> p_orders = new ArrayList<Person2>();
    /**
     * Holds a single entry, "ON" or "OFF", telling whether the password file exists; setList
     * rebuilds it and the lock row's click reads index 0, so setList must have run before any tap.
     */
    private ArrayList<String> list_p = new ArrayList<String>();
    /**
     * back starts at 1, and the wallpaper row opens the cropper only while it is 1.
     */
    int tabno = 0, newme=0, newset=0,add=0,back=1;
    boolean isSelected = false,isDev = false, isEdit = false;
    String realation_choose = "",add_free="";
    Drawable img_02, img_04;
    /**
     * Static reference to the most recently created instance, assigned first thing in onCreate.
     */
    public static Context mContext;
    Lib lib = new Lib();
    private AlarmManager mManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	mContext = this;
        // The orientation is requested before super.onCreate; a stored value other than the two
        // recognised strings, including the empty default, leaves the system default in place.
        if(getPref("setting","orientation").equals("가로")){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else if(getPref("setting","orientation").equals("세로")){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
		// add_free remembers whether ad removal is active so setList and the ad-removal row can
		// read it; both branches inflate the same layout.
		if(getPref("product", "add_f").equals("on")) {
			add_free = "on";
			setContentView(R.layout.setting);
		}else{
			setContentView(R.layout.setting);
		}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSupportProgressBarIndeterminateVisibility(false);
        getSupportActionBar().setTitle(getResources().getString(R.string.setting));
        getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));
        
        // Internal files directory; setList looks for password.txt here to decide the lock row's
        // state.
        path = getFilesDir().getAbsolutePath();

    	// When the external storage path is the empty literal a warning toast is shown, but the
    	// friend directory below is still created from that path.
    	if(AppCon.mSdPath0 == ""){
    		Toast.makeText(this, getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
    	}
		File dir = new File(AppCon.mSdPath0+"Gatalk3/friend/");
		if (!dir.isDirectory()){
			dir.mkdirs();
		}
        LinearLayout l01 = ((LinearLayout) findViewById(R.id.l01));
		l01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_setting_bg"));
        preflistview = (ListView) findViewById(R.id.list4);
        // The adapter wraps p_orders directly, so refilling that list and notifying the adapter is
        // enough to redraw the screen.
        p_adapter = new PersonAdapter2(this, R.layout.row3, p_orders);
    	preflistview.setAdapter(p_adapter);
    	// Each tap is dispatched on the row's number string rather than its position, because
    	// setList can leave out rows and shift positions; the numbers are unique, so at most one
    	// branch runs per tap.
    	preflistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            	Person2 item = p_adapter.getItem(pos);
            	// Marks help as read, which clears its badge source, then opens the news screen
            	// with the name "help".
            	if(item.getNo().equals("1")){
            		savePref("setting","help_readp","view");
            		PersonInfo info = new PersonInfo();
					info.name = "help";
					Intent intent = new Intent(Setting.this, news.class);
					intent.putExtra("personinfo", info);
            		startActivity(intent);
            	}
            	if(item.getNo().equals("1.1")){
            		Intent intent = new Intent(Setting.this, TermView.class);
            		PersonInfo info = new PersonInfo();
    				info.where = "term";
    				intent.putExtra("personinfo", info);
            		startActivity(intent);
            	}
            	if(item.getNo().equals("1.15")){
            		Intent intent = new Intent(Setting.this, TermView.class);
            		PersonInfo info = new PersonInfo();
    				info.where = "person";
    				intent.putExtra("personinfo", info);
            		startActivity(intent);
            	}
            	// For the "ko" locale a confirmation dialog comes first; any other locale goes
            	// straight to the mail chooser.
            	if(item.getNo().equals("1.5")){
            		if(Chat_DB.mlocale.equals("ko")){
            			mailtConfirm();
            		}else{
            			sendEmail();
            		}
            		
            	}

    			if(item.getNo().equals("2.1")){
					IDCopyConfirm();
            	}

    			// With a password set ("ON") the lock screen opens to verify it, tagged as coming
    			// from settings with age "1"; otherwise the lock setup screen opens.
    			if(item.getNo().equals("2.5")){
    				if(list_p.get(0).equals("ON")){
						Intent intent = new Intent(Setting.this,
								lock.class);
						PersonInfo info = new PersonInfo();
        				info.name = "setting";
        				info.age = "1";
        				intent.putExtra("personinfo", info);
						startActivity(intent);
					}else{
						Intent intent = new Intent(Setting.this,
					            lock_set.class);
						startActivity(intent);
					}
            	}

            	// Passes the current reply time so the picker can show it; the choice returns
            	// under request code 5 and is stored by saveSecond.
            	if(item.getNo().equals("3")){
            		String timer = getPref("setting","replytime");
            		PersonInfo info = new PersonInfo();
            		info.name = timer;
            		Intent intent = new Intent(Setting.this,
                            choosesecond.class);
					intent.putExtra("personinfo", info);
            		startActivityForResult(intent, 5);
            	}

				// Toggles the value: "ON" becomes "OFF", and any other value, including the empty
				// default, becomes "ON"; the list is then rebuilt so the row shows the new state.
				if(item.getNo().equals("3.5")){
					String chchk = "";
					if(getPref("setting","mychat").equals("ON")){
						chchk = "OFF";
					}else{
						chchk = "ON";
					}
					savePref("setting","mychat",chchk);
					setList();
					p_adapter.notifyDataSetChanged();
				}

    			if(item.getNo().equals("3.6")){
    				if(back==0){
    					
    				}else if(back==1){
    					Intent intent = new Intent(Setting.this, backgroundcrop.class);
                		PersonInfo info = new PersonInfo();
                		info.A = "setting";
                		intent.putExtra("personinfo", info);
    					startActivity(intent);
    				}
            	}

    			if(item.getNo().equals("3.61")){
    				Intent goin = new Intent(Setting.this,receiveset.class);
 	        		startActivity(goin);
            	}

    			// Acts only while ads are not yet removed. For two market values only an
    			// explanatory toast appears; otherwise the purchase screen starts with a product
    			// id in PersonInfo and this screen finishes.
    			if(item.getNo().equals("3.62")){
					if(!add_free.equals("on")) {
						if (Chat_DB.market.equals("naver") |Chat_DB.market.equals("lg")) {//네이버 LG
							if(Chat_DB.market.equals("lg")){
								Toast.makeText(Setting.this,"U+ 앱마켓용은 아직 이용하실 수 없습니다.", Toast.LENGTH_LONG).show();
							}else {
								Toast.makeText(Setting.this, "네이버 앱스토어용은 아직 이용하실 수 없습니다.", Toast.LENGTH_LONG).show();
							}

						} else {
							PersonInfo info = new PersonInfo();

							info.name = "A4B52EDC9C368ACBAC770BF73BC05766";
							info.age = "add_free_001";
							Intent in = null;
							if (Chat_DB.market.equals("tstore")) {
								in = null;
							} else {
								in = new Intent(Setting.this, ActMainActivity.class);
							}
							in.putExtra("personinfo", info);
							startActivity(in);
							finish();
						}
					}
            	}

				// Marks the recovery item as viewed, then opens the recovery screen and closes
				// settings.
				if(item.getNo().equals("3.64")){
					savePref("setting","reco_read","view");
					Intent goin = new Intent(Setting.this,friendrecover.class);
					startActivity(goin);
					finish();
				}

				// sendLock is true while a withdrawal request is in flight, so a second tap on
				// this row does nothing.
				if(item.getNo().equals("3.65")){
					if(sendLock==false) {
						withdrawConfirm();
					}
				}
    			
    			// Opens the friend picker with default filter extras; its result comes back under
    			// request code 1 and is forwarded to TeachSmart in onActivityResult.
    			if(item.getNo().equals("4")){
            		Intent intent = new Intent(Setting.this, choosefriend2.class);
            		intent.putExtra("teachmode",0);
    				intent.putExtra("reli",0);
    				intent.putExtra("levelB",0);
    				intent.putExtra("levelBi",0);
    				intent.putExtra("personi",0);
    				intent.putExtra("anii",0);
    				intent.putExtra("smi",0);
    				intent.putExtra("sdi",0);
    				intent.putExtra("emi",11);
    				intent.putExtra("edi",30);
    				intent.putExtra("week",0);
    				intent.putExtra("time",0);
    				intent.putExtra("rjob", 0);
    				intent.putExtra("ujob", 0);
    				intent.putExtra("info", "");
            		startActivityForResult(intent, 1);
            	}

            	// The chosen screen mode returns under request code 6 and is saved as the
            	// orientation preference.
            	if(item.getNo().equals("8")){
            		Intent intent = new Intent(Setting.this, choosemode.class);
            		startActivityForResult(intent, 6);
            	}

    			// Toggles the other way round from the chat toggle: "OFF" becomes "ON", and
    			// anything else, including the empty default, becomes "OFF", so an unset value
    			// first turns into "OFF".
    			if(item.getNo().equals("9")){
    				String keka = getPref("setting","kareco");
    				if(keka.equals("OFF")){
    					savePref("setting","kareco","ON");
    				}else{
    					savePref("setting","kareco","OFF");
    				}
    				setList();
    				p_adapter.notifyDataSetChanged();
    			}

				if(item.getNo().equals("10")){
					Intent t = new Intent(Setting.this, TTSset.class);
					startActivity(t);
				}

				if(item.getNo().equals("3.621")){
					sendKakaoTalkLink();
				}

				// Marks the theme item as viewed, then opens the theme screen and closes settings.
				if(item.getNo().equals("11")){
					savePref("setting","thm_read","view");
					Intent thm = new Intent(Setting.this,theme.class);
					startActivity(thm);
					finish();
				}


            }

        });



		// The KakaoLink client and its message builder are created once here and reused by
		// sendKakaoTalkLink; a KakaoParameterException is reported through alert.
		try {
			kakaoLink = KakaoLink.getKakaoLink(getApplicationContext());
			kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
		} catch (KakaoParameterException e) {
			alert(e.getMessage());
		}
    }
    
    /**
     * Rebuilds the row model from scratch: clears both lists, derives the lock state, reads each
     * displayed preference and appends rows in display order, with section headers before their
     * items.
     */
    public void setList() {
		String use = getResources().getString(R.string.charged);
		String useno = getResources().getString(R.string.charged);
    	p_orders.clear();
		list_p.clear();

		// The lock state comes only from whether password.txt exists in internal storage, not from
		// a preference.
		String keypath1 = path + "/" + "password.txt";
		boolean isExists = new File(keypath1).exists();
		if (isExists) {
			list_p.add("ON");
		} else {
			list_p.add("OFF");
		}

		String repty = getPref("setting","replytime");
		String myc = getPref("setting","mychat");
		String lock = list_p.get(0);
		String sc = getPref("setting","orientation");
		String ka = getPref("setting","kareco");
		String recmsg = getPref("setting","receivemessage");
		String tts = getPref("setting","TTS");
		String thm = getPref("setting","theme");
		// The ad-removal row shows "ON" once add_free is set; otherwise it shows the charged
		// label.
		if(add_free.equals("on")){
			useno = "ON";
		}


		// Rows titled "대분류" are section headers, and getView shows their third argument as the
		// header text; the fourth argument is the value shown at the right, and the fifth shows
		// the "N" badge only when it equals "newi".
		Person2 p01 = new Person2("0", "대분류", getResources().getString(R.string.basic_information),"","");
        Person2 p02 = new Person2("1", getResources().getString(R.string.help),"가톡에 대한 도움말","",TabMain_fragment.newi_help);
		Person2 p021 = new Person2("1.1", getResources().getString(R.string.term),"","","");
		Person2 p0215 = new Person2("1.15", getResources().getString(R.string.term2),"","","");
		Person2 p022 = new Person2("1.5", getResources().getString(R.string.contact_us),"불편한 점, 건의사항, 문의사항을 보내 주세요.","","");
		Person2 p0225 = new Person2("3.62", getResources().getString(R.string.remove_ads),"",useno,"");
		Person2 p0226 = new Person2("3.621", getResources().getString(R.string.reco_faketalk),"","","");

		Person2 p03 = new Person2("0", "대분류", getResources().getString(R.string.person_info),"","");
		Person2 p031 = new Person2("2.1", getResources().getString(R.string.temporary_id),"","","");
		Person2 p0311 = new Person2("2.5", getResources().getString(R.string.pass_lock),"",lock,"");
		Person2 p0312 = new Person2("3.65", getResources().getString(R.string.withdraw),"","","");

		Person2 p04 = new Person2("0", "대분류", getResources().getString(R.string.chat_settings),"","");
        Person2 p041 = new Person2("3", getResources().getString(R.string.response_time),"응답하는데 걸리는 시간 지연",repty,"");
		Person2 p0410 = new Person2("3.6", getResources().getString(R.string.wallpaper),"","","");
		Person2 p044 = new Person2("3.61", getResources().getString(R.string.receive),"친구로 부터 메세지 받는 방법을 설정합니다.",recmsg,"");

		Person2 p045 = new Person2("10", getResources().getString(R.string.tts),"음성으로 메세지를 읽어줍니다.",tts,"");
		Person2 p047 = new Person2("11", getResources().getString(R.string.Theme),"테마를 설정합니다.",thm,TabMain_fragment.newi_thm);
		
        Person2 p05 = new Person2("0", "대분류", getResources().getString(R.string.System),"","");
		Person2 p052 = new Person2("8", getResources().getString(R.string.screen_mode),"",sc,"");
		Person2 p053 = new Person2("9", getResources().getString(R.string.katalk_friend),"",ka,"");
		Person2 p054 = new Person2("3.64", getResources().getString(R.string.recover),"친구 목록을 복원합니다.","",TabMain_fragment.newi_reco);

        Person2 p051 = new Person2("0", "대분류", getResources().getString(R.string.teach),"","");
        Person2 p052_1 = new Person2("4", getResources().getString(R.string.teach),"","","");
        
        p_orders.add(p01);
        p_orders.add(p02);
		p_orders.add(p021);
		p_orders.add(p0215);
		p_orders.add(p022);
		p_orders.add(p0225);
		// Both KakaoTalk rows are added only when the com.kakao.talk package is installed.
		if(checkPackage("com.kakao.talk")){
			p_orders.add(p0226);
		}
		p_orders.add(p03);
		p_orders.add(p031);
		p_orders.add(p0311);
		p_orders.add(p0312);
        p_orders.add(p04);
		p_orders.add(p041);
		p_orders.add(p0410);
		p_orders.add(p044);
		p_orders.add(p045);
		p_orders.add(p047);
        p_orders.add(p05);
        p_orders.add(p052);
		if(checkPackage("com.kakao.talk")){
			p_orders.add(p053);
		}
		p_orders.add(p054);
		p_orders.add(p051);
		p_orders.add(p052_1);
    }


    /**
     * Shows the temporary ID explanation with a button that copies the encoded ID to the clipboard
     * and confirms with a toast; cancel just closes the dialog.
     */
    public void IDCopyConfirm() {
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setMessage(getResources().getString(R.string.temporary_id_info)).
				setPositiveButton(getResources().getString(R.string.copy_id),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("label", AppCon.myEmailid_enc);
						clipboard.setPrimaryClip(clip);
						Toast.makeText(Setting.this, getResources().getString(R.string.id_copied), Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				}).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}

    private void resetAlarm() {
        mManager.cancel(pendingIntent2());
    }

	/**
	 * Builds a service PendingIntent for an explicitly named component with mode "alarm_msg",
	 * using a time-derived request code and the immutable flag.
	 */
	public PendingIntent pendingIntent2() {
		Intent its = new Intent();
		its.setComponent(new ComponentName("com.teldalin.Gatalk3", "com.teldalin.Gatalk3.RequestCloneAlarm"));
		its.putExtra("mode", "alarm_msg");
		return PendingIntent.getService(this, currentTimeMillisInt(), its, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Keeps the millisecond clock inside int range: the remainder modulo Integer.MAX_VALUE is
	 * non-negative, so for example Integer.MAX_VALUE + 5 milliseconds gives 5.
	 */
	public static int currentTimeMillisInt() {
		return (int)(System.currentTimeMillis()%Integer.MAX_VALUE);
	}
    
    /**
     * Returns the empty string for a missing key, so callers can call equals on the result without
     * a null check.
     */
    public String getPref(String pref,String what)
    {
        SharedPreferences prefs = getSharedPreferences(pref, MODE_PRIVATE);
        return prefs.getString(what, "");
    }

	/**
	 * Returns 0 for a missing key.
	 */
	public long getPrefi(String pref,String what)
	{
		SharedPreferences prefs = getSharedPreferences(pref, MODE_PRIVATE);
		return prefs.getLong(what, 0);
	}
    
    @Override
	public void onBackPressed() {
    	// Records the time of leaving in the "pass" preferences as a millisecond string before
    	// finishing.
    	savePref("pass","onstoptime",System.currentTimeMillis()+"");
    	finish();
    }
    
    /**
     * commit writes synchronously, so a setList call made right after sees the new value.
     */
    public void savePref(String pref,String what,String val){
        SharedPreferences prefs = getSharedPreferences(pref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(what, val);
        editor.commit();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
    	super.onActivityResult(requestCode, resultCode, i);
    	
		// Cancelled or failed results are ignored, and results without data are skipped below.
		if (resultCode != RESULT_OK)
			return;

		if(i != null){
			PersonInfo p = new PersonInfo();
			// Copies every choice the picker returned into a TeachSmart intent, with a PersonInfo
			// named "me" carrying the relation and info strings; missing int extras default to 0.
			if(requestCode ==1){
                    Intent intent2 = new Intent(Setting.this, TeachSmart.class);
                    p.name = "me";
                    p.age = i.getStringExtra("rel");
                    p.A = i.getStringExtra("info");
                    intent2.putExtra("teachmode", i.getIntExtra("teachmode", 0));
					intent2.putExtra("levelB", i.getIntExtra("levelB", 0));
					intent2.putExtra("person", i.getStringExtra("person"));
					intent2.putExtra("ani", i.getIntExtra("ani", 0));
					intent2.putExtra("sd", i.getStringExtra("sd"));
					intent2.putExtra("ed", i.getStringExtra("ed"));
					intent2.putExtra("week", i.getIntExtra("week", 0));
					intent2.putExtra("time", i.getIntExtra("time", 0));
					intent2.putExtra("rjob", i.getIntExtra("rjob", 0));
					intent2.putExtra("ujob", i.getIntExtra("ujob", 0));

					intent2.putExtra("reli", i.getIntExtra("reli", 0));
					intent2.putExtra("levelBi", i.getIntExtra("levelBi", 0));
					intent2.putExtra("personi", i.getIntExtra("personi", 0));
					intent2.putExtra("anii", i.getIntExtra("anii", 0));
					intent2.putExtra("smi", i.getIntExtra("smi", 0));
					intent2.putExtra("sdi", i.getIntExtra("sdi", 0));
					intent2.putExtra("emi", i.getIntExtra("emi", 0));
					intent2.putExtra("edi", i.getIntExtra("edi", 0));
                    intent2.putExtra("personinfo", p);
                    startActivity(intent2);
			}else if(requestCode ==2){
				p.name = i.getStringExtra("rel");
				p.age = "";
				Intent intent3 = new Intent(Setting.this,
                        Editmode.class);
				intent3.putExtra("personinfo", p);
				startActivity(intent3);
			}else if(requestCode ==3){
				
			}else if(requestCode ==4){
				
			}else if(requestCode == 5){
				// The picked reply time is saved and the list refreshed through saveSecond.
				String inte = i.getStringExtra("second");
				saveSecond(inte);
			}else if(requestCode == 6){
        		// Saves the chosen orientation; onCreate reads it, so it applies the next time
        		// this screen is created, and the row value is refreshed by onResume, which runs
        		// after this callback.
        		String mode = i.getStringExtra("mode");
	            savePref("setting","orientation",mode);
        	}
		}
	}
    
    /**
     * Stores the reply time, then rebuilds and redraws the list so the row shows it immediately.
     */
    public void saveSecond(String inte){
    	savePref("setting","replytime",inte);
    	setList();
    	p_adapter.notifyDataSetChanged();
    }
    
    /**
     * Rebuilds the rows on every return to this screen so the values changed by other activities
     * appear.
     */
    public void onResume() {
		super.onResume();
		setList();
		p_adapter.notifyDataSetChanged();
	}
    
	public void onDestroy(){
    	super.onDestroy();
    }
	
	/**
	 * Opens a mail chooser with a body listing the device brand, model, OS release and app
	 * version; when the package lookup fails, versionName stays null and the body reads "null".
	 */
	private void sendEmail() {
		String Manufacturer = android.os.Build.BRAND; // 제조사
		String model = android.os.Build.MODEL; // 모델
		String andVer = android.os.Build.VERSION.RELEASE;
		String versionName = null;
		try{

			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_META_DATA);
			versionName = packageInfo.versionName;

		}catch(PackageManager.NameNotFoundException e) { e.printStackTrace();}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, ""); /* 제목 */
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"help@mailbox.example"}); /* 이메일 */
		intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.Manufacturer)+Manufacturer+" "+getResources().getString(R.string.model)+model+" "+getResources().getString(R.string.andoid_ver)+andVer+" "+getResources().getString(R.string.app_name)+"3 "+getResources().getString(R.string.app_ver)+versionName+"\n"); /* 내용 */
		intent.setType("text/csv"); /* 유형 */
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_mail)));
	}

	/**
	 * Confirmation shown before the contact mail; sending opens the chooser, while cancel closes
	 * the whole settings screen.
	 */
	public void mailtConfirm() {
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setMessage(getResources().getString(R.string.help_info)).
				setPositiveButton(getResources().getString(R.string.send),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sendEmail();
								dialog.dismiss();
							}
						}).setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
								dialog.dismiss();
							}
						});
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}

	/**
	 * Row model: No is the key the click listener dispatches on, Title is either the label or the
	 * header marker, Contents holds the header text, Pref is the value shown at the right and Newi
	 * controls the badge.
	 */
	class Person2{
		private String No;
		private String Title;
		private String Contents;
		private String Pref;
		private String Newi;

		public Person2(String No, String Title, String Contents,String Pref,String Newi) {
			this.No = No;
			this.Title = Title;
			this.Contents = Contents;
			this.Pref = Pref;
			this.Newi = Newi;
		}

		public String getNo() {
			return No;
		}

		public String getTitle() {
			return Title;
		}

		public String getContents() {
			return Contents;
		}

		public String getPref() {
			return Pref;
		}
		public String getNewi() { return Newi; }
	}
	
	/**
	 * Adapter that inflates row3 and shows each row either as a section header or as a menu item,
	 * using theme drawables and colours from Lib.
	 */
	private class PersonAdapter2 extends ArrayAdapter<Person2> {
		private ArrayList<Person2> items;
		LayoutInflater vi;
		public PersonAdapter2(Context context, int textViewResourceId, ArrayList<Person2> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so each branch below sets visibility, text and badge background
			// explicitly to clear whatever a previous row left behind.
			View v = convertView;
			Person2 p = items.get(position);
			String Title = p.getTitle();
			String No = p.getNo();

			if (v == null) {
				v = vi.inflate(R.layout.row3, null);
			}
			if (p != null) {
				LinearLayout cho = (LinearLayout) v.findViewById(R.id.cho);
				LinearLayout men = (LinearLayout) v.findViewById(R.id.menu);
				TextView tt = (TextView) v.findViewById(R.id.section);
				TextView toptext = (TextView) v.findViewById(R.id.toptext);
				TextView timetext = (TextView) v.findViewById(R.id.timetext);
				TextView newi = (TextView) v.findViewById(R.id.newi);
				TextView bottomtext = (TextView) v.findViewById(R.id.bottomtext);
				cho.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_default_list_section_header_bg"));
				men.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_default_list_item_bg"));
				tt.setTextColor(lib.thmColor(getApplicationContext(), "thm_general_default_list_section_header_font_color"));
				toptext.setTextColor(lib.thmColor(getApplicationContext(), "thm_general_default_list_item_title_font_color"));
				// A header row shows only the section layout with its Contents; any other row
				// shows the item layout with its title, value and badge.
				if(Title.equals("대분류")){
					if (tt != null) {
						cho.setVisibility(View.VISIBLE);
						men.setVisibility(View.GONE);
						tt.setText(p.getContents());
					}
				}else{
					if (toptext != null) {
						cho.setVisibility(View.GONE);
						men.setVisibility(View.VISIBLE);
						toptext.setText(p.getTitle());
					}
					if (timetext != null) {
						timetext.setText(p.getPref());
					}
					if (newi != null) {
						if(p.getNewi().equals("newi")){
							newi.setBackgroundResource(R.drawable.newme);
							newi.setText("N");
						}else {
							newi.setBackgroundResource(0);
							newi.setText("");
						}
					}

					// Only the temporary-ID row shows a second line with the ID and a copy icon.
					// Every other row keeps the badge background set just above.
					if(No.equals("2.1")){
						bottomtext.setVisibility(View.VISIBLE);
						bottomtext.setText(AppCon.myEmailid_enc);
						newi.setBackgroundResource(R.drawable.baseline_content_copy_24);
					}else{
						bottomtext.setText("");
						bottomtext.setVisibility(View.GONE);
					}
				}
			}
			return v;
		}
	}

	/**
	 * Set in onCreate; both stay null when the KakaoLink setup throws.
	 */
	private KakaoLink kakaoLink;
	private KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder;

	/**
	 * Fills the shared builder with text, an app link carrying execute and market parameters for
	 * Android and iPhone, and an app button, then sends the message; parameter errors are shown
	 * through alert.
	 */
	private void sendKakaoTalkLink() {
		try {
			kakaoTalkLinkMessageBuilder.addText(getString(R.string.kakao_ment));
			kakaoTalkLinkMessageBuilder.addAppLink(getString(R.string.kakaolink_applink), new AppActionBuilder()
					.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
							.setExecuteParam("execparamkey1=1111")
							.setMarketParam("referrer=kakaotalklink").build())
					.addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder(AppActionBuilder.DEVICE_TYPE.PHONE)
							.setExecuteParam("execparamkey1=1111").build()).build());
			kakaoTalkLinkMessageBuilder.addAppButton(getString(R.string.kakaolink_appbutton));
			kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), this);
		} catch (KakaoParameterException e) {
			alert(e.getMessage());
		}
	}

	/**
	 * Simple alert with the app name as title and a single OK button that just closes it.
	 */
	private void alert(String message) {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create().show();
	}

	/**
	 * The action bar's up arrow behaves like back, so the leave time is recorded in the same way.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Scans the full list of installed applications for an exact package name match and returns
	 * false when none matches.
	 */
	private boolean checkPackage(String packageName) {
		final PackageManager packageManager = this.getPackageManager();
		final List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo appInfo : appList) {
			if (packageName.equals(appInfo.packageName)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Asks for a withdrawal reason from a spinner whose first entry, withdraw_00, is a
	 * placeholder; only a different reason leads to the server request.
	 */
	public void withdrawConfirm() {
		ArrayList<String> ar = new ArrayList();
		ar.add(getString(R.string.withdraw_00));
		ar.add(getString(R.string.withdraw_01));
		ar.add(getString(R.string.withdraw_02));
		ar.add(getString(R.string.withdraw_03));
		ar.add(getString(R.string.withdraw_04));
		ar.add(getString(R.string.withdraw_05));
		ar.add(getString(R.string.withdraw_06));
		ar.add(getString(R.string.withdraw_07));
		ar.add(getString(R.string.withdraw_08));
		ar.add(getString(R.string.withdraw_09));
		ar.add(getString(R.string.withdraw_10));
		ar.add(getString(R.string.withdraw_11));
		ar.add(getString(R.string.withdraw_13));
		ar.add(getString(R.string.withdraw_14));
		ar.add(getString(R.string.withdraw_15));
		ar.add(getString(R.string.withdraw_16));
		ar.add(getString(R.string.withdraw_17));
		ar.add(getString(R.string.withdraw_19));
		ar.add(getString(R.string.withdraw_20));

		final Spinner spinner01 = new Spinner(this);
		ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ar);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner01.setAdapter(adapter);
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setTitle(getString(R.string.withdraw));
		alert_confirm.setMessage(getString(R.string.withdraw_confirm));
		alert_confirm.setView(spinner01);
		alert_confirm.setPositiveButton(getString(R.string.withdraw), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Picking the placeholder shows it as a toast and sends nothing, while the
					// dialog still closes as the button is pressed.
					String selectedReason = ((TextView) spinner01.getSelectedView()).getText().toString();
					if (selectedReason.equals(getString(R.string.withdraw_00))) {
						Toast.makeText(Setting.this, Setting.this.getString(R.string.withdraw_00), Toast.LENGTH_LONG).show();
					} else {
						withdraw(selectedReason);
					}
					}
		});
		alert_confirm.setNegativeButton(getString(R.string.cancel), null);
		alert_confirm.show();
	}

	/**
	 * True while the loading overlay is shown; the withdraw row checks it so the request can't be
	 * started twice.
	 */
	boolean sendLock = false;
	/**
	 * Shows or hides the layer_load overlay and keeps sendLock in step with it.
	 */
	private void showLoading(boolean show) {
		sendLock = show;
		LinearLayout loading = (LinearLayout) findViewById(R.id.layer_load);
		if (show)
			loading.setVisibility(View.VISIBLE);
		else
			loading.setVisibility(View.GONE);
	}

	private Rank mRank = null;
	/**
	 * Locks the screen behind the overlay, builds the POST parameters from the encoded ID and the
	 * reason, and sends them as a JSON request with attempt count 1; the reply arrives in
	 * onNotify.
	 */
	public void withdraw(String reason) {
		showLoading(true);
		mRank = new Rank();
		Map parameters = null;
		parameters = mRank.withdraw(AppCon.myEmailid_enc, reason);
		ConnectControler mConnection5 = new ConnectControler(ConnectControler.URL, parameters, IRequestMethod.METHOD.POST);
		mConnection5.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "", "", parameters, 1);
		if(AppCon.testmode==1){
			Log.i("param", parameters+"");
		}
	}

	/**
	 * Final withdrawal dialog; confirming finishes the main tab activity through its static
	 * context and then this screen.
	 */
	public void showResult(String s) {
		new AlertDialog.Builder(Setting.this)
				.setTitle(getString(R.string.withdraw))
				.setMessage(s)
				.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((TabMain_fragment) TabMain_fragment.mContext).finish();
						Setting.this.finish();
					}
				}).show();
	}

	/**
	 * Handles withdrawal replies. On success only result code 5613 is handled, reading the
	 * "execute" field; on failure the request is resent until the attempt count reaches 3.
	 */
	private OnNotifyEventListener onNotify = new OnNotifyEventListener() {
		@Override
		public void onNotify2(boolean success, int resultCode, Object responseData) {
		}

		@Override
		public void onNotify(boolean success, int resultCode, Object responseData, String url, String failCallBackKey, Map param, int count) {
			String execute = "";
			if (success) {
				execute = mRank.PasingSingleValue(responseData,"execute");

				// withdraw request
				if (resultCode == 5613) {
					if (execute.equals("done")) {
						String msg = getResources().getString(R.string.withdraw_done);
						resultHandler.sendMessage(Message.obtain(failHandler, 1, msg));
					} else {
						String msg = getResources().getString(R.string.server_fail);
						failHandler.sendMessage(Message.obtain(failHandler, 1, msg));
					}
				}
			} else {
				// With count as the attempt number, starting from 1 in withdraw: failures at
				// counts 1 and 2 resend the same parameters with counts 2 and 3, and a failure at
				// count 3 shows the network error, giving three attempts in all.
				if(count<3){
					int rc = count+1;
					ConnectControler mConnection = new ConnectControler(ConnectControler.URL, param, IRequestMethod.METHOD.POST);
					mConnection.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "", "", param, rc);
					if(AppCon.testmode==1){
						Log.w("networkerror","재시도 "+rc);
					}
				} else {
						String msg = Setting.this.getResources().getString(R.string.err_ntw);
						failHandler.sendMessage(Message.obtain(failHandler, 1, msg));
					}
				}
			}
	};

	/**
	 * Created when the activity is constructed, on the main thread, so its handling can safely
	 * touch views; it hides the overlay and shows the result dialog.
	 */
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showLoading(false);
			String result = msg.obj.toString().trim();
			showResult(result);
		}
	};

	/**
	 * Hides the overlay and shows the message as a long toast, leaving the screen usable and
	 * sendLock cleared for another try.
	 */
	Handler failHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showLoading(false);
			String result = msg.obj.toString().trim();
			Toast.makeText(Setting.this, result, Toast.LENGTH_LONG).show();
		}
	};

}
