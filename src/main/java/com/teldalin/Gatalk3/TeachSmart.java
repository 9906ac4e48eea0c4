/*
 * Lets the user write a say/reply pair, checks it, and appends it as one 18-field row to the
 * taught-line file, together with the conditions received as intent extras; the stored rows are
 * listed below the form. onCreate copies the extras and PersonInfo fields into the fields that
 * saveTeach packs into a row. Within these screens, getTeachList and saveTeachList are the only
 * reader and writer of that file, and they always load or replace it whole. Every save or delete
 * reloads the list through setList, so the view follows the file. The homework and relay modes,
 * picked by the PersonInfo name, change only the list filter, the hint text and what stays in the
 * say box after a save.
 */
package com.teldalin.Gatalk3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.RowteachBinding;
import com.teldalin.Gatalk3.databinding.TeachABinding;
import com.teldalin.Gatalk3.databinding.TeachAfBinding;
import com.teldalin.lib.Lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Teaching the friends: what is said -> what a friend replies, under the conditions chosen in
 * choosefriend2 (its result comes as extras). The taught lines live in the files dir
 * (Gatalk3/teach/teach.csv, flattened), one a line:
 * id|say|reply|teachmode|rel|person|levelB|rsex|rage|rjob|usex|ujob|ani|sd|ed|week|time|info.
 * Chat_DB answers from them. Opened as "homework0917" the list holds the taught replies the user
 * reported in a chat (bad_report.txt); as "relay_teach_221002" each reply becomes the next line
 * to teach. Chat_WALL.teach fills in the say (Q) and reply (message) of a friend's relation (age).
 */
public class TeachSmart extends AppCompatActivity {

	/**
	 * Read for name, A, age, Q and message in onCreate; a field equal to "nouse0504" is treated as
	 * not given.
	 */
	PersonInfo info;
	Lib lib = new Lib();
	EditText say, reply;
	TextView teach_info;
	ListView list;
	/**
	 * Rows shown by the list and shared with m_adapter; setList refills this same object in place,
	 * so the adapter never needs a new list.
	 */
	ArrayList<String[]> m_orders = new ArrayList<String[]>();
	TeachAdapter m_adapter;

	/**
	 * Copied unchanged into each saved row. For usex, rsex and rage, -1 means no condition. For
	 * the others except teachmode, 0 means no condition, matching the blank first spinner entries
	 * in choosefriend2.
	 */
	int teachmode, levelB, ani, week, time, rjob, ujob, usex, rsex, rage;
	/**
	 * These start as empty strings, not null, so the join and the equals checks in saveTeach never
	 * meet null; teachinfo becomes the row's last field and the list's condition line.
	 */
	String rel = "", person = "", sd = "", ed = "", teachinfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		info = i.getParcelableExtra("personinfo");
		teachmode = i.getIntExtra("teachmode", 0);
		levelB = i.getIntExtra("levelB", 0);
		ani = i.getIntExtra("ani", 0);
		week = i.getIntExtra("week", 0);
		time = i.getIntExtra("time", 0);
		rjob = i.getIntExtra("rjob", 0);
		ujob = i.getIntExtra("ujob", 0);
		// The sexes and the age default to -1, the value choosefriend2 sends for its blank entry;
		// the other ints default to 0, which is also that entry's position.
		usex = i.getIntExtra("usex", -1);
		rsex = i.getIntExtra("rsex", -1);
		rage = i.getIntExtra("rage", -1);
		// Only non-null extras replace the empty defaults, so when no period was chosen sd and ed
		// stay empty.
		if (i.getStringExtra("person") != null) person = i.getStringExtra("person");
		if (i.getStringExtra("sd") != null) sd = i.getStringExtra("sd");
		if (i.getStringExtra("ed") != null) ed = i.getStringExtra("ed");
		if (!info.age.equals("nouse0504")) rel = info.age;
		// In homework and relay mode, A serves as the screen title instead, so it is kept out of
		// the saved rows.
		if (!info.A.equals("nouse0504") && !isHomework() && !isRelay()) teachinfo = info.A;

		Button teachButton, del01, del02;
		// The ad-free buyer gets the layout without the ad container.
		if (getPref("product", "add").equals("on")) {
			setContentView(R.layout.teach_smart_af);
			TeachAfBinding b = TeachAfBinding.bind(findViewById(R.id.teach));
			say = b.say;
			reply = b.reply;
			teach_info = b.teachInfo;
			teachButton = b.Button01;
			del01 = b.del01;
			del02 = b.del02;
		} else {
			setContentView(R.layout.teach_smart_a);
			TeachABinding b = TeachABinding.bind(findViewById(R.id.teach));
			say = b.say;
			reply = b.reply;
			teach_info = b.teachInfo;
			teachButton = b.Button01;
			del01 = b.del01;
			del02 = b.del02;
		}

