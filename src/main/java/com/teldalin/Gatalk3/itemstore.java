package com.teldalin.Gatalk3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.ItemstoreBinding;
import com.teldalin.lib.Lib;

/**
 * The item store: the user's points and the items on sale. Its statics describe the per-friend
 * chat-room screen item (name and code as ChkProduct knows them), which makefriend also sells.
 */
public class itemstore extends AppCompatActivity {
	/**
	 * The price is in points. It is shown here and passed to itempurchase as age.
	 */
	public static int price_001 = 100;
	public static String item_name_001 = "친구별 채팅방 화면 설정";
	public static String item_code_001 = "gtpi001";
	public static String message001 = "A chat-room background of its own for each friend.";
	// days the item lasts once bought
	public static long item_end_001 = 30;
	// end time (ms) of the bought item, from ChkProduct; its default means none
	public static String end_day_001_m = "1053295368215";

	ItemstoreBinding binding;
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ItemstoreBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getSupportActionBar().setTitle(getResources().getString(R.string.itemstore));
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		binding.t0.setText(getResources().getString(R.string.point));
		// A missing or non-numeric balance shows as 0.
		binding.p0.setText(lib.isNumber2(getPref("point", "point_earned")) ? getPref("point", "point_earned") : "0");
		binding.newi.setVisibility(View.GONE);

		binding.t1.setText(item_name_001);
		binding.p1.setText(price_001 + " " + getResources().getString(R.string.point));
		binding.l1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PersonInfo info = new PersonInfo();
				info.name = item_name_001;
				info.nickname = item_code_001;
				info.age = "" + price_001;
				info.message = message001;
				info.A = "" + item_end_001;
				// With the default, Q lies in the past, so itempurchase shows the duration (A
				// days) instead of an end date.
				info.Q = "" + end_day_001_m;
				// Where names the opening screen. manage passes "manage" here.
				info.where = "itemstore";
				Intent intent = new Intent(itemstore.this, itempurchase.class);
				intent.putExtra("personinfo", info);
				startActivity(intent);
			}
		});
		// Only item 001 is on sale here.
		binding.l2.setVisibility(View.GONE);
		binding.l3.setVisibility(View.GONE);
		binding.l4.setVisibility(View.GONE);
		binding.l5.setVisibility(View.GONE);
		binding.l6.setVisibility(View.GONE);
		binding.l7.setVisibility(View.GONE);

		binding.Button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	public String getPref(String name, String key) {
		SharedPreferences pref = getSharedPreferences(name, MODE_PRIVATE);
		return pref.getString(key, "");
	}
}
