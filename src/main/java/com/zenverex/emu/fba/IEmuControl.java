/*
 * FbaGLSurface implements this for FbaActivity. There, GameLoadState and GameSaveState only queue
 * work for the next frame, while emuLoadState and emuSaveState call the core at once.
 */
package com.zenverex.emu.fba;

/**
 * 游戏画面 (FbaView 或 FbaGLSurface) 对 FbaActivity 提供的控制。
 */
public interface IEmuControl {

	void emuSetPause(boolean pause);

	boolean emuGetPause();

	boolean emuRomLoaded();

	int emuInit();

	int emuResumeLast();

	int emuLoadRom(String romPath);

	int emuLoadState(String decStatePath);

	int emuSaveState(String encStatePath);

	int emuUnload();

	int emuExit();

	void emuScreenShot();

	void emuUpdateConfig();

	boolean onPausePlay();

	void onLoadState();

	void onSaveState();

	void onClose();

	void onRestart();

	boolean GameSaveState(String encStatePath);

	boolean GameLoadState(String decStatePath);

	void emuSetStatus(int status);

	void emuSpecialCtrl(int keyCode);
}
