/*
 * Binds brand rows for the pavilion list. Entries whose brandId is "-1" render as a section title
 * that shows their order string. Other entries render as a brand card with name, description, logo
 * and goods image. Tapping a card records the comeFrom tag and brand id with ComeFrom, then opens
 * the brand detail page. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.BrandPavilionModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * 品牌馆adapter
 */
class EquipPinpaiListViewAdapter extends MyBaseAdapter {

    /**
     * Source tag handed to ComeFrom on tap; the one-argument constructor leaves it null.
     */
    private String comeFrom;

    public EquipPinpaiListViewAdapter(Activity c, List listItem, String comeFrom) {
        super(c, listItem);
        this.comeFrom = comeFrom;
    }

    public EquipPinpaiListViewAdapter(Activity c) {
        super(c);
    }

    @Override
    public View setView(int position, View view, ViewGroup viewGroup) {
        // Inflates and creates a holder only when there is no recycled view; otherwise it reuses
        // the holder kept in the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.equip_pinpai_rv_item, null);
            view.setTag(new ViewHolder(view));
        }

        initializeViews(this.getItem(position), (ViewHolder) view.getTag(), view);
        return view;
    }


    private void initializeViews(Object object, ViewHolder holder, View convertView) {
        final BrandPavilionModel.BrandList item = (BrandPavilionModel.BrandList) object;
        // Both branches set both views' visibility, because a recycled row may last have shown the
        // other kind.
        if (item.brandId.equals("-1")) {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.itemLl.setVisibility(View.GONE);
            holder.titleTv.setText(item.order);
        } else {
            holder.itemLl.setVisibility(View.VISIBLE);
            holder.titleTv.setVisibility(View.GONE);
            holder.pinpaiShortTv.setText(item.brandDesc);
            holder.pinpaiNameTv.setText(item.brandName);
            GlideUtil.getInstance().getGifImageRound(mContext, item.brandLogo, holder.pinpaiImg);
            GlideUtil.getInstance().getGifImageRound(mContext, item.goodsImg, holder.pinpaiImgRight);

            // The listener is set again on every bind so that it captures this item rather than
            // the item the recycled row showed before.
            holder.itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComeFrom.getInstance().setFromEquip(comeFrom, item.brandId);
                    ActivityUtil.goPinPaiInfoActivity(mContext, item.brandId);
                }
            });
        }
    }

    protected class ViewHolder {
        private final ImageView pinpaiImg;
        private final ImageView pinpaiImgRight;
        private final TextView pinpaiNameTv;
        private final TextView pinpaiShortTv;
        private final TextView titleTv;
        private final RelativeLayout itemLl;

        public ViewHolder(View view) {
            pinpaiImg = (ImageView) view.findViewById(R.id.pinpai_img);
            pinpaiImgRight = (ImageView) view.findViewById(R.id.pinpai_img_right);
            pinpaiNameTv = (TextView) view.findViewById(R.id.pinpai_name_tv);
            pinpaiShortTv = (TextView) view.findViewById(R.id.pinpai_short_tv);
            titleTv = (TextView) view.findViewById(R.id.title_tv);
            itemLl = (RelativeLayout) view.findViewById(R.id.item_ll);
        }
    }
}
