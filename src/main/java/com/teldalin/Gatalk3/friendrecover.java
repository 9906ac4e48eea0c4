/*
 * Lists friend images in the app's friend folder whose names no longer appear in the friend list,
 * so the user can restore them. onCreate applies the saved orientation, sets up the action bar,
 * makes sure the folder exists, and calls serchFriend to fill c_orders before the adapter is
 * attached. PersonAdapter1 then draws each Person1 row from that shared list. A row's message text
 * also serves as its state: only rows whose saved profile preferences are complete show the
 * restore button, which sends the name to the manage screen and closes this one.
 */
package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class friendrecover extends AppCompatActivity
{
	/**
	 * c_orders is filled once by serchFriend and is the same list the adapter draws; after
	 * serchFriend it holds at least one row.
	 */
	ArrayAdapter<Person1> c_adapter;
	ArrayList<Person1> c_orders = new ArrayList<Person1>();
	File mSdPath;

	private ListView chatlistview;
	Lib lib = new Lib();
	/**
	 * Shared by all rows: each getView passes it to lib.decodeFile and stores the result back
	 * here.
	 */
	Bitmap thumbBitmap;
	boolean isImage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The saved orientation is requested before the layout is set; any value other than the
		// two matched keeps the system default.
		if(getPref("setting","orientation").equals("가로"))
		{setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
		else if(getPref("setting","orientation").equals("세로"))
		{setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendrecover); 

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setSupportProgressBarIndeterminateVisibility(false);

		getSupportActionBar().setTitle(getResources().getString(R.string.recover));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_general_title_bg"));

		// Created when absent, so the listing in serchFriend and the thumbnail paths in the
		// adapter resolve against an existing folder.
		mSdPath = new File(AppCon.mSdPath0+"Gatalk3/friend/");
		if (!mSdPath.isDirectory()) {
			mSdPath.mkdirs();
		}

		// Fills c_orders before the list is handed to the adapter below.
		serchFriend();

        chatlistview = (ListView) findViewById(R.id.list2);
        
        c_adapter = new PersonAdapter1(this, R.layout.row, c_orders);
        chatlistview.setAdapter(c_adapter); 

	}

	/**
	 * True only for names ending exactly in ".png" or ".jpg"; the test is case-sensitive, so
	 * "A.PNG" gives false.
	 */
	public boolean isOk(String name){
		boolean isImage = false;

		if(name.endsWith(".png"))
		{
			isImage = true;
			return isImage;
		}

		if(name.endsWith(".jpg"))
		{
			isImage = true;
			return isImage;
		}

		return isImage;
	}

	public void serchFriend()
	{
        // Only warns when no storage path is set; the scan below still runs and lists nothing if
        // the folder is missing.
        if (AppCon.mSdPath0 == "") {
            Toast.makeText(this,
                    getResources().getString(R.string.sd_error_info),Toast.LENGTH_LONG).show();
        }

		// listFiles returns null when the folder is missing or unreadable; then no file is listed.
		File[] mFileList = new File( AppCon.mSdPath0+"Gatalk3/friend" ).listFiles();
        if (mFileList != null)
        for (File mfile : mFileList )
        {
			isImage = isOk(mfile.getName());

			if (isImage)
			{
				String name = mfile.getName().trim();
				// Both accepted extensions are four characters, so this drops them: "kim_t.png"
				// becomes "kim_t", which the next check skips.
				String nameshort = name.substring(0,name.length()-4);
				// Names ending in _t or _b are companion files of a friend image (the adapter
				// loads the _t one as the thumbnail), so only the base image yields a row.
				if (nameshort.endsWith("_t") | nameshort.endsWith("_b"))
				{
					continue;
				}

				int check = 0;
				for (int i=0; i<Chat_DB.list_friend.size(); i++)
				{
					String orgStr = Chat_DB.list_friend.get(i);

					// An entry is parsed only when it has separators, none at either end and no
					// empty field, which guarantees at least two tokens for the two nextToken
					// calls; for example "3|kim|x" gives "kim".
					if ((orgStr.contains("|")) & (!orgStr.startsWith("|")) & (!orgStr.endsWith("|")) & (!orgStr.contains("||")))
					{
						StringTokenizer st2 = new StringTokenizer(orgStr, "|");
						st2.nextToken();
						String fname2 = st2.nextToken();

						if (nameshort.equals(fname2))
						check++;

					}
				}

				// A row is added only for an image whose name matches no entry in the friend list.
				if (check == 0)
				{

					// The profile values come from a preferences file named after the friend;
					// getPref returns "" for any missing key.
					String exp = getPref(nameshort,"exp");
					String level = getPref(nameshort,"level");
					String old = getPref(nameshort,"old");
					String rlt = getPref(nameshort,"rlt");
					String sex = getPref(nameshort,"sex");

					// If any of the five values is empty, the row is marked as not restorable; all
					// five must be present for the restorable message.
					if (exp.equals("")|level.equals("")|old.equals("")|rlt.equals("")|sex.equals(""))
					{
						Person1 p = new Person1(nameshort,"",getResources().getString(R.string.recover_ng)
								,"" ,"" ,"" ,"");
						c_orders.add(p);
					}
					else
					{
						Person1 p = new Person1(nameshort,"",getResources().getString(R.string.recover_ok)
								,"" ,"" ,"" ,"");
						c_orders.add(p);
					}
				}
			}


        }

		// With no candidates, a placeholder row with a fixed sentinel name is added; getView
		// recognises it and hides the button, image and name.
		if (c_orders.size() == 0)
		{
			Person1 p = new Person1("no_friend_to_recover_dkfelf8394kjf4kkf",""
						,getResources().getString(R.string.recover_no) 
						,"" ,"" ,"" ,"");
			c_orders.add(p);
		}

	}

	/**
	 * Reads from the preferences file named key1 and returns "" when the key is absent, which
	 * callers treat as unset.
	 */
	public String getPref(String key1, String key2) {
		SharedPreferences sp = getSharedPreferences(key1,MODE_PRIVATE);
		return sp.getString(key2, "");
	}

    @Override
	public void onBackPressed() 
	{
		// Stores the leave time in milliseconds under pass/onstoptime before closing.
		savePref("pass","onstoptime",""+System.currentTimeMillis());
		finish();	    
	}

	/**
	 * commit writes synchronously, so the value is stored before the caller goes on to finish.
	 */
	public void savePref(String key1, String key2, String value) {
		SharedPreferences pref = getSharedPreferences(key1,MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key2, value);
		edit.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action-bar up arrow exits the same way as Back, so the leave time is recorded in
		// both cases.
		case android.R.id.home:
			onBackPressed();
			return true;

		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Inflates row_del rather than the layout id passed to the constructor, and reuses recycled
	 * row views.
	 */
	private class PersonAdapter1 extends ArrayAdapter<Person1> {

		private ArrayList<Person1> items;
		LayoutInflater vi;

		public PersonAdapter1(Context context, int textViewResourceId, ArrayList<Person1> items) {

			super(context, textViewResourceId, items);

			this.items = items;

			vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Person1 p = items.get(position);

			FrameLayout imgl=null;
			ImageView thumbnail=null;
			TextView toptext=null;
			TextView bottomtext=null;
			Button btn_del=null;

			// A recycled view keeps its old settings, so both branches below set each control's
			// visibility explicitly; otherwise a button hidden for an earlier row would stay
			// hidden.
			if (convertView == null)
			{
				convertView = vi.inflate(R.layout.row_del, null);
			}

			btn_del = (Button) convertView.findViewById(R.id.btn_del);
			imgl = (FrameLayout) convertView.findViewById(R.id.imgl);
			thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail); 
			toptext = (TextView) convertView.findViewById(R.id.toptext);
			bottomtext = (TextView) convertView.findViewById(R.id.bottomtext);


			if (p.getName().equals("no_friend_to_recover_dkfelf8394kjf4kkf"))
			{
				btn_del.setVisibility(convertView.GONE);
				imgl.setVisibility(convertView.INVISIBLE);
				toptext.setVisibility(convertView.GONE);
			}
			else
			{
				imgl.setVisibility(convertView.VISIBLE);
				toptext.setVisibility(convertView.VISIBLE);
				// Whether a row can be restored is read back from its message text: rows whose
				// message equals recover_ng get no restore button.
				if (p.getMessage().equals(getResources().getString(R.string.recover_ng)))
				{
					btn_del.setVisibility(convertView.GONE);
				}
				else
				{
					btn_del.setVisibility(convertView.VISIBLE);
				}
			}

			btn_del.setText(getResources().getString(R.string.restore));
			// Clicking restore passes only the friend name and a fixed marker message in
			// PersonInfo to manage, then closes this list.
			btn_del.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					PersonInfo personinfo = new PersonInfo();
					personinfo.name = p.getName();
					personinfo.age = "";
					personinfo.nickname = "";
					personinfo.message = "friend_to_recover_dkfelf8fel4k7uf4kkf";
					personinfo.old = "";
					personinfo.sex = "";
					personinfo.rlt = "";

					Intent intent4 = new Intent(friendrecover.this, manage.class);
					intent4.putExtra("personinfo", personinfo);
					friendrecover.this.startActivity(intent4);
					finish();

				}});

			if (p != null) 
			{

				if (thumbnail != null) 
				{
					String FileName;
					String FileName_j;

					// The thumbnail is looked up as name_t.png first, then name_t.jpg, and falls
					// back to the default profile image.
					FileName = mSdPath+"/" +p.getName()+"_t.png";
					FileName_j = mSdPath+"/" +p.getName()+"_t.jpg";
					File file = new File(FileName);
					File file_j = new File(FileName_j);

					if(file.exists())
					{
						thumbBitmap = lib.decodeFile(file,thumbBitmap);
						thumbnail.setImageBitmap(thumbBitmap);
					}
					else if(file_j.exists())
					{
						thumbBitmap = lib.decodeFile(file_j,thumbBitmap);
						thumbnail.setImageBitmap(thumbBitmap); 
					}
					else
					{
						thumbnail.setImageResource(R.drawable.thm_general_default_profile_image);
					}
				}

				if (toptext != null) {toptext.setText(p.getName());}

				if (bottomtext != null) {bottomtext.setText(p.getMessage());}

			}

			return convertView;

		}
	}

	/**
	 * Row value with seven strings; serchFriend fills only the name and the message and leaves the
	 * rest empty.
	 */
	class Person1
	{
	private String Name;
	private String Nickname;
	private String Message;
	private String Date;
	private String Time;
	private String Relation;
	private String Newme;

		public Person1(String Name, String Nickname, String Message, 
				String Date, String Time, String Relation, String Newme)
		{
			this.Name = Name;
			this.Nickname = Nickname;
			this.Message = Message;
			this.Date = Date;
			this.Time = Time;
			this.Relation = Relation;
			this.Newme = Newme;

		}

		public String getName()
		{
		return Name;
		}

		public String getThumb()
		{
		return Nickname;
		}

		public String getMessage()
		{
		return Message;
		}

		public String getDate()
		{
		return Date;
		}

		public String getTime()
		{
		return Time;
		}

		public String getRelation()
		{
		return Relation;
		}

		public String getNewme()
		{
		return Newme;
		}
	}
}
