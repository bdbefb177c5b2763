package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扩展设备事件创建类
 * 
 */
class EXDeviceEventCreator implements Parcelable.Creator {
    public EXDeviceEventCreator() {
        super();
    }

    /**
     * 创建扩展设备事件
     * 
     * @return 创建的事件
     */
    public EXDeviceEvent newEvent(Parcel p) {
        // The Parcel constructor of EXDeviceEvent is package-private, so this creator has to stay
        // in the same package.
        return new EXDeviceEvent(p);
    }

    /**
     * 创建扩展设备事件数组
     * 
     * @return 创建的事件数组
     */
    public EXDeviceEvent[] newEventArray(int size) {
        return new EXDeviceEvent[size];
    }

    /**
     * 从包裹对象中创建数据对象
     * 
     * @param p
     *            Parcel
     * @return 一个新创建的EXDeviceEvent对象
     */
    @Override
    public Object createFromParcel(Parcel p) {
        // This is a raw Creator, so the result is typed as Object. EXDeviceEvent.CREATOR gives it
        // the typed interface.
        return newEvent(p);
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
        return newEventArray(size);
    }
}
