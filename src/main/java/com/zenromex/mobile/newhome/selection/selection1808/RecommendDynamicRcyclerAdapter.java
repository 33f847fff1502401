/*
 * Shows a list of images, one per URL string, through MyBaseRecycler. getInfo sets each item's
 * ImageView margins by position and then passes the item to MyViewHolder.setData. setData loads
 * the image with the shared ImageLoader, using the list display options from ImageUtil.
 */
package com.zenromex.mobile.newhome.selection.selection1808;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendDynamicRcyclerAdapter extends MyBaseRecycler<RecommendDynamicRcyclerAdapter.MyViewHolder> {

    /**
     * Spacing in pixels from Common.dip2px(10): the left margin on every image, and also the right
     * margin on the last one.
     */
    int left = Common.dip2px(10);

    public RecommendDynamicRcyclerAdapter(List list, Context mContext) {
        super(list, mContext);
    }

    @Override
    public boolean getInfo(MyViewHolder holder, int position) {
        // Only the last position gets a right margin. With one item, position 0 is also the last
        // and lands here; the first and middle branches set the same left-only margin.
        if(position == getItemCount()-1){
            LinearLayout.LayoutParams inLayoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            inLayoutParams.setMargins(left,0,left,0);
            holder.image.setLayoutParams(inLayoutParams);
        }else if(position == 0){
            LinearLayout.LayoutParams inLayoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            inLayoutParams.setMargins(left,0,0,0);
            holder.image.setLayoutParams(inLayoutParams);
        }else {
            LinearLayout.LayoutParams inLayoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            inLayoutParams.setMargins(left,0,0,0 );
            holder.image.setLayoutParams(inLayoutParams);
        }
        // Each item is cast to String, so the list must hold image URLs as Strings or this throws
        // ClassCastException.
        holder.setData((String) getItem(position));
        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not turned into
        // layout params here.
        View view = View.inflate(mContext, R.layout.home_dynamic_item, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        protected ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image);
        }

        public void setData(String url) {
            ImageLoader.getInstance().displayImage(url, image, ImageUtil.getListImageBG());
        }
    }
}
