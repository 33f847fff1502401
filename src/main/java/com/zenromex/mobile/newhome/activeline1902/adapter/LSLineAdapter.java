/*
 * Binds a mixed list from TypeModel items: activity cards (type 1), user posts (type 2) and a
 * no-network placeholder (type 5), each reading its own model field. Post images take their height
 * from the measured image width. That width is measured once through a global layout listener,
 * cached in imgWidth and reused for later posts. The height follows the post's aspect ratio,
 * capped at maxHeight. The retry button on the placeholder forwards to an OnNoIntentListener set
 * by the host.
 */
package com.zenromex.mobile.newhome.activeline1902.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.activeline1902.model.ActivityHomeModel;
import com.zenromex.mobile.newhome.activeline1902.model.LineFindModel;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.newhome.activeline1902.model.TypeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class LSLineAdapter extends BaseMultiItemQuickAdapter<TypeModel, BaseViewHolder> {

    /**
     * Zero means the post image has not been measured yet. Once set, the value is reused by every
     * later type-2 bind.
     */
    private int imgWidth = 0;
    private int maxHeight = Common.dip2px(250);
    /**
     * Kept as a field so the layout callback can swap in a fresh observer if the captured one is
     * no longer alive.
     */
    private ViewTreeObserver viewTreeObserver;

    public interface OnNoIntentListener {
        void onNoIntentClick();
    }

    /**
     * Stays null until set. A retry tap is then ignored.
     */
    private OnNoIntentListener onNoIntentListener;

    public void setOnNoIntentListener(OnNoIntentListener onNoIntentListener) {
        this.onNoIntentListener = onNoIntentListener;
    }

    public LSLineAdapter() {
        // Starts with no data. The item type numbers registered below must match
        // TypeModel.itemType.
        super(null);
        addItemType(1, R.layout.item_line_line);
        addItemType(2, R.layout.item_find_line);
        addItemType(5, R.layout.no_net_work_bg);//无网络
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeModel item) {
        // Any type other than 1, 2 or 5 binds nothing.
        switch (item.itemType) {
            case 1://活动列表的类型
                LineLineModel.ActivityList bean = item.lineLineModel;

                ImageView activityIv = helper.getView(R.id.activityIv);
                ViewGroup.LayoutParams lp = activityIv.getLayoutParams();
                // The card is full width less 30dp, at a 2.16:1 ratio. For example, 1000 px wide
                // gives (int)(1000/2.16) = 462 px high.
                lp.width = Common.WIDTH - Common.dip2px(30);
                lp.height = (int) ((Common.WIDTH - Common.dip2px(30)) / 2.16);
                activityIv.setLayoutParams(lp);

                TextView titleTv = helper.getView(R.id.titleTv);
                TextView dateTv = helper.getView(R.id.dateTv);
                TextView priceTv = helper.getView(R.id.priceTv);
                ImageView logoIv = helper.getView(R.id.logoIv);
                TextView teamTv = helper.getView(R.id.teamTv);
                TextView tagOneTv = helper.getView(R.id.tagOneTv);
                TextView tagTwoTv = helper.getView(R.id.tagTwoTv);

                // A show_tuan of "1" gives "date 多团期". Any other value, including empty, gives
                // "date出发" with no space.
                if (Common.notEmpty(bean.show_tuan) && bean.show_tuan.equals("1"))
                    dateTv.setText(bean.date + " 多团期");
                else dateTv.setText(bean.date + "出发");
                teamTv.setText(bean.clubName);

                List<ActivityHomeModel.IdNameBean> tabs = bean.tabs;
                // Both tags are hidden first so a recycled row never shows stale tags. Zero tabs
                // show none, one tab shows the first tag, and two or more show both.
                tagOneTv.setVisibility(View.GONE);
                tagTwoTv.setVisibility(View.GONE);
                if (tabs != null && tabs.size() > 0) {
                    tagOneTv.setVisibility(View.VISIBLE);
                    tagOneTv.setText(tabs.get(0).name);
                }
                if (tabs != null && tabs.size() > 1) {
                    tagTwoTv.setVisibility(View.VISIBLE);
                    tagTwoTv.setText(tabs.get(1).name);
                }


                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), bean.clubImg, logoIv);

                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), bean.activityImg, activityIv);
                titleTv.setText(bean.title);

                // A show_qi of "1" appends 起 to the price. Otherwise the price is shown bare after
                // ¥.
                if (Common.notEmpty(bean.show_qi) && bean.show_qi.equals("1"))
                    priceTv.setText("¥" + bean.price + "起");
                else priceTv.setText("¥" + bean.price);

                // Prices longer than seven characters get a 94dp box, others 74dp. "¥12800起" has 7
                // characters and stays at 74dp, while "¥128000起" has 8 and widens. The else branch
                // restores 74dp on recycled rows.
                if(priceTv.getText().toString().length()>7){
                    ViewGroup.LayoutParams params=priceTv.getLayoutParams();
                    params.width=Common.dip2px(94);
                    priceTv.setLayoutParams(params);
                }else {
                    ViewGroup.LayoutParams params=priceTv.getLayoutParams();
                    params.width=Common.dip2px(74);
                    priceTv.setLayoutParams(params);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goActiveDetialActivity((Activity) helper.itemView.getContext(), Common.string2int(bean.id), bean.pv_log);
                    }
                });

                break;

            case 2:
                LineFindModel.DynamicList bean2 = item.lineFindModel;

                TextView contentTv = helper.getView(R.id.contentTv);
                TextView placeTv = helper.getView(R.id.placeTv);
                TextView nickTv = helper.getView(R.id.nickTv);
                RoundCornerImageView dynamicIv = helper.getView(R.id.dynamicIv);
                ImageView headIv = helper.getView(R.id.headIv);
                ViewGroup.LayoutParams layoutParams = dynamicIv.getLayoutParams();


                // Before the first measurement the width is unknown. The height is then set after
                // layout, inside the callback.
                if (imgWidth == 0) {
                    viewTreeObserver = dynamicIv.getViewTreeObserver();
                    //布局完成后才能拿到图片的实际宽度,再按比例设置高度
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {

                            if (!viewTreeObserver.isAlive()) {
                                //判断viewTreeObserver还存不存在,如果不存在,就从dynamicIv中获取
                                viewTreeObserver = dynamicIv.getViewTreeObserver();
                            }
                            imgWidth = dynamicIv.getMeasuredWidth();
                            int width = bean2.getWidth();
                            int height = bean2.getHeight();
                            // The height defaults to 1.5 times the width when the post gives no
                            // size. Otherwise it scales by height/width. For example, a 400 px
                            // image of a 1000x2000 post gives 800, which a maxHeight of 750 px
                            // caps to 750.
                            int h = (int) (imgWidth * 1.5);
                            if (width > 0 && height > 0) h = imgWidth * height / width;
                            if (h > maxHeight) h = maxHeight;

                            layoutParams.height = h;
                            dynamicIv.setLayoutParams(layoutParams);

                            // The listener removes itself after one pass, so the measurement and
                            // resize run only once.
                            viewTreeObserver.removeOnGlobalLayoutListener(this);

                        }
                    });
                } else {
                    // Uses the cached width, so the height is set right away with the same rule as
                    // the callback.
                    int width = bean2.getWidth();
                    int height = bean2.getHeight();
                    int h = (int) (imgWidth * 1.5);
                    if (width > 0 && height > 0) h = imgWidth * height / width;
                    if (h > maxHeight) h = maxHeight;

                    layoutParams.height = h;
                    dynamicIv.setLayoutParams(layoutParams);
                }


                contentTv.setText(bean2.content);
                nickTv.setText(bean2.userInfo.nickname);

                // Reset to hidden for recycled rows. When there are destination tags, only the
                // first is shown, with a leading #.
                placeTv.setVisibility(View.GONE);
                if (bean2.destinationTag != null && bean2.destinationTag.size() > 0) {
                    placeTv.setVisibility(View.VISIBLE);
                    placeTv.setText("#" + bean2.destinationTag.get(0).name);
                }


                // Reads images.get(0), so a post must carry at least one image.
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), bean2.images.get(0), dynamicIv);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), bean2.userInfo.headicon, headIv);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goDongtaiInfoActivity(new TopicBean(mContext, 0,
                                Common.string2int(bean2.id), "", bean2.pv_log));
                    }
                });

                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The statistics entry uses the post's pv_log. The home page is opened
                        // with the TypeModel's pv_log.
                        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bean2.pv_log, bean2.userid);
                        Common.goUserHomeActivit((Activity) mContext, bean2.userid, item.pv_log);
                    }
                });

                nickTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bean2.pv_log, bean2.userid);
                        Common.goUserHomeActivit((Activity) mContext, bean2.userid, item.pv_log);
                    }
                });

                break;

            case 5://无网络

                // The placeholder's retry button just forwards to the host listener when one is
                // set.
                helper.getView(R.id.no_network_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNoIntentListener != null) {
                            onNoIntentListener.onNoIntentClick();
                        }
                    }
                });

                break;
        }
    }
}
