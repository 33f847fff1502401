/*
 * Wraps a single greenDAO session over the encrypted "lishi99" database and stores TopicModel
 * drafts. init must run before any other call, because mDaoSession is set only there. Draft writes
 * go through query to choose update or insert, and the single-row methods report failure by
 * returning false or null instead of throwing.
 */
package com.zenromex.mobile.util.dbhelp;

import android.content.Context;
import android.util.Log;

import com.zenromex.mobile.entry.DataCleanManager;
import com.zenromex.mobile.greendao.DaoMaster;
import com.zenromex.mobile.greendao.DaoSession;
import com.zenromex.mobile.greendao.TopicModelDao;
import com.zenromex.mobile.util.FileUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理
 */
public class DbHelp {

	private static DbHelp instance;

	private DaoSession mDaoSession;

	private DbHelp() {
	}

	public static DbHelp getInstance() {
		if (instance == null) {
			instance = new DbHelp();
		}
		return instance;
	}

	public void init(Context context) {
		String dbName = "lishi99";

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);

		Database db = helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");

		DaoMaster daoMaster = new DaoMaster(db);
		mDaoSession = daoMaster.newSession();
	}

	public TopicModelDao getTopicDao() {
		return mDaoSession.getTopicModelDao();
	}

	/**
	 * Upserts by id: a model whose id is null, or not yet stored, is inserted; otherwise the
	 * stored row is overwritten.
	 */
	public synchronized void addDraft(TopicModel model) {
		try {
			TopicModel m = this.query(model);
			if (m != null) {
				update(model);
			} else {
				insert(model);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	public synchronized void deleteDraft(TopicModel model) {
		try {
			TopicModel m = this.query(model);
			if (m != null) {
				delete(model);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public boolean insert(TopicModel model) {
		boolean success = false;
		try {
			getTopicDao().insert(model);
			success = true;
		} catch (Exception e) {
			e.getStackTrace();
		}
		return success;
	}

	public boolean delete(TopicModel model) {
		boolean success = false;
		try {
			getTopicDao().delete(model);
			success = true;
		} catch (Exception e) {
			e.getStackTrace();
		}
		return success;
	}

	public boolean update(TopicModel model) {
		boolean success = false;
		try {
			getTopicDao().update(model);
			success = true;
		} catch (Exception e) {
			e.getStackTrace();
		}
		return success;
	}

	/**
	 * Returns null when id is null, when no row matches, or when the lookup throws; unique() finds
	 * at most one row since id is the primary key.
	 */
	public TopicModel query(TopicModel model) {
		if (model.id == null) {
			return null;
		}
		TopicModel ret = null;
		try {
			ret = getTopicDao().queryBuilder().where(TopicModelDao.Properties.Id.eq(model.id)).unique();
		} catch (Exception e) {
			e.getStackTrace();
		}
		return ret;
	}

	/**
	 * If deleteAll throws, the files under FileUtil.dbImgPath are left in place and false is
	 * returned.
	 */
	public synchronized boolean cleanAll() {
		boolean success = false;
		try {
			getTopicDao().deleteAll();
			DataCleanManager.deleteFilesByDirectory(new File(FileUtil.dbImgPath));
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * A failing read clears every draft row and stored image via cleanAll and then returns null,
	 * so callers must handle null as well as an empty list.
	 */
	public synchronized List<TopicModel> searchDraft() {
		try {
			return getTopicDao().queryBuilder().build().list();
		} catch (Exception e) {
			e.getStackTrace();
			Log.i("MYUTIL", "数据库出现异常，清除数据库里的数据，这样不会导致获取数据库里的数据异常,这样的话草稿箱还可以用");
			cleanAll();
			return null;
		}
	}
}
