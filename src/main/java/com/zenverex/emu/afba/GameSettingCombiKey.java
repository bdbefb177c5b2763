/*
 * Edits the A-F buttons' key bits, show and turbo flags, and the turbo speed, starting from
 * AppConfig's current values. A button press then does one of three things: saves them as app
 * settings, writes them into AppConfig and this game's ini file, or deletes that file and reloads.
 * Each path then broadcasts game cmd 12 and closes with RESULT_OK.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

/**
 * 组合键与连发: A-F 各键发出的键位 (单键或组合), 是否显示, 是否连发; 连发速度。
 * 存为全局设置、本游戏设置, 或清除本游戏设置; 然后通知游戏重新显示按键 (game cmd 12)。
 */
public class GameSettingCombiKey extends Activity implements View.OnClickListener {
	// 可选键位: 单键 A-F 与常用组合
	static final int[] KEY_BITS = { 64, 128, 256, 512, 1024, 2048, 64 | 128, 128 | 256, 64 | 512, 64 | 128 | 256, 256 | 512 };
	/**
	 * The seek bar's zero point: progress 0 to 14 becomes 2 to 16 frames per turbo cycle.
	 */
	static final int MIN_SPEED = 2;

	private final Spinner[] spinKey = new Spinner[6];
	private final CheckBox[] cbShow = new CheckBox[6];
	private final CheckBox[] cbTurbo = new CheckBox[6];
	private SeekBar seekBar;
	private TextView tvSeekBar;
	private String iniPath;

	/**
	 * Names the A-F bits set in bits, joined by '+'; 64 gives A and 64|128|256 gives A+B+C.
	 */
	static String keyName(int bits) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 6; i++)
			if ((bits & (64 << i)) != 0)
				s.append(s.length() > 0 ? "+" : "").append((char) ('A' + i));
		return s.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.gameCombiKey);
		setContentView(R.layout.game_setting_combikey);
		// The game's ini file sits in CONFIG_PATH and is named after the last rom without its
		// extension.
		iniPath = AppConfig.CONFIG_PATH + AppConfig.getNameNoExt(AppConfig.lastRomPath) + ".ini";

		int[] spinIds = { R.id.spinAkey, R.id.spinBkey, R.id.spinCkey, R.id.spinDkey, R.id.spinEkey, R.id.spinFkey };
		int[] showIds = { R.id.cbAkeyDisplay, R.id.cbBkeyDisplay, R.id.cbCkeyDisplay, R.id.cbDkeyDisplay, R.id.cbEkeyDisplay, R.id.cbFkeyDisplay };
		int[] turboIds = { R.id.cbAkeyTurbo, R.id.cbBkeyTurbo, R.id.cbCkeyTurbo, R.id.cbDkeyTurbo, R.id.cbEkeyTurbo, R.id.cbFkeyTurbo };
		int[] values = GameConfig.keyValues();
		boolean[] turbos = GameConfig.keyTurbos();
		boolean[] shows = { AppConfig.aKeyShow, AppConfig.bKeyShow, AppConfig.cKeyShow, AppConfig.dKeyShow,
				AppConfig.eKeyShow, AppConfig.fKeyShow };
		String[] names = new String[KEY_BITS.length];
		for (int i = 0; i < names.length; i++)
			names[i] = keyName(KEY_BITS[i]);

		for (int i = 0; i < 6; i++) {
			spinKey[i] = (Spinner) findViewById(spinIds[i]);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinKey[i].setAdapter(adapter);
			// A key value found in KEY_BITS selects that entry; a value not in the list leaves the
			// spinner on its default entry.
			for (int j = 0; j < KEY_BITS.length; j++)
				if (KEY_BITS[j] == values[i])
					spinKey[i].setSelection(j);
			cbShow[i] = (CheckBox) findViewById(showIds[i]);
			cbShow[i].setChecked(shows[i]);
			cbTurbo[i] = (CheckBox) findViewById(turboIds[i]);
			cbTurbo[i].setChecked(turbos[i]);
		}

		tvSeekBar = (TextView) findViewById(R.id.tvSeekBar);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setMax(14);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
				showSpeed();
			}

			public void onStartTrackingTouch(SeekBar s) {
			}

			public void onStopTrackingTouch(SeekBar s) {
			}
		});
		// Clamped at 0 so that a stored speed below 2 cannot give negative progress.
		seekBar.setProgress(Math.max(0, AppConfig.turboSpeed - MIN_SPEED));
		showSpeed();

		findViewById(R.id.btnCombiKeySaveAll).setOnClickListener(this);
		findViewById(R.id.btnCombiKeySaveGame).setOnClickListener(this);
		findViewById(R.id.btnCombiKeyClear).setOnClickListener(this);
	}

	// 连发一个周期的帧数, 按每秒 60 帧显示为毫秒
	private void showSpeed() {
		int speed = seekBar.getProgress() + MIN_SPEED;
		// Shows frames as milliseconds at 60 frames a second; with integer division, speed 2 gives
		// 2*1000/60 = 33 and speed 16 gives 266.
		tvSeekBar.setText(getString(R.string.turboKeySpeed) + " " + speed * 1000 / 60 + getString(R.string.millisecond));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnCombiKeyClear) {
			new File(iniPath).delete();
			// Reloading after the delete puts AppConfig back to the app settings for this game.
			GameConfig.loadGameConfig(this, iniPath, 0);
		} else {
			int[] keys = new int[6];
			boolean[] turbo = new boolean[6], show = new boolean[6];
			for (int i = 0; i < 6; i++) {
				// The spinner position indexes KEY_BITS, whose order matches the names list.
				keys[i] = KEY_BITS[spinKey[i].getSelectedItemPosition()];
				turbo[i] = cbTurbo[i].isChecked();
				show[i] = cbShow[i].isChecked();
			}
			int speed = seekBar.getProgress() + MIN_SPEED;
			if (id == R.id.btnCombiKeySaveAll) {
				// Saved as app settings through AppConfig; of these values, only turboSpeed is
				// also set in memory here.
				AppConfig.saveKeyMapConfig(this, keys, turbo, show);
				AppConfig.saveTurboSpeed(this, speed);
				AppConfig.turboSpeed = speed;
			} else {
				// AppConfig must hold the new values before saveGameConfig runs, because it reads
				// them from there. The reload then refreshes keyMapValue from the file just
				// written.
				AppConfig.aKeyValue = keys[0]; AppConfig.bKeyValue = keys[1]; AppConfig.cKeyValue = keys[2];
				AppConfig.dKeyValue = keys[3]; AppConfig.eKeyValue = keys[4]; AppConfig.fKeyValue = keys[5];
				AppConfig.aKeyTurbo = turbo[0]; AppConfig.bKeyTurbo = turbo[1]; AppConfig.cKeyTurbo = turbo[2];
				AppConfig.dKeyTurbo = turbo[3]; AppConfig.eKeyTurbo = turbo[4]; AppConfig.fKeyTurbo = turbo[5];
				AppConfig.aKeyShow = show[0]; AppConfig.bKeyShow = show[1]; AppConfig.cKeyShow = show[2];
				AppConfig.dKeyShow = show[3]; AppConfig.eKeyShow = show[4]; AppConfig.fKeyShow = show[5];
				AppConfig.turboSpeed = speed;
				GameConfig.saveGameConfig(this, iniPath);
				GameConfig.loadGameConfig(this, iniPath, 0);
			}
		}
		// Sent on every path so the running game lays out its buttons again with the new settings.
		sendBroadcast(new Intent("GameMenuAct.action").putExtra("game cmd", 12));
		setResult(RESULT_OK);
		finish();
	}
}
