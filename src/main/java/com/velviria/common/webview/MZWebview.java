/*
 * Hosts one Android WebView that loads an ad script page and talks to it both ways: the page calls
 * Java through a BridgeCall object registered as the "BridgeCall" JavaScript interface, and Java
 * calls page functions through bridgeCall.javascriptCall. The expected order is constructor, then
 * setting() (configures the WebView on the main thread, creates the bridge, installs the
 * WebViewClient), then request() (stores eventHandler, builds bridgeData, loads baseUrl). When the
 * page finishes at full progress, onPageFinished sends "adStart" with bridgeData; a delayed
 * runnable reports a 408 timeout otherwise. Page events, MRAID URLs and WebView errors flow
 * through mAdEvent, mAdFailCode and related methods into the AdListener, always posted on
 * eventHandler. Shared fields such as used_mraid, viewability_time, verificationList and isTimeout
 * carry state between these paths, and onDestroy ends the OM session and destroys the WebView.
 */
package com.velviria.common.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.velviria.common.MZUtils;
import com.velviria.common.Mraid;
import com.velviria.common.MzConfig;
import com.velviria.common.MzLog;
import com.velviria.common.api.AdInitInfoSharedManager;
import com.velviria.common.api.AdSharedManager;
import com.velviria.common.network.Nt;
import com.velviria.common.network.data.DataVerification;
import com.velviria.common.om.OMBanner_Webview;
import com.velviria.common.om.OMCommon;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns exactly one WebView, created in the constructor and set to null by onDestroy;
 * the public bridge methods check it for null, so they do nothing after teardown.
 */
public class MZWebview {

	private WebView webviewArea = null; // adWebview
	private Context context = null; // activityContext

	/**
	 * Bound to the main looper so WebView setup in setting(), the click event in
	 * shouldOverrideUrlLoading and the JavaScript calls run on the UI thread, where WebView must
	 * be used.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reset to true by onPageStarted and cleared only by timeoutCheck when the device is online
	 * and progress has reached 100; both the delayed timeout runnable and onPageFinished read it.
	 */
	private boolean isTimeout = true;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * running the constructor; that thread must have a looper.
	 */
	private Handler timeoutHandler = new Handler();
	private Runnable timeoutRun;
	/**
	 * Static, so it applies to every instance; it is a postDelayed delay in milliseconds, so 10000
	 * gives the page ten seconds from onPageStarted.
	 */
	public static int webloading_timeout = 10000;
	/**
	 * Built anew by makeBridgeData inside request(); while it is still null, onPageFinished does
	 * not send "adStart".
	 */
	private JSONObject bridgeData = null; // Bridge Page(JavaScript)
	private BridgeCall bridgeCall; // Bridge Call(JavaScript)
	private Handler eventHandler = null;
	/**
	 * Default only; makeBridgeData always replaces it with a server-specific URL whose scheme is
	 * swapped by request mode.
	 */
	private String baseUrl = MzConfig.JS_URL;
	private Mraid mraid = null;
	/**
	 * Set from the success JSON and passed to checkViewability on "imp"; reset to 0 at the start
	 * of each success parse.
	 */
	private int viewability_time = 0;
	private String click_tracking_api = "";
	private String click_action_type = "0";
	/**
	 * Unlike click_action_type and viewability_time, it is not reset at the start of a success
	 * parse, so a "1" from an earlier response stays until a later response or an "endcard_start"
	 * event carries the key.
	 */
	private String used_mraid = "0";

	// omsdk
	private OMCommon omBanner;
	private Nt nt = null;
	private AdListener adListener;
	private AdManView adManview;
	private boolean isBridgePageLoad = false; // call test
	private int sendCount = 0; // call test
	/**
	 * Replaced with a fresh list on every parsed success response, then read by omImpression when
	 * the page reports "imp".
	 */
	private ArrayList<DataVerification> verificationList = new ArrayList<DataVerification>();
	private AdData adData;

	/**
	 * The match-parent params must remain RelativeLayout.LayoutParams because the floating-banner
	 * branch in setting() casts getLayoutParams() to that type. Color.alpha(0) evaluates to 0,
	 * which is a fully transparent color.
	 */
	public MZWebview(Context context, AdData adData) {
		MzLog.d("MZWebview");
		sendCount = 0; // call test
		isBridgePageLoad = false; // call test
		this.context = context; // activityContext Init
		this.adData = adData; // AdData
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webviewArea = new WebView(this.context);
		webviewArea.setBackgroundColor(Color.alpha(0));
		webviewArea.setLayoutParams(relativeParams);
		mraid = new Mraid(this.context);
		// Only open and close do anything here: open launches the URL directly, and close goes
		// through mAdEvent with an empty status, so it takes the normal "close" branch
		// (viewability teardown plus a listener event).
		mraid.setMraidListener(new Mraid.MraidListener() {

			@Override
			public void createCalendarEvent() {

			}

			@Override
			public void playVideo(String string) {

			}

			@Override
			public void open(String string) {
				MZUtils.goClickUrl(context, string);
			}

			@Override
			public void unload() {
			}

			@Override
			public void close() {
				mAdEvent(adManview, adData, "close", "", "");
			}

			@Override
			public void storePicture(String string) {

			}
		});
	}

	/**
	 * Starts an OM session only if verification entries were parsed and the success parse already
	 * created omBanner, and only if setVerification accepts the list. It then binds the OM object
	 * to this WebView and reports loaded and impression. Called from mAdEvent on every "imp"
	 * event.
	 */
	private void omImpression() {

		MzLog.e("__verificationList omImpression : " + this.verificationList.size());
		if (verificationList != null && verificationList.size() > 0) {
			if (omBanner != null) {
				if (omBanner.setVerification(verificationList)) {
					omBanner.setSessionListener(new OMCommon.SessionListener() {
						@Override
						public void onStart(int result) {
						}

						@Override
						public void onFinish(int result) {

						}
					});
					omBanner.createOmObject(webviewArea);
					omBanner.sessionStart();
					if (omBanner != null) {
						omBanner.loaded(null);
						omBanner.impression();
					}
				}
			}
		}
	}

