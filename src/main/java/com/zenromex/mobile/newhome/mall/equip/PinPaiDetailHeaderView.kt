/*
 * Fills the header of a brand detail page: banner, logo, name and short description, an on-sale
 * count line, and three optional lists for new goods, coupons and hot sessions. init inflates the
 * layout and creates the three adapters once. Each setData call reuses them, clearing old items
 * before adding new ones, so the header can be refilled with another model. Each list section,
 * with its title and the view below it, is shown only when its list is non-null and non-empty, and
 * hidden otherwise.
 */
package com.zenromex.mobile.newhome.mall.equip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.adapter.BrandBrandHotZhuangchangAdapter
import com.zenromex.mobile.newhome.mall.equip.adapter.BrandBrandNewEquipAdapter
import com.zenromex.mobile.newhome.mall.equip.adapter.BrandCouponAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model.NewBrandDetailModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import kotlinx.android.synthetic.main.pinpai_detail_header_view.view.*

class PinPaiDetailHeaderView: LinearLayout {
    // Created once in init and refilled by every setData call.
    var brandBrandNewEquipAdapter: BrandBrandNewEquipAdapter? = null
    var brandCouponAdapter: BrandCouponAdapter? = null
    var brandHotZhuangchangAdapter: BrandBrandHotZhuangchangAdapter? = null
    private var mContext: Context? = null

    constructor(context: Context?) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    fun init(){
        inflate(mContext, R.layout.pinpai_detail_header_view,this)
        brandBrandNewEquipAdapter = BrandBrandNewEquipAdapter()
        brandCouponAdapter = BrandCouponAdapter()
        brandHotZhuangchangAdapter = BrandBrandHotZhuangchangAdapter()

    }

    fun setData(model: NewBrandDetailModel){

        // The context is cast to Activity for the image loader, so this view must be built with an
        // Activity context.
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.brandinfo.brand_banner, topIv)
        GlideUtil.getInstance().getDefualt(mContext as Activity?, model.brandinfo.brand_logo, brandIv)
        brandNameTv.text = model.brandinfo.name
        brandInfoContent.text = model.brandinfo.short_desc

        //品牌在售商品信息
        if(Common.string2int(model.new_goods_num) > 0){
            // Reached when new_goods_num parses above zero. With sale 120 and new 5 the text is
            // 在售商品120件 | 本周上新5件, and the first span runs from 4 to 8, covering 120件.
            val text = "在售商品"+model.sale_goods_num+"件 | 本周上新"+model.new_goods_num+"件"
            val spannableString = SpannableString(text)
            var begin = 4
            var end = begin + model.sale_goods_num.length + 1
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FE6230")), begin, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 8 is the length of 件 | 本周上新, so with sale 120 the second span starts at 4+3+8 = 15
            // and ends at 17, covering 5件.
            begin = 4+model.sale_goods_num.length+8
            end =  begin + model.new_goods_num.length + 1
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FE6230")), begin, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            onSaleTv.text = spannableString
        }else{
            // Without new goods only the on-sale count shows, coloured with the same span as in
            // the first branch.
            val text = "在售商品"+model.sale_goods_num+"件"
            val spannableString = SpannableString(text)
            var begin = 4
            var end = begin + model.sale_goods_num.length + 1
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FE6230")), begin, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            onSaleTv.text = spannableString
        }

        //品牌新装
        if(model.new_goods_list != null && model.new_goods_list.size > 0){
            // These sections are switched on here. With an empty list they are hidden in the
            // else branch below.
            brandNewEquipRv.visibility = View.VISIBLE
            brandNewEquip.visibility = View.VISIBLE
            belowBrandNewEquipRvView.visibility = View.VISIBLE
            // The layout manager and adapter are set again on every call that has new goods.
            brandNewEquipRv.layoutManager = GridLayoutManager(mContext, 3)
            brandNewEquipRv.adapter = brandBrandNewEquipAdapter
            brandBrandNewEquipAdapter?.let {
                // Clearing with null before addData makes a repeated setData replace the grid
                // instead of appending to it. The brand id is set before the items are added.
                it.setNewData(null)
                it.setBrandId(model.brandinfo.id)
                it.addData(model.new_goods_list)
            }
        }else{
            brandNewEquipRv.visibility = View.GONE
            brandNewEquip.visibility = View.GONE
            belowBrandNewEquipRvView.visibility = View.GONE
        }

        //品牌优惠券
        if(model.coupon_list != null && model.coupon_list.size > 0){
            // The view below the brand description shows only when there are no coupons. When
            // there are coupons it is swapped for belowCouponRvView.
            belowBrandInfoContent.visibility = View.GONE
            couponRecyclerView.visibility = View.VISIBLE
            belowCouponRvView.visibility = View.VISIBLE
            couponRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            couponRecyclerView.adapter = brandCouponAdapter
            brandCouponAdapter?.let {
                it.setNewData(null)
                it.addData(model.coupon_list)
            }
        }else{
            belowBrandInfoContent.visibility = View.VISIBLE
            couponRecyclerView.visibility = View.GONE
            belowCouponRvView.visibility = View.GONE
        }

        //品牌热门专场
        if(model.brand_site_list != null && model.brand_site_list.size > 0){
            brandHotZhuangchangRv.visibility = View.VISIBLE
            brandHotZhuangchang.visibility = View.VISIBLE
            belowBrandHotZhuangchangRv.visibility = View.VISIBLE
            brandHotZhuangchangRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            brandHotZhuangchangRv.adapter = brandHotZhuangchangAdapter
            brandHotZhuangchangAdapter?.let {
                // Cleared and refilled the same way as the other two lists, so old sessions never
                // stay behind.
                it.setNewData(null)
                it.addData(model.brand_site_list)
            }
        }else{
            brandHotZhuangchangRv.visibility = View.GONE
            brandHotZhuangchang.visibility = View.GONE
            belowBrandHotZhuangchangRv.visibility = View.GONE
        }
    }
}
