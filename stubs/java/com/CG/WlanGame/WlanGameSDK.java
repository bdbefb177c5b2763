// Replacement for the WLAN game SDK as a device loads it (not the maker's code): this device's seat in a room,
// its battle link to the other seat over the stand-in server, and the game signals posted to the host's handler.
package com.CG.WlanGame;

import android.os.Handler;

import com.CG.WlanGame.business.StandInServer;
import com.CG.WlanGame.common.Common;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class WlanGameSDK {
	/** what: the room starts the game (arg1 1 on seat 0, the server); the link is up; every seat has loaded. */
	public static final int MSG_GAME_START = 1, MSG_LINK_READY = 2, MSG_ALL_LOADED = 3;
	private static final byte[] EOF = new byte[0];

	private final Handler host;
	public String account;
	public int accountId;
	public StandInServer.Room room;
	public int seat;
	private LinkedBlockingQueue<byte[]> inbox = new LinkedBlockingQueue<byte[]>();
	private byte[] chunk = null;
	private int pos;

	public WlanGameSDK(Handler host) {
		this.host = host;
	}

	/** Loads the SDK for this device: the business centre logs in with it. */
	public static WlanGameSDK LoadWlanGameSDK(Handler host) {
		WlanGameSDK sdk = new WlanGameSDK(host);
		Common.getBusinessCenter().device = sdk;
		return sdk;
	}

	public void post(int what, int arg1) {
		if (host != null)
			host.obtainMessage(what, arg1, 0).sendToTarget();
	}

	public void openLink() {
		inbox = new LinkedBlockingQueue<byte[]>();
		chunk = null;
	}

	public void deliver(byte[] data) {
		inbox.add(data);
	}

	public void closeLink() {
		inbox.add(EOF);
	}

	public void send(byte[] b, int off, int len) throws IOException {
		StandInServer.Room r = room;
		if (r == null || !r.send(seat, Arrays.copyOfRange(b, off, off + len)))
			throw new IOException("link closed");
	}

	/** Blocks until the other seat sends; -1 once the link is closed. */
	public synchronized int receive(byte[] b, int off, int len) throws IOException {
		try {
			while (chunk == null || pos == chunk.length) {
				if (chunk == EOF)
					return -1;
				chunk = inbox.take();
				pos = 0;
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		int n = Math.min(len, chunk.length - pos);
		System.arraycopy(chunk, pos, b, off, n);
		pos += n;
		return n;
	}

	/** The game scene is loaded on this device; the room starts the game when every seat has said so. */
	public void ScenseLoadOK() {
		if (room != null)
			room.loaded(seat);
	}

	/** Leaves the battle: both ends of the link close. */
	public void exitGame() {
		if (room != null)
			room.closeLinks();
	}

	public void UnloadWlanGameSDK() {
		exitGame();
		Common.getBusinessCenter().leaveRoom();
		Common.getBusinessCenter().logout(this);
	}
}
