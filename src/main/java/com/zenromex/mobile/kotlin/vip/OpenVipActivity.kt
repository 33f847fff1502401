/*
 * A membership sign-up page, built as a fragment, with two tabs in a ViewPager: index 0 (member)
 * and index 1 (elite). Choosing a tab stores it in curIndex, restyles the page through
 * setActivityBg, and posts C.MEMBERMAIN_BEFORE_OPEN with the matching memberType. The response
 * fills that tab's card fragment, the price bar, the service list, the adviser block and several
 * goods sections, each drawn by a set* helper that hides its section first and shows it only for a
 * non-empty list. Pull-to-refresh, the price bar and the "see more" links all read curIndex, so
 * they always act on the tab on screen.
 */
package com.zenromex.mobile.kotlin.vip

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.entry.view.MyScrollView
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.kotlin.vip.adapter.CardFragmentAdapter
import com.zenromex.mobile.kotlin.vip.adapter.HotRecommendAdapter
import com.zenromex.mobile.kotlin.vip.adapter.JingYingChengBenAdapter
import com.zenromex.mobile.kotlin.vip.adapter.OpenTequanUpToJingyingAdapter
import com.zenromex.mobile.kotlin.vip.adapter.OpenVipGoodsAdapter
import com.zenromex.mobile.kotlin.vip.adapter.OpenVipServiceTequanAdapter
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel
import com.zenromex.mobile.kotlin.vip.util.AutoHeightViewPager
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog
import java.util.ArrayList
import java.util.HashMap

/**
 * Every view is found again through requireView() on each use, so these calls are only valid
 * between view creation and view destruction.
 */
class OpenVipActivity : LSFragment() {

    var mInflater: LayoutInflater? = null
    var views: List<View> = ArrayList()
    /**
     * Index of the selected pager page: 0 for the member tab, anything else for the elite tab.
     * onPageSelected writes it; the refresh, pay and "see more" handlers read it.
     */
    var curIndex = 0
    /**
     * Passed to ActivityUtil.goVipPayActivity when the user taps the bottom price bar.
     */
    var requestCode = 1001
    /**
     * Both card fragments are created up front and kept as fields, because the response handlers
     * call checkTequan / checkJingying on these same instances after handing them to the pager
     * adapter.
     */
    var cardFragment1 = OpenVipCardTequanFragment()
    var cardFragment2 = OpenVipCardJingyingFragment()

