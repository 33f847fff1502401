/*
 * Binds each goods item of a package to a list row and lets the user toggle companion items and
 * pick their SKU through a dialog. Rows read and write the GoodsInfoBean objects in the list they
 * were given, which the activity also holds, so edits made here show up directly in its totals and
 * cart payload. A tap records its row in currentIndex, and the shared callBack later uses that
 * index to apply the SKU dialog result or a load failure. After each change it calls the hosting
 * activity through PriceChangeListener and redraws with notifyDataSetChanged.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.mall.equip.SetPackageModel.GoodsInfoBean;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.SKUDialogUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SetPackageAdapter extends XXBaseAdapter {

    /**
     * Set through setPackageType and read by isFixedPackage, which dereferences it, so it has to
     * be set before any row binds.
     */
    String packageType;

    public SetPackageAdapter(Context context, List listItem) {
        super(context, listItem);
    }

    @Override
    public Holder createHolder(int position, View v, ViewGroup parent) {
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.set_package_item;
    }

    /**
     * Views are recycled, so holdePosition and holderBean are rebound in initDatas and the click
     * listeners always act on the row currently shown.
     */
    class Holder extends XXHolder {

        ImageView check_img;
        ImageView tag_img;
        TextView tvNum;
        int gray;
        int orange;
        int holdePosition;
        GoodsInfoBean holderBean;
        RoundedImageView ivInfo;
        TextView title;
        XXDrawableTextView info;
        TextView cutPrice;
        TextView price;
        View topLine_v;
        View layoutAddRemove;

        public Holder(View v) {
            super(v);
            // The listeners wired here use check_img and info, so those views must already be
            // found when this runs.
            initController();
            Context context = SetPackageAdapter.this.mContext;
            gray = context.getResources().getColor(R.color.bfbfbf);
            orange = context.getResources().getColor(R.color.orange);
        }

        @Override
        public void initViews(View v) {

            Glide.with(mContext).load("").diskCacheStrategy(DiskCacheStrategy.NONE);

            topLine_v = v.findViewById(R.id.top_line_v);
            tag_img = (ImageView) v.findViewById(R.id.tag_img);
            tvNum = (TextView) v.findViewById(R.id.item_tv_num);
            layoutAddRemove = v.findViewById(R.id.layoutAddRemove);
            check_img = (ImageView) v.findViewById(R.id.checkbox);
            ivInfo = (RoundedImageView) v.findViewById(R.id.ivInfo);
            title = (TextView) v.findViewById(R.id.title);
            info = (XXDrawableTextView) v.findViewById(R.id.info);
            cutPrice = (TextView) v.findViewById(R.id.cutPrice);
            price = (TextView) v.findViewById(R.id.price);
        }

        public void initController() {

            check_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles in place on the shared bean; the activity sees the change on its
                    // next price or cart pass.
                    holderBean.isSelected = !holderBean.isSelected;
                    // Remembers the row so the asynchronous attribute callback knows which bean to
                    // update.
                    currentIndex = holdePosition;

                    // Newly selected items with no SKU open the SKU dialog, and the price is
                    // updated only when that dialog returns.
                    if (holderBean.isSelected && holderBean.skuKey.equals("")) {
                        LSRequestManager.getInstance().getAttribute(true, holderBean.goodsId, callBack);
                    } else {
                        // Covers deselection and re-selecting an item that already has a SKU; both
                        // clear the SKU so it must be chosen again next time.
                        holderBean.skuKey = "";
                        holderBean.skuStr = "";
                        ((PriceChangeListener) mContext).onPriceChanged();
                    }
                    notifyDataSetChanged();

                }
            });

            // Reopens the SKU dialog for this row whether or not it is selected; the result marks
            // it selected when a SKU is chosen.
            info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Common.toastInTest("弹出规格选择窗");
                    currentIndex = holdePosition;
                    LSRequestManager.getInstance().getAttribute(true, holderBean.goodsId, callBack);
                }
            });
        }

        @Override
        public void initDatas(final int position, Object obj) {
            final GoodsInfoBean bean = (GoodsInfoBean) listItem.get(position);
            this.holdePosition = position;
            this.holderBean = bean;

            // Only the first row draws the top divider line.
            if (position == 0) {
                topLine_v.setVisibility(View.VISIBLE);
            } else {
                topLine_v.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(bean.imgOriginal, ivInfo, ImageUtil.getListImageBG());

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tag_img.getLayoutParams();
            // Master items sit flush left with the package tag; other items get a 2dp inset and
            // the companion tag.
            if ("1".equals(bean.isMaster)) {
                lp.leftMargin = 0;
                tag_img.setLayoutParams(lp);
                tag_img.setImageResource(R.drawable.taocan_taocan_icon_on);
            } else {
                lp.leftMargin = Common.dip2px(2);
                tag_img.setLayoutParams(lp);
                tag_img.setImageResource(R.drawable.taocan_dapei_on);
            }
            title.setText(bean.goodsName);
            price.setText("¥" + bean.packagesPrice);
            cutPrice.setText("已省¥" + bean.packageSave);

            // Stock arrives as a string and is parsed here; anything parsing to 0 or less takes
            // the no-stock branch below.
            if (Common.string2int(bean.stock) > 0) { //有库存
                if ("1".equals(bean.isMaster)) { //判断是否是主商品
                    check_img.setImageResource(R.drawable.taocan_un_change_radio);
                    // The master item cannot be toggled; it stays selected as set by the activity.
                    check_img.setEnabled(false);
                } else { //附加商品，可切换
                    if (bean.isSelected) {
                        check_img.setImageResource(R.drawable.equip_address_check_on);
                    } else {
                        check_img.setImageResource(R.drawable.taocan_radio_off);
                    }
                    // In a fixed package companion items show their state but cannot be toggled.
                    if (isFixedPackage()) {
                        check_img.setEnabled(false);
                    } else {
                        check_img.setEnabled(true);
                    }

                }

                info.setEnabled(true);
                // An empty skuKey means no SKU has been chosen yet, so a gray prompt appears
                // instead of the SKU text.
                if ("".equals(bean.skuKey)) { //未选择商品属性
                    info.setTextColor(gray);
                    info.setBackgroundResource(R.drawable.gray_border_bg);
                    info.setDrawableInSide(R.drawable.taocan_arrow_down_off, 2);
                    info.setText("请选择规格");
                } else { //已选择规格
                    info.setTextColor(orange);
                    info.setBackgroundResource(R.drawable.orange_border_bg);
                    info.setDrawableInSide(R.drawable.taocan_arrow_down_on, 2);
                    info.setText(bean.skuStr);
                }
            } else { //无库存
                // With no stock both the checkbox and the SKU picker are disabled, so the row can
                // no longer change.
                check_img.setImageResource(R.drawable.taocan_no_stock_radio);
                check_img.setEnabled(false);
                info.setTextColor(gray);
                info.setBackgroundResource(R.drawable.gray_border_bg);
                info.setDrawableInSide(R.drawable.taocan_arrow_down_off, 2);
                info.setText("商品无库存");
                info.setEnabled(false);
            }
        }
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    /**
     * Returns the row last tapped, or 0 before any tap, since the int field starts at 0.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    int currentIndex;
    /**
     * Shared by all rows; it acts on listItem.get(currentIndex), so it applies to whichever row
     * was tapped last when the response arrives.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void handler(MyTask task) {
            AttributeModel model = (AttributeModel) task.getResultModel();
            if (model != null) {
                SKUDialogUtil.showChooseSKUDialog((Activity) mContext, model, new ResultListener() {

                    @Override
                    public void onResult(Object... obj) {
                        // The dialog returns the chosen SKU bean, its key and its display text; a
                        // null bean means no SKU was confirmed.
                        AttributeModel.SKUBean bean = (AttributeModel.SKUBean) obj[0];
                        GoodsInfoBean itemBean = (GoodsInfoBean) listItem.get(currentIndex);

                        if (bean != null) {
                            String skuKey = (String) obj[1];
                            String skuStr = (String) obj[2];
                            // Turns doubled quotes into commas, then drops the rest; for example
                            // "red""XL" becomes "red,XL" and then red,XL.
                            itemBean.skuStr = skuStr.replace("\"\"", ",").replace("\"", "");
                            itemBean.skuKey = skuKey;
                            // The chosen SKU's price, product id and stock replace the item's
                            // values, so the totals then use the SKU price.
                            itemBean.packagesPrice = bean.shopPrice;
                            itemBean.productId = bean.productId;
                            itemBean.stock = bean.productNumber;
                            itemBean.isSelected = true;
                        } else { //恢复原始状态
                            // Without a new SKU, a fixed item stays selected, and a free item
                            // stays selected only if it already had a SKU.
                            if (isFixedPackage()) { //固定组合套餐
                                itemBean.isSelected = true;
                            } else { //自由组合套餐
                                if (TextUtils.isEmpty(itemBean.skuKey)) { //未选择商品属性
                                    itemBean.isSelected = false;
                                } else { //已选择商品属性
                                    itemBean.isSelected = true;
                                }
                            }
                        }
                        // Uses the stock just copied from the SKU, so choosing a sold-out SKU
                        // invalidates the package instead of updating totals.
                        if (Common.string2int(itemBean.stock) > 0) {
                            ((PriceChangeListener) mContext).onPriceChanged();
                        } else {
                            ((PriceChangeListener) mContext).triggerInvalid("商品无库存，该套餐已失效");
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void handlerError(MyTask task) {
            super.handlerError(task);
            // A failed attribute load is treated as the tapped item being out of stock.
            GoodsInfoBean itemBean = (GoodsInfoBean) listItem.get(currentIndex);
            itemBean.stock = "0";
            // The first row is never deselected; other rows are unchecked so they drop out of the
            // totals and the cart payload.
            if (currentIndex != 0) {
                itemBean.isSelected = false;
            }
            notifyDataSetChanged();
            ((PriceChangeListener) mContext).triggerInvalid("商品无库存，该套餐已失效");
        }
    };

    /**
     * "1" marks a fixed package; any other value is a free combination.
     */
    public boolean isFixedPackage() {
        return packageType.equals("1");
    }
}
