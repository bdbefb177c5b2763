/*
 * Carries one multi-touch sample through a Parcel: a pointer count, an action, an action index,
 * and up to 12 pointer ids with their x and y coordinates. TouchData holds the sample.
 * writeToParcel and readFromParcel handle the base IEvent fields first, then count, action and
 * index, then the three arrays only when the count is positive, so the two must keep the same
 * order. isValid checks whether the pointer count fits the action, and TouchEventCreator rebuilds
 * instances from a Parcel.
 */
package com.yunos.tv.exdeviceservice.touch;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.yunos.tv.exdeviceservice.IEvent;

public class MTouchEvent extends IEvent implements Parcelable {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
    public static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
    public static final int ACTION_CODE_12 = 12;

    public final static int UNSET_VALUE = Integer.MAX_VALUE;

    public static class TouchData {
        public int pointerCount = 0;
        public int action = UNSET_VALUE;
        public int actionIndex = -1;
        /// max : touch point number
        public int xs[] = new int[12];
        public int ys[] = new int[12];
        public int pointerIds[] = new int[12];

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // This loop assumes pointerCount is at most 12, the arrays' length; a larger count
            // throws ArrayIndexOutOfBoundsException.
            int count = pointerCount;
            sb.append("mPointCount=").append(pointerCount);
            sb.append(", mAction=").append(action);
            sb.append(", mActionIndex=").append(actionIndex);
            if (count > 0) {
                sb.append(", ");
            }
            for (int i = 0; i < count; i++) {
                sb.append("[").append(pointerIds[i]).append(", ").append(xs[i]).append(", ").append(ys[i]).append("]");
                sb.append(" ");
            }
            return sb.toString();
        }
    }

    private TouchData mData;

    /**
     * Rejects any sample without a pointer, requires exactly one pointer for DOWN and MOVE and at
     * least two for POINTER_DOWN, and accepts every other action with one or more pointers. For
     * example, MOVE with 2 pointers returns false, while POINTER_DOWN with 3 returns true. The
     * comparisons are exact, so an action value carrying pointer-index bits matches none of them.
     */
    public boolean isValid() {
        if (mData.pointerCount < 1) {
            return false;
        }
        if (mData.action == MTouchEvent.ACTION_DOWN) {
            if (mData.pointerCount != 1) {
                return false;
            }
        }
        if (mData.action == MTouchEvent.ACTION_UP) {
            if (mData.pointerCount < 1) {
                return false;
            }
        }
        if (mData.action == MTouchEvent.ACTION_MOVE) {
            if (mData.pointerCount != 1) {
                return false;
            }
        }
        if (mData.action == MTouchEvent.ACTION_POINTER_DOWN) {
            if (mData.pointerCount < 2) {
                return false;
            }
        }
        if (mData.action == MTouchEvent.ACTION_POINTER_UP) {
            if (mData.pointerCount < 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MTouchEvent() {
        mData = new TouchData();
    }

    MTouchEvent(Parcel parcel) {
        super();
        // TouchData must be allocated before reading, because readIntArray fills the existing
        // 12-element arrays in place.
        mData = new TouchData();
        readFromParcel(parcel);
    }

    public TouchData getData() {
        return mData;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        mData.pointerCount = parcel.readInt();
        mData.action = parcel.readInt();
        mData.actionIndex = parcel.readInt();
        // This gate mirrors the writer, so a count of zero or less reads no arrays and leaves the
        // fresh zero-filled arrays untouched.
        if (mData.pointerCount > 0) {
            // readIntArray throws unless the sent length equals 12, and ids, xs and ys must come
            // in the same order as in writeToParcel.
            parcel.readIntArray(mData.pointerIds);
            parcel.readIntArray(mData.xs);
            parcel.readIntArray(mData.ys);
        }
    }

    public static final Parcelable.Creator<MTouchEvent> CREATOR = new TouchEventCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mData.pointerCount);
        dest.writeInt(mData.action);
        dest.writeInt(mData.actionIndex);
        if (mData.pointerCount > 0) {
            // The full 12-element arrays are written whatever pointerCount is, so unused slots
            // travel too.
            dest.writeIntArray(mData.pointerIds);
            dest.writeIntArray(mData.xs);
            dest.writeIntArray(mData.ys);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mData:").append(mData);
        return sb.toString();
    }
}
