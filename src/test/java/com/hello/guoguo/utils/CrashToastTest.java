package com.hello.guoguo.utils;

import static org.junit.Assert.assertEquals;

import com.hello.guoguo.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashToastTest {

	@Test
	public void anUncaughtExceptionShowsItsMessageAsAToast() throws Exception {
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("游戏列表读取失败");
		});
		worker.start();
		worker.join();
		StoreTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("游戏列表读取失败", ShadowToast.getTextOfLatestToast());
	}
}
