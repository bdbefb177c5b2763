/*
 * Feeds hand-written XML to GameXmlParser. parseGames returns the parsed games and also stores
 * them, as the dao read-back shows, turning relative icon and rom paths into full URLs and text
 * booleans into flags. parseChannels reads a channel's id attribute and its child elements.
 */
package com.hello.guoguo.utils;

import static org.junit.Assert.assertEquals;

import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.ChannelInfo;
import com.hello.guoguo.db.domain.GameInfo;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameXmlParserTest {

	@Test
	public void parsesGamesWithPrefixesAndSavesThem() throws Exception {
		String xml = "<games><game><name>A</name><classifyType>格斗竞技</classifyType><simulatorType>2</simulatorType>"
				+ "<iconPath>/a/a_icon.png</iconPath><gameRomPath>/a.zip</gameRomPath><downloadState>0</downloadState>"
				+ "<displayTop>true</displayTop><displayHome>false</displayHome></game></games>";
		// The application context gives the parser access to the database it saves into.
		List<GameInfo> games = GameXmlParser.parseGames(stream(xml), RuntimeEnvironment.getApplication());
		assertEquals(1, games.size());
		GameInfo saved = new GameInfoDao(RuntimeEnvironment.getApplication()).findByName("A").get(0);
		// "/a/a_icon.png" gets the server base plus "mobilePhone" put in front of it, while
		// "/a.zip" gets only the base.
		assertEquals("http://catalog.example/files/mobilePhone/a/a_icon.png", saved.getIconPath());
		assertEquals("http://catalog.example/files/a.zip", saved.getGameRomPath());
		assertEquals("0", saved.getDownLoadState());
		assertEquals(true, saved.isDisplayTop());
		assertEquals(false, saved.isDisplayHome());
	}

	@Test
	public void parsesChannels() throws Exception {
		List<ChannelInfo> channels = GameXmlParser.parseChannels(stream(
				"<channels><channel id=\"c1\"><name>n</name><open>1</open><list_version>3</list_version></channel></channels>"));
		// The id comes from the element's attribute, while open and list_version come from child
		// elements.
		assertEquals("c1", channels.get(0).getId());
		assertEquals("1", channels.get(0).getOpen());
		assertEquals("3", channels.get(0).getList_version());
	}

	/**
	 * XML without a declaration is read as UTF-8, so the bytes must be encoded that way for the
	 * category text to reach the parser intact.
	 */
	private static ByteArrayInputStream stream(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}
}
