/*
 * Builds the header of a goods detail screen: it fetches the detail through RequestEquipInfoModel
 * and fills the title, price, coupon, brand, service, rank, tag, SKU, gallery, VIP and activity
 * rows from the result. Each constructor inflates the layout and then calls reset(), and getInfo
 * calls reset() again, so every load starts with the optional rows hidden. The fetch callback
 * stores the model first, hands it to the caller, and then shows rows one by one. goodsType
 * decides which activity header is added to layoutActiveBar, and the price helpers read the stored
 * model, so they only work after it is assigned. Click handlers forward to the host activity, cast
 * by isClawer, and clearInfo and onDestroy stop the countdown and destroy the web view.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.adapter.GoodsTagAdapter
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.kotlin.equip.model.RequestEquipInfoModel
import com.zenromex.mobile.kotlin.equip.adapter.EquipMainChoiceAdapter
import com.zenromex.mobile.newhome.mall.equip.ClawerEquipDetailActivity
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.emotion.CenterAlignImageSpan
import com.zenromex.mobile.util.emotion.MyEmotionsUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog
import com.zenromex.mobile.view.MyGridView
import com.zenromex.mobile.webview.HeaderWebView

/**
 * Many handlers cast context to Activity, and some cast it to one of the two detail activities, so
 * this view must be created with such an Activity as its context.
 */
class EquipHaderInfoLayout: RelativeLayout {

    /**
     * Holds the last model delivered by getInfo and stays null until the first successful fetch.
     * setGoodsInfo, onlyPriceCompare, the goodsTypeN helpers and getTopTag read it instead of
     * taking a parameter.
     */
    private var model: EquipInfoModel? = null
    /**
     * Assigned from outside and passed unchanged to EquipHeaderCompareDialog.init when a compare
     * row is tapped, so it may still be null at that point.
     */
    var bannerModel: EquipBannerModel?  = null

    // Only the first non-null web view is kept and attached to the layout
    var webView: HeaderWebView? = null
        set(value) {
            // The setter adds the view to layoutWebParent itself. The assigned view must therefore
            // have no parent yet, because Android throws IllegalStateException when a child that
            // already has a parent is added again.
            if (field == null && value != null) {
                field = value
                findViewById<LinearLayout>(R.id.layoutWebParent).addView(value)
            }
        }

    /**
     * Replaced by a new SKUHeader whenever a fetch carries goodsAttrShow with a non-empty image or
     * text. While it is null, setSKU and setSKUCount do nothing.
     */
    var sku: SKUHeader? = null

    /**
     * Keeps the countdown header created for goodsType 1, 2 or 4 so that clearInfo can stop it.
     * reset() does not clear it, so after a later fetch of another type it still refers to the
     * earlier header.
     */
    private var coutDownLayout: ActiveTimeDownHeader? = null

    /**
     * Both constructors assign this before reset(), so getInfo can always use it.
     */
    private lateinit var requestEquipInfoModel : RequestEquipInfoModel

    /**
     * Chooses whether context is cast to ClawerEquipDetailActivity or to EquipDetailActivity. It
     * must match the real host, otherwise the cast throws ClassCastException when a handler runs
     * or a fetch completes.
     */
    var isClawer = false
    /**
     * Used as the anchor view for the VIP share dialog. When it is null, the layoutHeaderMain
     * LinearLayout of this header is used instead.
     */
    var parent: View? = null

    /**
     * The layout must be inflated before reset(), because reset looks up child views by id. Both
     * constructors run the same three steps.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.equip_view_header_info, this)
        requestEquipInfoModel = RequestEquipInfoModel()
        reset()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.equip_view_header_info, this)
        requestEquipInfoModel = RequestEquipInfoModel()
        reset()
    }

    /**
     * Forwards the chosen option's image and text to the current SKUHeader. Nothing happens until
     * a fetch has created one.
     */
    fun setSKU(img: String, text: String) {
        sku?.setChoose(img, text)
    }

    /**
     * Updates only the count text of the current SKUHeader, and likewise does nothing while sku is
     * null.
     */
    fun setSKUCount(count: String) {
        sku?.setChooseText(count)
    }

