package com.zenverex.emu.ui;

/**
 * The "EmuCmd" codes the menu dialogs hand back to the emulator that started them. The grid's
 * fixed codes are 2 restart, 3 exit, 4 zoom normal and 5 zoom full; these two complete the set.
 */
public class EmuCommand {
	public static final int EMU_MENU_SAVESTATE = 0;
	public static final int EMU_MENU_LOADSTATE = 1;
}
