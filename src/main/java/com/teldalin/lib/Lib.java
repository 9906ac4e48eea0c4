/*
 * Groups the app's shared helpers. They cover Korean relationship labels and particle substitution
 * for chat text, and friend lookups from a pipe-separated CSV in internal storage. They also cover
 * foreground checks through ActivityManager, file copy, re-encode and delete utilities, input
 * filters, character-shift codecs, and bitmap decoding and scaling. Most methods read static state
 * from Chat_DB and AppCon (ad window, theme resources, storage root) rather than fields of this
 * class. The file helpers all flatten paths through convertFileName, so getFrInfo, copyDirectory
 * and convertFile find the same internal file only while AppCon.mSdPath0 holds the root it had
 * when the file was written.
 */
package com.teldalin.lib;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.content.ContentResolver;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.teldalin.Gatalk3.AppCon;
import com.teldalin.Gatalk3.Chat_DB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.OutputStreamWriter;

public class Lib {
	/**
	 * decodeFile declares a local with this same value and reads that local, not this constant.
	 */
	private static final int IMAGE_MAX_SIZE = 70;
	MCrypt mcrypt;
	/**
	 * 0xAC00 to 0xD7AF inclusive is the Unicode Hangul Syllables block; IsHangul counts characters
	 * in this range, while isEndsWithJongSung stops at 0xD7A3, the last assigned syllable.
	 */
	final int HANGUL_UNICODE_START = 44032;
    final int HANGUL_UNICODE_END = 55215;
	/**
	 * Equal to the literal shifts used by enc/dec (1245) and enc0/dec0 (1058); those methods use
	 * the literals directly rather than these fields.
	 */
	public final int minus = 1245;
    public final int minus2 = 1058;

	/**
	 * Adds the UTF-16 code units, so the result ignores order: "12" gives 49 + 50 = 99, as does
	 * "21", and an empty string gives 0.
	 */
	public static int changeNumber(String change_number) {
		int sum = 0;
        for (int i = 0; i < change_number.length(); i++) {
            sum = sum + change_number.charAt(i);
        }
        return sum;
	}
    
    public boolean isManTime() {
    	int minute = minute();
    	// Both bounds are inclusive minutes of the hour; with a window of 10 and 20, any time from
    	// xx:10 to xx:20 counts.
    	boolean isAd = minute >= Chat_DB.adAltTime_s & minute <= Chat_DB.adAltTime_e; 
    	if (AppCon.testmode == 1) Log.i("ad_isManTime", isAd + " " + minute);
    	return isAd;
    }
    
    public String ADMIXER_KEY() {
    	String ADMIXER_KEY = Chat_DB.ADMIXER_API_KEY;
    	
    	// Only the exact string "1" switches keys, and the chosen key does not depend on the time
    	// of day.
    	if(Chat_DB.adMixerAlt.equals("1")) {
    		minute();
    		ADMIXER_KEY = Chat_DB.ADMIXER_API_KEY_MAN;
    	}

    	if(AppCon.testmode==1) Log.i("ad_admixer_key", ADMIXER_KEY);
		return ADMIXER_KEY;
    }
    public int minute() {
    	// Minute of the hour, 0 to 59, in the device's default time zone.
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTimeInMillis(System.currentTimeMillis());   
    	return calendar.get(Calendar.MINUTE); 
    }


	public int getBitmapOfWidth( String fileName ){
		try {           
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode reads just the image header and allocates no pixels;
			// BitmapFactory sets outWidth to -1 when the file cannot be decoded, so a missing or
			// non-image file yields -1, and 0 comes only from a thrown exception.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);  
			
			return options.outWidth;
		} catch(Exception e) {
			return 0;
		}  
	}
	
	public int getBitmapOfHeight( String fileName ){
		try {           
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Same header-only decode as getBitmapOfWidth, so an undecodable file gives -1 here as
			// well.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);   
			
			return options.outHeight;
		} catch(Exception e) {
			return 0;
		}  
	}
	
	public String relData(String myrelation, String mysex, String frsex) {
		// Labels that match no branch are returned unchanged; mysex matters only for "친구이상", and
		// frsex only for the "남사친", "언니" and "오빠" branches.
		if(myrelation.equals("친구이상")) {
			if(mysex.equals("여자")) myrelation = "여친";
			else myrelation = "남친";
		}
		else if(myrelation.equals("남사친")) {
			if(frsex.equals("남자")) myrelation = "여사친";
		}
		else if(myrelation.equals("친구이하")) {
			myrelation = "원수";
		} else if(myrelation.equals("언니")) {
			if(frsex.equals("남자")) myrelation = "누나";
		} else if(myrelation.equals("오빠")) {
			if(frsex.equals("남자")) myrelation = "형";
		}
		return myrelation;
	}
	
    /**
     * Unlike relData, any label not listed falls to "기타관계", which is why "연예인" and "선생님" are
     * mapped to themselves. Example for "동기": frsex "남자", ageData "연상" and mysex "여자" give "누나";
     * any ageData other than "연상" gives "동생". A frsex other than "남자" takes the "언니"/"오빠" path.
     */
    public String relCall(String myrelation, String mysex, String frsex, String ageData) {
    	if(myrelation.equals("친구이상")) {
    		if(mysex.equals("여자")) myrelation = "여친";
    		else myrelation = "남친";
    	}
    	else if(myrelation.equals("친구")) {
    		if(frsex.equals("여자")) {
    			if(!mysex.equals("여자")) myrelation = "남사친";
    		} else if(frsex.equals("남자")) {
    			if(mysex.equals("여자")) myrelation = "여사친";
    		}
		}
    	else if(myrelation.equals("연예인")) {
    		myrelation = "연예인";
    	}
    	else if(myrelation.equals("친구이하")) {
			myrelation = "원수";
		} else if(myrelation.equals("선생님")) {
			myrelation = "선생님";
		} else if(myrelation.equals("부모님")) {
			if(mysex.equals("여자")) {
				myrelation = "어머니";
			} else {
				myrelation = "아버지";
			}
		} else if(myrelation.equals("동기")) {
			if(frsex.equals("남자")) {
				if(ageData.equals("연상")) {
					if(mysex.equals("여자")) {
						myrelation = "누나";
					} else {
						myrelation = "형";
					}
				} else myrelation = "동생";
			} else if(ageData.equals("연상")) {
				if(mysex.equals("여자")) {
					myrelation = "언니";
				} else {
					myrelation = "오빠";
				}
			} else myrelation = "동생";
		} else {
			myrelation = "기타관계";
		}
		return myrelation;
	}
    
