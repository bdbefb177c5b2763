package com.zenverex.emu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.zenverex.emu.afba.AppConfig;

/**
 * Binds input devices to the four player slots. A slot holds the device's name, its mark (the
 * descriptor from Jelly Bean on, else the name) and its id; "none", "-1" and -1 mean empty. Names
 * and marks are kept in the "input_devices" preferences, ids only while the process lives.
 */
public class EmuKeyUtils {
	public static int SDK_VER = Build.VERSION.SDK_INT;
	public static String[] DEVICE_NAME = { "none", "none", "none", "none" };
	public static String[] DEVICE_MARK = { "-1", "-1", "-1", "-1" };
	public static int[] DEVICE_ID = { -1, -1, -1, -1 };

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("input_devices", Context.MODE_PRIVATE);
	}

	private static String[] load(Context context, String key, String[] slots, String empty) {
		SharedPreferences prefs = prefs(context);
		for (int i = 0; i < 4; i++)
			slots[i] = prefs.getString(key + i, empty);
		return slots;
	}

	private static void save(Context context, String key, String[] values, String[] slots) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (int i = 0; i < 4; i++) {
			slots[i] = values[i];
			editor.putString(key + i, values[i]);
		}
		editor.commit();
	}

	/** Reloads the saved names into DEVICE_NAME and returns it. */
	public static String[] loadDeviceNames(Context context) {
		return load(context, "DEVICE_NAME_", DEVICE_NAME, "none");
	}

	/** Reloads the saved marks into DEVICE_MARK and returns it. */
	public static String[] loadDeviceMarks(Context context) {
		return load(context, "DEVICE_MARK_", DEVICE_MARK, "-1");
	}

	public static void saveDeviceNames(Context context, String[] names) {
		save(context, "DEVICE_NAME_", names, DEVICE_NAME);
	}

	public static void saveDeviceMarks(Context context, String[] marks) {
		save(context, "DEVICE_MARK_", marks, DEVICE_MARK);
	}

	public static void setDeviceID(int slot, int id) {
		DEVICE_ID[slot] = id;
	}

	/** A device without an InputDevice (a key sent by software) is known by its id alone. */
	private static String deviceName(KeyEvent event) {
		InputDevice device = event.getDevice();
		return device != null ? device.getName() : "id" + event.getDeviceId();
	}

	private static String deviceMark(KeyEvent event) {
		InputDevice device = event.getDevice();
		return device != null ? deviceMark(device) : deviceName(event);
	}

	private static String deviceMark(InputDevice device) {
		return SDK_VER >= Build.VERSION_CODES.JELLY_BEAN ? device.getDescriptor() : device.getName();
	}

	/** The slot whose saved device sent this event, or -1. */
	public static int deviceMarktoPlayer(KeyEvent event) {
		String mark = deviceMark(event);
		for (int i = 0; i < 4; i++) {
			if (DEVICE_MARK[i].equals(mark))
				return i;
		}
		return -1;
	}

	/** Whether this device is the one saved in the slot. */
	public static boolean isPlayerDeviceSaved(int player, InputDevice device) {
		return device != null && DEVICE_MARK[player].equals(deviceMark(device));
	}

	/** Binds the event's device to the slot, and frees any other slot that held it. */
	public static void saveInputDevice(Context context, KeyEvent event, int player) {
		if (event == null)
			return;
		String mark = deviceMark(event);
		String[] names = DEVICE_NAME.clone();
		String[] marks = DEVICE_MARK.clone();
		for (int i = 0; i < 4; i++) {
			if (marks[i].equals(mark)) {
				marks[i] = "-1";
				names[i] = "none";
				DEVICE_ID[i] = -1;
			}
		}
		names[player] = deviceName(event);
		marks[player] = mark;
		DEVICE_ID[player] = event.getDeviceId();
		saveDeviceNames(context, names);
		saveDeviceMarks(context, marks);
	}

	public static boolean isXiajiGamepad(KeyEvent event) {
		return deviceName(event).toLowerCase().contains("xiaji");
	}

	/** Keys that software injects (no device, or a virtual one) rather than a pad. */
	public static boolean isVirtualJoyStickEvent(KeyEvent event) {
		InputDevice device = event.getDevice();
		return device == null || device.isVirtual();
	}

	/** The key of each FBA slot for the four players: AppConfig's default keys (both callers ask for them). */
	public static int[][] loadKeytoFBA(Context context, boolean useDefault) {
		int[][] keys = new int[4][];
		for (int p = 0; p < 4; p++)
			keys[p] = AppConfig.fbaDefaultKeymap.clone();
		return keys;
	}
}
