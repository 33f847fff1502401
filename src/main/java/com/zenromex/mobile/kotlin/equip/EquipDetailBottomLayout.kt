/*
 * Builds the bottom action bar of an equipment detail page as a RelativeLayout whose children are
 * created in code. A caller sets goodId and equipInfoModel, then calls setStyle with an
 * AttributeModel. setStyle clears existing children, then uses the model's state and isGroup flag
 * to add the fixed left group through initLeft (customer service, collect, cart and cart badge)
 * plus one right-hand set of buttons. The same TextView instances are reused across calls, so each
 * init method detaches a view from any parent before adding it again, and it regenerates the view
 * ids that the RelativeLayout rules refer to. The collect button sends a collect or uncollect
 * request and flips the shared equipInfoModel's is_collect flag inside the request callback.
 */
package com.zenromex.mobile.kotlin.equip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.newhome.topicmain.tv.main.request.CollectParamsModel
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.util.Common

class EquipDetailBottomLayout : RelativeLayout {

    /**
     * 客服
     */
    val customerService = TextView(context)

    /**
     * 收藏
     */
    val collect = TextView(context)

    /**
     * 购物车
     */
    val shoppingCart = TextView(context)

    /**
     * 购物车数量
     */
    val numberOfShoppingCart = TextView(context)

    /**
     * 加入购物车
     */
    val addToShoppingCart = TextView(context)

    /**
     * 立即购买
     */
    val buyNow = TextView(context)

    /**
     * 商品下架
     */
    val offShelv = TextView(context)

    /**
     * 无货通知
     */
    val noStock = TextView(context)

    /**
     * 单独购买
     */
    val buyAlone = TextView(context)

    /**
     * 开团购买
     */
    val buyGroup = TextView(context)

    /**
     * Last model passed to setStyle; initGroupShopping reads its groupInfo prices from here rather
     * than from a parameter.
     */
    var model : AttributeModel? = null

    /**
     * Goods id sent with the collect or uncollect request built in initLeft.
     */
    var goodId : String? = null

    /**
     * Holds the collect state and is read when initLeft runs, so it must be assigned before
     * setStyle. Otherwise the collect button keeps the outline icon and gets no click listener.
     */
    var equipInfoModel : EquipInfoModel? = null

    constructor(context: Context,attrs: AttributeSet) : super(context,attrs){

        setBackgroundColor(Color.parseColor("#ffffff"))
        // The empty listener makes the bar clickable, so taps on its blank areas are consumed here
        // instead of reaching views beneath it.
        setOnClickListener {

        }
    }

    public fun setStyle(model:AttributeModel){

        // Stored before anything is built because initGroupShopping reads this.model for its
        // prices.
        this.model = model

        this.model?.let {

            checkHasLayout()

            // States -1 and 1 both show purchase buttons, choosing the group buttons when isGroup
            // is "1". State 0 shows the off-shelf label and 2 the arrival-notice label. Any other
            // value leaves the bar empty after checkHasLayout.
            when(it.state){
                -1 -> {
                    if(it.isGroup.equals("1")){
                        setGroupShoppingStyle()
                    }else{
                        setNormalStyle()
                    }
                }
                0 -> {
                    setOffShelvStyle()
                }
                1 -> {
                    if(it.isGroup.equals("1")){
                        setGroupShoppingStyle()
                    }else{
                        setNormalStyle()
                    }
                }
                2 -> {
                    setNoStockStyle()
                }
            }

            Common.showNewEquipRedDot(numberOfShoppingCart,model.cartnum,"0")
        }
    }

    /**
     * Clearing all children first means each setStyle call replaces whatever the previous call
     * laid out.
     */
    private fun checkHasLayout(){
        if(childCount!=0){
            removeAllViews()
        }
    }

    /**
     * 立即购买和加入购物车
     */
    private fun setNormalStyle(){
        initLeft()
        initNormalStyle()
    }

