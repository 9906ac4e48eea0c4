package com.teldalin.Gatalk3;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.TtssetBinding;
import com.teldalin.lib.Lib;

/**
 * Text-to-speech on/off: tapping the row toggles pref setting/TTS between "ON" and "OFF" (the chat
 * room reads friends' messages aloud when it is "ON"); t2 under it is a note.
 */
public class TTSset extends AppCompatActivity {
	TtssetBinding binding;
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		binding = TtssetBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.tts));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		binding.t1.setText(getResources().getString(R.string.tts));
		binding.t2.setText(getResources().getString(R.string.tts_info));
		showState();
		binding.l1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// An unset value counts as off, so the first tap turns it on.
				if(getPref("setting", "TTS").equals("ON")){
					savePref("setting", "TTS", "OFF");
				}else{
					savePref("setting", "TTS", "ON");
				}
				showState();
			}
		});
	}

	private void showState(){
		binding.onoff.setText(getPref("setting", "TTS").equals("ON") ? "ON" : "OFF");
	}

	public String getPref(String t, String key){
		SharedPreferences pre = getSharedPreferences(t, MODE_PRIVATE);
		return pre.getString(key, "");
	}

	public void savePref(String a, String k, String v){
		SharedPreferences pre = getSharedPreferences(a, MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putString(k, v);
		ed.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
