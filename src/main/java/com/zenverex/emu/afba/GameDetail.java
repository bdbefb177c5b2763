/*
 * Shows a rom's title and text above a grid that switches between the rom's saved states and its
 * IPS patches. Tapping a state starts the game from it. Tapping a patch toggles its flag in
 * ipsChecks. The start button begins a new game. Before any start, checked patches are registered
 * and enabled in the core only when the apply box is ticked. Each tab switch replaces the grid's
 * adapter and click listener.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenverex.emu.fba.FbaActivity;
import com.zenverex.emu.fba.FbaEmu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏详情: 标题和说明, 即时存档与 IPS 补丁两个标签页。
 * 开始: 新游戏 (startMode 0); 点一个存档: 从存档开始 (startMode 1, statePath);
 * 点一个补丁: 选中/取消, 勾选 "应用 IPS" 时开始前加载选中的补丁。
 */
public class GameDetail extends Activity {
	public static HashMap<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();

	public String romPath;
	public Drawable drawableCheck;
	private GridView gamePics;
	private CheckBox cbApplyIPS;
	private List<String> ipsPaths;
	private boolean[] ipsChecks;
	private List<String> statePaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail);
		romPath = getIntent().getStringExtra("romPath");
		drawableCheck = getResources().getDrawable(R.drawable.image_check);

		String name = AppConfig.getNameNoExt(romPath);
		((TextView) findViewById(R.id.tvGameTitle)).setText(getIntent().getStringExtra("romTitle"));
		// The core's text for the rom is appended under the file name only when it is non-empty.
		String text = FbaEmu.getRomText(name, 0, 0);
		((TextView) findViewById(R.id.tvGameText)).setText(
				AppConfig.getNameWithExt(romPath) + (text == null || text.length() == 0 ? "" : "\n" + text));

		gamePics = (GridView) findViewById(R.id.gamePics);
		cbApplyIPS = (CheckBox) findViewById(R.id.cbApplyIPS);
		ipsPaths = FbaEmu.getIpsPaths(name);
		// Holds one flag per patch for the life of the screen, so checks survive switching to the
		// states tab and back.
		ipsChecks = new boolean[ipsPaths.size()];

		final RadioButton radioIPS = (RadioButton) findViewById(R.id.radioIPS);
		final RadioButton radioStates = (RadioButton) findViewById(R.id.radioStates);
		radioStates.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tab unchecks the other by hand before filling the grid.
				radioIPS.setChecked(false);
				showStates();
			}
		});
		radioIPS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				radioStates.setChecked(false);
				showIps();
			}
		});
		radioStates.setChecked(true);
		showStates();

		findViewById(R.id.btnGameStart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGame(0, null);
			}
		});
	}

	private void showStates() {
		// Only existing slots are listed, so grid position k is the k-th existing slot, not slot
		// k. With slots 0 and 3 saved, the titles end in 1 and 4, and positions 0 and 1 map to
		// those two paths.
		statePaths = new ArrayList<String>();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < AppConfig.MAX_STATE_NUMS; i++) {
			String path = StateManager.getStatePath(romPath, i);
			if (new File(path).exists()) {
				statePaths.add(path);
				titles.add(getString(R.string.state_name) + (i + 1));
			}
		}
		gamePics.setAdapter(new MyGridViewAdapter(this, statePaths, titles.toArray(new String[0]),
				new boolean[statePaths.size()], 0));
		gamePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startGame(1, statePaths.get(position));
			}
		});
	}

	private void showIps() {
		String[] titles = new String[ipsPaths.size()];
		for (int i = 0; i < titles.length; i++) {
			String desc = FbaEmu.getIpsPatchDesc(ipsPaths.get(i));
			// A patch with no description is titled by its file name without the extension.
			titles[i] = (desc == null || desc.length() == 0) ? AppConfig.getNameNoExt(ipsPaths.get(i)) : desc;
		}
		final MyGridViewAdapter adapter = new MyGridViewAdapter(this, ipsPaths, titles, ipsChecks, 1);
		gamePics.setAdapter(adapter);
		gamePics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ipsChecks[position] = !ipsChecks[position];
				adapter.notifyDataSetChanged();
			}
		});
	}

	void startGame(int startMode, String statePath) {
		// Patches reach the core before the game activity starts; unchecked patches add nothing,
		// and neither does an unticked box.
		if (cbApplyIPS.isChecked()) {
			for (int i = 0; i < ipsChecks.length; i++)
				if (ipsChecks[i])
					FbaEmu.enableIpsPatch(FbaEmu.addIpsPatch(ipsPaths.get(i)));
		}
		Intent intent = new Intent(this, FbaActivity.class);
		intent.putExtra("romPath", romPath);
		intent.putExtra("startMode", startMode);
		if (startMode == 1)
			intent.putExtra("statePath", statePath);
		startActivity(intent);
		// finish removes this screen, so going back from the game does not land here.
		finish();
	}
}
