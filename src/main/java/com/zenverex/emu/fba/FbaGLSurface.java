/*
 * Runs the core on the GL render thread: each onDrawFrame runs one core frame while a rom is
 * loaded, the status is 2 and nothing has paused it, first adding turbo keys and any one queued
 * state load, state save or screenshot, then draws with drawGL. UI-thread calls only set fields
 * that the next frame reads, and onRestart shares the object's lock with onDrawFrame. A user pause
 * from onPausePlay sticks until a state dialog, close or restart clears it.
 */
package com.zenverex.emu.fba;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.afba.StateManager;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GPU 渲染的游戏画面 (AppConfig.renderMode 为 GPU 时): 与 FbaView 调用同样的内核接口,
 * 每帧在 GL 线程上运行内核并用 drawGL 画出。截图和存档图片由 drawBmp 取得。
 */
public class FbaGLSurface extends GLSurfaceView implements IEmuControl, GLSurfaceView.Renderer {
	private final FbaActivity fbaAct;
	private boolean emuPause = true;
	private boolean romLoaded = false;
	private boolean pausePlay = false;
	/**
	 * Activity status from emuSetStatus; frames run only while it is 2.
	 */
	private int actStatus = 0;
	private int specialCtrl = 0;
	/**
	 * Pending GL-thread command: 0 none, 1 load state, 2 save state and its picture, 3 screenshot;
	 * it is cleared after the frame that runs it.
	 */
	private int cmdToExecute = 0;
	private String statePath;
	/**
	 * Frame counter for turbo, cycling through 0..turboSpeed-1.
	 */
	private long turbo = 0;

