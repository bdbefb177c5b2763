/*
 * Creates and opens the SQLite database that GameInfoDao uses, and defines its single newgameinfo
 * table of game records.
 */
package com.hello.guoguo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameInfoDBOpenHelper extends SQLiteOpenHelper {

	public GameInfoDBOpenHelper(Context context) {
		// Default file name guoguogame.db at schema version 1; GameInfoDao always opens the
		// database through this constructor.
		super(context, "guoguogame.db", null, 1);
	}

	public GameInfoDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id comes first, then 16 text columns in the order that GameInfoDao reads by index 1 to
		// 16; SQLite does not enforce the varchar lengths.
		String newgameinfo = "create table newgameinfo (_id integer primary key autoincrement,name varchar(20),classifyType varchar(20),simulatorType varchar(10),iconPath varchar(50),topPath varchar(50),gameRomPath varchar(50),gameRomCapacity varchar(20),downLoadState varchar(10),preview1 varchar(50),preview2 varchar(50),preview3 varchar(50),preview4 varchar(50),displayHome varchar(10),displayTop varchar(10),long_introduction varchar(200),short_introduction varchar(200))";
		db.execSQL(newgameinfo);
	}

	/**
	 * Leaves all tables untouched when the version number rises.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void createNewTable(SQLiteDatabase db) {
		// Same statement as onCreate; without IF NOT EXISTS, execSQL throws when the table is
		// already present.
		String newgameinfo = "create table newgameinfo (_id integer primary key autoincrement,name varchar(20),classifyType varchar(20),simulatorType varchar(10),iconPath varchar(50),topPath varchar(50),gameRomPath varchar(50),gameRomCapacity varchar(20),downLoadState varchar(10),preview1 varchar(50),preview2 varchar(50),preview3 varchar(50),preview4 varchar(50),displayHome varchar(10),displayTop varchar(10),long_introduction varchar(200),short_introduction varchar(200))";
		db.execSQL(newgameinfo);
	}
}
