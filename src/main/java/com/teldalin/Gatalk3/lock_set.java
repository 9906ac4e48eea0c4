/*
 * Applies the stored orientation, sets up the action bar, and lets showState draw the on/off label
 * from whether password.txt exists. Turning the lock off deletes that file and redraws in place.
 * Turning it on, or changing the PIN, goes through newPass to the lock activity and closes this
 * screen. Back and the up arrow stamp pass/onstoptime before finishing.
 */
package com.teldalin.Gatalk3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.LockSetBinding;
import com.teldalin.lib.Lib;

import java.io.File;

/**
 * PIN lock settings: turn the lock on (lock takes a new PIN twice, then comes back here), off,
 * or change the PIN. The lock is on exactly when password.txt exists in the files directory.
 */
public class lock_set extends AppCompatActivity {
	LockSetBinding binding;
	Lib lib = new Lib();
	/**
	 * Only the existence of this file is checked here, never its contents.
	 */
	File password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getPref("setting", "orientation").equals("가로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getPref("setting", "orientation").equals("세로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		binding = LockSetBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.pass_lock));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		password = new File(getFilesDir(), "password.txt");
		binding.Name.setText(getResources().getString(R.string.pass_info));
		binding.Nickname.setText(getResources().getString(R.string.pass_change));

		// On: off at once. Off: lock asks for a new PIN ("2") and its confirmation ("3").
		binding.l3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Turning off needs no PIN on this screen. showState runs right after, so the
				// change row hides at once.
				if (password.exists()) {
					password.delete();
					showState();
				} else {
					newPass("ON");
				}
			}
		});
		binding.l2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				newPass("change");
			}
		});
		showState();
	}

	/**
	 * The label and the visibility of the change row both follow the file, so changing the PIN is
	 * offered only while the lock is on.
	 */
	private void showState() {
		binding.onoff.setText(getResources().getString(R.string.pass_lock) + " " + getResources().getString(password.exists() ? R.string.pass_on : R.string.pass_off));
		binding.l2.setVisibility(password.exists() ? View.VISIBLE : View.GONE);
	}

	private void newPass(String mode) {
		PersonInfo info = new PersonInfo();
		// The mode string, "ON" or "change", travels in name, and age holds the step that lock
		// starts at.
		info.name = mode;
		info.age = "2";
		Intent intent = new Intent(this, lock.class);
		intent.putExtra("personinfo", info);
		startActivity(intent);
		// Finishing here means this screen does not wait under lock with an old on/off label. The
		// class comment says lock brings the user back.
		finish();
	}

	@Override
	public void onBackPressed() {
		// itempurchase, manage and news stamp the same pass/onstoptime key the same way before
		// finishing.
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

	/**
	 * Returns "" for a missing key, which the orientation checks above rely on.
	 */
	public String getPref(String name, String key) {
		SharedPreferences pref = getSharedPreferences(name, MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public void savePref(String name, String key, String value) {
		SharedPreferences.Editor edit = getSharedPreferences(name, MODE_PRIVATE).edit();
		edit.putString(key, value);
		// Uses commit, which writes synchronously, so the value is stored before finish runs.
		edit.commit();
	}
}
