/*
 * Static tracker that sorts stick coordinates into eight directions or none and reports, on each
 * call, which directions were newly entered and which were left. Each axis is stored as -1, 0 or 1
 * per controller in static arrays sized for four controllers. updateDirection and updateDirectionB
 * keep separate arrays, so two sticks per controller can be tracked without disturbing each other.
 * Callers pass an output array of at least two slots: index 0 receives entered directions and
 * index 1 the ones left.
 */
package com.zenverex.input;

public class DirectionTracker {

    public final static int UP = 0x01;

    public final static int DOWN = 0x02;

    public final static int LEFT = 0x04;

    public final static int RIGHT = 0x08;

    static final int DEAD_ZONE = 20;

    static final double TAN_225 = Math.tan(Math.toRadians(22.5));

    /**
     * Horizontal state per controller is -1 for left, 0 for centred and 1 for right. Because it
     * starts at 0, the first deflection reports only an entry.
     */
    static int[] horizontalStates = new int[4];

    /**
     * Vertical state per controller is -1 for up, 0 for centred and 1 for down, since positive y
     * maps to DOWN.
     */
    static int[] verticalStates = new int[4];

    static int[] horizontalStatesB = new int[4];

    static int[] verticalStatesB = new int[4];

    public static void updateDirection(int controllerNumber, int x, int y, int outputArray[]) {
        int dirX,dirY;
        // A squared distance below 20, which is a radius of about 4.47, counts as centred.
        if(x*x + y*y < DEAD_ZONE) {
            dirX = dirY = 0;
        } else {
            if(x != 0) {
                // Taking y over |x| and comparing it with tan 22.5 degrees (about 0.414) sets the
                // vertical direction. For example, x=10, y=3 gives 0.3, so dirY stays 0, while x/y
                // = 3.33 makes dirX 1.
                double tan = (double) y / (double) x;
                if(x < 0) tan = - tan;
                if(tan > TAN_225) {
                    dirY = 1;
                } else if(tan < - TAN_225) {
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
                if(tan > TAN_225) {
                    dirX = 1;
                } else if(tan < - TAN_225) {
                    dirX = -1;
                } else {
                    dirX = 0;
                }
            } else {
                dirX = x > 0 ? 1 : -1;
            }
        }

        // Both outputs are cleared first, so an axis that did not change contributes no bits.
        outputArray[1] = 0;
        outputArray[0] = 0;
        // A changed axis reports the old direction as left and the new one as entered. Going from
        // right (1) to left (-1) sets RIGHT in slot 1 and LEFT in slot 0, while going from 0 to 1
        // sets only RIGHT in slot 0.
        if (horizontalStates[controllerNumber] != dirX) {
            if (horizontalStates[controllerNumber] == 1) {
                outputArray[1] |= DirectionTracker.RIGHT;
            } else if (horizontalStates[controllerNumber] == -1) {
                outputArray[1] |= DirectionTracker.LEFT;
            }
            if (dirX == 1) {
                outputArray[0] |= DirectionTracker.RIGHT;
            } else if (dirX == -1) {
                outputArray[0] |= DirectionTracker.LEFT;
            }
        }

        if (verticalStates[controllerNumber] != dirY) {
            if (verticalStates[controllerNumber] == 1) {
                outputArray[1] |= DirectionTracker.DOWN;
            } else if (verticalStates[controllerNumber] == -1) {
                outputArray[1] |= DirectionTracker.UP;
            }
            if (dirY == 1) {
                outputArray[0] |= DirectionTracker.DOWN;
            } else if (dirY == -1) {
                outputArray[0] |= DirectionTracker.UP;
            }
        }

        horizontalStates[controllerNumber] = dirX;
        verticalStates[controllerNumber] = dirY;
    }

    /**
     * Uses the same sorting and comparison as updateDirection but against the B arrays.
     */
    public static void updateDirectionB(int controllerNumber, int x, int y, int outputArray[]) {
        int dirX, dirY;
        if (x * x + y * y < DEAD_ZONE) {
            dirX = dirY = 0;
        } else {
            if (x != 0) {
                double tan = (double) y / (double) x;
                if (x < 0) tan = -tan;
                if (tan > TAN_225) {
                    dirY = 1;
                } else if (tan < -TAN_225) {
                    dirY = -1;
                } else {
                    dirY = 0;
                }
            } else {
                dirY = y > 0 ? 1 : -1;
            }

            if (y != 0) {
                double tan = (double) x / (double) y;
                if (y < 0) tan = -tan;
                if (tan > TAN_225) {
                    dirX = 1;
                } else if (tan < -TAN_225) {
                    dirX = -1;
                } else {
                    dirX = 0;
                }
            } else {
                dirX = x > 0 ? 1 : -1;
            }
        }

        outputArray[1] = 0;
        outputArray[0] = 0;
        if (horizontalStatesB[controllerNumber] != dirX) {
            if (horizontalStatesB[controllerNumber] == 1) {
                outputArray[1] |= DirectionTracker.RIGHT;
            } else if (horizontalStatesB[controllerNumber] == -1) {
                outputArray[1] |= DirectionTracker.LEFT;
            }
            if (dirX == 1) {
                outputArray[0] |= DirectionTracker.RIGHT;
            } else if (dirX == -1) {
                outputArray[0] |= DirectionTracker.LEFT;
            }
        }

        if (verticalStatesB[controllerNumber] != dirY) {
            if (verticalStatesB[controllerNumber] == 1) {
                outputArray[1] |= DirectionTracker.DOWN;
            } else if (verticalStatesB[controllerNumber] == -1) {
                outputArray[1] |= DirectionTracker.UP;
            }
            if (dirY == 1) {
                outputArray[0] |= DirectionTracker.DOWN;
            } else if (dirY == -1) {
                outputArray[0] |= DirectionTracker.UP;
            }
        }

        horizontalStatesB[controllerNumber] = dirX;
        verticalStatesB[controllerNumber] = dirY;
    }
}
