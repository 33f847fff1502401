/*
 * Builds and shows a full-width price-comparison dialog anchored to the bottom of the screen for
 * one product. init inflates the layout and hides the optional pieces. It then reveals them
 * according to its arguments: the membership row for type "0", the price tag image when an icon is
 * given, and up to three comparison entries from the price list. The goods price is split at its
 * decimal point across two text views, and the first banner image and the goods name fill the
 * header. The finished dialog is shown and kept in the dialog field, and mContext must be an
 * Activity because several calls cast it.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics

/**
 * Holds the context used for inflating, image loading and navigation; each init call builds a new
 * Dialog instead of reusing the previous one.
 */
class EquipHeaderCompareDialog(internal var mContext: Context) {

    /**
     * Assigned only at the end of init, after show, so it stays null until init has run once.
     */
    private var dialog: Dialog? = null

    /**
     * Only type "0" changes the layout; when bannerModel is null or has no images, the product
     * image keeps its layout default.
     */
    fun init(type: String, model: EquipInfoModel, bannerModel: EquipBannerModel?) {

        val dialog = Dialog(mContext, R.style.MyDialogStyle)
        dialog.setContentView(R.layout.equip_header_compare)

        dialog.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }

        // The detail text starts hidden and is toggled by the ivClick listener below.
        dialog.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE

        // These optional parts start hidden so that only those the data supports are revealed
        // later.
        dialog.findViewById<RelativeLayout>(R.id.layoutVip1).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.tvPriceTag).visibility = View.GONE
        dialog.findViewById<ImageView>(R.id.ivPriceTag).visibility = View.GONE

        when (type) {
            "0" -> { // notvip
                // Records the statistics position and the source before opening the membership
                // screen, then closes this dialog.
                dialog.findViewById<TextView>(R.id.tvOpenVipBtn).setOnClickListener {

                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_index_open", null)
                    ComeFrom.getInstance().setFromEquip("goods_members", "goods_members")
                    ActivityUtil.goNativeOpenVipActivity(mContext as Activity)

                    dialog.dismiss()
                }
                dialog.findViewById<RelativeLayout>(R.id.layoutVip1).visibility = View.VISIBLE

            }
        }

        // Each tap flips tvInfo between VISIBLE and GONE.
        dialog.findViewById<ImageView>(R.id.ivClick).setOnClickListener {

            dialog.findViewById<TextView>(R.id.tvInfo).visibility = if (dialog.findViewById<TextView>(R.id.tvInfo).visibility == View.GONE) View.VISIBLE else View.GONE

        }

        run {

            //先处理vip样式，后处理报价列表

            model.priceComparison?.let {

                // Nothing in this block runs when priceComparison is null, so the price views keep
                // their layout defaults.
                dialog.findViewById<TextView>(R.id.tvPriceInfo).text = it.time

                // The saving appears on a second line under its label, prefixed with the yuan
                // sign.
                dialog.findViewById<TextView>(R.id.tvPriceSave).text = "优惠\n¥${it.save}"

                CommonKotlin.run {


                    val goods_price = it.goods_price

                    val tv = dialog.findViewById<TextView>(R.id.tvPrice)
                    val tvDot = dialog.findViewById<TextView>(R.id.tvPriceDot)

                    // The decimal view is hidden by default and shown only when the price contains
                    // a dot.
                    tvDot?.visibility = View.GONE

                    if (goods_price != null) {
                        if (goods_price.contains(".")) {

                            tvDot?.visibility = View.VISIBLE

                            // For "199.50" the split gives ["199", "50"], so tvPrice shows "199"
                            // and tvPriceDot shows ".50"; any parts after a second dot are
                            // dropped.
                            val p = goods_price.split(".")
                            tv?.text = "${p[0]}"
                            tvDot?.text = ".${p[1]}"


                        } else {
                            tv?.text = goods_price
                        }
                    }
                }

                // The price tag image is shown only when price_icon is not empty.
                if (Common.notEmpty(it.price_icon)) {

                    dialog.findViewById<ImageView>(R.id.ivPriceTag).visibility = View.VISIBLE

                    GlideUtil.getInstance().getListImageBG(mContext as Activity, it.price_icon,
                            dialog.findViewById(R.id.ivPriceTag))

                }

                if (!Common.isEmpty(it.list)) {

                    // Entries map to at most three fixed slots, and entries past index 2 match no
                    // branch and are ignored.
                    for (i in 0 until it.list.size) {

                        val data = it.list[i]

                        when (i) {
                            0 -> {
                                GlideUtil.getInstance().getListImageBG(mContext as Activity, data.priceIcon,
                                        dialog.findViewById(R.id.iv1))

                                dialog.findViewById<TextView>(R.id.tvTag1).text = data.priceName

                                dialog.findViewById<TextView>(R.id.tvPrice1).text = "¥${data.price}"
                            }
                            1 -> {

                                // With exactly two entries the middle slot and its divider are
                                // hidden and the second entry goes to slot 3, so a list of size 2
                                // fills slots 1 and 3.
                                if (it.list.size == 2) {
                                    dialog.findViewById<View>(R.id.line2).visibility = View.GONE
                                    dialog.findViewById<ImageView>(R.id.iv2).visibility = View.GONE
                                    dialog.findViewById<TextView>(R.id.tvPrice2).visibility = View.GONE
                                    dialog.findViewById<TextView>(R.id.tvTag2).visibility = View.GONE

                                    GlideUtil.getInstance().getListImageBG(mContext as Activity, data.priceIcon,
                                            dialog.findViewById(R.id.iv3))

                                    dialog.findViewById<TextView>(R.id.tvTag3).text = data.priceName

                                    dialog.findViewById<TextView>(R.id.tvPrice3).text = "¥${data.price}"

                                } else {
                                    GlideUtil.getInstance().getListImageBG(mContext as Activity, data.priceIcon,
                                            dialog.findViewById(R.id.iv2))

                                    dialog.findViewById<TextView>(R.id.tvTag2).text = data.priceName

                                    dialog.findViewById<TextView>(R.id.tvPrice2).text = "¥${data.price}"
                                }
                            }
                            // Reached only when the list has three or more entries, so slot 3 is
                            // never written twice.
                            2 -> {
                                GlideUtil.getInstance().getListImageBG(mContext as Activity, data.priceIcon,
                                        dialog.findViewById(R.id.iv3))

                                dialog.findViewById<TextView>(R.id.tvTag3).text = data.priceName

                                dialog.findViewById<TextView>(R.id.tvPrice3).text = "¥${data.price}"
                            }
                        }

                    }


                }


            }


        }


        // Only the first banner image is used, and only when the image list is not empty.
        if (bannerModel != null && !Common.isEmpty(bannerModel.imgInfo))
            GlideUtil.getInstance().getListImageBG(mContext as Activity, bannerModel.imgInfo[0],
                    dialog.findViewById<RoundCornerImageView>(R.id.ivEquip))


        dialog.findViewById<TextView>(R.id.tvTitle).text = model.goodsInfo.goodsName

        // Widens the window to the display width and pins it to the bottom edge, before show is
        // called.
        val dialogWindow = dialog.window
        val lp = dialogWindow.attributes
        lp.width = Common.getDisplay(mContext as Activity).x
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp


        // Touching outside the dialog dismisses it, just as the close icon does.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        this.dialog = dialog
    }
}
