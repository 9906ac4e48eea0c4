/*
 * Handles subject/data notifications from the 3D content for one banner view, editing that view's
 * fields directly. Each non-empty pair is first passed to the view's notifyListener, then
 * dispatched on subject: "play" drives loading, sound setup, timers and button display; "actn" and
 * "directLanding" become action events; "layout" moves the touch area and buttons; "gyro", "mic"
 * and "vr" start or stop sensors. onNotify returns 0 on every path.
 */
package com.rentanix.adlib.dravibex.view;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.rentanix.adlib.adrra.trid.OnNotifyListener;

import kr.co.dravibex.DravibexConstans;
import kr.co.dravibex.DravibexConstans.ContentsEvent;
import kr.co.dravibex.DravibexConstans.DravibexType;
import kr.co.dravibex.sensor.MicSensor;
import kr.co.dravibex.sensor.MotionSensor;

public final class DravibexNotifyListener implements OnNotifyListener {
	final AdlibDravibexBannerView view;
	
	public DravibexNotifyListener(AdlibDravibexBannerView av)
	{
		view=av;
	}
	
	@Override
	public int onNotify(String subject, String data) {
		if (subject == null)
			subject = "";
		if (data == null)
			data = "";

		// Nulls become empty strings, so a pair missing either part returns here without being
		// forwarded.
		if (subject.equals("") || data.equals("")) {
			return 0;
		}
		
		if(view.notifyListener != null)
		{
			view.notifyListener.onNotify(subject, data);
		}

		if (subject.equals("play")) {
			if (data.equals("tap")) {
				view.started = true;
				AudioManager am = (AudioManager)view.context.getSystemService(android.content.Context.AUDIO_SERVICE);
				// Silent sets sound off, vibrate sets sound off with the vibrate icon, normal
				// turns sound on; any other mode keeps the previous flags.
				int ringerMode = am.getRingerMode();
				if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
					view.vibrateMode = false;
					view.soundOff = true;
				} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
					view.vibrateMode = true;
					view.soundOff = true;
				} else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
					view.vibrateMode = false;
					view.soundOff = false;
				}

				// Music already playing forces sound off whatever the ringer mode.
				if(am.isMusicActive()) {
					view.soundOff = true;
				}

