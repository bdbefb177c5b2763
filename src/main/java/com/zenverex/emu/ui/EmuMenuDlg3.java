/*
 * Shows a four-column in-game menu and returns the chosen command to the calling activity as an
 * integer "EmuCmd" result extra, then finishes. Click positions 4 and 5 open a dialog of five save
 * slots. findStates builds each slot's row from the path getStatePath gives and from a thumbnail,
 * and the tapped row index selects that same slot path for a save or load command. Key events are
 * first offered to HandleSetKeyUtil, together with per-device A/B codes read as JSON from shared
 * preferences. The emulator type and ROM path come from the launching intent and feed every slot
 * path.
 */
package com.zenverex.emu.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.zenverex.emu.emuutils.R;
import com.zenverex.emu.utils.HandleSetKeyUtil;
import com.zenverex.input2.RecordList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmuMenuDlg3 extends Activity{
	/**
	 * Created together with btnHandler's looper thread by initSetKey and used by KeyDownRunnable
	 * to inject keys.
	 */
	private static Instrumentation instrumentation;
	/**
	 * Bound to a background looper thread, so runnables posted to it run off the main thread.
	 */
	static Handler btnHandler;
	final boolean TEST = false;
	private GridView menuGrid;
	private int [] menu_image_array;
	private String [] menu_name_array;
	int selectedMenuId;
	/**
	 * Both come from the launching intent's "EmuType" and "RomPath" extras; an absent extra leaves
	 * null.
	 */
	String emuType = "";
	String romPath = "";
	private String statePath = "";
	ArrayList<HashMap<String, Object>> listItem;
	final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	final int MAX_STATE_NUMS = 5;
	/**
	 * Set by findStates: true where that slot's state file exists, indexed 0 to MAX_STATE_NUMS -
	 * 1.
	 */
	boolean[] hasState = new boolean[MAX_STATE_NUMS];
	/**
	 * Chooses between save (true) and load (false) for both the dialog title and the command
	 * returned when a slot is tapped.
	 */
	boolean saveState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		if(intent != null) {
			emuType = intent.getStringExtra("EmuType");
			romPath = intent.getStringExtra("RomPath");
		}
		
		// Images and names are paired by index, and that index is the grid position handled by the
		// click listener: 0 restart, 1 normal zoom, 2 full zoom, 3 quit.
		menu_image_array = new int[]{R.drawable.menu_restart,R.drawable.menu_zoom_normal,R.drawable.menu_zoom_full,R.drawable.menu_quit};
		menu_name_array = new String[]{getResources().getString(R.string.restartGame),getResources().getString(R.string.zoomNormal),getResources().getString(R.string.zoomFull),getResources().getString(R.string.exitGame)};
		View v = getLayoutInflater().inflate(R.layout.emu_gridview_menu, null);
		
		menuGrid = ((GridView) v.findViewById(R.id.gridview));
		menuGrid.setNumColumns(4);
		
		menuGrid.setAdapter(createMenuAdapter(menu_name_array,menu_image_array));

		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedMenuId = position;
				// Each pick returns its command code to the caller, e.g. tapping the third cell
				// (position 2) returns EmuCmd 5 and closes the menu.
				switch(selectedMenuId) {
				case 0:
					setResult(RESULT_OK, new Intent().putExtra("EmuCmd", 2));
					finish();
					break;
				case 1:
					setResult(RESULT_OK, new Intent().putExtra("EmuCmd", 4));
					finish();
					break;
				case 2:
					setResult(RESULT_OK, new Intent().putExtra("EmuCmd", 5));
					finish();
					break;
				case 3:
					setResult(RESULT_OK, new Intent().putExtra("EmuCmd", 3));
					finish();
					break;
				// Load and save do not finish here; the slot dialog finishes the activity after a
				// slot is tapped or the dialog is cancelled.
				case 4:
					saveState = false;
					showStateDlg();
					break;
				case 5:
					saveState = true;
					showStateDlg();
					break;
				case 6:
					finish();
					break;
				case 7:
					finish();
					break;
				default:
					break;
				}
			}
		});
		setContentView(v);
	}
	
	
	/**
	 * Decodes the image at path with BitmapFactory; a missing file is logged and gives null, as
	 * does data that cannot be decoded, and the stream is closed before returning.
	 */
	private Bitmap readPngFile(String path){
        FileInputStream fis = null;
        try {
               fis = new FileInputStream(path);
        } catch (FileNotFoundException e) {
               e.printStackTrace();
        }
        
        Bitmap bitmap = (fis==null) ? null : BitmapFactory.decodeStream(new BufferedInputStream(fis));
        try {
               if (fis != null) fis.close();
        } catch (IOException e) {
               e.printStackTrace();
        }
        
        return bitmap;
	}
	
	/**
	 * Returns the directory part with its trailing slash, e.g. "/roms/kof.zip" gives "/roms/"; a
	 * name without a slash comes back unchanged and null gives "".
	 */
	private static String getNamePath(final String filename) {
		if (filename == null) {
			return "";
		}
		int index = filename.lastIndexOf('/');
		if (index != -1) {
			return filename.substring(0, index + 1);
		}
		return filename;
	}

	/**
	 * Strips the directory and the last extension, so "/roms/kof.zip" gives "kof". Null input
	 * gives "", and a file name with no dot gives null.
	 */
	private static String getNameNoExt(final String filename) {
		if (filename == null) {
			return "";
		}
		int slash = filename.lastIndexOf('/');
		int dot = filename.lastIndexOf('.');
		// Also true when the only dot is inside a directory name, e.g. "/a.b/rom" has dot 2 and
		// slash 4, and when there is neither, with both at -1.
		if (dot <= slash) {
			return null;
		}
		if (slash == -1) {
			return filename.substring(0, dot);
		}
		return filename.substring(slash + 1, dot);
	}
	
	/**
	 * For "FBA" the state file sits in the happyfba states folder under the bare ROM name, e.g.
	 * ROM "/roms/kof.zip" slot 2 gives SDCARD + "/happyfba/.states/kof.2"; any other type appends
	 * "." + i to the ROM path, giving "/roms/kof.zip.2".
	 */
	final String getStatePath(String emuType, String fp, int i) {
		String filename = getNameNoExt(fp);
		return emuType.equals("FBA") ? SDCARD + "/happyfba/.states/" + filename + "."	+ i :fp + "." + i;
	}
	
	/**
	 * For "FBA" the thumbnail is the state path plus ".png"; for other types the result equals
	 * getStatePath's.
	 */
	private String getPngPath(String emuType, String fp, int i){
		String filename =getNameNoExt(fp);
		String pngPath = null;
		if(emuType.equals("FBA")){
			pngPath =SDCARD + "/happyfba/.states/" + filename + "."	+ i + ".png";
		}else{
			pngPath = fp + "." +i;		
		}
		return pngPath;
	}
	
	/**
	 * Rebuilds listItem and hasState for every slot on each call, so the dialog shows files saved
	 * since it was last opened.
	 */
	private void findStates() {
		listItem = new ArrayList<HashMap<String, Object>>();
		
		String pngPath;
		String sStateName = (String) getResources().getText(R.string.state_name);
		String sStateNull = (String) getResources().getText(R.string.state_null_name);
		
		for (int i=0; i<MAX_STATE_NUMS; ++i) {
			String statePath = getStatePath(emuType, romPath, i);
			pngPath = getPngPath(emuType, romPath, i);
			
			File stateFile = null;
			HashMap<String,Object> map = new HashMap<String, Object>();
			stateFile = new File(statePath);
			if (stateFile.exists()) {
				Date d = new Date(stateFile.lastModified());

				Bitmap bm = readPngFile(pngPath);
				if (bm != null) {
					// Thumbnails are scaled to 160x90 before going into the row map.
					bm = Bitmap.createScaledBitmap(bm, 160, 90, false);
				}
				// Labels are 1-based: slot index 0 shows the state name followed by 1.
				map.put("StateName", sStateName + (i + 1));
				map.put("StatePath", statePath);
				map.put("StateImage", bm);	
				map.put("StateInfo", d.toGMTString());
				hasState[i] = true;
			} else {
				map.put("StateName", sStateNull);
				map.put("StatePath", statePath);
				// An Integer resource id rather than a Bitmap; MyViewBinder declines it, so
				// SimpleAdapter's default binding sets it as an image resource.
				map.put("StateImage", R.drawable.blank_state);
				map.put("StateInfo", "");
				hasState[i] = false;
			}
			listItem.add(map);
		}
	}
	
	/**
	 * Needs saveState set beforehand, since the title and the returned command both depend on it;
	 * it rescans the slots with findStates and shows them as a cancelable list.
	 */
	final void showStateDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (saveState) {
			builder.setTitle(R.string.state_title2);
	        
		} else {
			builder.setTitle(R.string.state_title1);
		}
        
		findStates();
        
        // Keys and view ids are matched by position, so the two arrays must stay aligned.
        SimpleAdapter adapter = new SimpleAdapter(
        		this,
        		listItem,
        		R.layout.emu_state_row,
        		new String[] {"StateImage", "StateName", "StateInfo", "StatePath" },
        		new int[] { R.id.StateImage, R.id.StateName, R.id.StateInfo, R.id.StatePath });
        adapter.setViewBinder(new MyViewBinder());
        
        
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			// which is the row index and equals the slot index used by findStates, so the same
			// getStatePath call yields the file shown in that row.
			public void onClick(DialogInterface dialog, int which) {
				if (saveState) {
					setResult(RESULT_OK, new Intent().putExtra("EmuCmd", EmuCommand.EMU_MENU_SAVESTATE).putExtra("EmuFileName", getStatePath(emuType, romPath, which)));
				} else {
					setResult(RESULT_OK, new Intent().putExtra("EmuCmd", EmuCommand.EMU_MENU_LOADSTATE).putExtra("EmuFileName", getStatePath(emuType, romPath,  which)));
				}
				finish();
			}
		});
        
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        // Cancelling by back or by an outside touch also closes the activity, so the menu never
        // stays open without the dialog.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
        });
        alert.show();
	}
	
	/**
	 * Binds only Bitmap values into ImageViews and returns false otherwise, leaving text and
	 * resource ids to SimpleAdapter's own binding.
	 */
	public class MyViewBinder implements SimpleAdapter.ViewBinder {
		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			boolean bound = false;
		    if((view instanceof ImageView) & (data instanceof Bitmap)) {
		       ImageView iv = (ImageView) view;

		       Bitmap bm = (Bitmap) data;
		       iv.setImageBitmap(bm);

		       bound = true;
		    }
			return bound;
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Each key event re-reads and parses the "baseinfo" preference; an empty or unparsable
		// value leaves recordList null, and the overload without device records is used.
		RecordList recordList = null;
		SharedPreferences read = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
		String baseinfo = read.getString("baseinfo", "");
		if(baseinfo != null && baseinfo.length() > 0){
			recordList = jsonToObj(baseinfo, RecordList.class);
		}
		if(recordList != null){
			// A key the helper consumes never reaches the activity; otherwise normal dispatch
			// continues.
			if(HandleSetKeyUtil.setHandle_A_B(event.getKeyCode(), event, recordList.getItems())){
				return true;
			}
		}else {
			if(HandleSetKeyUtil.setHandle_A_B(event.getKeyCode(), event)){
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Returns null for null or empty input, and also when Gson throws, after logging the
	 * exception.
	 */
	public static <T> T jsonToObj(String obj, Class<T> clz) {
		T t = null ;
		if(obj != null && obj != null && obj.length()>0){
			Gson gson = new Gson();
			try {
				t =  gson.fromJson(obj, clz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}
	
	/**
	 * name and drawable are paired by index, so drawable must be at least as long as name.
	 */
	private SimpleAdapter createMenuAdapter(String [] name,int [] drawable){
        List<Map<String,Object>> imageList = new ArrayList<Map<String,Object>>();
        String from[] = {"itemText","itemImage"};
        int to[] = {R.id.item_text,R.id.item_image};
        for(int i=0;i<name.length;i++){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put(from[0], name[i]);
            map.put(from[1], drawable[i]);
            imageList.add(map);
        }
        SimpleAdapter sa = new SimpleAdapter(this, imageList, R.layout.emu_item_menu, from, to);
        return sa;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole app process once this activity is destroyed, stopping anything else
		// running in it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Creates the Instrumentation and starts a thread that prepares a Looper, creates btnHandler
	 * on it and then loops, so posted runnables run on that thread.
	 */
	public static void initSetKey() {
		if(instrumentation == null || btnHandler == null){
			instrumentation = new Instrumentation();
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					btnHandler = new Handler();
					Looper.loop();
				}
			});
			t.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from a started activity closes this menu too.
		finish();
	}
	
	/**
	 * Injects one key event with the given action and code through instrumentation; it is meant to
	 * run on btnHandler's thread, since Instrumentation.sendKeySync may not be called from the
	 * main thread.
	 */
	static class KeyDownRunnable implements Runnable {
		int action, keycode;
		
		public KeyDownRunnable(int action, int keycode) {
			this.action = action;
			this.keycode = keycode;
		}

		/**
		 * KeyEvent.setSource needs API level 12, hence the annotation.
		 */
		@TargetApi(12)
		@Override
		public void run() {
			KeyEvent ke = new KeyEvent(action, keycode);
			ke.setSource(1000);
			instrumentation.sendKeySync(ke);
		}
	}
}