    public boolean isEndsWithJongSung(String data) {
		// An empty string and any last character outside precomposed Hangul (Latin letters,
		// digits) return false, so such names take the vowel-form particle in filterCall.
		if (data.length() > 0) {
    	    char lastChar = data.charAt(data.length() - 1);
    	    if (lastChar < 0xAC00 || lastChar > 0xD7A3) {
    	        return false;
    	    }
    	 
    	    // A syllable's offset is (initial*21 + medial)*28 + final, and a final index of 0
    	    // means no closing consonant. Example: '민' is 0xBBFC, offset 4092, 4092 % 28 = 4, so
    	    // true; '수' has offset 5656, 5656 % 28 = 0, so false.
    	    int uniVal = lastChar - 0xAC00;
    	    int cho = ((uniVal - (uniVal % 28)) / 28) / 21;
    	    int jung = ((uniVal - (uniVal % 28)) / 28) % 21;
    	    int jong = uniVal % 28;
    	 
    	    return jong != 0;
    	}
		return false;
    }
	
    /**
     * Fills a template: "_호칭_" becomes myname, "_지칭_" followed by a particle becomes frname with
     * the particle form that fits its last syllable, and "_call_me_" becomes frCallMe. The
     * particle-specific replacements must all run before the bare "_지칭_" replacement at the end,
     * or tokens would be filled without adjusting the particle.
     */
    public String filterCall(String str, String myname, String frname, String frCallMe) {
		if(str.contains("_호칭_")) {
        	str = str.replace("_호칭_", myname);
        }
		if(str.contains("_지칭_")) {
			// matches must cover the whole string, and '.' does not cross line breaks, so a
			// template containing a newline skips this block and its token falls through to the
			// plain replacement at the end. Example: frname "민수" turns "_지칭_은" into "민수는", and
			// "지민" into "지민은".
			if(str.matches(".*_지칭_(은|는).*")) {
	        	if(isEndsWithJongSung(frname)) {
	        		str = str.replace("_지칭_은", frname+"은");
	        		str = str.replace("_지칭_는", frname+"은");
	        	} else {
	        		str = str.replace("_지칭_은", frname+"는");
	        		str = str.replace("_지칭_는", frname+"는");
	        	}
			}
			
			if(str.matches(".*_지칭_(이|가).*")) {
	        	if(isEndsWithJongSung(frname)) {
	        		str = str.replace("_지칭_이", frname+"이");
	        		str = str.replace("_지칭_가", frname+"이");
	        	} else {
	        		// "_지칭_이가" is replaced before "_지칭_이"; otherwise "지수" would become "지수가가"
	        		// instead of "지수가".
	        		str = str.replace("_지칭_이가", frname+"가");
	        		str = str.replace("_지칭_이", frname+"가");
	        		str = str.replace("_지칭_가", frname+"가");
	        	}
			}
			
        	if(str.matches(".*_지칭_(을|를).*")) {
        		if(isEndsWithJongSung(frname)) {
        			str = str.replace("_지칭_을", frname+"을");
        			str = str.replace("_지칭_를", frname+"을");
        		} else {
        			str = str.replace("_지칭_를", frname+"를");
        			str = str.replace("_지칭_을", frname+"를");
        		}
        	}
        	
        	if(str.contains("_지칭_나")) {
        		if(isEndsWithJongSung(frname)) {
        			// Without a final consonant the else branch replaces every remaining "_지칭_"
        			// token with the bare name and leaves the written particle in place, for
        			// example "지수나". With one, "이" is inserted, giving "지민이나". The 죠 and 랑 blocks
        			// below follow the same pattern.
        			str = str.replace("_지칭_나", frname+"이나");
        		} else {
        			str = str.replace("_지칭_", frname);
        		}
        	}
        	
        	if(str.contains("_지칭_죠")) {
        		if(isEndsWithJongSung(frname)) {
        			str = str.replace("_지칭_죠", frname+"이죠");
        		} else {
        			str = str.replace("_지칭_", frname);
        		}
        	}
        	
        	if(str.contains("_지칭_랑")) {
        		if(isEndsWithJongSung(frname)) {
        			str = str.replace("_지칭_랑", frname+"이랑");
        		} else {
        			str = str.replace("_지칭_", frname);
        		}
        	}
        	
        	if(str.contains("_지칭_과")) {
        		if(isEndsWithJongSung(frname)) {
        			// The 과/와 pair has a distinct form on each side, so both branches substitute a
        			// particle: "지민과" but "지수와".
        			str = str.replace("_지칭_과", frname+"과");
        		} else {
        			str = str.replace("_지칭_과", frname+"와");
        		}
        	}
        	
        	if(str.contains("_지칭_")) {
				// Catches tokens followed by any other text, and tokens skipped by the regex
				// checks above.
				str = str.replace("_지칭_", frname);
			}
		}
        
		if(str.contains("_call_me_")) {
        	// This sits outside the "_지칭_" block, so it applies whether or not that token appears.
        	str = str.replace("_call_me_",frCallMe);
        }
		
		return str;
	}
	
