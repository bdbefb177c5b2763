/*
 * Turns gamepad A and B presses into Enter and Back key presses. The KeyEvent overloads run the
 * shell command "input keyevent" with code 66 (KEYCODE_ENTER) or 4 (KEYCODE_BACK) and report
 * whether they consumed the key. The View overloads instead install a key listener that posts a
 * KeyDownRunnable to btnHandler. The overloads that take a Record list first look up per-device
 * A/B codes by the event device's name, and those codes are checked before the stock button codes.
 * initSetKey, which the KeyEvent overloads call, sets up the shared Instrumentation and the looper
 * thread behind btnHandler.
 */
package com.zenverex.emu.utils;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zenverex.input2.Record;

import java.util.List;

public class HandleSetKeyUtil {
	private static Instrumentation instrumentation;
	static Handler btnHandler;
	
	/**
	 * Later calls skip the setup once instrumentation is set; btnHandler itself is assigned on the
	 * new thread.
	 */
	public static void initSetKey() {
		if(instrumentation == null){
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
	
	/**
	 * Returns true only for a key-down of a GameSir or stock A/B code on an event that
	 * EmuKeyUtils.isVirtualJoyStickEvent does not flag; up events, other keys and a failing exec
	 * return false.
	 */
	public static boolean setHandle_A_B(int keyCode,KeyEvent event) {
		initSetKey();
			boolean skipFlag = EmuKeyUtils.isVirtualJoyStickEvent(event);
			try {
				if(!skipFlag){
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if(keyCode == GameSirEvent.KEYCODE_BUTTON_A){
							// exec starts the input tool as a separate process and returns without
							// waiting for it.
							Runtime.getRuntime().exec("input keyevent 66");
							return true;
						}else if(keyCode == GameSirEvent.KEYCODE_BUTTON_B){
							Runtime.getRuntime().exec("input keyevent 4");									
							return true;
						}
						else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
							Runtime.getRuntime().exec("input keyevent 66");
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
							Runtime.getRuntime().exec("input keyevent 4");									
							return true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return false;
	}
	
	/**
	 * The boolean only decides whether a click listener showing an "A/B" toast is added. The key
	 * listener matches the same A/B codes as the KeyEvent overload but posts a KeyDownRunnable to
	 * btnHandler, and the method itself always returns false.
	 */
	public static boolean setHandle_A_B(View view,boolean boo) {
		if (!boo) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(arg0.getContext(), "A/B",Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		if(view != null){
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					int action = event.getAction();
					if(action == KeyEvent.ACTION_DOWN){
						if(keyCode == GameSirEvent.KEYCODE_BUTTON_A){
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
							return true;
						}else if(keyCode == GameSirEvent.KEYCODE_BUTTON_B){
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
							return true;							
						}
						else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
							return true;
						}
					}
					return false;
				}
			});
		}
		return false;
	}

	/**
	 * Carries the action and key code that the View overloads hand to btnHandler.
	 */
	static class KeyDownRunnable implements Runnable {
		int action, keycode;
		
		public KeyDownRunnable(int action, int keycode) {
			this.action = action;
			this.keycode = keycode;
		}

		@Override
		public void run() {
		}
	}
	
	//选择键设置兼容
	public static boolean setHandle_A_B(int keyCode,KeyEvent event,List<Record> recordList) {
		// Device-specific codes are checked before the stock A/B codes, so a record can swap them:
		// with count 97 and total 96, a press of KEYCODE_BUTTON_B (97) sends Enter. Unlike the
		// two-argument overload, GameSir codes are not checked here.
		int A_code = -1,B_code = -1;
		initSetKey();
			boolean skipFlag = EmuKeyUtils.isVirtualJoyStickEvent(event);
			try {
				if(!skipFlag){
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if(recordList != null){
							for(int i=0;i<recordList.size();i++){
								// The first non-null record whose code equals the device name,
								// ignoring case, supplies getCount as the A code and getTotal as
								// the B code; an event with no device matches no record.
								if(recordList.get(i) != null && event.getDevice()!=null&&event.getDevice().getName().equalsIgnoreCase(recordList.get(i).getCode())){
									A_code = recordList.get(i).getCount();
									B_code = recordList.get(i).getTotal();
									break;
								}
							}
						}
						if(keyCode == A_code){
							Runtime.getRuntime().exec("input keyevent 66");
							return true;
						}else if(keyCode == B_code){
							Runtime.getRuntime().exec("input keyevent 4");									
							return true;
						}
						else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
							Runtime.getRuntime().exec("input keyevent 66");
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
							Runtime.getRuntime().exec("input keyevent 4");									
							return true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return false;
	}
	
	/**
	 * Same mapping as the Record-list KeyEvent overload, but it runs in the listener on each
	 * key-down and delivers the key by posting to btnHandler; recordList is read at key time, so
	 * later changes to the list take effect.
	 */
	public static boolean setHandle_A_B(View view,boolean boo,final List<Record> recordList) {
		if (!boo) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(arg0.getContext(), "A/B",Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		if(view != null){
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// -1 means no record for this device, so only the stock button codes below match.
					int A_code = -1,B_code = -1,action = event.getAction();
					if(action == KeyEvent.ACTION_DOWN){
						if(recordList != null){
							for(int i=0;i<recordList.size();i++){
								if(recordList.get(i) != null&&event.getDevice() != null&&event.getDevice().getName().equalsIgnoreCase(recordList.get(i).getCode())){
									A_code = recordList.get(i).getCount();
									B_code = recordList.get(i).getTotal();
									break;
								}
							}
						}
						if(keyCode == A_code){
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
							return true;
						}else if(keyCode == B_code){
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
							return true;							
						}
						else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
							btnHandler.post(new KeyDownRunnable(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
							return true;
						}
					}
					return false;
				}
			});
		}
		return false;
	}
}
