/*
 * Runs the screen that creates a chat friend or edits one. It fills the text fields and four
 * spinners from the "personinfo" extra. It lets the user pick and square-crop a photo, checks the
 * entries, then saves them to per-friend SharedPreferences, a private friend list file and PNG
 * files named after the friend. The fields age, sex, rel_new and person are written only by
 * spinner listeners and read later by the save button, saveFriend and setBack. Photos go from a
 * picker to imageCropBig (UCrop) and then to onActivityResult, which writes three temp PNGs.
 * saveFriend renames those PNGs into place and onBackPressed deletes them.
 */
package com.teldalin.Gatalk3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.Gatalk3.crop.CropImage;
import com.teldalin.lib.Lib;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Nearly all state lives in instance fields shared between onCreate's listeners and the save path.
 * The bitmaps are static, so they are shared by every instance of this screen.
 */
public class makefriend extends AppCompatActivity {
	/**
	 * Name of the file created under AppCon.mSdPath0 by getTempFile, which becomes the UCrop
	 * output target.
	 */
	private static final String TEMP_PHOTO_FILE = "temp.jpg";
	private static final int REQ_CODE_PICK_IMAGE = 100;
	/**
	 * These static bitmaps are set in the crop branch of onActivityResult. faceBitmap and resized
	 * are recycled there right after being written, so they must not be drawn afterwards. photo2
	 * stays alive because the ImageView shows it.
	 */
	private static Bitmap selectedImage;
	private static Bitmap photo2;
	private static Bitmap faceBitmap;
	private static Bitmap resized;
	private static Bitmap sizeChanged;
	ImageView mPhotoImageView;
	private Button mButton;
	private Button sButton;
	TextView editText01, editText02, editText03;
	String s_msg = "";
	String age = "";
	String sex = "";
	String rel_new = "";
	String name;
	String nickname = "";
	String person = "";
	/**
	 * back_change holds the "chatback" value from the "product" preferences. Only the value "on"
	 * turns the three background slots into editors; any other value shows them locked.
	 */
	String friendPath, friendTempPath, backgroundPath, back_change = "";
	/**
	 * price comes from the item store constant, and point_earned stays 0 unless the stored point
	 * text passes lib.isNumber2.
	 */
	int price = itemstore.price_001, point_earned = 0;
	String relation = "";
	/**
	 * Raw position of the job spinner. Position 0 is the blank first entry, so 0 means no job was
	 * chosen.
	 */
	long rjob;
	Dialog dialog;
	Spinner spinner001, spinner002, spinner01, spinner45, spinnerJob;
	/**
	 * info is the incoming extra that decides how the form is prefilled. info1 is built fresh by
	 * setBack for the backgroundcrop screen.
	 */
	PersonInfo info, info1;
	Lib lib = new Lib();
	String usex = "";
	LinearLayout l1, l2, l3;
	ArrayList<String> list_c, list_who;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getPref returns "" for a missing key, so these comparisons never see null. Any value
		// other than the two listed leaves the orientation at the system default.
		if (getPref("setting", "orientation").equals("가로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getPref("setting", "orientation").equals("세로")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.makefriend);


		back_change = getPref("product", "chatback");
		// The stored points are parsed only when lib.isNumber2 accepts the text, so a missing or
		// non-numeric value leaves point_earned at 0 instead of throwing.
		if (lib.isNumber2(getPref("point", "point_earned"))) {
			point_earned = Integer.parseInt(getPref("point", "point_earned"));
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);

		getSupportActionBar().setTitle(getResources().getString(R.string.addfriend));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));




		mButton = (Button) findViewById(R.id.button);
		sButton = (Button) findViewById(R.id.Button01);

