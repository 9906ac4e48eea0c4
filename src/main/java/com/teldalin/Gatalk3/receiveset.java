package com.teldalin.Gatalk3;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

/**
 * How friends' messages are received, in the prefs the push handler reads: setting/receivemessage
 * "ON"/"OFF" (tap the row), setting/receivestart and setting/receiveend, the hours "0"-"23" between
 * which messages come in (11 and 23 when unset), and setting/receivemethod, the alert ("진동"
 * vibration, "핸드폰 기본 알림음" the phone's sound, anything else, "무음" here, silent).
 */
public class receiveset extends AppCompatActivity {
	/**
	 * Filled in onCreate as "0" to "23" without leading zeros, so a stored "09" would match none
	 * of them.
	 */
	String[] hours = new String[24];
	String[] methods = {"진동", "핸드폰 기본 알림음", "무음"};
	TextView onoff;
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any stored value other than "가로" or "세로", or none at all, leaves the orientation to the
		// system.
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiveset);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.receive));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		onoff = (TextView) findViewById(R.id.onoff);
		// onoff must be assigned first, because showState writes to it.
		showState();
		LinearLayout l1 = (LinearLayout) findViewById(R.id.l1);
		l1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Only "OFF" stops messages, so an unset value counts as on.
				if(getPref("setting", "receivemessage").equals("OFF")){
					savePref("setting", "receivemessage", "ON");
				}else{
					savePref("setting", "receivemessage", "OFF");
				}
				showState();
			}
		});

		// The hours must be filled before setSpinner, which looks up the stored value in this
		// array.
		for(int i=0; i<24; i++) hours[i] = ""+i;
		setSpinner((Spinner) findViewById(R.id.spinner01), hours, "receivestart", "11");
		setSpinner((Spinner) findViewById(R.id.spinner02), hours, "receiveend", "23");
		setSpinner((Spinner) findViewById(R.id.spinner3), methods, "receivemethod", "무음");
	}

	/**
	 * Shows the stored value (or the default the reader uses) and stores each choice at once.
	 */
	private void setSpinner(Spinner spinner, final String[] values, final String key, String def){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		String now = getPref("setting", key);
		// getPref gives "" for a key never saved, so "" means unset and the default is shown.
		if(now.equals("")) now = def;
		// When nothing matches, the spinner stays on its first item.
		for(int i=0; i<values.length; i++){
			if(values[i].equals(now)) spinner.setSelection(i);
		}
		// Android also calls onItemSelected for the initial selection once the spinner is laid
		// out, so opening this screen stores the shown value, the default included.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View v, int pos, long id){
				savePref("setting", key, values[pos]);
			}
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	private void showState(){
		// Same rule as the click: only "OFF" shows OFF.
		onoff.setText(getPref("setting", "receivemessage").equals("OFF") ? "OFF" : "ON");
	}

	public String getPref(String t, String key){
		SharedPreferences pre = getSharedPreferences(t, MODE_PRIVATE);
		// "" for a missing key, so callers can call equals without a null check.
		return pre.getString(key, "");
	}

	public void savePref(String a, String k, String v){
		SharedPreferences pre = getSharedPreferences(a, MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString(k, v);
		// commit writes before returning, so the push handler's next read sees the new value.
		ed.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				// The up arrow acts like back and returns to the screen that opened this one.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
