/*
 * Gathers the app's file paths, SharedPreferences file names and keys, and the APK file and
 * package names of each emulator. Two static readers look up values in the CONFIG_SETTING
 * preferences file. The storage paths are built from the external storage directory, read once
 * when the class is first loaded. Each reader fetches the preferences file on every call and uses
 * a default when the key is absent.
 */
package com.zenvidex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * ACCOUNT_PATH uses CONFIG_ACCOUNT, which is declared further down. This works because that name
 * is a compile-time constant string, so the path ends in "shared_prefs/Config_Account.xml".
 * DB_PATH and ACCOUNT_PATH begin with "data/data/" and have no leading separator.
 */
public class SPConfig {
	/** 应用包名 */
	public static final String PKG_NAME = "com.acmeplay.emulator";
	/** 手机数据库 */
	public static final String DB_PATH = "data/data/"+PKG_NAME+"/databases/gameinfo.db";
	/** 手机配置账号文件 */
	public static final String ACCOUNT_PATH = "data/data/"+PKG_NAME+"/shared_prefs/"+SPConfig.CONFIG_ACCOUNT+".xml";
	/** SD卡根路径 */
	public static final String DEFAULT_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	/** 默认下载路径 */
	public static final String DLD_PATH = "AcmePlay" + File.separator + "Download" + File.separator;
	/** 模拟器数据路径 */
	public static final String EMULATOR_SAVE_PATH = DEFAULT_SDCARD+File.separator +"AcmePlay" + File.separator + "Emulators"+File.separator;
	/** 模拟器备份数据库 */
	public static final String DB_BACK_PATH = DEFAULT_SDCARD+File.separator +"AcmePlay" + File.separator + "dbback" + File.separator +"gameinfo.db";
	/** 模拟器备份账号文件 */
	public static final String ACCOUNT_BACK_PATH = DEFAULT_SDCARD+File.separator +"AcmePlay" + File.separator + "dbback" + File.separator +"Config_Account.xml";
	/** 缓存图片路径 */
	public static final String IMAGE_SAVE_PATH = DEFAULT_SDCARD+File.separator +"AcmePlay" + File.separator + "Cache" + File.separator +"Image"+File.separator;
	/** 缓存图标路径 */
	public static final String ICON_SAVE_PATH = DEFAULT_SDCARD+File.separator +"AcmePlay" + File.separator + "Cache" + File.separator + "Icon"+File.separator;

	/** 基本配置文件 */
	public static final String CONFIG_SETTING = "Config_Setting";
	/** 最近游戏配置文件 */
	public static final String CONFIG_RECENT = "Config_Recent";
	/** 账号配置文件 */
	public static final String CONFIG_ACCOUNT = "Config_Account";
	/** 扩展配置文件 */
	public static final String CONFIG_EXTEND = "Config_Extend";
	/** 下载配置文件 */
	public static final String CONFIG_DLD = "Config_Dld";
	/** 扩展包配置文件 */
	public static final String CONFIG_ROMS = "Config_Roms";
	/** 基本数据更新配置文件 */
	public static final String CONFIG_DATAUPDATE = "Config_DataUpdate";

	//== 基本数据更新配置文件字段值 ======
	/** 基本数据更新配置文件子项数量 */
	public static final String CHILDRENCOUNT = "childrenCount";
	/** 应用下载数据更新 */
	public static final String APPSTORE_INFO_UPDATE = "appstore_info_update";
	/** 应用下载图片更新 */
	public static final String APPSTORE_BITMAP_UPDATE = "appstore_bitmap_update";
	/** 最多动态数据更新 */
	public static final String MUCHDYNAMIC_INFO_UPDATE = "muchdynamic_info_update";
	/** 应用下载数量更新 */
	public static final String SEARCH_APP_COUNT = "search_app_count";
	/** 应用更新数量 */
	public static final String APP_UPDATE_COUNT = "app_update_count";
	//====================================


