package com.zenverex.emu.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.zenverex.emu.ui.EmuMenuDlg;
import com.zenverex.input2.RecordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEvent;

@RunWith(RobolectricTestRunner.class)
public class HandleSetKeyUtilTest {

	private static KeyEvent down(int keyCode, InputDevice device) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		((ShadowInputEvent) Shadow.extract(event)).setDevice(device);
		return event;
	}

	/**
	 * The "baseinfo" record whose code is the device's name (any case) gives that device's A key
	 * (count) and B key (total); its other keys are not A/B, while the stock A/B keys still are. (The
	 * key-code form the dialogs call injects through the device's "input" tool, which a host lacks;
	 * the view form runs the same lookup.)
	 */
	@Test
	public void remapsADeviceAandBFromBaseinfo() throws Exception {
		InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("Pad X");
		RecordList records = EmuMenuDlg.jsonToObj(
				"{\"items\":[{\"name\":\"\",\"code\":\"pad x\",\"url\":\"\",\"count\":99,\"total\":100,\"note\":\"\"}]}",
				RecordList.class);

		HandleSetKeyUtil.initSetKey();
		for (int i = 0; i < 200 && HandleSetKeyUtil.btnHandler == null; i++)
			Thread.sleep(10);
		View view = new View(RuntimeEnvironment.getApplication());
		HandleSetKeyUtil.setHandle_A_B(view, true, records.getItems());

		assertTrue(view.dispatchKeyEvent(down(KeyEvent.KEYCODE_BUTTON_X, pad)));
		assertTrue(view.dispatchKeyEvent(down(KeyEvent.KEYCODE_BUTTON_Y, pad)));
		assertTrue(view.dispatchKeyEvent(down(KeyEvent.KEYCODE_BUTTON_B, pad)));
		assertFalse(view.dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_UP, pad)));
		InputDevice other = ShadowInputDevice.makeInputDeviceNamed("Other"); // no record: its arrows pass on
		assertFalse(view.dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_UP, other)));
	}
}
