/*
 * Binds one brand site entry into a list row: a cover image sized to 230 by 180 through
 * Common.dip2px, a title and brief, and up to three goods slots. BaseQuickAdapter inflates
 * brand_brand_hot_zhuanchang_layout and calls convert each time a row is bound, passing the holder
 * and the entry. For each goods slot, convert picks group or shop price by activity type and
 * splits it into an integer view and a decimal view. It also sets a struck-through market price
 * and a tag that reads NEW, a discount with 折, or is hidden. Tapping the row records a source
 * marker through ComeFrom, then asks ActivityUtil to open the goods list for the site's id and
 * pv_log.
 */
package com.zenromex.mobile.newhome.mall.equip.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model.NewBrandDetailModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

/**
 * Each adapter item is a NewBrandDetailModel.BrandSiteList, and the row layout holds fixed view
 * ids for exactly three goods slots, so entries past the third goods item are never shown.
 */
class BrandBrandHotZhuangchangAdapter : BaseQuickAdapter<NewBrandDetailModel.BrandSiteList, BaseViewHolder>(R.layout.brand_brand_hot_zhuanchang_layout) {
    /**
     * Both parameters are nullable, but helper is asserted non-null with !! and would throw if the
     * adapter passed null. A null item skips all content binding, yet the click listener is still
     * attached and then passes null id and pv_log.
     */
    protected override fun convert(helper: BaseViewHolder?, item: NewBrandDetailModel.BrandSiteList?) {
        val coverIv = helper!!.itemView.findViewById<RoundCornerImageView>(R.id.coverIv)
        // The LayoutParams object is changed in place and then set back, which makes the view lay
        // out again at the new size. The same var lp is reused for the three cover views below.
        var lp: ViewGroup.LayoutParams? = coverIv.getLayoutParams()
        lp!!.width = Common.dip2px(230f)
        lp!!.height = Common.dip2px(180f)
        helper.itemView.findViewById<RoundCornerImageView>(R.id.coverIv).setLayoutParams(lp)

        val coverIv1 = helper.itemView.findViewById<View>(R.id.coverIv1)
        // coverIv1 gets the same 230 by 180 size as coverIv, so the two stack over exactly the
        // same area.
        lp = coverIv1.getLayoutParams()
        lp!!.width = Common.dip2px(230f)
        lp!!.height = Common.dip2px(180f)
        helper.itemView.findViewById<View>(R.id.coverIv1).setLayoutParams(lp)

        val coverRl = helper.itemView.findViewById<RelativeLayout>(R.id.coverRl)
        // The enclosing coverRl is sized to match as well, so the container never clips or pads
        // the two cover views.
        lp = coverRl.getLayoutParams()
        lp!!.width = Common.dip2px(230f)
        lp!!.height = Common.dip2px(180f)
        helper.itemView.findViewById<RelativeLayout>(R.id.coverRl).setLayoutParams(lp)
        if (item != null) {
            // The context is cast to Activity, so this adapter has to be attached to a
            // RecyclerView whose context is an Activity, or the cast throws ClassCastException.
            GlideUtil.getInstance().getDefualt(
                helper.itemView.getContext() as Activity,
                item.brand_site_cover,
                helper.itemView.findViewById<RoundCornerImageView>(R.id.coverIv)
            )
            helper.itemView.findViewById<TextView>(R.id.brandHotTitleTv).setText(item.brand_site_name)
            helper.itemView.findViewById<TextView>(R.id.brandHotDescTv).setText(item.brand_site_brief)

            (helper.itemView.findViewById<View?>(R.id.priceTv1) as CustomFontTextView).setSpacing(-2f)
            (helper.itemView.findViewById<View?>(R.id.priceTv2) as CustomFontTextView).setSpacing(-2f)
            (helper.itemView.findViewById<View?>(R.id.priceTv3) as CustomFontTextView).setSpacing(-2f)

            // When goods_list is null, none of the slot views are touched in this binding.
            if (item.goods_list != null) {
                // All three slots are hidden first and then shown by list size. For example, a
                // list of two goods shows slots 1 and 2 and leaves slot 3 gone.
                helper.itemView.findViewById<LinearLayout>(R.id.equipLL1).setVisibility(View.GONE)
                helper.itemView.findViewById<LinearLayout>(R.id.equipLL2).setVisibility(View.GONE)
                helper.itemView.findViewById<LinearLayout>(R.id.equipLL3).setVisibility(View.GONE)
                // Slot 1 uses index 0 and the views whose ids end in 1 or 11.
                if (item.goods_list.size > 0) {
                    helper.itemView.findViewById<LinearLayout>(R.id.equipLL1).setVisibility(View.VISIBLE)
                    (helper.itemView.findViewById<View?>(R.id.priceTv1) as CustomFontTextView).setText("")
                    // The ?. call skips this step when the layout has no priceTv11, and each later
                    // use of that view is null-checked the same way.
                    helper.itemView.findViewById<View?>(R.id.priceTv11)?.setVisibility(View.GONE)
                    // Activity type "3" shows groupPrice, and any other type shows shopPrice. If
                    // the chosen price is empty, the price views stay cleared.
                    if (item.goods_list.get(0).activity_type.equals("3")) {
                        // Common.notEmpty decides whether any group price is written. When it
                        // returns false, only the blanked integer view is left.
                        if (Common.notEmpty(item.goods_list.get(0).groupPrice)) {
                            val price = item.goods_list.get(0).groupPrice
                            val shopPrice1 =
                                helper.itemView.findViewById<View?>(R.id.priceTv1) as CustomFontTextView?
                            val shopPrice2 =
                                helper.itemView.findViewById<View?>(R.id.priceTv11) as CustomFontTextView?
                            if (shopPrice2 != null) {
                                shopPrice2.setVisibility(View.GONE)
                            }
                            // Integer part and decimal part are shown in separate views
                            if (price != null && price.contains(".")) {
                                if (shopPrice2 != null) {
                                    shopPrice2.setVisibility(View.VISIBLE)
                                }
                                // For example, "199.00" splits into "199" and "00", so priceTv1
                                // shows 199 and priceTv11 shows .00.
                                val priceParts = price.split(".")
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(priceParts[0])
                                }
                                if (shopPrice2 != null) {
                                    shopPrice2.setText("." + priceParts[1])
                                }
                            } else {
                                // A price with no dot, such as "199", goes whole into the integer
                                // view.
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(price)
                                }
                            }

                        }
                    } else {
                        // Every activity type other than "3" lands here, including "6", so NEW
                        // items still show their shop price.
                        if (Common.notEmpty(item.goods_list.get(0).shopPrice)) {
                            val price = item.goods_list.get(0).shopPrice
                            val shopPrice1 =
                                helper.itemView.findViewById<View?>(R.id.priceTv1) as CustomFontTextView?
                            val shopPrice2 =
                                helper.itemView.findViewById<View?>(R.id.priceTv11) as CustomFontTextView?
                            if (shopPrice2 != null) {
                                shopPrice2.setVisibility(View.GONE)
                            }
                            // The shop price takes the same path as the group price above: the
                            // decimal view is hidden unless the price has a dot.
                            if (price != null && price.contains(".")) {
                                if (shopPrice2 != null) {
                                    shopPrice2.setVisibility(View.VISIBLE)
                                }
                                // For example, "58.5" gives "58" in priceTv1 and ".5" in
                                // priceTv11.
                                val priceParts = price.split(".")
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(priceParts[0])
                                }
                                if (shopPrice2 != null) {
                                    shopPrice2.setText("." + priceParts[1])
                                }
                            } else {
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(price)
                                }
                            }
                        }
                    }

