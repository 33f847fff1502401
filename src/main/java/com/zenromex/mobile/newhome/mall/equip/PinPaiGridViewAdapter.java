/*
 * Adapter for a grid of brands laid out four per row. Each cell shows the brand's logo through
 * ImageLoader and its name, and the name is hidden when empty. Tapping the final cell opens the
 * full brand list, while any other cell records the brand id as the source and opens that brand's
 * page. The first time a holder binds, it waits for the grid's layout, measures its own cell and
 * sets the grid's height to fit every row.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.EquipHomeHeaderModel2;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PinPaiGridViewAdapter extends XXBaseAdapter<EquipHomeHeaderModel2.BrandBean, PinPaiGridViewAdapter.Holder> {

    /**
     * The grid is passed in so holders can measure it and resize it; its layout params are cast to
     * LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    GridView pinPaiGridView;

    public PinPaiGridViewAdapter(Context c, List<EquipHomeHeaderModel2.BrandBean> list, GridView gridView) {

        super(c, list);
        this.pinPaiGridView = gridView;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.pinpai_item_in_home;
    }

    @Override
    public Holder createHolder(int position, View convertView, ViewGroup parent) {
        return new Holder(convertView);
    }

    public class Holder extends XXBaseAdapter.XXHolder {

        ImageView img;
        TextView tvTitle;
        LinearLayout layoutBg;
        /**
         * Measured cell height, 0 until the first layout. While it is 0, each bind registers a
         * layout listener, and once it is set, later binds of this holder skip that step.
         */
        int h = 0;

        public Holder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {

            img = (ImageView) view.findViewById(R.id.img);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            layoutBg = (LinearLayout) view.findViewById(R.id.layoutBg);
        }

        @Override
        public void initDatas(int position, Object obj) {


            final EquipHomeHeaderModel2.BrandBean brandBean = (EquipHomeHeaderModel2.BrandBean) obj;

            ImageLoader.getInstance().displayImage(
                    brandBean.brandLogo, img, ImageUtil.getListImageBG());

            if (!TextUtils.isEmpty(brandBean.brandName)) {
                tvTitle.setText(brandBean.brandName);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 最后一项进入全部品牌列表
                    if (position + 1 == listItem.size()) {
                        // The last position always acts as the all-brands cell, whatever brand it
                        // holds; listItem.size() is read at tap time, not bind time.
                        ActivityUtil.goAllPinPaiListActivity(mContext);
                    } else {
                        // The source is recorded before the brand page starts.
                        ComeFrom.getInstance().setFromEquip("TJ_brand_id", brandBean.brandId);
                        ActivityUtil.goPinPaiInfoActivity(mContext, brandBean.brandId);
                    }
                }
            });

            // Cells at positions 3, 7, 11 (the fourth column) get a right margin of 0 pixels, and
            // every other cell gets 1. Every branch writes the margin, so the result depends only
            // on the position.
            if ((position + 1) % 4 == 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBg.getLayoutParams();
                params.rightMargin = 0;
                layoutBg.setLayoutParams(params);
            } else if ((position + 1) == listItem.size()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBg.getLayoutParams();
                params.rightMargin = 1;
                layoutBg.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBg.getLayoutParams();
                params.rightMargin = 1;
                layoutBg.setLayoutParams(params);
            }

            // The listener goes on the grid's tree, so it fires after the whole grid is laid out
            // and the cell's measured height is known.
            if (h == 0) {

                ViewTreeObserver viewTreeObserver = pinPaiGridView.getViewTreeObserver();
                viewTreeObserver
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            // removeOnGlobalLayoutListener, called below, exists from API 16 on,
                            // which is why this annotation is here.
                            @TargetApi(16)
                            @Override
                            public void onGlobalLayout() {
                                // The listener can fire more than once before it is removed. If
                                // the cell still measures 0, the listener stays registered and
                                // tries again on the next layout.
                                if (h <= 0) {
                                    // Row count is (size - 1) / 4 + 1, so 8 brands give 2 rows and
                                    // 9 give 3. With 9 brands, h of 100 and Common.dip2px(1)
                                    // returning 3, the grid height is 3 * 103 = 309.
                                    h = itemView.getMeasuredHeight();
                                    // 按每行4个计算GridView的总高度
                                    int pinpaiH = ((listItem.size() - 1) / 4 + 1)
                                            * (h + Common.dip2px(1));
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pinPaiGridView
                                            .getLayoutParams();
                                    params.height = pinpaiH;
                                    pinPaiGridView.setLayoutParams(params);

                                    // 旧版本的使用removeGlobalOnLayoutListener
                                    pinPaiGridView.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                }
                            }

                        });
            }
        }

    }


}
