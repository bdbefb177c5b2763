/*
 * Opens a themed yes/no prompt from onCreate. Yes dismisses it and launches another activity by
 * action string for request code 102, no finishes, and whatever result returns makes
 * onActivityResult finish this activity. A save-state picker is built from five slot files derived
 * from emuType and romPath: findStates fills listItem and hasState, and showStateDlg shows them
 * and replies with "stateAction" and "pos" extras. Every dispatched key first passes through
 * HandleSetKeyUtil, using a mapping parsed from shared preferences when present. initSetKey sets
 * up the static instrumentation and btnHandler used by KeyDownRunnable to inject keys.
 */
package com.zenverex.emu.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.zenverex.input2.RecordList;
import com.zenverex.emu.emuutils.R;
import com.zenverex.emu.utils.HandleSetKeyUtil;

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

public class EmuMenuDlg2 extends Activity {

	/**
	 * Set on the looper thread that initSetKey starts, so it may still be null just after
	 * initSetKey returns.
	 */
	static Handler btnHandler;
	private static Instrumentation instrumentation; // 自动按键
	/**
	 * Prompt dialog using the app theme. Its layout is inflated in onCreate, which runs on the
	 * first show(), so its buttons can only be looked up after that.
	 */
	public class Mdi extends Dialog {
		private int mode = 2;

		/**
		 * Casts the context to Activity to set it as owner, so passing any other Context throws
		 * ClassCastException.
		 */
		public Mdi(Context context, int mode) {
			super(context, R.style.AppBaseTheme);
			setOwnerActivity((Activity) context);
			this.mode = mode;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.prompt_box3);

		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mdi = new Mdi(this, 1);
		// The listener is empty: a back-key cancel closes only the dialog and leaves the activity
		// running.
		mdi.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// Has to precede the lookups below, since showing triggers Mdi.onCreate to inflate
		// prompt_box3; earlier lookups would return null and the listener calls would throw.
		mdi.show();
		mdi.setCancelable(true);
		
		Window mWindow = mdi.getWindow();
		ImageButton btn_yes, btn_no;
		btn_yes = (ImageButton)mWindow.findViewById(R.id.word_yes);
		btn_no = (ImageButton)mWindow.findViewById(R.id.word_no);
		
		btn_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mdi.dismiss();
				Intent intent = new Intent(
						"com.iplay.hbg.ui.QhinterfaceActivity");

