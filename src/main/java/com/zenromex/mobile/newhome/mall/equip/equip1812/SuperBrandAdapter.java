/*
 * Binds super-brand entries to inflated item views and opens a brand page on tap. getInfo loads
 * the entry's logo through GlideUtil, sets its brand name, sets the row's margins by position, and
 * stores the entry in the holder. The holder's click listener is attached once, when the holder is
 * created, and reads that stored field at click time. A tap therefore uses the entry most recently
 * bound to that holder: it records a source tag through ComeFrom, then passes the entry's pv_log
 * and brandId to ActivityUtil.goPinPaiInfoActivity.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.model.EquipChannelModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class SuperBrandAdapter extends MyBaseRecycler<SuperBrandAdapter.DiscoverMainRecyclerViewHolder>
{
    public SuperBrandAdapter(List<?> list, Context context)
    {
        super(list, context);
    }

    @Override
    public boolean getInfo(final DiscoverMainRecyclerViewHolder holder, int i)
    {
        // The cast assumes every list element is an EquipChannelModel.SuperBrandItem; any other
        // element type throws ClassCastException here.
        EquipChannelModel.SuperBrandItem model = (EquipChannelModel.SuperBrandItem)getItem(i);
        
        // The last position gets a 10dp margin on both sides, and every other position gets only a
        // 10dp left margin. With a single item (count 1), position 0 is also the last one, so it
        // takes this branch and gets both margins.
        if (i == getItemCount() - 1)
        {
            // Margins are reset on every bind because holders are reused. Without this, a holder
            // that once showed the last item would keep its right margin at other positions.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.layout.getLayoutParams();
            layoutParams.setMargins(Common.dip2px(10), 0, Common.dip2px(10), 0);
            holder.layout.setLayoutParams(layoutParams);
        }
        else
        {
            if (i == 0)
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.layout.getLayoutParams();
                layoutParams.setMargins(Common.dip2px(10), 0, 0, 0);
                holder.layout.setLayoutParams(layoutParams);
            }
            else
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.layout.getLayoutParams();
                layoutParams.setMargins(Common.dip2px(10), 0, 0, 0);
                holder.layout.setLayoutParams(layoutParams);
            }
        }

        // mContext is cast to Activity, so the adapter must be constructed with an Activity
        // context or this line throws.
        GlideUtil.getInstance().getDefualt((Activity)mContext, model.img, holder.logoImg);
        holder.tvTitle.setText(model.brandName);
        
        holder.item = model;
        
        return false;
    }

    @Override
    public SuperBrandAdapter.DiscoverMainRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with a null parent means the root view's layout_ attributes are not applied
        // from any parent.
        View contentView = View.inflate(mContext, R.layout.super_brand_item, null);
        return new DiscoverMainRecyclerViewHolder(contentView);
    }

    class DiscoverMainRecyclerViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView logoImg;
        private TextView  tvTitle;

        EquipChannelModel.SuperBrandItem item;
        
        private View      layout;

        public DiscoverMainRecyclerViewHolder(View itemView)
        {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            logoImg = itemView.findViewById(R.id.logo_img);
            tvTitle = itemView.findViewById(R.id.name_tv);

            // The listener reads item when the tap happens, not when the holder is created, so it
            // follows rebinding.
            layout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    // The source tag is set before navigation so that it is in place when the
                    // brand page opens.
                    ComeFrom.getInstance().setFromEquip("PD_famous_brands", "PD_famous_brands");
                    ActivityUtil.goPinPaiInfoActivity(mContext, item.pv_log, item.brandId);
                }
            });
        }
    }

}
