/*
 * Detects Ali devices from a getprop system property and maps external-device events to player
 * slots 0 to 3 through the name, mark and id tables inherited from EmuKeyUtils. A name joins the
 * vendor and product names, a mark adds the vendor and product ids, and an id is the device
 * handle; findSlotIndex matches on these and saveDevice records them.
 */
package com.zenverex.alisdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.zenverex.emu.utils.EmuKeyUtils;
import com.yunos.tv.exdeviceservice.IEvent;
import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;

import java.io.InputStream;

public class AliDevUtils extends EmuKeyUtils {
	public static boolean isAliDevice() {
		boolean isAliDevice = true;
		try {
			// a non-empty sensor SDK version property marks an Ali device
			Process process = Runtime.getRuntime().exec("getprop ro.aliyun.sensorsdkversion");
			InputStream inputStream = process.getInputStream();
			int available = 0;
			// Polls until the command has produced output, then reads that many bytes in one call.
			while(available == 0) {
				available = inputStream.available();
			}
			byte[] buffer = new byte[available];
			inputStream.read(buffer);
			// destroy also closes the process's streams.
			process.destroy();
			String mVerFlag = new String(buffer);
			
			// Output of a single character, such as a lone line break, counts as an empty
			// property.
			if (mVerFlag.length() > 1) {
				isAliDevice = true;
			} else {
				isAliDevice = false;
			}
		} catch (Exception e) {
			isAliDevice = false;
		}
		return isAliDevice;
	}
	
	/**
	 * Returns -1 when the manager has no device for the event's id; slots are matched by name
	 * before Jelly Bean and by mark from it on.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static int findSlotIndex(IEvent event) {
		int slot = -1;
		int i;
		int nDeviceId = event.getDeviceId();
		EXDeviceManager dmgr = EXDeviceManager.getInstance();
		EXDevice device = dmgr.getDevice(nDeviceId);
		
		if(device != null) {
			if (SDK_VER < Build.VERSION_CODES.JELLY_BEAN) {
				for (i = 0; i < 4; i++) {
					if (DEVICE_NAME[i].equals("none"))
						continue;
					
					if (DEVICE_NAME[i].equals(getDeviceName(device))) {
						// A slot with a stored id only matches that handle, and a slot at -1 is
						// claimed; for example, handle 7 matching slot 2 stores 7 there and
						// returns 2.
						if (DEVICE_ID[i] != -1) {
							if (DEVICE_ID[i] == getDeviceId(device)) {
								slot = i;
								break;
							}
						} else {
							if (DEVICE_ID[i] == -1) {
								setDeviceID(i, getDeviceId(device));
								slot = i;
								break;
							}
						}
					}
				}
			} else if (SDK_VER >= Build.VERSION_CODES.JELLY_BEAN) {			
				for (i = 0; i < 4; i++) {
					if (DEVICE_MARK[i].equals("-1"))
						continue;
					
					if (DEVICE_MARK[i].equals(getDeviceMark(device))) {
						if (DEVICE_ID[i] != -1) {
							if (DEVICE_ID[i] == getDeviceId(device)) {
								slot = i;
								break;
							}
						} else {
							if (DEVICE_ID[i] == -1) {
								setDeviceID(i, getDeviceId(device));
								slot = i;
								break;
							}
						}
					}
				}
			}
			
			// An unmatched device still gets slot 0 unless its id is 0 or -1.
			if (slot == -1) {
				if (nDeviceId != 0 && nDeviceId != -1)
					slot = 0;
			}
		}

		return slot;
    }
	
	public static String getDeviceName(EXDevice device) {
		return device.getVendorName() + device.getProductName();
	}
	
	public static int getDeviceId(EXDevice device) {
		return device.getHandle();
	}
	
	public static String getDeviceMark(EXDevice device) {
		return getDeviceName(device) + device.getVendorId() + device.getProductId();
	}
		
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void saveDevice(Context context, EXDevice device, int slot) {
		String DEVICE_ALL_NAME[] = loadDeviceNames(context);
		String DEVICE_ALL_MARK[] = loadDeviceMarks(context);
		// An out-of-range slot saves nothing; a null device rewrites the loaded tables unchanged.
		if (slot < 0 || slot > 3)
			return;
		
		if (device != null) {
			DEVICE_ALL_NAME[slot] = getDeviceName(device);
			DEVICE_ID[slot] = getDeviceId(device);
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				DEVICE_ALL_MARK[slot] = getDeviceMark(device);
			}
		}
		
		saveDeviceNames(context, DEVICE_ALL_NAME);
		saveDeviceMarks(context, DEVICE_ALL_MARK);
    }
}
