/*
 * Round-trips each event type and RawData through an android.os.Parcel under Robolectric and
 * checks that the matching CREATOR reads back what was written. Each case sets a few fields away
 * from their defaults and passes the event through back(). It then compares the payloads by their
 * toString output, so a field dropped by writeToParcel or createFromParcel is caught only if
 * toString prints it.
 */
package com.yunos.tv.exdeviceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.exdevice.RawData;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;
import com.yunos.tv.exdeviceservice.touch.STouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventParcelTest {

	/**
	 * There is one case per event class, each with fields set to non-default values. For example,
	 * the mouse gets device id 3 and raw type 3, and the key event has count 1 with key code 96
	 * and action 1.
	 */
	@Test
	public void eachEventReadsBackAsWritten() {
		AMouseEvent mouse = new AMouseEvent();
		mouse.setDeviceId(3);
		mouse.getRawData().type = 3;
		mouse.getData().mPosY = 6;
		mouse.getData().mKeyStates[1] = AMouseEvent.KEY_STATE_DOWN;
		AMouseEvent mouse2 = back(mouse, AMouseEvent.CREATOR);
		assertEquals(3, mouse2.getDeviceId());
		assertEquals(3, mouse2.getRawData().type);
		assertEquals(mouse.getData().toString(), mouse2.getData().toString());

		STouchEvent touch = new STouchEvent();
		touch.getData().posX = 4;
		touch.getData().type = STouchEvent.TYPE_1;
		assertEquals(touch.getData().toString(), back(touch, STouchEvent.CREATOR).getData().toString());

		MTouchEvent mtouch = new MTouchEvent();
		mtouch.getData().pointerCount = 1;
		mtouch.getData().action = MTouchEvent.ACTION_DOWN;
		mtouch.getData().xs[0] = 9;
		assertEquals(mtouch.getData().toString(), back(mtouch, MTouchEvent.CREATOR).getData().toString());

		DKeyEvent key = new DKeyEvent();
		key.getKeyData().count = 1;
		key.getKeyData().keyCodes[0] = 96;
		key.getKeyData().actions[0] = 1;
		assertEquals(key.getKeyData().toString(), back(key, DKeyEvent.CREATOR).getKeyData().toString());

		CombKeyEvent comb = new CombKeyEvent();
		// Null raw data must come back as null rather than as an empty RawData object, which the
		// assertNull after the read checks.
		comb.setRawData(null);
		comb.setCombKey(new CombKey("ab", 96, 97));
		CombKeyEvent comb2 = back(comb, CombKeyEvent.CREATOR);
		assertEquals(comb.getCombKey().toString(), comb2.getCombKey().toString());
		assertNull(comb2.getRawData());

		JMotionEvent motion = new JMotionEvent();
		motion.getData().axisValues[2] = 0.5f;
		assertEquals(motion.getData().toString(), back(motion, JMotionEvent.CREATOR).getData().toString());

		MSensorEvent sensor = new MSensorEvent();
		// Writing index 8 shows that the parcel carries the values array at least that far.
		sensor.getData().values[8] = -1f;
		assertEquals(sensor.getData().toString(), back(sensor, MSensorEvent.CREATOR).getData().toString());

		EXDeviceEvent device = new EXDeviceEvent();
		device.getData().powerPercent = 80;
		assertEquals(device.getData().toString(), back(device, EXDeviceEvent.CREATOR).getData().toString());
	}

	/** Cleared raw data (no bytes) and the last axis, AXIS_8, read back as written. */
	@Test
	public void clearedRawDataAndTheLastAxisReadBack() {
		RawData raw = new RawData();
		raw.clear();
		assertNull(back(raw, RawData.CREATOR).data);

		JMotionEvent motion = new JMotionEvent();
		motion.getData().setAxisValue(JMotionEvent.AXIS_8, 0.5f);
		assertEquals(0.5f, back(motion, JMotionEvent.CREATOR).getData().getAxisValue(JMotionEvent.AXIS_8), 0f);
	}

	/**
	 * Writes the event, rewinds to position 0 and reads it back through the given creator. Without
	 * setDataPosition(0), the read would start at the end of the written data. The parcel is
	 * recycled once the object has been read.
	 */
	private static <T> T back(Parcelable event, Parcelable.Creator<T> creator) {
		Parcel p = Parcel.obtain();
		event.writeToParcel(p, 0);
		p.setDataPosition(0);
		T read = creator.createFromParcel(p);
		p.recycle();
		return read;
	}
}
