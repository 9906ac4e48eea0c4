/*
 * Wraps a 3D content view and a button menu, sending messages to the content through sendNotify
 * and reporting outcomes through notifyEvent. Two main-looper handlers set the timing: playHandler
 * message 100 starts playback and pushes sound and screen layout, message 200 shows the buttons
 * allowed by menuState and dravibexType, and stateHandler turns the loader's state code into an
 * error event. Sound is tracked by vibrateMode, soundOff and mediaMuted, and the content is told
 * "off" when soundOff or mediaMuted is set. onDestroy releases the view, stops both sensors and
 * drops the listener, after which sensor readings and sendNotify calls do nothing.
 */
package com.rentanix.adlib.dravibex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentanix.adlib.adrra.trid.OnNotifyListener;
import com.rentanix.adlib.adrra.trid.TriDLoader;

import kr.co.dravibex.DravibexConstans;
import kr.co.dravibex.DravibexConstans.ContentsEvent;
import kr.co.dravibex.DravibexConstans.DravibexType;
import kr.co.dravibex.DravibexConstans.MenuState;
import kr.co.dravibex.DravibexContentsView;
import kr.co.dravibex.DravibexMenu;
import kr.co.dravibex.DravibexMenuListener;
import kr.co.dravibex.DravibexViewListener;
import kr.co.dravibex.sensor.MicSensor;
import kr.co.dravibex.sensor.MotionSensor;
import kr.co.dravibex.sensor.SensorValueListener;

/**
 * Hosts the 3D ad content view and its button menu, turning content notifications, sensor readings
 * and menu clicks into events for the listener set by setDravibexLister.
 */
public class AdlibDravibexBannerView extends LinearLayout implements DravibexMenuListener {
	public Context context;
	public RelativeLayout container;
	public TriDLoader adLoader;
	public DravibexMenu menu;
	public DravibexContentsView contentsView;
	public String contentsUrl = "";
	public String contentsName = "";
	boolean started = false;
	private DravibexViewListener dravibexListener;
	OnNotifyListener notifyListener;
	Handler playHandler;
	public Handler stateHandler;
	private String contentsType = "FULL";
	private String contentsValue = "";
	public boolean contentsViewTop = true;
	public String dataPath = "";
	MotionSensor orientationSensor;
	MicSensor micSensor;

	/**
	 * Set when buttons are shown and cleared when the menu is disabled or replay hides them; a
	 * later layout notification re-shows buttons only while this is true.
	 */
	boolean closeButtonShown = false;
	boolean vibrateMode = false;
	boolean soundOff = false;
	boolean mediaMuted = false;

	DravibexConstans.MenuState menuState = DravibexConstans.MenuState.ALL;
	DravibexConstans.DravibexType dravibexType = DravibexConstans.DravibexType.INTERSTITIAL;
	/**
	 * Second field of the latest "layout" notification, passed to showButtons so the buttons
	 * follow the ad's position.
	 */
	float menuOffset = 0.0f;

	/**
	 * Guards the data request so it is made once per view, even if "ready" arrives again.
	 */
	public boolean loadRequested = false;

	/**
	 * Maps a sensor type to a content subject, e.g. "ORIENTATION" to "gyro" and "MIC" to
	 * "decibel"; other types are dropped.
	 */
	SensorValueListener sensorListener = new SensorValueListener() {
		@Override
		public void onSensorValue(String type, String value) {
			// Readings that arrive after onDestroy has cleared the view are ignored.
			if (contentsView == null) {
				return;
			}

			if (type.equals("ORIENTATION")) {
				sendNotify("gyro", value);
			} else if (type.equals("ROTATION_VECTOR")) {
				sendNotify("setSensorRotation", value);
			} else if (type.equals("MIC")) {
				sendNotify("decibel", value);
			}
		}
	};

