/*
 * Callback interface receiving JMotion events, delivered on the manager's handler thread.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.motion.JMotionEvent;

public interface JMotionListener {
	void onJMotion(JMotionEvent e);
}
