/*
 * Drives the store's main screen under Robolectric, using the catalogue that
 * StoreTestSupport.loadCatalogue puts into the database before every test. The main helper builds
 * the activity and returns only when both the home list and the my-games list have adapters,
 * because their data arrives in the background. The page helper finds a pager fragment by the tag
 * FragmentPagerAdapter gives it. The nextStarted helper pops the next activity intent the shadow
 * application recorded. The tests cover tab syncing, catalogue reloads keyed on list_version, the
 * carousel and home list, paging, categories, deleting downloaded games and the settings buttons.
 */
package com.hello.guoguo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.StoreTestSupport;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.fragment.RecommendFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainContentActivityTest {

	/**
	 * The same application context the activities use, so preferences written here are the ones
	 * they read.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private GameInfoDao dao;

	/**
	 * Runs before every test, so the dao opened afterwards sees the full catalogue.
	 */
	@Before
	public void loadCatalogue() throws Exception {
		StoreTestSupport.loadCatalogue();
		dao = new GameInfoDao(app);
	}

	/**
	 * Count or row assertions made before both adapters exist would race the background loads.
	 */
	private MainContentActivity main() throws Exception {
		MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
		ListView home = main.findViewById(R.id.lv_gamelist);
		ListView mine = main.findViewById(R.id.lv_setting_fragment);
		StoreTestSupport.waitFor(() -> home.getAdapter() != null && mine.getAdapter() != null);
		return main;
	}

	/**
	 * FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager id>:<position>",
	 * so position 0 is the leftmost tab.
	 */
	private static Fragment page(MainContentActivity main, int position) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_content + ":" + position);
	}

	/**
	 * Each call removes the intent it returns, so successive calls read the startActivity calls in
	 * the order they happened.
	 */
	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Checks both directions: checking a radio button moves the pager (setting to page 2, classify
	 * to page 1), and moving the pager checks the matching button (page 3 to about, page 0 to
	 * recommend).
	 */
	@Test
	public void tabsFollowTheRadioButtonsAndThePager() throws Exception {
		MainContentActivity main = main();
		ViewPager pager = main.findViewById(R.id.viewpager_content);
		RadioGroup tabs = main.findViewById(R.id.rGroup);

		tabs.check(R.id.radio_btn_setting);
		assertEquals(2, pager.getCurrentItem());
		tabs.check(R.id.radio_btn_classify);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(3);
		assertEquals(R.id.radio_btn_about, tabs.getCheckedRadioButtonId());
		pager.setCurrentItem(0);
		assertEquals(R.id.radio_btn_recommend, tabs.getCheckedRadioButtonId());
		assertEquals("RecommendFragment", page(main, 0).getClass().getSimpleName());
		assertEquals("GameFragment", page(main, 2).getClass().getSimpleName());
	}

	@Test
	public void aNewListVersionClearsAndReloadsTheCatalogue() throws Exception {
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("list_version", "0").commit();
		dao.delete("街头篮球");
		MainContentActivity main = main();
		// The loading tips turning INVISIBLE marks the end of the reload, so the dao is read only
		// after that.
		StoreTestSupport.waitFor(() -> main.findViewById(R.id.ll_loading_tips).getVisibility() == View.INVISIBLE);

		assertEquals(7, dao.findAll().size());
		assertEquals("1", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("list_version", null));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_loading_tips).getVisibility());
	}

	@Test
	public void theSameListVersionKeepsTheCatalogue() throws Exception {
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("list_version", "1").commit();
		dao.delete("街头篮球");
		main();
		// Waits for a change in the count that must not come, which gives any background reload
		// time to run before the count is checked.
		StoreTestSupport.waitFor(() -> dao.findAll().size() != 6);

		assertEquals(6, dao.findAll().size());
	}

	@Test
	public void recommendShowsTheTopCarouselAndTheHomeGames() throws Exception {
		MainContentActivity main = main();
		ViewPager carousel = main.findViewById(R.id.viewpager_autoplay_recommend);
		LinearLayout dots = main.findViewById(R.id.ll_recommend_point_group);
		ListView home = main.findViewById(R.id.lv_gamelist);

		// Three carousel pages give three dots. The home list holds the 5 home games plus 2 extra
		// rows: the carousel row at position 0 and a footer at position 6.
		assertEquals(3, dots.getChildCount());
		assertEquals(5 + 2, home.getAdapter().getCount());
		// The carousel advances on its own, and once it shows page 1 the dot at index 1 is the
		// enabled one.
		StoreTestSupport.waitFor(() -> carousel.getCurrentItem() == 1);
		assertTrue(dots.getChildAt(1).isEnabled());
		// a touch pauses it
		shadowOf(carousel).getOnTouchListener().onTouch(carousel,
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Nine seconds of main-looper time pass after the touch, and the carousel must still show
		// page 1.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(1, carousel.getCurrentItem());
		carousel.setCurrentItem(3, false); // swiped on and back: pages 0, 1 and 2 have a view each
		carousel.setCurrentItem(1, false);
		assertEquals(3, carousel.getChildCount());
		// Clicking a carousel page starts an activity whose gameInfo extra has displayTop set.
		carousel.getChildAt(0).performClick();
		assertTrue(((GameInfo) nextStarted().getSerializableExtra("gameInfo")).isDisplayTop());

		home.performItemClick(null, 0, 0); // the carousel's row and the footer open nothing
		home.performItemClick(null, 6, 6);
		// getChildAt counts from the first visible row, so subtracting getFirstVisiblePosition
		// turns list position 2 into a child index.
		View row = home.getChildAt(2 - home.getFirstVisiblePosition()); // a finger's tap on it
		float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
		// A down and an up 50 ms apart at the row's centre form a tap, which the list turns into a
		// click posted to the main looper; one second of idling lets that click run.
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The clicks on positions 0 and 6 started nothing, so the next recorded intent comes from
		// the tap: the detail screen for the game at position 2.
		Intent detail = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("星际战机", ((GameInfo) detail.getSerializableExtra("gameInfo")).getName());
		main.findViewById(R.id.imb_search).performClick();
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theCarouselStopsWithItsScreen() throws Exception {
		// The controller is kept so the activity can be destroyed. After that, 9 seconds of idling
		// must leave the carousel page unchanged.
		ActivityController<MainContentActivity> screen = Robolectric.buildActivity(MainContentActivity.class).setup();
		ViewPager carousel = screen.get().findViewById(R.id.viewpager_autoplay_recommend);
		screen.destroy();
		int page = carousel.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(page, carousel.getCurrentItem());
	}

	@Test
	public void theHomeListLoadsTwelveAtATimeUntilThereAreNoMore() throws Exception {
		// Adds eight games to the home list, giving 5 + 8 = 13 home games, which is one more than
		// the first page of 12.
		for (int i = 0; i < 8; i++) {
			dao.add("G" + i, "动作冒险", "2", null, null, "http://catalog.example/files/g.zip", "1", "0", null, null, null, null,
					"true", "false", null, null);
		}
		MainContentActivity main = main();
		RecommendFragment recommend = (RecommendFragment) page(main, 0);
		ListView home = main.findViewById(R.id.lv_gamelist);
		// Only 12 of the 13 games load at first, plus the 2 extra rows.
		assertEquals(12 + 2, home.getAdapter().getCount());

		// Position 13 is the footer. Once it is the last visible row, a scroll state of 0
		// (SCROLL_STATE_IDLE) makes the fragment load the next page, which holds the single
		// remaining game.
		home.setSelection(13);
		StoreTestSupport.waitFor(() -> home.getLastVisiblePosition() == 13);
		recommend.onScrollStateChanged(home, 0);
		StoreTestSupport.waitFor(() -> home.getAdapter().getCount() == 13 + 2);
		assertEquals(13 + 2, home.getAdapter().getCount());

		// The footer now sits at 14, and another idle scroll finds nothing left to load and only
		// shows the toast.
		home.setSelection(14);
		StoreTestSupport.waitFor(() -> home.getLastVisiblePosition() == 14);
		recommend.onScrollStateChanged(home, 0);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCategoryListsItsGamesOrSaysThereAreNone() throws Exception {
		MainContentActivity main = main();
		GridView categories = main.findViewById(R.id.grid_view_classify);
		// Passes the view of cell 0 as convertView for position 1, which checks that a recycled
		// cell is rebound to category 1's name.
		View recycled = categories.getAdapter().getView(1, categories.getChildAt(0), categories);
		assertEquals("飞行射击", recycled.<TextView>findViewById(R.id.tv_item_game_name).getText().toString());
		// Clicking category 1 starts an intent whose gameType extra names that category. That same
		// intent then builds the detail activity.
		categories.performItemClick(null, 1, 1);
		Intent intent = nextStarted();
		assertEquals("飞行射击", intent.getStringExtra("gameType"));

		ClassifyDetailActivity flying = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();
		ListView list = flying.findViewById(R.id.lv_classify_gamelist);
		StoreTestSupport.waitFor(() -> list.getAdapter() != null);
		// One game in the category plus 2 extra rows, and position 2 opens that game.
		assertEquals(1 + 2, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		assertEquals("飞龙战机", ((GameInfo) nextStarted().getSerializableExtra("gameInfo")).getName());
		flying.findViewById(R.id.imb_classify_back).performClick();
		assertTrue(flying.isFinishing());

		// Category 2 lists no games, so its detail screen must show the empty-list text.
		categories.performItemClick(null, 2, 2);
		ClassifyDetailActivity rolePlay = Robolectric.buildActivity(ClassifyDetailActivity.class, nextStarted()).setup().get();
		TextView nothing = rolePlay.findViewById(R.id.tv_listview_nothing);
		StoreTestSupport.waitFor(() -> nothing.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, nothing.getVisibility());
	}

	@Test
	public void myGamesListsTheDownloadedGamesAndDeletesTheSelected() throws Exception {
		// Puts two games in download state "2" and writes a one-byte file under dwgame/roms, so
		// deleting has a rom file to remove.
		dao.updateDownLoadStateByName("魔法迷宫", "2");
		dao.updateDownLoadStateByName("街头篮球", "2");
		File rom = new File(Environment.getExternalStorageDirectory(), "dwgame/roms/maze.zip");
		rom.getParentFile().mkdirs();
		new FileOutputStream(rom).write(1);
		MainContentActivity main = main();
		main.<RadioGroup>findViewById(R.id.rGroup).check(R.id.radio_btn_setting);
		ListView mine = main.findViewById(R.id.lv_setting_fragment);
		// Waits for two laid-out rows rather than just an adapter, because getChildAt(0) is used
		// below.
		StoreTestSupport.waitFor(() -> mine.getChildCount() == 2);
		assertEquals(2, mine.getAdapter().getCount());
		assertTrue(main.<TextView>findViewById(R.id.tv_total_capacity).getText().toString().startsWith("内存总容量:"));

		// Clicking the row opens the detail screen, while the row's download button starts the
		// game.
		mine.performItemClick(null, 0, 0);
		assertEquals(GameDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
		mine.getChildAt(0).findViewById(R.id.imb_item_download).performClick();
		assertEquals(RunTheGameActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The delete checkbox puts the list into select mode and shows the bar with select-all and
		// confirm.
		main.findViewById(R.id.check_box_delete).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_select_delete_mode).getVisibility());
		main.findViewById(R.id.btn_selectall).performClick();
		main.findViewById(R.id.btn_confirm_delete).performClick();

		// Confirming deletes both games: the list empties, each game's state returns to "0",
		// maze.zip is removed, and the latest toast names 街头篮球.
		assertEquals(0, mine.getAdapter().getCount());
		assertEquals("0", dao.findByName("魔法迷宫").get(0).getDownLoadState());
		assertEquals("0", dao.findByName("街头篮球").get(0).getDownLoadState());
		assertFalse(rom.exists());
		assertEquals("街头篮球删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aScrolledDeleteRemovesTheTickedGame() throws Exception {
		// With all 7 games downloaded, the list is long enough to scroll. Row 0 is ticked in
		// delete mode and then position 6 is scrolled into view.
		for (GameInfo game : dao.findAll()) {
			dao.updateDownLoadStateByName(game.getName(), "2");
		}
		MainContentActivity main = main();
		main.<RadioGroup>findViewById(R.id.rGroup).check(R.id.radio_btn_setting);
		ListView mine = main.findViewById(R.id.lv_setting_fragment);
		StoreTestSupport.waitFor(() -> mine.getChildCount() > 0);
		main.findViewById(R.id.check_box_delete).performClick();
		mine.performItemClick(mine.getChildAt(0), 0, 0); // ticked, then scrolled away
		mine.setSelection(6);
		StoreTestSupport.waitFor(() -> mine.getLastVisiblePosition() == 6);
		assertTrue(mine.getFirstVisiblePosition() > 0);
		// None of the visible, recycled rows may show a tick carried over from row 0.
		for (int i = 0; i < mine.getChildCount(); i++) {
			assertFalse(mine.getChildAt(i).<CheckBox>findViewById(R.id.check_box_item_delete).isChecked());
		}
		View last = mine.getChildAt(6 - mine.getFirstVisiblePosition());
		String ticked = last.<TextView>findViewById(R.id.tv_item_game_name).getText().toString();

		// Ticking position 6 and confirming removes only that game: 6 rows stay, its state drops
		// to "0", and 6 games keep state "2", so the game ticked before the scroll is not deleted.
		mine.performItemClick(last, 6, 6);
		main.findViewById(R.id.btn_confirm_delete).performClick();

		assertEquals(6, mine.getAdapter().getCount());
		assertEquals("0", dao.findByName(ticked).get(0).getDownLoadState());
		assertEquals(6, dao.findByDownLoadState("2").size());
	}

	@Test
	public void settingsOpenAboutAndReportTheLatestVersion() throws Exception {
		MainContentActivity main = main();
		// The about button opens AboutActivity, and the version-update button shows a toast saying
		// the current version is the latest.
		main.findViewById(R.id.imb_about_detail).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.imb_version_update).performClick();
		assertEquals("当前版本为最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
