/*
 * Pull-parses XML streams into lists of games, long and short introductions and channels, and
 * reads string values from the app's manifest meta-data. Each parse method walks the events once:
 * START_DOCUMENT creates the list, the item element's start tag begins a new object, child tags
 * copy their text into the most recent object, and the item's end tag adds it to the list.
 * parseGames also writes each finished game to the database through GameInfoDao as it goes, so
 * rows are stored even if a later part of the stream fails to parse.
 */
package com.hello.guoguo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.ChannelInfo;
import com.hello.guoguo.db.domain.GameInfo;
import com.hello.guoguo.db.domain.LongIntroductionInfo;
import com.hello.guoguo.db.domain.ShortIntroductionInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GameXmlParser {

    /**
     * 解析游戏列表
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    public static List<GameInfo> parseGames(InputStream inStream, Context context)
            throws Exception {
        // games stays null until the parser reports START_DOCUMENT, which is its first event, so
        // it is set before any tag is read.
        List<GameInfo> games = null;
        GameInfo game = null;

        // One DAO serves every game in this stream; saveGame hands it to add for each finished
        // game.
        GameInfoDao dao = new GameInfoDao(context);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        // Each pass handles the current event and then advances with next(); reaching END_DOCUMENT
        // ends the loop.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    games = new ArrayList<GameInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    // Field tags are expected inside a game element: they write into the game made
                    // here, which is null until the first one.
                    if ("game".equals(parser.getName())) {
                        game = new GameInfo();
                    }
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // after a match getName returns the same name and none of the later checks
                    // match; the following next() steps past that end tag, so the END_TAG case
                    // never sees field elements.
                    if ("displayHome".equals(parser.getName()))
                        game.setDisplayHome(Boolean.parseBoolean(parser
                                .nextText()));
                    // As for displayHome, parseBoolean yields true only for the text true in any
                    // letter case and false for any other text, including an empty element.
                    if ("displayTop".equals(parser.getName()))
                        game.setDisplayTop(Boolean.parseBoolean(parser
                                .nextText()));
                    if ("name".equals(parser.getName()))
                        game.setName(parser.nextText());
                    if ("classifyType".equals(parser.getName()))
                        game.setClassifyType(parser.nextText());
                    if ("simulatorType".equals(parser.getName()))
                        game.setSimulatorType(parser.nextText());
                    if ("gameRomCapacity".equals(parser.getName()))
                        game.setGameRomCapacity(parser.nextText());
                    if ("downloadState".equals(parser.getName()))
                        game.setDownLoadState(parser.nextText());
                    // Path tags hold text that is appended straight to a base: icon, top and
                    // preview paths to the files/mobilePhone base, gameRomPath to the files base
                    // alone. No slash is added, so /icons/a.png ends as
                    // files/mobilePhone/icons/a.png, while icons/a.png would end as
                    // files/mobilePhoneicons/a.png.
                    if ("iconPath".equals(parser.getName()))
                        game.setIconPath("http://catalog.example/files/mobilePhone"+parser.nextText());
                    if ("topPath".equals(parser.getName()))
                        game.setTopPath("http://catalog.example/files/mobilePhone"+parser.nextText());
                    if ("gameRomPath".equals(parser.getName()))
                        game.setGameRomPath("http://catalog.example/files"+parser.nextText());
                    if ("preview1".equals(parser.getName()))
                        game.setPreview1("http://catalog.example/files/mobilePhone"+parser.nextText());
                    if ("preview2".equals(parser.getName()))
                        game.setPreview2("http://catalog.example/files/mobilePhone"+parser.nextText());
                    if ("preview3".equals(parser.getName()))
                        game.setPreview3("http://catalog.example/files/mobilePhone"+parser.nextText());
                    if ("preview4".equals(parser.getName()))
                        game.setPreview4("http://catalog.example/files/mobilePhone"+parser.nextText());
                    if ("long_introduction".equals(parser.getName()))
                        game.setLong_introduction(parser.nextText());
                    if ("short_introduction".equals(parser.getName()))
                        game.setShort_introduction(parser.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    // Only the game's own end tag completes it, adding it to the list and
                    // inserting it; a repeated game element is added and inserted again.
                    if ("game".equals(parser.getName())) {
                        games.add(game);
                        saveGame(game,dao);
                    }
                    break;
            }
            eventType = parser.next();
        }
        // games is never null here, since START_DOCUMENT always comes first; a document with no
        // game elements logs 0 and returns an empty list.
        Log.i("caonima", String.valueOf(games.size()));
        return games;
    }

    /**
     * Copies every field of the parsed game into one dao.add call, passing the two flags as the
     * strings true or false.
     */
    private static void saveGame(GameInfo game,GameInfoDao dao) {
        String gameName = game.getName();
        String gameClassifyType = game.getClassifyType();
        String gameSimulatorType = game.getSimulatorType();
        String gameIconPath = game.getIconPath();
        String gameTopPath = game.getTopPath();
        String gameRomPath = game.getGameRomPath();
        String gameRomCapacity = game.getGameRomCapacity();
        String downLoadState = game.getDownLoadState();
        String preview1 = game.getPreview1();
        String preview2 = game.getPreview2();
        String preview3 = game.getPreview3();
        String preview4 = game.getPreview4();
        String displayHome=String.valueOf(game.isDisplayHome());
        String displayTop=String.valueOf(game.isDisplayTop());
        String long_introduction=game.getLong_introduction();
        String short_introduction=game.getShort_introduction();
        // The insert result is only logged; a false from add does not stop parsing or remove the
        // game from the list.
        boolean success=dao.add(gameName, gameClassifyType, gameSimulatorType, gameIconPath, gameTopPath, gameRomPath, gameRomCapacity, downLoadState, preview1, preview2, preview3, preview4, displayHome, displayTop, long_introduction, short_introduction);
        Log.d("caonima", "是否成功"+String.valueOf(success)+"----"+game.toString());
    }

    /**
     * 解析长介绍
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    public static List<LongIntroductionInfo> parseLongIntroductions(
            InputStream inStream) throws Exception {
        // Same walk as parseGames for introduction elements, with nothing saved to the database.
        List<LongIntroductionInfo> introductions = null;
        LongIntroductionInfo introduction = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    introductions = new ArrayList<LongIntroductionInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("introduction".equals(parser.getName())) {
                        introduction = new LongIntroductionInfo();
                        // The id is the first attribute of the introduction element, parsed as an
                        // int: an element without attributes or with a non-numeric first value
                        // throws out of this method, so no list is returned.
                        introduction.setId(Integer.parseInt(parser
                                .getAttributeValue(0)));
                    }
                    // name and text are read into the latest introduction, so they must appear
                    // inside an introduction element.
                    if ("name".equals(parser.getName()))
                        introduction.setName(parser.nextText());
                    if ("text".equals(parser.getName()))
                        introduction.setText(parser.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    if ("introduction".equals(parser.getName()))
                        introductions.add(introduction);
                    break;
            }
            eventType = parser.next();
        }

        return introductions;
    }

    /**
     * 解析短介绍
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    public static List<ShortIntroductionInfo> parseShortIntroductions(
            InputStream inStream) throws Exception {
        // Same walk as parseLongIntroductions, building ShortIntroductionInfo objects; the same id
        // and nesting rules apply.
        List<ShortIntroductionInfo> introductions = null;
        ShortIntroductionInfo introduction = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    introductions = new ArrayList<ShortIntroductionInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("introduction".equals(parser.getName())) {
                        introduction = new ShortIntroductionInfo();
                        introduction.setId(Integer.parseInt(parser
                                .getAttributeValue(0)));
                    }
                    if ("name".equals(parser.getName()))
                        introduction.setName(parser.nextText());
                    if ("text".equals(parser.getName()))
                        introduction.setText(parser.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    if ("introduction".equals(parser.getName()))
                        introductions.add(introduction);
                    break;
            }
            eventType = parser.next();
        }
        return introductions;
    }

    /**
     * 解析渠道
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    public static List<ChannelInfo> parseChannels(InputStream inStream)
            throws Exception {
        // Unlike the introductions, a channel keeps its first attribute as a string id, so no
        // number parsing is done; open and list_version also stay raw text.
        List<ChannelInfo> channels = null;
        ChannelInfo channel = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    channels = new ArrayList<ChannelInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("channel".equals(parser.getName())) {
                        channel = new ChannelInfo();
                        // getAttributeValue(0) still needs at least one attribute on the channel
                        // element.
                        channel.setId(parser.getAttributeValue(0));
                    }
                    if ("name".equals(parser.getName()))
                        channel.setName(parser.nextText());
                    if ("open".equals(parser.getName()))
                        channel.setOpen(parser.nextText());
                    if ("list_version".equals(parser.getName()))
                        channel.setList_version(parser.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    if ("channel".equals(parser.getName()))
                        channels.add(channel);
                    break;
            }
            eventType = parser.next();
        }
        return channels;
    }

    /**
     * Reads a string from the application meta-data in the app's manifest; returns null when
     * context is null, key is null or empty, the package or its meta-data is missing, or the key
     * is absent or holds a non-string value.
     */
    public static String getMetaDataString(Context context, String key) {
        String ret = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // GET_META_DATA is required; without it ApplicationInfo.metaData is left null.
                    ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null && ai.metaData != null) {
                        ret = ai.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

}
