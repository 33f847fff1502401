/*
 * Shows a product preview header: a ViewPager banner with an optional video page first, one page
 * per image URL, then a trailing slide-to-detail hint page, plus title, price and a buy button
 * that opens an SKU dialog. setModel fills title and price through the equipInfoModel setter, and
 * setBanner rebuilds all pages each time after cleanAdapter clears the old adapter and listener.
 * haveVideo and the image counter rely on the video sitting at index 0 and the hint page at the
 * end. A Handler loop drives auto-scrolling, and the host forwards onResume, onPause and
 * onDestroy.
 */
package com.zenromex.mobile.newhome.mall.layout

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.club.widget.TouchImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.engine.base.ResultListener
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.kotlin.equip.model.RequestBanner
import com.zenromex.mobile.kotlin.equip.model.RequestEquipInfoModel
import com.zenromex.mobile.kotlin.equip.util.ActivityUtilEquip
import com.zenromex.mobile.newhome.mall.cart.request.CheckCrossBorder
import com.zenromex.mobile.newhome.mall.equip.EquipDetailBuyModel
import com.zenromex.mobile.newhome.mall.equip.GoodsinfoBean2Json
import com.zenromex.mobile.newhome.mall.model.AddCartResultModel
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.util.VideoManager
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.SKUDialogUtil
import com.zenromex.mobile.util.ToastUtil

class DetailPreviewLayout : RelativeLayout {
    /**
     * Runs the auto-scroll loop; set in init, so it exists before any start or stop call.
     */
    lateinit var mHandler: Handler
    /**
     * The only message code the handler reacts to; stopAutoScroll removes all pending messages
     * with it.
     */
    val SCROLL_WHAT = 0
    /**
     * Delay in milliseconds between auto-scroll steps, so a page advances every 5 seconds.
     */
    val DEFULT_INTERVAL = 5000L
    internal var equipEntity: EquipEntity? = null
    internal var attributeModel: AttributeModel? = null
    lateinit var mContext: Context

    var requestBanner: RequestBanner? = null

    /**
     * Pages in adapter order, rebuilt by cleanAdapter on each setBanner; the video player (if any)
     * is added before the images and the hint page last.
     */
    var bannerItems: ArrayList<View>? = null
    lateinit var adapter: VideoBannerAdapter
    internal var dialog: Dialog? = null
    var model: EquipBannerModel? = null

    var sendModel: VideoSendModel? = VideoSendModel()
    /**
     * The tab (video tag or image tag) whose background is currently drawn as selected;
     * selectCurrentTextView swaps it.
     */
    var currentTextView: TextView? = null
    var equipVideoPlayer: EquipVideoPlayer? = null
    /**
     * Decides whether setImageTag shows the buy button when an image page is selected.
     */
    var canBuy = true
    /**
     * Set when the user confirms the add-goods dialog after buying; onResume consumes it once to
     * open the cart.
     */
    private var goCartActivity = false
    /**
     * The trailing hint page created in setBanner; toDetail and sliding change its arrow and text.
     */
    var last: View? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    var parentView: DetailHeaderLayout? = null

    /**
     * Fallback of 20 is used when the system reports a zero slop.
     */
    var touchSlop = 0

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    /**
     * Stores the three models; the first goes through the equipInfoModel setter, which immediately
     * refreshes the title, price and buy click.
     */
    fun setModel(model: EquipInfoModel?, attributeModel: AttributeModel?, equipEntity: EquipEntity?) {
        equipInfoModel = model
        this.attributeModel = attributeModel
        this.equipEntity = equipEntity
    }

