/*
 * Binds banner entries into item_jiugongge grid cells. Each cell shows the banner image, shows the
 * title only when ad_title is non-empty, and on tap stores ad_id under JXTJ_banner_id before
 * opening the banner's target.
 */
package com.zenromex.mobile.newhome.selection.selection190101.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

/**
 * 首页-精选九宫格
 *
 */
public class JiugonggeAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    public JiugonggeAdapter() {
        super(R.layout.item_jiugongge);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        GlideUtil.getInstance().getListImageBG((Activity) mContext,item.image, (ImageView) helper.getView(R.id.iv));
        // Both branches set the visibility, because a recycled holder keeps the state of its
        // previous item.
        if(TextUtils.isEmpty(item.ad_title)){
            helper.getView(R.id.title).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.title).setVisibility(View.VISIBLE);
            helper.setText(R.id.title,item.ad_title);
        }

        helper.itemView.setOnClickListener(view -> {
            ComeFrom.getInstance().setFromEquip("JXTJ_banner_id",item.ad_id);
            ActivityUtil.bannerGoto(mContext, item);
        });

    }
}
