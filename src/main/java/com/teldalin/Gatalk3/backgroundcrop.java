/*
 * Lets the user pick a chat-room background: a palette colour, a cropped photo or the installed
 * theme's image. The choice applies to all chats when the passed PersonInfo has A equal to
 * "setting", or to one friend keyed by name plus Q otherwise. A photo goes from the picker (the
 * system photo picker on SDK 33 and up, else a permission check and ACTION_PICK) through
 * imageCropBig into UCrop, and the crop result is re-encoded into files under AppCon.mSdPath0.
 * Colour codes go into small text files in internal storage, and the global choice is also
 * recorded under the "back" preference key "theme". resetBack rebuilds the three previews and the
 * highlighted button from those files and preferences on every onResume, so changes made by the
 * crop callback or the colour screen appear when the activity returns.
 */
package com.teldalin.Gatalk3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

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

public class backgroundcrop extends AppCompatActivity {

	ImageView im01,im02,im03;
	Button Button01s,Button02s,Button03s;
	
	private static final int REQ_CODE_PICK_IMAGE	= 100;
	/**
	 * Paths relative to AppCon.mSdPath0. onCreate sets TEMP_PHOTO_FILE to background.jpg in global
	 * mode, and both fields to friend-specific names in per-friend mode; TEMP_PHOTO_FILE_t is
	 * assigned only in per-friend mode.
	 */
	private static String TEMP_PHOTO_FILE;
	private static String TEMP_PHOTO_FILE_t;
	Lib lib= new Lib();
	PersonInfo info;
	Intent intent;
	public String mSdPath;
	String backpath = "";
	/**
	 * Colour code both the colour and theme buttons save; starts at "5" and is replaced in
	 * resetBack by the first line of the colour file.
	 */
	String code="5";
    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity is started; the callback sends the chosen image straight into cropping.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
					try{
						if(AppCon.testmode==1){Log.i("Imgsrc","imgsrc : "+uri);}
						if(uri!=null) imageCropBig(uri);
					}catch(Exception e){e.printStackTrace();}
                } else {
                    Log.d("PhotoPicker", "No media selected");
                }
            });

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getPref returns "" for an unset key, so with no stored value neither branch runs and the
		// default orientation stays.
		if(getPref("setting", "orientation").equals("가로")){
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
		else if(getPref("setting", "orientation").equals("세로")){
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgroundset);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setTitle(getResources().getString(R.string.setting_chatroom_bg));// set the top title
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(lib.thmDraw(getApplicationContext(),"thm_general_title_bg"));

		TEMP_PHOTO_FILE = "/Gatalk3/background/background.jpg";
		
		TextView tv 		= (TextView) findViewById(R.id.info);
		LinearLayout l3 	= (LinearLayout) findViewById(R.id.l3);
		// When the active theme package is the app itself, the theme row is hidden; resetBack also
		// leaves the theme preview blank in that case.
		if(Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")) l3.setVisibility(View.GONE);
		LinearLayout l4 	= (LinearLayout) findViewById(R.id.l4);
		intent 				= getIntent();
		info 				= intent.getExtras().getParcelable("personinfo");
		// Per-friend names join name and Q, e.g. name "ab" and Q "3" give background_ab3_f.jpg for
		// the full image and background_ab3.jpg for the thumbnail.
		if(intent!=null&&!info.A.equals("setting")){
			TEMP_PHOTO_FILE 	= "/Gatalk3/background/background_"+info.name+info.Q+"_f.jpg";
			TEMP_PHOTO_FILE_t 	= "/Gatalk3/background/background_"+info.name+info.Q+".jpg";
			tv.setText("친구별 채팅방 배경을 설정합니다.");
			l4.setVisibility(View.GONE);
		}

		im01 = (ImageView)findViewById(R.id.i1);
		im02 = (ImageView)findViewById(R.id.i2);
		im03 = (ImageView)findViewById(R.id.i3);
		// A missing storage root resets mSdPath0 to "", so the paths built below fall back to
		// relative ones after the warning.
		if(!new File(AppCon.mSdPath0).exists()) AppCon.mSdPath0 = "";
		if(AppCon.mSdPath0==""){
			Toast.makeText(this,this.getResources().getString(R.string.sd_error_info), Toast.LENGTH_LONG).show();
		}
		File file = new File(AppCon.mSdPath0+"Gatalk3/background/");
		if(!file.isDirectory()){
			file.mkdirs();
		}
		String n = file+"/.nomedia";
		// The marker is written in internal storage under lib.convertFileName of the path, and the
		// existence check uses the same converted name, so it is written once.
		File ff = new File(getFilesDir(),lib.convertFileName(n));
		if(!ff.exists()){
			OutputStreamWriter fout=null;
			try {
				fout = new OutputStreamWriter(openFileOutput(lib.convertFileName(n), Context.MODE_PRIVATE),AppCon.encoding_write);
				fout.write("");
			}catch (Exception e) {
				Toast.makeText(this,this.getResources().getString(R.string.save_error_file),Toast.LENGTH_LONG).show();
			}finally {
				if(fout!=null) { try {fout.close();} catch (IOException e) {e.printStackTrace();} }
			}
		}
		Button01s = (Button)findViewById(R.id.Button01s);
		// Saves the current code as a colour choice; SaveColor also refreshes the previews before
		// this highlight is applied.
		Button01s.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				SaveColor(code,"color");
				setButtonColor(1);
			}
		});
		Button02s = (Button)findViewById(R.id.Button02s);
		Button02s.setOnClickListener(new View.OnClickListener(){
			// This button is enabled only when a photo file exists; in per-friend mode that file
			// is itself the choice, so only the highlight changes.
			public void onClick(View v){
				if(info.A.equals("setting")){
					savePref("back","theme","pho");
				}
				setButtonColor(2);
			}
		});
		Button03s = (Button)findViewById(R.id.Button03s);
		Button03s.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Stores the same colour code, but under the theme kind, which selects a different
				// file or preference value in SaveColor.
				SaveColor(code,"thm");
				setButtonColor(3);
			}
		});

		Button b1 = (Button)findViewById(R.id.Button01);
		Button b2 = (Button)findViewById(R.id.Button02);

		b1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Opens the colour screen with a fresh PersonInfo carrying name, Q and A for a
				// friend, or only A "setting"; its result shows up through resetBack on onResume.
				Intent intent=new Intent(backgroundcrop.this,backgroundcolor.class);
				PersonInfo info = new PersonInfo();
				if(!backgroundcrop.this.info.A.equals("setting")){
					info.name=backgroundcrop.this.info.name;
					info.Q	=backgroundcrop.this.info.Q;
					info.A=backgroundcrop.this.info.A;
				}else{
					info.A="setting";
				}
				intent.putExtra("personinfo", info);
				startActivity(intent);
			}
		});
		b2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Used only below SDK 33: after the grant, ACTION_PICK starts with request code 1,
				// which onActivityResult forwards to cropping.
				PermissionListener permissionlistener = new PermissionListener() {
					@Override
					public void onPermissionGranted() {
					    try{
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_PICK);
							intent.setType("image/*");
							startActivityForResult(intent, 1);
					    }catch(Exception e){}
					}

					@Override
					public void onPermissionDenied(List<String> deniedPermissions) {
						Toast.makeText(backgroundcrop.this, backgroundcrop.this.getResources().getText(R.string.permission_denied2), Toast.LENGTH_SHORT).show();
					}
				};
				// The system photo picker on SDK 33 and up needs no storage permission; older
				// versions ask for external storage read and write first.
				if(android.os.Build.VERSION.SDK_INT>=33){
					photoPicker();
				}else {
					TedPermission.create()
							.setPermissionListener(permissionlistener)
							.setRationaleMessage(backgroundcrop.this.getResources().getText(R.string.rationale_storage))
							.setDeniedMessage(backgroundcrop.this.getResources().getText(R.string.denied_msg))
							.setRationaleConfirmText(backgroundcrop.this.getResources().getText(R.string.confirm))
							.setGotoSettingButtonText(backgroundcrop.this.getResources().getText(R.string.setting))
							.setDeniedCloseButtonText(backgroundcrop.this.getResources().getText(R.string.cancel))
							.setPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.check();
				}
			}
		});

	}
	private void photoPicker(){
		pickMedia.launch(new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
				.build());
	}

	
	/**
	 * num 1 to 3 selects the highlighted button: grey text and the "applied" label, with the
	 * others black and labelled "apply"; any other num shows all as "apply".
	 */
	public void setButtonColor(int num){
		Button01s.setTextColor(num==1?Color.parseColor("#696969"):Color.parseColor("#000000"));
		Button02s.setTextColor(num==2?Color.parseColor("#696969"):Color.parseColor("#000000"));
		Button03s.setTextColor(num==3?Color.parseColor("#696969"):Color.parseColor("#000000"));
		Button01s.setText(getResources().getString(num==1?R.string.applied_a:R.string.apply));
		Button02s.setText(getResources().getString(num==2?R.string.applied_a:R.string.apply));
		Button03s.setText(getResources().getString(num==3?R.string.applied_a:R.string.apply));
	}
	@Override
	public void onBackPressed() {
		// Per-friend mode returns to manage or makefriend with a copy of the person fields and A
		// set to "backgroundcrop"; global mode just finishes.
		if(!info.A.equals("setting")){
			Intent intent = null;
			if(info.A.equals("manage")){
				intent = new Intent(this,manage.class);
			}else if(info.A.equals("makefriend")){
				intent = new Intent(this,makefriend.class);
			}
			PersonInfo info = new PersonInfo();
			info.name = backgroundcrop.this.info.name;
			info.age = backgroundcrop.this.info.age;
			info.nickname = backgroundcrop.this.info.nickname;
			info.message = backgroundcrop.this.info.message;
			info.A = "backgroundcrop";
			info.rlt = backgroundcrop.this.info.rlt;
			info.old= backgroundcrop.this.info.old;
			info.sex= backgroundcrop.this.info.sex;
			intent.putExtra("personinfo", info);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
	}
	
	/**
	 * Used as the UCrop destination, so the crop writes into the same file the result handler
	 * later rewrites.
	 */
	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}
	/**
	 * createNewFile makes the file exist before its URI is handed out, and its failure is ignored;
	 * null is returned when external storage is not mounted.
	 */
	private File getTempFile() {
		if (isSDCARDMOUNTED()) {
			File f = new File(AppCon.mSdPath0,TEMP_PHOTO_FILE);
			try {
				f.createNewFile();
			} catch (IOException e) {
			}
			return f;
		}
		else {
			return null;
		}
	}	
	@SuppressWarnings("deprecation")
	private boolean isSDCARDMOUNTED() {
		String status = Environment.getExternalStorageState();		
		if (status.equals(Environment.MEDIA_MOUNTED)) return true;
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// A crop result rewrites the full image and, per friend, adds a 60x100 thumbnail at
		// TEMP_PHOTO_FILE_t; the preview refresh comes from onResume after the result arrives.
		case UCrop.REQUEST_CROP:
			if(resultCode == RESULT_OK && intent != null){
				String localTempImageFileName = AppCon.mSdPath0 + TEMP_PHOTO_FILE;
				String localTempImageFileName_t = AppCon.mSdPath0 + TEMP_PHOTO_FILE_t;

				File imageFile = new File(localTempImageFileName);
				final Uri resultUri = UCrop.getOutput(intent);
				if (resultUri != null){
					// Decoded through Lib with 960 as the size argument; a null bitmap saves
					// nothing and leaves the preference unchanged.
					Bitmap bitap = Lib.UriToBitmapCompress(resultUri,this,960);
					if(bitap!=null){
						SaveBitmapToFileCache(bitap,localTempImageFileName);
						if(!info.A.equals("setting")){
							Bitmap bit = Bitmap.createScaledBitmap(bitap, 60, 100, true);
							SaveBitmapToFileCache(bit,localTempImageFileName_t);
							bit.recycle();
							bitap.recycle();
						}
						if(info.A.equals("setting")) savePref("back","theme","pho");
					}
				}
			}
			break;
		case REQ_CODE_PICK_IMAGE:
		case 1:
			try{
				// Code 1 with an OK result goes to imageCropBig and returns, as does any
				// exception; only code 100 with an OK result reaches the resize block below.
				if(requestCode==1) {
					if (resultCode == RESULT_OK && intent != null) {
						imageCropBig(intent.getData());
						return;
					}
				}
			}catch(Exception e){e.printStackTrace();return;}
            if(resultCode == RESULT_OK && intent != null){
                String localTempImageFileName = AppCon.mSdPath0 + TEMP_PHOTO_FILE;
                String localTempImageFileName_t = AppCon.mSdPath0 + TEMP_PHOTO_FILE_t;

                File imageFile 	= new File(localTempImageFileName);

                if(imageFile.exists()) {
                    // A file taller than 1600 px is decoded at half size and scaled to 480x800
                    // over itself, with the per-friend thumbnail from the same decode; otherwise
                    // only a thumbnail is made, from a quarter-size decode, leaving the full file
                    // as is.
                    if (lib.getBitmapOfHeight(imageFile.getPath()) > 1600) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 2;
                        Bitmap myImage = BitmapFactory.decodeFile(localTempImageFileName, opts);
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(myImage, 480, 800, true);
                        SaveBitmapToFileCache(resizedBitmap, localTempImageFileName);
                        resizedBitmap.recycle();
                        if (!info.A.equals("setting")) {
                            Bitmap resizedBitmap2 = Bitmap.createScaledBitmap(myImage, 60, 100, true);
                            SaveBitmapToFileCache(resizedBitmap2, localTempImageFileName_t);
                            resizedBitmap2.recycle();
                        }
                        myImage.recycle();
                    } else
                    if (!info.A.equals("setting")) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 4;
                        Bitmap myImage = BitmapFactory.decodeFile(localTempImageFileName, opts);
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(myImage, 60, 100, true);
                        SaveBitmapToFileCache(resizedBitmap, localTempImageFileName_t);
                        resizedBitmap.recycle();
                        myImage.recycle();
                    }
                    // Marks the photo as the chosen global background; per-friend screens leave
                    // the shared "back"/"theme" key alone.
                    if (info.A.equals("setting")) savePref("back","theme","pho");
                }
            }
            break;
		}
	}
	/**
	 * Always encodes PNG data, even for .jpg names; the file is created before the stream opens,
	 * so a failed write can leave it empty, and errors are only logged.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath){
		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;
		try{
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}catch (Exception e){e.printStackTrace();}
		finally {try {if(out!=null) out.close();} catch (IOException e) {e.printStackTrace();}}
	}
	public String getPref(String t,String key){
		SharedPreferences pre=getSharedPreferences(t,MODE_PRIVATE);
		return pre.getString(key, "");
	}

	/**
	 * The crop keeps the screen's pixel aspect ratio, with a max size of 480 wide by 480 times the
	 * rounded height-to-width ratio.
	 */
	public void imageCropBig(Uri s){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Integer division happens before the Double is made: 1080x2340 gives 2340/1080 = 2 and a
		// max of 480x960, while a wider-than-tall screen gives 0 and a max height of 0.
		double rate = new Double(height/width);
		rate = Math.round(rate);
		width = 480;
		height = (int)(width*rate);

		UCrop.of(s, getTempUri())
				.withAspectRatio(metrics.widthPixels,metrics.heightPixels)
				.withMaxResultSize(width,height)
				.start(this);
	}
	/**
	 * An empty path leaves the view unchanged; the fixed marker string selects the theme's
	 * thm_chatroom_bg drawable, and any other path is decoded as a file.
	 */
	public void setBack(ImageView im,String path){
		if(!path.equals("")) {
			Bitmap b = null;
			int rotate = this.getWindowManager().getDefaultDisplay().getRotation();
			if(!path.equals("theme02541dood983k4iij5")) {
				File imageFile = new File(path);
				b = lib.decodeFile(imageFile, null);
			}else{
				b = ((BitmapDrawable)lib.thmDraw(getApplicationContext(),"thm_chatroom_bg")).getBitmap();
			}

			BitmapDrawable bitmapDrawable = new BitmapDrawable(b);
			im.setBackgroundDrawable(bitmapDrawable);
		}
	}
	/**
	 * Appends each line of the named internal file to plist; a missing file or a read error leaves
	 * plist unchanged.
	 */
	private void addListFrFile_mm(String fileName,ArrayList<String> plist) {
		String strLine;
		String path = getFilesDir().getAbsolutePath();
		File file_txt = new File(path+"/"+fileName);
		if (file_txt.exists()) {
			try {
				BufferedReader keyLine = new BufferedReader(new InputStreamReader(openFileInput(fileName)));
				while ((strLine = keyLine.readLine()) != null) {
					plist.add(strLine);
				}
				keyLine.close();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Codes "1" to "12" map to fixed colours, and anything else gives "#9CC8F0", the same as "9";
	 * the default "5" gives "#A9B274".
	 */
	String back_color(String topic) {
		String color_back = "#6A85B3"; 
    	if(topic.equals("1")) color_back = "#6A85B3";
    	else if(topic.equals("2")) color_back = "#6B4E53";
    	else if(topic.equals("3")) color_back = "#81A349";
    	else if(topic.equals("4")) color_back = "#E0D646";
    	else if(topic.equals("5")) color_back = "#A9B274";
    	else if(topic.equals("6")) color_back = "#E6908C";
    	else if(topic.equals("7")) color_back = "#C8719C";
    	else if(topic.equals("8")) color_back = "#80807E";
    	else if(topic.equals("9")) color_back = "#9CC8F0";
    	else if(topic.equals("10")) color_back = "#F89346";        
    	else if(topic.equals("11")) color_back = "#80B49B";        
    	else if(topic.equals("12")) color_back = "#6CCECE";        
        else color_back = "#9CC8F0";
		return color_back;
	}
	/**
	 * commit writes synchronously; its boolean result is ignored.
	 */
	public void savePref(String a,String k, String v){
		SharedPreferences pre=getSharedPreferences(a,MODE_PRIVATE);
		SharedPreferences.Editor ed=pre.edit(); // 수정할 수 있도록 열기
		ed.putString(k, v);
		ed.commit(); //.xml 파일에 씀
	}
	
	@Override
	public void onResume(){
		// Activity results are delivered before onResume, so this refresh shows what the crop
		// callback or the colour screen saved.
		resetBack();
		super.onResume();
	}
	private void resetBack(){
	    String path = getFilesDir().getAbsolutePath();
	    String colorfile = path+"/color.txt";
	    String backfile = AppCon.mSdPath0+"Gatalk3/background/background.jpg";
	    String thmfile = "";
	    // Per-friend mode reads that friend's colour and theme files and previews the thumbnail
	    // rather than the full image.
	    if(!info.A.equals("setting")) {
			colorfile = path+"/background_"+info.name+info.Q+".txt";
			backfile = AppCon.mSdPath0+TEMP_PHOTO_FILE_t;
			thmfile=path+"/background_"+info.name+info.Q+"_thm.txt";
		}

		File f_col 	= new File(colorfile);
		File f_pho 	= new File(backfile);
		File f_thm 	= new File(thmfile);
		ArrayList<String> plist = new ArrayList<String>();
		if(f_col.exists()){
		    // Reads the colour file of this mode (color.txt or the friend's); an empty file is
		    // deleted and code 5 shown.
		    addListFrFile_mm(f_col.getName(), plist);
		    if(plist.size()>0){
		        code = plist.get(0);
		        im01.setBackgroundColor(Color.parseColor(back_color(code)));
		    }else{
		    	im01.setBackgroundColor(Color.parseColor(back_color("5")));
		    	f_col.delete();
			}
		}else{
		    im01.setBackgroundColor(Color.parseColor(back_color("5")));
		}
		// The photo button is usable only when there is a photo to apply.
		if(f_pho.exists()){
		    setBack(im02,backfile);
			Button02s.setEnabled(true);
	    }else{
		    im02.setBackgroundResource(0);
			Button02s.setEnabled(false);
		}
		if(!Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")){
			setBack(im03,"theme02541dood983k4iij5");
		}else{
			im03.setBackgroundResource(0);
		}
		// Per friend, the highlight goes to the photo, then the colour, then the theme, with none
		// if no file exists. Globally, "thm" gives 3, "pho" gives 2, and anything else, unset
		// included, gives 1.
		if(!info.A.equals("setting")){
			if(f_pho.exists()) {setButtonColor(2);
            } else if(f_col.exists()){setButtonColor(1);
			} else if(f_thm.exists()){setButtonColor(3);
			}
		}else{
			String back = getPref("back","theme");
			if(back.equals("thm")) {
				setButtonColor(3);
			}else if(back.equals("pho")) {
				setButtonColor(2);
			}else{
				setButtonColor(1);
			}
		}

	}

	private void SaveColor(String code,String kind){
	    String ok_file = "background";
		// Per friend, every existing background file (full photo, thumbnail, theme and colour) is
		// deleted before the new one is written, so only the latest choice remains for resetBack
		// to find.
		if(!info.A.equals("setting")){
			if(kind.equals("thm"))	ok_file = "background_"+info.name+info.Q+"_thm";
			else					ok_file = "background_"+info.name+info.Q;

			File f_pho = new File(AppCon.mSdPath0+TEMP_PHOTO_FILE);
			if(f_pho.exists()) f_pho.delete();
			File f_pho_t = new File(AppCon.mSdPath0+TEMP_PHOTO_FILE_t);
			if(f_pho_t.exists()) f_pho_t.delete();
			String pathdir = getFilesDir().getAbsolutePath();
			File f_thm = new File(pathdir+"/background_"+info.name+info.Q+"_thm.txt");
			if(f_thm.exists())f_thm.delete();
			File f_col = new File(pathdir+"/background_"+info.name+info.Q+".txt");
			if(f_col.exists())f_col.delete();
		}else{
			// In global mode "thm" stores "thm" and a colour stores "col"; both write color.txt.
			if(kind.equals("thm"))	savePref("back","theme","thm");
			else					savePref("back","theme","col");
			ok_file="color";
		}
		OutputStreamWriter fout=null;

		try {
			// MODE_PRIVATE replaces the file's contents with the single code, which resetBack
			// later reads back as the first line.
			fout = new OutputStreamWriter(openFileOutput(ok_file+".txt", Context.MODE_PRIVATE));
			fout.write(code);
			Toast.makeText(backgroundcrop.this,getResources().getString(R.string.change_success), Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			Toast.makeText(backgroundcrop.this,getResources().getString(R.string.change_fail), Toast.LENGTH_LONG).show();
		}finally {
			if(fout!=null) { try {fout.close();} catch (IOException e) {e.printStackTrace();} }
		}
		// Refreshes previews and buttons immediately rather than waiting for onResume.
		resetBack();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	     switch(item.getItemId()){
		// The Up arrow takes the same route as the back key, so per-friend navigation is
		// identical.
		case android.R.id.home:
			onBackPressed();
			return true;
	      }
	      return super.onOptionsItemSelected(item);
     }

}
