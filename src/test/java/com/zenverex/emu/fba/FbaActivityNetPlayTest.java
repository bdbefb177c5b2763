package com.zenverex.emu.fba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.DeviceListActivity;
import com.zenverex.emu.afba.R;
import com.zenverex.emu.common.NetPlayService;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Wi-Fi netplay through the game screen; the other machine is a NetPlayService on loopback. */
@RunWith(RobolectricTestRunner.class)
public class FbaActivityNetPlayTest {

	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	/** Android creates a dialog (its views) before onPrepareDialog; Robolectric's showDialog does not: play that part */
	public static class NetPlayFbaActivity extends FbaActivity {
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = super.onCreateDialog(id);
			if (dialog != null) dialog.create();
			return dialog;
		}
	}

	Context ctx;
	String romPath;
	int peerWhat;
	NetPlayService peer = new NetPlayService(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			peerWhat = msg.what;
		}
	});

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		romPath = FbaActivityTest.tinyRom("sf2.zip");
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("renderMode", false).commit();
		AppConfig.updateConfig(ctx);
	}

	@After
	public void tearDown() {
		peer.disconnect();
	}

	FbaActivity play() {
		Intent intent = new Intent(ctx, NetPlayFbaActivity.class).putExtra("romPath", romPath);
		FbaActivity act = Robolectric.buildActivity(NetPlayFbaActivity.class, intent).setup().get();
		for (int i = 0; i < 300 && act.prgDialog.isShowing(); i++)
			idle();
		return act;
	}

	static void idle() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** both sides connected: the game screen's handler and the peer's have had message 1 */
	void awaitConnected(FbaActivity act) {
		for (int i = 0; i < 500 && !(act.isConnected && peerWhat == 1); i++)
			idle();
		assertTrue(act.isConnected);
		peer.frameBuffer.reset();
	}

	/** frames on both machines with the given input each, until the keys reach the cores */
	void frames(FbaActivity act, int mine, int peerKeys) {
		for (int i = 0; i < 5; i++) {
			peer.sendFrameUpdate(peerKeys);
			act.onFrameUpdate(mine);
			peer.frameBuffer.obtainKeys().release();
		}
	}

	/** players 1 and 2's keys as the stand-in core holds them (it writes them into its saved state) */
	int[] coreKeys() throws Exception {
		File f = new File(ctx.getCacheDir(), "keys");
		FbaEmu.saveState(f.getPath());
		String[] w = new String(Files.readAllBytes(f.toPath())).trim().split(" ");
		return new int[] { Integer.parseInt(w[2]), Integer.parseInt(w[3]) };
	}

	void clickOk(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void aWifiServerGamePlaysWithAClientAsPlayerOne() throws Exception {
		FbaActivity act = play();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(LOOPBACK);
		shadowOf((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		act.menuGrid.performItemClick(null, 9, 9);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String listening = shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		int port = Integer.parseInt(listening.replaceAll(".*127\\.0\\.0\\.1:(\\d+).*", "$1"));

		peer.tcpConnect(LOOPBACK, port);
		awaitConnected(act);
		frames(act, 1, 32);
		assertArrayEquals(new int[] { 1, 32 }, coreKeys());

		peer.disconnect(); // the client leaves: the server plays on alone
		for (int i = 0; i < 500 && act.netPlayService != null; i++)
			idle();
		assertNull(act.netPlayService);
		assertEquals(ctx.getString(R.string.connection_closed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theWifiClientDialogChecksAddressAndPortThenPlaysAsPlayerTwo() throws Exception {
		FbaActivity act = play();
		int port = peer.tcpListen(LOOPBACK, 0);
		AppConfig.saveStringPref(ctx, "lastNetAddr", "127.0.0.1");
		act.menuGrid.performItemClick(null, 9, 9);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Dialog d = ShadowDialog.getLatestDialog();
		TextView ip = (TextView) d.findViewById(R.id.ip_address), portText = (TextView) d.findViewById(R.id.port);
		assertEquals("127.0.0.1", ip.getText().toString());
		assertEquals("5369", portText.getText().toString());

		ip.setText("127.0.0");
		clickOk(d);
		assertEquals(ctx.getString(R.string.invalid_ip_address), ShadowToast.getTextOfLatestToast());
		assertNull(act.netPlayService);
		act.showDialog(3);
		ip.setText("127.0.0.1");
		portText.setText("0");
		clickOk(d);
		assertEquals(ctx.getString(R.string.invalid_port), ShadowToast.getTextOfLatestToast());
		assertNull(act.netPlayService);
		act.showDialog(3);
		portText.setText(Integer.toString(port));
		clickOk(d);
		assertNotNull(act.netPlayService);
		assertEquals("127.0.0.1", AppConfig.getStringPref(ctx, "lastNetAddr", ""));

		awaitConnected(act);
		frames(act, 32, 1);
		assertArrayEquals(new int[] { 1, 32 }, coreKeys());

		// the server's saved state (the stand-in core keeps the keys in it) is loaded on arrival
		peer.sendSavedState("STATE 100 7 9 0 0\n".getBytes());
		for (int i = 0; i < 300 && coreKeys()[0] != 7; i++)
			idle();
		assertArrayEquals(new int[] { 7, 9 }, coreKeys());
		assertFalse(new File(ctx.getCacheDir(), "saved_state").exists());
	}

	static BluetoothAdapter bluetooth(boolean on) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(on);
		return adapter;
	}

	@Test
	public void aBluetoothServerListensOnceBluetoothIsOnAndPlaysAsPlayerOne() throws Exception {
		BluetoothAdapter adapter = bluetooth(false);
		FbaActivity act = play();
		act.menuGrid.performItemClick(null, 9, 9);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowActivity.IntentForResult enable = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", enable.intent.getAction());
		assertNull(act.netPlayService);
		shadowOf(adapter).setEnabled(true); // the user lets it on
		shadowOf(act).receiveResult(enable.intent, Activity.RESULT_OK, null);

		// the other device connects to the game's listener and plays the client
		ShadowBluetoothServerSocket listener = Shadow.extract(ReflectionHelpers.getField(act.netPlayService, "listener"));
		ShadowBluetoothSocket link = Shadow.extract(listener.deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55")));
		peer.iostreamConnect(link.getOutputStreamSink(), link.getInputStreamFeeder(), false);
		awaitConnected(act);
		frames(act, 1, 32);
		assertArrayEquals(new int[] { 1, 32 }, coreKeys());
	}

	@Test
	public void aBluetoothClientPicksTheDeviceInTheListAndPlaysAsPlayerTwo() throws Exception {
		BluetoothAdapter adapter = bluetooth(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
		FbaActivity act = play();
		act.menuGrid.performItemClick(null, 9, 9);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
		ListView paired = (ListView) list.findViewById(R.id.paired_devices);
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		Intent picked = shadowOf(list).getResultIntent();
		assertEquals("00:11:22:33:44:55", picked.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		shadowOf(act).receiveResult(pick.intent, shadowOf(list).getResultCode(), picked);

		// the other device answers on the socket the game opened to it
		BluetoothSocket socket = ReflectionHelpers.getField(act.netPlayService, "connection");
		ShadowBluetoothSocket link = Shadow.extract(socket);
		peer.iostreamConnect(link.getOutputStreamSink(), link.getInputStreamFeeder(), true);
		awaitConnected(act);
		frames(act, 32, 1);
		assertArrayEquals(new int[] { 1, 32 }, coreKeys());
	}
}
