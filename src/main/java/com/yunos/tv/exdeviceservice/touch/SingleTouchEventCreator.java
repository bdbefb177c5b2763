/*
 * Rebuilds STouchEvent instances from a Parcel for its CREATOR field, delegating to the
 * package-private constructor, and allocates typed arrays for newArray.
 */
package com.yunos.tv.exdeviceservice.touch;

import android.os.Parcel;
import android.os.Parcelable;

class SingleTouchEventCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return createEvent(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public STouchEvent createEvent(Parcel in) {
        return new STouchEvent(in);
    }

    public STouchEvent[] createArray(int size) {
        return new STouchEvent[size];
    }
}
