package com.teldalin.lib;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import com.teldalin.Gatalk3.Chat_DB;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class Lib {

	MCrypt mcrypt;

	static public void SaveBitmapToPath(Bitmap imgBitmap, String strFilePath) {
		File tempFile = new File(strFilePath);
		OutputStream out = null;
		try {
			tempFile.createNewFile();
			out = new FileOutputStream(tempFile);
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
		

		int circle_s = 0;
		String out = "";
		for (int i = 0; i < in.length(); i++) {

			if (Character.isDigit(in.charAt(i)))	
				circle_s++;
		}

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

	public boolean isLetterOrDigitIn(String in) {
		for (int i = 0; i < in.length(); i++) {
			if (!Character.isLetterOrDigit(in.charAt(i)))
				return true;
		}

		return false;
	}

	public String filterChar(String in) {
		for (int i = 0; i < in.length(); i++) {
			if (!Character.isLetterOrDigit(in.charAt(i)))
				return "";
		}
		return in;
	}

	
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

			if ((schar >= '!') && (schar <= '/') || (schar >= ':')
					&& (schar <= '@') || (schar >= '[') && (schar <= '`')
					|| (schar >= '{') && (schar <= '~')) {
				check = true;

				return check;
			}
		}
		return check;
	}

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

	
	public String enc(String value) {
		String str = "";
		String tmp = "";

		for (int i = 0; i < value.length(); i++) {
			char a = value.charAt(i);
			tmp = value.substring(i, i + 1);

			if (tmp.equals(",") | tmp.equals("/") | tmp.equals("|")
					| tmp.equals("\n") | tmp.equals("§") | tmp.equals(" ")) {
				str += (char) a;
			} else {				 
				a -= 1245;
				str += (char) a;			
			}
		}
		return str;
	}

	public String dec(String value) {
		String str = "";
		String tmp = "";
		String prevec = "";

		for (int i = 0; i < value.length(); i++) {
			char a = value.charAt(i);
			tmp = value.substring(i, i + 1);

			if (tmp.equals(",") | tmp.equals("/") | tmp.equals("|")
					| tmp.equals("\n") | tmp.equals("§") | tmp.equals(" ")) {
				str += (char) a;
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
				str += (char) a;
				prevec = a + "";
			}
		}
		return str;
	}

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
			decrypted = new String(mcrypt.decrypt(value),
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	public boolean isEng(String a) {
		a = a.replace(" ", "");
		int e_size = 0;
		for (int i = 0; i < a.length(); i++) {
			char one = a.charAt(i);
			boolean ckkor = ((one >= 'a') & (one <= 'z')) | one >= 'A'
					& one <= 'Z';
			if (ckkor)
				e_size++;
		}
		Boolean b = e_size == a.length();
		return b;
	}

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
			int width_tmp = o.outHeight;
			int height_tmp = o.outWidth;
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
				b = BitmapFactory.decodeStream(fis, null, o2);
			} catch (OutOfMemoryError e) {
				Log.d("hai", "filename" + f);
			}

			fis.close();

		} catch (IOException e) {
		}
		return b;
	}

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
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeStream(in, null, options);
	result[0] = options.outWidth;
	result[1] = options.outHeight;
	return result;
	}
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

	int w = result.getWidth();
	int h = result.getHeight();

	// scale to targetSize keeping the aspect ratio
	double srcRatio = ((double)h)/((double)w);
	int tw, th;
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