	public AdlibDravibexBannerView(Context context) {
		super(context);
		this.context = context;
		playHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case 100:
						// With no content view, message 100 reports a forced close instead of
						// playing.
						if (contentsView == null) {
							notifyEvent(ContentsEvent.FORCE_CLOSE_CONTENTS_ERROR);
							return;
						} else {
							sendNotify("action", "play");
							sendNotify("sound", soundOff||mediaMuted?"off":"on");
							sendScreenLayout(contentsType, contentsValue);
							notifyEvent(ContentsEvent.PLAY_REQUEST);
						}
						break;
					case 200:
						closeButtonShown = true;
						if (menu != null) {
							if (menuState == DravibexConstans.MenuState.DISABLE) {
								closeButtonShown = false;

							} else {
								// CLOSE_EXCEPT suppresses the close icon, and only INTERSTITIAL,
								// INTERSTITIAL_OLD and HOME_SECTION get one; e.g. HOME_SECTION
								// with ALL gets the close icon but no replay or sound icon.
								if (menuState != DravibexConstans.MenuState.CLOSE_EXCEPT) {
									if (dravibexType == DravibexType.INTERSTITIAL || dravibexType == DravibexType.INTERSTITIAL_OLD || dravibexType == DravibexType.HOME_SECTION) menu.setClosePath("adlib/dravibex_btn_close.png");
								}
								// CLOSE_ONLY suppresses the replay and sound icons, which the two
								// interstitial types alone receive.
								if (menuState != DravibexConstans.MenuState.CLOSE_ONLY) {
									if (dravibexType == DravibexType.INTERSTITIAL || dravibexType == DravibexType.INTERSTITIAL_OLD) {
										menu.setReplayPath("adlib/dravibex_btn_replay.png");
										updateSoundIcon();
									}
								}
								menu.showButtons(menuOffset);
							}
						}
						break;
				}
			};
		};
		stateHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				// The message's contents are ignored; adLoader must be assigned before anything is
				// posted here. Codes 3 to 6 map to ERROR_DLL_1 to ERROR_DLL_4, and any other code,
				// e.g. 7 or -1, maps to ERROR_DLL_9.
				int state = adLoader.getState();
				if (state == 0 || state == 1) {
					// states 0 and 1 report no event
				} else if (state == 2) {
					notifyEvent(ContentsEvent.FORCE_CLOSE_ENGINE_ERROR);
				} else if (state == 3) {
					notifyEvent(ContentsEvent.ERROR_DLL_1);
				} else if (state == 4) {
					notifyEvent(ContentsEvent.ERROR_DLL_2);
				} else if (state == 5) {
					notifyEvent(ContentsEvent.ERROR_DLL_3);
				} else if (state == 6) {
					notifyEvent(ContentsEvent.ERROR_DLL_4);
				} else {
					notifyEvent(ContentsEvent.ERROR_DLL_9);
				}
			}
		};
	}

	public void onPause() {
		if (contentsView != null) {
			contentsView.onPause();
		}
	}

	public void onResume() {
		if (contentsView != null) {
			contentsView.onResume();
			if(!contentsView.isFocused()) {
				contentsView.requestFocus();
			}

			contentsView.requestRender();
		}

		if (menu != null)
			menu.refresh();
	}

	public void onDestroy() {
		if (contentsView != null) {
			// Clearing the field turns later sendNotify calls and sensor callbacks into no-ops.
			contentsView.release();
			contentsView = null;
		}

		stopMicSensor();
		stopOrientationSensor();

		dravibexListener = null;
	}

	public void setContentsType(DravibexConstans.DravibexType type, String value) {
		dravibexType = type;
		// The type's value becomes the layout keyword that sendScreenLayout matches on, and value
		// is its second field.
		contentsType = type.getValue();
		contentsValue = value;
	}

	final void updateSoundIcon() {
		String iconName = null;

		// The icon checks vibrateMode before soundOff, but the sound message also counts
		// mediaMuted, so when muted with soundOff false the icon shows on while the content is
		// told "off".
		if(vibrateMode){
			iconName = "adlib/dravibex_vib_mode.png";
		} else if (soundOff){
			iconName = "adlib/dravibex_sound_off.png";
		} else {
			iconName = "adlib/dravibex_sound_on.png";
		}

		if (menu!=null)
			menu.setSoundPath(iconName);

		sendNotify("sound", !soundOff&&!mediaMuted ?"on":"off");
	}

	public void setDravibexLister(DravibexViewListener listener) {
		dravibexListener = listener;
	}

	public void setNotifyListener(OnNotifyListener listener) {
		notifyListener = listener;
	}

	public void setDravibexMenuState(MenuState state) {
		this.menuState = state;
	}

	public void setContentsViewTop(boolean top) {
		this.contentsViewTop = top;
	}

	private void sendScreenLayout(String type, String value) {
		// Stored so replay can resend the same layout.
		this.contentsType = type;
		this.contentsValue = value;

		// Sizes come from getWidth and getHeight, which are 0 before the view is laid out.
		int aw = getWidth();
		int ah = getHeight();
		String data = "";
		if (type.equals("ICON")) {
			// E.g. ICON with value "a" at 1080x1920 gives "ICON,a,1080,1920,1,1,0.3,0.3".
			data = String.format("%s,%s,%s,%s,1,1,0.3,0.3", type, value, String.valueOf(aw), String.valueOf(ah));
		}
		else if (type.equals("BANNER")) {
			data = String.format("%s,%s,%s,%s", type, value, String.valueOf(aw), String.valueOf(ah));
		}
		else if (type.equals("VIRTUAL")) {
			data = String.format("%s,%s,%s,%s", type, value, String.valueOf(aw), String.valueOf(ah));
		}
		else {
			// Any unmatched type, FULL included, sends "FULL,1080,1920" for a 1080x1920 view and
			// drops value.
			data = String.format("FULL,%s,%s", String.valueOf(aw), String.valueOf(ah));
		}
		sendNotify("screenLayout", data);
	}

	public void setMediaMute(boolean mute) {
		// Takes effect at the next sound message; nothing is sent here.
		mediaMuted = mute;
	}

	final void stopOrientationSensor() {
		if (orientationSensor != null) {
			orientationSensor.stop();
			// Nulling lets repeated stops do nothing and lets a new sensor be created.
			orientationSensor = null;
		}
	}

	final void stopMicSensor() {
		if (micSensor != null) {
			micSensor.stop();
			micSensor = null;
		}
	}

	public final void notifyEvent(DravibexConstans.ContentsEvent event) {
		if(dravibexListener != null)
			dravibexListener.onTrigger(event);
	}

	public final void sendNotify(String subject, String data) {
		if(contentsView != null)
			contentsView.notify(subject, data);
	}

	@Override
	public final void onMenuClick(int index) {
		// Index 0 closes, 1 replays, 2 toggles sound; any other index is ignored.
		switch (index) {
			case 0:
				notifyEvent(ContentsEvent.CLOSE_BUTTON);
				break;
			case 1:
				if (menu != null) {
					if (playHandler !=null) {
						// Buttons hide during replay and a single show is rescheduled 3200 ms
						// later; removing the pending 200 stops an earlier timer from showing them
						// sooner.
						closeButtonShown = false;
						menu.hideButtons();
						if(playHandler.hasMessages(200)) {
							playHandler.removeMessages(200);
						}
						playHandler.sendEmptyMessageDelayed(200, 3200L);
					}
				}

				sendNotify("Replay", "");
				sendNotify("sound", !soundOff&&!mediaMuted ?"on":"off");
				sendScreenLayout(contentsType, contentsValue);
				notifyEvent(ContentsEvent.REPLAY);
				break;
			case 2:
			{
				// Toggling leaves vibrate mode, so the icon switches between sound on and off.
				vibrateMode = false;
				soundOff = !soundOff;
				updateSoundIcon();
				if (menu != null) menu.refresh();
			}
				break;
		}
	};
}
