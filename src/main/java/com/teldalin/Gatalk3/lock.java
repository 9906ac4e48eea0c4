/*
 * Shows a four-digit PIN keypad and picks its mode from the age field of the PersonInfo extra.
 * Mode "1" checks the entry against the PIN stored in the app-private file password.txt, mode "2"
 * takes the entry as a new PIN, and mode "3" compares it with the PIN carried forward in nickname.
 * The digit listeners share the list_pn buffer and the four indicator images; the fourth press
 * builds the full code and hands it to PassOK, or on a mismatch clears the buffer and calls
 * PassNG. Setting a PIN takes two passes of this same activity: mode "2" restarts it in mode "3"
 * with the first entry, and only the second pass writes the file. In mode "1" the caller gets a
 * result whose pass extra is 1 on success and 0 on back press, unless name is "setting", which
 * opens lock_set instead.
 */
package com.teldalin.Gatalk3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldalin.lib.Lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Holds the keypad views and theme helper; the entry state itself lives in locals captured by the
 * listeners built in onCreate.
 */
public class lock  extends Activity {
	private Button Button1,Button2,Button3,Button4,Button5,Button6,Button7,Button8,Button9,Button0,Buttondel;	
	/**
	 * Indicator n shows the checked drawable once n digits have been entered; the fourth is marked
	 * just before the code is evaluated.
	 */
	ImageView codeImage1,codeImage2,codeImage3,codeImage4;
	/**
	 * Theme helper that supplies every drawable and text colour on this screen, looked up by key
	 * strings.
	 */
	Lib lib = new Lib();

