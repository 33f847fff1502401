/*
 * Hosts a single VIP benefit page chosen by the launching Intent and drives a bottom purchase bar
 * from a server tab model. onCreate reads the Intent extras, styles the header and commits one
 * fragment into R.id.framelayout, and it records the resulting tab code in select. Each onResume
 * then asks RequestOpenVipSecondModel for that tab's button data, and setBottom rebuilds the bar
 * from it. Bar clicks log a statistics key that depends on select and button type, then open the
 * pay screen with request code 998. A successful return from that screen closes this activity.
 */
package com.zenromex.mobile.mine.vip.vip202004

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipSecondTabModel
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipSecondModel
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter
import com.zenromex.mobile.util.comefrom.Statistics

/**
 * The fragment-list, title-list, adapter and lateinit fragment fields hold nothing until onCreate
 * picks a branch, and only the chosen branch's fragment is initialised.
 */
class OpenVipSecondActivity: ActivityPattern1() {

    private val fList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()
    private lateinit var request: RequestOpenVipSecondModel

    private lateinit var firstOrderFragment1: OpenVipSecondFirstOrderFragment //首单专享
    private lateinit var firstOrderFragment: OpenVipCostFragment
    private lateinit var costPriceFragment: OpenVipCostPriceFragment
    private lateinit var ft: FragmentTransaction

    private var adapter: MyBaseFragmentAdapter? = null
    /**
     * Tab code sent to the server and used as the page-name suffix; it takes 0, 1, 2 or 5 once
     * onCreate has run.
     */
    private var select = 0
    private var memberType = "0"
    private var source = "4"
    private var fromSource = "0" //入口

    private lateinit var iv_title_bg: ImageView
    private lateinit var titleLeftImage: ImageView
    private lateinit var titleRightImage: ImageView
    private lateinit var title: TextView

    /**
     * Yields the class name plus the tab code, for example "OpenVipSecondActivity_1" when the
     * Intent carried select 2.
     */
    override fun getCurrentPageName(): String {
        return this::class.java.simpleName.plus("_$select")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.open_vip_seconde_main1)
        initViews()

        // The transaction is opened once and committed inside the chosen branch, so it is not
        // reused after commit.
        ft = supportFragmentManager.beginTransaction()
        memberType = intent.getStringExtra("memberType")
        // A missing extra gives -1, which falls to the else branch: select becomes 5 but no
        // fragment is added.
        val initSelect = intent.getIntExtra("select", -1)
        val tabId = intent.getStringExtra("tabId")
        val secondTabId = intent.getStringExtra("secondTabId")
        fromSource = intent.getStringExtra("fromSource")

        // This runs after setContentView, so the R.id.ivBg lookup inside setVipStyle can find the
        // view.
        setVipStyle(memberType)

        // select 0 shows the first-order page (tab 5), 1..3 map to tabs 0..2
        select = when (initSelect) {
            1, 2 -> {
                title.text = when (initSelect) {
                    1 -> "省回会费"
                    else -> "会员专享"
                }

                // Worked example: initSelect 2 passes "1" as the fragment's tab argument and sets
                // select to 1. The branch's last expression, initSelect - 1, is the value assigned
                // to select.
                firstOrderFragment = OpenVipCostFragment((initSelect - 1).toString(), source, memberType, fromSource)
                    .apply {
                    parent = this@OpenVipSecondActivity
                }
                ft.replace(R.id.framelayout, firstOrderFragment)
                ft.commit()
                initSelect - 1
            }
            3 -> {
                title.text = "全场成本价"

                costPriceFragment = OpenVipCostPriceFragment("2", source, memberType, fromSource).apply {
                    parent = this@OpenVipSecondActivity
                }
                ft.replace(R.id.framelayout, costPriceFragment)
                ft.commit()

                2
            }
            0 -> {
                title.text = "首单专享"

                firstOrderFragment1 = OpenVipSecondFirstOrderFragment("5", source, memberType, tabId, secondTabId, fromSource).apply {
                    parent = this@OpenVipSecondActivity
                    // The fragment gets the activity's header TextView, so it can rewrite the
                    // title after this assignment.
                    title = this@OpenVipSecondActivity.title
                }
                ft.replace(R.id.framelayout, firstOrderFragment1)
                ft.commit()
                5
            }
            else -> 5
        }

