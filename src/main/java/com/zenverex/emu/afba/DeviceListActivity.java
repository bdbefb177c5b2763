/*
 * Shows a Bluetooth device picker: paired devices are listed in onCreate, and the scan button
 * starts discovery whose found devices the broadcast receiver appends to a second list. Both lists
 * share one click listener, which takes the address from the tapped row and finishes the activity.
 * The receiver registered in onCreate is unregistered in onDestroy, so the two calls must stay
 * paired.
 */
package com.zenverex.emu.afba;

import java.util.Set;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 选择蓝牙设备: lists the paired devices and, after a scan, the devices found nearby. Choosing one
 * returns RESULT_OK with its address in EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter btAdapter;
	private ArrayAdapter<String> newDevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		setTitle(R.string.select_device);
		// Set before anything else so leaving by Back, or any finish without a pick, reports
		// cancelled to the caller.
		setResult(Activity.RESULT_CANCELED);

		btAdapter = BluetoothAdapter.getDefaultAdapter();

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
				// Hiding the button allows one scan per visit, so the none_found placeholder can
				// only be added once.
				v.setVisibility(View.GONE);
			}
		});

		ArrayAdapter<String> pairedDevices = new ArrayAdapter<String>(this, R.layout.device_name);
		newDevices = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView pairedList = (ListView) findViewById(R.id.paired_devices);
		pairedList.setAdapter(pairedDevices);
		pairedList.setOnItemClickListener(deviceClickListener);
		ListView newList = (ListView) findViewById(R.id.new_devices);
		newList.setAdapter(newDevices);
		newList.setOnItemClickListener(deviceClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);

		// getDefaultAdapter gives null on a device without Bluetooth; the list then shows only the
		// none_paired text.
		Set<BluetoothDevice> bonded = btAdapter != null ? btAdapter.getBondedDevices() : null;
		if (bonded != null && bonded.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : bonded)
				pairedDevices.add(device.getName() + "\n" + device.getAddress());
		} else {
			pairedDevices.add(getString(R.string.none_paired));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery belongs to the adapter and keeps running after the activity is gone unless
		// cancelled here.
		if (btAdapter != null) btAdapter.cancelDiscovery();
		unregisterReceiver(receiver);
	}

	private void doDiscovery() {
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		// Title and header change even with no adapter, so the list stays empty and no finish
		// broadcast arrives.
		if (btAdapter == null) return;
		// Cancelling a running scan first makes this call start a fresh discovery.
		if (btAdapter.isDiscovering()) btAdapter.cancelDiscovery();
		btAdapter.startDiscovery();
	}

	private final AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String info = ((TextView) v).getText().toString();
			// 每项为 "名称\n地址"; none_paired / none_found 不是设备
			String address = info.substring(info.lastIndexOf('\n') + 1);
			// For "Pad\n00:11:22:33:44:55" the substring is "00:11:22:33:44:55", which passes; a
			// placeholder row has no newline, so lastIndexOf gives -1, the substring is the whole
			// text and this check returns without a result.
			if (!BluetoothAdapter.checkBluetoothAddress(address)) return;
			// The scan is stopped before handing the address back, so the caller does not connect
			// while discovery is still running.
			if (btAdapter != null) btAdapter.cancelDiscovery();

			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices already appear in the paired list, so they are skipped here to
				// avoid a second row.
				if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED)
					newDevices.add(device.getName() + "\n" + device.getAddress());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setTitle(R.string.select_device);
				// The placeholder is added only when the scan found nothing, so the list never
				// mixes it with device rows.
				if (newDevices.getCount() == 0)
					newDevices.add(getString(R.string.none_found));
			}
		}
	};
}
