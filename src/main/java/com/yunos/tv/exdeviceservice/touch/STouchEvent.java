/*
 * Carries a single touch point, an x and y position with a type code, through a Parcel. TouchPoint
 * holds the values, with the type defaulting to the UNSET_VALUE sentinel and the coordinates to 0.
 * STouchEvent writes the base IEvent fields, then posX, posY and type, and SingleTouchEventCreator
 * rebuilds instances through the package-private Parcel constructor.
 */
package com.yunos.tv.exdeviceservice.touch;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class STouchEvent extends IEvent implements Parcelable {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public final static int UNSET_VALUE = Integer.MAX_VALUE;

    @Override
    public int describeContents() {
        return 0;
    }

    public static class TouchPoint {
        public int posX = 0;
        public int posY = 0;
        public int type = UNSET_VALUE;

        /**
         * The check is an exact comparison with Integer.MAX_VALUE. Coordinates default to 0 rather
         * than the sentinel, so isSet reports them as set even when never assigned.
         */
        public static boolean isSet(int value) {
            return value != UNSET_VALUE;
        }

        public TouchPoint() {
        }

        public TouchPoint(int posX, int posY, int tpye) {
            this.posX = posX;
            this.posY = posY;
            this.type = tpye;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("mPosX:").append(posX).append("\n");
            sb.append("mPosY:").append(posY).append("\n");
            sb.append("mtype:").append(type);
            return sb.toString();
        }
    }

    private TouchPoint mData;

    public TouchPoint getData() {
        return mData;
    }

    public STouchEvent() {
        mData = new TouchPoint();
    }

    STouchEvent(Parcel parcel) {
        super();
        // The point must exist before readFromParcel, because reading assigns its fields directly.
        mData = new TouchPoint();
        readFromParcel(parcel);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Parcel values are positional, so these reads must follow writeToParcel's order of posX,
        // posY, type.
        mData.posX = parcel.readInt();
        mData.posY = parcel.readInt();
        mData.type = parcel.readInt();
    }

    public static final Parcelable.Creator<STouchEvent> CREATOR = new SingleTouchEventCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mData.posX);
        dest.writeInt(mData.posY);
        dest.writeInt(mData.type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mData:").append(mData);
        return sb.toString();
    }
}
