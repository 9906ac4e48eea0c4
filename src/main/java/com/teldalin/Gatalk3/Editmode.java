/*
 * Lists the TeachSmart rows taught for the relation in the PersonInfo extra, or every row when its
 * name is null or empty, and lets a tapped row get a new reply text. editConfirm checks the text,
 * refuses an edit that would duplicate a row, replaces the row by its id in a freshly read list
 * and saves that list. setList then rereads the rows into the adapter's backing list.
 */
package com.teldalin.Gatalk3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.Lib;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Editing the replies taught for one relation (PersonInfo name; every line when it is empty):
 * a tapped line gets a new reply.
 */
public class Editmode extends AppCompatActivity {

	PersonInfo info;
	Lib lib = new Lib();
	ListView list;
	/**
	 * Backing list of m_adapter; setList refills it in place and then notifies the adapter.
	 */
	ArrayList<String[]> m_orders = new ArrayList<String[]>();
	TeachSmart.TeachAdapter m_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editmode);
		info = getIntent().getParcelableExtra("personinfo");

		getSupportActionBar().setTitle(getString(R.string.edit_teach));
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		list = (ListView) findViewById(R.id.list);
		m_adapter = new TeachSmart.TeachAdapter(this, m_orders);
		list.setAdapter(m_adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				editConfirm(m_orders.get(position));
			}
		});
		setList();
	}

	void setList() {
		m_orders.clear();
		ArrayList<String[]> teach = TeachSmart.getTeachList(this);
		// Walked from the end, so the last rows of the saved list show first.
		for (int i = teach.size() - 1; i >= 0; i--) {
			// t[4] is the row's relation, compared with the PersonInfo name.
			if (info.name == null || info.name.equals("") || teach.get(i)[4].equals(info.name)) {
				m_orders.add(teach.get(i));
			}
		}
		m_adapter.notifyDataSetChanged();
	}

	void editConfirm(final String[] t) {
		final EditText input = new EditText(this);
		input.setText(t[2]);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setTitle(t[1]).setView(input)
				.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String r = input.getText().toString().trim();
						if (r.equals("")) {
							Toast.makeText(Editmode.this, getString(R.string.teach_err_2), Toast.LENGTH_SHORT).show();
							return;
						}
						if (lib.ischeckSC2(r)) {
							Toast.makeText(Editmode.this, getString(R.string.teach_err_3), Toast.LENGTH_SHORT).show();
							return;
						}
						ArrayList<String[]> teach = TeachSmart.getTeachList(Editmode.this);
						// A copy, so the shown row keeps its old reply if the edit is refused.
						String[] e = t.clone();
						e[2] = r;
						for (int i = 0; i < teach.size(); i++) {
							// Fields 1 to 16, everything but the id t[0], are compared. The edited
							// row itself is in teach, so confirming an unchanged reply also
							// matches and shows the duplicate message.
							if (Arrays.equals(Arrays.copyOfRange(teach.get(i), 1, 17), Arrays.copyOfRange(e, 1, 17))) {
								Toast.makeText(Editmode.this, getString(R.string.edit_teach_dup), Toast.LENGTH_SHORT).show();
								return;
							}
						}
						for (int i = 0; i < teach.size(); i++) {
							// Rows are matched by the id t[0], and every row with that id is
							// replaced.
							if (teach.get(i)[0].equals(t[0])) teach.set(i, e);
						}
						TeachSmart.saveTeachList(Editmode.this, teach);
						// Rereads the saved list so the screen shows what was stored.
						setList();
					}
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		alt_bld.show();
	}
}
