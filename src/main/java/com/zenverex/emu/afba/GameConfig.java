/*
 * Keeps the running game's turbo holds and per-game settings in statics, and moves the settings
 * between AppConfig's statics and a per-game properties file. loadGameConfig reloads the app
 * settings and lays the file's values over them. saveGameConfig writes out whatever AppConfig
 * holds at that moment, so callers set AppConfig before saving and reload afterwards. The turbo
 * methods match pressed key bits to the A-F buttons through AppConfig's key values. Favourite roms
 * are kept apart in a SharedPreferences file.
 */
package com.zenverex.emu.afba;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The running game's side of the settings: its orientation, its turbo keys held down, its own
 * overrides of AppConfig's A-F keys, turbo speed and screen (CONFIG_PATH/&lt;rom&gt;.ini), and the
 * favourite roms of the list.
 */
public class GameConfig {
	/**
	 * Name of the SharedPreferences file that holds one true flag per favourite rom name;
	 * unfavouring removes the entry, so only favourites are stored.
	 */
	static final String FAVOR_PREFS = "favorRoms";

	public static int romOrient = 0;

	public static boolean eTurboClicked = false;
	public static boolean fTurboClicked = false;
	static boolean[] turboClicked = new boolean[4]; // A-D

	// 复制资源文件，载入设置
	public static void copyResFiles(Context context) {
		AppConfig.initialise(context);
	}

