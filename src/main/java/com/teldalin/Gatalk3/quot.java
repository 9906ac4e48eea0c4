/*
 * Shows a paged, tabbed list of shared quotes fetched from a server, lets the user open a quote to
 * see its message rows and comments, recommend or report quotes and comments, and write comments,
 * while rotating banner ads in a reserved area. Requests go out through Rank and ConnectControler,
 * and their replies arrive in onNotify or onNotify2. Those callbacks fill the string-array lists
 * list_quot, list_quot_m, list_quot_c and list_quot_c_s, then post to replyWithServerHandler,
 * where addQuotlist flattens the lists into Person1 rows for PersonAdapter1. showLoding sets
 * sendLock, so each request method does nothing while an earlier request is outstanding, and the
 * reply or error handler clears the lock. Banner networks are taken in turn by call_next_ad from a
 * ratio list built in getAdlist, driven by call_next_ad_Handler and steered by successAd and
 * failAd.
 */
package com.teldalin.Gatalk3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.teldalin.lib.ImageDownloaderNew;
import com.teldalin.lib.Lib;
import com.teldalin.ranking.ConnectControler;
import com.teldalin.ranking.HttpConnection;
import com.teldalin.ranking.IRequestMethod.METHOD;
import com.teldalin.ranking.OnNotifyEventListener;
import com.teldalin.ranking.Rank;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity for the quote list; it listens to its own list's scrolling so that refreshes can be
 * held back while the user scrolls, and it receives Cauly banner callbacks directly.
 */
