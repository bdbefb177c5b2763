/*
 * Rebuilds MSensorEvent instances from a Parcel for its CREATOR field, delegating to the
 * package-private constructor, and allocates typed arrays for newArray.
 */
package com.yunos.tv.exdeviceservice.sensor;

import android.os.Parcel;
import android.os.Parcelable;

class SensorEventCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createEvent(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MSensorEvent createEvent(Parcel in) {
        return new MSensorEvent(in);
    }

    public MSensorEvent[] createArray(int size) {
        return new MSensorEvent[size];
    }
}
