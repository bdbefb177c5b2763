package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * Key event of a device: how many keys changed, their codes and their actions (0 down, 1 up, as
 * getDKeyAction reports them). The parcel layout is the IEvent fields, then count and the arrays.
 */
public class DKeyEvent extends IEvent implements Parcelable {
    public static class KeyData {
        public int count = 0;
        /**
         * Index i of both arrays describes one key. The native reader fills at most their length.
         */
        public int[] keyCodes = new int[16];
        public int[] actions = new int[16];

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("mCount=").append(count);
            for (int i = 0; i < count && i < keyCodes.length; i++) {
                sb.append(" [").append(keyCodes[i]).append(", ").append(actions[i]).append("]");
            }
            return sb.toString();
        }
    }

    private KeyData mData;

    public DKeyEvent() {
        mData = new KeyData();
    }

    DKeyEvent(Parcel parcel) {
        // mData must exist before readFromParcel fills its arrays in place.
        mData = new KeyData();
        readFromParcel(parcel);
    }

    public KeyData getKeyData() {
        return mData;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        mData.count = parcel.readInt();
        parcel.readIntArray(mData.keyCodes);
        parcel.readIntArray(mData.actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mData.count);
        dest.writeIntArray(mData.keyCodes);
        dest.writeIntArray(mData.actions);
    }

    public static final Parcelable.Creator<DKeyEvent> CREATOR = new DKeyEventCreator();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mData:").append(mData);
        return sb.toString();
    }
}
