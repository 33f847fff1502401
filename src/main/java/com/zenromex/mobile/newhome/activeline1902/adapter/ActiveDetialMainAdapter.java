/*
 * Renders recommended activities as cards through XXBaseAdapter, using the item_line_line layout
 * for every position. Each AHolder wraps its view in a BaseViewHolder once, in initViews.
 * initDatas then fills the card from listItem at the given position: a banner sized to the screen
 * width, departure date, club name and logo, up to two tags, title and price. Tapping the card
 * opens the activity detail screen.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.activeline1902.model.ActiveDetialMainModel;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class ActiveDetialMainAdapter extends XXBaseAdapter<ActiveDetialMainModel.DetailBean.RecommendBean, ActiveDetialMainAdapter.AHolder> {

    public ActiveDetialMainAdapter(Context context, List<ActiveDetialMainModel.DetailBean.RecommendBean> list) {
        super(context, list);
    }

    @Override
    public AHolder createHolder(int position, View convertView, ViewGroup viewGroup) {
        return new AHolder(convertView);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.item_line_line;
    }

    public class AHolder extends XXHolder {
        /**
         * Created once per row view, so later getView lookups on it reuse the same item view.
         */
        BaseViewHolder helper;

        public AHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews(View view) {
            helper = new BaseViewHolder(view);
        }

        @Override
        public void initDatas(int position, Object model) {
            // The bean is read from listItem by position, and the model argument is ignored.
            ActiveDetialMainModel.DetailBean.RecommendBean bean = listItem.get(position);

            ImageView photoIv = helper.getView(R.id.photoIv);
            ViewGroup.LayoutParams params1 = photoIv.getLayoutParams();
            // The banner fills the screen width minus 30dp, with height equal to width / 2.16. For
            // example, on a 1080px screen at 3x density the banner is 990px wide and (int)(990 /
            // 2.16) = 458px high.
            double aspectRatio = 2.16;
            params1.width = Common.WIDTH- Common.dip2px(30);
            params1.height = (int) ((Common.WIDTH- Common.dip2px(30))/aspectRatio);
            photoIv.setLayoutParams(params1);

            TextView titleTv = helper.getView(R.id.titleTv);
            TextView dateTv = helper.getView(R.id.dateTv);
            TextView priceTv = helper.getView(R.id.priceTv);

            RoundCornerImageView logoIv = helper.getView(R.id.logoIv);
            TextView teamTv = helper.getView(R.id.teamTv);
            TextView tagOneTv = helper.getView(R.id.tagOneTv);
            TextView tagTwoTv = helper.getView(R.id.tagTwoTv);

            // showTuan "1" means several departure batches, so the date gets the 多团期 suffix
            // instead of 出发.
            if (Common.notEmpty(bean.showTuan) && bean.showTuan.equals("1")){
                dateTv.setText(bean.tourtime + " 多团期");
            }else {
                dateTv.setText(bean.tourtime + "出发");
            }

            teamTv.setText(bean.clubTitle);

            List<ActiveDetialMainModel.AimIdNameBean> aimIdNameBeans = bean.tags;
            // Both tags are hidden first so a recycled row never keeps an earlier item's tags.
            // Only the first two entries are shown, and any further tags are ignored.
            tagOneTv.setVisibility(View.GONE);
            tagTwoTv.setVisibility(View.GONE);
            if (aimIdNameBeans != null && aimIdNameBeans.size() > 0){
                tagOneTv.setVisibility(View.VISIBLE);
                tagOneTv.setText(aimIdNameBeans.get(0).name);

            }
            if (aimIdNameBeans != null && aimIdNameBeans.size() > 1){
                tagTwoTv.setVisibility(View.VISIBLE);
                tagTwoTv.setText(aimIdNameBeans.get(1).name);

            }

            // The Activity cast requires the row views to have been inflated with an Activity
            // context.
            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), bean.clubLogo, logoIv);
            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), bean.images, photoIv);

            titleTv.setText(bean.title);
            // showQi "1" appends 起 to mark the price as a starting price.
            if (Common.notEmpty(bean.showQi) && bean.showQi.equals("1")){
                priceTv.setText("¥" + bean.price + "起");
            }else {
                priceTv.setText("¥" + bean.price);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string id is converted with Common.string2int, and pv_log is passed
                    // along to the detail screen.
                    ActivityUtil.goActiveDetialActivity(((Activity) helper.itemView.getContext()),
                            Common.string2int(bean.id), bean.pv_log);
                }
            });
        }
    }
}