		// If the recorded storage root no longer exists, it is blanked. Every path built below
		// then starts directly with "Gatalk3/", and the toast tells the user that storage is
		// unavailable.
		if(new File(AppCon.mSdPath0).exists()) {
		} else {
			AppCon.mSdPath0 = "";
		}
		if (AppCon.mSdPath0 == "") {
			Toast.makeText(this, this.getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
		}
		// The friend folder and its temp subfolder must exist before cropped images are written
		// into them. The result of mkdirs is ignored, so a failure only shows up later as failed
		// writes.
		friendPath = AppCon.mSdPath0 + "Gatalk3/friend/";
		File a = new File(friendPath);
		if (!a.isDirectory()) {
			a.mkdirs();
		}

		friendTempPath = AppCon.mSdPath0 + "Gatalk3/friend/temp/";
		File b = new File(friendTempPath);
		if (!b.isDirectory()) {
			b.mkdirs();
		}

		String FROYO_ZZANG = Build.BRAND;
		String m_strDeviceModel = Build.MODEL;
		String m_strDeviceVersion = Build.VERSION.RELEASE;


		editText01 = (TextView) findViewById(R.id.Name);
		editText02 = (TextView) findViewById(R.id.Nickname);
		editText03 = (TextView) findViewById(R.id.Message);

		// Each required field's title gets a red asterisk, rendered through Html.fromHtml.
		TextView aa = (TextView) findViewById(R.id.title_name);
		aa.setText(Html.fromHtml(getString(R.string.r_name) + " <font color=red>*</font>"));
		TextView bb = (TextView) findViewById(R.id.title_nickname);
		bb.setText(Html.fromHtml(getString(R.string.r_nickname) + " <font color=red>*</font>"));
		TextView cc = (TextView) findViewById(R.id.title_age);
		cc.setText(Html.fromHtml(getString(R.string.age2) + " <font color=red>*</font>"));
		TextView dd = (TextView) findViewById(R.id.title_gender);
		dd.setText(Html.fromHtml(getString(R.string.gender) + " <font color=red>*</font>"));
		TextView ee = (TextView) findViewById(R.id.title_rel);
		ee.setText(Html.fromHtml(getString(R.string.rel) + " <font color=red>*</font>"));
		TextView ff = (TextView) findViewById(R.id.title_person);
		ff.setText(Html.fromHtml(getString(R.string.person) + " <font color=red>*</font>"));

		// Precondition: the launching Intent must carry a "personinfo" Parcelable. Without extras,
		// getExtras() returns null and this line throws, and onBackPressed also reads info.
		info = getIntent().getExtras().getParcelable("personinfo");

		backgroundPath = AppCon.mSdPath0 + "Gatalk3/background/";
		File c = new File(backgroundPath);
		if (!c.isDirectory()) {
			c.mkdirs();
		}
		String sdPath = getFilesDir().getAbsolutePath();

		final ImageView image1 = (ImageView) findViewById(R.id.image01);
		final ImageView image2 = (ImageView) findViewById(R.id.image02);
		final ImageView image3 = (ImageView) findViewById(R.id.image03);

		// The user's own gender from the profile. It decides which labels appear at relation
		// positions 1, 12 and 13, and which value those positions store.
		usex = getPref("profile", "psex");

		List<String> list3 = new ArrayList<String>();
		list3.add(getResources().getString(R.string.younger));
		list3.add(getResources().getString(R.string.same_age));
		list3.add(getResources().getString(R.string.elder));
		spinner001 = (Spinner) findViewById(R.id.spinner01);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list3);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner001.setAdapter(adapter3);
		// Spinner positions map to stored values in list order: 0 "연하", 1 "동갑", 2 "연상". The
		// spinner reports its initial selection after layout, so age is set even if the user never
		// touches it.
		spinner001.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				switch(position)
				{
					case 0:
						age = "연하";
						break;
					case 1:
						age = "동갑";
						break;
					case 2:
						age = "연상";
						break;
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		List<String> list4 = new ArrayList<String>();
		list4.add(getResources().getString(R.string.female));
		list4.add(getResources().getString(R.string.male));
		spinner002 = (Spinner) findViewById(R.id.spinner02);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list4);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner002.setAdapter(adapter4);
		// Position 0 is the female label and stores "여자"; position 1 is the male label and stores
		// "남자". The gender checks in the save button compare against these stored values.
		spinner002.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				switch(position)
				{
					case 0:
						sex = "여자";
						break;
					case 1:
						sex = "남자";
						break;
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});


		// The order of these 19 entries must match the position switch in the listener below and
		// the index mapping in the edit branch further down. Inserting an entry shifts every later
		// position and changes what gets saved.
		List<String> list = new ArrayList<String>();

		list.add(getResources().getString(R.string.level_7));
		if (usex.equals("남자")) {
			list.add(getResources().getString(R.string.female_friend));
		} else {
			list.add(getResources().getString(R.string.male_friend));
		}

		list.add(getResources().getString(R.string.friend));
		list.add(getResources().getString(R.string.friend_b));
		list.add(getResources().getString(R.string.rel_i));
		list.add(getResources().getString(R.string.fan_enter));
		list.add(getResources().getString(R.string.celeb));
		list.add(getResources().getString(R.string.fan_celeb));
		list.add(getResources().getString(R.string.mother));
		list.add(getResources().getString(R.string.father));
		list.add(getResources().getString(R.string.daughter));
		list.add(getResources().getString(R.string.son));

		if(usex.equals("남자")) {
			list.add(getResources().getString(R.string.older_sister_male));
			list.add(getResources().getString(R.string.older_brother_male));
		} else {
			list.add(getResources().getString(R.string.older_sister_female));
			list.add(getResources().getString(R.string.older_brother_female));
		}
		list.add(getResources().getString(R.string.younger_sister));
		list.add(getResources().getString(R.string.younger_brother));

		list.add(getResources().getString(R.string.teacher));
		list.add(getResources().getString(R.string.disciple));
		list.add(getResources().getString(R.string.etc));

		spinner01 = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner01.setAdapter(adapter);
		spinner01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions 1, 12 and 13 depend on usex. For example, a user with profile sex "남자"
				// who picks position 12 stores "누나", and any other user stores "언니".
				switch(position)
				{
					case 0:
						rel_new = "친구이상";
						break;
					case 1:
						if(usex.equals("남자")) {rel_new = "여사친";} else {rel_new = "남사친";};
						break;
					case 2:
						rel_new = "친구";
						break;
					case 3:
						rel_new = "친구이하";
						break;
					case 4:
						rel_new = "연예인";
						break;
					case 5:
						rel_new = "팬(연예인)";
						break;
					case 6:
						rel_new = "유명인사";
						break;
					case 7:
						rel_new = "팬(유명인)";
						break;
					case 8:
						rel_new = "어머니";
						break;
					case 9:
						rel_new = "아버지";
						break;
					case 10:
						rel_new = "딸";
						break;
					case 11:
						rel_new = "아들";
						break;
					case 12:
						if(usex.equals("남자")) {rel_new = "누나";} else {rel_new = "언니";};
						break;
					case 13:
						if(usex.equals("남자")) {rel_new = "형";} else {rel_new = "오빠";};
						break;
					case 14:
						rel_new = "여동생";
						break;
					case 15:
						rel_new = "남동생";
						break;
					case 16:
						rel_new = "선생님";
						break;
					case 17:
						rel_new = "제자";
						break;
					case 18:
						rel_new = "기타관계";
						break;
				}
				if(AppCon.testmode==1) Log.w("관계 선택", rel_new);
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});




		// Position 3 stores "랜덤". The save button later replaces it with one of the other three
		// values, so "랜덤" itself is never saved as a personality.
		List<String> list45 = new ArrayList<String>();
		list45.add(getResources().getString(R.string.kind));
		list45.add(getResources().getString(R.string.chic));
		list45.add(getResources().getString(R.string.changeable));
		list45.add(getResources().getString(R.string.random));
		spinner45 = (Spinner) findViewById(R.id.spinner45);
		ArrayAdapter<String> adapter45 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list45);
		adapter45.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner45.setAdapter(adapter45);
		spinner45.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				switch(position)
				{
					case 0:
						person = "다정";
						break;
					case 1:
						person = "시크";
						break;
					case 2:
						person = "왔다 갔다";
						break;
					case 3:
						person = "랜덤";
						break;
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// The blank first entry makes position 0 mean "no job". The position number itself is what
		// savePrefi stores under "rjob".
		List<String> list46 = new ArrayList<String>();
		list46.add("");
		list46.add(getResources().getString(R.string.r_job_1));
		list46.add(getResources().getString(R.string.r_job_2));
		list46.add(getResources().getString(R.string.r_job_3));
		list46.add(getResources().getString(R.string.r_job_4));
		list46.add(getResources().getString(R.string.r_job_5));
		list46.add(getResources().getString(R.string.r_job_6));
		list46.add(getResources().getString(R.string.r_job_7));
		list46.add(getResources().getString(R.string.r_job_8));
		list46.add(getResources().getString(R.string.r_job_9));
		spinnerJob = (Spinner) findViewById(R.id.spinner46);
		ArrayAdapter<String> adapter46 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list46);
		adapter46.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerJob.setAdapter(adapter46);
		spinnerJob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				rjob = position;
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// A photo cropped earlier may still be in the temp folder, because only saveFriend or
		// onBackPressed clears it. If it decodes, it is shown here with 20-pixel rounded corners.
		String path = friendTempPath + "friend_temp.png";
		System.out.println("path" + path);

		File newFile = new File(path);

		mPhotoImageView = (ImageView) findViewById(R.id.image);
		if(newFile.exists() ) {

			Bitmap bm = BitmapFactory.decodeFile(path);
			if (bm != null) {
				mPhotoImageView.setImageBitmap(lib.getRoundedCornerBitmap(bm, 20));
			}
		}
		// Three prefill modes follow. In this one, info.age carries an image file path rather than
		// an age. That image is copied into both the main and the thumbnail temp PNGs so the save
		// step picks it up.
		if (info.A.equals("friend_add")& info.message.equals("kakao_ded04e")) {
			String name = info.age;
			File newFile_me = new File(name);
			if(newFile_me.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(name);
				mPhotoImageView.setImageBitmap(bm);
				SaveBitmapToFileCache(bm, AppCon.mSdPath0 + "Gatalk3/friend/temp/" + "friend_temp" +".png" );
				SaveBitmapToFileCache(bm, AppCon.mSdPath0 + "Gatalk3/friend/temp/"
						+ "friend_temp_t" +".png" );
			}
			editText01.setText(info.name);
			editText02.setText(info.nickname);
		} else if (info.A.equals("friend_add")) {
			String name = AppCon.mSdPath0 + "Gatalk2/friend/" + info.name + ".png";
			File newFile_me = new File(name);
			if(newFile_me.exists() ) {
				Bitmap bm = BitmapFactory.decodeFile(name);
				mPhotoImageView.setImageBitmap(bm);
				SaveBitmapToFileCache(bm, AppCon.mSdPath0 + "Gatalk3/friend/temp/" + "friend_temp" +".png" );
			}
			String name2 = AppCon.mSdPath0 + "Gatalk2/friend/" + info.name + "_t.png";
			File newFile_me2 = new File(name2);
			if(newFile_me2.exists() ) {
				Bitmap bm2 = BitmapFactory.decodeFile(name2);
				SaveBitmapToFileCache(bm2, AppCon.mSdPath0 + "Gatalk3/friend/temp/" + "friend_temp_t" +".png" );
			}
			editText01.setText(info.name);
			editText02.setText(info.nickname);

			// "e_m_p_t_y" is the placeholder that saveFriendList writes for an empty message, so
			// it is turned back into an empty field here.
			if(info.message.equals("e_m_p_t_y")) {
				editText03.setText("");
			} else {
				editText03.setText(info.message);
			}

			int i = 0;
			int k = 0;
			int j = 0;

			// Maps the imported relation word to spinner indices: i for relation, k for gender and
			// j for age. For example, "남친" gives relation 0, gender 1 (male) and age 2 (the "연상"
			// position). Unknown words fall back to 0, 0, 0.
			if (info.age.equals("여친")) {
				i = 0;
				k = 0;
				j = 0;
			} else if (info.age.equals("남친")) {
				i = 0;
				k = 1;
				j = 2;
			} else if (info.age.equals("친구")) {
				i = 2;
				k = 0;
				j = 1;
			} else if (info.age.equals("연예인")) {
				i = 4;
				k = 1;
				j = 2;
			} else if (info.age.equals("원수")) {
				i = 3;
				k = 1;
				j = 1;
			} else {
				i = 0;
				k = 0;
				j = 0;
			}
			spinner01.setSelection(i);
			spinner001.setSelection(j);
			spinner002.setSelection(k);
			spinner45.setSelection(0);

		} else if (!info.A.equals("FriendManage")) {
			editText01.setText(info.name);
			editText02.setText(info.nickname);
			editText03.setText(info.message);
			int i = 0;
			int k = 0;
			int j = 0;
			int m = 0;

			// "친구이상" and any unrecognized value keep index 0. Both sister words map to 12 and both
			// brother words to 13, because only the variant that matches usex is listed at those
			// positions.
			if (!info.age.equals("친구이상")) {
				if (info.age.equals("남사친") | info.age.equals("여사친")) {
					i = 1;
				} else if (info.age.equals("친구")) {
					i = 2;
				} else if (info.age.equals("친구이하")) {
					i = 3;
				} else if (info.age.equals("연예인")) {
					i = 4;
				} else if (info.age.equals("팬(연예인)")) {
					i = 5;
				} else if (info.age.equals("유명인사")) {
					i = 6;
				} else if (info.age.equals("팬(유명인)")) {
					i = 7;
				} else if (info.age.equals("어머니")) {
					i = 8;
				} else if (info.age.equals("아버지")) {
					i = 9;
				} else if (info.age.equals("딸")) {
					i = 10;
				} else if (info.age.equals("아들")) {
					i = 11;
				} else if (info.age.equals("언니")) {
					i = 12;
				} else if (info.age.equals("누나")) {
					i = 12;
				} else if (info.age.equals("오빠") ) {
					i = 13;
				} else if (info.age.equals("형")) {
					i = 13;
				} else if (info.age.equals("여동생")) {
					i = 14;
				} else if (info.age.equals("남동생")) {
					i = 15;
				} else if (info.age.equals("선생님")) {
					i = 16;
				} else if (info.age.equals("제자")) {
					i = 17;
				} else if (info.age.equals("기타관계")) {
					i = 18;
				}
			}



			spinner01.setSelection(i);

			if (info.old.equals("연하")) {
				m = 0;
			} else if (info.old.equals("동갑")) {
				m = 1;
			} else if (info.old.equals("연상")) {
				m = 2;
			}
			spinner001.setSelection(m);

			if (info.sex.equals("여자")) {
				j = 0;
			} else if (info.sex.equals("남자")) {
				j = 1;
			}
			spinner002.setSelection(j);


			// Personality is read from the friend's own preference file, named after info.name.
			// Since "랜덤" is never stored, every value other than the two checked falls back to
			// "다정" at position 0.
			if (getPref(info.name, "personality").equals("시크")) {
				k = 1;
			} else if (getPref(info.name, "personality").equals("왔다 갔다")) {
				k = 2;
			} else {
				k = 0;
			}
			spinner45.setSelection(k);

		}
		// These twelve colors are indexed by the number stored in each slot's color file, and
		// their order must stay fixed for saved choices to keep their colors.
		if (back_change.equals("on")){
			ArrayList<String> color = new ArrayList<String>();
			color.add("#6783B2");
			color.add("#684B50");
			color.add("#7EA145");
			color.add("#DFD542");
			color.add("#A7B071");
			color.add("#E68E8A");
			color.add("#C76E9A");
			color.add("#7D7D7B");
			color.add("#92C3EC");
			color.add("#F89142");
			color.add("#7DB399");
			color.add("#69CDCD");


			// For each slot, an image file in the background folder takes priority. Otherwise the
			// first line of an internal color file holds a 1-based index into the list above, so
			// "3" selects "#7EA145". The value must be a number from 1 to 12, or parseInt or get
			// throws.
			String path1 = backgroundPath + "background_" + info.name + "1.jpg";
			File newFile1 = new File(path1);
			String sdPath01 = "background_" + info.name + "1.txt";
			String name01 = sdPath + "/" + sdPath01;
			File color1 = new File(name01);

			if(newFile1.exists()) {
				image1.setImageURI(Uri.fromFile(new File(path1)));
			} else if(color1.exists()) {
				list_c = new ArrayList<String>();
				addListFrFile_mm("background_" + info.name + "1.txt",list_c);
				list_c = new ArrayList<String>();
				addListFrFile_mm("background_" + info.name + "1.txt",list_c);
				if(list_c.size()>0) {
					image1.setBackgroundColor(Color.parseColor(color.get(Integer.parseInt(list_c.get(0))-1)));
				}
			}

			// java.io.File collapses the doubled separator here, so this names the same file that
			// onBackPressed deletes.
			String path2 =  backgroundPath + "/background_" + info.name + "2.jpg";
			File newFile2 = new File(path2);
			String sdPath02 = "background_" + info.name + "2.txt";
			String name02 = sdPath + "/" + sdPath02;
			File color2 = new File(name02);

			if(newFile2.exists()) {
				image2.setImageURI(Uri.fromFile(new File(path2)));
			} else if(color2.exists()) {
				list_c = new ArrayList<String>();
				addListFrFile_mm("background_" + info.name + "2.txt",list_c);
				if(list_c.size()>0) {
					image2.setBackgroundColor(Color.parseColor(color.get(Integer.parseInt(list_c.get(0))-1)));
				}
			}

			String path3 =  backgroundPath + "/background_" + info.name + "3.jpg";
			File newFile3 = new File(path3);
			String sdPath03 = "background_" + info.name + "3.txt";
			String name03 = sdPath + "/" + sdPath03;
			File color3 = new File(name03);

			if(newFile3.exists()) {
				image3.setImageURI(Uri.fromFile(new File(path3)));
			} else if(color3.exists()) {
				list_c = new ArrayList<String>();
				addListFrFile_mm("background_" + info.name + "3.txt",list_c);
				if(list_c.size()>0) {
					image3.setBackgroundColor(Color.parseColor(color.get(Integer.parseInt(list_c.get(0))-1)));
				}
			}


		} else {
			// Without the chat-background product the slots show a lock image, and tapping one
			// goes to the purchase screen.
			image1.setImageResource(R.drawable.empty_lock);
			image2.setImageResource(R.drawable.empty_lock);
			image3.setImageResource(R.drawable.empty_lock);
		}

		// With the product on, each slot passes its number as text to setBack, which carries it to
		// backgroundcrop in info1.Q.
		if (back_change.equals("on")) {
			image1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					setBack("1");


				}
			});

			image2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setBack("2");

				}
			});

			image3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					setBack("3");

				}
			});
		} else {
			image1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (point_earned >= price) {
						saveItem2();

					} else {
						saveItem2();
					}
				}
			});

			image2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (point_earned >= price) {
						saveItem2();

					} else {
						saveItem2();
					}
				}
			});

			image3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (point_earned >= price) {
						saveItem2();

					} else {
						saveItem2();
					}
				}
			});


		}



		// Each row opens a dialog for its text field. The field itself is a TextView, so this
		// dialog is the only way to edit it.
		l1 = (LinearLayout) findViewById(R.id.l1);
		l2 = (LinearLayout) findViewById(R.id.l2);
		l3 = (LinearLayout) findViewById(R.id.l3);

		l1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				popup(editText01, getResources().getString(R.string.r_name),
						editText01.getText().toString());
			}
		});
		l2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				popup(editText02, getResources().getString(R.string.r_nickname),
						editText02.getText().toString());
			}
		});
		l3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				popup(editText03, getResources().getString(R.string.r_pmsg),
						editText03.getText().toString());
			}
		});

		// Highlights the row while it is pressed and restores the light color on any other action.
		// Returning false lets the click listener still fire.
		l1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#8CCDF3"));
				}else if(event.getAction()!=MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#F6F7EF"));
				}
				return false;
			}
		});

		l2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#8CCDF3"));
				}else if(event.getAction()!=MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#F6F7EF"));
				}
				return false;
			}
		});

		l3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#8CCDF3"));
				}else if(event.getAction()!=MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#F6F7EF"));
				}
				return false;
			}
		});

		// On API 33 and above, the system photo picker is used, which needs no storage permission.
		// Below that, TedPermission asks for the storage permissions first, then ACTION_PICK
		// starts with request code 1, which onActivityResult handles.
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				PermissionListener permissionListener = new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_PICK);
							intent.setType("image/*");
							startActivityForResult(intent, 1);
						} catch (Exception e) {
						}
					}

					@Override
					public void onPermissionDenied(List<String> deniedPermissions) {
						Toast.makeText(makefriend.this, getResources().getText(R.string.permission_denied2), Toast.LENGTH_SHORT).show();
					}
				};

				if (Build.VERSION.SDK_INT >= 33) {
					photoPicker();
				} else {
					TedPermission.create()
							.setPermissionListener(permissionListener)
							.setRationaleMessage(getResources().getText(R.string.rationale_storage))
							.setDeniedMessage(getResources().getText(R.string.denied_msg))
							.setRationaleConfirmText(getResources().getText(R.string.confirm))
							.setGotoSettingButtonText(getResources().getText(R.string.setting))
							.setDeniedCloseButtonText(getResources().getText(R.string.cancel))
							.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.check();
				}

			}
		});





		// The checks run in order, and the first failing check shows a toast and stops the save.
		// If no friend PNG exists under the trimmed name, saveFriend runs directly; otherwise the
		// user is asked whether to overwrite or restore.
		sButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				name = editText01.getText().toString();
				nickname = editText02.getText().toString().trim();
				s_msg = editText03.getText().toString(); ;

				// This resolves "랜덤" into the person field itself, so pressing save again keeps
				// the same pick until the spinner is reselected. The cast of Math.random()*3 gives
				// 0, 1 or 2 with equal chance.
				if(person.equals("랜덤")) {
					person = ""; int a=(int) (Math.random()*3);
					if(a==0) {person="다정";} else if(a==1) {person="시크";} else {person="왔다 갔다";}
				}


				name=name.trim();
				// The friend list stores one friend per line with "|" between fields. Newlines and
				// "|" are removed from the message so it cannot add lines or fields.
				s_msg = s_msg.replace("\n", " ").replace("|", "").trim();

				// A PNG already saved under this name is treated as the sign that a friend with
				// this name exists.
				String path00=friendPath + name + ".png";
				File newFile00 = new File(path00);


				name = name.trim();

				if (name.equals("")) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_name), Toast.LENGTH_SHORT).show();
				} else if (lib.ischeckSC(name)) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_name_sc), Toast.LENGTH_SHORT).show();
				} else if (editText02.getText().toString().equals("")) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_nickname), Toast.LENGTH_SHORT).show();
				} else if (lib.ischeckSC2(editText02.getText().toString())) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_nickname_sc), Toast.LENGTH_SHORT).show();
				} else if (name.equals("me") | name.equals("가짜톡") | name.equals("짜톡이") | name.equals("여친") | name.equals("남친")
						| name.equals("친구") | name.equals("연예인") | name.equals("원수") | name.equals("기타관계") | name.equals("공통")) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_name_use), Toast.LENGTH_SHORT).show();
				} else if (name.equals("date") | name.equals("group")) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_name_use), Toast.LENGTH_SHORT).show();
				} else if (person.equals("")) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.no_person), Toast.LENGTH_SHORT).show();
				} else if ((rel_new.equals("남친") | rel_new.equals("남사친") | rel_new.equals("아버지") | rel_new.equals("아들")
						| rel_new.equals("오빠") | rel_new.equals("형")| rel_new.equals("남동생")) & !sex.equals("남자")) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.relation_gender_err), Toast.LENGTH_SHORT).show();
				} else if ((rel_new.equals("여친") | rel_new.equals("여사친") | rel_new.equals("어머니") | rel_new.equals("딸")
						| rel_new.equals("누나") | rel_new.equals("언니") | rel_new.equals("여동생")) & !sex.equals("여자")) {
					if (AppCon.testmode == 1) {
						Log.w("성별 관계 오류: 관계 - 봇성별", rel_new + " - " + sex);
					}
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.relation_gender_err), Toast.LENGTH_SHORT).show();

				} else if ((rel_new.equals("어머니") | rel_new.equals("아버지") | rel_new.equals("오빠") | rel_new.equals("언니")
						| rel_new.equals("누나") | rel_new.equals("형")) & (age.equals("연하") | age.equals("동갑"))) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.relation_age_err), Toast.LENGTH_SHORT).show();
				} else if (((rel_new.equals("딸") | rel_new.equals("아들") | rel_new.equals("남동생")
						| rel_new.equals("여동생")) & (age.equals("연상") | age.equals("동갑")))) {
					Toast.makeText(makefriend.this, makefriend.this.getResources().getString(R.string.relation_age_err), Toast.LENGTH_SHORT).show();
				} else if (newFile00.exists()) {
					sameFriendConfirm();
				} else {


					saveFriend();

				}
			}
		});

	}

	/**
	 * Overwrite saves over the existing friend. Restore hands the name and nickname to manage with
	 * a fixed marker in the message field and closes this screen without saving.
	 */
	protected void sameFriendConfirm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.recover_ask));
		alert.setPositiveButton(getString(R.string.overwrite), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				saveFriend();
			}
		});
		alert.setNegativeButton(getString(R.string.restore), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				PersonInfo info = new PersonInfo();
				info.name = name;
				info.age = "";
				info.nickname = nickname;
				info.message = "friend_to_recover_dkfelf8fel4k7uf4kkf";
				info.old = "";
				info.sex = "";
				info.rlt = "";
				Intent intent = new Intent(makefriend.this, manage.class);
				intent.putExtra("personinfo", info);
				startActivity(intent);
				finish();
			}
		});
		alert.show();
	}

	/**
	 * gap is the year difference used for the friend's age. It stays 1 when the formula below
	 * gives less than 1.
	 */
	void saveFriend() {
		int gap = 1;
		if (AppCon.testmode == 1) Log.i("makeFriend", "saveFriend");

		// Each friend's settings go into a SharedPreferences file named after the friend, so the
		// name must be validated before this point.
		savePref(name, "old", age);
		savePref(name, "sex", sex);
		savePref(name, "rlt", rel_new);
		savePref(name, "personality", person);
		savePrefi(name, "rjob", rjob);

		String exp;
		String level;
		// Only three relations start with experience and a level: 7200/7, 5200/5 and 3200/3. Every
		// other relation starts at 0/0.
		if (rel_new.equals("친구이상")) {
			exp = "7200";
			level = "7";
		} else if (rel_new.equals("친구")) {
			exp = "5200";
			level = "5";
		} else if (rel_new.equals("친구이하")) {
			exp = "3200";
			level = "3";
		} else {
			exp = "0";
			level = "0";
		}
		savePref(name, "exp", exp);
		savePref(name, "level", level);

		// With no numeric profile age, neither "age" nor "meetday" is saved for the friend.
		String page = getPref("profile", "page");
		if (!page.equals("") & lib.isNumber2(page)) {
			// the friend's age is derived from the user's age and the chosen age relation
			int fage = Integer.parseInt(page);
			// Example: a user aged 34 gives 34/17=2, then 10-2=8, minus 0 to 2, so gap is 6 to 8
			// and a "연하" friend is 26 to 28. A user aged 16 gives 0-2-r, which is below 1, so gap
			// stays 1. "동갑" leaves the age unchanged.
			int diff = fage / 17 * 5 - 2 - (int) (Math.random() * 3);
			if (diff >= 1) {
				gap = diff;
			}
			if (age.equals("연하")) {
				fage -= gap;
			} else if (age.equals("연상")) {
				fage += gap;
			}
			savePref(name, "age", "" + fage);
			savePref(name, "meetday", "" + System.currentTimeMillis());
		}

		// relation must be computed before saveFriendList, because it is written into the list
		// line.
		relation = lib.relData(rel_new, sex, usex);
		saveFriendList();

		File a2 = new File(AppCon.mSdPath0 + "Gatalk3/friend/temp");
		if (!a2.isDirectory()) {
			a2.mkdirs();
		}

		String path1 = friendPath + name + ".png";
		String path2 = friendPath + name + "_t.png";
		String path3 = friendPath + name + "_b.png";

		// Renaming moves the three temp PNGs to their final names. A missing temp file leaves any
		// existing final file as it is, and renameTo results are not checked.
		File temp1 = new File(a2 + "/friend_temp.png");
		File file1 = new File(path1);
		if (temp1.exists()) {
			temp1.renameTo(file1);
		}
		File temp2 = new File(a2 + "/friend_temp_t.png");
		File file2 = new File(path2);
		if (temp2.exists()) {
			temp2.renameTo(file2);
		}
		File temp3 = new File(a2 + "/friend_temp_b.png");
		File file3 = new File(path3);
		if (temp3.exists()) {
			temp3.renameTo(file3);
		}

		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
		finish();
	}

	/**
	 * Opens the item purchase screen for the background product, passing the item store values in
	 * PersonInfo fields, with where set to "makefriend". This screen finishes without saving the
	 * typed friend data.
	 */
	public void saveItem2() {
		PersonInfo info = new PersonInfo();
		info.name = itemstore.item_name_001;
		info.nickname = itemstore.item_code_001;
		info.age = "" + itemstore.price_001;
		info.message = itemstore.message001;
		info.A = "" + itemstore.item_end_001;
		info.Q = "" + itemstore.end_day_001_m;
		info.where = "makefriend";
		Intent intent = new Intent(this, itempurchase.class);
		intent.putExtra("personinfo", info);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
		// Request code 1 comes from the ACTION_PICK launch. If getData() is null, getPath throws,
		// the catch swallows it and no crop starts.
		case 1:
			if (resultCode == RESULT_OK && intent != null) {

				try {

					Uri selectedImage1 = intent.getData();
					String path1 = intent.getData().getPath().toString();

					if(AppCon.testmode==1) Log.i("Imgsrc", "imgsrc : "+selectedImage1);

					if (selectedImage1 != null) {
						imageCropBig(selectedImage1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}	break;

		// UCrop.REQUEST_CROP comes from imageCropBig. The cropped result is loaded through
		// lib.UriToBitmapCompress with a size argument of 480.
		case UCrop.REQUEST_CROP:
			if (resultCode == RESULT_OK && intent != null) {

				final Uri resultUri = UCrop.getOutput(intent);

				if (resultUri != null) {
					Bitmap bitmap = lib.UriToBitmapCompress(resultUri, makefriend.this, 480);

					if (bitmap != null) {
						String  path001=friendTempPath + "friend_temp.png";
						String  path002=friendTempPath + "friend_temp_t.png";
						String  path003=friendTempPath + "friend_temp_b.png";


						int width = bitmap.getWidth();
						int height = bitmap.getHeight();

						// centered square crop, side limited to 480
						int maxhw = 480;
						int cropWidth = (width < maxhw) ? width : maxhw;
						int cropHeight = (height < maxhw) ? height : maxhw;
						if (cropWidth < cropHeight) {
							cropHeight = cropWidth;
						}
						if (cropHeight < cropWidth) {
							cropWidth = cropHeight;
						}

						// Example: a 480x360 bitmap gives cropWidth 480 and cropHeight 360, both
						// clamped to 360. The offsets are 240-180=60 and 180-180=0, so the
						// centered 360x360 square is taken.
						faceBitmap = Bitmap.createBitmap(bitmap
								, width/2 - cropWidth/2
								, height/2 - cropHeight/2
								, cropWidth
								, cropHeight);

						// Three files result: "_b" holds the whole decoded bitmap, the main file
						// the rounded square and "_t" a 90x90 thumbnail. saveFriend and
						// onBackPressed rely on these exact temp names.
						SaveBitmapToFileCache(bitmap, path003 );

						resized = Bitmap.createScaledBitmap(faceBitmap, 90, 90, true);

						photo2 = lib.getRoundedCornerBitmap(faceBitmap, 20);


						SaveBitmapToFileCache(photo2,  path001 );
						SaveBitmapToFileCache(resized, path002 );

						// Recycling happens only after every compress call, since a recycled
						// bitmap can no longer be written. photo2 is not recycled because the
						// ImageView shows it.
						if (selectedImage != null) {
							selectedImage.recycle();
						}
						if (bitmap != null) {
							bitmap.recycle();
						}
						if (faceBitmap != null) {
							faceBitmap.recycle();
						}
						if (resized != null) {
							resized.recycle();
						}

						mPhotoImageView.setImageBitmap(photo2);
					}
				}
			}
			break;
		}
	}




	/**
	 * Writes the bitmap as PNG; the quality value is ignored for PNG. Failures are only printed,
	 * so callers are not told when a file was not written.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;

		try
		{
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}


	/**
	 * Discards the temp photos. In every mode except "FriendManage", it also deletes the
	 * background images and color files stored under info.name. It then records "onstoptime" and
	 * finishes without calling super.
	 */
	@Override
	public void onBackPressed() {


		String path2 = AppCon.mSdPath0 + "Gatalk3/friend/temp";
		File a2 = new File(path2);
		if(!a2.isDirectory()) {
			a2.mkdirs();
		}

		String path001=path2 + "/friend_temp.png";
		File a3 = new File (path001);
		if (a3.exists()) {
			a3.delete();
		}

		String path002 = path2 + "/friend_temp_t.png";
		File a4 = new File (path002);
		if (a4.exists()) {
			a4.delete();
		}

		String path003 = path2 + "/friend_temp_b.png";
		File a5 = new File (path003);
		if (a5.exists()) {
			a5.delete();
		}

		if (!info.A.equals("FriendManage")) {
			String path1 = AppCon.mSdPath0 + "Gatalk3/background/" + "background_" + info.name + "1.jpg";
			File a6 = new File (path1);
			if (a6.exists()) {
				a6.delete();
			}
			String path2z = AppCon.mSdPath0 + "Gatalk3/background/" + "background_" + info.name + "2.jpg";
			File a7 = new File (path2z);
			if (a7.exists()) {
				a7.delete();
			}
			String path3 = AppCon.mSdPath0 + "Gatalk3/background/" + "background_" + info.name + "3.jpg";
			File a8 = new File (path3);
			if (a8.exists()) {
				a8.delete();
			}


			String sdPath = getFilesDir().getAbsolutePath();
			String sdPath01 = "background_" + info.name + "1.txt";
			File color1 = new File(sdPath + "/" + sdPath01);
			if(color1.exists()) {color1.delete();}
			String sdPath02 = "background_" + info.name + "2.txt";
			File color2 = new File(sdPath + "/" + sdPath02);
			if(color2.exists()) {color2.delete();}
			String sdPath03 = "background_" + info.name + "3.txt";
			File color3 = new File(sdPath + "/" + sdPath03);
			if(color3.exists()) {color3.delete();}
		}

		savePref("pass", "onstoptime", "" + System.currentTimeMillis());

		finish();
	}

	/**
	 * commit writes synchronously on the calling thread, so the value is on disk before the next
	 * statement.
	 */
	public void savePref(String nam, String key, String value) {
		SharedPreferences pref = getSharedPreferences(nam,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putString(key, value);
		edit.commit();
	}

	@SuppressLint("ShowToast")
	public void popup(final TextView tv, final String title, String cont) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.input));
		alert.setMessage(title);

		final EditText input = new EditText(this);

		// Only the message field is limited to 65 characters; name and nickname have no length
		// filter here.
		if (title.equals(getResources().getString(R.string.r_pmsg))) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(65) });
		}

		alert.setView(input);
		input.setText(cont);
		// The focus and keyboard request is posted with a 100 ms delay, so it runs after
		// alert.show() below has added the EditText to a window.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				input.requestFocus();
				InputMethodManager mgr2 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				mgr2.showSoftInput(input ,0 );
			}
		}, 100);

		alert.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				// Each known title runs lib.filterChar_sep, and a toast appears if filtering
				// changed the text. An unknown title writes the placeholder "오류_filterChar" into
				// the field.
				if (title.equals(getResources().getString(R.string.r_name))) {
					value = lib.filterChar_sep(value);
					if (!input.getText().toString().equals(value)) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_sc), Toast.LENGTH_SHORT).show();
					}
				} else if (title.equals(getResources().getString(R.string.r_nickname))) {
					value = lib.filterChar_sep(value);
					if (!input.getText().toString().equals(value)) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_sc_ch), Toast.LENGTH_SHORT).show();
					}
				} else if (title.equals(getResources().getString(R.string.r_pmsg))) {
					value = lib.filterChar_sep(value);
					if (!input.getText().toString().equals(value)) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_sc_ch), Toast.LENGTH_SHORT).show();
					}
				} else { value = "오류_filterChar";}
				tv.setText(value);
			}
		});

		alert.setNegativeButton(getString(R.string.cancel), null);
		alert.show();
	}


	/**
	 * Returning null keeps the typed text. Returning "" drops the whole inserted chunk, so pasting
	 * "a,b" inserts nothing and shows a toast.
	 */
	InputFilter specialCharacterFilter_sep = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			String str = source.toString();
			for (int i = start; i < end; i++) {
				String aa = str.substring(i, i+1);

				if (aa.equals(".") | aa.equals(",") | aa.equals("/") | aa.equals("?")
						| aa.equals("|") | aa.equals("§") | aa.equals("'") | aa.equals("\"")) {

					keepOriginal = false;
				} else if (aa.equals("\\")) {
					keepOriginal = false;
				}
			}
			if (keepOriginal) {
				return null;
			} else {
				String good = str.replaceAll("(,|/|§|'|\\|\")", "");
				good = good.replace("|", "");
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_sc_ch), Toast.LENGTH_SHORT).show();
				return "";
			}
		}
	};


	/**
	 * Loads every line of the raw resource into list_who. It must run before getWhoAmI, which
	 * reads list_who without a null check, and read errors leave the list partly filled.
	 */
	public void saveWhoAmI() {

		list_who = new ArrayList<String>();
		BufferedReader br_who = null;
		try {
			br_who = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.o000001)));
			String tmp4 = "";

			while((tmp4=br_who.readLine())!=null) {
				list_who.add(tmp4);
			}
		} catch(Exception e) {
		}

		try {
			if (br_who!=null)
				br_who.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Only lines that contain "|" and have no leading, trailing or doubled separator are parsed.
	 * Such a line needs at least nine fields, or nextToken throws. A random first field among
	 * lines whose second and third fields match the arguments is returned, otherwise "일반인".
	 */
	public String getWhoAmI(String find, String b) {

		String uuid = find;
		String gender = b;
		ArrayList<String> list_whoAmI = new ArrayList<String>();
		for (int i=0; i<list_who.size(); i++) {
			String send = list_who.get(i);
			String a = "|";
			if(send.contains(a)&!send.startsWith(a)&!send.endsWith(a)&!send.contains("||")) {
				StringTokenizer to_who = new StringTokenizer(send, "|");
				String id_who = to_who.nextToken();
				String uuid_who = to_who.nextToken();
				String gender_who = to_who.nextToken();
				String imei = to_who.nextToken();
				String person_imei = to_who.nextToken();
				String phone_num = to_who.nextToken();
				String wi = to_who.nextToken();
				String wj = to_who.nextToken();
				String backpic = to_who.nextToken();
				if((uuid.equals(uuid_who))&(gender.equals(gender_who))) {
					list_whoAmI.add(id_who);
				}
			}
		}
		if(list_whoAmI.size()>0) {
			return list_whoAmI.get( (int) (Math.random()*list_whoAmI.size()) );
		} else {
			return "일반인";
		}

	}

	/**
	 * Starts CropImage for a 200x200 square written to the temp URI. Its result arrives with
	 * REQ_CODE_PICK_IMAGE.
	 */
	public void imageCrop(Uri data) {
		Intent intent = new Intent(this, CropImage.class);
		intent.setDataAndType(data, "image/*");

		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("output", getTempUri());
		startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
	}

	/**
	 * Starts UCrop with a 1:1 ratio, writing to the temp file. getTempFile returns null when
	 * external storage is not mounted, so storage must be mounted for this call.
	 */
	public void imageCropBig(Uri data) {
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final int width = metrics.widthPixels;
		final int height = metrics.heightPixels;

		int ratio = height / width;

		UCrop.of(data, getTempUri())
				.withAspectRatio(1, 1)
				.start(makefriend.this);
	}




	/**
	 * Appends each line of an internal file to list. A missing file leaves list unchanged, and
	 * read errors are swallowed.
	 */
	private void addListFrFile_mm(String message_uri, ArrayList<String> list) {
		String msgUri = message_uri;
		BufferedReader br = null;
		String sdPath = getFilesDir().getAbsolutePath();

		File filePath = new File(sdPath + "/" + msgUri);
		boolean exists = filePath.exists();

		if (exists) {
			try {
				br = new BufferedReader(new InputStreamReader(openFileInput(msgUri)));
				String str = "";
				while ((str = br.readLine()) != null) {
					list.add(str);
				}
				br.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * s is the slot number passed to backgroundcrop in Q. In "FriendManage" and "friend_add"
	 * modes, the typed entries go through the same checks as saving, minus the personality and
	 * existing-friend checks. Other modes pass info's original fields along with the current
	 * spinner values.
	 */
	private void setBack(String s) {
		Intent intent = new Intent(this, backgroundcrop.class);
		info1 = new PersonInfo();
		if (name != null) {
			name = name.trim();
		}
		String path00 = friendPath + name + ".png";
		File newFile00 = new File(path00);

		if (info.A.equals("FriendManage") | info.A.equals("friend_add")) {
			name = editText01.getText().toString();
			nickname = editText02.getText().toString();
			s_msg = editText03.getText().toString();
			s_msg = s_msg.replace("\n", " ");

			if (name.equals("")) {
				Toast.makeText(this, getResources().getString(R.string.no_name), Toast.LENGTH_SHORT).show();
			} else if (lib.ischeckSC(name)) {
				Toast.makeText(this, getResources().getString(R.string.no_name_sc), Toast.LENGTH_SHORT).show();
			} else if (editText02.getText().toString().equals("")) {
				Toast.makeText(this, getResources().getString(R.string.no_nickname), Toast.LENGTH_SHORT).show();
			} else if (lib.ischeckSC2(editText02.getText().toString())) {
				Toast.makeText(this, getResources().getString(R.string.no_nickname_sc), Toast.LENGTH_SHORT).show();
			} else if (name.equals("me") | name.equals("가짜톡") | name.equals("짜톡이") | name.equals("여친") | name.equals("남친")
					| name.equals("친구") | name.equals("연예인") | name.equals("원수") | name.equals("기타관계") | name.equals("공통")) {
				Toast.makeText(this, getResources().getString(R.string.no_name_use), Toast.LENGTH_SHORT).show();
			} else if (name.equals("date") | name.equals("group")) {
				Toast.makeText(this, getResources().getString(R.string.no_name_use), Toast.LENGTH_SHORT).show();
			} else if ((rel_new.equals("남친") | rel_new.equals("남사친") | rel_new.equals("아버지") | rel_new.equals("아들")
					| rel_new.equals("오빠") | rel_new.equals("형") | rel_new.equals("남동생")) & !sex.equals("남자")) {
				Toast.makeText(this, getResources().getString(R.string.relation_gender_err), Toast.LENGTH_SHORT).show();
			} else if ((rel_new.equals("여친") | rel_new.equals("여사친") | rel_new.equals("어머니") | rel_new.equals("딸")
					| rel_new.equals("누나") | rel_new.equals("언니") | rel_new.equals("여동생")) & !sex.equals("여자")) {
				Toast.makeText(this, getResources().getString(R.string.relation_gender_err), Toast.LENGTH_SHORT).show();
			} else if ((rel_new.equals("어머니") | rel_new.equals("아버지") | rel_new.equals("오빠") | rel_new.equals("언니")
					| rel_new.equals("누나") | rel_new.equals("형")) & (age.equals("연하") | age.equals("동갑"))) {
				Toast.makeText(this, getResources().getString(R.string.relation_age_err), Toast.LENGTH_SHORT).show();
			} else if ((rel_new.equals("딸") | rel_new.equals("아들") | rel_new.equals("남동생")
					| rel_new.equals("여동생")) & (age.equals("연상") | age.equals("동갑"))) {
				Toast.makeText(this, getResources().getString(R.string.relation_age_err), Toast.LENGTH_SHORT).show();
			} else {
				info1.name = name;
				info1.nickname = nickname;
				info1.age = rel_new;
				info1.message = s_msg;
				info1.A = "makefriend";
				info1.Q = s;
				info1.old = age;
				info1.sex = sex;
				intent.putExtra("personinfo", info1);
				startActivity(intent);
				finish();
			}
		} else {
			info1.name = info.name;
			info1.nickname = info.nickname;
			info1.age = info.age;
			info1.message = info.message;
			info1.A = "makefriend";
			info1.Q = s;
			info1.old = age;
			info1.sex = sex;
			intent.putExtra("personinfo", info1);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The list file sits in internal storage under lib.convertFileName of the friend.csv path. It
	 * is read completely and written back in full.
	 */
	private void saveFriendList() {

		String friendUri;


		friendUri = friendPath + "friend.csv";
		if(AppCon.testmode==1) Log.i("makeFriend",friendUri);
		File filePath = new File(getFilesDir(), lib.convertFileName(friendUri));
		boolean exists = filePath.exists();
		StringBuffer strBuf = new StringBuffer();

		if (exists) {
			if(AppCon.testmode==1) Log.i("makeFriend","exists: " + filePath);
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(openFileInput(lib.convertFileName(friendUri)), AppCon.encoding_read));
				String str = "";

				while ((str = br.readLine()) != null) {
					// The first "|" field is the friend's name. Lines with this name are dropped
					// and the new line is appended at the end, so a friend appears once; a line
					// with no field (an empty line) names no friend and is kept.
					StringTokenizer friend0 = new StringTokenizer(str, "|");
					String friendC = friend0.hasMoreTokens() ? friend0.nextToken() : "";

					if(!friendC.equals(name)) {
						strBuf.append(str+"\n");
					}
				}
			} catch (Exception e) {
			} finally {
				try {
					br.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			if(AppCon.testmode==1) Log.i("makeFriend","not exists: " + filePath);
		}

		// Each line holds seven "|" fields: name, age relation, nickname, message or "e_m_p_t_y",
		// gender, relation and rel_new. An example is "Mina|동갑|mimi|e_m_p_t_y|여자|<relData>|친구".
		if (s_msg.equals("")) {
			strBuf.append(name+"|"+age+"|"+nickname+"|e_m_p_t_y|"+sex+"|"+relation+"|"+rel_new);
		} else {
			strBuf.append(name+"|"+age+"|"+nickname+"|"+s_msg+"|"+sex+"|"+relation+"|"+rel_new);
		}

		OutputStreamWriter fos = null;

		try {
			// MODE_PRIVATE truncates the file, so strBuf must already hold every kept line plus
			// the new one.
			fos = new OutputStreamWriter(openFileOutput(lib.convertFileName(friendUri),
					Context.MODE_PRIVATE),AppCon.encoding_write);
			fos.write(strBuf.toString());
		} catch(Exception e) {
			if(AppCon.testmode==1) Log.i("makeFriend", e.toString());
			Toast.makeText(this, getResources().getString(R.string.save_error_file), Toast.LENGTH_LONG).show();
		} finally {
			if (fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// When the main tab has a static context set, it reloads its friend list so the new friend
		// shows there.
		if (TabMain_fragment.mContext != null) {
			((TabMain_fragment)TabMain_fragment.mContext).addFriendAll();
		}
	}


	/**
	 * Returns "" for a missing key, which lets callers compare without a null check.
	 */
	public String getPref(String nam, String key){
		SharedPreferences pref = getSharedPreferences(nam,Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public void savePrefi(String nam, String key, long value) {
		SharedPreferences pref = getSharedPreferences(nam,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putLong(key, value);
		edit.commit();
	}

	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	private boolean isSDCARDMOUNTED()
	{
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/**
	 * Creates an empty file in the storage root and returns it even if createNewFile fails.
	 * Returns null when external storage is not mounted.
	 */
	private File getTempFile() {
		if (isSDCARDMOUNTED()) {
			File f = new File(AppCon.mSdPath0,TEMP_PHOTO_FILE);
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
			return f;
		} else
			return null;
	}

	/**
	 * The action bar's up button goes through onBackPressed, so it performs the same temp-file
	 * cleanup.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:

				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Registered as a field initializer, so it happens while the activity is constructed, before
	 * it starts, as registerForActivityResult requires. A chosen image goes straight to
	 * imageCropBig.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
		registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
		if (uri != null) {
			Log.d("PhotoPicker", "Selected URI: " + uri);
			try {
				if(AppCon.testmode == 1) Log.i("Imgsrc", "imgsrc : " + uri);
				if (uri != null) {
					imageCropBig(uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d("PhotoPicker", "No media selected");
		}
	});
	/**
	 * Asks the system picker for images only; its result returns to pickMedia above.
	 */
	private void photoPicker() {
		pickMedia.launch(new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
				.build());
	}

}
