/*
 * Defines greenDAO schema version 1 with its two tables. The constructor registers both DAO
 * classes, which fills the config map that every DaoSession clones. OpenHelper creates the tables
 * on first open, and DevOpenHelper drops and recreates them whenever the stored version differs.
 */
package com.zenromex.mobile.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's greenDAO schema: the tables of SiXinItemModel (chat history) and TopicModel (drafts).
 */
public class DaoMaster extends AbstractDaoMaster {

	/**
	 * Raising this number makes DevOpenHelper.onUpgrade drop both tables, so all stored chat
	 * history and drafts are lost.
	 */
	public static final int SCHEMA_VERSION = 1;

	public static void createAllTables(Database db, boolean ifNotExists) {
		SiXinItemModelDao.createTable(db, ifNotExists);
		TopicModelDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(Database db, boolean ifExists) {
		SiXinItemModelDao.dropTable(db, ifExists);
		TopicModelDao.dropTable(db, ifExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		// Registration fills daoConfigMap; DaoSession looks its configs up by these classes, so a
		// DAO missing here would yield null there.
		registerDaoClass(SiXinItemModelDao.class);
		registerDaoClass(TopicModelDao.class);
	}

	@Override
	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/** Creates the tables on first open. */
	public static abstract class OpenHelper extends DatabaseOpenHelper {
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			// Plain CREATE TABLE without IF NOT EXISTS, which fits because onCreate runs only on a
			// database that has no tables yet.
			createAllTables(db, false);
		}
	}

	/** Drops and recreates all tables on a schema upgrade. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			this(context, name, null);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			// IF EXISTS keeps the drop from failing when a table is absent; the tables are then
			// rebuilt empty.
			dropAllTables(db, true);
			onCreate(db);
		}
	}
}
