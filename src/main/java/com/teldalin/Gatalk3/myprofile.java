/*
 * Edits the user's own profile: last and first name, age, gender, birthday month and day, job,
 * status message and a profile photo. Current values are loaded from the "profile"
 * SharedPreferences file in onCreate and written back only when the save button passes validation.
 * A picked photo is cropped square with UCrop into a temporary file, then shrunk and
 * center-cropped into three PNGs staged in profile/temp. Saving renames those staged files onto
 * the real profile images, while back or up deletes them instead, so a new photo only takes effect
 * on save.
 */
package com.teldalin.Gatalk3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Views, the values read from them at save time, and spinner state live in instance fields. The
 * static Bitmap slots are scratch space shared by both crop-result branches of onActivityResult
 * and are recycled there once the PNGs are written.
 */
@SuppressLint("ShowToast")
public class myprofile extends AppCompatActivity {
	/**
	 * Request code passed by imageCrop when it starts CropImage; the matching branch of
	 * onActivityResult reads the crop output back from TEMP_PHOTO_FILE.
	 */
	private static final int REQ_CODE_PICK_IMAGE = 100;
	private Button mButton;
	private Button sButton;
	String backgroundPath;
	/**
	 * Directory for the final profile PNGs, built in onCreate from AppCon.mSdPath0 with a trailing
	 * slash.
	 */
	String friendPath;
	/**
	 * Staging directory where crop results are written until the save button renames them into
	 * friendPath.
	 */
	String friendTempPath;
	ImageView mPhotoImageView;
	/**
	 * Intermediate images of the crop pipeline: selectedImage is the decoded source, sizeChanged
	 * the width-limited copy, faceBitmap the centered square, resized the 90x90 thumbnail and
	 * photo2 the rounded image shown in mPhotoImageView.
	 */
	private static Bitmap resized;
	private static Bitmap selectedImage;
	private static Bitmap sizeChanged;
	private static Bitmap faceBitmap;
	private static Bitmap photo2;
	TextView editText01;
	TextView editText02;
	TextView editText025;
	TextView editText03;//프로필 메세지
	PersonInfo info;
	PersonInfo info1;
	String st ="";// editText | textView
	String s02 ="";
	String s025="";
	String s030="";
	String sex ="";
	String s04 = "";
	String infoage = "";
	
	Lib lib = new Lib();
	
	/**
	 * Rows that open the editors; tapping l1, l2, l25 or l3 opens a text popup and l251 drives the
	 * birthday spinners.
	 */
	LinearLayout l1, l2, l25,l251, l3;//l25년도 표시 폐지
	/**
	 * Counts taps on the birthday row: an even count opens the month spinner, an odd count opens
	 * the day spinner.
	 */
	int birthi = 0;
	/**
	 * Selected job spinner position, where 0 is the blank entry; stored as-is under "ujob".
	 */
	long ujob = 0;
	/**
	 * month is the month spinner position (0 blank, 1 to 12). monsel becomes non-zero when the
	 * birthday row opened the month picker, so choosing a month then chains straight into the day
	 * picker; choosing a day resets it.
	 */
	int month =0,monsel=0;
	String st2;
	/**
	 * File name inside AppCon.mSdPath0 that getTempFile creates and that both croppers use as
	 * their output.
	 */
	private static final String TEMP_PHOTO_FILE = "temp.jpg";
	Spinner spinner002;
	Spinner spinner003; //생일-월
	Spinner spinner004; //생일-일
	Spinner spinner005; //직업
	ArrayList<String> list_c;
	Dialog dialog;
	TextView text_1;
	TextView text_01;
	TextView text_02;

