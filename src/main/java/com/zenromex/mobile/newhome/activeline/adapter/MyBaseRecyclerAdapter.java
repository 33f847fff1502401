/*
 * Base RecyclerView adapter whose rows are all inflated from one layout, which the subclass names,
 * into a shared MyBaseHolder. Subclasses fill each row in getInfo and find child views through
 * getView. onCreateViewHolder stores the view type on the holder so getInfo can branch on it.
 * onBindViewHolder attaches a click listener only when one is set, and that listener reports the
 * holder's position at click time. The item list is stored by reference and may be null, which
 * counts as zero items.
 */
package com.zenromex.mobile.newhome.activeline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MyBaseRecyclerAdapter extends RecyclerView.Adapter<MyBaseRecyclerAdapter.MyBaseHolder> {
    
    protected List<?> list;
    protected Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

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

    public MyBaseRecyclerAdapter(List<?> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, View.inflate gives the row no parent layout params, so the layout_
        // attributes on the XML root are not applied.
        View view = View.inflate(mContext, getLayoutId(), null);
        return new MyBaseHolder(view).setViewType(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyBaseHolder holder, int position) {

        getInfo(holder, position);

        if (mOnItemClickLitener == null) {
            return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public abstract void getInfo(@NonNull MyBaseHolder holder, int position);

    /**
     * 获取的view的布局文件
     * @return
     */
    public abstract int getLayoutId();

    /**
     * Returns null when the list is null or empty; any other index goes straight to List.get.
     */
    public Object getItem(int position) {
        return list == null || list.size() == 0 ? null : list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyBaseHolder extends RecyclerView.ViewHolder {

        /**
         * Set once, in onCreateViewHolder, from the viewType that RecyclerView passed in.
         */
        public int viewType;

        public MyBaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The generic return type lets callers assign the result to any View subtype without a
         * cast. It returns null when the id is not inside this row.
         */
        public <T extends View> T getView(int resId) {
            return itemView.findViewById(resId);
        }

        public MyBaseHolder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }
    }

    public interface OnItemClickLitener {
        public void onItemClick(int position);
    }
}
