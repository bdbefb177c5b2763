package com.yunos.tv.exdeviceservice.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * Motion event holding one float per axis. The parcel layout is the IEvent fields followed by the
 * axis array.
 */
public class JMotionEvent extends IEvent implements Parcelable {
    private AxisData data;

    /**
     * 无效值
     */
    public static final float NO_VALUE = 3.4E38F;

    /**
     * 坐标轴编码
     */
    public static final int AXIS_0 = 0;
    public static final int AXIS_1 = 1;
    public static final int AXIS_2 = 2;
    public static final int AXIS_3 = 3;
    public static final int AXIS_4 = 4;
    public static final int AXIS_5 = 5;
    public static final int AXIS_6 = 6;
    public static final int AXIS_7 = 7;
    public static final int AXIS_8 = 8;

    /**
     * 坐标轴数据
     */
    public static class AxisData {
        /**
         * 各坐标轴的数值
         */
        public float[] axisValues;

        public AxisData() {
            // Nine slots, AXIS_0 to AXIS_8, matching the range in isValidAxis. Each slot starts as
            // NO_VALUE so that an unset axis can be told apart from a real 0.
            axisValues = new float[9];

            int len = axisValues.length;
            for (int i = 0; i < len; i++) {
                axisValues[i] = NO_VALUE;
            }
        }

        /**
         * 判断坐标轴编码是否有效
         * 
         * @param axis
         *            坐标轴编码
         * @return 有效返回true；否则false;
         */
        public static boolean isValidAxis(int axis) {
            // This range must stay in step with the array length of 9 set in the constructor.
            return (axis >= 0) && (axis < 9);
        }

        /**
         * 判断是否是有效值
         * 
         * @param value
         *            坐标轴数值
         * @return 有效返回true；否则false;
         */
        public static boolean hasValue(float value) {
            // Exact float comparison works here because unset slots hold this very same constant.
            return (value != NO_VALUE);
        }

        /**
         * 设置坐标轴值
         * 
         * @param axis
         *            坐标轴编码
         * @param value
         *            坐标值
         * @return 成功返回true；否则false
         */
        public boolean setAxisValue(int axis, float value) {
            boolean ok;
            if (isValidAxis(axis)) {
                // An axis out of range is not stored and is reported by returning false.
                // getAxisValue throws instead.
                axisValues[axis] = value;
                ok = true;
            } else {
                ok = false;
            }
            return ok;
        }

        /**
         * 获取坐标轴值
         * 
         * @param axis
         *            坐标轴编码
         * @return 返回坐标值
         */
        public float getAxisValue(int axis) {
            // Throws for any axis outside 0 to 8.
            if (!isValidAxis(axis)) {
                throw new IllegalArgumentException("not support type: " + axis);
            }
            return axisValues[axis];
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            int len;
            if (axisValues != null) {
                len = axisValues.length;
            } else {
                len = 0;
            }
            if (len > 0) {
                sb.append(", ");
            }
            for (int i = 0; i < len; i++) {
                sb.append("mAxisValues[").append(i).append("]=").append(axisValues[i]).append(" ");
            }
            return sb.toString();
        }
    }

    /**
     * 构造函数
     */
    public JMotionEvent() {
        data = new AxisData();
    }

    /**
     * 构造函数，此构造函数主要用于CREATOR
     * 
     * @param parcel
     *            Parcel
     */
    JMotionEvent(Parcel parcel) {
        // axisValues must exist before readFromParcel runs, because it fills the array in place.
        data = new AxisData();
        readFromParcel(parcel);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mData:").append(data);
        return sb.toString();
    }

    public AxisData getData() {
        return this.data;
    }

    /**
     * 从Parcel中读取对象的值 在创造对象实例的时候会用到
     * 
     * @param p
     *            Parcel
     */
    public void readFromParcel(Parcel p) {
        // The superclass fields come first, in the same order as writeToParcel.
        super.readFromParcel(p);
        // readFloatArray fills the existing array and needs the sender's array to have the same
        // length, 9 here.
        p.readFloatArray(data.axisValues);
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
     *            Parcel to write the event to
     */
    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        p.writeFloatArray(data.axisValues);
    }

    public static final Parcelable.Creator<JMotionEvent> CREATOR = new JMotionEventCreator();
}
