/*
 * Checks the game detail screen in two ways. First it is reached from the main list, where it
 * shows its introduction toggle, a preview gallery that opens the full-size pager, and a back
 * button that returns a result. Second it is started on its own with only a gameInfo extra, as
 * after the process was killed, and with the image loader not set up.
 */
package com.hello.guoguo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.StoreTestSupport;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

	/**
	 * Activities started by any screen are recorded on the application, so this sees them all in
	 * order.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theDetailShowsTheGameItsIntroductionAndPreviewsAndReturnsToTheList() throws Exception {
		StoreTestSupport.loadCatalogue();
		MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
		ListView home = main.findViewById(R.id.lv_gamelist);
		StoreTestSupport.waitFor(() -> home.getAdapter() != null);
		// List position 1 opens the first game; on back its clickPosition comes back as 0, one
		// less.
		home.performItemClick(null, 1, 1);
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, nextStarted()).setup().get();

		assertEquals("丛林探险", text(detail, R.id.tv_detail_game_name));
		assertEquals("动作冒险", text(detail, R.id.tv_game_type));
		assertEquals("2.36MB", text(detail, R.id.tv_game_capacity));
		assertEquals("下载游戏", text(detail, R.id.tv_download_state));
		assertTrue(text(detail, R.id.tv_detail_part_introduction).startsWith("在丛林中"));
		// Each click toggles the label between its expand and collapse texts.
		detail.findViewById(R.id.tv_detail_all_introduction).performClick();
		assertEquals("收起", text(detail, R.id.tv_detail_all_introduction));
		detail.findViewById(R.id.tv_detail_all_introduction).performClick();
		assertEquals("查看全文", text(detail, R.id.tv_detail_all_introduction));

		Gallery previews = detail.findViewById(R.id.gallery_introduction_preview);
		assertEquals(4, previews.getAdapter().getCount());
		// Preview 2 opens the pager with previewId 2, which it shows as its current page.
		previews.performItemClick(null, 2, 2);
		Intent original = nextStarted();
		assertEquals(2, original.getIntExtra("previewId", -1));
		GameDetialOriginalViewAcvitiy full = Robolectric.buildActivity(GameDetialOriginalViewAcvitiy.class, original).setup().get();
		ViewPager pages = full.findViewById(R.id.viewpager_original_view);
		assertEquals(2, pages.getCurrentItem());
		pages.setCurrentItem(3);
		// Pages appear only after the looper runs, so a child is waited for; clicking one finishes
		// the pager.
		StoreTestSupport.waitFor(() -> pages.getChildCount() > 0);
		pages.getChildAt(0).performClick();
		assertTrue(full.isFinishing());

		// Back sets result code 1 with the clicked position and finishes.
		detail.findViewById(R.id.imb_detail_back).performClick();
		ShadowActivity shadow = shadowOf(detail);
		assertEquals(1, shadow.getResultCode());
		assertEquals(0, shadow.getResultIntent().getIntExtra("clickPosition", -1));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theDetailShowsAsTheFirstScreenRestoredAfterTheProcessWasKilled() throws Exception {
		StoreTestSupport.loadCatalogue();
		// ImageLoader is a singleton and can keep the state an earlier case gave it.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy(); // no list has set the image loader up
		}
		GameInfo game = new GameInfoDao(RuntimeEnvironment.getApplication()).findByName("星际战机").get(0);
		// Opened with no list before it, and only the game's record as the extra.
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameInfo", game)).setup().get();
		assertEquals("星际战机", text(detail, R.id.tv_detail_game_name));
	}

	private static String text(GameDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