	/**
	 * Kept from getIntent so that PassOK and onBackPressed can put the pass extra on it and return
	 * it as the result.
	 */
	Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//화면 방향 적용
		String orie = getPref("setting", "orientation");
    	// getPref returns an empty string when no orientation is saved, so neither branch runs and
    	// the default orientation stays.
    	if (orie.equals("가로")){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}else if (orie.equals("세로")){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	}
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock);

		intent = getIntent();
		Bundle extras = intent.getExtras();
		// The caller must supply a parcelable personinfo extra. Its age selects the mode, its name
		// selects where PassOK goes, and in mode "3" its nickname carries the first entry.
		final PersonInfo info = extras.getParcelable("personinfo");
        //layout
		LinearLayout linearLayout0 = (LinearLayout) findViewById(R.id.back01);
        
        //등록 버튼
        Button1 = (Button)findViewById(R.id.button01);
        Button2 = (Button)findViewById(R.id.button02);
        Button3 = (Button)findViewById(R.id.button03);
        Button4 = (Button)findViewById(R.id.button04);
        Button5 = (Button)findViewById(R.id.button05);
        Button6 = (Button)findViewById(R.id.button06);
        Button7 = (Button)findViewById(R.id.button07);
        Button8 = (Button)findViewById(R.id.button08);
        Button9 = (Button)findViewById(R.id.button09);
        Button0 = (Button)findViewById(R.id.button00);
        Buttondel = (Button)findViewById(R.id.buttondel);
        Button Buttonno = (Button)findViewById(R.id.buttonno);        
		//버튼 테마
        linearLayout0.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_bg"));
        // Every key gets the same themed background key, with lib.thmDraw called once per view.
        Button1.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button2.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button3.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button4.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button5.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button6.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button7.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button8.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button9.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Button0.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        Buttondel.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));        
        Buttonno.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_keypad_button_bg"));
        //이미지 테마
        codeImage1 = (ImageView)findViewById(R.id.image1);
        codeImage2 = (ImageView)findViewById(R.id.image2);
        codeImage3 = (ImageView)findViewById(R.id.image3);
        codeImage4 = (ImageView)findViewById(R.id.image4);
        // Indicators start unchecked; the digit listeners swap in the checked drawable, and the
        // delete key and PassNG restore this one.
        codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
        codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
        codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
        codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
        //텍스트 테마
        TextView text1 = (TextView) findViewById(R.id.text1);
		TextView text2 = (TextView) findViewById(R.id.text2);
		text1.setTextColor(lib.thmColor(getApplicationContext(),"thm_passlock_title_font_color"));
		text2.setTextColor(lib.thmColor(getApplicationContext(),"thm_passlock_description_font_color"));

		//등록,확인 텍스트 구분
        if (info.age.equals("2")) {
        	text1.setText(R.string.pass_input);
        	text2.setText(R.string.pass_input_sub);
        }else if (info.age.equals("3")) {
        	text1.setText(R.string.pass_confirm);
        	text2.setText(R.string.pass_confirm_sub);
        }
        
        //패스워드 확인
        final ArrayList<String> list = new ArrayList<String>();
        final ArrayList<String> list_pn = new ArrayList<String>();
		String filePath = getFilesDir().getAbsolutePath() +
		"/"+"password.txt";
		File file = new File(filePath);
		// Verify mode reads every line of password.txt, but only the first line is used as the
		// expected PIN; read errors are swallowed.
		if(info.age.equals("1")){
			if (file.exists()){
				//Load password from file
				try {
					BufferedReader inputReader = new BufferedReader(new InputStreamReader(
							openFileInput("password.txt")));
					String inputString = "";
					while ((inputString = inputReader.readLine()) != null) {
						list.add(inputString);
					}
					inputReader.close();
				} catch (Exception e) {
				}
			}else{
				// With no stored file the expected PIN is empty, and a four-character entry never
				// equals it, so every attempt in this mode goes to PassNG.
				list.add("");
				Toast.makeText(this, "There's no password!", Toast.LENGTH_LONG).show();
			}
		}else if (info.age.equals("2")){
			// The marker "new" makes any four-digit entry pass. Entries are digits only, so the
			// marker cannot be confused with a real PIN.
			list.add("new");
		}else if (info.age.equals("3")){
			// Confirm mode expects exactly the code entered in the previous new-PIN pass.
			list.add(info.nickname);
        }
		// Read once here, so the listeners compare against this value for the life of the screen.
		final String pass = list.get(0);
        
		//버튼 클릭 이벤트
        Button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("1");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("1");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("1");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"1";
					if (str_pn.equals(pass)|pass.equals("new")) {
						// On success the buffer is not cleared; the PassOK branches that run all
						// call finish.
						PassOK(info.age,info.name,str_pn);
					}else{
						// Clearing before PassNG lets the next press start a fresh attempt at the
						// first indicator while the delayed reset repaints the images.
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("2");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("2");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("2");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"2";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("3");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("3");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("3");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"3";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("4");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("4");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("4");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"4";
					if (str_pn.equals(pass)|pass.equals("new")) {						
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("5");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("5");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("5");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"5";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("6");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("6");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("6");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"6";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);
					}					
				}
			}
        });
        Button7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("7");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("7");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("7");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"7";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("8");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("8");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("8");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"8";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        Button9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("9");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("9");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("9");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"9";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        // Zero is handled like any other digit, and codes are built as strings, so entries such as
        // "0000" keep their leading zeros.
        Button0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (list_pn.isEmpty()) {
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("0");
				}
				else if (list_pn.size()==1){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("0");
				}
				else if (list_pn.size()==2){
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					list_pn.add("0");
				}
				else if (list_pn.size()==3){
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image_checked"));					
					String str_pn = list_pn.get(0)+list_pn.get(1)+list_pn.get(2)+"0";
					if (str_pn.equals(pass)|pass.equals("new")) {
						PassOK(info.age,info.name,str_pn);
					}else{
						list_pn.clear();
						PassNG(info.age);											
					}
				}
			}
        });
        //삭제버튼
        Buttondel.setOnClickListener(new View.OnClickListener() {
			// Removes the most recent digit and unmarks its indicator; with an empty buffer it
			// does nothing. A size of four never occurs because the fourth digit is never stored,
			// so the fourth indicator is reset only by PassNG.
			public void onClick(View v) {
				if (list_pn.size()==3) {
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));					
					list_pn.remove(2);
				}
				else if (list_pn.size()==2){
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));					
					list_pn.remove(1);
				}
				else if (list_pn.size()==1){
					codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));					
					list_pn.remove(0);
				}
        	}
        });
	}
	/**
	 * Routes a correct entry by mode and name; the nickname parameter is the four-digit code just
	 * entered. Mode "2" writes nothing: it relaunches this activity in mode "3" with the code, so
	 * the user types the PIN twice. A mode and name pair that matches none of the branches does
	 * nothing and leaves this screen open.
	 */
	private void PassOK (String age, String name, String nickname) {
		if (age.equals("1") & name.equals("start")) {
			// Returns the launching intent as the result so the caller reads pass 1; onBackPressed
			// sends 0 the same way.
			intent.putExtra("pass", 1);
			setResult(RESULT_OK,intent);
			finish();
		}else if (age.equals("1") & name.equals("setting")) {
			// The settings path opens lock_set directly instead of returning a result.
			startActivity(new Intent(this, lock_set.class));
			finish();
		}
		else if (age.equals("2") & name.equals("ON")) {
			// This local intent shadows the field, so the caller's intent is left untouched.
			Intent intent = new Intent(this,lock.class);
			PersonInfo info = new PersonInfo();
			// name is passed on unchanged so that the confirm pass picks the matching save branch.
			info.name = "ON";
			info.age = "3";
			info.nickname = nickname;
			intent.putExtra("personinfo", info);
			startActivity(intent);
			finish();
		}
		else if (age.equals("2") & name.equals("change")) {
			Intent intent = new Intent(this,lock.class);
			PersonInfo info = new PersonInfo();
			info.name = "change";
			info.age = "3";
			info.nickname = nickname;
			intent.putExtra("personinfo", info);
			startActivity(intent);
			finish();
		}else if (age.equals("3") & name.equals("ON")) {
			// MODE_PRIVATE replaces any existing password.txt, so the file holds only the new code
			// with no line ending; verify mode reads it back as its first line.
			OutputStreamWriter writer=null;
			try {
				writer = new OutputStreamWriter(openFileOutput("password.txt",
						Context.MODE_PRIVATE));
				writer.write(nickname);
			} catch (Exception e) {
				// On a failed save the user sees a toast, but lock_set still opens below.
				Toast.makeText(this, "Save failed!", Toast.LENGTH_LONG).show();
			} finally {
				try {
					// Closing flushes the written text. The null check covers the case where
					// openFileOutput threw before writer was set.
					if (writer!=null)
						writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			startActivity(new Intent(this, lock_set.class));
			finish();
		}else if (age.equals("3") & name.equals("change")) {
			// Same save as the ON branch; the two branches differ only in the name they were
			// started with.
			OutputStreamWriter writer=null;
			try {
				writer = new OutputStreamWriter(openFileOutput("password.txt",
						Context.MODE_PRIVATE));
				writer.write(nickname);
			} catch (Exception e) {
				Toast.makeText(this, "Save failed!", Toast.LENGTH_LONG).show();
			} finally {
				try {
					if (writer!=null)
						writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			startActivity(new Intent(this, lock_set.class));
			finish();
		}		
	}
	/**
	 * Signals a wrong code with a 100 ms vibration, then after 100 ms resets all four indicators
	 * and shows the pass_ng message. In mode "2" only the vibration happens, though in that mode
	 * no entry reaches here.
	 */
	private void PassNG(String age){
		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(100);     
		final TextView text2 = (TextView) findViewById(R.id.text2);
		if (age.equals("1")){
			// Because of the delay, the fourth indicator stays checked for about 100 ms before the
			// reset. The Handler posts to the thread that created it, here the UI thread.
			Handler mHandler = new Handler();
			mHandler.postDelayed( new Runnable() {
			    @Override
			    public void run() {
			    	codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					text2.setText(R.string.pass_ng);
			    }
			    }, 100);
		}
		else if (age.equals("3")){
			// A mismatch in confirm mode gets the same reset and message. The confirm entry is
			// discarded but nickname still holds the first entry, so the user can retry.
			Handler mHandler = new Handler();
			mHandler.postDelayed( new Runnable() {
			    @Override
			    public void run() {
			    	codeImage1.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					codeImage2.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					codeImage3.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					codeImage4.setImageDrawable(lib.thmDraw(getApplicationContext(),"thm_passlock_code_image"));
					text2.setText(R.string.pass_ng);
			    }
			    }, 100);
		}
	}
	/**
	 * Back returns RESULT_OK with pass 0 rather than RESULT_CANCELED, so callers must read the
	 * extra to tell a cancelled unlock from a successful one.
	 */
	@Override
	public void onBackPressed() {
		intent.putExtra("pass", 0);
		setResult(RESULT_OK,intent);
		finish();
	}
	/**
	 * Reads a string from the named private SharedPreferences file and returns an empty string
	 * when the key is absent.
	 */
	public String getPref(String pref, String key) {
    	SharedPreferences prefs = getSharedPreferences(pref,
    			MODE_PRIVATE);    	
    	return prefs.getString(key, "");
	}
}
