/*
 * Shows a full-screen 3D video ad over an Activity. startService fetches the advertising ID and an
 * interval answer, then request builds the ad URL on a worker thread and posts it to a Handler
 * that runs a Request3D. connectionListener takes the first Data3D from a zero error code and
 * downloads its file. downloadResultListener then calls create, which gives the file path to
 * AdOverlay, and adCallback turns the overlay's key/value events into impression reports, click
 * intents and teardown. adData is shared by these steps and cleared by each startService, and
 * failures reach the AdListner as negative codes through onFailedToReceive.
 */
package com.dorretec.android.view.netus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorretec.android.listner.AdListner;
import com.dorretec.android.network.ParamManager;
import com.dorretec.android.network.TraceGPS;
import com.dorretec.android.network.UrlManager;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.view.netus.network.Data3D;
import com.dorretec.android.view.netus.network.DataList3D;
import com.dorretec.android.view.netus.network.DataNT3D;
import com.dorretec.android.view.netus.network.Request3D;
import com.mezzo.common.MzLog;
import com.mezzo.common.downloadmanager.DownloadListManger;
import com.mezzo.common.downloadmanager.DownloadResultListener;
import com.mezzo.common.downloadmanager.FileData;
import com.mezzo.common.network.Nt;
import com.mezzo.common.network.request.OnConnectionListener;
import com.mezzo.common.network.request.RequestNTCommon;
import com.mezzo.common.network.request.RequestSimple;
import com.netus.k1.ad.AdCallback;
import com.netus.k1.ad.AdOverlay;

import java.util.Calendar;
import java.util.Locale;

public class AD3DView extends View implements AdInfoKey, InterBannerKey {
	private AdListner mAdListner = null;		//광고 콜백 리스너

	/**
	 * Set from the interval answer in startService; while false, request reports -1000 and sends
	 * nothing.
	 */
	private boolean adInterval = true;		//광고 수신 간격 제한 처리
	
	private boolean mDebug = false;
	/**
	 * Set to true on the background thread in common when the stored GPS flag equals "1"; read by
	 * commonHandler.
	 */
	private boolean mIsGPSUse = false;

	private String publisher = "";
	private String media = "";
	private String section = "";

    private String userGender = "";//사용자 성별
    private String userAge = "";//사용자 나이
    private String account = "";//회원 계정
    private String email = "";//회원 이메일
	
    private String codeType = "java" ; //코드 타입

    /**
     * 공통 사용 핸들러
     */
    private Handler commonHandler = new Handler() {
    	// Handles the single empty message sent at the end of common; location is traced only if
    	// mIsGPSUse is already true when this runs.
    	public void dispatchMessage(Message msg) {
    		if(mIsGPSUse) {
    			TraceGPS.GetDeviceLocation(getContext(), mDebug);
    		}
    		
    		super.dispatchMessage(msg);
    	}
    };
    private Nt nt;

    /**
     * Holds the first ad of the latest successful response and is cleared by startService; its
     * impression and click URLs are read by requestImpression_api and adCallback.
     */
    private Data3D adData;
 // ▼- Nt ProgressBar
    private Nt.OnProgressbarListener progressbarListener = new Nt.OnProgressbarListener() {
		
		@Override
		public void show() {
			
		}
		
		@Override
		public void hide() {
			
		}
	};
  