	// webview setting
	public void setting(final AdManView adManview, final String isused, final AdListener listener) {
		MzLog.d("MZWebview: setting");

		adListener = listener;
		this.adManview = adManview;
		mainHandler.post(new Runnable() {
			public void run() {
				try {
					// Remote WebView debugging follows the SDK's own log switch.
					WebView.setWebContentsDebuggingEnabled(MzLog.ISLOG);

					// setting
					webviewArea.getSettings().setJavaScriptEnabled(true);
					webviewArea.setVerticalScrollbarOverlay(true);
					webviewArea.setVerticalScrollBarEnabled(false);
					webviewArea.setHorizontalScrollBarEnabled(false);
					webviewArea.getSettings().setGeolocationEnabled(true);
					webviewArea.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

					// Image
					webviewArea.getSettings().setLoadsImagesAutomatically(true);

					// performance setting
					webviewArea.getSettings().setDefaultZoom(
							WebSettings.ZoomDensity.FAR);
					webviewArea.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

					// device
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						webviewArea.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
						webviewArea.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						webviewArea.getSettings().setEnableSmoothTransition(true);
					}
					// A text zoom of 100 stops the page text from scaling with the system
					// font-size setting.
					webviewArea.getSettings().setTextZoom(100);
					webviewArea.getSettings().setLoadWithOverviewMode(true);
					webviewArea.getSettings().setUseWideViewPort(true);
					webviewArea.getSettings().setSupportZoom(false);
					webviewArea.getSettings().setBuiltInZoomControls(false);
					webviewArea.getSettings().setDomStorageEnabled(true);
					webviewArea.getSettings().setDatabaseEnabled(true);
					webviewArea.setScrollbarFadingEnabled(true);

					webviewArea.getSettings().setMediaPlaybackRequiresUserGesture(false);

					// Enable Hardware Acceleration
					webviewArea.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					MzLog.devLog("hardwareAccelerated " + webviewArea.getLayerType());
					MzLog.e("hardwareAccelerated " + webviewArea.getLayerType());
					// When the stored refresh flag is "1", the cache and history are cleared once
					// and the flag is written back as "0", so only the first setting() after the
					// flag is raised clears them.
					if("1".equals(AdInitInfoSharedManager.isRefresh(context))){
						MzLog.e("mezzowebview : REFRESH");
						webviewArea.clearCache(true);
						webviewArea.clearHistory();
						System.gc();

						AdInitInfoSharedManager.setRefresh(context, "0");
					}else {
						MzLog.e("mezzowebview : REFRESH_NONE");
					}

					// The page's JavaScript calls reach this anonymous AdListener through
					// BridgeCall; each callback forwards to the matching m* dispatcher, and
					// success first applies the response JSON to the view.
					bridgeCall = new BridgeCall(context, mainHandler, adData,
							adManview, webviewArea, new AdListener() {

						@Override
						public void onAdSuccessCode(Object view, String createdAt,
								String type, String status, String jsonDataString) {
							// Each key is read only when it is present and not JSON null;
							// otherwise the defaults set just below apply: no background color,
							// click_action_type "0", viewability_time 0 and locate "1".
							if (jsonDataString != null && !"".equals(jsonDataString)) {
								try {
									String bgcolor = "";
									click_action_type = "0";
									viewability_time = 0;
									String locate = "1";
									try {
										JSONObject jsonObject = new JSONObject(jsonDataString);
										if (jsonObject.has("bg_color")
												&& !jsonObject.isNull("bg_color")) {
											bgcolor = jsonObject.getString("bg_color");
										}
										if (jsonObject.has("click_url")
												&& !jsonObject.isNull("click_url")) {
											String click_url = jsonObject.getString("click_url");
										}
										if (jsonObject.has("click_tracking_api")
												&& !jsonObject.isNull("click_tracking_api")) {
											click_tracking_api = jsonObject.getString("click_tracking_api");
										}
										// Only a non-empty sid replaces the static MzConfig.sid
										// and is stored with the adid; an empty string leaves the
										// previous sid in place.
										if (jsonObject.has("sid") && !jsonObject.isNull("sid")) {
											String sid = jsonObject.getString("sid");
											if(!sid.equals("")){
												MzConfig.sid = sid;

												AdSharedManager.setDeviceInfo(context, MzConfig.adid, MzConfig.sid);
											}
											MzLog.d("MzConfig.js.jsonObject.sid " + jsonObject.getString("sid"));
										}
										MzLog.d("MzConfigjs.device.js.sid " + MzConfig.sid);
										MzLog.d("MzConfig.device.js.adid " + MzConfig.adid);

										if (jsonObject.has("mobileweb_type") && !jsonObject.isNull("mobileweb_type")) {
											locate = jsonObject.getString("mobileweb_type");
										}
										if (jsonObject.has("click_action_type")
												&& !jsonObject.isNull("click_action_type")) {
											click_action_type = jsonObject
													.getString("click_action_type");
										}
										if (jsonObject.has("used_mraid")
												&& !jsonObject.isNull("used_mraid")) {
											used_mraid = jsonObject.getString("used_mraid");
										}

										// bridgeMraidSupports itself acts only when apiMode is
										// "1", "2" or "3".
										if ("1".equals(used_mraid)) {
											bridgeMraidSupports(); // mraid
										}

										// An empty string or "0" gives 0. A non-numeric value such
										// as "abc" makes parseInt throw, and the outer catch at
										// the end of the parse skips all remaining keys, including
										// verification.
										if (jsonObject.has("viewability_time")
												&& !jsonObject.isNull("viewability_time")) {
											String viewability_time_str = jsonObject.getString("viewability_time");
											if (viewability_time_str != null
													&& !"".equals(viewability_time_str)
													&& !"0".equals(viewability_time_str)) {
												viewability_time = Integer
														.parseInt(viewability_time_str);
											} else {
												viewability_time = 0;
											}
										}

										// omsdk 검증팩용 스크립트
										verificationList = new ArrayList<DataVerification>();
										MzLog.d("__verificationListverificationListverificationList : " + verificationList.size());
										if (jsonObject.has("verification")) {
											MzLog.d("verification : " + jsonObject.getString("verification"));
											if (!jsonObject.isNull("verification")) {
												String verificationStringArray = jsonObject.getString("verification");

												JSONArray jsonArray = new JSONArray(verificationStringArray);
												final int jsonSize = jsonArray.length();
												// Each element is parsed inside its own try, so a
												// missing "javascriptresource", "vendor" or "url"
												// drops only that entry. The omBanner == null guard
												// means the OM banner is created and requested once,
												// after the first entry that was added.
												for (int i = 0; i < jsonSize; i++) {
													try {
														DataVerification data = new DataVerification();
														if (jsonArray.getJSONObject(i) != null) {
															JSONObject verificationObject = jsonArray.getJSONObject(i);
															if (verificationObject.getJSONObject("javascriptresource") != null && verificationObject.getJSONObject("javascriptresource") != null) {
																JSONObject javascriptresourceObject = verificationObject.getJSONObject("javascriptresource");
																data.setVendorKey(verificationObject.getString("vendor"));
																data.setVendorParams(verificationObject.getString("verificationparameters"));
																data.setApiFramework(javascriptresourceObject.getString("apiframework"));
																data.setVendorUrl(javascriptresourceObject.getString("url"));
																verificationList.add(data);
															}
														}
														if (verificationList != null && verificationList.size() > 0) {
															MzLog.e("omsdk used");
															if (omBanner == null) {
																omBanner = new OMBanner_Webview(context);

																omBanner.setRequestListener(new OMCommon.RequestListener() {
																	@Override
																	public void reqeust(int result) {
																	}
																});

																omBanner.request();
															}
														}

													} catch (Exception e) {
														if (MzLog.ISLOG) {
															MzLog.e("DataVerification exception");
															e.printStackTrace();
														}
														MzLog.e(Log.getStackTraceString(e));
													}
												}
												MzLog.d("__verificationListverificationListverificationList2222 : " + verificationList.size());
											}

										}
									} catch (Exception e) {
										MzLog.e("setting JSONObject jsonObject = new JSONObject "
												+ Log.getStackTraceString(e));
									}

									// Height converts dp to pixels with the display density, for
									// example 50 dp at density 3.0 gives 150 px. locate "1" pins
									// the view to the parent top, "2" to the bottom, and any other
									// value adds no rule.
									if ("1".equals(adData.getApiMode()) && "1".equals(adData.getIsFloatingBanner())) {
										// floating banner
										int heightPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adData.getAdAreaHeight(), context.getResources().getDisplayMetrics());
										RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webviewArea.getLayoutParams();
										layoutParams.height = heightPixel;
										if ("1".equals(locate)) {
											layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
										} else if ("2".equals(locate)) {
											layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
										}
										try {
											webviewArea.setLayoutParams(layoutParams);
										} catch (Exception e) {
											MzLog.e("setting onAdSuccessCode : bgcolor " + Log.getStackTraceString(e));

											// Custom Banner Call BackFunction
											mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
										}
									}

									// Color.parseColor accepts forms such as "#RRGGBB" or
									// "#AARRGGBB"; an unparseable value is reported as a "499"
									// failure, but execution continues, so the listener then also
									// receives the success callback.
									if (bgcolor != null && !"".equals(bgcolor)) {
										try {
											webviewArea.setBackgroundColor(Color.parseColor(bgcolor));
										} catch (Exception e) {
											MzLog.e("setting onAdSuccessCode : bgcolor "
													+ Log.getStackTraceString(e));

											// Custom Banner Call BackFunction
											mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
										}
									} else {
										try {
											webviewArea.setBackgroundColor(Color.TRANSPARENT);
										} catch (Exception e) {
											MzLog.e("setting onAdSuccessCode : TRANSPARENT "
													+ Log.getStackTraceString(e));

											// Custom Banner Call BackFunction
											mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
										}
									}
								} catch (Exception e) {
									MzLog.e("setting JSONException"
											+ Log.getStackTraceString(e));

									// Custom Banner Call BackFunction
									mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
								}
							}
							// The raw response JSON goes to the listener only when apiModule is
							// "1"; for any other module an empty string is sent, and with a null
							// adData the JSON passes through unchanged.
							String successJsonDataString = jsonDataString;
							if (adData != null && !"1".equals(adData.getApiModule())) {
								successJsonDataString = "";
							}
							// Custom Banner Call BackFunction
							mAdSuccessCode(view, adData, type, status, successJsonDataString);

							// Runs after every success callback, whether or not the JSON parsed.
							AdSharedManager adSharedManager = new AdSharedManager();
							adSharedManager.setAdCallNextTime(context, adData);

						}

						@Override
						public void onAdFailCode(Object view, String createdAt,
								String type, String status, String jsonDataString) {
							// Custom Banner Call BackFunction
							mAdFailCode(view, adData, type, status, jsonDataString);
						}


						@Override
						public void onAdErrorCode(Object view, String createdAt,
								String type, String status, String jsonDataString) {
							// Custom Banner Call BackFunction
							mAdErrorCode(view, adData, type, status, jsonDataString);
						}

						@Override
						public void onAdEvent(Object view, String createdAt,
								String type, String status, String jsonDataString) {
							// Custom Banner Call BackFunction
							mAdEvent(view, adData, type, status, jsonDataString);
						}

						@Override
						public void onPermissionSetting(Object view, String createdAt) {
							// Custom Banner Call BackFunction
							mPermissionSetting(view, adData);
						}
					});

					bridgeCall.isUsedBackgroundCheck(isused);

					// add bridge
					webviewArea.addJavascriptInterface(bridgeCall, "BridgeCall");

					WebChromeClientCustomPoster webChromeClient = new WebChromeClientCustomPoster();
					webviewArea.setWebChromeClient(webChromeClient);

					webviewArea.setWebViewClient(new WebViewClient() {

						// resource log
						@Override
						public void onLoadResource(WebView view, String url) {
							super.onLoadResource(view, url);
							if (MzLog.ISLOG) {
								MzLog.d("# RESOURCE URL : " + url);
								MzLog.d("\n");
								int progress = view.getProgress();
								if (CookieManager.getInstance().hasCookies()) {
									MzLog.d("guncookie "
											+ CookieManager.getInstance().getCookie(webviewArea.getUrl()));
								}
								MzLog.d("\n");
							}
						}

						// LINK CLICK
						@Override
						public boolean shouldOverrideUrlLoading(final WebView view,
								final String url) {
							try {
								MzLog.d("shouldOverrideUrlLoadingurl  :   " + url);
								try {
									if (url.startsWith("mraid://")) {
										if (mraid != null) {
											mraid.parser(url);
										}
									} else if (url.contains("opt_bridge")) {
										MzLog.devLog("logo click");
										MZUtils.goClickUrl(context, url);
									} else {
										MzLog.devLog("click");
										// The click event is posted to the main thread, while
										// goClickUrl below runs immediately, so the URL is
										// launched before the event is dispatched.
										mainHandler.post(new Runnable() {
											@Override
											public void run() {
												MzLog.d("shouldOverrideUrlLoadingurl : AD_CLICK");
												mAdEvent(adManview, adData, "click", "", "");
											}
										});
										MZUtils.goClickUrl(context, url);
									}

								} catch (Exception e) {
									MzLog.d("shouldOverrideUrlLoadingurl  :  Exception : " + Log.getStackTraceString(e));
								}
							} catch (Exception e) {
								MzLog.d("shouldOverrideUrlLoading : " + Log.getStackTraceString(e));
							}

							return true;
						}

						@Override
						public void onPageStarted(final WebView view, String url,
												  Bitmap favicon) {
							MzLog.d("onPageStarted");
							// Each page start arms a new delayed check and resets isTimeout. If
							// the page has not reached full progress while online by the time
							// onPageFinished runs, the runnable reports
							// "devicerenderingtimeout"/"408" after webloading_timeout ms.
							if (timeoutHandler != null) {
								timeoutRun = new Runnable() {

									@Override
									public void run() {
										MzLog.d("timeout check");
										if (isTimeout) {
											MzLog.d("timeout");

											// Timeout Custom Banner Call
											mAdFailCode(adManview, adData,
													"devicerenderingtimeout", "408",
													"");
										} else {
											MzLog.d("don't timeout");
										}
										timeoutHandlerRemove();
									}
								};
								isTimeout = true;
								timeoutHandler.postDelayed(timeoutRun,
										webloading_timeout);
							}
							super.onPageStarted(view, url, favicon);
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							MzLog.d("onPageFinished");

							// timeoutCheck must run first because it decides isTimeout. For
							// example, a finish at 80% progress, or while offline, leaves
							// isTimeout true, so "adStart" is not sent and the pending runnable
							// later reports the 408 failure.
							timeoutCheck();
							if (!isTimeout && bridgeCall != null
									&& mainHandler != null
									&& webviewArea != null
									&& bridgeData != null) {

								bridgeCall.javascriptCall(mainHandler, webviewArea,
										"adStart", bridgeData.toString());

							}

							super.onPageFinished(view, url);
						}

						@Override
						public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
							// The numeric WebView error code becomes the event type, the
							// description becomes the status, and the failing URL becomes the data
							// string.
							super.onReceivedError(view, errorCode, description,
									failingUrl);
							MzLog.d("Error loading in webview -- "
									+ errorCode + " -- " + description);
							String code = String.valueOf(errorCode);
							mAdErrorCode(adManview, adData, code, description, failingUrl);
						}

						@Override
						public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
						{
							return super.shouldInterceptRequest(view, request);
						}

						@Override
						public void onReceivedSslError(WebView view,
								SslErrorHandler handler, SslError error) {
							// The default WebViewClient implementation cancels the load. The
							// bridge interface is removed so the page can no longer call into
							// Java, and every SSL error is reported with code "500". Primary
							// errors other than the four listed map to "SSL_ERROR".
							super.onReceivedSslError(view, handler, error);
							webviewArea.removeJavascriptInterface("BridgeCall");
							int errorType = error.getPrimaryError();
							String code = "500";
							String message = "";

							switch (errorType) {
								case SslError.SSL_EXPIRED:
									message = "SSL_EXPIRED";
									break;
								case SslError.SSL_IDMISMATCH:
									message = "SSL_IDMISMATCH";
									break;
								case SslError.SSL_UNTRUSTED:
									message = "SSL_UNTRUSTED";
									break;
								case SslError.SSL_NOTYETVALID:
									message = "SSL_NOTYETVALID";
									break;
								default:
									message = "SSL_ERROR";
									break;
							}
							// Custom Banner Call BackFunction
							mAdFailCode(view, adData, "error", code, message);
						}

					});

				} catch (Exception e) {
					MzLog.e("setting mainHandler.post "
							+ Log.getStackTraceString(e));

					// Custom Banner Call BackFunction
					mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
				}
			}
		});
	}

	/* Bridge Call -> Java Script */
	private void mAdMraid(Object view, final AdData adData, final String type,
						  final String status, final String jsonDataString) {
		MzLog.d("MZWebview : mAdMraid type : " + type + " status : " + status
				+ " jsonDataString : " + jsonDataString);
		if (jsonDataString != null && !"".equals(jsonDataString)) {
			JSONObject jsonObject = null;
			String _url = "";
			try {
				jsonObject = new JSONObject(jsonDataString);
				if (jsonObject.has("url") && !jsonObject.isNull("url")) {
					_url = jsonObject.getString("url");
				}

				if ("open".equals(type)) {
					if (adManview != null) {
						adManview.destroyViewability();
						callEvent(adManview, adData, "click", "", "");
					}
					MZUtils.goClickUrl(context, _url);
				} else if ("close".equals(type)) {
					if (adManview != null) {
						adManview.destroyViewability();
						callEvent(adManview, adData, "close", "", "");
					}
				} else if ("playVideo".equals(type)) {

				} else if ("storePicture".equals(type)) {

				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Every dispatcher uses this pattern: a new thread whose only job is to post the listener
		// call onto eventHandler, so the callback runs on that handler's looper. If eventHandler
		// (set by request()) or adListener (set by setting()) is missing, the event is dropped
		// after a log line.
		if (eventHandler != null) {
			if (adListener != null) {
				new Thread(new Runnable() {
					public void run() {
						eventHandler.post(new Runnable() {
							public void run() {
								if (adData != null) {
									adListener.onAdEvent(view, adData.getId(), type, status, jsonDataString);
								} else {
									adListener.onAdEvent(view, "", type, status, jsonDataString);
								}
							}
						});
					}
				}).start();
			} else {
				MzLog.d("MZWebview : adListener미적용");
			}
		} else {
			MzLog.d("MZWebview : eventHandler is null");
		}
	}

	/* Bridge Call -> Java Script */
	private void mAdFailCode(Object view, final AdData adData, final String type,
							 final String status, final String jsonDataString) {
		if (eventHandler != null) {
			if (adListener != null) {
				new Thread(new Runnable() {

					public void run() {

						eventHandler.post(new Runnable() {
							public void run() {
								if (adData != null) {
									adListener.onAdFailCode(view, adData.getId(), type, status, jsonDataString);
								} else {
									adListener.onAdFailCode(view, "", type, status, jsonDataString);
								}
							}
						});

					}
				}).start();
			} else {
				MzLog.d("MZWebview : adListener미적용");
			}
		} else {
			MzLog.d("MZWebview : eventHandler is null");
		}

	}

	/* Bridge Call -> Java Script */
	private void mAdSuccessCode(Object view, final AdData adData,
								final String type, final String status, final String jsonDataString) {
		try {
			if (adManview != null) {
				adManview.destroyViewability();
			}
			if (webviewArea != null) {
				webviewArea.setLayerType(View.LAYER_TYPE_NONE, null);
				if (eventHandler != null) {
					if (adListener != null) {
						new Thread(new Runnable() {
							public void run() {
								isBridgePageLoad = true; // call test
								// adManview may be null (setting() was given none); the callback
								// still goes out.
								boolean persentboo = adManview != null && adManview.isUnload;
								eventHandler.post(new Runnable() {
									public void run() {
										if (adData != null) {
											adListener.onAdSuccessCode(view, adData.getId(), type, status, jsonDataString);
										} else {
											adListener.onAdSuccessCode(view, "", type, status, jsonDataString);
										}
									}
								});
							}
						}).start();
					} else {
						MzLog.d("MZWebview : adListener미적용");
					}
				} else {
					MzLog.d("MZWebview : eventHandler is null");
				}
			} else {
				MzLog.d("MZWebview is null");
				if (eventHandler != null && adListener != null) {
					mAdFailCode(adManview, adData, "error", "499", "webview is null");
				}
			}
		} catch (Exception e) {
			MzLog.d("MZWebview : mAdSuccessCode " + e.getMessage());
		}
	}

	/* Bridge Call -> Java Script */
	private void mPermissionSetting(Object view, final AdData adData) {
		if (eventHandler != null) {
			if (adListener != null) {
				new Thread(new Runnable() {
					public void run() {
						eventHandler.post(new Runnable() {
							public void run() {
								if (adData != null) {
									adListener.onPermissionSetting(view, adData.getId());
								} else {
									adListener.onPermissionSetting(view, "");
								}
							}
						});
					}
				}).start();
			} else {
				MzLog.d("MZWebview : adListener미적용");
			}
		} else {
			MzLog.d("MZWebview : eventHandler is null");
		}
	}

	/* Bridge Call -> Java Script */
	private void mAdEvent(final Object view, final AdData adData,
						  final String type, final String status, final String jsonDataString) {
		MzLog.d("MZWebview : type " + type);
		if ("mraid".equals(status)) { // mraid
			mAdMraid(view, adData, type, "", jsonDataString);
		} else {
			// Viewability uses the MRAID flag except when apiMode is "4", where it is always
			// false. For example, apiMode "1" with used_mraid "1" calls
			// checkViewability(viewability_time, true); the OM impression follows.
			if ("imp".equals(type)) {
				if (adManview != null) {
					boolean usedViewability = false;
					if (!"4".equals(adData.getApiMode())) {
						usedViewability = ("1".equals(used_mraid)) ? true : false;
					}
					adManview.checkViewability(viewability_time,
							usedViewability);
					omImpression();
				}
			} else if ("complete".equals(type)) {
				if (adManview != null) {
					adManview.destroyViewability();
				}
				isBridgePageLoad = false; // call test
			} else if ("skip".equals(type)) {
				if (adManview != null) {
					adManview.destroyViewability();
				}
				isBridgePageLoad = false; // call test
			} else if ("close".equals(type)) {
				if (adManview != null) {
					adManview.destroyViewability();
				}
				isBridgePageLoad = false; // call test
			} else if ("endcard_start".equals(type)) {
				// Only apiMode "4" reacts. The event's JSON may update the shared used_mraid, and
				// that flag then decides whether the MRAID scroll check is enabled.
				if ("4".equals(adData.getApiMode())) {
					if (jsonDataString != null && !"".equals(jsonDataString)) {
						try {
							JSONObject jsonObject = new JSONObject(jsonDataString);
							if (jsonObject.has("used_mraid")
									&& !jsonObject.isNull("used_mraid")) {
								used_mraid = jsonObject.getString("used_mraid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if ("1".equals(used_mraid)) {
						bridgeMraidSupports(); // mraid
					}
					if (adManview != null) {
						adManview.destroyViewability();
						boolean usedScroll = ("1".equals(used_mraid)) ? true : false; // used_mraid check
						adManview.checkMraidScroll(usedScroll);
					}
				}
			} else if ("endcard_close".equals(type)) {
				if (adManview != null) {
					adManview.destroyMraidScroll();
				}
				isBridgePageLoad = false; // call test
			} else if ("ended".equals(type)) {
				if (adManview != null) {
					adManview.destroyMraidScroll();
				}
				isBridgePageLoad = false; // call test
			}

			// Custom Banner Call BackFunction
			callEvent(view, adData, type, status, jsonDataString);
		}
	}

	/**
	 * Plain dispatch with no side effects; mAdMraid uses it to send its click and close events
	 * without going back through mAdEvent.
	 */
	private void callEvent(final Object view, final AdData adData, final String type, final String status, final String jsonDataString) {
		if (eventHandler != null) {
			if (adListener != null) {
				new Thread(new Runnable() {
					public void run() {
						eventHandler.post(new Runnable() {
							public void run() {
								if (adData != null) {
									adListener.onAdEvent(view, adData.getId(), type, status,jsonDataString);
								} else {
									adListener.onAdEvent(view, "", type, status, jsonDataString);
								}
							}
						});
					}
				}).start();
			} else {
				MzLog.d("MZWebview : adListener미적용");
			}
		} else {
			MzLog.d("MZWebview : eventHandler is null");
		}
	}

	/* Bridge Call -> Java Script */
	private void mAdErrorCode(Object view, final AdData adData, final String type,
							  final String status, final String jsonDataString) {
		// Cleared before dispatch, so it is reset even when no listener or handler is set.
		isBridgePageLoad = false; // call test
		if (eventHandler != null) {
			if (adListener != null) {
				new Thread(new Runnable() {
					public void run() {
						eventHandler.post(new Runnable() {
							public void run() {
								if (adData != null) {
									adListener.onAdErrorCode(view, adData.getId(), type, status, jsonDataString);
								} else {
									adListener.onAdErrorCode(view, "", type, status, jsonDataString);
								}
							}
						});
					}
				}).start();
			} else {
				MzLog.d("MZWebview : adListener미적용");
			}
		} else {
			MzLog.d("MZWebview : eventHandler is null");
		}
	}

	/* Bridge Call -> Java Script */
	public void bridgeViewabilityCall() {
		if (webviewArea != null && bridgeCall != null && mainHandler != null) {
			bridgeCall.javascriptCall(mainHandler, webviewArea, "bridgeViewabilityCall");
			MzLog.devLog("viewabilitycall");
		}
	}

	/* Bridge Call -> Java Script */
	public void bridgeUnload() {
		if (webviewArea != null && bridgeCall != null && mainHandler != null) {
			bridgeCall.javascriptCall(mainHandler, webviewArea, "mraidunloadCall");
		}
	}


	/* mraid setSupports */
	public void bridgeMraidSupports() {
		if (adData != null) {
			// mraid(sms , tel , calendar ....)
			if (("2".equals(adData.getApiMode()) || "1".equals(adData.getApiMode()) || "3".equals(adData.getApiMode()))
					&& webviewArea != null && bridgeCall != null && mainHandler != null) {

				new Thread(new Runnable() {
					public void run() {
						String smsSupport = "";
						String telSupport = "";
						String calendarSupport = "";
						String storePictureSupport = "";
						String inlineVideoSupport = "";
						smsSupport = "0".equals(adData.getSms()) ? "false" : "true";
						telSupport = "0".equals(adData.getTel()) ? "false" : "true";
						calendarSupport = "0".equals(adData.getCalendar()) ? "false" : "true";
						storePictureSupport = "0".equals(adData.getStorePicture()) ? "false" : "true";
						inlineVideoSupport = "0".equals(adData.getInlineVideo()) ? "false" : "true";

						String smsStr = "sms : " + smsSupport + ", ";
						String telStr = "tel : " + telSupport + ", ";
						String calendarStr = "calendar : " + calendarSupport
								+ ", ";
						String storePictureStr = "storePicture : "
								+ storePictureSupport + ", ";
						String inlineVideoStr = "inlineVideo : "
								+ inlineVideoSupport + " ";
						MzLog.d("mraid Support = {" + smsStr + telStr
								+ calendarStr + storePictureStr + inlineVideoStr
								+ "}");

						bridgeCall.javascriptCall(mainHandler, webviewArea,
								"setSupports", smsSupport, telSupport,
								calendarSupport, storePictureSupport,
								inlineVideoSupport);
					}
				}).start();
			}
		}
	}


	// visible setting
	public void bridgeMraidSetViewable(boolean visible) {
		if (adData != null) {
			if ("2".equals(adData.getApiMode()) || "1".equals(adData.getApiMode())
					|| "3".equals(adData.getApiMode())) {
				if (webviewArea != null && bridgeCall != null
						&& mainHandler != null) {
					if (visible) {
						bridgeCall.javascriptCall(mainHandler, webviewArea,
								"setIsViewable", "true");
					} else {
						bridgeCall.javascriptCall(mainHandler, webviewArea,
								"setIsViewable", "false");
					}
				} else {
					MzLog.e("bridgeMraidSetViewable : webviewArea is "
							+ webviewArea);
					MzLog.e("bridgeMraidSetViewable : bridgeCall is "
							+ bridgeCall);
				}
			} else {
				MzLog.e("bridgeMraidSetViewable : AdConfig.API is "
						+ adData.getApiMode());
			}
		} else {
			MzLog.e("bridgeMraidSetViewable : adData is null");
		}
	}

	/* Viewability Event Call */
	public void bridgeExposureEvent(int percent) {
		if (adData != null) {
			if ("2".equals(adData.getApiMode()) || "1".equals(adData.getApiMode())
					|| "3".equals(adData.getApiMode())) {
				if (webviewArea != null && bridgeCall != null
						&& mainHandler != null) {

					String[] jsonParams = new String[1];

					jsonParams[0] = Integer.toString(percent);

					bridgeCall.javascriptCall(mainHandler, webviewArea,
							"bridgeExposureEvent", jsonParams);

				} else {
					MzLog.e("bridgeExposureEvent : webviewArea is "
							+ webviewArea);
					MzLog.e("bridgeExposureEvent : bridgeCall is " + bridgeCall);
				}
			} else {
				MzLog.e("bridgeExposureEvent : AdConfig.API is "
						+ adData.getApiMode());
			}
		} else {
			MzLog.e("bridgeExposureEvent : adData is null");
		}
	}

	// parser
	private void makeBridgeData(String[] sdkInfo, String[] utype,
								String adId, String device_sid) throws JSONException,
			UnsupportedEncodingException {

		// isCloseShow
		String isCloseShowVal = adData.getIsCloseShow();
		// An isCloseShow of "-1" means "use the default for this mode": "2" and unknown modes show
		// the close control ("1"), while "1" and "3" hide it ("0"). Any other value passes through
		// unchanged.
		if ("-1".equals(isCloseShowVal)) {
			if ("2".equals(adData.getApiMode())) {
				isCloseShowVal = "1";
			} else if ("3".equals(adData.getApiMode())
					|| "1".equals(adData.getApiMode())) {
				isCloseShowVal = "0";
			} else {
				isCloseShowVal = "1";
			}
		} else {
			isCloseShowVal = adData.getIsCloseShow();
		}

		bridgeData = new JSONObject();
		bridgeData.put("requestmode", adData.getRequestmode());
		bridgeData.put("apimodule", adData.getApiModule());

		// sdk type
		bridgeData.put("sdktype", adData.getSdkType()); // sdktype
		bridgeData.put("bridgetype", "and");
		bridgeData.put("adid", adId);
		bridgeData.put("installID", device_sid);

		bridgeData.put("w", adData.getAdAreaWidth());

		bridgeData.put("h", adData.getAdAreaHeight());

		bridgeData.put("sdk_v", "3.0.0");
		bridgeData.put("appId", adData.getAppId());
		bridgeData.put("showclose", isCloseShowVal);

		if(MzLog.ISLOG) {
			bridgeData.put("logtype", "1");
		}else {
			bridgeData.put("logtype", "0");
		}
		baseUrl = ("ad_plus".equals(adData.getServerType())) ? MzConfig.JS_ADPLUS_URL : MzConfig.JS_URL;
		String[] splitUrlArray = baseUrl.split("://");
		if(splitUrlArray.length > 1) {
			if("real".equals(adData.getRequestmode())) {
				baseUrl = MzConfig.REALPROTOCOL + splitUrlArray[1];
			}else {
				baseUrl = MzConfig.TESTPROTOCOL + splitUrlArray[1];
			}
		}else {
			if("real".equals(adData.getRequestmode())) {
				baseUrl = MzConfig.REALPROTOCOL + baseUrl;
			}else {
				baseUrl = MzConfig.TESTPROTOCOL + baseUrl;
			}
		}
		// apiMode "4" adds player options and picks the URL again from a different source, so the
		// scheme swap is repeated on the new value.
		if ("4".equals(adData.getApiMode())) {
			bridgeData.put("auto_play", adData.getAutoPlay());
			bridgeData.put("auto_replay", adData.getAutoReplay());
			bridgeData.put("click_full_area", adData.getClickFullArea());
			bridgeData.put("muted", adData.getMuted());
			bridgeData.put("viewability", "0");
			bridgeData.put("sound_btn_show", adData.getSoundBtnShow());
			bridgeData.put("click_btn_show", adData.getClickBtnShow());
			bridgeData.put("skip_btn_show", adData.getSkipBtnShow());
			bridgeData.put("elementMode", adData.getElementMode());

			baseUrl = ("ad_plus".equals(adData.getServerType())) ? MzConfig.JS_ADPLUS_URL : MzConfig.JS_MOVIE_URL;
			splitUrlArray = baseUrl.split("://");
			if(splitUrlArray.length > 1) {
				if("real".equals(adData.getRequestmode())) {
					baseUrl = MzConfig.REALPROTOCOL + splitUrlArray[1];
				}else {
					baseUrl = MzConfig.TESTPROTOCOL + splitUrlArray[1];
				}
			}else {
				if("real".equals(adData.getRequestmode())) {
					baseUrl = MzConfig.REALPROTOCOL + baseUrl;
				}else {
					baseUrl = MzConfig.TESTPROTOCOL + baseUrl;
				}
			}

		}

		// c_url , i_url
		String click_url = utype[1];
		String impression_url = sdkInfo[1];

		// URLEncoder uses form encoding, for example "a b&c" becomes "a+b%26c", and a second pass
		// for "ad_plus" turns that into "a%2Bb%2526c".
		if (click_url != null && !"".equals(click_url)) {
			click_url = URLEncoder.encode(click_url, "UTF-8");

			// ad_plus expects the value encoded twice
			if ("ad_plus".equals(adData.getServerType())) {
				click_url = URLEncoder.encode(click_url, "UTF-8");
			}
		}

		if (impression_url != null && !"".equals(impression_url)) {
			impression_url = URLEncoder.encode(impression_url, "UTF-8");

			if ("ad_plus".equals(adData.getServerType())) {
				impression_url = URLEncoder.encode(impression_url, "UTF-8");
			}
		}

		// Android's org.json removes a key when put is given a null value, so a null URL leaves
		// the key out, while an empty string is stored as "".
		bridgeData.put(sdkInfo[0], impression_url);
		bridgeData.put(utype[0], click_url);
	}

	// webview url request
	public WebView request(String[] sdkInfo, String[] utype,
						   final AdData adData, String adId, String device_sid, Handler eventHandler) {
		MzLog.d("MZWebview: request");
		isBridgePageLoad = false; // call test
		try {
			this.eventHandler = eventHandler;
			timeoutHandlerRemove();
			makeBridgeData(sdkInfo, utype, adId, device_sid);

			if (webviewArea != null) {
				eventHandler.post(new Runnable() {
					public void run() {
						try {
							if (webviewArea != null) {
								webviewArea.loadUrl(baseUrl);
							} else {
								MzLog.e("MZWebview request : webview is null");
								mAdFailCode(adManview, adData, "error", "499", "webview is null");
							}
						} catch (Exception e) {
							MzLog.e("MZWebview request : "
									+ Log.getStackTraceString(e));
							mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
						}
					}
				});
				MzLog.d("⛤⛥⛦⛧☆★✩✫✬ webview version : " + webviewArea.getSettings().getUserAgentString());
				webviewArea.setBackgroundColor(Color.alpha(0));
				// Consuming the long press keeps the WebView's default long-press handling from
				// running.
				webviewArea.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View view) {
						MzLog.d("On Long Press Web View");
						return true;
					}
				});
				return webviewArea;
			}
		} catch (Exception e) {
			MzLog.e("MZWebview request : "
					+ Log.getStackTraceString(e));
			mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
		}

		return null;
	}

	public WebView getWebviewArea() {
		MzLog.d("MZWebview: getWebviewArea");
		return webviewArea;
	}

	/**
	 * The OM session ends first. WebView teardown runs only when setting() has created bridgeCall,
	 * and the view is detached from its parent before destroy(). Exceptions are swallowed, so
	 * teardown never throws to the caller.
	 */
	public void onDestroy() {
		try {
			isBridgePageLoad = false;
			sendCount = 0;
			if (omBanner != null) {
				MzLog.e("omsdk : omsdk is alive ");
				omBanner.sessionFinish();
				MzLog.e("omsdk : omsdk is finish ");
				omBanner = null;
			} else {
				MzLog.e("omsdk : omsdk is gone ");
			}
			if (webviewArea != null && bridgeCall != null) {
				MzLog.d("MZWebview: onDestroy");

				timeoutHandlerRemove();

				if (webviewArea.getParent() != null) {
					((ViewGroup) webviewArea.getParent()).removeView(webviewArea);
				}

				webviewArea.setLayerType(View.LAYER_TYPE_NONE, null);

				webviewArea.removeAllViews();
				webviewArea.destroy();

				webviewArea = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * resumeTimers and pauseTimers act on all WebViews in the process, not only this one.
	 */
	public void onResume() {
		if (webviewArea != null) {
			webviewArea.onResume();
			webviewArea.resumeTimers();
		}
	}

	public void onPause() {
		if (webviewArea != null) {
			webviewArea.onPause();
			webviewArea.pauseTimers();
		}
	}

	/**
	 * Public and safe to call repeatedly: it cancels only the runnable currently held and then
	 * forgets it.
	 */
	public void timeoutHandlerRemove() {
		if (timeoutRun != null) {
			timeoutHandler.removeCallbacks(timeoutRun);
			timeoutRun = null;
		}
	}

	/**
	 * Clears isTimeout only when the device is online and progress is at least 100. Being offline
	 * forces it to true, and lower progress leaves it as onPageStarted set it.
	 */
	private void timeoutCheck() {
		if (webviewArea != null) {
			if (MZUtils.isOnline(context)) {
				MzLog.d("# " + webviewArea.getProgress()
						+ "( % )");
				if (webviewArea.getProgress() >= 100) {
					isTimeout = false;
				}
			} else {
				isTimeout = true; // network connection false
			}

		}
	}

	/**
	 * Supplies a blank 10x10 bitmap as the video poster, so videos without a poster show it in
	 * place of the WebView's default image.
	 */
	private class WebChromeClientCustomPoster extends WebChromeClient {
		@Override
		public Bitmap getDefaultVideoPoster() {
			return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * A black frame that consumes every touch event, so touches do not reach views below it.
	 */
	private static class FullscreenHolder extends FrameLayout {
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}
}
