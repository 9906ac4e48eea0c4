/*
 * A background service that rebuilds, in onCreate, a stored list of candidate profile images found
 * in another app's cache folder on shared storage, and on its first run deletes the local talk
 * database. The list is rebuilt only when the stored copy is older than one day. getKakao gathers
 * "time|path|name|" entries into list_sb, onCreate sorts and filters them, and SaveFileSd writes
 * the result to private storage and stops the service. onStartCommand does no work, so everything
 * happens once, when the service is created.
 */
package com.teldalin.Gatalk3;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.widget.Toast;

import com.teldalin.lib.Lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

public class getkakao extends Service {

	public Context mmContext;
	StringBuffer sb = new StringBuffer();
	ArrayList<String> list_sb = new ArrayList<String>();
	Lib lib = new Lib();

	File mSdPath;
	File mSdPath2;

	long now;
	long limit;


	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		mmContext = this;

		// A storage root that is missing on disk is reset to "", so the check below handles it
		// like an unset one.
		File tempfile = new File(AppCon.mSdPath0);
		if (!tempfile.exists())
		{
			AppCon.mSdPath0 = "";
		}


        // stopSelf does not return, so onCreate returns itself rather than run with an empty path.
        if (AppCon.mSdPath0 == "") {
            Toast.makeText(this,
                    getResources().getString(R.string.sd_error_info),Toast.LENGTH_LONG).show();
			stopSelf();
			return;
        }

		// Created so the path exists; the list itself is saved to the app's private files, not
		// into this folder.
		mSdPath = new File(AppCon.mSdPath0+"Gatalk3/friend/kakao");
		if (!mSdPath.isDirectory()) {
			mSdPath.mkdirs();
		}



		now = System.currentTimeMillis();
		limit = now-(30*24*60*60*1000);

		String name = AppCon.mSdPath0+"Gatalk3/friend/kakao"+"/kakao_profile_new.csv";
		// SaveFileSd writes it to the private files under the converted name.
		File file = new File(getFilesDir(), lib.convertFileName(name));
		// Stays 0 when the stored list is absent, which forces a rebuild.
		long lastmodify=0;
		if (file.exists()) {
		lastmodify = file.lastModified();
		}

		// 86400000 ms is 24 hours (24·60·60·1000), so the list is rebuilt at most once a day;
		// otherwise the service just stops.
		if (lastmodify < (now-86400000))
		{

			// A placeholder line is written first, which replaces the stored file; the second
			// SaveFileSd call below overwrites it with the filtered list.
			sb.append("no firend"+"\n");
			SaveFileSd(sb,mSdPath+"/kakao_profile_new.csv");
			sb = new StringBuffer();

			getKakao();


			// Reverse string order on "time|path|name|" puts the newest files first when
			// timestamps have the same number of digits, because strings compare character by
			// character.
			Comparator<String> comparator = Collections.reverseOrder();
			Collections.sort(list_sb,comparator);

			int same = 1;
			for (String str : list_sb)
			{
				// same starts at 1 and rises only for accepted files, so at most 100 lines are
				// written.
				if (same < 101)
				{
					// The second token is the full path; for example "123|/c/f|f|" gives "/c/f".
					StringTokenizer st2 = new StringTokenizer(str, "|");
					st2.nextToken();
					String fname2 = st2.nextToken();
					File file2 = new File(fname2);

					if (file2.exists())
					{
						// Only files under 50000 bytes whose decoded height is exactly 110 pixels
						// are kept; each gets a fixed label and the counter appended, for example
						// "123|/c/f|f|" plus the label plus "1".
						if (
							(file2.length() < 50000L) &&
							(getBitmapOfHeight(file2.getPath()) == 110))
						{
							{
							String pery = "카톡친구";
							str = str+pery+same;
							sb.append(str+"\n");
							same++;
							}
						}
					}
				}
			}
			SaveFileSd(sb,mSdPath+"/kakao_profile_new.csv");
		}
		else
		{

			stopSelf();
		}

