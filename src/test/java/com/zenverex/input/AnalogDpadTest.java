package com.zenverex.input;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalogDpadTest {

	/**
	 * Outside the dead zone (x*x + y*y >= 20) a stick position gives one of 8 directions, negative y
	 * being up; only the directions that change are pressed or released, with the mapped codes.
	 */
	@Test
	public void stickMovesPressAndReleaseMappedDirections() {
		final List<String> calls = new ArrayList<String>();
		AnalogDpad dpad = new AnalogDpad(1, 2, 4, 8) {
			public void press(int player, int key) { calls.add("press " + player + ":" + key); }
			public void release(int player, int key) { calls.add("release " + player + ":" + key); }
		};

		dpad.update(1, 3, 3);     // inside the dead zone
		dpad.update(1, 0, -10);   // up
		dpad.update(1, 10, -10);  // up and right
		assertEquals(0.707f, dpad.currentX(1), 0.001f);
		assertEquals(-0.707f, dpad.currentY(1), 0.001f);
		dpad.update(1, 10, 3);    // right: 3/10 is within 22.5 degrees of the axis
		dpad.update(1, 0, 0);

		assertEquals(Arrays.asList("press 1:1", "press 1:8", "release 1:1", "release 1:8"), calls);
	}
}
