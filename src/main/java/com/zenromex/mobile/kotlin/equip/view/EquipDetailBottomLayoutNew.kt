/*
 * Renders the bottom action bar of an equipment detail screen and routes its taps. setStyle stores
 * an AttributeModel in model and uses its state to show one of three bars: the normal cart/buy
 * bar, the group-buy bar, or a single status button for an arrival notice or a delisted item.
 * onClick reads that same stored model, plus equipEntity, to decide between opening a WeChat mini
 * program and the host's SKU picker. It also drives the customer-service dialog and the
 * two-request arrival-notice flow. The host must assign main before any tap and call setStyle
 * before any bar becomes visible.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kf.easemob.KFCommon
import com.zenromex.mobile.newhome.mall.cart.CartActivity
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity
import com.zenromex.mobile.newhome.mall.equip.PhoneModel
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.wxapi.WXProgramOpenUtil
import java.util.HashMap

class EquipDetailBottomLayoutNew @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        RelativeLayout(context, attrs), View.OnClickListener {

    /**
     * viewSpellBuy is handled like add-to-cart and opens the SKU picker. viewSpell shares the buy
     * branch, so in group mode it opens the WeChat mini program instead.
     */
    internal lateinit var viewSpellBuy: View //拼团购买
    internal lateinit var viewSpell: View //单独购买
    /**
     * These three texts are filled only by setSpellTeam, from groupInfo.
     */
    internal lateinit var dandugoumai_tv1: TextView //单独购买
    internal lateinit var pintuan_tv1: TextView //拼团
    internal lateinit var pintuan_tv2: TextView //拼团
    internal lateinit var viewMiddleLine: View //中间的分割线

    /**
     * kefuView sits on the normal bar and kefuView3 on the group bar. Both open the same dialog
     * and pause playback on the host.
     */
    internal lateinit var kefuView: View//联系客服
    internal lateinit var kefuView3: View//联系客服
    internal lateinit var goCartView: View//购物车
    internal lateinit var goCartView3: View//购物车
    /**
     * There is one cart badge per bar. Each badge is refreshed from model.cartnum by the setStyle
     * branch that shows its bar.
     */
    internal lateinit var cartNum_tv: TextView//购物车数量
    internal lateinit var cartNum_tv3: TextView
    internal lateinit var addCartView: TextView //加入购物车
    internal lateinit var buyView: TextView //购买

    internal lateinit var layoutBottom: RelativeLayout //购买数据动态判断布局
    internal lateinit var layoutBottom3: RelativeLayout //购买数据动态判断布局

    /**
     * layoutBottom1 holds ll_kefu, ll_cart and goods_status. It replaces both buy bars when state
     * is 0 or 2.
     */
    internal lateinit var layoutBottom1: LinearLayout //已下架想到货通知
    internal lateinit var ll_kefu:LinearLayout//联系客服
    internal lateinit var ll_cart:LinearLayout//购物车
    internal lateinit var goods_status:TextView //到货通知
    internal lateinit var cartNum_tv1:TextView //购物车数量1
    /**
     * Holds the last model passed to setStyle. Before setStyle runs, buy taps skip the group path
     * and the status tap does nothing.
     */
    var model:AttributeModel?=null
    /**
     * Must be set before any tap on a service, add-to-cart or buy view. Reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var main:EquipDetailActivity

    init {
        // Inflating with this as the root attaches the bar's children to this RelativeLayout, so
        // the findViewById calls below can find them.
        View.inflate(context, R.layout.activity_equip_detail_bottombar, this)
        viewSpellBuy = findViewById<View>(R.id.viewSpellBuy)
        viewSpell = findViewById<View>(R.id.viewSpell)
        dandugoumai_tv1 = findViewById<View>(R.id.dandugoumai_tv1) as TextView
        pintuan_tv1 = findViewById<View>(R.id.pintuan_tv1) as TextView
        pintuan_tv2 = findViewById<View>(R.id.pintuan_tv2) as TextView
        viewMiddleLine = findViewById(R.id.viewMiddleLine)

        kefuView = findViewById<View>(R.id.kefuView)
        kefuView3 = findViewById<View>(R.id.kefuView3)
        goCartView = findViewById<View>(R.id.goCartView)
        goCartView3 = findViewById<View>(R.id.goCartView3)
        cartNum_tv = findViewById<View>(R.id.cartNum_tv) as TextView
        cartNum_tv3 = findViewById<View>(R.id.cartNum_tv3) as TextView
        addCartView = findViewById<View>(R.id.addCartView) as TextView
        buyView = findViewById<View>(R.id.buyView) as TextView
        layoutBottom = findViewById<View>(R.id.layoutBottom) as RelativeLayout
        layoutBottom3 = findViewById<View>(R.id.layoutBottom3) as RelativeLayout

        layoutBottom1 = findViewById<View>(R.id.layoutBottom1) as LinearLayout
        ll_kefu = findViewById<View>(R.id.ll_kefu) as LinearLayout
        ll_cart = findViewById<View>(R.id.ll_cart) as LinearLayout
        goods_status = findViewById<View>(R.id.goods_status) as TextView
        cartNum_tv1 = findViewById<View>(R.id.cartNum_tv1) as TextView

        // cartNum_tv is wired as well, so tapping the badge opens the cart just like goCartView.
        viewSpellBuy.setOnClickListener(this)
        viewSpell.setOnClickListener(this)
        kefuView.setOnClickListener(this)
        kefuView3.setOnClickListener(this)
        cartNum_tv.setOnClickListener(this)
        addCartView.setOnClickListener(this)
        goCartView.setOnClickListener(this)
        goCartView3.setOnClickListener(this)
        buyView.setOnClickListener(this)

        ll_kefu.setOnClickListener(this)
        ll_cart.setOnClickListener(this)
        goods_status.setOnClickListener(this)

        // INVISIBLE keeps layoutBottom's space reserved while it stays hidden until setStyle
        // chooses a bar. The other two bars are GONE and take no space.
        layoutBottom.visibility = View.INVISIBLE
        layoutBottom3.visibility = View.GONE
        layoutBottom1.visibility = View.GONE//商品状态已下架或者到货通知
    }

    /**
     * Used only to build the customer-service message. Every field is read with ?., so a null
     * entity passes nulls into getMessageExtFromPicture.
     */
    var equipEntity: EquipEntity? = null

    /**
     * 新设备底部逻辑判断
     */
    fun setStyle(model: AttributeModel) {
        this.model = model
        model?.let {
                // States 1 and -1 both go through setSpellTeam. State 2 shows a clickable
                // arrival-notice button, and state 0 shows a non-clickable delisted label. Any
                // other value matches no branch and leaves visibility unchanged; on a first call,
                // that means every bar stays hidden from init.
                when(it.state){
                    1,-1 -> {//正常状态 or 拼团
                        setSpellTeam(it)
                    }
                    // The arrival-notice and delisted cases share layoutBottom1 and differ only in
                    // text, colours and clickability. onClick checks for state 2 again before
                    // acting.
                    2 -> {//到货通知
                        goods_status.text = "到货通知"
                        goods_status.setTextColor(resources.getColor(R.color.orange_d33))
                        goods_status.setBackgroundColor(Color.parseColor("#000000"))
                        goods_status.isClickable = true
                        layoutBottom.visibility = View.INVISIBLE
                        layoutBottom3.visibility = View.GONE
                        layoutBottom1.visibility = View.VISIBLE
                        Common.showEquipRedDot(cartNum_tv1, it.cartnum, "0")
                    }
                    0 -> {//已下架
                        goods_status.text = "商品已下架"
                        goods_status.setTextColor(resources.getColor(R.color.white))
                        goods_status.setBackgroundColor(Color.parseColor("#BDBDBD"))
                        goods_status.isClickable = false
                        layoutBottom.visibility = View.INVISIBLE
                        layoutBottom3.visibility = View.GONE
                        layoutBottom1.visibility = View.VISIBLE
                        Common.showEquipRedDot(cartNum_tv1, it.cartnum, "0")
                    }
                }
        }
    }

    /**
     * 拼团
     */
    protected fun setSpellTeam(model: AttributeModel) {
        // For example, isGroup "1" with groupInfo present shows the group bar with "¥"+goodsPrice
        // and "¥"+groupPrice. isGroup "0" shows the normal bar.
        if (isSpellTeam()) {
            layoutBottom3.visibility = View.VISIBLE
            layoutBottom.visibility = View.INVISIBLE
            dandugoumai_tv1.text = "¥" + model.groupInfo.goodsPrice
            pintuan_tv1.text = "¥" + model.groupInfo.groupPrice
            pintuan_tv2.text = model.groupInfo.groupCapacity
        } else {
            layoutBottom3.visibility = View.GONE
            layoutBottom.visibility = View.VISIBLE
        }

        // Hides a status bar that an earlier setStyle call with state 0 or 2 may have shown, so
        // switching back to a sellable state restores a buy bar.
        layoutBottom1.visibility = View.GONE
        // Both badges get the same count whichever bar is visible.
        Common.showEquipRedDot(cartNum_tv, model.cartnum, "0")
        Common.showEquipRedDot(cartNum_tv3, model.cartnum, "0")
    }

    /**
     * 是否是拼团
     */
    protected fun isSpellTeam(): Boolean {
        // Returns true only when model and its groupInfo are both non-null and isGroup equals "1".
        // Comparing "1" == isGroup returns false for a null isGroup instead of throwing.
        if (model != null) {
            if (null != model?.groupInfo) {
                return "1" == model?.isGroup
            }
        }
        return false
    }

    /**
     * Every listener set in init routes here by view id. A null v matches no branch.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.kefuView, R.id.kefuView3 -> {
                // Playback stops before the dialog opens, and the dismiss listener below restarts
                // it, so the two calls bracket the dialog.
                main.stopPlay()

                DialogManager.getInstance().contactKF(true, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        // The confirm action dials a fixed number through Common.telPhone.
                        Common.telPhone("4000000000")
                    }

                    // The cancel action opens the in-app service chat, but only for a logged-in
                    // user; otherwise it returns without opening anything.
                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)

                        if (!Common.isLogin(ActivityPattern.activity)) {
                            return
                        }
                        // The chat receives a message built from a "用户ID-" prefix plus the user
                        // id, along with the image, id, name and webview fields of equipEntity.
                        KFCommon.goKFActivityInGoods(ActivityPattern.activity,
                                KFCommon.getMessageExtFromPicture("用户ID-" + Common.getUserId(),
                                        equipEntity?.equip_image,
                                        equipEntity?.goodsId,
                                        equipEntity?.goods_name,
                                        equipEntity?.webview))
                    }
                }).setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Pairs with main.stopPlay above, so playback resumes however the dialog
                    // closes.
                    override fun onDismiss(dialog: DialogInterface) {
                        main.startPlay()
                    }
                })

            }
            // Both ids open the SKU picker directly, with no login check in this branch.
            R.id.addCartView, R.id.viewSpellBuy -> {//加入购物车
                main.showSKU()

            }
            // Starts CartActivity through the context cast to Activity, so the result returns to
            // that activity with request code 121. The cast throws ClassCastException if the view
            // was built with a non-Activity context.
            R.id.goCartView, R.id.goCartView3, R.id.ll_cart, R.id.cartNum_tv -> {
                //跳转到购物车
                val intent = Intent(context, CartActivity::class.java)
                (context as Activity).startActivityForResult(intent, 121)

            }
            R.id.buyView, R.id.viewSpell -> {//购买

                // In group mode, this skips the login check and the SKU picker. It opens the mini
                // program named by groupInfo.wxappId and redirectPath, then returns.
                if (isSpellTeam()) {
                    var util = WXProgramOpenUtil()
                    util.openWXProgram(ActivityPattern.activity, model?.groupInfo?.wxappId, model?.groupInfo?.redirectPath)
                    return
                }
                // Outside group mode, only a logged-in user reaches the SKU picker.
                if(Common.isLogin(ActivityPattern.activity)){
                    main.showSKU()
                }

            }
            // Opens the same dialog as the kefuView branch, for the status bar's service entry.
            // There is no stopPlay/startPlay pair here, so playback is not paused.
            R.id.ll_kefu -> {
                DialogManager.getInstance().contactKF(true, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        Common.telPhone("4000000000")
                    }

                    override fun handlerCancel(mTask: MyTask?) {
                        super.handlerCancel(mTask)
                        if (!Common.isLogin(ActivityPattern.activity)) {
                            return
                        }
                        KFCommon.goKFActivityInGoods(ActivityPattern.activity,
                                KFCommon.getMessageExtFromPicture("用户ID-" + Common.getUserId(),
                                        equipEntity?.equip_image,
                                        equipEntity?.goodsId,
                                        equipEntity?.goods_name,
                                        equipEntity?.webview))
                    }
                })
            }
            R.id.goods_status -> {
                model?.let {
                    // Acts only in state 2. In state 0 the button is also set non-clickable by
                    // setStyle.
                    if(it.state == 2){//到货通知
                        if(Common.isLogin(ActivityPattern.activity)){
                            var param = HashMap<String, Any>()
                            // The first request fetches the user's phone with an empty parameter
                            // map. Its handler then opens the notice dialog.
                            MyRequestManager.getInstance().requestPost(
                                    C.EQUIP_DETAILS_GET_USER_PHONE,
                                    param,
                                    PhoneModel(),
                                    object: CallBack(){
                                        override fun handler(mTask: MyTask?) {
                                            // The !! and the cast assume a non-null task whose
                                            // result is a PhoneModel. Otherwise this throws
                                            // NullPointerException or ClassCastException.
                                            var phoneModel = mTask!!.resultModel as PhoneModel

                                            // The dialog is prefilled with the masked number from
                                            // Common.phoneCover, not the full one.
                                            var coveredPhone: String = if(!TextUtils.isEmpty(phoneModel.mobile)){
                                                Common.phoneCover(phoneModel.mobile)
                                            }else{
                                                ""
                                            }
                                            DialogManager.getInstance().showPhoneNotice(
                                                    this@EquipDetailBottomLayoutNew.context,
                                                    coveredPhone,
                                                    object: DialogManager.OnTextClickListener{
                                                        override fun onClick(phone: String) {

                                                            var pNum: String? = phone
                                                            // If the returned text still equals the masked
                                                            // string, the user kept the suggestion. In that case
                                                            // the real phoneModel.mobile is validated and sent
                                                            // instead of the masked text, while any edited text
                                                            // is validated as typed.
                                                            if(coveredPhone.equals(phone)){
                                                                pNum = if(Common.isPhoneNum(this@EquipDetailBottomLayoutNew.context as Activity, phoneModel.mobile)) {
                                                                    phoneModel.mobile
                                                                }else{
                                                                    null
                                                                }
                                                            }else{
                                                                pNum = if (Common.isPhoneNum(this@EquipDetailBottomLayoutNew.context as Activity, phone)) {
                                                                    phone
                                                                } else {
                                                                    null
                                                                }
                                                            }

                                                            // A number that fails Common.isPhoneNum leaves pNum
                                                            // null, so no second request is sent.
                                                            if(!TextUtils.isEmpty(pNum)){
                                                                var param = HashMap<String, Any?>()
                                                                param.put("goods_id", model?.equipId)
                                                                param.put("mobile", pNum)
                                                                // The second request registers the notice with
                                                                // goods_id from model.equipId and the chosen mobile.
                                                                // The server's msg is toasted, with a fixed fallback
                                                                // text when msg is empty.
                                                                MyRequestManager.getInstance().requestPost(
                                                                        C.EQUIP_DETAILS_GOODS_NOTICE,
                                                                        param,
                                                                        BaseModel(),
                                                                        object : CallBack(){
                                                                            override fun handler(mTask: MyTask?) {
                                                                                var bModel: BaseModel = mTask!!.resultModel as BaseModel
                                                                                if(!TextUtils.isEmpty(bModel.msg)){
                                                                                    Common.toast(bModel.msg)
                                                                                }else{
                                                                                    Common.toast("未知错误")
                                                                                }
                                                                            }

                                                                            // A failed notice request shows the same fallback
                                                                            // toast as an empty msg.
                                                                            override fun handlerError(mTask: MyTask?) {
                                                                                Common.toast("未知错误")
                                                                            }
                                                                        }
                                                                )
                                                            }
                                                        }
                                                    }
                                            )
                                        }

                                        // If the phone lookup fails, no dialog opens; only a toast
                                        // appears.
                                        override fun handlerError(mTask: MyTask?) {
                                            Common.toast("获取失败")
                                        }
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}
