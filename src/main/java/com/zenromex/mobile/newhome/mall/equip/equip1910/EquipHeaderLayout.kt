/*
 * A LinearLayout that builds the equipment mall page header and fills it from an EquipHeaderModel.
 * initView, called from init, inflates a fixed layout and adds two web views built in code.
 * setData then hides each section (web views, banner, channel grid, notices, top ranks, brand
 * banner and brand grid) and shows it again only when its string or list is non-empty. The channel
 * grid is sized after layout, and its scroll offset drives a BannerIndicator. A CountDown callback
 * counts down the brand items' diffTime and redraws the grid; cleanInfo unregisters it and drops
 * the model.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.club.widget.ImagePageAdapter
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.equip.equip0925.BannerIndicator
import com.zenromex.mobile.newhome.mall.equip.equip1812.BannerViewRightDot
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.BrandGridAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.EquipChannelAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.NoticeAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.TopListAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CountDownUtil
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.MyGridView
import com.zenromex.mobile.view.MyListView
import com.zenromex.mobile.webview.HeaderWebView

class EquipHeaderLayout @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Created once and reused across setData calls; only its data and itemWidth change.
     */
    private var channelAdapter = EquipChannelAdapter(null)

    /**
     * Kept so the next setData can remove the previous listener before adding a new one; otherwise
     * each call would stack another listener and the indicator would move several times per
     * scroll.
     */
    private var channelScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The model last passed to setData. setIndicatorMax and CountDown read it, and once cleanInfo
     * sets it to null, countdown ticks do nothing.
     */
    private var headModel: EquipHeaderModel? = null

    private var noticeAdapter = NoticeAdapter(null)

    private var topAdapter: TopListAdapter? = null

    private var brandAdapter: BrandGridAdapter? = null

    /**
     * Registered with CountDownUtil at most once while non-null; cleanInfo removes it and resets
     * it so a later setData can register a fresh one.
     */
    private var coutDown: CountDown? = null

    /**
     * Built in initView; after onDestroy nulls it, the safe calls in setData skip this web view.
     */
    private var webviewHead: HeaderWebView? = null

    private var webviewSecond: HeaderWebView? = null

    init {
        // Runs initView so every child view exists before any findViewById in setData.
        initView()
    }

    fun getHeadModel() = headModel

    fun setHeadModel(headModel: EquipHeaderModel?) {
        this.headModel = headModel
    }

    fun getWebviewHead(): HeaderWebView? = webviewHead

    fun setWebviewHead(webviewHead: HeaderWebView?) {
        this.webviewHead = webviewHead
    }

    fun getWebviewSecond(): HeaderWebView? = webviewSecond

    fun setWebviewSecond(webviewSecond: HeaderWebView?) {
        this.webviewSecond = webviewSecond
    }

    fun getCoutDown(): CountDown? = coutDown

    fun setCoutDown(coutDown: CountDown?) {
        this.coutDown = coutDown
    }

    fun initView() {
        // Inflates the header layout into this view, so every later findViewById in this class
        // searches that layout.
        View.inflate(context, R.layout.equip_main_header_1910, this)
        webviewHead = HeaderWebView(context)
        webviewSecond = HeaderWebView(context)
        findViewById<LinearLayout>(R.id.webViewHeadParent).addView(webviewHead)
        findViewById<LinearLayout>(R.id.webViewSecendParent).addView(webviewSecond)
        findViewById<BannerViewRightDot>(R.id.banner).setIndicaterRightEquipMain()
    }

    /**
     * Each section is hidden first and shown again only if its data is non-empty, so calling again
     * with less data hides sections left over from an earlier model.
     */
    fun setData(model: EquipHeaderModel) {
        headModel = model

        //webview
        webviewHead?.apply {
            visibility = View.GONE
            if (Common.notEmpty(model.tophtml)) {
                setShowLoading(false)
                loadUrl(model.tophtml)
                visibility = View.VISIBLE
            }
        }
        webviewSecond?.apply {
            visibility = View.GONE
            if (Common.notEmpty(model.midhtml)) {
                setShowLoading(false)
                loadUrl(model.midhtml)
                visibility = View.VISIBLE
            }
        }


        //banner
        findViewById<BannerViewRightDot>(R.id.banner).visibility = View.GONE
        if (!Common.isEmpty(model.banner)) {
            findViewById<BannerViewRightDot>(R.id.banner).visibility = View.VISIBLE
            findViewById<BannerViewRightDot>(R.id.banner).defaultInit(
                    ImagePageAdapter(context, model.banner.size),
                    object : BannerView.ItemActionListener {
                        override fun displayedUrl(postion: Int): String {
                            return model.banner[postion].image
                        }

                        override fun onItemClick(position: Int) {
                            ComeFrom.getInstance().setFromEquip("TJ_banner_id", model.banner[position].ad_id)
                            ActivityUtil.bannerGoto(context, model.banner[position])
                        }
                    })
        }


        //channel
        findViewById<LinearLayout>(R.id.layoutChannel).visibility = View.GONE
        findViewById<BannerIndicator>(R.id.bannerIndicator).visibility = View.GONE
        if (!Common.isEmpty(model.channelAccess)) {
            findViewById<LinearLayout>(R.id.layoutChannel).visibility = View.VISIBLE
            channelAdapter.setNewData(model.channelAccess)

            // Two rows laid out horizontally put two items in each column, so 11 channels fill 6
            // columns.
            val lm = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recyclerViewBanner).layoutManager = lm
            findViewById<RecyclerView>(R.id.recyclerViewBanner).adapter = channelAdapter
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewBanner)
            // Item width needs the measured width, which is unknown before layout. The listener
            // waits until width and height are positive, then removes itself so the sizing runs
            // once per setData.
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (recyclerView.getMeasuredWidth() <= 0 || recyclerView.getMeasuredHeight() <= 0) {
                                return
                            }

                            if (Build.VERSION.SDK_INT >= 16) {
                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                            val width = recyclerView.measuredWidth
                            val height = recyclerView.measuredHeight
                            // five channel items per visible row
                            channelAdapter.itemWidth = width / 5

                            channelAdapter.notifyDataSetChanged()

                            // Called only after itemWidth is set, because the indicator maximum is
                            // computed from it.
                            setIndicatorMax()
                        }
                    })

            channelScrollListener?.let { findViewById<RecyclerView>(R.id.recyclerViewBanner).removeOnScrollListener(it) }
            channelScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // dx is the horizontal scroll delta in pixels, added to the indicator's
                    // progress.
                    setIndicator(dx)
                }

            }
            findViewById<RecyclerView>(R.id.recyclerViewBanner).addOnScrollListener(channelScrollListener!!)
        }

        findViewById<LinearLayout>(R.id.layoutNotice).visibility = View.GONE
        if (!Common.isEmpty(model.noticeList)) {
            findViewById<LinearLayout>(R.id.layoutNotice).visibility = View.VISIBLE
            noticeAdapter.setNewData(model.noticeList)

            findViewById<RecyclerView>(R.id.recyclerViewNotice).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recyclerViewNotice).adapter = noticeAdapter
        }

        findViewById<LinearLayout>(R.id.layoutTop).visibility = View.GONE
        //确保无空moduleList
        val iterator = model.toprankList.iterator()
        while (iterator.hasNext()) {
            if (Common.isEmpty(iterator.next().moduleList)) {
                iterator.remove()
            }
        }
        if (!Common.isEmpty(model.toprankList)) {
            findViewById<LinearLayout>(R.id.layoutTop).visibility = View.VISIBLE

            // The casts to Activity here and below need the view to be created with an Activity
            // context; any other context throws ClassCastException.
            topAdapter = TopListAdapter(context as Activity, model.toprankList)
            findViewById<MyListView>(R.id.listViewTop).adapter = topAdapter
        }

        findViewById<RoundCornerImageView>(R.id.ivBrand).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutBrandMain).visibility = View.GONE
        if (!Common.isEmpty(model.brandBanner)) {
            findViewById<LinearLayout>(R.id.layoutBrandMain).visibility = View.VISIBLE
            findViewById<RoundCornerImageView>(R.id.ivBrand).visibility = View.VISIBLE

            // Only the first brandBanner entry is shown and used as the click target.
            GlideUtil.getInstance().getListImageBG(context as Activity, model.brandBanner[0].image, findViewById<RoundCornerImageView>(R.id.ivBrand))
            findViewById<RoundCornerImageView>(R.id.ivBrand).setOnClickListener {
                ComeFrom.getInstance().setFromEquip("TM_brand_banner", "")
                ActivityUtil.bannerGoto(context, model.brandBanner[0])
            }
        }

        findViewById<MyGridView>(R.id.gridViewBrand).visibility = View.GONE
        if (!Common.isEmpty(model.brandRecommendList)) {

            // The background starts at zero height and takes the brand layout's height only when
            // MyGridView fires its callback.
            findViewById<ImageView>(R.id.ivBrandBg).layoutParams.height = 0
            findViewById<LinearLayout>(R.id.layoutBrandMain).visibility = View.VISIBLE
            findViewById<MyGridView>(R.id.gridViewBrand).visibility = View.VISIBLE

            brandAdapter = BrandGridAdapter(context as Activity, model.brandRecommendList)
            findViewById<MyGridView>(R.id.gridViewBrand).adapter = brandAdapter

            findViewById<MyGridView>(R.id.gridViewBrand).setCallBack {
                findViewById<ImageView>(R.id.ivBrandBg).layoutParams.height = findViewById<LinearLayout>(R.id.layoutBrand).height
            }

            // The null check keeps repeated setData calls from registering duplicate countdown
            // callbacks.
            if (coutDown == null) {
                coutDown = CountDown(context as Activity)
                CountDownUtil.get().addCallBack(coutDown!!)
            }
        } else if (!Common.isEmpty(model.brandBanner)) {
            (findViewById<RoundCornerImageView>(R.id.ivBrand).layoutParams as LayoutParams).bottomMargin = Common.dip2px(10f)

            // Banner only, with no grid: a 10 dp bottom margin is added, and once layoutBrand has
            // a positive size, the background is stretched to its height.
            val layout = findViewById<LinearLayout>(R.id.layoutBrand)
            layout.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (layout.getMeasuredWidth() <= 0 || layout.getMeasuredHeight() <= 0) {
                                return
                            }

                            if (Build.VERSION.SDK_INT >= 16) {
                                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                            val width = layout.measuredWidth
                            val height = layout.measuredHeight

                            findViewById<ImageView>(R.id.ivBrandBg).layoutParams.height = findViewById<LinearLayout>(R.id.layoutBrand).height
                        }
                    })

        }

    }

    /**
     * The indicator is visible only for more than 10 channels, which is more than two rows of five
     * at width / 5 per item. Its max is the horizontal scroll range: columns times itemWidth minus
     * the list width. Example: 13 items give 7 columns; with itemWidth 200 and width 1000, max is
     * 400. With no model, the size is null and the indicator just stays hidden.
     */
    fun setIndicatorMax() {
        findViewById<BannerIndicator>(R.id.bannerIndicator).visibility = View.GONE
        val size = headModel?.channelAccess?.size
        size?.apply {
            if (this > 10) {
                findViewById<BannerIndicator>(R.id.bannerIndicator).visibility = View.VISIBLE
            }
            // Rounds size / 2 up to get the column count, since the odd item takes a column of its
            // own.
            var max = if (this % 2 == 1) {
                this / 2 + 1
            } else {
                this / 2
            }
            max = max * channelAdapter.itemWidth - findViewById<RecyclerView>(R.id.recyclerViewBanner).width
            findViewById<BannerIndicator>(R.id.bannerIndicator).max = max
        }
    }

    private fun setIndicator(dx: Int) {
        // When there is no scroll range or the indicator is hidden, max is forced to 0 and
        // scrolling leaves progress unchanged.
        if (findViewById<BannerIndicator>(R.id.bannerIndicator).max <= 0 ||
                findViewById<BannerIndicator>(R.id.bannerIndicator).visibility == View.GONE) {
            findViewById<BannerIndicator>(R.id.bannerIndicator).max = 0
            return
        }
        // Progress accumulates the scroll deltas, so it follows the total scroll offset from the
        // start.
        findViewById<BannerIndicator>(R.id.bannerIndicator).progress = findViewById<BannerIndicator>(R.id.bannerIndicator).progress + dx
    }

    /**
     * Unregisters the countdown before dropping it, so CountDownUtil no longer calls into this
     * view; clearing headModel also makes any late tick return early.
     */
    fun cleanInfo() {
        headModel = null
        coutDown?.let {
            CountDownUtil.get().removeCallBack(it)
        }
        coutDown = null
    }

    /**
     * Clears only the two web view references; the getters return null afterwards and setData
     * skips the web view sections.
     */
    fun onDestroy() {
        webviewSecond = null
        webviewHead = null
    }

    /**
     * An inner class, so it reads the outer headModel and brandAdapter on every tick rather than
     * holding its own copies.
     */
    inner class CountDown(override var activity: Activity) : CountDownUtil.CountCallBack {

        /**
         * Does nothing until setData has stored a model, created brandAdapter and found a
         * non-empty brand list.
         */
        override fun handlerCallBack() {
            if (headModel == null) {
                return
            }

            if (brandAdapter == null) {
                return
            }

            if (Common.isEmpty(headModel?.brandRecommendList)) {
                return
            }

            headModel?.brandRecommendList?.forEach {
                // diffTime is kept as a string, so it is parsed, lowered by one, and written back.
                // Example: "5" becomes "4". A value of 0 or less is left as it is, so it never
                // goes negative.
                val diff = Common.string2Long(it.diffTime)
                if (diff <= 0) {
                    return@forEach
                }
                it.diffTime = (diff - 1).toString()
            }

            // Redraws the grid so each item shows its new diffTime.
            brandAdapter?.notifyDataSetChanged()
        }
    }
}
