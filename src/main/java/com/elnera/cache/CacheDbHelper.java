/*
 * Owns the cache.db file at schema version 11 and creates the four tables the DAOs in this package
 * read and write; each DAO obtains the same instance through getInstance.
 */
package com.elnera.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper{

	/**
	 * Set only in onCreate, so close has a handle to release only when the database was created or
	 * upgraded in this process.
	 */
	private SQLiteDatabase database;

	private static CacheDbHelper instance;
	private String dropTaskListSql = "drop table if exists tasklist ";
	private String dropAppTaskSql = "drop table if exists apptask ";
	private String dropJsonStrSql = "drop table if exists jsonstr ";
	private String dropPushMsgSql = "drop table if exists pushmsg ";
	private String dropAdListSql = "drop table if exists adlist";
	

	private CacheDbHelper(Context context) {
		// Raising this version number makes existing installs run onUpgrade.
		super(context, "cache.db", null, 11);

	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.database = db;
		db.execSQL("create table if not exists tasklist(id integer,title varchar(20),summary varchar(30),packageName varchar(30),detailsUrl varchar(50),icoImg varchar(50),taskType integer,dlurl varchar(50),addTime long,score integer,state integer,stepType integer,sort integer,firstTip varchar(50))");
		db.execSQL("create table if not exists apptask(id integer,packagename varchar(30),taskstep varchar(5),cursec integer,totalsec integer)");
		db.execSQL("create table if not exists jsonstr(name varchar(30),jsonstr varchar(200))");
		db.execSQL("create table if not exists pushmsg(id varchar(15),title varchar(30),content varchar(300),url varchar(50),type varchar(5),ispush boolean)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(dropTaskListSql);
		db.execSQL(dropAppTaskSql);
		db.execSQL(dropJsonStrSql);
		db.execSQL(dropPushMsgSql);
		db.execSQL(dropAdListSql);
		onCreate(db);
	}

	/**
	 * Synchronized so two threads cannot build two helpers; Context arguments after the first are
	 * ignored.
	 */
	public static synchronized CacheDbHelper getInstance(Context context) {
		if (instance == null)
			instance = new CacheDbHelper(context);

		return instance;
	}

}
