/*
 * Lays out member-priced goods two per row inside the equipment block. MyBaseAdapterTowRow
 * supplies each row's pair through getItemFirst and getItemSecond. setView inflates the layout and
 * keeps a holder, then initializeViews fills the left cell, fills or hides the right cell, and
 * sizes both images as squares. The square side is measured once from a bound image, kept in
 * imgWidth and reused for later rows.
 */
package com.zenromex.mobile.mine.vip;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.mine.vip.model.OpenVipTabListModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapterTowRow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OpenVipEquipAdapter extends MyBaseAdapterTowRow {

    /**
     * Square image side in pixels; 0 means it is not measured yet, and initializeViews then
     * attaches a one-time layout listener.
     */
    int imgWidth = 0;
    public OpenVipEquipAdapter(Activity mContext) {
        super(mContext);
    }

    public OpenVipEquipAdapter(Activity mContext, List<?> list) {
        super(mContext, list);
    }

    protected class ViewHolder
    {
        private LinearLayout layoutFirst;
        private RoundCornerImageView ivInfo;
        private TextView tvTitle;
        private TextView tvPrice;

        private LinearLayout layoutSecond;
        private RoundCornerImageView ivInfo1;
        private TextView tvTitle1;
        private TextView tvPrice1;

        private TextView label1,label2;


        public ViewHolder(View view) {
            layoutFirst = (LinearLayout) view.findViewById(R.id.layout_first);
            ivInfo = (RoundCornerImageView) view.findViewById(R.id.iv_info);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);

            layoutSecond = (LinearLayout) view.findViewById(R.id.layout_second);
            ivInfo1 = (RoundCornerImageView) view.findViewById(R.id.iv_info1);
            tvTitle1 = (TextView) view.findViewById(R.id.tv_title1);
            tvPrice1 = (TextView) view.findViewById(R.id.tv_price1);

            label1 = (TextView) view.findViewById(R.id.goods_label1);
            label2 = (TextView) view.findViewById(R.id.goods_label2);
        }
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.open_vip_equip_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        initializeViews(position, viewHolder);
        return convertView;
    }

    private void initializeViews(int position, ViewHolder holder)
    {
        // The left item is used without a null check, so every row needs at least one goods entry.
        final OpenVipTabListModel.DetailEntity.GoodsdataEntity info = (OpenVipTabListModel.DetailEntity.GoodsdataEntity) getItemFirst(position);
        ImageLoader.getInstance().displayImage(info.imgOriginal, holder.ivInfo, ImageUtil.getListImageBG());

        // The price goes through Common.sizeSpan with a size of 11dp, converted to pixels by
        // Common.dp2px.
        Common.sizeSpan(holder.tvPrice, String.format("%s", info.memberPrice), Common.dp2px(11.0f));
        holder.tvTitle.setText(info.goodsName);
        holder.label1.setText(String.format("直降¥%s",info.memberSaveFee));

        // A tap records the member-goods source in ComeFrom first, then opens the detail page
        // built from the item's id, name, image, webview and pv_log.
        holder.layoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ComeFrom.getInstance().setFromEquip("GRZX_member_goods_id","GRZX_member_goods_id");
                EquipEntity entity = new EquipEntity(info.goodsId, info.goodsName, info.imgOriginal, info.webview);
                entity.pv_log = info.pv_log;
                ActivityUtil.goEquipInfo(mContext, entity);
            }
        });

        final OpenVipTabListModel.DetailEntity.GoodsdataEntity secondInfo = (OpenVipTabListModel.DetailEntity.GoodsdataEntity) getItemSecond(position);
        // Hidden first so that a recycled row which showed two items does not keep an old right
        // cell; INVISIBLE keeps its space, so the left cell stays in place.
        holder.layoutSecond.setVisibility(View.INVISIBLE);

        if(secondInfo != null) {
            holder.layoutSecond.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(secondInfo.imgOriginal, holder.ivInfo1, ImageUtil.getListImageBG());

            Common.sizeSpan(holder.tvPrice1, String.format("%s", secondInfo.memberPrice), Common.dp2px(11.0f));
            holder.tvTitle1.setText(secondInfo.goodsName);
            holder.label2.setText(String.format("直降¥%s",secondInfo.memberSaveFee));

            holder.layoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ComeFrom.getInstance().setFromEquip("GRZX_member_goods_id","GRZX_member_goods_id");
                    EquipEntity entity = new EquipEntity(secondInfo.goodsId, secondInfo.goodsName, secondInfo.imgOriginal, secondInfo.webview);
                    entity.pv_log = secondInfo.pv_log;
                    ActivityUtil.goEquipInfo(mContext, entity);
                }
            });
        }

        // Square images: measure the width once, then reuse it as the height
        if(imgWidth == 0) {
            // Waits for a layout pass, because getMeasuredWidth is 0 until the view has been
            // measured.
            holder.ivInfo.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivInfo.getLayoutParams();
                            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.ivInfo1.getLayoutParams();

                            imgWidth = holder.ivInfo.getMeasuredWidth();
                            params.height = imgWidth;
                            params1.height = imgWidth;

                            holder.ivInfo.setLayoutParams(params);
                            holder.ivInfo1.setLayoutParams(params1);

                            // Refreshes the list so rows bound before the width was known go
                            // through the else branch; a measured width of 360px gives both images
                            // a height of 360px.
                            notifyDataSetChanged();



                            // Removed after it runs once, so the later layout passes caused by
                            // setLayoutParams and notifyDataSetChanged do not run this again.
                            holder.ivInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }
        else
        {
            // Applied on every bind, recycled views included, and to both images even when the
            // right cell is hidden, so the two cells always have equal heights.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivInfo.getLayoutParams();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.ivInfo1.getLayoutParams();

            params.height = imgWidth;
            params1.height = imgWidth;

            holder.ivInfo.setLayoutParams(params);
            holder.ivInfo1.setLayoutParams(params1);
        }
    }
}
