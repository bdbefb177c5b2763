/*
 * Loads the built-in catalogue through GameInfoLoader into the database. It checks the row count
 * and every field of one game read back by name, including download state "0", which the download
 * cases use for a rom not yet fetched.
 */
package com.hello.guoguo.catalog;

import static org.junit.Assert.assertEquals;

import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInfoLoaderTest {

	@Test
	public void theBuiltInCatalogueLandsInTheDatabase() {
		new GameInfoLoader().loadGames(RuntimeEnvironment.getApplication());

		GameInfoDao dao = new GameInfoDao(RuntimeEnvironment.getApplication());
		assertEquals(31, dao.findAll().size());
		GameInfo game = dao.findByName("美少女战士").get(0);
		assertEquals("动作冒险", game.getClassifyType());
		assertEquals("2", game.getSimulatorType());
		assertEquals("13824", game.getGameRomCapacity());
		assertEquals("0", game.getDownLoadState());
		assertEquals("http://games.example/files/sailormn.zip", game.getGameRomPath());
	}
}
