package com.zenverex.emu.afba;

/**
 * Takes the state slot the user chose: save the running game to it, or load it.
 */
public interface ILoadSaveState {
	boolean GameSaveState(String path);

	boolean GameLoadState(String path);
}
