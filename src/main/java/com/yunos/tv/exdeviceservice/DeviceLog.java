/*
 * Static helpers that send messages to the Android log under one fixed tag, each gated by the
 * compile-time ENABLED constant, next to a set of shared int and long constants. logBytes formats
 * a byte array as hex before logging it at debug level.
 */
package com.yunos.tv.exdeviceservice;

import android.util.Log;

public class DeviceLog {
	public final static String TAG = "EXDeviceServiceSDK";
	public final static boolean ENABLED = true;
	public final static int STATE_IDLE = 0;
    public final static int STATE_ACTIVE = 1;
    public final static int STATE_PAUSED = 2;
    public final static int STATE_STOPPED = 3;
    public final static int FLAG_4 = 4;
    public final static int FLAG_5 = 5;
    public final static int FLAG_6 = 6;
    public final static int FLAG_7 = 7;
    public final static int BUFFER_SIZE = 32;

    
//    1, 2, 4, 8, 16, 32, 64一共7个
	public final static long FLAG_1 = 0x0001;
	public final static long FLAG_2 = 0x0002;
	public final static long FLAG_3 = 0x0004;
	public final static long FLAG_8 = 0x0008;
	public final static long FLAG_16 = 0x0010;
	public final static long FLAG_32 = 0x0020;
	public final static long FLAG_64 = 0x0040;
	
	public final static int MODE_A = 1;
	public final static int MODE_B = 2;
	public final static int MODE_NONE = 0;
	public final static int MODE_ONE = 1;
	
	public static boolean debugEnabled = false;
	public static boolean infoEnabled = false;
	public static boolean errorEnabled = false;
	
	public static void logDebug(String msg){
		if(ENABLED){
			Log.d(TAG, msg);
		}
	}
	
	public static void logInfo(String msg){
		if(ENABLED){
			Log.i(TAG, msg);
		}
	}

	public static void logError(String msg){
		if(ENABLED){
			Log.e(TAG, msg);
		}
	}
	
	public static void logThrowable(String msg, Throwable tr){
		if(ENABLED){
			Log.e(TAG, msg, tr);
		}
	}
	
	
	/**
	 * Logs at most maxSize bytes as unsigned hex separated by commas, after pre and the clipped
	 * length. Nothing is logged when buf is null or empty, or when maxSize is zero or negative.
	 * For example, bytes {0x0A, -1} with maxSize 4 give "a, ff", with no zero padding.
	 */
	public static void logBytes(String pre, byte[] buf, int maxSize){
		if(buf == null){
			return;
		}
		int size = buf.length;
		if(size > maxSize){
			size = maxSize;
		}
		String bufStr = " the buf length is: "+size+", buf items are: ";
		if(size > 0){
			for(int i = 0; i < size; i++){
				// Masking with 0xff keeps a negative byte such as -1 as "ff" instead of the
				// sign-extended "ffffffff".
				bufStr += Integer.toHexString(buf[i]&0xff);
				if(i < (size-1)){
					bufStr += ", ";
				}
			}
		}else{
			return;
		}
	    if(ENABLED && size > 0){
			Log.d(TAG, pre+bufStr);
		}
	}
}
