/*
 * Lists the three orientation choices with the stored one checked, and on a tap returns that
 * choice's stored word as "mode" and closes. Like the other screens, it applies the stored
 * orientation to itself before super.onCreate.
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
 * Screen orientation: auto, landscape or portrait, returned as String "mode" with the values the
 * screens read from setting/orientation ("가로" landscape, "세로" portrait, anything else auto).
 */
public class choosemode extends AppCompatActivity {
	/**
	 * Same order as names below, so one tapped position indexes both.
	 */
	String[] modes = {"자동", "가로", "세로"};
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosemode);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.screen_mode));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		String[] names = {getResources().getString(R.string.screen_a), getResources().getString(R.string.screen_h),
				getResources().getString(R.string.screen_v)};
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		String now = getPref("setting", "orientation");
		// Landscape checks row 1, portrait row 2, and anything else, including an unset
		// preference, row 0.
		list.setItemChecked(now.equals("가로") ? 1 : now.equals("세로") ? 2 : 0, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id){
				Intent i = new Intent();
				i.putExtra("mode", modes[pos]);
				// Only a tap sets RESULT_OK; leaving with back or up returns no mode.
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	public String getPref(String t, String key){
		SharedPreferences pre = getSharedPreferences(t, MODE_PRIVATE);
		return pre.getString(key, "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		// Other menu items fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
