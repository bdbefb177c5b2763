/*
 * Rebuilds CombKey objects from a Parcel through CombKey's package-private constructor, and
 * allocates CombKey arrays. CombKey installs an instance of this class as its CREATOR.
 */
package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

class CombKeyCreator implements Parcelable.Creator {
    public CombKeyCreator() {
        super();
    }

    public CombKey newCombKey(Parcel p) {
        return new CombKey(p);
    }

    public CombKey[] newCombKeyArray(int size) {
        return new CombKey[size];
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return newCombKey(p);
    }

    @Override
    public Object[] newArray(int size) {
        return newCombKeyArray(size);
    }

}
