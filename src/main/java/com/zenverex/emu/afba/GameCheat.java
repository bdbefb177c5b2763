/*
 * Lists the core's cheats, each row showing its number and the name of its chosen option, and
 * opens a dialog to pick one option per cheat. Choices stay in the chosen array until a button is
 * pressed. Apply sends each cheat's choice to the core. Default first resets every cheat to option
 * 0. Both buttons then close the screen.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverex.emu.fba.FbaEmu;

import java.util.ArrayList;
import java.util.List;

/**
 * 金手指: 内核从游戏的金手指文件读出的各项 (第 i 项有 getCheatOptionCount(i) 个选项, 选项 0 为关闭)。
 * 点一项选它的选项; 应用: 交给内核; 默认: 全部关闭。
 */
public class GameCheat extends Activity implements View.OnClickListener {
	private final List<String> rows = new ArrayList<String>();
	private int[] chosen;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.cheatTitle);
		setContentView(R.layout.game_cheat);

		// Counts cheats by probing the core until an index reports no options; option counts of 3,
		// 2, then 0 give two cheats. Because chosen starts all zero, every row first shows option
		// 0.
		int count = 0;
		while (FbaEmu.getCheatOptionCount(count) > 0)
			count++;
		chosen = new int[count];
		((TextView) findViewById(R.id.txtCheatOption)).setText(count > 0 ? R.string.cheatOptionTitle : R.string.no_cheat_file);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		ListView list = (ListView) findViewById(R.id.cheatOption);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseOption(position);
			}
		});
		updateRows();

		findViewById(R.id.btnCheatApply).setOnClickListener(this);
		findViewById(R.id.btnCheatDefault).setOnClickListener(this);
	}

	/**
	 * Rebuilds each row from chosen and notifies the adapter, so the list matches the latest
	 * choice made in the dialog.
	 */
	private void updateRows() {
		rows.clear();
		for (int i = 0; i < chosen.length; i++)
			rows.add((i + 1) + ". " + FbaEmu.getCheatOptionName(i, chosen[i]));
		adapter.notifyDataSetChanged();
	}

	private void chooseOption(final int cheat) {
		// The dialog opens on the cheat's current option. Picking an option stores it, refreshes
		// the rows and closes the dialog, but nothing reaches the core until apply.
		String[] options = new String[FbaEmu.getCheatOptionCount(cheat)];
		for (int j = 0; j < options.length; j++)
			options[j] = FbaEmu.getCheatOptionName(cheat, j);
		new AlertDialog.Builder(this).setTitle(R.string.cheatOptionTitle)
				.setSingleChoiceItems(options, chosen[cheat], new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						chosen[cheat] = which;
						updateRows();
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCheatDefault)
			chosen = new int[chosen.length];
		for (int i = 0; i < chosen.length; i++)
			FbaEmu.cheatEnable(i, chosen[i]);
		finish();
	}
}
