/*
 * Singleton bridge between a native external-device service and the app's listeners. init starts a
 * worker thread running ServerConnectTask, which connects natively; the native side then calls
 * back dispatchEvent and handleState. Those callbacks only post messages to EventHandler, so every
 * listener callback and the switch to INITIALIZED run on the Looper thread that first called
 * getInstance. handleState drives the lifecycle: code 1 reports success, and code 0 schedules up
 * to 30 reconnects one second apart unless deinit was called, then reports onFailed. For each
 * event, the handler points the shared tempDevice at the message's device id, copies native data
 * into a reused per-type event object and calls the matching listener, also matching pressed keys
 * against registered CombKeys.
 */
package com.yunos.tv.exdeviceservice.client;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.yunos.tv.exdeviceservice.DeviceLog;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.exdevice.RawData;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EXDeviceManager {
	static {
		// Runs when the class is first used, so the native library is loaded before any native
		// method here can be called.
		System.loadLibrary("exdeviceservicesdk");
	}

	/**
	 * CONNECTED is set when the native connect or reconnect returns true, INITIALIZED only when a
	 * successful init-result message is handled, and DISCONNECTED on deinit, on connect error 4 or
	 * on a failed init result.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTED = 1;
	public static final int STATE_INITIALIZED = 2;

	// ///////////////////////////////////////////////////////////////////////
	//
	// Defs
	//
	// ///////////////////////////////////////////////////////////////////////
	private static final int EVENT_JMOTION   = 0;
	/**
	 * EVENT_* values 0–4 are the message codes switched on in handleMessage, while the equal MSG_*
	 * values are what gets written into RawData.type for each event.
	 */
	private static final int EVENT_MSENSOR   = 1;
	private static final int EVENT_DKEY      = 2;
	private static final int EVENT_AMOUSE    = 3;
	private static final int EVENT_DEVICE    = 4;
	/**
	 * Compared against the native state code in handleState, where it sets deinitCalled instead of
	 * being dispatched.
	 */
	private static final int EVENT_DEINIT    = -10000;

	/**
	 * Negative so these internal messages share the handler's switch with event types 0–6 without
	 * colliding.
	 */
	private static final int EVENT_INIT_RESULT = -1;
	private static final int EVENT_RECONNECT = -2;

	private static final int MSG_JMOTION        = 0;
	private static final int MSG_MSENSOR        = 1;
	private static final int MSG_DKEY           = 2;
	private static final int MSG_AMOUSE         = 3;
	private static final int MSG_DEVICE         = 4;
	/**
	 * Also accepted by dispatchEvent with a negative device id, because a list refresh is not tied
	 * to one device.
	 */
	private static final int MSG_DEVICE_LIST    = 5;
	private static final int MSG_SENSOR_AND_MOUSE = 6;

	/**
	 * Sizes both deviceCache and deviceIds, so updateDeviceList relies on the native side
	 * returning at most 32 ids.
	 */
	private static final int MAX_DEVICES        = 32;
	/**
	 * With the 1000 ms delay, 30 retries give roughly 30 seconds of reconnecting before onFailed
	 * is reported.
	 */
	private static final int MAX_RECONNECT_COUNT = 30;
	private static final int RECONNECT_DELAY_MS  = 1000;

	// ///////////////////////////////////////////////////////////////////////
	//
	// Sigleton
	//
	// ///////////////////////////////////////////////////////////////////////
	private static EXDeviceManager instance;

	/**
	 * The Handler is built with no explicit Looper, so it binds to the constructing thread's
	 * Looper. The 32 EXDevice objects are preallocated so that device-list refreshes only rehandle
	 * them.
	 */
	private EXDeviceManager() {
		combKeys = new ArrayList<CombKey>();
		handler = new EventHandler(this);

		// Prealloc devices
		for (int i = 0; i < MAX_DEVICES; ++i)
			deviceCache[i] = new EXDevice(-1);
	}

	/**
	 * The first caller's thread becomes the callback thread through the handler built in the
	 * constructor, so that thread needs a Looper.
	 */
	public static EXDeviceManager getInstance() {
		if (instance == null)
			instance = new EXDeviceManager();

		return instance;
	}

	// ///////////////////////////////////////////////////////////////////////
	//
	// Member
	//
	// ///////////////////////////////////////////////////////////////////////
	Context context = null;
	/**
	 * Cached by getScreenSize after the first call and never recomputed.
	 */
	private Point screenSize = null;
	private InitListener initListener = null;
	private JMotionListener jMotionListener;
	private MSensorListener sensorListener;
	private KeyListener keyListener;
	private AMouseListener aMouseListener;
	private EXDeviceListener deviceListener;
	private Thread workThread = null;
	/**
	 * When true, a "not connected" state ends in onFailed instead of a scheduled reconnect.
	 */
	private boolean deinitCalled = false;
	/**
	 * Reset by init and by a successful connection, so each init gets the full retry budget.
	 */
	private int reconnectCount = 0;
	/**
	 * Package-private so ServerConnectTask and EventHandler can set it directly.
	 */
	int state = STATE_DISCONNECTED;
	private List<CombKey> combKeys = null;
	private EventHandler handler = null;

	/**
	 * Holds references into deviceCache and is rebuilt on every refresh; getDevices hands out this
	 * same list.
	 */
	private List<EXDevice> devices = new ArrayList<EXDevice>();
	private EXDevice[] deviceCache = new EXDevice[MAX_DEVICES];
	private int[] deviceIds = new int[MAX_DEVICES];

	/**
	 * Scratch buffer: during key handling its first n slots hold every key code 0–253 whose action
	 * is 0.
	 */
	private int[] pressedKeys = new int[254];

	/**
	 * One event object per type is reused for every dispatch, so a listener that keeps one sees it
	 * overwritten by the next event.
	 */
	private CombKeyEvent combKeyEvent = new CombKeyEvent();
	private DKeyEvent dKeyEvent = new DKeyEvent();
	private AMouseEvent aMouseEvent = new AMouseEvent();
	private EXDeviceEvent deviceEvent = new EXDeviceEvent();
	private JMotionEvent jMotionEvent = new JMotionEvent();
	private MSensorEvent mSensorEvent = new MSensorEvent();
	/**
	 * Its handle is reset to each message's arg1 and then used to read that device's native data.
	 */
	private EXDevice tempDevice = new EXDevice(-1);

	public static interface InitListener {
		void onSuccess();

		void onFailed();
	}

	/**
	 * Duplicates are detected with List.contains, which uses CombKey.equals; an equal key is
	 * logged and rejected with false.
	 */
	public boolean registerCombKey(CombKey key) {
		if (!combKeys.contains(key))
			return combKeys.add(key);

		if (DeviceLog.errorEnabled)
			DeviceLog.logError("EXDeviceManager-registerCombKey, already register the equal CombKey");

		return false;
	}

	/**
	 * Removes only the first key whose id equals keyName. A null or empty name, or a name with no
	 * match (i ends at size), removes nothing.
	 */
	public void unregisterCombKey(String keyName) {
		if (keyName == null || keyName.length() <= 0)
			return;

		int size = combKeys.size();

		int i = 0;
		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-unregisterCombKey, size=" + size);

		for (; i < size; i++) {
			CombKey key = combKeys.get(i);
			if (key != null && key.getId().equals(keyName))
				break;
		}

		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-unregisterCombKey, i=" + i);

		if (i < size)
			combKeys.remove(i);
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// Pulblic interface
	//
	// /////////////////////////////////////////////////////////////////////////
	public void deinit() {
		// Setting the flag before disconnecting makes the following native state 0 report failure
		// rather than schedule a reconnect.
		deinitCalled = true;
		state = STATE_DISCONNECTED;
		disconnectServer();
	}

	public void init(Context context, InitListener listener) {
		// Init proceeds only from DISCONNECTED; a call while connecting or initialized is logged
		// and ignored, before any argument check.
		if (state != STATE_DISCONNECTED) {
			if (DeviceLog.errorEnabled)
				DeviceLog.logError("EXDeviceManager-init, inited or initing, init state is " + state);
			return;
		}

		if (context == null || listener == null) {
			if (DeviceLog.errorEnabled)
				DeviceLog.logError("EXDeviceManager-init, params invalid, appContext and listener must not be null");

			throw new IllegalArgumentException("context and listener must not be null");
		}

		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-init, context=" + context + ", listener=" + listener);

		this.context = context;
		this.initListener = listener;
		// Resetting here lets a new init after an earlier failure retry the full 30 times.
		reconnectCount = 0;
		deinitCalled = false;

		connectServer();
	}

	public int getState() {
		return state;
	}

	public int getVersionCode() {
		return getVersionCodeNative();
	}

	public String getVersionName() {
		return getVersionNameNative();
	}

	/*
	 * Use to enable or disable host device mode
	 */
	public boolean setEnableHostDeviceMode(boolean enable) {
		return setEnableHostDeviceModeNative(enable);
	}

	/*
	 * Check whether host device mode is enabled
	 */
	public boolean isHostDeviceModeEnabled() {
		return isHostDeviceModeEnabledNative();
	}

	/*
	 * Use to enable or disable sys event mode
	 */
	public boolean setEnableSysEventMode(boolean enable) {
		return setEnableSysEventModeNative(enable);
	}

	/*
	 * Use to get the host device
	 */
	public EXDevice getHostDevice() {
		// Yields null when the native host id is negative or not in the current device list.
		return getDevice(getHostDeviceIdNative());
	}

	/*
	 * Use to set host device id to the given device id.
	 */
	public boolean setHostDeviceId(int deviceId) {
		return setHostDeviceIdNative(deviceId);
	}

	/*
	 * Use to get host device id
	 */
	public int getHostDeviceId() {
		return getHostDeviceIdNative();
	}

	/*
	 * Use to get current configured device number
	 * 
	 * @return return the current configured device number
	 */
	public int getDeviceCount() {
		return getDeviceCountNative();
	}

	/*
	 * Use to tell the service which device properties are expected
	 */
	public void setExpectedDeviceProperty(boolean bMset, long bitflag, boolean val) {
		setExpectedDevicePropertyNative(bMset, bitflag, val);
	}

	/*
	 * Use to list all the mounted devices
	 * 
	 * @return the list of mounted devices, or null if no device exist
	 */
	public List<EXDevice> getDevices() {
		// Returns the live internal list, not a copy, and null rather than an empty list.
		return devices.size() > 0 ? devices : null;
	}

	/*
	 * Use to get the given device
	 */
	public EXDevice getDevice(int deviceId) {
		// Negative ids stand for no device.
		if (deviceId < 0)
			return null;

		// Linear search matching the id against each cached device's handle.
		if (devices != null && devices.size() > 0) {
			for (EXDevice dev : devices) {
				if (dev.getHandle() == deviceId)
					return dev;
			}
		}

		return null;
	}

	/*
	 * Set listener to motion sensor events.
	 */
	public void setSensorListener(MSensorListener listener) {
		this.sensorListener = listener;
	}

	/*
	 * Set listener to device.
	 */
	public void setDeviceListener(EXDeviceListener listener) {
		this.deviceListener = listener;
	}

	/*
	 * call back the JMotion event
	 */
	public void setJMotionListener(JMotionListener listener) {
		this.jMotionListener = listener;
	}

	/*
	 * call back the key event
	 */
	public void setKeyListener(KeyListener listener) {
		this.keyListener = listener;
	}

	/*
	 * call back absolute mouse event
	 */
	public void setAMouseListener(AMouseListener listener) {
		this.aMouseListener = listener;
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// Private Methord
	//
	// /////////////////////////////////////////////////////////////////////////

	private void updateDeviceList() {
		// The native call fills deviceIds and returns the count. Cache slots are reused by index,
		// so an EXDevice from an earlier list can carry a new handle after this runs.
		final int l = getDeviceIdListNative(deviceIds);
		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-updateDeviceList, l=" + l);

		devices.clear();
		for (int i = 0; i < l; ++i) {
			if (DeviceLog.debugEnabled)
				DeviceLog.logDebug("EXDeviceManager-device id:" + deviceIds[i]);

			deviceCache[i].setHandle(deviceIds[i]);
			devices.add(deviceCache[i]);
		}
	}

	private void disconnectServer() {
		disconnectServerNative();
	}

	private void connectServer() {
		if (DeviceLog.infoEnabled)
			DeviceLog.logInfo("EXDeviceManager-connectServer, mWorkThread: " + workThread);

		// Only the first connection starts the worker thread; workThread is never cleared, so
		// later calls, including a new init after deinit, reconnect synchronously on the caller's
		// thread.
		if (workThread == null) {
			workThread = new Thread(new ServerConnectTask(this));
			workThread.start();
		} else {
			// Reaches CONNECTED only when the native reconnect returns true; INITIALIZED still
			// waits for state 1 through handleState.
			if (reconnectServerNative())
				this.state = STATE_CONNECTED;
		}
	}

	/**
	 * Posting to the handler moves listener work onto the handler's thread.
	 */
	private void dispatchEvent(int eventType, int deviceId) {
		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-onEvent, eventType=" + eventType
					+ ", deviceId=" + deviceId);

		// For example, type 2 with id -1 is dropped, while type 5 with id -1 is still posted.
		if (deviceId >= 0 || eventType == MSG_DEVICE_LIST) {
			Message m = handler.obtainMessage();
			m.what = eventType;
			m.arg1 = deviceId;
			handler.sendMessage(m);
		}
	}

	/**
	 * Receives native state codes, which differ from the public STATE_* constants.
	 */
	private void handleState(int state) {
		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-onState: " + state);

		// 1: connected, 4: connect error, 0: not connected
		if (state == 1) {
			reconnectCount = 0;
			notifyInitResult(true);
		} else if (state == 4) {
			if (DeviceLog.debugEnabled)
				DeviceLog.logDebug("EXDeviceManager-connect error");
			// A connect error leaves the manager disconnected with no retry and no callback to the
			// init listener.
			this.state = STATE_DISCONNECTED;
		} else if (state == 0) {
			if (DeviceLog.debugEnabled)
				DeviceLog.logDebug("EXDeviceManager-no connect, mDeinitCalled=" + deinitCalled
						+ ", mReconnectCount=" + reconnectCount);

			// Example: after 30 scheduled retries, the 31st state 0 makes the counter check fail
			// and onFailed is reported.
			if (!deinitCalled) {
				if (reconnectCount < MAX_RECONNECT_COUNT) {
					++reconnectCount;
					Message m = handler.obtainMessage();
					m.what = EVENT_RECONNECT;
					// After one second the handler calls connectServer, which takes the reconnect
					// path because workThread already exists.
					handler.sendMessageDelayed(m, RECONNECT_DELAY_MS);
				} else {
					notifyInitResult(false);
				}
			} else {
				notifyInitResult(false);
			}
		} else {
			// Any other code is ignored unless it equals EVENT_DEINIT.
			if (state == EVENT_DEINIT)
				deinitCalled = true;
		}
	}

	/**
	 * Routed through the handler so the state change and the listener call run on the handler
	 * thread; with no listener nothing is sent.
	 */
	private void notifyInitResult(boolean success) {
		if (initListener != null) {
			Message m = handler.obtainMessage();
			m.what = EVENT_INIT_RESULT;
			m.arg1 = success ? 1 : 0;
			handler.sendMessage(m);
		}
	}

	/*
	 * Get device name
	 * 
	 * @return return device name or null in failed
	 */
	String getDeviceName() {
		// Reads a system property through reflection on SystemProperties; the "falsenull" default
		// marks a missing property, and both that case and any reflection failure give null.
		String devName = null;
		try {
			devName = (String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class, String.class)
					.invoke(null, "ro.yunos.product.board", "falsenull");
			if ("falsenull".equals(devName))
				devName = null;
		} catch (Exception e) {
			if (DeviceLog.errorEnabled)
				DeviceLog.logThrowable("EXDeviceManager-getDeviceName", e);
		}

		return devName;
	}

	/*
	 * Get os version
	 * 
	 * @return return os version
	 */
	String getOsVersion() {
		// Keeps the text before the first '-', e.g. "4.4.2-abc" gives "4.4.2"; with no dash the
		// whole release string is returned.
		final String[] versions = android.os.Build.VERSION.RELEASE.split("-");

		return versions[0];
	}

	/*
	 * Get uuid
	 * 
	 * @return return uuid or null in failed
	 */
	String getUuid() {
		// A missing property gives the fixed placeholder "unknow_tv_imei", but a reflection
		// failure gives null.
		String uuid = null;
		try {
			uuid = (String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class, String.class)
					.invoke(null, "ro.aliyun.clouduuid", "falsenull");

			if ("falsenull".equals(uuid))
				uuid = "unknow_tv_imei";
		} catch (Exception e) {
			if (DeviceLog.errorEnabled)
				DeviceLog.logThrowable("EXDeviceManager-getUUID", e);
		}

		return uuid;
	}

	/*
	 * Get OS screen size
	 * 
	 * @return return os screen size
	 */
	@TargetApi(17)
	Point getScreenSize() {
		// Computed once and cached. It needs context from init, since context.getSystemService
		// would throw on null.
		if (screenSize == null) {
			screenSize = new Point(0, 0);

			final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			if (screenSize.x == 0 || screenSize.y == 0) {
				// On API 17 and up getRealSize is called directly; below that the same method is
				// looked up by reflection, and if that throws, getWidth and getHeight are used
				// instead.
				if (android.os.Build.VERSION.SDK_INT >= 17) {
					display.getRealSize(screenSize);
				} else {
					try {
						Method mGetRawH = display.getClass().getMethod("getRealSize", Point.class);
						mGetRawH.invoke(display, screenSize);
					} catch (Exception e) {
						screenSize.x = display.getWidth();
						screenSize.y = display.getHeight();
					}
				}
			}

			if (DeviceLog.infoEnabled)
				DeviceLog.logInfo("The screen size is: " + screenSize.x + " " + screenSize.y);
		}

		return screenSize;
	}

	int getScreenWidth() {
		return getScreenSize().x;
	}

	int getScreenHeight() {
		return getScreenSize().y;
	}

	// ////////////////////////////////////////////////////////////////////////
	//
	// Event handler
	//
	// ////////////////////////////////////////////////////////////////////////
	private static class EventHandler extends Handler {
		/**
		 * Weak, so the handler does not keep the manager reachable; if it has been collected,
		 * messages are dropped.
		 */
		WeakReference<EXDeviceManager> managerRef = null;

		public EventHandler(EXDeviceManager manager) {
			this.managerRef = new WeakReference<EXDeviceManager>(manager);
		}

		/**
		 * Does nothing without a sensor listener; otherwise it fills the shared sensor event's raw
		 * data and axis values from the device's native data.
		 */
		private void dispatchSensor(EXDeviceManager manager, EXDevice device) {
			if (manager.sensorListener != null) {
				final int deviceId = device.getHandle();
				final MSensorEvent e = manager.mSensorEvent;

				e.setDeviceId(deviceId);
				final RawData r = e.getRawData();
				r.deviceId = deviceId;
				device.getMSensorRawData(r.data);
				r.type = MSG_MSENSOR;
				MSensorEvent.AxisValues md = e.getData();
				device.getMSensorValues(md.values);
				manager.sensorListener.onMSensor(e);
			}
		}

		/**
		 * Copies position, middle value and three key states (indices 0–2) into the shared mouse
		 * event before calling the listener.
		 */
		private void dispatchAMouse(EXDeviceManager manager, EXDevice device) {
			if (manager.aMouseListener != null) {
				final int deviceId = device.getHandle();
				final AMouseEvent e = manager.aMouseEvent;

				e.setDeviceId(deviceId);
				final RawData r = e.getRawData();
				r.deviceId = deviceId;
				device.getAMouseRawData(r.data);
				r.type = MSG_AMOUSE;
				AMouseEvent.MouseData md = e.getData();
				md.mPosX = device.getAMousePosX();
				md.mPosY = device.getAMousePosY();
				md.mMidValue = device.getAMouseMidValue();
				md.mKeyStates[0] = device.getAMouseKeyState(0);
				md.mKeyStates[1] = device.getAMouseKeyState(1);
				md.mKeyStates[2] = device.getAMouseKeyState(2);

				manager.aMouseListener.onAMouse(e);
			}
		}

		/**
		 * Runs on the handler's Looper thread and is the only place listeners are called for
		 * native events.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (msg == null)
				return;

			final EXDeviceManager manager = managerRef.get();
			if (manager == null) {
				if (DeviceLog.errorEnabled)
					DeviceLog.logError("EXDeviceManager-handleMessage, EXDeviceManager refrence is null");
				return;
			}

			// Rehandled for every message, including init results, where arg1 is the success flag
			// rather than a device id.
			final EXDevice temp = manager.tempDevice;
			final int eventType = msg.what;
			final int deviceId = msg.arg1;
			temp.setHandle(deviceId);

			if (DeviceLog.debugEnabled)
				DeviceLog.logDebug("EXDeviceManager-handleMessage, what=" + eventType);

			switch (eventType) {
			case EVENT_JMOTION: {
				if (manager.jMotionListener != null) {
					final JMotionEvent e = manager.jMotionEvent;

					e.setDeviceId(deviceId);
					final RawData r = e.getRawData();
					r.deviceId = deviceId;
					// Raw bytes and axis values are read through tempDevice, so they come from the
					// device named by this message.
					temp.getJMotionRawData(r.data);
					r.type = MSG_JMOTION;
					JMotionEvent.AxisData md = e.getData();
					temp.getJMotionValues(md.axisValues);
					manager.jMotionListener.onJMotion(e);
				}
				break;
			}

			case EVENT_MSENSOR: {
				dispatchSensor(manager, temp);
				break;
			}

			case EVENT_DKEY: {
				if (manager.keyListener != null) {
					final DKeyEvent e = manager.dKeyEvent;

					e.setDeviceId(deviceId);
					final RawData r = e.getRawData();
					r.deviceId = deviceId;
					temp.getDKeyRawData(r.data);
					r.type = MSG_DKEY;
					DKeyEvent.KeyData dat = e.getKeyData();
					// count is the number of entries the native call filled into keyCodes and
					// actions.
					dat.count = temp.getDKeyEvtData(dat.keyCodes, dat.actions);
					manager.keyListener.onDKey(e);

					// Notify combine key if need
					final int len = manager.pressedKeys.length;
					// Example: if only codes 19 and 66 report action 0, pressedKeys begins with
					// 19, 66 and n is 2.
					int n = 0;
					for (int i = 0; i < len; ++i) {
						if (temp.getDKeyAction(i) == 0)
							manager.pressedKeys[n++] = i;
					}

					// Check event match the registered keys
					final int keySize = manager.combKeys.size();
					// Keys are tried in registration order and only the first match is reported.
					for (int i = 0; i < keySize; ++i) {
						final CombKey key = manager.combKeys.get(i);
						if (!key.matchesKeys(manager.pressedKeys, n))
							continue;

						// If match notify then break this loop
						final CombKeyEvent ce = manager.combKeyEvent;
						ce.setDeviceId(deviceId);
						// Combination events carry no raw data.
						ce.setRawData(null);
						ce.setCombKey(key);

						manager.keyListener.onCombKey(ce);

						// Only need to handle single matched key at the same
						// time
						break;
					}
				}
				break;
			}

			case EVENT_AMOUSE: {
				dispatchAMouse(manager, temp);
				break;
			}

			case EVENT_DEVICE: {
				// The list is refreshed before the listener runs, so getDevices inside the
				// callback already reflects the change.
				manager.updateDeviceList();
				if (manager.deviceListener != null) {
					final EXDeviceEvent e = manager.deviceEvent;

					e.setDeviceId(deviceId);
					final RawData r = e.getRawData();
					r.deviceId = deviceId;
					temp.getKeepAliveRawData(r.data);
					r.type = MSG_DEVICE;

					EXDeviceEvent.EventData ev = e.getData();
					// An id the native side no longer accepts is reported as disconnected with
					// power -1.
					if (!manager.checkDeviceIdValidNative(deviceId)) {
						if (DeviceLog.debugEnabled)
							DeviceLog.logDebug("EXDeviceManager-handleMessage, device disconnected: " + deviceId);

						ev.connectionState = EXDeviceEvent.STATE_DISCONNECTED;
						ev.powerPercent = -1;
					} else {
						ev.connectionState = temp.getDeviceConnState();
						ev.powerPercent = temp.getDevicePowerPercent();
					}

					manager.deviceListener.onEXDevice(e);
				}
				break;
			}

			case MSG_DEVICE_LIST: {
				manager.updateDeviceList();
				break;
			}

			case MSG_SENSOR_AND_MOUSE: {
				// One message delivers both events, sensor first, to whichever listeners are set.
				dispatchSensor(manager, temp);
				dispatchAMouse(manager, temp);
				break;
			}

			case EVENT_RECONNECT: {
				manager.connectServer();
				break;
			}

			case EVENT_INIT_RESULT: {
				// arg1 is 1 or 0 from notifyInitResult, which sends only when initListener was
				// non-null.
				if (msg.arg1 == 0) {
					manager.state = STATE_DISCONNECTED;
					manager.initListener.onFailed();
				} else {
					manager.state = STATE_INITIALIZED;
					manager.initListener.onSuccess();
				}
				break;
			}

			default: {
				if (DeviceLog.errorEnabled)
					DeviceLog.logError("EXDeviceManager-handleMessage, is an unsupported event type: "
							+ eventType);
			}
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	//
	// Native
	//
	// ////////////////////////////////////////////////////////////////////////
	/*
	 * Check whether the given device id is valid.
	 */
	private native boolean checkDeviceIdValidNative(int deviceId);

	/*
	 * Connect server.
	 */
	final native boolean connectServerNative(Context context, String className,
			String eventMethod, String stateMethod);

	/*
	 * Disconnect from server.
	 */
	private native boolean disconnectServerNative();

	/*
	 * Reconnect server.
	 */
	private native boolean reconnectServerNative();

	/*
	 * Get the list of device handle
	 * 
	 * @return return the length of the ids in the list
	 * @param[out] handlerList: return the list of device handle
	 */
	private native int getDeviceIdListNative(int[] handlerList);

	/*
	 * Use to get current configured device number
	 * 
	 * @return return the current configured device number
	 */
	private native int getDeviceCountNative();

	private native boolean setExpectedDevicePropertyNative(boolean bMset,
			long bitflag, boolean val);

	/**
	 * A negative result makes getHostDevice return null.
	 */
	private native int getHostDeviceIdNative();

	private native int getVersionCodeNative();

	private native String getVersionNameNative();

	private native boolean isHostDeviceModeEnabledNative();

	private native boolean setEnableHostDeviceModeNative(boolean enable);

	private native boolean setEnableSysEventModeNative(boolean enable);

	private native boolean setHostDeviceIdNative(int deviceId);

	/**
	 * Calls the key listener directly on the caller's thread, without the handler and without
	 * combination-key matching.
	 */
	void dispatchSysDKey(DKeyEvent event) {
		if (DeviceLog.debugEnabled)
			DeviceLog.logDebug("EXDeviceManager-onSysDKeyEvent: " + event + ", mOnDKeyListener=" + keyListener);

		if (keyListener != null)
			keyListener.onDKey(event);
	}

	/*
	 * Returns the pid of this process if it is foreground or visible, else 0.
	 */
	int isForeground() {
        // Yields this process's pid when it appears as foreground or visible in the
        // running-process list, else 0; a missing context or list also yields 0.
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> pl =
                am.getRunningAppProcesses();
        if(pl != null) {
            for (ActivityManager.RunningAppProcessInfo p : pl) {
               if ((p.pid == pid) && ((p.importance ==
                       ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) ||
                       (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE))) {
                   // The returned process list is cleared before returning in both the match and
                   // no-match paths.
                   pl.clear();
                   return pid;
               }
            }
            pl.clear();
        } else {
          return 0;
        }
		
		return 0;
	}
}
