/*
 * Handles each message the content engine sends as a pair of strings, changing the shared state of
 * the DravibexViewLoader it is built with and replying through that loader's notifyContents and
 * dispatchEvent methods. The first string picks a topic such as play, actn, layout, gyro, mic or
 * vr, and the second picks the action within it. Each accepted message is passed to the loader's
 * external notify listener first, if one is set. Sensor topics replace any running sensor with a
 * new one wired to the loader's sensorListener, so readings flow back to the contents.
 */
package kr.co.dravibex;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.rentanix.adlib.adrra.trid.OnNotifyListener;

import kr.co.dravibex.DravibexConstans.ContentsEvent;
import kr.co.dravibex.DravibexConstans.DravibexType;
import kr.co.dravibex.DravibexConstans.MenuState;
import kr.co.dravibex.sensor.MicSensor;
import kr.co.dravibex.sensor.MotionSensor;

final class DravibexNotifyListener implements OnNotifyListener {

	final DravibexViewLoader loader;

	DravibexNotifyListener(DravibexViewLoader loader) {

		this.loader = loader;

	}

	/**
	 * Null strings are treated as empty, and a message with either part empty returns 0 before
	 * reaching the external listener or any handler. Unrecognised topics or values fall through
	 * with no effect, and every path returns 0.
	 */
	@Override
	public final int onNotify(String what, String value) {

		what = (what == null ? "" : what);
		value = (value == null ? "" : value);

		if (what.equals("") || value.equals("")) {

			return 0;

		}

		if (loader.notifyListener != null) {

			loader.notifyListener.onNotify(what, value);

		}

		if (what.equals("play")) {

			if (value.equals("tap")) {

				loader.playStarted = true;

				ringerSync();
				// The ringer mode is read first so the value reflects it; the contents receive off
				// when any of mediaMute, soundOff or removeSound is true.
				loader.notifyContents("sound", (loader.mediaMute == true || loader.soundOff == true || loader.removeSound == true) ? "off" : "on");


			}
			else if (value.equals("ready")) {

				loader.playStarted = true;

				ringerSync();

				loader.dispatchEvent(ContentsEvent.LOADING_COMPLETE);

				// Message 100 runs at once and message 200 about 3.2 seconds later, both on the
				// loader's main-thread handler, whose handleMessage decides what each does.
				loader.messageHandler.sendEmptyMessage(100);
				loader.messageHandler.sendEmptyMessageDelayed(200, 3200);

			}
			else if (value.equals("end")) {

				loader.dispatchEvent(ContentsEvent.PLAY_COMPLETE);

			}
			else if (value.equals("getDataPath")) {

				// Appends the engine data file to the loader's dataPath; a dataPath of base gives
				// base&engineData=data.json.
				loader.notifyContents("getData", loader.dataPath + "&engineData=data.json");

			}
			else if (value.equals("showButton")) {

				loader.menuVisible = true;

				if (loader.menu != null) {

					// The buttons are marked visible even when menu is null, so a later layout
					// message can still show them; DISABLE clears the flag instead.
					if (loader.menuState == MenuState.DISABLE) {

						loader.menuVisible = false;

					}
					else {

						// The close button is set for the interstitial and home section types
						// unless the state is CLOSE_EXCEPT; replay and sound are set only for the
						// two interstitial types and not under CLOSE_ONLY.
						if (loader.menuState != MenuState.CLOSE_EXCEPT && (loader.dravibexType == DravibexType.INTERSTITIAL || loader.dravibexType == DravibexType.INTERSTITIAL_OLD || loader.dravibexType == DravibexType.HOME_SECTION)) {

							loader.menu.setClosePath("adlib/dravibex_btn_close.png");

						}

						if (loader.menuState != MenuState.CLOSE_ONLY && (loader.dravibexType == DravibexType.INTERSTITIAL || loader.dravibexType == DravibexType.INTERSTITIAL_OLD)) {

							loader.menu.setReplayPath("adlib/dravibex_btn_replay.png");
							loader.updateSoundIcon();

						}

						loader.menu.showButtons(loader.touchAdOffset);

					}

				}

			}
			else if (value.equals("getDeviceInfo")) {

				loader.notifyContents("deviceInfo", Build.MODEL);

			}


		}
		else if (what.equals("actn")) {

			if (value.equals("close")) {

				loader.dispatchEvent(ContentsEvent.CONTENTS_CLOSE);

			}
			else {

				ContentsEvent evt = ContentsEvent.CONTENTS_ACTION;
				// The action value travels on the CONTENTS_ACTION constant, set just before
				// dispatch.
				evt.setValue(value);

				loader.dispatchEvent(evt);

			}


		}
		else if (what.equals("expend")) {

			if (value.equals("start")) {

				loader.dispatchEvent(ContentsEvent.CONTENTS_EXPAND_START);

			}
			else if (value.equals("complete")) {

				loader.dispatchEvent(ContentsEvent.CONTENTS_EXPAND_COMPLETE);

			}


		}
		else if (what.equals("layout")) {

			String[] arr = value.split(",");

			// Expects four comma-separated floats; any other count is ignored, and a non-numeric
			// part makes Float.valueOf throw. For 0,120,1,1 the second value, 120, becomes
			// touchAdOffset.
			if (arr.length == 4) {

				loader.contentsView.setTouchAdMode(Float.valueOf(arr[0]), Float.valueOf(arr[1]), Float.valueOf(arr[2]), Float.valueOf(arr[3]));
				loader.touchAdOffset = Float.valueOf(arr[1]);

				// Buttons already shown are laid out again so they follow the new offset.
				if (loader.menuVisible) {

					loader.menuVisible = true;

					if (loader.menu != null) {

						if (loader.menuState == MenuState.DISABLE) {

							loader.menuVisible = false;

						}
						else {

							if (loader.menuState != MenuState.CLOSE_EXCEPT && (loader.dravibexType == DravibexType.INTERSTITIAL || loader.dravibexType == DravibexType.INTERSTITIAL_OLD || loader.dravibexType == DravibexType.HOME_SECTION)) {

								loader.menu.setClosePath("adlib/dravibex_btn_close.png");

							}

							if (loader.menuState != MenuState.CLOSE_ONLY && (loader.dravibexType == DravibexType.INTERSTITIAL || loader.dravibexType == DravibexType.INTERSTITIAL_OLD)) {

								loader.menu.setReplayPath("adlib/dravibex_btn_replay.png");
								loader.updateSoundIcon();

							}

							loader.menu.showButtons(loader.touchAdOffset);

						}

					}

				}

			}


		}
		else if (what.equals("point")) {

			// ignored


		}
		else if (what.equals("gyro")) {

			if (value.equals("on")) {

				// Stopping first keeps at most one motion sensor running, since gyro and vr share
				// the motionSensor field.
				loader.stopMotionSensor();
				loader.motionSensor = new MotionSensor(loader.context, "ORIENTATION", loader.sensorListener);
				loader.motionSensor.start();

				loader.dispatchEvent(ContentsEvent.GYRO_START);

			}
			else if (value.equals("off")) {

				loader.stopMotionSensor();

				loader.dispatchEvent(ContentsEvent.GYRO_STOP);

			}


		}
		else if (what.equals("mic")) {

			if (value.equals("on")) {

				// Any earlier mic sensor is stopped so only the new one feeds readings.
				loader.stopMicSensor();
				loader.micSensor = new MicSensor(loader.context, loader.sensorListener);
				loader.micSensor.start();

				loader.dispatchEvent(ContentsEvent.MIC_START);

			}
			else if (value.equals("off")) {

				loader.stopMicSensor();

				loader.dispatchEvent(ContentsEvent.MIC_STOP);

			}


		}
		else if (what.equals("vr")) {

			if (value.equals("on")) {

				loader.stopMotionSensor();
				loader.motionSensor = new MotionSensor(loader.context, "ROTATION_VECTOR", loader.sensorListener);
				loader.motionSensor.start();

				loader.dispatchEvent(ContentsEvent.VR_START);

			}
			else if (value.equals("off")) {

				loader.stopMotionSensor();

				loader.dispatchEvent(ContentsEvent.VR_STOP);

			}


		}
		else if (what.equals("directLanding")) {

			ContentsEvent evt = ContentsEvent.CONTENTS_ACTION;
			evt.setValue(value);

			loader.dispatchEvent(evt);


		}
		else {

			// custom message :: ignore


		}

		return 0;

	}

	/**
	 * Copies the ringer state into the loader: silent sets sound off without vibration, vibrate
	 * sets both, normal clears both, and any other mode leaves them unchanged.
	 */
	private void ringerSync() {

		int mode = ((AudioManager) loader.context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();

		if (mode == AudioManager.RINGER_MODE_SILENT) {

			loader.vibrateMode = false;
			loader.soundOff = true;

		}
		else if (mode == AudioManager.RINGER_MODE_VIBRATE) {

			loader.vibrateMode = true;
			loader.soundOff = true;

		}
		else if (mode == AudioManager.RINGER_MODE_NORMAL) {

			loader.vibrateMode = false;
			loader.soundOff = false;

		}

		// Music already playing forces sound off whatever the ringer mode.
		if (((AudioManager) loader.context.getSystemService(Context.AUDIO_SERVICE)).isMusicActive()) {

			loader.soundOff = true;

		}

	}

}
