/*
 * Hosts the content view and button menu, keeps the playback, sound and menu state that
 * DravibexNotifyListener changes, and turns engine and menu activity into ContentsEvent callbacks
 * for the registered DravibexViewListener. Two main-thread handlers drive timing: one runs the
 * play request and the delayed button display, the other maps the engine loader's state to error
 * events. Sound goes to the contents as off whenever mediaMute, soundOff or removeSound is set.
 * The host must forward onPause, onResume and onDestroy; onDestroy releases the view, stops
 * sensors and drops the listener.
 */
package kr.co.dravibex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentanix.adlib.adrra.trid.OnNotifyListener;
import com.rentanix.adlib.adrra.trid.TriDLoader;

import kr.co.dravibex.DravibexConstans.ContentsEvent;
import kr.co.dravibex.DravibexConstans.DravibexType;
import kr.co.dravibex.DravibexConstans.MenuState;
import kr.co.dravibex.sensor.MicSensor;
import kr.co.dravibex.sensor.MotionSensor;
import kr.co.dravibex.sensor.SensorListener;

public class DravibexViewLoader extends LinearLayout implements DravibexMenuListener {

	Context context;

	Handler messageHandler;
	Handler engineHandler;

	TriDLoader triDLoader;
	DravibexContentsView contentsView;
	DravibexMenu menu;

	RelativeLayout rootLayout;

	String title = "";
	String subtitle = "";

	/**
	 * Set when the engine sends its tap or ready message.
	 */
	boolean playStarted = false;

	String screenType = "FULL";
	String contentsId = "";

	String dataPath = "";

	boolean contentsViewTop = true;
	boolean menuVisible = false;

	boolean vibrateMode = false;
	boolean soundOff = false;
	boolean removeSound = false;
	boolean mediaMute = false;

	MenuState menuState = MenuState.ALL;
	DravibexType dravibexType = DravibexType.INTERSTITIAL;

	private DravibexViewListener listener;
	OnNotifyListener notifyListener;

	/**
	 * Second value of the last layout message, passed to showButtons to place the menu.
	 */
	float touchAdOffset = 0.0f;

	MicSensor micSensor;
	MotionSensor motionSensor;

	// forwards sensor readings to the contents
	SensorListener sensorListener = new SensorListener() {
		// Readings are dropped when no contents view exists; ORIENTATION goes out as gyro,
		// ROTATION_VECTOR as setSensorRotation and MIC as decibel, and any other type is ignored.
		@Override
		public final void onSensorData(String type, String value) {

			if (contentsView != null) {

				if (type.equals("ORIENTATION")) {

					notifyContents("gyro", value);

				}
				else if (type.equals("ROTATION_VECTOR")) {

					notifyContents("setSensorRotation", value);

				}
				else if (type.equals("MIC")) {

					notifyContents("decibel", value);

				}

			}

		}
	};

