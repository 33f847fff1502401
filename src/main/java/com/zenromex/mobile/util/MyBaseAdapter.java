/*
 * Base for ListView adapters backed by a List field: getView hands each row to the subclass's
 * setView, while count, item and id come from the list by index. The list may be null; getCount
 * then reports 0, and getListWithInstance and addList create an empty ArrayList first. Each method
 * that changes the list calls notifyDataSetChanged so the view redraws.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over listItem; the subclass makes each row in {@link #setView}.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected List<T> listItem;

    public MyBaseAdapter(Activity mContext) {
        this(mContext, new ArrayList<T>());
    }

    public MyBaseAdapter(Activity mContext, List<T> listItem) {
        this.mContext = mContext;
        this.listItem = listItem;
    }

    public abstract View setView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return listItem == null ? 0 : listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    /** getItem with the list's own type. */
    public T getItemI(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row indexes, so after removeAt the rows below it take new ids.
        return position;
    }

    public boolean isLast(int position) {
        // With an empty list getCount is 0, so only position -1 counts as last.
        return position == getCount() - 1;
    }

    public List<T> getList() {
        return listItem;
    }

    /** The list, made empty first when there is none. */
    public List<T> getListWithInstance() {
        if (listItem == null) {
            listItem = new ArrayList<T>();
        }
        return listItem;
    }

    public void setList(List<T> list) {
        // The caller's list itself is kept, not a copy, so later changes to it show on the next
        // redraw.
        listItem = list;
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        listItem.remove(position);
        notifyDataSetChanged();
    }

    public void clean() {
        if (listItem != null) {
            listItem.clear();
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        if (listItem == null) {
            listItem = new ArrayList<T>();
        }
        if (list != null) {
            listItem.addAll(list);
        }
        notifyDataSetChanged();
    }
}