        // The request model is created only here. It must exist before onResume, because getInfo
        // reads it there.
        request = RequestOpenVipSecondModel()
    }

    /**
     * The tab data is fetched again on every resume, so the bar is rebuilt whenever the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()
        getInfo()
    }

    /**
     * Sets the white header look and hides every part of the bottom bar, so nothing shows before
     * the first tab response arrives.
     */
    fun initViews() {
        iv_title_bg = findViewById(R.id.iv_title_bg)
        titleLeftImage = findViewById(R.id.titleLeftImage)
        titleRightImage = findViewById(R.id.titleRightImage)
        title = findViewById(R.id.title)

        // A resource id of 0 removes any background from the title image.
        iv_title_bg.setBackgroundResource(0)
        titleLeftImage.setImageResource(R.drawable.brand_finish_white)
        titleRightImage.visibility = View.GONE
        title.text = "装备特权"
        title.setTextColor(Color.parseColor("#ffffff"))
        findViewById<View>(R.id.titleview_left_finish).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.layoutOk).visibility = View.GONE
        findViewById<TextView>(R.id.tvPayNotice).visibility = View.GONE
        findViewById<TextView>(R.id.tvOkPrice).visibility = View.GONE
        findViewById<TextView>(R.id.tvOkTitle).visibility = View.GONE
        findViewById<TextView>(R.id.tvOkPrice1).visibility = View.GONE
        findViewById<TextView>(R.id.tvOK3).visibility = View.GONE
        findViewById<TextView>(R.id.tvJyTag).visibility = View.GONE
    }

    private fun getInfo() {
        // The failure callback does nothing, so on an error the bar keeps whatever state it had,
        // which is hidden on first load.
        request.getTab(memberType, select.toString(), { setBottom(it) }, {})
    }

    /**
     * Builds the bar's state from scratch on each call: everything is hidden first, then only the
     * parts for the returned button type are shown.
     */
    private fun setBottom(info: OpenVipSecondTabModel?) {
        findViewById<RelativeLayout>(R.id.layoutOk).visibility = View.GONE
        findViewById<TextView>(R.id.tvPayNotice).visibility = View.GONE

        // A null model or a model with no button leaves the whole bar hidden.
        if(info?.button == null)
            return

        findViewById<RelativeLayout>(R.id.layoutOk).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvPayNotice).text = info.button.topText
        // This text is set while the view is still hidden; types "1" and "3" make it visible
        // again.
        findViewById<TextView>(R.id.tvOkPrice1).text = info.button.price

        findViewById<TextView>(R.id.tvOkPrice).visibility = View.GONE
        findViewById<TextView>(R.id.tvOkTitle).visibility = View.GONE
        findViewById<TextView>(R.id.tvOkPrice1).visibility = View.GONE
        findViewById<TextView>(R.id.tvOK3).visibility = View.GONE
        findViewById<TextView>(R.id.tvJyTag).visibility = View.GONE
        findViewById<ImageView>(R.id.ivArrow).visibility = View.GONE

        // Type "1" shows a price tag and uses the diamond statistics keys. Type "2" shows a single
        // label and goes to the VIP centre. Type "3" shows a saved amount and uses the member
        // statistics keys.
        when(info.button.type) {
            "1" -> {
                findViewById<TextView>(R.id.tvPayNotice).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOkTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOkPrice1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvJyTag).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvJyTag).text = info.button.priceDesc ?: ""
                findViewById<TextView>(R.id.tvOkTitle).text = info.button.text
                findViewById<ImageView>(R.id.ivArrow).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layoutOk).setBackgroundResource(R.drawable.open_vip_second_bottom_bg1)
                findViewById<RelativeLayout>(R.id.layoutOk).setOnClickListener {
                    // Key choice per tab: for example, select 1 logs
                    // mall_member_cate_open_diamond_vip. Tab 5 logs the same key here as in type
                    // "3".
                    when (select) {
                        0 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_cate_open_diamond_recovery", null)
                        1 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_cate_open_diamond_vip", null)
                        2 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_cate_open_diamond_cost", null)
                        5 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_first_open_member", null)
                    }
                    // Request code 998 is matched in onActivityResult so this page closes after a
                    // successful payment.
                    ActivityUtil.goVipPayActivity(this, 998)
                }
            }
            "2" -> {
                findViewById<TextView>(R.id.tvOK3).text = info.button.text
                findViewById<TextView>(R.id.tvOK3).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layoutOk).setBackgroundResource(R.drawable.open_vip_buy_btn_bg)
                findViewById<RelativeLayout>(R.id.layoutOk).setOnClickListener {
                    NewHomeActivity.goNewHomeVipCenter(this)
                }
            }
            "3" -> {
                findViewById<TextView>(R.id.tvPayNotice).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOkTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOkPrice1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvOkPrice).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivArrow).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layoutOk).setBackgroundResource(R.drawable.open_vip_second_bottom_bg)
                findViewById<TextView>(R.id.tvOkTitle).text = info.button.text
                // The currency sign is added in front of the raw save_price string from the
                // server.
                findViewById<TextView>(R.id.tvOkPrice).text = "¥" + info.button.save_price
                findViewById<RelativeLayout>(R.id.layoutOk).setOnClickListener {
                    when (select) {
                        0 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_cate_open_member_recovery", null)
                        1 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_cate_open_member_vip", null)
                        2 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_cate_open_member_cost", null)
                        5 -> Statistics.setStatisticsEntitiyPositionAndId("mall_member_first_open_member", null)
                    }
                    ActivityUtil.goVipPayActivity(this, 998)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold. A cancelled payment, or a result from another request code,
        // leaves this page open.
        if(resultCode == Activity.RESULT_OK && requestCode == 998) {
            finish()
        }
    }

    /**
     * Only "0" and "1" change the background; any other value leaves the layout's default.
     */
    fun setVipStyle(style: String) {
        when(style) {
            "0" -> findViewById<View>(R.id.ivBg).setBackgroundColor(Color.parseColor("#23272C"))
            "1" -> findViewById<View>(R.id.ivBg).setBackgroundColor(Color.parseColor("#0F4E54"))
        }
    }

    fun setLayoutParentBackGroundColor(color: String) {
        // Color.parseColor throws IllegalArgumentException if the string is not a colour it
        // recognises.
        findViewById<RelativeLayout>(R.id.layoutParent).setBackgroundColor(Color.parseColor(color))
    }
}
