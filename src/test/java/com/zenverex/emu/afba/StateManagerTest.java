package com.zenverex.emu.afba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.zenverex.emu.fba.IEmuControl;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The slot chosen in the game's menu is saved and loaded back in FbaActivityTest; here the empty slot. */
@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {

	@Test
	public void emptySlotIsNotLoadedAndTheGameGoesOn() {
		AppConfig.STATE_PATH = new File(RuntimeEnvironment.getApplication().getFilesDir(), "states").getPath() + "/";
		new File(AppConfig.STATE_PATH).mkdirs();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		IEmuControl handler = (IEmuControl) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IEmuControl.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						calls.add(m.getName() + (a == null ? "" : " " + a[0]));
						return null;
					}
				});
		StateManager mgr = new StateManager(act, "/roms/sf2.zip");
		mgr.setHandler(handler);
		mgr.showLoadStateDlg();
		ListView load = ShadowAlertDialog.getLatestAlertDialog().getListView();
		shadowOf(load).populateItems();
		shadowOf(load).performItemClick(5);
		assertEquals("[emuSetPause false]", calls.toString());
		assertEquals(act.getString(R.string.load_fail_msg), ShadowToast.getTextOfLatestToast());
	}
}
