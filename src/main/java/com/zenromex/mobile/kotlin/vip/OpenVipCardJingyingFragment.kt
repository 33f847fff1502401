/*
 * Shows the high-end membership card page. The header layout is inflated in onCreateView, and its
 * open-membership button is wired once the activity exists. Later, checkJingying fills the page
 * with card artwork, the privilege list and the price button texts. checkJingying must run after
 * onCreateView, because every step reads the fragment's view through a non-null assertion. Tapping
 * the privilege image moves the host activity's pager back to its first page.
 */
package com.zenromex.mobile.kotlin.vip

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.adapter.OpenVipServiceAdapter
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel
import com.zenromex.mobile.kotlin.vip.util.AutoHeightViewPager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics

/**
 * 描述：高端 卡介绍
 */
class OpenVipCardJingyingFragment:LSFragment() {
    /**
     * Kept as a field so that checkJingying can attach its click handler after the view is built.
     */
    var tequanIv:ImageView?=null
    /**
     * Request code handed to the payment screen launch.
     */
    var requestCode:Int = 1001

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val header = View.inflate(context, R.layout.open_vip_header_layout, null)
        tequanIv = header.findViewById(R.id.tequanIv)
        return header
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<LinearLayout>(R.id.openTequanPriceLl).setOnClickListener {
            // Returns here when Common.isLogin reports no login. Otherwise it records the
            // statistics entry and opens the payment screen.
            if (!Common.isLogin(activity)) {
                return@setOnClickListener
            }

            Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_open_diamond", null)
            ActivityUtil.goVipPayActivity(activity, requestCode);
        }
    }

    fun checkJingying(openVipActivity: OpenVipActivity , title_icon: String, imageViewUrl: String, privilegeList: List<MemberMainBeforeOpenModel.Privilege.PrivilegeBean>, openButtonTop: MemberMainBeforeOpenModel.OpenButtonTop){
        tequanIv?.setOnClickListener { openVipActivity.view!!.findViewById<AutoHeightViewPager>(R.id.viewPager).currentItem = 0 }

        // Clearing every paint flag drops line decorations such as strikethrough from the price
        // text, and invalidate redraws it.
        view!!.findViewById<TextView>(R.id.openButtonTopPrice).paint.setFlags(0) //取消上下滑线
        view!!.findViewById<TextView>(R.id.openButtonTopPrice).invalidate()

        // Shows this card's background and hides the other card's.
        view!!.findViewById<ImageView>(R.id.jingyingIvBg).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.tequanIvBg).visibility = View.INVISIBLE

        view!!.findViewById<LinearLayout>(R.id.ll_dot).setBackgroundResource(R.drawable.open_max_jingying_card_bottom_bg)
        view!!.findViewById<LinearLayout>(R.id.serviceRvBgLl).setBackgroundResource(R.drawable.open_jingying_service_bg)
        GlideUtil.getInstance().getListImageBG(activity, title_icon, view!!.findViewById<ImageView>(R.id.tequanService))
        GlideUtil.getInstance().getListImageBG(context as Activity?, imageViewUrl, view!!.findViewById<ImageView>(R.id.viewPageriv))
        view!!.findViewById<ImageView>(R.id.viewPageriv).setBackgroundResource(R.drawable.open_max_jingying_card_bg)


        //最外层服务列表
        var mAdapter = OpenVipServiceAdapter()
        mAdapter.type = 1
        // Each call installs a new adapter and a vertical layout manager, replacing whatever list
        // was shown before.
        view!!.findViewById<RecyclerView>(R.id.serviceRecyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.serviceRecyclerView).adapter = mAdapter
        mAdapter.setNewData(privilegeList)

        //内容list
        view!!.findViewById<TextView>(R.id.openTequanSaveMoneyTv).text = openButtonTop.top_text
        view!!.findViewById<TextView>(R.id.openButtonTopText).text = openButtonTop.text
        view!!.findViewById<TextView>(R.id.openButtonTopPrice).text = openButtonTop.price

        // Marks the second dot as the current one.
        view!!.findViewById<ImageView>(R.id.dot2).setImageResource(R.drawable.open_max_card_dot_selected)
        view!!.findViewById<ImageView>(R.id.dot1).setImageResource(R.drawable.open_max_card_dot_normal)

    }
}
