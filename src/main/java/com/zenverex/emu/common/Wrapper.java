package com.zenverex.emu.common;

import android.bluetooth.BluetoothAdapter;

/** 蓝牙状态: answers from the device's Bluetooth adapter (false when there is none). */
public class Wrapper {

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static boolean isBluetoothDiscoverable() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
	}
}
