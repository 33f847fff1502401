package com.zenromex.mobile.newhome.video.util;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * getInstance returns one shared list, but the constructor is public, so a list built directly is
 * separate from it. Callbacks are held weakly, so the list never keeps their owners alive: each
 * owner keeps its callback in a field.
 */
public class HandlerSoundList
{

    private MyTask task;

    public void setObject(MyTask task)
    {
        this.task = task;
    }

    private static HandlerSoundList instance;
    public HandlerSoundList(){
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    public static HandlerSoundList getInstance()
    {
        if (instance == null) {
            instance = new HandlerSoundList();
        }

        return instance;
    }

    private ArrayList<WeakReference<CallBack>> list ;

    /**
     * Ignores a callback already present by equals(), so each one fires at most once per
     * handlerAall.
     */
    public void addItem(CallBack model) {
        if (list == null) {
            list = new ArrayList<>();
        }

        if (indexOf(model) >= 0) {
            return;
        }

        list.add(new WeakReference<CallBack>(model));
    }

    /**
     * Hands every callback, in order of adding, the task last passed to setObject, which may be
     * null.
     */
    public void handlerAall() {

        if (list == null) {
            return;
        }

        for (WeakReference<CallBack> ref : list) {
            CallBack callBack = ref.get();
            if (callBack != null) {
                callBack.handler(task);
            }
        }
    }

    public void removeItem(CallBack model) {
        if (list == null) {
            return;
        }

        if (model == null) {
            return;
        }

        int index = indexOf(model);
        if (index >= 0) {
            list.remove(index);
        }
    }

    /** Where model stands, by equals(), or -1; entries whose callback is gone are dropped on the way. */
    private int indexOf(CallBack model) {
        int index = 0;
        for (Iterator<WeakReference<CallBack>> it = list.iterator(); it.hasNext(); ) {
            CallBack callBack = it.next().get();
            if (callBack == null) {
                it.remove();
            } else if (model.equals(callBack)) {
                return index;
            } else {
                index++;
            }
        }
        return -1;
    }

    /**
     * Drops every callback; handlerAall and removeItem do nothing until addItem builds a new list.
     */
    public void clean() {
        list = null;
    }
}
