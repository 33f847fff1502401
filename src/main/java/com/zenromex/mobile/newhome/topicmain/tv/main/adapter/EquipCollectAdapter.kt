/*
 * Binds rows for a list of collected goods: image, name, a price split into integer and decimal
 * views, a struck-through market price, a sales count, an out-of-stock marker and a video icon.
 * Per-row state is kept on each GoodsBean. openSub expands an inline list of similar goods drawn
 * by EquipSubCollectAdapter, and is_delete marks the row as selected in selection mode. Every tap
 * that changes this state calls notifyDataSetChanged, so convert redraws all rows from the items.
 * Delete, share and selection changes are reported to the parent fragment when it is set.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.topicmain.tv.main.collect.CollectFragmentBase
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.share.ShareRequest
import com.zenromex.mobile.view.CustomFontTextView

import org.apache.commons.lang.StringUtils

class EquipCollectAdapter :
    BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.equip_collect_item) {
    /**
     * When true, rows are in selection mode: the checkbox shows and a row tap toggles is_delete
     * instead of opening the goods detail. convert reads this value on each bind, so a change
     * shows only after rows rebind.
     */
    var showCheckBox: Boolean = false
    override fun convert(
        helper: BaseViewHolder?,
        item: GoodsBean
    ) {
        val imageView = helper!!.getView<ImageView>(R.id.ivImageV)
        val tvSeasonTitle = helper.getView<TextView>(R.id.tvSeasonTitle)
        val checkBox = helper.getView<CheckBox>(R.id.checkBox)
        val share = helper.getView<ImageView>(R.id.share)
        val delete = helper.getView<ImageView>(R.id.delete)
        val ivVip = helper.getView<ImageView>(R.id.ivVip)
        val goods_shop_price = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        val goods_shop_price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        val goods_market_price = helper.getView<TextView>(R.id.goods_market_price)
        val tvSellNum = helper.getView<TextView>(R.id.tvSellNum)
        val tvFind = helper.getView<TextView>(R.id.tvFind)
        val find_line = helper.getView<View>(R.id.find_line)
        val addGoodsing = helper.getView<View>(R.id.addGoodsing)
        val play = helper.getView<View>(R.id.play)
        val recyclerViewChild = helper.getView<RecyclerView>(R.id.recyclerViewChild)
        // Rows are recycled, so the child list is hidden first and reshown only in the expanded
        // branch below.
        recyclerViewChild.visibility = View.GONE

        play.visibility = View.GONE
        if (item.haveVideo()) {
            play.visibility = View.VISIBLE
        }
        addGoodsing.visibility = View.GONE
        // The out-of-stock marker shows only when a stock value is present and converts to zero or
        // less, so "0" shows it and "3" does not.
        if (Common.notEmpty(item.goodsStocks)) {
            if (Common.string2int(item.goodsStocks) <= 0) {
                addGoodsing.visibility = View.VISIBLE
            }
        }

        // Integer part and decimal part of the price go to separate views
        val shopPrice = item.shopPrice
        goods_shop_price1?.visibility = View.GONE
        if (shopPrice != null) {
            if (shopPrice.contains(".")) {
                goods_shop_price1?.visibility = View.VISIBLE
                // Kotlin's split with a String argument splits on a literal dot, so "129.90"
                // becomes "129" and ".90". A price with no dot goes whole into the first view, and
                // the decimal view stays hidden.
                val prices = shopPrice.split(".")
                goods_shop_price?.text = prices[0]
                goods_shop_price1?.text = "." + prices[1]
            } else {
                goods_shop_price?.text = shopPrice
            }
        }
        goods_market_price.text = "¥" + item.marketPrice
        // OR-ing in the strike-through flag keeps the view's other paint flags.
        goods_market_price.paintFlags = goods_market_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        tvSellNum.visibility = View.GONE
        val sellStr = FormatUtil.format1wan(item.virtual_sales, 2)
        // The sales label stays hidden unless the formatted count is non-empty.
        if (Common.notEmpty(sellStr)) {
            tvSellNum.visibility = View.VISIBLE
            tvSellNum.text = "已售"+sellStr+"件"
        }

        GlideUtil.getInstance().getListImageBG(
            mContext as Activity,
            item.imgOriginal,
            imageView
        )
        tvSeasonTitle.text = item.goodsName

        // 找相似能不能打开
        tvFind.setOnClickListener { v: View? ->
            item.openSub = !item.openSub
            // The tap only flips openSub on the item. Rebinding every row lets the openSub branch
            // below draw the expanded or collapsed look.
            notifyDataSetChanged()
        }

        // 找相似
        tvFind.visibility = View.VISIBLE
        // The button is hidden when there are no similar goods, but the openSub branch below still
        // runs for the row.
        if (Common.isEmpty(item.similargoodsLists)) {
            tvFind.visibility = View.GONE
        }
        if (item.openSub) {
            tvFind.setBackgroundResource(R.drawable.round_black_line_14dp)
            tvFind.setTextColor(Color.parseColor("#000000"))
            tvFind.text = "收起"
            recyclerViewChild.visibility = View.VISIBLE
            find_line.visibility = View.INVISIBLE
            // A layout manager that refuses vertical scrolling, together with disabled nested
            // scrolling, leaves vertical scrolling to the outer list.
            recyclerViewChild.layoutManager =
                object : LinearLayoutManager(mContext) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            recyclerViewChild.isNestedScrollingEnabled = false
            recyclerViewChild.setHasFixedSize(true)
            recyclerViewChild.isFocusable = false
            // A fresh child adapter holding this item's similar goods is built on every bind of an
            // expanded row.
            val adapter = EquipSubCollectAdapter()
            adapter.setNewData(item.similargoodsLists)
            recyclerViewChild.adapter = adapter
        } else {
            tvFind.setBackgroundResource(R.drawable.round_6d6d6d_line_14dp)
            tvFind.setTextColor(Color.parseColor("#6D6D6D"))
            tvFind.text = "找相似"
            recyclerViewChild.visibility = View.GONE
            find_line.visibility = View.VISIBLE
        }

        // 选中状态
        if (item.is_delete == "1") {
            checkBox.isChecked = true
        } else {
            checkBox.isChecked = false
        }

        if(showCheckBox) {
            checkBox.visibility = View.VISIBLE
            // This listener and the row listener below toggle the same flag, set the box directly,
            // rebind and ask the parent to update its selection. The parent call is skipped while
            // parent is null.
            checkBox.setOnClickListener {
                if (item.is_delete == "1") {
                    item.is_delete = "0"
                    checkBox.isChecked = false
                } else {
                    item.is_delete = "1"
                    checkBox.isChecked = true
                }
                notifyDataSetChanged()
                parent?.selectDelete()
            }
        } else {
            checkBox.visibility = View.GONE
        }

        // Outside selection mode, a tap opens the goods detail with an EquipEntity that carries
        // only goodsId.
        helper.itemView.setOnClickListener {
            if (showCheckBox) {
                if (item.is_delete == "1") {
                    item.is_delete = "0"
                    checkBox.isChecked = false
                } else {
                    item.is_delete = "1"
                    checkBox.isChecked = true
                }
                notifyDataSetChanged()
                parent?.selectDelete()
            } else {
                val model = EquipEntity()
                model.goodsId = item.goodsId
                ActivityUtil.goEquipInfo(
                    mContext,
                    model
                )
            }
        }

        delete.setOnClickListener {
            // No request is sent when the id is empty.
            if (!Common.notEmpty(item.id)) return@setOnClickListener
            val requestCollect = RequestCollect()
            // Bracket characters are stripped from both ends, so "[15]" becomes "15" before the
            // delete request.
            val replaceId = StringUtils.strip(item.id, "[]");
            requestCollect.deleteTvCollectList(
                replaceId,
                {
                    ToastUtil.blackCenterToast(mContext, it?.msg)
                    data.remove(item)
                    notifyDataSetChanged()
                    parent?.selectDelete()
                    parent?.refresh()
                },
                {}
            )
        }

        share.setOnClickListener {
            // 分享
            ShareRequest.getInstance().init(mContext as Activity, null).getGoodsInfo(item.goodsId)
            // The parent's menu closes once the share request for this goodsId has been started.
            parent?.closeMenu()
        }
    }

    /**
     * Host fragment that receives the selection, refresh and menu-close calls. Those calls are
     * skipped until it is set.
     */
    var parent: CollectFragmentBase? = null

}
