package com.zenvidex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilSPConfigTest {

	@Test
	public void logIsDroppedWhileSwitchedOff() {
		LogUtil.d("LogUtilTest", "on");
		LogUtil.isDebug = false;
		try {
			LogUtil.e("LogUtilTest", "off", new RuntimeException());
		} finally {
			LogUtil.isDebug = true;
		}
		assertEquals(1, ShadowLog.getLogsForTag("LogUtilTest").size());
		assertEquals("on", ShadowLog.getLogsForTag("LogUtilTest").get(0).msg);
	}

	/** Icons load and off-Wi-Fi downloads stay off until "Config_Setting" says otherwise. */
	@Test
	public void configSettingReaders() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(SPConfig.getLoadIconEnable(context));
		assertFalse(SPConfig.getDldGameEnable(context));

		context.getSharedPreferences(SPConfig.CONFIG_SETTING, Context.MODE_PRIVATE).edit()
				.putBoolean("icon_load", false).putBoolean(SPConfig.SETTING_FLOW, true).commit();
		assertFalse(SPConfig.getLoadIconEnable(context));
		assertTrue(SPConfig.getDldGameEnable(context));
	}
}
