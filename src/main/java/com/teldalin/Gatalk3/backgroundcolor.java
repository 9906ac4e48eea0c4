/*
 * Shows twelve buttons painted with the colours back_color maps to codes "1" to "12". Tapping one
 * saves its code as the whole content of a private text file, then closes the screen. The
 * PersonInfo's A decides between the common file and a per-friend file built from name and Q. The
 * code is stored rather than the colour, so every reader of the file must map codes the same way
 * back_color does.
 */
package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.BcolorBinding;
import com.teldalin.lib.Lib;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Chat room colour: twelve colour buttons, codes "1"-"12". The code is written to color.txt
 * (PI A="setting") or to the friend's background_<name><Q>.txt, the files backgroundcrop and the
 * chat room read; backgroundcrop shows it again in onResume.
 */
public class backgroundcolor extends AppCompatActivity {
	BcolorBinding binding;
	PersonInfo info;
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		binding = BcolorBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.setting_chatroom_bg));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		// Read before the buttons are wired, because saveColor needs it to pick the file.
		info = getIntent().getExtras().getParcelable("personinfo");
		binding.text2.setText(getResources().getString(R.string.change_chatroom_color));

		Button[] buttons = {binding.button01, binding.button02, binding.button03, binding.button04, binding.button05, binding.button06,
				binding.button07, binding.button08, binding.button09, binding.button10, binding.button11, binding.button12};
		for(int i=0; i<buttons.length; i++){
			// Button index i stores code i+1; the first button saves "1" and is painted #6A85B3.
			// The final local lets each listener capture its own code.
			final String code = ""+(i+1);
			buttons[i].setBackgroundColor(Color.parseColor(back_color(code)));
			buttons[i].setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					saveColor(code);
				}
			});
		}
	}

	private void saveColor(String code){
		String file = "color.txt";
		// Any A other than "setting" writes the per-friend file; name "a" and Q "1" give
		// background_a1.txt.
		if(!info.A.equals("setting")){
			file = "background_"+info.name+info.Q+".txt";
		}
		OutputStreamWriter fout=null;
		try {
			// MODE_PRIVATE overwrites, so the file only ever holds the last chosen code.
			fout = new OutputStreamWriter(openFileOutput(file, Context.MODE_PRIVATE));
			fout.write(code);
			Toast.makeText(this, getResources().getString(R.string.change_success), Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.change_fail), Toast.LENGTH_LONG).show();
		}finally {
			if(fout!=null) { try {fout.close();} catch (IOException e) {e.printStackTrace();} }
		}
		// Closes after the toast on success and on failure alike.
		finish();
	}

	/**
	 * The colours of codes "1"-"12", as backgroundcrop and the chat room draw them.
	 */
	String back_color(String topic) {
		// Codes outside 1 to 12 fall back to the same colour as code 9.
		String color_back = "#9CC8F0";
		if(topic.equals("1")) color_back = "#6A85B3";
		else if(topic.equals("2")) color_back = "#6B4E53";
		else if(topic.equals("3")) color_back = "#81A349";
		else if(topic.equals("4")) color_back = "#E0D646";
		else if(topic.equals("5")) color_back = "#A9B274";
		else if(topic.equals("6")) color_back = "#E6908C";
		else if(topic.equals("7")) color_back = "#C8719C";
		else if(topic.equals("8")) color_back = "#80807E";
		else if(topic.equals("9")) color_back = "#9CC8F0";
		else if(topic.equals("10")) color_back = "#F89346";
		else if(topic.equals("11")) color_back = "#80B49B";
		else if(topic.equals("12")) color_back = "#6CCECE";
		return color_back;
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
		return super.onOptionsItemSelected(item);
	}
}
