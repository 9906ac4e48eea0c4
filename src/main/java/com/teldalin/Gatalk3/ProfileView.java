/*
 * Shows a person's large profile image in a zoomable view, using the PersonInfo passed in the
 * "personinfo" extra. The name "profile" picks the profile folder and any other name picks the
 * friend folder. For example, name "abc" loads "Gatalk3/friend/abc_b.png" under AppCon.mSdPath0. A
 * toast is shown when the file is missing.
 */
package com.teldalin.Gatalk3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.teldalin.lib.ImgViewTouch;
import com.teldalin.lib.Lib;

import java.io.File;

public class ProfileView extends Activity
{
	String imgPath;
	PersonInfo info;
	Lib lib = new Lib();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileview);
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry extras holding "personinfo"; info.name is read right
		// after.
		info = extras.getParcelable("personinfo");
		if (!info.name.equals("profile"))
		{
			imgPath = AppCon.mSdPath0 + "Gatalk3/friend/";
		}
		else
		{
			imgPath = AppCon.mSdPath0 + "Gatalk3/profile/";
		}
		imgPath += info.name + "_b.png";
		ImgViewTouch mImageView = (ImgViewTouch) findViewById(R.id.imageView);
		File fn = new File(imgPath);
		// The bitmap is decoded only when the file exists; otherwise the view keeps its layout
		// content and the no-profile message is shown.
		if (fn.exists())
		{
			Bitmap bitmap1 = BitmapFactory.decodeFile(imgPath);
			mImageView.setImageBitmap(bitmap1);
		}
		else 
			Toast.makeText(this,getResources().getString(R.string.no_profile_big), Toast.LENGTH_LONG).show();
	}
}