	public FbaGLSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		fbaAct = (FbaActivity) context;
	}

	public void Initialise() {
		setRenderer(this);
		FbaEmu.setGLQuality(AppConfig.renderQuality ? 1 : 0);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		emuInit();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		// Queued commands run before coreLoop on the GL thread, so they never overlap a frame; a
		// command queued while paused waits until frames resume.
		if (romLoaded && actStatus == 2 && !emuPause) {
			processTurboKey();
			if (cmdToExecute == 1) {
				FbaEmu.loadState(statePath);
			} else if (cmdToExecute == 2) {
				FbaEmu.saveState(statePath);
				savePicture(statePath + ".png");
			} else if (cmdToExecute == 3) {
				String picPath = getScreenShotPath();
				if (picPath != null)
					savePicture(picPath);
			}
			cmdToExecute = 0;
			FbaEmu.coreLoop(1);
		}
		// Drawing continues while paused, so the last frame stays on screen.
		if (romLoaded)
			FbaEmu.drawGL();
	}

	// 与 FbaView 相同的连发处理: 连发键每 turboSpeed 帧松开一帧
	private void processTurboKey() {
		int myInputData = 0;
		// With turboSpeed 4, turbo goes 1, 2, 3, 0: a held turbo key is pressed on three frames
		// and released on the fourth.
		turbo++;
		if (turbo >= AppConfig.turboSpeed)
			turbo = 0;
		if (AppConfig.enablePad || AppConfig.enablePhysicalKey) {
			myInputData = AppConfig.getMixed(AppConfig.curPlayer);
			AppConfig.rollInput();
		}
		// A special control code replaces all player input for this one frame.
		if (specialCtrl > 0)
			myInputData = specialCtrl;
		int[] keys = { AppConfig.eKeyValue, AppConfig.fKeyValue, AppConfig.aKeyValue, AppConfig.bKeyValue,
				AppConfig.cKeyValue, AppConfig.dKeyValue };
		boolean[] firing = { AppConfig.eKeyTurbo && GameConfig.eTurboClicked, AppConfig.fKeyTurbo && GameConfig.fTurboClicked,
				GameConfig.isTurboKeyEnableAndClicked(64), GameConfig.isTurboKeyEnableAndClicked(128),
				GameConfig.isTurboKeyEnableAndClicked(256), GameConfig.isTurboKeyEnableAndClicked(512) };
		for (int i = 0; i < keys.length; i++) {
			if (firing[i]) {
				if (turbo != 0)
					myInputData |= keys[i];
				else
					myInputData &= ~keys[i];
			}
		}
		if (AppConfig.enablePad || AppConfig.enablePhysicalKey)
			fbaAct.onFrameUpdate(myInputData);
		// Clears the current player's input slot and the code, so the control lasts one frame.
		if (specialCtrl > 0) {
			AppConfig.mInputData[AppConfig.curPlayer] = 0;
			specialCtrl = 0;
		}
	}

	String getScreenShotPath() {
		String name = AppConfig.getNameNoExt(AppConfig.lastRomPath);
		// Picks the first free index: with name_0.png and name_1.png present it returns
		// name_2.png; it returns null when all MAX_SCREENSHOT_NUM files exist, and the screenshot
		// is then skipped.
		for (int i = 0; i < AppConfig.MAX_SCREENSHOT_NUM; i++) {
			String picPath = AppConfig.SNAP_PATH + name + "_" + i + ".png";
			if (!new File(picPath).exists())
				return picPath;
		}
		return null;
	}

	private void savePicture(String path) {
		Bitmap bmp = Bitmap.createBitmap(FbaEmu.getVideoWidth(), FbaEmu.getVideoHeight(), Bitmap.Config.RGB_565);
		FbaEmu.drawBmp(bmp);
		try {
			FileOutputStream out = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void emuSetPause(boolean pause) {
		// Ignored while no rom is loaded or while a user pause from onPausePlay holds.
		if (romLoaded && !pausePlay)
			emuPause = pause;
	}

	@Override
	public boolean emuGetPause() {
		return emuPause;
	}

	@Override
	public boolean emuRomLoaded() {
		return romLoaded;
	}

	@Override
	public int emuInit() {
		int ret = FbaEmu.init(AppConfig.multiThread ? 1 : 0);
		emuPause = true;
		return ret;
	}

	@Override
	public int emuResumeLast() {
		// Only marks the rom as loaded; the core is not called.
		romLoaded = true;
		return 0;
	}

	@Override
	public int emuLoadRom(String romPath) {
		// emuUnload clears lastRomPath, but romPath was already passed in, so reloading from
		// lastRomPath still works; lastRomPath is set again only on success (0).
		emuUnload();
		int ret = FbaEmu.loadRom(romPath, getContext());
		if (ret == 0) {
			FbaEmu.setSoundEnable(AppConfig.enableAudio ? 1 : 0);
			romLoaded = true;
			AppConfig.lastRomPath = romPath;
			GameConfig.romOrient = FbaEmu.getRomInfo("", 0);
			if (AppConfig.enablePad)
				fbaAct.updateGamePad();
		}
		return ret;
	}

	@Override
	public int emuLoadState(String decStatePath) {
		return FbaEmu.loadState(decStatePath);
	}

	@Override
	public int emuSaveState(String encStatePath) {
		return FbaEmu.saveState(encStatePath);
	}

	@Override
	public int emuUnload() {
		int ret = 0;
		if (romLoaded) {
			romLoaded = false;
			emuPause = true;
			ret = FbaEmu.unloadRom();
		}
		AppConfig.lastRomPath = "";
		return ret;
	}

	@Override
	public int emuExit() {
		emuPause = true;
		return FbaEmu.deinit();
	}

	@Override
	public void emuScreenShot() {
		cmdToExecute = 3;
	}

	@Override
	public void emuUpdateConfig() {
		if (romLoaded)
			FbaEmu.setSoundEnable(AppConfig.enableAudio ? 1 : 0);
	}

	@Override
	public boolean onPausePlay() {
		emuPause = !emuPause;
		// pausePlay mirrors the new state, so only a user pause blocks emuSetPause.
		pausePlay = emuPause;
		return emuPause;
	}

	@Override
	public void onLoadState() {
		pausePlay = false;
		emuSetPause(true);
		StateManager stateMgr = new StateManager(fbaAct, AppConfig.lastRomPath);
		stateMgr.setHandler(this);
		stateMgr.showLoadStateDlg();
	}

	@Override
	public void onSaveState() {
		pausePlay = false;
		emuSetPause(true);
		StateManager stateMgr = new StateManager(fbaAct, AppConfig.lastRomPath);
		stateMgr.setHandler(this);
		stateMgr.showSaveStateDlg();
	}

	@Override
	public void onClose() {
		pausePlay = false;
		emuSetPause(true);
		// GL 线程停下后再卸载, 不与正在运行的一帧同时进行
		onPause();
		emuUnload();
		emuExit();
		((Activity) getContext()).finish();
	}

	@Override
	public synchronized void onRestart() {
		// 与 onDrawFrame 同步: 重新载入不与 GL 线程上正在运行的一帧同时进行
		pausePlay = false;
		emuSetPause(true);
		emuLoadRom(AppConfig.lastRomPath);
		// If the load failed, romLoaded is false and this call is ignored, so the game stays
		// paused.
		emuSetPause(false);
	}

	@Override
	public boolean GameSaveState(String encStatePath) {
		pausePlay = false;
		// statePath is shared with onDrawFrame, so a second request before the next running frame
		// replaces the first.
		statePath = encStatePath;
		cmdToExecute = 2;
		return true;
	}

	@Override
	public boolean GameLoadState(String decStatePath) {
		pausePlay = false;
		statePath = decStatePath;
		cmdToExecute = 1;
		return true;
	}

	@Override
	public void emuSetStatus(int status) {
		actStatus = status;
		if (status == 2)
			FbaEmu.setControl(FbaEmu.CONTROL_TYPE_STATUS, FbaEmu.CONTROL_CMD_RESUME);
	}

	@Override
	public void emuSpecialCtrl(int keyCode) {
		// Any value above 0 becomes the whole input of the next running frame.
		specialCtrl = keyCode;
	}
}
