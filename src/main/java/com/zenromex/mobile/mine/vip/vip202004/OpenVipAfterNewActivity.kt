/*
 * A member page fragment that loads one response, themes the page by member type and fills its
 * goods sections. onActivityCreated wires the fixed views and starts getInfo, which sends a
 * request through requestHeader. On success, the response is stored in model and passed to the
 * header view, the adviser entry and the first-order image. It then takes the memberType "0" path
 * or the other path, each setting its own colors and texts and filling its lists through the set*
 * helpers. A pull on the header repeats the same request, and the scroll view stays hidden until a
 * load succeeds.
 */
package com.zenromex.mobile.mine.vip.vip202004

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.MyScrollView
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.kotlin.vip.adapter.HotRecommendAdapter
import com.zenromex.mobile.kotlin.vip.adapter.OpenTequanUpToJingyingAdapter
import com.zenromex.mobile.kotlin.vip.adapter.OpenVipGoodsAdapter
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost
import com.zenromex.mobile.mine.vip.vip202004.adapter.ChengBenMainAdapter
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipAfterModel
import com.zenromex.mobile.mine.vip.vip202004.view.OpenVipAfaterHeader
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog1

/**
 * Both refresh callbacks are registered on pullRefreshView in initViews(), so this fragment
 * receives pulls from that view only.
 */
class OpenVipAfterNewActivity : LSFragment(), PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {
    /**
     * Null until the first successful load, and replaced on each later success. Click listeners
     * read it when tapped, not when they are created, so they always use the latest response.
     */
    var model: OpenVipAfterModel? = null
    var curIndex = "0"
    /**
     * One request object is reused for the first load and for every header refresh.
     */
    private var requestHeader = RequestOpenVipAfterModel()

