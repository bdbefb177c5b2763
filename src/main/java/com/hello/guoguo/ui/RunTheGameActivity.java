/*
 * Starts a game in one of two emulators. onCreate looks up the game by the intent's "name" extra,
 * points gameUri at that rom's file name inside the rom directory, and copies the neogeo.zip and
 * pgm.zip assets there. Simulator type 2 opens the FBA Main activity with the rom URI and a
 * keymap; type 1 opens MAME4all with the rom folder and file name, writing key and display
 * preferences the first time. After either launch this activity finishes; any other type leaves
 * the loading layout showing.
 */
package com.hello.guoguo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.service.DownLoadUtils;
import com.hello.guoguo.utils.ZipExtractor;
import com.zenvidex.mame4all.MAME4all;
import fr.jalnovik.afba.emulator.activity.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.tsz.afinal.FinalHttp;

/*
 *  打开和运行游戏
 */
public class RunTheGameActivity extends Activity {

	private FinalHttp finalHttp;
	private String gameUri;
	private ProgressBar zipProgressBar;
	private TextView progressText;
	private ZipExtractor zipExtractor;
	private boolean loaded;
	private String gamePath;
	/**
	 * Static so the static copyRomFromAssets can open assets; it is set in onCreate before any
	 * copy runs.
	 */
	private static Context sContext;
	private ProgressDialog progressDialog;
	private int pendingState;
	public int simulatorType = 2;
	private static final String TAG = "RunTheGameActivity";
	private boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_loading);
		sContext = this;
		zipProgressBar = (ProgressBar) findViewById(R.id.zip_pb);
		String name = getIntent().getStringExtra("name");
		GameInfoDao gameDao = new GameInfoDao(sContext);
		List<GameInfo> gameInfos = gameDao.findByName(name);
		// Expects at least one game with this name; only the first match is used.
		GameInfo gameInfo = gameInfos.get(0);
		gameUri = gameInfo.getGameRomPath();
		Log.d(TAG, gameUri);
		// Only the file name of the stored rom path is kept, joined to the rom directory.
		gameUri = DownLoadUtils.getRomDirectory("") + DownLoadUtils.getFileName(gameUri);
		// The simulator type is stored as text; a non-numeric value makes parseInt throw.
		simulatorType = Integer.parseInt(gameInfo.getSimulatorType());
		gamePath = DownLoadUtils.getFileName(gameUri);
		Log.d(TAG, gameInfo.getName());

		// 把街机必需的zip格式Rom复制到指定路径下，方便模拟器执行。
		try {
			// The copies run on every launch and overwrite existing files; a failed copy is only
			// logged and the launch goes ahead.
			copyRomFromAssets("neogeo.zip");
			copyRomFromAssets("pgm.zip");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (simulatorType == 2) {
			Log.i("sdDir", Environment
					.getExternalStorageDirectory().toString());
			Intent fba_intent = new Intent(this, Main.class);
			fba_intent.setAction(Intent.ACTION_VIEW);
			fba_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fba_intent.setData(Uri.parse(gameUri));
			// Seventeen slots: 0 to 13 hold key codes, slot 14 is set to 1, and slots 15 and 16
			// stay 0.
			int fba_keymap[] = new int[17];
			fba_keymap[0] = KeyEvent.KEYCODE_DPAD_UP;
			fba_keymap[1] = KeyEvent.KEYCODE_DPAD_DOWN;
			fba_keymap[2] = KeyEvent.KEYCODE_DPAD_LEFT;
			fba_keymap[3] = KeyEvent.KEYCODE_DPAD_RIGHT;
			fba_keymap[4] = KeyEvent.KEYCODE_BUTTON_L1;
			fba_keymap[5] = KeyEvent.KEYCODE_BUTTON_R1;
			fba_keymap[6] = KeyEvent.KEYCODE_BUTTON_X;
			fba_keymap[7] = KeyEvent.KEYCODE_BUTTON_B;
			fba_keymap[8] = KeyEvent.KEYCODE_BUTTON_Y;
			fba_keymap[9] = KeyEvent.KEYCODE_BUTTON_A;
			fba_keymap[10] = KeyEvent.KEYCODE_BUTTON_SELECT;
			fba_keymap[11] = KeyEvent.KEYCODE_BUTTON_START;
			fba_keymap[12] = KeyEvent.KEYCODE_BUTTON_L2;
			fba_keymap[13] = KeyEvent.KEYCODE_BUTTON_R2;
			fba_keymap[14] = 1;
			fba_intent.putExtra("keymap", fba_keymap);
			startActivity(fba_intent);

			// Finishing removes this loading screen once the emulator activity has been started.
			finish();
		} else if (simulatorType == 1) {
			int controller_keymap[] = new int[17];
			controller_keymap[0] = KeyEvent.KEYCODE_DPAD_UP;
			controller_keymap[1] = KeyEvent.KEYCODE_DPAD_DOWN;
			controller_keymap[2] = KeyEvent.KEYCODE_DPAD_LEFT;
			controller_keymap[3] = KeyEvent.KEYCODE_DPAD_RIGHT;
			controller_keymap[4] = KeyEvent.KEYCODE_BUTTON_L1;
			controller_keymap[5] = KeyEvent.KEYCODE_BUTTON_R1;
			controller_keymap[6] = KeyEvent.KEYCODE_BUTTON_X;
			controller_keymap[7] = KeyEvent.KEYCODE_BUTTON_B;
			controller_keymap[8] = KeyEvent.KEYCODE_BUTTON_Y;
			controller_keymap[9] = KeyEvent.KEYCODE_BUTTON_A;
			controller_keymap[10] = KeyEvent.KEYCODE_BUTTON_SELECT;
			controller_keymap[11] = KeyEvent.KEYCODE_BUTTON_START;
			controller_keymap[12] = KeyEvent.KEYCODE_BUTTON_L2;
			controller_keymap[13] = KeyEvent.KEYCODE_BUTTON_R2;
			controller_keymap[14] = 1;
			Intent mame4a_intent = new Intent(this, MAME4all.class);
			// filePath is the rom directory cut just before its last "roms", e.g.
			// "/sdcard/x/roms/" becomes "/sdcard/x/"; a directory without "roms" would make
			// substring throw.
			mame4a_intent.putExtra("filePath", DownLoadUtils.getRomDirectory("").substring(0,
					DownLoadUtils.getRomDirectory("").lastIndexOf("roms")));
			mame4a_intent.putExtra("MAME", gamePath);
			mame4a_intent.setAction(Intent.ACTION_VIEW);
			mame4a_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mame4a_intent.setData(Uri.parse(DownLoadUtils.getRomDirectory("")));
			// Preferences are written only on the first MAME launch, so later launches keep
			// whatever has been stored since.
			if (isEmuConfigured(this, "MAME") == false) {
				saveInputMapping(this, controller_keymap);
				markEmuConfigured(this, "MAME");
			}
			startActivity(mame4a_intent);
			finish();
		}
	}

	public static void copyRomFromAssets(String rom) throws IOException {

		// Creates the rom directory if needed, then overwrites romPath + rom with the asset's
		// bytes, copied in 1 MiB chunks.
		String romPath = DownLoadUtils.getRomDirectory("");
		File romFile = new File(romPath + rom);
		File path = new File(romPath);
		if (!path.exists()) {
			 path.mkdirs();
		}
		OutputStream outStream = new FileOutputStream(romPath + rom);

		InputStream mediaStream = sContext.getAssets().open(rom);
		byte[] buffer = new byte[1024 * 1024];
		while (true) {
			int readCount = mediaStream.read(buffer);
			// read returns -1 at the end of the asset, which ends the loop.
			if (readCount <= 0) {
				break;
			}
			outStream.write(buffer, 0, readCount);
		}
		mediaStream.close();
		outStream.flush();
		outStream.close();
	}

	// 检查模拟器是否已经配置过
	private boolean isEmuConfigured(Context context, String emu) {
		// "emuconfiged" holds names each prefixed by a comma, e.g. ",MAME"; a name counts as
		// configured when ",name" occurs anywhere in it.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("emuconfiged", "").indexOf("," + emu) != -1;
	}
	
	// 记录模拟器已经配置过
	private void markEmuConfigured(Context context, String emu) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		String ec = pref.getString("emuconfiged", "");
		// Appends only when absent, so repeated calls leave a single ",MAME" entry.
		if (ec.indexOf("," + emu) == -1) {
			SharedPreferences.Editor editor = pref.edit();

			ec += "," + emu;

			editor.putString("emuconfiged", ec);

			editor.commit();
		}
	}
	
	//配置按键
	private void saveInputMapping(Context context, int keymap[]) {

		// Builds the colon-separated key list in this order: up, down, left, right, then
		// keymap[7], [6], [9], [8] (B, X, A, Y), L1, R1, select, start, L2, R2, followed by -1 for
		// each unassigned slot.
		String def_keys = "" + keymap[0] + ":" + keymap[1] + ":" + keymap[2]
				+ ":" + keymap[3] + ":" + keymap[7] + ":" + keymap[6] + ":"
				+ keymap[9] + ":" + keymap[8] + ":" + keymap[4] + ":"
				+ keymap[5] + ":" + keymap[10] + ":" + keymap[11] + ":"
				+ keymap[12] + ":" + keymap[13]
				+ ":-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:";

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = pref.edit();

		editor.putString("PREF_ANALOG_DZ", "2");
		// Both touch-controller flags follow slot 14 of the keymap, which onCreate sets to 1.
		editor.putBoolean("PREF_PORTRAIT_TOUCH_CONTROLLER", keymap[14] == 1);
		editor.putBoolean("PREF_LANDSCAPE_TOUCH_CONTROLLER", keymap[14] == 1);
		editor.putBoolean("PREF_GLOBAL_SOUND_THREADED", true);
		editor.putBoolean("PREF_PORTRAIT_BITMAP_FILTERING", true);
		editor.putBoolean("PREF_LANDSCAPE_BITMAP_FILTERING", true);
		editor.putBoolean("PREF_GLOBAL_IDLE_WAIT", true);
		editor.putString("PREF_TILT_DZ", "3");
		editor.putString("PREF_DEFINED_KEYS", def_keys);
		editor.putString("PREF_PORTRAIT_FILTER_2", "1");
		editor.putString("PREF_CONTROLLER_TYPE", "2");
		editor.putString("PREF_INPUT_EXTERNAL", "1");
		editor.putString("PREF_LANDSCAPE_FILTER_2", "1");
		editor.putString("PREF_GLOBAL_VIDEO_RENDER_MODE", "2");
		editor.putBoolean("PREF_ANIMATED_INPUT", true);
		editor.putString("PREF_PORTRAIT_SCALING_MODE_2", "5");
		editor.putBoolean("PREF_TOUCH_DZ", true);
		editor.putBoolean("PREF_GLOBAL_ASMCORES", true);
		editor.putBoolean("PREF_TOUCH_DZ", true);
		editor.putString("PREF_LANDSCAPE_SCALING_MODE_2", "5");
		editor.putBoolean("PREF_VIBRATE", false);
		editor.putBoolean("PREF_GLOBAL_SHOW_INFOWARNINGS", false);

		// commit writes synchronously, so the values are saved before onCreate starts MAME4all.
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
