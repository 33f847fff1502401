/*
 * Fills the list section of the member page from a ClubInfoModel: a goods list, a horizontal row
 * of privilege descriptions and a welfare list. init, run from the constructor, inflates
 * vip_list_header_view and gives each RecyclerView its layout manager once. setData then picks
 * colors and title images by memberType and attaches new adapters filled from the model's lists.
 * setData relies on the managers already being set, and the init block ensures this.
 */
package com.zenromex.mobile.newhome.mall.equip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.adapter.DescListAdapter
import com.zenromex.mobile.kotlin.newhometab2.adapter.GoodsListItemAdapter
import com.zenromex.mobile.kotlin.newhometab2.adapter.WelfareListAdapter
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel

class VipListHeaderView @JvmOverloads constructor(private var mContext: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    init {
        init()
    }

    fun init() {
        inflate(mContext, R.layout.vip_list_header_view, this)

        // The goods and trip lists use LinearLayoutManager's default vertical orientation. The
        // desc list scrolls sideways using the HORIZONTAL constant inherited from LinearLayout.
        findViewById<RecyclerView>(R.id.goodsRecyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.tripRecyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.descRecyclerView).layoutManager = LinearLayoutManager(mContext, HORIZONTAL, false)
    }

    fun setData(model: ClubInfoModel) {
        // listBgLl is made visible on every call, whatever state the layout gave it.
        findViewById<LinearLayout>(R.id.listBgLl).visibility = View.VISIBLE

        // Only memberType 1 gets the jingying background color and drawables. Every other value,
        // including 0, gets the vip set. An unknown type therefore looks like type 0 here, whereas
        // VipAfterHeaderView applies neither style to it.
        if (model.memberType == 1) {
            findViewById<LinearLayout>(R.id.listBgLl)
                .setBackgroundColor(Color.parseColor("#67A2A7"))
            findViewById<LinearLayout>(R.id.maxVipEquipLlBigBg)
                .setBackgroundResource(R.drawable.club_big_title_bg_jingying)
            findViewById<ImageView>(R.id.leftmaxVipEquipTv)
                .setImageResource(R.drawable.leftmax_jingying_equip_iv)
            findViewById<ImageView>(R.id.rightmaxVipEquipTv)
                .setImageResource(R.drawable.rightmax_jingying_equip_iv)
        } else {
            findViewById<LinearLayout>(R.id.listBgLl)
                .setBackgroundColor(Color.parseColor("#2B2F35"))
            findViewById<LinearLayout>(R.id.maxVipEquipLlBigBg)
                .setBackgroundResource(R.drawable.club_big_title_bg_vip)
            findViewById<ImageView>(R.id.leftmaxVipEquipTv)
                .setImageResource(R.drawable.left_max_vip_equip_iv)
            findViewById<ImageView>(R.id.rightmaxVipEquipTv)
                .setImageResource(R.drawable.right_max_vip_equip_iv)
        }

        // New adapters are created on every call and replace the old ones, so repeated calls show
        // only the latest model's data.
        val goodsAdapter = GoodsListItemAdapter()
        findViewById<RecyclerView>(R.id.goodsRecyclerView).adapter = goodsAdapter

        val descAdapter = DescListAdapter()
        findViewById<RecyclerView>(R.id.descRecyclerView).adapter = descAdapter

        goodsAdapter.setNewData(model.goods.list)
        // The adapters receive memberType as a string, so 1 becomes "1".
        goodsAdapter.type = model.memberType.toString()
        descAdapter.setNewData(model.goods.privilege)


        val welfareListAdapter = WelfareListAdapter()
        // The welfare list goes into tripRecyclerView, whose vertical layout manager was set in
        // init.
        findViewById<RecyclerView>(R.id.tripRecyclerView).adapter = welfareListAdapter
        welfareListAdapter.setNewData(model.welfare)
        welfareListAdapter.type = model.memberType.toString()
    }
}
