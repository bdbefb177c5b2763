/*
 * Carries an external device's connection state and battery percentage as an event that can cross
 * process boundaries in a Parcel. The fields are written after whatever the IEvent superclass
 * writes: first connectionState, then powerPercent. They are read back in that same order. CREATOR
 * rebuilds instances through the package-private Parcel constructor. That constructor allocates
 * EventData before reading, because reading stores straight into its fields.
 */
package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

public class EXDeviceEvent extends IEvent implements Parcelable {
    private EventData data;

    /**
     * invalid type
     */
    public static final int TYPE_INVALID = -1;

    /**
     * These are the intended values for EventData.connectionState, but nothing in this class
     * checks the field against them.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    public EXDeviceEvent(){
        data = new EventData();
    }

    /**
     * constructor
     */
    EXDeviceEvent(Parcel p) {
        // readFromParcel assigns into data's fields, so data must exist first or the read throws a
        // NullPointerException.
        data = new EventData();

        readFromParcel(p);
    }

    public EventData getData() {
        return data;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("mData:").append(data);

        return buffer.toString();
    }

    @Override
    public void readFromParcel(Parcel p) {
        // The superclass fields come first here and in writeToParcel; if the two orders differ,
        // every following int is misread.
        super.readFromParcel(p);
        data.connectionState = p.readInt();
        data.powerPercent = p.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        p.writeInt(data.connectionState);
        p.writeInt(data.powerPercent);
    }

    public static final Parcelable.Creator<EXDeviceEvent> CREATOR = new EXDeviceEventCreator();

    /**
     * event data, saving event params
     *
     */
    public static class EventData {
        /**
         * connection state of the device
         */
        public int connectionState;
        /**
         * power of the device, in percent.
         */
        public int powerPercent;

        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("mConnectionState:").append(connectionState).append("\n");
            buffer.append("mPowerPercent:").append(powerPercent);
            return buffer.toString();
        }
    }

}
