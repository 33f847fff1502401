/*
 * Shows destination cards in the item_active_play layout for a BaseQuickAdapter list. An item
 * flagged isLast becomes a "more" tile that opens DestinationMainActivity. Every other item shows
 * a cover, name and want-to-go count and opens that destination's details. Both branches set the
 * visibility of both panels because row views are recycled.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationMainActivity;
import com.zenromex.mobile.newhome.activeline1902.model.AimsBean;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;

public class AimsAdapter extends BaseQuickAdapter<AimsBean, BaseViewHolder> {
    public AimsAdapter() {
        super(R.layout.item_active_play);
    }

    @Override
    protected void convert(BaseViewHolder helper, AimsBean item) {
        if (item.isLast) {
            helper.getView(R.id.ll_play).setVisibility(View.GONE);
            helper.getView(R.id.ll_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_more).setOnClickListener((v) -> {
                Intent intent = new Intent(mContext, DestinationMainActivity.class);
                mContext.startActivity(intent);
            });
        } else {
            helper.getView(R.id.ll_play).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_more).setVisibility(View.GONE);
            // The cast requires the adapter's context to be an Activity.
            GlideUtil.getInstance().getListImageBG((Activity) mContext, item.cover, (ImageView) helper.getView(R.id.cover_picture));
            // An empty name is written as "" so a recycled row does not keep the previous item's
            // name.
            if (!TextUtils.isEmpty(item.name)) {
                helper.setText(R.id.name, item.name);
            } else {
                helper.setText(R.id.name, "");
            }
            // wantNum is passed through FormatUtil.formatWantNum before the 人想去 suffix is added.
            helper.setText(R.id.want, String.format("%s人想去", FormatUtil.formatWantNum(String.valueOf(item.wantNum))));
            helper.itemView.setOnClickListener(v -> {
                ActivityUtil.goDesinationDetails(mContext, String.valueOf(item.id));
            });
        }
    }
}
