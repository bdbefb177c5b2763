package com.yunos.tv.exdeviceservice.client;

/**
 * Runs the native connect on a worker thread. The state becomes CONNECTED only when the connect
 * returns true.
 */
class ServerConnectTask implements Runnable {
	final EXDeviceManager manager;

	ServerConnectTask(EXDeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Native code calls back EXDeviceManager's dispatchEvent(int, int) and handleState(int) by
		// these names.
		if (manager.connectServerNative(manager.context,
				"com/yunos/tv/exdeviceservice/client/EXDeviceManager",
				"dispatchEvent", "handleState"))
			manager.state = EXDeviceManager.STATE_CONNECTED;
	}
}