    private var _equipInfoModel: EquipInfoModel? = null
    /**
     * Setting this updates the views; a null model or null goodsInfo returns before touching them,
     * so the previous title and price stay shown.
     */
    var equipInfoModel: EquipInfoModel?
        get() = _equipInfoModel
        set(value) {
            _equipInfoModel = value
            if (value == null || value.goodsInfo == null)
                return
            findViewById<TextView>(R.id.tvTitle).text = _equipInfoModel?.goodsInfo?.goodsName
            // Price choice by goodsType: 1, 2 and 4 read secondInfo, flashInfo or memberDayinfo; 3
            // the group price; 5 and any unlisted type goodsInfo; 7 secondInfo; 8 memberDayinfo; 9
            // always the plain goods price. Member price is used whenever memberStatus is anything
            // but "0", including null. Example: type 2 with memberStatus "1" shows
            // flashInfo.memberPrice.
            findViewById<TextView>(R.id.tvPrice).text = when (_equipInfoModel?.goodsType) {
                1 -> {
                    var model: EquipInfoModel.SecondInfoBean? = null
                    if (_equipInfoModel?.goodsType == 1)
                        model = _equipInfoModel?.secondInfo
                    else if (_equipInfoModel?.goodsType == 2)
                        model = _equipInfoModel?.flashInfo
                    else if (_equipInfoModel?.goodsType == 4)
                        model = _equipInfoModel?.memberDayinfo

                    // No matching promo bean leaves the price text null.
                    if (model != null)
                        if (_equipInfoModel?.goodsInfo?.memberStatus != "0")
                            model.memberPrice
                        else
                            model.goodsPrice
                    else
                        null
                }
                3 ->
                    value.groupInfo.group_price
                2 -> {
                    var m: EquipInfoModel.SecondInfoBean? = null

                    if (_equipInfoModel?.goodsType == 1)
                        m = _equipInfoModel?.secondInfo
                    else if (_equipInfoModel?.goodsType == 2)
                        m = _equipInfoModel?.flashInfo
                    else if (_equipInfoModel?.goodsType == 4)
                        m = _equipInfoModel?.memberDayinfo

                    if (m != null)
                        if (_equipInfoModel?.goodsInfo?.memberStatus != "0")
                            m.memberPrice
                        else
                            m.goodsPrice
                    else
                        null
                }
                4 -> {
                    var m: EquipInfoModel.SecondInfoBean? = null

                    if (_equipInfoModel?.goodsType == 1)
                        m = _equipInfoModel?.secondInfo
                    else if (_equipInfoModel?.goodsType == 2)
                        m = _equipInfoModel?.flashInfo
                    else if (_equipInfoModel?.goodsType == 4)
                        m = _equipInfoModel?.memberDayinfo

                    if (m != null)
                        if (_equipInfoModel?.goodsInfo?.memberStatus != "0")
                            m.memberPrice
                        else
                            m.goodsPrice
                    else
                        null
                }
                5 -> {
                    if (_equipInfoModel?.goodsInfo?.memberStatus != "0") {
                        _equipInfoModel?.goodsInfo?.memberPrice
                    } else {
                        _equipInfoModel?.goodsInfo?.goodsPrice
                    }
                }
                // Type 7 falls back to null when there is no secondInfo.
                7 -> {
                    if (_equipInfoModel?.secondInfo != null)
                        if (_equipInfoModel?.goodsInfo?.memberStatus != "0") {
                            _equipInfoModel?.secondInfo?.memberPrice
                        } else {
                            _equipInfoModel?.secondInfo?.goodsPrice
                        }
                    else null
                }
                8 -> {
                    if (_equipInfoModel?.goodsInfo?.memberStatus != "0") {
                        _equipInfoModel?.memberDayinfo?.memberPrice
                    } else {
                        _equipInfoModel?.memberDayinfo?.goodsPrice
                    }
                }
                9 -> _equipInfoModel?.goodsInfo?.goodsPrice
                else ->
                    if (_equipInfoModel?.goodsInfo?.memberStatus != "0") {
                        _equipInfoModel?.goodsInfo?.memberPrice
                    } else {
                        _equipInfoModel?.goodsInfo?.goodsPrice
                    }
            }

            // Re-bound on every model change so the dialog uses the current models.
            findViewById<TextView>(R.id.tvBuy).setOnClickListener { showSKU() }
        }

