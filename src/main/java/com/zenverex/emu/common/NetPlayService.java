package com.zenverex.emu.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

/**
 * 双人联机: one connection to the other player over Wi-Fi (TCP), Bluetooth or a given pair of streams.
 * The server is player 1, the client player 2.
 *
 * Protocol: each side first sends PROTOCOL_VERSION (an int) and reads the other's; a difference is
 * "protocol incompatible". Then framed messages: a type byte, an int length, the payload.
 * FRAME carries one frame's keys (int), STATE a saved state, REQUEST asks for a reply, RESET asks to
 * restart the rom, REPLY answers a message once handled.
 *
 * Handler messages: 1 connected; 2 disconnected (arg1 1 connect failed, 2 protocol incompatible,
 * 0 closed), posted once; 3 reply requested; 4 reset rom; 5 saved state (obj byte[]).
 */
public class NetPlayService {

	static final int PROTOCOL_VERSION = 1;

	static final int TYPE_FRAME = 1;
	static final int TYPE_REQUEST = 2;
	static final int TYPE_REPLY = 3;
	static final int TYPE_RESET = 4;
	static final int TYPE_STATE = 5;

	public static final int MESSAGE_CONNECTED = 1;
	public static final int MESSAGE_DISCONNECTED = 2;
	public static final int MESSAGE_REQUEST_REPLY = 3;
	public static final int MESSAGE_RESET_ROM = 4;
	public static final int MESSAGE_SAVED_STATE = 5;

	public static final int CLOSED = 0;
	public static final int CONNECT_FAILED = 1;
	public static final int PROTOCOL_INCOMPATIBLE = 2;

	static final UUID BLUETOOTH_UUID = UUID.fromString("8362cebc-1c90-4eda-be8e-504862469f5b");

	private static final byte[] STOP = new byte[0];

	public final NetPlayFrameBuffer frameBuffer = new NetPlayFrameBuffer();

	private final Handler handler;
	private final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
	private boolean server;
	/** the ServerSocket / BluetoothServerSocket while waiting for the peer */
	Closeable listener;
	/** the Socket / BluetoothSocket / streams of the peer */
	Closeable connection;
	private DataInputStream input;
	private OutputStream output;
	private volatile boolean connected, closed;
	private boolean disconnectPosted;

	public NetPlayService(Handler handler) {
		this.handler = handler;
	}

	public boolean isServer() {
		return server;
	}

	/** listens on address:port; returns the port */
	public int tcpListen(InetAddress address, int port) throws IOException {
		final ServerSocket serverSocket = new ServerSocket(port, 1, address);
		listener = serverSocket;
		new Connector(true) {
			void open() throws IOException {
				Socket s = serverSocket.accept();
				serverSocket.close();
				s.setTcpNoDelay(true);
				attach(s, s.getInputStream(), s.getOutputStream());
			}
		}.start();
		return serverSocket.getLocalPort();
	}

	public void tcpConnect(final InetAddress address, final int port) {
		final Socket s = new Socket();
		connection = s;
		new Connector(false) {
			void open() throws IOException {
				s.connect(new InetSocketAddress(address, port));
				s.setTcpNoDelay(true);
				attach(s, s.getInputStream(), s.getOutputStream());
			}
		}.start();
	}

	public void bluetoothListen() throws IOException {
		final BluetoothServerSocket ss = getAdapter().listenUsingRfcommWithServiceRecord("NetPlay", BLUETOOTH_UUID);
		listener = ss;
		new Connector(true) {
			void open() throws IOException {
				BluetoothSocket s = ss.accept();
				ss.close();
				attach(s, s.getInputStream(), s.getOutputStream());
			}
		}.start();
	}

	public void bluetoothConnect(String address) throws IOException {
		final BluetoothSocket s = getAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(BLUETOOTH_UUID);
		connection = s;
		new Connector(false) {
			void open() throws IOException {
				s.connect();
				attach(s, s.getInputStream(), s.getOutputStream());
			}
		}.start();
	}