    @Override
    public void onCreate(Bundle savedInstanceState) {

		// Orientation is applied before super.onCreate; the stored "가로" forces landscape, "세로"
		// forces portrait, and any other value, including the empty default, leaves the system
		// default.
		if(getPref("setting", "orientation").equals("가로")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(getPref("setting", "orientation").equals("세로")){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

        super.onCreate(savedInstanceState);

		setContentView(R.layout.myprofile);

		// The launching intent must carry extras with a Parcelable under "personinfo".
		info = getIntent().getExtras().getParcelable("personinfo");//자신의 상태클래스 나와 나의 버디리스트
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//로딩상태
        setSupportProgressBarIndeterminateVisibility(false);
        
        getSupportActionBar().setTitle(getResources().getString(R.string.profile_m));// 넣은 문자열 넣기
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));// action bar 테마 적용
		
		mButton = (Button) findViewById(R.id.button);
		sButton = (Button) findViewById(R.id.Button01);
		
		// A storage root that no longer exists is blanked, and the following check then shows the
		// storage error toast.
		if (! new File(AppCon.mSdPath0).exists()) {
			AppCon.mSdPath0 = "";
    	}
		
		if (AppCon.mSdPath0 == "") {
			Toast.makeText(this,	getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG)
					.show();
		}
		
		// Both the profile directory and its temp subdirectory are created up front so later PNG
		// writes and renames have a target.
		friendPath = AppCon.mSdPath0 + "Gatalk3/profile/";
		File file = new File(friendPath);
		if(file.isDirectory() == false) {
			file.mkdirs();
		}
		friendTempPath = AppCon.mSdPath0 + "Gatalk3/profile/temp";
		File asd = new File(friendTempPath);
		if(asd.isDirectory() == false) {
			asd.mkdirs();
		}
		String M1 = Build.BRAND;
		String M2 = Build.MODEL;
		String M3 = Build.VERSION.RELEASE;
		
		editText01 = (TextView) findViewById(R.id.lName);
		editText02 = (TextView) findViewById(R.id.fname);
		editText025 = (TextView) findViewById(R.id.age);
		editText03 = (TextView) findViewById(R.id.Message);
		
		// Html.fromHtml appends a red asterisk to the labels of the required fields.
		TextView tv1 = (TextView)findViewById(R.id.title_lname);
		tv1.setText(Html.fromHtml(getString(R.string.last_name)+" <font color=red>*</font>"));
		
		TextView tv2 = (TextView)findViewById(R.id.title_fame);
		tv2.setText(Html.fromHtml(getString(R.string.first_name)+" <font color=red>*</font>"));
		
		TextView tv3 = (TextView)findViewById(R.id.title_age);
		tv3.setText(Html.fromHtml(getString(R.string.my_age)+" <font color=red>*</font>"));
		
		TextView tv4 = (TextView)findViewById(R.id.title_gender);
		tv4.setText(Html.fromHtml(getString(R.string.gender)+" <font color=red>*</font>"));
		
		LinearLayout wordrelayl = (LinearLayout)findViewById(R.id.wordrelayl);
		TextView wordrelay = (TextView)findViewById(R.id.wordrelay);
		
		// Win and loss counts come from the "word" preferences; the total is their sum. For
		// example, 3 wins and 1 loss give a total of 4 and a rate of 3 / 4 * 100 = 75.0.
		long l_mywin = getPrefi("word", "mewin");
		long l_mylose = getPrefi("word", "meloose");
		long l_mytotal = l_mywin +l_mylose;
		
		double dwinper = (double)l_mywin /(double)l_mytotal *100.0;
		
		// The pattern prints at least one integer digit and exactly one decimal, so 75 becomes
		// "75.0".
		DecimalFormat format = new DecimalFormat("########################0.0");
		
		// The rate is only shown when at least one game is recorded; with no games the no-record
		// text is shown instead.
		if ( l_mytotal > 0  ){
			wordrelay.setText(l_mytotal +"전 "+l_mywin +"승 "+l_mylose+"패" + " - 승률: " + format.format(dwinper) + "%");
		} else {
			wordrelay.setText("승패 기록 없음");
		}
		
		// The game record row is shown only for the "ko" locale.
		if ( ! Chat_DB.mlocale.equals("ko") ) {
			wordrelayl.setVisibility(View.GONE);
		}		
		
		//성별 스트링
		ArrayList<String> namae = new ArrayList<String>();
		namae.add(getResources().getString(R.string.female));//여자
		namae.add(getResources().getString(R.string.male));//남자

	    spinner002 = (Spinner) findViewById(R.id.spinner02);

		ArrayAdapter<String> adapter02 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, namae);

		adapter02.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner002.setAdapter(adapter02);
		
