/*
 * Checks AliDevStub and AliDevUtils' mapping from a device handle to a player slot saved through
 * EmuKeyUtils. AliDevStub passes the manager's events into processJMotion, processDKey and
 * processCombKey. The Stub subclass counts the motion and key events it receives, and the manager
 * is deinit before each test.
 */
package com.zenverex.alisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.yunos.tv.exdeviceservice.IEvent;
import com.yunos.tv.exdeviceservice.client.EXDevice;
import com.yunos.tv.exdeviceservice.client.EXDeviceManager;
import com.yunos.tv.exdeviceservice.client.ServicePart;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.zenverex.emu.utils.EmuKeyUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliSdkTest {
	Application app = RuntimeEnvironment.getApplication();
	EXDeviceManager manager = EXDeviceManager.getInstance();

	@Before
	public void disconnected() {
		manager.deinit();
		ServicePart.idle();
	}

	@Test
	public void stubIdlesOffAnAliDeviceAndTakesItsEventsOnOne() throws Exception {
		Stub stub = new Stub();
		// no getprop on this host: not an Ali device, so resume does nothing
		assertFalse(stub.isAliDev);
		// On a non-Ali host the stub holds no manager, so resume leaves the state disconnected.
		assertNull(stub.mDMgr);
		stub.resume();
		assertEquals(EXDeviceManager.STATE_DISCONNECTED, manager.getState());

		// Setting isAliDev and handing the stub the manager lets resume init it. One joystick
		// event and one key event then reach the stub once each, and pause disconnects.
		stub.isAliDev = true;
		stub.mDMgr = manager;
		stub.resume();
		ServicePart.connected(manager);
		assertEquals(EXDeviceManager.STATE_INITIALIZED, manager.getState());
		ServicePart.event(manager, 0, 1);
		ServicePart.event(manager, 2, 1);
		assertEquals(1, stub.motions);
		assertEquals(1, stub.keys);
		stub.pause();
		assertEquals(EXDeviceManager.STATE_DISCONNECTED, manager.getState());
	}

	@Test
	public void savedDeviceIsBoundToItsSlot() throws Exception {
		EmuKeyUtils.loadDeviceNames(app);
		EmuKeyUtils.loadDeviceMarks(app);
		// With every slot's id cleared, the pad is found in slot 0 before anything has been saved.
		Arrays.fill(EmuKeyUtils.DEVICE_ID, -1);
		manager.init(app, new Stub());
		ServicePart.connected(manager);
		EXDevice pad = manager.getDevices().get(0);
		IEvent fromPad = new IEvent(pad.getHandle(), null);
		assertEquals(0, AliDevUtils.findSlotIndex(fromPad));

		AliDevUtils.saveDevice(app, pad, 2);
		// After the pad is saved to slot 2 and slot 2's id is cleared, lookup still returns 2 and
		// writes the pad's handle back into DEVICE_ID[2]. Handle 7, which belongs to no device,
		// gives -1.
		EmuKeyUtils.setDeviceID(2, -1);
		assertEquals(2, AliDevUtils.findSlotIndex(fromPad));
		assertEquals(pad.getHandle(), EmuKeyUtils.DEVICE_ID[2]);
		assertEquals(-1, AliDevUtils.findSlotIndex(new IEvent(7, null)));
	}

	class Stub extends AliDevStub {
		int motions, keys;

		Stub() {
			super(app);
		}

		public void processJMotion(JMotionEvent event) { motions++; }
		public void processCombKey(CombKeyEvent event) { }
		public void processDKey(DKeyEvent event) { keys++; }
	}
}
