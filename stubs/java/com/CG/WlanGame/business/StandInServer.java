// Stand-in for the WLAN game SDK's login/zone/room server (a game's server, not the maker's code): rooms of two
// seats in this process; quick match seats a stand-in player, who is always ready and answers the link by echo.
package com.CG.WlanGame.business;

import com.CG.WlanGame.WlanGameSDK;

import java.util.HashMap;
import java.util.Map;

public class StandInServer {
	public static final String STAND_IN_PLAYER = "对手";
	private static final StandInServer instance = new StandInServer();
	private final Map<Integer, Room> rooms = new HashMap<Integer, Room>();
	private int nextRoomId = 1001;
	private int nextAccountId = 10001;

	public static StandInServer get() {
		return instance;
	}

	public synchronized void login(WlanGameSDK device) {
		device.accountId = nextAccountId++;
		device.account = "玩家" + device.accountId;
	}

	public synchronized Room createRoom(WlanGameSDK device) {
		Room room = new Room(nextRoomId++);
		rooms.put(room.id, room);
		room.sit(0, device);
		return room;
	}

	public synchronized Room quickMatch(WlanGameSDK device) {
		Room room = createRoom(device);
		room.names[1] = STAND_IN_PLAYER;
		room.ids[1] = 1;
		return room;
	}

	/** 0 seated, 1 the room is full, 2 no such room. */
	public synchronized int enterRoom(WlanGameSDK device, int id) {
		Room room = rooms.get(id);
		if (room == null)
			return 2;
		for (int i = 0; i < 2; i++)
			if (room.devices[i] == device || room.names[i] == null) {
				room.sit(i, device);
				return 0;
			}
		return 1;
	}

	public class Room {
		public final int id;
		final String[] names = new String[2];
		final int[] ids = new int[2];
		final WlanGameSDK[] devices = new WlanGameSDK[2];
		final boolean[] ready = new boolean[2];
		final boolean[] loaded = new boolean[2];

		Room(int id) {
			this.id = id;
		}

		void sit(int seat, WlanGameSDK device) {
			names[seat] = device.account;
			ids[seat] = device.accountId;
			devices[seat] = device;
			device.room = this;
			device.seat = seat;
		}

		public synchronized void leave(int seat) {
			closeLinks();
			devices[seat].room = null;
			names[seat] = null;
			devices[seat] = null;
			if (devices[1 - seat] == null)
				synchronized (StandInServer.this) {
					rooms.remove(id);
				}
		}

		public String name(int seat) {
			return names[seat];
		}

		public int accountId(int seat) {
			return ids[seat];
		}

		/** Both seats taken and ready (the stand-in player always is): the game starts on every device. */
		public synchronized void ready(int seat) {
			ready[seat] = true;
			for (int i = 0; i < 2; i++)
				if (names[i] == null || devices[i] != null && !ready[i])
					return;
			for (int i = 0; i < 2; i++) {
				ready[i] = loaded[i] = false;
				if (devices[i] != null) {
					devices[i].openLink();
					devices[i].post(WlanGameSDK.MSG_GAME_START, i == 0 ? 1 : 0);
					devices[i].post(WlanGameSDK.MSG_LINK_READY, 0);
				}
			}
		}

		public synchronized void loaded(int seat) {
			loaded[seat] = true;
			for (int i = 0; i < 2; i++)
				if (devices[i] != null && !loaded[i])
					return;
			for (int i = 0; i < 2; i++)
				if (devices[i] != null)
					devices[i].post(WlanGameSDK.MSG_ALL_LOADED, 0);
		}

		/** Relays to the other seat; the stand-in player sends each message back as his own. */
		public boolean send(int seat, byte[] data) {
			WlanGameSDK to = devices[1 - seat] != null ? devices[1 - seat] : devices[seat];
			if (to == null)
				return false;
			to.deliver(data);
			return true;
		}

		public synchronized void closeLinks() {
			for (WlanGameSDK d : devices)
				if (d != null)
					d.closeLink();
		}
	}
}
