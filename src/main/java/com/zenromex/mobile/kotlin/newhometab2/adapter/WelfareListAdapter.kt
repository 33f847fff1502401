/*
 * Binds each welfare entry of a list to one row, filling a header with the entry's title, subtitle
 * and description, a horizontal nested list from its privilege entries and a two-column grid from
 * its list entries. The adapter-wide `type` field picks one of two looks for every row, and the
 * color fields can be reassigned before binding. Taps on the "see more" text or on a grid cell
 * open another screen through ActivityUtil with the entry's type and, for a cell, that cell's id.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.util.ActivityUtil

/**
 * The welfare_list_item layout must hold every view id that convert looks up, or getView has
 * nothing to return for it.
 */
class WelfareListAdapter : BaseQuickAdapter<ClubInfoModel.WelfareBean, BaseViewHolder>(R.layout.welfare_list_item) {
    var vipTextColor = "#2D3136"
    var jingyingTextColor = "#F7ECD5"
    var vipSeeMoreTextColor = "#966630"
    var jingyingSeeMoreTextColor = "#4C868C"
    /**
     * "0" and "2" select the first look and any other value selects the second; it is read on each
     * bind, so rows already shown change only after they are bound again.
     */
    var type = "0"

    /**
     * Both parameters are force-unwrapped, so a null holder or item throws a NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, item: ClubInfoModel.WelfareBean?) {
        item!!
        val topLayout: RelativeLayout = helper!!.getView(R.id.topRl)
        val bigTitleLayout: LinearLayout = helper.getView(R.id.bigTitleLl)
        val bottomLayout: LinearLayout = helper.getView(R.id.bottomLl)
        val ll: LinearLayout = helper.getView(R.id.ll)
        val leftMaxVipEquipIv: ImageView = helper.getView(R.id.leftMaxVipEquipIv)
        val rightMaxVipEquipIv: ImageView = helper.getView(R.id.rightMaxVipEquipIv)
        val maxVipEquipTv: TextView = helper.getView(R.id.maxVipEquipTv)
        val clubVipTv: TextView = helper.getView(R.id.clubVipTv)
        val desvTv: TextView = helper.getView(R.id.desvTv)
        val seeMoreTv: TextView = helper.getView(R.id.seeMoreTv)
        val recycler: RecyclerView = helper.getView(R.id.recycler)
        val descRecycler: RecyclerView = helper.getView(R.id.descRecyclerView)
        // A new layout manager and adapter are made on every bind, including recycled rows, so the
        // nested lists never show data from the entry the holder displayed before.
        descRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val descAdapter = DescListAdapter()
        descRecycler.adapter = descAdapter
        descAdapter.setNewData(item.privilege)

        recycler.layoutManager = GridLayoutManager(mContext, 2)
        val clubNearbyAdapter = ClubNearbyAdapter()
        recycler.adapter = clubNearbyAdapter
        clubNearbyAdapter.setNewData(item.list)


        maxVipEquipTv.text = item.title
        clubVipTv.text = item.sub_title
        desvTv.text = item.sub_desc
        // Each branch sets its own colors, backgrounds and side images, so a recycled row does not
        // keep the other look.
        if (type == "0" || type == "2") {
            topLayout.setBackgroundResource(R.drawable.club_list_title_bg_vip)
            clubVipTv.setTextColor(Color.parseColor(vipTextColor))
            desvTv.setTextColor(Color.parseColor(vipTextColor))
            seeMoreTv.setTextColor(Color.parseColor(vipSeeMoreTextColor))
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its minimum size first or the icon would not appear.
            val drawable = mContext.resources.getDrawable(R.drawable.club_vip_more_iv);
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            seeMoreTv.setCompoundDrawables(null, null, drawable, null)
            bigTitleLayout.setBackgroundResource(R.drawable.club_big_title_bg_vip)
            ll.setBackgroundColor(Color.parseColor("#2B2F35"))
            leftMaxVipEquipIv.setImageResource(R.drawable.left_max_vip_equip_iv)
            rightMaxVipEquipIv.setImageResource(R.drawable.right_max_vip_equip_iv)
        } else {
            leftMaxVipEquipIv.setImageResource(R.drawable.leftmax_jingying_equip_iv)
            rightMaxVipEquipIv.setImageResource(R.drawable.rightmax_jingying_equip_iv)
            topLayout.setBackgroundResource(R.drawable.club_list_title_bg_jingying)
            clubVipTv.setTextColor(Color.parseColor(jingyingTextColor))
            desvTv.setTextColor(Color.parseColor(jingyingTextColor))
            seeMoreTv.setTextColor(Color.parseColor(jingyingSeeMoreTextColor))
            val drawable = mContext.resources.getDrawable(R.drawable.club_jingying_more_iv);
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            seeMoreTv.setCompoundDrawables(null, null, drawable, null)
            bigTitleLayout.setBackgroundResource(R.drawable.club_big_title_bg_jingying)
            ll.setBackgroundColor(Color.parseColor("#67A2A7"))
        }
        seeMoreTv.setOnClickListener {
            // mContext must be an Activity or this cast throws; the third argument is passed
            // without any entry id.
            ActivityUtil.goNewHomeNearebyAndLongLineActivity(mContext as Activity, item.type.toString(), "")
        }

        // position indexes the nested adapter's data, which is item.list, so
        // item.list.get(position) is the tapped cell; the lambda keeps the item from this bind.
        clubNearbyAdapter.setOnItemClickListener { adapter1, view, position ->
            ActivityUtil.goNewHomeNearebyAndLongLineActivity(mContext as Activity, item.type.toString(), item.list.get(position).id)
        }
    }
}
