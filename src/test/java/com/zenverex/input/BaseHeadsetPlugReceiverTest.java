/*
 * Tests the headset plug receiver through a subclass that logs its key, axis and connection
 * callbacks in order. The pad signal is loaded into the shadowed audio source before the receiver
 * is registered and the plug broadcast is sent. The test waits for A's release, unplugs and
 * unregisters. It then checks the event order and that an open broadcast went out.
 */
package com.zenverex.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseHeadsetPlugReceiverTest {

	/**
	 * Keys are logged through the shared Events format, axes and connection changes are added as
	 * text, and product ids are ignored.
	 */
	static class PadReceiver extends BaseHeadsetPlugReceiver {
		final AudioPadDecoderTest.Events events = new AudioPadDecoderTest.Events();

		PadReceiver(Activity activity) {
			super(activity);
		}

		public void onSendKeyDown(int keycode) { events.onSendKeyDown(keycode); }
		public void onSendKeyUp(int keycode) { events.onSendKeyUp(keycode); }
		public void onProductId(long productId, int protocolVersion) { }
		public void onConnected() { events.log.add("connected"); }
		public void onDisconnected() { events.log.add("disconnected"); }
		public void onAxisChanged(int axis, int value) { events.log.add("axis " + axis + "=" + value); }
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	private static void plug(Activity activity, int state, int microphone) {
		activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("microphone", microphone));
		// Idling the main looper delivers the broadcast before plug returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A headset with a microphone starts the decoder on the pad's signal: A goes down then up, and
	 * only the axes that change are reported. Unplugging stops it.
	 */
	@Test
	public void headsetPadGivesKeysAndAxes() throws Exception {
		// Resets the decoder's remembered buttons to all released, so A's press in the first frame
		// counts as a change.
		AudioPadDecoder.prevBits = 0xFFFF;
		// Frame one holds A with axes 128, 0, 255, 128. Frame two releases every button and moves
		// only axis 3 to 200, which should give one axis event.
		new PadSignal()
				.frame(PadSignal.bits(new int[] { 128, 0, 255, 128 }, 0xFFFF & ~(1 << 6), 0))
				.frame(PadSignal.bits(new int[] { 128, 0, 255, 200 }, 0xFFFF, 0))
				.feed();
		Activity activity = Robolectric.buildActivity(Activity.class).create().resume().get();
		PadReceiver receiver = new PadReceiver(activity);
		BaseHeadsetPlugReceiver.register(activity, receiver);

		plug(activity, 1, 1);
		// A's release comes from the last frame, so seeing it means the whole signal has been
		// decoded.
		receiver.events.waitFor("up " + KeyEvent.KEYCODE_BUTTON_A);
		plug(activity, 0, 0);
		BaseHeadsetPlugReceiver.unregister(activity, receiver);

		// onConnected comes from the decoder's thread, so it may land among the first events.
		java.util.List<String> log = new java.util.ArrayList<String>(receiver.events.log);
		// The connected event is taken out first, since it comes from the decoder thread and its
		// place in the log can vary.
		assertTrue(log.remove("connected"));
		// Axis 1 stays at 0 and is never reported, and axis 3 is reported again only when it moves
		// to 200.
		assertEquals(Arrays.asList("axis 0=128", "axis 2=255", "axis 3=128",
				"down " + KeyEvent.KEYCODE_BUTTON_A, "axis 3=200", "up " + KeyEvent.KEYCODE_BUTTON_A, "disconnected"),
				log);
		// Index 0 holds the plug broadcast this test sent. The next one must be the decoder's open
		// request, with "open" set to true.
		Intent open = shadowOf(activity.getApplication()).getBroadcastIntents().get(1);
		assertEquals(AudioPadDecoder.OPEN_ACTION, open.getAction());
		assertTrue(open.getBooleanExtra("open", false));
	}
}
