/*
 * Parcelable event carrying a device id, which starts at -1, and a RawData payload. writeToParcel
 * writes the id and then the payload, and readFromParcel reads them back in that same order, so a
 * subclass must append its own fields after calling these.
 */
package com.yunos.tv.exdeviceservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.exdevice.RawData;

public class IEvent implements Parcelable {
	private int mDeviceId = -1;
	private RawData mRawData = new RawData();
	protected IEvent(){
			
	}
	public IEvent(int deviceId, RawData rawData){
		mDeviceId = deviceId;
		mRawData = rawData;
	}

	protected IEvent(Parcel in) {
	    readFromParcel(in);
	}

	public int getDeviceId(){
		return mDeviceId;
	}
	
	public void setDeviceId(int deviceId){
		mDeviceId = deviceId;
	}
	
	public RawData getRawData(){
		return mRawData;
	}
	
	public void setRawData(RawData rawData){
		mRawData = rawData;
	}

	public void readFromParcel(Parcel in) {
		mDeviceId = in.readInt();
		// readValue needs RawData's class loader to rebuild the payload object.
		mRawData = (RawData)in.readValue(RawData.class.getClassLoader());
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("mDeviceId:");
		sb.append(mDeviceId);
		return sb.toString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDeviceId);
		dest.writeValue(mRawData);
	}
	 
	/**
	 * Android looks up this static CREATOR field to unmarshal IEvent instances.
	 */
	public static final Parcelable.Creator<IEvent> CREATOR = new IEventCreator();

}
