/*
 * Lists the files of one directory as a game picker, filters them by the list mode kept in
 * AppConfig, and hands a chosen rom to a detail or emulator activity. onCreate either starts the
 * emulator at once from the intent or calls searchAndFillRoms. searchAndFillRoms lists the
 * directory, shows a progress dialog and builds rows on a worker thread through fillRoms and
 * searchRoms. Message 0 then makes the main-thread handler rebuild the adapter and dismiss the
 * dialog. The click handlers and dialogs share listItem, rowId and curDir, and rowId must point at
 * a file row before RomOpen, GameLoadState or the rom operation dialog read it.
 */
package com.zenverex.emu.afba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverex.emu.common.FileUtil;
import com.zenverex.emu.common.FileWrapper;
import com.zenverex.emu.fba.FbaActivity;
import com.zenverex.emu.fba.FbaEmu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListAct extends Activity implements ILoadSaveState {

	/**
	 * Its text shows the current filter, and the popup menu and the board and type dialogs set it.
	 */
	Button menuBtn;
	/**
	 * Directory being listed; restored from AppConfig in onCreate and saved again in onPause.
	 */
	String curDir = null;
	/**
	 * Non-null only while a listing is running; the handler dismisses it and sets it back to null.
	 */
	ProgressDialog prgDialog = null;
	Exit exit = new Exit();
	private ListView listView;
	/**
	 * Index into listItem of the file row last tapped or long-pressed; -1 until the first one.
	 */
	int rowId = -1;
	FileWrapper[] listFiles;
	/**
	 * Rows for the adapter, each keyed GameThumb, GameTitle, GameName and GamePath; row 0 is
	 * always the up-level entry, so list positions equal indexes here.
	 */
	ArrayList<HashMap<String, Object>> listItem;

	/**
	 * Binds Bitmap thumbnails, which the default SimpleAdapter binding does not take; returning
	 * false leaves drawable ids and strings to the adapter's own binding.
	 */
	public class MyViewBinder implements SimpleAdapter.ViewBinder {
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			boolean bound = false;

			if (view instanceof ImageView & data instanceof Bitmap) {
				ImageView iv = (ImageView) view;
				iv.setImageBitmap((Bitmap) data);
				bound = true;
			}
			return bound;
		}
	}

	HashMap<String, String> cnNames; // localized game names, keyed by rom name

	/**
	 * Builds cnNames from a GBK-encoded text file, one "key,value" pair per trimmed line, where
	 * the value drops the character after the comma and the last character. For example, sf2,"Xyz"
	 * gives key sf2 and value Xyz. Lines with no comma, a leading comma or an empty value are
	 * skipped. Any read error is printed and leaves the map empty or partly filled. Lookups in
	 * searchRoms use lowercased rom names, so only lowercase keys ever match.
	 */
	void readRomNameFile(String filename) {
		cnNames = new HashMap<String, String>();

		FileInputStream istr;
		try {
			istr = new FileInputStream(filename);

			InputStreamReader fr = new InputStreamReader(istr, "GBK");
			BufferedReader buff = new BufferedReader(fr);

			String line;

			for (line = buff.readLine(); line != null; line = buff.readLine()) {
				line = line.trim();
				int comma, len = line.length();
				comma = line.indexOf(",");
				if (comma > 0 && comma + 2 < len - 1) {
					String enName = line.substring(0, comma);
					String cnName = line.substring(comma + 2, line.length() - 1);
					cnNames.put(enName, cnName);
				}
			}
			buff.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// advertisement
	public void showAdView() {
		final LinearLayout mAdLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Resource copying runs through run() rather than start(), so it completes on this thread
		// before the name file is read.
		super.onCreate(savedInstanceState);
		AgentApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		
		runCopyResFiles.run();
		readRomNameFile(AppConfig.INFO_PATH + "listcn.txt");
		
		mainView = LayoutInflater.from(this).inflate(R.layout.listview, null);
		setContentView(mainView);
		// The overlay has to exist before the touch and scroll listeners below use tvOverlay.
		initOverlay();

		listView = (ListView) findViewById(R.id.filelist);
		listView.setLongClickable(true);
		listView.setOnItemClickListener(listClickListener);
		listView.setOnItemLongClickListener(listLongClickListener);
		listView.setOnScrollListener(new ListViewOnScrollListener());
		// Any touch hides the letter overlay and clears overLayVisible, so onScroll shows nothing
		// until the next scroll state change. Returning false lets the list still handle the
		// touch.
		listView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				tvOverlay.setVisibility(View.INVISIBLE);
				overLayVisible = false;
				return false;
			}
		});

		curDir = AppConfig.getLastDir(this);

		menuBtn = (Button) findViewById(R.id.menuBtn);

		menuBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showWindow(v);
			}
		});

		// parse intent extras
		Bundle bd = getIntent().getExtras();
		String startGame;
		String rom = null, roms = null;
		if (bd != null) {
			roms = bd.getString("roms");
			rom = bd.getString("rom");
			if (roms != null && rom != null) {
				startGame = roms + File.separator + rom + ".zip";
			} else {
				startGame = null;
			}
		} else {
			startGame = null;
		}

		if (startGame == null && getIntent().getDataString() != null) {
			startGame = getIntent().getDataString();
		}
		Log.e(">>>>>>>>stargame:", startGame == null ? "" : startGame);
		if (startGame != null) {

			// The emulator library is set up with the rom name without extension before
			// FbaActivity starts in mode 0. This activity then finishes, so the list is never
			// shown.
			FbaEmu.soInit(0, AppConfig.language, AppConfig.getLibDir(this), AppConfig
					.getNameNoExt(startGame),this);
            FbaEmu.ipsInit(AppConfig.language);
			
			Intent intent = new Intent();
			intent.setClass(this, FbaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("romPath", startGame);
			bundle.putInt("startMode", 0); // 0 start, 1 resume
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			finish();
		} else {
			searchAndFillRoms();
		}
	}

	/**
	 * Puts the letter TextView in its own window over the list; being not focusable and not
	 * touchable, it lets touches reach the list. onDestroy removes it.
	 */
	private void initOverlay() {
		tvOverlay = (TextView) View.inflate(this, R.layout.overlay, null);
		windowManager = getWindowManager();

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		windowManager.addView(tvOverlay, params);
	}

	// ==== list operation ==== \\

	AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
		// The up-level row is recognised by its title text, and other rows by whether GamePath is
		// a directory. Directories replace curDir and relist, and files record rowId and open the
		// detail screen.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) listView.getItemAtPosition(position);
			String name = ((String) map.get("GameTitle"));
			String path = (String) map.get("GamePath");

			if (name.equals(getResources().getString(R.string.upLevelDir))) { // parent
				curDir = getParentDir();
				searchAndFillRoms();
			} else {
				File f = new File(path);
				if (f.isDirectory()) { // folder
					curDir = path;
					searchAndFillRoms();
				} else { // file
					rowId = position;
					RomOpen();
				}
			}
		}
	};

	AdapterView.OnItemLongClickListener listLongClickListener = new AdapterView.OnItemLongClickListener() {
		// Up-level and directory rows are consumed with no action, and only file rows open the
		// operation dialog. Returning true in every case keeps the plain click from also firing.
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) listView.getItemAtPosition(position);
			String name = ((String) map.get("GameTitle"));
			if (name.equals(getResources().getString(R.string.upLevelDir))) { // parent
				return true;
			}
			String path = (String) map.get("GamePath");
			File f = new File(path);
			if (f.isDirectory()) { // folder

				return true;
			}
			rowId = position;
			showRomOperationDlg();
			return true;
		}
	};

	/**
	 * Strips the last path segment. For example, /sdcard/roms becomes /sdcard and /sdcard becomes
	 * /, while a path without any slash comes back unchanged.
	 */
	final String getParentDir() {
		String dir = curDir;
		int slash = dir.lastIndexOf('/');
		if (slash > 0)
			dir = dir.substring(0, slash);
		else if (slash == 0) // "/"
			dir = "/";
		return dir;
	}

	/**
	 * Runs on the worker thread and appends to the fresh listItem made by fillRoms. The up-level
	 * row carries curDir as its path, and getParentDir computes the parent only when it is
	 * clicked. getAllRomInfo is called before the loop, ahead of the isRomListed lookups into
	 * AppConfig.allRomInfo.
	 */
	private void searchRoms(FileWrapper[] listFiles) {
		HashMap<String, Object> rowMap;
		// append up level dir
		rowMap = new HashMap<String, Object>();
		rowMap.put("GameThumb", R.drawable.updir);
		rowMap.put("GameTitle", getResources().getString(R.string.upLevelDir));
		rowMap.put("GameName", curDir);
		rowMap.put("GamePath", curDir);
		listItem.add(rowMap);
		AppConfig.getAllRomInfo(this);
		if (listFiles != null) {
			for (FileWrapper file : listFiles) {
				// Hidden directories are skipped, but hidden files are not, since the file branch
				// checks only isFile.
				if (file.mfile.isDirectory() && !file.mfile.isHidden()) { // folder
					String path = file.mfile.getPath();

					rowMap = new HashMap<String, Object>();
					rowMap.put("GameThumb", R.drawable.dir);
					rowMap.put("GameTitle", AppConfig.getNameWithExt(path));
					if (file.mfile.list() != null)
						rowMap.put("GameName", "files:" + file.mfile.list().length);
					rowMap.put("GamePath", path);
					listItem.add(rowMap);
				} else if (file.mfile.isFile()) {
					String path = file.mfile.getPath();
					String size;
					long len = file.mfile.length();
					// Rounds to one decimal place. For example, 1,572,864 bytes gives 1.5 MB and
					// 2048 bytes gives 2.0 KB; exactly 1,048,576 is not above the MB bound, so it
					// shows 1024.0 KB.
					if (len > 1024 * 1024) {
						size = "  (" + Math.round(len / (1024f * 1024) * 10f) / 10f + " MB)";
					} else if (len > 1024) {
						size = "  (" + Math.round(len / (1024f) * 10f) / 10f + " KB)";
					} else {
						size = "  (" + len + " Bytes)";
					}
					// Files that are not game files or that the current list mode filters out get
					// no row at all.
					if (AppConfig.isGameFile(path) && isRomListed(path)) { // add item:
														// thumb,file title,file
														// size, file path
						rowMap = new HashMap<String, Object>();

						// game icon
						String iconName = AppConfig.getNameNoExt(path).toLowerCase();
						// A name starting with a digit gets an "a" prefix before the raw resource
						// lookup, so 1944 is looked up as a1944. A missing icon falls back to the
						// generic games drawable.
						if (Character.isDigit(iconName.charAt(0)))
							iconName = "a" + iconName;
						int iconId = getResources().getIdentifier(iconName, "raw", getPackageName());
						if (iconId > 0) {
							Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), iconId);
							rowMap.put("GameThumb", mBitmap);
						} else {
							rowMap.put("GameThumb", R.drawable.games);
						}

						// game title
						String cnName = cnNames.get(AppConfig.getNameNoExt(path).toLowerCase());
						// A localized title wins; otherwise a .fba file shows its bare name. Any
						// other file gets the title NULL, which RomOpen swaps for GameName.
						if (cnName != null) {
							rowMap.put("GameTitle", cnName);
							rowMap.put("GameName", AppConfig.getNameWithExt(path) + size);
						} else {
							if (path.endsWith(".fba")) {
								rowMap.put("GameTitle", AppConfig.getNameNoExt(path));
								rowMap.put("GameName", "fba game" + size);
							} else {
								rowMap.put("GameTitle", "NULL");
								rowMap.put("GameName", AppConfig.getNameWithExt(path) + size);
							}
						}

						// set game item info
						rowMap.put("GamePath", path);

						// add a line
						listItem.add(rowMap);
					}
				}
			}
		}
	}

	// 按列表模式过滤: 支持的, 收藏的, 按机板, 按类型
	boolean isRomListed(String path) {
		// Looks the rom up by lowercase name without extension. Support, board and type modes need
		// an entry, with board and type also matching AppConfig's current value. Favor mode checks
		// the file name with extension, and the all mode or any unknown mode lists everything.
		RomInfo info = AppConfig.allRomInfo == null ? null : AppConfig.allRomInfo.get(AppConfig.getNameNoExt(path).toLowerCase());
		switch (AppConfig.curListMode) {
		case AppConfig.ROMS_MODE_SUPPORT:
			return info != null;
		case AppConfig.ROMS_MODE_FAVOR:
			return GameConfig.isRomFavor(this, AppConfig.getNameWithExt(path));
		case AppConfig.ROMS_MODE_BOARD:
			return info != null && info.board == AppConfig.curBoardType;
		case AppConfig.ROMS_MODE_TYPE:
			return info != null && info.catogary == AppConfig.curGameType;
		default:
			return true;
		}
	}

	// Task 1: search roms
	final void fillRoms(FileWrapper[] listFiles) {
		// A new list is made on each pass, so rows never pile up across listings. searchRoms still
		// adds the up-level row when listFiles is null.
		listItem = new ArrayList<HashMap<String, Object>>();
		if (listFiles == null)
			handler.sendEmptyMessage(0);
		searchRoms(listFiles);
		// Sending a message rather than touching views keeps the adapter update on the main
		// thread.
		handler.sendEmptyMessage(0);
	}

	// Task 0: list the current dir and fill roms in the background
	final void searchAndFillRoms() {
		// The directory is listed on the calling thread into the shared listFiles field, and only
		// row building runs on the worker.
		listFiles = FileUtil.listSortedFiles(new File(curDir));

		prgDialog = ProgressDialog.show(this, (String) getResources().getText(R.string.prg_title),
				(String) getResources().getText(R.string.prg_findgame), true);
		new Thread(new Runnable() {
			public void run() {
				fillRoms(listFiles);
			}
		}).start();
	}

	// Task 2: refresh listView
	final void updateListView() {
		SimpleAdapter mSchedule = new SimpleAdapter(this, listItem, R.layout.file_row, new String[] { "GameThumb",
				"GameTitle", "GameName", "GamePath" }, new int[] { R.id.GameThumb, R.id.GameTitle, R.id.GameName,
				R.id.GamePath });

		mSchedule.setViewBinder(new MyViewBinder());
		listView.setAdapter(mSchedule);

		// A size of 1 or less means only the up-level row exists. Otherwise lastPosition is
		// restored when in range, and the last row is selected if it is not.
		if (listItem.size() <= 1) {
			Toast.makeText(this, R.string.nofile_found_msg, Toast.LENGTH_SHORT).show();
		} else if (lastPosition >= 0 && lastPosition < listView.getCount()) {
			listView.setSelection(lastPosition);
		} else { // last item
			if (listView.getCount() > 0) {
				listView.setSelection(listView.getCount() - 1);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // roms filled
				updateListView();
				if (prgDialog != null) {
					prgDialog.dismiss();
					prgDialog = null;
				}
				break;
			case 1:
				updateListView();
				if (prgDialog != null) {
					prgDialog.dismiss();
					prgDialog = null;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens the detail screen for the row at rowId and finishes this activity. It returns false,
	 * with no message, when the file no longer exists.
	 */
	public boolean RomOpen() {
		HashMap<String, Object> map = listItem.get(rowId);
		String romPath = (String) map.get("GamePath");
		File rom = new File(romPath);
		if (!rom.exists()) {
			return false;
		}

		String romTitle = (String) map.get("GameTitle");
		if (romTitle.equalsIgnoreCase("NULL")) {
			romTitle = (String) map.get("GameName");
		}
		Intent intent = new Intent();
		intent.setClass(this, GameDetail.class);
		Bundle bundle = new Bundle();
		bundle.putString("romPath", romPath);
		bundle.putString("romTitle", romTitle);
		bundle.putInt("startMode", 0); // 0 start, 1 resume
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
		finish();
		AppConfig.log("RomOpen:" + romPath);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public boolean GameSaveState(String path) {
		// Saving state from the list is not supported, so this always reports failure.
		return false;
	}

	/**
	 * Resumes the rom at rowId from the given state file in mode 1. Unlike RomOpen, it leaves this
	 * activity running.
	 */
	public boolean GameLoadState(String path) {
		HashMap<String, Object> map = listItem.get(rowId);
		String romPath = (String) map.get("GamePath");

		Intent intent = new Intent();
		intent.setClass(this, FbaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("romPath", romPath);
		bundle.putInt("startMode", 1); // 0 start, 1 resume
		bundle.putString("statePath", path);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);

		return true;
	}

	@Override
	protected void onPause() {
		// Saving here lets the next onCreate reopen the same directory through getLastDir.
		AppConfig.saveLastDir(this, curDir);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addView in initOverlay.
		windowManager.removeView(tvOverlay);
		super.onDestroy();
	}

	// ==== options menu ==== \\

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item starts its screen or ends the app, and every item reports as handled.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.setting:
			Intent optIntent = new Intent();
			optIntent.setClass(this, OptionAct.class);
			startActivity(optIntent);
			break;
		case R.id.about:
			Intent helpIntent = new Intent();
			helpIntent.setClass(this, HelpAct.class);
			startActivity(helpIntent);
			break;
		case R.id.exit:
			AgentApp.getInstance().onTerminate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	// ==== menu event ==== \\

	class Exit {
		boolean isExit = false;

		/**
		 * Runs on the HandlerThread, so myLooper is that thread's looper, and quitting it ends the
		 * thread after the flag clears.
		 */
		private Runnable task = new Runnable() {
			public void run() {
				isExit = false;
				Looper.myLooper().quit();
			}
		};

		public void doExitInOneSecond() {
			isExit = true;
			HandlerThread thread = new HandlerThread("doTask");
			thread.start();
			Handler mHandler = new Handler(thread.getLooper());
			mHandler.postDelayed(task, 1000);
		}

		public boolean isExit() {
			return isExit;
		}

		public void setExit(boolean isExit) {
			this.isExit = isExit;
		}
	}

	private void pressAgainExit() {
		if (exit.isExit()) {
			finish();
		} else {
			Toast.makeText(getApplicationContext(), R.string.exit_msg, Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is always consumed, so only the second press within one second leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressAgainExit();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	int lastPosition;

	private List<String> groups;
	private ListView lv_group;
	PopupWindow popupWindow;
	private View view;

	/**
	 * onScroll shows the letter overlay only while both overLayEnable and overLayVisible are true.
	 */
	boolean overLayEnable;
	boolean overLayVisible;

	TextView tvOverlay;
	private WindowManager windowManager;
	private View mainView;

	/**
	 * Builds the category popup once and reuses it afterwards, and shows it below the menu button.
	 * Its rows are all, supported, favorites, board and type, in that order, matching the switch
	 * cases. The first three relist only when the mode actually changes, while board and type open
	 * a second dialog.
	 */
	final void showWindow(View parent) {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.game_catagory, null);
			lv_group = (ListView) view.findViewById(R.id.lv_list);

			groups = new ArrayList<String>();
			groups.add(getResources().getString(R.string.RomAll));
			groups.add(getResources().getString(R.string.RomSupport));
			groups.add(getResources().getString(R.string.RomMyFavor));
			groups.add(getResources().getString(R.string.RomSystem));
			groups.add(getResources().getString(R.string.RomGameType));

			GroupAdapter adapter = new GroupAdapter(this, groups);
			lv_group.setAdapter(adapter);

			popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);

		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int centerOffSet = screenWidth / 2 - popupWindow.getWidth() / 2;

		popupWindow.showAsDropDown(parent, 0, 0);

		// The listener is set again on each show, which replaces the previous one on the reused
		// list.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				switch (position) {
				case 0:
					menuBtn.setText(R.string.RomAll);
					if (AppConfig.curListMode != AppConfig.ROMS_MODE_ALL) {
						AppConfig.curListMode = AppConfig.ROMS_MODE_ALL;
						searchAndFillRoms();
					}
					break;
				case 1:
					menuBtn.setText(R.string.RomSupport);
					if (AppConfig.curListMode != AppConfig.ROMS_MODE_SUPPORT) {
						AppConfig.curListMode = AppConfig.ROMS_MODE_SUPPORT;
						searchAndFillRoms();
					}
					break;
				case 2:
					menuBtn.setText(R.string.RomMyFavor);
					if (AppConfig.curListMode != AppConfig.ROMS_MODE_FAVOR) {
						AppConfig.curListMode = AppConfig.ROMS_MODE_FAVOR;
						searchAndFillRoms();
					}
					break;
				case 3:
					showSelectBoardDlg();
					break;
				case 4:
					showSelectGameTypeDlg();
					break;
				}
			}
		});

	}

	// ==== extras ==== \\

	void showRomOperationDlg() {
		// read menus
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] menuText = { getResources().getString(R.string.RomAddFavor), getResources().getString(R.string.RomDelFavor),
				getResources().getString(R.string.RomDelete) };

		// set menu click event
		builder.setItems(menuText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					HashMap<String, Object> map = listItem.get(rowId);
					String romPath = (String) map.get("GamePath");
					GameConfig.setRomFavor(GameListAct.this, AppConfig.getNameWithExt(romPath), true);
				} else if (which == 1) {
					HashMap<String, Object> map = listItem.get(rowId);
					String romPath = (String) map.get("GamePath");
					GameConfig.setRomFavor(GameListAct.this, AppConfig.getNameWithExt(romPath), false);

					// update list
					if (AppConfig.curListMode == AppConfig.ROMS_MODE_FAVOR) {
						searchAndFillRoms();
					}
				} else if (which == 2) {
					new AlertDialog.Builder(GameListAct.this).setTitle(R.string.DlgTitle).setMessage(R.string.DlgMsgDeleteFile)
							.setPositiveButton(R.string.DlgYes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// rowId is read when the delete is confirmed, not when the
									// dialog was opened.
									HashMap<String, Object> map = listItem.get(rowId);
									String romPath = (String) map.get("GamePath");
									File rom = new File(romPath);
									if (rom.delete()) {
										searchAndFillRoms();
									}
								}
							}).setNegativeButton(R.string.DlgNo, null).show();
				}
			}
		});

		// create menu
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * The chosen index becomes curBoardType directly, so the menu order sets the board value that
	 * isRomListed compares. It always relists, even when the same board is picked again.
	 */
	void showSelectBoardDlg() {
		// read menus
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] menuText = { getResources().getString(R.string.BoardCPS1), getResources().getString(R.string.BoardCPS2),
				getResources().getString(R.string.BoardCPS3), getResources().getString(R.string.BoardNEOGEO),
				getResources().getString(R.string.BoardPGM), getResources().getString(R.string.BoardOthers) };
		// set menu click event
		builder.setItems(menuText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int[] boardText = new int[] { R.string.BoardCPS1, R.string.BoardCPS2, R.string.BoardCPS3,
						R.string.BoardNEOGEO, R.string.BoardPGM, R.string.BoardOthers };
				menuBtn.setText(boardText[which]);
				AppConfig.curListMode = AppConfig.ROMS_MODE_BOARD;
				AppConfig.curBoardType = which;
				searchAndFillRoms();
			}
		});

		// create menu
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * The chosen index becomes curGameType, so the menu order sets the value compared against the
	 * rom's category. It always relists.
	 */
	void showSelectGameTypeDlg() {
		// read menus
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] menuText = { getResources().getString(R.string.TypeFight), getResources().getString(R.string.TypeAction),
				getResources().getString(R.string.TypeShoot), getResources().getString(R.string.TypeSports),
				getResources().getString(R.string.TypeCasual), getResources().getString(R.string.TypeOthers) };
		// set menu click event
		builder.setItems(menuText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int[] typeText = new int[] { R.string.TypeFight, R.string.TypeAction, R.string.TypeShoot,
						R.string.TypeSports, R.string.TypeCasual, R.string.TypeOthers };
				menuBtn.setText(typeText[which]);
				AppConfig.curListMode = AppConfig.ROMS_MODE_TYPE;
				AppConfig.curGameType = which;
				searchAndFillRoms();
			}
		});

		// create menu
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * onCreate calls run() on this Thread object directly, so the copy executes on the main
	 * thread.
	 */
	Thread runCopyResFiles = new Thread(new Runnable() {
		public void run() {
			GameConfig.copyResFiles(GameListAct.this);
		}
	});

	/**
	 * Shows the first letter of the top visible row's title in the overlay while the list is being
	 * dragged.
	 */
	private class ListViewOnScrollListener implements AbsListView.OnScrollListener {

		private static final String TAG = "ListViewOnScrollListener";

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			System.out.println("onScrollStateChanged");
			// Any state change re-arms the overlay, and fling or idle hides it again, so it stays
			// up only during touch scrolling.
			overLayVisible = true;
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				tvOverlay.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The overlay stays hidden at the top, where row 0 is the up-level entry, and when the
			// last row comes into view.
			if (overLayEnable && overLayVisible && firstVisibleItem >= 0) {
				String title = (String) listItem.get(firstVisibleItem).get("GameTitle");
				tvOverlay.setText(title.substring(0, 1));
				tvOverlay.setVisibility(View.VISIBLE);
				if (firstVisibleItem == 0 || firstVisibleItem + visibleItemCount == listItem.size()) {
					tvOverlay.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

}
