/*
 * Hosts a running emulated game: it reads the ROM path and start mode from the launching Intent,
 * inflates either a plain view or a GL surface as the IEmuControl, sets up the on-screen gamepad
 * and overlay, and loads the game on a background thread in enterGame. Key events and the
 * on-screen pad write per-player bit masks into AppConfig.mInputData, and onFrameUpdate pushes
 * those masks to FbaEmu each frame. When a NetPlayService exists and netPlayHandler has marked it
 * connected, onFrameUpdate instead exchanges keys with the peer. The grid menu dialog, a broadcast
 * receiver and the options menu all drive the same fbaView commands, such as save state, load
 * state, screenshot and close.
 */
package com.zenverex.emu.fba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.net.Uri;

import com.CG.WlanGame.common.Common;
import com.zenverex.emu.afba.AgentApp;
import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.DeviceListActivity;
import com.zenverex.emu.afba.GameCheat;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.afba.GameListAct;
import com.zenverex.emu.afba.GameSettingCombiKey;
import com.zenverex.emu.afba.GameSettingScreen;
import com.zenverex.emu.afba.OptionAct;
import com.zenverex.emu.afba.R;
import com.zenverex.emu.common.IGamepad;
import com.zenverex.emu.common.NetPlayFrameBuffer;
import com.zenverex.emu.common.NetPlayService;
import com.zenverex.emu.common.WlanGameActivity;
import com.zenverex.emu.common.WlanGameStream;
import com.zenverex.emu.common.Wrapper;
import com.zenverex.emu.input.HeadsetPlugReceiver;
import com.zenverex.emu.input.SoftwareInputView;
import com.zenverex.emu.utils.EmuKeyUtils;
import com.zenverex.input.OverlayButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Only one instance is live at a time through the static self field, and most state is shared with
 * AppConfig and GameConfig statics that other screens also read and write.
 */
public class FbaActivity extends Activity{
	/**
	 * Because this is a final true constant, createMenuDialog always runs in onCreate, so
	 * menuDialog is non-null for every later show call once a ROM was found.
	 */
	final boolean NEW_MENU_DLG = true;
	public final int NO_SUPPRT_ROM = -1;
	private HeadsetPlugReceiver headsetReceiver;

	/**
	 * Set in onCreate to the newest instance; it is never cleared here, so it can still point at a
	 * finished activity.
	 */
	public static FbaActivity self = null;
	View parentView;

	/**
	 * Lifecycle entry: resolves the ROM, optionally opens the LAN play stream, builds views and
	 * pad, registers the menu broadcast receiver, builds the menu dialog, then starts loading via
	 * enterGame.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AgentApp.getInstance().addActivity(this);
		self = this;
		
		//全屏幕设置
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ); //设置屏幕常亮
		
		// A ROM path is required; a missing Intent or an empty or absent romPath sends the user to
		// GameListAct and returns before any view or field below is set up.
		Intent intent = getIntent();
		if (intent != null) {
			String path = intent.getStringExtra("romPath");
			if (path != null && !path.equals("")) {
				Log.e("onCreate", "romPath:" + path);
				
				romPath = path;				
				startMode = intent.getIntExtra("startMode", 0);
				if (startMode == 1)
					statePath = intent.getStringExtra("statePath");
				// A WlanGame extra means this session was launched for LAN play: streams wrap the
				// shared sdk, and isConnected stays false until netPlayHandler receives
				// MESSAGE_CONNECTED.
				if (intent.hasExtra("WlanGame")) {
					boolean isServer = intent.getBooleanExtra("WlanGame", false);
					WlanGameStream.WlanGameInputStream inputStream = new WlanGameStream.WlanGameInputStream(WlanGameActivity.sdk);
					WlanGameStream.WlanGameOutputStream outputStream = new WlanGameStream.WlanGameOutputStream(WlanGameActivity.sdk);
					
					netPlayService = new NetPlayService(netPlayHandler);
					netPlayService.iostreamConnect(inputStream, outputStream, isServer);
					isConnected = false;
				} else {
					// For a normal launch, any LAN session left in the shared sdk is ended and
					// cleared, so that WlanGameActivity.isWlanGame checks later in this class take
					// the local path.
					if (WlanGameActivity.sdk != null) { 
						WlanGameActivity.sdk.exitGame(); 
						WlanGameActivity.sdk = null; 
					}
				}
			} else {
				Intent newIntent = new Intent(this, GameListAct.class);
				startActivity(newIntent);
				finish();
				return;
			}
		} else {
			Intent newIntent = new Intent(this, GameListAct.class);
			startActivity(newIntent);
			finish();
			return;
		}
		// A flag of "3" marks the seat-based room mode; it hides the menus, changes pad drawing
		// and sends BACK through a confirm-exit dialog instead.
		netplayFlag = getIntent().getStringExtra("flag");  
		
		//载入游戏
		LayoutInflater inflater = LayoutInflater.from(this);
		// renderMode 0 uses the plain FbaView layout; any other value uses the GL surface layout.
		// Both are held only through the IEmuControl interface, so the rest of the class does not
		// care which one is used.
		if (AppConfig.renderMode == 0) {
			parentView = inflater.inflate(R.layout.emulator, null);
			setContentView(parentView);
			FbaView view = (FbaView) findViewById(R.id.gameView);
			fbaView = view;
			view.Initialise();
		}
		else {
			parentView = inflater.inflate(R.layout.emulator_mygl, null);
			setContentView(parentView);
			FbaGLSurface view = (FbaGLSurface) findViewById(R.id.gameGLSurface);
			fbaView = view;
			view.Initialise();
		}
		
		// The overlay must exist before updateControllerWindow runs, since that method calls
		// setSelected on it without a null check.
		controllerWindow = new OverlayButton();
		
		controllerWindow.show(this);
		SoftwareInputView padView = (SoftwareInputView)parentView.findViewById(R.id.gamePad1);
		
		if(netplayFlag != null && netplayFlag.equals("3")){
			padView.setDrawType(false);
			userName1 = (TextView)parentView.findViewById(R.id.userName1);
			userName2 = (TextView)parentView.findViewById(R.id.userName2);
			playerTextView[0] = userName1;
			playerTextView[1] = userName2;
			// Capped at two because only two name TextViews exist in playerTextView;
			// getRoomSeatInfo indexes that array by seat.
			seatCount = Common.getBusinessCenter().getSeats();
			if(seatCount > 2)
				seatCount = 2;
			getRoomSeatInfo(seatCount);
		}else{
			padView.setDrawType(true);
		}
		
		// The same view found above as padView is used here through the IGamepad interface;
		// gamePad must be set before onResume and the broadcast receiver use it.
		gamePad = (IGamepad)findViewById(R.id.gamePad1);
		
		FbaEmu.getMaxPlayer(AppConfig.getNameNoExt(romPath));
		GameConfig.loadGameConfig(this,AppConfig.CONFIG_PATH + AppConfig.getNameNoExt(romPath) + ".ini", 1);

		// With the old pad style and auto layout on, the number of fire buttons comes from the
		// ROM; otherwise the pad is always laid out with 6.
		if(AppConfig.bOldPadStyle && AppConfig.bAutoLayoutBtn) {//是否启用重新布局
			int maxkey = FbaEmu.getBtnCount(AppConfig.getNameNoExt(romPath));
			gamePad.Initialise(getWindowManager().getDefaultDisplay(), getPackageName(), parentView, maxkey);
		} else {
			gamePad.Initialise(getWindowManager().getDefaultDisplay(), getPackageName(), parentView, 6);
		}
		gamePad.setActive(AppConfig.enablePad);
		
		// Listens for the same action string that MyBroadcastReciver checks; it is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("GameMenuAct.action");
		receiver = new MyBroadcastReciver();
		registerReceiver(receiver, filter);
		
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		//创建菜单弹窗
		if(NEW_MENU_DLG) 
			createMenuDialog();
		
		//判断是否可以直接进入游戏
		if (startMode == 0 && romPath.equalsIgnoreCase(AppConfig.lastRomPath))
			startMode = 3;		
		//进入游戏	
		enterGame();
		if (startRet != 0) {
			Toast.makeText(this, R.string.file_not_support, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		//锁定屏幕方向
		if (AppConfig.screenOrientation == 1 || AppConfig.screenOrientation == 3)
			AppConfig.landscape = true;
		else if (AppConfig.screenOrientation == 2 || AppConfig.screenOrientation == 4)
			AppConfig.landscape = false;
		// Orientation codes 1 and 3 set landscape and 2 and 4 set portrait; any other code leaves
		// AppConfig.landscape unchanged before the lock is applied. onResume repeats this.
		AppConfig.lockScreenOrientation(this, AppConfig.screenOrientation);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Releases mapped physical keys by clearing their bits; the MENU key is always passed to the
	 * framework so the options menu path keeps working.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return super.onKeyUp(keyCode, event);
		
		// deviceMarktoPlayer returns -1 for a device not bound to a player slot, and getMappedKey
		// returns -1 for an unmapped key; either case changes no input bits.
		if (AppConfig.enablePhysicalKey) {
			int player = EmuKeyUtils.deviceMarktoPlayer(event);
			int mapped = AppConfig.getMappedKey(keyCode, netplayFlag);
			if (player != -1 && mapped != -1) {
				AppConfig.log("keyup:" + mapped);
				// Bit 2 of romOrient selects the rotated key table, and the release must use the
				// same table as onKeyDown, or the pressed bit would stay set.
				if ((GameConfig.romOrient & 4) != 0) {
					AppConfig.mInputData[player] &= ~AppConfig.keyMapValueRot[mapped];
					GameConfig.setTurboKeyOn(AppConfig.keyMapValueRot[mapped], false);		
				} else {
					AppConfig.mInputData[player] &= ~AppConfig.keyMapValue[mapped];
					GameConfig.setTurboKeyOn(AppConfig.keyMapValue[mapped], false);		
				}
			}
			
			// With physical keys enabled every key-up is consumed, so the BACK handling for the
			// edit window below only runs when physical keys are off.
			return true;
		} else {		
			// BACK while the pad edit window is open closes it, leaves edit mode and unpauses, the
			// same steps as the window's own buttons.
			if (keyCode == KeyEvent.KEYCODE_BACK && menuWindow != null) {
				gamePad.setEditMode(false);
				menuWindow.dismiss();
				menuWindow = null;
				fbaView.emuSetPause(false);
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}
	}
	
	/**
	 * Status 1 is set on the emulator before the headset receiver registered in onResume is
	 * removed, keeping the two calls paired.
	 */
	protected void onPause() {
		
		fbaView.emuSetStatus(1);
		unregisterHeadsetPlugReceiver();
		
		super.onPause();
	}
	
