/*
 * Binds each circle list entry into a card row with background and avatar images, title, a join
 * button, a stacked row of member heads, a member and content count line, an optional bottom tag,
 * and a nested horizontal list of the entry's dynamic items. The join button sends an add or
 * remove request, flips the entry's local join flag and rebinds the row so the icon follows the
 * flag. Tapping anywhere else on the row opens the circle detail screen with the entry's id and
 * pv_log.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.easemob.easeui.widget.EaseImageView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.mall.equip.equip1812.PileLayout
import com.zenromex.mobile.newhome.selection.selection1911.model.CirCleMainListModel
import com.zenromex.mobile.newhome.selection.selection1911.request.CircleRequest
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class CircleMainAdapter : BaseQuickAdapter<CirCleMainListModel.ListEntity, BaseViewHolder>(R.layout.circle_main_adapter_item) {

    override fun convert(helper: BaseViewHolder?, item: CirCleMainListModel.ListEntity?) {

        // Views are looked up again on every bind because the holder is reused across entries.
        val ivBg = helper!!.getView<ImageView>(R.id.ivBg)
        val userHead = helper.getView<RoundCornerImageView>(R.id.userHead)
        val ivBtn = helper.getView<ImageView>(R.id.ivBtn)
        val userHeaderList = helper.getView<PileLayout>(R.id.userHeaderList)
        val userName = helper.getView<TextView>(R.id.userName)
        val tvInfoNums = helper.getView<TextView>(R.id.tvInfoNums)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        val layoutBottom = helper.getView<View>(R.id.layoutBottom)
        val tvBottomInfo = helper.getView<TextView>(R.id.tvBottomInfo)

        item?.let {

            GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity, it.backgroundImage, ivBg)
            GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity, it.image, userHead)
            userName.text = it.title
            ivBtn.setOnClickListener {
                // When Common.isLogin reports false, the click stops here, so no request is sent
                // and the join flag is unchanged.
                if (!Common.isLogin(helper.itemView.context as Activity)) {
                    return@setOnClickListener
                }
                // join state is toggled locally right away, without waiting for the request result
                if (item.isJoin) {
                    CircleRequest().removeCircle(item.id, {}, {})
                    item.isJoin(false)
                } else {
                    CircleRequest().addCircle(item.id, {}, {})
                    item.isJoin(true)
                }
                // Rebinding calls convert again for this position, and the isJoin check below then
                // picks the added or add icon.
                notifyItemChanged(helper.adapterPosition)
            }
            if (item.isJoin) {
                ivBtn.setImageResource(R.drawable.circle_added_btn)
            } else {
                ivBtn.setImageResource(R.drawable.circle_add_btn)
            }

            if (Common.isEmpty(it.userHeadicoonArr)) {
                userHeaderList.visibility = View.GONE
            } else {
                // At most three heads are shown. For example, five heads give three images plus
                // the "more" image, exactly three heads also get the "more" image, and two heads
                // give two images and no marker.
                val n = if (it.userHeadicoonArr.size < 3) it.userHeadicoonArr.size else 3
                // Recycled rows still hold the heads from their previous entry, so they are
                // cleared before new ones are added.
                userHeaderList.removeAllViews()
                val inflater = LayoutInflater.from(mContext)

                for (index in 0 until n) {
                    val easeImageView = inflater.inflate(R.layout.item_praise_20dp, userHeaderList, false) as EaseImageView
                    easeImageView.borderColor = Color.parseColor("#ffffff")
                    easeImageView.borderWidth = 2
                    GlideUtil.getInstance().getHeadImageView(helper.itemView.context as Activity, it.userHeadicoonArr.get(index), easeImageView)
                    userHeaderList.addView(easeImageView)
                }
                if(it.userHeadicoonArr.size >= 3) {
                    val nextID = inflater.inflate(R.layout.item_praise_20dp, userHeaderList, false) as EaseImageView
                    nextID.borderColor = Color.parseColor("#ffffff")
                    nextID.borderWidth = 2
                    nextID.setImageResource(R.drawable.circle_user_head_more)
                    userHeaderList.addView(nextID)
                }
                userHeaderList.visibility = View.VISIBLE
            }

            // Builds the count line from whichever counts are non-empty. For example, userNumber
            // 12 and dynamicNumber 4 give "12成员·4篇内容", only dynamicNumber 4 gives "4篇内容", and
            // neither gives an empty text.
            val tvInfoArr = mutableListOf<String>()
            if(Common.notEmpty(it.userNumber)){
                tvInfoArr.add("${it.userNumber}成员")
                if(Common.notEmpty(it.dynamicNumber)){
                    tvInfoArr.add("${it.dynamicNumber}篇内容")
                }
            }else{
                if(Common.notEmpty(it.dynamicNumber)){
                    tvInfoArr.add("${it.dynamicNumber}篇内容")
                }
            }

            tvInfoNums.text = tvInfoArr.joinToString(separator = "·")

            // Hidden first on every bind so a reused row does not keep another entry's tag. It is
            // shown only when the card has both a type string and a title.
            layoutBottom.visibility = View.GONE
            it.communityCard?.let { card ->
                if (Common.notEmpty(card.communityTypeStr) && Common.notEmpty(card.title)) {
                    tvBottomInfo.text = "${card.communityTypeStr} #${card.title}"
                    layoutBottom.visibility = View.VISIBLE
                }
            }
            // recyclerView
            val layoutManager = LinearLayoutManager(helper.itemView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            // A fresh inner adapter is built on each bind. Its parent is set to this entry before
            // the entry's dynamicList is handed over.
            val circlrMainItemAdapter = CircleMainItemAdapter()
            circlrMainItemAdapter.parent = item
            recyclerView.adapter = circlrMainItemAdapter

            circlrMainItemAdapter.setNewData(it.dynamicList)

            // The row click is set on each bind, so it always opens the entry currently bound to
            // this holder.
            helper.itemView.setOnClickListener {
                ActivityUtil.goCircleDetailActivity(helper.itemView.context as Activity, item.id,item.pv_log)
            }

        }
    }
}