				view.sendNotify("sound", !view.soundOff&&!view.mediaMuted?"on":"off");

			} else if (data.equals("ready")) {
				// 컨텐츠 로드는 한 번만 요청한다
				if(!view.loadRequested) {
					(new Handler(Looper.getMainLooper())).post(new Runnable()
							{
								@Override
								public void run() {
									// Runs later on the main looper; a result of 1 schedules a
									// stateHandler check after STATE_DELAY, which reports the
									// loader's state as an event.
									int ret = DravibexManager.getInstance().requestDravibexData();
									if(ret == 1) {
										view.stateHandler.sendEmptyMessageDelayed(1,DravibexConstans.STATE_DELAY);
									}
								}
							}
							);

					// Set at once rather than inside the runnable, so a second "ready" before the
					// post runs does not request again.
					view.loadRequested= true;
				}
				view.started = true;
				// Same ringer check as "tap", but no sound message is sent here because
				// playHandler message 100 sends it.
				AudioManager am = (AudioManager)view.context.getSystemService(android.content.Context.AUDIO_SERVICE);
				int ringerMode = am.getRingerMode();
				if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
					view.vibrateMode = false;
					view.soundOff = true;
				} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
					view.vibrateMode = true;
					view.soundOff = true;
				} else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
					view.vibrateMode = false;
					view.soundOff = false;
				}

				if(am.isMusicActive()) {
					view.soundOff = true;
				}


				view.notifyEvent(DravibexConstans.ContentsEvent.LOADING_COMPLETE);
				// Playback starts at once and the buttons appear 3200 ms later.
				view.playHandler.sendEmptyMessage(100);
				view.playHandler.sendEmptyMessageDelayed(200, 3200L);

			} else if (data.equals("end")) {
				view.notifyEvent(DravibexConstans.ContentsEvent.PLAY_COMPLETE);
			} else if (data.equals("getDataPath")) {
				// The reply is dataPath with "&engineData=data.json" appended.
				view.sendNotify("getData",view.dataPath+"&engineData=data.json");
			} else if (data.equals("showButton")) { 
				// Same button rules as playHandler message 200, applied immediately.
				view.closeButtonShown = true;
				if (view.menu != null) {
					if (view.menuState == DravibexConstans.MenuState.DISABLE) {
						view.closeButtonShown = false;
					} else {
						if (view.menuState != DravibexConstans.MenuState.CLOSE_EXCEPT) {
							if (view.dravibexType == DravibexType.INTERSTITIAL || view.dravibexType == DravibexType.INTERSTITIAL_OLD || view.dravibexType == DravibexType.HOME_SECTION) 
								view.menu.setClosePath("adlib/dravibex_btn_close.png");
						}
						if (view.menuState != DravibexConstans.MenuState.CLOSE_ONLY) {
							if (view.dravibexType == DravibexType.INTERSTITIAL || view.dravibexType == DravibexType.INTERSTITIAL_OLD) {
								view.menu.setReplayPath("adlib/dravibex_btn_replay.png");
								view.updateSoundIcon();
							}
						}
						view.menu.showButtons(view.menuOffset);
					}
				}
			} else if (data.equals("getDeviceInfo")) {
				view.sendNotify("deviceInfo", Build.MODEL);
			}

		} else if (subject.equals("actn")) {
			if (data.equals("close")) {
				// "close" is the one action value turned into its own event; every other value
				// goes out as CONTENTS_ACTION carrying the data.
				view.notifyEvent(ContentsEvent.CONTENTS_CLOSE);
			} else {
				ContentsEvent ce=DravibexConstans.ContentsEvent.CONTENTS_ACTION;
				ce.setValue(data);
				view.notifyEvent(ce);
				
			}
		} else if (subject.equals("expend")) {
			if (data.equals("start"))
				view.notifyEvent(ContentsEvent.CONTENTS_EXPAND_START); // 확장시작
			else if (data.equals("complete"))
				view.notifyEvent(ContentsEvent.CONTENTS_EXPAND_COMPLETE); // 확장완료
		} else if (subject.equals("layout")) {
			// Needs exactly four comma-separated numbers, e.g. "0,120.5,1080,600" sets menuOffset
			// to 120.5; other counts are ignored, and contentsView must be non-null.
			String[] datas = data.split(",");
			if (datas.length == 4) {
				view.contentsView.setTouchAdMode(Float.valueOf(datas[0]), Float.valueOf(datas[1]), Float.valueOf(datas[2]), Float.valueOf(datas[3]));

				//	광고표시 위치에 따라 X버튼 그리는 좌표조정
				view.menuOffset = Float.valueOf(datas[1]);
				// Buttons are re-shown only if already visible, so a layout change before the 3200
				// ms timer does not reveal them early.
				if (view.closeButtonShown) {
					if (view.menu != null) {
						if (view.menuState == DravibexConstans.MenuState.DISABLE) {
							view.closeButtonShown = false;
						} else {
							if (view.menuState != DravibexConstans.MenuState.CLOSE_EXCEPT) {
								if (view.dravibexType == DravibexType.INTERSTITIAL ||
									view.dravibexType == DravibexType.INTERSTITIAL_OLD ||
									view.dravibexType == DravibexType.HOME_SECTION) 
									view.menu.setClosePath("adlib/dravibex_btn_close.png");
							}
							if (view.menuState != DravibexConstans.MenuState.CLOSE_ONLY) {
								if (view.dravibexType == DravibexType.INTERSTITIAL || view.dravibexType == DravibexType.INTERSTITIAL_OLD) {
									view.menu.setReplayPath("adlib/dravibex_btn_replay.png");
									view.updateSoundIcon();
								}
							}
							view.menu.showButtons(view.menuOffset); 
						}
					}
				}
			}
		} else if (subject.equals("point")) {
			// 터치 좌표는 사용하지 않는다
		} else if (subject.equals("gyro")) {
			if (data.equals("on")) {
				// gyro and vr share orientationSensor, so starting either one stops whichever
				// sensor is running.
				view.stopOrientationSensor();
				view.orientationSensor = new MotionSensor(view.context, "ORIENTATION", view.sensorListener);
				view.orientationSensor.start();
				view.notifyEvent(ContentsEvent.GYRO_START);
			} else if (data.equals("off")) {
				view.stopOrientationSensor();
				view.notifyEvent(ContentsEvent.GYRO_STOP);
			}
		} else if (subject.equals("mic")) {

			if (data.equals("on")) {
				view.stopMicSensor();
				// Any running mic sensor is stopped first so only one feeds sensorListener.
				view.micSensor = new MicSensor(view.context, view.sensorListener);
				view.micSensor.start();
				view.notifyEvent(ContentsEvent.MIC_START);
			} else if (data.equals("off")) {
				view.stopMicSensor();
				view.notifyEvent(ContentsEvent.MIC_STOP);
			}
		} else if (subject.equals("vr")) {

			if (data.equals("on")) {
				view.stopOrientationSensor();
				view.orientationSensor = new MotionSensor(view.context, "ROTATION_VECTOR", view.sensorListener);
				view.orientationSensor.start();
				view.notifyEvent(ContentsEvent.VR_START);
			} else if (data.equals("off")) {
				view.stopOrientationSensor();
				view.notifyEvent(ContentsEvent.VR_STOP);
			}
		}
		else if (subject.equals("directLanding"))
		{
			// Unlike "actn", every value, "close" included, becomes an action event.
			ContentsEvent ce=DravibexConstans.ContentsEvent.CONTENTS_ACTION;
			ce.setValue(data);
			view.notifyEvent(ce);
		}

		return 0;
	}

}