    /**
     * Needs the inflated view, so it only runs from onActivityCreated. It sets fixed sizes and
     * listeners that do not depend on the response. It also hides the scroll view until getInfo
     * succeeds.
     */
    fun initViews() {
        // The statusBar spacer is given the status bar height so that content starts below the
        // status bar.
        val params = requireView().findViewById<LinearLayout>(R.id.statusBar).layoutParams
        params.height = Common.getStatusBarHeight(context)
        requireView().findViewById<LinearLayout>(R.id.statusBar).layoutParams = params

        (requireView().findViewById<MyScrollView>(R.id.scrollView)).visibility = View.INVISIBLE

        // Finishes the host activity rather than popping the fragment. The null check covers a tap
        // after the fragment has been detached.
        requireView().findViewById<ImageView>(R.id.leftback).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val mainActivity = activity
                if (mainActivity != null) mainActivity.finish()
            }
        })

        (requireView().findViewById<ImageView>(R.id.shareView)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val mainActivity = activity
                // The share dialog gets layoutMain as its view argument. The share button is set
                // INVISIBLE just below, and nothing in this class makes it visible again.
                if (mainActivity != null) ShareImageDialog().showVipTQShare(mainActivity as Activity, requireView().findViewById<RelativeLayout>(
                    R.id.layoutMain), null)
            }
        })

        (requireView().findViewById<ImageView>(R.id.shareView)).visibility = View.INVISIBLE
        (requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)).setOnHeaderRefreshListener(this)
        (requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)).setOnFooterRefreshListener(this)
        (requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView)).setFooterRefresh(false)

        // The first-order banner gets a fixed height of 80dp, converted to pixels, whatever its
        // image size is.
        val firstPX = Common.dp2px(80f)
        val lp = requireView().findViewById<ImageView>(R.id.firstOrderIv).layoutParams
        lp.height = firstPX
        requireView().findViewById<ImageView>(R.id.firstOrderIv).layoutParams = lp
    }

    /**
     * Only inflates the layout into body. No views are looked up here; that happens in
     * onActivityCreated through requireView().
     */
    override fun initViews(container: ViewGroup?) {
        super.initViews(container)
        body = View.inflate(context, R.layout.open_vip_after_main, null)
    }

    /**
     * initViews() must run before getInfo(), so the scroll view is already hidden and the
     * listeners are set before the success callback touches them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()

        getInfo()

        // Gives the header view the root layout. This line is independent of the response.
        requireView().findViewById<OpenVipAfaterHeader>(R.id.header).layoutMain = requireView().findViewById<RelativeLayout>(R.id.layoutMain)

        requireView().findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            NewHomeActivity.goNewHomeVipCenter(context)
        }
    }

    private fun cleanInfo() {

    }

    /**
     * Success and failure are both lambdas. Each one returns early when the fragment view is gone,
     * because requireView() would throw IllegalStateException once the view is destroyed.
     */
    private fun getInfo() {
        requestHeader.getInfo({
            if (view == null) return@getInfo

            // Stored before setlayoutKFRight(), which reads model rather than the lambda
            // parameter.
            model = it

            requireView().findViewById<OpenVipAfaterHeader>(R.id.header).setData(it)
            setlayoutKFRight()

            // Only the exact string "1" shows the banner and loads its image. Any other value
            // hides it with GONE, so it takes no space.
            if (it.allow_first == "1") {
                (requireView().findViewById<ImageView>(R.id.firstOrderIv)).visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(activity as Activity?, it.memberFirstOrderImage, requireView().findViewById(R.id.firstOrderIv))
            } else {
                (requireView().findViewById<ImageView>(R.id.firstOrderIv)).visibility = View.GONE
            }

            // When this is 1, the adviser dialog opens on every successful load, including each
            // pull-to-refresh.
            if (1 == it.alertPrivilege) {
                openKF(it.privateAdviser)
            }

            (requireView().findViewById<TextView>(R.id.huibenSeeMoreTv)).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtil.goVipSecondActivity(context, model?.memberType, 1, "0")
                }
            })

            (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtil.goVipSecondActivity(context, model?.memberType, 2, "0")
                }
            })
            requireView().findViewById<LinearLayout>(R.id.layoutJianHuo).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtil.goVipSecondActivity(context, model?.memberType, 3, "0")
                }
            })

            // Only memberType "0" takes this branch. Every other value gets the second theme and
            // the second set of lists.
            if (it.memberType.equals("0")) {
                requireView().findViewById<View>(R.id.ivBg).setBackgroundResource(R.drawable.open_vip_after_bg)
                requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).setBackgroundColor(Color.parseColor("#F6F0E2"))
                (requireView().findViewById<ImageView>(R.id.firstOrderIv)).setBackgroundColor(Color.parseColor("#F6F0E2"))
                (requireView().findViewById<LinearLayout>(R.id.equipZhuanxiangLl)).setBackgroundColor(Color.parseColor("#F6F0E2"))
                (requireView().findViewById<TextView>(R.id.saveHuifeiTitleTv)).setTextColor(Color.parseColor("#9B6E1D"))
                (requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv)).setTextColor(Color.parseColor("#9B6E1D"))
                (requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv)).text = "特权专享 臻品特供"
                (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setTextColor(Color.parseColor("#9B6E1D"))
                (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setBackgroundResource(R.drawable.open_tequan_seemore_tv_bg)
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds
                // must be set first. Without setBounds the arrow would have empty bounds and not
                // show.
                val zhen = resources.getDrawable(R.drawable.open_tequan_more_iv)
                zhen.setBounds(0, 0, zhen.getMinimumWidth(), zhen.getMinimumHeight())
                (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setCompoundDrawables(null, null, zhen, null)
                (requireView().findViewById<LinearLayout>(R.id.jingyingZhuanxiangListLl)).setBackgroundColor(Color.parseColor("#F6F0E2"))

                (requireView().findViewById<LinearLayout>(R.id.layoutJianHuo)).setBackgroundResource(R.drawable.tequan_chengben_bg)
                (requireView().findViewById<TextView>(R.id.tvJianHuo)).setTextColor(Color.parseColor("#9B6E1D"))
                (requireView().findViewById<TextView>(R.id.tvJianHuo)).text = "升级精英卡 可享全场商品成本价"

                (requireView().findViewById<TextView>(R.id.chengbenMoreTv)).visibility = View.VISIBLE
                (requireView().findViewById<TextView>(R.id.chengbenMoreTv)).setTextColor(Color.parseColor("#9B6E1D"))
                (requireView().findViewById<ImageView>(R.id.chengbenMoreIv)).visibility = View.VISIBLE
                (requireView().findViewById<ImageView>(R.id.chengbenMoreIv)).setImageResource(R.drawable.open_tequan_more_iv)
                (requireView().findViewById<LinearLayout>(R.id.firstOrderLl)).setBackgroundColor(Color.parseColor("#F6F0E2"))
                (requireView().findViewById<TextView>(R.id.firstOrderTv)).setTextColor(Color.parseColor("#9B6E1D"))


                // The first-order list and the exclusive list get type 1 in this branch and type 2
                // in the other.
                val memberFirstOrderGoods = it.memberFirstOrderGoods
                setFirstOrder(memberFirstOrderGoods, 1)

                // The fee-save list is filled only in this branch. The other branch hides its
                // container directly.
                val memberFeeSaveGoods = it.memberFeeSaveGoods
                setEquipListHuiben(memberFeeSaveGoods)

                val memberExclusiveGoods = it.memberExclusiveGoods
                setEquipZhuanxiang(memberExclusiveGoods, 1, 1)

                // The upgrade list in upRecyclerView is filled only for memberType "0".
                val memberCostGoods = it.memberCostGoods
                setJingyingZhuanxiangList(memberCostGoods)
            } else {
                // 如果是精英卡
                requireView().findViewById<View>(R.id.ivBg).setBackgroundResource(R.drawable.open_vip_after_bg_1)
                // This branch hides equipListHuibenLl itself, because setEquipListHuiben() is
                // never called here to reset it.
                requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl).setBackgroundColor(Color.parseColor("#61989C"))
                (requireView().findViewById<ImageView>(R.id.firstOrderIv)).setBackgroundColor(Color.parseColor("#61989C"))
                (requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl)).visibility = View.GONE
                (requireView().findViewById<LinearLayout>(R.id.equipZhuanxiangLl)).setBackgroundColor(Color.parseColor("#61989C"))
                (requireView().findViewById<TextView>(R.id.saveHuifeiTitleTv)).setTextColor(Color.parseColor("#F1DFBE"))
                (requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv)).setTextColor(Color.parseColor("#F1DFBE"))
                (requireView().findViewById<TextView>(R.id.tequanZhuanxiangTv)).text = "精英专享 臻品特供"
                (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setTextColor(Color.parseColor("#26626A"))
                (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setBackgroundResource(R.drawable.open_jingying_seemore_tv_bg)
                // Same bounds rule as the other branch: set before setCompoundDrawables so that
                // the icon has a size.
                val jingying = resources.getDrawable(R.drawable.open_jingying_more_iv)
                jingying.setBounds(0, 0, jingying.getMinimumWidth(), jingying.getMinimumHeight())
                (requireView().findViewById<TextView>(R.id.zhenpinTegongTv)).setCompoundDrawables(null, null, jingying, null)
                (requireView().findViewById<LinearLayout>(R.id.jingyingZhuanxiangListLl)).setBackgroundColor(Color.parseColor("#61989C"))

                (requireView().findViewById<LinearLayout>(R.id.layoutJianHuo)).setBackgroundResource(R.drawable.jingying_chengben_bg)
                (requireView().findViewById<TextView>(R.id.tvJianHuo)).setTextColor(Color.parseColor("#E3DFC3"))
                (requireView().findViewById<TextView>(R.id.tvJianHuo)).text = "升级福利 可享全场商品成本价"

                (requireView().findViewById<TextView>(R.id.chengbenMoreTv)).visibility = View.VISIBLE
                (requireView().findViewById<ImageView>(R.id.chengbenMoreIv)).visibility = View.VISIBLE
                (requireView().findViewById<LinearLayout>(R.id.firstOrderLl)).setBackgroundColor(Color.parseColor("#61989C"))
                (requireView().findViewById<TextView>(R.id.firstOrderTv)).setTextColor(Color.parseColor("#F1DFBE"))

                val memberFirstOrderGoods = it.memberFirstOrderGoods
                setFirstOrder(memberFirstOrderGoods, 2)

                val memberExclusiveGoods = it.memberExclusiveGoods
                setEquipZhuanxiang(memberExclusiveGoods, 2, 1)

                // The diamond cost list is filled only in this branch, through
                // setJingyingChengbenJia().
                val costGoodsTypeDiamond = it.diamondMemberCostGoods
                setJingyingChengbenJia(costGoodsTypeDiamond)
            }



            // Runs after either theme branch. It ends the refresh indicator and then reveals the
            // scroll view, which initViews() hid, so the first thing shown is already filled.
            requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
            (requireView().findViewById<MyScrollView>(R.id.scrollView)).visibility = View.VISIBLE
        }, {
            // On failure, only the refresh indicator is stopped. If the first load fails, the
            // scroll view stays invisible until a later pull succeeds.
            if (view == null) return@getInfo
            requireView().findViewById<PullToRefreshView>(R.id.pullRefreshView).refreshCompleteWithNoCareAnything()
        })
    }

    // 专属顾问弹窗
    fun openKF(info: OpenVipAfterModel.PrivateAdviserBean) {

        // The dialog gets the adviser data and the root layout. The caller decides when it opens:
        // automatically from getInfo or on a tap from setlayoutKFRight.
        ShareImageDialog1().showKF(ActivityPattern.activity, info, requireView().findViewById<RelativeLayout>(R.id.layoutMain), null)

    }

    // 精英会员专享价格 - 商品列表
    fun setJingyingChengbenJia(goodsTypeCostDiamond: MutableList<GoodsTypeCost>) {
        (requireView().findViewById<RecyclerView>(R.id.goodsTypeCostRecyclerView)).visibility = View.GONE
        // Like the other set* helpers, this one hides its section first. An empty list leaves it
        // hidden, and a refresh with fewer sections resets the earlier state.
        if (!Common.isEmpty(goodsTypeCostDiamond)) {
            (requireView().findViewById<RecyclerView>(R.id.goodsTypeCostRecyclerView)).visibility = View.VISIBLE

            (requireView().findViewById<RecyclerView>(R.id.goodsTypeCostRecyclerView)).layoutManager = NoScrollVerticallyLinearLayoutManager()
            // A new adapter is made on every call, so a refresh replaces the old adapter instead
            // of updating it.
            val costAdapter = ChengBenMainAdapter()
            // The flag is set before the data, so the first bind already sees it.
            costAdapter.isOpenVipAfter = true
            costAdapter.setNewData(goodsTypeCostDiamond)
            (requireView().findViewById<RecyclerView>(R.id.goodsTypeCostRecyclerView)).adapter = costAdapter
        }
    }

    // 专享 - 臻品特供
    fun setEquipZhuanxiang(goodsTypeVip: List<GoodsInfoBean>, type: Int, category: Int) {
        (requireView().findViewById<LinearLayout>(R.id.equipZhuanxiangLl)).visibility = View.GONE
        // Shared by both theme branches. Only type differs between them, while category is 1 on
        // both paths.
        if (!Common.isEmpty(goodsTypeVip)) {
            (requireView().findViewById<LinearLayout>(R.id.equipZhuanxiangLl)).visibility = View.VISIBLE

            // type, category and comeFrom are all set before setNewData, so the first bind already
            // uses them.
            val adapterZhuanxiang = OpenVipGoodsAdapter()
            adapterZhuanxiang.type = type
            adapterZhuanxiang.category = category
            adapterZhuanxiang.comeFrom = "exclusive_members"

            (requireView().findViewById<RecyclerView>(R.id.tequanZhuanxiangRecyclerView)).layoutManager = NoScrollVerticallyGridLayoutManager()
            (requireView().findViewById<RecyclerView>(R.id.tequanZhuanxiangRecyclerView)).adapter = adapterZhuanxiang
            // Data is supplied after the adapter is attached to the RecyclerView with its
            // three-column grid.
            adapterZhuanxiang.setNewData(goodsTypeVip)
        }
    }

    // 首单特惠
    fun setFirstOrder(goodsTypeCostDiamond: List<GoodsTypeCost>, type: Int) {
        (requireView().findViewById<LinearLayout>(R.id.firstOrderLl)).visibility = View.GONE
        // The first-order section on both paths. Its own recycler uses the non-scrolling linear
        // manager.
        if (!Common.isEmpty(goodsTypeCostDiamond)) {
            (requireView().findViewById<LinearLayout>(R.id.firstOrderLl)).visibility = View.VISIBLE

            // comeFrom and type are set before the data arrives.
            val adapter = HotRecommendAdapter()
            adapter.comeFrom = "members_firstOrder"
            adapter.type = type
            (requireView().findViewById<RecyclerView>(R.id.firstOrderRecyclerView)).layoutManager = NoScrollVerticallyLinearLayoutManager()
            (requireView().findViewById<RecyclerView>(R.id.firstOrderRecyclerView)).adapter = adapter
            // Called last, so the list binds with the settings above already in place.
            adapter.setNewData(goodsTypeCostDiamond)
        }
    }

    // 会员保证金可回收商品
    fun setEquipListHuiben(goodsTypeRecovery: MutableList<GoodsInfoBean>) {
        (requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl)).visibility = View.GONE
        // Called only on the memberType "0" path, with fixed type 1 and category 2.
        if (!Common.isEmpty(goodsTypeRecovery)) {
            (requireView().findViewById<LinearLayout>(R.id.equipListHuibenLl)).visibility = View.VISIBLE

            // This grid uses the same adapter class as the exclusive section, but with category 2
            // and its own comeFrom.
            val equipListHuiben = OpenVipGoodsAdapter()
            equipListHuiben.type = 1
            equipListHuiben.category = 2
            equipListHuiben.comeFrom = "refund_membershipFee"
            (requireView().findViewById<RecyclerView>(R.id.huibenRecyclerView)).layoutManager = NoScrollVerticallyGridLayoutManager()
            (requireView().findViewById<RecyclerView>(R.id.huibenRecyclerView)).adapter = equipListHuiben
            // Data is supplied after the layout manager and the adapter are attached.
            equipListHuiben.setNewData(goodsTypeRecovery)
        }
    }

    /**
     * Called only on the memberType "0" path. This helper hides and shows upRecyclerView itself
     * rather than a wrapping layout.
     */
    fun setJingyingZhuanxiangList(goodsTypeCost: List<GoodsInfoBean>) {
        (requireView().findViewById<RecyclerView>(R.id.upRecyclerView)).visibility = View.GONE
        if (!Common.isEmpty(goodsTypeCost)) {
            (requireView().findViewById<RecyclerView>(R.id.upRecyclerView)).visibility = View.VISIBLE
            // 升级精英卡 可享全场器材成本价
            val costAdapter = OpenTequanUpToJingyingAdapter()
            // comeFrom is set before setNewData, so the first bind already uses it.
            costAdapter.comeFrom = "find_equipment"
            (requireView().findViewById<RecyclerView>(R.id.upRecyclerView)).layoutManager = NoScrollVerticallyLinearLayoutManager()
            (requireView().findViewById<RecyclerView>(R.id.upRecyclerView)).adapter = costAdapter
            // Data arrives once the adapter is attached to the non-scrolling linear manager.
            costAdapter.setNewData(goodsTypeCost)
        }
    }

    override fun onFooterRefresh(view: PullToRefreshView?) {
        TODO("not implemented")
    }

    /**
     * A header pull sends a new request. On success, all sections are rebuilt with new adapters
     * and model is overwritten.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Called before each new request. It does not change any view.
        cleanInfo()
        getInfo()
    }

    /**
     * Vertical scrolling is turned off, so the list does not take vertical drags. The enclosing
     * scroll view moves the page instead.
     */
    inner class NoScrollVerticallyLinearLayoutManager : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Same non-scrolling rule, as a three-column grid for the goods sections.
     */
    inner class NoScrollVerticallyGridLayoutManager : GridLayoutManager(context, 3) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * When model or its adviser is null, nothing is set. The click listener, text and avatar then
     * keep whatever they had before.
     */
    fun setlayoutKFRight() {
        if (model != null && model!!.privateAdviser != null) {
            // The listener reads model again at tap time, so after a refresh it opens the latest
            // adviser.
            requireView().findViewById<LinearLayout>(R.id.layoutKFRight).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openKF(model!!.privateAdviser)
                }
            })

            (requireView().findViewById<TextView>(R.id.tvKFRight)).text = model!!.privateAdviser.popup_msg ?: "我是你的专属顾问有事在这找我"
            // The avatar loads only when userInfo is present. Otherwise the image view keeps its
            // earlier content.
            if (model!!.privateAdviser.userInfo != null) {
                GlideUtil.getInstance().getHeadImageView(ActivityPattern.activity, model!!.privateAdviser.userInfo.headicon, requireView().findViewById<RoundCornerImageView>(R.id.ivKFRight))
            }
        }
    }
}
