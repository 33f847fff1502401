/*
 * Binds a list of CollectBillsModel.ItemBean entries to rows of the collect_bill_item layout and
 * lets each row add its item to the cart. The constructor casts its context to
 * CollectBillsActivity, and the row handlers open that activity's dialogs, so the adapter must be
 * created from that activity. Tapping a row opens the item's detail screen. Tapping the cart icon
 * runs add2Cart, which either posts the item straight to the cart through ManJianAddCartUtil or
 * fetches its SKU data and shows SKUDialog4ManJian. A successful add sets the item's isCart to "1"
 * and calls updateBottomNotice, which redraws the list and notifies the registered
 * AddCartListener.
 */
package com.zenromex.mobile.newhome.mall.equip.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.equip.CollectBillsActivity;
import com.zenromex.mobile.newhome.mall.equip.GoodsinfoBean2Json;
import com.zenromex.mobile.newhome.mall.equip.ManJianAddCartUtil;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.CollectBillsModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.qingdan.SKUDialog4ManJian;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.ArrayList;
import java.util.List;

public class CollectBillAdapter extends XXBaseAdapter<CollectBillsModel.ItemBean, CollectBillAdapter.CHolder> {
    /**
     * Optional callback run after each successful add. It is null until setAddCartListener is
     * called, and updateBottomNotice skips it while it is null.
     */
    AddCartListener addCartListener;
    /**
     * The same object as the constructor's context, cast once so that row handlers can open its
     * no-stock and finish dialogs.
     */
    CollectBillsActivity collectBillsActivity;

    /**
     * Implemented by the host to react each time updateBottomNotice runs.
     */
    public interface AddCartListener {
        void onAddCart();
    }

    @Override
    public int getViewId(int position) {
        return R.layout.collect_bill_item;
    }

    @Override
    public CHolder createHolder(int viewType, View view, ViewGroup viewGroup) {
        return new CHolder(view);
    }

    public CollectBillAdapter(Context context, List<CollectBillsModel.ItemBean> dates) {
        super(context, dates);
        // Throws ClassCastException for any other context type.
        this.collectBillsActivity = (CollectBillsActivity) context;
    }

    public void setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    /**
     * Redraws every row first so that a changed isCart icon shows, and then tells the listener if
     * one is set.
     */
    public void updateBottomNotice() {
        notifyDataSetChanged();
        if (this.addCartListener != null) {
            this.addCartListener.onAddCart();
        }
    }

    private void setNoticePhone(String phone) {
        this.collectBillsActivity.showNoStockDialog(phone);
    }

