package com.zenverex.emu.afba;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Turns a 17-entry key-code array into named fields. Index order: 0–3 d-pad up/down/left/right,
 * 4–5 L1/R1, 6–9 face buttons, 10 Select, 11 Start, 12–13 L2/R2, 14 virtual pad flag, 15–16
 * Ext1/Ext2.
 */
public class KeyValueInfo
{
	public int UP = 0;
	public int DOWN = 0;
	public int LEFT = 0;
	public int RIGHT = 0;
	public int L1 = 0;
	public int R1 = 0;
	public int Triangle = 0;
	public int Cross = 0;
	public int Square = 0;
	public int Circle = 0;
	public int Select = 0;
	public int Start = 0;
	public boolean ShowVPad = true;
	public int L2 = 0;
	public int R2 = 0;
	public int Ext1 = 0;
	public int Ext2 = 0;	
	public int A = 0;
	public int B = 0;
    public int X = 0;
    public int Y = 0;
	
	/**
	 * Slot 14 is a flag, not a key code: any nonzero value shows the virtual pad.
	 */
	public int[] defaultKeymap = {
            KeyEvent.KEYCODE_DPAD_UP,           // Up dir pad
            KeyEvent.KEYCODE_DPAD_DOWN,         // Down dir pad
            KeyEvent.KEYCODE_DPAD_LEFT,         // Left dir pad
            KeyEvent.KEYCODE_DPAD_RIGHT,        // Right dir pad
            KeyEvent.KEYCODE_BUTTON_L1,         // L1 shoulder button
            KeyEvent.KEYCODE_BUTTON_R1,         // R1 shoulder button
            KeyEvent.KEYCODE_BUTTON_X,          // Triangle / Y action button
            KeyEvent.KEYCODE_BUTTON_B,          // Cross / A action button
            KeyEvent.KEYCODE_BUTTON_Y,          // Square / X action button
            KeyEvent.KEYCODE_BUTTON_A,          // Circle / B action button
            KeyEvent.KEYCODE_BUTTON_SELECT,     // Select button
            KeyEvent.KEYCODE_BUTTON_START,      // Start button
            KeyEvent.KEYCODE_BUTTON_L2,         // L2 shoulder button
            KeyEvent.KEYCODE_BUTTON_R2,         // R2 shoulder button
            1,                                  // show virtual pad
            KeyEvent.KEYCODE_UNKNOWN,        	// Ext1
            KeyEvent.KEYCODE_UNKNOWN         	// Ext2
        };
	
	public int [] curKeymap = null;
	
	public KeyValueInfo keyVal = null;
	public String fixedModel = "";
	
	/**
	 * checkModel first sets a model default. A caller array replaces it only if it has at least 17
	 * entries; null or shorter input keeps the default. The caller's array is kept by reference.
	 */
	public KeyValueInfo(int [] keymap)
	{
		checkModel();
		
		//check keymap
		if (null != keymap && keymap.length >= 17)
		{
			curKeymap = keymap;
		}
		
		SetValue(curKeymap);
	}
	
	/**
	 * The model match ignores case. When called from the constructor, fixedModel still holds its
	 * initial value, so the jxd7800 branch is reached only if fixedModel is set and checkModel is
	 * called again.
	 */
	public void checkModel()
	{
		String modelStr = Build.MODEL.toUpperCase();
		
		if (modelStr.contains("SHIELD"))
		{
			curKeymap = new int[]{
										KeyEvent.KEYCODE_DPAD_UP,           // Up dir pad
			            				KeyEvent.KEYCODE_DPAD_DOWN,         // Down dir pad
			            				KeyEvent.KEYCODE_DPAD_LEFT,         // Left dir pad
			            				KeyEvent.KEYCODE_DPAD_RIGHT,        // Right dir pad
			            				KeyEvent.KEYCODE_BUTTON_L1,         // L1 shoulder button
			            				KeyEvent.KEYCODE_BUTTON_R1,         // R1 shoulder button
			            				KeyEvent.KEYCODE_BUTTON_Y,          // Triangle / Y action button
			            				KeyEvent.KEYCODE_BUTTON_A,          // Cross / A action button
			            				KeyEvent.KEYCODE_BUTTON_X,          // Square / X action button
			            				KeyEvent.KEYCODE_BUTTON_B,          // Circle / B action button
			            				KeyEvent.KEYCODE_BUTTON_THUMBL,     // Select button
			            				KeyEvent.KEYCODE_BUTTON_START,      // Start button
			            				KeyEvent.KEYCODE_BUTTON_L2,         // L2 shoulder button
			            				KeyEvent.KEYCODE_BUTTON_R2,         // R2 shoulder button
			            				1,                 					// show virtual pad
			            				KeyEvent.KEYCODE_BUTTON_THUMBR,		// Ext1
			            				KeyEvent.KEYCODE_UNKNOWN         	// Ext2
									};
		}
		else if (fixedModel.equals("jxd7800"))
		{
			curKeymap = new int[]{
									KeyEvent.KEYCODE_DPAD_UP,           // Up dir pad
									KeyEvent.KEYCODE_DPAD_DOWN,         // Down dir pad
									KeyEvent.KEYCODE_DPAD_LEFT,         // Left dir pad
									KeyEvent.KEYCODE_DPAD_RIGHT,        // Right dir pad
									KeyEvent.KEYCODE_BUTTON_L1,         // L1 shoulder button
									KeyEvent.KEYCODE_BUTTON_R1,         // R1 shoulder button
									KeyEvent.KEYCODE_BUTTON_X,          // Triangle / Y action button
									KeyEvent.KEYCODE_BUTTON_B,          // Cross / A action button
									KeyEvent.KEYCODE_BUTTON_Y,          // Square / X action button
									KeyEvent.KEYCODE_BUTTON_A,          // Circle / B action button
									KeyEvent.KEYCODE_BUTTON_SELECT,     // Select button
									KeyEvent.KEYCODE_BUTTON_START,      // Start button
									KeyEvent.KEYCODE_BUTTON_L2,         // L2 shoulder button
									KeyEvent.KEYCODE_BUTTON_R2,         // R2 shoulder button
									0,                                  // hide virtual pad
									0,                                  // Ext1
									0                                   // Ext2
								};
		}
		else
		{
			// Shares defaultKeymap itself, not a copy.
			curKeymap = defaultKeymap;
		}
	}
	
	/**
	 * Needs at least 17 entries. Slots 6–9 each feed two aliases (Triangle/Y, Cross/A, Square/X,
	 * Circle/B), so both names always hold the same code.
	 */
	public void SetValue(int[] keymap)
	{
		this.UP = keymap[0];
		this.DOWN = keymap[1];
		this.LEFT = keymap[2];
		this.RIGHT = keymap[3];
		this.L1 = keymap[4];
		this.R1 = keymap[5];
		this.Triangle = keymap[6];
		this.Y = keymap[6];
		this.Cross = keymap[7];
		this.A = keymap[7];
		this.Square = keymap[8];
		this.X = keymap[8];
		this.Circle  = keymap[9];
		this.B = keymap[9];
		this.Select = keymap[10];
		this.Start = keymap[11];
		this.L2 = keymap[12];
		this.R2 = keymap[13];
		this.ShowVPad = keymap[14]==0?false:true;
		this.Ext1 = keymap[15];		
		this.Ext2 = keymap[16];
	}
}
