/*
 * Gathers the friend from two stores: the prefs file named after the friend (old, sex, rlt), and
 * friend.csv read through lib.getFrInfo. A nickname lookup that returns "알 수 없음" makes the screen
 * treat the friend as off the list and fill the gaps from the intent. The recover flag picks the
 * buttons: edit, background and delete normally, restore otherwise. Delete and restore both go
 * through saveFriendList, which rewrites the list file and then asks TabMain_fragment, when it
 * exists, to reload.
 */
package com.teldalin.Gatalk3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

/**
 * A friend's page: edit (makefriend), chat background (backgroundcrop), delete from the friend
 * list, or, opened with the message "friend_to_recover_dkfelf8fel4k7uf4kkf" (friendrecover,
 * makefriend), restore a deleted friend from the settings kept under its name. Only "name" of
 * the "personinfo" extra is needed: the rest is read from friend.csv and the friend's prefs.
 */
public class manage extends AppCompatActivity {
	PersonInfo info;
	Lib lib = new Lib();
	/**
	 * Set only when the incoming message equals the recover marker. It chooses the title and which
	 * buttons show.
	 */
	boolean recover;
	/**
	 * Shared by the click handlers, person() and saveFriendList. rel_new is the stored rlt value
	 * as it is, and relation is the text derived from it or read from the csv.
	 */
	String name, nickname, message, old, sex, relation, rel_new;
	String friendUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getPref("setting", "orientation").equals("가로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getPref("setting", "orientation").equals("세로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage);

