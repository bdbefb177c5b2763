package com.zenverex.emu.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetPlayServiceTest {

	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	/** The activity's handler: keeps each message it is given. */
	static class Recorder extends Handler {
		final List<Message> got = new ArrayList<Message>();

		Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
		}

		Message await(int what) throws InterruptedException {
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				for (Message m : got)
					if (m.what == what) return m;
				Thread.sleep(10);
			}
			return null;
		}

		boolean has(int what) {
			for (Message m : got)
				if (m.what == what) return true;
			return false;
		}
	}

	Recorder serverHandler = new Recorder(), clientHandler = new Recorder();
	NetPlayService server = new NetPlayService(serverHandler), client = new NetPlayService(clientHandler);

	@After
	public void tearDown() {
		server.disconnect();
		client.disconnect();
	}

	void connect() throws Exception {
		int port = server.tcpListen(LOOPBACK, 0);
		client.tcpConnect(LOOPBACK, port);
		assertNotNull(serverHandler.await(1));
		assertNotNull(clientHandler.await(1));
		server.frameBuffer.reset();
		client.frameBuffer.reset();
	}

	@Test
	public void serverAndClientExchangeFramesAndBothSeeBothPlayersInOrder() throws Exception {
		connect();
		assertTrue(server.isServer());
		assertFalse(client.isServer());
		int[] p1 = { 1, 2, 4, 8, 64 }, p2 = { 16, 32, 128, 256, 4096 };
		int d = NetPlayFrameBuffer.DELAY;
		for (int i = 0; i < p1.length + d; i++) {
			server.sendFrameUpdate(i < p1.length ? p1[i] : 0);
			client.sendFrameUpdate(i < p2.length ? p2[i] : 0);
			NetPlayFrameBuffer.Frame s = server.frameBuffer.obtainKeys();
			NetPlayFrameBuffer.Frame c = client.frameBuffer.obtainKeys();
			int want1 = i < d ? 0 : p1[i - d], want2 = i < d ? 0 : p2[i - d];
			// key1 is the side's own player: the server is P1, the client P2
			assertEquals(want1, s.key1);
			assertEquals(want2, s.key2);
			assertEquals(want2, c.key1);
			assertEquals(want1, c.key2);
			s.release();
			c.release();
		}
	}

	@Test
	public void connectingToNothingFails() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, LOOPBACK);
		int port = closed.getLocalPort();
		closed.close();
		client.tcpConnect(LOOPBACK, port);
		Message m = clientHandler.await(2);
		assertEquals(1, m.arg1);
		assertFalse(clientHandler.has(1));
	}

	@Test
	public void anotherProtocolVersionIsIncompatible() throws Exception {
		ServerSocket peer = new ServerSocket(0, 1, LOOPBACK);
		client.tcpConnect(LOOPBACK, peer.getLocalPort());
		Socket s = peer.accept();
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		out.writeInt(NetPlayService.PROTOCOL_VERSION + 1);
		out.flush();
		DataInputStream in = new DataInputStream(s.getInputStream());
		assertEquals(NetPlayService.PROTOCOL_VERSION, in.readInt());
		Message m = clientHandler.await(2);
		assertEquals(2, m.arg1);
		assertFalse(clientHandler.has(1));
		s.close();
		peer.close();
	}

	@Test
	public void aSavedStateArrivesWhole() throws Exception {
		connect();
		byte[] state = new byte[300 * 1024];
		new Random(7).nextBytes(state);
		server.sendSavedState(state);
		Message m = clientHandler.await(5);
		assertArrayEquals(state, (byte[]) m.obj);
	}

	@Test
	public void disconnectingClosesBothSides() throws Exception {
		connect();
		client.disconnect();
		assertEquals(0, clientHandler.await(2).arg1);
		assertEquals(0, serverHandler.await(2).arg1);
		// the server's game thread no longer waits for the client's keys
		for (int i = 0; i <= NetPlayFrameBuffer.DELAY; i++)
			assertEquals(0, server.frameBuffer.obtainKeys().key2);
	}
}
