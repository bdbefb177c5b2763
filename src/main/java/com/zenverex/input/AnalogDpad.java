/*
 * Turns analog stick coordinates into d-pad key presses and releases for up to four players.
 * Analog2Digital sorts a point into one of eight directions, or none, as an UP/DOWN/LEFT/RIGHT bit
 * mask. update compares that mask with the player's last one and calls the abstract press and
 * release with key codes from keymap. currentX and currentY read the stored mask back as a unit
 * vector.
 */
package com.zenverex.input;

import android.util.SparseIntArray;

/**
 * 模拟<code>dpad</code>的，
 */
public abstract class AnalogDpad {

	public final static int UP = 0x01;

	public final static int DOWN = 0x02;

	public final static int LEFT = 0x04;

	public final static int RIGHT = 0x08;

	private SparseIntArray keymap;

	private int[] prev;

	public AnalogDpad(int keyCodeUp, int keyCodeDown, int keyCodeLeft,
					  int keyCodeRight) {

		prev = new int[4];
		keymap = new SparseIntArray();
		keymap.put(UP, keyCodeUp);
		keymap.put(DOWN, keyCodeDown);
		keymap.put(LEFT, keyCodeLeft);
		keymap.put(RIGHT, keyCodeRight);

	}

	public abstract void press(int player, int key);

	public abstract void release(int player, int key);

	public void update(int i, int x, int y) {

		int current = Analog2Digital(x, y);

		// 本次释放了哪些键
		int releases = (prev[i] ^ current) & prev[i];

		// 本次按下了哪些键
		int pressings = (current ^ prev[i]) & current;

		for (int mask = 0x01; mask < 16; mask *= 2) {
			if ((mask & pressings) > 0) {
				press(i, keymap.get(mask));
			} else if ((mask & releases) > 0) {
				release(i, keymap.get(mask));
			}
		}

		prev[i] = current;

	}

	public float currentX( int i) {

		float x = 0.0f;

        if ((prev[i] & LEFT) > 0) {
            x = -1.0f;
        } else if ((prev[i] & RIGHT) > 0) {
            x = 1.0f;
        }

        if ( ((prev[i] & UP) > 0)
            || ((prev[i] & DOWN) > 0) ) {
            // On a diagonal each axis is scaled by cos 45 degrees, about 0.707, so the vector
            // keeps length 1.
            x *= cos45;
        }

        return x;

    }

    public float currentY( int i) {

        float y = 0.0f;

        if ((prev[i] & UP) > 0) {
            y = -1.0f;
        } else if ((prev[i] & DOWN) > 0) {
            y = 1.0f;
        }

        if ( ((prev[i] & RIGHT) > 0)
            || ((prev[i] & LEFT) > 0) ) {
            y *= cos45;
        }

        return y;

    }

	static final int deadZone = 20;

	static final double tan225 = Math.tan(Math.toRadians(22.5));

    static final double cos45 = Math.cos(Math.toRadians(45));

	/**
	 * 判断当前坐标在8个方向和中间会有几个标志位，方位、值和标志位的对应表为：
	 * <table border='0'><thead>
	 * <tr><td>标志位标号</td> <td>2^n</td><td>对应方向变量</td></tr>
	 * </thead><tbody>
	 * <tr><td>bit0</td><td>1</td><td> {@link #UP} </td></tr>
	 * <tr><td>bit1</td><td>2</td><td> {@link #DOWN} </td></tr>
	 * <tr><td>bit2</td><td>4</td><td> {@link #LEFT} </td></tr>
	 * <tr><td>bit3</td><td>8</td><td> {@link #RIGHT} </td></tr>
	 * </tbody>
	 * </table>
	 */
	public static int Analog2Digital(int x, int y) {

		int dirX, dirY;
		// The dead zone tests the squared distance, so points within a radius of about 4.47 report
		// no direction.
		if(x * x + y * y < deadZone) {
			dirX = dirY = 0;
		} else {
			if(x != 0) {
				// Flipping the sign when x is negative makes this y over |x|, so DOWN is set above
				// tan 22.5 degrees (about 0.414). For example, x=10, y=5 gives 0.5 for DOWN, and
				// x/y = 2 adds RIGHT, for mask 10.
				double tan = (double) y / (double) x ;
				if(x < 0) tan = - tan;
				if(tan > tan225) {
					dirY = 1;
				} else if(tan < - tan225) {
					dirY = -1;
				} else {
					dirY = 0;
				}
			} else {
				dirY = y > 0 ? 1 : -1;
			}

			if(y != 0) {
				double tan = (double) x / (double) y ;
				if(y < 0) tan = - tan;
				if(tan > tan225) {
					dirX = 1;
				} else if(tan < - tan225) {
					dirX = -1;
				} else {
					dirX = 0;
				}
			} else {
				dirX = x > 0 ? 1 : -1;
			}
		}

		return (dirX == -1 ? LEFT : (dirX == 1 ? RIGHT: 0)) |
				(dirY == -1 ? UP : (dirY == 1 ? DOWN : 0));
	}

}
