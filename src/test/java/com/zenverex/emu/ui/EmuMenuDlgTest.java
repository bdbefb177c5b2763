/*
 * Checks three menu activities. Two are prompt dialogs: Yes starts another activity for a result
 * and finishes once that result comes back, while No finishes without starting anything. The third
 * is a four-item grid that finishes with RESULT_OK and the chosen command in the "EmuCmd" extra.
 * Robolectric's shadows supply the latest dialog, the started intents and the result.
 */
package com.zenverex.emu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.zenverex.emu.emuutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmuMenuDlgTest {

	/**
	 * The prompt must be dismissed while the activity stays alive until the result arrives. Even a
	 * cancelled result then finishes it.
	 */
	private static void yesStartsAndClosesOnResult(Class<? extends Activity> dlg, String action, int requestCode) {
		Activity activity = Robolectric.buildActivity(dlg).setup().get();
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.getWindow().findViewById(R.id.word_yes).performClick();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	/** Yes starts the other program's activity by its action; the prompt closes on its result. */
	@Test
	public void yesOpensTheOtherProgramAndClosesOnItsResult() {
		// The request codes 100 and 102 tell the two prompts' calls apart.
		yesStartsAndClosesOnResult(EmuMenuDlg.class, "com.zenverex.emu.EMUResources.QhinterfaceActivity", 100);
		yesStartsAndClosesOnResult(EmuMenuDlg2.class, "com.iplay.hbg.ui.QhinterfaceActivity", 102);
	}

	@Test
	public void noCloses() {
		Activity activity = Robolectric.buildActivity(EmuMenuDlg2.class).setup().get();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.word_no).performClick();
		assertTrue(activity.isFinishing());
		// A null here means No started nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
	}

	/** The grid's restart, zoom normal, zoom full and exit go back as EmuCmd 2, 4, 5 and 3. */
	@Test
	public void menuGridReturnsTheChosenCommand() {
		int[] commands = { 2, 4, 5, 3 };
		for (int position = 0; position < 4; position++) {
			// A fresh menu is built for each position, because each click finishes the menu.
			Intent in = new Intent().putExtra("EmuType", "FBA").putExtra("RomPath", "/sdcard/roms/kof97.zip");
			Activity menu = Robolectric.buildActivity(EmuMenuDlg3.class, in).setup().get();
			GridView grid = (GridView) menu.findViewById(R.id.gridview);
			assertEquals(4, grid.getAdapter().getCount());

			grid.performItemClick(null, position, position);

			assertTrue(menu.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
			// The default of -1 makes a missing "EmuCmd" extra fail the comparison.
			assertEquals(commands[position], shadowOf(menu).getResultIntent().getIntExtra("EmuCmd", -1));
		}
	}
}