		info = getIntent().getExtras().getParcelable("personinfo");
		name = info.name;
		recover = info.message.equals("friend_to_recover_dkfelf8fel4k7uf4kkf");
		// saveFriendList never opens this path directly: it passes it through lib.convertFileName
		// to name a file under getFilesDir().
		friendUri = AppCon.mSdPath0 + "Gatalk3/friend/friend.csv";

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(recover ? R.string.recover : R.string.friend_profile));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		// What saveFriend kept under the friend's name; friend.csv holds the rest while the friend
		// is on the list.
		old = getPref(name, "old");
		sex = getPref(name, "sex");
		rel_new = getPref(name, "rlt");
		// This derived relation lasts only for a friend who is off the list. For a listed friend
		// the csv value replaces it below, and for a deleted one it becomes the sixth field of the
		// restored line.
		relation = lib.relData(rel_new, sex, getPref("profile", "psex"));
		nickname = lib.getFrInfo(this, name, "nickname");
		message = lib.getFrInfo(this, name, "msg");
		if (nickname.equals("알 수 없음")) {
			// Not on the list (deleted): the nickname typed in makefriend, or the name.
			nickname = (info.nickname.equals("nouse0504") | info.nickname.equals("")) ? name : info.nickname;
			// This marker means no message. The display and person() turn it into "", but restore
			// writes it into the csv line unchanged.
			message = "e_m_p_t_y";
		} else {
			relation = lib.getFrInfo(this, name, "relation");
		}

		((TextView) findViewById(R.id.Name)).setText(name);
		((TextView) findViewById(R.id.Nickname)).setText(nickname);
		((TextView) findViewById(R.id.Message)).setText(message.equals("e_m_p_t_y") ? "" : message);

		ImageView image = (ImageView) findViewById(R.id.image);
		// The photo is named after the friend and decoded at full size. Without it the default
		// profile image shows.
		String imgPath = AppCon.mSdPath0 + "Gatalk3/friend/" + name + ".png";
		if (new File(imgPath).exists()) {
			Bitmap bm = BitmapFactory.decodeFile(imgPath);
			image.setImageBitmap(bm);
		} else {
			image.setImageResource(R.drawable.thm_general_default_profile_image);
		}
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PersonInfo pi = new PersonInfo();
				pi.name = name;
				// ProfileView is given only the name.
				Intent intent = new Intent(manage.this, ProfileView.class);
				intent.putExtra("personinfo", pi);
				startActivity(intent);
			}
		});

		Button edit = (Button) findViewById(R.id.Button01);
		Button back = (Button) findViewById(R.id.Button02);
		Button delete = (Button) findViewById(R.id.Button03);
		Button restore = (Button) findViewById(R.id.Button04);
		// Recover mode shows only the restore button, and normal mode shows the other three.
		edit.setVisibility(recover ? View.GONE : View.VISIBLE);
		back.setVisibility(recover ? View.GONE : View.VISIBLE);
		delete.setVisibility(recover ? View.GONE : View.VISIBLE);
		restore.setVisibility(recover ? View.VISIBLE : View.GONE);

		edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// makefriend fills the form from these (age carries the chosen relation).
				Intent intent = new Intent(manage.this, makefriend.class);
				// A = "manage" tells makefriend where the data came from, and Q stays empty. This
				// screen finishes, so it is not left behind showing old values.
				intent.putExtra("personinfo", person("manage", ""));
				startActivity(intent);
				finish();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The friend's chat background is a product, as in makefriend.
				if (getPref("product", "chatback").equals("on")) {
					Intent intent = new Intent(manage.this, backgroundcrop.class);
					intent.putExtra("personinfo", person("manage", "1"));
					startActivity(intent);
				} else {
					PersonInfo item = new PersonInfo();
					item.name = itemstore.item_name_001;
					item.nickname = itemstore.item_code_001;
					item.age = "" + itemstore.price_001;
					item.message = itemstore.message001;
					item.A = "" + itemstore.item_end_001;
					item.Q = "" + itemstore.end_day_001_m;
					item.where = "manage";
					Intent intent = new Intent(manage.this, itempurchase.class);
					intent.putExtra("personinfo", item);
					startActivity(intent);
				}
				finish();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(manage.this)
						.setMessage(getResources().getString(R.string.del_confirm))
						.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The photo and the prefs stay, so friendrecover can bring the
								// friend back.
								saveFriendList(null);
								Toast.makeText(manage.this, getResources().getString(R.string.delete_done), Toast.LENGTH_SHORT).show();
								onBackPressed();
							}
						})
						.setNegativeButton(getResources().getString(R.string.cancel), null)
						.show();
			}
		});

		restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Seven |-separated fields in this order. saveFriendList first drops any line
				// already starting with this name, so restoring twice leaves one line.
				saveFriendList(name + "|" + old + "|" + nickname + "|" + message + "|" + sex + "|" + relation + "|" + rel_new);
				onBackPressed();
			}
		});
	}

	/** The friend's fields for makefriend and backgroundcrop, which hand them back on return. */
	private PersonInfo person(String from, String slot) {
		// age and rlt both carry rel_new, the raw stored relation, and not the displayed relation
		// text.
		PersonInfo pi = new PersonInfo();
		pi.name = name;
		pi.nickname = nickname;
		pi.message = message.equals("e_m_p_t_y") ? "" : message;
		pi.age = rel_new;
		pi.old = old;
		pi.sex = sex;
		pi.rlt = rel_new;
		pi.A = from;
		pi.Q = slot;
		return pi;
	}

	/**
	 * Rewrites friend.csv without this friend's line, then adds newLine (null adds nothing), and
	 * reloads the friends that the main screen lists when it comes back.
	 */
	private void saveFriendList(String newLine) {
		// Copies every line that contains "|" and whose first field is not this name. With name
		// "lee", a line "kim|20|..." is kept and "lee|..." is dropped, and lines without "|" are
		// dropped too.
		StringBuffer strBuf = new StringBuffer();
		if (new File(getFilesDir(), lib.convertFileName(friendUri)).exists()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(friendUri)), AppCon.encoding_read));
				String str;
				while ((str = br.readLine()) != null) {
					if (str.contains("|") && !new StringTokenizer(str, "|").nextToken().equals(name)) {
						strBuf.append(str + "\n");
					}
				}
			} catch (Exception e) {
			} finally {
				try {
					if (br != null) br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// newLine is appended without a trailing newline. readLine still returns an unterminated
		// last line, so the next rewrite keeps it.
		if (newLine != null) strBuf.append(newLine);

		OutputStreamWriter fos = null;
		try {
			// MODE_PRIVATE replaces the whole file with the buffer.
			fos = new OutputStreamWriter(openFileOutput(lib.convertFileName(friendUri), Context.MODE_PRIVATE), AppCon.encoding_write);
			fos.write(strBuf.toString());
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.save_error_file), Toast.LENGTH_LONG).show();
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// mContext is a static reference set outside this class. When it is null nothing is
		// reloaded, and the list catches up the next time it loads friends.
		if (TabMain_fragment.mContext != null) {
			((TabMain_fragment) TabMain_fragment.mContext).addFriendAll();
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the same pass/onstoptime stamp as the other screens before finishing.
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
	 * Returns "" for a missing key. For a deleted friend with no prefs left, old, sex and rlt come
	 * back empty.
	 */
	public String getPref(String name, String key) {
		SharedPreferences pref = getSharedPreferences(name, MODE_PRIVATE);
		return pref.getString(key, "");
	}

	/**
	 * Uses commit, so the stamp is written synchronously before finish.
	 */
	public void savePref(String name, String key, String value) {
		SharedPreferences.Editor edit = getSharedPreferences(name, MODE_PRIVATE).edit();
		edit.putString(key, value);
		edit.commit();
	}
}
