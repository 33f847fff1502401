/*
 * Maps SiXinItemModel to the SI_XIN_ITEM_MODEL table. The ten columns follow one fixed order:
 * bindValues writes fields into statement positions 1 to 10 and readEntity reads them from cursor
 * columns offset+0 to offset+9, so the Properties ordinals, the CREATE statement, the binding and
 * the reading must all change together. The key is a nullable Long auto_id that SQLite assigns on
 * insert and updateKeyAfterInsert writes back.
 */
package com.zenromex.mobile.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The chat-history table: one row per SiXinItemModel, keyed by auto_id. */
public class SiXinItemModelDao extends AbstractDao<SiXinItemModel, Long> {

	public static final String TABLENAME = "SI_XIN_ITEM_MODEL";

	public static class Properties {
		/**
		 * Ordinal 0 is the key, stored in the "_id" column; each Property's ordinal equals its
		 * column's position in the cursor.
		 */
		public final static Property Auto_id = new Property(0, Long.class, "auto_id", true, "_id");
		public final static Property Server_id = new Property(1, String.class, "server_id", false, "SERVER_ID");
		public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
		public final static Property Create_time = new Property(3, String.class, "create_time", false, "CREATE_TIME");
		public final static Property Sender_id = new Property(4, String.class, "sender_id", false, "SENDER_ID");
		public final static Property Receiver_id = new Property(5, String.class, "receiver_id", false, "RECEIVER_ID");
		/**
		 * uiType and msgType are primitive ints, so their columns are NOT NULL and are always
		 * bound.
		 */
		public final static Property UiType = new Property(6, int.class, "uiType", false, "UI_TYPE");
		public final static Property MsgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
		public final static Property ErrCode = new Property(8, String.class, "errCode", false, "ERR_CODE");
		public final static Property ErrMsg = new Property(9, String.class, "errMsg", false, "ERR_MSG");
	}

	public SiXinItemModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// AUTOINCREMENT makes SQLite never reuse an id, even after the highest row is deleted.
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SI_XIN_ITEM_MODEL\" ("
				+ "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SERVER_ID\" TEXT,\"CONTENT\" TEXT,"
				+ "\"CREATE_TIME\" TEXT,\"SENDER_ID\" TEXT,\"RECEIVER_ID\" TEXT,\"UI_TYPE\" INTEGER NOT NULL ,"
				+ "\"MSG_TYPE\" INTEGER NOT NULL ,\"ERR_CODE\" TEXT,\"ERR_MSG\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SI_XIN_ITEM_MODEL\"");
	}

	@Override
	protected void bindValues(DatabaseStatement stmt, SiXinItemModel entity) {
		// Clearing first matters because greenDAO reuses statements: an unbound position is NULL,
		// so a null field cannot inherit the previous entity's value.
		stmt.clearBindings();
		// A null id leaves position 1 as NULL, and SQLite then assigns the next key.
		if (entity.getAuto_id() != null) stmt.bindLong(1, entity.getAuto_id());
		String[] texts = {entity.getServer_id(), entity.getContent(), entity.getCreate_time(),
				entity.getSender_id(), entity.getReceiver_id()};
		// Entry i goes to position 2+i: server_id 2, content 3, create_time 4, sender_id 5,
		// receiver_id 6; a null string stays NULL.
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null) stmt.bindString(2 + i, texts[i]);
		// Positions 7 and 8 are bound unconditionally to satisfy their NOT NULL columns.
		stmt.bindLong(7, entity.getUiType());
		stmt.bindLong(8, entity.getMsgType());
		// Positions 9 and 10 follow the same null-skipping rule as the text fields above.
		if (entity.getErrCode() != null) stmt.bindString(9, entity.getErrCode());
		if (entity.getErrMsg() != null) stmt.bindString(10, entity.getErrMsg());
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, SiXinItemModel entity) {
		bindValues(new StandardDatabaseStatement(stmt), entity);
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// A NULL key column comes back as a null Long, not 0.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected SiXinItemModel readEntity(Cursor cursor, int offset) {
		SiXinItemModel entity = new SiXinItemModel();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, SiXinItemModel entity, int offset) {
		// Every read adds offset, so an entity whose columns start later in a wider cursor is
		// still read correctly.
		entity.setAuto_id(readKey(cursor, offset));
		entity.setServer_id(cursor.getString(offset + 1));
		entity.setContent(cursor.getString(offset + 2));
		entity.setCreate_time(cursor.getString(offset + 3));
		entity.setSender_id(cursor.getString(offset + 4));
		entity.setReceiver_id(cursor.getString(offset + 5));
		entity.setUiType(cursor.getInt(offset + 6));
		entity.setMsgType(cursor.getInt(offset + 7));
		entity.setErrCode(cursor.getString(offset + 8));
		entity.setErrMsg(cursor.getString(offset + 9));
	}

	@Override
	protected Long updateKeyAfterInsert(SiXinItemModel entity, long rowId) {
		// The new rowid becomes the entity's id, so a later update or delete can find the row.
		entity.setAuto_id(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(SiXinItemModel entity) {
		// A null entity gives a null key.
		return entity != null ? entity.getAuto_id() : null;
	}

	@Override
	protected boolean hasKey(SiXinItemModel entity) {
		// False for an entity that has not been inserted yet or whose id was never set.
		return entity.getAuto_id() != null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO write the generated key back into the entity after insert.
		return true;
	}
}
