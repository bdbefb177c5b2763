/*
 * Callback interface that receives device connection and power-state events from the manager.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;

public interface EXDeviceListener {
	void onEXDevice(EXDeviceEvent e);
}
