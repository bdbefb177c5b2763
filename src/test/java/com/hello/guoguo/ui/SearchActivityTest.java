/*
 * Checks the search screen over the test catalogue. It opens listing two games, typing a name
 * fragment filters the list, a blank query leaves the results as they were, and clicking a result
 * opens that game. The row helper builds a fresh row view from the adapter and reads its name
 * text, so it does not depend on which rows are laid out.
 */
package com.hello.guoguo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hello.guoguo.R;
import com.hello.guoguo.StoreTestSupport;
import com.hello.guoguo.db.domain.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void searchStartsWithThePuzzleGamesAndFiltersByName() throws Exception {
		StoreTestSupport.loadCatalogue();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView results = search.findViewById(R.id.listview_search);
		EditText input = search.findViewById(R.id.et_search);
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("魔法迷宫", row(results, 0));
		// no channel.xml has opened downloads for this build's channel
		assertEquals(View.INVISIBLE, results.getAdapter().getView(0, null, results).findViewById(R.id.imb_item_download).getVisibility());

		// "机" matches three games. childCount counts only laid-out rows, so the wait lasts until
		// the list has redrawn with them.
		input.setText("机");
		StoreTestSupport.waitFor(() -> results.getChildCount() == 3);
		assertEquals(3, results.getChildCount());
		assertEquals("星际战机", row(results, 0));

		// A query of a single space keeps the three results from the previous query.
		input.setText(" ");
		assertEquals(3, results.getAdapter().getCount());

		// Position 2 of the filtered list is 机甲拳王, and the click passes that game as the gameInfo
		// extra.
		results.performItemClick(null, 2, 2);
		GameInfo opened = (GameInfo) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("gameInfo");
		assertEquals("机甲拳王", opened.getName());
	}

	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_item_game_name)).getText().toString();
	}
}
