package com.yunos.tv.exdeviceservice.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the device service's part for tests and the example: it calls the manager back by the
 * callback names the manager hands the native side, as the service does, and runs the main looper
 * the manager reports on.
 */
public final class ServicePart {
	/** Inits the manager through the stand-in service and delivers the result. */
	public static void init(EXDeviceManager manager, EXDeviceManager.InitListener listener) throws Exception {
		manager.init(RuntimeEnvironment.getApplication(), listener);
		connected(manager);
	}

	/** Waits for the connect (the first one runs on a worker thread) and delivers its result. */
	public static void connected(EXDeviceManager manager) throws Exception {
		for (int i = 0; i < 500 && manager.getState() == EXDeviceManager.STATE_DISCONNECTED; i++)
			Thread.sleep(10);
		idle();
	}

	/** The service reports an event of the type for the device, and the listeners get it. */
	public static void event(EXDeviceManager manager, int type, int deviceId) throws Exception {
		call(manager, "dispatchEvent", type, deviceId);
		idle();
	}

	/** The service reports its connection state (1 connected, 0 not connected). */
	public static void state(EXDeviceManager manager, int state) throws Exception {
		call(manager, "handleState", state);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void call(EXDeviceManager manager, String name, int... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = int.class;
			values[i] = args[i];
		}
		Method m = EXDeviceManager.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(manager, values);
	}
}
