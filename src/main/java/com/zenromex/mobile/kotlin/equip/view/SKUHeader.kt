/*
 * Shows the product's specification choice as a row of chips in the layoutSku container. setData
 * adds one chip per non-empty image or text from goodsAttrShow and shows the cross-border row for
 * qualifying goods. setChoose replaces the chips with the chosen image followed by a change label,
 * and reset restores the default title and info texts. Taps on the title or the chip area ask the
 * hosting EquipDetailActivity to open its selector, so this view must live in that activity. The
 * last model passed to setData is kept so reset can rebuild from it.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class SKUHeader : LinearLayout {

    /**
     * Both constructors inflate the same layout into this view and hide the cross-border row until
     * setData finds that it applies.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.equip_sku_header, this)

        findViewById<LinearLayout>(R.id.layoutKuaJing).visibility = View.GONE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.equip_sku_header, this)

        findViewById<LinearLayout>(R.id.layoutKuaJing).visibility = View.GONE
    }

    var attributeModel: AttributeModel? = null

    /**
     * Holds the last model given to setData; it is null until then, which makes reset skip the
     * rebuild.
     */
    private var model:EquipInfoModel? = null

    @SuppressLint("SetTextI18n")
    fun setData(model: EquipInfoModel) {
        var v: View? = null

        // Clearing first stops repeated calls from stacking duplicate chips.
        findViewById<LinearLayout>(R.id.layoutSku).removeAllViews()

        // Casts context to EquipDetailActivity, so any other host throws ClassCastException on
        // tap.
        findViewById<LinearLayout>(R.id.layoutTitle).setOnClickListener {
            (context as EquipDetailActivity).showSKU()
        }

        findViewById<LinearLayout>(R.id.layoutSku).setOnClickListener {
            (context as EquipDetailActivity).showSKU()
        }

        //图片列表
        model.goodsAttrShow?.image?.let {

            for (item in it) {
                // Empty or null entries are skipped, so an all-empty list adds no chips.
                if (!Common.notEmpty(item)) continue

                v = View.inflate(context, R.layout.equip_sku_header_img, null)
                val iv = v?.findViewById<ImageView>(R.id.iv)
                GlideUtil.getInstance().getListImageBG(context as Activity, item, iv)

                findViewById<LinearLayout>(R.id.layoutSku).addView(v)
            }

        }

        model.goodsAttrShow?.text?.let{

            for (item in it) {
                if (!Common.notEmpty(item)) continue

                if (Common.notEmpty(item)) {
                    v = View.inflate(context, R.layout.equip_sku_header_text, null)
                    val tv = v?.findViewById<TextView>(R.id.tv)
                    tv?.text = item

                    findViewById<LinearLayout>(R.id.layoutSku).addView(v)
                }
            }
        }

        // 跨境
        if (model.goodsInfo?.isHaitao=="1" && model.haitao != null) {
            // The cross-border row is shown only when isHaitao is "1" and haitao data is present.
            findViewById<LinearLayout>(R.id.layoutKuaJing).visibility = View.VISIBLE
        }

        this.model = model
    }

    /**
     * 恢复初始状态
     */
    fun reset() {

        // Rebuilds from the stored model, then overwrites the title and info with the default
        // labels.
        model?.let {

            setData(it)

        }


        findViewById<TextView>(R.id.tvTitle).text = "选择"
        findViewById<TextView>(R.id.tvInfo).text = "商品规格"
        findViewById<LinearLayout>(R.id.layoutSku).removeAllViews()
    }

    /**
     * 设置已选择的状态
     * @param img 已选规格的图片
     * @param text 已选规格的文字
     */
    @SuppressLint("SetTextI18n")
    fun setChoose(img: String, text:String) {
        // Cleared first so the chosen image becomes the first chip and the label added by
        // setChooseText follows it.
        findViewById<LinearLayout>(R.id.layoutSku).removeAllViews()

        val v = View.inflate(context, R.layout.equip_sku_header_img, null)
        val iv = v?.findViewById<ImageView>(R.id.iv)
        GlideUtil.getInstance().getListImageBG(context as Activity, img, iv)

        findViewById<LinearLayout>(R.id.layoutSku).addView(v)

        findViewById<TextView>(R.id.tvTitle).text = "已选"
        findViewById<TextView>(R.id.tvInfo).text = text

        setChooseText("更换规格")
    }

    /**
     * 显示选择的内容
     *  @param chooseNum 已选择或者更换规格
     */
    @SuppressLint("SetTextI18n")
    fun setChooseText(chooseNum:String) {

        // Appends to the chips already shown without clearing them.
        var v = View.inflate(context, R.layout.equip_sku_header_text, null)
        val tv = v?.findViewById<TextView>(R.id.tv)
        tv?.text = chooseNum

        findViewById<LinearLayout>(R.id.layoutSku).addView(v)
    }

}
