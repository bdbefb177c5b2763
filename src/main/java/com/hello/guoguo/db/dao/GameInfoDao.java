/*
 * Reads and writes rows of the newgameinfo table as GameInfo objects. Every public method builds
 * its own GameInfoDBOpenHelper from the stored context, opens the database, runs one statement and
 * closes the database before returning, so no connection is kept between calls and callers need no
 * open or close order. Write methods report success as a boolean taken from the insert result or
 * the affected-row count. Every list query maps each result row through getInfosFromCursor into a
 * new list, which is empty when nothing matches.
 */
package com.hello.guoguo.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hello.guoguo.db.GameInfoDBOpenHelper;
import com.hello.guoguo.db.domain.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameInfoDao {

	/**
	 * Only used to build a fresh GameInfoDBOpenHelper in each method; no database handle is held
	 * between calls.
	 */
	private Context context;

	public GameInfoDao(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @param name
	 * @param classifyType
	 * @param simulatorType
	 * @param iconPath
	 * @param topPath
	 * @param gameRomPath
	 * @param gameRomCapacity
	 * @param downLoadState
	 * @param preview1
	 * @param preview2
	 * @param preview3
	 * @param preview4
	 * @param displayHome
	 *            如果值为false必须传字符串类型的false不能传null
	 * @param displayTop
	 *            如果值为false必须传字符串类型的false不能传null
	 * @param long_introduction
	 * @param short_introduction
	 * @return 添加游戏
	 *         不想传参数直接传null即可，展示在首页和展示在top榜中添加看需求
	 */
	public boolean add(String name, String classifyType, String simulatorType, String iconPath, String topPath, String gameRomPath, String gameRomCapacity, String downLoadState, String preview1, String preview2, String preview3, String preview4,
			String displayHome, String displayTop, String long_introduction, String short_introduction) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		// Opening the database creates guoguogame.db and runs onCreate if the file does not exist
		// yet, so the first call to any method also creates the table.
		SQLiteDatabase database = gameInfoDBOpenHelper.getWritableDatabase();
		// Keys must match the column names in the helper's create-table statement; a null argument
		// is stored as SQL NULL.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("classifyType", classifyType);
		values.put("simulatorType", simulatorType);
		values.put("iconPath", iconPath);
		values.put("topPath", topPath);
		values.put("gameRomPath", gameRomPath);
		values.put("gameRomCapacity", gameRomCapacity);
		values.put("downLoadState", downLoadState);
		values.put("preview1", preview1);
		values.put("preview2", preview2);
		values.put("preview3", preview3);
		values.put("preview4", preview4);
		values.put("displayHome", displayHome);
		values.put("displayTop", displayTop);
		values.put("long_introduction", long_introduction);
		values.put("short_introduction", short_introduction);
		// insert returns the new row id, or -1 when it fails; name has no unique constraint, so
		// adding an existing name inserts a second row.
		long insert = database.insert("newgameinfo", null, values);
		// The database is closed on both branches before returning.
		if (insert == -1) {
			database.close();
			return false;
		}
		database.close();
		return true;
	}

	/**
	 * 根据游戏名称删除游戏
	 * 
	 * @param name
	 *            游戏名称
	 * @return returnType 删除是否成功
	 */
	public boolean delete(String name) {

		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getWritableDatabase();
		// Removes every row whose name equals the argument, since names may repeat; false means no
		// row matched.
		int delete = database.delete("newgameinfo", "name=?", new String[] { name });
		if (delete == 0) {
			database.close();
			return false;
		}
		database.close();
		return true;
	}

	/**
	 * 删除全部游戏
	 * 
	 * @return returnType 是否删除成功
	 */
	public boolean deleteAll() {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getWritableDatabase();
		// A null where clause matches every row of the table.
		int delete = database.delete("newgameinfo", null, null);
		if (delete == 0) {
			database.close();
			return false;
		}
		database.close();
		return true;
	}

	/**
	 * 根据游戏名字更新游戏的分类
	 * 
	 * @param name
	 *            游戏名称
	 * @param type
	 *            类型
	 */
	public boolean updateTypeByName(String name, String type) {

		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", type);
		int update = database.update("newgameinfo", values, "name=?", new String[] { name });
		// update returns the number of rows changed; 0 means no row had that name.
		if (update == 0) {
			database.close();
			return false;
		}
		database.close();
		return true;
	}

	/**
	 * 根据类型更新游戏名字
	 * 
	 * @param name
	 *            游戏名称
	 * @param type
	 *            类型
	 * @return returnType 是否成功
	 */
	public boolean updateNameByType(String name, String type) {

		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		int update = database.update("newgameinfo", values, "type=?", new String[] { type });
		if (update == 0) {
			database.close();
			return false;
		}
		database.close();
		return true;
	}

	/**
	 * 根据游戏名称更新游戏的下载状态
	 * 
	 * @param name
	 *            游戏名字
	 * @param downLoadState
	 *            下载状态
	 * @return returnType 是否成功
	 */
	public boolean updateDownLoadStateByName(String name, String downLoadState) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("downLoadState", downLoadState);
		// Changes every row carrying that name, because duplicates are allowed.
		int update = database.update("newgameinfo", values, "name=?", new String[] { name });
		if (update == 0) {
			database.close();
			return false;
		}
		database.close();
		return true;
	}

	/**
	 * 根据分类获取游戏信息
	 * 
	 * @param classifyType
	 *            游戏分类
	 * @return List<GameInfo> 游戏信息
	 */
	public List<GameInfo> findByClassifyType(String classifyType) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// Null columns selects all 17 columns in table order, which getInfosFromCursor relies on
		// when it reads by index.
		Cursor cursor = database.query("newgameinfo", null, "classifyType=?", new String[] { classifyType }, null, null, null);
		List<GameInfo> list = new ArrayList<GameInfo>();
		// The cursor starts before the first row, so the loop visits each row once and is skipped
		// entirely on an empty result.
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 根据state获取游戏信息
	 * 
	 * @param state
	 *            下载状态
	 * @return List<GameInfo> 游戏信息
	 */
	public List<GameInfo> findByDownLoadState(String state) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// Exact text match against whatever string callers stored through add or
		// updateDownLoadStateByName.
		Cursor cursor = database.query("newgameinfo", null, "downLoadState=?", new String[] { state }, null, null, null);
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 根据name获取游戏信息
	 * 
	 * @param name
	 *            游戏名称
	 * @return List<GameInfo> 游戏信息
	 */
	public List<GameInfo> findByName(String name) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// Returns a list because several rows can share the same name.
		Cursor cursor = database.query("newgameinfo", null, "name=?", new String[] { name }, null, null, null);
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 从cursor当前行读取游戏信息并添加到list，减少冗余
	 */
	private void getInfosFromCursor(Cursor cursor, List<GameInfo> list) {
		// Index 0 is _id and is skipped; indexes 1 to 16 follow the column order of the
		// create-table statement, so adding or reordering columns there shifts every read here.
		String name = cursor.getString(1);
		String classifyType = cursor.getString(2);
		String simulatorType = cursor.getString(3);
		String iconPath = cursor.getString(4);
		String topPath = cursor.getString(5);
		String gameRomPath = cursor.getString(6);
		String gameRomCapacity = cursor.getString(7);
		String downLoadState = cursor.getString(8);
		String preview1 = cursor.getString(9);
		String preview2 = cursor.getString(10);
		String preview3 = cursor.getString(11);
		String preview4 = cursor.getString(12);
		String displayHome = cursor.getString(13);
		String displayTop = cursor.getString(14);

		String long_introduction = cursor.getString(15);
		String short_introduction = cursor.getString(16);
		GameInfo gameInfo = new GameInfo();
		gameInfo.setName(name);
		gameInfo.setClassifyType(classifyType);
		gameInfo.setSimulatorType(simulatorType);
		gameInfo.setIconPath(iconPath);
		gameInfo.setTopPath(topPath);
		gameInfo.setGameRomPath(gameRomPath);
		gameInfo.setGameRomCapacity(gameRomCapacity);
		gameInfo.setDownLoadState(downLoadState);
		gameInfo.setPreview1(preview1);
		gameInfo.setPreview2(preview2);
		gameInfo.setPreview3(preview3);
		gameInfo.setPreview4(preview4);
		// parseBoolean gives true only for "true" in any letter case; "false", other text and null
		// all give false, e.g. a null displayHome reads as false.
		gameInfo.setDisplayHome(Boolean.parseBoolean(displayHome));
		gameInfo.setDisplayTop(Boolean.parseBoolean(displayTop));
		gameInfo.setLong_introduction(long_introduction);
		gameInfo.setShort_introduction(short_introduction);
		list.add(gameInfo);
	}

	/**
	 * 模糊查询游戏信息
	 * 
	 * @param input
	 *            输入的内容
	 * @return List<GameInfo> 游戏信息
	 */
	public List<GameInfo> findBySearch(String input) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);

		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// The input is wrapped in % for a substring match, e.g. "ab" becomes "%ab%" and matches
		// "cab"; ASCII letters match regardless of case, % or _ inside the input act as wildcards,
		// and a null input becomes the text "%null%" through string concatenation.
		Cursor cursor = database.rawQuery("select * from newgameinfo where name like ?", new String[] { "%" + input + "%" });
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 查找全部游戏信息
	 * 
	 * @return List<GameInfo> 游戏信息集合
	 */
	public List<GameInfo> findAll() {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);

		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// No filter and no ordering: every row is returned in the order SQLite scans them.
		Cursor cursor = database.query("newgameinfo", null, null, null, null, null, null);
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 从offset开始获取limit条数据
	 */
	public List<GameInfo> findPart(int offset, int limit) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);

		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// Arguments are bound in placeholder order, limit first and offset second; e.g. offset 20
		// and limit 10 return rows 21 to 30. With no ORDER BY, pages follow SQLite's scan order.
		Cursor cursor = database.rawQuery("select * from newgameinfo limit ? offset ?", new String[] { String.valueOf(limit), String.valueOf(offset) });
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 从offset开始获取limit条数据---------------是否展示在首页
	 */
	public List<GameInfo> findPartHome(int offset, int limit) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);

		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// Only rows whose displayHome is exactly the text 'true' are returned, since = compares
		// case-sensitively here; getTotalHomeCount uses the same filter, so the two can page the
		// home list together.
		Cursor cursor = database.rawQuery("select * from newgameinfo where displayHome = 'true' limit ? offset ?", new String[] { String.valueOf(limit), String.valueOf(offset) });
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 根据是否展示在top表中获取游戏信息
	 * 
	 * @param dis
	 *            true false
	 * @return List<GameInfo>游戏信息
	 */
	public List<GameInfo> findBydisPlayTop(String dis) {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// dis is compared as text, so callers pass the same "true" or "false" strings that were
		// stored by add.
		Cursor cursor = database.query("newgameinfo", null, "displayTop=?", new String[] { dis }, null, null, null);
		List<GameInfo> list = new ArrayList<GameInfo>();
		while (cursor.moveToNext()) {
			getInfosFromCursor(cursor, list);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * @return 游戏总数目
	 */
	public int getTotalCount() {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(*) from newgameinfo", null);
		// count(*) always yields exactly one row, even on an empty table, so moveToFirst succeeds
		// and getInt(0) returns 0 in that case.
		cursor.moveToFirst();
		int res = cursor.getInt(0);
		cursor.close();
		database.close();
		return res;
	}

	/**
	 * @return 首页显示游戏总数目
	 */

	public int getTotalHomeCount() {
		GameInfoDBOpenHelper gameInfoDBOpenHelper = new GameInfoDBOpenHelper(context);
		SQLiteDatabase database = gameInfoDBOpenHelper.getReadableDatabase();
		// Same displayHome = 'true' filter as findPartHome, so this count matches the total that
		// its pages cover.
		Cursor cursor = database.rawQuery("select count(*) from newgameinfo where displayHome = 'true'", null);
		cursor.moveToFirst();
		int res = cursor.getInt(0);
		cursor.close();
		database.close();
		return res;
	}

}
