/*
 * Maps TopicModel (a draft) to the TOPIC_MODEL table, with an index on TITLE. Fields are bound to
 * statement positions 1 to 10 and read back from offset+0 to offset+9 in the same column order.
 * isAdd is stored as 1 or 0, and the image list is stored as JSON text produced by ParserUtil and
 * parsed back with a Gson TypeToken for List<StringImageModel>.
 */
package com.zenromex.mobile.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.dbhelp.StringImageModel;
import com.zenromex.mobile.util.dbhelp.TopicModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/** The drafts table: one row per TopicModel, keyed by id; its image list is kept as JSON text. */
public class TopicModelDao extends AbstractDao<TopicModel, Long> {

	public static final String TABLENAME = "TOPIC_MODEL";

	public static class Properties {
		/**
		 * Ordinals match the column order used by bindValues and readEntity; ordinal 0 is the key
		 * in "_id".
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
		public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
		public final static Property IsPass = new Property(3, int.class, "isPass", false, "IS_PASS");
		public final static Property TopicId = new Property(4, String.class, "topicId", false, "TOPIC_ID");
		public final static Property ClubId = new Property(5, String.class, "clubId", false, "CLUB_ID");
		public final static Property ClubName = new Property(6, String.class, "clubName", false, "CLUB_NAME");
		public final static Property EditTime = new Property(7, String.class, "editTime", false, "EDIT_TIME");
		public final static Property IsAdd = new Property(8, boolean.class, "isAdd", false, "IS_ADD");
		public final static Property Item = new Property(9, String.class, "item", false, "ITEM");
	}

	public TopicModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String exists = ifNotExists ? "IF NOT EXISTS " : "";
		// Without AUTOINCREMENT, SQLite picks one past the current largest id, so the id of a
		// deleted last row can be given out again.
		db.execSQL("CREATE TABLE " + exists + "\"TOPIC_MODEL\" (\"_id\" INTEGER PRIMARY KEY ,"
				+ "\"TITLE\" TEXT,\"CONTENT\" TEXT,\"IS_PASS\" INTEGER NOT NULL ,\"TOPIC_ID\" TEXT,"
				+ "\"CLUB_ID\" TEXT,\"CLUB_NAME\" TEXT,\"EDIT_TIME\" TEXT,\"IS_ADD\" INTEGER NOT NULL ,\"ITEM\" TEXT);");
		// The same IF NOT EXISTS prefix guards the index, so calling this with ifNotExists true on
		// an existing table does not fail.
		db.execSQL("CREATE INDEX " + exists + "IDX_TOPIC_MODEL_TITLE ON \"TOPIC_MODEL\" (\"TITLE\" ASC);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC_MODEL\"");
	}

	@Override
	protected void bindValues(DatabaseStatement stmt, TopicModel entity) {
		// Clearing keeps a reused statement from carrying over an earlier draft's value where this
		// draft has null.
		stmt.clearBindings();
		if (entity.id != null) stmt.bindLong(1, entity.id);
		// title goes to position 2 and content to 3; a null string leaves NULL.
		String[] texts = {entity.title, entity.content};
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null) stmt.bindString(2 + i, texts[i]);
		// isPass sits at position 4 between the two text groups, which is why the text binding is
		// split into two loops.
		stmt.bindLong(4, entity.isPass);
		// Entry i goes to position 5+i: topicId 5, clubId 6, clubName 7, editTime 8.
		texts = new String[] {entity.topicId, entity.clubId, entity.clubName, entity.editTime};
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null) stmt.bindString(5 + i, texts[i]);
		// The boolean is written as 1 or 0 into the NOT NULL IS_ADD column.
		stmt.bindLong(9, entity.isAdd ? 1L : 0L);
		// The image list is serialized to JSON text; a null list leaves the column NULL, which
		// readEntity turns back into a null list.
		if (entity.item != null) stmt.bindString(10, ParserUtil.getGsonString(entity.item));
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, TopicModel entity) {
		bindValues(new StandardDatabaseStatement(stmt), entity);
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected TopicModel readEntity(Cursor cursor, int offset) {
		TopicModel entity = new TopicModel();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, TopicModel entity, int offset) {
		entity.id = readKey(cursor, offset);
		entity.title = cursor.getString(offset + 1);
		entity.content = cursor.getString(offset + 2);
		// isPass is read at offset+3 to match binding position 4.
		entity.isPass = cursor.getInt(offset + 3);
		entity.topicId = cursor.getString(offset + 4);
		entity.clubId = cursor.getString(offset + 5);
		entity.clubName = cursor.getString(offset + 6);
		entity.editTime = cursor.getString(offset + 7);
		// Reads the stored 1 or 0 back; any non-zero value gives true.
		entity.isAdd = cursor.getShort(offset + 8) != 0;
		String item = cursor.getString(offset + 9);
		// The TypeToken supplies the generic element type, so the JSON is rebuilt as a List of
		// StringImageModel rather than generic maps.
		entity.item = item == null ? null : (List<StringImageModel>) ParserUtil.getParserResult(item, null,
				new TypeToken<List<StringImageModel>>() {}.getType());
	}

	@Override
	protected Long updateKeyAfterInsert(TopicModel entity, long rowId) {
		// The new rowid becomes the draft's id for later updates or deletes.
		entity.id = rowId;
		return rowId;
	}

	@Override
	protected Long getKey(TopicModel entity) {
		// A null entity gives a null key.
		return entity != null ? entity.id : null;
	}

	@Override
	protected boolean hasKey(TopicModel entity) {
		// False for a draft that has not been inserted yet.
		return entity.id != null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO store the generated id back on the draft after insert.
		return true;
	}
}