	/** the same protocol over a given pair of streams (the WLAN game hall's) */
	public void iostreamConnect(final InputStream in, final OutputStream out, boolean isServer) {
		new Connector(isServer) {
			void open() throws IOException {
				attach(new Closeable() {
					public void close() throws IOException {
						try {
							in.close();
						} finally {
							out.close();
						}
					}
				}, in, out);
			}
		}.start();
	}

	/** sends this frame's keys of the local player */
	public void sendFrameUpdate(int keys) {
		if (connected && frameBuffer.putLocal(keys))
			send(TYPE_FRAME, ByteBuffer.allocate(4).putInt(keys).array());
	}

	public void sendSavedState(byte[] state) {
		send(TYPE_STATE, state);
	}

	public void sendMessageReply() {
		send(TYPE_REPLY, new byte[0]);
	}

	public void disconnect() {
		closed = true;
		disconnected(CLOSED);
	}

	private static BluetoothAdapter getAdapter() throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) throw new IOException("no bluetooth");
		return adapter;
	}

	private synchronized void attach(Closeable c, InputStream in, OutputStream out) throws IOException {
		if (closed) {
			c.close();
			throw new IOException("closed");
		}
		listener = null;
		connection = c;
		input = new DataInputStream(new BufferedInputStream(in));
		output = new BufferedOutputStream(out);
	}

	void send(int type, byte[] data) {
		if (!connected) return;
		outbox.add(ByteBuffer.allocate(5 + data.length).put((byte) type).putInt(data.length).put(data).array());
	}

	private void post(int what, int arg1, Object obj) {
		handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
	}

	/** closes everything and posts message 2, once */
	private void disconnected(int reason) {
		synchronized (this) {
			if (disconnectPosted) return;
			disconnectPosted = true;
			connected = false;
			closed = true;
			closeQuietly(listener);
			closeQuietly(connection);
		}
		frameBuffer.close();
		outbox.add(STOP);
		post(MESSAGE_DISCONNECTED, reason, null);
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/** connects, checks the other side's version, then reads its messages until the connection ends */
	private abstract class Connector extends Thread {

		Connector(boolean isServer) {
			super("NetPlay");
			server = isServer;
		}

		abstract void open() throws IOException;

		@Override
		public void run() {
			try {
				open();
				output.write(ByteBuffer.allocate(4).putInt(PROTOCOL_VERSION).array());
				output.flush();
				if (input.readInt() != PROTOCOL_VERSION) {
					disconnected(PROTOCOL_INCOMPATIBLE);
					return;
				}
			} catch (IOException e) {
				disconnected(closed ? CLOSED : CONNECT_FAILED);
				return;
			}
			synchronized (NetPlayService.this) {
				if (closed) return;
				connected = true;
			}
			new Writer().start();
			post(MESSAGE_CONNECTED, 0, null);
			try {
				while (true) {
					int type = input.readUnsignedByte();
					byte[] data = new byte[input.readInt()];
					input.readFully(data);
					switch (type) {
					case TYPE_FRAME:
						frameBuffer.putRemote(ByteBuffer.wrap(data).getInt());
						break;
					case TYPE_STATE:
						post(MESSAGE_SAVED_STATE, 0, data);
						break;
					case TYPE_REQUEST:
						post(MESSAGE_REQUEST_REPLY, 0, null);
						break;
					case TYPE_RESET:
						post(MESSAGE_RESET_ROM, 0, null);
						break;
					case TYPE_REPLY:
						break;//对方已处理
					default:
						throw new IOException("unknown message " + type);
					}
				}
			} catch (IOException e) {
				disconnected(CLOSED);
			}
		}
	}

	/** writes the queued messages in order, off the caller's thread */
	private class Writer extends Thread {

		Writer() {
			super("NetPlay-send");
		}

		@Override
		public void run() {
			try {
				byte[] message;
				while ((message = outbox.take()) != STOP) {
					output.write(message);
					if (outbox.isEmpty()) output.flush();
				}
			} catch (IOException e) {
				disconnected(CLOSED);
			} catch (InterruptedException e) {
			}
		}
	}
}