		try{
			String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA).versionName;
		}catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}

		// Runs only while the setting/dberase flag is unset; saving the flag afterwards stops
		// later runs from deleting the database again.
		if(!getPref("setting","dberase").equals("dberase"))
		{
		fileMake2();
		savePref("setting","dberase","dberase");
		}
	}


	/**
	 * Collects the files directly in the cache folder and the entries one level below it; children
	 * of a subfolder are added whether they are files or folders, and the search goes no deeper.
	 * An unreadable folder adds nothing.
	 */
	public void getKakao()
	{

		String file_dir = AppCon.mSdPath0+"Android/data/com.kakao.talk/cache/default";
		File nn = new File(file_dir);

		if (nn.exists())
		{
			File[] sun = nn.listFiles();
			if (sun != null)
			{
			for(File temp: sun)
			{
				if(!temp.isDirectory()) // 파일이면...
				{
					Long lng = temp.lastModified();
					String abcd = ""+lng+"|"+temp.getPath()+"|"+temp.getName()+"|";

					list_sb.add(abcd);
				}
				else // 디렉토리면...
				{
					File[] files = temp.listFiles();
					int cc = (files != null) ? files.length:0;
					if (cc != 0)
					{
					File[] sun2 = temp.listFiles();
					for(File temp2: sun2)
					{
						Long lng = temp2.lastModified();
						String abcd = ""+lng+"|"+temp2.getPath()+"|"+temp2.getName()+"|";

						list_sb.add(abcd);
					}
					}
				}
			}
			}
		}
	}
	
	/**
	 * Writes str to the app's private files under lib.convertFileName of the given path, replacing
	 * any earlier content, and shows a toast on failure. It stops the service on every call,
	 * including the first placeholder write.
	 */
	private void SaveFileSd(StringBuffer str,String mSdPath1)
	{ 
		OutputStreamWriter outfile = null;

		try 
		{
			outfile = new OutputStreamWriter(openFileOutput(lib.convertFileName(mSdPath1), MODE_PRIVATE),AppCon.encoding_write);
			outfile.write(str.toString());
		}

		catch (Exception e) 
		{
			Toast.makeText(this, "카카오톡 친구 파일이 저장되지 않았습니다.", Toast.LENGTH_LONG).show();
		}
		finally
		{
			if (outfile != null)
			{
				try {
					outfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		stopSelf();
	}


	/**
	 * inJustDecodeBounds reads only the image header, so no pixels are allocated; for a file that
	 * cannot be decoded, BitmapFactory reports -1.
	 */
	public static int getBitmapOfWidth( String fileName ) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);

			return options.outWidth;
		} catch(Exception e) {
			return 0;
		}
	}

	public static int getBitmapOfHeight( String fileName ) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);

			return options.outHeight;
		} catch(Exception e) {
			return 0;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


	/**
	 * START_NOT_STICKY means the system does not restart the service after killing it; all the
	 * work is done in onCreate.
	 */
	@Override public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_NOT_STICKY;
	}

	/**
	 * Deletes talk_DB.db both at the path getDatabasePath resolves and at a fixed data path; a
	 * file that does not exist is skipped.
	 */
	public void fileMake2()
	{
		String dirPath = "";
		dirPath = getApplicationContext().getDatabasePath("talk_DB.db").getPath();

		if (null == dirPath)
		{dirPath = "/dbdata/databases/com.teldalin.Gatalk3/talk_DB.db";}

		File file = new File(dirPath);

		if (file.exists())
		{
			file.delete();
		}

		File file3 = new File("/data/data/com.teldalin.Gatalk3/databases/talk_DB.db");

		if (file3.exists())
		{
			file3.delete();
		}
	}

	/**
	 * Deletes the old copies of talk_DB.db, then rebuilds it by joining the assets talk_DB1.db to
	 * talk_DB5.db in order, 1024 bytes at a time. Any exception ends the copy silently, and the
	 * finally block closes every stream, each close guarded on its own.
	 */
	public void fileMake()
	{
		InputStream[] is = new InputStream[5];
		BufferedInputStream[] bis = new BufferedInputStream[5];

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		String dirPath = "";

		dirPath = getApplicationContext().getDatabasePath("talk_DB.db").getPath();
		if (null == dirPath)
		{dirPath = "/dbdata/databases/com.teldalin.Gatalk3/talk_DB.db";}

		try 
		{
			File file = new File(dirPath);

			if (file.exists())
			{
				file.delete();
			}

			File file2 = new File("/data/data/com.teldalin.Gatalk3/databases/talk_DB.db");

			if (file2.exists())
			{
				file2.delete();
			}

			AssetManager am = getResources().getAssets();

			for (int i = 0; i < 5; i++)
			{
				is[i] = am.open("talk_DB"+(i+1)+".db");
				bis[i] = new BufferedInputStream(is[i]);
			}

			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);

			int read = -1;
			byte[] buffer = new byte[1024];


			for (int i = 0; i < 5; i++)
			{
				while ((read = bis[i].read(buffer, 0, 1024)) != -1) {
					bos.write(buffer, 0, read); 

				}
				bos.flush();
			}
		} 
		catch (Exception e) 
		{
		}
		finally 
		{
			for (int i = 0; i < 5; i++)
			{
				try
				{
					try
					{
						if (is[i] != null)
						{is[i].close();}
					}
					catch (Exception e)
					{
					}

					if (bis[i] != null)
					{bis[i].close();}
				} 
				catch (Exception e)
				{
				}
			}

			try
			{
				if (fos != null)
				{fos.close();}
			} 
			catch (Exception e)
			{
			}

			try
			{
				if (bos != null)
				{bos.close();}
			} 
			catch (Exception e)
			{
			}
		}
	}


	/**
	 * Returns "" when the key is absent, so the dberase check above is true until the flag is
	 * saved.
	 */
	public String getPref(String key1, String key2) {
		SharedPreferences sp = getSharedPreferences(key1,MODE_PRIVATE);
		return sp.getString(key2, "");
	}

	public void savePref(String key1, String key2, String value) {
		SharedPreferences pref = getSharedPreferences(key1,MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key2, value);
		edit.commit();
	}
}