		spinner002.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		      @Override
		         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		            // The stored value is always the Korean word rather than the localized label,
		            // so the restore check in onCreate matches whatever the display language.
		            switch (position) {
		           case 0:
		        	   sex = "여자";
		              break;

		           case 1:
		        	   sex = "남자";
		              break;

		           }
		         }
		        @Override
			         public void onNothingSelected(AdapterView<?> parent) {
			         }
		      });
		
		//스피너 월
		ArrayList<String> month00 = new ArrayList<String>();//스피너에 넣을 문자열 목록 스트링배열
		// Both locales put a blank entry at index 0, so the spinner position equals the month
		// number, for example Jan at position 1.
		if ( Chat_DB.mlocale.equals("ko") ) {
			month00.add("");
			for(int i = 1; i <= 12; i++) {
				month00.add(""+i);
			}
		} else {
			month00.add("");
			month00.add("Jan");
			month00.add("Feb");
			month00.add("Mar");
			month00.add("Apr");
			month00.add("May");
			month00.add("Jun");
			month00.add("Jul");
			month00.add("Aug");
			month00.add("Sep");
			month00.add("Oct");
			month00.add("Nov");
			month00.add("Dec");
		}
		// Day list of a blank entry and 1 to 31; the position equals the day number and is not
		// limited by month length.
		ArrayList<String> month01 = new ArrayList<String>();
		month01.add("");
		for(int i = 1; i <= 31; i++) {
			month01.add(""+i);
		}

	    spinner003 = (Spinner) findViewById(R.id.birthm);

		ArrayAdapter<String> adapter003 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, month00);

		adapter003.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner003.setAdapter(adapter003);
	    spinner003.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			      @Override
			         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			    	  
			    	  // After a month is picked, the day spinner is opened automatically only if
			    	  // the birthday row opened the month picker (monsel > 0).
			    	  month = position;
			    	  
			    	  if(month !=0) {
			    		  if(monsel>0)
			    		  {
			    			  spinner004.performClick();
			    			  }
			    	  }

			         }
			        @Override
				         public void onNothingSelected(AdapterView<?> parent) {
				         }
			      });
	    		
	   //스피너 일
	  
	    spinner004 = (Spinner) findViewById(R.id.birthd);

		ArrayAdapter<String> adapter004 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, month01);

		adapter004.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner004.setAdapter(adapter004);
		
		spinner004.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		      @Override
		         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	
		    	  // Picking a day clears monsel, so later month changes do not reopen the day
		    	  // picker on their own.
		    	  monsel=0;

		         }
		        @Override
			         public void onNothingSelected(AdapterView<?> parent) {
			         }
		      });
		//스피너 직업
		ArrayList<String> ujob00 = new ArrayList<String>();
		ujob00.add("");
		ujob00.add(getResources().getString(R.string.u_job_1));
		ujob00.add(getResources().getString(R.string.u_job_2));
		ujob00.add(getResources().getString(R.string.u_job_3));
		ujob00.add(getResources().getString(R.string.u_job_4));
		ujob00.add(getResources().getString(R.string.u_job_5));
		ujob00.add(getResources().getString(R.string.u_job_6));
		ujob00.add(getResources().getString(R.string.u_job_7));

	    spinner005 = (Spinner) findViewById(R.id.job);

		ArrayAdapter<String> adapter05 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ujob00);

		adapter05.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner005.setAdapter(adapter05);
	    spinner005.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			      @Override
			         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			    	 
			    	  // The job position is kept in a long so it can be passed straight to
			    	  // savePrefi.
			    	  ujob = position;

			         }
			        @Override
				         public void onNothingSelected(AdapterView<?> parent) {
				         }
			      });
		
		mPhotoImageView = (ImageView) findViewById(R.id.image);
		
		// The preview prefers the saved profile.png; failing that, a staged temp image from an
		// earlier unsaved pick is decoded and drawn with 20 px rounded corners.
		String imgPath = AppCon.mSdPath0 + "Gatalk3/profile/" + "profile.png";
		File imgFile = new File(imgPath);

		String imgTempPath = AppCon.mSdPath0 + "Gatalk3/profile/temp/" + "profile_temp.png";
		File imgTempFile = new File(imgTempPath);

		if (imgFile.exists()) {
			Uri uri = Uri.fromFile(new File(imgPath));
			mPhotoImageView.setImageURI(uri);

		} else if (imgTempFile.exists()) {
			Bitmap temp = BitmapFactory.decodeFile(imgTempPath);
			Bitmap roundedTemp = myprofile.getRoundedCornerBitmap(temp);

			mPhotoImageView.setImageBitmap(roundedTemp);
		}

		
		// Text fields are filled from the "profile" preferences, which give an empty string for
		// keys never saved.
		editText01.setText(getPref("profile", "plname")); //성
		editText02.setText(getPref("profile", "pfname")); //이름
		editText025.setText(getPref("profile", "page")); //나이
		editText03.setText(getPref("profile", "pmessage")); //프로필 상태메세지
		
		// An empty or unknown stored gender falls back to female, the same as an explicit female
		// value.
		if(getPref("profile", "psex").equals("여자")) //성별 체크
		{
			spinner002.setSelection(0);
		} else if(getPref("profile", "psex").equals("남자"))
		{
			spinner002.setSelection(1);
		} else
		{
			spinner002.setSelection(0);
		}
		
		// Month and day are stored as numbers equal to their spinner positions, so they restore
		// directly; unset keys read as 0 and select the blank entry.
		spinner003.setSelection((int)getPrefi("profile", "birthml"));
		
		spinner004.setSelection((int)getPrefi("profile", "birthdl"));
		
		spinner005.setSelection((int)getPrefi("profile", "ujob"));
		
		//윈도우 처리 리스너
		
        l1 = (LinearLayout)findViewById(R.id.l1);
        l2 = (LinearLayout)findViewById(R.id.l2);
        l25= (LinearLayout)findViewById(R.id.l25);
        // The age row is hidden, so its popup below cannot be reached from the screen.
        l25.setVisibility(View.GONE);
        l251= (LinearLayout)findViewById(R.id.l251);
        l3= (LinearLayout)findViewById(R.id.l3);
        
        l1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v)
	        {
			  	popup(editText01,getResources().getString(R.string.last_name),editText01.getText().toString() );
	    	}
        });
        
        l2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
			  	popup(editText02,getResources().getString(R.string.first_name),editText02.getText().toString() );
	    	}
        });
        
        l25.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
			  	popup(editText025,getResources().getString(R.string.my_age), editText025.getText().toString());
	    	}
        });
        l251.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Alternate taps open month then day; the first tap also raises monsel so that
	        	// choosing a month chains into the day picker.
	        	if(birthi%2==0)
	        	{
	        	spinner003.performClick();
	        	birthi++;
	        	monsel++;
	        	}
	        	else
	        	{
	        		spinner004.performClick();
	        		birthi++;
	        	}
	    	}
        });
        
        l3.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
			  	popup(editText03, getResources().getString(R.string.r_pmsg), editText03.getText().toString());
	    	}
        });
        
        // Each row is highlighted on ACTION_DOWN and reset on any other event; returning false
        // leaves the event unconsumed, so the row's click listener still fires.
        l1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor("#8CCDF3"));
          		}else{
          			v.setBackgroundColor(Color.parseColor("#F6F7EF"));
               }
                return false;
            }
        });
        
        l2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor("#8CCDF3"));
          		}else{
          			v.setBackgroundColor(Color.parseColor("#F6F7EF"));
               }
                return false;
            }
        });
        
        l25.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor("#8CCDF3"));
          		}else{
          			v.setBackgroundColor(Color.parseColor("#F6F7EF"));
               }
                return false;
            }
        });
        
        l251.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor("#8CCDF3"));
          		}else{
          			v.setBackgroundColor(Color.parseColor("#F6F7EF"));
               }
                return false;
            }
        });
        
        l3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundColor(Color.parseColor("#8CCDF3"));
          		}else{
          			v.setBackgroundColor(Color.parseColor("#F6F7EF"));
               }
                return false;
            }
        });
        
        // On Android 13 and later the system photo picker is used without a storage permission
        // prompt; older versions ask for read and write storage through TedPermission and then
        // open a gallery picker. Both paths end in imageCropBig.
        mButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				PermissionListener permissionlistener = new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_PICK);
							intent.setType("image/*");
							// Request code 1 is handled by the first branch of onActivityResult,
							// which forwards the picked URI to the cropper.
							startActivityForResult(intent, 1);
						} catch (Exception Ex) {
						}
					}

					@Override
					public void onPermissionDenied(List<String> deniedPermissions) {
						Toast.makeText(myprofile.this, getResources().getText(R.string.permission_denied2), Toast.LENGTH_SHORT).show();
					}
				};
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					photoPicker();
				} else {
					TedPermission.create().setPermissionListener(permissionlistener)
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
        
        sButton.setOnClickListener(new View.OnClickListener() {//저장누를시
			
			public void onClick(View v) {

				// The birthday day is read from the text of the selected spinner view, which is an
				// empty string for the blank entry.
				TextView pmonsel = (TextView)spinner004.getSelectedView();

				st = editText01.getText().toString(); // 성 #
				s02 = editText02.getText().toString(); // 이름	#
				s025 = editText025.getText().toString(); // 나이
				s030 = editText03.getText().toString(); // 프로필 상태메세지 #
				String birthDay = pmonsel.getText().toString(); // 생일
				
				// Only the last name is trimmed; newlines in the status message become spaces so
				// it is stored as a single line.
				st2 = st.trim();
				s030 = s030.replace("\n", " ");
				
				if (lib.isNumber2(s025) & s025.length() < 4){
					int userAge = Integer.parseInt(s025);
				}

				// Validation requires a non-blank last name and a non-empty first name; on failure
				// a toast is shown, nothing is saved and the screen stays open.
				if(st2.equals("")) {
					Toast.makeText(myprofile.this, getResources().getString(R.string.no_lname), Toast.LENGTH_SHORT).show();
				}
				else if(editText02.getText().toString().equals(""))
				{
					Toast.makeText(myprofile.this, getResources().getString(R.string.no_fname), Toast.LENGTH_SHORT).show();
				}
				else {
					savePref("profile", "plname", st2);
					savePref("profile", "pfname", s02);
					savePref("profile", "page", s025);//나이
					// The gender value is the one last set by the gender spinner listener.
					savePref("profile", "psex", sex);//성별
					savePref("profile", "pmessage", s030);//메시지
					
					// A birthday is stored only when both month and day are chosen; otherwise both
					// keys are reset to 0. For example, March and "15" store birthml 3 and birthdl
					// 15.
					if(month !=0 & ! birthDay.equals("")){
						savePrefi("profile", "birthml",month);
						savePrefi("profile", "birthdl",Long.parseLong(birthDay));
					}
					else
					{
						savePrefi("profile", "birthml",0);
						savePrefi("profile", "birthdl",0);
					}

					
					savePrefi("profile", "ujob",ujob);
					 
					// Each staged temp image that exists is renamed onto its final name; when a
					// temp file is absent, the existing final image is left as it was.
					File file = new File(AppCon.mSdPath0 + "Gatalk3/profile/temp");
					if(file.isDirectory() == false) {
						file.mkdirs();
					}
					String imgPath00 = friendPath + "/" + "profile.png";
					String imgPath01 = friendPath + "/" + "profile_t.png";
					String imgPath02 = friendPath + "/" + "profile_b.png";

					String imgTempPath = file + "/" + "profile_temp.png";
					String fromPath = friendPath;
					String toPath = friendPath;
					
					File tempFile = new File(imgTempPath);
					File realFile = new File(imgPath00);
					
					if(tempFile.exists())
					{	
						tempFile.renameTo(realFile);
					}
					
					String imgTempPath2 = file + "/" + "profile_temp_t.png";
					File tempFile2 = new File(imgTempPath2);
					File realFile2 = new File(imgPath01);
					
					if(tempFile2.exists())
					{	
						tempFile2.renameTo(realFile2);
					}
					
					String imgTempPath3 = file + "/" + "profile_temp_b.png";
					File tempFile3 = new File(imgTempPath3);
					File realFile3 = new File(imgPath02);
					
					if(tempFile3.exists())
					{	
						tempFile3.renameTo(realFile3);
					}
					
					// Saving records the current time under "onstoptime" and marks the privacy
					// terms as agreed, because the save button is only enabled while the consent
					// box is checked.
					savePref("pass", "onstoptime", ""+System.currentTimeMillis());

					Chat_DB.noProfile = false;
					savePref("term", "privacy", "agree");
						finish();
				}
			}
        });

		//하기 4줄은 개인정보보호정책 이동
		String termurl = ( Chat_DB.mlocale.equalsIgnoreCase("ko") ? Chat_DB.IP_pay + "/news/privacy_intro_faketalk_ko2.html" : Chat_DB.IP_pay + "/news/privacy_faketalk_en2.html");
		// The privacy link target depends on the locale, and LinkMovementMethod makes the anchor
		// clickable.
		TextView termView = (TextView)findViewById(R.id.term);
		termView.setText(Html.fromHtml("<a href = '" +  termurl + "'>"+getString(R.string.term3)));
		termView.setMovementMethod(LinkMovementMethod.getInstance());

		// Consent starts checked; unchecking it disables the save button until it is checked
		// again.
		CheckBox check01 = (CheckBox)findViewById(R.id.check01);
		check01.setChecked(true);
		check01.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					sButton.setEnabled(true);
				}else{
					sButton.setEnabled(false);
				}
			}
		});

		// After agreement has been saved once, the link and checkbox are hidden; the box stays
		// checked, so saving remains enabled.
		if ( getPref("term", "privacy").equals("agree" ) ){
			termView.setVisibility(View.GONE);
			check01.setVisibility(View.GONE);
		}
    }

    /**
     * The launcher is registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires. A null URI means the picker was closed without a choice,
     * and only a non-null URI reaches imageCropBig.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
                    try {

                        if (AppCon.testmode == 1) {
          		  	Log.i("Imgsrc", "imgsrc : "+uri);
                        }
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
	 * Launches the system photo picker limited to images; its result arrives in the pickMedia
	 * callback.
	 */
	private void photoPicker() {
		// 이미지만 선택하는 사진 선택기 실행
		pickMedia.launch(new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
				.build());
	}

	/**
	 * File URI of TEMP_PHOTO_FILE, used by both croppers as their output destination.
	 */
	private Uri getTempUri()
	{
		return Uri.fromFile(getTempFile());
	}
		    
	/**
	 * Creates TEMP_PHOTO_FILE in the storage root if it does not exist, ignoring creation errors.
	 * Returns null when external storage is not mounted.
	 */
	private File getTempFile()
	{
	    if (isSDCARDMOUNTED())
	    {
	        File f = new File(AppCon.mSdPath0, TEMP_PHOTO_FILE);
	        
	        try
	        {
	            f.createNewFile();
	        }
	        catch (IOException e)
	        {
	 
	        }
	        
	        return f;
	    }
	
	    else
	    {
	        return null;
	    }
	}
	
	/**
	 * Returns true only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
	 */
	private boolean isSDCARDMOUNTED()
	{
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
	        return true;
	return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Gallery pick result (request 1): the chosen image URI is passed to UCrop and the method
		// returns without reaching the crop branches.
		if (requestCode == 1){
			if(resultCode == RESULT_OK && data != null) {

				try {
					Uri imgsr = data.getData();

					if (imgsr != null) {
						imageCropBig(imgsr);
					}
				} catch (Exception Ex) {
					Ex.printStackTrace();
				}
				return;
			}
		}

		// 편집 (자르기3)
		if (requestCode == REQ_CODE_PICK_IMAGE)
		{

			// 크롭을 취소했을때 값을 변경할 필요가 없다.
			if  (resultCode != RESULT_OK) {
				return;
			}

			Log.d("imageCropBig", "imageCropBig is_admob_init: "+ AppCon.is_admob_init);
			if(data != null) {

				// The CropImage result is read from TEMP_PHOTO_FILE in the storage root rather
				// than from the returned intent.
				String imgName = AppCon.mSdPath0+ "/" + TEMP_PHOTO_FILE;
				File sdfile = new File(imgName);

				if (sdfile.exists()) {

					String imgPath00 = friendTempPath + "/" + "profile_temp.png";
					String imgPath01 = friendTempPath + "/" + "profile_temp_t.png";
					String imgPath02 = friendTempPath + "/" + "profile_temp_b.png";

					int picHeight = lib.getBitmapOfHeight(sdfile.getPath());

					int picWidth = lib.getBitmapOfWidth(sdfile.getPath());

					// Sources wider than 960 px are decoded at half resolution, so a 2000 px wide
					// image decodes as 1000 px wide.
					if (picWidth > 960) {
						if (AppCon.testmode == 1) {
							Log.w("프로필 사진", "파일용량너무큼");
						}

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						selectedImage = BitmapFactory.decodeFile(imgName, options);

					} else {
						selectedImage = BitmapFactory.decodeFile(imgName);
					}

					if (selectedImage != null) {

						int widSelImg = selectedImage.getWidth();
						int heiSelImg = selectedImage.getHeight();

						// Images wider than 480 px are scaled to width 480, keeping the aspect
						// ratio; for example, 1000x1500 has a ratio of 1.5 and becomes 480x720.
						Double rat = (double) heiSelImg / widSelImg;

						if (widSelImg > 480) {
							sizeChanged = Bitmap.createScaledBitmap(selectedImage,	480, (int)(480*rat), false);
							selectedImage.recycle(); selectedImage = null;
						} else {
							sizeChanged = selectedImage;
						}

						int wid = sizeChanged.getWidth();
						int hei = sizeChanged.getHeight();

						// The square side is the smaller of width and height, capped at 480, and
						// is centered. For 480x720 the side is 480, with x = 240 - 240 = 0 and y =
						// 360 - 240 = 120.
						int w1 = (wid < 480 ? wid : 480);
						int h1 = (hei < 480 ? hei : 480);

						int x,y;

						if ( w1 < h1 ) {
							h1 = w1;
						} else {
							w1 = h1;
						}

						x = wid/2  - w1/2;
						y = hei/2  - h1/2;

						faceBitmap = Bitmap.createBitmap(sizeChanged, x, y, w1, h1);

						// Three staged files are written: the uncropped scaled image (_b), the
						// square with 20 px rounded corners, and a 90x90 thumbnail (_t).
						SaveBitmapToFileCache(sizeChanged, imgPath02); //큰 이미지를 저장 sizeChanged

						resized = Bitmap.createScaledBitmap(faceBitmap,	90, 90, true); //resize
						photo2 = lib.getRoundedCornerBitmap(faceBitmap, 20);

						SaveBitmapToFileCache(photo2, imgPath00); //작은 이미지를 저장 photo2
						SaveBitmapToFileCache(resized, imgPath01); //썸네일
						// Working bitmaps are recycled after being written; photo2 is kept because
						// it becomes the preview.
						if(selectedImage != null) selectedImage.recycle();
						if(sizeChanged != null) sizeChanged.recycle();
						if(faceBitmap != null) faceBitmap.recycle();
						if(resized != null) resized.recycle();

						mPhotoImageView.setImageBitmap(photo2);

						// The crop output is removed once the staged PNGs exist.
						sdfile.delete();
					}

				}
			}
		} else if (requestCode == UCrop.REQUEST_CROP) {

			// The UCrop result is decoded through Lib.UriToBitmapCompress with 480 as its size
			// argument, then goes through the same centered square crop and three-file staging as
			// the CropImage branch.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					final Uri resultUri = UCrop.getOutput(data);

					if (resultUri != null) {

						// This local selectedImage shadows the static field; the line that names
						// myprofile.selectedImage recycles the static slot, not this bitmap.
						Bitmap selectedImage = Lib.UriToBitmapCompress(resultUri, myprofile.this, 480);

						if (selectedImage != null) {

							String imgPath00 = friendTempPath + "/" + "profile_temp.png";
							String imgPath01 = friendTempPath + "/" + "profile_temp_t.png";
							String imgPath02 = friendTempPath + "/" + "profile_temp_b.png";

							// For example, a 480x480 result from the 1:1 crop gives a side of 480
							// and an offset of 0 on both axes.
							int wid = selectedImage.getWidth();
							int hei = selectedImage.getHeight();

							int w1 = (wid < 480 ? wid : 480);
							int h1 = (hei < 480 ? hei : 480);

							int x, y;

							if (w1 < h1) {
								h1 = w1;
							} else {
								w1 = h1;
							}

							x = wid / 2 - w1 / 2;
							y = hei / 2 - h1 / 2;

							faceBitmap = Bitmap.createBitmap(selectedImage, x, y, w1, h1);

							SaveBitmapToFileCache(selectedImage, imgPath02); //큰 이미지를 저장 sizeChanged

							resized = Bitmap.createScaledBitmap(faceBitmap, 90, 90, true); //resize
							photo2 = lib.getRoundedCornerBitmap(faceBitmap, 20);

							SaveBitmapToFileCache(photo2, imgPath00); //작은 이미지를 저장 photo2
							SaveBitmapToFileCache(resized, imgPath01); //썸네일
							if (myprofile.selectedImage != null) myprofile.selectedImage.recycle();
							if (selectedImage != null) selectedImage.recycle();
							if (faceBitmap != null) faceBitmap.recycle();
							if (resized != null) resized.recycle();

							mPhotoImageView.setImageBitmap(photo2);
						}

					}
				}
			}

		}
	}

	
	/**
	 * Creates or overwrites the file and writes the bitmap as PNG, a lossless format, so the
	 * quality value of 100 has no effect. Errors are printed rather than thrown, and the stream is
	 * closed in finally.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {
	    File fileCacheItem = new File(strFilePath);
	    OutputStream out = null;
	    try {
	        fileCacheItem.createNewFile();
	        out = new FileOutputStream(fileCacheItem);

	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            if (out != null) {
	                out.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	}
	/**
	 * Paints an opaque rounded rectangle with a 20 px radius on a transparent ARGB canvas, then
	 * draws the source with SRC_IN. The source therefore appears only inside the rectangle,
	 * leaving the corners transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundedCornerBitmap);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = 20;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return roundedCornerBitmap;
	}
	
	/**
	 * Same masking as getRoundedCornerBitmap, with an 8 px corner radius.
	 */
	public static Bitmap getRoundedCornerBitmap2(Bitmap bitmap) {
		Bitmap roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundedCornerBitmap);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = 8;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return roundedCornerBitmap;
	}


	/**
	 * Leaving without saving deletes every staged temp image, so an unsaved photo pick is dropped.
	 * Text edits are also left unsaved, and the exit time is still recorded.
	 */
	@Override
	public void onBackPressed() {
		File file = new File(AppCon.mSdPath0 + "Gatalk3/profile/temp");
		if(file.isDirectory() == false) {
			file.mkdirs();
		}

		String imgTempPath = file + "/" + "profile_temp.png";

		File tempFile = new File(imgTempPath);

		if(tempFile.exists())
		{
			tempFile.delete();
		}

		String imgTempPath2 = file + "/" + "profile_temp_t.png";
		File tempFile2 = new File(imgTempPath2);

		if(tempFile2.exists())
		{
			tempFile2.delete();
		}

		String imgTempPath3 = file + "/" + "profile_temp_b.png";
		File tempFile3 = new File(imgTempPath3);

		if(tempFile3.exists())
		{
			tempFile3.delete();
		}

		savePref("pass", "onstoptime", ""+System.currentTimeMillis());

		finish();
	}

	/**
	 * Stores a string and writes it with commit(), which blocks until it is on disk.
	 */
	public void savePref(String pref, String key, String value){
		SharedPreferences mpref = getSharedPreferences(pref, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mpref.edit();
		editor.putString(key,value);
		editor.commit();
	}
	
	/**
	 * Opens a dialog with an EditText prefilled with the current text; the status message is
	 * capped at 65 characters, detected by comparing the title with the r_pmsg string. Confirm
	 * copies the input into tv and cancel leaves it unchanged; nothing is persisted until save.
	 */
	public void popup(final TextView tv, String alert, String InputText) {
		AlertDialog.Builder alert_box=new AlertDialog.Builder(myprofile.this);
		alert_box.setTitle(getString(R.string.input));
		alert_box.setMessage(alert);
		final EditText et=new EditText(myprofile.this);
		
	
		if(alert.equals(getResources().getString(R.string.r_pmsg)))
			et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(65)});
		
		alert_box.setView(et);
		
		et.setText(InputText);
		
		// Focus and the soft keyboard are requested 100 ms later, so the request runs after show()
		// has put the dialog on screen.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
			et.requestFocus();

			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 

			imm.showSoftInput(et,0); 

			}
		}, 100);
		
		alert_box.setPositiveButton(getString(R.string.confirm),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				String value = et.getText().toString();
				
				tv.setText(value);
			}
		});
		alert_box.setNegativeButton(getString(R.string.cancel), null);
		alert_box.show();
	
	}
	/**
	 * Returns an empty string for missing keys, so callers can compare with equals without a null
	 * check.
	 */
	public String getPref(String pref, String key){
		SharedPreferences mpref = getSharedPreferences(pref, Activity.MODE_PRIVATE);
		return mpref.getString(key, "");
	}
	/**
	 * Starts CropImage for a 200x200 square crop written to the temp file; the result is handled
	 * by the REQ_CODE_PICK_IMAGE branch of onActivityResult.
	 */
	public void imageCrop(Uri uri)
	{
		Intent intent = new Intent(this, CropImage.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("outputX", 200);//출력폭
	    intent.putExtra("outputY", 200);//출력높이
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("scale", true);
	    intent.putExtra("output", getTempUri());
	    startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
	}

	/**
	 * Starts UCrop with a 1:1 aspect ratio, writing into the temp file; the result returns with
	 * UCrop.REQUEST_CROP.
	 */
	public void imageCropBig(Uri imageuri)
	{
		Log.d("imageCropBig", "imageCropBig is_admob_init: "+AppCon.is_admob_init);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int width = widthPixels;
		int height = dm.heightPixels/widthPixels;

		UCrop.of(imageuri, getTempUri())
				.withAspectRatio(1, 1)
				.start(myprofile.this);
	}

	/**
	 * Returns 0 for missing keys, which selects the blank entry of the month, day and job
	 * spinners.
	 */
	public long getPrefi(String pref, String key){
		SharedPreferences mpref = getSharedPreferences(pref, Activity.MODE_PRIVATE);
		return mpref.getLong(key, 0);
	}

	/**
	 * Stores a long and writes it synchronously with commit().
	 */
	public void savePrefi(String pref, String key, long value){
		SharedPreferences mpref = getSharedPreferences(pref, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mpref.edit();
		editor.putLong(key,value);
		editor.commit();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()){
        	// The action bar up arrow goes through onBackPressed, so it discards staged images in
        	// the same way.
        	case android.R.id.home:
        		onBackPressed();
        		return true;
        }
        
     return super.onOptionsItemSelected(item);
    }
}
