package com.zenverex.emu.afba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverex.emu.fba.FbaEmu;
import com.zenverex.emu.fba.IEmuControl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {
	Activity act;
	final List<String> calls = new ArrayList<String>();
	IEmuControl handler;

	@Before
	public void setUp() {
		AppConfig.STATE_PATH = new File(RuntimeEnvironment.getApplication().getFilesDir(), "states").getPath() + "/";
		new File(AppConfig.STATE_PATH).mkdirs();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// the game screen's part: the chosen slot is saved to / loaded from the core, as FbaView does between frames
		handler = (IEmuControl) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEmuControl.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						calls.add(m.getName() + (a == null ? "" : " " + a[0]));
						if (m.getName().equals("GameSaveState"))
							return FbaEmu.saveState((String) a[0]) == 0;
						if (m.getName().equals("GameLoadState"))
							return FbaEmu.loadState((String) a[0]) == 0;
						return null;
					}
				});
	}

	ListView open(boolean save) {
		StateManager mgr = new StateManager(act, "/roms/sf2.zip");
		mgr.setHandler(handler);
		if (save)
			mgr.showSaveStateDlg();
		else
			mgr.showLoadStateDlg();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dlg.getListView();
		shadowOf(list).populateItems();
		return list;
	}

	static String rowName(ListView list, int pos) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.StateName)).getText().toString();
	}

	static String readState(String path) throws Exception {
		BufferedReader in = new BufferedReader(new FileReader(path));
		String s = in.readLine();
		in.close();
		return s;
	}

	@Test
	public void savedSlotLoadsBackThroughTheChosenRow() throws Exception {
		String slot = AppConfig.STATE_PATH + "sf2.2";
		FbaEmu.setKeyState(0, 65);
		ListView save = open(true);
		assertEquals(AppConfig.MAX_STATE_NUMS, save.getCount());
		assertEquals(act.getString(R.string.state_null_name), rowName(save, 2));
		shadowOf(save).performItemClick(2);
		assertEquals("GameSaveState " + slot, calls.get(0));
		assertEquals("emuSetPause false", calls.get(1));
		assertTrue(new File(slot).exists());

		FbaEmu.setKeyState(0, 0);
		calls.clear();
		ListView load = open(false);
		assertEquals(act.getString(R.string.state_name) + "3", rowName(load, 2));
		shadowOf(load).performItemClick(2);
		assertEquals("GameLoadState " + slot, calls.get(0));
		String check = AppConfig.STATE_PATH + "check";
		FbaEmu.saveState(check);
		assertEquals(readState(slot).split(" ")[2], readState(check).split(" ")[2]);
	}

	@Test
	public void emptySlotIsNotLoadedAndTheGameGoesOn() {
		ListView load = open(false);
		shadowOf(load).performItemClick(5);
		assertEquals(1, calls.size());
		assertEquals("emuSetPause false", calls.get(0));
		assertEquals(act.getString(R.string.load_fail_msg), ShadowToast.getTextOfLatestToast());
	}
}