	/**SharedPreferences file 配置文件存放路径*/
	public static final String WORK_PATH = "work_path";
	/**SharedPreferences file 是否下载提示*/
	public static final String SETTING_DLD_TIP = "download_tip";
	/**SharedPreferences file 是否允许非wifi网络下载*/
	public static final String SETTING_FLOW = "flow";
	/**SharedPreferences file 游戏截图加载*/
	public static final String SETTING_PHOTO_LOAD = "photo_load";
	/**SharedPreferences file 游戏截图加载方式  none wifi all*/
	public static final String PHOTO_LOAD_NONE = "none";
	/**
	 * The three PHOTO_LOAD values are the choices stored under the SETTING_PHOTO_LOAD key.
	 */
	public static final String PHOTO_LOAD_WIFI = "wifi";
	public static final String PHOTO_LOAD_ALL = "all";

	//== 模拟器APK文件名  包名 =================================
	/** FC模拟器 */
	public static final String EMULATOR_FC_APK = "Nesoid.apk";
	/**
	 * Each emulator has a pair of constants: the APK file name in its _APK name and the package
	 * name in its _PKG name.
	 */
	public static final String EMULATOR_FC_PKG = "com.acmeplay.emu.Nesoid";
	/** GBA模拟器 */
	public static final String EMULATOR_GBA_APK = "MyBoy.apk";
	public static final String EMULATOR_GBA_PKG = "com.fastemulator.gba";
	
	/** NDS模拟器 */
	public static final String EMULATOR_NDS_APK = "nds4droid.apk";
	public static final String EMULATOR_NDS_PKG = "com.acmeplay.emu.ds4droid";
	/** SFC模拟器 */
	public static final String EMULATOR_SFC_APK = "SNesoid.apk";
	public static final String EMULATOR_SFC_PKG = "com.acmeplay.emu.SNesoid";
	/** WSC模拟器 */
	public static final String EMULATOR_WSC_APK = "Wsc.apk";
	public static final String EMULATOR_WSC_PKG = "com.acmeplay.emu.wsc";
	/** PSP模拟器 */
	public static final String EMULATOR_PSP_APK = "Psp.apk";
	public static final String EMULATOR_PSP_PKG = "com.acmeplay.emu.psp";
	/** GBC模拟器 */
	public static final String EMULATOR_GBC_APK = "GBCoid.apk";
	public static final String EMULATOR_GBC_PKG = "com.acmeplay.emu.GBCoid";
	/** Arcade模拟器 */
	public static final String EMULATOR_ARCADE_APK = "aFBA.apk";
	public static final String EMULATOR_ARCADE_PKG = "com.acmeplay.emu.afba";
	/** PS模拟器 */
	public static final String EMULATOR_PS_APK = "ePSXe.apk";
	public static final String EMULATOR_PS_PKG = "com.acmeplay.emu.ePSXe";
	/** MD模拟器 */
	public static final String EMULATOR_MD_APK = "Gensoid.apk";
	public static final String EMULATOR_MD_PKG = "com.androidemu.gens";
	/** N64模拟器 */
	public static final String EMULATOR_N64_APK = "N64.apk";
	/**
	 * The same pairing holds for each emulator type listed above.
	 */
	public static final String EMULATOR_N64_PKG = "com.acmeplay.emu.n64";

	/** ROM文件名  */
	public static final String EMULATOR_ROM = "Roms";
	//=====================================



	public static boolean getLoadIconEnable(Context context){
		// Above API level 8 the file is opened with MODE_MULTI_PROCESS, so values written by
		// another process are reread. Otherwise MODE_PRIVATE is used.
		SharedPreferences spSetting = context.getSharedPreferences(CONFIG_SETTING, Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		// The key "icon_load" is written out here rather than kept as a constant, and it defaults
		// to true, so icon loading stays on until the key is stored as false.
		return spSetting.getBoolean("icon_load", true);
	}

	/**
	 * Reads the SETTING_FLOW key. It defaults to false, so downloads off Wi-Fi stay off until the
	 * key is set.
	 */
	public static boolean getDldGameEnable(Context context){
		// Uses the same mode choice as getLoadIconEnable, so both readers see the same
		// CONFIG_SETTING file.
		SharedPreferences spSetting = context.getSharedPreferences(CONFIG_SETTING, Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		return spSetting.getBoolean(SETTING_FLOW, false);
	}
}
