// Replacement for the WLAN game SDK's business centre (not the maker's code): asks the stand-in server and posts
// each answer to the handler registered for its kind (0 zone list and rooms, 1 login, 3 search), as a network
// reply would come, a moment later; an answer with no handler yet waits for setHandle.
package com.CG.WlanGame.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.CG.WlanGame.WlanGameSDK;
import com.CG.WlanGame.Activity.PublicHandle;

public class GameHall {
	/** 0 while a search runs; the hall sets it back to 1 when a match is found or the search is cancelled. */
	public static int searchPlayerStopTimerFlag = 1;
	static final int REPLY_DELAY = 300, MATCH_DELAY = 1000, SEARCH_TIMEOUT = 30000;
	public boolean isQuickEnter = false;
	/** The loaded SDK of this device, or null: no login without it. */
	public WlanGameSDK device;
	private final Handler[] handlers = new Handler[4];
	private final Message[] pending = new Message[4];
	private Handler pubHandle;
	private boolean loggedIn;
	private final Handler net = new Handler(Looper.getMainLooper());

	public void setHandle(Handler handler, int kind) {
		handlers[kind] = handler;
		Message m = pending[kind];
		if (m != null) {
			pending[kind] = null;
			m.setTarget(handler);
			m.sendToTarget();
		}
	}

	public void setPubHandle(Handler handler) {
		pubHandle = handler;
	}

	private void reply(final int kind, final int what, final int arg1, final int arg2, int delay) {
		net.postDelayed(new Runnable() {
			public void run() {
				Message m = Message.obtain(handlers[kind], what, arg1, arg2);
				if (handlers[kind] == null)
					pending[kind] = m;
				else
					m.sendToTarget();
			}
		}, delay);
	}

	/** Opens a new hall session (earlier registrations are dropped); one server answers: arg2 is the number found. */
	public void readZoneList() {
		java.util.Arrays.fill(handlers, null);
		java.util.Arrays.fill(pending, null);
		reply(0, 0, 0, 1, REPLY_DELAY);
	}

	private final Runnable login = new Runnable() {
		public void run() {
			loggedIn = device != null;
			if (loggedIn)
				StandInServer.get().login(device);
			reply(1, 1, loggedIn ? 0 : 1, 0, 0);
		}
	};

	public void connectLoginServer() {
		net.postDelayed(login, REPLY_DELAY);
	}

	public void cancelLogin() {
		net.removeCallbacks(login);
	}

	public void logout(WlanGameSDK sdk) {
		if (device == sdk) {
			device = null;
			loggedIn = false;
		}
		if (pubHandle != null)
			pubHandle.obtainMessage(PublicHandle.MSG_DISCONNECTED).sendToTarget();
	}

	private final Runnable match = new Runnable() {
		public void run() {
			if (!loggedIn)
				return;
			net.removeCallbacks(timeout);
			leaveRoom();
			StandInServer.get().quickMatch(device);
			reply(3, 3, 0, 0, 0);
		}
	};

	private final Runnable timeout = new Runnable() {
		public void run() {
			if (searchPlayerStopTimerFlag == 0)
				reply(3, 3, 10, 0, 0);
		}
	};

	public void search() {
		net.removeCallbacks(match);
		net.removeCallbacks(timeout);
		net.postDelayed(match, MATCH_DELAY);
		net.postDelayed(timeout, SEARCH_TIMEOUT);
	}

	public void cancelSearch() {
		net.removeCallbacks(match);
	}

	/** 1001: arg1 > 0 failed; 1002: arg2 the new room's id. */
	public void CreateRoom() {
		if (!loggedIn) {
			reply(0, 1001, 1, 0, REPLY_DELAY);
			return;
		}
		leaveRoom();
		reply(0, 1001, 0, 0, REPLY_DELAY);
		reply(0, 1002, 0, StandInServer.get().createRoom(device).id, REPLY_DELAY);
	}

	/** 1003: arg1 0 seated (the SDK opens the room), 1 the room is full, 2 no such room. */
	public void EnterRoomByID(int roomID) {
		int result = loggedIn ? StandInServer.get().enterRoom(device, roomID) : 2;
		reply(0, 1003, result, 0, REPLY_DELAY);
		if (result == 0 && pubHandle != null)
			pubHandle.sendEmptyMessageDelayed(PublicHandle.MSG_OPEN_ROOM, REPLY_DELAY);
	}

	public void leaveRoom() {
		if (device != null && device.room != null)
			device.room.leave(device.seat);
	}

	public void ready() {
		if (device != null && device.room != null)
			device.room.ready(device.seat);
	}

	public int getRoomID() {
		return device == null || device.room == null ? 0 : device.room.id;
	}

	public int getMySeat() {
		return device == null ? 0 : device.seat;
	}

	public int getSeats() {
		return device == null || device.room == null ? 0 : 2;
	}

	public boolean getSeatEmpty(short index) {
		return device == null || device.room == null || device.room.name(index) == null;
	}

	public String getPlayerAccountByIndex(short index) {
		return device.room.name(index);
	}

	public int getPlayerAccountIDByIndex(short index) {
		return device.room.accountId(index);
	}
}