    /**
     * Restores the pre-load state. It hides the optional price, coupon, cross-border, VIP,
     * Max-plus and activity rows, shows priceLine1 in place of priceLine, and keeps the SKU
     * container visible with the gallery hidden.
     */
    private fun reset() {
        findViewById<ImageView>(R.id.ivPriceTag).visibility = View.GONE
        findViewById<TextView>(R.id.tvPriceTag).visibility = View.GONE

        findViewById<TextView>(R.id.tvCouponInfo).visibility = View.GONE
        findViewById<TextView>(R.id.tvCoupon).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layoutPriceOrigin).visibility = View.GONE
        findViewById<TextView>(R.id.tvPriceOrigin).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutCompare).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layoutKuaJing).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.layoutVip).visibility = View.GONE
        findViewById<TextView>(R.id.tvInfo).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layoutMaxPlus).visibility = View.GONE
        findViewById<View>(R.id.line2).visibility = View.GONE
        findViewById<TextView>(R.id.tvPriceDot).visibility = View.GONE
        findViewById<TextView>(R.id.tvPriceVip).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.GONE
        // Without this, each getInfo call would stack another activity header under the ones from
        // earlier loads.
        findViewById<RelativeLayout>(R.id.layoutActiveBar).removeAllViews()

        findViewById<LinearLayout>(R.id.layoutPrice).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutTitlePrice).visibility = View.GONE
        findViewById<View>(R.id.priceLine).visibility = View.GONE
        findViewById<View>(R.id.priceLine1).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.layoutShaoDan).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutChoice).visibility = View.GONE

        // Type "0" matches no branch in setVipNew after layoutVip1 has been set to GONE, so this
        // call hides the VIP strip and leaves its button with a handler that does nothing.
        setVipNew("0","0","0")
    }

    /**
     * Resets the views, then requests the detail for goodsId at url. All view work happens in the
     * success lambda. The second lambda is empty, so a failed request leaves the reset state on
     * screen. call runs before any view is filled, so an exception thrown inside it skips the rest
     * of the filling.
     */
    fun getInfo(url: String, goodsId: String, call: (EquipInfoModel)->Unit) {

        reset()

        requestEquipInfoModel.getDetailInfo(url, goodsId, {

            // Assigned before anything else because the helpers called below read model, not the
            // lambda parameter.
            model = it

            call(it)

            // goodsInfo is required here. A response without it throws NullPointerException before
            // any row is filled.
            findViewById<TextView>(R.id.tvTitle).text = it.goodsInfo!!.goodsName

            if (it.goodsService == null) {
                findViewById<LinearLayout>(R.id.baozhangLl).visibility = View.GONE
            }else {
                findViewById<LinearLayout>(R.id.baozhangLl).visibility = View.VISIBLE
                // setGoodsService reads exactly the first four entries, so a service list with
                // fewer than four items throws at this point.
                it.goodsService?.let { goodsService ->
                    setGoodsService(goodsService)
                }
            }

            // setGoodsTag and setBrandInfo hide their own rows when they receive null, so they are
            // called unconditionally.
            setGoodsTag(it.goodsTag)
            setBrandInfo(it.goodsBrand)

            // A null goodsTag hides the row, as setGoodsTag also accepts null.
            if (Common.notEmpty(it.goodsTag?.message)){
                findViewById<RelativeLayout>(R.id.equipInfoItemRl).visibility = View.VISIBLE
                findViewById<TextView>(R.id.shopInfoDetailTv).text = it.goodsTag!!.message
            }else{
                findViewById<RelativeLayout>(R.id.equipInfoItemRl).visibility = View.GONE
            }
            // The listener is attached even when the row is hidden. A GONE view gets no taps, so
            // goodsTag!! is only reached when the message was non-empty.
            findViewById<RelativeLayout>(R.id.equipInfoItemRl).setOnClickListener { _ ->
                ActivityUtil.goURLActivity(context as Activity,it.goodsTag!!.info_webview)
            }

            // The rank row and its divider are shown only when rankInfo has a non-empty title;
            // otherwise both are hidden.
            if (it.rankInfo!=null && Common.notEmpty(it.rankInfo!!.title)){
                findViewById<View>(R.id.lineRankInfo).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rankInfoRl).visibility = View.VISIBLE
                setRankInfo(it.rankInfo!!)
            }else{
                findViewById<View>(R.id.lineRankInfo).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rankInfoRl).visibility = View.GONE
            }

            // Applies only when isHaitao is exactly the string "1" and haitao data exists.
            // setSelectTextTag then rebuilds the title with a leading icon, replacing the plain
            // goodsName set above.
            if (it.goodsInfo?.isHaitao == "1" && it.haitao != null) {
                findViewById<LinearLayout>(R.id.layoutKuaJing).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvKuaJing).text = it.haitao.title
                findViewById<ImageView>(R.id.ivKuaJing).setOnClickListener {
                    if (isClawer) {
                        (context as ClawerEquipDetailActivity).showShuiFei()
                    }else {
                        (context as EquipDetailActivity).showShuiFei()
                    }
                }
                setSelectTextTag(context as Activity, findViewById<TextView>(R.id.tvTitle), it.goodsInfo!!.goodsName!!)
            }

            // Type 0 shows only the price block, and type 5 shows the price block plus the ManJian
            // header. Type 10 shows the VIP header and the compare entry without the price block.
            // Type 6 and any value not listed add no header, so layoutActiveBar stays hidden.
            when(it.goodsType) {
                0 -> setGoodsInfo()
                1 -> goodsType1()
                2 -> goodsType2()
                3 -> goodsType3()
                4 -> goodsType4()
                5 -> {
                    setGoodsInfo()
                    goodsType5()
                }
                6 -> goodsType6()
                7 -> goodsType7()
                8 -> goodsType8()
                9 -> goodsType9()
                10 -> {
                    goodsType10()
                    onlyPriceCompare()
                }
                11 -> goodsType11()
            }


            // When membreCard is null, the VIP strip keeps its hidden state from reset. Example:
            // memberSave "20", memberStatus "1" and isJyMember "0" lead to setVipNew("2", "20",
            // invitPeople). memberSave and invitPeople must be non-null whenever memberSave
            // converts above zero.
            if (it.membreCard != null) {

                if (Common.string2int(it.goodsInfo!!.memberSave) > 0) {

                    when(it.goodsInfo!!.memberStatus) {
                        "0" -> setVipNew("1", it.goodsInfo!!.memberSave!!, it.goodsInfo!!.invitPeople!!)
                        else -> {
                            if ("0" == it.goodsInfo!!.isJyMember) {
                                setVipNew("2", it.goodsInfo!!.memberSave!!, it.goodsInfo!!.invitPeople!!)
                            }else {
                                setVipNew("3", it.goodsInfo!!.memberSave!!, it.goodsInfo!!.invitPeople!!)
                            }

                        }
                    }
                }else {
                    setVipNew("0","0","0")
                }
            }

            // The SKU container is emptied only when goodsAttrShow is present. A new SKUHeader is
            // added only if image or text is non-empty; otherwise the container stays empty while
            // sku still refers to the previous header.
            if (it.goodsAttrShow != null) {
                findViewById<LinearLayout>(R.id.layoutShaoDan).removeAllViews()
                if (!Common.isEmpty(it.goodsAttrShow!!.image) || !Common.isEmpty(it.goodsAttrShow!!.text)) {
                    sku = SKUHeader(context)
                    sku!!.setData(it)
                    findViewById<LinearLayout>(R.id.layoutShaoDan).addView(sku)
                }
            }

            // The gallery grid gets a new adapter built from goodsGalary, tagged with the goods
            // id. The row stays hidden from reset when the list is null or empty.
            if (it.goodsGalary != null && !Common.isEmpty(it.goodsGalary)) {
                findViewById<LinearLayout>(R.id.layoutChoice).visibility = View.VISIBLE

                val adapter = EquipMainChoiceAdapter((context as Activity), it.goodsGalary)
                adapter.goodId = it.goodsInfo?.goodsId
                findViewById<MyGridView>(R.id.gridView).adapter = adapter
            }

            // Both coupon views are shown first, and each is then hidden again if its own text is
            // empty. layoutTitlePrice becomes visible when either the message or the button text
            // is present.
            if (it.promotion != null) {
                findViewById<TextView>(R.id.tvCouponInfo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCoupon).visibility = View.VISIBLE

                if (Common.notEmpty(it.promotion!!.message)) {
                    findViewById<TextView>(R.id.tvCouponInfo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCouponInfo).text = it.promotion!!.message
                    findViewById<LinearLayout>(R.id.layoutTitlePrice).visibility = View.VISIBLE
                }else {
                    findViewById<TextView>(R.id.tvCouponInfo).visibility = View.GONE
                }

                if (Common.notEmpty(it.promotion!!.button)) {
                    findViewById<TextView>(R.id.tvCoupon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCoupon).text = it.promotion!!.button
                    findViewById<LinearLayout>(R.id.layoutTitlePrice).visibility = View.VISIBLE
                }else {
                    findViewById<TextView>(R.id.tvCoupon).visibility = View.GONE
                }

                // The same listener serves both coupon views. It returns early when Common.isLogin
                // reports no login. Promotion types "0" and "2" call showCuXiao on the host, "1"
                // calls showCouponDialog, and any other type does nothing.
                val listener = OnClickListener { _ ->

                    if (!Common.isLogin(context as Activity)) {
                        return@OnClickListener
                    }

                    when(it.promotion!!.type) {

                        "0" -> {
                            if (isClawer) {
                                (context as ClawerEquipDetailActivity).showCuXiao()
                            }else {
                                (context as EquipDetailActivity).showCuXiao()
                            }
                        }

                        "1" -> {//优惠券
                            if (isClawer) {
                                (context as ClawerEquipDetailActivity).showCouponDialog()
                            }else {
                                (context as EquipDetailActivity).showCouponDialog()
                            }
                        }
                        "2" -> {
                            if (isClawer) {
                                (context as ClawerEquipDetailActivity).showCuXiao()
                            }else {
                                (context as EquipDetailActivity).showCuXiao()
                            }
                        }

                    }

                }

                findViewById<TextView>(R.id.tvCoupon).setOnClickListener(listener)
                findViewById<TextView>(R.id.tvCouponInfo).setOnClickListener(listener)
            }

            // These host-activity calls run whether or not a promotion is present; the anchor tabs
            // only when the goods has topTag.
            if (isClawer) {
                (context as ClawerEquipDetailActivity).setSaleOutNotice(it.saleOutNotice)
                (context as ClawerEquipDetailActivity).setGoodsBanner(it.goodsBanner, it.videoInfo)
                it.topTag?.let { tags -> (context as ClawerEquipDetailActivity).getAnchor(tags) }

            }else {
                it.topTag?.let { tags -> (context as EquipDetailActivity).getAnchor(tags) }
            }

        },{

        })

    }

    /**
     * The brand row is shown only when brandId is non-empty. For example, goods_number 35 is shown
     * as "35件". The click listener is set either way, and a null brand makes the tap do nothing.
     */
    private fun setBrandInfo(goodsBrand: EquipInfoModel.GoodsBrandBean?) {
        if (goodsBrand != null && (Common.notEmpty(goodsBrand.brandId))) {
            findViewById<RelativeLayout>(R.id.brandRl).visibility = View.VISIBLE
            findViewById<View>(R.id.aboveBrandRl).visibility = View.VISIBLE
            GlideUtil.getInstance()
                    .getListImageBG(context as Activity, goodsBrand.brandLogo, findViewById<ImageView>(R.id.brandIv))
            findViewById<TextView>(R.id.brandName).text = goodsBrand.brandName
            findViewById<TextView>(R.id.brandDesc).text = goodsBrand.shortDesc

            findViewById<TextView>(R.id.brandNum).text = "${goodsBrand.goods_number}件"
        }else {
            findViewById<RelativeLayout>(R.id.brandRl).visibility = View.GONE
            findViewById<View>(R.id.aboveBrandRl).visibility = View.GONE
        }

        findViewById<RelativeLayout>(R.id.brandRl).setOnClickListener {
            goodsBrand?.let {
                ActivityUtil.goPinPaiInfoActivity(context, it.pv_log, it.brandId)
            }

        }

    }

    /**
     * Fills the price block from model and does nothing before a fetch. memberStatus "0" shows
     * goodsPrice. Any other value, including null, shows memberPrice. CommonKotlin.setPrice20 then
     * writes the price into tvPrice and tvPriceDot.
     */
    private fun setGoodsInfo() {

        model?.let {

            findViewById<LinearLayout>(R.id.layoutTitlePrice).visibility = View.VISIBLE

            findViewById<View>(R.id.priceLine1).visibility = View.GONE
            findViewById<View>(R.id.priceLine).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.layoutPrice).visibility = View.VISIBLE

            val price: String? = when(it.goodsInfo?.memberStatus) {
                "0" -> {
                    it.goodsInfo?.goodsPrice
                }
                else  -> it.goodsInfo?.memberPrice
            }

            CommonKotlin.setPrice20(findViewById<TextView>(R.id.tvPrice), findViewById<TextView>(R.id.tvPriceDot), price)

            // Shown only when marketPrice is non-empty and converts above zero. For example, "199"
            // becomes "市场价 ¥199" with a strike-through, while "0" leaves the row hidden. The
            // strike flag is OR-ed in so the paint's other flags are kept.
            if (Common.notEmpty(it.goodsInfo?.marketPrice) && (Common.string2Double(it.goodsInfo?.marketPrice) > 0)) {
                findViewById<LinearLayout>(R.id.layoutPriceOrigin).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPriceOrigin).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvPriceOrigin).text = "市场价 ¥" + it.goodsInfo?.marketPrice
                findViewById<TextView>(R.id.tvPriceOrigin).paint.flags = findViewById<TextView>(R.id.tvPriceOrigin).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            }

            // memberStatus "0" shows a text tag from goodsPriceName, with a separate background
            // and black text for "MAX价". Any other status shows an image tag instead, picked by
            // goodsType 10 or not, and by isJyMember "0" or not.
            when(it.goodsInfo?.memberStatus) {
                "0" -> {
                    if (Common.notEmpty(it.goodsInfo?.goodsPriceName)) {
                        findViewById<TextView>(R.id.tvPriceTag).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvPriceTag).text = it.goodsInfo?.goodsPriceName

                        if (it.goodsInfo?.goodsPriceName == "MAX价") {
                            findViewById<TextView>(R.id.tvPriceTag).setBackgroundResource(R.drawable.equip_header_price_type_tag_bg_max)
                            findViewById<TextView>(R.id.tvPriceTag).setTextColor(resources.getColor(R.color.black))
                        }

                    }

                }
                else -> {
                    findViewById<ImageView>(R.id.ivPriceTag).visibility = View.VISIBLE

                    if (it.goodsType == 10) {

                        if ("0" == it.goodsInfo.isJyMember) {
                            findViewById<ImageView>(R.id.ivPriceTag).setImageResource(R.drawable.equip_detail_price_first_order_tag)
                        } else {
                            findViewById<ImageView>(R.id.ivPriceTag).setImageResource(R.drawable.equip_detail_price_first_order_tag1)
                        }

                    }else {
                        if ("0" == it.goodsInfo.isJyMember) {
                            findViewById<ImageView>(R.id.ivPriceTag).setImageResource(R.drawable.equip_detail_price_vip_tag)
                        } else {
                            findViewById<ImageView>(R.id.ivPriceTag).setImageResource(R.drawable.equip_detail_price_vip_tag1)
                        }

                    }
                }
            }

            // When the comparison is shown, layoutPriceOrigin gets 6dp above and 4dp below to make
            // room for the compare entry. A tap builds a new dialog and passes memberStatus, the
            // model and bannerModel to its init.
            if (it.priceComparison != null && it.priceComparison!!.isShow == "1") {
                val layoutParams = findViewById<LinearLayout>(R.id.layoutPriceOrigin).layoutParams as LinearLayout.LayoutParams

                layoutParams.setMargins(0, Common.dip2px(6f),0, Common.dip2px(4f))

                findViewById<LinearLayout>(R.id.layoutPriceOrigin).layoutParams = layoutParams

                findViewById<LinearLayout>(R.id.layoutCompare).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutCompare).setOnClickListener { _ ->
                    val dialog = EquipHeaderCompareDialog(context)
                    dialog.init(it.goodsInfo!!.memberStatus, it, bannerModel)
                }
            }



        }

    }

    /**
     * Used only for goodsType 10, where setGoodsInfo does not run. It shows layoutPriceOrigin only
     * as the holder of the compare entry: the market-price text is hidden, and the margins are
     * 12dp on top and none below.
     */
    private fun onlyPriceCompare() {
        model?.let {
            if (it.priceComparison != null && it.priceComparison!!.isShow == "1") {
                findViewById<TextView>(R.id.tvPriceOrigin).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutPriceOrigin).visibility = View.VISIBLE

                val layoutParams = findViewById<LinearLayout>(R.id.layoutPriceOrigin).layoutParams as LinearLayout.LayoutParams

                layoutParams.setMargins(0, Common.dip2px(12f),0, 0)

                findViewById<LinearLayout>(R.id.layoutPriceOrigin).layoutParams = layoutParams

                findViewById<LinearLayout>(R.id.layoutCompare).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutCompare).setOnClickListener { _ ->
                    val dialog = EquipHeaderCompareDialog(context)
                    dialog.init(it.goodsInfo!!.memberStatus, it, bannerModel)
                }
            }
        }
    }

    /**
     * Types 1, 2 and 4 share this countdown header. Keeping it in coutDownLayout is what allows
     * clearInfo to stop it later.
     */
    private fun goodsType1() {

        model?.let { it ->
            val layout = ActiveTimeDownHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
            coutDownLayout = layout
        }

    }
    private fun goodsType2() {

        model?.let { it ->
            val layout = ActiveTimeDownHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
            coutDownLayout = layout
        }

    }

    /**
     * The group header is added but not kept, so clearInfo has nothing to stop for type 3.
     */
    private fun goodsType3() {

        model?.let { it ->
            val layout = ActiveGroupHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }

    }

    private fun goodsType4() {

        model?.let { it ->
            val layout = ActiveTimeDownHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
            coutDownLayout = layout
        }

    }

    /**
     * Called after setGoodsInfo for type 5, so the ManJian header appears together with the normal
     * price block.
     */
    private fun goodsType5() {

        model?.let { it ->
            val layout = ActiveManJianHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }

    }

    /**
     * Type 6 adds no activity header, so layoutActiveBar stays hidden and empty from reset.
     */
    private fun goodsType6() {



    }

    /**
     * Runs after the goodsService handling in getInfo, so hiding baozhangLl here overrides the
     * visibility set there. The Max-plus row is shown alongside its activity header.
     */
    private fun goodsType7() {

        model?.let { it ->
            findViewById<LinearLayout>(R.id.layoutMaxPlus).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.baozhangLl).visibility = View.GONE
            val layout = ActiveMaxPlusHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }

    }

    private fun goodsType8() {

        model?.let { it ->
            val layout = ActiveNewPeopleHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }

    }

    private fun goodsType9() {

        model?.let { it ->
            val layout = ActiveActiveHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }

    }

    /**
     * Types 10 and 11 add the same VIP header. Only type 10 also gets onlyPriceCompare in getInfo.
     */
    private fun goodsType10() {
        model?.let { it ->
            val layout = ActiveVipHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }
    }

    private fun goodsType11() {
        model?.let { it ->
            val layout = ActiveVipHeader(context)
            layout.setData(it)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).addView(layout)
            findViewById<RelativeLayout>(R.id.layoutActiveBar).visibility = View.VISIBLE
        }
    }

    /**
     * Stops only the countdown kept from a type 1, 2 or 4 load. Other activity headers are not
     * touched here.
     */
    fun clearInfo() {
        coutDownLayout?.stopCoutDown()
    }

    /**
     * Prefixes two spaces and replaces the first with an icon span over range 0..1, so the second
     * space separates the icon from the text. Activity.getDrawable(int) needs API 21, hence the
     * TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setSelectTextTag(activity: Activity, textView: TextView, str: String) {

        val spannable = MyEmotionsUtil.getInstance().getTextWithEmotion(activity, "  " + str)!!

        val d: Drawable = activity.getDrawable(R.drawable.equip_haitao_header_title_icon)!!
        // An ImageSpan draws within the drawable's bounds. Without setting them to the intrinsic
        // size, the icon would have zero size.
        d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        val span = CenterAlignImageSpan(d)
        span.setPosition(0, 0)

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the first character out of the
        // icon span.
        spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = spannable

    }

    /**
     * The click opens rankInfoBean.webview through ActivityUtil with the host Activity as context.
     */
    private fun setRankInfo(rankInfoBean: EquipInfoModel.RankInfoBean) {
        findViewById<TextView>(R.id.shopTopBrandTv).text = rankInfoBean.title
        findViewById<TextView>(R.id.shopTopBrandTv).setOnClickListener {
            ActivityUtil.goURLActivity(context as Activity,rankInfoBean.webview)
        }
    }

    /**
     * Both tag views start hidden, so a null goodsTag or an empty tags list leaves them hidden.
     * Tags are laid out in a four-column grid. The detail link shows only when showTagsDetail is
     * exactly "1".
     */
    private fun setGoodsTag(goodsTag: EquipInfoModel.GoodsTagBean?) {

        findViewById<View>(R.id.viewLineHeXin).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.hexinxingnengRl).visibility = View.GONE

        if (goodsTag != null) {

            if (!Common.isEmpty(goodsTag.tags)) {

                findViewById<RelativeLayout>(R.id.hexinxingnengRl).visibility = View.VISIBLE
                findViewById<View>(R.id.viewLineHeXin).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.hexinxingnengRecyclerView).layoutManager = GridLayoutManager(context, 4)
                val adapter = GoodsTagAdapter()
                findViewById<RecyclerView>(R.id.hexinxingnengRecyclerView).adapter = adapter
                adapter.setNewData(goodsTag.tags)
                adapter.webveiw = goodsTag.webview
            }

            findViewById<TextView>(R.id.hexinxingnengTv).visibility = View.GONE
            if (Common.notEmpty(goodsTag.showTagsDetail) == true && "1" == goodsTag.showTagsDetail){
                findViewById<TextView>(R.id.hexinxingnengTv).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.hexinxingnengTv).setOnClickListener {
                ActivityUtil.goURLActivity(context as Activity,goodsTag.webview)
            }
        }
    }

    /**
     * Fills four fixed slots from indexes 0 to 3, each with its icon and name. Entries beyond the
     * fourth are ignored, and fewer than four throws IndexOutOfBoundsException.
     */
    private fun setGoodsService(goodsService: List<EquipInfoModel.GoodsService>){
        GlideUtil.getInstance().getListImageBG(context as Activity, goodsService[0].icon, findViewById(R.id.zhengpinIv) as ImageView)
        findViewById<TextView>(R.id.zhengpinTv).text = goodsService[0].name
        GlideUtil.getInstance().getListImageBG(context as Activity, goodsService[1].icon, findViewById(R.id.rengongzhijianIv) as ImageView)
        findViewById<TextView>(R.id.rengongzhijianTv).text = goodsService[1].name
        GlideUtil.getInstance().getListImageBG(context as Activity, goodsService[2].icon, findViewById(R.id.ziyingcangIv) as ImageView)
        findViewById<TextView>(R.id.ziyingcangTv).text = goodsService[2].name
        GlideUtil.getInstance().getListImageBG(context as Activity, goodsService[3].icon, findViewById(R.id.qitiantuihuanIv) as ImageView)
        findViewById<TextView>(R.id.qitiantuihuanTv).text = goodsService[3].name
    }

    /**
     * Valid only after a successful fetch. Before model is assigned, the !! throws
     * NullPointerException.
     */
    fun getTopTag(): List<EquipInfoModel.TopTagBean> = model!!.topTag

    /**
     * Types: "0" hides the strip, "1" offers opening a membership, "2" offers upgrading by
     * inviting, and "3" shows the amount already saved. For example, type "2" with invitPeople "3"
     * shows "邀请3人晋升精英会员可省". Each call replaces the button's listener, and for "0" that listener
     * does nothing.
     */
    fun setVipNew(type: String, price: String, invitPeople: String) {

        findViewById<TextView>(R.id.tvOpenVipBtn).setOnClickListener {

            when(type) {
                "1" -> {
                    // Records the statistics entry and the origin before opening the native
                    // open-VIP screen, so the opened screen can read where it came from.
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_index_open", null)
                    ComeFrom.getInstance().setFromEquip("goods_members", "goods_members")
                    ActivityUtil.goNativeOpenVipActivity(context as Activity)
                }
                "2", "3" -> {
                    val dlg = ShareImageDialog()
                    // Types 2 and 3 both open the VIP share dialog, anchored on parent or, when it
                    // is null, on layoutHeaderMain.
                    dlg.showVipTQShare(context as Activity, (parent?:findViewById(R.id.layoutHeaderMain)as LinearLayout), null)
                }
            }

        }

        findViewById<TextView>(R.id.tvVipInfo1).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layoutVip1).visibility = View.GONE

        when(type) {
            "1" -> {//open vip tq

                findViewById<RelativeLayout>(R.id.layoutVip1).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layoutVip1).setBackgroundResource(R.drawable.equip_vip_bg_tq)

                findViewById<ImageView>(R.id.ivVipTag).setImageResource(R.drawable.equip_vip_tag_icon)

                findViewById<TextView>(R.id.tvVipInfo).setTextColor(Color.parseColor("#ECD2A5"))
                findViewById<TextView>(R.id.tvVipInfo).text = "会员可省"

                val textHuaXian = findViewById<TextView>(R.id.tvVipPrice)
                textHuaXian.text = "¥${price}"


                findViewById<TextView>(R.id.tvOpenVipBtn).text = "去开通"
                findViewById<TextView>(R.id.tvOpenVipBtn).setTextColor(Color.parseColor("#9B6E1D"))
                findViewById<TextView>(R.id.tvOpenVipBtn).setBackgroundResource(R.drawable.euip_open_vip_btn_bg)
                val vd = resources.getDrawable(R.drawable.equip_detail_open_vip_arrow)
                // setCompoundDrawables uses the drawable's current bounds. Unlike
                // setCompoundDrawablesWithIntrinsicBounds, it needs setBounds first or the arrow
                // would not show.
                vd!!.setBounds(0,0,vd.getMinimumWidth(),vd.getMinimumHeight())
                findViewById<TextView>(R.id.tvOpenVipBtn).setCompoundDrawables(null,null,vd,null)

            }

            "2" -> {//not reach number open vip

                findViewById<RelativeLayout>(R.id.layoutVip1).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layoutVip1).setBackgroundResource(R.drawable.equip_vip_bg_jy)

                findViewById<ImageView>(R.id.ivVipTag).setImageResource(R.drawable.open_vip_after_v_icon)

                findViewById<TextView>(R.id.tvVipInfo).setTextColor(Color.parseColor("#F0DEBA"))
                findViewById<TextView>(R.id.tvVipInfo).text = "邀请${invitPeople}人晋升精英会员可省"

                val textHuaXian = findViewById<TextView>(R.id.tvVipPrice)
                textHuaXian.text = "¥${price}"

                findViewById<TextView>(R.id.tvOpenVipBtn).text = "去升级"
                findViewById<TextView>(R.id.tvOpenVipBtn).setTextColor(Color.parseColor("#9B6E1D"))
                findViewById<TextView>(R.id.tvOpenVipBtn).setBackgroundResource(R.drawable.euip_open_vip_btn_bg)
                val vd = resources.getDrawable(R.drawable.equip_detail_open_vip_arrow)
                vd!!.setBounds(0,0,vd.getMinimumWidth(),vd.getMinimumHeight())
                findViewById<TextView>(R.id.tvOpenVipBtn).setCompoundDrawables(null,null,vd,null)

            }

            "3" -> {//save vip

                findViewById<RelativeLayout>(R.id.layoutVip1).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layoutVip1).setBackgroundResource(R.drawable.equip_vip_bg_jy)

                findViewById<ImageView>(R.id.ivVipTag).setImageResource(R.drawable.open_vip_after_v_icon)

                findViewById<TextView>(R.id.tvVipInfo).setTextColor(Color.parseColor("#F0DEBA"))
                findViewById<TextView>(R.id.tvVipInfo).text = "已省"

                val textHuaXian = findViewById<TextView>(R.id.tvVipPrice)
                textHuaXian.text = "¥$price"

                findViewById<TextView>(R.id.tvOpenVipBtn).text = "去邀请"
                findViewById<TextView>(R.id.tvOpenVipBtn).setTextColor(Color.parseColor("#ECD2A5"))
                // Resource id 0 removes the button background, so the saved state shows only text
                // and the arrow.
                findViewById<TextView>(R.id.tvOpenVipBtn).setBackgroundResource(0)

                // tvVipInfo1 is shown only in the saved state. It is hidden again at the top of
                // every call.
                findViewById<TextView>(R.id.tvVipInfo1).visibility = View.VISIBLE
                val vd = resources.getDrawable(R.drawable.equip_detail_open_vip_arrow1)
                vd!!.setBounds(0,0,vd.getMinimumWidth(),vd.getMinimumHeight())
                findViewById<TextView>(R.id.tvOpenVipBtn).setCompoundDrawables(null,null,vd,null)

            }
        }


    }

    /**
     * Destroys the held header web view when the host is destroyed. It should run once the web
     * view is no longer needed on screen.
     */
    fun onDestroy() {
        if (webView!=null){
            (webView as HeaderWebView?)?.destroy()
            webView = null
        }
    }

}