    /**
     * Only assigns the inflated layout to body. All lookups and listeners wait until
     * onActivityCreated, when requireView() can return the inflated tree.
     */
    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.open_vip_activity,null)
    }

    /**
     * initView runs first so the pager and the first member request are set up. The scroll,
     * refresh, click and navigation listeners are attached after it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The share button starts hidden, and this fragment never makes it visible again. Its
        // listener still hands the R.id.rl layout to ShareImageDialog.showVipTQShare, and it does
        // so only while the fragment is attached to an activity.
        requireView().findViewById<ImageView>(R.id.shareView).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.shareView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val activity = activity
                if (activity != null) {
                    val dialog = ShareImageDialog()
                    dialog.showVipTQShare(activity, requireView().findViewById<RelativeLayout>(R.id.rl), null)
                }
            }
        })

        initView()

        // Holds the placeholder height once it has been measured, so the placeholder is sized only
        // once. The scroll listener captures it as a closure variable. The listener resets
        // visibility but never resets this value, so the placeholder keeps its height after the
        // bar is hidden again.
        var zhanweiViewHeight = 0
        requireView().findViewById<MyScrollView>(R.id.scrollView).setOnScrollListener(object : MyScrollView.OnScrollListener {
            // The bottom price bar appears once the fourth argument, oldt, passes the bottom edge of
            // openTequanPriceLl plus 65 dp converted by Common.dip2px. For example, with the
            // block's top at 900 px and the converted offset at 195 px, the bar shows above 1095
            // and hides at or below it.
            override fun onAutoScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                //不简单判断滚动高度,判断价格模块底部的位置
                if (oldt > requireView().findViewById<LinearLayout>(R.id.openTequanPriceLl).top + Common.dip2px(65f)) {
                    requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).visibility = View.VISIBLE
                    //设置占位view,占位view的作用是给底部固定框腾出位置
                    if (zhanweiViewHeight == 0) {
                        // The post runs after the bar, just made VISIBLE, has gone through a
                        // layout pass, so measuredHeight is real. If the result is still 0,
                        // zhanweiViewHeight stays 0 and the next qualifying scroll queues another
                        // measurement.
                        requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).post(Runnable {
                            val layoutParams = requireView().findViewById<View>(R.id.zhanweiView).layoutParams
                            layoutParams.height = requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).measuredHeight
                            requireView().findViewById<View>(R.id.zhanweiView).layoutParams = layoutParams
                            zhanweiViewHeight = requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).measuredHeight
                        })
                    }
                } else {
                    // Scrolling back up to or above the threshold hides only the bar. The
                    // placeholder view keeps the height it was given.
                    requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).visibility = View.GONE
                }
            }
        })
        // A pull from the top reloads only the tab on screen: page 0 calls checkTequan, every
        // other index calls checkJingying. Each request callback ends the refresh indicator.
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
            override fun onHeaderRefresh(view: PullToRefreshView) {
                if (curIndex == 0) {
                    checkTequan()
                } else {
                    checkJingying()
                }
            }
        })
        // There is no paging here, so a pull from the bottom just ends the footer animation at
        // once.
        requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(object : PullToRefreshView.OnFooterRefreshListener {
            override fun onFooterRefresh(view: PullToRefreshView) {
                requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            }
        })
        // The price bar opens the pay screen. The statistics tag differs by tab: "member" for page
        // 0 and "diamond" for any other page.
        requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When Common.isLogin reports false, the tap is ignored and no statistics entry is
                // recorded.
                if (!Common.isLogin(activity)) {
                    return
                }

                if (curIndex == 0) {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_open_member", null)
                } else {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_open_diamond", null)
                }
                // requestCode is 1001 unless it has been changed, since the field is a public var.
                ActivityUtil.goVipPayActivity(context, requestCode)
            }

        })
        // The three "see more" links share one pattern. Each records a tab-specific statistics
        // tag, then opens goVipSecondActivity with the tab index as a string, a section number and
        // "0". This link passes section 1.
        requireView().findViewById<TextView>(R.id.huibenSeeMoreTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (curIndex == 0) {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_member_recovery", null)
                } else {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_diamond_recovery", null)
                }
                ActivityUtil.goVipSecondActivity(context, curIndex.toString(), 1, "0")
            }
        })
        // Same pattern as the link above, with section 3 and the "cost" statistics tags.
        requireView().findViewById<TextView>(R.id.upJingyingSeeMoreTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (curIndex == 0) {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_member_cost", null)
                } else {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_diamond_cost", null)
                }
                ActivityUtil.goVipSecondActivity(context, curIndex.toString(), 3, "0")
            }
        })
        // Same pattern, with section 2 and the "vip" statistics tags. setActivityBg also restyles
        // this TextView for each tab.
        requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (curIndex == 0) {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_member_vip", null)
                } else {
                    Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_diamond_vip", null)
                }
                ActivityUtil.goVipSecondActivity(context, curIndex.toString(), 2, "0")
            }
        })

        // The back arrow finishes the host activity. When the fragment is detached, activity is
        // null and the tap does nothing.
        requireView().findViewById<ImageView>(R.id.leftback).setOnClickListener {
            activity?.finish()
        }

        // The home icon goes to the VIP center of the new home screen and does not finish the
        // current activity.
        requireView().findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            NewHomeActivity.goNewHomeVipCenter(context)
        }

    }

    /**
     * Sizes the custom title area, wires the two-page card pager, and starts the first load for
     * page 0.
     */
    private fun initView() {

        // The translucent title backdrop spans the status bar plus the 44 dp title bar. For
        // example, with a 72 px status bar and dip2px(44f) = 132 px, viewAlpha is 204 px tall,
        // titlehead is 132 px and statusBar is 72 px.
        val statusBarHeight = Common.getStatusBarHeight(context)
        val layoutParams = requireView().findViewById<View>(R.id.viewAlpha).layoutParams
        val layoutParams1 = requireView().findViewById<RelativeLayout>(R.id.titlehead).layoutParams as RelativeLayout.LayoutParams
        layoutParams1.height = Common.dip2px(44f)
        requireView().findViewById<RelativeLayout>(R.id.titlehead).setLayoutParams(layoutParams1)
        val layoutParams2 = requireView().findViewById<LinearLayout>(R.id.statusBar).layoutParams
        layoutParams.height = Common.dip2px(44f) + statusBarHeight
        requireView().findViewById<View>(R.id.viewAlpha).setLayoutParams(layoutParams)

        layoutParams2.height = statusBarHeight
        requireView().findViewById<LinearLayout>(R.id.statusBar).setLayoutParams(layoutParams2)


        val layoutParams3 = requireView().findViewById<ImageView>(R.id.memberFirstOrderImage).layoutParams
        // The first-order banner gets a fixed 70 dp height before its image loads, so the section
        // keeps its size while Glide fetches the picture.
        layoutParams3.height = Common.dp2px(70f)
        requireView().findViewById<ImageView>(R.id.memberFirstOrderImage).setLayoutParams(layoutParams3)
        mInflater = LayoutInflater.from(context)
        // The order of this list fixes the page indexes: cardFragment1 is page 0 (member) and
        // cardFragment2 is page 1 (elite). curIndex and every curIndex check depend on this order.
        val list: ArrayList<Fragment> = ArrayList()
        list.add(cardFragment1)
        list.add(cardFragment2)
        val cardFragmentAdapter = CardFragmentAdapter(childFragmentManager, list)
        requireView().findViewById<AutoHeightViewPager>(R.id.viewPager).adapter = cardFragmentAdapter
        requireView().findViewById<AutoHeightViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each time a page is selected, curIndex is updated before the reload, so later taps
            // and refreshes use the new tab. Swiping back to a tab requests its data again;
            // earlier responses are not cached.
            override fun onPageSelected(position: Int) {
                curIndex = position
                if (curIndex == 0) {
                    //摊牌
                    checkTequan()
                } else {
                    checkJingying()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The pager does not report its initial page through onPageSelected, so page 0 is loaded
        // here directly.
        checkTequan()
    }

    //摊牌
    fun checkTequan() {

        // The member styling is applied before the request, so the colours and titles switch right
        // away even if the request fails. memberType "0" selects the member data set.
        setActivityBg(0)
        val map: MutableMap<String, String> = HashMap()
        map["memberType"] = "0";


        // Both callbacks end the pull-to-refresh, so the indicator stops whether the request
        // succeeds or fails. Neither touches the view if it has already been destroyed when the
        // response arrives.
        RequestManager.requestPost<MemberMainBeforeOpenModel?>(C.MEMBERMAIN_BEFORE_OPEN, map, MemberMainBeforeOpenModel(), { data ->
            if (view == null) return@requestPost
            // The indicator stops before the null check, so a response without data still ends the
            // refresh.
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            if (data != null) {
                // The card fragment receives the header icon, the card data, the privilege list
                // and the top button data. It fills its own part of the pager page.
                cardFragment1.checkTequan(this, data.privilege.title_icon, data.memberCard, data.privilege.privilegeList, data.openButtonTop)
                // The button text and the saving are combined, and only the text part is painted
                // white. For example, text "Save " and save_price "30" give "Save ¥30": indexes 0
                // to 5 are white, and "¥30" keeps the TextView's own colour.
                val spannableString = SpannableString(data.openButtonButton.text + "¥" + data.openButtonButton.save_price)
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), 0, data.openButtonButton.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.openTequanSaveMoneyBottomTv).setText(spannableString)
                requireView().findViewById<TextView>(R.id.openTequanSaveMoneyBottomPriceTv).setText(data.openButtonButton.price)
                requireView().findViewById<TextView>(R.id.openTequanBottomDescTv).setText(data.openButtonButton.price_desc)
                requireView().findViewById<TextView>(R.id.openTequanSaveMoneyTopBottomTv).setText(data.openButtonButton.top_text)
                // A new adapter and a non-scrolling layout manager are created on every response,
                // so a reload replaces the whole service list instead of adding to it.
                val serviceAdapter = OpenVipServiceTequanAdapter()
                requireView().findViewById<RecyclerView>(R.id.memberServiceRecyclerView).layoutManager = NoScrollVerticallyLinearLayoutManager()
                requireView().findViewById<RecyclerView>(R.id.memberServiceRecyclerView).adapter = serviceAdapter
                // 服务列表
                serviceAdapter.setNewData(data.memberService)

                // On this tab the adviser block appears only when an adviser exists and wx_code is
                // non-empty. Otherwise both adviser sections are hidden.
                if (data.privateAdviser != null && Common.notEmpty(data.privateAdviser.wx_code)) {
                    requireView().findViewById<RelativeLayout>(R.id.zhuanshuGuwenRl).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.belowZhuanshuGuwenRl).visibility = View.VISIBLE
                    GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.userInfo.headicon, requireView().findViewById<RoundCornerImageView>(R.id.guwenUserHeadIv))
                    requireView().findViewById<TextView>(R.id.userName).setText(data.privateAdviser.userInfo.nickname)
                    // The tag row is hidden first and shown again only when the tag list is not
                    // empty. At most the first two tags are drawn, in slots 1 and 2; with a single
                    // tag, only slot 1 is written.
                    requireView().findViewById<LinearLayout>(R.id.userTagsLl).visibility = View.GONE
                    if (!Common.isEmpty(data.privateAdviser.userInfo.tags)) {
                        requireView().findViewById<LinearLayout>(R.id.userTagsLl).visibility = View.VISIBLE
                        if (data.privateAdviser.userInfo.tags.size > 0) {
                            GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.userInfo.tags[0].images, requireView().findViewById<ImageView>(R.id.userTagIv1))
                            requireView().findViewById<TextView>(R.id.userTagTv1).setText(data.privateAdviser.userInfo.tags[0].name)
                        }
                        if (data.privateAdviser.userInfo.tags.size > 1) {
                            GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.userInfo.tags[1].images, requireView().findViewById<ImageView>(R.id.userTagIv2))
                            requireView().findViewById<TextView>(R.id.userTagTv2).setText(data.privateAdviser.userInfo.tags[1].name)
                        }
                    }
                    requireView().findViewById<TextView>(R.id.guwenUserDesc).setText(data.privateAdviser.introduce)
                    GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.wx_image, requireView().findViewById<ImageView>(R.id.guwenUserErweima))
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.zhuanshuGuwenRl).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.belowZhuanshuGuwenRl).visibility = View.GONE
                }
                // The copy button is wired whether or not the adviser block is shown. It copies
                // wx_code and passes a message containing the same WeChat id to Common.copyText.
                requireView().findViewById<TextView>(R.id.addWeichatTvWithBg).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Common.copyText(activity, data.privateAdviser.wx_code, "已复制微信号" + data.privateAdviser.wx_code + ",快去添加吧")
                    }

                })

                //专享首单特惠
                GlideUtil.getInstance().getListImageBG(activity, data.memberFirstOrderImage, requireView().findViewById<ImageView>(R.id.memberFirstOrderImage))
                // Type 1 marks the member tab for the first-order adapter. The member tab then
                // fills the fee-deduction grid, the exclusive grid (type 1, category 1) and the
                // upgrade list. It hides the elite price-cut section itself, because
                // setActivityBg(0) never touches that section.
                setFirstOrder(data.memberFirstOrderGoods, 1)

                //会费抵扣
                setEquipListHuiben(data.memberFeeSaveGoods)
                //设备特权列表
                setEquipZhuanxiang(data.memberExclusiveGoods, 1, 1)
                // 精英向上打通
                setJingyingZhuanxiangList(data.memberCostGoods)
                //精英版降价
                requireView().findViewById<LinearLayout>(R.id.jingyingChengbenJiaLl).visibility = View.GONE

            }
        }
                , { error ->
            view?.findViewById<PullToRefreshView>(R.id.pullToRefresh)?.refreshCompleteWithNoCareAnything()
        })
    }


    //精英版
    fun checkJingying() {

        // Elite styling uses type 1, and memberType "1" requests the elite data set. The response
        // handler has the same shape as checkTequan, with a few differences.
        setActivityBg(1)
        val map: MutableMap<String, String> = HashMap()
        map["memberType"] = "1";


        RequestManager.requestPost<MemberMainBeforeOpenModel?>(C.MEMBERMAIN_BEFORE_OPEN, map, MemberMainBeforeOpenModel(), { data ->
            if (view == null) return@requestPost
            requireView().findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
            if (data != null) {
                cardFragment2.checkJingying(this, data.privilege.title_icon, data.memberCard, data.privilege.privilegeList, data.openButtonTop)

                // On this tab the button shows plain text, with no appended saving and no colour
                // span. Its text colour comes from setActivityBg(1).
                requireView().findViewById<TextView>(R.id.openTequanSaveMoneyBottomTv).setText(data.openButtonButton.text)
                requireView().findViewById<TextView>(R.id.openTequanSaveMoneyBottomPriceTv).setText(data.openButtonButton.price)
                requireView().findViewById<TextView>(R.id.openTequanBottomDescTv).setText(data.openButtonButton.price_desc)
                requireView().findViewById<TextView>(R.id.openTequanSaveMoneyTopBottomTv).setText(data.openButtonButton.top_text)
                val serviceAdapter = OpenVipServiceTequanAdapter()
                requireView().findViewById<RecyclerView>(R.id.memberServiceRecyclerView).layoutManager = NoScrollVerticallyLinearLayoutManager()
                requireView().findViewById<RecyclerView>(R.id.memberServiceRecyclerView).adapter = serviceAdapter
                // 服务列表
                serviceAdapter.setNewData(data.memberService)
                // Unlike the member tab, only a non-null adviser is required here. The block is
                // shown even when wx_code is empty.
                if (data.privateAdviser != null) {
                    requireView().findViewById<RelativeLayout>(R.id.zhuanshuGuwenRl).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.belowZhuanshuGuwenRl).visibility = View.VISIBLE
                    GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.userInfo.headicon, requireView().findViewById<RoundCornerImageView>(R.id.guwenUserHeadIv))
                    requireView().findViewById<TextView>(R.id.userName).setText(data.privateAdviser.userInfo.nickname)
                    requireView().findViewById<LinearLayout>(R.id.userTagsLl).visibility = View.GONE
                    if (!Common.isEmpty(data.privateAdviser.userInfo.tags)) {
                        requireView().findViewById<LinearLayout>(R.id.userTagsLl).visibility = View.VISIBLE
                        if (data.privateAdviser.userInfo.tags.size > 0) {
                            GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.userInfo.tags[0].images, requireView().findViewById<ImageView>(R.id.userTagIv1))
                            requireView().findViewById<TextView>(R.id.userTagTv1).setText(data.privateAdviser.userInfo.tags[0].name)
                        }
                        if (data.privateAdviser.userInfo.tags.size > 1) {
                            GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.userInfo.tags[1].images, requireView().findViewById<ImageView>(R.id.userTagIv2))
                            requireView().findViewById<TextView>(R.id.userTagTv2).setText(data.privateAdviser.userInfo.tags[1].name)
                        }
                    }
                    requireView().findViewById<TextView>(R.id.guwenUserDesc).setText(data.privateAdviser.introduce)
                    GlideUtil.getInstance().getListImageBG(activity, data.privateAdviser.wx_image, requireView().findViewById<ImageView>(R.id.guwenUserErweima))
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.zhuanshuGuwenRl).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.belowZhuanshuGuwenRl).visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.addWeichatTvWithBg).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Common.copyText(activity, data.privateAdviser.wx_code, "已复制微信号" + data.privateAdviser.wx_code + ",快去添加吧")
                    }
                })

                //专享首单特惠
                GlideUtil.getInstance().getListImageBG(activity, data.memberFirstOrderImage, requireView().findViewById<ImageView>(R.id.memberFirstOrderImage))
                // The elite tab passes type 2 for the first-order list and type 2 with category 1
                // for the exclusive grid. It fills the price-cut list and leaves the fee-deduction
                // and upgrade sections alone; setActivityBg(1) has already hidden both.
                setFirstOrder(data.memberFirstOrderGoods, 2)
                //设备特权列表
                setEquipZhuanxiang(data.memberExclusiveGoods, 2, 1)
                //精英版降价
                setJingyingChengbenJia(data.diamondMemberCostGoods)


            }
        }
                , { error ->
            view?.findViewById<PullToRefreshView>(R.id.pullToRefresh)?.refreshCompleteWithNoCareAnything()
        })
    }

    //专享首单特惠
    fun setFirstOrder(goodsTypeCostDiamond: List<GoodsTypeCost>, type: Int) {
        // Hide-then-show pattern: the section stays hidden when Common.isEmpty reports the list
        // empty. Otherwise a new HotRecommendAdapter fills it. type is 1 from the member tab and 2
        // from the elite tab, and the adapter receives it together with the "members_firstOrder"
        // source tag.
        requireView().findViewById<LinearLayout>(R.id.firstOrderLl).visibility = View.GONE
        if (!Common.isEmpty(goodsTypeCostDiamond)) {
            requireView().findViewById<LinearLayout>(R.id.firstOrderLl).visibility = View.VISIBLE
            val hotRecommendAdapter = HotRecommendAdapter()
            hotRecommendAdapter.comeFrom = "members_firstOrder"
            hotRecommendAdapter.type = type
            requireView().findViewById<RecyclerView>(R.id.firstOrderRecyclerView).layoutManager = NoScrollVerticallyLinearLayoutManager()
            requireView().findViewById<RecyclerView>(R.id.firstOrderRecyclerView).adapter = hotRecommendAdapter
            hotRecommendAdapter.setNewData(goodsTypeCostDiamond)
        }
    }

    //专享降价
    fun setJingyingChengbenJia(goodsTypeCostDiamond: List<GoodsTypeCost>) {
        // Elite-only price-cut section, shown only for a non-empty list. It uses a vertical list
        // that does not scroll itself, inside the page scroll.
        requireView().findViewById<LinearLayout>(R.id.jingyingChengbenJiaLl).visibility = View.GONE
        if (!Common.isEmpty(goodsTypeCostDiamond)) {
            requireView().findViewById<LinearLayout>(R.id.jingyingChengbenJiaLl).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.goodsTypeCostRecyclerView).layoutManager = NoScrollVerticallyLinearLayoutManager()
            val jingYingChengBenAdapter = JingYingChengBenAdapter()
            jingYingChengBenAdapter.comeFrom = "find_equipment"
            requireView().findViewById<RecyclerView>(R.id.goodsTypeCostRecyclerView).adapter = jingYingChengBenAdapter
            jingYingChengBenAdapter.setNewData(goodsTypeCostDiamond)
        }
    }

    // 设备特惠里面的装备列表
    fun setEquipZhuanxiang(goodsTypeVip: List<GoodsInfoBean>, type: Int, category: Int) {
        // The title row and the grid container are hidden and shown together, so the title never
        // appears without its grid.
        requireView().findViewById<RelativeLayout>(R.id.tequanTvRl).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.tequanRvLl).visibility = View.GONE

        if (!Common.isEmpty(goodsTypeVip)) {
            requireView().findViewById<RelativeLayout>(R.id.tequanTvRl).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.tequanRvLl).visibility = View.VISIBLE
            val openVipGoodsAdapter = OpenVipGoodsAdapter()
            openVipGoodsAdapter.type = type
            openVipGoodsAdapter.category = category
            openVipGoodsAdapter.comeFrom = "exclusive_members"
            // Three-column grid. For example, 7 goods take three rows: 3, 3 and 1.
            requireView().findViewById<RecyclerView>(R.id.tequanZhuanxiangRecyclerView).layoutManager = NoScrollVerticallyGridLayoutManager()
            requireView().findViewById<RecyclerView>(R.id.tequanZhuanxiangRecyclerView).adapter = openVipGoodsAdapter
            openVipGoodsAdapter.setNewData(goodsTypeVip)

        }
    }

    // 会费抵扣
    fun setEquipListHuiben(goodsTypeRecovery: List<GoodsInfoBean>) {
        // Member-only fee-deduction grid. Its adapter settings are fixed at type 1 and category 2
        // whichever tab calls it, and its source tag is "refund_membershipFee".
        requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).visibility = View.GONE
        if (!Common.isEmpty(goodsTypeRecovery)) {
            requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).visibility = View.VISIBLE
            val openVipGoodsAdapter = OpenVipGoodsAdapter()
            openVipGoodsAdapter.type = 1
            openVipGoodsAdapter.category = 2
            openVipGoodsAdapter.comeFrom = "refund_membershipFee"

            requireView().findViewById<RecyclerView>(R.id.huibenRecyclerView).layoutManager = NoScrollVerticallyGridLayoutManager()
            requireView().findViewById<RecyclerView>(R.id.huibenRecyclerView).adapter = openVipGoodsAdapter
            openVipGoodsAdapter.setNewData(goodsTypeRecovery)

        }
    }

    //精英版，精英向上打通
    fun setJingyingZhuanxiangList(goodsTypeCost: List<GoodsInfoBean>) {
        // Member-only upgrade list, shown only for a non-empty list, in a non-scrolling vertical
        // list.
        requireView().findViewById<RelativeLayout>(R.id.jingyingZhuanxiangListLl).visibility = View.GONE
        if (!Common.isEmpty(goodsTypeCost)) {
            requireView().findViewById<RelativeLayout>(R.id.jingyingZhuanxiangListLl).visibility = View.VISIBLE
            val openTequanUpToJingyingAdapter = OpenTequanUpToJingyingAdapter()
            openTequanUpToJingyingAdapter.comeFrom = "find_equipment"
            requireView().findViewById<RecyclerView>(R.id.upRecyclerView).layoutManager = NoScrollVerticallyLinearLayoutManager()
            requireView().findViewById<RecyclerView>(R.id.upRecyclerView).adapter = openTequanUpToJingyingAdapter
            openTequanUpToJingyingAdapter.setNewData(goodsTypeCost)

        }
    }

    //设置页面颜色
    private fun setActivityBg(type: Int) {
        // Type 0 applies the member styling, and every other value applies the elite styling.
        // Besides colours and images, it sets the visibility of equipListHuibenLl and
        // jingyingZhuanxiangListLl. The data callbacks may change that visibility again through
        // the set* helpers.
        if (type == 0) {
            //摊牌
            requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.openTequanShenfenBgIv).setImageResource(R.drawable.op_vip_shenfen_title_icon)
            requireView().findViewById<ImageView>(R.id.openTequanMoreEquipBgIv).setImageResource(R.drawable.open_tequan_zhuangbeitequan_samll_bg)
            requireView().findViewById<ImageView>(R.id.openTequanFuwuBgIv).setImageResource(R.drawable.op_vip_fuwu_title_icon)
            requireView().findViewById<ImageView>(R.id.seeEquipTequanTvIv).setImageResource(R.drawable.vip_moreequip_title)
            requireView().findViewById<ImageView>(R.id.serviceTequanTvIv).setImageResource(R.drawable.vip_fuwu_title)
            requireView().findViewById<ImageView>(R.id.zhuanshuGuwenTvIv).setImageResource(R.drawable.vip_shenfen_title)
            requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setTextColor(Color.parseColor("#9B6E1D"))
            requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setBackgroundResource(R.drawable.open_tequan_seemore_tv_bg)
            // setCompoundDrawables draws a drawable only when its bounds are set, so the bounds
            // are given the drawable's minimum size before it is attached to the right side of the
            // link.
            var drawable = resources.getDrawable(R.drawable.open_tequan_more_iv)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setCompoundDrawables(null, null, drawable, null);
            requireView().findViewById<ImageView>(R.id.titleHeadBg).setBackgroundResource(R.drawable.open_vip_after_bg)

            // Shown here while the member data loads. setJingyingZhuanxiangList hides the section
            // again if the response has no upgrade goods.
            requireView().findViewById<RelativeLayout>(R.id.jingyingZhuanxiangListLl).visibility = View.VISIBLE

            requireView().findViewById<RelativeLayout>(R.id.equipTequanRl).setBackgroundColor(Color.parseColor("#F1E6D5"))
            requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).setBackgroundColor(Color.parseColor("#F6F0E2"))
            requireView().findViewById<LinearLayout>(R.id.equipZhuanxiangLl).setBackgroundColor(Color.parseColor("#F6F0E2"))
            requireView().findViewById<RelativeLayout>(R.id.serviceTequanRl).setBackgroundColor(Color.parseColor("#F1E6D5"))
            requireView().findViewById<RelativeLayout>(R.id.zhuanshuGuwenRl).setBackgroundColor(Color.parseColor("#F1E6D5"))

            requireView().findViewById<TextView>(R.id.belowSeeEquipTequanTv).setTextColor(Color.parseColor("#9B6E1D"))
            requireView().findViewById<TextView>(R.id.saveHuifeiTitleTv).setTextColor(Color.parseColor("#9B6E1D"))
            requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv).setTextColor(Color.parseColor("#9B6E1D"))
            requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv).setText("特权专享 臻品特供")
            requireView().findViewById<TextView>(R.id.belowServiceTequanTv).setTextColor(Color.parseColor("#9B6E1D"))
            requireView().findViewById<TextView>(R.id.belowZhuanshuGuwenTv).setTextColor(Color.parseColor("#9B6E1D"))

            // The floating bottom bar and the in-page price block are restyled together, so both
            // match the selected tab.
            requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).setBackgroundColor(Color.parseColor("#F6F0E2"))
            requireView().findViewById<RelativeLayout>(R.id.openTequanPriceRl).setBackgroundResource(R.drawable.open_tequan_bottom_rl_bg)
            requireView().findViewById<LinearLayout>(R.id.firstOrderLl).setBackgroundColor(Color.parseColor("#F6F0E2"))
            requireView().findViewById<TextView>(R.id.firstOrderTv).setTextColor(Color.parseColor("#9B6E1D"))


        } else {
            //精英版
            requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).visibility = View.GONE
            // Elite branch: the fee-deduction section is hidden above, and this branch swaps every
            // title image and colour to the elite set.
            requireView().findViewById<ImageView>(R.id.openTequanShenfenBgIv).setImageResource(R.drawable.op_supervip_shenfen_title_icon)
            requireView().findViewById<ImageView>(R.id.openTequanMoreEquipBgIv).setImageResource(R.drawable.op_supervip_moreequip_title_icon)
            requireView().findViewById<ImageView>(R.id.openTequanFuwuBgIv).setImageResource(R.drawable.op_supervip_fuwu_title_icon)
            requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setTextColor(Color.parseColor("#26626A"))
            requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setBackgroundResource(R.drawable.open_jingying_seemore_tv_bg)
            var drawable = resources.getDrawable(R.drawable.open_jingying_more_iv)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            requireView().findViewById<TextView>(R.id.zhenpinTegongTv).setCompoundDrawables(null, null, drawable, null);

            requireView().findViewById<ImageView>(R.id.seeEquipTequanTvIv).setImageResource(R.drawable.supervip_moreequip_title)
            requireView().findViewById<ImageView>(R.id.serviceTequanTvIv).setImageResource(R.drawable.supervip_fuwu_title)
            requireView().findViewById<ImageView>(R.id.zhuanshuGuwenTvIv).setImageResource(R.drawable.supervip_shenfen_title)
            requireView().findViewById<ImageView>(R.id.titleHeadBg).setBackgroundResource(R.drawable.open_vip_after_bg_1)

            // The upgrade list belongs only to the member tab. It is hidden here, and
            // checkJingying never shows it again.
            requireView().findViewById<RelativeLayout>(R.id.jingyingZhuanxiangListLl).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.equipTequanRl).setBackgroundColor(Color.parseColor("#568B8E"))
            requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).setBackgroundColor(Color.parseColor("#61989C"))
            requireView().findViewById<LinearLayout>(R.id.equipZhuanxiangLl).setBackgroundColor(Color.parseColor("#61989C"))
            requireView().findViewById<RelativeLayout>(R.id.serviceTequanRl).setBackgroundColor(Color.parseColor("#568B8E"))
            requireView().findViewById<RelativeLayout>(R.id.zhuanshuGuwenRl).setBackgroundColor(Color.parseColor("#568B8E"))

            requireView().findViewById<TextView>(R.id.belowSeeEquipTequanTv).setTextColor(Color.parseColor("#E3DFC3"))
            requireView().findViewById<TextView>(R.id.saveHuifeiTitleTv).setTextColor(Color.parseColor("#F1DFBE"))
            requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv).setTextColor(Color.parseColor("#F1DFBE"))
            requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv).setText("精英专享 臻品特供")
            requireView().findViewById<TextView>(R.id.belowServiceTequanTv).setTextColor(Color.parseColor("#E3DFC3"))
            requireView().findViewById<TextView>(R.id.belowZhuanshuGuwenTv).setTextColor(Color.parseColor("#E3DFC3"))

            requireView().findViewById<RelativeLayout>(R.id.openTequanPriceBottomRl).setBackgroundColor(Color.parseColor("#61989C"))
            requireView().findViewById<RelativeLayout>(R.id.openTequanPriceRl).setBackgroundResource(R.drawable.open_jingying_bottom_rl_bg)
            // Only the elite branch sets this text colour. The member branch relies on the white
            // span that checkTequan applies to the button text.
            requireView().findViewById<TextView>(R.id.openTequanSaveMoneyBottomTv).setTextColor(Color.parseColor("#F3D7AE"))
            requireView().findViewById<LinearLayout>(R.id.firstOrderLl).setBackgroundColor(Color.parseColor("#61989C"))
            requireView().findViewById<TextView>(R.id.firstOrderTv).setTextColor(Color.parseColor("#F1DFBE"))

        }
    }


    /**
     * Vertical list manager that reports it cannot scroll vertically, so each nested RecyclerView
     * leaves vertical scrolling to the page's MyScrollView. It is an inner class so it can take
     * the fragment's context.
     */
    inner class NoScrollVerticallyLinearLayoutManager : LinearLayoutManager {
        constructor() : super(this@OpenVipActivity.context)

        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    inner class NoScrollVerticallyGridLayoutManager : GridLayoutManager {
        /**
         * Same idea as the list manager above, with a fixed grid of 3 columns. It serves both
         * goods grids on the page.
         */
        constructor() : super(this@OpenVipActivity.context, 3)

        override fun canScrollVertically(): Boolean {
            return false
        }
    }

}