    private OnConnectionListener connectionListener = new OnConnectionListener() {

		/**
         * 광고정보 호출 결과 네트워크 상태 콜백
         * 
         * @param context
         * @param isConnection 네트워크 상태값
         * @param request
         * @param message
         */
    	@Override
    	public void onConnection(Context context, RequestNTCommon.CONNECTION isConnection, RequestNTCommon request, Message message) {

    			// Each connection outcome maps to one failure code: network failure -100, server
    			// failure -200, null data -700; success goes on to the error code check.
    			if(isConnection == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
    			
        			DataNT3D beans = (DataNT3D) request.getResult();
        			// error_code must parse as an integer; 0 means an ad was returned, and any
        			// other value is passed to the listener unchanged as the failure code.
        			int code = Integer.valueOf(beans.getError_code());

        			switch (code) {
    					case 0:
    						chargeableBannerType(beans);
    						
    						DataList3D bean = beans.getList3d();
    						// An empty list is reported as -700, the same code as null data; only
    						// element 0 is used when several ads arrive.
    						if(bean.size() > 0) {
    							
    							adData = bean.get(0);
    	    					FileData info = new FileData();
    	    					info.setFileName(adData.getImg_name());
    	    					info.setEndDate(adData.getEnd_datetime());
    	    					
    	    					//타임 스탬프
    	    					Calendar cal  = Calendar.getInstance(Locale.getDefault());
    	    					// The start date is recorded as epoch milliseconds in text form,
    	    					// alongside the end date taken from the ad.
    	    					info.setStartDate(String.valueOf(cal.getTimeInMillis()));
    	    					
    							movieFileDownload(adData.getImg_path(), info, downloadResultListener);

    						} else {
    							onFailedToReceive(-700);
    						}
    						
						break;
    					default:
    						onFailedToReceive(code);
    						break;
					}	
        		} else if (isConnection == RequestNTCommon.CONNECTION.NETWORK_FAIL) {

        			onFailedToReceive(-100);
        		} else if (isConnection == RequestNTCommon.CONNECTION.SERVER_FAIL) {
        			
        			onFailedToReceive(-200);
        		} else if (isConnection == RequestNTCommon.CONNECTION.NETWORK_DATA_NULL) {
        			
        			onFailedToReceive(-700);
        		}
		}
		
		@Override
		public void onInternetNotSupport(Context context, RequestNTCommon request,
				Message message) {
			onFailedToReceive(-100);
		}
    };
    
    private DownloadResultListener downloadResultListener = new DownloadResultListener() {
		
		/**
		 * 파일 다운로드 성공, 실패
		 */
		@Override
		public void downloadResult(int result) {

			// Result 0 shows the overlay; 1, 2, 3 and 6 are reported as -900; any other value is
			// ignored here.
			switch(result) {
			case 0:
				
				create();

				break;
				
			case 1:
			case 2:
			case 3:
			case 6:
				onFailedToReceive(-900);
				break;
				default:
					break;
				}
			}

		@Override
		public void downloadManager(int result) {
			// Only result 5 from the manager shows the overlay, so both success paths end in
			// create.
			switch(result) {
			case 5:
				
				create();
				break;
				
				default:
					break;
				}
			}
	 };
	 
    private AdCallback adCallback = new AdCallback() {
		
        @Override
        public void onTrigger(String key, String value) {
        	
        	try {
				MzLog.d("Key = " + key + ", Value = " + value);

	        	// "AD Status" is checked first, so under that key only "Start Load" and "End AD"
	        	// act; any other value, even one containing "Fail", does nothing.
	        	if(key.equals("AD Status")) {
	        		if(value.equals("Start Load")) {
	        			requestImpression_api();
	        		} else if(key.equals("AD Status") && value.equals("End AD")) {
	        			requestTouch(adData.getClick_api());
	        			destroy();
	        		}
	        	} else if(!key.equals("Error") && !value.contains("Fail") && !value.contains("fail")) {
	        		if(key.equals("AD Action")) {
	        			// "1:1" opens the click URL and closes the overlay; "9:9" only closes it;
	        			// other action values are just logged.
	        			if(value.equals("1:1")) {
	        				MzLog.d("랜딩 페이지 처리");
	        				requestTouch(adData.getClick_api());
	        				destroy();
	        			} else if(value.equals("9:9")) {
	        				MzLog.d("닫기 액션");
	        				destroy();
	        			} else {
	        				MzLog.d("etc액션");
	        			}
	        		}
	        	} else {
	        		MzLog.d("로딩 및 플레이 중 오류 발생");
	        		onFailedToReceive(-900);
	        		destroy();
	        	}
			} catch (Exception e) {
				e.printStackTrace();
			}

        }
    };
    
