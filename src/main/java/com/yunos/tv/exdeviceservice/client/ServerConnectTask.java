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
		// Class path and method names are plain strings and are not updated by renames.
		if (manager.connectServerNative(manager.context,
				"com/yunos/tv/exdeviceservice/client/EXDeviceManager",
				"onEvent", "onState"))
			manager.state = EXDeviceManager.STATE_CONNECTED;
	}
}
