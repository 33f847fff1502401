/*
 * Minimal adapter for views built one at a time. A subclass supplies a layout id and a Holder for
 * each position, and getView inflates a new view with no parent on every call, wraps it in that
 * Holder and lets initView fill it. The size and item lookups treat a null list as empty, and
 * views are never reused.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class FlowAdapter {

    Context mContext;
    List mList;

    public FlowAdapter(Context context, List list) {
        super();
        mContext = context;
        mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView( int position) {
        int layoutId = getItemLayoutId(position);
        View view = View.inflate(mContext, layoutId, null);
        Holder holder = createHolder(view);
        holder.initView(position);
        return view;
    }

    public abstract int getItemLayoutId(int position);
    public abstract Holder createHolder(View view);

    /**
     * An inner class, so each Holder is tied to the adapter instance that created it.
     */
    public abstract class Holder {
        View itemView;

        public Holder(View view) {
            itemView = view;
        }
        public abstract void initView(int position);
    }
}
