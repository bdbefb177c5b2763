package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw creator behind RawData.CREATOR. The protected constructor limits construction to this
 * package and to subclasses.
 */
class RawDataCreator implements Parcelable.Creator {
    protected RawDataCreator() {
        super();
    }

    /**
     * 创建原始数据
     * 
     * @return 创建的数据
     */
    public RawData newRawData(Parcel p) {
        // RawData's Parcel constructor is package-private, so this class has to stay in the same
        // package.
        return new RawData(p);
    }

    /**
     * 创建原始数据数组
     * 
     * @return 创建的数据数组
     */
    public RawData[] newRawDataArray(int size) {
        return new RawData[size];
    }

    /**
     * 从包裹对象中创建数据对象
     * 
     * @param p
     *            Parcel
     * @return 一个新创建的RawData对象
     */
    @Override
    public Object createFromParcel(Parcel p) {
        return newRawData(p);
    }

    /**
     * 创建数据数组
     * 
     * @param size
     *            数组大小
     * @return 新创建的数组对象
     */
    @Override
    public Object[] newArray(int size) {
        return newRawDataArray(size);
    }
}