    /**
     * When guigeStatus is "2", the item is posted to the cart directly as one GoodsinfoBean2Json
     * built from productId, goodsId and the joined attributes, with no dialog. Otherwise the goods
     * info is requested by goods_id and the SKU dialog opens with the result. Both paths share
     * skuListener for result codes.
     */
    private void add2Cart(CollectBillsModel.ItemBean itemBean) {
        // Created before the branch so that the direct path's error handler reuses the same code
        // handling as the dialog.
        SKUDialog4ManJian.SKUListener skuListener = new SKUDialog4ManJian.SKUListener() {
            @Override
            public void onAddCart(String code) {
                // An empty code sets isCart to "1" and refreshes. Codes "8" and "9" open the
                // finish dialog or the no-stock dialog; any other code is ignored.
                if ("".equals(code)) {
                    itemBean.isCart = "1";
                    CollectBillAdapter.this.updateBottomNotice();
                    return;
                }
                if ("8".equals(code)) {
                    CollectBillAdapter.this.collectBillsActivity.showManJianFinishDialog(itemBean.fullreduceId);
                } else if ("9".equals(code)) {
                    CollectBillAdapter.this.collectBillsActivity.showNoStockDialog(itemBean.goodsId);
                }
            }

            @Override
            public void onBuyNow() {
            }
        };
        if ("2".equals(itemBean.guigeStatus)) {
            List<GoodsinfoBean2Json> goodsInfoList = new ArrayList<>();
            String mAttrValueStr = "";
            // Joins goodsAttr with commas and no trailing comma. For ["red", "L"], the loop yields
            // "red,L". An empty list leaves the empty string.
            for (int i = 0; i < itemBean.goodsAttr.size(); i++) {
                mAttrValueStr = mAttrValueStr + itemBean.goodsAttr.get(i);
                if (i < itemBean.goodsAttr.size() - 1) {
                    mAttrValueStr = mAttrValueStr + ",";
                }
            }
            goodsInfoList.add(new GoodsinfoBean2Json("0", itemBean.productId, itemBean.goodsId, mAttrValueStr, "1"));
            // Sets the data source to collect_bills_id with the item's fullreduceId before
            // posting.
            ComeFrom.getInstance().setFromEquip("collect_bills_id", itemBean.fullreduceId);
            ManJianAddCartUtil.add2Cart(itemBean.fullreduceId, goodsInfoList, "", new CallBack() {
                @Override
                public void handler(MyTask myTask) {
                    // On success the row is marked as in the cart locally, without refetching the
                    // list.
                    itemBean.isCart = "1";
                    CollectBillAdapter.this.updateBottomNotice();
                }

                @Override
                public void handlerError(MyTask myTask) {
                    ErrorBaseModel error = myTask.getErrorBaseModel();
                    // Only error codes "8" and "9" are forwarded to skuListener. A null error
                    // model or any other code gives no feedback here.
                    if (error != null && ("8".equals(error.error_code) || "9".equals(error.error_code))) {
                        if (skuListener != null) {
                            skuListener.onAddCart(error.error_code);
                        }
                    }
                }
            });
            // Returning here keeps the SKU dialog from opening after a direct add.
            return;
        }
        // The dialog is built before the request but is shown only from the callback, once SKU
        // data arrives.
        final SKUDialog4ManJian skuDialog = new SKUDialog4ManJian(this.mContext, itemBean.goodsId);
        skuDialog.setSkuListener(skuListener);
        MyRequestManager.getInstance().asBuilder().url(C.EQUIP_INFO).addKeyValue("goods_id", itemBean.goodsId).model(new AttributeModel()).callback(new EasyCallBack<AttributeModel>() {
            @Override
            public void handle(AttributeModel attributeModel) {
                // A null or empty skuinfo list leaves nothing to choose, so the no-stock dialog
                // opens instead of the SKU dialog.
                if (attributeModel.skuinfo == null || attributeModel.skuinfo.size() == 0) {
                    CollectBillAdapter.this.collectBillsActivity.showNoStockDialog(itemBean.goodsId);
                    return;
                }
                // Copies fullreduceId into the model's equipId and gives the dialog the same
                // collect_bills_id source that the direct path records.
                attributeModel.equipId = itemBean.fullreduceId;
                skuDialog.setComeFrom("collect_bills_id", itemBean.fullreduceId);
                skuDialog.showSKU(attributeModel);
            }
        }).post();
    }

    /**
     * Caches the row's views and the bound ItemBean. The click listeners are set once in initViews
     * and read itemBean at click time, so a recycled holder acts on the item it holds at that
     * moment.
     */
    public class CHolder extends XXBaseAdapter.XXHolder {
        private ImageView addCartImg;
        private TextView equipNoticeTv;
        private ImageView itemImg;
        private TextView labelTv;
        private TextView manjian1Tv;
        private TextView manjian2Tv;
        private TextView manjian3Tv;
        private ImageView itemNoEquipImg;
        private TextView priceOldTv;
        private TextView priceTv;
        private TextView titleTv;
        /**
         * Null until initDatas first runs; every click handler checks it before use.
         */
        private CollectBillsModel.ItemBean itemBean;

