/*
 * Keeps one process-wide manager that opens the greenDAO database named by DB_NAME on first need
 * and hands out a single cached DaoSession. Callers get the shared instance through get() and must
 * call init with a Context before the first session request, because getDaoMaster passes that
 * context to the open helper. The master and session are built once on demand and then reused.
 * closeConnection clears and drops only the session, so the next getDaoSession builds a new
 * session on the same master.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.db

import android.content.Context

import com.zenromex.mobile.greendao.DaoMaster
import com.zenromex.mobile.greendao.DaoSession

import org.greenrobot.greendao.query.QueryBuilder

class SiXinDaoManager {


    private val TAG = "MYUTILS"
    private val DB_NAME = "sixin"

    private var sDaoMaster: DaoMaster? = null
    private var sDaoSession: DaoSession? = null

    private var context: Context? = null

    companion object {

        private var instance: SiXinDaoManager? = null

        fun setInstance(dm: SiXinDaoManager?) {
            instance = dm
        }

        fun getInstance(): SiXinDaoManager? {
            // A new manager is created when none exists yet or after setInstance(null).
            if (instance == null) instance = SiXinDaoManager()
            return instance;
        }

        @Synchronized
        fun get(): SiXinDaoManager {
            return getInstance()!!
        }
    }


    fun init(context: Context): SiXinDaoManager {
        // Replaces any earlier context, but only the context held when the master is first built
        // is ever used.
        this.context = context
        return this
    }

    private fun getDaoMaster(): DaoMaster {

        if (sDaoMaster == null) {

            // On a schema version upgrade, greenDAO's DevOpenHelper drops and recreates every
            // table, so stored messages do not survive it.
            val helper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
            sDaoMaster = DaoMaster(helper.writableDatabase)
        }

        return sDaoMaster!!
    }

    fun getDaoSession(): DaoSession {

        if (sDaoSession == null) {

            if (sDaoMaster == null) {
                sDaoMaster = getDaoMaster()
            }

            sDaoSession = sDaoMaster!!.newSession()
        }

        return sDaoSession!!
    }

    fun setDebug() {

        // These are global QueryBuilder flags, so SQL and bound-value logging turn on for every
        // query in the process.
        QueryBuilder.LOG_SQL = true
        QueryBuilder.LOG_VALUES = true
    }

    fun closeConnection() {

        closeHelper()
        closeDaoSession()
    }

    fun closeDaoSession() {

        if (sDaoSession != null) {

            sDaoSession!!.clear()
            // Setting this to null makes the next getDaoSession create a fresh session from the
            // kept master.
            sDaoSession = null
        }
    }

    fun closeHelper() {

    }
}