	public static void setRomFavor(Context context, String romName, boolean favor) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FAVOR_PREFS, 0).edit();
		if (favor)
			editor.putBoolean(romName, true);
		else
			editor.remove(romName);
		editor.commit();
	}

	public static boolean isRomFavor(Context context, String romName) {
		return context.getSharedPreferences(FAVOR_PREFS, 0).getBoolean(romName, false);
	}

	/**
	 * Builds a new array of AppConfig's A-F key bits on every call, with index 0 for A through 5
	 * for F, so callers see the values of the last load or edit.
	 */
	static int[] keyValues() {
		return new int[] { AppConfig.aKeyValue, AppConfig.bKeyValue, AppConfig.cKeyValue, AppConfig.dKeyValue,
				AppConfig.eKeyValue, AppConfig.fKeyValue };
	}

	static boolean[] keyTurbos() {
		return new boolean[] { AppConfig.aKeyTurbo, AppConfig.bKeyTurbo, AppConfig.cKeyTurbo, AppConfig.dKeyTurbo,
				AppConfig.eKeyTurbo, AppConfig.fKeyTurbo };
	}

	/** A physical key down (on) or up: each turbo button among its bits starts or stops firing. */
	public static void setTurboKeyOn(int keyBits, boolean on) {
		int[] values = keyValues();
		boolean[] turbos = keyTurbos();
		for (int i = 0; i < 6; i++) {
			// A button counts when its bits share any bit with the pressed key and its turbo is
			// on. For example, with A mapped to 64|128 and keyBits 128, 128 & 192 = 128, so A's
			// turbo follows this key.
			if ((keyBits & values[i]) != 0 && turbos[i]) {
				if (i < 4)
					turboClicked[i] = on;
				else if (i == 4)
					eTurboClicked = on;
				else
					fTurboClicked = on;
			}
		}
	}

	/** buttonId: 64, 128, 256 or 512 (A-D). */
	public static void setTurboKeyClickIfEnabled(int buttonId) {
		// Maps the lowest set bit to a button index: 64 has 6 trailing zeros, giving i = 0 for A,
		// and 512 gives 3 for D. Values from 1024 up give 4 or more, and lower bits give a
		// negative i; both are ignored.
		int i = Integer.numberOfTrailingZeros(buttonId) - 6;
		if (i >= 0 && i < 4 && keyTurbos()[i])
			turboClicked[i] = true;
	}

	public static boolean isTurboKeyEnableAndClicked(int buttonId) {
		int i = Integer.numberOfTrailingZeros(buttonId) - 6;
		return i >= 0 && i < 4 && keyTurbos()[i] && turboClicked[i];
	}

	/**
	 * The app's settings, then this game's overrides from iniPath when it exists. mode 1: a game
	 * is starting, its held turbo keys are let go.
	 */
	public static void loadGameConfig(Context context, String iniPath, int mode) {
		// Reloading the app settings first means that keys missing from the file keep the app
		// values, not those of the game loaded before.
		AppConfig.updateConfig(context);
		if (mode == 1)
			turboClicked = new boolean[4];
		File file = new File(iniPath);
		if (!file.exists())
			return;
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			p.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Each default is the current AppConfig value turned into a string, so an absent property
		// leaves that setting unchanged.
		AppConfig.aKeyValue = Integer.parseInt(p.getProperty("aKeyVal", "" + AppConfig.aKeyValue));
		AppConfig.bKeyValue = Integer.parseInt(p.getProperty("bKeyVal", "" + AppConfig.bKeyValue));
		AppConfig.cKeyValue = Integer.parseInt(p.getProperty("cKeyVal", "" + AppConfig.cKeyValue));
		AppConfig.dKeyValue = Integer.parseInt(p.getProperty("dKeyVal", "" + AppConfig.dKeyValue));
		AppConfig.eKeyValue = Integer.parseInt(p.getProperty("eKeyVal", "" + AppConfig.eKeyValue));
		AppConfig.fKeyValue = Integer.parseInt(p.getProperty("fKeyVal", "" + AppConfig.fKeyValue));
		AppConfig.aKeyShow = Boolean.parseBoolean(p.getProperty("aKeySHOW", "" + AppConfig.aKeyShow));
		AppConfig.bKeyShow = Boolean.parseBoolean(p.getProperty("bKeySHOW", "" + AppConfig.bKeyShow));
		AppConfig.cKeyShow = Boolean.parseBoolean(p.getProperty("cKeySHOW", "" + AppConfig.cKeyShow));
		AppConfig.dKeyShow = Boolean.parseBoolean(p.getProperty("dKeySHOW", "" + AppConfig.dKeyShow));
		AppConfig.eKeyShow = Boolean.parseBoolean(p.getProperty("eKeySHOW", "" + AppConfig.eKeyShow));
		AppConfig.fKeyShow = Boolean.parseBoolean(p.getProperty("fKeySHOW", "" + AppConfig.fKeyShow));
		AppConfig.aKeyTurbo = Boolean.parseBoolean(p.getProperty("aKeyTurbo", "" + AppConfig.aKeyTurbo));
		AppConfig.bKeyTurbo = Boolean.parseBoolean(p.getProperty("bKeyTurbo", "" + AppConfig.bKeyTurbo));
		AppConfig.cKeyTurbo = Boolean.parseBoolean(p.getProperty("cKeyTurbo", "" + AppConfig.cKeyTurbo));
		AppConfig.dKeyTurbo = Boolean.parseBoolean(p.getProperty("dKeyTurbo", "" + AppConfig.dKeyTurbo));
		AppConfig.eKeyTurbo = Boolean.parseBoolean(p.getProperty("eKeyTurbo", "" + AppConfig.eKeyTurbo));
		AppConfig.fKeyTurbo = Boolean.parseBoolean(p.getProperty("fKeyTurbo", "" + AppConfig.fKeyTurbo));
		AppConfig.turboSpeed = Integer.parseInt(p.getProperty("turboSpeed", "" + AppConfig.turboSpeed));
		AppConfig.screenMode = Integer.parseInt(p.getProperty("screenMode", "" + AppConfig.screenMode));
		AppConfig.frameSkip = Integer.parseInt(p.getProperty("frameSkip", "" + AppConfig.frameSkip));
		// Copies the six A-F key bits, in A to F order, into keyMapValue positions 6 to 11.
		System.arraycopy(keyValues(), 0, AppConfig.keyMapValue, 6, 6);
	}

	/** Writes AppConfig's present A-F keys, turbo speed and screen as this game's overrides. */
	public static void saveGameConfig(Context context, String iniPath) {
		Properties p = new Properties();
		String[] names = { "a", "b", "c", "d", "e", "f" };
		int[] values = keyValues();
		boolean[] turbos = keyTurbos();
		boolean[] shows = { AppConfig.aKeyShow, AppConfig.bKeyShow, AppConfig.cKeyShow, AppConfig.dKeyShow,
				AppConfig.eKeyShow, AppConfig.fKeyShow };
		for (int i = 0; i < 6; i++) {
			p.setProperty(names[i] + "KeyVal", "" + values[i]);
			p.setProperty(names[i] + "KeySHOW", "" + shows[i]);
			p.setProperty(names[i] + "KeyTurbo", "" + turbos[i]);
		}
		p.setProperty("turboSpeed", "" + AppConfig.turboSpeed);
		p.setProperty("screenMode", "" + AppConfig.screenMode);
		p.setProperty("frameSkip", "" + AppConfig.frameSkip);
		try {
			// Creates the config folder first so that a first save can open the file; any I/O
			// error is only printed.
			new File(iniPath).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(iniPath);
			p.store(out, null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
