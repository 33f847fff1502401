/*
 * Builds a header view for a welfare list. It inflates one layout, wires its click targets to
 * navigation and statistics calls, and fills the layout whenever a DeductionModel is assigned. The
 * model setter runs setData, so every assignment, null included, refreshes the header. Click
 * handlers read model when tapped, so they act on the latest assignment. The horizontal
 * rv_featured list is fed a slice of vipScoreGoods through one shared ExclusiveAdapter.
 */
package com.zenromex.mobile.kotlin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.mine.DeductionGoodsModel
import com.zenromex.mobile.mine.DeductionModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

import kotlinx.android.synthetic.main.header_welfare_center.*
import kotlinx.android.synthetic.main.header_welfare_center.view.*

@SuppressLint("ViewConstructor")
class WelfareCenterHeader(context: Context): LinearLayout(context) {
    // Inflated with attachToRoot false so init can wire it before addView; the synthetic accessors
    // used without the view prefix find these children only after it is added.
    val view: View = LayoutInflater.from(context).inflate(R.layout.header_welfare_center, this, false)

    var model: DeductionModel? = null
        set(value) {
            field = value
            setData()
        }

    // Created once and reused; setData replaces its data instead of making a new adapter.
    val adapter = ExclusiveAdapter()

    init {
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            // Nothing in setData shows the notice again, so it stays hidden for later models.
            announcement.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.go_announcement).setOnClickListener {
            // Does nothing until a model with maxScoreUpgrade is set; that value is both the
            // statistics id and the URL opened.
            val upgrade = model?.maxScoreUpgrade ?: return@setOnClickListener
            Statistics.setStatisticsEntitiyPositionAndId(model?.pv_log, upgrade)
            ActivityUtil.goURLActivity(context as Activity, upgrade)
        }
        view.findViewById<TextView>(R.id.current_max_currency_detail).setOnClickListener {
            Statistics.setStatisticsEntitiyPosition(model?.pv_log)
            ActivityUtil.goScoreInfo(context)
        }
        view.findViewById<RelativeLayout>(R.id.ad).setOnClickListener {
            val openUtil = WXProgramOpenUtil()
            openUtil.openWXProgram(context, model?.wxappId, model?.redirectPath)
        }
        view.findViewById<TextView>(R.id.look_more).setOnClickListener {
            Statistics.setStatisticsEntitiyPosition(model?.pv_log)
            ActivityUtil.goExclusive(context)
        }

        view.rv_featured.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The first and last items get 10 on their outer side and 4.5 elsewhere, so neighbours sit
        // 9 apart and the row ends get 10.
        view.rv_featured.addItemDecoration(UniversalSpaceItemDecoration.LinearBuilder().apply {
                firstItemLeftSpace = 10f
                firstItemRightSpace = 4.5f
                lastItemLeftSpace = 4.5f
                lastItemRightSpace = 10f
                leftSpace = 4.5f
                rightSpace = 4.5f
            }.build()
        )
        view.rv_featured.adapter = adapter

        addView(view)
    }

    private fun setData() {

        // Only a non-empty onFoot loads the image; null and empty both hide the ad block.
        if (model?.onFoot != null) {
            if (model?.onFoot?.isNotEmpty() == true) {
                GlideUtil.getInstance().getDefualt(context as Activity, model?.onFoot, ad_img)
            } else {
                ad.visibility = View.GONE
            }
        } else {
            ad.visibility = View.GONE
        }
        current_max_currency_number.text = model?.maxScore ?: "0"
        // equals on a nullable String is false for null, so a missing maxMoney takes this branch
        // and prints the "0" fallback; only the exact string "0" selects the other text.
        if (!model?.maxMoney.equals("0")) {
            view.findViewById<TextView>(R.id.deductible_money).text = String.format("\u6700\u9ad8\u53ef\u62b5%s\u5143", model?.maxMoney ?: "0")
        } else {
            view.findViewById<TextView>(R.id.deductible_money).text = "\u8fd8\u6ca1\u6709\u53ef\u4ee5\u62b5\u73b0\u7684MAX\u5e01\u54e6~"
        }
        // An empty or missing list hides the title, the more link and the list together.
        if (model?.vipScoreGoods == null || model?.vipScoreGoods?.size == 0) {
            exclusive_text.visibility = View.GONE
            look_more.visibility = View.GONE
            rv_featured.visibility = View.GONE
        } else {
            exclusive_text.visibility = View.VISIBLE
            look_more.visibility = View.VISIBLE
            rv_featured.visibility = View.VISIBLE
            // The title depends only on whether maxMemberStatus equals "3"; a missing status
            // counts as "0".
            view.findViewById<TextView>(R.id.exclusive_text).text = if ((model?.maxMemberStatus ?: "0") == "3") "\u7cbe\u9009\u5e08\u4e13\u4eab" else "\u4f1a\u5458\u4e13\u4eab"

            val vipScoreGoodsNum = model!!.vipScoreGoods!!.size
            // One or two items hide the whole section, the same as an empty list.
            if (vipScoreGoodsNum < 3) {
                exclusive_text.visibility = View.GONE
                look_more.visibility = View.GONE
                rv_featured.visibility = View.GONE
            } else {
                // The server count, not the list size, decides "more". At most the first 11 items
                // are shown after the add, fewer if the list is shorter. A blank item is appended
                // to the model's own list on every render: with 10 items the blank shows 11th,
                // with 12 it falls outside the first 11.
                if (model!!.vipScoreGoodsNum!!.toInt() > 10) {
                    look_more.visibility = View.VISIBLE
                    model!!.vipScoreGoods!!.add(DeductionGoodsModel())
                    adapter.setNewData(model!!.vipScoreGoods!!.subList(0, minOf(11, model!!.vipScoreGoods!!.size)))
                } else {
                    look_more.visibility = View.GONE
                    // Ten or fewer reported items pass the whole list, with no blank item
                    // appended.
                    adapter.setNewData(model!!.vipScoreGoods!!)
                }
            }
        }
    }
}