	/**
	 * Reapplies orientation, pad visibility and emulator config on every resume, so changes made
	 * on settings screens opened from the menu take effect on return.
	 */
	protected void onResume() {
		
		//锁定屏幕方向
		if (AppConfig.screenOrientation == 1 || AppConfig.screenOrientation == 3)
			AppConfig.landscape = true;
		else if (AppConfig.screenOrientation == 2 || AppConfig.screenOrientation == 4)
			AppConfig.landscape = false;
		AppConfig.lockScreenOrientation(this, AppConfig.screenOrientation);
		gamePad.setActive(AppConfig.enablePad);
		fbaView.emuUpdateConfig();
		
		// The emulator gets status 2 only after its config is refreshed, mirroring the status 1
		// call in onPause.
		fbaView.emuSetStatus(2);
		super.onResume();
		
		// Registered after super.onResume and removed in onPause, so exactly one headset receiver
		// is live while the activity is in the foreground.
		registerHeadsetPlugReceiver();
	}

	/**
	 * Tears down in this order: menu receiver, edit window, network session, overlay, then the
	 * physical key map is saved.
	 */
	protected void onDestroy() {
		
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (menuWindow != null) 
			menuWindow.dismiss();
		menuWindow = null;
		
		//发出断开连接请求
		onDisconnect();
		
		// not created when onCreate finished early without a rom
		if (controllerWindow != null)
			controllerWindow.hide(this);
		
		// Persists any device bindings saved by onKeyDown through EmuKeyUtils.saveInputDevice.
		AppConfig.savePhysicKeyMapConfig(this);
		super.onDestroy();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Returning false stops the system menu from appearing; the grid menuDialog is shown and the
	 * game paused instead, except in room mode "3" where nothing happens.
	 */
	public boolean onMenuOpened (int featureId, Menu menu) {
		
		if(netplayFlag != null && netplayFlag.equals("3")){
			return false;
		}
		menuDialog.show();
		fbaView.emuSetPause(true);			
		return false;
	}
	
	/**
	 * Handles the same actions as the grid menu by resource id; every branch returns true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		int id = item.getItemId();
		
		if (id == R.id.gameScreen) {
			Intent intent = new Intent();
			intent.setClass(this, GameSettingScreen.class);
			startActivityForResult(intent, 0);
		}
		else if (id == R.id.gameCombiKey) {
			Intent intent = new Intent();
			intent.setClass(this, GameSettingCombiKey.class);
			startActivityForResult(intent, 0);
		}
		else if (id == R.id.gameSoftInput) {		
			// The edit window is created once and reused until a close path sets menuWindow back
			// to null.
			if (menuWindow == null) {		
				menuWindow = new InputEditWindow(this);
				//命令原型：showAtLocation(View parent, int gravity, int x, int y) 
			}
			menuWindow.showAtLocation((View)findViewById(R.id.gameMain), 
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			gamePad.setEditMode(true);
			fbaView.emuSetPause(true);
		}
		else if (id == R.id.gameSysSetting) {
			Intent intent = new Intent();
			intent.setClass(this, OptionAct.class);
			startActivity(intent);			
		}
		else if (id == R.id.gameClose) {
			if (menuWindow != null) 
				menuWindow.dismiss();
			menuWindow = null;
			
			// The temporary cheat file is deleted on close so the next game starts without it;
			// GameCheat opens if either that file or the ROM's own cheat file exists.
			fbaView.onClose();
			File file = new File(AppConfig.TMP_PATH+"tmpcheat.ini");
			if(file.exists()){
				file.delete();
			}
		}
		else if (id == R.id.gameCheat) {
			File file = new File(AppConfig.CHEAT_PATH+AppConfig.getNameNoExt(romPath)+".ini");
			File file2 = new File(AppConfig.TMP_PATH+"tmpcheat.ini");
			if(!file.exists()&&!file2.exists()){
				Toast.makeText(this, R.string.no_cheat_file, Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
				intent.setClass(this, GameCheat.class);
				startActivity(intent);	
			}		
		}
		
		return true;
	}

	/**
	 * While the pad edit window is open, the framework close handling is skipped.
	 */
	public void onOptionsMenuClosed (Menu menu){
		
		if(menuWindow == null)
			super.onOptionsMenuClosed(menu);
	}
	
	/**
	 * One-shot special control value: the restart menu entry sets it and onFrameUpdate sends it as
	 * player 0's keys once, then resets it to 0.
	 */
	int specialCtrl;
	/**
	 * Volume keys adjust the music stream and then still fall through to super; mapped physical
	 * keys set bits; BACK opens the exit dialog or the grid menu.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {    
	        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {    
	        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);    
	    } else {
			if (AppConfig.enablePhysicalKey) {
				int player = EmuKeyUtils.deviceMarktoPlayer(event);
				// An unbound device is bound to slot 0 only when slot 0 has no saved device yet;
				// the player is then resolved again so the same key press already counts.
				if(player == -1 && !EmuKeyUtils.isPlayerDeviceSaved(0, event.getDevice())) {
					EmuKeyUtils.saveInputDevice(this, event, 0);//保存0号位,其他已占用的将无效
					player = EmuKeyUtils.deviceMarktoPlayer(event);
				}
				
				//检查keyMap
				AppConfig.checkDefaultKeymap(this);
				
				int mapped = AppConfig.getMappedKey(keyCode, netplayFlag);
				// A mapped press hides the on-screen pad and, for the gamepad type EmuKeyUtils
				// detects, highlights the overlay; both helpers act only when their state actually
				// changes.
				if (player != -1 && mapped != -1) {
					//隐藏摇杆
					showVirtualPad(false);
					//显示手柄键盘
					if(EmuKeyUtils.isXiajiGamepad(event))
						updateControllerWindow(true);
					
					AppConfig.log("keydown:" + mapped);
					if ((GameConfig.romOrient & 4) != 0) {
						//屏幕转向
						AppConfig.mInputData[player] |= AppConfig.keyMapValueRot[mapped];
						GameConfig.setTurboKeyOn(AppConfig.keyMapValueRot[mapped], true);
					} else {
						//屏幕不校正
						AppConfig.mInputData[player] |= AppConfig.keyMapValue[mapped];
						GameConfig.setTurboKeyOn(AppConfig.keyMapValue[mapped], true);
					}
					
					return true;
				}
				else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
					//彗星手柄的select键		    	
			    	return true;
				}
			}
			
			//返回按钮，退出游戏
			if (keyCode == KeyEvent.KEYCODE_BACK){
				// Room mode asks for confirmation; Yes disconnects first and then closes the
				// emulator, No just dismisses.
				if(netplayFlag!=null&&netplayFlag.equals("3")){
					Log.i("KEYCODE_BACK", "4");
					Dialog dlg = new AlertDialog.Builder(FbaActivity.this).setMessage(R.string.exitwar)
							.setPositiveButton(R.string.DlgYes, new DialogInterface.OnClickListener() { 
						@Override 
						public void onClick(DialogInterface dialog, int which) { 
							onDisconnect();
							fbaView.onClose();
						} 
					}).setNegativeButton(R.string.DlgNo, new DialogInterface.OnClickListener() { 
						@Override 
						public void onClick(DialogInterface dialog, int which) {} 
					}).create();
					dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface arg0) {
							Log.i("KEYCODE_BACK", "setOnDismissListener");
						}
					});
					dlg.show();	
				}else{
					// Outside room mode BACK opens the grid menu and pauses; the menu's cancel
					// listener unpauses.
					menuDialog.show();
					fbaView.emuSetPause(true);
				}		
				
				return true;
			}
	    }
		
		// Reached for volume keys, unmapped keys when physical keys are on, and every non-volume
		// key except BACK when they are off.
		return super.onKeyDown(keyCode, event);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Returns a file URL for the last ROM's info page in INFO_PATH if it exists, otherwise a page
	 * bundled in the app assets. It uses AppConfig.lastRomPath, not romPath.
	 */
	String findGameInfoFile() {
		String romName = AppConfig.getNameNoExt(AppConfig.lastRomPath);
		String buf = AppConfig.INFO_PATH + romName + ".htm";
		File infoFile = new File(buf);
		if (!infoFile.exists()) 
			return "file:///android_asset/search.htm";
		else {
			buf = AppConfig.filePathToURL(buf);
			return buf;
		}
	}
	
	//netplay =======================================================================================
	public String netplayFlag; 
	/**
	 * Item indexes 0 to 4 match the order of the items array: Wi-Fi server, Wi-Fi client,
	 * Bluetooth server, Bluetooth client, disconnect.
	 */
	void showNetplayMenu(){
		DialogInterface.OnClickListener listener = new DialogInterface
				.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						onWifiServer();
						break;
					case 1:
						showDialog(DIALOG_WIFI_CONNECT);
						break;
					case 2:
						// If Bluetooth is off, the enable request is started and onActivityResult
						// resumes the same action when the user agrees.
						if (checkBluetoothEnabled(REQUEST_ENABLE_BT_SERVER)) 
							onBluetoothServer();
						break;
					case 3:
						if (checkBluetoothEnabled(REQUEST_ENABLE_BT_CLIENT)) 
							onBluetoothClient();
						break;
					case 4:
						onDisconnect();
						break;
					default:
						break;
					}
				}
			};
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		String[] items = new String[]{
			getResources().getString(R.string.netWifiServer),
			getResources().getString(R.string.netWifiClient),
			getResources().getString(R.string.netBTServer),
			getResources().getString(R.string.netBTClient),
			getResources().getString(R.string.netDisconnect)
		};
		dlg.setTitle(R.string.netplayTitle);
		dlg.setItems(items, listener);
		AlertDialog ad = dlg.create();
		ad.setCanceledOnTouchOutside(true);
		ad.show();
	}

	/**
	 * Number of seats shown, at most 2 after onCreate caps it.
	 */
	int seatCount;//房间人数
	TextView userName1,userName2;//房间人员名字
	TextView[] playerTextView = new TextView[2];
	AlertDialog menuDialog;
	
	/**
	 * Default port for the Wi-Fi server and the value prefilled in the connect dialog when its
	 * port field is empty.
	 */
	private static final int NETPLAY_TCP_PORT = 5369;

	/**
	 * Handler message id for the client auto-sync loop; the handler also uses 6 and 7 for win and
	 * loss results.
	 */
	private static final int MESSAGE_SYNC_CLIENT = 1000;
	private static final int MESSAGE_NEED_EXIT = 1001;

	/**
	 * Request codes routed through onActivityResult; the settings screens use request code 0,
	 * which falls to its default case.
	 */
	private static final int REQUEST_SAVE_STATE = 2;
	private static final int REQUEST_ENABLE_BT_SERVER = 3;
	private static final int REQUEST_ENABLE_BT_CLIENT = 4;
	private static final int REQUEST_BT_DEVICE = 5;

	/**
	 * Only DIALOG_WIFI_CONNECT is built by onCreateDialog and filled by onPrepareDialog.
	 */
	private static final int DIALOG_QUIT_GAME = 1;
	private static final int DIALOG_REPLACE_GAME = 2;
	private static final int DIALOG_WIFI_CONNECT = 3;
	
	GridView menuGrid;
	
	String[] menu_name_array;
	int[] menu_image_array;
	
	private boolean isMore = true;
	
	/**
	 * Builds the 12-entry grid menu once; an entry's position in both arrays is the case number in
	 * the click handler below, so reordering one array means changing the switch too.
	 */
	private void createMenuDialog() {
		menu_image_array = new int[]
		{
			R.drawable.menu_savestate, R.drawable.menu_loadstate, R.drawable.menu_screenshot, 
			R.drawable.menu_gameinfo, R.drawable.menu_screen,
			R.drawable.menu_keyconfig, R.drawable.menu_softinput,R.drawable.menu_cheat,
			R.drawable.menu_dipswitch, R.drawable.menu_netplay, 
			R.drawable.menu_restart, R.drawable.menu_quit
		};
		
		// Must stay the same length as menu_image_array, since createMenuAdapter reads both with
		// the same index.
		menu_name_array = new String[]
		{
			getResources().getString(R.string.MenuSaveState), getResources().getString(R.string.MenuLoadState), 
			getResources().getString(R.string.MenuGameShot), getResources().getString(R.string.gameMore),
			getResources().getString(R.string.gameScreen),
			getResources().getString(R.string.gameCombiKey), getResources().getString(R.string.gameSoftInput), 
			getResources().getString(R.string.gameCheat), getResources().getString(R.string.gameSysSetting), 
			getResources().getString(R.string.gameNetplay), getResources().getString(R.string.MenuRestartGame), 
			getResources().getString(R.string.gameClose)
		};
		

		LayoutInflater inflater = getLayoutInflater();
		View menuView = inflater.inflate(R.layout.gridview_menu, null);
		menuDialog = new AlertDialog.Builder(this)
			.setView(menuView)
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_MENU){
						Log.i("createmenu", "onKey==");
					}
					return false;
				}
			})
			.create();	
		
		// Cancelling the menu by BACK or an outside tap resumes the game; dismiss after an item
		// click instead goes through the pause logic at the end of the click handler.
		menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				Log.i("createmenu", "menuDialog==");
				fbaView.emuSetPause(false);
			}
		});
		
		menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.i("createmenu", "setOnDismissListener==");
			}
		});
		
		// Clearing the selection on each show keeps a highlighted item from an earlier opening
		// from carrying over.
		menuDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				if(menuGrid != null){
					menuGrid.setSelection(-1);
					Log.i("menuDialog", "menuDialog==");
				}
			}
		});
		
		menuGrid = (GridView)menuView.findViewById(R.id.gridview);
		// Four columns lay out the 12 entries as 3 rows.
		menuGrid.setNumColumns(4);
		SimpleAdapter adapter = createMenuAdapter(menu_name_array, menu_image_array);
		menuGrid.setAdapter(adapter);
		
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = menu_name_array[position];
				// Positions: 0 save, 1 load, 2 screenshot, 3 browser page, 4 screen settings, 5
				// combo keys, 6 pad editor, 7 cheats, 8 system settings, 9 netplay, 10 restart, 11
				// quit.
				switch (position) {
					case 0: 
						//保存即时即位
						fbaView.onSaveState(); 
						
						break;
					case 1: 
						//恢复即时即位
						fbaView.onLoadState(); 
						break;
					case 2: 
						fbaView.emuScreenShot(); 
						Toast.makeText(FbaActivity.this, R.string.sceenshot_msg, Toast.LENGTH_SHORT).show();
						break;
					// Opens an external web page with ACTION_VIEW; the label at this position
					// comes from gameMore.
					case 3: 
						    Intent data=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.gamesite.example"));
	
						    startActivity(data);

						break;
					case 4: 
						//游戏设置界面
						Intent intent = new Intent();
						intent.setClass(FbaActivity.this, GameSettingScreen.class);
						startActivityForResult(intent, 0);
						break;
					case 5: 						
						Intent intent_combi = new Intent();
						intent_combi.setClass(FbaActivity.this, GameSettingCombiKey.class);
						startActivityForResult(intent_combi, 0);
						break;
					case 6: 
						//虚拟键盘
						if (menuWindow == null) 		
							menuWindow = new InputEditWindow(FbaActivity.this);						
						menuWindow.showAtLocation((View)findViewById(R.id.gameMain), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
						gamePad.setEditMode(true);
						fbaView.emuSetPause(true);
						break;	
					case 7: 
						File file = new File(AppConfig.CHEAT_PATH+AppConfig.getNameNoExt(romPath)+".ini");
						File file2 = new File(AppConfig.TMP_PATH+"tmpcheat.ini");
						if(!file.exists()&&!file2.exists()){
							Toast.makeText(FbaActivity.this, R.string.no_cheat_file, Toast.LENGTH_SHORT).show();
						}else{
							Intent intent_cheat = new Intent();
							intent_cheat.setClass(FbaActivity.this, GameCheat.class);
							startActivity(intent_cheat);	
						}
						break;
					// Cases 8 and 9 appear out of order in the switch but still match positions in
					// the arrays.
					case 9: 
						showNetplayMenu();
						break;
					case 8: 
						Intent intent_system = new Intent();
						intent_system.setClass(FbaActivity.this, OptionAct.class);
						startActivity(intent_system);
						break;
					// Quit closes the edit window, disconnects netplay, closes the emulator and
					// deletes the temporary cheat file, as in the options menu path.
					case 11: 
						//退出游戏
						if (menuWindow != null) 
							menuWindow.dismiss();
						menuWindow = null;
						
						//发出断开连接请求
						onDisconnect();
						fbaView.onClose();
						File file2t = new File(AppConfig.TMP_PATH+"tmpcheat.ini");
						if(file2t.exists()){
							file2t.delete();
						}
						break;	
					// Restart sends the control value at once and also queues it in specialCtrl,
					// so the next onFrameUpdate passes it as player 0's keys too.
					case 10: 
						//重启
						fbaView.emuSpecialCtrl(4096);
						specialCtrl = 4096;
						break;	
					default: break;
				}
				
				menuDialog.dismiss();
				// The game stays paused after save, load and the pad editor; the editor unpauses
				// when it closes. Every other entry unpauses right away, even when it starts
				// another screen.
				if ((position == 0) ||
						(position == 1) ||
						(position == 6) )
					fbaView.emuSetPause(true);
				else
					fbaView.emuSetPause(false);
			}
		});
	}	
	/**
	 * Pairs each name with the drawable at the same index into maps keyed by the from names, which
	 * SimpleAdapter binds to the matching view ids; drawableId must be at least as long as name.
	 */
	private SimpleAdapter createMenuAdapter(String[] name, int[] drawableId) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		
		String[] from = {"itemText", "itemImage"};
		int[] to = {R.id.item_text, R.id.item_image};
		
		for (int i=0; i<name.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put(from[0], name[i]);
			item.put(from[1], drawableId[i]);
			data.add(item);
		}
		
		return new SimpleAdapter(this, data, R.layout.item_menu, from, to);
	}
	
	//输入摇杆初始化代码====================================================================================
	class InputEditWindow extends PopupWindow {
		View mMenuView;
		Button btnStickLarge;
		Button btnStickSmall;
		Button btnBtnLarge;
		Button btnBtnSmall;
		Button btnAlphaLarge;
		Button btnAlphaSmall;
		Button btnClear;
		Button btnOK;
		Button btnCancel;
		
		/**
		 * Inflates the soft input settings layout, routes all nine buttons to one shared listener,
		 * and sizes the popup to its content.
		 */
		public InputEditWindow(Activity context) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.game_setting_softinput, null);
				
			btnStickLarge = (Button) mMenuView.findViewById(R.id.btnStickLarge);
			btnStickSmall = (Button) mMenuView.findViewById(R.id.btnStickSmall);
			btnBtnLarge = (Button) mMenuView.findViewById(R.id.btnBtnLarge);
			btnBtnSmall = (Button) mMenuView.findViewById(R.id.btnBtnSmall);
			btnAlphaLarge = (Button) mMenuView.findViewById(R.id.btnAlphaLarge);
			btnAlphaSmall = (Button) mMenuView.findViewById(R.id.btnAlphaSmall);
			btnClear = (Button) mMenuView.findViewById(R.id.btnInputClear);
			btnOK = (Button) mMenuView.findViewById(R.id.btnInputOK);
			btnCancel = (Button) mMenuView.findViewById(R.id.btnInputCancel);	
			
			btnStickLarge.setOnClickListener(itemsOnClick);
			btnStickSmall.setOnClickListener(itemsOnClick);
			btnBtnLarge.setOnClickListener(itemsOnClick);
			btnBtnSmall.setOnClickListener(itemsOnClick);
			btnAlphaLarge.setOnClickListener(itemsOnClick);
			btnAlphaSmall.setOnClickListener(itemsOnClick);
			btnClear.setOnClickListener(itemsOnClick);
			btnOK.setOnClickListener(itemsOnClick);
			btnCancel.setOnClickListener(itemsOnClick);
				
			// 设置弹出窗体的View
			setContentView(mMenuView);
			// 设置弹出窗体的宽高
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		/**
		 * Every button applies its setting and then closes the window the same way, so one tap is
		 * one edit.
		 */
		private View.OnClickListener itemsOnClick = new View.OnClickListener() {

			public void onClick(View v) {
				// The large and small buttons pass fixed rectangle and alpha values to the pad;
				// the numbers go to IGamepad unchanged.
				if (v == btnStickLarge) {
					gamePad.setRectVaule(0, 300, 420, 1249);
				}
				else if (v == btnStickSmall) {
					gamePad.setRectVaule(200,400,520,1149);
				}
				else if (v == btnBtnLarge) {
					gamePad.setRectVaule(IGamepad.RECT_BUTTONS, 600,0,1499);

				}
				else if (v == btnBtnSmall) {
					gamePad.setRectVaule(IGamepad.RECT_BUTTONS, 600,200,1299);
				}
				else if (v == btnAlphaLarge) {
					gamePad.setAlphaValue(255, 0);
				}
				else if (v == btnAlphaSmall) {
					gamePad.setAlphaValue(160,0);
				}
				else if (v == btnClear) {
					gamePad.KeyClear();
				}
				else if (v == btnOK) {
					gamePad.keyConfig(false);
				}
				else if (v == btnCancel) {
					gamePad.keyConfig(true);
					gamePad.keyConfig(false);
				}
			
				// Closing ends edit mode, dismisses the popup, clears menuWindow so the next open
				// builds a new one, and unpauses the game.
				gamePad.setEditMode(false);
				menuWindow.dismiss();
				menuWindow = null;
				fbaView.emuSetPause(false);
			}

		};	
	}
	
	/**
	 * Non-null only while the pad editor popup exists; every close path sets it back to null.
	 */
	InputEditWindow menuWindow;
	/**
	 * The overlay whose selected state updateControllerWindow switches between 1 and 0.
	 */
	OverlayButton controllerWindow;
	AudioManager am; 
	
	public IGamepad gamePad;
	
	//gridview_menu.xml控件设置===========================================================================================
	View menuView; 
	
	//广播初始化==========================================================================================================
	BroadcastReceiver receiver;	
	/**
	 * Runs commands sent by other screens through the "GameMenuAct.action" broadcast, with the
	 * command in the "game cmd" extra; a missing extra reads as 0 and does nothing.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("GameMenuAct.action")) {
				int cmd = intent.getIntExtra("game cmd", 0);
				
				switch (cmd) {
				case 6: 
					//退出游戏
					fbaView.onClose();
					File file = new File(AppConfig.TMP_PATH+"tmpcheat.ini");
					if(file.exists()){
						file.delete();
					}
					break;
				case 1: 
					//保存即时即位
					fbaView.onSaveState(); 
					break;
				case 2: 
					//恢复即时即位
					fbaView.onLoadState(); 
					break;
				case 5: 
					//重启游戏
					fbaView.onRestart(); 
					break;
				case 10: 
					fbaView.emuScreenShot(); 
					break;	
				case 11: 
					fbaView.emuUpdateConfig();
					gamePad.setActive(AppConfig.enablePad);
					break;
				case 12: 
					// Fire button visibility is applied only with the old pad style; updateGamePad
					// does the same without that check and posts the redraw to the main thread.
					if(AppConfig.bOldPadStyle){
						gamePad.setFireButtonVisible(64, AppConfig.aKeyShow);
						gamePad.setFireButtonVisible(128, AppConfig.bKeyShow);
						gamePad.setFireButtonVisible(256, AppConfig.cKeyShow);
						gamePad.setFireButtonVisible(512, AppConfig.dKeyShow);
						gamePad.setFireButtonVisible(1024, AppConfig.eKeyShow);
						gamePad.setFireButtonVisible(2048, AppConfig.fKeyShow);
						gamePad.updateVisible();
					}
					break;
				default: break;
				}
			}		
		}
	}
	
	/**
	 * Sets the six fire buttons' visibility from the AppConfig flags on the calling thread, then
	 * posts only the updateVisible redraw to the main looper.
	 */
	public void updateGamePad() {
		gamePad.setFireButtonVisible(64, AppConfig.aKeyShow);
		gamePad.setFireButtonVisible(128, AppConfig.bKeyShow);
		gamePad.setFireButtonVisible(256, AppConfig.cKeyShow);
		gamePad.setFireButtonVisible(512, AppConfig.dKeyShow);
		gamePad.setFireButtonVisible(1024, AppConfig.eKeyShow);
		gamePad.setFireButtonVisible(2048, AppConfig.fKeyShow);
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				gamePad.updateVisible();
			}
			
		};
		Handler uiThread = new Handler(getMainLooper());
        uiThread.post(run);
	}
	
	/////////////////////// game enter ////////////////////////////////////
	int startMode = 0; //0 new, 1 from state, 3 run last
	int startRet = 0;
	private static final int REQUEST_LOAD_STATE = 1;
	String romPath = "", statePath = null;
	ProgressDialog prgDialog = null;
	/**
	 * Either the FbaView or the FbaGLSurface chosen in onCreate; every emulator command in this
	 * class goes through this interface.
	 */
	IEmuControl fbaView = null;
	
	/**
	 * Shows a blocking progress dialog and loads the game on a new thread; that thread dismisses
	 * the dialog once the game is loaded or, for LAN play, once both sides are ready.
	 */
	void enterGame() {
		
		prgDialog = ProgressDialog.show(this, 
				(String) getResources().getText(R.string.prg_title), 
				(String) getResources().getText(R.string.prg_loadgame), 
				true);
		
		new Thread(new Runnable() {

			@Override
			public void run() {				
				// Input state is reset to four players before any frame runs, so onFrameUpdate
				// never reads the previous game's keys or device ids.
				AppConfig.curPlayer = 0;
				AppConfig.mInputData = new int[4];
				AppConfig.mInputLingering = new int[4];
				AppConfig.devicesID = new int[4];
				AppConfig.devicesID[0] = AppConfig.devicesID[1]= AppConfig.devicesID[2]= AppConfig.devicesID[3] = 0;
				
				// Mode 3 resumes the last session without loading the ROM again; onCreate picks it
				// when a new-game start names the same ROM as AppConfig.lastRomPath.
				if (startMode == 3) {
					startRet = fbaView.emuResumeLast();
				} else {
					Log.e("emuLoadRom", "emuLoadRom romPath:" + romPath);
					startRet = fbaView.emuLoadRom(romPath);
					// A non-zero result from emuLoadRom means the ROM is not supported: the toast
					// must go through runOnUiThread because this is a worker thread.
					if (startRet != 0) {
						prgDialog.dismiss();
						runOnUiThread(new Runnable() {
							public void run() { Toast.makeText(FbaActivity.this, R.string.file_not_support, Toast.LENGTH_SHORT).show(); }
						});
						finish();
						return;
					}
					if (startMode == 1) 
						startRet = fbaView.emuLoadState(statePath);
				}
				
				
				// LAN play waits for the setup to leave status 1, runs the setup frames, reports
				// the scene as loaded, then blocks until the peer start flag is set.
				if (WlanGameActivity.isWlanGame()) {
					synchronized(WlanGameActivity.netPlaySetup) {
						// The wait is entered only when the status is 1, and it is inside
						// synchronized on the same object, as Object.wait requires.
						if (WlanGameActivity.netPlaySetup.getStatusCode() == 1) {
							try {
								WlanGameActivity.netPlaySetup.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					WlanGameActivity.netPlaySetup.runSetupFrames(fbaView);
					
					WlanGameActivity.sdk.ScenseLoadOK();
					// The while loop checks gameStart again after each wakeup, so a spurious
					// wakeup cannot start the game early.
					synchronized(WlanGameActivity.gameStartLock) {
						try {
							while (!WlanGameActivity.gameStart) {
								WlanGameActivity.gameStartLock.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					prgDialog.dismiss();
				} else {
					// Locally the game is unpaused here; in LAN play unpausing happens in the
					// MESSAGE_CONNECTED handler instead.
					fbaView.emuSetPause(false);
					prgDialog.dismiss();
				}
				
			}
			
		}).start();
	}	

	/////////////////////////////////netPlay method/////////////////////////////////////////
	
	final void applyNetplaySettings() {

	}
	
	/**
	 * Set true only by MESSAGE_CONNECTED and reset to false by every new connection attempt and by
	 * onDisconnect; onFrameUpdate uses it to pick local or network input.
	 */
	boolean isConnected = false;
	private Intent newIntent;
	/**
	 * Called with the on-screen pad bits each frame; always returns 0. In LAN play it first checks
	 * for a result and posts win or loss to the handler.
	 */
	public int onFrameUpdate(final int keys) {

		if(WlanGameActivity.isInGame()) {
			int vic = WlanGameActivity.netPlaySetup.checkVictory();
			if(vic > 0) {

				// The local side wins when the result's winner matches its role: a result of 1
				// counts as a win for the server, any other positive result as a win for the
				// client.
				boolean state = (vic == 1 ? true : false) == netPlayService.isServer();
				 
				if(state) {
					netPlayHandler.obtainMessage(6).sendToTarget();//胜利
				} else {
					netPlayHandler.obtainMessage(7).sendToTarget();//失败
				}
			}
		}
		
		// Without a connected session, input is local: physical key masks for all four slots, then
		// the pad bits for curPlayer, which overwrite that slot's physical keys.
		if (netPlayService == null || !isConnected) {
			for (int pl=0; pl<4; pl++) 
				if (AppConfig.enablePhysicalKey && AppConfig.devicesID[pl] != -1)
					FbaEmu.setKeyState(pl, AppConfig.mInputData[pl]);
			
			//显示手柄状态
			if (AppConfig.enablePad) 
				FbaEmu.setKeyState(AppConfig.curPlayer, keys);
			// The pending special control replaces player 0's keys for this one frame and is then
			// cleared.
			if (specialCtrl > 0) {
				FbaEmu.setKeyState(0, specialCtrl);
				specialCtrl = 0;
			}
	
			return 0;
		}
		// Sends the local pad bits to the peer, then takes the next frame's key pair from the
		// buffer.
		try {
			netPlayService.sendFrameUpdate(keys);
			
			NetPlayFrameBuffer.Frame frame = netPlayService.frameBuffer.obtainKeys();
			int key1 = frame.key1;
			int key2 = frame.key2;
			// The frame is released right after its two fields are copied, so it is returned
			// before the keys are used.
			frame.release();
			
			// The server always drives player 0 with key1 and player 1 with key2; the client swaps
			// them so both machines feed the emulator the same players.
			if (netPlayService != null && isConnected) {
				if (netPlayService.isServer()) {
					FbaEmu.setKeyState(0, key1);
					FbaEmu.setKeyState(1, key2);
				} else {
					FbaEmu.setKeyState(1, key1);
					FbaEmu.setKeyState(0, key2);
				}
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return 0;
	}	
	
	/**
	 * Does nothing if already discoverable; otherwise starts the system discoverable request by
	 * action string.
	 */
	final void ensureDiscoverable() {
		if(Wrapper.isBluetoothDiscoverable())
			return;

		Intent discoverableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
		startActivity(discoverableIntent);
	}
	
	/**
	 * Starts a TCP server on the Wi-Fi address; a zero address means no Wi-Fi connection and only
	 * shows a toast.
	 */
	final void onWifiServer() {
		int local = 0;
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifi = wm != null ? wm.getConnectionInfo() : null;
		if (wifi != null) {
			local = wifi.getIpAddress();
		}
		if (local == 0) {
			Toast.makeText(this, R.string.wifi_not_available, Toast.LENGTH_SHORT).show();
			return;
		}
		InetAddress localAddr;
		try {
			// The lowest byte of the int becomes the first octet: 0x0201A8C0 gives bytes C0, A8,
			// 01, 02, which is 192.168.1.2.
			localAddr = InetAddress.getByAddress(new byte[] {
					(byte) local, (byte) (local >>> 8), (byte) (local >>> 16), (byte) (local >>> 24)
			});
		} catch (UnknownHostException e) {
			localAddr = null;
		}
		int port;
		try {
			NetPlayService service = new NetPlayService(netPlayHandler);
			// The returned port is the one shown in the waiting dialog; on IOException no service
			// is kept and no dialog is shown.
			port = service.tcpListen(localAddr, NETPLAY_TCP_PORT);
			netPlayService = service;
			isConnected = false;
		} catch (IOException e) {
			return;
		}

		// The waiting dialog shows the local address and port; cancelling it disconnects the
		// service through NetWaitDialog.onCancel.
		createNetWaitDialog(getText(R.string.netWifiServer), 
				getString(R.string.wifi_server_listening, 
						localAddr.getHostAddress(), 
						Integer.valueOf(port))).show();
	}
	
	/**
	 * Only dotted IPv4 text is accepted; any other address, or a port that is missing, not a
	 * number or not above 0, shows a toast and stops.
	 */
	final void onWifiConnect(String ipStr, String portStr) {
		InetAddress address = null;
		try {
			if (InetAddressUtils.isIPv4Address(ipStr)) {
				address = InetAddress.getByName(ipStr);
			}
		} catch (UnknownHostException e) {}
		if (address == null) {
			Toast.makeText(this, R.string.invalid_ip_address, Toast.LENGTH_SHORT).show();
			return;
		}
		int port = 0;
		try {
			port = Integer.parseInt(portStr);
		} catch (NumberFormatException e) {}
		if (port <= 0) {
			Toast.makeText(this, R.string.invalid_port, Toast.LENGTH_SHORT).show();
			return;
		}
		
		NetPlayService service = new NetPlayService(netPlayHandler);
		netPlayService = service;
		isConnected = false;
		// The service is stored and isConnected cleared before the connection starts, so a quick
		// MESSAGE_CONNECTED finds netPlayService set.
		service.tcpConnect(address, port);
		
		createNetWaitDialog(getText(R.string.netWifiClient), getString(R.string.client_connecting)).show();
	}
	
	/**
	 * Listens for a Bluetooth client; a listen failure returns without a dialog.
	 */
	final void onBluetoothServer() {
		try {
			NetPlayService service = new NetPlayService(netPlayHandler);
			service.bluetoothListen();
			netPlayService = service;
			isConnected = false;
		} catch (IOException e) {
			return;
		}

		createNetWaitDialog(getText(R.string.netBTServer), 
				getString(R.string.bluetooth_server_listening));
		// Tapping the dialog only dismisses it, and dismiss does not call onCancel, so the service
		// keeps listening after the dialog is gone.
		waitDialog.setOnClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		waitDialog.show();
	}
	
	/**
	 * Connects to the device address picked in DeviceListActivity.
	 */
	private void onBluetoothConnect(String address) {
		try {
			NetPlayService service = new NetPlayService(netPlayHandler);
			service.bluetoothConnect(address);
			netPlayService = service;
			isConnected = false;
		} catch (IOException e) {
			return;
		}
		createNetWaitDialog(getText(R.string.netBTClient), getString(R.string.client_connecting)).show();
	}
	
	final void onBluetoothClient() {
		startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_BT_DEVICE);
	}
	
	/**
	 * Sends the host's state to the peer: pause, save to the temp file, send the restart control,
	 * unpause, then send the file bytes. A read failure skips the send, and the file is deleted
	 * either way.
	 */
	final void onNetPlaySync() {
		File stateFile = getTempStateFile();
		try {
			AppConfig.log("onNetPlaySync");
			fbaView.emuSetPause(true);//before save state
			FbaEmu.saveState(stateFile.getAbsolutePath());
			fbaView.emuSpecialCtrl(4096);//强制重启游戏
			fbaView.emuSetPause(false);//after load state
			netPlayService.sendSavedState(readFile(stateFile));
		} catch (IOException e) {
		}
		stateFile.delete();
	}
	
	/**
	 * isConnected is cleared first, so onFrameUpdate returns to local input even if the steps
	 * after it throw; any exception is logged and ignored.
	 */
	final void onDisconnect() {
		try {
			isConnected = false;
			if (netPlayService != null) {
				stopAutoSyncClient();
				netPlayService.disconnect();
				netPlayService = null;
				
				AppConfig.log("onDisconnect");
				
				// A LAN session cannot continue without its peer, so the emulator is closed and
				// the activity finished.
				if(WlanGameActivity.isWlanGame()) {
					fbaView.onClose();
					finish();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	NetPlayService netPlayService;
	
	/**
	 * Runs on the main thread because it is created in a field initializer; all network events and
	 * the auto-sync loop arrive here.
	 */
	private Handler netPlayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no service every message is dropped, including the win and loss results and
			// pending sync messages that arrive after onDisconnect.
			if (netPlayService == null) return;
			switch (msg.what) {
				// On connect the frame buffer is reset before play, the waiting dialog closes, and
				// a LAN game unpauses while other netplay games restart; then the service is told
				// the event was handled.
				case NetPlayService.MESSAGE_CONNECTED:
					AppConfig.log("handler MESSAGE_CONNECTED");
					isConnected = true;
					applyNetplaySettings();
					netPlayService.frameBuffer.reset();
					
					if (waitDialog != null) {
						waitDialog.dismiss();
						waitDialog = null;
					}
					if(WlanGameActivity.isWlanGame()) {
						fbaView.emuSetPause(false);
					} else {
						fbaView.emuSpecialCtrl(4096);
					}
					netPlayService.sendMessageReply();
				break;
				// The toast text depends on msg.arg1: a failed connect and an incompatible
				// protocol have their own strings, and any other reason shows the closed message.
				case NetPlayService.MESSAGE_DISCONNECTED: {
					AppConfig.log("handler MESSAGE_DISCONNECTED");
					
					onDisconnect();
					if (waitDialog != null) {
						waitDialog.dismiss();
						waitDialog = null;
					}
					int text = R.string.connection_closed;
					switch (msg.arg1) {
					case NetPlayService.CONNECT_FAILED:
						text = R.string.connect_failed;
						break;
					case NetPlayService.PROTOCOL_INCOMPATIBLE:
						text = R.string.protocol_incompatible;
						break;
					}
					Toast.makeText(FbaActivity.this, text, Toast.LENGTH_LONG).show();
				}
					break;
				case NetPlayService.MESSAGE_REQUEST_REPLY:
					netPlayService.sendMessageReply();
				break;
				case NetPlayService.MESSAGE_RESET_ROM:
					AppConfig.log("handler MESSAGE_RESET_ROM");
					fbaView.emuSpecialCtrl(4096);///强制重启游戏
					netPlayService.sendMessageReply();
				break;
				// Loads a state sent by the host from the shared temp file, paused and after a
				// restart control; the file is deleted in the finally block.
				case NetPlayService.MESSAGE_SAVED_STATE:
					AppConfig.log("handler MESSAGE_SAVED_STATE");
					File stateFile = getTempStateFile();
					try {
						writeFile(stateFile, (byte[]) msg.obj);
						fbaView.emuSetPause(true);//before loading save state
						fbaView.emuSpecialCtrl(4096);//强制重启游戏
						fbaView.emuLoadState(stateFile.getAbsolutePath());
						fbaView.emuSetPause(false);//after loading save state
					} catch (IOException e) {} finally {
						stateFile.delete();
					}
					// The reply is sent even when writing or loading the state failed.
					netPlayService.sendMessageReply();
				break;
				// The result dialog cannot be cancelled by BACK or an outside tap; OK or the first
				// BACK press finishes the activity, and the game stays paused behind it.
				case 6: {
					AlertDialog alertDialog1 = new AlertDialog.Builder(FbaActivity.this)
							.setMessage("挑战成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).create();
					alertDialog1.setCancelable(false);
					alertDialog1.setCanceledOnTouchOutside(false);
					alertDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// A repeat count of 0 accepts only the first BACK event, so a held key
							// does not act twice.
							if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								dialog.dismiss();
								finish();
								return true;
							}
							
							return false;
						}
					});
					alertDialog1.show();
					fbaView.emuSetPause(true);
				}
					break;
				case 7: {
					AlertDialog alertDialog1 = new AlertDialog.Builder(FbaActivity.this)
							.setMessage("挑战失败！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).create();
					alertDialog1.setCancelable(false);
					alertDialog1.setCanceledOnTouchOutside(false);
					alertDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								dialog.dismiss();
								finish();
								return true;
							}
							
							return false;
						}
					});
					alertDialog1.show();
					fbaView.emuSetPause(true);
				}
					break;
				// Syncs only while the window has focus, then schedules the next sync, so the loop
				// keeps running until stopAutoSyncClient removes it.
				case MESSAGE_SYNC_CLIENT:
					AppConfig.log("handler MESSAGE_SYNC_CLIENT");
					if (hasWindowFocus()) onNetPlaySync();
					startAutoSyncClient();
				break;
			}
		}
	};

	/**
	 * Packs special into the upper bits and the low 16 bits of keys below it: keys 0x10003 with
	 * special 2 gives 0x20003.
	 */
	private static int makeKeyStates(int keys, int special) {
		return special << 16 | 0xffff & keys;
	}	

	/**
	 * Delay in milliseconds between automatic client syncs.
	 */
	private int autoSyncClientInterval;
	/**
	 * Posts one delayed sync message; each handled sync posts the next one.
	 */
	final void startAutoSyncClient() {
		netPlayHandler.sendMessageDelayed(netPlayHandler.obtainMessage(MESSAGE_SYNC_CLIENT), autoSyncClientInterval);
	}

	/**
	 * Removes any queued sync message, which ends the loop; onDisconnect calls this before
	 * dropping the service.
	 */
	private void stopAutoSyncClient() {
		netPlayHandler.removeMessages(MESSAGE_SYNC_CLIENT);
	}
	
	////////////////////////////////////switch menu dialog ////////////////////////////////////////////
	void switchMenuDialog() {
		
		// Posting to the main looper lets this be called from any thread, since the dialog and the
		// pause must run on the UI thread.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				menuDialog.show();
				fbaView.emuSetPause(true);
			}
		};
		Handler uiThread = new Handler(getMainLooper());
        uiThread.post(run);
	}
	
	boolean showVpad = true;
	/**
	 * Acts only when the requested state differs from the last one; showing still respects
	 * AppConfig.enablePad, while hiding always deactivates the pad.
	 */
	public void showVirtualPad(boolean isShow){
		if(showVpad != isShow){
			showVpad = isShow;
			Handler handler = new Handler(getMainLooper());
			handler.post(new Runnable() {				
				@Override
				public void run() {
					// The runnable reads showVpad when it runs, not when it was posted, so a quick
					// toggle applies the latest value.
					if(showVpad){
						if(AppConfig.enablePad)
							gamePad.setActive(showVpad);
					}else{
						gamePad.setActive(showVpad);
					}					
					fbaView.emuUpdateConfig();
				}
			});
		}
	}
	
	boolean controllConnected = false;
	/**
	 * Like showVirtualPad, this posts to the main thread only on a state change, selecting overlay
	 * state 1 when a controller is active and 0 otherwise.
	 */
	public void updateControllerWindow(boolean isPress){
		if(controllConnected != isPress){
			controllConnected = isPress;
			Handler handler = new Handler(getMainLooper());
			handler.post(new Runnable() {				
				@Override
				public void run() {
					if(controllConnected)
						controllerWindow.setSelected(1);
					else
						controllerWindow.setSelected(0);
				}
			});
		}
	}
	
	/**
	 * Continues Bluetooth actions after the enable request or device picker; a result other than
	 * RESULT_OK drops the action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ENABLE_BT_SERVER:
			if (resultCode == Activity.RESULT_OK) 
				onBluetoothServer();
			break;
		case REQUEST_ENABLE_BT_CLIENT:
			if (resultCode == Activity.RESULT_OK) 
				onBluetoothClient();
			break;
		case REQUEST_BT_DEVICE:
			
			// The picked device address is read from the result extras under
			// DeviceListActivity.EXTRA_DEVICE_ADDRESS.
			if (resultCode == Activity.RESULT_OK) 
				onBluetoothConnect(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
			break;
		default: break;
		}
	}
	
    /**
     * Runs each time the Wi-Fi connect dialog is shown: the default port fills only an empty
     * field, so a typed value stays.
     */
    protected void onPrepareDialog (int id, Dialog dialog) {
    	switch (id) {
    	case DIALOG_WIFI_CONNECT: {
			TextView portText = (TextView) dialog.findViewById(R.id.port);
			if (portText.getText().length() == 0) {
				portText.setText(Integer.toString(NETPLAY_TCP_PORT));
			}
			TextView addr = (TextView) dialog.findViewById(R.id.ip_address);
			// The last address saved by the OK button is restored; an empty saved value leaves the
			// field as it was.
			String lastAddr = AppConfig.getStringPref(this, "lastNetAddr", "");
			if (lastAddr.length() > 0) {
				addr.setText(lastAddr);
			}
    	}
    	break;
    	}
    }
    
    //netplay waitDialog 
    NetWaitDialog waitDialog;
    /**
     * Indeterminate, cancelable progress dialog for pending connections; cancelling it ends the
     * pending service.
     */
    class NetWaitDialog extends ProgressDialog implements DialogInterface.OnCancelListener {
    	
    	public NetWaitDialog() {
    		super(FbaActivity.this);
    		setIndeterminate(true);
    		setCancelable(true);
    		setOnCancelListener(this);
    	}
    	
    	public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}
    	
    	private DialogInterface.OnClickListener onClickListener;

		/**
		 * With a click listener set, any touch release calls it as the positive button and is
		 * consumed; otherwise touches behave normally.
		 */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (onClickListener != null && ev.getAction() == MotionEvent.ACTION_UP) {
				onClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
				return true;
			}
			
			return super.dispatchTouchEvent(ev);
		}

		/**
		 * Clears waitDialog and ends the pending connection so a later connect or handler message
		 * starts from no session.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			waitDialog = null;
			netPlayService.disconnect();
			netPlayService = null;
			isConnected = false;
		}
    }
    
    /**
     * Replaces any open waiting dialog and returns the new one without showing it; callers call
     * show, after adding a click listener if they need one.
     */
    private Dialog createNetWaitDialog(CharSequence title, CharSequence message) {
    	if (waitDialog != null) {
    		waitDialog.dismiss();
    		waitDialog = null;
    	}
    	waitDialog = new NetWaitDialog();
    	waitDialog.setTitle(title);
    	waitDialog.setMessage(message);
		return waitDialog;
    }
		
	/**
	 * Builds only the Wi-Fi connect dialog; other ids go to the framework default.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
			case DIALOG_WIFI_CONNECT:
				dialog = createWifiConnectDialog();
			break;
			default: 
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
	/**
	 * OK reads the address and port fields and stores the address as lastNetAddr before
	 * onWifiConnect checks it, so invalid text is saved too.
	 */
	private Dialog createWifiConnectDialog() {
		return new AlertDialog.Builder(this)
		.setTitle(R.string.netWifiClient)
		.setView(getLayoutInflater().inflate(R.layout.wifi_connect, null))
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Dialog d = (Dialog)dialog;
				String ipStr = ((TextView)d.findViewById(R.id.ip_address)).getText().toString();
				String port = ((TextView)d.findViewById(R.id.port)).getText().toString();
				AppConfig.saveStringPref(FbaActivity.this, "lastNetAddr", ipStr);
				onWifiConnect(ipStr, port);
			}
		})
		.setNegativeButton(android.R.string.cancel, null)
		.create();
	}
	
	/**
	 * Returns true if Bluetooth is already on; otherwise starts the enable request with the given
	 * code and returns false, leaving the action to onActivityResult.
	 */
	final boolean checkBluetoothEnabled(int requestCode) {
		if(Wrapper.isBluetoothEnabled()) return true;
		
		Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
		startActivityForResult(enableIntent, requestCode);
		return false;
	}
	
	/**
	 * Sizes the buffer from the file length and fills it with one read; an immediate end of stream
	 * throws IOException. The stream is closed in finally.
	 */
	private static byte[] readFile(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[(int)file.length()];
		try {
			if (in.read(buffer) == -1) {
				throw new IOException();
			}
			return buffer;
		} finally {
			in.close();
		}
	}
	
	/**
	 * Overwrites the file with data and closes the stream even if the write throws.
	 */
	static void writeFile(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
	
	/**
	 * Both sync directions use this one cache file, and each use deletes it afterwards.
	 */
	final File getTempStateFile() {
		File dir = getCacheDir();
		return new File(dir, "saved_state");
	}
	
	/**
	 * For each seat, shows "1P" with the account name for seat 0 and "2P" for any other seat, or
	 * the waiting text if the seat is empty.
	 */
	private void getRoomSeatInfo(int seatCount){
		for(short i=0;i<seatCount;i++){
			if(!Common.getBusinessCenter().getSeatEmpty(i)){
				String Name = Common.getBusinessCenter().getPlayerAccountByIndex(i);
				if(i==0){
					playerTextView[i].setText("1P ("+Name+" )");
				}else{
					playerTextView[i].setText("2P ("+Name+" )");
				}
				Common.getBusinessCenter().getPlayerAccountIDByIndex(i);
			}else{
				playerTextView[i].setText("等待加入中");
			}
		}
	}
	
	/**
	 * Announces the open state with a broadcast, then registers a new HeadsetPlugReceiver for
	 * headset plug events.
	 */
	private void registerHeadsetPlugReceiver() {  
		Intent intent = new Intent();
		intent.setAction("zenverex_open_ation");
		intent.putExtra("open", true);
		sendBroadcast(intent);
		
        headsetReceiver = new HeadsetPlugReceiver(this);  
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);   
        registerReceiver(headsetReceiver, intentFilter);  
    }
	
	/**
	 * Reverses registerHeadsetPlugReceiver: stops capture, unregisters, then broadcasts open as
	 * false; it expects the receiver created in onResume.
	 */
	private void unregisterHeadsetPlugReceiver() {
		headsetReceiver.stopCapture();
		unregisterReceiver(headsetReceiver);
		
		Intent intent = new Intent();
		intent.setAction("zenverex_open_ation");
		intent.putExtra("open", false);
		sendBroadcast(intent);
	}
}