	/*
	 * INITIALIZE
	 */
	public DravibexViewLoader(Context context) {
		super(context);

		this.context = context;


		this.messageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

					// PLAY_REQUEST,FORCE_CLOSE_CONTENTS_ERROR
					case 100 :
						// Without a view play cannot start, so the host gets an error event
						// instead.
						if (contentsView == null) {
							dispatchEvent(ContentsEvent.FORCE_CLOSE_CONTENTS_ERROR);
							return;
						}

						dispatchEvent(ContentsEvent.PLAY_REQUEST);
						notifyContents("action", "play");
						notifyContents("sound", (mediaMute == true || soundOff == true || removeSound == true) ? "off" : "on");

						// The layout is sent after play so the contents learn the current type, id
						// and size.
						updateScreenLayout(screenType, contentsId);

						break;

					// show close, replay button..etc
					case 200 :
						// Applies the same button rules as the notify listener's showButton
						// handling.
						menuVisible = true;

						if (menu != null) {

							if (menuState == MenuState.DISABLE) {

								menuVisible = false;

							}
							else {

								if (menuState != MenuState.CLOSE_EXCEPT && (dravibexType == DravibexType.INTERSTITIAL || dravibexType == DravibexType.INTERSTITIAL_OLD || dravibexType == DravibexType.HOME_SECTION)) {

									menu.setClosePath("adlib/dravibex_btn_close.png");

								}

								if (menuState != MenuState.CLOSE_ONLY && (dravibexType == DravibexType.INTERSTITIAL || dravibexType == DravibexType.INTERSTITIAL_OLD)) {

									menu.setReplayPath("adlib/dravibex_btn_replay.png");
									updateSoundIcon();

								}

								menu.showButtons(touchAdOffset);

							}

						}

						break;

					default :
						break;

				}

			}

		};


		this.engineHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {

				int state = DravibexViewLoader.this.triDLoader.getState();

				// States 0 and 1 raise no event; 2 is an engine failure, 3 to 6 each map to their
				// own load error, and any other value to ERROR_DLL_9.
				if (state != 0 && state != 1) {

					// Engine status..
					if (state == 2) {

						dispatchEvent(ContentsEvent.FORCE_CLOSE_ENGINE_ERROR);

					}
					// engine load errors
					else {

						switch(state) {

							case 3 :
								dispatchEvent(ContentsEvent.ERROR_DLL_1);
								break;

							case 4 :
								dispatchEvent(ContentsEvent.ERROR_DLL_2);
								break;

							case 5 :
								dispatchEvent(ContentsEvent.ERROR_DLL_3);
								break;

							case 6 :
								dispatchEvent(ContentsEvent.ERROR_DLL_4);
								break;

							default :
								dispatchEvent(ContentsEvent.ERROR_DLL_9);
								break;

						}

					}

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

			// Focus is restored if lost and a frame is requested so the view is redrawn after the
			// pause.
			if ( !contentsView.isFocused()) {

				contentsView.requestFocus();

			}

			contentsView.requestRender();

		}

		if (menu != null) {

			menu.refreshButtons();

		}

	}

	public void onDestroy() {

		if (contentsView != null) {

			contentsView.release();
			// Nulling the view turns later notifyContents calls into no-ops.
			contentsView = null;

		}

		stopMicSensor();
		stopMotionSensor();

		// A pending show-buttons message would touch the destroyed layout.
		if (messageHandler != null) {
			messageHandler.removeMessages(200);
		}

		listener = null;

	}

	/*
	 * PUBLIC METHODS
	 */

	public void setContentsType(DravibexType type, String id) {

		this.dravibexType = type;
		// screenType comes from the type's value, which updateScreenLayout later compares with
		// ICON, BANNER and VIRTUAL.
		this.screenType = dravibexType.getValue();
		this.contentsId = id;

	}

	public final boolean isReady() {

		// False until the engine loader exists.
		return (triDLoader != null) ? triDLoader.ready() : false;

	}

	final void updateSoundIcon() {

		// Vibrate mode wins over soundOff in the icon choice, while the value sent to the contents
		// ignores vibrateMode.
		String soundPath = vibrateMode ? "adlib/dravibex_vib_mode.png"
				: soundOff ? "adlib/dravibex_sound_off.png" : "adlib/dravibex_sound_on.png";

		if (menu != null) {

			menu.setSoundPath(soundPath);

		}

		notifyContents("sound", (mediaMute == true || soundOff == true || removeSound == true) ? "off" : "on");

	}

	/*
	 * GETTER / SETTER
	 */

	public void setDravibexLister(DravibexViewListener listener) {

		this.listener = listener;

	}

	public void setNotifyListener(OnNotifyListener notify) {

		this.notifyListener = notify;

	}

	public void setDravibexMenuState(MenuState state) {

		this.menuState = state;

	}

	public void setContentsViewTop(boolean value) {

		this.contentsViewTop = value;

	}


	final void updateScreenLayout(String screenType, String contentsId) {

		this.screenType = screenType;
		this.contentsId = contentsId;

		// Uses the current view size, which is 0 before the view has been laid out.
		int w = getWidth();
		int h = getHeight();

		// ICON adds fixed extra fields, BANNER and VIRTUAL send type, id, width and height, and
		// anything else goes as FULL without the id; ICON with id a1 at 320 by 480 gives
		// ICON,a1,320,480,1,1,0.3,0.3.
		notifyContents(
				"screenLayout",
				screenType.equals("ICON") ?
						String.format("%s,%s,%s,%s,1,1,0.3,0.3", screenType, contentsId, String.valueOf(w), String.valueOf(h))
																	: screenType.equals("BANNER") ?
																	String.format("%s,%s,%s,%s", screenType, contentsId, String.valueOf(w), String.valueOf(h))
																								: screenType.equals("VIRTUAL") ?
																								String.format("%s,%s,%s,%s", screenType, contentsId, String.valueOf(w), String.valueOf(h))
																																: String.format("FULL,%s,%s", String.valueOf(w), String.valueOf(h))
		);

	}

	public void setRemoveSound(boolean removeSound) {

		this.removeSound = removeSound;

	}

	public void setMediaMute(boolean isMute) {

		this.mediaMute = isMute;

	}

	final void stopMotionSensor() {

		// Clearing the field makes a second stop do nothing and lets a fresh sensor be started
		// later.
		if (motionSensor != null) {

			motionSensor.stop();
			motionSensor = null;

		}

	}

	final void stopMicSensor() {

		if (micSensor != null) {

			micSensor.stop();
			micSensor = null;

		}

	}

	final void dispatchEvent(ContentsEvent event) {

		// Events are dropped when no listener is set, including after onDestroy.
		if (listener != null) {

			listener.onTrigger(event);

		}

	}

	public final void notifyContents(String key, String value) {

		// Contents messages are dropped while no view is attached.
		if (contentsView != null) {

			contentsView.notify(key, value);

		}

	}

	/*
	 * DRAVIBEX MENU CALLBACK
	 */

	@Override
	public final void onButtonClick(int what) {

		// close, replay, sound
		switch (what) {

			case 0 :
				dispatchEvent(ContentsEvent.CLOSE_BUTTON);
				break;

			case 1 :

				// Replay hides the buttons and restarts the 3.2 second timer, removing any pending
				// show so they appear once, after the new run.
				if (menu != null && messageHandler != null) {

					menuVisible = false;
					menu.hideButtons();

					if (messageHandler.hasMessages(200)) {

						messageHandler.removeMessages(200);

					}

					messageHandler.sendEmptyMessageDelayed(200, 3200);

				}

				// The contents are told to replay and then given the current sound and layout, as
				// on the first play.
				notifyContents("Replay", "");
				notifyContents("sound", (mediaMute == true || soundOff == true || removeSound == true) ? "off" : "on");

				updateScreenLayout(screenType, contentsId);

				dispatchEvent(ContentsEvent.REPLAY);

				break;

			case 2 :

				// Toggling clears vibrate mode so the icon shows the plain sound state; vibrate
				// mode with soundOff true becomes sound on.
				vibrateMode = false;
				soundOff = !soundOff;

				updateSoundIcon();

				if (menu != null) {

					menu.refreshButtons();

				}

				break;

		}

	}

}
