/*
 * Asks for the stored orientation before super.onCreate, then fills a single-choice list from the
 * fixed seconds array and checks the row whose text equals the incoming PersonInfo name. A tap on
 * a row puts that row's string in the result and finishes. The up arrow goes back without setting
 * a result.
 */
package com.teldalin.Gatalk3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

/**
 * Reply delay: lists the delays the chat room accepts, "0" to "5" seconds, with the current one
 * (PI name) checked, and returns the chosen one as String "second" (Setting stores it as
 * setting/replytime).
 */
public class choosesecond extends AppCompatActivity {
	/**
	 * List positions match indexes of this array one for one, so the click handler can read
	 * seconds[pos] directly.
	 */
	String[] seconds = {"0", "1", "2", "3", "4", "5"};
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the activity starts in the requested orientation. Any
		// other stored value, including the "" that getPref returns for a missing key, leaves the
		// system default.
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosesecond);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.choose_second));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		PersonInfo info = getIntent().getExtras().getParcelable("personinfo");
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, seconds));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// For example, name "3" checks row 3. A name not in the array leaves no row checked.
		for(int i=0; i<seconds.length; i++){
			if(seconds[i].equals(info.name)) list.setItemChecked(i, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id){
				Intent i = new Intent();
				// Tapping row 2 returns "2". RESULT_OK is set only here, so leaving by Back or the
				// up arrow gives the caller Android's default RESULT_CANCELED.
				i.putExtra("second", seconds[pos]);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/**
	 * Returns "" rather than null for a missing key, so callers can call equals on the result
	 * directly.
	 */
	public String getPref(String t, String key){
		SharedPreferences pre = getSharedPreferences(t, MODE_PRIVATE);
		return pre.getString(key, "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			// The up arrow turned on by setDisplayHomeAsUpEnabled behaves like Back.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
