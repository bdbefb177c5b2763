package com.zenverex.emu.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.CG.WlanGame.WlanGameSDK;
import com.CG.WlanGame.Activity.GameHallActivity;
import com.zenverex.emu.fba.FbaActivity;
import com.zenverex.emu.fba.IEmuControl;

import fr.jalnovik.afba.emulator.activity.Main;

/**
 * 局域网对战的入口: 载入 WLAN 游戏 SDK 并打开游戏大厅 (intent 的 romPath 是要对战的游戏)。
 * 房间开始游戏时以 "WlanGame" (本机是否为主机, 即 1P) 和 flag "3" 启动 FbaActivity; 离开大厅后经 Main 返回, Main 卸载 SDK。
 * 胜负: 代码没有给出 checkVictory 如何判定 (替身模拟核心不运行游戏, 没有血条可读), 这里用最简单的一种:
 * 一局为 roundFrames 帧, 局末由房主 (1P) 获胜。
 */
public class WlanGameActivity extends Activity {
	public static WlanGameSDK sdk = null;
	public static NetPlaySetup netPlaySetup = null;
	public static final Object gameStartLock = new Object();
	public static volatile boolean gameStart = false;
	static int roundFrames = 60 * 60;
	private String romPath;

	public static boolean isWlanGame() {
		return sdk != null;
	}

	public static boolean isInGame() {
		return isWlanGame() && gameStart && netPlaySetup != null && netPlaySetup.victory == 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		romPath = getIntent().getStringExtra("romPath");
		sdk = WlanGameSDK.LoadWlanGameSDK(sdkHandler);
		startActivity(new Intent(this, GameHallActivity.class));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 大厅已关闭: 经 Main 返回游戏列表
		startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	private final Handler sdkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WlanGameSDK.MSG_GAME_START:
				gameStart = false;
				netPlaySetup = new NetPlaySetup();
				Intent intent = new Intent(WlanGameActivity.this, FbaActivity.class);
				intent.putExtra("romPath", romPath);
				intent.putExtra("WlanGame", msg.arg1 == 1);
				intent.putExtra("flag", "3");
				startActivity(intent);
				break;
			case WlanGameSDK.MSG_LINK_READY:
				netPlaySetup.setStatusCode(0);
				break;
			case WlanGameSDK.MSG_ALL_LOADED:
				synchronized (gameStartLock) {
					gameStart = true;
					gameStartLock.notifyAll();
				}
				break;
			}
		}
	};

	/** 一局对战的准备与胜负: 状态 1 表示与对方的连接尚未建立。 */
	public static class NetPlaySetup {
		private int statusCode = 1;
		private int frames = 0;
		volatile int victory = 0;

		public synchronized int getStatusCode() {
			return statusCode;
		}

		synchronized void setStatusCode(int code) {
			statusCode = code;
			notifyAll();
		}

		/** 双方从游戏的第一帧开始: 游戏运行时重启 (4096)。 */
		public void runSetupFrames(IEmuControl emu) {
			frames = 0;
			emu.emuSpecialCtrl(4096);
		}

		/** 每帧调用一次: 0 未分胜负, 1 1P 胜, 2 2P 胜。 */
		public int checkVictory() {
			if (victory == 0 && ++frames >= roundFrames)
				victory = 1;
			return victory;
		}
	}
}
