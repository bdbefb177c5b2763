package com.zenverex.input;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPadDecoderTest {

	/** Records every callback as text, in order. */
	static class Events implements AudioPadDecoder.DecoderListener {
		final List<String> log = Collections.synchronizedList(new ArrayList<String>());

		public void onSendKeyDown(int keycode) { log.add("down " + keycode); }
		public void onSendKeyUp(int keycode) { log.add("up " + keycode); }
		public void onSendMotion(int[] values) { log.add("motion " + values[0] + "," + values[1] + "," + values[2] + "," + values[3]); }
		public void onProductId(long productId, int protocolVersion) { log.add("id " + Long.toHexString(productId) + " " + protocolVersion); }
		public void onConnected() { }
		public void onDisconnected() { }

		/** Waits (up to 5 s) for the signal's last event; the decoder calls from its record thread. */
		void waitFor(String last) throws InterruptedException {
			for (int i = 0; i < 500 && !log.contains(last); i++)
				Thread.sleep(10);
		}

		List<String> only(String prefix) {
			List<String> out = new ArrayList<String>();
			synchronized (log) {
				for (String s : log)
					if (s.startsWith(prefix))
						out.add(s);
			}
			return out;
		}
	}

	static final int RELEASED = 0xFFFF;
	static final int[] CENTRE = { 128, 128, 128, 128 };

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	/**
	 * A frame with a 1 where a separator 0 belongs is dropped whole (no key, no motion). Twelve
	 * nibble slots make a 48-bit record whose 8 check bits (x^8+x^5+x^4+1) give remainder 0 and whose
	 * 40-bit id comes back byte-reversed; rewriting slot 11 alone completes a new record, which fails
	 * the check.
	 */
	@Test
	public void dropsBadFramesAndChecksTheProductRecord() throws Exception {
		AudioPadDecoder.prevBits = 0xFFFF;
		// id 0x123456789A with check byte 0xB0, spread over slots 0..11 (high nibble first per byte)
		int[] record = { 1, 10, 14, 1, 3, 1, 10, 5, 8, 14, 8, 8 };
		PadSignal signal = new PadSignal();
		signal.frame(PadSignal.bits(CENTRE, RELEASED & ~(1 << 5), 0) | 1L << 8); // B down, separator bit 8 set
		for (int slot = 0; slot < 12; slot++)
			signal.frame(PadSignal.bits(CENTRE, RELEASED, slot << 4 | record[slot]));
		signal.frame(PadSignal.bits(new int[] { 1, 2, 3, 4 }, RELEASED, 11 << 4 | (record[11] ^ 1)));
		signal.feed();

		Events events = new Events();
		AudioPadDecoder decoder = new AudioPadDecoder(events);
		int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		decoder.startRecording(new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size), size);
		events.waitFor("motion 1,2,3,4");
		decoder.stopRecording();

		assertEquals(13, events.only("motion").size());
		assertEquals(Collections.emptyList(), events.only("down"));
		assertEquals(Arrays.asList("id 9a78563412 0", "id 9a78563416 31"), events.only("id"));
	}
}
