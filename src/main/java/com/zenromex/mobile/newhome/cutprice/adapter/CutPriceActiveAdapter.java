/*
 * An adapter for the bargain goods list. Each row shows the image, name and price, a badge chosen
 * by is_onedollar, and the number of successful cuts, shortened with 万 above 9999. Tapping a row
 * goes either to the cut-price detail page or to the goods page, depending on whether the user has
 * already cut. The shared isLogin field decides whether that answer comes from the item itself or
 * from a fresh server request.
 */
package com.zenromex.mobile.newhome.cutprice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.cutprice.CutPriceActivityUtil;
import com.zenromex.mobile.newhome.cutprice.model.BargainGoodsModel;
import com.zenromex.mobile.newhome.cutprice.model.BargainStatusModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DoubleUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;
import java.util.List;

public class CutPriceActiveAdapter extends MyBaseAdapter {

    /**
     * This is set when a tap finds the user logged out, and nothing in this adapter clears it.
     * From then on, every row's tap asks the server for status instead of reading the item's
     * is_cut.
     */
    private boolean isLogin = false;

    public CutPriceActiveAdapter(Activity mContext, List list) {
        super(mContext, list);
    }

    public CutPriceActiveAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    public View setView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.cutprice_active_item, null);

            ViewHolder holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        BargainGoodsModel.BargainGoods bargainGoods = (BargainGoodsModel.BargainGoods) getItem(position);

        initializeViews(bargainGoods, (ViewHolder) convertView.getTag(), convertView, position);

        return convertView;
    }

    private void initializeViews(final Object object , ViewHolder holder, View convertView, final int position) {

        final BargainGoodsModel.BargainGoods bargainGoods = (BargainGoodsModel.BargainGoods) object;

        holder.buy.setVisibility(View.GONE);

        holder.price.setText("¥ " + bargainGoods.shop_price);

        holder.name.setText(bargainGoods.goods_name);

        GlideUtil.getInstance().getDefualt(mContext, bargainGoods.original_img, holder.iv);

        // "1" shows a yellow one-yuan badge, "-1" shows a yellow badge with height_price, and any
        // other value shows a grey "activity ended" badge. is_onedollar must not be null, or
        // equals throws.
        if (bargainGoods.is_onedollar.equals("1")) {
            holder.buy.setVisibility(View.VISIBLE);
            holder.buy.setBackgroundColor(Color.parseColor("#FECD33"));
            holder.buy.setTextColor(Color.parseColor("#000000"));
            holder.buy.setText("1元购");
        } else if (bargainGoods.is_onedollar.equals("-1")) {
            holder.buy.setVisibility(View.VISIBLE);
            holder.buy.setBackgroundColor(Color.parseColor("#FECD33"));
            holder.buy.setTextColor(Color.parseColor("#000000"));
            holder.buy.setText("砍¥" + bargainGoods.height_price);
        } else {
            holder.buy.setVisibility(View.VISIBLE);
            holder.buy.setBackgroundColor(Color.parseColor("#D0D3DB"));
            holder.buy.setTextColor(Color.parseColor("#ffffff"));
            holder.buy.setText("活动结束");
        }

        String people = bargainGoods.already_bargain;
        Double people1 = Common.string2Double(people);
        // For example, "12345" is divided by 10000, passed through DoubleUtil.getOne and shown
        // with 万. Counts up to 9999 are shown as the original string, and an unparsed value falls
        // through according to what string2Double returns.
        if (people1 > 9999) {
            people1 = DoubleUtil.getOne(people1 / 10000);
            people = people1 + "万";
        }
        holder.people.setText(people + "人已砍价成功");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A logged-out tap only records the flag and does not navigate.
                if (!Common.isLogin(mContext)) {
                    isLogin = true;
                    return;
                }

                // Once flagged, status is fetched with the bargain id and the encrypted user id,
                // so the routing uses the server's answer for the current user rather than the
                // fields loaded with the item.
                if (isLogin) {

                    String url = C.CUT_PRICE_BARGAIN_STATUS;

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bargain_id", bargainGoods.id);
                    map.put("encrypt_id", Common.getUserIdEncrypt());

                    MyRequestManager.getInstance().requestPost(url, map, new BargainStatusModel(), new CallBack() {
                        @Override
                        public void handler(MyTask myTask) {

                            BargainStatusModel model = (BargainStatusModel) myTask.getResultModel();
                            // With no result model, the tap does nothing.
                            if (model == null) {
                                return;
                            }

                            String bargain_user_id = model.bargain_user_id;
                            // isCut "1" means this user already cut the item, and bargain_user_id
                            // then identifies their bargain for the detail page.
                            String isCut = model.isCut;

                            // 已经砍过价了,跳转砍价详情
                            if (!TextUtils.isEmpty(isCut) && isCut.equals("1")) {
                                // 用户是否砍过价,跳转到砍价详情。
                                CutPriceActivityUtil.goCutPriceDetail(mContext, bargain_user_id, bargainGoods.pv_log);
                            } else {
                                // 跳转到商品
                                CutPriceActivityUtil.goGoodsDetail(mContext, bargainGoods.id, bargainGoods.pv_log);
                            }
                        }

                        @Override
                        public void handlerError(MyTask myTask) {
                            super.handlerError(myTask);
                            myTask.getMyException().getMessage();
                        }
                    });

                } else {
                    // 判断有没有砍过价
                    if (!TextUtils.isEmpty(bargainGoods.is_cut) && bargainGoods.is_cut.equals("1")) {
                        // 用户是否砍过价,跳转到砍价详情。
                        CutPriceActivityUtil.goCutPriceDetail(mContext, bargainGoods.bargain_user_id, bargainGoods.pv_log);
                    } else {
                        // 跳转到商品
                        CutPriceActivityUtil.goGoodsDetail(mContext, bargainGoods.id, bargainGoods.pv_log);
                    }
                }
            }
        });
    }

    /**
     * The views are looked up once per inflated row and reused on every later bind.
     */
    protected class ViewHolder {
        private final ImageView iv;
        private final TextView buy;
        private final TextView name;
        private final TextView price;
        private final TextView people;

        public ViewHolder(View view) {

            iv = (ImageView) view.findViewById(R.id.cutprice_item_iv);
            buy = (TextView) view.findViewById(R.id.cutprice_item_buy);
            name = (TextView) view.findViewById(R.id.cutprice_item_name);
            price = (TextView) view.findViewById(R.id.cutprice_item_price);
            people = (TextView) view.findViewById(R.id.cutprice_item_people);
        }
    }
}
