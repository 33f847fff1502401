/*
 * Builds one DAO per table over a shared database and gives each its own copy of the master's
 * config, with the identity scope type chosen when the session is opened. Entities are registered
 * by class, so the session's generic calls find the matching DAO.
 */
package com.zenromex.mobile.greendao;

import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel;
import com.zenromex.mobile.util.dbhelp.TopicModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** One session over the app's tables, with an identity scope per table. */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig siXinItemModelDaoConfig;
	private final DaoConfig topicModelDaoConfig;
	private final SiXinItemModelDao siXinItemModelDao;
	private final TopicModelDao topicModelDao;

	public DaoSession(Database db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// The clone gives this session a private identity scope, so entities it caches are not
		// shared with other sessions.
		siXinItemModelDaoConfig = daoConfigMap.get(SiXinItemModelDao.class).clone();
		siXinItemModelDaoConfig.initIdentityScope(type);
		topicModelDaoConfig = daoConfigMap.get(TopicModelDao.class).clone();
		topicModelDaoConfig.initIdentityScope(type);
		siXinItemModelDao = new SiXinItemModelDao(siXinItemModelDaoConfig, this);
		topicModelDao = new TopicModelDao(topicModelDaoConfig, this);
		// Maps the entity class to its DAO for the session's class-based insert, load and delete
		// calls.
		registerDao(SiXinItemModel.class, siXinItemModelDao);
		registerDao(TopicModel.class, topicModelDao);
	}

	/**
	 * Drops only the cached entity instances; rows in the database are untouched.
	 */
	public void clear() {
		siXinItemModelDaoConfig.clearIdentityScope();
		topicModelDaoConfig.clearIdentityScope();
	}

	public SiXinItemModelDao getSiXinItemModelDao() {
		return siXinItemModelDao;
	}

	public TopicModelDao getTopicModelDao() {
		return topicModelDao;
	}
}
