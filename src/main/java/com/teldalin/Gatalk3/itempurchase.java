package com.teldalin.Gatalk3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.databinding.ItempurchaseBinding;
import com.teldalin.lib.Lib;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One item of the store (makefriend, manage and itemstore open it with the item's fields): its name,
 * price, how long it lasts or until when it is owned, and its description. Buying goes to the
 * purchase screen (ActMainActivity) with the item's code.
 */
public class itempurchase extends AppCompatActivity {
	ItempurchaseBinding binding;
	PersonInfo info;
	Lib lib = new Lib();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fields are used as follows: name is the item name, age the price, nickname the code,
		// A the days it lasts, Q the end time in ms, and message the description.
		info = getIntent().getExtras().getParcelable("personinfo");

		binding = ItempurchaseBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		getSupportActionBar().setTitle(getResources().getString(R.string.itemstore));
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		binding.t0.setText(info.name);
		binding.p0.setText(info.age + " " + getResources().getString(R.string.point));
		binding.t1.setText(getResources().getString(R.string.expiration));
		// Q is the end time of an owned item; one already past means it is not owned.
		if (lib.isNumber2(info.Q) && Long.parseLong(info.Q) > System.currentTimeMillis()) {
			binding.p1.setText(new SimpleDateFormat(Chat_DB.mdateform).format(new Date(Long.parseLong(info.Q))));
		} else {
			binding.p1.setText(info.A + " " + getResources().getString(R.string.day));
		}
		binding.t2.setText(info.message);
		binding.t3.setText(getResources().getString(R.string.buyitem));

		binding.Button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PersonInfo buy = new PersonInfo();
				buy.name = info.name;
				// ActMainActivity gets the item's name, with its code carried in age rather than
				// the price.
				buy.age = info.nickname;
				Intent intent = new Intent(itempurchase.this, ActMainActivity.class);
				intent.putExtra("personinfo", buy);
				startActivity(intent);
				// The store page is closed as well, so back from the purchase screen does not
				// return here.
				finish();
			}
		});
		binding.Button02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Every way out of this screen records the time under pass/onstoptime, as the other
		// screens do.
		getSharedPreferences("pass", MODE_PRIVATE).edit().putString("onstoptime", "" + System.currentTimeMillis()).commit();
		finish();
	}
}
