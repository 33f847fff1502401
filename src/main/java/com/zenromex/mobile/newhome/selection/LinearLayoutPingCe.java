/*
 * Turns a list of evaluation entries into child rows, inflating one layout per entry based on its
 * type string, and opens the matching screen when a row is tapped. setInfo rebuilds the children,
 * fills in titles, short descriptions and images through GlideUtil, and gives each row a click
 * listener that passes its entry to click. For three-picture rows, getSelfAdaptionWidthIn3Pic
 * waits for the picture container's first layout pass. It then computes a cell width, which the
 * callback stores in MyIcon.w and uses to size the three images. The stored context is cast to
 * Activity for image loading and is passed to the navigation helpers.
 */
package com.zenromex.mobile.newhome.selection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.view.MyIcon;
import com.zenromex.mobile.webview.WebViewModel;

import java.util.List;

public class LinearLayoutPingCe extends LinearLayout {

    /**
     * Kept from construction for inflating rows, loading images and navigating; because setInfo
     * casts it to Activity, it must be an Activity when rows are built.
     */
    private Context mContext;
    private View view;
    private List<SelectionHomeHeaderModel2.EvaluationBean> list;

    public LinearLayoutPingCe(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LinearLayoutPingCe(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LinearLayoutPingCe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * Rebuilds the rows from pingceList; a null or empty list returns before removeAllViews, so
     * rows from an earlier call stay on screen.
     */
    public void setInfo(List<SelectionHomeHeaderModel2.EvaluationBean> pingceList) {
        if (pingceList == null || pingceList.size() == 0)
            return;
        if (getChildCount() != 0) {
            removeAllViews();
        }
        int size = pingceList.size();
        for (int i = 0; i < size; i++) {
            SelectionHomeHeaderModel2.EvaluationBean info = pingceList.get(i);
            View view = null;
            // Type 4 uses the single-picture layout with a title and short description, types 1 to
            // 3 use a single-picture layout with no text, and types 5 and 6 use the three-picture
            // layout.
            if ("4".equals(info.type)) {
                view = View.inflate(mContext, R.layout.jingxuan_home_pingce_1pic, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView label_tv = (TextView) view.findViewById(R.id.label_tv);
                RoundCornerImageView RoundCornerImageView1 = (RoundCornerImageView) view.findViewById(R.id.img1);
                View bottomLine = view.findViewById(R.id.bottomLine);
                if (title != null) {
                    title.setText(info.title);
                }
                if (label_tv != null) {
                    label_tv.setText(info.shortDesc);
                }
                // The divider shows under every row but the last: with three entries, rows 0 and 1
                // show it and row 2 hides it.
                if (i < size - 1) {
                    bottomLine.setVisibility(VISIBLE);
                } else {
                    bottomLine.setVisibility(GONE);
                }
                // Only the first picture in info.image is loaded for this layout.
                GlideUtil.getInstance().getGifImageRound((Activity) mContext, info.image.get(0), RoundCornerImageView1);
            } else if ("1".equals(info.type) || "2".equals(info.type) || "3".equals(info.type)) {
                view = View.inflate(mContext, R.layout.jingxuan_home_pingce_1pic_zhuanti, null);
                RoundCornerImageView img1 = (RoundCornerImageView) view.findViewById(R.id.img1);
                View bottomLine = view.findViewById(R.id.bottomLine);
                if (i < size - 1) {
                    bottomLine.setVisibility(VISIBLE);
                } else {
                    bottomLine.setVisibility(GONE);
                }
                GlideUtil.getInstance().getGifImageRound((Activity) mContext, info.image.get(0), img1);
            } else if ("5".equals(info.type) || "6".equals(info.type)) {
                view = View.inflate(mContext, R.layout.jingxuan_home_pingce_3pic, null);
                View bottomLine = view.findViewById(R.id.bottomLine);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView label_tv = (TextView) view.findViewById(R.id.label_tv);
                RoundCornerImageView[] imgs = {(RoundCornerImageView) view.findViewById(R.id.img1), (RoundCornerImageView) view.findViewById(R.id.img2),
                        (RoundCornerImageView) view.findViewById(R.id.img3)};
                // The gap between cells is 6dp converted to pixels, and it comes back to the
                // callback as objs[1].
                int space = Common.dip2px(6);
                // Measures the parent of the first image, so the sizes are set only after that
                // parent has a real width, not during setInfo itself.
                getSelfAdaptionWidthIn3Pic((View) imgs[0].getParent(), space, new ResultListener() {
                    @Override
                    public void onResult(Object... objs) {
                        // The static MyIcon.w is shared by every instance, and each three-picture
                        // row's callback overwrites it before the lines below read it.
                        MyIcon.w = (int) objs[0];
                        int space = (int) objs[1];
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgs[0]
                                .getLayoutParams();
                        // The first image is a square two cells plus one gap wide; a 144-pixel
                        // cell with a 12-pixel gap gives 300 by 300, while the other two images
                        // get 144 by 144.
                        params1.width = MyIcon.w * 2 + space;
                        params1.height = MyIcon.w * 2 + space;
                        imgs[0].setLayoutParams(params1);
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imgs[1]
                                .getLayoutParams();
                        params2.width = MyIcon.w;
                        params2.height = MyIcon.w;
                        imgs[1].setLayoutParams(params2);
                        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) imgs[2]
                                .getLayoutParams();
                        params3.width = MyIcon.w;
                        params3.height = MyIcon.w;
                        imgs[2].setLayoutParams(params3);

                    }
                });
                if (title != null) {
                    title.setText(info.title);
                }
                if (label_tv != null) {
                    label_tv.setText(info.shortDesc);
                }
                if (i < size - 1) {
                    bottomLine.setVisibility(VISIBLE);
                } else {
                    bottomLine.setVisibility(GONE);
                }
                // Loads at most three pictures; with only two in info.image, the third image view
                // is left without one.
                int sizeImg = Math.min(imgs.length, info.image.size());
                for (int index = 0; index < sizeImg; index++) {
                    GlideUtil.getInstance().getGifImageRound((Activity) mContext, info.image.get(index), imgs[index]);
                }
            }
            // unknown type: no layout to show
            if (view == null) {
                continue;
            }
            // Only entries of types 1 to 6 get this far, so click never receives any other type
            // from this method.
            addView(view);
            // info is a fresh variable on each pass, so each row's listener opens its own entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(info);
                }
            });
        }
    }

    /**
     * Records the entry id under JXTJ_review_id before navigating, then dispatches on type. Types
     * 1 and 2 pass jumpto and topicview to their list screens, type 3 opens jumpto as a web URL,
     * and types 4 to 6 parse jumpto as an int id.
     */
    private void click(SelectionHomeHeaderModel2.EvaluationBean obj) {
        ComeFrom.getInstance().setFromEquip("JXTJ_review_id", obj.id);
        String style = obj.type;
        if ("1".equals(style))//清单
        {
            ActivityUtil.goEquipQingDanInfoActivity(mContext, obj.jumpto, obj.topicview, obj.coloumtitle);
        } else if ("2".equals(style))//活动
        {
            ActivityUtil.goActiveQingDanInfoActivity(mContext, obj.jumpto, obj.topicview, obj.title, "");
        } else if ("3".equals(style))//测评
        {
            ActivityUtil.goURLActivity(mContext, new WebViewModel(obj.jumpto));
        } else if ("4".equals(style))
        {
            ActivityUtil.goActiveZhuanti(mContext, Common.string2int(obj.jumpto), "");
        } else if ("5".equals(style))//话题（活动）
        {
            // Types 5 and 6 both open a topic; they differ in the first int given to TopicBean (3
            // versus 6) and in whether topicview or an empty string is passed.
            Common.goTopicNew(new TopicBean(mContext, 3, Common.string2int(obj.jumpto), ""));
        } else if ("6".equals(style)) {//话题（视频）
            Common.goTopicNew(new TopicBean(mContext, 6, Common.string2int(obj.jumpto), obj.topicview));
        }

    }

    /**
     * Registers a one-shot global layout listener on fatherView and reports the cell width and the
     * unchanged space to resultListener after layout, never synchronously.
     */
    public void getSelfAdaptionWidthIn3Pic(final View fatherView, final int space, final ResultListener resultListener) {
        ViewTreeObserver vto = fatherView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // Splits the measured width, less two gaps, into four cells: 600 pixels with space
                // 12 gives (600 - 24) / 4 = 144, and integer division drops any remainder.
                int with = (fatherView.getMeasuredWidth() - space * 2) / 4;
                if (resultListener != null) {
                    resultListener.onResult(with, space);
                }
                // Removing the listener after its first run keeps later layout passes from
                // resizing the images again; this call exists from API 16, which the TargetApi
                // annotation marks.
                fatherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

}
