/*
 * Adds, edits, removes and lists saved contacts through POST requests, and keeps one shared
 * instance with a cached list. A successful add, edit or remove sets a changed flag so the next
 * getContactsList call refetches. A successful fetch clears the flag, and until a write happens a
 * non-empty cached list is handed back without a request. A null map, or a missing user id, ends a
 * call without invoking the callback.
 */
package com.zenromex.mobile.newhome.activeline1902.util;

import android.text.TextUtils;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.IdModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.model.ContactsListModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * <p>新增、删除、编辑、获取常用联系人</p>
 */

public class AllContactsUtil
{
    /**
     * Set true after any successful write and false after a successful fetch; while it is false, a
     * non-empty model is served from memory.
     */
    private boolean isChenged;
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static AllContactsUtil instance;
    /**
     * The last list result. Each fetch replaces it with a new empty model at the start and hands
     * that model to requestPost as the result model.
     */
    private ContactsListModel model;

    public static AllContactsUtil getInstance()
    {
        if (instance == null)
        {
            instance = new AllContactsUtil();
        }
        return instance;
    }
    
    /**
     * <p>新增相关联系人</p>
     */
    public void addContacts(HashMap<String, Object> map, final CallBack callBack)
    {
        String url = C.CONTACTS_ADD;
        // A null map returns at once and the callback is never called, so a caller waiting on it
        // gets no reply.
        if (map == null)
            return;
        IdModel model = new IdModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack()
        {
            @Override
            public void handler(MyTask myTask)
            {
                // Marks the cache stale so the next getContactsList call goes to the server.
                isChenged = true;
                if (callBack != null)
                {
                    callBack.handler(myTask);
                }
            }

            @Override
            public void handlerError(MyTask myTask)
            {
                if (callBack != null)
                    callBack.handlerError(myTask);
            }
        });
    }
    
    /**
     * <p>更新常用联系人</p>
     */
    public void updataContacts(HashMap<String, Object> map, final CallBack callBack)
    {
        
        String url = C.CONTACTS_EDIT;
        if (map == null)
            return;
        
        IdModel model = new IdModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack()
        {
            @Override
            public void handler(MyTask myTask)
            {
                isChenged = true;
                if (callBack != null)
                {
                    // Passes null instead of the task, so callers of edit and remove cannot read a
                    // response from it.
                    callBack.handler(null);
                }
            }

            @Override
            public void handlerError(MyTask myTask)
            {
                if (callBack != null)
                    callBack.handlerError(myTask);
            }
        });
    }
    
    /**
     * <p>删除联系人</p>
     */
    public void removeContactsInfo(String enrollId, final CallBack callBack)
    {
        
        String url = C.CONTACTS_REMOVE;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("enroll_id", enrollId);
        BaseModel model = new BaseModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack()
        {
            @Override
            public void handler(MyTask myTask)
            {
                isChenged = true;
                if (callBack != null)
                {
                    callBack.handler(null);
                }
            }

            @Override
            public void handlerError(MyTask myTask)
            {
                if (callBack != null)
                    callBack.handlerError(myTask);
            }
        });
    }
    
    /**
     * <p>获取常用联系人</p>
     */
    public void getContactsList(final CallBack callBack)
    {
        //如果有数据，并且得到这个对象,直接返回数据
        if (!isChenged && model != null && model.contactsList != null && model.contactsList.size() != 0 && callBack != null)
        {
            // The list is served from memory only when no write happened since the last fetch, the
            // cached list is non-empty and a callback exists; an empty list always triggers a new
            // request.
            MyTask task = new MyTask();
            task.setResultModel(model);
            callBack.handler(task);
            return;
        }
        
        // Without a user id, the method logs and returns without calling the callback.
        if (TextUtils.isEmpty(Common.getUserId()))
        {
            Common.log("no client UserId");
            return;
        }
        
        String url = C.NEW_LINE_CONTACTSLIST;
        HashMap<String, Object> map = new HashMap<String, Object>();
        model = new ContactsListModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack()
        {
            @Override
            public void handler(MyTask myTask)
            {
                if (callBack != null)
                {
                    callBack.handler(myTask);
                }
                // The flag is cleared only after the callback runs. An error leaves the flag and
                // the fresh empty model in place, so the next call fetches again.
                isChenged = false;
            }
    
            @Override
            public void handlerError(MyTask myTask)
            {
                if (callBack != null)
                    callBack.handlerError(myTask);
            }
        });
    }
}
