/*
 * Checks through Robolectric's ShadowLog that LogUtil writes a log entry only while its isDebug
 * flag is true.
 */
package com.zenvidex.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

	@Test
	public void logIsDroppedWhileSwitchedOff() {
		LogUtil.d("LogUtilTest", "on");
		LogUtil.isDebug = false;
		try {
			LogUtil.e("LogUtilTest", "off", new RuntimeException());
		} finally {
			// isDebug is static, so restoring it in finally keeps later tests logging even if the
			// call throws.
			LogUtil.isDebug = true;
		}
		assertEquals(1, ShadowLog.getLogsForTag("LogUtilTest").size());
		assertEquals("on", ShadowLog.getLogsForTag("LogUtilTest").get(0).msg);
	}
}
