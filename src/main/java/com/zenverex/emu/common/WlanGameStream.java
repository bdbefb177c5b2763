/*
 * Adapts the WLAN SDK's send and receive calls to Java streams, so NetPlayService can run its
 * framed protocol through the game hall. Closing either stream calls exitGame on the SDK.
 */
package com.zenverex.emu.common;

import com.CG.WlanGame.WlanGameSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 局域网对战的数据流: NetPlayService 经 WLAN 游戏 SDK 与房间里另一座位的玩家收发数据。
 */
public class WlanGameStream {

	public static class WlanGameInputStream extends InputStream {
		private final WlanGameSDK sdk;

		public WlanGameInputStream(WlanGameSDK sdk) {
			this.sdk = sdk;
		}

		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			// Reads one byte through the bulk read and returns -1 when that read reports a
			// negative count. Otherwise it returns the byte as 0..255, so byte 0xFF comes back as
			// 255 and is not confused with end of stream.
			return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			return len == 0 ? 0 : sdk.receive(b, off, len);
		}

		@Override
		public void close() {
			sdk.exitGame();
		}
	}

	public static class WlanGameOutputStream extends OutputStream {
		private final WlanGameSDK sdk;

		public WlanGameOutputStream(WlanGameSDK sdk) {
			this.sdk = sdk;
		}

		@Override
		public void write(int b) throws IOException {
			write(new byte[] {(byte) b}, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			sdk.send(b, off, len);
		}

		@Override
		public void close() {
			sdk.exitGame();
		}
	}
}