        public CHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {
            this.itemImg = (ImageView) view.findViewById(R.id.item_img);
            this.itemNoEquipImg = (ImageView) view.findViewById(R.id.item_no_equip_img);
            this.titleTv = (TextView) view.findViewById(R.id.title_tv);
            this.labelTv = (TextView) view.findViewById(R.id.label_tv);
            this.manjian1Tv = (TextView) view.findViewById(R.id.manjian1_tv);
            this.manjian2Tv = (TextView) view.findViewById(R.id.manjian2_tv);
            this.manjian3Tv = (TextView) view.findViewById(R.id.manjian3_tv);
            this.priceTv = (TextView) view.findViewById(R.id.price_tv);
            this.priceOldTv = (TextView) view.findViewById(R.id.price_old_tv);
            this.addCartImg = (ImageView) view.findViewById(R.id.add_cart_img);
            this.equipNoticeTv = (TextView) view.findViewById(R.id.equip_notice_tv);
            // Builds an EquipEntity with collect_bills_id as the source, copies pv_log onto it,
            // and then opens the detail screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CHolder.this.itemBean != null) {
                        EquipEntity equipEntity = new EquipEntity(CHolder.this.itemBean.goodsId, CHolder.this.itemBean.goodsName, CHolder.this.itemBean.imgOriginal, CHolder.this.itemBean.webview, "collect_bills_id", CHolder.this.itemBean.fullreduceId);
                        equipEntity.pv_log = CHolder.this.itemBean.pv_log;
                        ActivityUtil.goEquipInfo(CollectBillAdapter.this.mContext, equipEntity);
                    }
                }
            });
            this.addCartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CHolder.this.itemBean != null) {
                        CollectBillAdapter.this.add2Cart(CHolder.this.itemBean);
                    }
                }
            });
            // The notice text is visible only on out-of-stock rows and opens the no-stock dialog
            // for the row's goods id.
            this.equipNoticeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CHolder.this.itemBean != null) {
                        CollectBillAdapter.this.collectBillsActivity.showNoStockDialog(CHolder.this.itemBean.goodsId);
                    }
                }
            });
        }

        @Override
        public void initDatas(int position, Object datas) {
            // The data object must be an ItemBean, and the image load casts mContext to Activity.
            this.itemBean = (CollectBillsModel.ItemBean) datas;
            GlideUtil.getInstance().getListImageBG((Activity) CollectBillAdapter.this.mContext, this.itemBean.imgOriginal, this.itemImg);
            // Zero or negative stock shows the no-stock image and the notice, and hides the add
            // button.
            if (Common.string2int(this.itemBean.goodsStocks) <= 0) {
                this.itemNoEquipImg.setVisibility(View.VISIBLE);
                this.addCartImg.setVisibility(View.GONE);
                this.equipNoticeTv.setVisibility(View.VISIBLE);
            } else {
                this.itemNoEquipImg.setVisibility(View.INVISIBLE);
                this.addCartImg.setVisibility(View.VISIBLE);
                this.equipNoticeTv.setVisibility(View.GONE);
            }
            this.titleTv.setText(this.itemBean.goodsName);
            this.labelTv.setText(this.itemBean.goodsBrief);
            // All three rule labels are reset first, because a recycled holder may still show a
            // previous item's rules. Then one label is shown per rule for up to two rules; a
            // one-rule list shows only manjian1Tv with its fullreduceDesc.
            this.manjian1Tv.setVisibility(View.INVISIBLE);
            this.manjian2Tv.setVisibility(View.INVISIBLE);
            this.manjian3Tv.setVisibility(View.INVISIBLE);
            if (this.itemBean.rule.size() >= 1) {
                this.manjian1Tv.setVisibility(View.VISIBLE);
                this.manjian1Tv.setText(this.itemBean.rule.get(0).fullreduceDesc);
            }
            if (this.itemBean.rule.size() >= 2) {
                this.manjian2Tv.setVisibility(View.VISIBLE);
                this.manjian2Tv.setText(this.itemBean.rule.get(1).fullreduceDesc);
            }
            // The icon follows isCart, which add2Cart sets to "1" after a successful add. Any
            // other value, including null, shows the default icon.
            if ("1".equals(this.itemBean.isCart)) {
                this.addCartImg.setImageResource(R.drawable.collect_bill_added);
            } else {
                this.addCartImg.setImageResource(R.drawable.collect_billd_icon2);
            }
            this.priceTv.setText(this.itemBean.price);
            this.priceOldTv.setText(this.itemBean.marketPrice);
            // The market price is struck through.
            this.priceOldTv.getPaint().setFlags(this.priceOldTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
