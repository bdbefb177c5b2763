/*
 * Carries one sensor reading as nine float axis slots through an Android Parcel. AxisValues holds
 * the slots, and each slot starts at the UNSET_VALUE sentinel. MSensorEvent wraps one AxisValues
 * and writes it after the base IEvent fields. SensorEventCreator rebuilds instances through the
 * package-private Parcel constructor, which reads in the same order.
 */
package com.yunos.tv.exdeviceservice.sensor;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class MSensorEvent extends IEvent implements Parcelable {

    /// sensor type define
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;

    /**
     * The slot count 9 is hard-coded both in the array size and in isValidIndex, so changing one
     * without the other breaks the bounds checks and the Parcel length match.
     */
    public static class AxisValues {
        public float[] values = new float[9];

        public AxisValues() {
            int num = values.length;
            for (int i = 0; i < num; i++) {
                // Filling every slot with the sentinel lets a receiver tell, through isSet, which
                // axes the sender actually assigned.
                values[i] = UNSET_VALUE;
            }
        }

        public static boolean isValidIndex(int index) {
            return index >= 0 && index < 9;
        }

        public static boolean isSet(float value) {
            return value != UNSET_VALUE;
        }

        /**
         * An index outside 0 to 8 is ignored and reported by returning false, whereas getValue
         * throws for the same index.
         */
        public boolean setValue(int index, float value) {
            boolean ret = isValidIndex(index);
            if (ret) {
                values[index] = value;
            }
            return ret;
        }

        public float getValue(int index) {
            if (!isValidIndex(index)) {
                throw new IllegalArgumentException("not support type: " + index);
            }
            return values[index];
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            int num = 0;
            if (values != null) {
                num = values.length;
            }
            if (num > 0) {
                sb.append(", ");
            }
            for (int i = 0; i < num; i++) {
                sb.append("mAxisValues[").append(i).append("]=").append(values[i]).append(" ");
            }
            return sb.toString();
        }
    }

    private AxisValues mData;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isSet compares against this value by exact equality, so a real reading equal to it counts as
     * unset.
     */
    public final static float UNSET_VALUE = 3.4E38F;

    public AxisValues getData() {
        return mData;
    }

    public MSensorEvent() {
        mData = new AxisValues();
    }

    MSensorEvent(Parcel parcel) {
        // The array must exist before reading, because readFloatArray fills an existing array in
        // place.
        mData = new AxisValues();
        readFromParcel(parcel);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // Parcel.readFloatArray throws if the length written by the sender differs from this
        // array's length of 9.
        parcel.readFloatArray(mData.values);
    }

    public static final Parcelable.Creator<MSensorEvent> CREATOR = new  SensorEventCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloatArray(mData.values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mData:").append(mData);
        return sb.toString();
    }
}
