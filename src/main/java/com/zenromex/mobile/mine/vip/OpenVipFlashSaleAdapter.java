/*
 * Shows the remaining flash-sale goods two per row as image-only tiles loaded through GlideUtil.
 * setView inflates the layout once for each recycled view and keeps a holder. initializeViews then
 * binds the left tile from getItemFirst and the right tile from getItemSecond, and each tile opens
 * its product's detail page when tapped.
 */
package com.zenromex.mobile.mine.vip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.mine.vip.model.OpenVipTabListModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapterTowRow;

import java.util.List;

public class OpenVipFlashSaleAdapter extends MyBaseAdapterTowRow {

    public OpenVipFlashSaleAdapter(Activity mContext) {
        super(mContext);
    }

    public OpenVipFlashSaleAdapter(Activity mContext, List<?> list) {
        super(mContext, list);
    }

    protected class ViewHolder
    {
        private RoundCornerImageView imageView1;
        private RoundCornerImageView imageView2;

        public ViewHolder(View view) {
            imageView1 = (RoundCornerImageView) view.findViewById(R.id.imageView1);
            imageView2 = (RoundCornerImageView) view.findViewById(R.id.imageView2);

        }
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.open_vip_flash_sale_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        initializeViews(position, viewHolder);
        return convertView;
    }

    private void initializeViews(int position, ViewHolder holder)
    {
        // The left item is read without a null check, so every row needs at least one goods entry.
        final OpenVipTabListModel.DetailEntity.GoodsdataEntity info = (OpenVipTabListModel.DetailEntity.GoodsdataEntity) getItemFirst(position);
        GlideUtil.getInstance().getListImageBG(mContext, info.imgOriginal, holder.imageView1);
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The source tag is written to ComeFrom before ActivityUtil.goEquipInfo is called,
                // so it is already set when the detail page opens.
                ComeFrom.getInstance().setFromEquip("GRZX_member_goods_id","GRZX_member_goods_id");
                EquipEntity entity = new EquipEntity(info.goodsId, info.goodsName, info.imgOriginal, info.webview);
                entity.pv_log = info.pv_log;
                ActivityUtil.goEquipInfo(mContext, entity);
            }
        });

        // A null second item makes the right tile invisible rather than gone, so the left tile
        // keeps its position; a later rebind with a second item shows the tile again.
        final OpenVipTabListModel.DetailEntity.GoodsdataEntity secondInfo = (OpenVipTabListModel.DetailEntity.GoodsdataEntity) getItemSecond(position);
        if(secondInfo == null)
        {
            holder.imageView2.setVisibility(View.INVISIBLE);
        }
        else {
            // Visibility is set to VISIBLE again because a recycled view may have been hidden by
            // an earlier row that had only one item.
            holder.imageView2.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getListImageBG( mContext,secondInfo.imgOriginal, holder.imageView2);
            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ComeFrom.getInstance().setFromEquip("GRZX_member_goods_id","GRZX_member_goods_id");
                    EquipEntity entity = new EquipEntity(secondInfo.goodsId, secondInfo.goodsName, secondInfo.imgOriginal, secondInfo.webview);
                    entity.pv_log = secondInfo.pv_log;
                    ActivityUtil.goEquipInfo(mContext, entity);
                }
            });
        }
    }
}
