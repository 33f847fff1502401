/*
 * RecyclerView adapter for banner items. onCreateViewHolder inflates miaosha_item and caches its
 * views in Holder. getInfo binds each BannerBean's image, title and subtitle, then sets the item
 * container's left margin by position. Items are read from the inherited list field and cast, so
 * every element must be a BannerBean.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MiaoShaAdapter extends MyBaseRecycler<MiaoShaAdapter.Holder> {

    public MiaoShaAdapter(List<?> list, Context c) {
        super(list, c);
    }

    @Override
    public boolean getInfo(MiaoShaAdapter.Holder holder, int position) {
        // A ClassCastException results if the list holds anything other than BannerBean.
        BannerBean bannerBean = (BannerBean) list.get(position);
        ImageLoader.getInstance().displayImage(bannerBean.image,holder.img, ImageUtil.getListImageBG());
        holder.title.setText(bannerBean.ad_title);
        holder.sub_title.setText(bannerBean.sub_title);

        holder.index = position;

        // Both branches set the margin because holders are recycled: a holder first bound at
        // position 0 would otherwise keep its 6dp margin at a later position. The first item gets
        // 6dp, and every later one gets -3dp, which pulls it 3dp toward its left neighbor.
        if(position == 0)
        {
            // The cast assumes miaosha_ll sits in a LinearLayout in the item layout; any other
            // params type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.miaosha_ll.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(6);
            holder.miaosha_ll.setLayoutParams(layoutParams);
        }
        else
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.miaosha_ll.getLayoutParams();
            layoutParams.leftMargin = Common.dip2px(-3);
            holder.miaosha_ll.setLayoutParams(layoutParams);
        }

        return false;
    }

    @Override
    public MiaoShaAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's XML layout_width and layout_height
        // are not applied as layout params.
        View v = View.inflate(mContext, R.layout.miaosha_item,null);
        Holder holder = new Holder(v);
        return holder;
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView title;
        TextView sub_title;

        public int index;

        private final LinearLayout miaosha_ll;

        public Holder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            sub_title = itemView.findViewById(R.id.sub_title);
            miaosha_ll = itemView.findViewById(R.id.miaosha_ll);
        }
    }

}