				// Request code 102; onActivityResult ignores it and finishes on any return.
				startActivityForResult(intent, 102);
			}
		});
		
		btn_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// No setResult call precedes this, so a caller waiting for a result receives
				// RESULT_CANCELED.
				finish();
			}
		});
		
		
		
	}
	
	private Mdi mdi;
	private GridView menuGrid;
	private int[] menu_image_array;
	private String[] menu_name_array;
	private int selectedMenuId;
	
	final boolean TEST = false;
	
	/**
	 * Yields null for a missing file (after printing the stack trace) or undecodable data; the
	 * stream is closed once decoding is done.
	 */
	private Bitmap readPngFile(String filePath){  
        Bitmap bpm = null;  
	    FileInputStream fs=null;  
	    try {  
	       fs= new FileInputStream(filePath);  
	    } catch (FileNotFoundException e) {  
	       e.printStackTrace();  
	    }  
	    if(fs!=null){  
	    	bpm = BitmapFactory.decodeStream(new BufferedInputStream(fs));
	    	try { fs.close(); } catch (IOException e) { e.printStackTrace(); }
	    }  
	    return bpm;  
	}  
	
	
	// 获取路径名
	private static String getNamePath(String name) {
		// Returns the directory part including its trailing '/', e.g. "/a/b/game.zip" gives
		// "/a/b/"; no '/' returns the name as is, null returns "".
		if (name == null) {
			return "";
		}

		int split_1 = name.lastIndexOf('/');

		if (split_1 != -1) {
			name = name.substring(0, split_1 + 1);
		}
		
		return name;
	}

	// 获取不带后缀的主文件名
	private static String getNameNoExt(String name) {
		// Drops the directory and the extension, e.g. "/a/b/game.zip" gives "game". No '.' in the
		// file name gives null, not "", and null input gives "".
		if (name == null) {
			return "";
		}

		String name_noExt;
		int split_1 = name.lastIndexOf('/');
		int split_2 = name.lastIndexOf('.');
		if (split_2 > split_1) {
			if (split_1 == -1) {
				name_noExt = name.substring(0, split_2);
			} else {
				name_noExt = name.substring(split_1 + 1, split_2);
			}
		} else {
			name_noExt = null;
		}
		
		return name_noExt;
	}
	
	String emuType = "";
	String romPath = "";
	/**
	 * Evaluated once when this instance is constructed.
	 */
	final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	final int MAX_STATE_NUMS = 5;
 	/**
 	 * Refilled by every findStates call; showStateDlg's load branch uses it to skip empty slots.
 	 */
 	boolean[] hasState = new boolean[MAX_STATE_NUMS];
	boolean saveState;
	
	private String statePath = "";
	
	/**
	 * For "FBA", the slot file sits in a fixed folder under the rom's bare name: "/x/kof.zip",
	 * slot 2 gives SDCARD + "/happyfba/.states/kof.2". Otherwise the slot is appended to the whole
	 * rom path: "/x/kof.zip.2". A null emuType throws.
	 */
	final String getStatePath(String emuType, String romPath, int stateIndex){
		String s = "";
		String namenoExt = getNameNoExt(romPath);

		if (emuType.equals("FBA")) {
			s = SDCARD + "/happyfba/.states/" + namenoExt + "." + stateIndex;
		} else {
			s = romPath + "." + stateIndex;
		}
		return s;
	}

	private String getPngPath(String emuType, String romPath, int stateIndex){
		String s = "";
		String namenoExt = getNameNoExt(romPath);

		if (emuType.equals("FBA")) {
			s = SDCARD + "/happyfba/.states/" + namenoExt + "." + stateIndex + ".png";
		} else {
			// Outside FBA, the preview path equals the state path, so the thumbnail comes from
			// decoding the state file and stays null unless it is a readable image.
			s = romPath + "." + stateIndex;
		}
		return s;
	}
	
	ArrayList<HashMap<String, Object>> listItem;
	
	/**
	 * Always produces MAX_STATE_NUMS rows, in slot order, so row position equals slot index.
	 * Existing slots get a numbered name, preview and modification time; missing ones get the
	 * empty-slot name and a blank drawable.
	 */
	private void findStates() {
		listItem = new ArrayList<HashMap<String, Object>>();
		
		String stateName = (String)getResources().getText(R.string.state_name);
		String stateNullName = (String)getResources().getText(R.string.state_null_name);

		for (int stateIndex = 0; stateIndex < MAX_STATE_NUMS; stateIndex++) {
			String sPath = getStatePath(emuType, romPath, stateIndex);
			String pngPath = getPngPath(emuType, romPath, stateIndex);
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			File stateFile = new File(sPath);
			
			if (stateFile.exists()) {
				Date stateTime=new Date(stateFile.lastModified());
				
				// check png
				Bitmap image = readPngFile(pngPath);
		     	if (image  != null) {
		     		// Scales every preview to exactly 160x90 with filtering off, regardless of
		     		// source proportions.
		     		image = Bitmap.createScaledBitmap(image, 160, 90, false);
				}

				// Shown numbering starts at 1: slot index 4 appears as stateName + "5".
				map.put("StateName", stateName + (stateIndex + 1));
				map.put("StatePath", sPath);
				map.put("StateImage", image);
				map.put("StateInfo", stateTime.toGMTString());
				
				hasState[stateIndex] = true;				
			}
			else {
				map.put("StateName", stateNullName);
				map.put("StatePath", sPath);
				// Stored as a resource id Integer, which MyViewBinder rejects, so SimpleAdapter's
				// own binding loads the drawable.
				map.put("StateImage", R.drawable.blank_state);
				map.put("StateInfo", "");
				hasState[stateIndex] = false;
			}
			
			listItem.add(map);
		}	
	}
	
	
	/**
	 * Takes over binding only for a Bitmap going into an ImageView. Other values return false and
	 * are bound by SimpleAdapter's default logic.
	 */
	public class MyViewBinder implements SimpleAdapter.ViewBinder {
		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			boolean bind = false;
			if ((view instanceof ImageView) & (data instanceof Bitmap)) {
				ImageView iv = (ImageView) view;
				Bitmap bm = (Bitmap) data;
				iv.setImageBitmap(bm);
				bind = true;
			}
			return bind;
		}
	}

	
	/**
	 * saveState picks both the title and what a click does, so it must be set before calling.
	 */
	private void showStateDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		if (saveState) {
			builder.setTitle(R.string.state_title2);
		}
		else {
			builder.setTitle(R.string.state_title1);
		}

		// Rebuilds listItem and hasState, and must therefore come before the adapter is created
		// over listItem.
		findStates();
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.emu_state_row,
				new String[] {"StateImage", "StateName", "StateInfo", "StatePath"}, 
				new int[] {R.id.StateImage, R.id.StateName, R.id.StateInfo, R.id.StatePath});
		
		listItemAdapter.setViewBinder(new MyViewBinder());
		
		//4.添加绑定
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any slot may be saved to, including empty ones; the row position which doubles
				// as the slot index.
				if (saveState) {
					Intent intent=new Intent();  
	                intent.putExtra("stateAction", "savestate");
	                intent.putExtra("pos", which);
	                EmuMenuDlg2.this.setResult(RESULT_OK, intent);
	                finish();
				}
				else {
					// Clicking an empty slot while loading neither sets a result nor finishes.
					if (hasState[which]) {
						Intent intent=new Intent();  
		                intent.putExtra("stateAction", "loadstate");
		                intent.putExtra("pos", which);
		                EmuMenuDlg2.this.setResult(RESULT_OK, intent);
		                finish();
					}
				}
			}
		};
		builder.setAdapter(listItemAdapter, l);
		
		// 5.创建显示
		AlertDialog dlg = builder.create();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		// Back or an outside touch cancels the picker and finishes the activity with no result.
		dlg.setOnCancelListener(new OnCancelListener() {
	        @Override
	        public void onCancel(DialogInterface arg0) {
	        	EmuMenuDlg2.this.finish();
	        }
	    });
        dlg.show();
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	   RecordList rl = null;
	   // Preferences are read and parsed again for each key event. An absent, empty or invalid
	   // "baseinfo" leaves rl null, so the default mapping is used.
	   SharedPreferences sp = this.getSharedPreferences("SharedPreferences", Activity.MODE_PRIVATE);
	   String baseinfo = sp.getString("baseinfo", "");
	   if(baseinfo != null && baseinfo.length() > 0) {
		rl = EmuMenuDlg2.jsonToObj(baseinfo, RecordList.class);
	   }
	  if(rl != null)
	  {
		// Returning true consumes the key as a mapped button press.
		if (HandleSetKeyUtil.setHandle_A_B(event.getKeyCode(), event, rl.getItems())) {
			return true;
		}
	   }
	   else {
		  if (HandleSetKeyUtil.setHandle_A_B(event.getKeyCode(), event)) {
			return true;
		  }
	   }
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Gives null for null or empty input, and for any parse exception from Gson, whose stack trace
	 * is printed.
	 */
	public static<T> T jsonToObj(String jsonStr,Class<T> cls)
	{
		T typeObj = null;
		if(jsonStr != null && jsonStr != null && jsonStr.length() > 0)
		{
			Gson gson = new Gson();
			try
			{
				typeObj = gson.fromJson(jsonStr, cls);
			}
			catch(Exception ex)
			{ ex.printStackTrace();}
		}
		return typeObj;
	}

	/**
	 * Creates one item per string, pairing str[i] with img[i] under "itemText" and "itemImage"; a
	 * shorter img throws ArrayIndexOutOfBoundsException.
	 */
	private SimpleAdapter createMenuAdapter(String[] str, int[] img) {
		List<Map<String,Object>> item = new ArrayList<Map<String,Object>>();
		
		String image = "itemImage";
		String text = "itemText";
		
		for (int i= 0; i< str.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();  
		   
			map.put(text, str[i]);
			map.put(image, img[i]);
			
			item.add(map);
		}
		
		SimpleAdapter ia = new SimpleAdapter(
				this, 
				item, 
				R.layout.emu_item_menu,
				new String[] {text, image}, 
				new int[] {R.id.item_text, R.id.item_image});
		
		return ia;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Prevents the prompt's window from outliving the activity; onCreate always assigns mdi
		// first.
		mdi.dismiss();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		 
	}
	
	/**
	 * Sends a single key event through the static instrumentation. It throws NullPointerException
	 * unless initSetKey has already created it.
	 */
	static class KeyDownRunnable implements Runnable {

		int keycode, action;

		public KeyDownRunnable(int action, int keycode) {
			this.action = action;
			this.keycode = keycode;
		}

		@Override
		@TargetApi(12)
		public void run() {
			KeyEvent e = new KeyEvent(action, keycode);
			e.setSource(1000);
			// This call waits for the event to be processed, so it belongs off the UI thread, e.g.
			// posted to btnHandler.
			instrumentation.sendKeySync(e);
		}

	}
	
	/**
	 * Creates the instrumentation unless both it and btnHandler are set. It also starts a thread
	 * that prepares a Looper, sets btnHandler on it and blocks in loop() until that looper quits.
	 */
	public static void initSetKey() {
	    if(instrumentation != null && btnHandler != null)
	    {
	    	
	    }
	    else {	    	
	    	// Runs whenever either field is null; calling again before the new thread assigns
	    	// btnHandler starts a further looper thread.
	    	instrumentation = new Instrumentation();
	    	new Thread(new Runnable() {

				@Override
				public void run() {
					Looper.prepare();
					btnHandler = new Handler();
					Looper.loop();					
				}
	    		
	    	}).start();
	    }
	}
	 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes on any request or result code without forwarding anything to this activity's
		// caller.
		this.finish();
	}
	
}
