/*
 * Runs the rom browser (Main, a GameListAct) over a happyfba folder on external storage. It checks
 * the rows, folder navigation, filters, favourites, deletion, the menu, back handling and the view
 * intent. Each step that reloads the list is followed by waitForList, which runs the main looper
 * until prgDialog is cleared. Rows are read from listItem through their GameTitle and GameName
 * entries.
 */
package com.zenverex.emu.afba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.zenverex.emu.fba.FbaActivity;

import fr.jalnovik.afba.emulator.activity.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameListActTest {
	File romDir;

	@Before
	public void setUp() throws Exception {
		// Resets the static list state, so each test starts on the full list and reloads the rom
		// info.
		AppConfig.curListMode = 0;
		AppConfig.allRomInfo = null;
		romDir = new File(android.os.Environment.getExternalStorageDirectory(), "happyfba");
		rom("sf2.zip", 10);
		// dino.zip is 2048 bytes, so its size shows as 2.0 KB, while the 10-byte files show as 10
		// Bytes.
		rom("dino.zip", 2048);
		rom("kof97.zip", 10);
		rom("zzz.zip", 10);
		// neogeo.zip is created, but none of the asserted lists has a row for it.
		rom("neogeo.zip", 10);
		new File(romDir, "sub").mkdirs();
		// A subfolder holding one rom, which shows as a folder row labelled files:1.
		new File(romDir, "sub/1944.zip").createNewFile();
	}

	void rom(String name, int size) throws Exception {
		romDir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(romDir, name));
		out.write(new byte[size]);
		out.close();
	}

	GameListAct start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		waitForList(main);
		return main;
	}

	static void waitForList(GameListAct act) {
		// Polls up to 1000 times, 10 ms apart, while prgDialog is set. It idles the main looper on
		// each round so that results posted there are applied.
		for (int i = 0; i < 1000 && act.prgDialog != null; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static List<String> titles(GameListAct act) {
		List<String> list = new ArrayList<String>();
		for (HashMap<String, Object> row : act.listItem)
			list.add((String) row.get("GameTitle"));
		return list;
	}

	static HashMap<String, Object> row(GameListAct act, String title) {
		for (HashMap<String, Object> row : act.listItem)
			if (title.equals(row.get("GameTitle")))
				return row;
		return null;
	}

	@Test
	public void listsTheRomFolderWithLocalizedNamesSizesAndUpRow() {
		GameListAct main = start();
		assertEquals(romDir.getPath(), main.curDir);
		// The up row and the folder come first, followed by the games in file-name order: dino,
		// kof97, sf2, zzz. zzz.zip has no known title and shows as NULL.
		assertEquals("[上一级, sub, 恐龙快打, 拳皇97, 街头霸王2, NULL]", titles(main).toString());
		assertEquals("files:1", row(main, "sub").get("GameName"));
		assertEquals("dino.zip  (2.0 KB)", row(main, "恐龙快打").get("GameName"));
		assertEquals("zzz.zip  (10 Bytes)", row(main, "NULL").get("GameName"));

		ListView list = (ListView) main.findViewById(R.id.filelist);
		// Position 1 is the sub folder. Entering it lists the up row and its one rom, and position
		// 0 then goes back up.
		list.performItemClick(null, 1, 1); // folder
		waitForList(main);
		assertEquals("[上一级, 1944]", titles(main).toString());
		list.performItemClick(null, 0, 0); // up row
		waitForList(main);
		assertEquals(romDir.getPath(), main.curDir);
		assertEquals(6, titles(main).size());

		// Position 4 is sf2.zip, after the up row, sub, dino and kof97.
		list.performItemClick(null, 4, 4); // a game opens its detail
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GameDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(new File(romDir, "sf2.zip").getPath(), detail.getStringExtra("romPath"));
		assertEquals("街头霸王2", detail.getStringExtra("romTitle"));
	}

	/**
	 * Opens the group popup from menuBtn and picks a group. If dialogItem is 0 or more, it also
	 * picks that item in the latest alert dialog; -1 skips the dialog.
	 */
	void chooseGroup(GameListAct act, int position, int dialogItem) {
		act.menuBtn.performClick();
		ListView groups = (ListView) act.popupWindow.getContentView().findViewById(R.id.lv_list);
		groups.performItemClick(null, position, position);
		if (dialogItem >= 0) {
			AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(dlg).clickOnItem(dialogItem);
		}
		waitForList(act);
	}

	@Test
	public void eachFilterListsItsRoms() {
		GameListAct main = start();
		// The up and sub rows stay in every group, and only the rom rows are filtered. Group 1
		// drops zzz.zip, group 3 picks a board (0 is CPS1, 3 is NEOGEO), group 4 picks a type (0
		// is fight, 1 is action), group 2 shows favourites and group 0 shows everything.
		chooseGroup(main, 1, -1); // supported: the roms drvrom.xml knows
		assertEquals("[上一级, sub, 恐龙快打, 拳皇97, 街头霸王2]", titles(main).toString());
		assertEquals(main.getString(R.string.RomSupport), main.menuBtn.getText().toString());
		chooseGroup(main, 3, 0); // board CPS1
		assertEquals("[上一级, sub, 恐龙快打, 街头霸王2]", titles(main).toString());
		assertEquals("CPS1", main.menuBtn.getText().toString());
		chooseGroup(main, 3, 3); // board NEOGEO
		assertEquals("[上一级, sub, 拳皇97]", titles(main).toString());
		chooseGroup(main, 4, 1); // type action
		assertEquals("[上一级, sub, 恐龙快打]", titles(main).toString());
		chooseGroup(main, 4, 0); // type fight
		assertEquals("[上一级, sub, 拳皇97, 街头霸王2]", titles(main).toString());
		chooseGroup(main, 2, -1); // favourites: none yet
		assertEquals("[上一级, sub]", titles(main).toString());
		chooseGroup(main, 0, -1);
		assertEquals(6, titles(main).size());
	}

	void longPress(GameListAct act, String title, int op) {
		ListView list = (ListView) act.findViewById(R.id.filelist);
		int pos = titles(act).indexOf(title);
		// The listener is called directly, with the row's index in listItem as its position.
		// Dialog option 0 adds a favourite, 1 removes it and 2 deletes the file.
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(op);
	}

	@Test
	public void favouritesAreAddedAndRemoved() {
		GameListAct main = start();
		longPress(main, "街头霸王2", 0);
		longPress(main, "NULL", 0);
		chooseGroup(main, 2, -1);
		assertEquals("[上一级, sub, 街头霸王2, NULL]", titles(main).toString());
		longPress(main, "NULL", 1); // removal refreshes the favourites
		waitForList(main);
		assertEquals("[上一级, sub, 街头霸王2]", titles(main).toString());
	}

	@Test
	public void deleteAsksThenDeletesTheFile() {
		GameListAct main = start();
		longPress(main, "NULL", 2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The file is kept until the confirmation's positive button is pressed.
		assertTrue(new File(romDir, "zzz.zip").exists());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitForList(main);
		assertFalse(new File(romDir, "zzz.zip").exists());
		assertFalse(titles(main).contains("NULL"));
	}

	@Test
	public void optionsMenuOpensSettingsHelpAndExits() {
		GameListAct main = start();
		assertTrue(shadowOf(main).clickMenuItem(R.id.setting));
		assertEquals(OptionAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(main).clickMenuItem(R.id.about));
		assertEquals(HelpAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A KeyMapAct is opened first to show that exit also finishes other open activities, not
		// only the list.
		KeyMapAct keyMap = Robolectric.buildActivity(KeyMapAct.class).setup().get();
		assertTrue(shadowOf(main).clickMenuItem(R.id.exit));
		assertTrue(main.isFinishing());
		assertTrue(keyMap.isFinishing());
	}

	@Test
	public void backTwiceLeavesAndTheFolderIsKept() {
		ActivityController<Main> ctl = Robolectric.buildActivity(Main.class).setup();
		GameListAct main = ctl.get();
		waitForList(main);
		((ListView) main.findViewById(R.id.filelist)).performItemClick(null, 1, 1);
		waitForList(main);
		// Inside the sub folder, the first back doesn't finish the activity but the second does.
		// The folder saved on pause is still sub.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		ctl.pause();
		assertEquals(new File(romDir, "sub").getPath(), AppConfig.getLastDir(main));
	}

	@Test
	public void theStoresRomIsHandedToTheGame() {
		String rom = new File(romDir, "sf2.zip").getPath();
		// A view intent whose data is a rom path skips the list: the game starts in mode 0 with
		// that path, and Main finishes.
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(rom));
		GameListAct main = Robolectric.buildActivity(Main.class, intent).setup().get();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(FbaActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(rom, started.getStringExtra("romPath"));
		assertEquals(0, started.getIntExtra("startMode", -1));
		assertTrue(main.isFinishing());
	}
}
