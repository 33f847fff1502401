/*
 * A header fragment for the open-membership screen. It inflates open_vip_header_layout and keeps
 * jingyingIv so a listener can be attached later. It then wires the price row so a logged-in tap
 * records a statistics event and opens the VIP pay screen with requestCode. OpenVipActivity calls
 * checkTequan once data arrives; that call fills the header with prices, backgrounds, dot states,
 * images and the privilege list. checkTequan dereferences view!! throughout, so it must only run
 * after onCreateView has returned a view.
 */
package com.zenromex.mobile.kotlin.vip

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.adapter.OpenVipServiceAdapter
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel
import com.zenromex.mobile.kotlin.vip.util.AutoHeightViewPager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics

import kotlinx.android.synthetic.main.open_vip_header_layout.view.*

class OpenVipCardTequanFragment: LSFragment() {

    // Read on each price-row tap and passed to ActivityUtil.goVipPayActivity, so a change applies
    // to later taps.
    var requestCode = 1001

    // Stays null until onCreateView runs; the safe call in checkTequan then skips attaching the
    // listener.
    var jingyingIv: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = View.inflate(context, R.layout.open_vip_header_layout, null)

        jingyingIv = view.findViewById(R.id.jingyingIv)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView has returned the view, so view!! is non-null here.
        view!!.openTequanPriceLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // When not logged in, the handler returns before the statistics call and
                // navigation.
                if (!Common.isLogin(activity)) return

                Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_open_member", null)

                ActivityUtil.goVipPayActivity(activity, requestCode)

            }

        })
    }

    fun checkTequan(
        openVipActivity: OpenVipActivity,
        title_icon: String,
        imageViewUrl: String,
        privilegeList: List<MemberMainBeforeOpenModel.Privilege.PrivilegeBean>,
        openButtonTop: MemberMainBeforeOpenModel.OpenButtonTop
    ) {

        // 点击精英卡时切换到第二页
        jingyingIv?.setOnClickListener {
            // Index 1 is the second page of the activity's pager.
            val vpContainer = openVipActivity.view!!.findViewById<AutoHeightViewPager>(R.id.viewPager)
            vpContainer.currentItem = 1
        }

        // OR-ing keeps the existing paint flags and only adds the strike-through.
        view!!.openButtonTopPrice.paint.flags = view!!.openButtonTopPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Hides the jingying background and shows the tequan one.
        view!!.jingyingIvBg.visibility = View.INVISIBLE

        view!!.tequanIvBg.visibility = View.VISIBLE

        view!!.ll_dot.setBackgroundResource(R.drawable.open_max_tequan_card_bottom_bg)

        view!!.serviceRvBgLl.setBackgroundResource(R.drawable.open_tequan_service_bg)
        // A new adapter is built on every call and replaces any earlier one on the RecyclerView.
        val adapter = OpenVipServiceAdapter()

        adapter.type = 0

        view!!.serviceRecyclerView.layoutManager = LinearLayoutManager(context)
        view!!.serviceRecyclerView.adapter = adapter

        adapter.setNewData(privilegeList)

        GlideUtil
            .getInstance()
            .getListImageBG(context as Activity?, imageViewUrl, view!!.viewPageriv)

        // Sets a drawable background behind the image Glide loads into the same view.
        view!!.viewPageriv.setBackgroundResource(R.drawable.open_max_tequan_card_bg)

        view!!.openTequanSaveMoneyTv.text = openButtonTop.top_text

        view!!.openButtonTopText.text = openButtonTop.text

        view!!.openButtonTopPrice.text = openButtonTop.price

        // Marks the first dot selected and the second unselected.
        view!!.dot1.setImageResource(R.drawable.open_max_card_dot_selected)

        view!!.dot2.setImageResource(R.drawable.open_max_card_dot_normal_tequan)

        GlideUtil.getInstance().getListImageBG(activity, title_icon, view!!.tequanService)

    }

}
