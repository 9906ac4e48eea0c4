/*
 * Builds sixteen spinners, each preselected from an index extra. On the button, their positions
 * and some derived values are packed into the result intent. Spinners built through labels or the
 * levels list start with a blank entry, so their position 0 means no condition; the teach-mode,
 * month and day spinners have none. The period row is visible only while the occasion spinner is
 * at position 2. Both the button and back record the leaving time in the pass preferences, but
 * only the button sets RESULT_OK.
 */
package com.teldalin.Gatalk3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conditions of a reply to teach. Opened for a result by Setting and more_fragment with the
 * starting positions (reli, personi, levelBi, anii, smi, sdi, emi, edi, teachmode, week, time,
 * rjob, ujob, usex, rsex, rage); it returns them with the values TeachSmart keeps: rel, person,
 * levelB, ani, sd and ed (MMdd, when ani is a period), and info, the conditions in words. The
 * first entry of each list is blank: no condition (-1 for the sexes and the age).
 */
public class choosefriend2 extends AppCompatActivity {

	Lib lib = new Lib();

	// The relation of the friend towards the user as the chat keeps it (Lib.relData).
	static final String[] rels = {"", "여친", "남친", "여사친", "남사친", "친구", "원수", "연예인", "팬(연예인)", "유명인사", "팬(유명인)",
			"어머니", "아버지", "딸", "아들", "누나", "언니", "형", "오빠", "여동생", "남동생", "선생님", "제자", "기타관계"};
	/**
	 * Indexed by the personality spinner's position: labels gives one blank plus four texts, the
	 * five entries here. Likewise, rels has 24 entries for the blank plus the 23 relation labels,
	 * so a position picks its stored word directly.
	 */
	static final String[] persons = {"", "다정", "시크", "왔다 갔다", "랜덤"};

