package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 键码事件创建类
 * 
 */
class DKeyEventCreator implements Parcelable.Creator {
    public DKeyEventCreator() {
        super();
    }

    /**
     * 创建键代码事件
     * 
     * @return 创建的事件
     */
    public DKeyEvent newDKeyEvent(Parcel p) {
        // Each call builds a new DKeyEvent from the parcel's current read position.
        return new DKeyEvent(p);
    }

    /**
     * 创建键代码事件数组
     * 
     * @return 创建的事件数组
     */
    public DKeyEvent[] newDKeyEventArray(int size) {
        return new DKeyEvent[size];
    }

    /**
     * 从包裹对象中创建数据对象
     * 
     * @param p
     *            Parcel
     * @return 一个新创建的DKeyEvent对象
     */
    @Override
    public Object createFromParcel(Parcel p) {
        // The raw Creator interface makes this return Object. The typed work happens in
        // newDKeyEvent.
        return newDKeyEvent(p);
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
        // Every slot of the returned array starts out null.
        return newDKeyEventArray(size);
    }
}
