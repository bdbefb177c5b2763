/*
 * Picks screen ratio and frame skip from resource arrays: labels are shown in the spinners, and
 * the matching values are parsed as ints into AppConfig. Saving for this game goes through
 * saveGameConfig, so it also stores the present A-F keys and turbo speed as this game's overrides.
 * Clear deletes the game's file and reloads.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.File;
import java.util.Arrays;

/**
 * 画面设置: 比例和跳帧, 存为全局设置、本游戏设置, 或清除本游戏设置。
 */
public class GameSettingScreen extends Activity implements View.OnClickListener {
	private Spinner spinRatio, spinSkip;
	private String[] ratioVal, skipVal;
	private String iniPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.gameScreen);
		setContentView(R.layout.game_setting_screen);
		iniPath = AppConfig.CONFIG_PATH + AppConfig.getNameNoExt(AppConfig.lastRomPath) + ".ini";

		ratioVal = getResources().getStringArray(R.array.screen_ratio_val);
		skipVal = getResources().getStringArray(R.array.frame_skip_val);
		spinRatio = spinner(R.id.spinScreenRatio, R.array.screen_ratio, ratioVal, AppConfig.screenMode);
		spinSkip = spinner(R.id.spinScreenFrameSkip, R.array.frame_skip, skipVal, AppConfig.frameSkip);

		findViewById(R.id.btnScreenSaveAll).setOnClickListener(this);
		findViewById(R.id.btnScreenSaveGame).setOnClickListener(this);
		findViewById(R.id.btnScreenClear).setOnClickListener(this);
	}

	private Spinner spinner(int id, int labels, String[] values, int current) {
		Spinner s = (Spinner) findViewById(id);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, labels,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		// Selects the entry whose value string equals current; a value that is not found gives
		// indexOf -1, which is clamped to the first entry.
		s.setSelection(Math.max(0, Arrays.asList(values).indexOf(String.valueOf(current))));
		return s;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnScreenClear) {
			new File(iniPath).delete();
			// Reloading resets AppConfig to the app settings now that the game file is gone.
			GameConfig.loadGameConfig(this, iniPath, 0);
		} else {
			// Selected positions index the value arrays, so these must run parallel to the label
			// arrays.
			AppConfig.screenMode = Integer.parseInt(ratioVal[spinRatio.getSelectedItemPosition()]);
			AppConfig.frameSkip = Integer.parseInt(skipVal[spinSkip.getSelectedItemPosition()]);
			if (id == R.id.btnScreenSaveAll)
				AppConfig.saveScreenModeConfig(this);
			else
				GameConfig.saveGameConfig(this, iniPath);
		}
		setResult(RESULT_OK);
		finish();
	}
}
