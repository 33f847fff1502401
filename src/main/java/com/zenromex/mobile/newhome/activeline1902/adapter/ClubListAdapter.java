/*
 * Binds club entries to a multi-type RecyclerView adapter from the BaseRecyclerViewAdapterHelper
 * library. Each item's type picks its row: 0 is a club card and 1 an empty-state layout. Only club
 * cards get data: the logo image, title, slogan and up to three tags. Tapping a card opens the
 * club detail screen for that club's id.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.activeline1902.model.ClubListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.GlideUtil;

public class ClubListAdapter extends BaseMultiItemQuickAdapter<ClubListModel.ClubListBean, BaseViewHolder> {

    public ClubListAdapter() {
        super(null);
        // View type 0 maps to the club card layout and type 1 to the empty-state layout; an item's
        // type must be one of these two.
        addItemType(0, R.layout.item_club);
        addItemType(1, R.layout.layout_is_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubListModel.ClubListBean item) {
        // Only club cards are filled in; an empty-state row keeps its layout exactly as inflated.
        if (helper.getItemViewType() == 0) {
            GlideUtil.getInstance().getListImageBG((Activity) mContext, item.logo, (ImageView) helper.getView(R.id.cover_picture));
            helper.setText(R.id.club_name, item.title);
            // Rows are recycled, so every branch below sets each tag view's visibility explicitly,
            // and no earlier row's tag is left showing. A tag is shown only if it exists and is
            // non-empty. Example: tags ["run", ""] shows "run" in tag one and hides tags two and
            // three.
            if (item.tags != null && item.tags.size() >= 1) {
                if (TextUtils.isEmpty(item.tags.get(0))) {
                    helper.getView(R.id.club_tag_one).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.club_tag_one).setVisibility(View.VISIBLE);
                    helper.setText(R.id.club_tag_one, item.tags.get(0));
                }
                if (item.tags.size() >= 2) {
                    if (TextUtils.isEmpty(item.tags.get(1))) {
                        helper.getView(R.id.club_tag_two).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.club_tag_two).setVisibility(View.VISIBLE);
                        helper.setText(R.id.club_tag_two, item.tags.get(1));
                    }
                } else {
                    helper.getView(R.id.club_tag_two).setVisibility(View.GONE);
                }
                if (item.tags.size() >= 3) {
                    if (TextUtils.isEmpty(item.tags.get(2))) {
                        helper.getView(R.id.club_tag_three).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.club_tag_three).setVisibility(View.VISIBLE);
                        helper.setText(R.id.club_tag_three, item.tags.get(2));
                    }
                } else {
                    helper.getView(R.id.club_tag_three).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.club_tag_one).setVisibility(View.GONE);
                helper.getView(R.id.club_tag_two).setVisibility(View.GONE);
                helper.getView(R.id.club_tag_three).setVisibility(View.GONE);
            }
            helper.setText(R.id.club_introduction, item.slogan);
            // The listener is replaced on every bind so that it captures this row's item; the
            // numeric id is turned into a string with String.valueOf before navigation.
            helper.itemView.setOnClickListener(v -> {
                ActivityUtil.goClubDetail(mContext, String.valueOf(item.id));
            });
        }
    }
}
