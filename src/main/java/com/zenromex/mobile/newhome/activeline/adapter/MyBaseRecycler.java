/*
 * Base RecyclerView adapter that holds a possibly null item list and reports its size to
 * RecyclerView, leaving holder creation and binding to subclasses. onBindViewHolder first calls
 * the subclass's getInfo. Then, only if a click listener has been set, it wires the row to report
 * its position.
 */
package com.zenromex.mobile.newhome.activeline.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MyBaseRecycler<M extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<M>{
    
    protected List<?> list;
    protected Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Clears the list object in place. Because the constructor and setList store the caller's
     * reference, the caller's own list is emptied too.
     */
    public void clean() {
        if(list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MyBaseRecycler(List<?> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(final M holder, int position) {

        // The boolean that getInfo returns is ignored here.
        getInfo(holder, position);

        if (mOnItemClickLitener == null) {
            return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, so the reported index follows
                // a row that moved after it was bound.
                mOnItemClickLitener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public abstract boolean getInfo(M holder, int position);

    public Object getItem(int position) {
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickLitener {
        public void onItemClick(int position);
    }

}
