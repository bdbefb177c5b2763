/*
 * Checks that an exception nobody catches on a background thread ends in a toast showing the
 * exception's message, or its class name when it has no message.
 */
package com.hello.guoguo.utils;

import static org.junit.Assert.assertEquals;

import com.hello.guoguo.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashToastTest {

	/**
	 * Clears earlier toasts so the wait below can only end on this exception's toast. join makes
	 * sure the thread has died before the wait starts.
	 */
	private static String toastOf(RuntimeException thrown) throws Exception {
		ShadowToast.reset();
		Thread worker = new Thread(() -> {
			throw thrown;
		});
		worker.start();
		worker.join();
		StoreTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void anUncaughtExceptionShowsItsMessageOrElseItsTypeAsAToast() throws Exception {
		assertEquals("游戏列表读取失败", toastOf(new IllegalStateException("游戏列表读取失败")));
		// A NullPointerException built without a message falls back to its full class name.
		assertEquals("java.lang.NullPointerException", toastOf(new NullPointerException()));
	}
}
