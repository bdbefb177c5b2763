/*
 * Lists the games whose download state is "2", shows how full external storage is, and lets the
 * user delete games. GameLoadThread reads the games into games off the main thread, and
 * GameListHandler builds adapter from that list when the thread signals. Ticking deleteCheckBox
 * turns on delete mode: row taps then toggle the row's own checkbox, and the select-all and
 * confirm buttons act on the rows on screen. Confirming writes state "0" for each checked game,
 * removes it from games, deletes its file under the ROM directory, refreshes the capacity and has
 * the recommend page reset those games.
 */
package com.hello.guoguo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hello.guoguo.R;
import com.hello.guoguo.adapter.SettingGameListAdapter;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.service.DownLoadUtils;
import com.hello.guoguo.ui.GameDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已下载游戏列表及存储容量
 * 
 * @className GameFragment
 *
 */
public class GameFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "GameFragment";
	private View rootView;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this fragment, which
	 * is where GameListHandler then touches the views.
	 */
	Handler handler = new GameListHandler(this);
	Context context;
	ListView listView;
	private TextView usedCapacityText;
	private TextView availableCapacityText;
	private TextView totalCapacityText;
	private ProgressBar capacityProgress;
	LinearLayout loadingLayout;
	/**
	 * Written by GameLoadThread and shown by the adapter that GameListHandler creates from it. No
	 * header is added to listView here, so list positions index this list directly.
	 */
	List<GameInfo> games;
	private RelativeLayout deleteLayout;
	private LinearLayout capacityLayout;
	private LinearLayout selectDeleteLayout;
	private Button selectAllButton;
	private Button confirmDeleteButton;
	/**
	 * Rebuilt on each confirm press; it holds only the games checked in that press.
	 */
	private List<GameInfo> selectedGames;
	/**
	 * False means the next select-all press checks every on-screen row, and true means it unchecks
	 * them; each press flips it.
	 */
	private boolean allSelected = false;
	CheckBox deleteCheckBox;
	/**
	 * Stays null until GameListHandler runs after the first load, so code that notifies it relies
	 * on the load having finished.
	 */
	SettingGameListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_game, container, false);
		context = this.getActivity();
		initViews();
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lv_setting_fragment);
		totalCapacityText = (TextView) rootView
				.findViewById(R.id.tv_total_capacity);
		availableCapacityText = (TextView) rootView
				.findViewById(R.id.tv_available_capacity);
		usedCapacityText = (TextView) rootView
				.findViewById(R.id.tv_used_capacity);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		deleteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_delete);

		deleteCheckBox = (CheckBox) rootView
				.findViewById(R.id.check_box_delete);
		capacityLayout = (LinearLayout) rootView.findViewById(R.id.ll_capacity);
		selectDeleteLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_select_delete_mode);
		selectAllButton = (Button) rootView.findViewById(R.id.btn_selectall);
		confirmDeleteButton = (Button) rootView
				.findViewById(R.id.btn_confirm_delete);
		selectAllButton.setOnClickListener(this);
		confirmDeleteButton.setOnClickListener(this);
		capacityProgress = (ProgressBar) rootView
				.findViewById(R.id.pb_capacity);
		// Matches the 0–100 percent that refreshCapacity computes.
		capacityProgress.setMax(100);
		// Runs after every view lookup above, since it writes to the capacity bar and the three
		// text views.
		refreshCapacity();
		loadGames();
		deleteCheckBox.setOnCheckedChangeListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Replaces games with a fresh list before the thread starts, so the thread fills the list the
	 * handler will hand to the new adapter.
	 */
	private void loadGames() {
		games = new ArrayList<GameInfo>();
		new GameLoadThread(this).start();
	}

	/**
	 * Clears the list the current adapter still holds, then loadGames swaps in a new list and
	 * starts another load.
	 */
	public void reloadGames() {
		games.clear();
		loadGames();
	}

	/**
	 * Reads total and free bytes of external storage and shows used, free and total sizes plus the
	 * used share as a percentage.
	 */
	private void refreshCapacity() {
		File storageDirectory = Environment.getExternalStorageDirectory();
		long total = storageDirectory.getTotalSpace();
		long available = storageDirectory.getFreeSpace();
		long used = total - available;
		String totalStr = Formatter.formatFileSize(context, total);
		String availableStr = Formatter.formatFileSize(context, available);
		String usedStr = Formatter.formatFileSize(context, used);
		// Adding 0.0 forces floating division; with longs, any used below total would give 0.
		// Example: total 32,000,000,000 and free 8,000,000,000 give used 24,000,000,000 and 75
		// percent. If total is 0, the result is NaN, which the int cast turns into 0.
		int percent = (int) ((used + 0.0) / total * 100);
		capacityProgress.setProgress(percent);
		totalCapacityText.setText("内存总容量:" + totalStr);
		availableCapacityText.setText("可用:" + availableStr);
		usedCapacityText.setText("已用:" + usedStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_selectall:
			// getChildCount counts only the rows laid out on screen, so select-all checks or
			// unchecks those rows and not every game in games.
			int childCount = listView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				RelativeLayout childLayout = (RelativeLayout) listView
						.getChildAt(i);
				CheckBox checkBox = (CheckBox) childLayout
						.findViewById(R.id.check_box_item_delete);
				Log.d(TAG, "ChildCount" + listView.getChildCount());
				if (!allSelected) {
					checkBox.setChecked(true);
					Log.d(TAG, "响应setChecked(true)");
				} else {
					checkBox.setChecked(false);
					Log.d(TAG, "响应setChecked(true)");
				}
			}
			// Flipped after the loop, so the next press does the opposite of this one.
			if (allSelected) {
				allSelected = false;
			} else {
				allSelected = true;
			}
			break;
		case R.id.btn_confirm_delete:
			selectedGames = new ArrayList<GameInfo>();
			// Child index i is the row at the first visible position plus i, which is that game's
			// index in games.
			for (int i = 0; i < listView.getChildCount(); i++) {
				RelativeLayout childAt = (RelativeLayout) listView
						.getChildAt(i);
				CheckBox checkBox = (CheckBox) childAt
						.findViewById(R.id.check_box_item_delete);
				boolean checked = checkBox.isChecked();
				if (checked) {
					// Example: with the first visible position at 5, a checked checkbox in child 2
					// stands for games.get(7).
					GameInfo gameInfo = games.get(listView.getFirstVisiblePosition() + i);
					String gameName = gameInfo.getName();
					// Marks the game by name as state "0" in the database, before any file is
					// deleted.
					GameInfoDao dao = new GameInfoDao(context);
					dao.updateDownLoadStateByName(gameName, "0");
					selectedGames.add(gameInfo);
				}
			}
			// When nothing is checked, the list, the files and the recommend page are left
			// unchanged.
			if (selectedGames.size() != 0) {
				games.removeAll(selectedGames);
				// Unticking the delete box fires onCheckedChanged, which leaves delete mode and
				// shows the capacity panel again.
				deleteCheckBox.setChecked(false);
				adapter.notifyDataSetChanged();

				int size = selectedGames.size();
				for (int i = 0; i < size; i++) {
					GameInfo gameInfo = selectedGames.get(i);
					String gameRomPath = gameInfo.getGameRomPath();
					// The file removed is the ROM directory path joined with the file name taken
					// from the stored ROM path.
					String romDirectory = DownLoadUtils.getRomDirectory("");
					String name = DownLoadUtils.getFileName(gameRomPath);
					String target = romDirectory + name;
					DownLoadUtils.deleteRecursively(new File(target));
					Toast.makeText(context, gameInfo.getName() + "删除成功", Toast.LENGTH_SHORT)
							.show();
				}
				// Runs after all the deletions, so the bar shows the space they freed.
				refreshCapacity();
				// A FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>",
				// so this finds page 0 of viewpager_content, which must be a RecommendFragment.
				RecommendFragment topFragment = (RecommendFragment) getActivity()
						.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_content + ":0");
				topFragment.resetDownloadStates(selectedGames);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In delete mode, a tap only toggles the row's checkbox. Subtracting the first visible
		// position turns the list position into a child index; for example, position 9 with first
		// visible 6 is child 3.
		if (deleteCheckBox.isChecked()) {
			RelativeLayout childAt = (RelativeLayout) listView
					.getChildAt(position - listView.getFirstVisiblePosition());
			CheckBox checkBox = (CheckBox) childAt
					.findViewById(R.id.check_box_item_delete);
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		} else {
			GameInfo gameInfo = games.get(position);
			Intent intent = new Intent(context, GameDetailActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable needs GameInfo to be Serializable; the detail screen gets it under
			// the key "gameInfo".
			bundle.putSerializable("gameInfo", gameInfo);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the box itself rather than isChecked; deleteCheckBox is the only view this
		// listener is attached to.
		if (deleteCheckBox.isChecked()) {
			deleteLayout.setBackgroundResource(R.drawable.bg_tab_selected);
			selectDeleteLayout.setVisibility(View.VISIBLE);
			capacityLayout.setVisibility(View.INVISIBLE);
		} else {
			deleteLayout.setBackgroundColor(Color.TRANSPARENT);
			selectDeleteLayout.setVisibility(View.INVISIBLE);
			capacityLayout.setVisibility(View.VISIBLE);
		}
		// Redraws the rows, because the adapter was given deleteCheckBox and the rows can depend
		// on the current mode.
		adapter.notifyDataSetChanged();
	}

}
