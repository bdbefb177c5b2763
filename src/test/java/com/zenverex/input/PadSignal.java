package com.zenverex.input;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;

/**
 * The audio pad's signal in AudioPadDecoder's framing, for tests: runs of samples of alternating sign,
 * a long run (7 samples) for a 1 bit and two short runs (3 samples) for a 0 bit, each 62-bit frame
 * after a sync of 12 long and 2 short runs. The first bit sent is bit 61.
 */
public class PadSignal {
	private short[] samples = new short[0];
	private int length;
	private short level = 1000;

	private void run(int n) {
		if (length + n > samples.length)
			samples = Arrays.copyOf(samples, (length + n) * 2);
		for (int i = 0; i < n; i++)
			samples[length++] = level;
		level = (short) -level;
	}

	public PadSignal frame(long bits) {
		for (int i = 0; i < 12; i++)
			run(7);
		run(3);
		run(3);
		for (int b = 61; b >= 0; b--) {
			if ((bits >> b & 1) == 1) {
				run(7);
			} else {
				run(3);
				run(3);
			}
		}
		return this;
	}

	/**
	 * A frame's 62 bits: axes 0..3 (0-255), the 16 active-low button bits and the record nibble
	 * (slot in the high half, value in the low half), with a 0 at each ninth-position separator.
	 */
	public static long bits(int[] axes, int buttons, int nibble) {
		return (long) axes[0] << 54 | (long) axes[1] << 45 | (long) axes[3] << 36 | (long) axes[2] << 27
				| (long) (buttons >> 8 & 0xFF) << 18 | (long) (buttons & 0xFF) << 9 | (nibble & 0xFF);
	}

	/** Feeds the signal to every AudioRecord read, then silence (reads of nothing). */
	public void feed() {
		run(7); // the edge that ends the last bit's run
		final short[] all = Arrays.copyOf(samples, length);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int pos;

			@Override
			public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
				if (pos >= all.length) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return 0;
					}
					return 0;
				}
				int n = Math.min(size, all.length - pos);
				System.arraycopy(all, pos, buf, off, n);
				pos += n;
				return n;
			}
		});
	}
}
