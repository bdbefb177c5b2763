/*
 * Fills the game database from the catalog. GameCatalog.buildGameList yields JSON text, and Gson
 * turns it into GameInfo objects through GameInfoTypeToken. Each game's fields then go to
 * GameInfoDao.add, one row at a time.
 */
package com.hello.guoguo.catalog;

import android.content.Context;

import com.google.gson.Gson;
import com.hello.guoguo.db.dao.GameInfoDao;
import com.hello.guoguo.db.domain.GameInfo;

import java.util.ArrayList;

public class GameInfoLoader {
	
	/**
	 * 解析GameCatalog生成的游戏列表json，并逐条读取游戏信息
	 * @param context 应用上下文
	 */
	public void loadGames(Context context){		
		GameInfoDao gameInfoDao = new GameInfoDao(context);
		String json = GameCatalog.buildGameList();
		Gson gson = new Gson();
		// The type token keeps the element type, so Gson builds GameInfo objects rather than maps.
		// The JSON must be an array.
		ArrayList<GameInfo> list = gson.fromJson(json, new GameInfoTypeToken().getType());
		for(GameInfo info : list){
			String name = info.getName();
			String classifyType = info.getClassifyType();
			String simulatorType = info.getSimulatorType();
			String isDownLoad = info.getDownLoadState();
			String iconPath = info.getIconPath();
			String topPath = info.getTopPath();
			String capacity = info.getGameRomCapacity();
			String downloadUrl = info.getGameRomPath();
			String pre1 = info.getPreview1();
			String pre2 = info.getPreview2();
			String pre3 = info.getPreview3();
			String pre4 = info.getPreview4();
			// The two display flags are stored as the strings "true" or "false".
			gameInfoDao.add(name, classifyType, simulatorType, iconPath, topPath, downloadUrl, capacity, isDownLoad, pre1, pre2, pre3, pre4,
					String.valueOf(info.isDisplayHome()), String.valueOf(info.isDisplayTop()), info.getLong_introduction(), info.getShort_introduction());
		}

	}
}
