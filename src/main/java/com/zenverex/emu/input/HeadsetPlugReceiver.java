/*
 * Watches headset plug broadcasts and, when a headset with a microphone is plugged in, records it
 * through an AudioPadDecoder that turns the signal into key and stick callbacks. Unplugging stops
 * the decoder and updates the controller window. When the host is an FbaActivity, keys and sticks
 * set or clear bits in AppConfig.mInputData for the current player. Otherwise keys are dispatched
 * to the activity as KeyEvents and stick motion is ignored.
 */
package com.zenverex.emu.input;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.KeyEvent;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.fba.FbaActivity;
import com.zenverex.input.AnalogDpad;
import com.zenverex.input.AudioPadDecoder;

public class HeadsetPlugReceiver extends BroadcastReceiver implements
		AudioPadDecoder.DecoderListener {

	public static final boolean DEBUG = true;

	private Activity activity;
	private boolean inGame = false;

	private AudioPadDecoder audioProcess;
	private static final int FREQUENCY = 44100;
	private static final int CHANNEL = 2;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	private AudioRecord audioRecord;

	/**
	 * Direction masks in up, down, left, right order; leftR reuses the left stick's masks in a
	 * rotated order (up sends 8, which is right on the plain stick) for rotated games.
	 */
	private AnalogDpad left = new FbaJoystick(1, 2, 4, 8);
	private AnalogDpad leftR = new FbaJoystick(8, 4, 1, 2);
	private AnalogDpad right = new FbaJoystick(512, 64, 256, 128);

	private FbaActivity fbaActivity;

	/**
	 * Never changed in this class, so all input goes to entry 0 of mInputData.
	 */
	private int player = 0;

	private boolean leftAnalogMoved = false;
	private boolean rightAnalogMoved = false;

	private int leftDirs[] = new int[2];
	private int rightDirs[] = new int[2];

	/**
	 * Leaves activity and fbaActivity null and inGame false.
	 */
	public HeadsetPlugReceiver() {
		super();
	}

	public HeadsetPlugReceiver(Activity activity) {
		super();
		this.activity = activity;
		this.inGame = false;
		if (this.activity instanceof FbaActivity) {
			this.fbaActivity = (FbaActivity) activity;
			inGame = true;
		}
	}

	public void startCapture() {

		// Drops any running decoder first, which also nulls audioRecord, so a fresh recorder is
		// built with the current minimum buffer size.
		stopCapture();

		int bufSize = AudioRecord.getMinBufferSize(FREQUENCY,
				CHANNEL, ENCODING);

		if (audioRecord == null) {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					FREQUENCY, CHANNEL, ENCODING, bufSize);
		}

		if (audioProcess == null) {
			audioProcess = new AudioPadDecoder(this);
			audioProcess.sampleRate = FREQUENCY;
		}

		audioProcess.startRecording(audioRecord, bufSize);
	}

	public void stopCapture() {
		// Does nothing when no decoder exists, leaving any audioRecord reference in place.
		if (audioProcess != null) {
			audioProcess.stopRecording();
			audioProcess = null;
			audioRecord = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.hasExtra("state")) {
			// A state of 0 acts only if a decoder is running; a state of 1 starts capture only for
			// a microphone headset and only if none is running, so repeated broadcasts don't open
			// a second recorder.
			if (intent.getIntExtra("state", 0) == 0) {
				if (audioProcess != null) {
					stopCapture();
					onDisconnected();
					if (fbaActivity != null) {
						fbaActivity.updateControllerWindow(false);
					}

				}

			} else if (intent.getIntExtra("state", 0) == 1) {

				if (intent.getIntExtra("microphone", 0) == 1) {

					if (audioProcess == null) {

						Intent intent2 = new Intent();
						intent2.setAction("zenverex_open_ation");
						intent2.putExtra("open", true);
						activity.sendBroadcast(intent2);

						// Blocks the receiving thread for one second between sending the broadcast
						// and starting capture.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						startCapture();
						onConnected();
					}
				}
			}
		}
	}

	/**
	 * Returns the first index in fbaDefaultKeymap matching keyCode, or -1 for non-positive or
	 * unknown codes; with netplayFlag "3", a match at index 0 also yields -1.
	 */
	private int getMappedKey(int keyCode, String netplayFlag) {
		int ret = -1;

		if (keyCode > 0) {
			for (int i = 0; i < AppConfig.MAX_KEY; i++) {
				if (keyCode == AppConfig.fbaDefaultKeymap[i]) {
					if (netplayFlag != null && netplayFlag.equals("3")
							&& i == 0) {
						return ret;
					}
					ret = i;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Needs fbaActivity set, which holds only when inGame is true. Every key, even an unmapped
	 * one, hides the virtual pad and shows the controller window.
	 */
	void handleKey(int keyCode, boolean keyDown) {

		int mapped = getMappedKey(keyCode, fbaActivity.netplayFlag);

		fbaActivity.showVirtualPad(false);
		fbaActivity.updateControllerWindow(true);

		if (mapped != -1) {
			// bit 4 of romOrient marks a rotated game
			if ((GameConfig.romOrient & 4) != 0) {
				if (keyDown) {
					AppConfig.mInputData[player] |= AppConfig.keyMapValueRot[mapped];
				} else {
					AppConfig.mInputData[player] &= ~AppConfig.keyMapValueRot[mapped];
				}
				// 自动连发
				GameConfig.setTurboKeyOn(AppConfig.keyMapValueRot[mapped], keyDown);

			} else {
				if (keyDown) {
					AppConfig.mInputData[player] |= AppConfig.keyMapValue[mapped];
				} else {
					AppConfig.mInputData[player] &= ~AppConfig.keyMapValue[mapped];
				}
				// 自动连发
				GameConfig.setTurboKeyOn(AppConfig.keyMapValue[mapped], keyDown);
			}
		}
	}

	@Override
	public void onProductId(long id, int channels) {
	}

	@Override
	public void onSendKeyDown(int keyCode) {
		if (inGame) {
			handleKey(keyCode, true);
		} else {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					keyCode));
		}
		Log.d("debug", "keydown:" + keyCode);
	}

	@Override
	public void onSendKeyUp(int keyCode) {
		if (inGame) {
			handleKey(keyCode, false);
		} else {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
	}

	@Override
	public void onSendMotion(int[] motion) {
		if (inGame) {
			// Subtracting 128 centres each axis: a raw 128 gives 0 and a raw 200 gives 72.
			int lx = motion[0] - 128;
			int ly = motion[1] - 128;
			int rx = motion[2] - 128;
			int ry = motion[3] - 128;
			if ((GameConfig.romOrient & 4) != 0) {
				leftR.update(player, lx, ly);
			} else {
				left.update(player, lx, ly);
			}

			right.update(player, rx, ry);
		}
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {

	}

	/**
	 * Sets or clears the given mask in the player's input word, the same word handleKey edits.
	 */
	private class FbaJoystick extends AnalogDpad {

		public FbaJoystick(int up, int down, int left, int right) {
			super(up, down, left, right);
		}

		@Override
		public void press(int player, int mask) {
			AppConfig.mInputData[player] |= mask;
		}

		@Override
		public void release(int player, int mask) {
			AppConfig.mInputData[player] &= ~mask;
		}
	}
}
