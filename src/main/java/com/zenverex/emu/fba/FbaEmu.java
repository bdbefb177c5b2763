/*
 * Java bridge to a native emulator library loaded under the name "main", plus static helpers built
 * on it. The helpers ask the native getRomInfo about a ROM and set AppConfig button-visibility
 * flags from the answers. Another lists and sorts the ".dat" patch files in a per-ROM folder. A
 * third returns the app's signing signature as an MD5 hex string. The static initializer loads the
 * library when the class is first used, before any native method can run.
 */
package com.zenverex.emu.fba;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.zenverex.emu.afba.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FbaEmu {

	static {
		// If loading fails, class initialization throws, and none of the native methods below can
		// be called.
		System.loadLibrary("main");
	}

	/**
	 * Codes passed to setControl as its controlType and command arguments.
	 */
	public static int CONTROL_TYPE_STATUS = 1;
	public static int CONTROL_CMD_RESUME = 1;
	public static int CONTROL_CMD_RESET = 2;
	public static int CONTROL_CMD_STOP = 3;

	// 获取ips文件列表
	public static ArrayList<String> getIpsPaths(String romPath) {
		// The folder path is AppConfig.IPS_PATH with romPath appended by plain concatenation; no
		// separator is added here.
		String ipsPath = AppConfig.IPS_PATH + romPath;
		// 在指定的文件夹中列出所有ips文件：
		File[] allFiles = (new File(ipsPath)).listFiles();
		ArrayList<String> ipsList = new ArrayList<String>();

		// listFiles returns null when the path is not a readable directory, and then the result is
		// an empty list.
		if (allFiles != null) {
			for (File file : allFiles) {
				// Only regular files whose full path ends in ".dat" are kept; subdirectories are
				// skipped.
				if (file.isFile() && file.getPath().endsWith(".dat")) {
					ipsList.add(file.getPath());
				}
			}
		}

		// Sorting uses String.compareTo on full paths, so the order is by character code:
		// "b10.dat" sorts before "b2.dat".
		Collections.sort(ipsList, new SortComparator());

		return ipsList;
	}

	// 获取最大玩家数
	public static int getMaxPlayer(String romName) {
		// Info type 4 is treated as the player count. Above 1 turns the player button on; 1, 0 or
		// a negative value turns it off.
		int maxPlayer = getRomInfo(romName, 4);
		if (maxPlayer > 1) {
			AppConfig.bShowPlayerBtn = true;
		} else {
			AppConfig.bShowPlayerBtn = false;
		}
		return maxPlayer;
	}

	// 获取分配键
	public static int getBtnCount(String romName) {
		int btnCount = getRomInfo(romName, 5);
		// Counts outside 1..6 become 6: for example 0 or 8 give 6, while 4 stays 4.
		if (btnCount > 6 || btnCount <= 0) {
			btnCount = 6;
		}

		// Flag i is set when btnCount exceeds i, so with 4 buttons A to D show and E and F hide.
		AppConfig.aKeyShow = 0 < btnCount;
		AppConfig.bKeyShow = 1 < btnCount;
		AppConfig.cKeyShow = 2 < btnCount;
		AppConfig.dKeyShow = 3 < btnCount;
		AppConfig.eKeyShow = 4 < btnCount;
		AppConfig.fKeyShow = 5 < btnCount;

		return btnCount;
	}

	/**
	 * 获取签名的 MD5
	 * @param ctx
	 *            调用者上下文
	 * @return 签名的 MD5，出错时为空字符串
	 */
	public static String getSignMD5(Context ctx) {
		return getPackSignMd5(ctx);
	}

	// 获取签名的 MD5
	private static String getPackSignMd5(Context context) {
		PackageInfo packageInfo = null;
		String strMD5Sign = "";
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			// Only the first signature is used. An empty array throws, falls to the catch, and the
			// method returns "".
			Signature sign = signs[0];
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(sign
							.toByteArray()));

			// The hash is taken over the trimmed hex-character text of the signature, not its raw
			// bytes.
			strMD5Sign = MD5(sign.toCharsString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strMD5Sign;
	}

	private static String MD5(String pwd) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// Each char is cut to its low 8 bits, which for the hex characters passed here equals
		// their ASCII byte.
		char[] charArray = pwd.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff maps the signed byte to 0..255. Values under 16 get a leading
			// zero, so each byte gives two hex digits and the 16-byte digest gives 32 characters.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * Both arguments are cast to String, so comparing any other type throws ClassCastException.
	 */
	public static class SortComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			return ((String) lhs).compareTo((String) rhs);
		}
	}

	public static native int init(int multiThread);

	public static native int deinit();

	public static native int drawGL();

	public static native int drawBmp(Bitmap bitmap);

	public static native int loadRom(String romName, Context ctx);

	public static native int unloadRom();

	public static native int setKeyState(int player, int keys);

	public static native int coreLoop(int autoMode);

	public static native String getRomText(String szName, int iType, int iNum);

	public static native int getRomInfo(String szName, int iType);

	public static native int saveState(String szName);

	public static native int loadState(String szName);

	public static native int getCheatOptionCount(int certID);

	public static native int cheatEnable(int certID, int options);

	public static native String getCheatOptionName(int certID, int optionID);

	public static native int ipsInit(int ipsType);

	public static native int addIpsPatch(String szPatch);

	public static native int enableIpsPatch(int patchID);

	public static native String getIpsPatchDesc(String szPatch);

	public static native int getVideoWidth();

	public static native int getVideoHeight();

	public static native int setControl(int controlType, int command);

	public static native int readByte(int nAddress);

	public static native String getDrvInfo(int drvIndex, int infoType);

	public static native int setSoundEnable(int enable);

	public static native int toggleSprint(int nCombination);

	public static native int setGLQuality(int quality);

	public static native int soInit(int localization, int nLangNo, String emulatorpath, String emulatorpathlib, Context context);
}
