/*
 * Drives the EXDeviceManager singleton through ServicePart and records in a Recorder what reaches
 * the listeners. ServicePart invokes the manager's private callbacks by reflection and runs the
 * main looper. The tests cover connecting and reconnecting, retry and failure after a lost
 * connection, the device list and host device, delivery of each event type, combination-key
 * matching, and BaseActivity's init and deinit. The manager is shared, so before each test it is
 * deinit, and after each test the gamepad keys are released, so no state carries over.
 */
package com.yunos.tv.exdeviceservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EXDeviceManagerTest {
	/**
	 * These are Android gamepad key codes, used to hold and release keys on device 1.
	 */
	static final int A = KeyEvent.KEYCODE_BUTTON_A, B = KeyEvent.KEYCODE_BUTTON_B, X = KeyEvent.KEYCODE_BUTTON_X;

	EXDeviceManager manager;
	Recorder rec = new Recorder();

	@Before
	public void disconnected() {
		// getInstance returns the same manager in every test, so a deinit followed by a looper run
		// resets it before each test.
		manager = EXDeviceManager.getInstance();
		manager.deinit();
		ServicePart.idle();
	}

	@After
	public void releaseKeys() {
		// Releases A, B and X on device 1 if the manager still knows that device, so keys held in
		// one test can't make a combination match in the next.
		EXDevice pad = manager.getDevice(1);
		if (pad != null)
			keys(pad, 1, A, B, X);
	}

	@Test
	public void connectsDeinitsAndConnectsAgain() throws Exception {
		ServicePart.init(manager, rec);
		assertEquals(EXDeviceManager.STATE_INITIALIZED, manager.getState());
		assertEquals(1, rec.successes);

		manager.deinit();
		assertEquals(EXDeviceManager.STATE_DISCONNECTED, manager.getState());
		ServicePart.init(manager, rec);
		assertEquals(EXDeviceManager.STATE_INITIALIZED, manager.getState());
		assertEquals(2, rec.successes);
	}

	@Test
	public void notConnectedRetriesEverySecondThenFails() throws Exception {
		ServicePart.init(manager, rec);
		// Reporting 0 after a connect makes the manager try again; after one second of looper
		// time, the second onSuccess has arrived.
		ServicePart.state(manager, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, rec.successes);

		// Thirty more reports of 0 still produce no onFailed. The next report does, and it leaves
		// the manager disconnected.
		for (int i = 0; i < 30; i++)
			ServicePart.state(manager, 0);
		ServicePart.idle();
		assertEquals(0, rec.failures);
		ServicePart.state(manager, 0);
		ServicePart.idle();
		assertEquals(1, rec.failures);
		assertEquals(EXDeviceManager.STATE_DISCONNECTED, manager.getState());
	}

	@Test
	public void listsTheServiceDevice() throws Exception {
		ServicePart.init(manager, rec);
		List<EXDevice> devices = manager.getDevices();
		assertEquals(1, devices.size());
		EXDevice pad = manager.getDevice(1);
		assertSame(devices.get(0), pad);
		assertEquals(1, manager.getDeviceCount());
		assertEquals(EXDeviceEvent.STATE_CONNECTED, pad.getDeviceConnState());
		assertNull(manager.getDevice(7));

		assertNull(manager.getHostDevice());
		manager.setHostDeviceId(1);
		assertSame(pad, manager.getHostDevice());
		manager.setHostDeviceId(-1);

		// the service reports that its device list changed (type 5): the list is read again
		devices.clear();
		ServicePart.event(manager, 5, -1);
		assertEquals(1, manager.getDevices().size());
	}

	@Test
	public void eventsReachTheirListenersWithTheDeviceData() throws Exception {
		// The listeners are set before init, so the device event sent during the connect is
		// captured, carrying the power of 80 checked next.
		listen();
		ServicePart.init(manager, rec);
		assertEquals(80, rec.device.getData().powerPercent);
		EXDevice pad = manager.getDevice(1);
		// The type-3 event reports the mouse position set here, so its Y is 20.
		pad.resetAMousePos(10, 20);
		keys(pad, 0, A);

		// Types 0 to 3 are joystick motion, sensor, keys and mouse, and each one fills the
		// matching Recorder field.
		for (int type = 0; type <= 3; type++)
			ServicePart.event(manager, type, 1);
		assertEquals(0f, rec.jmotion.getData().axisValues[0], 0f);
		assertEquals(0f, rec.msensor.getData().values[0], 0f);
		assertEquals(1, rec.dkey.getKeyData().count);
		assertEquals(A, rec.dkey.getKeyData().keyCodes[0]);
		assertEquals(20, rec.amouse.getData().mPosY);
		assertEquals(1, rec.amouse.getDeviceId());
	}

	@Test
	public void combKeyFiresOnlyWhenExactlyItsKeysAreHeld() throws Exception {
		listen();
		ServicePart.init(manager, rec);
		EXDevice pad = manager.getDevice(1);
		CombKey ab = new CombKey("ab", A, B);
		manager.registerCombKey(ab);
		// Registration refuses a second combination that uses the same keys under a different id.
		// Yet the HashSet below keeps only one of two combinations that share an id but have
		// different keys, so CombKey equality follows the id.
		assertFalse(manager.registerCombKey(new CombKey("ba", A, B)));
		assertEquals(1, new HashSet<CombKey>(Arrays.asList(ab, new CombKey("ab", X, B))).size());

		// Holding the keys in reverse order (B, A) still makes the next key event fire the
		// registered instance exactly once.
		keys(pad, 0, B, A);
		ServicePart.event(manager, 2, 1);
		assertEquals(1, rec.combs.size());
		assertSame(ab, rec.combs.get(0));

		// With X also held, A, B and X are all down, so the exact-match rule fires nothing. After
		// X is released, the combination is unregistered, so the third key event fires nothing
		// either.
		keys(pad, 0, X);
		ServicePart.event(manager, 2, 1);
		keys(pad, 1, X);
		manager.unregisterCombKey("ab");
		ServicePart.event(manager, 2, 1);
		assertEquals(1, rec.combs.size());
	}

	@Test
	public void baseActivityInitsOnResumeAndDeinitsOnPause() throws Exception {
		// The controller's resume starts the init, and ServicePart.connected then waits for the
		// connect and delivers its result.
		ActivityController<BaseActivity> activity = Robolectric.buildActivity(BaseActivity.class).create().resume();
		ServicePart.connected(manager);
		assertEquals(EXDeviceManager.STATE_INITIALIZED, manager.getState());

		activity.pause();
		assertEquals(EXDeviceManager.STATE_DISCONNECTED, manager.getState());
		activity.resume();
		ServicePart.connected(manager);
		assertEquals(EXDeviceManager.STATE_INITIALIZED, manager.getState());
	}

	private void listen() {
		manager.setJMotionListener(rec);
		manager.setSensorListener(rec);
		manager.setKeyListener(rec);
		manager.setAMouseListener(rec);
		manager.setDeviceListener(rec);
	}

	/** Holds (action 0) or releases (1) the keys on the stand-in pad, as a system key event. */
	static void keys(EXDevice pad, int action, int... codes) {
		DKeyEvent e = new DKeyEvent();
		DKeyEvent.KeyData d = e.getKeyData();
		d.count = codes.length;
		for (int i = 0; i < codes.length; i++) {
			d.keyCodes[i] = codes[i];
			d.actions[i] = action;
		}
		pad.sendSysKeyEvent(e);
	}

	/**
	 * Serves as every listener the manager takes. It counts init results, keeps the latest event
	 * of each kind and collects fired combination keys in order.
	 */
	static class Recorder implements EXDeviceManager.InitListener, JMotionListener, MSensorListener, KeyListener,
			AMouseListener, EXDeviceListener {
		int successes, failures;
		JMotionEvent jmotion;
		MSensorEvent msensor;
		DKeyEvent dkey;
		AMouseEvent amouse;
		EXDeviceEvent device;
		List<CombKey> combs = new ArrayList<CombKey>();

		public void onSuccess() { successes++; }
		public void onFailed() { failures++; }
		public void onJMotion(JMotionEvent e) { jmotion = e; }
		public void onMSensor(MSensorEvent e) { msensor = e; }
		public void onDKey(DKeyEvent e) { dkey = e; }
		public void onCombKey(CombKeyEvent e) { combs.add(e.getCombKey()); }
		public void onAMouse(AMouseEvent e) { amouse = e; }
		public void onEXDevice(EXDeviceEvent e) { device = e; }
	}
}
