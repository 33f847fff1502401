package com.zenromex.mobile.newhome.mall.equip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a view holder: a row's layout comes from {@link #getViewId}, its holder from
 * {@link #createHolder}; the holder finds its views once and binds the row's item each time.
 * The list itself is kept as in {@link MyBaseAdapter}.
 */
public abstract class XXBaseAdapter<T, H extends XXBaseAdapter.XXHolder> extends MyBaseAdapter<T> {

    /** The rows' context, which need not be an Activity (it hides MyBaseAdapter's). */
    protected Context mContext;

    public XXBaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public XXBaseAdapter(Context context, List<T> listItem) {
        super(context instanceof Activity ? (Activity) context : null, listItem);
        this.mContext = context;
    }

    public abstract int getViewId(int position);

    public abstract H createHolder(int position, View convertView, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    public View setView(int position, View convertView, ViewGroup parent) {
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

    public static abstract class XXHolder {

        public View itemView;

        public XXHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void initViews(View view);

        public abstract void initDatas(int position, Object data);
    }
}
