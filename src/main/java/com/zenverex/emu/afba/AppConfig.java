/*
 * Central static settings store for the emulator front end: storage paths, default and saved key
 * mappings, display and audio options, and the driver list metadata. initialise runs the startup
 * order: createAppDir sets the paths, setDefaultConfig writes defaults on first run or when the
 * launching Intent carries a keymap, updateConfig loads every preference into the static fields,
 * and bundled assets are copied into place. Other classes read and write these public statics
 * directly, so a saved preference only takes effect after the matching load method runs again. The
 * driver list comes from FbaEmu, is written to drvrom.xml by createRomInfoXml, and is read back
 * lazily by getAllRomInfo.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenverex.emu.fba.FbaEmu;
import com.zenverex.emu.utils.EmuKeyUtils;
import com.zenverex.emu.utils.GameSirEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AppConfig {
    static final String TAG = "FBA";
    public static final boolean DEBUG = false;

    public static int language = 1; // 0-english 1-chinese
    public static int curListMode = 0; // 0-all,1-supported,2-favorite,3-board,4-type

    public static final int ROMS_MODE_ALL = 0;
    public static final int ROMS_MODE_SUPPORT = 1;
    public static final int ROMS_MODE_FAVOR = 2;
    public static final int ROMS_MODE_BOARD = 3;
    public static final int ROMS_MODE_TYPE = 4;

    public static final int MAX_KEY = 15;

    public static final int MAX_PLAYER = 4;

    public static String APP_PATH = "/sdcard/happyfba/";
    public static String STATE_PATH = "/sdcard/happyfba/.states/";
    public static String SNAP_PATH = "/sdcard/happyfba/.screenshot/";
    public static String CONFIG_PATH = "/sdcard/happyfba/.config/";
    public static String ROM_PATH = "/sdcard/happyfba/";
    public static String INFO_PATH = "/sdcard/happyfba/.rominfo/";
    public static String CHEAT_PATH = "/sdcard/happyfba/.cheats/";
    public static String TMP_PATH = "/sdcard/happyfba/.tmp/";
    public static String IPS_PATH = "/sdcard/happyfba/.ips/";
    public static String PRIVATE_PATH;	//应用卸载后，该目录依然存在

    public static final int MAX_SCREENSHOT_NUM = 32;
    public static final int STATE_PIC_WIDTH = 320;
    public static final int STATE_PIC_HEIGHT = 180;
    public static final int MAX_STATE_NUMS = 8;
    
    /**
     * Current per-player input words; rollInput and getMixed need this array and mInputLingering
     * to be allocated outside this class with equal lengths.
     */
    public static int[] mInputData;
    /**
     * Copy of mInputData taken at the last rollInput, so a press seen in the previous snapshot
     * still counts for one more read.
     */
    public static int[] mInputLingering;
    
	/**
	 * Must be called before mInputData is overwritten with new input; otherwise the lingering copy
	 * would equal the new data and getMixed would lose the previous press.
	 */
	public static void rollInput() {
		System.arraycopy(mInputData, 0, mInputLingering, 0, mInputData.length);
	}
	
	/**
	 * A bit set in either the current or the lingering snapshot reads as pressed, e.g. current
	 * 0x40 and lingering 0x80 give 0xC0.
	 */
	public static int getMixed(int n) {
		return (mInputData[n] | mInputLingering[n]);	
	}
	
    public static String filePathToURL(String rompath) {
        String url = "file://" + rompath;
        return url;
    }


   
    /**
     * Accepts names ending in ".fba" or ".zip", except names ending in "pgm.zip" or "neogeo.zip",
     * which initialise copies into APP_PATH; because the test is endsWith, "xpgm.zip" is rejected
     * as well.
     */
    static boolean isGameFile(String fname){
    	if(fname.endsWith(".fba") || fname.endsWith(".zip")) {
    		if(!fname.endsWith("pgm.zip") && !fname.endsWith("neogeo.zip"))
    			return true;
    	}
    	return false;    	
   }

    
    /**
     * Example: "/roms/sf2.zip" gives "sf2", and "sf2.zip" also gives "sf2". A file name with no
     * dot gives null.
     */
    public static String getNameNoExt(String fname) {
        String name = null;
        int slash = fname.lastIndexOf('/');
        int end = fname.lastIndexOf('.');
        // Also covers a dot that sits only in a directory name: "/a.b/c" has its last dot before
        // its last slash, so it gives null.
        if (end <= slash) {
            name = null;
        } else if (slash == -1) {
            name = fname.substring(0, end);
        } else {
            name = fname.substring(slash + 1, end);
        }

        return name;
    }
    
    /**
     * With no slash, lastIndexOf returns -1 and the start index becomes 0, so the whole string is
     * returned.
     */
    public static String getNameWithExt(String fname) {
        return fname.substring(fname.lastIndexOf('/')+1, fname.length());
    }
    
    /**
     * Returns true when the path already exists or mkdirs succeeds, and false only when creation
     * fails.
     */
    static boolean createFolder(String path) {
        File destDir = new File(path);
        boolean ret = true;
        if (!destDir.exists()) {
            if (destDir.mkdirs()) {
                log("mkdir: ok" + path);
            } else {
                log("mkdir: failed" + path);
                ret = false;
            }
        }
        return ret;
    }
    
    /**
     * Rebuilds every path from the external storage root, replacing the field initialisers; note
     * that INFO_PATH becomes ".info/" and SNAP_PATH ".snapshot/", while the initialisers used
     * different folder names. The createFolder results are not checked.
     */
    public static void createAppDir(Context context) {
    	
    	File sdcardDir = Environment.getExternalStorageDirectory();
    	PRIVATE_PATH = sdcardDir.getAbsolutePath() + "/happyfba/";
    	APP_PATH =  sdcardDir.getAbsolutePath() + "/happyfba/";
        // ROM_PATH is the same folder as APP_PATH, so the two createFolder calls below for them
        // act on one directory.
        ROM_PATH = APP_PATH;
        STATE_PATH = PRIVATE_PATH + ".states/";
        CONFIG_PATH = PRIVATE_PATH + ".config/";
        INFO_PATH = PRIVATE_PATH + ".info/";
        SNAP_PATH = PRIVATE_PATH + ".snapshot/";
        CHEAT_PATH = PRIVATE_PATH + ".cheats/";
        IPS_PATH = PRIVATE_PATH + ".ips/";
        TMP_PATH = PRIVATE_PATH + ".tmp/";

        createFolder(APP_PATH);
        createFolder(STATE_PATH);
        createFolder(ROM_PATH);
        createFolder(CONFIG_PATH);
        createFolder(INFO_PATH);
        createFolder(SNAP_PATH);
        createFolder(CHEAT_PATH);
        createFolder(IPS_PATH);
        createFolder(TMP_PATH);

    }
    
   // Default physical key codes for the FBA buttons
   public static final int fbaDefaultKeymap[] = {
		GameSirEvent.KEYCODE_BUTTON_SELECT, GameSirEvent.KEYCODE_BUTTON_START,
		GameSirEvent.KEYCODE_DPAD_LEFT, GameSirEvent.KEYCODE_DPAD_UP,
		GameSirEvent.KEYCODE_DPAD_RIGHT, GameSirEvent.KEYCODE_DPAD_DOWN,
		GameSirEvent.KEYCODE_BUTTON_X, GameSirEvent.KEYCODE_BUTTON_A,
		GameSirEvent.KEYCODE_BUTTON_Y, GameSirEvent.KEYCODE_BUTTON_B,
		GameSirEvent.KEYCODE_BUTTON_R1, GameSirEvent.KEYCODE_BUTTON_R2,
		GameSirEvent.KEYCODE_BUTTON_L1, GameSirEvent.KEYCODE_BUTTON_L2,
		0, 0
   };
   
   //普通模式摇杆方向
   //             coin start  L  U  R  D  A  B  X  Y  R1 R2 L1 L2 L3
   public static int keyMapValue[] = {
	   16, 32, 4, 1, 8, 2, 64, 128, 256, 512, 1024, 2048, 384, 576, 448
   };
   
   
   //旋转模式摇杆方向
   //             coin start  L  U  R  D  A  B  X  Y  R1 R2 L1 L2 L3
   public static int keyMapValueRot[] = {
	   16, 32, 1, 8, 2, 4, 64, 128, 256, 512, 1024, 2048, 384, 576, 448
   };
   
  /**
   * Physical key code for each button index; 0 means unmapped, because getMappedKey ignores keys
   * that are not positive.
   */
  public static int keyMap[] = new int[MAX_KEY];
  
  /**
   * Driver name to RomInfo; stays null until createRomInfoXml or getAllRomInfo fills it.
   */
  public static HashMap<String, RomInfo> allRomInfo;
  
  /**
   * Replaced as a whole by EmuKeyUtils.loadKeytoFBA; only row 0 is read here, as the default
   * keyMap.
   */
  public static int zenverexDefaultMap[][] = new int[4][];
   
   static final String PREF_ENABLE_VPAD = "enableVPad";
   public static boolean enablePad = true;
   static final String PREF_VPAD_AUTOLAYOUT = "vpadAutoLayout";
   public static boolean bAutoLayoutBtn = true;
   static final String PREF_VPAD_OLDSTYLE = "vpadStyle";
   public static boolean bOldPadStyle = true;
   static final String PREF_ENABLE_PHYSICAL_KEY = "enablePhysicalKey";
   public static boolean enablePhysicalKey = false;
   static final String PREF_ENABLE_AUDIO = "enableAudio";
   public static boolean enableAudio = true;   
   public static boolean bShowPlayerBtn = false;
   
   static final String PREF_RENDER_MODE = "renderMode";
   public static final int RENDER_MODE_CPU = 0;
   public static final int RENDER_MODE_GPU = 1;
   public static boolean enableAutoOri = true;
   public static int renderMode = RENDER_MODE_CPU;
   static final String PREF_RENDER_QUALITY = "renderQuality";
   public static boolean renderQuality = false;

   static final String PREF_SCREEN_MODE = "screenMode";
   static final String PREF_FRAME_SKIP = "frameSkip";
   public static final int SCREEN_MODE_FIT = 0;
   public static final int SCREEN_MODE_FULL = 1;
   public static final int SCREEN_MODE_ORIGIN = 2;
   public static final int SCREEN_MODE_RATIO3TO4 = 3;
   public static final int SCREEN_MODE_RATIO4TO3 = 4;
   public static boolean autoSearchRom = false;
   public static int screenMode = SCREEN_MODE_FULL;
   /**
    * -1 is both the field default and the fallback when the frameSkip preference is missing.
    */
   public static int frameSkip = -1;

   static final String PREF_SCREENT_ORIENT = "screenOrient";
   public final static int ORIENT_AUTO = 0;
   public final static int ORIENT_LANDSCAPE = 1;
   public final static int ORIENT_PORTRAIT = 2;
   public final static int ORIENT_LANDSCAPE_REV = 3;
   public final static int ORIENT_PORTRAIT_REV = 4;
   public static int screenOrientation = ORIENT_AUTO;
   public static boolean landscape = false;

   static final String PREF_ENABLE_VIBRATOR = "enableVibrator";
   public static boolean enableVibrator = true;
   static final String PREF_SHOW_FPS = "showFPS";

   static final String PREF_FIRST_RUN = "firstRun";

   public static final String KEY_START_MODE = "startMode";
   public static final int START_MODE_RESTART = 0;
   public static final int START_MODE_LOAD_STATE = 1;
   public static final int START_MODE_SAVE_STATE = 2;
   public static final int START_MODE_RESUME_LAST = 3;

   public static final String KEY_ROM_PATH = "romPath";
   public static final String KEY_STATE_PATH = "statePath";
   public static final String KEY_ROM_NAME = "romName";
   public static final String KEY_ROM_TITLE = "romTitle";

   public static final String KEY_WEBVIEW_URL = "WEBVIEW_URL";
   public static final String KEY_WEBVIEW_TITLE = "WEBVIEW_TITLE";
   public static final String KEY_LAST_DIR = "LAST_DIR";

   public static float controlScale = 1.0f;
   public static String vkeypadLayout = "bottom_bottom";
   public static int vkeypadTransparency = 30;

   /**
    * Any KEY_i preference never saved reads as 0, which leaves that button unmapped.
    */
   static void loadKeyMapConfig(Context context) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

       aKeyValue = prefs.getInt(PREF_AKEY_VAL, 0x0040);
       bKeyValue = prefs.getInt(PREF_BKEY_VAL, 0x0080);
       cKeyValue = prefs.getInt(PREF_CKEY_VAL, 0x0100);
       dKeyValue = prefs.getInt(PREF_DKEY_VAL, 0x0200);
       eKeyValue = prefs.getInt(PREF_EKEY_VAL, 0x0400);
       fKeyValue = prefs.getInt(PREF_FKEY_VAL, 0x0800);

       aKeyShow = prefs.getBoolean(PREF_AKEY_SHOW, true);
       bKeyShow = prefs.getBoolean(PREF_BKEY_SHOW, true);
       cKeyShow = prefs.getBoolean(PREF_CKEY_SHOW, true);
       dKeyShow = prefs.getBoolean(PREF_DKEY_SHOW, true);
       eKeyShow = prefs.getBoolean(PREF_EKEY_SHOW, true);
       fKeyShow = prefs.getBoolean(PREF_FKEY_SHOW, true);

       aKeyTurbo = prefs.getBoolean(PREF_AKEY_TURBO, false);
       bKeyTurbo = prefs.getBoolean(PREF_BKEY_TURBO, false);
       cKeyTurbo = prefs.getBoolean(PREF_CKEY_TURBO, false);
       dKeyTurbo = prefs.getBoolean(PREF_DKEY_TURBO, false);
       eKeyTurbo = prefs.getBoolean(PREF_EKEY_TURBO, false);
       fKeyTurbo = prefs.getBoolean(PREF_FKEY_TURBO, false);

       for(int i = 0 ; i < MAX_KEY ; i++) {
    	   keyMap[i] = prefs.getInt("KEY_" + i, 0);
    	   log("map:" +i + " " + keyMap[i]);
       }
       
       // Slots 6 to 11 of keyMapValue are the A, B, X, Y, R1 and R2 columns, so the saved A-F
       // values replace the normal-mode bitmasks there, and keyMapValueRot keeps its fixed values.
       // The L1, L2 and L3 entries in both arrays combine other bits: 384 is 128|256, 576 is
       // 64|512 and 448 is 64|128|256.
       keyMapValue[6] = aKeyValue;// A-F buttons use the configured values
       keyMapValue[7] = bKeyValue;
       keyMapValue[8] = cKeyValue;
       keyMapValue[9] = dKeyValue;
       keyMapValue[10] = eKeyValue;
       keyMapValue[11] = fKeyValue;
       
   }

   /**
    * Writes all MAX_KEY entries of keyMap as KEY_0 to KEY_14, the keys that loadKeyMapConfig reads
    * back.
    */
   public static void savePhysicKeyMapConfig(Context context) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       for(int i = 0 ; i < MAX_KEY ; i++) {
    	  editor.putInt("KEY_" + i, keyMap[i]);
       }

       editor.commit();
   }
   
   /**
    * keys, turbo and show must each hold at least six entries in A to F order. The method reloads
    * afterwards, so the static A-F fields and keyMapValue change only after the commit.
    */
   static void saveKeyMapConfig(Context context, int keys[], boolean turbo[], boolean show[]) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       String keyVal[] = new String[] {PREF_AKEY_VAL,PREF_BKEY_VAL,PREF_CKEY_VAL,PREF_DKEY_VAL,PREF_EKEY_VAL,PREF_FKEY_VAL };
       String keyTbo[] = new String[] {PREF_AKEY_TURBO,PREF_BKEY_TURBO,PREF_CKEY_TURBO,PREF_DKEY_TURBO,PREF_EKEY_TURBO,PREF_FKEY_TURBO };
       String keySof[] = new String[] {PREF_AKEY_SHOW,PREF_BKEY_SHOW,PREF_CKEY_SHOW,PREF_DKEY_SHOW,PREF_EKEY_SHOW,PREF_FKEY_SHOW };

       for(int i = 0 ; i < keyVal.length ; i++) {
           editor.putInt(keyVal[i], keys[i]);
           editor.putBoolean(keyTbo[i], turbo[i]);
           editor.putBoolean(keySof[i], show[i]);
       }

       editor.commit();

       loadKeyMapConfig(context); // update
   }

   public static int turboSpeed = 8;

   static final String PREF_TURBO_SPEED = "turboSpeed";
   /**
    * Only persists the value; turboSpeed itself is refreshed only by the next updateConfig.
    */
   static void saveTurboSpeed(Context context, int speed) {
	   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putInt(PREF_TURBO_SPEED, speed);

       editor.commit();
   }
   
   static final String PREF_AKEY_VAL = "aKeyVal";
   static final String PREF_BKEY_VAL = "bKeyVal";
   static final String PREF_CKEY_VAL = "cKeyVal";
   static final String PREF_DKEY_VAL = "dKeyVal";
   static final String PREF_EKEY_VAL = "eKeyVal";
   static final String PREF_FKEY_VAL = "fKeyVal";

   public static boolean aKeyShow = true;
   public static boolean bKeyShow = true;
   public static boolean cKeyShow = true;
   public static boolean dKeyShow = true;
   public static boolean eKeyShow = true;
   public static boolean fKeyShow = true;

   public static int aKeyValue = 0x0040;
   public static int bKeyValue = 0x0080;
   public static int cKeyValue = 0x0100;
   public static int dKeyValue = 0x0200;
   public static int eKeyValue = 0x0400;
   public static int fKeyValue = 0x0800;

   static final String PREF_AKEY_TURBO = "aKeyTurbo";
   static final String PREF_BKEY_TURBO = "bKeyTurbo";
   static final String PREF_CKEY_TURBO = "cKeyTurbo";
   static final String PREF_DKEY_TURBO = "dKeyTurbo";
   static final String PREF_EKEY_TURBO = "eKeyTurbo";
   static final String PREF_FKEY_TURBO = "fKeyTurbo";

   public static boolean aKeyTurbo = false;
   public static boolean bKeyTurbo = false;
   public static boolean cKeyTurbo = false;
   public static boolean dKeyTurbo = false;
   public static boolean eKeyTurbo = false;
   public static boolean fKeyTurbo = false;
   
   static final String PREF_AKEY_SHOW = "aKeySHOW";
   static final String PREF_BKEY_SHOW = "bKeySHOW";
   static final String PREF_CKEY_SHOW = "cKeySHOW";
   static final String PREF_DKEY_SHOW = "dKeySHOW";
   static final String PREF_EKEY_SHOW = "eKeySHOW";
   static final String PREF_FKEY_SHOW = "fKeySHOW";
   
   public static final String PREF_LAST_NETADDR = "lastNetAddr";
   public static String lastRomPath = "";



   /**
    * Unlike saveKeyMapConfig, this does not reload, so eKeyValue and keyMapValue[10] keep their
    * old values until loadKeyMapConfig runs. saveFkeyConfig below behaves the same way for slot
    * 11.
    */
   static void saveEkeyConfig(Context context, int x, boolean on) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putInt(PREF_EKEY_VAL, x);
       editor.putBoolean(PREF_EKEY_TURBO, on);

       editor.commit();
   }

   static void saveFkeyConfig(Context context, int x, boolean on) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putInt(PREF_FKEY_VAL, x);
       editor.putBoolean(PREF_FKEY_TURBO, on);

       editor.commit();
   }

   /**
    * Both values are stored as strings because updateConfig reads them with getString, and
    * SharedPreferences throws ClassCastException when a key holds a different type.
    */
   static void saveScreenModeConfig(Context context) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putString(PREF_SCREEN_MODE, String.valueOf(screenMode));
       editor.putString(PREF_FRAME_SKIP, String.valueOf(frameSkip));

       editor.commit();
   }

   static String getLastDir(Context context) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       // The default drops ROM_PATH's trailing slash, e.g. "/storage/emulated/0/happyfba/" gives
       // "/storage/emulated/0/happyfba".
       return prefs.getString(KEY_LAST_DIR, ROM_PATH.substring(0,ROM_PATH.length()-1));
   }

   public static void saveLastDir(Context context, String dir) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putString(KEY_LAST_DIR, dir);

       editor.commit();
   }

   public static String getStringPref(Context context, String pref, String def) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       return prefs.getString(pref, def);
   }

   public static void saveStringPref(Context context, String pref, String data) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putString(pref, data);

       editor.commit();
   }

   /**
    * A preference that was never written reads as true, so the app counts as on its first run
    * until initialise calls setFirstRun(false).
    */
   static boolean isFirstRun(Context context) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       return prefs.getBoolean(PREF_FIRST_RUN, true);
   }

   static void setFirstRun(Context context, boolean first) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       SharedPreferences.Editor editor = prefs.edit();

       editor.putBoolean(PREF_FIRST_RUN, first);

       editor.commit();
   }

   public static boolean restoreKeymap=false;
   /**
    * Acts only once after setDefaultConfig sets the flag, then clears it. zenverexDefaultMap[0] must
    * hold at least MAX_KEY entries.
    */
   public static void checkDefaultKeymap(Context context){
	   if( restoreKeymap ){
		   // Reloads the defaults at this point, so a fresh loadKeytoFBA result is used rather
		   // than the one setDefaultConfig loaded earlier.
		   zenverexDefaultMap = EmuKeyUtils.loadKeytoFBA(context, true);
		   for(int i=0; i<MAX_KEY; i++ ){
			   keyMap[i]  = zenverexDefaultMap[0][i];
		   }
		   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
           SharedPreferences.Editor editor = prefs.edit();

           editor.putString(PREF_SCREENT_ORIENT, String.valueOf(screenOrientation));
           editor.putString(PREF_SCREEN_MODE, String.valueOf(screenMode));
           editor.putBoolean(PREF_ENABLE_VPAD, enablePad);
           editor.putBoolean(PREF_ENABLE_VIBRATOR, enableVibrator);

           editor.putBoolean(PREF_ENABLE_PHYSICAL_KEY, enablePhysicalKey);

           for(int j = 0 ; j < MAX_KEY ; j++) {
               editor.putInt("KEY_" + j, keyMap[j]);
           }

           editor.commit();
		   // Clearing the flag after the commit makes later calls do nothing until
		   // setDefaultConfig sets it again.
		   restoreKeymap = false;
	   }
   }
   
   
   /**
    * context must be an Activity, because its launching Intent is read. Returns true only when
    * defaults were written, which happens on first run or when the Intent carries a "keymap" int
    * array.
    */
   static boolean setDefaultConfig(Context context) {
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
       
       Intent intend = ((Activity)context).getIntent();
       int keycode[] = intend.getIntArrayExtra("keymap");
       boolean firstRun = prefs.getBoolean(PREF_FIRST_RUN, true);
       zenverexDefaultMap = EmuKeyUtils.loadKeytoFBA(context, true);

       
       // A keymap extra forces the reset even after the first run, overwriting the orientation,
       // screen mode, pad, vibration and key preferences.
       if (firstRun||(null != keycode)) {
    	   Log.e(">>>>>>>>>>>>",  "setkeymap");
           // Tells checkDefaultKeymap to repeat the key reset once later.
           restoreKeymap = true;
           
           KeyValueInfo keyInfo = new KeyValueInfo(keycode);
    	   SharedPreferences.Editor editor = prefs.edit();

           screenOrientation = ORIENT_AUTO;
           screenMode = SCREEN_MODE_FIT;
           enablePad = true;
           enableVibrator = false;

           enablePhysicalKey = true;
           
           int keycodeFBA[] = {keyInfo.Select, keyInfo.Start, keyInfo.LEFT,
   				keyInfo.UP, keyInfo.RIGHT, keyInfo.DOWN, keyInfo.Cross,
   				keyInfo.Circle, keyInfo.Square, keyInfo.Triangle,
   				keyInfo.L1, keyInfo.R1};
           
           // keyMap comes from row 0 of the defaults loaded above, which must hold at least
           // MAX_KEY entries.
           for(int i = 0 ; i < MAX_KEY ; i++) {
        	   keyMap[i]  = zenverexDefaultMap[0][i];
           }
          

           editor.putString(PREF_SCREENT_ORIENT, String.valueOf(screenOrientation));
           editor.putString(PREF_SCREEN_MODE, String.valueOf(screenMode));
           editor.putBoolean(PREF_ENABLE_VPAD, enablePad);
           editor.putBoolean(PREF_ENABLE_VIBRATOR, enableVibrator);

           editor.putBoolean(PREF_ENABLE_PHYSICAL_KEY, enablePhysicalKey);

           for(int i = 0 ; i < MAX_KEY ; i++) {
               editor.putInt("KEY_" + i, keyMap[i]);
           }

           // Orientation and screen mode are written as strings so that updateConfig's getString
           // calls can read them.
           editor.commit();
           
           return true;
       } 
       return false;
   }

   /**
    * dest must end with a separator because it is joined directly to each asset name. Each file is
    * copied in 1024-byte chunks; an IOException on one file is printed and the loop moves on to
    * the next.
    */
   static void createResFile(Context context, String dest, String src[], boolean force) {
       File destDir = new File(dest);
       if (!destDir.exists()) {
           destDir.mkdirs();
       }

       AssetManager assetManager = context.getAssets();

       int i = 0;
       for (i = 0; i < src.length; ++i) {
           try {
               // Files that already exist are kept unless force is set, so user-replaced copies
               // survive later launches.
               if (!force && (new File(dest + src[i])).exists()) {
                   continue;
               }
               InputStream is = assetManager.open(src[i], AssetManager.ACCESS_BUFFER);
               FileOutputStream fos = new FileOutputStream(dest + src[i]);

               byte buf[] = new byte[1024];
               int count;
               while ((count = is.read(buf)) > 0) {
                   fos.write(buf, 0, count);
               }
               fos.flush();
               fos.close();
               is.close();

           } catch (IOException e) {
               e.printStackTrace();
           }
       }
   }

   
    /**
     * Returns the first button index whose physical code equals key, so a duplicate mapping always
     * resolves to the lower index. A key of 0 or less returns -1 and never matches an unmapped
     * slot.
     */
    public static int getMappedKey(int key){
    	if( key > 0 ){
    		for(int i=0;i<MAX_KEY;i++){
    			if(key == keyMap[i])
    				return i;
    		}
    		return -1;
    	}
    	return -1;
    }
    
     public static int getMappedKey(int key,String removeB3){
     	if( key > 0 ){
     		for(int i=0;i<MAX_KEY;i++){
     			if(key == keyMap[i]) {
     				// When removeB3 is exactly "3", a key mapped to index 0 is treated as
     				// unmapped, e.g. key 4 with keyMap[0] == 4 gives -1.
     				if( null != removeB3 && removeB3.equals("3") && i == 0){
     					return -1;
     				}
     				return i;
     			}
     		}
     		return -1;
     	}
     	return -1;
     }
   

   /**
    * The order matters: paths must exist before setDefaultConfig and asset copying, and
    * setDefaultConfig must write its defaults before updateConfig reads them into the statics.
    */
   public static void initialise(Context context) {

       //Create the app directories
	   AppConfig.restoreKeymap = false;
       createAppDir(context);
       setDefaultConfig(context);
       updateConfig(context);

       //listcn.txt 和 drvrom.xml 两个文件用于游戏列表信息
       String listFiles[] = new String[] {"listcn.txt", "drvrom.xml"};
       //cheat.zip 用于金手指功能
       String cheatFiles[] = new String[] {"cheat.zip"};
       // Copied into APP_PATH, the ROM folder; isGameFile keeps these two out of the game list.
       String fbaFiles[] = new String[] {"neogeo.zip", "pgm.zip"};

       createResFile(context, APP_PATH, fbaFiles, false);
       createResFile(context, INFO_PATH, listFiles, false);
       createResFile(context, CHEAT_PATH, cheatFiles, false);

       // Cleared last, so a launch that stops before this point runs the first-run defaults again
       // next time.
       setFirstRun(context, false);
   }

   public static int[] devicesID;
   /**
    * devicesID must be allocated elsewhere with at least four entries, 0 marking a free slot. An
    * unknown device takes the first free slot; a known one gets its earlier slot. For example,
    * with {7, 0, 0, 0}, device 9 gets player 1 and device 7 gets player 0.
    */
   public static int deviceIDtoPlayer(int devID){
	   for(int i=0;i<4;i++){
		   if(devicesID[i]==0){
			   devicesID[i] = devID;
			   return i;
		   }else if(devicesID[i]==devID){
			   return i;
		   }
	   }
	   // When all four slots belong to other devices, the new device shares player 0.
	   return 0;
   }

   
   
   /**
    * Reads every display, audio, vibration and pad preference into the statics, then reloads the
    * key mapping.
    */
   public static void updateConfig(Context context) {
	   String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
	   // Any locale language other than "zh" selects 0.
	   language = currentLanguage.equals("zh")? 1:0;

       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

       enableAudio = prefs.getBoolean(PREF_ENABLE_AUDIO, true);

       // With no saved value, GPU rendering is chosen.
       boolean renderGPU = prefs.getBoolean(PREF_RENDER_MODE, true);
       if (renderGPU) {
           renderMode = RENDER_MODE_GPU;
       } else {
           renderMode = RENDER_MODE_CPU;
       }
       renderQuality = prefs.getBoolean(PREF_RENDER_QUALITY, true);

       // A stored value outside "0" to "4" leaves screenOrientation unchanged; the screen-mode
       // parsing below works the same way.
       String orient = prefs.getString(PREF_SCREENT_ORIENT, "0");
       if (orient.equalsIgnoreCase("0")) {
           screenOrientation = ORIENT_AUTO;
       } else if (orient.equalsIgnoreCase("1")) {
           screenOrientation = ORIENT_LANDSCAPE;
       } else if (orient.equalsIgnoreCase("2")) {
           screenOrientation = ORIENT_PORTRAIT;
       } else if (orient.equalsIgnoreCase("3")) {
           screenOrientation = ORIENT_LANDSCAPE_REV;
       } else if (orient.equalsIgnoreCase("4")) {
           screenOrientation = ORIENT_PORTRAIT_REV;
       }

       String mode = prefs.getString(PREF_SCREEN_MODE, "0");
       if (mode.equalsIgnoreCase("0")) {
           screenMode = SCREEN_MODE_FIT;
       } else if (mode.equalsIgnoreCase("1")) {
           screenMode = SCREEN_MODE_FULL;
       } else if (mode.equalsIgnoreCase("2")) {
           screenMode = SCREEN_MODE_ORIGIN;
       } else if (mode.equalsIgnoreCase("3")) {
           screenMode = SCREEN_MODE_RATIO3TO4;
       } else if (mode.equalsIgnoreCase("4")) {
           screenMode = SCREEN_MODE_RATIO4TO3;
       }

       // Integer.parseInt throws NumberFormatException if the stored string is not a number.
       String skip = prefs.getString(PREF_FRAME_SKIP, "-1");
       frameSkip = Integer.parseInt(skip);
       turboSpeed= prefs.getInt(PREF_TURBO_SPEED, 8);

       enableVibrator = prefs.getBoolean(PREF_ENABLE_VIBRATOR, true);
       enablePad = prefs.getBoolean(PREF_ENABLE_VPAD, true);
       bOldPadStyle = prefs.getBoolean(PREF_VPAD_OLDSTYLE, true);
       bAutoLayoutBtn = prefs.getBoolean(PREF_VPAD_AUTOLAYOUT, true);
       enablePhysicalKey = prefs.getBoolean(PREF_ENABLE_PHYSICAL_KEY, false);

       // Runs last, so the key values already loaded from preferences are not overwritten by
       // anything later in this method.
       loadKeyMapConfig(context);

       log(autoSearchRom+ " " + enableAudio + " " + enableVibrator + " " + renderMode + " " + screenMode + " " +  vkeypadLayout + " " + controlScale + " " + enablePhysicalKey);
   }

   /**
    * DEBUG is a compile-time false, so every call returns without logging.
    */
   public static void log(String s) {
       if (DEBUG) {
    	   Log.d(TAG, s);
       }
   }

   /**
    * context must be an Activity. ORIENT_AUTO and any unknown value fall to the default case and
    * leave the requested orientation unchanged.
    */
   public static void lockScreenOrientation(Context context, int orientConfig) {
       Activity activity = (Activity)context;

       switch (orientConfig) {
           case ORIENT_LANDSCAPE:
               activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
               break;

           case ORIENT_PORTRAIT:
               activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               break;

           case ORIENT_LANDSCAPE_REV:
               activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
               break;

           case ORIENT_PORTRAIT_REV:
               activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
               break;

           default:
               break;
       }
   }
   
   public static int curGameType=0;
   public static int curBoardType=0;
   public static int curPlayer = 0;
	
   public static int cpuCores = 1;
   public static boolean multiThread = true;

   static {
       // Runs once when the class is loaded, before any static method is used.
       cpuCores = getNumCores();
       log("number of cpu core:" + cpuCores);
   }
      
   /**
    * Counts entries in /sys/devices/system/cpu/ named "cpu" plus exactly one digit; "cpu10" and
    * "cpufreq" do not match. Any exception, including a null listing from listFiles, gives 1.
    */
   public static int getNumCores() {
   	//Private Class to display only CPU devices in the directory listing
   	class CpuFilter implements FileFilter {
   		@Override
   		public boolean accept(File pathname) {
   			//Check if filename is "cpu", followed by a single digit number
   			if(Pattern.matches("cpu[0-9]", pathname.getName())) {
   				return true;
   			}
   			return false;
   		}      
   	}
	try {
		//Get directory containing CPU info
		File dir = new File("/sys/devices/system/cpu/");
		//Filter to only list the devices we care about
		File[] files = dir.listFiles(new CpuFilter());
		//Return the number of cores (virtual CPU devices)
		return files.length;
	} catch(Exception e) {
		//Default to return 1 core
		return 1;
	}
   }
   
  
   
   /**
    * Returns the name at the index of the highest set bit, e.g. 8 shifts three times to 1, gives
    * id 3 and returns "VSFIGHT", and 12 also ends at id 3. Both 0 and 1 give index 0.
    */
   public static String getGameType(int type){
	   String boardName[]={//Horshoot,Verhoot,Scrfight,Vsfighter,BIOS,Breakout,Casino,Ballpaddle,Maze,
		   "HORSHOOT", "VERSHOOT", "SCRFIGHT", "VSFIGHT", "BIOS", "BREAKOUT", "CASINO", "BALLPADDLE","MAZE",
		/*Minigames,Pinball,Platform,Puzzle,Quiz,Sportmisc,Sportfootball,Misc,*/
		   "MINIGAMES", "PINBALL", "PLATFORM", "PUZZLE", "QUIZ", "SPORTSMISC", "SPORTSFOOTBALL", "MISC",
		/*Mahjong,Racing,Shoot*/"MAHJONG",  "RACING","SHOOT" };
	   // index of the highest set bit
	   int id = 0;
	   if( type != 1 && type != 0 ){
		   // The id < 32 bound stops negative inputs, which arithmetic shifting never brings to 1;
		   // they reach id 32 and return "unknown".
		   while( type != 1 && id < 32 ){
			   type >>= 1;
			   ++id;
		   }
	   }
	   // Any index from 20 to 32 has no name and returns "unknown".
	   if(id <boardName.length)
		   return boardName[id];
	   else
		   return "unknown";
   }
   
	
		/**
		 * Builds allRomInfo and a parallel list from the native driver table, then overwrites
		 * drvrom.xml in INFO_PATH, replacing the copy taken from assets. A duplicate driver name
		 * keeps only its last entry in the map but stays twice in the list.
		 */
		static void createRomInfoXml(Context context){
			   List<RomInfo> list = new ArrayList<RomInfo>();
			   allRomInfo = new HashMap<String,RomInfo>();
			   // The returned count bounds the getDrvInfo index loop below.
			   int count = FbaEmu.getRomInfo("",3);
			   
			   String name="";
			   String fullName = "";
			   String catogary = "";
			   
			   for (int index = 0; index < count; index++) {
			  		name = FbaEmu.getDrvInfo(0, index);
			  		fullName = FbaEmu.getDrvInfo(6, index);
			  		catogary = FbaEmu.getDrvInfo(10, index);
				
			  		RomInfo romInfo = new RomInfo();
			  		romInfo.ID = index+"";
			  		romInfo.name = name;
			  		romInfo.sBoard = fullName;
			  		romInfo.sCatogary = catogary;
			  		
			  		romInfo.board = getGameBoard(fullName);	
			 		// A category that is neither "null" nor an integer makes Integer.valueOf throw
			 		// NumberFormatException here, outside the try block.
			 		if(catogary.equalsIgnoreCase("null"))
			 			romInfo.catogary = 5;
			 		else
			 			romInfo.catogary = getGameCatagory(Integer.valueOf(catogary));
			 		
					allRomInfo.put(name,romInfo);
			  		list.add(romInfo);
			   	}
				// Write errors are only printed; allRomInfo is already filled in memory even if
				// the file write fails.
				File xmlFile = new File(INFO_PATH + "drvrom.xml");
		    	try {
		    		BufferedWriter bwObj = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile),"UTF-8"));
		    		RomInfoXml.writeXML(list,bwObj);
		    		bwObj.flush();
		    		bwObj.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			/**
			 * Loads only when allRomInfo is null; if reading fails the field stays null, so the
			 * next call tries again.
			 */
			public static void getAllRomInfo(Context context)
			{
				if( allRomInfo == null ){
					File file = new File(INFO_PATH + "drvrom.xml");
					try {
							allRomInfo = RomInfoXml.readXMLToMap( new FileInputStream(file));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			
			/**
			 * Maps a category index through the table, e.g. 3 gives 0 and 14 gives 3; anything
			 * outside 0 to 19 gives 5.
			 */
			public static int getGameCatagory(int value){
				int catogary[]={//HORSHOOT,VERHOOT,SCRFIGHT,VSFIGHT, BIOS, BREAKOUT,CASINO, BALLPADDLE,MAZE,
						/*Minigames,Pinball,Platform,Puzzle,Quiz,Sportmisc,Sportfootball,Misc,*/
						/*Mahjong,Racing,Shoot*/
						2,2,1,0,5,4,4,4,4,4,4,2,4,4,3,3,5,4,3,2	};
				if( value < 0 || value >=catogary.length )
					return 5;
				else
					return catogary[value];
			}
			
			/**
			 * Substring match in list order, first hit wins: "CPS-3" maps to 2 like "CPS3", "CPS
			 * Changer" maps to 0 like "CPS1", and a string with no match gives 5.
			 */
			public static int getGameBoard(String strBoard){
				String boardName[]={//Neo Geo,CPS1,CPS2,CPS3,PolyGameMaster,CPS-3,CPS Changer
					"Neo Geo","CPS1","CPS2","CPS3","PolyGameMaster","CPS-3" ,"CPS Changer" };
				
				int nid[] = {3,0,1,2,4,2,0};
				for(int j=0;j<nid.length;j++)
					if(strBoard.contains(boardName[j]))
						return nid[j];
				return 5;
			}
			
			public static String getLibDir(Context context) {
				String libDir = null;
				try {
					// Replaces every occurrence of "cache" in the canonical cache path, e.g.
					// "/data/user/0/pkg/cache" becomes "/data/user/0/pkg/lib".
					libDir = context.getCacheDir().getCanonicalPath().replace("cache", "lib");
				} catch (Exception e) {
					e.printStackTrace();
					libDir = "/data/data/com.zenverex.emulator/lib";
				} 
				return libDir;
			}
}
