/*
 * Binds each strategy entry into selection_strategy_item. Each null text field becomes an empty
 * string, so a reused row shows no leftover text. The like and reply counts are formatted by
 * FormatUtil.formatLikeAndReply. An image is shown only when the entry has one. The page's root
 * view is kept only to reach an Activity for Glide.
 */
package com.zenromex.mobile.newhome.selection.selection190101.strategy;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.selection.selection190101.model.StrategyModel;
import com.zenromex.mobile.newhome.selection.util.FormatUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

/**
 * The rows of a strategy tab (StrategyViewPagerFragment): author, title, text, first image, place
 * and the like and reply counts of each entry.
 */
public class StrategyAdapter extends BaseQuickAdapter<StrategyModel.ListEntity, BaseViewHolder> {

    /** The page's root view that the fragment hands in. */
    private final View layoutMain;

    /**
     * The context of layoutMain must be an Activity, because convert casts it to one whenever an
     * entry has an image.
     */
    public StrategyAdapter(View layoutMain) {
        super(R.layout.selection_strategy_item);
        this.layoutMain = layoutMain;
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyModel.ListEntity item) {
        // A missing userInfo leaves the nickname empty instead of throwing.
        helper.setText(R.id.tvNickName, item.userInfo == null ? "" : item.userInfo.nickname);
        helper.setText(R.id.title, item.title == null ? "" : item.title);
        helper.setText(R.id.contentTv, item.content == null ? "" : item.content);
        helper.setText(R.id.placeTv, item.place == null ? "" : item.place);
        helper.setText(R.id.tv_selection_dynamic_like, FormatUtil.formatLikeAndReply(item.likeNum));
        helper.setText(R.id.tv_selection_comment, FormatUtil.formatLikeAndReply(item.replyNum));
        ImageView image = helper.getView(R.id.imageView);
        // Without images the view is hidden, so a reused row keeps no earlier picture; otherwise
        // only the first image, img.get(0), is loaded.
        if (Common.isListEmpty(item.img)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getListImageBG((Activity) layoutMain.getContext(), item.img.get(0), image);
        }
    }
}
