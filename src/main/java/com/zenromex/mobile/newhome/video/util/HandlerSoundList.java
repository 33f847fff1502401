package com.zenromex.mobile.newhome.video.util;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;

/**
 * getInstance returns one shared list, but the constructor is public, so a list built directly is
 * separate from it.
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

    private ArrayList<CallBack> list ;

    /**
     * Ignores a callback already present by equals(), so each one fires at most once per
     * handlerAall.
     */
    public void addItem(CallBack model) {
        if (list == null) {
            list = new ArrayList<>();
        }

        if (list.contains(model)) {
            return;
        }

        list.add(model);
    }

    /**
     * Hands every callback, in order of adding, the task last passed to setObject, which may be
     * null.
     */
    public void handlerAall() {

        if (list == null) {
            return;
        }

        for (CallBack callBack : list) {

            callBack.handler(task);

        }
    }

    public void removeItem(CallBack model) {
        if (list == null) {
            return;
        }

        if (model == null) {
            return;
        }

        list.remove(model);
    }

    /**
     * Drops every callback; handlerAall and removeItem do nothing until addItem builds a new list.
     */
    public void clean() {
        list = null;
    }
}
