package com.yunos.tv.exdeviceservice.motion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运动事件创建类
 * 
 */
class JMotionEventCreator implements Parcelable.Creator {
    public JMotionEventCreator() {
        super();
    }

    /**
     * 创建运动事件
     * 
     * @return 创建的事件
     */
    public JMotionEvent newJMotionEvent(Parcel p) {
        // JMotionEvent's Parcel constructor is package-private, so this class has to stay in the
        // motion package.
        return new JMotionEvent(p);
    }

    /**
     * 创建运动事件数组
     * 
     * @return 创建的事件数组
     */
    public JMotionEvent[] newJMotionEventArray(int size) {
        return new JMotionEvent[size];
    }

    /**
     * 从包裹对象中创建数据对象
     * 
     * @param p
     *            Parcel
     * @return 一个新创建的JMotionEvent对象
     */
    public Object createFromParcel(Parcel p) {
        // The result is typed as Object. JMotionEvent.CREATOR gives it the typed interface.
        return newJMotionEvent(p);
    }

    /**
     * 创建数据数组
     * 
     * @param size
     *            数组大小
     * @return 新创建的数组对象
     */
    public Object[] newArray(int size) {
        // Returns a JMotionEvent array whose slots all start out null.
        return newJMotionEventArray(size);
    }
}
