/*
 * Carries one CombKey through a Parcel as a device-service event. The Parcel constructor, used by
 * CREATOR, reads the IEvent base fields first and the CombKey after, mirroring writeToParcel, so
 * both methods must change together or the fields are read misaligned.
 */
package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * Reports that the keys of a registered CombKey are held. The parcel layout is the IEvent fields,
 * then the CombKey.
 */
public class CombKeyEvent extends IEvent implements Parcelable {
    private CombKey mCombKey;

    public CombKeyEvent() {
    }

    CombKeyEvent(Parcel parcel) {
        readFromParcel(parcel);
    }

    public CombKey getCombKey() {
        return mCombKey;
    }

    public void setCombKey(CombKey key) {
        mCombKey = key;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        // readValue needs CombKey's class loader to rebuild the object; the tagged writeValue
        // format also lets a null key round-trip as null.
        mCombKey = (CombKey) parcel.readValue(CombKey.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(mCombKey);
    }

    public static final Parcelable.Creator<CombKeyEvent> CREATOR = new CombKeyEventCreator();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mCombKey:").append(mCombKey);
        return sb.toString();
    }
}
