package com.zenverex.emu.common;

import java.util.ArrayDeque;

/**
 * 联机时两个玩家的按键: lockstep input. After reset() each side's keys reach both cores DELAY frames
 * later, paired frame by frame, so both games see the same keys on the same frame.
 * key1 is this side's keys, key2 the peer's.
 */
public class NetPlayFrameBuffer {

	/** frames of input delay, to cover the time the keys take to travel */
	static final int DELAY = 2;

	public class Frame {
		public int key1, key2;

		public void release() {
			synchronized (NetPlayFrameBuffer.this) {
				pool.add(this);
			}
		}
	}

	private final ArrayDeque<Integer> local = new ArrayDeque<Integer>();
	private final ArrayDeque<Integer> remote = new ArrayDeque<Integer>();
	private final ArrayDeque<Frame> pool = new ArrayDeque<Frame>();
	private boolean started, closed;

	/** 开始交换按键: both sides start with DELAY empty frames; keys the peer already sent stay queued */
	public synchronized void reset() {
		local.clear();
		for (int i = 0; i < DELAY; i++) {
			local.add(0);
			remote.addFirst(0);
		}
		started = true;
		notifyAll();
	}

	/** queues this side's keys for the frame; false before reset (nothing is sent then) */
	synchronized boolean putLocal(int keys) {
		if (!started) return false;
		local.add(keys);
		return true;
	}

	synchronized void putRemote(int keys) {
		remote.add(keys);
		notifyAll();
	}

	synchronized void close() {
		closed = true;
		notifyAll();
	}

	/** the next frame's keys of both players; waits for the peer's keys of that frame */
	public synchronized Frame obtainKeys() {
		try {
			while (started && !closed && remote.isEmpty()) wait();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Frame frame = pool.isEmpty() ? new Frame() : pool.poll();
		frame.key1 = local.isEmpty() ? 0 : local.poll();
		frame.key2 = !started || remote.isEmpty() ? 0 : remote.poll();
		return frame;
	}
}
