/*
 * Rebuilds MTouchEvent instances from a Parcel for its CREATOR field, delegating to the
 * package-private constructor, and allocates typed arrays for newArray.
 */
package com.yunos.tv.exdeviceservice.touch;

import android.os.Parcel;
import android.os.Parcelable;

class TouchEventCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createEvent(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MTouchEvent createEvent(Parcel in) {
        return new MTouchEvent(in);
    }

    public MTouchEvent[] createArray(int size) {
        return new MTouchEvent[size];
    }
}