	public String IsHangul(String s) {
        // Counts characters in the Hangul Syllables block. Spaces and punctuation count as
        // non-Hangul, so "안녕 하세요" is PART_HANGUL. An empty string gives count 0 == length 0 and
        // hits the first check, returning FULL_HANGUL.
        int length = s.length();
        int count = 0;
        for (int i=0; i<length; i++) {
            char c = s.charAt(i);
            if (HANGUL_UNICODE_START <= c && c <= HANGUL_UNICODE_END) {
                count++;
            }
        } 

        if (count == length) {
            // Hangul only
            return "FULL_HANGUL";
        } else if (count == 0) {
            // Hangul is not found.
            return "NOT_HANGUL";
        } else {
            // Part of hangul.
            return "PART_HANGUL";
        }
    }
    
    /**
     * Scans friend.csv in the internal files dir, where the name is flattened by convertFileName.
     * It returns the requested field from the first line whose first field equals frId. A match
     * with an unrecognised frInfo keeps scanning. Any exception, including a missing file, is
     * swallowed, and the default "알 수 없음" is returned.
     */
    public String getFrInfo(Context context, String frId, String frInfo) {
		
		File file0 = new File(context.getFilesDir(), convertFileName(AppCon.mSdPath0 + "Gatalk3/friend/friend.csv"));
		if (file0.exists()) {
			StringTokenizer st;
			String str, friendID, Nick, Msg, Sex, Rel, Rel_new, Old_Rel;
			BufferedReader br = null;
			try {
				// The file is decoded with AppCon.encoding_read, so it must have been written in
				// that charset.
				br = new BufferedReader(new InputStreamReader(context.openFileInput(convertFileName(AppCon.mSdPath0 + "Gatalk3/friend/friend.csv")), AppCon.encoding_read));
				while ((str = br.readLine()) != null) {
					
					// Lines with an empty field are skipped whole, because StringTokenizer merges
					// adjacent delimiters and would shift every later field into the wrong slot.
					// Lines with fewer than seven fields are skipped too, so the scan goes on.
					if(str.startsWith("|") | str.endsWith("|") | str.contains("||") | new StringTokenizer(str, "|").countTokens() < 7) { }
					else {
						// Seven fields are read in fixed order.
						st = new StringTokenizer(str, "|");
						friendID = st.nextToken();
						Old_Rel = st.nextToken();
						Nick = st.nextToken();
						Msg = st.nextToken();
						Sex = st.nextToken();
						Rel = st.nextToken();
						Rel_new = st.nextToken();
						if (friendID.equals(frId)) {
							if(frInfo.equals("old")) {
								return Old_Rel;
							} else if(frInfo.equals("nickname")) {
								return Nick;
							} else if(frInfo.equals("msg")) {
								return Msg;
							} else if(frInfo.equals("sex")) {
								// When the sex field holds neither label, it is inferred from the
								// relation: "여친" gives "여자", and every other relation gives "남자".
								if(Sex.equals("여자") | Sex.equals("남자")) {
									return Sex;
								} else {
									if(Rel.equals("여친")) return "여자";
									else return "남자";
								}
							} else if(frInfo.equals("relation")) {
								return Rel;
							} else if(frInfo.equals("rel_new")) {
								return Rel_new;
							}
						}
					}
				}
			} catch (Exception e) {
				
			} finally {
				try {
					// Closing in finally also runs on the early returns inside the loop.
					if (br != null) br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return "알 수 없음";
	}
	
	/**
	 * Returns only whether the top activity of the first running task has the given class name.
	 * The AppTask loop and the isForeground call just log. Since API 21, getRunningTasks reports
	 * only the caller's own tasks.
	 */
	public boolean isForegroundActivity0(Context context, Class<?> activity) {

	    if (activity == null) {
	        return false;
	    }

	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	    List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);

	    if (list == null) {
	        return false;
	    }

	    ComponentName componentName = list.get(0).topActivity;
	    
	    List<ActivityManager.AppTask> Tasklist = activityManager.getAppTasks();
	    for(Iterator iter = Tasklist.iterator(); iter.hasNext(); ){
	        final ActivityManager.AppTask task = (ActivityManager.AppTask) iter.next();

	        ActivityManager.RecentTaskInfo rct = task.getTaskInfo();
	        
	        Log.d("isForegroundActivity", "stackId: " + rct.toString());
	      }
	    
	    if(isForeground(context)) {
	    	Log.d("isForegroundActivity", "app is foreground");
	    } else {
	    	Log.d("isForegroundActivity", "app is background");
	    }

	    return activity.getName().equals(componentName.getClassName());
	}
	
	/**
	 * The process must be foreground, and then only the two named screens can return true. For
	 * those, the result comes from the static flags Chat_DB.Chat_WALL_ON and tabmain_fragment_ON,
	 * which the screens themselves must keep current. Every other class returns false.
	 */
	public boolean isForegroundActivity(Context context, Class<?> activity) {
	    if(isForeground(context)) {
	    	if(activity.getName().equals("com.teldalin.Gatalk3.Chat_WALL")) {
	    		if(Chat_DB.Chat_WALL_ON) {
	    			Log.d("isForegroundActivity", "Chat_WALL is foreground");
	    			return true;
	    		}
	    		else {
	    			Log.d("isForegroundActivity", activity.getName() + " activity is background");
	    			return false;
	    		}
	    	} else if(activity.getName().equals("com.teldalin.Gatalk3.TabMain_fragment")) {
	    		if(Chat_DB.tabmain_fragment_ON) {
	    			Log.d("isForegroundActivity", "TabMain_fragment is foreground");
	    			return true;
	    		}
	    		else {
	    			Log.d("isForegroundActivity", activity.getName() + " activity is background");
	    			return false;
	    		}
	    	} else {
	    		Log.d("isForegroundActivity", activity.getName() + " activity is background");
	    		return false;
	    	}
	    }
	    return false;
	}
	
	/**
	 * Like isForegroundActivity but ignores the flags: either named screen counts as foreground
	 * whenever the app process is foreground, even if another screen is showing.
	 */
	public boolean isForegroundActivityLight(Context context, Class<?> activity) {
	    if(isForeground(context)) {
	    	if(activity.getName().equals("com.teldalin.Gatalk3.Chat_WALL")) {
	    		Log.d("isForegroundActivity", "Chat_WALL is foreground");
	    		return true;
	    	} else if(activity.getName().equals("com.teldalin.Gatalk3.TabMain_fragment")) {
	    		Log.d("isForegroundActivity", "TabMain_fragment is foreground");
	    		return true;
	    	} else {
	    		Log.d("isForegroundActivity", activity.getName() + " activity is background");
	    		return false;
	    	}
	    }
	    return false;
	}
	
	/**
	 * True if any process with IMPORTANCE_FOREGROUND lists this package. A null process list,
	 * which the API allows, is treated as background. Being static, it can be called without a Lib
	 * instance.
	 */
	public static boolean isForeground(Context context) {		
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> rap = am.getRunningAppProcesses();

	    if (rap == null) return false;
	 
	    for (ActivityManager.RunningAppProcessInfo rpi : rap)
	    {
	     if (rpi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) 
	     {
	         for (String runningPkg : rpi.pkgList)
	         {
	             if (runningPkg.equals(context.getPackageName())) {
	            	 Log.d("isForegroundActivity", "app is foreground");
	                 return true; 
	             }
	         }
	     }
	    }
	    Log.d("isForegroundActivity", "app is background");
	    return false;
	}
	
	public String getClassName(Context c) {
	    ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
	    List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
	    // Needs at least one running task; an empty list throws IndexOutOfBoundsException.
	    return taskInfo.get(0).topActivity.getClassName();
	}
	
	/**
	 * Returns the external storage root with a trailing "/" when it is mounted. Otherwise it
	 * builds the relative path "unmounted/", which normally does not exist, so "" is returned.
	 * convertFileName treats an empty root as the signal to use its fixed internal path.
	 */
	public String mSdPath0() {
		String ext = Environment.getExternalStorageState();
		String mSdPath;
		if (ext.equals(Environment.MEDIA_MOUNTED)) {
			mSdPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/";
		} else {
			mSdPath = "unmounted" + "/";
		}
		File dir = new File(mSdPath);
		if (!dir.exists()) {
			return "";
		}
		return mSdPath;
	}
	
	/**
	 * Returns the app-specific external files dir, without the trailing "/" that mSdPath0 adds, or
	 * "" when ctx is null or storage is not mounted.
	 */
	public String mSdPath0_new(Context ctx) {
		String ext = Environment.getExternalStorageState();
		String mSdPath = "";
		if (ctx != null & ext.equals(Environment.MEDIA_MOUNTED)) {
			mSdPath = ctx.getExternalFilesDir(null).getPath();
			if(mSdPath == null) { mSdPath = ""; }
		}
		return mSdPath;
	}
	/**
	 * Recursively copies a tree. Directories are recreated under targetLocation. .jpg and .png
	 * files keep their target path, while every other file is written flat into getFilesDir under
	 * its convertFileName name, where getFrInfo and convertFile look for it. Parent directories
	 * are created for every file, and a failure to create one throws IOException.
	 */
	public void copyDirectory(Context ctx, File sourceLocation, File targetLocation) throws IOException {			
		    if (sourceLocation.isDirectory()) {
		        if (!targetLocation.exists() && !targetLocation.mkdirs()) {
		            throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
		        }
		 
		        String[] children = sourceLocation.list();
		        for (int i=0; i<children.length; i++) {
		        	Log.i("copyDirectory", "copyDirectory: "+children[i]);
		            copyDirectory(ctx, new File(sourceLocation, children[i]),
		                    new File(targetLocation, children[i]));
		        }
		    }
		    else {
		        File parent = targetLocation.getParentFile();
		        if (parent != null && !parent.exists() && !parent.mkdirs()) {
		            throw new IOException("Cannot create dir " + parent.getAbsolutePath());
		        }
		        InputStream in = new FileInputStream(sourceLocation);
		        OutputStream out;
		        // images are written to the target path; other files go to the
		        // internal files dir under a converted file name
		        byte[] buf = null;
		        if (targetLocation.getPath().endsWith(".jpg") | targetLocation.getPath().endsWith(".png")) {
		        	Log.i("internal_path","image file: "+targetLocation.getPath());
		        	out = new FileOutputStream(targetLocation);
		        } else {
		        	Log.i("internal_path","txt file: "+targetLocation.getPath());
		        	out = new FileOutputStream(new File(ctx.getFilesDir(), convertFileName(targetLocation.getPath())));
		        }
		        	buf = new byte[1024];
		        int len;
		        // Copies in 1 KB chunks until read returns -1 at end of stream.
		        while ((len = in.read(buf)) > 0) {
		            out.write(buf, 0, len);
		        }
		        in.close();
		        out.close();
		    }
		}

	/**
	 * Only logs each file under the tree, recursing depth-first; it changes nothing.
	 */
	public void fileListView(File sourceLocation) {			
	    if (sourceLocation.isDirectory()) {
	        String[] children = sourceLocation.list();
	        for (int i=0; i<children.length; i++) {
	        	Log.i("fileListView", "children: "+children[i]);
	            fileListView(new File(sourceLocation, children[i]));
	        }
	    }
	    else {
	    	Log.i("internal_path","file: "+sourceLocation);
        }
	}

	/**
	 * openFileInput and openFileOutput reject names containing a path separator, so the storage
	 * root is removed and every '/' becomes '_'. Example with root "R/":
	 * "R/Gatalk3/friend/friend.csv" becomes "Gatalk3_friend_friend.csv". replace removes every
	 * occurrence of the root, not only a leading one.
	 */
	public String convertFileName(String str) {
		String internalPath = AppCon.mSdPath0;
		if (internalPath.equals("")) {
			internalPath = "/data/user/0/com.teldalin.Gatalk3/files/";
		}
		return str.replace(internalPath, "").replace("/","_");
	}

	public File convertFile(Context ctx, String str) {
		// Applies the same flattened-name mapping as getFrInfo and copyDirectory, so all three
		// resolve to the same file.
		return new File(ctx.getFilesDir(), convertFileName(str));
	}



	static public void SaveBitmapToPath(Bitmap imgBitmap, String strFilePath) {
		File tempFile = new File(strFilePath);
		OutputStream out = null;
		try {
			tempFile.createNewFile();
			out = new FileOutputStream(tempFile);
			// PNG is lossless, so the quality argument of 100 has no effect. Errors are only
			// printed, so callers cannot tell whether the file was written.
			imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks a tree and rewrites each .csv in place from MS949 to UTF-8, except for the named temp
	 * files. A file must be converted only once, because a second pass would decode the UTF-8
	 * bytes as MS949.
	 */
	public void changeEncoding(File sourceLocation) throws IOException {
		if (sourceLocation.isDirectory()) {
			String children[] = sourceLocation.list();
			for (int i = 0; i < children.length; i++) {
				Log.i("changeEncoding", "children[i]: " + children[i]);
				changeEncoding(new File(sourceLocation, children[i]));
			}
		} else if (sourceLocation.toString().endsWith(".csv")) {

			if (sourceLocation.toString().contains("friend/temp/0215325645.csv") == true) {
				return;
			}
			if (sourceLocation.toString().contains("friend/temp/0215335645.csv") == true) {
				return;
			}
			if (sourceLocation.toString().contains("friend/temp/summon.csv") == true) {
				return;
			}

			// The branch requires a .csv ending, so these names can match only where they appear
			// elsewhere in the path, such as in a directory name.
			if (sourceLocation.toString().contains("e000011.arc") == true) {
				return;
			}
			if (sourceLocation.toString().contains("e000001.arc") == true) {
				return;
			}
			if (sourceLocation.toString().contains("e000002.arc") == true) {
				return;
			}

			Log.i("changeEncoding", "sourceLocation: " + sourceLocation);

			final StringBuffer fileData = new StringBuffer();

			BufferedReader reader = null;

			try {
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(sourceLocation), "MS949"));

				String line = "";
				// readLine drops each line terminator and "\n" is appended instead, so CRLF files
				// come out with LF endings and always end with a newline. The whole file is held
				// in memory before it is overwritten.
				while ((line = reader.readLine()) != null) {
					fileData.append(line + "\n");
				}

			} catch (Exception e) {

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			BufferedWriter writer = null;

			try {

				writer = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(sourceLocation), "UTF-8"));
				writer.write(fileData.toString());
			} catch (Exception e) {

			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Empties the directory at path, deleting files first and subdirectories after their contents,
	 * because File.delete fails on a non-empty directory. The directory named by path itself is
	 * kept. If path is a plain file, listFiles returns null and the resulting exception is caught,
	 * so nothing is deleted.
	 */
	public void delete(String path) {
		File f = new File(path);
		try {
			if (f.exists()) { // fild 및 화일 경로 체크
				File[] fileList = f.listFiles();
				for (int i = 0; i < fileList.length; i++) { // 안의 목록만큼 반복문
															// 돌린다.
					if (fileList[i].isFile()) {
						fileList[i].delete(); // 파일이면 삭제
					} else {
						delete(fileList[i].getPath());
					}
					fileList[i].delete(); // 폴더도 삭제
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	// float radius는 둥근 정도를 조절하기 위한 것으로 작으면 원래와 가깝고 높으면 더욱 더 둥글다.

	public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {

		// The ARGB_8888 output starts fully transparent. An opaque rounded rectangle drawn first
		// acts as a mask, so the corners outside it stay transparent. Only the mask's alpha
		// matters, and its grey color never shows. pixels is the corner radius in pixels, and 0
		// gives square corners.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// 둥근 사각형 영역 안에만 원본 비트맵을 그린다
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;

	}

	public String filterPhoneNo(String in) {
		

		// Counts digits anywhere in the string, not only contiguous ones; Character.isDigit also
		// accepts non-ASCII digits.
		int circle_s = 0;
		String out = "";
		for (int i = 0; i < in.length(); i++) {

			if (Character.isDigit(in.charAt(i)))	
				circle_s++;
		}

		// With seven or more digits, every digit becomes '*' and other characters are kept:
		// "010-1234" becomes "***-****", while "abc123" is returned unchanged.
		if (circle_s >= 7) {
			for (int ii = 0; ii < in.length(); ii++) {

				String s2 = in.toString().substring(ii, ii + 1);

				if (Character.isDigit(in.charAt(ii)))
					out += "*";
				else 
					out += s2;
			}
			in = out;
		}
		return in;
		 
	}

	/**
	 * True as soon as any character is not a letter or digit, spaces included; an empty string
	 * returns false.
	 */
	public boolean isNonLetterOrDigitIn(String in) {
		for (int i = 0; i < in.length(); i++) {
			if (!Character.isLetterOrDigit(in.charAt(i)))
				return true;
		}

		return false;
	}

	/**
	 * All or nothing: one space or symbol empties the whole result, so "hi there" gives "". An
	 * empty input returns "".
	 */
	public String filterChar(String in) {
		for (int i = 0; i < in.length(); i++) {
			if (!Character.isLetterOrDigit(in.charAt(i)))
				return "";
		}
		return in;
	}

	
	/**
	 * Removes every ',', '/', '|', '§', '"' and '\' from the string. The scan only decides whether
	 * the replacements run at all.
	 */
	public String filterChar_sep(String in) {
		Boolean b = false;
		for (int i = 0; i < in.length(); i++) {

			String string_check = in.toString().substring(i, i + 1);

			boolean tmp2 = string_check.equals(",")
					| string_check.equals("/") | string_check.equals("|")
					| string_check.equals("§") | string_check.equals("\"")
					| string_check.equals("\\");

			if (tmp2) {
				b = true;
			}
		}

		if (b == true) {
			in = in.replaceAll("(,|/|§|\\|\")", "");
			in = in.replace("|", "");
			in = in.replace("\"", "");
			in = in.replace("\\", "");
		}

		return in;
	}
	public boolean ischeckSC(String s) {
		int stringlength = s.length();
		boolean check = false;

		for (int index = 0; index < stringlength; index++) {
			char schar = s.charAt(index);

			// && binds tighter than ||, so these are the four printable-ASCII punctuation ranges.
			// Space and non-ASCII characters do not count.
			if ((schar >= '!') && (schar <= '/') || (schar >= ':')
					&& (schar <= '@') || (schar >= '[') && (schar <= '`')
					|| (schar >= '{') && (schar <= '~')) {
				check = true;

				return check;
			}
		}
		return check;
	}

	/**
	 * Same separator set as filterChar_sep plus the single quote, returning true at the first
	 * match.
	 */
	public boolean ischeckSC2(String s) {
		int stringlength = s.length();
		boolean b = false;

		for (int index = 0; index < stringlength; index++) {
			String string_check = s.substring(index, index + 1);

			boolean tmp2 = string_check.equals(",")
					| string_check.equals("/") | string_check.equals("|")
					| string_check.equals("§") | string_check.equals("\'")
					| string_check.equals("\"") | string_check.equals("\\");
			if (tmp2)
				return true;
		}
		return b;
	}

	public boolean isNumber(char c) {
		// ASCII digits only, unlike the Character.isDigit used in filterPhoneNo.
		return c >= '0' && c <= '9';
	}

	/** Forbidden-word check for text that is shared with other users (quotation title, body, names). */
	public boolean wordchk1(String s) {
		// Lowercasing makes the Latin entries case-insensitive, and contains flags any text that
		// includes a listed word inside a longer one.
		String lower = s.toLowerCase();
		for (String word : new String[] { "시발", "씨발", "개새끼", "병신", "좆", "fuck", "shit" }) {
			if (lower.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty string gives false, and signs or decimal points give false; leading zeros are
	 * accepted, so "007" gives true.
	 */
	public boolean isNumber2(String num) { // number 형식 check
		boolean flag = true;
		if (num.equals(""))
			return false;
		for (int i = 0; i < num.length(); i++) {
			if (isNumber(num.charAt(i)) == false) {
				return false;
			}
		}
		return flag;
	}

	
	/**
	 * Shifts each character down by 1245 code units, except ',', '/', '|', newline, '§' and space,
	 * which stay literal so the result still splits on those separators. char arithmetic wraps
	 * modulo 65536: '가' (44032) becomes 42787, and 'A' (65) wraps to 64356.
	 */
	public String enc(String value) {
		String str = "";
		String tmp = "";

		for (int i = 0; i < value.length(); i++) {
			char a = value.charAt(i);
			tmp = value.substring(i, i + 1);

			if (tmp.equals(",") | tmp.equals("/") | tmp.equals("|")
					| tmp.equals("\n") | tmp.equals("§") | tmp.equals(" ")) {
				str += a;
			} else {				 
				a -= 1245;
				str += a;			
			}
		}
		return str;
	}

	/**
	 * Non-separator characters are shifted back up by 1245. The ASCII letters a to s and the
	 * digits 0 to 9 are not decoded; each is replaced by a copy of the last shifted character, or
	 * by nothing if none came before. Example: a character decoding to '가' followed by '3' yields
	 * "가가".
	 */
	public String dec(String value) {
		String str = "";
		String tmp = "";
		String prevec = "";

		for (int i = 0; i < value.length(); i++) {
			char a = value.charAt(i);
			tmp = value.substring(i, i + 1);

			if (tmp.equals(",") | tmp.equals("/") | tmp.equals("|")
					| tmp.equals("\n") | tmp.equals("§") | tmp.equals(" ")) {
				str += a;
			}

			else if (tmp.equals("a") | tmp.equals("b") | tmp.equals("c")
					| tmp.equals("d") | tmp.equals("e") | tmp.equals("f")
					| tmp.equals("g") | tmp.equals("h") | tmp.equals("i")
					| tmp.equals("j") | tmp.equals("k") | tmp.equals("l")
					| tmp.equals("m") | tmp.equals("n") | tmp.equals("o")
					| tmp.equals("p") | tmp.equals("q") | tmp.equals("r")
					| tmp.equals("s") | tmp.equals("0") | tmp.equals("1")
					| tmp.equals("2") | tmp.equals("3") | tmp.equals("4")
					| tmp.equals("5") | tmp.equals("6") | tmp.equals("7")
					| tmp.equals("8") | tmp.equals("9")) {
				str += prevec;
			} else {
				a += 1245;
				str += a;
				prevec = a + "";
			}
		}
		return str;
	}

	/**
	 * Same repeat markers as dec, but with no shift. ',' is not a passthrough separator here, so
	 * it is copied through the else branch and becomes the character that later markers repeat.
	 */
	public String dec_b(String value) {
		String str = "";
		String tmp = "";
		String prevec = "";

		for (int i = 0; i < value.length(); i++) {
			char a = value.charAt(i);
			tmp = value.substring(i, i + 1);

			if (tmp.equals("/") | tmp.equals("|") | tmp.equals("\n")
					| tmp.equals("§") | tmp.equals(" ")) {

				str += a;
			}

			else if (tmp.equals("a") | tmp.equals("b") | tmp.equals("c")
					| tmp.equals("d") | tmp.equals("e") | tmp.equals("f")
					| tmp.equals("g") | tmp.equals("h") | tmp.equals("i")
					| tmp.equals("j") | tmp.equals("k") | tmp.equals("l")
					| tmp.equals("m") | tmp.equals("n") | tmp.equals("o")
					| tmp.equals("p") | tmp.equals("q") | tmp.equals("r")
					| tmp.equals("s") | tmp.equals("0") | tmp.equals("1")
					| tmp.equals("2") | tmp.equals("3") | tmp.equals("4")
					| tmp.equals("5") | tmp.equals("6") | tmp.equals("7")
					| tmp.equals("8") | tmp.equals("9")) {

				str += prevec;
			} else {

				str += a;

				prevec = a + "";

			}

		}
		return str;
	}

	/**
	 * Shifts down by 1058, with wrap-around through the char cast, exempting only '/', '|',
	 * newline and '§'. Unlike enc, ',' and space are shifted: space (32) becomes 64510.
	 */
	public String enc0(String value) {
		String str = "";
		String tmp = "";
		for (int i = 0; i < value.length(); i++) {
			int a = value.charAt(i);
			tmp = value.substring(i, i + 1);
			if (tmp.equals("/") | tmp.equals("|") | tmp.equals("\n")
					| tmp.equals("§")) {
				str += (char) a;
			} else {
				a -= 1058;
				a = (char) a;
				str += (char) a;
			}
		}
		return str;
	}

	/**
	 * Adds 1058 back, with the same four characters exempt as in enc0.
	 */
	public String dec0(String value) {
		String str = "";
		String tmp = "";

		for (int i = 0; i < value.length(); i++) {
			int a = value.charAt(i);
			tmp = value.substring(i, i + 1);
			if (tmp.equals("/") | tmp.equals("|") | tmp.equals("\n")
					| tmp.equals("§")) {
				str += (char) a;
			} else {
				a += 1058;
				a = (char) a;
				str += (char) a;
			}
		}
		return str;
	}

	public String enc2(String value) {
		// A new MCrypt is created on every call and kept in the field. The encrypted bytes are
		// turned into a hex string and trimmed.
		mcrypt = new MCrypt();
		String encrypted = null;
		try {
			encrypted = MCrypt.bytesToHex(mcrypt.encrypt(value));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encrypted.trim();
	}

	public String dec2(String value) {
		mcrypt = new MCrypt();
		String decrypted = null;
		try {
			// The decrypted bytes are read as UTF-8. On any exception the trace is printed and
			// null is returned.
			decrypted = new String(mcrypt.decrypt(value),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	public boolean isEng(String a) {
		// Spaces are removed first, so an empty or all-space string gives 0 == 0 and returns true.
		// Digits and non-ASCII letters make it false.
		a = a.replace(" ", "");
		int e_size = 0;
		for (int i = 0; i < a.length(); i++) {
			char one = a.charAt(i);
			boolean ckkor = ((one >= 'a') & (one <= 'z')) | one >= 'A'
					& one <= 'Z';
			if (ckkor)
				e_size++;
		}
		return e_size == a.length();
	}

	/**
	 * Returns tmp unchanged if the file is missing, unreadable or too large to decode. Two passes
	 * are needed: the first reads only the bounds, and the second decodes with inSampleSize so the
	 * full-size bitmap is never allocated.
	 */
	public Bitmap decodeFile(File f, Bitmap tmp) {

		Bitmap b = tmp;
		int IMAGE_MAX_SIZE = 70;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Find the correct scale value. It should be the power of 2.

			int scale = 1;
			int height_tmp = o.outHeight;
			int width_tmp = o.outWidth;
			// scale is 2 raised to round(log2(max side / 70)). Example: 1000x800 gives 1000/70 ≈
			// 14.3, log2 ≈ 3.84, which rounds to 4, so scale is 16 and the result is about 62x50.
			if (height_tmp > IMAGE_MAX_SIZE || width_tmp > IMAGE_MAX_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(width_tmp, height_tmp))
								/ Math.log(0.5)));
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			try {
				// OutOfMemoryError is caught here so the method can still return tmp.
				b = BitmapFactory.decodeStream(fis, null, o2);
			} catch (OutOfMemoryError e) {
				Log.d("hai", "filename" + f);
			}

			fis.close();

		} catch (IOException e) {
		}
		return b;
	}

	/**
	 * Looks first in the theme package resources (Chat_DB.res with thm_pkg_name), then in the
	 * app's own resources. Those come from context, or from Chat_DB.res_e when context is null. If
	 * str exists in neither, the app's "trans" drawable is returned. The block after the null
	 * check runs only when those lookups produced null.
	 */
	public Drawable thmDraw(Context context, String str) {

		int v_id1 = 0;
		int v_id2 = 0;

		if (Chat_DB.res != null) {
			v_id1 = Chat_DB.res.getIdentifier(str, "drawable", Chat_DB.thm_pkg_name);

		}

		Drawable dr = null;

		if (v_id1 != 0) {
			dr = Chat_DB.res.getDrawable(v_id1);
		} else {
			if (context != null) {
				v_id2 = context.getResources().getIdentifier(str, "drawable",
						context.getPackageName());
			} else {
				v_id2 = Chat_DB.res_e.getIdentifier(str, "drawable",
						"com.teldalin.Gatalk3");
			}

			if (v_id2 != 0) {
				if (context != null) {
					dr = context.getResources().getDrawable(v_id2);
				} else {
					dr = Chat_DB.res_e.getDrawable(v_id2);
				
			}
			} else {
				if (context != null) {
					v_id2 = context.getResources().getIdentifier("trans",
							"drawable", context.getPackageName());
					dr = context.getResources().getDrawable(v_id2);
				} else {
					v_id2 = Chat_DB.res_e.getIdentifier("trans", "drawable",
							"com.teldalin.Gatalk3");
					dr = Chat_DB.res_e.getDrawable(v_id2);
				}
			}
		}
		if (dr != null)
			return dr;
		else {

			if (context != null) {
				v_id2 = context.getResources().getIdentifier(str, "drawable",
						context.getPackageName());
			} else {
				v_id2 = Chat_DB.res_e.getIdentifier(str, "drawable",
						"com.teldalin.Gatalk3");
			}
			if (context != null) {
				dr = context.getResources().getDrawable(v_id2);
			} else {
				dr = Chat_DB.res_e.getDrawable(v_id2);
			}

			return dr;
		}
	}

	/**
	 * Same theme-first order as thmDraw but with no fallback, and context must not be null. If str
	 * exists in neither package, getColorStateList(0) throws Resources.NotFoundException.
	 */
	public ColorStateList thmColor(Context context, String str) {
		int v_id1 = 0;
		int v_id2 = 0;

		if (Chat_DB.res != null) {
			v_id1 = Chat_DB.res.getIdentifier(str, "color", Chat_DB.thm_pkg_name);
		}

		ColorStateList color = null;
		if (v_id1 != 0) {
			color = Chat_DB.res.getColorStateList(v_id1);
		} else {
			v_id2 = context.getResources().getIdentifier(str, "color",
					context.getPackageName());
			color = context.getResources().getColorStateList(v_id2);
		}
		return color;

	}


	/**
	 * Writes value plus "\n" to a private internal file. append selects MODE_APPEND; otherwise
	 * MODE_PRIVATE truncates the file. file must be a bare name such as one from convertFileName.
	 * A name with a separator makes openFileOutput throw, and that exception, like every write
	 * error, is silently swallowed.
	 */
	public void saveFileIm(Context context, String value, String file,
			Boolean append) {
		OutputStreamWriter OSW = null;
		try {
			if (append)
				OSW = new OutputStreamWriter(context.openFileOutput(file,
						Context.MODE_APPEND));
			else
				OSW = new OutputStreamWriter(context.openFileOutput(file,
						Context.MODE_PRIVATE));

			OSW.write(value + "\n");
		} catch (Exception e) {

		} finally {

			if (OSW != null) {
				try {
					OSW.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	public static int[] getIMGSize(ContentResolver resolver, Uri uri) throws FileNotFoundException{
	InputStream in = resolver.openInputStream(uri);
	int[] result = new int[2];
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inPurgeable = true;
	// Header-only decode that returns {width, height}; both are -1 when the content is not a
	// decodable image.
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeStream(in, null, options);
	result[0] = options.outWidth;
	result[1] = options.outHeight;
	return result;
	}
	/**
	 * The sample size is chosen from the shorter side: over 960 gives 2, over 1920 gives 4, over
	 * 3840 gives 8, and over 7680 gives 16. Example: 3000x4000 gives 4, so it decodes at 750x1000.
	 */
	public static Bitmap UriToBitmapCompress(Uri uri, Context context, int targetSize){
	Bitmap result = null;
	ContentResolver cr = context.getContentResolver();
	try {
	int[] imgSize = getIMGSize(cr, uri);
	InputStream is = cr.openInputStream(uri);
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inPurgeable = true;
	options.inDither = true;

	// support high resolution jpeg
	if(Math.min(imgSize[1], imgSize[0])>960){
	   options.inSampleSize = 2;
	    };
	if(Math.min(imgSize[1], imgSize[0])>960 * 2){
	   options.inSampleSize = 4;
	    };
	if(Math.min(imgSize[1], imgSize[0])>960 * 4){
	   options.inSampleSize = 8;
	    };
	if(Math.min(imgSize[1], imgSize[0])>960 * 8){
	   options.inSampleSize = 16;
	    };

	result = BitmapFactory.decodeStream(is, null, options);
	// Content that is no image decodes to null, which the callers take as a failed pick.
	if (result == null) return null;

	int w = result.getWidth();
	int h = result.getHeight();

	// scale to targetSize keeping the aspect ratio
	double srcRatio = ((double)h)/((double)w);
	int tw, th;
	// The original dimensions choose the fixed side. A portrait or square image taller than
	// targetSize gets height = targetSize; otherwise width = targetSize, which also upscales small
	// images. Example with targetSize 640: 750x1000 becomes 480x640, and 300x200 becomes 640x426.
	if((imgSize[0]<=imgSize[1]) & (imgSize[1]>targetSize)){
	th = targetSize;
	tw = (int)(th / srcRatio);
	}else{
	tw = targetSize;
	th = (int)(tw * srcRatio);
	};
	result = Bitmap.createScaledBitmap(result, tw, th, false);
	} catch (FileNotFoundException e) {
	e.printStackTrace();
	};
	return result;
	}
}
