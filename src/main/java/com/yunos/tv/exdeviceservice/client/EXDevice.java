/*
 * Wraps an int handle that names one external device in native code. Every query and command
 * passes that handle to a private native method, so the handle is the object's only state. The
 * constructor and setHandle are package-private, so handles are assigned only from within this
 * package. The sendSys methods unpack event objects into primitive values and arrays for native
 * code, returning false without a native call when the event is null. The package-private raw-data
 * methods fill buffers supplied by the caller and return the native int result.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;
import com.yunos.tv.exdeviceservice.touch.STouchEvent;

public class EXDevice {
	/**
	 * setHandle can rebind the same object, after which every getter reports the newly bound
	 * device.
	 */
	private int handle = 0;
	
	EXDevice(int h) {
		handle = h;
	}
	void setHandle(int h) {
		handle = h;
	}
	public int getHandle() {
		return handle;
	}
	public int getDeviceType() {
		return getDevicetTypeNative(handle);
	}
	public String getVendorName() {
		return getVendorNameNative(handle);
	}
	public String getProductName() {
		return getProductNameNative(handle);
	}
	public int getVendorId() {
		return getVendorIdNative(handle);
	}
	public int getProductId() {
		return getProductIdNative(handle);
	}
	public long getDeviceFeatures() {
		return getDeviceFeaturesNative(handle);
	}
	/**
	 * Both feature methods take the check to native code with the handle, so the Java side caches
	 * nothing between calls.
	 */
	public boolean hasFeatures(long features) {
		return hasFeaturesNative(handle, features);
	}
	public int getDeviceConnState() {
		return getDeviceConnStateNative(handle);
	}
	public int getDevicePowerPercent() {
		return getDevicePowerPercentNative(handle);
	}
	public int getDKeyAction(int keyCode) {
		return getDKeyActionNative(handle, keyCode);
	}
	public int getAMouseKeyState(int keyCode) {
		return getAMouseKeyStateNative(handle, keyCode);
	}
	public int getAMousePosX() {
		return getAMousePosXNative(handle);
	}
	public int getAMousePosY() {
		return getAMousePosYNative(handle);
	}
	public int getAMouseMidValue() {
		return getAMouseMidValueNative(handle);
	}
	public boolean resetAMousePos(int x, int y) {
		return resetAMousePosNative(handle, x, y);
	}
	public float getJMotionValue(int axisCode) {
		return getJMotionValueNative(handle, axisCode);
	}
	public float getMSensorValue(int axisCode) {
		return getMSensorValueNative(handle, axisCode);
	}
	/**
	 * The caller owns the array; native code writes into it and returns an int.
	 */
	public int getJMotionValues(float[] values) {
		return getJMotionValuesNative(handle, values);
	}
	public int getMSensorValues(float[] values) {
		return getMSensorValuesNative(handle, values);
	}
	public boolean setEnableFeatures(long features,boolean enabled) {
		return setEnableFeaturesNative(handle, features,enabled);
	}
	public boolean setVibrator(int idx,int period, long extra) {
		return setVibratorNative(handle, idx, period, extra);
	}
	public boolean writeUserDefinedData(byte[] udata) {
		return writeUserDefinedDataNative(handle, udata);
	}
	public boolean setOrientationState(boolean enabled) {
		return setOrientationStateNative(handle, enabled);
	}
	public boolean setEnableSysMouse(boolean enabled) {
		return setEnableSysMouseNative(handle, enabled);
	}

	/**
	 * The key arrays are passed whole together with count. BaseActivity, for example, sets count 1
	 * and fills only slot 0.
	 */
	public boolean sendSysKeyEvent(DKeyEvent evt) {
		boolean suc = false;
		if(evt != null) {
			suc = sendSysKeyEventNative(handle, evt.getKeyData().keyCodes, evt.getKeyData().actions, evt.getKeyData().count);
		}
		return suc;
	}
	/**
	 * The button mask, the action and the whole deltas array go to native code unchanged.
	 */
	public boolean sendSysMouseEvent(AMouseEvent evt) {
		boolean suc = false;
		if(evt != null) {
			suc = sendSysMouseEventNative(handle, evt.getMouseData().buttonMask, evt.getMouseData().action, evt.getMouseData().deltas);
		}
		return suc;
	}
	public boolean sendSysSTouchEvent(STouchEvent evt) {
		boolean suc = false;
		if(evt != null) {
			suc = sendSysSTouchEventNative(handle, evt.getData().posX, evt.getData().posY, evt.getData().type);
		}
		return suc;
	}
	public boolean sendSysMTouchEvent(MTouchEvent evt) {
		boolean suc = false;
		// Multi-touch events must also pass isValid(); an invalid event returns false just as null
		// does.
		if(evt != null && evt.isValid()) {
			suc = sendSysMTouchEventNative(handle, evt.getData().action, evt.getData().actionIndex, evt.getData().pointerCount,evt.getData().xs, evt.getData().ys,evt.getData().pointerIds);
		}
		return suc;
	}
	/**
	 * These raw buffers are reachable only from this package; each call fills the caller's byte
	 * array and returns the native int.
	 */
	int getJMotionRawData(byte[] data) {
		return getJMotionRawDataNative(handle, data);
	}
	int getMSensorRawData(byte[] data) {
		return getMSensorRawDataNative(handle, data);
	}
	
	int getAMouseRawData(byte[] data) {
		return getAMouseRawDataNative(handle, data);
	}
	int getDKeyRawData(byte[] data) {
		return getDKeyRawDataNative(handle, data);
	}
	int getKeepAliveRawData(byte[] data) {
		return getKeepAliveRawDataNative(handle, data);
	}
	/**
	 * Fills two caller-owned int arrays, one for the key values and one passed as tms.
	 */
	int getDKeyEvtData(int[] data,int[] tms) {
		return getDKeyEvtDataNative(handle, data, tms);
	}
	
	/**
	 * These signatures bind to native symbols by JNI naming, so renaming a method or changing its
	 * parameters breaks linking unless the native code changes too. The spelling of
	 * getDevicetTypeNative is part of that binding.
	 */
	private native int getDevicetTypeNative(int handle);
	private native String getVendorNameNative(int handle);
	private native String getProductNameNative(int handle);
	private native int getVendorIdNative(int handle);
	private native int getProductIdNative(int handle);
	private native long getDeviceFeaturesNative(int handle);
	private native boolean hasFeaturesNative(int handle, long features);
	private native int getDeviceConnStateNative(int handle);
	private native int getDevicePowerPercentNative(int handle);
	private native int getDKeyActionNative(int handle, int keyCode);
	private native int getAMouseKeyStateNative(int handle, int keyCode);
	private native int getAMousePosXNative(int handle);
	private native int getAMousePosYNative(int handle);
	private native int getAMouseMidValueNative(int handle);
	private native boolean resetAMousePosNative(int handle,int x,int y);
	private native float getJMotionValueNative(int handle, int axisCode);
	private native float getMSensorValueNative(int handle, int axisCode);
	private native int getJMotionValuesNative(int handle, float[] values);
	private native int getMSensorValuesNative(int handle, float[] values);
	private native boolean setEnableFeaturesNative(int handle,long features,boolean enabled);
	private native boolean setVibratorNative(int handle, int idx,int period, long extra);
	private native boolean writeUserDefinedDataNative(int handle, byte[] udata);
	private native boolean setOrientationStateNative(int handle, boolean enabled);
	private native boolean setEnableSysMouseNative(int handle,boolean enabled);
	/**
	 * keyCodes and actions are read alongside the separate count argument.
	 */
	private native boolean sendSysKeyEventNative(int handle,int[] keyCodes,int[] actions,int count);
	private native boolean sendSysMouseEventNative(int handle,int bmask,int action,int[] deltas);
	private native boolean sendSysSTouchEventNative(int handle,int x,int y,int pressure);
	/**
	 * Arguments bind by position: the event's action goes into idxMask, actionIndex into idnMask,
	 * pointerCount into validCount, and pointerIds into qs.
	 */
	private native boolean sendSysMTouchEventNative(int handle,int idxMask,int idnMask,int validCount,int[] xs,int[] ys,int[] qs);
	private native int getJMotionRawDataNative(int handle, byte[] data);
	private native int getMSensorRawDataNative(int handle, byte[] data);
	private native int getAMouseRawDataNative(int handle, byte[] data);
	private native int getDKeyRawDataNative(int handle, byte[] data);
	private native int getKeepAliveRawDataNative(int handle,byte[] data);
	private native int getDKeyEvtDataNative(int handle,int[] dvals,int[] tms);
}
