/*
 * Works out which paid items and ad-free periods are active, and how many points were earned. It
 * reads records from a purchase database and from app-private text files, decodes each with Lib,
 * and sets public flags and end times. getPointNew must run before checkProductNew, because it
 * builds the acc and ty lists that checkProductNew reads; otherwise acc is still null. saveSdPinfo
 * then packs the resulting fields into one encoded line in a private file. Three helpers split
 * decoded records on '|' to read the end time and the display date.
 */
package com.teldalin.lib;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.teldalin.Gatalk3.AppCon;
import com.teldalin.Gatalk3.Chat_DB;
import com.teldalin.Gatalk3.PurchaseDatabase;
import com.teldalin.Gatalk3.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ChkProduct {
	private static final String TAG = "ChkProduct";

	/**
	 * Parallel lists: entry i of acc goes with entry i of ty. getPointNew fills them with one pair
	 * each.
	 */
	public ArrayList<String> acc;
	public ArrayList<String> ty;
	/**
	 * add becomes 1 when any record matches an ad-free key. product counts every match, including
	 * the same record matched again in a second loop.
	 */
	public int add = 0;
	public int back = 1;
	/**
	 * Set only in the branch for an empty acc: 1 for an ad-free match, or 100 when the record only
	 * starts with the encoded prefix and is not the device key.
	 */
	public int addf = 0;
	/**
	 * 0 or 1 flags. Each becomes 1 only when the item's record has an end time still in the
	 * future.
	 */
	public int item_pur_001 = 0;
	public int item_pur_002 = 0;
	public int item_pur_003 = 0;
	public int item_pur_004 = 0;
	public int item_pur_005 = 0;
	public int item_pur_006 = 0;
	public int item_pur_007 = 0;

	String item_name_001 = "친구별 채팅방 화면 설정";
	String item_name_002 = "끝말 잇기";
	String item_name_003 = "7일간 광고 없애기 (최초)";
	String item_name_004 = "30일간 광고 없애기";
	String item_name_005 = "100년간 광고 없애기";
	String item_name_006 = "광고 없애기 연장 (7일)";
	String item_name_007 = "";

	String item_code_001 = "gtpi001";
	String item_code_002 = "gtpi002";
	String item_code_003 = "gtpi003";
	String item_code_004 = "gtpi004";
	String item_code_005 = "gtpi005";
	String item_code_006 = "gtpi006";
	String item_code_007 = "gtpi007";

	public String end_day_001 = "";
	public String end_day_002 = "";
	public String end_day_003 = "";
	public String end_day_004 = "";
	public String end_day_005 = "";
	public String end_day_006 = "";
	public String end_day_007 = "";

	/**
	 * Defaults used when no valid record is found. They are passed to Long.parseLong near the end
	 * of checkProductNew, so they must stay numeric.
	 */
	public String end_day_001_m = "1053295368215";
	public String end_day_002_m = "1053295368215";
	public String end_day_003_m = "1053295368215";
	public String end_day_004_m = "1053295368215";
	public String end_day_005_m = "1053295368215";
	public String end_day_006_m = "1053295368215";
	public String end_day_007_m = "1053295368215";

	/**
	 * The ad-free end date and its milliseconds, chosen at the end of checkProductNew.
	 */
	public String end_day_addfree = "0";
	public long end_day_addfree_m = 0;

	public String phoneNum = "", brand = "", model = "", account = "", type = "", imeistring = "", imsistring = "";
	public int product = 0;
	int NG = 0;

	public int point_earned = 0;
	public int point_tot = 0;
	String point_code_save;

	Lib lib = new Lib();

	Account[] accts;

	/**
	 * Reads GtPoint.txt and decodes each line with lib.dec0. For each line that carries the point
	 * prefix, it strips the prefix and the digits/account/type tail through patternPoint. A
	 * numeric remainder becomes point_earned, so the last valid line read wins.
	 */
	public void getPointNew(Context context) {
		acc = new ArrayList<String>();
		ty = new ArrayList<String>();
		imeistring = "123456789012345";
		imsistring = "123456789012345";

		ArrayList<String> arrPith = new ArrayList<String>();
		String filePith_mm = "GtPoint.txt";
		addListFrFile_mm(filePith_mm, arrPith, context); 

		account = Chat_DB.myEmailid;
		type = "com.google";

		if (AppCon.testmode == 1) Log.i(TAG, "account: " + account);
		acc.add(account);
		ty.add(type);

		// the point line is the prefix followed by the point count and the account; removing
		// everything else leaves the earned point count
		String patternAdid = "\\w{8}-\\w{4}-\\w{4}-\\w{4}-\\w{12}@gmail\\.com";
		String patternPoint;
		// The shape of the account picks the tail regex: an id-style mail name, or any other mail
		// name after letters. Both require the type at the very end.
		if (Pattern.matches("^" + patternAdid + "$", account)) {
			if (AppCon.testmode == 1) Log.i(TAG, "ad id pattern");
			patternPoint = "320_Gatalk_point_Point_earned_o4kf9dke3|\\d{15}" + patternAdid + type + "$";
			// Only logged in test mode. Trace: the prefix is removed; \d{15} cannot start at the
			// first digit, because "159" follows, so the match starts three digits in. The id,
			// mail and type are then consumed, which leaves "325".
			String strTest65451 = "320_Gatalk_point_Point_earned_o4kf9dke3" + "325354888062629159" + "0a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d@gmail.com" + "com.google";
			strTest65451 = strTest65451.replaceAll(patternPoint, "");
			if (AppCon.testmode == 1) Log.i(TAG, "test point: " + strTest65451);
		} else {
			if (AppCon.testmode == 1) Log.i(TAG, "email id pattern");
			String patternMail = "\\d{15}[a-zA-Z]{1,}.*@gmail\\.com";
			patternPoint = "320_Gatalk_point_Point_earned_o4kf9dke3|" + patternMail + type + "$";
			// Same trace for the mail form: the 15 digits from the fourth digit onward are
			// followed by the letters "testuser", so "325" is left.
			String strTest65451 = "320_Gatalk_point_Point_earned_o4kf9dke3" + "325354888062629159" + "testuser" + "@gmail.com" + "com.google";
			strTest65451 = strTest65451.replaceAll(patternPoint, "");
			if (AppCon.testmode == 1) Log.i(TAG, "test point: " + strTest65451);
		}

		String temp = "";
		if (arrPith.size() > 0) {
			for (int numb = 0; numb < arrPith.size(); numb++ ) {
				temp = lib.dec0(arrPith.get(numb));
				if (temp.contains("320_Gatalk_point_Point_earned_o4kf9dke3")) {
					String pointStr = temp.replaceAll(patternPoint, "");
					// A non-numeric remainder is skipped, and point_earned keeps its previous
					// value.
					if (lib.isNumber2(pointStr)) { 
						point_earned = Integer.parseInt(pointStr);
						if (AppCon.testmode == 1) Log.w(TAG, "point_earned: " + temp);
						if (AppCon.testmode == 1) Log.w(TAG, "point_earned: " + point_earned);
					}
				} 
			}
		}


		if (AppCon.testmode == 1) Log.i(TAG, "point_earned_final: " + point_earned);
	}


	/**
	 * Builds arrPort in this order: purchase DB _id values, then ttfItem.txt lines, then
	 * point_purchased_Item.txt lines. Each entry is checked against encoded ad-free keys and also
	 * decoded as an item record. Matches raise product and set the item_pur flags and end times.
	 * Last, it picks the ad-free end date.
	 */
	public void checkProductNew(Context context) { 
		if (AppCon.testmode == 1) Log.w(TAG, "상품인증 시작");
		ArrayList<String> arrPort = new ArrayList<String>();
		PurchaseDatabase pdb = new PurchaseDatabase(context);

		Cursor purchasesCursor = pdb.queryAllPurchasedItems();

		// With a null cursor it returns at once: no file is read and every field keeps its value.
		if (purchasesCursor == null) return;  
		try { 
			final int productNameColumn = purchasesCursor.getColumnIndexOrThrow("_id"); 

			while (purchasesCursor.moveToNext()) {
				final String productId = purchasesCursor.getString(productNameColumn); 
				arrPort.add(productId);
				final String itemName = lib.dec0(productId);
			} 
		}  finally { purchasesCursor.close(); }
		pdb.close();

		String filePith_mm = "ttfItem.txt";
		addListFrFile_mm(filePith_mm, arrPort, context); 


		// Fixed literals, so add_001_ is the same on every device.
		phoneNum = "01212341234";
		brand = "samsungiphone";
		model = "galaxyiphone";

		String add_001 = "add_free_001" + model + phoneNum + brand;
		String ban_001 = "bac_chan_001" + model + phoneNum + brand;

		String add_001_ = lib.enc0(add_001);
		// Records that start with this encoded form also count as ad-free, through startsWith
		// below.
		String add_xxx_ = lib.enc0("add_free_001");
		String ban_001_ = lib.enc0(ban_001);

		arrPort.size();

		if (arrPort.size() > 0) {
			String pith_contain = arrPort.get(0);
			if (pith_contain.equals(add_001_)) { 

			}
		} 

		String filePith_mm2 = "point_purchased_Item.txt";

		addListFrFile_mm(filePith_mm2, arrPort, context);

		String temp = "";
		// Runs only when acc is empty, using the current account and type fields.
		if (acc.size() == 0) {
			String add_account_001 = "add_free_001" + account + type;
			String ban_account_001 = "bac_chan_001" + account + type;
			String add_account_001_ = lib.enc0(add_account_001);
			String ban_account_001_ = lib.enc0(ban_account_001);
			if (arrPort.size() > 0) {
				for (int numb = 0; numb < arrPort.size(); numb++ ) { 
					if (AppCon.testmode == 1) Log.i(TAG, add_account_001 + "-" + add_account_001_);
					if (AppCon.testmode == 1) Log.i(TAG, arrPort.get(numb));
					// The non-short-circuit | evaluates all three tests; any one true marks the
					// record as ad-free.
					if (arrPort.get(numb).equals(add_001_) | arrPort.get(numb).equals(add_account_001_) | (arrPort.get(numb).startsWith(add_xxx_))) { 
						add = 1; 
						addf = 1;
						product ++;
						if ((!arrPort.get(numb).equals(add_001_)) & (arrPort.get(numb).startsWith(add_xxx_))) addf = 100; 
						if (AppCon.testmode == 1) Log.i(TAG, add_account_001 + "-" + add_account_001_); 
					} else if ((arrPort.get(numb).equals(ban_001_)) | (arrPort.get(numb).equals(ban_account_001_))) {
					}

					// Every record is also decoded. An item counts when the decoded text holds the
					// marker plus that item's name and code, and its flag is set only while
					// timeCheck passes.
					temp = lib.dec0(arrPort.get(numb));
					if (temp.contains("254_Gatalk_item_Item_purchased_fr51200de" )) {
						if (temp.contains(item_name_001) & temp.contains(item_code_001)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_001 = 1; end_day_001 = getDay_end(temp); end_day_001_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_002) & temp.contains(item_code_002)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_002 = 1; end_day_002 = getDay_end(temp); end_day_002_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_003) & temp.contains(item_code_003)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_003 = 1; end_day_003 = getDay_end(temp); end_day_003_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_004) & temp.contains(item_code_004)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_004 = 1; end_day_004 = getDay_end(temp); end_day_004_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_005) & temp.contains(item_code_005)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_005 = 1; end_day_005 = getDay_end(temp); end_day_005_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_006) & temp.contains(item_code_006)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_006 = 1; end_day_006 = getDay_end(temp); end_day_006_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_007) & temp.contains(item_code_007)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_007 = 1; end_day_007 = getDay_end(temp); end_day_007_m = getDay_end_m(temp);}
						}
					} 
				}

			}
		}

		// The main pass, once per account pair. With two pairs, each matching record raises
		// product twice.
		for (int numc = 0; numc < acc.size(); numc ++) {
			account = acc.get(numc);
			type = ty.get(numc);
			String add_account_001 = "add_free_001" + account + type;
			String ban_account_001 = "bac_chan_001" + account + type;
			String add_account_001_ = lib.enc0(add_account_001);
			String ban_account_001_ = lib.enc0(ban_account_001);
			if (arrPort.size() > 0) {
				for (int numb = 0; numb < arrPort.size(); numb++ ) {
					if (arrPort.get(numb).equals(add_001_) | arrPort.get(numb).equals(add_account_001_) | (arrPort.get(numb).startsWith(add_xxx_))) {
						add = 1;
						product ++;
						if (AppCon.testmode == 1) Log.i(TAG, add_account_001 + "-" + add_account_001_);
					} else if ((arrPort.get(numb).equals(ban_001_)) | (arrPort.get(numb).equals(ban_account_001_))) { 
					}

					temp = lib.dec0(arrPort.get(numb));
					if (temp.contains("254_Gatalk_item_Item_purchased_fr51200de" )) {
						if (AppCon.testmode == 1) Log.w(TAG, "포인트 구입상품 있음");
						if (temp.contains(item_name_001) & temp.contains(item_code_001)) {
							product ++;
							if (AppCon.testmode == 1) Log.w(TAG, "채팅방 구입함");
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_001 = 1; end_day_001 = getDay_end(temp); end_day_001_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_002) & temp.contains(item_code_002)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_002 = 1; end_day_002 = getDay_end(temp); end_day_002_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_003) & temp.contains(item_code_003)) {
							product ++;
							if (AppCon.testmode == 1) Log.w(TAG, "7일 구입함 " + temp);
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_003 = 1; end_day_003 = getDay_end(temp); end_day_003_m = getDay_end_m(temp);
								if (AppCon.testmode == 1) Log.w(TAG, "7일 구입함 - 기한 유효");
							} else {
								if (AppCon.testmode == 1) Log.w(TAG, "7일 구입함 - 기한 만료");
							}
						}
						if (temp.contains(item_name_004) & temp.contains(item_code_004)) {
							product ++;
							if (AppCon.testmode == 1) Log.w(TAG, "30일 구입함");
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_004 = 1; end_day_004 = getDay_end(temp); end_day_004_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_005) & temp.contains(item_code_005)) {
							product ++;
							if (AppCon.testmode == 1) Log.w(TAG, "영구 구입함");
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_005 = 1; end_day_005 = getDay_end(temp); end_day_005_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_006) & temp.contains(item_code_006)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_006 = 1; end_day_006 = getDay_end(temp); end_day_006_m = getDay_end_m(temp);}
						}
						if (temp.contains(item_name_007) & temp.contains(item_code_007)) {
							product ++;
							boolean checkPay = timeCheck(temp);
							if (checkPay) {item_pur_007 = 1; end_day_007 = getDay_end(temp); end_day_007_m = getDay_end_m(temp);}
						}
					}
				}
			} else {
				if (AppCon.testmode == 1) Log.w(TAG, "리스트 사이즈 0");
			}
		}

		// Items 003 to 006 are the ad-free kinds. A sum above 0 means at least one is still valid.
		int chk = item_pur_003 + item_pur_004 + item_pur_005 + item_pur_006;
		if (chk >0) {
			// A set flag means timeCheck already parsed the same second token, so these parses
			// succeed. Unset items keep the numeric defaults.
			long endday3_m 	= Long.parseLong(end_day_003_m);
			long endday4_m 	= Long.parseLong(end_day_004_m);
			long endday5_m 	= Long.parseLong(end_day_005_m);
			long endday6_m 	= Long.parseLong(end_day_006_m);
			// An extension (006) that ends later than the 7-day item (003) takes its place.
			if (endday6_m > endday3_m) {end_day_003 = end_day_006; endday3_m = endday6_m;}
			// 005 wins outright. Otherwise the later of 003 and 004 wins, and a tie goes to 004.
			// Example: 003 = 2000 and 004 = 1500 selects 003.
			if (item_pur_005 == 1) {end_day_addfree = end_day_005; end_day_addfree_m = endday5_m;}
			else if (endday3_m > endday4_m) {end_day_addfree = end_day_003; end_day_addfree_m = endday3_m;}
			else {end_day_addfree = end_day_004; end_day_addfree_m = endday4_m;}

		}
	}

	/**
	 * Expects "A|B|C...", with B in epoch milliseconds, and returns true while the current time is
	 * before B. StringTokenizer skips empty tokens, so "a||5" reads B as "5". A non-numeric B
	 * throws NumberFormatException.
	 */
	public boolean timeCheck(String base) {
		boolean result = false;

		if (base.contains("|") & !base.startsWith("|") 
				& !base.endsWith("|")) { 
			StringTokenizer st = new StringTokenizer(base, "|");
			String A = st.nextToken();
			String B = st.nextToken();
			long time = System.currentTimeMillis();
			if (time < Long.parseLong(B)) result = true;
		}
		return result;
	}

	/**
	 * Returns the third token, or the fixed fallback string when the base has no inner '|'. Fewer
	 * than three tokens makes nextToken throw NoSuchElementException.
	 */
	public String getDay_end(String base) {
		String result = "오류";

		if (base.contains("|") & !base.startsWith("|") 
				& !base.endsWith("|")) { 
			StringTokenizer st = new StringTokenizer(base, "|");
			String A = st.nextToken();
			String B = st.nextToken();
			String C = st.nextToken();
			result = C;
		}
		return result;
	}

	/**
	 * Returns the same second token that timeCheck compares with the clock.
	 */
	public String getDay_end_m(String base) {
		String result = "오류";

		if (base.contains("|") & !base.startsWith("|") 
				& !base.endsWith("|")) { 
			StringTokenizer st = new StringTokenizer(base, "|");
			String A = st.nextToken();
			String B = st.nextToken();
			result = B;
		}
		return result;
	}

	/**
	 * Appends every line of an app-private file to the given list. A missing file leaves the list
	 * unchanged. A read error is swallowed, and lines read before it stay in the list.
	 */
	private void addListFrFile_mm(String filename, ArrayList<String> arrListTemp, Context context) {

		String path = context.getFilesDir().getAbsolutePath();
		boolean gtkExistFileCheck = new File(path+"/"+filename).exists();
		if (gtkExistFileCheck) { 
			try {
				BufferedReader in = null;
				in = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));
				String line = null;
				while((line = in.readLine()) != null) { 
					arrListTemp.add(line);
				}
				in.close();
			} catch (Exception ignore) {  }
		} 
	}

	/**
	 * Joins the flags, device fields, end times and points, with fixed literal markers between
	 * them, in one order that any reader must follow. The result is encoded with lib.enc0 and
	 * written as one line.
	 */
	public void saveSdPinfo(Context context) {
		String phoneNumPlain = phoneNum.replace("+", "");
		String userinfo = "01d02" + item_pur_001 + item_pur_002 + add + item_pur_003 + item_pur_004 
				+ "ph" + phoneNumPlain + item_pur_005 + item_pur_006 + "br" + brand + item_pur_007 + end_day_001_m 
				+ "mo" + model + end_day_002_m + end_day_003_m + "ac" + account + end_day_004_m + end_day_005_m
				+ "ty" + type + end_day_006_m + end_day_007_m + "im" + imeistring + end_day_addfree + end_day_addfree_m 
				+ "ims" + imsistring + point_earned + "32f01f";
		userinfo = lib.enc0(userinfo);
		String filepathm = AppCon.mSdPath0 + "Gatalk3/friend/temp/" + "0215325645.csv";

		OutputStreamWriter osw = null;
		try {
			// The path is run through lib.convertFileName, because openFileOutput takes a plain
			// file name. MODE_PRIVATE replaces earlier content.
			String filePathConv = lib.convertFileName(filepathm);
			osw = new OutputStreamWriter(context.openFileOutput(filePathConv, Context.MODE_PRIVATE), AppCon.encoding_write);
			String write_string = userinfo + "\n";
			osw.write(write_string);
		} catch(Exception ex) {
			String message = context.getResources().getString(R.string.save_error_product);
			Toast.makeText(context, message, Toast.LENGTH_LONG).show(); 
		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) { 
					e.printStackTrace();
				}
			}
		}
	}
}