    /**
     * 商品下架
     */
    public fun setOffShelvStyle(){
        // Public and, unlike setStyle, does not clear existing children; children added by an
        // earlier style are not removed here.
        initLeft()
        initOffShelvStyle()
    }

    /**
     * 无货通知
     */
    private fun setNoStockStyle(){
        initLeft()
        initNoStockStyle()
    }

    /**
     * 单独购买和开团购买
     */
    private fun setGroupShoppingStyle(){
        initLeft()
        initGroupShopping()
    }

    /**
     * 初始化左边
     */
    private fun initLeft(){

        // addView throws if a child already has a parent, so each reused view is detached first;
        // this matters when setOffShelvStyle runs without setStyle's clearing.
        if(customerService.parent!=null){
            (customerService.parent as ViewGroup).removeView(customerService)
        }

        if(collect.parent!=null){
            (collect.parent as ViewGroup).removeView(collect)
        }

        if(shoppingCart.parent!=null){
            (shoppingCart.parent as ViewGroup).removeView(shoppingCart)
        }

        if(numberOfShoppingCart.parent!=null){
            (numberOfShoppingCart.parent as ViewGroup).removeView(numberOfShoppingCart)
        }

        // Each left item is 38 by 44 dp. The badge is added without params, so it gets the
        // layout's default wrap-content RelativeLayout params, which the later layoutParams!! cast
        // relies on.
        addView(customerService,LayoutParams(Common.dp2px(38f),Common.dp2px(44f)))
        addView(collect,LayoutParams(Common.dp2px(38f),Common.dp2px(44f)))
        addView(shoppingCart,LayoutParams(Common.dp2px(38f),Common.dp2px(44f)))
        addView(numberOfShoppingCart)

        // Fresh ids are generated on every call and assigned before the RIGHT_OF rules below read
        // them, chaining customerService, collect and shoppingCart from left to right.
        customerService.id = ViewCompat.generateViewId()
        collect.id = ViewCompat.generateViewId()
        shoppingCart.id = ViewCompat.generateViewId()

        customerService.apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#000000"))
            textSize = 9f

            // setCompoundDrawables needs explicit bounds, here 22 by 22 dp, and the top slot puts
            // the icon above the text.
            val drawable = ContextCompat.getDrawable(context,R.drawable.ic_customer_service)!!
            drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
            setCompoundDrawables(null,drawable,null,null)

            text = "客服"
            setPadding(0,Common.dp2px(3f),0,Common.dp2px(3f))

        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(ALIGN_PARENT_LEFT)
            it.addRule(CENTER_IN_PARENT)
            it.leftMargin = Common.dp2px(2f)

        }

        collect.apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#000000"))
            textSize = 9f

            val drawable = ContextCompat.getDrawable(context,R.drawable.tv_detail_uncollection_iv_black)!!
            drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
            setCompoundDrawables(null,drawable,null,null)