		getSupportActionBar().setTitle(isHomework() | isRelay() ? info.A : getString(R.string.teach));
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		if (isHomework())
			teach_info.setText(getString(R.string.teach_info_home));
		else if (isRelay())
			teach_info.setText(getString(R.string.teach_info_relay_teach));
		else
			teach_info.setText(teachinfo.equals("") ? getString(R.string.teach_info) : teachinfo);

		// Prefilled pair from the caller; the user can still edit both before saving.
		if (!info.Q.equals("nouse0504")) say.setText(info.Q);
		if (!info.message.equals("nouse0504")) reply.setText(info.message);

		del01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				say.setText("");
			}
		});
		del02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reply.setText("");
			}
		});
		teachButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveTeach();
			}
		});

		list = (ListView) findViewById(R.id.list);
		m_adapter = new TeachAdapter(this, m_orders);
		list.setAdapter(m_adapter);
		// A tap hands over the row array itself; delConfirm uses its id field to find the line in
		// the file.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				delConfirm(m_orders.get(position));
			}
		});
		// Runs last because it calls notifyDataSetChanged on m_adapter, which is null until it is
		// set above.
		setList();
	}

	boolean isHomework() {
		// The constant comes first, so a null name gives false instead of throwing.
		return "homework0917".equals(info.name);
	}

	boolean isRelay() {
		return "relay_teach_221002".equals(info.name);
	}

	/** The taught lines, newest first; as homework only those the user reported. */
	void setList() {
		// Filled from bad_report.txt; a row is kept only if its id equals one whole line of that
		// file.
		ArrayList<String> bad = new ArrayList<String>();
		if (isHomework()) {
			addListFrFile_mm("bad_report.txt", bad);
		}
		m_orders.clear();
		ArrayList<String[]> teach = getTeachList(this);
		// New rows are appended at the end of the file, so walking backwards puts the newest
		// first; file rows A, B, C show as C, B, A.
		for (int i = teach.size() - 1; i >= 0; i--) {
			// Outside homework mode every row passes. In homework mode, an unreadable report file
			// leaves bad empty and the list shows nothing.
			if (!isHomework() || bad.contains(teach.get(i)[0])) {
				m_orders.add(teach.get(i));
			}
		}
		m_adapter.notifyDataSetChanged();
	}

	void saveTeach() {
		// Both texts are trimmed, so whitespace-only input counts as empty and gets its error
		// toast.
		String s = say.getText().toString().trim();
		String r = reply.getText().toString().trim();
		if (s.equals("")) {
			Toast.makeText(this, getString(R.string.teach_err_1), Toast.LENGTH_SHORT).show();
		} else if (r.equals("")) {
			Toast.makeText(this, getString(R.string.teach_err_2), Toast.LENGTH_SHORT).show();
		} else if (lib.ischeckSC2(s) | lib.ischeckSC2(r)) {
			// the separators of the app's lines
			Toast.makeText(this, getString(R.string.teach_err_3), Toast.LENGTH_SHORT).show();
		} else {
			// The id is the save time in milliseconds, the key that delConfirm deletes by and that
			// bad_report.txt lines are matched against. The field order must stay the 18 fields
			// getTeachList accepts, or the row is dropped on the next read.
			String[] t = {"" + System.currentTimeMillis(), s, r, "" + teachmode, rel, person, "" + levelB, "" + rsex,
					"" + rage, "" + rjob, "" + usex, "" + ujob, "" + ani, sd, ed, "" + week, "" + time, teachinfo};
			ArrayList<String[]> teach = getTeachList(this);
			for (int i = 0; i < teach.size(); i++) {
				// Compares fields 1 to 16, since copyOfRange's end is exclusive, so the id and the
				// info text are left out. The same say, reply and conditions taught twice are
				// therefore rejected even with a different save time or hint.
				if (Arrays.equals(Arrays.copyOfRange(teach.get(i), 1, 17), Arrays.copyOfRange(t, 1, 17))) {
					Toast.makeText(this, getString(R.string.teach_err_4), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			teach.add(t);
			// The whole list, old rows plus the new one, replaces the file.
			saveTeachList(this, teach);
			Toast.makeText(this, getString(R.string.success_register_teach), Toast.LENGTH_SHORT).show();
			// In relay mode the reply just taught becomes the next say, so A→B and then B→C can be
			// taught in a chain.
			say.setText(isRelay() ? r : "");
			reply.setText("");
			setList();
		}
	}

	/** A tapped line: delete it, or teach another reply to what it answers. */
	void delConfirm(final String[] t) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(t[1] + "\n→ " + t[2])
				.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ArrayList<String[]> teach = getTeachList(TeachSmart.this);
						for (int i = 0; i < teach.size(); i++) {
							// The i-- after remove keeps the index on the row that slid into the
							// freed slot, so every row with this id is removed, not only the
							// first.
							if (teach.get(i)[0].equals(t[0])) teach.remove(i--);
						}
						saveTeachList(TeachSmart.this, teach);
						setList();
					}
				})
				.setNeutralButton(getString(R.string.teach), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Starts a new pair with the same say and an empty reply; nothing is
						// stored until the teach button is pressed.
						say.setText(t[1]);
						reply.setText("");
					}
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		alt_bld.show();
	}

	/** The taught lines, each split on "|" into the fields the class comment names. */
	public static ArrayList<String[]> getTeachList(Context context) {
		ArrayList<String[]> teach = new ArrayList<String[]>();
		BufferedReader br = null;
		try {
			// Any failure, including a file that does not exist yet, is swallowed and returns the
			// rows read so far, possibly none.
			br = new BufferedReader(new InputStreamReader(context.openFileInput(new Lib().convertFileName(AppCon.mSdPath0 + "Gatalk3/teach/teach.csv")), AppCon.encoding_read));
			String str;
			while ((str = br.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so a row ending in an empty info still
				// splits into 18. Rows of any other length, such as one whose text held a |, are
				// skipped.
				String[] t = str.split("\\|", -1);
				if (t.length == 18) teach.add(t);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return teach;
	}

	public static void saveTeachList(Context context, ArrayList<String[]> teach) {
		// Each row is joined with | and ended with a newline, the inverse of the split in
		// getTeachList.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < teach.size(); i++) {
			sb.append(TextUtils.join("|", teach.get(i)) + "\n");
		}
		OutputStreamWriter fos = null;
		try {
			// MODE_PRIVATE truncates the file, so the list passed in must be complete; an empty
			// list leaves an empty file.
			fos = new OutputStreamWriter(context.openFileOutput(new Lib().convertFileName(AppCon.mSdPath0 + "Gatalk3/teach/teach.csv"), Context.MODE_PRIVATE), AppCon.encoding_write);
			fos.write(sb.toString());
		} catch (Exception e) {
			// A write failure only shows a toast; callers are not told and carry on as after a
			// save.
			Toast.makeText(context, context.getString(R.string.save_error_file), Toast.LENGTH_LONG).show();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** One taught line as a little chat: the conditions, what is said, the friend's reply. */
	public static class TeachAdapter extends ArrayAdapter<String[]> {
		public TeachAdapter(Context context, ArrayList<String[]> items) {
			super(context, R.layout.rowteach, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call; convertView is not reused.
			RowteachBinding b = RowteachBinding.inflate(LayoutInflater.from(getContext()), parent, false);
			String[] t = getItem(position);
			// Field 17, the condition summary, gets its layer only when it is not empty; fields 1
			// and 2 fill the say and reply bubbles.
			b.bottomtext00.setText(t[17]);
			b.layer00.setVisibility(t[17].equals("") ? View.GONE : View.VISIBLE);
			b.bottomtext01.setText(t[1]);
			b.bottomtext02.setText(t[2]);
			// The other bubble layers of the row layout are always hidden here.
			b.bubbleLayer02.setVisibility(View.GONE);
			b.layer03.setVisibility(View.GONE);
			return b.getRoot();
		}
	}

	/**
	 * Appends each line of a private file to l; a missing or unreadable file leaves l unchanged
	 * and shows no error.
	 */
	public void addListFrFile_mm(String file, ArrayList<String> l) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(openFileInput(file)));
			String str;
			while ((str = br.readLine()) != null) {
				l.add(str);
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

	@Override
	public void onBackPressed() {
		// Stores the leaving time in the pass preferences before finishing; commit writes
		// synchronously, so the value is saved before the activity goes.
		getSharedPreferences("pass", MODE_PRIVATE).edit().putString("onstoptime", "" + System.currentTimeMillis()).commit();
		finish();
	}

	public String getPref(String pr1, String pr2) {
		SharedPreferences pref = getSharedPreferences(pr1, MODE_PRIVATE);
		// A missing preference gives "", so an unset product flag selects the layout with the ad
		// container.
		return pref.getString(pr2, "");
	}
}