                    // The goods image uses the original image URL and the same Activity cast as
                    // the cover.
                    GlideUtil.getInstance().getDefualt(
                        helper.itemView.getContext() as Activity,
                        item.goods_list.get(0).imgOriginal,
                        helper.itemView.findViewById<ImageView>(R.id.brandHotEquipIv1)
                    )
                    // The market price always gets a ¥ prefix and is shown no matter which price
                    // was chosen above.
                    helper.itemView.findViewById<TextView>(R.id.oldPriceTv1).setText("¥" + item.goods_list.get(0).marketPrice)
                    // The strike-through flag is ORed into the existing paint flags, so binding
                    // the same recycled view again leaves the flag set and does not toggle it.
                    helper.itemView.findViewById<TextView>(R.id.oldPriceTv1).getPaint()
                        .let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

                    // activity_type "6" is checked before discountType, so a good that matches
                    // both shows NEW and not its discount.
                    if (item.goods_list.get(0).activity_type.equals("6")) {
                        helper.itemView.findViewById<LinearLayout>(R.id.tagLl1).setVisibility(
                            View.VISIBLE
                        )
                        // The discount text is cleared and made INVISIBLE, not GONE, so its space
                        // is kept and the NEW label stays in the same place as a discount tag
                        // would.
                        helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv1)
                            .setText("")
                        helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv1)
                            .setVisibility(View.INVISIBLE)
                        // The tag description view holds the whole label here, because the number
                        // view beside it is blank.
                        helper.itemView.findViewById<TextView>(R.id.brandHotEquipTagDescTv1).setText("NEW")
                    } else if (item.goods_list.get(0).discountType.equals("1")) {
                        // A discountType of "1" with an empty discount string hides the whole tag
                        // and does not show a bare 折.
                        if (item.goods_list.get(0).discount.equals("")) {
                            helper.itemView.findViewById<LinearLayout>(R.id.tagLl1).setVisibility(
                                View.GONE
                            )
                        } else {
                            helper.itemView.findViewById<LinearLayout>(R.id.tagLl1).setVisibility(
                                View.VISIBLE
                            )
                            // The number view is made visible again because a row recycled from a
                            // NEW binding may still have it INVISIBLE.
                            helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv1)
                                .setVisibility(View.VISIBLE)
                            (helper.itemView.findViewById<View?>(R.id.discountTv1) as CustomFontTextView).setText(
                                item.goods_list.get(0).discount
                            )
                            // The description becomes 折 after the number. For example, a discount
                            // of "8.5" reads 8.5 折.
                            helper.itemView.findViewById<TextView>(R.id.brandHotEquipTagDescTv1).setText("折")
                        }
                    } else {
                        // Any other discountType hides the tag entirely.
                        helper.itemView.findViewById<LinearLayout>(R.id.tagLl1).setVisibility(
                            View.GONE
                        )
                    }
                }

                // Slot 2 repeats slot 1's steps with index 1 and the views whose ids end in 2 or
                // 22.
                if (item.goods_list.size > 1) {
                    helper.itemView.findViewById<LinearLayout>(R.id.equipLL2).setVisibility(View.VISIBLE)
                    (helper.itemView.findViewById<View?>(R.id.priceTv2) as CustomFontTextView).setText("")
                    // Clearing priceTv2 and hiding priceTv22 first means an empty chosen price
                    // shows no text from an earlier binding.
                    helper.itemView.findViewById<View?>(R.id.priceTv22)?.setVisibility(View.GONE)
                    // Type "3" picks groupPrice for this good, and any other type picks shopPrice.
                    if (item.goods_list.get(1).activity_type.equals("3")) {
                        if (Common.notEmpty(item.goods_list.get(1).groupPrice)) {
                            val price = item.goods_list.get(1).groupPrice
                            val shopPrice1 =
                                helper.itemView.findViewById<View?>(R.id.priceTv2) as CustomFontTextView?
                            val shopPrice2 =
                                helper.itemView.findViewById<View?>(R.id.priceTv22) as CustomFontTextView?
                            if (shopPrice2 != null) {
                                shopPrice2.setVisibility(View.GONE)
                            }
                            if (price != null && price.contains(".")) {
                                if (shopPrice2 != null) {
                                    shopPrice2.setVisibility(View.VISIBLE)
                                }

                                // For example, "12.90" gives priceTv2 the text 12 and priceTv22
                                // the text .90.
                                val priceParts = price.split(".")
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(priceParts[0])
                                }
                                if (shopPrice2 != null) {
                                    shopPrice2.setText("." + priceParts[1])
                                }
                            } else {
                                // A price with no dot is written whole, and priceTv22 stays
                                // hidden.
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(price)
                                }
                            }
                        }
                    } else {
                        // This is the shop price path for slot 2, with the same split rule as the
                        // group price.
                        if (Common.notEmpty(item.goods_list.get(1).shopPrice)) {
                            val price = item.goods_list.get(1).shopPrice
                            val shopPrice1 =
                                helper.itemView.findViewById<View?>(R.id.priceTv2) as CustomFontTextView?

                            val shopPrice2 =
                                helper.itemView.findViewById<View?>(R.id.priceTv22) as CustomFontTextView?
                            if (shopPrice2 != null) {
                                shopPrice2.setVisibility(View.GONE)
                            }
                            if (price != null && price.contains(".")) {
                                if (shopPrice2 != null) {
                                    shopPrice2.setVisibility(View.VISIBLE)
                                }
                                val priceParts = price.split(".")
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(priceParts[0])
                                }
                                if (shopPrice2 != null) {
                                    shopPrice2.setText("." + priceParts[1])
                                }
                            } else {
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(price)
                                }
                            }
                        }
                    }
                    // Slot 2's image is loaded into brandHotEquipIv2 through the same Glide
                    // helper.
                    GlideUtil.getInstance().getDefualt(
                        helper.itemView.getContext() as Activity,
                        item.goods_list.get(1).imgOriginal,
                        helper.itemView.findViewById<ImageView>(R.id.brandHotEquipIv2)
                    )
                    // The market price text is set on each binding, and the paint line below adds
                    // strike-through.
                    helper.itemView.findViewById<TextView>(R.id.oldPriceTv2).setText("¥" + item.goods_list.get(1).marketPrice)
                    helper.itemView.findViewById<TextView>(R.id.oldPriceTv2).getPaint()
                        .let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    // The same tag order holds here: NEW first, then a discount when discountType
                    // is "1", otherwise hidden.
                    if (item.goods_list.get(1).activity_type.equals("6")) {
                        helper.itemView.findViewById<LinearLayout>(R.id.tagLl2).setVisibility(
                            View.VISIBLE
                        )
                        helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv2)
                            .setText("")
                        // INVISIBLE keeps the number's space, so NEW sits where a discount would.
                        helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv2)
                            .setVisibility(View.INVISIBLE)
                        helper.itemView.findViewById<TextView>(R.id.brandHotEquipTagDescTv2).setText("NEW")
                    } else if (item.goods_list.get(1).discountType.equals("1")) {
                        // An empty discount hides tagLl2 and not only the number.
                        if (item.goods_list.get(1).discount.equals("")) {
                            helper.itemView.findViewById<LinearLayout>(R.id.tagLl2).setVisibility(
                                View.GONE
                            )
                        } else {
                            helper.itemView.findViewById<LinearLayout>(R.id.tagLl2).setVisibility(
                                View.VISIBLE
                            )
                            // Visibility is set back on since a recycled row may carry INVISIBLE
                            // from a NEW good.
                            helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv2)
                                .setVisibility(View.VISIBLE)
                            (helper.itemView.findViewById<View?>(R.id.discountTv2) as CustomFontTextView).setText(
                                item.goods_list.get(1).discount
                            )
                            helper.itemView.findViewById<TextView>(R.id.brandHotEquipTagDescTv2).setText("折")
                        }
                    } else {
                        // Goods that are neither type "6" nor discountType "1" show no tag.
                        helper.itemView.findViewById<LinearLayout>(R.id.tagLl2).setVisibility(
                            View.GONE
                        )
                    }
                }


                // Slot 3 repeats the same steps with index 2 and the views whose ids end in 3 or
                // 33, and it shows only when the list has at least three goods.
                if (item.goods_list.size > 2) {
                    helper.itemView.findViewById<LinearLayout>(R.id.equipLL3).setVisibility(View.VISIBLE)
                    (helper.itemView.findViewById<View?>(R.id.priceTv3) as CustomFontTextView).setText("")
                    // The decimal view is hidden before the price is chosen, so a price with no
                    // dot or an empty price leaves it gone.
                    helper.itemView.findViewById<View?>(R.id.priceTv33)?.setVisibility(View.GONE)
                    if (item.goods_list.get(2).activity_type.equals("3")) {
                        // groupPrice is used only for activity type "3", and only when
                        // Common.notEmpty accepts it.
                        if (Common.notEmpty(item.goods_list.get(2).groupPrice)) {
                            val price = item.goods_list.get(2).groupPrice
                            val shopPrice1 =
                                helper.itemView.findViewById<View?>(R.id.priceTv3) as CustomFontTextView?
                            val shopPrice2 =
                                helper.itemView.findViewById<View?>(R.id.priceTv33) as CustomFontTextView?
                            if (shopPrice2 != null) {
                                shopPrice2.setVisibility(View.GONE)
                            }
                            if (price != null && price.contains(".")) {
                                if (shopPrice2 != null) {
                                    shopPrice2.setVisibility(View.VISIBLE)
                                }

                                // For example, "1299.99" shows 1299 in priceTv3 and .99 in
                                // priceTv33.
                                val priceParts = price.split(".")
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(priceParts[0])
                                }
                                if (shopPrice2 != null) {
                                    shopPrice2.setText("." + priceParts[1])
                                }
                            } else {
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(price)
                                }
                            }
                        }
                    } else {
                        // This is the shop price branch for every activity type other than "3".
                        if (Common.notEmpty(item.goods_list.get(2).shopPrice)) {
                            val price = item.goods_list.get(2).shopPrice
                            val shopPrice1 =
                                helper.itemView.findViewById<View?>(R.id.priceTv3) as CustomFontTextView?
                            val shopPrice2 =
                                helper.itemView.findViewById<View?>(R.id.priceTv33) as CustomFontTextView?
                            if (shopPrice2 != null) {
                                shopPrice2.setVisibility(View.GONE)
                            }
                            if (price != null && price.contains(".")) {
                                if (shopPrice2 != null) {
                                    shopPrice2.setVisibility(View.VISIBLE)
                                }

                                // The split happens only once the dot check has passed, so "45"
                                // takes the else branch and shows 45 in priceTv3 alone.
                                val priceParts = price.split(".")
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(priceParts[0])
                                }
                                if (shopPrice2 != null) {
                                    shopPrice2.setText("." + priceParts[1])
                                }
                            } else {
                                if (shopPrice1 != null) {
                                    shopPrice1.setText(price)
                                }
                            }
                        }
                    }
                    // Slot 3's image is loaded into brandHotEquipIv3.
                    GlideUtil.getInstance().getDefualt(
                        helper.itemView.getContext() as Activity,
                        item.goods_list.get(2).imgOriginal,
                        helper.itemView.findViewById<ImageView>(R.id.brandHotEquipIv3)
                    )
                    // The ¥ prefix and the strike-through flag are applied the same way as in the
                    // other two slots.
                    helper.itemView.findViewById<TextView>(R.id.oldPriceTv3).setText("¥" + item.goods_list.get(2).marketPrice)
                    helper.itemView.findViewById<TextView>(R.id.oldPriceTv3).getPaint()
                        .let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    // A NEW tag blanks discountTv3 and keeps its space through INVISIBLE.
                    if (item.goods_list.get(2).activity_type.equals("6")) {
                        helper.itemView.findViewById<LinearLayout>(R.id.tagLl3).setVisibility(
                            View.VISIBLE
                        )
                        helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv3)
                            .setText("")
                        helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv3)
                            .setVisibility(View.INVISIBLE)
                        helper.itemView.findViewById<TextView>(R.id.brandHotEquipTagDescTv3).setText("NEW")
                    } else if (item.goods_list.get(2).discountType.equals("1")) {
                        // A discountType of "1" with an empty discount hides tagLl3.
                        if (item.goods_list.get(2).discount.equals("")) {
                            helper.itemView.findViewById<LinearLayout>(R.id.tagLl3).setVisibility(
                                View.GONE
                            )
                        } else {
                            helper.itemView.findViewById<LinearLayout>(R.id.tagLl3).setVisibility(
                                View.VISIBLE
                            )
                            // The number view is made visible again before the discount is
                            // written, and then 折 is set as the label.
                            helper.itemView.findViewById<CustomFontTextView>(R.id.discountTv3)
                                .setVisibility(View.VISIBLE)
                            (helper.itemView.findViewById<View?>(R.id.discountTv3) as CustomFontTextView).setText(
                                item.goods_list.get(2).discount
                            )
                            helper.itemView.findViewById<TextView>(R.id.brandHotEquipTagDescTv3).setText("折")
                        }
                    } else {
                        // Every other case hides slot 3's tag.
                        helper.itemView.findViewById<LinearLayout>(R.id.tagLl3).setVisibility(
                            View.GONE
                        )
                    }
                }
            }
        }




        // A new listener is set on each binding and replaces the one from the row's previous item.
        // It captures this binding's item, so a tap always refers to the entry shown.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View?) {
                // The source marker is recorded with the site id under a fixed key, before the
                // activity is launched on the next line.
                ComeFrom.getInstance().setFromEquip("brandField_id_brandField", item?.id)
                // The view's own context starts the navigation, with the site id and pv_log. Both
                // are null when the item was null.
                ActivityUtil.goBrandSiteGoodsListActivity(
                    helper.itemView.getContext(),
                    item?.id,
                    item?.pv_log
                )
            }
        })
    }
}
