/*
 * Checks that DirectionTracker reports, on each call, which directions were entered and which were
 * left. It clears the four static state arrays before every test, so no earlier test's directions
 * leak in.
 */
package com.zenverex.input;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Before;
import org.junit.Test;

public class DirectionTrackerTest {

	@Before
	public void clearState() {
		DirectionTracker.horizontalStates = new int[4];
		DirectionTracker.verticalStates = new int[4];
		DirectionTracker.horizontalStatesB = new int[4];
		DirectionTracker.verticalStatesB = new int[4];
	}

	/** out[0] gets the directions entered, out[1] those left; the B calls keep their own state. */
	@Test
	public void reportsDirectionsEnteredAndLeft() {
		int[] out = new int[2];
		DirectionTracker.updateDirection(0, -10, 0, out);
		assertArrayEquals(new int[] { DirectionTracker.LEFT, 0 }, out);
		// From (-10,0) to (10,10), RIGHT and DOWN are entered and LEFT is left, all in one call.
		DirectionTracker.updateDirection(0, 10, 10, out);
		assertArrayEquals(new int[] { DirectionTracker.RIGHT | DirectionTracker.DOWN, DirectionTracker.LEFT }, out);
		// The same position again changes nothing, so both halves are 0.
		DirectionTracker.updateDirection(0, 10, 10, out);
		assertArrayEquals(new int[] { 0, 0 }, out);

		DirectionTracker.updateDirectionB(0, 10, 10, out);
		assertArrayEquals(new int[] { DirectionTracker.RIGHT | DirectionTracker.DOWN, 0 }, out);
		// The B call did not touch the A state, which still holds RIGHT|DOWN. This move to (0,-10)
		// leaves both of those and enters UP.
		DirectionTracker.updateDirection(0, 0, -10, out);
		assertArrayEquals(new int[] { DirectionTracker.UP, DirectionTracker.RIGHT | DirectionTracker.DOWN }, out);
	}
}