    /**
     * Runs from every constructor; it inflates the banner layout into this view, so findViewById
     * works only after it.
     */
    private fun init() {
        touchSlop = ViewConfiguration.get(mContext).scaledTouchSlop
        if (touchSlop == 0)
            touchSlop = 20
        View.inflate(mContext, R.layout.equip_preview_banner, this)
        mHandler = MyHandler()
        // Buy controls stay hidden until a banner is set and an image page is shown.
        findViewById<TextView>(R.id.tvBuy).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.layoutBuy).visibility = View.INVISIBLE

        // While a finger is on the pager the parent may not intercept, and auto-scroll pauses;
        // lifting or cancelling restarts the timer and releases the parent. Returning false leaves
        // the event to the ViewPager itself.
        findViewById<ViewPager>(R.id.viewPage).setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        startAutoScroll()
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_MOVE -> stopAutoScroll()
                    MotionEvent.ACTION_CANCEL -> {
                        startAutoScroll()
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_DOWN -> stopAutoScroll()
                }
                return false
            }
        })
    }

    /**
     * A pending cart jump takes priority: the flag is cleared, the cart opens, and the video is
     * not resumed.
     */
    fun onResume() {
        if (goCartActivity) {
            goCartActivity = false
            ActivityUtil.goCartActivity(context)
            return
        }
        equipVideoPlayer?.onResume()
    }

    fun onPause() {
        equipVideoPlayer?.onPause()
    }

    /**
     * Removing pending scroll messages keeps the handler from paging a view that is being torn
     * down.
     */
    fun onDestroy() {
        stopAutoScroll()
        equipVideoPlayer?.onDestroy()
    }

    /**
     * Advances one page with animation, or jumps back to page 0 without animation from the last
     * index. Example: 3 pages at index 2 goes to 0; at index 1 goes to 2. With one page or no
     * adapter it does nothing.
     */
    fun scroll() {
        val adapter = findViewById<ViewPager>(R.id.viewPage)?.adapter ?: return
        val currentIndex = findViewById<ViewPager>(R.id.viewPage)?.currentItem ?: return

        val countNum = adapter.count
        if (countNum > 1)
            if (currentIndex == countNum - 1) {
                findViewById<ViewPager>(R.id.viewPage)?.setCurrentItem(0, false)
            } else {
                findViewById<ViewPager>(R.id.viewPage)?.setCurrentItem(currentIndex + 1, true)
            }
    }

    /**
     * Schedules the first step only when an adapter exists and it has fewer than 3 pages; with
     * more pages no loop starts.
     */
    fun startAutoScroll() {
        if (findViewById<ViewPager>(R.id.viewPage) == null || findViewById<ViewPager>(R.id.viewPage).adapter == null)
            return
        if (findViewById<ViewPager>(R.id.viewPage).adapter!!.count < 3)
            sendScrollMessage(DEFULT_INTERVAL)
    }

    fun stopAutoScroll() {
        mHandler.removeMessages(SCROLL_WHAT)
    }

    /**
     * Every scheduled step passes through here, so clearing scrollAction stops the loop at its
     * next reschedule.
     */
    fun sendScrollMessage(delayTime: Long) {
        if (!scrollAction) return
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTime)
    }

    /**
     * Toggling starts or stops the loop right away, besides gating future reschedules.
     */
    var scrollAction = true
        set(value) {
            field = value
            if (value) startAutoScroll() else stopAutoScroll()
        }

    /**
     * Each SCROLL_WHAT message moves one page and queues the next, so the loop keeps going until
     * stopAutoScroll removes the message.
     */
    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val what = if (msg != null) msg.what else null
            if (what != null && what == SCROLL_WHAT) {
                scroll() //当前代码自动轮播实现逻辑的功能
                sendScrollMessage(DEFULT_INTERVAL)
            }
        }

    }

    /**
     * Rebuilds every page: cleanAdapter resets the list and adapter, setVideo adds the player
     * first, setImage adds images, then the hint page goes last. Example: a video with 3 images
     * gives 5 pages. A null model leaves the cleared state; an empty list hides the whole view.
     */
    fun setBanner(bannerModel: EquipBannerModel?, videoSendModel: VideoSendModel?, position: Int) {
        cleanAdapter()
        if (bannerModel == null)
            return
        model = bannerModel
        setVideo(bannerModel, videoSendModel)
        setImage(bannerModel)
        if (Common.isEmpty(bannerItems)) {
            setVisibility(View.GONE)
        } else {
            // The hint page is only added when there is real content, so toDetail and sliding need
            // a non-empty banner.
            last = View.inflate(mContext, R.layout.equip_banner_last_preview, null)
            bannerItems?.add(last!!)
            adapter.setList(bannerItems!!)
            // Images are loaded lazily when their page becomes visible: the view is cleared to
            // transparent, then loaded from the URL stored as its tag by setImage. This casts
            // mContext to Activity.
            adapter.visibleListenr = (object : VideoBannerAdapter.VisibleListenr {
                override fun visible(viewContent: View, position: Int) {
                    if (viewContent is TouchImageView) {
                        viewContent.setImageResource(R.color.transparent)
                        GlideUtil.getInstance().getGifBannerImage1(mContext as Activity, viewContent.getTag(R.id.viewPage) as String,
                            viewContent)
                    }
                }
            })

            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // Image pages pause the video, show the buy row and update the counter; the video
                // page hides the buy controls and selects the video tab.
                override fun onPageSelected(i: Int) {
                    if (bannerItems?.get(i) is TouchImageView) {
                        equipVideoPlayer?.onPause()
                        findViewById<LinearLayout>(R.id.layoutBuy).visibility = View.VISIBLE
                        setImageTag(i)
                    } else if (bannerItems?.get(i) is EquipVideoPlayer) {
                        findViewById<TextView>(R.id.tvBuy).visibility = View.INVISIBLE
                        findViewById<LinearLayout>(R.id.layoutBuy).visibility = View.INVISIBLE
                        setVideoTagAtTime(videoSendModel?.seek ?: 0)
                    }
                    // the last page only shows the slide-to-detail hint, so step back from it
                    if (i == adapter.count - 1) {
                        findViewById<ViewPager>(R.id.viewPage)?.setCurrentItem(i - 1)
                    }
                }
            }
            // Added before the adapter is set, and removed again by cleanAdapter so listeners do
            // not pile up across calls.
            findViewById<ViewPager>(R.id.viewPage)?.addOnPageChangeListener(pageChangeListener!!)
            findViewById<ViewPager>(R.id.viewPage)?.adapter = adapter
            // With a video, page 0 is the player, so the buy row stays hidden; without one the
            // indicator is hidden and the counter starts at the first image.
            if (haveVideo()) {
                findViewById<LinearLayout>(R.id.layoutBuy).visibility = View.INVISIBLE
                if (equipVideoPlayer?.isPlayStatus()!!) {
                    equipVideoPlayer?.startPlay()
                }
            } else {
                findViewById<LinearLayout>(R.id.layoutBuy).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.indicateLayout).visibility = View.GONE
                setImageTag(0)
            }
            // Moves to the caller's saved page after the initial state is drawn.
            findViewById<ViewPager>(R.id.viewPage)?.setCurrentItem(position)
        }
    }


    /**
     * Shows the release arrow and text on the hint page; needs last from setBanner.
     */
    fun toDetail() {
        last!!.findViewById<ImageView>(R.id.slideLeftWhite).setImageResource(R.drawable.slide_right_arrow_white)
        last!!.findViewById<TextView>(R.id.slideSeeDetail).text = "释放查看图文详情"
    }

    /**
     * Restores the slide-left arrow and text on the hint page; needs last from setBanner.
     */
    fun sliding() {
        last!!.findViewById<ImageView>(R.id.slideLeftWhite).setImageResource(R.drawable.slide_left_arrow_white)
        last!!.findViewById<TextView>(R.id.slideSeeDetail).text = "滑动查看图文详情"
    }

    /**
     * Returns the pager to an empty state so setBanner can rebuild it; tabs and counter are hidden
     * until the new content shows them again.
     */
    fun cleanAdapter() {

        findViewById<TextView>(R.id.tvtag4).visibility = View.GONE
        findViewById<TextView>(R.id.tvtagImage).visibility = View.GONE
        findViewById<TextView>(R.id.tvImageNum).visibility = View.INVISIBLE

        pageChangeListener?.let { findViewById<ViewPager>(R.id.viewPage)?.removeOnPageChangeListener(it) }
        pageChangeListener = null
        findViewById<ViewPager>(R.id.viewPage)?.adapter = null
        adapter = VideoBannerAdapter(mContext)
        bannerItems = ArrayList()
        findViewById<TextView>(R.id.tvShareTag).visibility = View.GONE
    }

    /**
     * Adds one TouchImageView per URL with the URL stored under the R.id.viewPage tag key; no
     * image is fetched here. A null list adds nothing and leaves the image tab hidden.
     */
    fun setImage(model: EquipBannerModel) {
        var url = model.imgInfo ?: return
        for (i in url.indices) {
            val touchImageView = TouchImageView(mContext)
            touchImageView.setTag(R.id.viewPage, url.get(i))
            bannerItems!!.add(touchImageView)
        }
        findViewById<TextView>(R.id.tvtagImage).visibility = View.VISIBLE

        // Jumps to the first image, which is index 1 when the video holds index 0, otherwise index
        // 0.
        findViewById<TextView>(R.id.tvtagImage).setOnClickListener {
            val haveVideo = if (haveVideo()) 1 else 0
            findViewById<ViewPager>(R.id.viewPage).setCurrentItem(haveVideo)
            setImageTag(haveVideo)
        }

    }

    /**
     * Adds the player page only when there is a video URL. A passed sendModel is reused so its
     * seek position carries over; otherwise a new one is built from the URL and cover. It must run
     * after cleanAdapter and before setImage so the player lands at index 0, and it requires
     * ActivityUtilEquip.myVideoPlayer to be set.
     */
    fun setVideo(model: EquipBannerModel, videoSendModel: VideoSendModel?) {
        val videoInfo = model.videoInfo ?: return
        if (!Common.notEmpty(videoInfo.videoUrl))
            return
        sendModel = videoSendModel
        selectCurrentTextView(findViewById<TextView>(R.id.tvtag4))
        if (sendModel == null) {
            sendModel = VideoSendModel()
            sendModel!!.videoUrl = videoInfo.videoUrl
            sendModel!!.coverUrl = videoInfo.imgOriginal
        }
        VideoManager.isVideoSoundMute = false
        equipVideoPlayer = EquipVideoPlayer(mContext)
        equipVideoPlayer!!.addVideoView(ActivityUtilEquip.myVideoPlayer!!, sendModel!!)
        equipVideoPlayer!!.changeFullScreenIcon()
        // Whenever the player shows or hides its seek bar, the indicator margin is adjusted.
        equipVideoPlayer!!.seekBarStatus = (object : EquipVideoPlayer.SeekBarStatus {
            override fun seekBarVisible(visible: Boolean) {
                setIndicateLayoutBottom(visible)
            }

            override fun seekbarProgress(progress: Int) {
            }

        })
        setIndicateLayoutBottom(true)
        bannerItems?.add(equipVideoPlayer!!)
        val list = videoInfo.tagInfo
        // Without tags, tapping the video tab returns to page 0 and reselects it.
        if (list == null || list.isEmpty()) {
            //video tag
            findViewById<TextView>(R.id.tvtag4).visibility = View.VISIBLE
            currentTextView = findViewById<TextView>(R.id.tvtag4)
            findViewById<TextView>(R.id.tvtag4).setOnClickListener {
                findViewById<ViewPager>(R.id.viewPage).setCurrentItem(0)
                selectCurrentTextView(findViewById<TextView>(R.id.tvtag4))
            }
        } else {
            val infos = videoInfo.tagInfo
            if (infos != null && infos.size > 0) {

                // With tags, tapping the video tab goes to page 0 and restarts the video at the
                // saved seek position, or 0 if none.
                val tagClick = object : OnClickListener {
                    override fun onClick(v: View) {
                        val id = v.id
                        if (id == findViewById<TextView>(R.id.tvtag4).id) {
                            findViewById<ViewPager>(R.id.viewPage).setCurrentItem(0)
                            equipVideoPlayer!!.startAtSeek(sendModel?.seek ?: 0)
                        }
                    }
                }

                findViewById<ViewPager>(R.id.viewPage).setCurrentItem(0)
                findViewById<TextView>(R.id.tvtag4).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvtag4).setOnClickListener(tagClick)
                selectCurrentTextView(findViewById<TextView>(R.id.tvtag4))
            }
        }
    }

    /**
     * True when a tag list exists at all, even an empty one.
     */
    private fun haveVideoTag(): Boolean {
        return model?.videoInfo?.tagInfo != null
    }

    /**
     * Sets buy visibility from canBuy, selects the image tab and writes the counter. With a video,
     * page index equals image number and the total is size minus 2 (video and hint page); without
     * one it is index plus 1 over size minus 1. Example: video and 3 images, page 2 shows 2/3; no
     * video, page 0 shows 1/3. A single image without video hides the counter.
     */
    private fun setImageTag(position: Int) {
        if (canBuy)
            findViewById<TextView>(R.id.tvBuy).visibility = View.VISIBLE
        else
            findViewById<TextView>(R.id.tvBuy).visibility = View.INVISIBLE
        selectCurrentTextView(findViewById<TextView>(R.id.tvtagImage))
        if (haveVideo() || bannerItems == null || bannerItems!!.size != 2) {
            findViewById<TextView>(R.id.tvImageNum).visibility = View.VISIBLE
            val index = if (haveVideo()) position else position + 1
            val max = if (haveVideo()) (bannerItems?.let { it.size - 2 } ?: 0) else (bannerItems?.let { it.size - 1 } ?: 0)
            findViewById<TextView>(R.id.tvImageNum).text = "" + index + "/" + max
        } else {
            findViewById<TextView>(R.id.tvImageNum).visibility = View.INVISIBLE
        }
    }

    /**
     * Hides the image counter and selects the video tab when the tag list is missing or non-empty;
     * returns false, leaving the tab unchanged, only for an empty list.
     */
    private fun setVideoTagAtTime(progress: Int): Boolean {
        findViewById<TextView>(R.id.tvImageNum).visibility = View.INVISIBLE
        if (!haveVideoTag()) {
            selectCurrentTextView(findViewById<TextView>(R.id.tvtag4))
            return true
        }
        if (model?.videoInfo?.tagInfo != null && model!!.videoInfo.tagInfo.size > 0) {
            selectCurrentTextView(findViewById<TextView>(R.id.tvtag4))
            return true
        }
        return false
    }

    /**
     * Re-selecting the current tab does nothing. The previous tab gets its unselected background
     * (right style for images, left for video, none for any other view), then the new one gets its
     * selected style.
     */
    private fun selectCurrentTextView(selectTextView: TextView) {
        if (currentTextView != null) {
            if (selectTextView === currentTextView)
                return
            if (currentTextView === findViewById<TextView>(R.id.tvtagImage))
                currentTextView!!.setBackgroundResource(R.drawable.equip_info_banner_tag_right_unselect_bg)
            else if (currentTextView === findViewById<TextView>(R.id.tvtag4))
                currentTextView!!.setBackgroundResource(R.drawable.equip_info_banner_tag_left_unselect_bg)
            else
                currentTextView!!.setBackgroundResource(0)
        }
        if (selectTextView === findViewById<TextView>(R.id.tvtagImage)) {
            selectTextView.setBackgroundResource(R.drawable.equip_info_banner_tag_right_select_bg)
        }
        if (selectTextView === findViewById<TextView>(R.id.tvtag4)) {
            selectTextView.setBackgroundResource(R.drawable.equip_info_banner_tag_left_select_bg)
        }
        currentTextView = selectTextView
    }

    /**
     * True only when the first page is the player, which holds because setVideo runs before
     * setImage.
     */
    fun haveVideo(): Boolean {
        if (bannerItems == null)
            return false
        if (bannerItems!!.size > 0)
            if (bannerItems!![0] is EquipVideoPlayer)
                return true
        return false
    }

    /**
     * Returns early if the layout has no indicateLayout; otherwise the top margin is set through
     * its RelativeLayout params.
     */
    fun setIndicateLayoutBottom(haveSeekBar: Boolean) {
        if (findViewById<LinearLayout>(R.id.indicateLayout) == null) {
            return
        }
        val params = findViewById<LinearLayout>(R.id.indicateLayout).layoutParams as RelativeLayout.LayoutParams

        if (haveSeekBar) {
            params.setMargins(0, Common.dip2px(20f), 0, 0)
        } else {

            params.setMargins(0, Common.dip2px(20f), 0, 0)
        }
    }

    fun getVideoSendModel(): VideoSendModel? {
        return sendModel
    }

    fun getMyVideoPlayer(): MyVideoPlayer? {
        return equipVideoPlayer?.myVideoPlayer
    }

    /**
     * Hands a player back into the existing video page; does nothing when there is no video.
     */
    fun setMyVideoPlayer(myVideoPlayer: MyVideoPlayer, sendModel: VideoSendModel) {
        equipVideoPlayer?.addVideoView(myVideoPlayer, sendModel)
    }

    /**
     * Only shows a toast.
     */
    fun moveEquipInfo() {
        ToastUtil.blackCenterToast(mContext, "我要移动了，到详情位置")
    }

    /**
     * Shared listener for every SKU dialog; it performs no action on dismiss.
     */
    private object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
        }

    }

    /**
     * 显示规格
     */
    fun showSKU() {
        // Returns without a dialog unless the entity is set and the attribute model has at least
        // one attribute.
        if (equipEntity == null || attributeModel == null || attributeModel!!.attributeList == null || attributeModel!!.attributeList!!.size == 0)
            return

        // The dialog reports an action string at index 0, the chosen SKUBean at 1, two values at 2
        // and 3 that fill the order item, and for addCart an attribute string at 4 for analytics.
        val listener = object : ResultListener {
            override fun onResult(vararg result: Any?) {
                val action = result[0] as String
                val skuBean = result[1] as AttributeModel.SKUBean
                if (Common.notEmpty(equipEntity?.equipComeFrom) && Common.notEmpty(equipEntity?.equipComeFromId)) {
                    ComeFrom.getInstance().setFromEquip(equipEntity?.equipComeFrom, equipEntity?.equipComeFromId)
                }
                // Buy builds one order item; cross-border goods first pass checkCrossBroder,
                // others post at once. On the response, type "1" opens the VIP dialog, type "2"
                // asks about adding goods (confirm sets goCartActivity so onResume opens the cart,
                // cancel opens the entry screen), and any other type opens the entry screen
                // directly.
                if (action == "buy") {
                    val list: ArrayList<GoodsinfoBean2Json> = ArrayList<GoodsinfoBean2Json>()
                    list.add(GoodsinfoBean2Json("0", skuBean.productId, equipEntity?.goodsId, result[2] as String, "" + result[3]))
                    if (model != null && model!!.isHaitao){
                        checkCrossBroder(list[0].goods_id, list[0].goods_number, object : CallBack(){
                            override fun handler(mTask: MyTask?) {
                                EquipDetailBuyModel().setInfo(list).setCallBack(object : EasyCallBack<Any>() {
                                    override fun handle(model: Any) {
                                        val cartResultModel = model as AddCartResultModel
                                        if ("1" == cartResultModel.type) DialogManager.getInstance().showEquipDetailOpenVipDialog(context) else if ("2" == cartResultModel.type) DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity, cartResultModel.msg, object : CallBack() {
                                            override fun handler(mTask: MyTask) {
                                                goCartActivity = true
                                                RequestEquipInfoModel().RequestBiJia(cartResultModel.cartinfo)
                                            }

                                            override fun handlerCancel(mTask: MyTask) {
                                                super.handlerCancel(mTask)
                                                ActivityUtil.goEquipEnterActivity(context as Activity, cartResultModel.cartinfo, 0)
                                            }
                                        }) else ActivityUtil.goEquipEnterActivity(context as Activity, cartResultModel.cartinfo, 0)
                                    }
                                }).post()
                            }
                        })
                    } else {
                        EquipDetailBuyModel().setInfo(list).setCallBack(object : EasyCallBack<Any>() {
                            override fun handle(model: Any) {
                                val cartResultModel = model as AddCartResultModel
                                if ("1" == cartResultModel.type) DialogManager.getInstance().showEquipDetailOpenVipDialog(context) else if ("2" == cartResultModel.type) DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity, cartResultModel.msg, object : CallBack() {
                                    override fun handler(mTask: MyTask) {
                                        goCartActivity = true
                                        RequestEquipInfoModel().RequestBiJia(cartResultModel.cartinfo)
                                    }

                                    override fun handlerCancel(mTask: MyTask) {
                                        super.handlerCancel(mTask)
                                        ActivityUtil.goEquipEnterActivity(context as Activity, cartResultModel.cartinfo, 0)
                                    }
                                }) else ActivityUtil.goEquipEnterActivity(context as Activity, cartResultModel.cartinfo, 0)
                            }
                        }).post()
                    }


                    // Dismissed right after the request starts, not after it returns.
                    dialog!!.dismiss()
                } else if (action == "addCart") {
                    val list: ArrayList<GoodsinfoBean2Json> = ArrayList<GoodsinfoBean2Json>()
                    list.add(GoodsinfoBean2Json("0", skuBean.productId, equipEntity?.goodsId, result[2] as String, "" + result[3]))
                    EquipDetailBuyModel().add2Cart(list).setCallBack(object : EasyCallBack<Any>() {
                        override fun handle(model: Any) {
                            val cartResultModel = model as AddCartResultModel
                            if ("1" == cartResultModel.type) DialogManager.getInstance().showEquipDetailOpenVipDialog(context) else Common.toast(cartResultModel.msg)
                        }
                    }).post()
                    dialog!!.dismiss()
                    val analyser: UserBehaviorAnalyser = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
                    val param: UserBehaviorAnalyser.AddCartParams = analyser.getParam("mall_cart") as UserBehaviorAnalyser.AddCartParams
                    param.bodyId = equipEntity?.goodsId
                    param.goodsName = equipEntity?.goods_name
                    param.goodsPrice = skuBean.shopPrice
                    param.goodsProduct = skuBean.productNumber
                    param.goodsAttr = result[4] as String
                    analyser.commit(param)
                }
            }
        }
        // Type 11 passes a clone of the attribute model with goods_limit given separately and only
        // builds a dialog when goodsInfo exists; other types copy goods_limit into the shared
        // attribute model.
        if (equipInfoModel != null && 11 == equipInfoModel!!.goodsType) {  // 满减金弹框
            val attributeModelClone = attributeModel?.cloneThis()
            if (equipInfoModel?.goodsInfo != null) {
                dialog = SKUDialogUtil.manjianShowChooseEquipAttributesDialog(context as Activity, equipInfoModel?.goodsInfo?.goods_limit, null, attributeModelClone, listener)
            }

        } else {
            equipInfoModel?.goodsInfo?.let { attributeModel?.goods_limit = it.goods_limit }
            dialog = SKUDialogUtil.showChooseEquipAttributesDialog(context as Activity, null, attributeModel, listener)
        }
        dialog!!.setOnDismissListener(DismissListener)
    }

   /**
    * Calls the given callback with a null task only when the check request reaches handle.
    */
   private fun checkCrossBroder(goodsId: String, goodsNum: String, callBack: CallBack?) {
        CheckCrossBorder().getInfoGoods(goodsId, goodsNum, object : EasyCallBack<BaseModel>() {
            override fun handle(model: BaseModel) {
                callBack?.handler(null)
            }
        })
    }
}
