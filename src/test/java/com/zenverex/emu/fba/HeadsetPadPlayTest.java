/*
 * Checks that a pad signal played as microphone audio reaches a running game as player 1's input
 * bits once a headset with a microphone is plugged in, and that unplugging stops the recorder. The
 * shadowed audio source is loaded with one frame before the game starts. The plug broadcast then
 * starts decoding on another thread, so the test polls AppConfig.mInputData[0] rather than reading
 * it once. One game frame must then pass those same bits on.
 */
package com.zenverex.emu.fba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.afba.R;
import com.zenverex.emu.fba.FbaActivityTest.RecordingFbaActivity;
import com.zenverex.input.AudioPadDecoder;
import com.zenverex.input.PadSignal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeadsetPadPlayTest {

	@After
	public void tearDown() {
		// The fed audio source is static, so it is cleared here to keep this test's frames from
		// reaching later tests.
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Sends the same value as "state" and "microphone", so plugging with 1 always reports a
	 * microphone.
	 */
	static void plug(FbaActivity act, int state) {
		act.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("microphone", state));
		// Runs the queued broadcast on the main looper, so receivers have acted by the time plug
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A headset pad in a game: A and the left stick pushed left become player 1's bits; unplugging closes the microphone. */
	@Test
	public void theHeadsetPadPlaysPlayerOne() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		String rom = FbaActivityTest.tinyRom("sf2.zip");
		GameConfig.romOrient = 0;
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("renderMode", false)
				.putBoolean("enablePhysicalKey", true).commit();
		AppConfig.updateConfig(ctx);
		RecordingFbaActivity act = FbaActivityTest.play(new Intent(ctx, RecordingFbaActivity.class).putExtra("romPath", rom));

		// Resets the decoder's remembered button word to all released, so an earlier test's held
		// buttons don't skew what counts as a change.
		AudioPadDecoder.prevBits = 0xFFFF;
		// Axis 0 at 0 is the left stick pushed fully left, with the other axes centred at 128;
		// clearing bit 6 of the released word 0xFFFF holds A.
		new PadSignal().frame(PadSignal.bits(new int[] { 0, 128, 128, 128 }, 0xFFFF & ~(1 << 6), 0)).feed();
		plug(act, 1);
		// Waits up to 500 × 10 ms = 5 s for the decoder thread, stopping early once 128 | 4 (A
		// plus left) appears.
		for (int i = 0; i < 500 && AppConfig.mInputData[0] != (128 | 4); i++)
			Thread.sleep(10);
		assertEquals(128 | 4, AppConfig.mInputData[0]);
		((FbaView) act.findViewById(R.id.gameView)).nexFrame();
		assertEquals(128 | 4, (int) act.inputs.get(act.inputs.size() - 1));

		// The decoder's recorder is a private static field, read by reflection to check its state
		// after each plug broadcast.
		AudioRecord mic = ReflectionHelpers.getStaticField(AudioPadDecoder.class, "recorder");
		assertEquals(AudioRecord.RECORDSTATE_RECORDING, mic.getRecordingState());
		plug(act, 0);
		assertEquals(AudioRecord.RECORDSTATE_STOPPED, mic.getRecordingState());
	}
}