	Spinner s_teach, s_rel, s_person, s_lev, s_rsex, s_rage, s_rjob, s_usex, s_ujob, s_ani, s_mon01, s_mon02, s_mon03, s_mon04, s_week, s_time;
	LinearLayout lperiod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosefriend2);

		getSupportActionBar().setTitle(getString(R.string.teach));
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		Intent i = getIntent();
		ArrayList<String> months = new ArrayList<String>();
		for (int m = 1; m <= 12; m++) months.add("" + m);
		ArrayList<String> days = new ArrayList<String>();
		for (int d = 1; d <= 31; d++) days.add("" + d);
		ArrayList<String> levels = new ArrayList<String>();
		// Level 0 shows as blank, so levels 1 to 10 sit at their own position, and the position
		// can be returned as the level itself.
		for (int l = 0; l <= 10; l++) levels.add(l == 0 ? "" : "" + l);

		// The teach-mode list has no blank: position 0 is a real choice, matching TeachSmart's
		// default of 0.
		s_teach = setSpinner(R.id.teach, Arrays.asList(getString(R.string.if_i_say), getString(R.string.if_s_say)), i.getIntExtra("teachmode", 0));
		s_rel = setSpinner(R.id.rel, labels(R.string.rel_gf, R.string.rel_bf, R.string.female_friend, R.string.male_friend,
				R.string.friend, R.string.rel_e, R.string.rel_i, R.string.fan_enter, R.string.celeb, R.string.fan_celeb,
				R.string.mother, R.string.father, R.string.daughter, R.string.son, R.string.older_sister_male,
				R.string.older_sister_female, R.string.older_brother_male, R.string.older_brother_female,
				R.string.younger_sister, R.string.younger_brother, R.string.teacher, R.string.disciple, R.string.etc), i.getIntExtra("reli", 0));
		s_person = setSpinner(R.id.person, labels(R.string.kind, R.string.chic, R.string.changeable, R.string.random), i.getIntExtra("personi", 0));
		s_lev = setSpinner(R.id.lev, levels, i.getIntExtra("levelBi", 0));
		// Sex and age extras use -1 for no condition, so +1 turns them into positions: -1 is
		// blank, 0 is female, 1 is male.
		s_rsex = setSpinner(R.id.rsex, labels(R.string.female, R.string.male), i.getIntExtra("rsex", -1) + 1);
		s_rage = setSpinner(R.id.rage, labels(R.string.younger, R.string.same_age, R.string.elder), i.getIntExtra("rage", -1) + 1);
		s_rjob = setSpinner(R.id.rjob, labels(R.string.r_job_1, R.string.r_job_2, R.string.r_job_3, R.string.r_job_4,
				R.string.r_job_5, R.string.r_job_6, R.string.r_job_7, R.string.r_job_8, R.string.r_job_9), i.getIntExtra("rjob", 0));
		s_usex = setSpinner(R.id.usex, labels(R.string.female, R.string.male), i.getIntExtra("usex", -1) + 1);
		s_ujob = setSpinner(R.id.ujob, labels(R.string.u_job_1, R.string.u_job_2, R.string.u_job_3, R.string.u_job_4,
				R.string.u_job_5, R.string.u_job_6, R.string.u_job_7), i.getIntExtra("ujob", 0));
		s_ani = setSpinner(R.id.ani, labels(R.string.season_bir, R.string.season_date), i.getIntExtra("anii", 0));
		// Months and days have no blank, so position p stands for month or day p+1.
		s_mon01 = setSpinner(R.id.mon01, months, i.getIntExtra("smi", 0));
		s_mon02 = setSpinner(R.id.mon02, days, i.getIntExtra("sdi", 0));
		s_mon03 = setSpinner(R.id.mon03, months, i.getIntExtra("emi", 0));
		s_mon04 = setSpinner(R.id.mon04, days, i.getIntExtra("edi", 0));
		s_week = setSpinner(R.id.dayofweek, labels(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
				R.string.thurshday, R.string.friday, R.string.saturday, R.string.weekday, R.string.weekend), i.getIntExtra("week", 0));
		s_time = setSpinner(R.id.time, labels(R.string.time_1, R.string.time_2, R.string.time_3, R.string.time_4,
				R.string.time_5, R.string.time_6, R.string.time_7), i.getIntExtra("time", 0));

		// The period is asked only when the occasion is "between two dates".
		lperiod = (LinearLayout) findViewById(R.id.lperiod);
		// Position 2 is season_date, since position 0 is blank; the listener below keeps the row
		// in step with later picks.
		lperiod.setVisibility(s_ani.getSelectedItemPosition() == 2 ? View.VISIBLE : View.GONE);
		s_ani.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				lperiod.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Button button = (Button) findViewById(R.id.Button01);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendResult();
			}
		});
	}

	void sendResult() {
		int reli = s_rel.getSelectedItemPosition();
		int personi = s_person.getSelectedItemPosition();
		int levelBi = s_lev.getSelectedItemPosition();
		int anii = s_ani.getSelectedItemPosition();
		int smi = s_mon01.getSelectedItemPosition(), sdi = s_mon02.getSelectedItemPosition();
		int emi = s_mon03.getSelectedItemPosition(), edi = s_mon04.getSelectedItemPosition();

		Intent data = new Intent();
		data.putExtra("teachmode", s_teach.getSelectedItemPosition());
		// Both the stored word and its position go back; the position is what this screen reads as
		// reli when it is opened again.
		data.putExtra("rel", rels[reli]);
		data.putExtra("reli", reli);
		data.putExtra("person", persons[personi]);
		data.putExtra("personi", personi);
		data.putExtra("levelB", levelBi);
		data.putExtra("levelBi", levelBi);
		// The reverse shift: blank at position 0 returns -1, and male at position 2 returns 1.
		data.putExtra("rsex", s_rsex.getSelectedItemPosition() - 1);
		data.putExtra("rage", s_rage.getSelectedItemPosition() - 1);
		data.putExtra("rjob", s_rjob.getSelectedItemPosition());
		data.putExtra("usex", s_usex.getSelectedItemPosition() - 1);
		data.putExtra("ujob", s_ujob.getSelectedItemPosition());
		data.putExtra("ani", anii);
		data.putExtra("anii", anii);
		data.putExtra("smi", smi);
		data.putExtra("sdi", sdi);
		data.putExtra("emi", emi);
		data.putExtra("edi", edi);
		// Only for a period: month position 2 and day position 4 give "0305"; otherwise both are
		// empty.
		data.putExtra("sd", anii == 2 ? String.format("%02d%02d", smi + 1, sdi + 1) : "");
		data.putExtra("ed", anii == 2 ? String.format("%02d%02d", emi + 1, edi + 1) : "");
		data.putExtra("week", s_week.getSelectedItemPosition());
		data.putExtra("time", s_time.getSelectedItemPosition());

		String info = "";
		// Walks the chosen texts in this order and skips blanks. Level gets the lev label before
		// its number, and in period mode the occasion is replaced by the dates, such as "3/5-4/1";
		// entries are joined with ", ".
		for (Spinner s : Arrays.asList(s_teach, s_rel, s_person, s_lev, s_rsex, s_rage, s_rjob, s_usex, s_ujob, s_ani, s_week, s_time)) {
			String w = s.getSelectedItem().toString();
			if (s == s_lev & !w.equals("")) w = getString(R.string.lev) + " " + w;
			if (s == s_ani & anii == 2) w = (smi + 1) + "/" + (sdi + 1) + "-" + (emi + 1) + "/" + (edi + 1);
			if (!w.equals("")) info = info.equals("") ? w : info + ", " + w;
		}
		data.putExtra("info", info);
		setResult(RESULT_OK, data);
		// Records the leaving time before finishing, the same as onBackPressed.
		getSharedPreferences("pass", MODE_PRIVATE).edit().putString("onstoptime", "" + System.currentTimeMillis()).commit();
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back finishes without setResult, so the caller gets RESULT_CANCELED and no data.
		getSharedPreferences("pass", MODE_PRIVATE).edit().putString("onstoptime", "" + System.currentTimeMillis()).commit();
		finish();
	}

	/** The texts of a list after the blank "no condition" entry. */
	List<String> labels(int... ids) {
		ArrayList<String> l = new ArrayList<String>();
		l.add("");
		for (int id : ids) l.add(getString(id));
		return l;
	}

	Spinner setSpinner(int id, List<String> list, int position) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Out-of-range positions are ignored and the spinner stays on its first entry; an rsex
		// extra of 5 gives position 6, past the three entries.
		if (position >= 0 && position < list.size()) spinner.setSelection(position);
		return spinner;
	}
}
