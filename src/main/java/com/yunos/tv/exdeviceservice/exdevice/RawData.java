/*
 * Holds a device id, a type and a raw byte payload, and moves them across a Parcel. A value of -1
 * in id or type marks it as unset, both at construction and after clear. writeToParcel writes the
 * id, the type and then the array, and readFromParcel reads them back in that order.
 * createByteArray allocates a new array sized to what was written, so a received payload need not
 * hold DATA_SIZE bytes.
 */
package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class RawData implements Parcelable {
    public int deviceId = -1;
    public int type = -1;

    public static final int DATA_SIZE = 32;
    /**
     * readFromParcel replaces this array with the one written, of any length, or null after clear.
     */
    public byte[] data = new byte[DATA_SIZE];

    public RawData() {
    }

    RawData(Parcel parcel) {
        readFromParcel(parcel);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(", mDeviceId=").append(deviceId).append(", mType=").append(type).append(", mData is: ");

        // data is null after clear, or after reading a parcel in which null was written.
        if (data != null) {
            int len = data.length;
            for (int i = 0; i < len; i++) {
                // Masking with 0xFF drops the sign extension, so the byte -1 prints as ff rather
                // than ffffffff. There is no zero padding, so 0x05 prints as 5.
                sb.append(Integer.toHexString(data[i] & 0xFF));
                if (i < (len - 1)) {
                    sb.append(", ");
                }
            }
        } else {
            sb.append("null");
        }
        return sb.toString();
    }

    public boolean hasData() {
        return (data != null && data.length > 0);
    }

    /**
     * 清除
     */
    public void clear() {
        deviceId = -1;
        type = -1;

        // After this, hasData returns false and writeToParcel sends a null array, which the reader
        // receives back as null.
        data = null;
    }

    /**
     * 从Parcel中读取对象的值 在创造对象实例的时候会用到
     * 
     * @param p
     *            Parcel
     */
    public void readFromParcel(Parcel p) {
        // The read order must match writeToParcel exactly: deviceId, then type, then the array.
        deviceId = p.readInt();
        type = p.readInt();

        data = p.createByteArray();
    }

    /**
     * 描述对象类型包含文件描述符 这里默认为0
     */
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象写入Parcel中 序列化对象
     * 
     * @param p
     *            Parcel to write the data to
     */
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(deviceId);
        p.writeInt(type);
        p.writeByteArray(data);
    }

    /**
     * Creator是Android中的序列化接口，每个实现了Parcelabel接口的类都必须要有一个实现Creator接口的实例CREATOR，
     */
    public static final Parcelable.Creator<RawData> CREATOR = new RawDataCreator();

}
