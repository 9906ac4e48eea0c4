/*
 * Shows a server page in a WebView with scripts off. The PersonInfo's where field picks privacy
 * policy or terms, and Chat_DB's locale picks the Korean or English file. The stored orientation
 * is applied before super.onCreate, and the up button goes through onBackPressed.
 */
package com.teldalin.Gatalk3;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

/**
 * The terms of use (PI where="term") or the privacy policy (where="person") from the server, the
 * same pages the start screen and the profile link to; Korean or English by the app's locale.
 */
public class TermView extends AppCompatActivity {
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the screen starts in the chosen orientation; any other
		// stored value leaves the system default.
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termview);
		PersonInfo info = getIntent().getExtras().getParcelable("personinfo");
		boolean ko = Chat_DB.mlocale.equalsIgnoreCase("ko");
		String url;
		if(info.where.equals("person")){
			// Privacy pages come from Chat_DB.IP_pay and the terms from Chat_DB.IP, so the two
			// hosts are set separately.
			url = Chat_DB.IP_pay + (ko ? "/news/privacy_intro_faketalk_ko2.html" : "/news/privacy_faketalk_en2.html");
		}else{
			url = Chat_DB.IP + (ko ? "/news/user_condition_faketalk_ko.html" : "/news/user_condition_faketalk_en.html");
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title follows the same where test as the URL, so the page and its heading always
		// match.
		getSupportActionBar().setTitle(getResources().getString(info.where.equals("person") ? R.string.term2 : R.string.term));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(false);
		webview.loadUrl(url);
	}

	public String getPref(String t, String key){
		SharedPreferences pre = getSharedPreferences(t, MODE_PRIVATE);
		return pre.getString(key, "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				// Up behaves like back and closes the screen.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
