/*
 * Binds recommended goods cards for a BaseQuickAdapter list of RecommendGoodsBean, showing the
 * cover, name and price, with the stock view always hidden. A tap first records the source through
 * ComeFrom using the constructor's type and the goods id. It then opens the equipment info screen
 * with an EquipEntity copied from the bean.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.RecommendGoodsBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

public class RecommendGoodsAdapter extends BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> {
    /**
     * This value is passed to ComeFrom on every tap; it is set once, in the constructor.
     */
    private String type;
    public RecommendGoodsAdapter(String type) {
        super(R.layout.item_active_recommend_equipment);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendGoodsBean bean) {

        GlideUtil.getInstance().getListImageBG((Activity) mContext, bean.originalImg, (ImageView) holder.getView(R.id.cover_picture));

        holder.getView(R.id.goods_stock).setVisibility(View.GONE);
        holder.setText(R.id.goods_name, bean.goodsName);
        // A shopPrice of "99" shows as "¥99", while a null or empty price shows nothing.
        holder.setText(R.id.goods_price, TextUtils.isEmpty(bean.shopPrice) ? "" : String.format("¥%s", bean.shopPrice));

        holder.itemView.setOnClickListener(view -> {

            // The source is recorded before navigating, so it is already set when the detail
            // screen is opened.
            ComeFrom.getInstance().setFromEquip(type, bean.goodsId);
            //去详情
            EquipEntity entity = new EquipEntity();
            entity.goods_name = bean.goodsName;
            entity.goodsId = bean.goodsId;
            entity.goodsSn = bean.goodsSn;
            entity.webview=bean.webview;
            entity.pv_log=bean.pv_log;
            ActivityUtil.goEquipInfo(holder.itemView.getContext(), entity);

        });
    }
}
