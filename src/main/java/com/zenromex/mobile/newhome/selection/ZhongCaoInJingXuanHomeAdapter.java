/*
 * Binds list items that are ColoumsBean columns, each shown as a banner image plus up to four
 * goods slots. initViews looks up the banner and the four slots into fixed-size arrays, and
 * initDatas fills them from one column. Tapping the banner opens the column detail page. Tapping a
 * goods slot copies that goods into the shared equipEntity and opens the goods page. Both taps
 * first record comeFrom with the column id.
 */
package com.zenromex.mobile.newhome.selection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.selection.SelectionHomeHeaderModel2.ColoumsBean;
import com.zenromex.mobile.newhome.selection.SelectionHomeHeaderModel2.ColoumsBean.ColoumsGoodsBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class ZhongCaoInJingXuanHomeAdapter extends XXBaseAdapter<Object, ZhongCaoInJingXuanHomeAdapter.Holder> {

    Activity mActivity;
    /**
     * A single instance is shared by all goods taps, and each tap overwrites its fields in
     * goEquipInfo before passing it on.
     */
    EquipEntity equipEntity = new EquipEntity();
    public String comeFrom = null;

    public ZhongCaoInJingXuanHomeAdapter(Context mContext, List lists, String comeFromStr) {
        super(mContext, lists);
        // The Context passed in must be an Activity; any other Context fails this cast.
        mActivity = (Activity) mContext;
        comeFrom = comeFromStr;
    }

    @Override
    public int getViewId(int itemType) {
        return R.layout.jingxuan_zhongcao_item;
    }

    @Override
    public Holder createHolder(int itemType, View convertView, ViewGroup parent) {
        Holder holder = new Holder(convertView);
        return holder;
    }

    public class Holder extends XXHolder {
        RoundCornerImageView zhuantiImg;
        View[] actives;
        RoundCornerImageView[] activeImgs;
        TextView[] activeTitles;
        TextView[] activePrices;

        public Holder(View v) {
            super(v);
        }

        @Override
        public void initViews(View v) {
            // The array size of 4 must match the four slots in the layout and the loop bound in
            // initDatas.
            actives = new View[4];
            activeImgs = new RoundCornerImageView[4];
            activeTitles = new TextView[4];
            activePrices = new TextView[4];

            zhuantiImg = v.findViewById(R.id.zhaunti_img);
            actives[0] = v.findViewById(R.id.active1_ll);
            actives[1] = v.findViewById(R.id.active2_ll);
            actives[2] = v.findViewById(R.id.active3_ll);
            actives[3] = v.findViewById(R.id.active4_ll);

            activeImgs[0] = v.findViewById(R.id.active1_img);
            activeImgs[1] = v.findViewById(R.id.active2_img);
            activeImgs[2] = v.findViewById(R.id.active3_img);
            activeImgs[3] = v.findViewById(R.id.active4_img);

            activeTitles[0] = v.findViewById(R.id.active1_title_tv);
            activeTitles[1] = v.findViewById(R.id.active2_title_tv);
            activeTitles[2] = v.findViewById(R.id.active3_title_tv);
            activeTitles[3] = v.findViewById(R.id.active4_title_tv);

            activePrices[0] = v.findViewById(R.id.active1_price_tv);
            activePrices[1] = v.findViewById(R.id.active2_price_tv);
            activePrices[2] = v.findViewById(R.id.active3_price_tv);
            activePrices[3] = v.findViewById(R.id.active4_price_tv);
        }

        @Override
        public void initDatas(int position, Object object) {
            final ColoumsBean coloumsBean = (ColoumsBean) object;
            GlideUtil.getInstance().getGifImageRound(mActivity, coloumsBean.bannerImg, zhuantiImg);
            zhuantiImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.toastInTest("去专题详情页");
                    ComeFrom.getInstance().setFromEquip(comeFrom, coloumsBean.id);
                    ActivityUtil.goEquipQingDanInfoActivity(mContext, coloumsBean.id,
                            coloumsBean.weburl, coloumsBean.title, coloumsBean.pv_log);
                }
            });

            // May be null or hold fewer than four goods; the loop below handles both cases.
            final List<ColoumsGoodsBean> datas = coloumsBean.coloumsGoods;


            for (int i = 0; i < 4; i++) {
                // Slot i is used only when the list holds at least i+1 goods. With 2 goods, slots
                // 0 and 1 are shown, and slots 2 and 3 fail 3>2 and 4>2, so they are hidden.
                if (datas == null || (i + 1 > datas.size())) {
                    actives[i].setVisibility(View.INVISIBLE);
                    // Clearing the listener stops a recycled slot from still opening goods from a
                    // column it showed earlier.
                    actives[i].setOnClickListener(null);
                    continue;
                } else {
                    actives[i].setVisibility(View.VISIBLE);
                }
                // The anonymous listener needs an effectively final copy of i, so each slot opens
                // its own goods.
                final int finalI = i;
                actives[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComeFrom.getInstance().setFromEquip(comeFrom, coloumsBean.id);
                        Common.toastInTest("装备详情页" + finalI);
                        goEquipInfo(datas.get(finalI));
                    }
                });
                GlideUtil.getInstance().getGifImageRound(mActivity, datas.get(i).originalImg, activeImgs[i]);
                activeTitles[i].setText(datas.get(i).goodsName);
                // The yen sign is prepended, and the span covers only index 0 to 1, the sign
                // itself; e.g. shop_price "99" shows "¥99" with Typeface.NORMAL on "¥".
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("¥" + datas.get(i).shop_price);
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                stringBuilder.setSpan(styleSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                activePrices[i].setText(stringBuilder);
            }
        }
    }

    /**
     * Copies the goods' id, sn, image, web link, name and pv_log into the shared equipEntity, then
     * hands it to ActivityUtil.goEquipInfo.
     */
    private void goEquipInfo(ColoumsGoodsBean bean) {
        equipEntity.goodsId = bean.goodsId;
        equipEntity.goodsSn = bean.goodsSn;
        equipEntity.equip_image = bean.originalImg;
        equipEntity.webview = bean.webview;
        equipEntity.goods_name = bean.goodsName;
        equipEntity.pv_log = bean.pv_log;
        ActivityUtil.goEquipInfo(mContext, equipEntity);
    }
}
