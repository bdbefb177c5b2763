/*
 * Connects an Activity to the EXDeviceManager singleton while it is in the foreground. onCreate
 * fetches the manager, onResume initialises it and registers this activity as every listener type,
 * and onPause releases it. The listener callbacks only log. When knownDevicesEnabled is true,
 * dispatchKeyEvent looks up the external device behind each Android key event and, if one matches,
 * copies the key into a reused DKeyEvent and hands it to the manager, while still passing the
 * event on to normal dispatch.
 */
package com.yunos.tv.exdeviceservice.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.DeviceLog;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity 
implements EXDeviceManager.InitListener, AMouseListener, KeyListener, 
EXDeviceListener, JMotionListener, MSensorListener{
	/**
	 * Static, so it is shared by all instances; it gates building knownDevices in onCreate as well
	 * as the lookups in dispatchKeyEvent and isMatchedDevice, which keeps those lookups away from
	 * the list while it is null.
	 */
	private static boolean  knownDevicesEnabled = false;
	/**
	 * A single event object is overwritten for each forwarded key rather than allocated per key.
	 */
	private DKeyEvent keyEvent = new DKeyEvent();
	private List<KnownDevice> knownDevices;
	private EXDeviceManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(knownDevicesEnabled) {
			knownDevices = new ArrayList<KnownDevice>();
			knownDevices.add(new KnownDevice("MELE MELE R5", 0x1915, 0x0163));
			knownDevices.add(new KnownDevice("AliTV Remote V1: Motionelf M3", 0x04b4, 0x1200));
			knownDevices.add(new KnownDevice("AliTV Remote V1: 3DiJoy Wireless Device", 0x25A7, 0x3689));
		}
		
		// Fetched here so the manager is non-null by the time onResume and onPause run.
		manager = EXDeviceManager.getInstance();
	}
	
	@Override
	protected void onPause() {
		if(DeviceLog.infoEnabled) DeviceLog.logInfo("BaseActivity-onPause");
		// deinit runs before super.onPause, so the device service is released every time the
		// activity leaves the foreground.
		manager.deinit();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(DeviceLog.infoEnabled) DeviceLog.logInfo("BaseActivity-onResume");
		// init is repeated on every resume to pair with the deinit in onPause, and the listeners
		// are registered again after it.
		manager.init(getApplicationContext(), this);
		manager.setAMouseListener(this);
		manager.setKeyListener(this);
		manager.setDeviceListener(this);
		manager.setJMotionListener(this);
		manager.setSensorListener(this);
	}
	
	@Override
	public void onSuccess() {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onSuccess");
	}

	@Override
	public void onFailed() {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onFailed");
	}

	@Override
	public void onEXDevice(EXDeviceEvent event) {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onEXDevice");
	}

	@Override
	public void onMSensor(MSensorEvent event) {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onMSensor");
	}

	@Override
	public void onJMotion(JMotionEvent event) {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onJMotion");
	}

	@Override
	public void onDKey(DKeyEvent event) {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onDKey");
	}

	@Override
	public void onCombKey(CombKeyEvent event) {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onCombKey");
	}

	@Override
	public void onAMouse(AMouseEvent event) {
		if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-onAMouse");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(knownDevicesEnabled && event != null){
			if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-dispatchKeyEvent, event="+event);
			// A result of -1 means no external device matched, and the key is then not forwarded.
			int did = findExDeviceId(event.getDeviceId());
			if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-dispatchKeyEvent-did="+did);
			if(did >= 0) {
				DKeyEvent evt = keyEvent;
				DKeyEvent.KeyData d = evt.getKeyData();
				// Each Android KeyEvent carries one key, so only slot 0 is filled and count is 1;
				// the action is copied as Android reports it.
				d.count = 1;
				d.keyCodes[0] = event.getKeyCode();
				d.actions[0] = event.getAction();
				evt.setDeviceId(did);
				manager.dispatchSysDKey(evt);
			}
		}
		
		// The super result is always returned, so forwarding never consumes the key.
		return super.dispatchKeyEvent(event);
	}
	
	// Maps an input device id to the handle of the matching external device, or -1.
	private int findExDeviceId(int device_id) {
		int did = -1;
		// An unknown device id gives null here, which leaves the result at -1.
		final InputDevice indev = InputDevice.getDevice(device_id);
		if(indev != null) {
			final String name = indev.getName();
			List<EXDevice> exdevs = manager.getDevices();
			if(DeviceLog.debugEnabled) DeviceLog.logDebug("BaseActivity-getEXDeviceId-dname:"+name);
			if(exdevs != null) {
				int size = exdevs.size();
				// The first matching device wins; later ones are not checked.
				for(int i = 0;i < size;i++){
					final EXDevice item = exdevs.get(i);
					if(isMatchedDevice(name, item)) {
						did = item.getHandle();
						break;
					}
				}
			}
		}
		
		return did;
	}
	
	/**
	 * Matches only if the input device name contains both the vendor and product names reported
	 * for the device, and a known entry has that same name (ignoring case) plus equal vendor and
	 * product ids. For example, name "Foo Pad" with vendor "Foo" and product "Pad" matches an
	 * entry ("foo pad", same ids). A null or empty name gives false.
	 */
	private boolean isMatchedDevice(String dname, EXDevice item) {
		boolean suc = false;
		if(knownDevicesEnabled && dname != null && dname.length() > 0) {
			String vname = item.getVendorName();
			String pname = item.getProductName();
			int vid = item.getVendorId();
			int pid = item.getProductId();
			if (vname != null && dname.contains(vname) && pname != null && dname.contains(pname)) {
				int size = knownDevices.size();
				for(int i = 0;i < size;i++){
					KnownDevice kd = knownDevices.get(i);
					if(kd.name.equalsIgnoreCase(dname) && vid == kd.vendorId && pid == kd.productId) {
						suc = true;
						break;
					}
				}
			}
		}
		
		return suc;
	}
	
	/**
	 * One expected device: its full input name and its vendor and product ids.
	 */
	class KnownDevice{
		String name;
		int vendorId;
		int productId;
		KnownDevice(String dname,int vid, int pid) {
			name = dname;
			this.vendorId = vid;
			productId = pid;
		}
	}
}