public class quot extends AppCompatActivity implements
		OnScrollListener, CaulyAdViewListener {
	private final static String LOGTAG = "Adam";
	Bitmap decodedBitmap = null;
	Button Button01, Button02, Button03, Button04;

	/**
	 * c_adapter is the list's adapter over c_orders; addQuotlist rebuilds c_orders in place and
	 * then notifies it, and the collapse path removes rows through the adapter.
	 */
	public ArrayAdapter<Person1> e_adapter, c_adapter;
	private ListView chatlistview;
	/**
	 * Flattened display rows; every rebuild clears this list and refills it from the string-array
	 * lists below.
	 */
	ArrayList<Person1> c_orders = new ArrayList<Person1>();
	StringBuffer sb2 = new StringBuffer();
	int add = 0;
	int back = 1;
	/**
	 * Quotes of the current tab, one array per quote: [0] id, [1] title, [2] fid, [3] sayer, [4]
	 * ctime, [5] good, [6] bad, [7] reple, [8] fname, [9] uid.
	 */
	ArrayList<String[]> list_quot = new ArrayList<String[]>();
	/**
	 * Caches of list_quot for the "time", "timegood" and "good" tabs; a page reply that arrives
	 * with modeChanged set saves the outgoing tab here, and the tab buttons restore from them
	 * instead of asking the server.
	 */
	ArrayList<String[]> list_quot_t_01 = new ArrayList<String[]>();
	ArrayList<String[]> list_quot_t_02 = new ArrayList<String[]>();
	ArrayList<String[]> list_quot_t_03 = new ArrayList<String[]>();
	ArrayList<String[]> list_quot_t_04 = new ArrayList<String[]>();
	/**
	 * Message rows of every quote opened so far, as [0] chatid, [1] nam, [2] thumb, [3] nickname,
	 * [4] say, [5] tdate, [6] ttime; nothing clears this list, so a quote opened again is built
	 * from memory.
	 */
	ArrayList<String[]> list_quot_m = new ArrayList<String[]>();
	/**
	 * Loaded comments, as [0] id, [1] chatid, [2] fid, [3] uid, [4] com, [5] rtime, [6] good, [7]
	 * bad, [8] fname; rows are matched to a quote through chatid.
	 */
	ArrayList<String[]> list_quot_c = new ArrayList<String[]>();
	/**
	 * Same layout as list_quot_c; these rows are drawn as "commentbest" above the regular comments
	 * of the open quote and are maintained by addList.
	 */
	ArrayList<String[]> list_quot_c_s = new ArrayList<String[]>();
	boolean isNofr = false;
	/**
	 * First visible list position, kept by onScroll and restored after a "morelist" load so the
	 * view stays where the user was.
	 */
	int fvino = 0;

	long callTadTime = 0;

	Lib lib = new Lib();
	String friendPath = Chat_DB.IP_pay + "/friendthumb/";
	/**
	 * Offset sent with the next page request; each page reply adds ea, so after two pages it is
	 * 30, and changeButton resets it to 0.
	 */
	int startno = 0;
	/**
	 * Id of the quote the user opened or last acted on; it selects which quote addQuotlist expands
	 * and which quote's counts change after a reply.
	 */
	String askid = "";
	/**
	 * Id of the comment last recommended or reported; addCommentListDupOff matches it against
	 * column 0 of list_quot_c.
	 */
	String askidc = "";
	/**
	 * Index of the opened quote, or -1. Rows are only ever inserted after the opened quote, so its
	 * index in list_quot equals its adapter position, which the click handler compares against.
	 */
	int listNoShow = -1;
	/**
	 * Number of rows drawn under the opened quote, used by the collapse loop; -1 when nothing is
	 * open or the open quote has no message rows.
	 */
	int eaShowMain = -1;
	/**
	 * Page size: each page reply advances startno by this, and a "morelist" row is added once at
	 * least this many quotes are listed.
	 */
	int ea = 15;
	int NoMoreList = 0;
	/**
	 * NoOfComment is the comment total read from the open quote's reple column; NoOfCommentRead is
	 * how many of its comments are loaded. Together they decide whether more comments can be
	 * requested.
	 */
	int NoOfComment = 0;
	int NoOfCommentRead = 0;
	/**
	 * Comment ids taken from the first and last entries of list_quot_c when they belong to the
	 * open quote; insertCommentServer sends lastIdRead, readCommentServer sends firstIdRead, and
	 * askMainQuotServer resets both to "0".
	 */
	String lastIdRead = "0";
	String firstIdRead = "0";
	/**
	 * Requested list order: "time", "timegood", "good" or "friend"; it is sent with every page
	 * request.
	 */
	String listmode = "time";
	/**
	 * Mode whose rows list_quot currently holds; it names the cache the rows are saved into when a
	 * tab change is followed by a server load.
	 */
	String listmodeB = "";
	/**
	 * Name typed in askName, sent with page requests for the "friend" mode.
	 */
	String listfriend = "";
	/**
	 * Set when a page reply brings no rows, so the "morelist" row shows a toast instead of asking
	 * again; changeButton clears it.
	 */
	boolean isEndOfList = false;
	/**
	 * Empty, the theme marker string or a picture file path; setBack reads it to pick the
	 * background bitmap.
	 */
	String backpath = "";
	LinearLayout photo = null;
	Bitmap backp = null;
	/**
	 * Mode of the last tapped row; addQuotlist expands a quote only while this is non-empty, and
	 * it also picks where the list scrolls after a rebuild.
	 */
	String showMode = "";
	/**
	 * Set by every tab change; the next page reply then stores the old tab's rows and starts
	 * list_quot afresh, and getQuotListHandler skips its first load when a tab was tapped before
	 * it ran.
	 */
	boolean modeChanged = false;
	boolean isFacebookLogin = false;
	/**
	 * "on" when the "product" preference "add" is on; that choice uses the layout without ad areas
	 * and skips every ad schedule.
	 */
	String add_free = "";
	ImageView dot, dot2;
	FrameLayout layout_2;
	LinearLayout layout_cauly;
	LinearLayout layout_adMob;
	LinearLayout layout_inmobi;
	LinearLayout layout_adam;
	LinearLayout layout_smaato;
	private LinearLayout layout_adfit;
	private CaulyAdView adViewCauly;
	BannerView bannerViewSmaato;

	private static String LOG_TAG = "InMobi_Add";

	ImageView image;
	Bitmap cachedBitmap;
	Bitmap cachedBitmap1;
	TextView rCaption;
	TextView lCaption;
	PersonInfo info;

	LinearLayout layerTime, layerTimeGood, layerGood, layerFriend;

	ArrayList<String> list_c;

	public static Context mContext;
    public static Context lContext;

	private static final int IMAGE_MAX_SIZE = 70;
	public static boolean passcheck = false;

	/**
	 * Posted after each rebuild; while the list is scrolling the message is dropped rather than
	 * retried, so those rows refresh with the next notify.
	 */
	Handler showPhotoHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isScroll == false)
				c_adapter.notifyDataSetChanged();
		}
	};
	/**
	 * True during touch scrolling or flinging, false when idle; set by onScrollStateChanged.
	 */
	boolean isScroll = false;

	/**
	 * Each request method replaces this with a new Rank, and the reply parsing in the listeners
	 * uses whichever instance is current.
	 */
	private Rank mRank = null;
	/**
	 * Receives every quote and comment reply; the protocol number selects how the parsed object is
	 * stored, and failed calls are retried here.
	 */
	private OnNotifyEventListener onNotify = new OnNotifyEventListener() {

		@Override
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void onNotify(boolean success, int protocol, Object obj,
				String url, String failCallBackKey, Map param, int failCount) {
			if (success) {
				String execute = "error";
				switch (protocol) {
				case 5558:
					// keep the list of the previous mode before loading the new one
					if (modeChanged == true) {
						if (listmodeB.equals("time")) {

							list_quot_t_01.clear();
							list_quot_t_01.addAll(list_quot);
						} else if (listmodeB.equals("timegood")) {

							list_quot_t_02.clear();
							list_quot_t_02.addAll(list_quot);
						} else if (listmodeB.equals("good")) {

							list_quot_t_03.clear();
							list_quot_t_03.addAll(list_quot);
						}
						list_quot.clear();
					}
					// From here list_quot belongs to the current mode, so the next tab change
					// saves it under the right cache.
					listmodeB = listmode;

					// Each parsed map becomes a trimmed ten-column array appended to list_quot in
					// the order the server returned them.
					List list = mRank.PasingList(obj, "id", "title", "fid",
							"sayer", "ctime", "good", "bad", "reple", "fname",
							"uid");

					Iterator iter = list.iterator();
					while (iter.hasNext()) {
						String[] quot = new String[10];
						Map datamap = (Map) iter.next();
						String id = datamap.get("id").toString();
						String title = datamap.get("title").toString();
						String fid = datamap.get("fid").toString();
						String sayer = datamap.get("sayer").toString();
						String ctime = datamap.get("ctime").toString();
						String good = datamap.get("good").toString();
						String bad = datamap.get("bad").toString();
						String reple = datamap.get("reple").toString();
						String fname = datamap.get("fname").toString();
						String uid = datamap.get("uid").toString();

						quot[0] = id.trim();
						quot[1] = title.trim();
						quot[2] = fid.trim();
						quot[3] = sayer.trim();
						quot[4] = ctime.trim();
						quot[5] = good.trim();
						quot[6] = bad.trim();
						quot[7] = reple.trim();
						quot[8] = fname.trim();
						quot[9] = uid.trim();
						list_quot.add(quot);
					}

					modeChanged = false;

					// An empty page marks the end, so the "morelist" row stops requesting; rows
					// already shown stay.
					if (list.size() == 0) {
						isEndOfList = true;
					}
					replyWithServerHandler.sendMessage(Message.obtain(
							replyWithServerHandler, protocol, ""));
					// The offset advances even for an empty page; with ea = 15, a first page moves
					// startno from 0 to 15 and the next request asks from 15.
					startno += ea;
					break;
				// Message rows for a quote are appended to list_quot_m; the click handler later
				// finds them by chatid and skips the request.
				case 5559:
					List list1 = mRank.PasingList(obj, "chatid", "nam",
							"thumb", "nickname", "say", "tdate", "ttime");
					Iterator iter1 = list1.iterator();
					while (iter1.hasNext()) {
						String[] quot = new String[7];
						Map datamap = (Map) iter1.next();
						String chatid = datamap.get("chatid")
								.toString();
						String nam = datamap.get("nam").toString();
						String thumb = datamap.get("thumb").toString();
						String nickname = datamap.get("nickname")
								.toString();
						String say = datamap.get("say").toString();
						String tdate = datamap.get("tdate").toString();
						String ttime = datamap.get("ttime").toString();
						quot[0] = chatid.trim();
						quot[1] = nam.trim();
						quot[2] = thumb.trim();
						quot[3] = nickname.trim();
						quot[4] = say.trim();
						quot[5] = tdate.trim();
						quot[6] = ttime.trim();
						list_quot_m.add(quot);
					}
					replyWithServerHandler.sendMessage(Message.obtain(
							replyWithServerHandler, protocol, ""));
					break;
				case 5560:
					// A result of "good" or "report" counts one up on the local good or bad count;
					// any other text shows the server-failure toast and execute stays "error".
					String likeResult = mRank.PasingSingleValue(obj, "execute");
					String content = "";
					if (likeResult.trim().equals("good")) {
						content = getResources().getString(R.string.reco_ok);
						execute = "good";
					} else if (likeResult.trim().equals("report")) {
						execute = "bad";
						content = getResources().getString(R.string.n_reco_ok);
					} else
						content = getResources().getString(R.string.server_fail);
					// The id is written to like.txt whatever the result, so isLiked refuses a
					// second try on this quote.
					saveLikedId(askid);
					addQuotListDupOff(execute);
					replyWithServerHandler.sendMessage(Message.obtain(
							replyWithServerHandler, protocol, content));
					break;
				// This reply adds the number of returned rows to the reple count of the askid
				// quote, then puts the rows as one block in front of list_quot_c, keeping their
				// server order.
				case 5561:
					ArrayList<String[]> readList = new ArrayList<String[]>();
					List list4 = mRank.PasingList(obj, "id", "chatid", "fid", "uid",
							"com", "rtime", "good", "bad", "fname");
					addQuotListDupOff("" + list4.size());
					Iterator iter4 = list4.iterator();
					while (iter4.hasNext()) {
						String[] c_quot = new String[9];
						Map datamap = (Map) iter4.next();
						String id = datamap.get("id").toString();
						String chatid = datamap.get("chatid")
								.toString();
						String fid = datamap.get("fid").toString();
						String uid = datamap.get("uid").toString();
						String com = datamap.get("com").toString();
						String rtime = datamap.get("rtime").toString();
						String good = datamap.get("good").toString();
						String bad = datamap.get("bad").toString();
						String ffname = datamap.get("fname")
								.toString();

						c_quot[0] = id.trim();
						c_quot[1] = chatid.trim();
						c_quot[2] = fid.trim();
						c_quot[3] = uid.trim();
						c_quot[4] = com.trim();
						c_quot[5] = rtime.trim();
						c_quot[6] = good.trim();
						c_quot[7] = bad.trim();
						c_quot[8] = ffname.trim();
						readList.add(c_quot);
					}
					list_quot_c.addAll(0, readList);
					break;
				// These comment rows are appended after the existing ones in list_quot_c.
				case 5562:
					List list5 = mRank.PasingList(obj, "id", "chatid", "fid", "uid",
							"com", "rtime", "good", "bad", "fname");
					Iterator iter5 = list5.iterator();
					while (iter5.hasNext()) {
						String[] c_quot = new String[9];
						Map datamap = (Map) iter5.next();
						String id = datamap.get("id").toString();
						String chatid = datamap.get("chatid")
								.toString();
						String fid = datamap.get("fid").toString();
						String uid = datamap.get("uid").toString();
						String com = datamap.get("com").toString();
						String rtime = datamap.get("rtime").toString();
						String good = datamap.get("good").toString();
						String bad = datamap.get("bad").toString();
						String ffname = datamap.get("fname")
								.toString();

						c_quot[0] = id.trim();
						c_quot[1] = chatid.trim();
						c_quot[2] = fid.trim();
						c_quot[3] = uid.trim();
						c_quot[4] = com.trim();
						c_quot[5] = rtime.trim();
						c_quot[6] = good.trim();
						c_quot[7] = bad.trim();
						c_quot[8] = ffname.trim();
						list_quot_c.add(c_quot);
					}
					break;
				// Comment result: mirrors the quote case but tests for "bad", records askidc in
				// like_comment.txt and updates the counts through addCommentListDupOff.
				case 5563:
					String likeResultC = mRank.PasingSingleValue(obj, "execute");
					String conta = "";
					if (likeResultC.trim().equals("good")) {
						conta = getResources().getString(R.string.reco_ok);
						execute = "good";
					} else if (likeResultC.trim().equals("bad")) {
						conta = getResources().getString(R.string.n_reco_ok);
						execute = "bad";
					} else
						conta = getResources().getString(R.string.server_fail);
					saveLikedIdComment(askidc);
					addCommentListDupOff(execute);
					replyWithServerHandler.sendMessage(Message.obtain(
							replyWithServerHandler, protocol, conta));
					break;
				}
			} else {
				// retry a failed request up to three times
				if (failCount < 3) {
					// Requests start with failCount 1, so a failing call is sent with counts 1, 2
					// and 3 before resultHandler reports the network error.
					int failCount2 = failCount + 1;
					if (AppCon.testmode == 1)
						Log.w("서버 연결 실패 횟수 - param: ", failCount2 + "" + param);
					new ConnectControler(ConnectControler.URL, param,
							METHOD.POST).onConnection(
							HttpConnection.DATA_TYPE.JSON, onNotify, url, failCallBackKey,
							param, failCount2);
				} else
					resultHandler.sendEmptyMessage(1);
			}
		}

		// Secondary callback: only successful replies for 5561 and 5562 are handled, both through
		// addList; anything else is ignored.
		@Override
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void onNotify2(boolean success, int protocol, Object obj) {
			if (success == true) {
				if (protocol == 5561) {
					addList(protocol, obj);
				} else if (protocol == 5562) {
					addList(protocol, obj);
				}
			}
		}

		@SuppressWarnings("unchecked")
		void addList(int type, Object obj) {
			ArrayList<String[]> list_new = new ArrayList<String[]>();
			List<Map> list = mRank.PasingList(obj, "id", "chatid", "fid", "uid",
					"com", "rtime", "good", "bad", "fname");
			// Example: saved rows for quotes 7 and 9 and a reply holding rows of quote 9 keep the
			// quote 7 rows, drop the old quote 9 rows, and put the new ones in front.
			if (list_quot_c_s.size() != 0) {
				// drop the saved comments of quotes that came back again
				for (String[] c_quot : list_quot_c_s) {
					int total = 0;
					String chatid0 = c_quot[1];
					for (Map datamap : list) {
						String chatid1 = datamap.get("chatid")
								.toString();
						if (chatid0.equals(chatid1))
							total++;
					}
					if (total == 0)
						list_new.add(c_quot);
					
				}
				list_quot_c_s.clear();
				list_quot_c_s.addAll(list_new);
				list_new.clear();
				
				for (Map datamap : list) {
					String[] c_quot = new String[9];
					String id = datamap.get("id").toString();
					String chatid = datamap.get("chatid").toString();
					String fid = datamap.get("fid").toString();
					String uid = datamap.get("uid").toString();
					String com = datamap.get("com").toString();
					String rtime = datamap.get("rtime").toString();
					String good = datamap.get("good").toString();
					String bad = datamap.get("bad").toString();
					String ffname = datamap.get("fname").toString();

					c_quot[0] = id.trim();
					c_quot[1] = chatid.trim();
					c_quot[2] = fid.trim();
					c_quot[3] = uid.trim();
					c_quot[4] = com.trim();
					c_quot[5] = rtime.trim();
					c_quot[6] = good.trim();
					c_quot[7] = bad.trim();
					c_quot[8] = ffname.trim();
					list_new.add(c_quot);
				}
				list_quot_c_s.addAll(0, list_new);
			}else {
				// With nothing saved yet, the reply rows are appended as they arrive.
				for (Map datamap : list) {
					String[] c_quot = new String[9];
					String id = datamap.get("id").toString();
					String chatid = datamap.get("chatid").toString();
					String fid = datamap.get("fid").toString();
					String uid = datamap.get("uid").toString();
					String com = datamap.get("com").toString();
					String rtime = datamap.get("rtime").toString();
					String good = datamap.get("good").toString();
					String bad = datamap.get("bad").toString();
					String ffname = datamap.get("fname").toString();

					c_quot[0] = id.trim();
					c_quot[1] = chatid.trim();
					c_quot[2] = fid.trim();
					c_quot[3] = uid.trim();
					c_quot[4] = com.trim();
					c_quot[5] = rtime.trim();
					c_quot[6] = good.trim();
					c_quot[7] = bad.trim();
					c_quot[8] = ffname.trim();
					list_quot_c_s.add(c_quot);
				}
			}
			replyWithServerHandler.sendMessage(Message.obtain(
					replyWithServerHandler, type, ""));
		}
	};

	/**
	 * Set by showLoding(true) before each request and cleared by showLoding(false) in the reply
	 * and error handlers; every request method and dialog confirm checks it.
	 */
	boolean sendLock = false;
	/**
	 * Created on the activity's thread, so the rebuild always runs there; a non-empty msg.obj is
	 * shown as a toast first, then rows are rebuilt, the lock is cleared and a redraw is
	 * requested.
	 */
	Handler replyWithServerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!msg.obj.toString().equals(""))
				Toast.makeText(quot.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			addQuotlist();
			showLoding(false);
			showPhotoHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Reached only after the last retry fails: unlocks requests, hides the loading layer and shows
	 * the network error toast.
	 */
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showLoding(false);
			Toast.makeText(quot.this,
					getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Posted one second after onCreate; if a tab was tapped before then, the tap already loaded
	 * data, so this only clears the flag.
	 */
	Handler getQuotListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (modeChanged == true) {
				modeChanged = false;
			} else
				getQuotlist();
		}
	};

	Handler showAdamBannerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private String adName;
	boolean isAddMobCalled = false, isInmobiCalled = false,
			isAdamCalled = false, isAdpost = false, isAdam = false,
			isInmobi = false, isAdmob = false;
	private int adamShow = 0, caulyShow = 0, tadShow=0;
	private int inmobiShow = 0;
	/**
	 * Re-posts itself every 500 ms for as long as Chat_DB.isCallInterAd is true and does nothing
	 * else.
	 */
	Handler callAdManHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Chat_DB.isCallInterAd == true) {
				sendEmptyMessageDelayed(1, 500);
			}
		}
	};
	Handler chkAdManHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	};
	Handler callAgainAdManHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	/**
	 * is_onpaused tells onResume that onPause stopped the ad rotation, so it must be restarted.
	 */
	private boolean is_onpaused = false, is_touched_edit = false;
	boolean isCaulyCalled = false;
	boolean isCauly = false;
	boolean isAdpostSecond = false;
	private BannerAdView adView_adfit = null;
	private String ad_name = "";

	@Override
	@SuppressWarnings("rawtypes")
	public void onCreate(Bundle savedInstanceState) {
		// Static references to this activity, set here and again after the layout is chosen.
		mContext = quot.this;

		// The stored orientation preference is applied before super.onCreate; any other value,
		// including the empty default, leaves orientation to the system.
		if (getPref("setting", "orientation").equals("가로"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if (getPref("setting", "orientation").equals("세로"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		// The "on" value picks the layout without ad areas; other values pick the one holding the
		// banner containers.
		add_free = getPref("product", "add");
		if(add_free.equals("on"))
		setContentView(R.layout.quot_af);
		else
			setContentView(R.layout.quot_a);

		lContext = quot.this;

		// Up navigation is handled in onOptionsItemSelected, which routes it to onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setTitle(getResources().getString(R.string.quot));
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(
				lib.thmDraw(getApplicationContext(), "thm_general_title_bg"));

		// Without the "on" setting, every branch posts a first ad round after Chat_DB.adTime ms,
		// to callAdManHandler in the two isManTime cases under schedule "10" and to
		// call_next_ad_Handler in all others.
		if (add_free.equals("on")) {
		} else {
			if (Chat_DB.mlocale.equals("ko")) {
				isAdpostSecond=false;
				if ("18".equals(Chat_DB.adSchedule)) {
					if(lib.isManTime())
					{
						Log.w("ad_스케쥴","애드립 only");
						call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
				}
					else{
						Log.w("ad_스케쥴","애드믹서 only");
						call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
					}
				}
				else if ("10".equals(Chat_DB.adSchedule)){
					if(lib.isManTime())
					{
						Log.w("ad_스케쥴","맨-애드립");
						callAdManHandler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
				}
					else{
						Log.w("ad_스케쥴","애드믹서 only");
				call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
					}
				}
				else{
				Log.w("ad_스케쥴","신 스케줄");
				call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
				}
			} else {
				if ("18".equals(Chat_DB.adSchedule)) {
					if(lib.isManTime())
					{
						Log.w("ad_스케쥴","맨-애드립");
						call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
				}
					else {
						Log.w("ad_스케쥴","애드립 only");
						call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
					}
				} else if ("10".equals(Chat_DB.adSchedule)){
					if(lib.isManTime())
					{
						Log.w("ad_스케쥴","맨-애드믹서");
						callAdManHandler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
					}
					else{
						Log.w("ad_스케쥴","애드믹서 only");
						call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
					}
				}
				else {
				call_next_ad_Handler.sendEmptyMessageDelayed(1,Chat_DB.adTime);
				}
			}
		}


		// dot, dot2 and layout_2 are used by setLayout, which removes dot and puts a full-screen
		// background view into layout_2.
		layout_2 = (FrameLayout) findViewById(R.id.layout);
		dot = (ImageView) findViewById(R.id.dot);
		dot2 = (ImageView) findViewById(R.id.dot2);
		list_c = new ArrayList<String>();

		// A theme background is used when the "back" preference is "thm" and the theme package is
		// not this app's own; a picture when it is "pho" and the file exists; otherwise a solid
		// color from color.txt.
		String backKind = getPref("back", "theme");
		String backpathsave = getFilesDir().getAbsolutePath();
		String thmpath = AppCon.mSdPath0 + "Gatalk3/background/background.jpg";
		backpathsave = backpathsave + "/color.txt";
		File file = new File(thmpath);
		File file2 = new File(backpathsave);
		// The non-short-circuit & evaluates both sides; with booleans the outcome equals &&.
		if (backKind.equals("thm") & !Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")) {
			backpath = "theme02541dood983k4iij5";
			setBack();
		} else if (backKind.equals("pho") & file.exists()) {
			backpath = thmpath;
			setBack();
		} else {
			// The first line of color.txt is a palette key for back_color; an empty file is
			// deleted and key "5" is used, as it is when there is no file.
			if (file2.exists()) {
				addListFrFile_mm("color.txt", list_c);
				if (list_c.size() > 0) {
					String realColor = back_color(list_c.get(0));
					layout_2.setBackgroundColor(Color.parseColor(realColor));
				} else {
					layout_2.setBackgroundColor(Color.parseColor(back_color("5")));
					file2.delete();
				}
			} else
				layout_2.setBackgroundColor(Color.parseColor(back_color("5")));
		}

		// The first page is requested one second after the layout is built.
		getQuotListHandler.sendEmptyMessageDelayed(1, 1000);

		chatlistview = (ListView) findViewById(R.id.list2);

		// The adapter shares c_orders, so rebuilding that list and notifying is enough to redraw.
		c_adapter = new PersonAdapter1(this, R.layout.row, c_orders);
		chatlistview.setAdapter(c_adapter);
		chatlistview.setOnScrollListener(this);

		layerTime = (LinearLayout) findViewById(R.id.l1);
		layerTimeGood = (LinearLayout) findViewById(R.id.l2);
		layerGood = (LinearLayout) findViewById(R.id.l3);
		layerFriend = (LinearLayout) findViewById(R.id.l4);
		ImageView icon01 = (ImageView) findViewById(R.id.icon01);
		ImageView icon02 = (ImageView) findViewById(R.id.icon02);
		ImageView icon03 = (ImageView) findViewById(R.id.icon03);
		ImageView icon04 = (ImageView) findViewById(R.id.icon04);
		TextView title01 = (TextView) findViewById(R.id.title01);
		TextView title02 = (TextView) findViewById(R.id.title02);
		TextView title03 = (TextView) findViewById(R.id.title03);
		TextView title04 = (TextView) findViewById(R.id.title04);

		title01.setTextColor(lib.thmColor(getApplicationContext(),
				"thm_more_function_item_font_color"));
		title02.setTextColor(lib.thmColor(getApplicationContext(),
				"thm_more_function_item_font_color"));
		title03.setTextColor(lib.thmColor(getApplicationContext(),
				"thm_more_function_item_font_color"));
		title04.setTextColor(lib.thmColor(getApplicationContext(),
				"thm_more_function_item_font_color"));

		// The "time" tab starts selected, matching the initial listmode.
		Button01 = (Button) findViewById(R.id.Button01);
		Button01.setSelected(true);
		layerTime.setSelected(true);
		// Tapping the tab already shown only updates the selection. Otherwise a cached tab is
		// restored with startno set to its size, so 30 cached rows make the next page start at 30;
		// an empty cache loads from offset 0.
		Button01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeButton(1);
				if (!listmode.equals("time")) {
					listmode = "time";
					if (list_quot_t_01.size() > 0) {
						list_quot.clear();
						list_quot.addAll(list_quot_t_01);
						listmodeB = listmode;
						modeChanged = false;
						startno = list_quot.size();
						addQuotlist();
					} else
						getQuotlist();
				}
			}
		});

		Button02 = (Button) findViewById(R.id.Button02);
		Button02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeButton(2);
				if (!listmode.equals("timegood")) {
					listmode = "timegood";
					if (list_quot_t_02.size() > 0) {
						list_quot.clear();
						list_quot.addAll(list_quot_t_02);
						listmodeB = listmode;
						modeChanged = false;
						startno = list_quot.size();
						addQuotlist();
					} else
						getQuotlist();
				}
			}
		});

		Button03 = (Button) findViewById(R.id.Button03);
		Button03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeButton(3);
				if (!listmode.equals("good")) {
					listmode = "good";
					if (list_quot_t_03.size() > 0) {
						list_quot.clear();
						list_quot.addAll(list_quot_t_03);
						listmodeB = listmode;
						modeChanged = false;
						startno = list_quot.size();
						addQuotlist();
					} else
						getQuotlist();
				}
			}
		});


		// The fourth tab only opens the name dialog; the mode changes to "friend" when the dialog
		// is confirmed with a name.
		Button04 = (Button) findViewById(R.id.Button04);
		Button04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askName();
			}
		});


		// The app's own theme gets quote-specific icons and item backgrounds; any other theme gets
		// its generic icons and a selection background on each tab.
		if (Chat_DB.thm_pkg_name.equals("com.teldalin.Gatalk3")) {

			icon01.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"quot_button_image_time"));
			icon02.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"quot_button_image_timegood"));
			icon03.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"quot_button_image_good"));
			icon04.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"quot_button_image_friend"));

			Button01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_quot_function_item_bg"));
			Button02.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_quot_function_item_bg"));
			Button03.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_quot_function_item_bg"));
			Button04.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_quot_function_item_bg"));

		} else {
			icon01.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_giftshop_icon"));
			icon02.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_itemstore_icon"));
			icon03.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_notice_icon"));
			icon04.setImageDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_plusfriend_icon"));

			layerTime.setBackgroundResource(R.drawable.quot_button_selection_bg);
			layerTimeGood.setBackgroundResource(R.drawable.quot_button_selection_bg);
			layerGood.setBackgroundResource(R.drawable.quot_button_selection_bg);
			layerFriend.setBackgroundResource(R.drawable.quot_button_selection_bg);

			Button01.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_bg"));
			Button02.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_bg"));
			Button03.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_bg"));
			Button04.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
					"thm_more_function_item_bg"));
		}

		// Row taps are told apart by the Person1 mode; rows of other modes do nothing when tapped.
		chatlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				Person1 person = c_adapter.getItem(position);
				showMode = person.getMode();

				// Tapping a closed quote opens it, using stored message rows when list_quot_m has
				// any for its id; tapping the open quote collapses it.
				if (person.getMode().equals("list")) {
					if (listNoShow != position) {
						// The id is compared with column 0 of list_quot_m, the chatid of each
						// stored message row.
						boolean isDuplicate = false;
						String liid = person.getTime();
						askid = liid;
						for (int a1 = 0; a1 < list_quot_m.size(); a1++) {
							String quotId = list_quot_m.get(a1)[0];
							if (person.getTime().equals(quotId))
								isDuplicate = true;
						}
						if (isDuplicate) {
							addQuotlist();
						} else
							askMainQuotServer(liid);
					} else {
						// collapse the rows shown under this quote
						for (int b = 0; b < eaShowMain; b++) {
							// Collapsing removes the eaShowMain rows that follow the quote
							// directly, so that count must match what addQuotlist inserted beneath
							// it.
							Person1 personm = c_adapter.getItem(position + 1);
							c_adapter.remove(personm);
						}
						listNoShow = -1;
						askid = "";
						c_adapter.notifyDataSetChanged();
					}
				} else if (person.getMode().equals("howmanycomment")
						| person.getMode().equals("morecomment")) {
					// No comments shows a toast; all loaded (NoOfCommentRead reaching NoOfComment,
					// e.g. 10 of 10) shows another; otherwise the next batch is requested.
					if (NoOfComment == 0)
						Toast.makeText(quot.this,
								getResources().getString(R.string.no_comment),
								Toast.LENGTH_SHORT).show();
					else if (NoOfCommentRead >= NoOfComment) {
						Toast.makeText(
								quot.this,
								getResources().getString(
										R.string.no_more_comment), Toast.LENGTH_SHORT).show();
					} else {
						readCommentServer();
					}
				} else if (person.getMode().equals("writecomment")) {
					// A missing login id or name leads to the login prompt instead of the comment
					// dialog; | evaluates both tests.
					if (Chat_DB.facebookId.equals("")
							| Chat_DB.facebookName.equals("")) {
						loginConfirm(person.getReple());
					} else {
						writeCommentSever(person.getReple());
					}
				} else if (person.getMode().equals("morelist")) {
					// NoMoreList records the tapped row, and the next page is appended to
					// list_quot by the page reply.
					if (isEndOfList)
						Toast.makeText(
								quot.this,
								getResources().getString(R.string.no_more_quot),
								Toast.LENGTH_SHORT).show();
					else {
						NoMoreList = position;
						getQuotlist();
					}
				}
			}
		});
	}

	/**
	 * Sends a report (good "0", report "1") for the quote; start is the offset of the last loaded
	 * page, e.g. startno 30 with ea 15 gives 15.
	 */
	public void reportQuotConfirm(final String time) {
		new AlertDialog.Builder(quot.this)
				.setMessage(getResources().getString(R.string.report_quot))
				.setPositiveButton(getResources().getString(R.string.report),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								int start = startno - ea;
								likeQuotServer(listmode, listfriend, start,
										time, "0", "1");
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								return;
							}
						}).show();
	}

	public void reportCommentConfirm(final String nickname) {
		new AlertDialog.Builder(quot.this)
				.setMessage(getResources().getString(R.string.report_comment))
				.setPositiveButton(getResources().getString(R.string.report),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								likeCommentServer(nickname, "0", "1");
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								return;
							}
						}).show();
	}

	public void loginConfirm(final String reple) {
		new AlertDialog.Builder(quot.this)
				.setMessage(
						getResources().getString(R.string.facebook_login))
				.setPositiveButton(getResources()
						.getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								return;
							}
						}).show();
	}

	/**
	 * Loads the next page of the current mode from startno.
	 */
	public void getQuotlist() {
		askListQuotServer();
	}

	/**
	 * Rebuilds all display rows. Each quote becomes a "list" row; the quote whose id is askid,
	 * when showMode is set, gets beneath it a top divider, its message rows, a recommend row, a
	 * comment-count row, best comments, comments, an optional more-comments row, a write row and a
	 * bottom divider.
	 */
	public void addQuotlist() {
		c_orders.clear();
		int fvi = -1;
		if (list_quot.size() > 0) {
			eaShowMain = -1;
			listNoShow = -1;
			int listNo = 0;
			for (int i = 0; i < list_quot.size(); i++) {
				String[] everything = list_quot.get(i);
				String fid = everything[2];
				String title = everything[1];
				String sayer = everything[3];

				String ctime = everything[4];
				String numid = everything[0];
				String good = everything[5];
				String bad = everything[6];
				String reple = everything[7];
				String fname = everything[8];
				String uid = everything[9];
				Person1 hobby2 = new Person1(fid, title, sayer, ctime,
						numid, good, bad, reple, "list", uid, fname);
				c_orders.add(hobby2);
				// & evaluates both sides; the expansion happens only for a quote matching askid
				// while showMode is non-empty, which changeButton clears.
				if (numid.equals(askid) & !showMode.equals(""))
				{
					// A non-numeric reple leaves NoOfComment at its previous value.
					if (lib.isNumber2(reple))
						NoOfComment = Integer.parseInt(reple);
					listNoShow = listNo;

					Person1 divider = new Person1(fid, title, sayer, ctime,
							numid, good, bad, reple, "dividertop", "", "");
					c_orders.add(divider);
					// Counts message rows found for this quote; with none, only the top divider is
					// drawn and eaShowMain stays -1.
					int no = 0;
					for (int i1 = 0; i1 < list_quot_m.size(); i1++) {

						String[] everything2 = list_quot_m.get(i1);
						String chatid = everything2[0];
						if (askid.equals(chatid)) {
							String nam = everything2[1];
							String thumb = everything2[2];
							String nickname = everything2[3];
							String say = everything2[4];
							String tdate = everything2[5];
							String ttime = everything2[6];
							Person1 hobby3 = new Person1(nam, nickname,
									say, tdate, ttime, good, bad, reple,
									"main", thumb, fname);
							c_orders.add(hobby3);
							no++;
						}
					}
					if (no > 0) {
						// The extra one counts the recommend row.
						no++;
						Person1 hobby3 = new Person1(fid, title, sayer, ctime,
								numid, good, bad, reple, "good", uid, "");
						c_orders.add(hobby3);
						Person1 comtot = new Person1(fid, title, sayer, ctime,
								numid, good, bad, reple, "howmanycomment", "",
								"");
						c_orders.add(comtot);
						// Rows counted so far: top divider, message rows, recommend row and count
						// row; e.g. 3 message rows give no = 4 and shown = 6.
						int shown = no + 2;
						int cnt = 0, cnt2 = 0;
						int noc = 0, noc2 = 0;

						// Best comments come from list_quot_c_s filtered by chatid and are counted
						// in cnt.
						for (int j1 = 0; j1 < list_quot_c_s.size(); j1++) {
							String[] everything4 = list_quot_c_s
									.get(j1);
							String chatid = everything4[1];
							if (askid.equals(chatid)) {
								String id = everything4[0];
								String fid2 = everything4[2];
								String uid2 = everything4[3];
								String com2 = everything4[4];
								String rtime = everything4[5];
								String tdate = everything4[5];
								String good2 = everything4[6];
								String bad2 = everything4[7];
								String ffname = everything4[8];
								Person1 hobby5 = new Person1(fid2, id, com2,
										rtime, tdate, good2, bad2, reple,
										"commentbest", uid2, ffname);
								c_orders.add(hobby5);
								cnt++;
							}
						}

						for (int j = 0; j < list_quot_c.size(); j++) {
							String[] everything4 = list_quot_c
									.get(j);
							String chatid = everything4[1];
							if (askid.equals(chatid)) {
								String id = everything4[0];
								// The ids are taken only from the first and last entries of the
								// whole list, and only if those entries belong to this quote.
								if (j == 0) {
									lastIdRead = id;
								}
								if (j == list_quot_c.size() - 1) {
									firstIdRead = id;
								}
								String fid2 = everything4[2];
								String uid2 = everything4[3];
								String com2 = everything4[4];
								String rtime = everything4[5];
								String tdate = everything4[5];
								String good2 = everything4[6];
								String bad2 = everything4[7];
								String ffname = everything4[8];
								Person1 hobby5 = new Person1(fid2, id, com2,
										rtime, tdate, good2, bad2, reple,
										"comment", uid2, ffname);
								c_orders.add(hobby5);
								cnt2++;
							}
						}
						// Only regular comments count as read, so best comments do not hide the
						// more-comments row.
						NoOfCommentRead = cnt2;

						if (cnt2 > 0)
							noc = 1;
						if (cnt2 < NoOfComment)
							noc2 = 1;

						// The more-comments row needs at least one loaded comment and fewer than
						// the total; with a total of 10 and 4 loaded it appears, with 0 loaded it
						// does not.
						if ((noc & noc2) != 0) {
							Person1 comm = new Person1(fid, title, sayer,
									ctime, numid, good, bad, reple,
									"morecomment", "", "");
							c_orders.add(comm);
							shown++;
						}

						// Continuing the example with 4 comments, 2 best ones and the more row:
						// shown = 6 + 1 + 2 = 9, so eaShowMain = 9 + 4 + 2 = 15.
						Person1 datli = new Person1(fid, title, sayer, ctime,
								numid, good, bad, reple, "writecomment", "",
								"");
						c_orders.add(datli);

						Person1 divider2 = new Person1(fid, title, sayer,
								ctime, numid, good, bad, reple,
								"dividerbottom", "", "");
						c_orders.add(divider2);
						shown += 2;

						// number of rows shown under the opened quote
						eaShowMain = shown + cnt2 + cnt;
					}
					// fvi is the quote's index in list_quot, which equals its adapter position
					// because it is the only quote with rows inserted after it.
					fvi = i;
				}
				listNo++;
			}
			// listNo counts every quote, so 15 or more quotes add the "morelist" row at the end.
			if (listNo >= ea) {
				Person1 datli = new Person1("", "", "", "", "", "", "", "",
						"morelist", "", "");
				c_orders.add(datli);
			}

		}
		if (c_adapter != null)
			c_adapter.notifyDataSetChanged();
		// After loading more quotes the list returns to the saved first visible position; after
		// opening a quote or writing a comment it jumps to that quote; otherwise it goes to the
		// top only when no quote is open.
		if (showMode.equals("morelist"))
			chatlistview.setSelection(fvino);
		else if (showMode.equals("list") | showMode.equals("writecomment"))
			chatlistview.setSelection(fvi);
		else if (listNoShow == -1)
			chatlistview.setSelection(0);
	}

	/**
	 * Keeps the first visible position for the "morelist" restore in addQuotlist.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fvino = firstVisibleItem;
	}

	/**
	 * Any touch scroll or fling marks the list as scrolling until it is idle again, which holds
	 * back showPhotoHandler refreshes.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			isScroll = false;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			isScroll = true;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScroll = true;
			break;
		}
	}

	private Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			int height_tmp = o.outHeight, width_tmp = o.outWidth;
			int scale = 1;
			if (width_tmp > IMAGE_MAX_SIZE || height_tmp > IMAGE_MAX_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(width_tmp, height_tmp))
								/ Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);

			try {
				decodedBitmap = BitmapFactory.decodeStream(stream2, null, o2);
			} catch (OutOfMemoryError er) {
				Log.d("hai", "filename" + f);
				System.gc();
			}

			stream2.close();
			return decodedBitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return decodedBitmap;
	}

	/**
	 * After a pause under schedules up to 2 with ads on, the rotation restarts after 10 ms, and a
	 * non-empty ad_name is reported through ad_click as the network shown before the pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (is_onpaused) {
			if (Chat_DB.adSchedule<=2 && !add_free.equals("on")){
				if (call_next_ad_Handler != null)
					call_next_ad_Handler.removeMessages(1);
				if (call_next_ad_Handler != null)
					call_next_ad_Handler.sendEmptyMessageDelayed(1, 10);
				if (!ad_name.equals("")) {
					Log.i("ad_click", ad_name + " Cliked!");
					ad_click(ad_name);
				}
			}
			is_onpaused = false;
		}

	}

	/**
	 * Asks for one page in the current mode and friend name from offset startno; the reply lands
	 * in onNotify with an initial failCount of 1.
	 */
	private void askListQuotServer() {
		if (sendLock == false) {
			showLoding(true);

			mRank = new Rank();
			Map param = mRank.askListQuot(listmode, listfriend, startno);
			new ConnectControler(ConnectControler.URL, param, METHOD.GET)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "",
							"", param, 1);
		}

	}

	/**
	 * Clears the comment ids first, so the next rebuild takes them from the comments of this
	 * quote.
	 */
	private void askMainQuotServer(String chatid) {
		if (sendLock == false) {
			lastIdRead = "0";
			firstIdRead = "0";
			showLoding(true);

			mRank = new Rank();
			Map param = mRank.askMainQuot(chatid);
			new ConnectControler(ConnectControler.URL, param, METHOD.GET)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "",
							"", param, 1);
		}
	}

	/**
	 * Sends a recommendation or report for a quote along with the current list position,
	 * identified by AppCon.myEmailid_enc.
	 */
	private void likeQuotServer(String mode, String friend, int start,
			String chatid, String good, String report) {
		if (sendLock == false) {
			showLoding(true);

			mRank = new Rank();
			String enc = AppCon.myEmailid_enc;
			Map param = mRank.likeQuot(mode, friend, start, chatid, good,
					report, enc);
			new ConnectControler(ConnectControler.URL, param, METHOD.GET)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "",
							"", param, 1);

		}
	}

	/**
	 * Sends the comment text with lastIdRead and the logged-in id and name.
	 */
	private void insertCommentServer(String chatid, String com) {
		if (sendLock == false) {
			showLoding(true);

			mRank = new Rank();
			String enc = AppCon.myEmailid_enc;
			Map param = mRank.insertCommentQuot(chatid, lastIdRead,
					Chat_DB.facebookId, Chat_DB.facebookName, enc, com);
			new ConnectControler(ConnectControler.URL, param, METHOD.GET)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "",
							"", param, 1);

		}
	}

	/**
	 * Asks for more comments of the open quote, starting from firstIdRead.
	 */
	private void readCommentServer() {
		if (sendLock == false) {
			showLoding(true);

			mRank = new Rank();
			Map param = mRank.readComment(askid, firstIdRead);
			new ConnectControler(ConnectControler.URL, param, METHOD.GET)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "",
							"", param, 1);

		}
	}

	/**
	 * Sends a recommendation or report for one comment, identified by the comment id passed as
	 * nickname.
	 */
	private void likeCommentServer(String nickname, String good, String report) {
		if (sendLock == false) {
			showLoding(true);

			mRank = new Rank();
			String enc = AppCon.myEmailid_enc;
			Map param = mRank.likeComment(nickname, good, report, enc);
			new ConnectControler(ConnectControler.URL, param, METHOD.GET)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotify, "",
							"", param, 1);

		}
	}

	/**
	 * Rewrites list_quot so the askid quote gets new counts: "good" or "bad" adds one to that
	 * column; a numeric type adds to the reply count, e.g. type "3" with reple "7" gives "10".
	 * Other quotes keep their arrays, and non-numeric values are left unchanged.
	 */
	private void addQuotListDupOff(String type) {
		ArrayList<String[]> list_new = new ArrayList<String[]>();
		for (int i = 0; i < list_quot.size(); i++) {
			String chatid = list_quot.get(i)[0];
			if (askid.equals(chatid)) {
				String[] original = list_quot.get(i);
				String good = original[5];
				String bad = original[6];
				String reple = original[7];

				if (type.equals("good")) {
					if (lib.isNumber2(good)) {
						int go = Integer.parseInt(good);
						good = "" + (go + 1);
					}
				} else if (type.equals("bad")) {
					if (lib.isNumber2(bad)) {
						int go = Integer.parseInt(bad);
						bad = "" + (go + 1);
					}
				} else {
					// a number adds that many comments to the count
					if (lib.isNumber2(type)) {
						int reco = Integer.parseInt(type);
						if (lib.isNumber2(reple)) {
							int repl = Integer.parseInt(reple);
							reple = "" + (reco + repl);
						}
					}
				}
				// The changed quote gets a new array, so caches sharing the old array keep the old
				// counts.
				list_new.add(new String[] { original[0], original[1],
						original[2], original[3], original[4], good, bad,
						reple, original[8], original[9] });
			} else {
				list_new.add(list_quot.get(i));
			}
		}
		list_quot.clear();
		list_quot.addAll(list_new);
	}

	/**
	 * Same update for a comment, matched on its id in column 0, with good and bad in columns 6 and
	 * 7; a type other than "good" or "bad" leaves the counts unchanged.
	 */
	private void addCommentListDupOff(String type) {
		ArrayList<String[]> list_new = new ArrayList<String[]>();
		for (int i = 0; i < list_quot_c.size(); i++) {
			String chatid = list_quot_c.get(i)[0];
			if (askidc.equals(chatid)) {
				String[] original = list_quot_c.get(i);
				String good = original[6];
				String bad = original[7];

				if (type.equals("good")) {
					if (lib.isNumber2(good)) {
						int go = Integer.parseInt(good);
						good = "" + (go + 1);
					}
				} else if (type.equals("bad")) {
					if (lib.isNumber2(bad)) {
						int go = Integer.parseInt(bad);
						bad = "" + (go + 1);
					}
				}
				list_new.add(new String[] { original[0], original[1],
						original[2], original[3], original[4], original[5],
						good, bad, original[8] });
			} else {
				list_new.add(list_quot_c.get(i));
			}
		}
		list_quot_c.clear();
		for (int k = 0; k < list_new.size(); k++) {
			list_quot_c.add(list_new.get(k));
		}
	}

	private void addQuotListDup(String chatid, String say, String good,
			String bad, String reple, String friend, String fid, String cnt) {
		ArrayList<String[]> list_new = new ArrayList<String[]>();
		for (int i = 0; i < list_quot.size(); i++) {
			String chatid2 = list_quot.get(i)[0];
			if (chatid.equals(chatid2)) {
				list_new.add(new String[] { chatid, say, good, bad, reple,
						friend, fid, cnt });
			} else {
				list_new.add(list_quot.get(i));
			}
		}
		list_quot.clear();
		for (int k = 0; k < list_new.size(); k++) {
			list_quot.add(list_new.get(k));
		}
	}

	private void saveLikedId(String Id) {
		saveFilemm("like.txt", Id);
	}

	private void saveLikedIdComment(String Id) {
		saveFilemm("like_comment.txt", Id);
	}

	/**
	 * Reads like.txt on every call and returns true on the first line equal to the id; a missing
	 * file means not liked.
	 */
	boolean isLiked(String chatId) {
		ArrayList<String> l_likedId = new ArrayList<String>();
		addListFrFile_mm("like.txt", l_likedId);
		for (int j = 0; j < l_likedId.size(); j++) {
			String saved = l_likedId.get(j);
			if (saved.equals(chatId)) {
				return true;
			}
		}
		return false;
	}

	boolean isLikedC(String chatId) {
		ArrayList<String> l_likedId = new ArrayList<String>();
		addListFrFile_mm("like_comment.txt", l_likedId);
		for (int j = 0; j < l_likedId.size(); j++) {
			String saved = l_likedId.get(j);
			if (saved.equals(chatId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends the value as one line to a private file, creating it if needed; a write failure
	 * shows a toast and the writer is closed either way.
	 */
	public void saveFilemm(String filename, String userData) {
		OutputStreamWriter outputStreamWriter = null;
		try {
			outputStreamWriter = new OutputStreamWriter(openFileOutput(
					filename, Context.MODE_APPEND));
			outputStreamWriter.write(userData + "\n");
		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.save_error_file), Toast.LENGTH_LONG)
					.show();
		} finally {
			if (outputStreamWriter != null) {
				try {
					outputStreamWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends each line of a private file to the given list; a missing file leaves the list
	 * unchanged, and a read error keeps the lines read so far.
	 */
	private void addListFrFile_mm(String filename, ArrayList<String> list) {
		String backpathsave = getFilesDir().getAbsolutePath();
		backpathsave = backpathsave + "/" + filename;
		File file2 = new File(backpathsave);
		if (file2.exists()) {
			BufferedReader input;
			try {
				input = new BufferedReader(new InputStreamReader(
						openFileInput(filename)));

				String line;
				while ((line = input.readLine()) != null) {
					list.add(line);
				}
				input.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens a text dialog for a comment; confirming sends it for the askid quote unless a request
	 * is outstanding.
	 */
	public void writeCommentSever(final String nickname) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.input));
		builder.setMessage(getResources().getString(R.string.comment));
		final EditText input = new EditText(this);
		builder.setView(input);

		final Handler mHandler = new Handler();
		// The focus and keyboard request run 100 ms later, after builder.show() has put the field
		// on screen.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				input.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(input, 0);
			}
		}, 100);

		builder.setPositiveButton(getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (sendLock == false) {
							String com = input.getText().toString();
							insertCommentServer(askid, com);
						}
					}
				});
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.show();
	}

	/**
	 * Locks or unlocks requests together with showing or hiding the loading layer; every reply
	 * path calls it with false.
	 */
	private void showLoding(boolean isTrue) {
		sendLock = isTrue;
		LinearLayout lay = (LinearLayout) findViewById(R.id.layer_load);
		lay.setVisibility(isTrue ? View.VISIBLE : View.GONE);
	}

	/**
	 * Stores the leave time in the "pass" preferences before finishing, as onPause and onStop also
	 * do.
	 */
	@Override
	public void onBackPressed() {

		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
		finish();
	}

	/**
	 * Maps palette keys "1" to "12" to fixed colors; any other key, including an empty one, gives
	 * the same color as "9".
	 */
	String back_color(String color) {
		String realColor = "";
		if (color.equals("1")) {
			realColor = "#6A85B3";
		} else if (color.equals("2")) {
			realColor = "#6B4E53";
		} else if (color.equals("3")) {
			realColor = "#81A349";
		} else if (color.equals("4")) {
			realColor = "#E0D646";
		} else if (color.equals("5")) {
			realColor = "#A9B274";
		} else if (color.equals("6")) {
			realColor = "#E6908C";
		} else if (color.equals("7")) {
			realColor = "#C8719C";
		} else if (color.equals("8")) {
			realColor = "#80807E";
		} else if (color.equals("9")) {
			realColor = "#9CC8F0";
		} else if (color.equals("10")) {
			realColor = "#F89346";
		} else if (color.equals("11")) {
			realColor = "#80B49B";
		} else if (color.equals("12")) {
			realColor = "#6CCECE";
		} else
			realColor = "#9CC8F0";

		return realColor;

	}

	/**
	 * Does nothing while backpath is empty. The bitmap comes from the theme's chat-room drawable
	 * or the decoded picture file, with the bundled drawable as the fallback when either yields
	 * null.
	 */
	public void setBack() {

		if (!backpath.equals("")) {
			Bitmap btp1 = null;
			// The rotation is read before the bitmap is chosen; only rotation 0 keeps the bitmap
			// upright.
			int ro = getWindowManager().getDefaultDisplay().getRotation();
			if (backpath.equals("theme02541dood983k4iij5")) {
				try{
				BitmapDrawable dr1 = (BitmapDrawable) lib.thmDraw(
						getApplicationContext(), "thm_chatroom_bg");
				btp1 = dr1.getBitmap();
				}catch(Exception e){
					e.printStackTrace();
				}
			} else {
				File file = new File(backpath);
				if (file.exists()) {
					btp1 = decodeFile2(file);
				}
			}
			if (btp1 == null)
				btp1 = ((BitmapDrawable) getApplicationContext().getResources()
						.getDrawable(R.drawable.thm_chatroom_bg)).getBitmap();

			setLayout();
			// In any rotation other than 0 the bitmap is turned 270 degrees before being set. The
			// turn recycles its input, so the theme's or bundled bitmap, which a shared drawable
			// holds, is turned as a copy; only the file's own decoded bitmap is handed in.
			if (ro != 0)
				btp1 = GetRotatedBitmap(btp1 == backp ? btp1 : btp1.copy(btp1.getConfig(), false), 270);
			photo.setBackgroundDrawable(new BitmapDrawable(btp1));

		}
	}

	/**
	 * Replaces the background view: removes dot and any earlier photo view, then adds a new
	 * LinearLayout sized to the current display width and height.
	 */
	public void setLayout() {
		
		if (dot != null)
			layout_2.removeView(dot);
		if (photo != null)
			layout_2.removeView(photo);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int wi = dm.widthPixels;
		int hi = dm.heightPixels;

		LinearLayout.LayoutParams pxLayoutParams = new LinearLayout.LayoutParams(
				wi, hi);
		photo = new LinearLayout(this);
		layout_2.addView(photo, pxLayoutParams);

	}

	/**
	 * Returns the input for 0 degrees or null. Otherwise it draws a rotated copy and recycles the
	 * input when a new bitmap was made; on OutOfMemoryError the input is returned unchanged.
	 */
	public static synchronized Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
		if (degrees != 0 && bitmap != null) {
			Matrix m = new Matrix();
			// Rotating about the center while createBitmap sizes the result to the rotated bounds
			// swaps width and height for 270 degrees.
			m.setRotate(degrees, (float) bitmap.getWidth() / 2,
					(float) bitmap.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), m, true);
				if (bitmap != b2) {
					bitmap.recycle();
					bitmap = b2;
				}
			} catch (OutOfMemoryError ex) {
			}
		}
		return bitmap;
	}

	/**
	 * Decodes a picture no larger than about 800 pixels per side; the result is kept in backp so
	 * onDestroy can recycle it.
	 */
	private Bitmap decodeFile2(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			int IMAGE_MAX_SIZE2 = 800;

			int height_tmp = o.outHeight, width_tmp = o.outWidth;
			int scale = 1;
			// The sample size is 2 raised to the rounded halvings needed: 3200x2400 gives
			// log(800/3200)/log(0.5) = 2, so scale 4 and 800x600; 1200x900 gives 0.58, rounded to
			// 1, so scale 2 and 600x450.
			if (width_tmp > IMAGE_MAX_SIZE2 || height_tmp > IMAGE_MAX_SIZE2) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE2
								/ (double) Math.max(width_tmp, height_tmp))
								/ Math.log(0.5)));
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);

			try {
				// On OutOfMemoryError backp keeps its previous value, which is then returned.
				backp = BitmapFactory.decodeStream(stream2, null, o2);
			} catch (OutOfMemoryError er) {

				System.gc();
			}

			stream2.close();

			return backp;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return backp;
	}

	/**
	 * Rebuilds the background on either orientation, since setBack decides about rotating from the
	 * current display.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setBack();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{

			setBack();
		}
	}

	/**
	 * Any tab change restarts paging from offset 0, clears the end-of-list flag and closes the
	 * opened quote; a tab restored from its cache then pages on after its rows. Type 5 deselects
	 * all tabs.
	 */
	private void changeButton(int type) {
		modeChanged = true;
		isEndOfList = false;
		startno = 0;
		showMode = "";
		if (type == 1) {
			Button01.setSelected(true);
			Button02.setSelected(false);
			Button03.setSelected(false);
			Button04.setSelected(false);
			layerTime.setSelected(true);
			layerTimeGood.setSelected(false);
			layerGood.setSelected(false);
			layerFriend.setSelected(false);
		} else if (type == 2) {
			Button01.setSelected(false);
			Button02.setSelected(true);
			Button03.setSelected(false);
			Button04.setSelected(false);
			layerTime.setSelected(false);
			layerTimeGood.setSelected(true);
			layerGood.setSelected(false);
			layerFriend.setSelected(false);
		} else if (type == 3) {
			Button01.setSelected(false);
			Button02.setSelected(false);
			Button03.setSelected(true);
			Button04.setSelected(false);
			layerTime.setSelected(false);
			layerTimeGood.setSelected(false);
			layerGood.setSelected(true);
			layerFriend.setSelected(false);
		} else if (type == 4) {
			Button01.setSelected(false);
			Button02.setSelected(false);
			Button03.setSelected(false);
			Button04.setSelected(true);
			layerTime.setSelected(false);
			layerTimeGood.setSelected(false);
			layerGood.setSelected(false);
			layerFriend.setSelected(true);
		} else if (type == 5) {
			Button01.setSelected(false);
			Button02.setSelected(false);
			Button03.setSelected(false);
			Button04.setSelected(false);
			layerTime.setSelected(false);
			layerTimeGood.setSelected(false);
			layerGood.setSelected(false);
			layerFriend.setSelected(false);
		}
	}

	/**
	 * Name dialog for the fourth tab: confirming selects that tab, switches to "friend" mode and
	 * loads the first page for the trimmed name; an empty name only shows a toast, though the tab
	 * and mode have already changed.
	 */
	public void askName() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.input));
		builder.setMessage(getResources().getString(R.string.no_name));
		final EditText input = new EditText(this);
		builder.setView(input);
		final Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				input.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(input, 0);
			}
		}, 100);
		builder.setPositiveButton(getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (sendLock == false) {
							changeButton(4);
							listmode = "friend";
							listfriend = input.getText().toString().trim();
							if (!listfriend.equals(""))
								getQuotlist();
							else
								Toast.makeText(
										quot.this,
										getResources().getString(
												R.string.no_name), Toast.LENGTH_LONG).show();
						}
					}
				});
		builder.setNegativeButton(getString(R.string.cancel), null);
		builder.show();
	}

	/**
	 * The action bar's home button behaves like Back.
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

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Unless Chat_DB.isCallInterAd is set, the pause is recorded, the rotation stops under
	 * schedules up to 2 and the banners are paused; the leave time is saved in every case.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.w("ad_온리줌_챗월","온스탑");
		if (!Chat_DB.isCallInterAd) {
			is_onpaused = true;
			if (Chat_DB.adSchedule<=2){
			if  (call_next_ad_Handler != null)
				call_next_ad_Handler.removeMessages(1);
			}
			if (adViewCauly != null)
				adViewCauly.pause();
			if (adView_adfit != null)
				adView_adfit.pause();
			if (AppCon.testmode == 1)
				Log.i("ad_click", ad_name + " clicked?");
		}
		
		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
	}

	@Override
	protected void onStop() {
		super.onStop();

		savePref("pass", "onstoptime", "" + System.currentTimeMillis());
	}

	/**
	 * Frees the decoded bitmaps, stops the ad rotation and clears its handler, so later null
	 * checks in failAd and onResume skip it, then pauses or destroys the banner views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (decodedBitmap != null) {
			decodedBitmap.recycle();
			decodedBitmap = null;
		}
		if (backp != null) {
			backp.recycle();
			backp = null;
		}
		if (cachedBitmap != null)
			cachedBitmap.recycle();
		if (cachedBitmap1 != null)
			cachedBitmap1.recycle();
		chkAdManHandler.removeMessages(1);
		if (call_next_ad_Handler != null)
			call_next_ad_Handler.removeMessages(1);
		if (call_next_ad_Handler != null)
			call_next_ad_Handler = null;
		if (adViewCauly != null)
			adViewCauly.pause();
		if (adView_adfit != null) {
			adView_adfit.destroy();
			adView_adfit = null;
		}
		if (bannerViewSmaato != null)
			bannerViewSmaato.destroy();
	}

	private void hideEtcAd() {
		if (isCaulyCalled & (adViewCauly != null & layout_cauly != null)) {
			adViewCauly.pause();
			layout_cauly.setVisibility(View.GONE);
		}
	}

	/**
	 * The first call builds the Cauly view with a 25-second reload and adds it to its container;
	 * later calls only resume it.
	 */
	private void caulyaddJava() {
		isCaulyCalled = true;
		if (adViewCauly != null)
			adViewCauly.resume();
		else {
			CaulyAdInfo
					adInfo = new CaulyAdInfoBuilder(Chat_DB.caulyId_low).effect("RightSlide").reloadInterval(25)
					.bannerHeight("Fixed").build();
			adViewCauly = new CaulyAdView(this);
			adViewCauly.setAdInfo(adInfo);
			adViewCauly.setAdViewListener(this);
			layout_cauly = (LinearLayout) findViewById(R.id.LayoutParentCauly);
			layout_cauly.addView(adViewCauly);
		}
	}

	/**
	 * A free banner counts as a failure and moves the rotation on; a paid one is shown only when
	 * successAd accepts it.
	 */
	@Override
	public void onReceiveAd(CaulyAdView adview, boolean isChargeableAd) {
		if (!isChargeableAd) {
			Log.w("ad_Cauly", "free banner AD received.");
			isCauly = false;
			failAd("cauly");
		} else {
			Log.w("ad_Cauly", "광고 - 카울리 수신 성공");
			if (successAd("cauly", "")) {
				isCauly = true;
				caulyShow += 1;
				layout_cauly.setVisibility(View.VISIBLE);
				layout_cauly.bringToFront();
				adViewCauly.bringToFront();
			}
		}
	}

	/**
	 * Any Cauly error is passed to failAd, which may start the next network.
	 */
	@Override
	public void onFailedToReceiveAd(CaulyAdView adView, int errorCode,
			String errorMsg) {
		Log.w("ad_Cauly", "광고 - 카울리 실패!!");
		failAd("cauly");

		isCauly = false;
	}

	@Override
	public void onShowLandingScreen(CaulyAdView adView) {
		Log.d("ad_CaulyExample", "banner AD landing screen opened.");
	}

	@Override
	public void onCloseLandingScreen(CaulyAdView adView) {
		Log.d("ad_CaulyExample", "banner AD landing screen closed.");
	}

	/**
	 * The banner view is taken from the layout on the first call and reloaded on later ones; the
	 * listener is set again on every call.
	 */
	private void smaato() {
		String bannerKey = Chat_DB.smaato_banner;
		if (bannerViewSmaato != null) {
			bannerViewSmaato.loadAd(bannerKey, BannerAdSize.XX_LARGE_320x50);
		} else {
			layout_smaato = (LinearLayout) findViewById(R.id.LayoutParentSmaato);
			bannerViewSmaato = (BannerView) findViewById(R.id.bannerView);
			bannerViewSmaato.loadAd(bannerKey, BannerAdSize.XX_LARGE_320x50);
		}

		bannerViewSmaato.setEventListener(new BannerView.EventListener() {
			@Override
			public void onAdLoaded(@NonNull BannerView bannerView) {
				// On an accepted load the container is emptied and the banner is put back into it,
				// visible and on top.
				if (successAd("smaato", "")) {
					layout_smaato.setVisibility(View.VISIBLE);
					layout_smaato.bringToFront();
					layout_smaato.removeAllViews();
					layout_smaato.addView(bannerViewSmaato);
				}
				Log.d("ad_smaato", " loaded.");
			}

			@Override
			public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
				Log.d("ad_smaato", " failed to load: " + bannerError);
				failAd("smaato");
			}

			@Override
			public void onAdImpression(@NonNull BannerView bannerView) {
			}

			@Override
			public void onAdClicked(@NonNull BannerView bannerView) {
			}

			@Override
			public void onAdTTLExpired(@NonNull BannerView bannerView) {
			}
		});
	}

	private void call_b_Ad() {
		if (Chat_DB.mlocale.equals("ko")) {
			caulyaddJava();
		}
	}

	/**
	 * The first call creates the AdFit view with a 20-second request interval and the "320x50"
	 * size, and starts loading; later calls only resume it.
	 */
	private void adfit() {
		if (adView_adfit == null) {
			adView_adfit = new BannerAdView(this);
			layout_adfit = (LinearLayout) findViewById(R.id.layout_adam);
			layout_adfit.addView(adView_adfit);
			adView_adfit.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.d("ad_adfit", "onAdLoaded");
					if (successAd("adfit", "")) {
						layout_adfit.bringToFront();
                        layout_adfit.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAdFailed(int errCode) {
					Log.d("ad_adfit", "onAdFailed " + errCode);
					failAd("adfit");
				}

				@Override
				public void onAdClicked() {
					Log.d("ad_adfit", "onAdClicked");
				}
			});

			adView_adfit.setClientId(Chat_DB.adamId);
			adView_adfit.setRequestInterval(20);
			adView_adfit.setAdUnitSize("320x50");
			adView_adfit.loadAd();
		} else {
			adView_adfit.resume();
		}
	}


	/**
	 * Reports a shown network to the server only when Chat_DB.ad_log is "1"; the reply only logs
	 * in test mode.
	 */
	private void ad_show(String ad_name) {
		if (Chat_DB.ad_log.equals("1")) {
			mRank = new Rank();
			Map param = mRank.ad_show(AppCon.myEmailid_enc, ad_name);
			new ConnectControler(ConnectControler.URL, param, METHOD.POST)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotifyAd, "",
							"", param, 1);
			if (AppCon.testmode == 1)
				Log.i("ad_param", param + "");
		}
	}

	/**
	 * Reports the click under the same setting and always stores the current time in the
	 * "ad_click_time" preferences under the network's name.
	 */
	private void ad_click(String ad_name) {
		if (Chat_DB.ad_log.equals("1")) {
			mRank = new Rank();
			Map param = mRank.ad_click(AppCon.myEmailid_enc, ad_name);
			new ConnectControler(ConnectControler.URL, param, METHOD.POST)
					.onConnection(HttpConnection.DATA_TYPE.JSON, onNotifyAd, "",
							"", param, 1);
			if (AppCon.testmode == 1)
				Log.i("ad_param", param + "");
		}
		savePrefi("ad_click_time", ad_name, System.currentTimeMillis());
	}

	/**
	 * Builds Chat_DB.adList from Chat_DB.sheduleList, entries like "adfit-0.5,cauly-0.05" giving
	 * name and ratio pairs. A locale default replaces a list that is empty, lacks "," or "-", has
	 * fewer than two entries, or holds an entry without "-".
	 */
	private void getAdlist() {
		String list_hi = "amazon-0.45,smaato-0.45,mobfox-0.45,admixer-0.45";
		String list_ko = "adfit-0.5,mopub-0.45,mobfox-0.45,mejo-0.45,admixer-0.30,cauly-0.05";
		String shedule_def = "";
		if (!Chat_DB.mlocale.equals("ko")) {
			shedule_def = list_hi;
		} else {
			shedule_def = list_ko;
		}

		if (Chat_DB.sheduleList.equals("")) {
			if (AppCon.testmode == 1)
				Log.w("ad_신 스케쥴", "신 스케줄 = 공백");
			Chat_DB.sheduleList = shedule_def;
		}

		if (!(Chat_DB.sheduleList.contains(",") && Chat_DB.sheduleList
				.contains("-"))) {
			if (AppCon.testmode == 1)
				Log.w("ad_신 스케쥴", "신 스케줄 구분자 없음.");
			Chat_DB.sheduleList = shedule_def;
		}
		if (AppCon.testmode == 1)
			Log.w("ad_신 스케쥴", Chat_DB.adSchedule + " & " + Chat_DB.sheduleList);
		Chat_DB.adList = new ArrayList<HashMap<String, String>>();
		String[] list = Chat_DB.sheduleList.split(",");
		if (list.length < 2) {
			Chat_DB.sheduleList = shedule_def;
			list = Chat_DB.sheduleList.split(",");
		}
		for (int i = 0; i < list.length; i++) {
			String[] list2 = list[i].split("-");
			if (list2.length >= 2) {
				if (list2[0].equals("adfit")) {
				}
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("adName", list2[0]);
				item.put("adRatio", list2[1]);
				Chat_DB.adList.add(item);
			} else {
				// malformed entry: rebuild the whole list from the default schedule
				Chat_DB.adList = new ArrayList<HashMap<String, String>>();
				Chat_DB.sheduleList = shedule_def;
				list = Chat_DB.sheduleList.split(",");
				for (int j = 0; j < list.length; j++) {
					list2 = list[j].split("-");
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("adName", list2[0]);
					item.put("adRatio", list2[1]);
					Chat_DB.adList.add(item);
				}
				break;
			}
		}

	}

	/**
	 * ad_i is the next index into Chat_DB.adList; ad_call counts rounds and each *_call counts how
	 * often that network was started; the counters start above zero, so the first ratio is 1/6
	 * once ad_call has been increased to 6.
	 */
	private int ad_i = 0;
	private int ad_call = 5, mejo_call = 1, adfit_call = 1, mobon_call = 1,
			admixer_call = 1, adlip_call = 1, cauly_call = 1, admob_call = 1,
			amazon_call = 1, mobfox_call = 1, mopub_call = 1, smaato_call = 1;
	/**
	 * Times of the last rotation round and the last accepted show; the mejo check in successAd
	 * uses ad_show_time.
	 */
	private long ad_call_time = 0, ad_show_time = 0;
	/**
	 * recent_ad_failed lets adfit and mobon ignore their ratio and main_ad_failed lets cauly
	 * ignore its ratio; both are set by failAd. is_bad_ad marks a show flagged in successAd.
	 */
	private boolean is_sucess_ad = false, main_ad_failed = false,
			recent_ad_failed = false, is_bad_ad = false;
	/**
	 * Each round waits while Chat_DB.isCallInterAd is set (checking every 500 ms); a round that
	 * started a network waits 20 seconds, and one that started nothing tries the next entry at
	 * once.
	 */
	public Handler call_next_ad_Handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Chat_DB.isCallInterAd == true) {
				sendEmptyMessageDelayed(1, 500);
			} else {
				if (AppCon.testmode == 1) {
					long m = System.currentTimeMillis() - ad_call_time;
					if (AppCon.testmode == 1)
						Log.i("ad_call_handler", "ad_call_handler() run ------------------ "
								+ (m));
				}

				// retry at once when no ad was called this round
				if (call_next_ad()) {
					sendEmptyMessageDelayed(1, 20000);
				} else {
					sendEmptyMessage(1);
				}
				ad_call_time = System.currentTimeMillis();
			}
		}
	};

	/**
	 * Takes the next entry in turn, raises the counters and starts that network only if its share
	 * so far is within its ratio; e.g. adfit with ratio 0.5 after 3 starts in 8 rounds gives 3/8 =
	 * 0.375 and is started.
	 */
	private boolean call_next_ad() {

		// The list is built on demand; ad_call starts at 5 and only grows, so this happens when
		// the list is missing or empty.
		if (Chat_DB.adList == null || Chat_DB.adList.size() == 0 || ad_call == 0)
			getAdlist();
		HashMap<String, String> item = Chat_DB.adList.get(ad_i);
		adName = item.get("adName");
		double adRatio = Double.parseDouble(item.get("adRatio"));
		if (AppCon.testmode == 1)
			Log.i("ad_list", "adName: " + adName + " adRatio: " + adRatio);
		ad_call++;
		ad_i++;


		// The index wraps to 0 after the last entry.
		if (ad_i > Chat_DB.adList.size() - 1)
			ad_i = 0;

		boolean is_called_ad = true;
		if (adName.equals("adfit")
				&& ((recent_ad_failed || ((double) adfit_call / ad_call) <= adRatio))) {
			if (AppCon.testmode == 1)
				Log.i("ad_list", "adfit_call: " + adfit_call + " ad_call: "+ ad_call + " ratio: " + (double) adfit_call / ad_call + " : " + adRatio);
			adfit();
			adfit_call++;
		} else if (adName.equals("mobon")
				&& ((recent_ad_failed || ((double) mobon_call / ad_call) <= adRatio))) {
			if (AppCon.testmode == 1)
				Log.i("ad_list", "mobon_call: " + mobon_call + " ad_call: "+ ad_call + " ratio: " + (double) mobon_call / ad_call + " : " + adRatio);
			mobon_call++;
		} else if (adName.equals("cauly")
				&& ((main_ad_failed || ((double) cauly_call / ad_call) <= adRatio))) {
			// Cauly also runs when the last main network failed, whatever its share.
			if (AppCon.testmode == 1)
				Log.i("ad_list", "cauly_call: " + cauly_call + " ad_call: " + ad_call + " ratio: "+ (double) cauly_call / ad_call + " : " + adRatio);
			caulyaddJava();
			cauly_call++;
		} else if (adName.equals("smaato")
				&& ((double) smaato_call / ad_call) <= adRatio) {
			// Smaato has no failure bypass and runs only within its ratio.
			if (AppCon.testmode == 1)
				Log.i("ad_list", "smaato_call: " + smaato_call + " ad_call: "
						+ ad_call + " ratio: " + (double) smaato_call / ad_call
						+ " : " + adRatio);
			smaato();
			smaato_call++;
		}
		else {
			// Returning false makes the handler try the next entry immediately.
			is_called_ad = false;
			if (AppCon.testmode == 1)
				Log.w("ad_call_next_ad", adName
						+ "ratio is smaller other ad will be called");
		}
		return is_called_ad;
	}

	/**
	 * Under schedules up to 2, a failure sets recent_ad_failed (and main_ad_failed for mejo,
	 * admixer, mobon or adfit) and restarts the rotation at once; under higher schedules the
	 * listed networks fall back to Cauly.
	 */
	private void failAd(String ad) {
		if (AppCon.testmode == 1)
			Log.w("ad_successAd", ad + " _____________________________________FAIL!");
		// While is_bad_ad is set, a Cauly failure clears the flag and ends here, so the rotation
		// is not restarted by this call.
		if (is_bad_ad) {
			if (AppCon.testmode == 1)
				Log.w("ad_successAd", ad + " _________BAD AD TRY FAIL");
			if (ad.equals("adlib")) {
				caulyaddJava();
			} else if (ad.equals("cauly")) {
				is_bad_ad = false;
				if (adViewCauly != null && !ad.equals("cauly"))
					adViewCauly.pause();
				return;
			}
		}
		if (Chat_DB.adSchedule<=2) {
			if (ad.equals("mejo") || ad.equals("admixer") || ad.equals("mobon") || ad.equals("adfit")) {
				main_ad_failed = true;
			}
			is_sucess_ad = false;
			recent_ad_failed = true;
			if (call_next_ad_Handler != null)
				call_next_ad_Handler.removeMessages(1);
			if (call_next_ad_Handler != null)
				call_next_ad_Handler.sendEmptyMessage(1);
		} else {
			if (ad.equals("mejo")) {
				caulyaddJava();
			}
			else if (ad.equals("adfit")) {
				caulyaddJava();
			}
			else if (ad.equals("admixer")) {
				caulyaddJava();
			}
			else if (ad.equals("cauly")) {
				caulyaddJava();
			}
		}
	}

	/**
	 * Decides whether a loaded banner may be shown and records it; the caller makes its container
	 * visible only on true.
	 */
	private boolean successAd(String ad, String name) {
		if (Chat_DB.adSchedule<=2) {
			if (ad.equals("mejo") || ad.equals("admixer") || ad.equals("mobon") || ad.equals("adfit")) {
				main_ad_failed = false;
			}
			// Under schedules up to 2, a network that loads after the rotation has moved to
			// another returns true early, without being logged or pausing the others.
			if (ad.equals(adName) || is_bad_ad) {
				if (AppCon.testmode == 1)
					Log.d("ad_list",
							"OK: adName and ad is equal other ad will be stoped");
				is_sucess_ad = true;
			} else {
				if (AppCon.testmode == 1)
					Log.w("ad_list",
							"adName and ad is not equal this ad will be passed: "
									+ adName + " vs " + ad);
				return true;
			}
		}
		// Under schedule 2, a mejo show within 18 seconds of the previous one is refused; a load
		// 12 seconds after the last show returns false.
		if (Chat_DB.adSchedule == 2
				&& adName.equals("mejo")
				&& ((System.currentTimeMillis() - ad_show_time) < 18000)) {
			if (AppCon.testmode == 1)
				Log.w("ad_list", "Too rapid reflesh time ad will be changed!");
			return false;
		}
		// An accepted show clears the recent failure, remembers the network for click reporting,
		// logs the show and pauses or empties the other banners.
		recent_ad_failed = false;
		ad_name = ad;
		if(!name.equals(""))
			ad_name = name;
		
		ad_show(ad_name);
		if (layout_adfit != null && !ad.equals("adfit"))
			adView_adfit.pause();
		if (adViewCauly != null && !ad.equals("cauly"))
			adViewCauly.pause();
		if (layout_smaato != null && !ad.equals("smaato"))
			layout_smaato.removeAllViews();
		
		// A Cauly or "adlib" show while is_bad_ad is set clears the flag and pushes the next round
		// 20 seconds out.
		if (is_bad_ad) {
			if (ad.equals("adlib") | ad.equals("cauly")) {
				is_bad_ad = false;
				if (Chat_DB.adSchedule<=2) {
					if (call_next_ad_Handler != null)
						call_next_ad_Handler.removeMessages(1);
					if (call_next_ad_Handler != null)
						call_next_ad_Handler.sendEmptyMessageDelayed(1, 20000);
				}
			}
		}
		// An admixer show named "admob" or "tad" under schedule 0 or 22 and above sets is_bad_ad
		// for the next round.
		if (ad.equals("admixer")) {
			if (name.equals("admob") || name.equals("tad")) {
				if (Chat_DB.adSchedule == 0
						| Chat_DB.adSchedule >= 22) {
					if (AppCon.testmode == 1)
						Log.w("ad_successAd", name + " _________BAD AD");
					is_bad_ad = true;
				}
			}
		}

		if (AppCon.testmode == 1)
			Log.d("ad_successAd", ad + " " + name +
					" _____________________________________SUCESS!___"
							+ (System.currentTimeMillis() - ad_show_time) / 1000);

		// Marks the time of this show for the next mejo check.
		ad_show_time = System.currentTimeMillis();
		return true;
	}

	/**
	 * Ad show and click replies are only logged, and only in test mode.
	 */
	@SuppressWarnings("rawtypes")
	private OnNotifyEventListener onNotifyAd = new OnNotifyEventListener() {

		@Override
		@SuppressWarnings({ "unused" })
		public void onNotify(boolean success, int protocol, Object obj,
				String url, String failCallBackKey, Map param, int failCount) {
			if (success) {
				String execute = mRank.PasingSingleValue(obj, "execute");
				switch (protocol) {
				case 5614:
					if (AppCon.testmode == 1)
						Log.i("MODE_ADSHOW", execute);
				case 5615:
					if (AppCon.testmode == 1)
						Log.i("MODE_ADCLICK", execute);
					break;
				}
			}
		}

		@Override
		public void onNotify2(boolean success, int protocol, Object obj) {

		}
	};

	/**
	 * Returns "" when the file or key is missing, which the callers compare against their expected
	 * values.
	 */
	public String getPref(String name, String key) {
		SharedPreferences pref = getSharedPreferences(name, Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	/**
	 * commit writes synchronously, so the value is stored before the call returns.
	 */
	public void savePref(String name, String key, String value) {
		SharedPreferences pref = getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns 0 when the key is missing.
	 */
	public long getPrefi(String name, String key) {
		SharedPreferences pref = getSharedPreferences(name, Context.MODE_PRIVATE);
		return pref.getLong(key, 0);
	}

	public void savePrefi(String name, String key, long value) {
		SharedPreferences pref = getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Draws every row type from one inflated layout whose sections are shown or hidden by
	 * changeLayer according to the row's mode or name.
	 */
	private class PersonAdapter1 extends ArrayAdapter<Person1> {
		/**
		 * Holder of the row being drawn; getView sets it before changeLayer reads it.
		 */
		ViewHolder vh;
		private ArrayList<Person1> items;
		LayoutInflater vi;

		public PersonAdapter1(Context context, int textViewResourceId,
				ArrayList<Person1> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			vi = (LayoutInflater) quot.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A new row view gets its views looked up and themed once, then is tagged with its
			// holder; recycled views reuse that holder.
			if (v == null) {
				vh = new ViewHolder();
				v = vi.inflate(R.layout.row4, null);
				vh.l1 = (LinearLayout) v.findViewById(R.id.layer01);
				vh.l2 = (LinearLayout) v.findViewById(R.id.layer02);
				vh.l3 = (LinearLayout) v.findViewById(R.id.layer03);
				vh.l4 = (LinearLayout) v.findViewById(R.id.layer04);
				vh.l5 = (LinearLayout) v.findViewById(R.id.layer05);
				vh.l6 = (LinearLayout) v.findViewById(R.id.layer06);
				vh.l7 = (LinearLayout) v.findViewById(R.id.layer07);
				vh.l8 = (LinearLayout) v.findViewById(R.id.layer08);
				vh.l9 = (LinearLayout) v.findViewById(R.id.layer09);
				vh.l10 = (LinearLayout) v.findViewById(R.id.layer10);
				vh.l11 = (LinearLayout) v.findViewById(R.id.layer11);
				vh.l19 = (LinearLayout) v.findViewById(R.id.layer19);
				vh.l20 = (LinearLayout) v.findViewById(R.id.layer20);
				vh.l21 = (LinearLayout) v.findViewById(R.id.layer21);
				vh.profilePic = (ImageView) v.findViewById(R.id.thumbnaill);
				vh.ntl = (TextView) v.findViewById(R.id.nametextl);
				vh.ttl = (TextView) v.findViewById(R.id.toptextl);
				vh.btl = (TextView) v.findViewById(R.id.bottomtextl);
				vh.dtl = (TextView) v.findViewById(R.id.timetextl);
				vh.gil = (TextView) v.findViewById(R.id.gnol);
				vh.replel = (TextView) v.findViewById(R.id.replel);
				vh.goodl = (TextView) v.findViewById(R.id.goodl);
				vh.b1 = (Button) v.findViewById(R.id.buttont01);
				vh.b2 = (Button) v.findViewById(R.id.buttont02);
				vh.comment = (TextView) v.findViewById(R.id.comment);
				vh.profilePic2 = (ImageView) v.findViewById(R.id.thumbnaill2);
				vh.ttl2 = (TextView) v.findViewById(R.id.toptextl2);
				vh.btl2 = (TextView) v.findViewById(R.id.bottomtextl2);
				vh.dtl2 = (TextView) v.findViewById(R.id.timetextl2);
				vh.goodl2 = (Button) v.findViewById(R.id.goodl2);
				vh.badl = (Button) v.findViewById(R.id.badl2);
				vh.edit = (TextView) v.findViewById(R.id.edit);
				vh.time1 = (TextView) v.findViewById(R.id.bottomtext00);
				vh.invite = (TextView) v.findViewById(R.id.bottomtext03);
				vh.invimg = (ImageView) v.findViewById(R.id.invite);
				vh.metime = (TextView) v.findViewById(R.id.timetext01);
				vh.metalk = (TextView) v.findViewById(R.id.bottomtext01);
				vh.th = (ImageView) v.findViewById(R.id.thumbnail02);
				vh.tt = (TextView) v.findViewById(R.id.toptext02);
				vh.bt = (TextView) v.findViewById(R.id.bottomtext02);
				vh.bt2 = (TextView) v.findViewById(R.id.bottomtext2);
				vh.bb = (TextView) v.findViewById(R.id.timetext02);

				vh.time1.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_info_me_bg"));
				vh.invite.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_info_me_bg"));
				vh.metime.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_info_bg"));
				vh.metalk.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_chatroom_my_message_font_color"));
				vh.metime.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_chatroom_infobox_time_font_color"));
				vh.bt2.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_chatroom_other_message_font_color"));
				vh.bb.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_info_bg"));
				vh.bb.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_chatroom_infobox_time_font_color"));
				vh.metalk.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_bubble_me_bg"));
				vh.bt.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_bubble_you_bg"));
				vh.bt2.setBackgroundDrawable(lib.thmDraw(getApplicationContext(),
						"thm_chatroom_message_bubble_you_bg"));
				vh.ntl.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.ttl.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.btl.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.dtl.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.gil.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.replel.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.goodl.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.edit.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.ttl2.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.btl2.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.dtl2.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.goodl2.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				vh.badl.setTextColor(lib.thmColor(getApplicationContext(),
						"thm_general_default_list_item_title_font_color"));
				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}

			final Person1 p = items.get(position);
			if (p != null) {
				// Quote row: profile picture from the Graph picture URL built from the fid kept in
				// name, with title, sayer, time, counts and a people count.
				if (p.getMode().equals("list")) {
					changeLayer(3);
					vh.profilePic.setTag("https://graph.facebook.com/" + p.getName()
							+ "/picture?width=100&height=100");
					new ImageDownloaderNew(quot.this).loadImage(vh.profilePic);
					vh.ntl.setText(p.getFname());
					vh.ttl.setText(p.getNickname());
					vh.btl.setText(p.getMessage());
					vh.dtl.setText(p.getDate());
					// Counts the comma-separated sayers: "a,b,c" shows "(3)", with a Korean suffix
					// in the "ko" locale.
					int count = p.getMessage().split(",").length;
					if (Chat_DB.mlocale.equals("ko"))
						vh.gil.setText("(" + count + "명)");
					else
						vh.gil.setText("(" + count + ")");
					vh.replel.setText(p.getReple());
					vh.goodl.setText(p.getGood());
				} else if (p.getMode().equals("good")) {
					changeLayer(4);
					vh.b1.setText(p.getGood());
					vh.b1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!isLiked(p.getTime())) {
								if (AppCon.myEmailid_enc.equals(p.getThumb())) {
									Toast.makeText(quot.this,
											getResources().getString(R.string.selfreco), Toast.LENGTH_LONG).show();
								} else {
									// The offset of the last loaded page goes with the request,
									// e.g. startno 30 sends 15.
									int start = startno - ea;
									likeQuotServer(listmode, listfriend, start,
											p.getTime(), "1", "0");
								}
							} else {
								Toast.makeText(quot.this,
										getResources().getString(R.string.reco_twice), Toast.LENGTH_LONG).show();
							}
						}
					});
					vh.b2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!isLiked(p.getTime())) {
								if (AppCon.myEmailid_enc.equals(p.getThumb())) {
									Toast.makeText(quot.this,
											getResources().getString(R.string.selfreco), Toast.LENGTH_LONG).show();
								} else {
									reportQuotConfirm(p.getTime());
								}
							} else {
								Toast.makeText(quot.this,
										getResources().getString(R.string.reco_twice), Toast.LENGTH_LONG).show();
							}
						}
					});
				} else if (p.getMode().equals("howmanycomment")) {
					// The comment total of the quote is shown as text.
					changeLayer(5);
					vh.comment.setText(p.getReple());
				} else if (p.getMode().equals("comment")
						| p.getMode().equals("commentbest")) {
					// Best comments get a lighter background than regular ones; the comment id is
					// kept in nickname and the author's uid in thumb.
					changeLayer(6);
					if (p.getMode().equals("commentbest"))
						vh.l6.setBackgroundResource(R.drawable.layer_trans_30_w);
					else
						vh.l6.setBackgroundResource(R.drawable.layer_trans_10_b);
					vh.profilePic2.setTag("https://graph.facebook.com/" + p.getName()
							+ "/picture?width=100&height=100");
					new ImageDownloaderNew(quot.this).loadImage(vh.profilePic2);
					vh.ttl2.setText(p.getFname());
					vh.btl2.setText(p.getMessage());
					vh.dtl2.setText(p.getDate());
					vh.goodl2.setText(p.getGood());
					vh.badl.setText(p.getBad());
					vh.goodl2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Recommending or reporting a comment is refused if like_comment.txt
							// holds its id or the comment is the user's own; otherwise askidc is
							// set so the reply updates this comment.
							if (!isLikedC(p.getNickname())) {
								if (AppCon.myEmailid_enc.equals(p.getThumb())) {
									Toast.makeText(quot.this,
											getResources().getString(R.string.selfreco), Toast.LENGTH_LONG).show();
								} else {
									likeCommentServer(p.getNickname(), "1", "0");
									askidc = p.getNickname();
								}
							} else {
								Toast.makeText(quot.this,
										getResources().getString(R.string.reco_twice), Toast.LENGTH_LONG).show();
							}
						}
					});
					vh.badl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!isLikedC(p.getNickname())) {
								if (AppCon.myEmailid_enc.equals(p.getThumb())) {
									Toast.makeText(quot.this,
											getResources().getString(R.string.selfreco), Toast.LENGTH_LONG).show();
								} else {
									likeCommentServer(p.getNickname(), "0", "1");
									askidc = p.getNickname();
								}
							} else {
								Toast.makeText(quot.this,
										getResources().getString(R.string.reco_twice), Toast.LENGTH_LONG).show();
							}
						}
					});
				} else if (p.getMode().equals("morecomment")) {
					changeLayer(7);
				} else if (p.getMode().equals("writecomment")) {
					changeLayer(8);
				} else if (p.getName().equals("date")) {
					// From here message rows, whose mode is "main", are told apart by name: "date"
					// rows, the invite marker, "me" rows and, in the last branch, everyone else.
					changeLayer(9);
					vh.time1.setText(p.getDate());
				} else if (p.getName().equals("invite05482154feg52")) {
					changeLayer(10);
					vh.invite.setText(p.getMessage());
				} else if (p.getName().equals("me")) {
					changeLayer(1);
					vh.metime.setText(p.getTime());
					vh.metalk.setText(p.getMessage());
				} else if (p.getMode().equals("dividertop")) {
					changeLayer(19);
				} else if (p.getMode().equals("dividerbottom")) {
					changeLayer(20);
				} else if (p.getMode().equals("morelist")) {
					changeLayer(21);
				} else {
					// Other people's message rows: a thumb of "n" shows the default picture,
					// otherwise the picture is loaded from the server by its thumb value.
					changeLayer(2);
					if (p.getThumb().equals("n")) {
						vh.th.setImageDrawable(lib.thmDraw(getApplicationContext(),
								"thm_general_default_profile_image"));
					} else {
						vh.th.setTag(Chat_DB.IP + "/profileview_old.php?img=" + p.getThumb());
						new ImageDownloaderNew(quot.this).loadImage(vh.th);
					}
					vh.tt.setText(p.getNickname());
					String[] parts;
					// Only the text before the first separator is shown, using the marker string
					// when present and "/" otherwise.
					if (p.getMessage().contains("_seP0913Sep_"))
						parts = p.getMessage().split("_seP0913Sep_");
					else
						parts = p.getMessage().split("/");
					vh.bt.setText(parts[0]);
					vh.bt2.setText(parts[0]);
					vh.bb.setText(p.getTime());
				}
			}
			return v;
		}

		// shows only the row layer that belongs to the given type
		private void changeLayer(int type) {
			vh.l1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
			vh.l2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
			vh.l3.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
			vh.l4.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
			vh.l5.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
			vh.l6.setVisibility(type == 6 ? View.VISIBLE : View.GONE);
			vh.l7.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
			vh.l8.setVisibility(type == 8 ? View.VISIBLE : View.GONE);
			vh.l9.setVisibility(type == 9 ? View.VISIBLE : View.GONE);
			vh.l10.setVisibility(type == 10 ? View.VISIBLE : View.GONE);
			vh.l19.setVisibility(type == 19 ? View.VISIBLE : View.GONE);
			vh.l20.setVisibility(type == 20 ? View.VISIBLE : View.GONE);
			vh.l21.setVisibility(type == 21 ? View.VISIBLE : View.GONE);
		}

		/**
		 * Caches the looked-up views of one inflated row so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			Button b1;
			Button b2;
			Button badl;
			TextView bb;
			TextView bt;
			TextView bt2;
			TextView btl;
			TextView btl2;
			TextView comment;
			TextView dtl;
			TextView dtl2;
			TextView edit;
			TextView gil;
			TextView goodl;
			Button goodl2;
			ImageView invimg;
			TextView invite;
			LinearLayout l1;
			LinearLayout l10;
			LinearLayout l11;
			LinearLayout l19;
			LinearLayout l2;
			LinearLayout l20;
			LinearLayout l21;
			LinearLayout l3;
			LinearLayout l4;
			LinearLayout l5;
			LinearLayout l6;
			LinearLayout l7;
			LinearLayout l8;
			LinearLayout l9;
			TextView metalk;
			TextView metime;
			TextView ntl;
			ImageView profilePic;
			ImageView profilePic2;
			TextView replel;
			ImageView th;
			TextView time1;
			TextView tt;
			TextView ttl;
			TextView ttl2;
		}
	}

	/**
	 * One display row. Field meaning depends on the mode: quote rows keep fid, title, sayer,
	 * ctime, id, counts and uid; comment rows keep fid, comment id, text, rtime twice, counts and
	 * uid; message rows keep nam, nickname, say, tdate and ttime.
	 */
	class Person1 {
		private String Name;
		private String Nickname;
		private String Message;
		private String Date;
		private String Time;
		private String Good;
		private String Bad;
		private String Reple;
		private String Mode;
		private String Thumb;
		private String Fname;

		/**
		 * Stores all eleven values as given; getView reads them back per mode.
		 */
		public Person1(String name, String nickname, String message,
				String date, String time, String good, String bad,
				String reple, String mode, String thumb, String fname) {
			Name = name;
			Nickname = nickname;
			Message = message;
			Date = date;
			Time = time;
			Good = good;
			Bad = bad;
			Reple = reple;
			Mode = mode;
			Thumb = thumb;
			Fname = fname;
		}

		public String getName() {
			return Name;
		}

		public String getNickname() {
			return Nickname;
		}

		public String getMessage() {
			return Message;
		}

		public String getDate() {
			return Date;
		}

		public String getTime() {
			return Time;
		}

		public String getGood() {
			return Good;
		}

		public String getBad() {
			return Bad;
		}

		public String getReple() {
			return Reple;
		}

		public String getMode() {
			return Mode;
		}

		public String getThumb() {
			return Thumb;
		}

		public String getFname() {
			return Fname;
		}
	}

}
