/*
 * Callback interface receiving MSensor events that the manager fills from device data.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

public interface MSensorListener {
	void onMSensor(MSensorEvent e);
}
