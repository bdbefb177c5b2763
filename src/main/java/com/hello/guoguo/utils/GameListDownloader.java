/*
 * Downloads the game list XML over HTTP into a folder on external storage and parses the saved
 * copy into GameInfo objects. loadGameList tries the download first, then reads whatever file is
 * on disk, so a failed download falls back to the last saved list. Both steps block the calling
 * thread, and parsing also saves each game through GameInfoDao.
 */
package com.hello.guoguo.utils;

import android.content.Context;
import android.os.Environment;

import com.hello.guoguo.db.domain.GameInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GameListDownloader {

    /**
     * 下载游戏列表
     *
     * @param urlStr
     * @param dirName
     * @param fileName
     */
    public static void downloadFile(String urlStr, String dirName,
                                       String fileName) {
        int byteread = 0;
        URL url;
        InputStreamReader isr = null;
        OutputStreamWriter osr = null;

        try {
            url = new URL(urlStr);
            // No request is made until getInputStream; an error status or network failure throws
            // IOException there, before any folder or file is created.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            String path = Environment.getExternalStorageDirectory() + "";
            // For downloadGameList this is <external storage root>/dwgame/game_list.xml, the path
            // loadGameList reads.
            String filePath = path + "/" + dirName + "/" + fileName;
            File file = new File(filePath);
            InputStream inStream = conn.getInputStream();
            isr = new InputStreamReader(inStream, "UTF-8");
            // 文件路径（路径+文件名）
            String dirPath = path + "/" + dirName;
            File dir = new File(dirPath);
            // mkdir creates only the last level, dirName, directly under the storage root, and
            // returns false when it already exists.
            dir.mkdir();
            file.createNewFile();

            // Text is copied two characters per read: decoded as UTF-8 and re-encoded by the
            // writer in its default charset.
            int len2 = 2;
            // Written beside the file and renamed over it once whole: a failed download leaves
            // the last whole file, not a part of it.
            File part = new File(filePath + ".part");
            osr = new OutputStreamWriter(new FileOutputStream(part));

            char[] data = new char[len2];
            while ((byteread = isr.read(data)) != -1) {
                osr.write(data, 0, byteread);
            }
            osr.flush();
            part.renameTo(file);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing writer close still lets the
            // reader close.
            if (osr != null)
                try {
                    osr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (isr != null)
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 读取本地游戏列表数据
     *
     * @param context
     * @return
     */
    public static List<GameInfo> loadGameList(Context context) {
        downloadGameList();
        List<GameInfo> games = new ArrayList<GameInfo>();
            String path = Environment.getExternalStorageDirectory() + "";
            File gameFile = new File(path + "/dwgame/game_list.xml");
            // A missing or empty file yields the empty list without parsing.
            if (gameFile.exists()&&gameFile.length()>0) {
                try (FileInputStream in = new FileInputStream(gameFile)) {
                    games = GameXmlParser.parseGames(in, context);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
            }
        }
        return games;
    }

    /**
     *从网络下载游戏列表到本地
     */
    public static void downloadGameList() {
        // 下载游戏列表
        GameListDownloader.downloadFile(
                "http://catalog.example/files/game_list.xml", "dwgame",
                "game_list.xml");
    }
}