	/**
	 * AdViewListner 리스너 콜백
	 * @param errorCode
	 */
	private void onFailedToReceive(int errorCode) {
		// Without a listener the code is only logged, so results are lost if setAdListner is
		// called after the request completes.
		if (mAdListner != null) {
			mAdListner.onFailedToReceive(AD3DView.this, errorCode);
		} else {
			MzLog.d("mAdListner is null : errorCode -> " + errorCode);
		}
	}

	public AD3DView(Context context) {
		this(context, 0);
	}
	
	/**
	 * 다운로드 파일 목록 저장 Key값
	 */
	private static final String SHAREDFILENAME = "mzNetus3DFileList";
	/**
	 * 동영상 파일 경로 Extra 이름
	 */
	private static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
	
	/**
	 * 다운로드 관리자
	 */
	private DownloadListManger downloadListManger;



	/**
	 * time goes to the download manager through common before init runs.
	 */
	public AD3DView(Context context, int time) {
		super(context);
		
		codeType= "java";
		common(time);
		init();
	}

	
	/**
	 * Cancels only the most recent task stored in nt, since request and requestImpression_api each
	 * replace it.
	 */
	public void onDestroy() {
		if(nt != null) {
			nt.cancel(true);
		}
	}
	
	/**
	 * 공통 클레스 선언
	 */
	private void common(int time) {
		// The download manager is created here and reused by movieFileDownload and create for the
		// whole life of the view.
		downloadListManger = new DownloadListManger(getContext(), MzLog.ISLOG);
		downloadListManger.setTime(time);
		
		nt = new Nt(getContext(), new Handler(), true, true);
		
		// Preferences and manifest meta-data are read off the calling thread; DEBUG_MODE equal to
		// "1" enables the debug logging used in this thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
    				String flag = ShareUtil.getInstance().getIsGPS(getContext());
    				if(flag != null && "1".equals(flag)) {
    					mIsGPSUse = true;
    				}

					ApplicationInfo info=getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
					
					if(info != null) {
						Object debug = info.metaData.get("DEBUG_MODE");
						
						if(debug != null) {
							if(debug.toString().equals("1")){
								
								mDebug = true;
							}
						}
 					} else {
 						if(mDebug)
 							MzLog.d("Fail getPackageInfo ");
					}
				} catch (Exception e) {
					if(mDebug)
						MzLog.d("Publisher load fail : " + e.toString());
				}
			}
		}).start();
		
		commonHandler.sendEmptyMessage(0);
	}
	
	/**
	 * 광고 요청 시작
	 */
	public void startService() {
		
		// Clearing adData first means overlay events from an earlier ad can't reach the new
		// request's URLs.
		adData = null;
		ShareUtil.getInstance().getAdvertisingIdForResult(new Handler(), getContext(), new ShareUtil.OnAdvertisingIdListener() {

			@Override
			public void onAdvertisingId(String AdvertisingId) {

				//광고 수신 가능 여부에 따른 간격 처리
				ShareUtil.getInstance().setAdViewCode(getContext(), publisher, media, section, 4, 3, codeType, new ShareUtil.AdViewCodeCompleteListener() {
					
					@Override
					public void AdViewCodeComplete(boolean interval) {
						// The interval answer is stored before request runs because request checks
						// it first.
						adInterval = interval;

                        // The literal "java" is passed, so codeType set in the constructor is not
                        // what reaches the URL.
                        request("java") ;
					}
				});
			}
		});
	}

	/**
	 * 광고 수신 요청
	 */
	private void request(final String codeType) {
		
		if(!adInterval) {
			
			onFailedToReceive(-1000);
		} else {
		
			// Created on the thread that calls request; the worker thread below sends the finished
			// URL here in msg.obj, and the request is started from this Handler.
			Handler handler = new Handler() {
				@Override
				public void dispatchMessage(Message msg) {
					
					Request3D request = new Request3D(getContext(), String.valueOf(msg.obj), null);
					
					request.setConnectionListener(connectionListener);
	            	nt = new Nt(getContext(), new Handler(), true, true);
	            	nt.setProgressbarListener(progressbarListener);
					nt.execute(request);
					
					super.dispatchMessage(msg);
				}
			};
			// URL and parameters are built off that thread; if building throws, the exception is
			// printed and no request or failure callback follows.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {

						Message msg = new Message();
						msg.obj = UrlManager.getInstance().url3D(getContext()) +
						new ParamManager(getContext()).
						getParam3D(userAge, email, account, userGender, publisher, media, section, String.valueOf(1), codeType)
						;
						
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 유가 무가 판별정보
	 * @param bean
	 */
	private void chargeableBannerType(DataNT3D bean) {
		String ad_type = bean.getAd_type();
		
		// A null or empty ad_type sends no callback; "4" in any case means not chargeable (false),
		// and any other value, e.g. "1", means chargeable (true).
		if(ad_type != null && ad_type.length()>0) {
			if(ad_type.equalsIgnoreCase("4")) {
				onChargeableBannerType(false);
			} else {
				onChargeableBannerType(true);
			}
		}

	}
	
	/**
	 * 유가 무가 판별 콜백
	 * @param chargeableBanner
	 */
	private void onChargeableBannerType(boolean chargeableBanner) {
		
		if(mAdListner != null) {
			mAdListner.onChargeableBannerType(AD3DView.this, chargeableBanner);
		}
	}
	
	/**
	 * Must be called before startService, because request and getUrl read these three values when
	 * building the URL.
	 */
	public void setAdViewCode(String publisher, String media, String section) {
		this.publisher = publisher;
		this.media = media;
		this.section = section;
	}
	

	/**
	 * 위치정보 설정 on/off
	 * @param bLoction
	 */
	public void setLoaction(final boolean bLoction) {

		// Writes "1" or "0" under the Loaction preference on a background thread, so the value may
		// not be stored yet when this method returns.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String TAG = "Loaction";
				String Loaction = "Loaction";
				if(bLoction){

					ShareUtil.getInstance().savePreferences(getContext(), TAG, Loaction, "1");
				}else{

					ShareUtil.getInstance().savePreferences(getContext(), TAG, Loaction, "0");
				}
			}
		}).start();
	}
	
	/**
	 * 패키지 정보 수집 동의 설정 on/off
	 * @param bPakage
	 */
	public void setPakageInfo(final boolean bPakage) {

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String TAG = "Pakage";
				String Pakage = "Pakage";
				if(bPakage){

					ShareUtil.getInstance().savePreferences(getContext(), TAG, Pakage, "1");
				}else{

					ShareUtil.getInstance().savePreferences(getContext(), TAG, Pakage, "0");
				}
			}
		}).start();
	}

	/**
	 * 초기화
	 */
	private void init() {
		
		initalize();
	}
	
	/**
	 * 사용자 메모리 정보 설정
	 */
	private void initalize() {
		
		ShareUtil.getInstance().getMemory();
	}
	
	/**
	 * 동영상 파일 다운로드
	 * @param URL
	 * @param fileObj
	 * @param listener
	 */
	private void movieFileDownload(String URL, FileData fileObj, DownloadResultListener listener) {

		// Without a download manager nothing happens and no callback fires, so the request ends
		// silently.
		if(downloadListManger != null) {
			
			downloadListManger.create(URL, fileObj, listener, SHAREDFILENAME);
		}
	}
	
	/**
	 * 광고 오버레이 노출
	 */
	private void create() {

		// Any overlay already shown is removed first, so a second successful download replaces the
		// first overlay.
		destroy();
		
		MzLog.d("AdOverlay : create"); 
		
		if(getContext() != null) {
			
			// The view must have been created with an Activity context, or this cast throws.
			Activity activity = (Activity) getContext();
			
			Bundle bundle = new Bundle();
			// The path comes from the download manager's last downloaded file, which is the file
			// fetched by movieFileDownload.
			bundle.putString(EXTRA_FILE_PATH, this.downloadListManger.downloadFileName());
			
			MzLog.d("Context != null -> " + activity);
			
			AdOverlay.getObject().k1OnCreate(activity, adCallback, bundle);
			// Code 0 is sent through the failure callback to tell the listener the overlay was
			// shown.
			onFailedToReceive(0);
			
		} else {
			onFailedToReceive(-800);
			MzLog.d("Context == null");
		}
		
	}

	/**
	 * 광고 오버레이 제거
	 */
	private void destroy() {

		MzLog.d("AdOverlay : destroy");

		if(getContext() != null) {
			
			Activity activity = (Activity) getContext();
			
			MzLog.d("Context != null -> " + activity);
			
			// Also reached from create, so a destroy with no overlay showing must be harmless for
			// AdOverlay.
			AdOverlay.getObject().k1OnDestory(activity);
			
		} else {
			onFailedToReceive(-800);
			MzLog.d("Context == null");
		}
	}
	
	/**
	 *  impression api
	 */
	private void requestImpression_api() {

		MzLog.d("뷰 리포트 전송");
		
		// Requires adData to be set; it is called from the "Start Load" event, which comes after
		// create. The result is only logged.
		RequestSimple request = new RequestSimple(getContext(), adData.getImpression_api(), null);
    	request.setConnectionListener(new OnConnectionListener() {
			
			@Override
			public void onConnection(Context context, RequestNTCommon.CONNECTION isConnection, RequestNTCommon request,
					Message message) {
				
				if(isConnection == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {

					MzLog.d("뷰 리포트 전송 성공");
				}else {

					MzLog.d("뷰 리포트 전송 실패");
				}
				
			}
			
			@Override
			public void onInternetNotSupport(Context context, RequestNTCommon request,
					Message message) {
				MzLog.d("onInternetNotSupport ");
			}
		});
		nt = new Nt(getContext(), new Handler(), false, false);
		nt.setProgressbarListener(progressbarListener);
		nt.execute(request);
	}
	
	private void requestTouch(final String clickApi) {

		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {

					// The click URL is opened as a VIEW intent with NEW_TASK; a bad or missing URL
					// throws inside the thread and is only printed.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickApi));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
					MzLog.i("clickApi : " + clickApi);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		thread.start();
	}
	
	/**
	 * 사용자 정보 설정
	 * @param param
	 */
	public void setUserGender(String param) {
		userGender = param;
	}

	/**
	 * 사용자 정보 설정
	 * @param param
	 */
	public void setUserAge(String param) {
		userAge = param;
	}

	/**
	 * 사용자 정보 설정
	 * @param param
	 */
	public void setAccount(String param) {
		account = param;
	}

	/**
	 * 사용자 정보 설정
	 * @param param
	 */
	public void setEmail(String param) {
		email = param;
	}

	/**
	 * A null listener is ignored, so a listener once set cannot be cleared this way.
	 */
	public void setAdListner(AdListner listner) {
		if(listner != null) {
			mAdListner = listner;
		}
	}

	/**
	 * 광고 수신 url만 필요한 경우
	 */
	public String getUrl(String codeType) {
	 String url ;

		// Builds the same URL as request but with the given codeType; on any exception it reports
		// -800 and returns an empty string.
		try {
			url = UrlManager.getInstance().url3D(getContext()) +
					new ParamManager(getContext()).
							getParam3D(userAge, email, account, userGender, publisher, media, section, String.valueOf(1), codeType);
		} catch (Exception e) {
			onFailedToReceive(-800);
			e.printStackTrace();
			url="";
		}
		return  url ;
	}

}
