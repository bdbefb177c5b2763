/*
 * Builds a dialog with one row per state slot and passes the chosen slot's path to the handler,
 * which saves or loads it; the game is then unpaused. setHandler must be called before a row is
 * picked or the dialog is cancelled, because both paths call the handler. The static getStatePath
 * also feeds the detail screen's state list.
 */
package com.zenverex.emu.afba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zenverex.emu.fba.IEmuControl;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 即时存档的存取对话框: 每个存档位一行 (图片、名字、时间), 选中的存档位交给 handler 存或读,
 * 然后游戏继续。存档位为 STATE_PATH/&lt;rom&gt;.&lt;n&gt;, 图片为其后加 ".png"。
 */
public class StateManager {
	private final Activity mAct;
	private final String romPath;
	private IEmuControl handler;

	public StateManager(Activity act, String romPath) {
		mAct = act;
		this.romPath = romPath;
	}

	public void setHandler(IEmuControl handler) {
		this.handler = handler;
	}

	public void showSaveStateDlg() {
		showStateDlg(true);
	}

	public void showLoadStateDlg() {
		showStateDlg(false);
	}

	public static String getStatePath(String romPath, int slot) {
		// File names number slots from 0, while the rows are titled from 1; slot 0 of game.zip is
		// STATE_PATH plus game.0.
		return AppConfig.STATE_PATH + AppConfig.getNameNoExt(romPath) + "." + slot;
	}

	private List<Map<String, Object>> findStates() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Every slot gets a row, empty ones included, so a clicked row's position equals its slot
		// number.
		for (int i = 0; i < AppConfig.MAX_STATE_NUMS; i++) {
			File state = new File(getStatePath(romPath, i));
			File pic = new File(state.getPath() + ".png");
			Map<String, Object> row = new HashMap<String, Object>();
			if (state.exists()) {
				row.put("StateName", mAct.getString(R.string.state_name) + (i + 1));
				row.put("StateInfo", DateFormat.getDateTimeInstance().format(new Date(state.lastModified())));
			} else {
				row.put("StateName", mAct.getString(R.string.state_null_name));
				row.put("StateInfo", "");
			}
			// StateImage is the picture's path when the picture exists, otherwise the blank-state
			// drawable id; SimpleAdapter binds either one to the image view.
			row.put("StateImage", pic.exists() ? (Object) pic.getPath() : (Object) R.drawable.blank_state);
			rows.add(row);
		}
		return rows;
	}

	private void showStateDlg(final boolean save) {
		SimpleAdapter adapter = new SimpleAdapter(mAct, findStates(), R.layout.state_row,
				new String[] { "StateImage", "StateName", "StateInfo" },
				new int[] { R.id.StateImage, R.id.StateName, R.id.StateInfo });
		new AlertDialog.Builder(mAct)
				.setTitle(save ? R.string.state_title2 : R.string.state_title1)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String path = getStatePath(romPath, which);
						// Saving writes to any slot and overwrites it; loading needs the file to
						// exist, otherwise only a toast is shown.
						if (save)
							handler.GameSaveState(path);
						else if (new File(path).exists())
							handler.GameLoadState(path);
						else
							Toast.makeText(mAct, R.string.load_fail_msg, Toast.LENGTH_SHORT).show();
						// The game resumes here whatever the handler returns, and the cancel path
						// below also resumes it.
						handler.emuSetPause(false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.emuSetPause(false);
					}
				})
				.show();
	}
}
