/*
 * Untyped Parcelable.Creator that rebuilds IEvent objects through IEvent's protected Parcel
 * constructor, which it can reach because both share a package, and allocates IEvent arrays of the
 * requested size.
 */
package com.yunos.tv.exdeviceservice;

import android.os.Parcel;
import android.os.Parcelable;

class IEventCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return createIEvent(in);
    }
    public Object[] newArray(int size) {
        return newIEventArray(size);
    }

	public IEvent createIEvent(Parcel source) {
		return new IEvent(source);
	}
	public IEvent[] newIEventArray(int size) {
        return new IEvent[size];
    }
}
