/*
 * Adapter for a list of banner entries. getViewId gives the home_qingdan_item layout for every
 * position, and createHolder wraps each view in a QingDanHolder. The holder loads the entry's
 * bannerImg as a rounded image into item_img. Tapping the image records the entry id under list_id
 * in ComeFrom, then opens the detail screen with the entry's id, weburl, title and pv_log.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.model.EquipHomeHeaderModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class EquipHomeQingDanAdapter extends XXBaseAdapter {

    public EquipHomeQingDanAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public XXHolder createHolder(int position, View view, ViewGroup parent) {
        return new QingDanHolder(view);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.home_qingdan_item;
    }

    class QingDanHolder extends XXHolder {

        RoundCornerImageView roundCornerImageView;

        public QingDanHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews(View v) {
            roundCornerImageView = (RoundCornerImageView) v.findViewById(R.id.item_img);
        }

        @Override
        public void initDatas(int p, Object t) {

            // Every list element must be an EquipHomeHeaderModel.ColumsdataBean, and mContext must
            // be an Activity, or these casts throw.
            final EquipHomeHeaderModel.ColumsdataBean qingDan = (EquipHomeHeaderModel.ColumsdataBean) t;
            GlideUtil.getInstance().getGifImageRound((Activity) mContext, qingDan.bannerImg, roundCornerImageView);

            // The listener is replaced on every bind, so a reused view opens the entry bound last
            // rather than an earlier one.
            roundCornerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点
                    ComeFrom.getInstance().setFromEquip("list_id", qingDan.id);
                    //清单详情
                    ActivityUtil.goEquipQingDanInfoActivity(mContext, qingDan.id, qingDan.weburl, qingDan.title, qingDan.pv_log);
                }
            });

        }
    }
}