            text = "收藏"
            setPadding(0,Common.dp2px(3f),0,Common.dp2px(3f))

        }.layoutParams!!.let {
            it as LayoutParams

            // Replaces the outline icon set above according to is_collect, where "1" means
            // collected.
            equipInfoModel?.let { eq->

                if(eq.is_collect.equals("1")){
                    val drawable = ContextCompat.getDrawable(context,R.drawable.tv_detail_collection_iv_black)!!
                    drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
                    collect.setCompoundDrawables(null,drawable,null,null)
                }else{
                    val drawable = ContextCompat.getDrawable(context,R.drawable.tv_detail_uncollection_iv_black)!!
                    drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
                    collect.setCompoundDrawables(null,drawable,null,null)
                }

                collect.setOnClickListener {

                    // The cast assumes the view's context is an Activity; the tap does nothing
                    // when the user is not logged in.
                    if(!Common.isLogin(collect.context as Activity)) return@setOnClickListener

                    val model = CollectParamsModel()

                    // The request direction comes from the current flag. For example, is_collect
                    // "1" builds an uncollect request for goodId, and the callback then sets it to
                    // "0" and shows the outline icon.
                    if(eq.is_collect.equals("1")){
                        model.unCollectEquip(goodId)
                    }else{
                        model.collectEquip(goodId)
                    }

                    // The flag and icon are flipped only inside the first callback, which also
                    // toasts the returned message; the trailing callback does nothing, leaving
                    // both unchanged.
                    RequestCollect().deleteCollect(model, {
                        Common.toastInMiddle(collect.context,it?.msg)

                        if(eq.is_collect.equals("1")){
                            eq.is_collect = "0"
                            val drawable = ContextCompat.getDrawable(context,R.drawable.tv_detail_uncollection_iv_black)!!
                            drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
                            collect.setCompoundDrawables(null,drawable,null,null)
                        }else{
                            eq.is_collect = "1"
                            val drawable = ContextCompat.getDrawable(context,R.drawable.tv_detail_collection_iv_black)!!
                            drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
                            collect.setCompoundDrawables(null,drawable,null,null)
                        }

                    }){

                    }

                }
            }

            // Placed right of customerService, with 3 dp on each side separating it from its
            // neighbours.
            it.addRule(RIGHT_OF,customerService.id)
            it.addRule(CENTER_IN_PARENT)
            it.leftMargin = Common.dp2px(3f)
            it.rightMargin = Common.dp2px(3f)
        }


        shoppingCart.apply {
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#000000"))
            textSize = 9f

            val drawable = ContextCompat.getDrawable(context,R.drawable.ic_shopping_cart)!!
            drawable.setBounds(0,0,Common.dp2px(22f),Common.dp2px(22f))
            setCompoundDrawables(null,drawable,null,null)

            text = "购物车"
            setPadding(0,Common.dp2px(3f),0,Common.dp2px(3f))

        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(RIGHT_OF,collect.id)
            it.addRule(CENTER_IN_PARENT)
        }

        numberOfShoppingCart.apply {
            id = ViewCompat.generateViewId()
            setTextColor(Color.parseColor("#ff3e0f"))
            textSize = 9f
            includeFontPadding = false

        }.layoutParams!!.let {

            it as LayoutParams

            // The -15 dp left margin pulls the badge back over the cart icon's right edge.
            // ALIGN_PARENT_TOP with a 6 dp top margin puts it near the icon's top corner.
            it.setMargins(Common.dp2px(-15f),Common.dp2px(6f),0,0)
            it.addRule(ALIGN_PARENT_TOP)
            it.addRule(RIGHT_OF,shoppingCart.id)
        }
    }

    /**
     * 立即购买和加入购物车
     */
    private fun initNormalStyle(){

        if(addToShoppingCart.parent!=null){
            (addToShoppingCart.parent as ViewGroup).removeView(addToShoppingCart)
        }

        if(buyNow.parent!=null){
            (buyNow.parent as ViewGroup).removeView(buyNow)
        }

        // Both buttons are 109 by 34 dp. buyNow is pinned to the right edge and addToShoppingCart
        // is placed left of it, so buyNow's id must exist before that LEFT_OF rule is added.
        addView(addToShoppingCart,LayoutParams(Common.dp2px(109f),Common.dp2px(34f)))
        addView(buyNow,LayoutParams(Common.dp2px(109f),Common.dp2px(34f)))

        addToShoppingCart.id = ViewCompat.generateViewId()
        buyNow.id = ViewCompat.generateViewId()

        buyNow.apply {
            textSize = 15f
            setTextColor(Color.parseColor("#000000"))
            gravity = Gravity.CENTER
            text = "立即购买"
            setBackgroundResource(R.drawable.bg_btn_equip_detail_buy_now)

        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(CENTER_IN_PARENT)
            it.addRule(ALIGN_PARENT_RIGHT)
            it.rightMargin = Common.dp2px(9f)
        }

        addToShoppingCart.apply {
            textSize = 15f
            setTextColor(Color.parseColor("#FF3E0F"))
            setBackgroundResource(R.drawable.bg_btn_equip_detail_card_now)
            gravity = Gravity.CENTER
            text = "加入购物车"

        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(LEFT_OF,buyNow.id)
            it.addRule(CENTER_IN_PARENT)
            it.rightMargin = Common.dip2px(8f)
        }
    }

    /**
     * 商品下架
     */
    private fun initOffShelvStyle(){

        if(offShelv.parent!=null){
            (offShelv.parent as ViewGroup).removeView(offShelv)
        }

        // The off-shelf label takes the place of the purchase buttons: 220 by 40 dp, vertically
        // centered against the right edge with an 8 dp right margin.
        addView(offShelv,LayoutParams(Common.dp2px(220f),Common.dp2px(40f)))
        offShelv.id = ViewCompat.generateViewId()

        offShelv.apply {
            textSize = 15f
            setTextColor(Color.parseColor("#000000"))
            text = "商品下架"
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_btn_ededed_round_2)

        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(CENTER_IN_PARENT)
            it.addRule(ALIGN_PARENT_RIGHT)
            it.setMargins(Common.dp2px(27f),0,Common.dp2px(8f),0)
        }

    }

    /**
     * 无货通知
     */
    private fun initNoStockStyle(){

        if(noStock.parent!=null){
            (noStock.parent as ViewGroup).removeView(noStock)
        }

        // Same size and placement as the off-shelf label; its text size is left at the TextView
        // default.
        addView(noStock,LayoutParams(Common.dp2px(220f),Common.dp2px(40f)))

        noStock.apply {
            id = ViewCompat.generateViewId()
            gravity = Gravity.CENTER
            text = "到货通知"
            setTextColor(Color.parseColor("#000000"))
            setBackgroundResource(R.drawable.bg_btn_ffeeb8_round_2)

        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(CENTER_IN_PARENT)
            it.addRule(ALIGN_PARENT_RIGHT)
            it.setMargins(Common.dp2px(27f),0,Common.dp2px(8f),0)
        }

    }

    /**
     * 单独购买和开团购买
     */
    private fun initGroupShopping(){

        if(buyAlone.parent!=null){
            (buyAlone.parent as ViewGroup).removeView(buyAlone)
        }

        if(buyGroup.parent!=null){
            (buyGroup.parent as ViewGroup).removeView(buyGroup)
        }

        // Both group buttons are 112 by 40 dp; buyGroup is pinned right and buyAlone sits to its
        // left.
        addView(buyAlone,LayoutParams(Common.dp2px(112f),Common.dp2px(40f)))
        addView(buyGroup,LayoutParams(Common.dp2px(112f),Common.dp2px(40f)))

        // buyAlone is laid out relative to buyGroup, so it needs an id
        buyGroup.id = ViewCompat.generateViewId()

        buyGroup.apply {
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_2_round_fecd33)
            setTextColor(Color.parseColor("#000000"))
            textSize = 14f
            // Two lines, price then capacity: groupPrice "99" and groupCapacity "3" give "¥99"
            // over "3". A null model or groupInfo value is formatted as the text null.
            var s = String.format("¥%s\n%s",model?.groupInfo?.groupPrice,model?.groupInfo?.groupCapacity)
            text = s
        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(CENTER_IN_PARENT)
            it.addRule(ALIGN_PARENT_RIGHT)
            it.setMargins(0,0,Common.dp2px(8f),0)
        }

        buyAlone.apply {
            gravity = Gravity.CENTER
            var drawable = ContextCompat.getDrawable(context, R.drawable.bg_btn_ffeeb8_round_2)
            background = drawable
            setTextColor(Color.parseColor("#000000"))
            textSize = 14f
            // Shows goodsPrice above the fixed label, formatted the same way as buyGroup's text.
            var s = String.format("¥%s\n单独购买",model?.groupInfo?.goodsPrice)
            text = s
        }.layoutParams!!.let {
            it as LayoutParams

            it.addRule(CENTER_IN_PARENT)
            it.addRule(LEFT_OF,buyGroup.id)
            it.setMargins(Common.dp2px(17f),0,Common.dp2px(6f),0)
        }


    }
}
