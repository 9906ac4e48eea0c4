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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one or more friends of Chat_DB.list_friend and opens the room with them in Chat_WALL: one
 * friend makes a one-to-one room, several a group room. The "personinfo" extra's A ("채팅" or
 * "채팅끝말잇기") is passed on to the room.
 */
public class Friendlist_choose extends AppCompatActivity {
	PersonInfo info;
	ArrayList<String> f_orders = new ArrayList<String>();
	/** Names of the chosen friends, in the order they were tapped. */
	ArrayList<String> chosen = new ArrayList<String>();
	ChooseAdapter f_adapter;
	Lib lib = new Lib();
	Bitmap thumbBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getPref("setting", "orientation").equals("가로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getPref("setting", "orientation").equals("세로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlist_choose_a);

		info = getIntent().getExtras().getParcelable("personinfo");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.newchatting));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		f_orders.addAll(Chat_DB.list_friend);
		ListView listview = (ListView) findViewById(R.id.list1);
		f_adapter = new ChooseAdapter(this, R.layout.row_choose_n, f_orders);
		listview.setAdapter(f_adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String name = f_orders.get(position).split("\\|")[1];
				if (chosen.contains(name)) {
					chosen.remove(name);
				} else {
					chosen.add(name);
				}
				f_adapter.notifyDataSetChanged();
			}
		});

		Button start = (Button) findViewById(R.id.button);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (chosen.size() == 0) {
					Toast.makeText(Friendlist_choose.this, getResources().getString(R.string.choose_friend), Toast.LENGTH_SHORT).show();
					return;
				}
				// What Chat_WALL reads: the friends' keys joined by "/§/", "일대일" or a new group
				// room id, the (first) friend's relation, and the kind of chat.
				PersonInfo room = new PersonInfo();
				room.name = chosen.get(0);
				for (int i = 1; i < chosen.size(); i++) {
					room.name = room.name + "/§/" + chosen.get(i);
				}
				if (chosen.size() == 1) {
					room.where = "일대일";
				} else {
					room.where = "GajjaTalkGroupChat0621" + System.currentTimeMillis();
				}
				room.age = lib.getFrInfo(Friendlist_choose.this, chosen.get(0), "relation");
				room.A = info.A;
				Intent intent = new Intent(Friendlist_choose.this, Chat_WALL.class);
				intent.putExtra("personinfo", room);
				startActivity(intent);
				savePref("pass", "onstoptime", "" + System.currentTimeMillis());
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public String getPref(String name, String key) {
		SharedPreferences pref = getSharedPreferences(name, MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public void savePref(String name, String key, String value) {
		SharedPreferences.Editor edit = getSharedPreferences(name, MODE_PRIVATE).edit();
		edit.putString(key, value);
		edit.commit();
	}

	/** Rows of row_choose_n: thumbnail, nickname and a check mark on the chosen friends. */
	private class ChooseAdapter extends ArrayAdapter<String> {
		LayoutInflater vi;

		public ChooseAdapter(Context context, int resourceId, ArrayList<String> items) {
			super(context, resourceId, items);
			vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = vi.inflate(R.layout.row_choose_n, null);
			}
			// nickname|name|old|nickname|message|sex|relation|rel_new
			String[] f = f_orders.get(position).split("\\|");

			convertView.findViewById(R.id.cho).setVisibility(View.GONE);
			convertView.findViewById(R.id.nofr).setVisibility(View.GONE);
			convertView.findViewById(R.id.btn_del).setVisibility(View.GONE);
			((LinearLayout) convertView.findViewById(R.id.l01)).setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_default_list_item_bg"));

			TextView toptext = (TextView) convertView.findViewById(R.id.toptext);
			TextView toptexte = (TextView) convertView.findViewById(R.id.toptexte);
			TextView righttext = (TextView) convertView.findViewById(R.id.righttext);
			toptext.setTextColor(lib.thmColor(getApplicationContext(), "thm_general_default_list_item_title_font_color"));
			toptext.setText(f[3]);
			toptexte.setText(f[4].equals("e_m_p_t_y") ? "" : f[4]);
			righttext.setText(chosen.contains(f[1]) ? "✔" : "");

			ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			File thumb = new File(AppCon.mSdPath0 + "Gatalk3/friend/" + f[1] + "_t.png");
			if (!thumb.exists()) thumb = new File(AppCon.mSdPath0 + "Gatalk3/friend/" + f[1] + "_t.jpg");
			if (thumb.exists()) {
				thumbBitmap = lib.decodeFile(thumb, thumbBitmap);
				thumbnail.setImageBitmap(thumbBitmap);
			} else {
				thumbnail.setImageResource(R.drawable.thm_general_default_profile_image);
			}
			return convertView;
		}
	}
}
