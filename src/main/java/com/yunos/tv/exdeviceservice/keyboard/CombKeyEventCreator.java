package com.yunos.tv.exdeviceservice.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 组合键事件创建类
 * 
 */
class CombKeyEventCreator implements Parcelable.Creator {
    public CombKeyEventCreator() {
        super();
    }

    /**
     * 创建组合键事件
     * 
     * @return 创建的事件
     */
    public CombKeyEvent newCombKeyEvent(Parcel p) {
        // Each call builds a new CombKeyEvent from the parcel's current read position.
        return new CombKeyEvent(p);
    }

    /**
     * 创建组合键事件数组
     * 
     * @return 创建的事件数组
     */
    public CombKeyEvent[] newCombKeyEventArray(int size) {
        return new CombKeyEvent[size];
    }

    /**
     * 从包裹对象中创建数据对象
     * 
     * @param p
     *            Parcel
     * @return 一个新创建的CombKeyEvent对象
     */
    @Override
    public Object createFromParcel(Parcel p) {
        // The raw Creator interface makes this return Object. The typed work happens in
        // newCombKeyEvent.
        return newCombKeyEvent(p);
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
        return newCombKeyEventArray(size);
    }
}
