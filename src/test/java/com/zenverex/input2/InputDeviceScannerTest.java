/*
 * Feeds InputDeviceScanner a fixed device listing through a StringReader. The listing uses I:, N:,
 * S:, H: and B: lines, with a blank line ending each device. The test then checks the counts, the
 * raw dump, lookup by key and the numbering of repeated names.
 */
package com.zenverex.input2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.StringReader;

public class InputDeviceScannerTest {

	static final String DEVICES =
			"I: Bus=0019 Vendor=0000 Product=0000 Version=0000\n"
			+ "N: Name=\"gpio-keys\"\n"
			+ "S: Sysfs=/devices/platform/gpio-keys/input/input0\n"
			+ "H: Handlers=kbd event0\n"
			+ "\n"
			+ "I: Bus=0005 Vendor=045e Product=028e Version=0110\n"
			+ "N: Name=\"Xbox Pad\"\n"
			+ "S: Sysfs=/devices/soc/bluetooth/hci0/hci0:11/0005:045E:028E.0001/input/input5\n"
			+ "H: Handlers=event3 js0\n"
			+ "B: MSC=10\n"
			+ "\n"
			+ "I: Bus=0003 Vendor=0079 Product=0006 Version=0110\n"
			+ "N: Name=\"Usb Joystick Usb Joystick\"\n"
			+ "S: Sysfs=/devices/platform/usb20_host/usb1/1-1/1-1:1.0/0003:0079:0006.0002/input/input6\n"
			+ "H: Handlers=event4 js1\n"
			+ "B: MSC=10\n"
			+ "\n"
			+ "I: Bus=0003 Vendor=0079 Product=0006 Version=0110\n"
			+ "N: Name=\"Usb Joystick Usb Joystick\"\n"
			+ "S: Sysfs=/devices/platform/usb20_host/usb1/1-1/1-1:1.1/0003:0079:0006.0003/input/input7\n"
			+ "B: MSC=10\n"
			+ "B: LED=1f\n"
			+ "\n"
			+ "I: Bus=0003 Vendor=0079 Product=0006 Version=0110\n"
			+ "N: Name=\"Usb Joystick Usb Joystick\"\n"
			+ "S: Sysfs=/devices/platform/usb20_host/usb1/1-2/1-2:1.0/0003:0079:0006.0004/input/input8\n"
			+ "H: Handlers=event5 js2\n"
			+ "B: MSC=10\n"
			+ "\n";

	/**
	 * Devices with an MSC line count as connected, split by Bluetooth/USB from their Sysfs path; they
	 * are keyed by Sysfs index + 1; the "Usb Joystick" with a LED is left out and a repeated name is
	 * numbered.
	 */
	@Test
	public void scansTheDevicesText() {
		InputDeviceScanner scanner = new InputDeviceScanner(new StringReader(DEVICES));

		// input5, input6 and input8 count as connected. gpio-keys has no MSC line, and input7 is
		// left out for its LED line.
		assertEquals(3, scanner.getConnectedCount());
		assertEquals(1, scanner.getBluetoothCount());
		assertEquals(2, scanner.getUsbCount());
		// The dump is the text exactly as it was read.
		assertEquals(DEVICES, scanner.getDeviceDump());
		// gpio-keys can still be looked up by name under key 1 (input0 + 1), though it is not
		// counted.
		assertEquals("gpio-keys", scanner.getDeviceName(1));

		// Key 6 is input5 + 1. The key drops the leading zeros of Vendor and Product (045e gives
		// 45e), and event3 on the Handlers line gives event number 3.
		InputDevice2 pad = scanner.getDevice(6);
		assertEquals("Xbox Pad", pad.getName());
		assertEquals("Vendor_45e_Product_28e", pad.getDeviceKey());
		assertEquals(3, pad.getEventNumber());
		assertEquals(InputDeviceScanner.SOURCE_BLUETOOTH, pad.getSourceType());

		// Key 8 is input7, the device left out, so the lookup gives null.
		assertNull(scanner.getDevice(8));
		// Key 9 is input8, the second device named like input6.
		assertEquals(2, scanner.getDevice(9).getNameCount());
	}
}
