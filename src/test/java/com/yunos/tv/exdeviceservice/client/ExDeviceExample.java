/*
 * Walks through the SDK using a single listener object. It registers a combination key, connects
 * through ServicePart, and prints the service version and each device's details. It then holds A
 * and B on device 1, lets the service report one event of each kind, releases the keys and
 * disconnects. Each callback prints what it received, and every one except onFailed adds one to
 * heard.
 */
package com.yunos.tv.exdeviceservice.client;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV device SDK's public calls on the stand-in service (stubs/native/exdeviceservicesdk.c):
 * connect, list the devices, take an event of each kind and a combination key, disconnect.
 * Run: mvn -q test -Dtest=ExDeviceExample
 */
@RunWith(RobolectricTestRunner.class)
public class ExDeviceExample implements EXDeviceManager.InitListener, EXDeviceListener, JMotionListener,
		MSensorListener, KeyListener, AMouseListener {
	/**
	 * Counts callbacks. onSuccess, the device event, the four events of types 0 to 3 and the A+B
	 * combination add up to 7.
	 */
	int heard;

	@Test
	public void run() throws Exception {
		EXDeviceManager manager = EXDeviceManager.getInstance();
		manager.setDeviceListener(this);
		manager.setJMotionListener(this);
		manager.setSensorListener(this);
		manager.setKeyListener(this);
		manager.setAMouseListener(this);
		// The combination is registered before connecting, so the type-2 key event can match it
		// while A and B are held.
		manager.registerCombKey(new CombKey("A+B", KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B));

		ServicePart.init(manager, this);
		System.out.println("service " + manager.getVersionName() + " (" + manager.getVersionCode() + "), "
				+ manager.getDeviceCount() + " device(s)");
		// %04x prints the vendor and product ids as four hex digits each, padded with zeros.
		for (EXDevice d : manager.getDevices())
			System.out.println("  device " + d.getHandle() + ": " + d.getVendorName() + " " + d.getProductName()
					+ String.format(" %04x:%04x", d.getVendorId(), d.getProductId()) + ", type " + d.getDeviceType()
					+ ", state " + d.getDeviceConnState() + ", power " + d.getDevicePowerPercent() + "%");

		EXDevice pad = manager.getDevice(1);
		pad.resetAMousePos(640, 360);
		// A new DKeyEvent's actions start at 0, which is the hold action, so setting only the key
		// codes presses both buttons.
		DKeyEvent press = new DKeyEvent();
		press.getKeyData().count = 2;
		press.getKeyData().keyCodes[0] = KeyEvent.KEYCODE_BUTTON_A;
		press.getKeyData().keyCodes[1] = KeyEvent.KEYCODE_BUTTON_B;
		pad.sendSysKeyEvent(press);

		// the service reports an event of each kind for the pad (0 stick, 1 sensor, 2 keys, 3 mouse)
		for (int type = 0; type <= 3; type++)
			ServicePart.event(manager, type, pad.getHandle());

		// KeyEvent.ACTION_UP releases both buttons, so the pad holds no keys once the example
		// ends.
		press.getKeyData().actions[0] = press.getKeyData().actions[1] = KeyEvent.ACTION_UP;
		pad.sendSysKeyEvent(press);
		manager.unregisterCombKey("A+B");
		manager.deinit();
		// Reaching 7 requires the combination to have fired while A and B were held.
		assertEquals(7, heard);
	}

	public void onSuccess() { heard++; System.out.println("connected"); }
	public void onFailed() { System.out.println("disconnected"); }
	public void onEXDevice(EXDeviceEvent e) { heard++; System.out.println("onEXDevice " + e.getDeviceId() + ": " + e); }
	public void onJMotion(JMotionEvent e) { heard++; System.out.println("onJMotion " + e.getDeviceId() + ": " + e); }
	public void onMSensor(MSensorEvent e) { heard++; System.out.println("onMSensor " + e.getDeviceId() + ": " + e); }
	public void onDKey(DKeyEvent e) { heard++; System.out.println("onDKey " + e.getDeviceId() + ": " + e); }
	public void onCombKey(CombKeyEvent e) { heard++; System.out.println("onCombKey " + e.getDeviceId() + ": " + e.getCombKey().getId()); }
	public void onAMouse(AMouseEvent e) { heard++; System.out.println("onAMouse " + e.getDeviceId() + ": " + e.getData().mPosX + "," + e.getData().mPosY); }
}
