package com.zenverex.emu.afba;

/**
 * One driver of the core as drvrom.xml lists it. board: 0 CPS1, 1 CPS2, 2 CPS3, 3 NEOGEO, 4 PGM,
 * 5 others; catogary: 0 fight, 1 action, 2 shoot, 3 sports, 4 casual, 5 others.
 */
public class RomInfo {
	public String ID;
	public String name;
	public String sBoard;
	public String sCatogary;
	public int board;
	public int catogary;
}
