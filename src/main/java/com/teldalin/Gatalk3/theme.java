/*
 * Lists the installed theme packages and applies the one the user taps. On create it applies the
 * saved orientation and styles the bar and background with drawables from Lib. For the Korean
 * locale the list fills only after a one-time consent dialog; otherwise it fills at once.
 * addThemelist scans installed packages for a declared permission whose text holds a theme marker
 * and builds Person1 rows, which PersonAdapter1 shows with each package's thumbnail, title,
 * version and an applied mark. A tap saves the package name, stamps a stop time, finishes the tab
 * screen if it is open and restarts through intro. State passes through SharedPreferences files
 * and static Chat_DB fields.
 */
package com.teldalin.Gatalk3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

import java.util.ArrayList;
import java.util.List;

public class theme extends AppCompatActivity {
	/**
	 * Backed by c_orders; addThemelist changes that list in place and then notifies this adapter.
	 */
	public ArrayAdapter<Person1> c_adapter;
	private ListView chatlistview;
	TextView rCaption;
    TextView lCaption;
    LinearLayout mParentLayout;
    ImageView image;
    /**
     * The same list instance is handed to the adapter, so it must be mutated, never replaced.
     */
    ArrayList<Person1> c_orders = new ArrayList<Person1>();
	StringBuffer sb2 = new StringBuffer();
	LinearLayout asView_ad = null;
	int adamfail = 0;
	int adam = 0;
	int caul = 0;
	boolean iscaul = false;
	boolean isAdam = false;
	Handler adamHandler = new Handler();
	ArrayList<String> list_alarm = new ArrayList<String>();
	ArrayList<String> list_theme = new ArrayList<String>();
	Lib lib = new Lib();

	public void onCreate(Bundle savedInstanceState) {
		
		// Any other stored value, including the empty default from getPref, leaves the orientation
		// unchanged.
		if(getPref("setting","orientation").equals("가로")){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
    	}else if(getPref("setting","orientation").equals("세로")){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}

		super.onCreate(savedInstanceState);

		if(getPref("product", "add").equals("on")) {
			setContentView(R.layout.setting);
		} else {
			setContentView(R.layout.setting);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setTitle(getResources().getString(R.string.Theme));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// Lib looks up the bar and root drawables by these key names, so this screen follows the
		// active theme.
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));
		LinearLayout l01 = (LinearLayout)findViewById(R.id.l01);
		l01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_setting_bg"));

		this.chatlistview = (ListView)findViewById(R.id.list4);
		
		// The adapter exists before addThemelist runs, so its notifyDataSetChanged call has a
		// target.
		this.c_adapter = new PersonAdapter1(this, R.layout.row, this.c_orders);
		chatlistview.setAdapter(c_adapter);
		chatlistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				Person1 listData = c_adapter.getItem(position);
		        
