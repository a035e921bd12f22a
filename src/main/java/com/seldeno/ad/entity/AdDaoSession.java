/*
 * Builds a greenDAO session with one DAO for ad show configuration entities. The DAO gets a
 * private copy of the shared configuration with its own identity scope, and clear empties that
 * scope's cache.
 */
package com.seldeno.ad.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdDaoSession extends AbstractDaoSession {

	private final DaoConfig daoConfig;

	private final AdShowConfigEntityDao adShowConfigEntityDao;

	public AdDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Cloned so this session's identity scope is not shared with other sessions built from the
		// same map; a missing map entry makes the constructor fail.
		daoConfig = daoConfigMap.get(AdShowConfigEntityDao.class).clone();
		daoConfig.initIdentityScope(type);

		adShowConfigEntityDao = new AdShowConfigEntityDao(daoConfig, this);

		registerDao(AdShowConfigEntity2.class, adShowConfigEntityDao);
	}

	public AdShowConfigEntityDao getAdShowConfigEntityDao() {
		return adShowConfigEntityDao;
	}

	public void clear() {
		daoConfig.clearIdentityScope();
	}

}
