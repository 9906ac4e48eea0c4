package com.teldalin.Gatalk3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalin.lib.Lib;

import java.io.File;

/**
 * The profile popup of a friend, or of myself when "age" is "me" (Chat_WALL's thumbnails and the
 * friend list open it): the photo opens the full photo, then chat, edit (the friend's page, or my
 * profile) and close. The "personinfo" extra carries name, age (relation or "me"), nickname,
 * message, old, rlt and sex.
 */
public class ImagePopup extends Activity {
	PersonInfo info;
	Lib lib = new Lib();
	boolean isMe;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		info = getIntent().getExtras().getParcelable("personinfo");
		isMe = info.age.equals("me");
		setContentView(isMe ? R.layout.image_popup_me : R.layout.image_popup);

		LinearLayout profile_bg = (LinearLayout) findViewById(R.id.profile_bg);
		profile_bg.setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_minipf_bg"));

		TextView name = (TextView) findViewById(R.id.name);
		TextView message = (TextView) findViewById(R.id.message);
		name.setText(info.nickname);
		message.setText(info.message.equals("e_m_p_t_y") ? "" : info.message);

		ImageView image = (ImageView) findViewById(R.id.image);
		String imgPath = isMe ? AppCon.mSdPath0 + "Gatalk3/profile/profile.png"
				: AppCon.mSdPath0 + "Gatalk3/friend/" + info.name + ".png";
		if (new File(imgPath).exists()) {
			Bitmap bm = BitmapFactory.decodeFile(imgPath);
			image.setImageBitmap(bm);
		} else {
			image.setImageResource(R.drawable.thm_general_default_profile_image);
		}
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PersonInfo pi = new PersonInfo();
				pi.name = isMe ? "profile" : info.name;
				Intent intent = new Intent(ImagePopup.this, ProfileView.class);
				intent.putExtra("personinfo", pi);
				startActivity(intent);
			}
		});

		Button btn_chat = (Button) findViewById(R.id.btn_chat);
		btn_chat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A one-to-one room; with myself the relation is "자신".
				PersonInfo room = new PersonInfo();
				room.name = info.name;
				room.where = "일대일";
				room.age = isMe ? "자신" : info.age;
				room.A = "채팅";
				Intent intent = new Intent(ImagePopup.this, Chat_WALL.class);
				intent.putExtra("personinfo", room);
				startActivity(intent);
				close();
			}
		});

		Button btn_manage = (Button) findViewById(R.id.btn_manage);
		btn_manage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				PersonInfo pi = new PersonInfo();
				if (isMe) {
					pi.where = "3";
					intent = new Intent(ImagePopup.this, myprofile.class);
				} else {
					pi.name = info.name;
					pi.nickname = info.nickname;
					pi.message = info.message;
					intent = new Intent(ImagePopup.this, manage.class);
				}
				intent.putExtra("personinfo", pi);
				startActivity(intent);
				close();
			}
		});

		Button btn_close = (Button) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
		finish();
	}

	public void savePref(String name, String key, String value) {
		SharedPreferences.Editor edit = getSharedPreferences(name, MODE_PRIVATE).edit();
		edit.putString(key, value);
		edit.commit();
	}
}
