package com.zenverex.emu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.zenverex.emu.common.NetPlayServiceTest.Recorder;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** Bluetooth netplay server on Robolectric's shadows; the test plays the other device (the client through the game's menu is in FbaActivityNetPlayTest). */
@RunWith(RobolectricTestRunner.class)
public class NetPlayBluetoothTest {

	static final String PEER = "00:11:22:33:44:55";

	BluetoothAdapter adapter;
	BluetoothDevice peer;
	Recorder handler = new Recorder();
	NetPlayService service = new NetPlayService(handler);

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		peer = adapter.getRemoteDevice(PEER);
	}

	@After
	public void tearDown() {
		service.disconnect();
	}

	/** the other device's side of the handshake over the socket's shadow streams */
	static void playPeer(BluetoothSocket socket) throws Exception {
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		DataOutputStream out = new DataOutputStream(shadow.getInputStreamFeeder());
		out.writeInt(NetPlayService.PROTOCOL_VERSION);
		out.flush();
		DataInputStream in = new DataInputStream(shadow.getOutputStreamSink());
		assertEquals(NetPlayService.PROTOCOL_VERSION, in.readInt());
	}

	@Test
	public void theServerAcceptsTheOtherDevice() throws Exception {
		service.bluetoothListen();
		ShadowBluetoothServerSocket listener = Shadow.extract((BluetoothServerSocket) service.listener);
		playPeer(listener.deviceConnected(peer));
		assertNotNull(handler.await(1));
		assertTrue(service.isServer());
	}
}
