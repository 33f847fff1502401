/*
 * Wraps the shared SiXinDaoManager with insert, update, delete and query helpers for
 * SiXinItemModel rows. Construction binds the manager singleton to the given context. Each method
 * then takes the cached DaoSession and runs one DAO operation. It reports the result as its return
 * value and, in every method except insertMultItem, also through a callback. Most methods catch
 * exceptions and report false or null instead of throwing. destroy drops the session shared by
 * every user of the singleton.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.util

import android.content.Context

import com.zenromex.mobile.greendao.SiXinItemModelDao
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.db.SiXinDaoManager
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel
import com.zenromex.mobile.util.Common

import org.greenrobot.greendao.DaoException

class SiXinDBUtil(context: Context) {

    private var sm: SiXinDaoManager? = null
    private var limit: Int = 2000
    private var offset: Int = 0

    init {
        // get() creates the singleton if needed, and init stores this context over any earlier
        // one, while an already-built master keeps its open database.
        sm = SiXinDaoManager.get().init(context)
    }

    /**添加单条数据*/
    fun insertItem(item: SiXinItemModel, call: (k: Boolean) -> Unit): Boolean {

        var id = false
        sm?.let {
            // The row id returned by insert is compared with -1, the SQLite failure value. There
            // is no try here, so a constraint error propagates and the callback is skipped.
            id = it.getDaoSession()!!.siXinItemModelDao.insert(item) != -1L
            // In the insert, update and delete methods the callback sits inside let, so it fires
            // only when sm is set. deleteAll and the query methods call it in every case.
            call.invoke(id)
        }
        return id
    }

    /**添加多条数据 */
    fun insertMultItem(items: List<SiXinItemModel>): Boolean {

        var i = false
        sm?.let {
            try {
                // All items are written in one transaction, and rows with an existing key are
                // replaced. On an exception the flag stays false and no callback exists to report
                // it.
                it.getDaoSession()!!.siXinItemModelDao.insertOrReplaceInTx(items)
                i = true
            } catch (e: Exception) {
                // return@let leaves only the lambda, so the method still returns false.
                return@let
            }
        }
        return i
    }

    /**更新单条数据 */
    fun updataItem(item: SiXinItemModel, call: (k: Boolean) -> Unit): Boolean {

        var i = false
        sm?.let {
            try {
                // The row is matched by primary key. Only DaoException is caught, so any other
                // exception propagates without a callback.
                it.getDaoSession()!!.siXinItemModelDao.update(item)
                i = true
            } catch (e: DaoException) {

            }
            call.invoke(i)
        }
        return i
    }

    /**删除单条数据 */
    fun deleteItem(item: SiXinItemModel, call: (k: Boolean) -> Unit): Boolean {

        var i = false
        sm?.let {

            try {
                it.getDaoSession()!!.siXinItemModelDao.delete(item)
                i = true
            } catch (e: DaoException) {

            }
            call.invoke(i)
        }
        return i
    }

    /**删除多条数据 */
    fun deleteItems(items: List<SiXinItemModel>, call: (k: Boolean) -> Unit): Boolean {

        var i = false
        sm?.let {
            try {
                // All deletions run in one transaction, so a failure reports false for the whole
                // list.
                it.getDaoSession()!!.siXinItemModelDao.deleteInTx(items)
                i = true
            } catch (e: DaoException) {

            }
            call.invoke(i)
        }
        return i
    }


    /**删除所有消息列表 */
    fun deleteAll(call: (k: Boolean) -> Unit): Boolean {

        var i = false
        try {
            sm?.let {
                it.getDaoSession()!!.siXinItemModelDao.deleteAll()
                i = true
            }
        } catch (e: Exception) {

        }
        // The callback runs after the try, so a failure still reports false.
        call.invoke(i)
        return i
    }

    /**查询所有数据 */
    fun loadAll(call: (k: List<SiXinItemModel>?) -> Unit): MutableList<SiXinItemModel>? {

        var items: MutableList<SiXinItemModel>? = null
        try {
            sm?.let {
                // Every row is loaded, unfiltered. items stays null on failure, which separates an
                // error from an empty table.
                items = it.getDaoSession()!!.siXinItemModelDao.loadAll()
            }
        } catch (e: Exception) {

        }
        call.invoke(items)
        return items
    }


    /**根据ID查询 */
    fun queryItemById(id: Long, call: (k: SiXinItemModel?) -> Unit): SiXinItemModel? {

        var item: SiXinItemModel? = null
        try {
            sm?.let {
                // load returns null for an absent key, the same value reported when an exception
                // is caught.
                item = it.getDaoSession()!!.siXinItemModelDao.load(id)
            }

        } catch (e: Exception) {

        }
        call.invoke(item)
        return item
    }


    /****查询 原生sql**/

    fun queryItemByNativeSql(sql: String, conditions: Array<String>, call: (item: List<SiXinItemModel>?) -> Unit): MutableList<SiXinItemModel>? {
        var items: MutableList<SiXinItemModel>? = null
        try {
            sm?.let {

                // greenDAO's queryRaw appends sql after its own SELECT of the table's columns. For
                // example, "WHERE SENDER_ID = ?" with arrayOf("42") matches sender 42, and the
                // array is spread as varargs.
                items = it.getDaoSession()!!.siXinItemModelDao.queryRaw(sql, *conditions)

            }
        } catch (e: Exception) {


        }
        call.invoke(items)
        return items
    }


    /**根据自增ID查询**/

    fun queryItemByQueryBuilderId(id: Long, call: (item: List<SiXinItemModel>?) -> Unit): MutableList<SiXinItemModel>? {
        var items: MutableList<SiXinItemModel>? = null
        try {
            sm?.let {
                val query = it.getDaoSession()!!.siXinItemModelDao
                        .queryBuilder()
                        .where(SiXinItemModelDao.Properties.Auto_id.eq(id))
                        .list()
                items = query
            }
        } catch (e: Exception) {

        }
        call.invoke(items)
        return items
    }

    /**查询某发送者发给当前用户的消息，按创建时间升序**/

    fun queryItemByQueryBuilderUid(sendId: String, call: (items: List<SiXinItemModel>?) -> Unit): MutableList<SiXinItemModel>? {


        var items: MutableList<SiXinItemModel>? = null

        try {
            sm?.let {
                // Both conditions are ANDed, and the current user id is read at query time. For
                // example, sendId "7" returns only messages from 7 to this user, oldest first.
                items = it.getDaoSession()!!.siXinItemModelDao
                        .queryBuilder()
                        .where(SiXinItemModelDao.Properties.Sender_id.eq(sendId),
                                SiXinItemModelDao.Properties.Receiver_id.eq(Common.getUserId()))
                        .orderAsc(SiXinItemModelDao.Properties.Create_time)
                        .list()
            }
        } catch (e: Exception) {

        }

        call.invoke(items)
        return items
    }


    /**删除某发送者发给当前用户的所有消息**/
    fun deleteItemByQueryBuilderUid(sendId: String, call: (boo: Boolean) -> Unit): Boolean {


        var boo = false
        try {
            sm?.let {
                // The DELETE runs directly in SQL. Entities already cached in the session stay
                // attached, so a later load in the same session may still return objects for
                // deleted rows until the session is cleared.
                it.getDaoSession()!!.siXinItemModelDao
                        .queryBuilder()
                        .where(SiXinItemModelDao.Properties.Sender_id.eq(sendId),
                                SiXinItemModelDao.Properties.Receiver_id.eq(Common.getUserId()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities()
                boo = true
            }
        } catch (e: Exception) {

        }

        call.invoke(boo)
        return boo
    }

    /**关闭数据库 */
    fun destroy() {

        sm?.let {
            // This clears the singleton's shared session, which affects every other SiXinDBUtil as
            // well.
            it.closeConnection()
        }
    }
}
