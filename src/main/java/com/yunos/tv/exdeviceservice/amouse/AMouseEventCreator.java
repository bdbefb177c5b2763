/*
 * Untyped Parcelable.Creator for AMouseEvent that rebuilds each event through its package-private
 * Parcel constructor and allocates AMouseEvent arrays of the requested size.
 */
package com.yunos.tv.exdeviceservice.amouse;

import android.os.Parcel;
import android.os.Parcelable;

class AMouseEventCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return createAMouseEvent(in);
    }
    public Object[] newArray(int size) {
        return newAMouseEventArray(size);
    }
    public AMouseEvent createAMouseEvent(Parcel in) {
        return new AMouseEvent(in);
    }
    public AMouseEvent[] newAMouseEventArray(int size) {
        return new AMouseEvent[size];
    }
}
