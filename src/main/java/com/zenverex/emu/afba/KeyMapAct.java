/*
 * Lets the user bind physical keys to the emulator's input slots, one radio button per slot, each
 * labelled with the slot name from the key_map resource and the name of its bound key. onCreate
 * finds the buttons, loads AppConfig.keyMap and shows it through restoreKeyMap. Each key press
 * goes through onKeyDown to handleKey, which updates the labels and the shared static
 * AppConfig.keyMap on the main thread. OK writes the mapping through
 * AppConfig.savePhysicKeyMapConfig and closes the screen, while Cancel closes it without saving,
 * leaving any edits only in AppConfig.keyMap.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.zenverex.emu.utils.EmuKeyUtils;

public class KeyMapAct extends Activity
{
	/**
	 * How many slots are in use. It bounds every loop over buttons, AppConfig.keyMap and the
	 * key_map string array; onCreate sets it to 14.
	 */
	int keyNumber;
	Button btnOK;
	Button btnCancel;
	RadioButton[] buttons;
	/**
	 * Keycode-to-label table used only by getKeyDesc for display text. It must be filled before
	 * restoreKeyMap or handleKey call getKeyDesc.
	 */
	private SparseArray<String> KEYCODE_SYMBOLIC_NAMES;
	/**
	 * The most recent key-down event. It is passed on when a key is bound, and onResume checks it
	 * for null to decide whether to reload the saved map.
	 */
	KeyEvent saveEvent;

	private void initKeycodeSymbolicNames()
	{	
		KEYCODE_SYMBOLIC_NAMES = new SparseArray<String>();
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_UNKNOWN, "UNKNOWN");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SOFT_LEFT, "SOFT_LEFT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SOFT_RIGHT, "SOFT_RIGHT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_HOME, "HOME");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BACK, "BACK");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_CALL, "CALL");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_ENDCALL, "ENDCALL");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_0, "0");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_1, "1");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_2, "2");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_3, "3");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_4, "4");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_5, "5");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_6, "6");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_7, "7");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_8, "8");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_9, "9");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_STAR, "STAR");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_POUND, "POUND");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_DPAD_UP, "DPAD_UP");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_DPAD_DOWN, "DPAD_DOWN");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_DPAD_LEFT, "DPAD_LEFT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_DPAD_RIGHT, "DPAD_RIGHT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_DPAD_CENTER, "DPAD_CENTER");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_VOLUME_UP, "VOLUME_UP");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_VOLUME_DOWN, "VOLUME_DOWN");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_POWER, "POWER");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_CAMERA, "CAMERA");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_CLEAR, "CLEAR");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_A, "A");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_B, "B");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_C, "C");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_D, "D");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_E, "E");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_F, "F");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_G, "G");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_H, "H");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_I, "I");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_J, "J");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_K, "K");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_L, "L");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_M, "M");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_N, "N");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_O, "O");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_P, "P");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_Q, "Q");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_R, "R");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_S, "S");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_T, "T");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_U, "U");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_V, "V");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_W, "W");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_X, "X");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_Y, "Y");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_Z, "Z");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_COMMA, "COMMA");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_PERIOD, "PERIOD");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_ALT_LEFT, "ALT_LEFT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_ALT_RIGHT, "ALT_RIGHT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SHIFT_LEFT, "SHIFT_LEFT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SHIFT_RIGHT, "SHIFT_RIGHT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_TAB, "TAB");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SPACE, "SPACE");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SYM, "SYM");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_EXPLORER, "EXPLORER");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_ENVELOPE, "ENVELOPE");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_ENTER, "ENTER");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_DEL, "DEL");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_GRAVE, "GRAVE");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MINUS, "MINUS");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_EQUALS, "EQUALS");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_LEFT_BRACKET, "LEFT_BRACKET");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_RIGHT_BRACKET, "RIGHT_BRACKET");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BACKSLASH, "BACKSLASH");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SEMICOLON, "SEMICOLON");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_APOSTROPHE, "APOSTROPHE");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SLASH, "SLASH");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_AT, "AT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_NUM, "NUM");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_HEADSETHOOK, "HEADSETHOOK");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_FOCUS, "FOCUS");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_PLUS, "PLUS");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MENU, "MENU");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_NOTIFICATION, "NOTIFICATION");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SEARCH, "SEARCH");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "MEDIA_PLAY_PAUSE");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MEDIA_STOP, "MEDIA_STOP");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MEDIA_NEXT, "MEDIA_NEXT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MEDIA_PREVIOUS, "MEDIA_PREVIOUS");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MEDIA_REWIND, "MEDIA_REWIND");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "MEDIA_FAST_FORWARD");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_MUTE, "MUTE");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_PAGE_UP, "PAGE_UP");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_PAGE_DOWN, "PAGE_DOWN");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_PICTSYMBOLS, "PICTSYMBOLS");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_SWITCH_CHARSET, "SWITCH_CHARSET");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_A, "BUTTON_A");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_B, "BUTTON_B");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_C, "BUTTON_C");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_X, "BUTTON_X");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_Y, "BUTTON_Y");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_Z, "BUTTON_Z");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_L1, "BUTTON_L1");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_R1, "BUTTON_R1");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_L2, "BUTTON_L2");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_R2, "BUTTON_R2");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_THUMBL, "BUTTON_THUMBL");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_THUMBR, "BUTTON_THUMBR");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_START, "BUTTON_START");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_SELECT, "BUTTON_SELECT");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_MODE, "BUTTON_MODE");
		
		// Generic gamepad buttons 1-10
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_1, "BUTTON_1");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_2, "BUTTON_2");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_3, "BUTTON_3");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_4, "BUTTON_4");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_5, "BUTTON_5");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_6, "BUTTON_6");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_7, "BUTTON_7");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_8, "BUTTON_8");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_9, "BUTTON_9");
		KEYCODE_SYMBOLIC_NAMES.append(KeyEvent.KEYCODE_BUTTON_10, "BUTTON_10");
	}
	
	/**
	 * Rebuilds every slot label as "slot name: key name" from AppConfig.keyMap. The key_map string
	 * array and AppConfig.keyMap must each hold at least keyNumber entries, and buttons must
	 * already be filled.
	 */
	void restoreKeyMap()
	{
		String[] keyArray = getResources().getStringArray(R.array.key_map);
		for (int i = 0; i < keyNumber; i++)
		{
			buttons[i].setText(keyArray[i] + ": " + getKeyDesc(AppConfig.keyMap[i]));
		}
	}
	
    /** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AgentApp.getInstance().addActivity(this);
        setContentView(R.layout.keymap);

		// AppConfig is set up before the key map is loaded further down.
		AppConfig.initialise(this);
        
        // OK saves the mapping; Cancel only closes the screen.
        btnOK = (Button)findViewById(R.id.btnConfigOk);
        btnOK.setOnClickListener(new Button.OnClickListener()
        									{
        										@Override
                            					public void onClick(View v)
                            					{
                            						AppConfig.savePhysicKeyMapConfig(KeyMapAct.this);
                            						finish();
                            					}
        									});
        
        btnCancel = (Button)findViewById(R.id.btnConfigCancel);
        btnCancel.setOnClickListener(new Button.OnClickListener()
        									{
        										@Override
        										public void onClick(View v)
        										{
        											finish();
        										}
        									});

        int[] radioIDs = new int[]{R.id.radioButton1, R.id.radioButton2, R.id.radioButton3,
        						   R.id.radioButton4, R.id.radioButton5, R.id.radioButton6,
        						   R.id.radioButton7, R.id.radioButton8, R.id.radioButton9,
        						   R.id.radioButton10, R.id.radioButton11, R.id.radioButton12,
        						   R.id.radioButton13, R.id.radioButton14};

        // Fifteen slots are allocated for fourteen IDs, so keyNumber = min(15, 14) = 14. Only
        // indexes 0 to 13 are filled, and no loop reaches index 14 because every loop stops at
        // keyNumber.
        buttons = new RadioButton[15];
        
        keyNumber = Math.min(buttons.length, radioIDs.length);
        
        for (int i = 0; i < keyNumber; i++)
        {
			buttons[i] = (RadioButton)findViewById(radioIDs[i]);
        }

		// Checks the first slot so that the first key press has a target before the user picks
		// one.
		buttons[0].setChecked(true);

        // The order here matters: the names table and the loaded map must both exist before
        // restoreKeyMap builds labels from them.
        initKeycodeSymbolicNames();

        AppConfig.loadKeyMapConfig(this);
        restoreKeyMap();
    }
    
	/**
	 * A code of 0 reads as "?", meaning an empty slot. Other codes use the table, and a code
	 * missing from it falls back to "key" plus the number, so 300 gives "key300".
	 */
	String getKeyDesc(int key)
	{
		if (key == 0)
		{
			return "?";
		}
		else
		{
			return KEYCODE_SYMBOLIC_NAMES.get(key, "key" + key);
		}
	}
	
	boolean hasNotSet(int key)
	{
		return true;
	}
	
	/**
	 * The key waiting to be applied. The posted runnable reads this field when it runs, not the
	 * argument of the call that posted it.
	 */
	int sendKey = 0;
	
	public void handleKey(int keycode)
	{			
		sendKey = keycode;

		// The label and map updates run as a runnable on the main looper rather than directly in
		// the caller.
		Handler handler = new Handler(this.getMainLooper());
        handler.post(new Runnable()
        {
        	@Override
            public void run()
            {
        		// HOME is never mapped
        		if (sendKey != KeyEvent.KEYCODE_HOME)
        		{
					String[] keyArray = getResources().getStringArray(R.array.key_map);

					// A single pass binds the key to the checked slot and clears it from every
					// other slot that held it. For example, with slot 0 checked and slot 2 already
					// on DPAD_UP, pressing DPAD_UP sets slot 0 to DPAD_UP, and slot 2 becomes 0
					// and shows "?".
					for (int i = 0; i < keyNumber; i++)
					{
						if (buttons[i].isChecked())
						{
							buttons[i].setText(keyArray[i] + ": " + getKeyDesc(sendKey));
							AppConfig.keyMap[i] = sendKey;
													
							// Hands over the event captured in onKeyDown for the key just bound.
							EmuKeyUtils.saveInputDevice(KeyMapAct.this, saveEvent, 0);
							
						}
						else if (AppConfig.keyMap[i] == sendKey)
						{
							buttons[i].setText(keyArray[i] + ": ?");
							AppConfig.keyMap[i] = 0;
						}
					}
        		}
        	}     
        });
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		// The event is stored before handleKey so that the binding step can pass on the event for
		// this same press.
		saveEvent = event;
		handleKey(keycode);
		// This returns true without calling super, so every key, BACK included, is taken for
		// mapping instead of its default action. The screen is left through OK or Cancel.
		return true;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause(); 
	}
	
	@Override
	protected void onResume()
	{
		// Reloads the saved key map when the screen comes back to the foreground, until a key is
		// pressed here: from then on the unsaved edits are kept for OK to save.
		if (saveEvent == null)
			AppConfig.loadKeyMapConfig(this);
		super.onResume();
	}

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
    	return super.onKeyUp(keyCode, event);
	}
}
