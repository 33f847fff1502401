package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a view holder: a row's layout comes from {@link #getViewId}, its holder from
 * {@link #createHolder}; the holder finds its views once and binds the row's item each time.
 */
public abstract class XXBaseAdapter<T, H extends XXBaseAdapter.XXHolder> extends BaseAdapter {

    protected Context mContext;
    protected List<T> listItem;

    public XXBaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public XXBaseAdapter(Context context, List<T> listItem) {
        this.mContext = context;
        this.listItem = listItem;
    }

    public abstract int getViewId(int position);

    public abstract H createHolder(int position, View convertView, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getViewId(position), parent, false);
            holder = createHolder(position, convertView, parent);
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        holder.initDatas(position, getItem(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return listItem == null ? 0 : listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return listItem;
    }

    public void setList(List<T> list) {
        listItem = list;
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

    public static abstract class XXHolder {

        public View itemView;

        public XXHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void initViews(View view);

        public abstract void initDatas(int position, Object data);
    }
}
