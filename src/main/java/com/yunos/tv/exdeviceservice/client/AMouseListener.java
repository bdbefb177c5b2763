/*
 * Callback interface that receives absolute mouse events dispatched by the device manager.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;

public interface AMouseListener {
	void onAMouse(AMouseEvent e);
}