				// Taps on a row whose name is "date" do nothing.
				if(!listData.getName().equals("date")){
					// The theme is chosen by package name, "com.teldalin.Gatalk3" for the built-in
					// one, and is followed by a restart through intro so every screen reloads with
					// it.
					savePref("theme", "thm_pkg_name", listData.getName());
					savePref("back", "theme", "thm");
					Toast.makeText(theme.this, listData.getMessage() + getResources().getString(R.string.applied),Toast.LENGTH_LONG).show();
					
					// The tab screen is reached through the static context Chat_DB exposes and is
					// finished only while its flag is on.
					if(Chat_DB.tabmain_fragment_ON){
						TabMain_fragment tabmain_fragment = (TabMain_fragment)TabMain_fragment.mContext;
						tabmain_fragment.finish();
					}
					
					Intent i = new Intent(theme.this, intro.class);
					long now = System.currentTimeMillis();
					// Every exit from this screen stores the current milliseconds as a string
					// under "pass"/"onstoptime".
					savePref("pass", "onstoptime", now + "");
					startActivity(i);
					finish();
				}
			}
		});
		
		// Only the "ko" locale sees the consent dialog, and only until "thmterm" holds "read".
		if(Chat_DB.mlocale.equals("ko")){ 
			if(getPref("thm","thmterm").equals("read")){ 
				addThemelist();
			}else{	
				firstConfirm();
			}
		}else{
			addThemelist();
		}
	}
	
	/**
	 * Agreeing stores the flag and fills the list, so the dialog is not shown again. Cancelling
	 * closes the screen without a list.
	 */
	public void firstConfirm(){
        new AlertDialog.Builder(this)
        	.setMessage("카카오톡 테마를 가짜톡3에서 사용하실 수 있는 기능입니다. \n단, 일부 카카오톡 테마는 가짜톡에서 이미지가 깨지거나 가짜톡이 정상 작동하지 않을 수 있습니다.\n\n※ 유의 사항\n폰에 설치된 카카오톡 테마를 불러와서 적용할 수 있는 '기능'만 제공해 드립니다.\n\n카카오톡 테마는 각 테마별로 제작자가 다 다릅니다.\n개별의 카카오톡 테마를 가짜톡에 적용함에 있어서 저작권, 카카오톡 외 다른 어플에 사용해도 되는지 등은 유저 개개인의 책임하에 판단되어져야 합니다.")
        	.setPositiveButton("동의", new DialogInterface.OnClickListener()
        	{
        		public void onClick(DialogInterface dialog, int whichButton)
        		{
        			savePref("thm", "thmterm", "read");
        			addThemelist();
        			dialog.dismiss();
        		}
        	})
        	.setNegativeButton("취소", new DialogInterface.OnClickListener()
        	{
        		public void onClick(DialogInterface dialog, int whichButton)
        		{
        			finish();
        			dialog.dismiss();
        		}
        	}).show();
	}
	
	public void addThemelist(){
		// Clearing first means repeated calls do not stack rows. The built-in theme is always row
		// one, with an empty version.
		c_orders.clear();
		
		Person1 g1 = new Person1("com.teldalin.Gatalk3", "com.teldalin.Gatalk3", getResources().getString(R.string.basic_thm), "", "", "", "", "");
		c_orders.add(g1);
		
		Resources resources;
		CharSequence appTitle;
		Context context = null;
		PermissionInfo pminfo[];
		
		PackageManager pm = getPackageManager();
		// GET_PERMISSIONS fills packageInfo.permissions with each package's declared permissions.
		// Without it that field would be null and no package would match.
		List<PackageInfo> pkgInfos = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);

		for(PackageInfo packageInfo : pkgInfos) {
			String version = packageInfo.versionName;
			
			pminfo = packageInfo.permissions;
			if (pminfo != null) {	

				for( int i=0; i< pminfo.length; i++ ){ 
					// Matching is by substring of the PermissionInfo's text. One row is added per
					// matching entry, so a package that declares two matching permissions is
					// listed twice.
					if(pminfo[i].toString().contains("com.kakao.talk.theme.V1")){
						try{
							// A context for the other package is needed to read its resources.
							context = createPackageContext(packageInfo.packageName, 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
							context = null;
							continue;
						}

						// A package whose context cannot be made is skipped by the catch.
						resources = context.getResources();
						// getIdentifier returns 0 when the theme has no theme_title string; the
						// package's own label is shown then.
						int key_title = resources.getIdentifier("theme_title", "string", packageInfo.packageName);
						resources.getIdentifier("theme_title", "string", packageInfo.packageName);
						
						appTitle = key_title != 0 ? resources.getString(key_title) : packageInfo.applicationInfo.loadLabel(pm);
						
						// Name and thumb both hold the package name, message holds the title, and
						// date holds versionName.
						Person1 g = new Person1(packageInfo.packageName, packageInfo.packageName, appTitle.toString(), version, "", "", "", "");
						c_orders.add(g);
					}
				}
			}
		}
			
		// The list is redrawn once, after the whole scan.
		c_adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * True only when PackageManager reports the permission as granted to that package.
	 */
	public boolean hasPermission(String packageName, String permissionName,	PackageManager pm) {
        return pm.checkPermission(permissionName, packageName) == PackageManager.PERMISSION_GRANTED;
    }

	/**
	 * Returns the permission's label, or null when the permission is unknown.
	 */
	CharSequence getPermissionLabel(String permName, PackageManager pm) {
		try {
			return pm.getPermissionInfo(permName, 0).loadLabel(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the permission's description, or null when the permission is unknown.
	 */
	private CharSequence getPermissionDescription(String permName,
			PackageManager pm) {
		try {
			return pm.getPermissionInfo(permName, 0).loadDescription(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Renders theme rows from the same list the activity fills.
	 */
	private class PersonAdapter1 extends ArrayAdapter<Person1> {
		private ArrayList<Person1> items;
		LayoutInflater vi;
		
		public PersonAdapter1(Context context, int textViewResourceId, ArrayList<Person1> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled views are reused. New ones are inflated from row_thm, not from the layout
			// id given to the constructor.
			if (v == null) {
				v = vi.inflate(R.layout.row_thm, null);
			}
			Person1 p = items.get(position);

			if (p != null) {
				LinearLayout l01 = (LinearLayout) v.findViewById(R.id.l01);
				ImageView tt = (ImageView) v.findViewById(R.id.thumbnail);
				TextView bt = (TextView) v.findViewById(R.id.toptext);
				TextView ct = (TextView) v.findViewById(R.id.bottomtext);
				TextView dt = (TextView) v.findViewById(R.id.timetext);

				// Colors and backgrounds come from the current theme through Lib, not from the
				// listed package.
				l01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_default_list_item_bg"));
				bt.setTextColor(lib.thmColor(getApplicationContext(), "thm_general_default_list_item_title_font_color"));
				ct.setTextColor(lib.thmColor(getApplicationContext(), "thm_chatlist_message_font_color"));
				dt.setTextColor(lib.thmColor(getApplicationContext(), "thm_chatlist_message_font_color"));
		    	
				if (tt != null) {
					Context context = null;
					try{
						// A fresh package context is made on every bind to read that package's
						// thumbnail.
						context = createPackageContext(p.getName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					// A package that fails to resolve (context null) or has no thumbnail shows none.
					Resources resources = context == null ? null : context.getResources();
					int key_thumb = resources == null ? 0 : resources.getIdentifier("thm_general_splash_thumbnail_image", "drawable", p.getName());
					tt.setImageDrawable(key_thumb == 0 ? null : resources.getDrawable(key_thumb));
				}
				
				if (bt != null) { 
					
					bt.setText(p.getMessage());
				}
				if (ct != null) { 
					// The mark appears when Chat_DB.thm_pkg_name equals this row's package. The
					// explicit blank text keeps a recycled view from showing a stale mark.
					if(Chat_DB.thm_pkg_name.equals(p.getName())){
						ct.setText(getResources().getString(R.string.applied_a));
					}else{
						ct.setText("");
					}
				}
				if (dt!=null) {
					if(Chat_DB.mlocale.equals("ko")){ 
						// The version prefix follows the locale. For the built-in row, getDate is
						// empty, so only the prefix shows.
						dt.setText("버전 " + p.getDate());
					}else{
						dt.setText("Ver. " + p.getDate());
					}
				}
			}
			return v;
		}
	}
	
	/**
	 * A row record. Here, Name and Nickname hold the package name, Message holds the title and
	 * Date holds the version, while the other fields stay empty.
	 */
	class Person1 {
		private String Newme;
		private String Name;
		private String Nickname;
		private String Message;
		private String Date;
		private String Time;
		private String Relation;
		private String cid;

		public Person1(String Name, String Nickname, String Message, String Date, String Time, String Relation, String Newme, String cid){
			this.Name = Name;
			this.Nickname = Nickname;
			this.Message = Message;
			this.Date = Date;
			this.Time = Time;
			this.Relation = Relation;
			this.Newme = Newme;
			this.cid = cid;
		}
		public String getName(){
			return Name;
		}
		public String getThumb(){
			return Nickname;
		}
		public String getMessage(){
			return Message;
		}
		public String getDate(){
			return Date;
		}
		public String getTime(){
			return Time;
		}
		public String getRelation(){
			return Relation;
		}
		public String getNewme(){
			return Newme;
		}
		public String getCid(){
			return cid;
		}
	}
		
	/**
	 * Returns "" when the key is absent, so the callers' equals checks never see null.
	 */
	public String getPref(String file, String key) {
		SharedPreferences pref = getSharedPreferences(file, MODE_PRIVATE);
		return pref.getString(key, "");
	}
		
	public void savePref(String file, String key, String value) {
		SharedPreferences pref = getSharedPreferences(file, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously, so values are stored before intro starts or the screen
		// finishes.
		editor.commit();
	}
    
	@Override
    public void onBackPressed() { 	

    	// Back also stamps the stop time before finishing, matching the path taken after a theme
    	// is applied.
    	long now = System.currentTimeMillis();
		savePref("pass", "onstoptime", now + "");
		finish();
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { // 버튼 클릭 시
		switch (item.getItemId()){
			// The action bar's up button goes through onBackPressed, so it stamps the stop time
			// too.
			case android.R.id.home:	onBackPressed(); return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
