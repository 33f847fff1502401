/*
 * Shows a looping banner of image and video pages and keeps video playback in step with the page
 * on screen. getBanner runs cleanAdapter and then setBanner. setBanner builds bannerItems with a
 * copy of the last entry in front and a copy of the first entry behind. It wraps them in a
 * TvVideoBannerAdapter1 and hands that to bannerView, whose page-select callback stops every
 * player and starts the one on the new page. finalPosition holds the bannerItems index of the
 * video that startPlay, onResume, onPause and onDestroy act on. A Handler loop steps viewPage
 * while scrollAction is true, and touches on viewPage pause that loop.
 */
package com.zenromex.mobile.newhome.mall.layout

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.club.widget.BannerViewAdapter
import com.zenromex.mobile.kotlin.equip.model.RequestBanner
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindBannerModel
import com.zenromex.mobile.newhome.topicmain.tv.main.view.TvFindHeaderView
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Assets2SdUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.OpenAppUtil
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import kotlinx.android.synthetic.main.tv_find_banner_layout.view.*

/**
 * banner view
 * banner video player
 */
class TvFindBannerLayout : RelativeLayout {

    // Delay in milliseconds between two auto-scroll steps.
    val DEFULT_INTERVAL: Long = 5000
    val SCROLL_WHAT: Int = 0
    lateinit var mHandler: Handler
    // Set in init from the system touch slop, with 20 as a fallback when the system reports 0.
    var touchSlop: Int = 0

    // Assigning true calls startAutoScroll, which sends a message only if viewPage has at least 3
    // pages. Assigning false removes any pending scroll message, so the handler chain stops.
    var scrollAction: Boolean = true
        set(value) {
            field = value
            if (value) {
                startAutoScroll()
            } else {
                stopAutoScroll()
            }
        }

    lateinit var mContext: Context

    var currentTextView: TextView? = null

    var parent: LSBaseActivity? = null

    // Banner pages with one wrap-around copy at each end, so entry i of the list passed to
    // setBanner sits at index i + 1.
    var bannerItems: ArrayList<View>? = null

    lateinit var adapter: TvVideoBannerAdapter1
    // Must be assigned before a video ends or a page is selected, because both callbacks in
    // setBanner use it.
    lateinit var tvFindHeaderView: TvFindHeaderView


    // Starts at 1, the first real entry, and changes only when a video page is selected.
    var finalPosition = 1

    var isClawer = false
    var requestBanner: RequestBanner? = null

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

    private fun init() {

        val configuration = ViewConfiguration.get(mContext)
        touchSlop = configuration.scaledTouchSlop
        if (touchSlop == 0) {
            touchSlop = 20
        }

        View.inflate(mContext, R.layout.tv_find_banner_layout, this)

        // Handler() binds to the Looper of the thread that builds this view, so scroll messages
        // run on that thread.
        mHandler = MyHandler()

        viewPage.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Keeps the parent from taking over a swipe that starts on the pager.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                // Down and move cancel the pending step. Up and cancel schedule a new one and let
                // the parent intercept again.
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> stopAutoScroll()
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        startAutoScroll()
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    else -> {
                    }
                }


                // Returning false leaves the event for the pager to handle itself.
                return false
            }
        })
    }

    // Each SCROLL_WHAT message advances the pager one page and schedules the next one,
    // DEFULT_INTERVAL later, for as long as scrollAction stays true.
    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val what = msg?.what
            if (null != what && what == SCROLL_WHAT) {
                scroll()
                sendScrollMessage(DEFULT_INTERVAL)
            }
        }
    }

    // Acts only on the page at finalPosition and only when it is a TvFindBannerVideoPlayer; image
    // pages are ignored.
    fun startPlay() {
        if (Common.isEmpty(bannerItems)) {
            return
        }

        val cView = bannerItems!![finalPosition]

        if (cView != null && cView is TvFindBannerVideoPlayer) {

            cView.startPlay()
        }
    }

    fun onResume() {
        if (Common.isEmpty(bannerItems)) {
            return
        }

        val cView = bannerItems!![finalPosition]

        if (cView != null && cView is TvFindBannerVideoPlayer) {
            cView.onResume()
        }

    }

    // Stops the current video with stopPlay(false), the same call the page-select callback uses on
    // every player.
    fun onPause() {
        if (Common.isEmpty(bannerItems)) {
            return
        }

        val cView = bannerItems!![finalPosition]

        if (cView != null && cView is TvFindBannerVideoPlayer) {
            cView.stopPlay(false)
        }
    }

    // Only an alpha of 1 or more pauses the current video. Lower values do nothing, and no value
    // resumes it.
    fun setAlphaFloat(alphaFloat: Float) {

        if (Common.isEmpty(bannerItems)) {
            return
        }
        if (alphaFloat >= 1) {
            onPause()
        }
    }

    fun onDestroy() {

        if (Common.isEmpty(bannerItems)) {
            return
        }
        val cView = bannerItems!![finalPosition]
        if (cView != null && cView is TvFindBannerVideoPlayer) {
            cView.onDestroy()
        }
    }


    // Example: with 5 pages and the current item at 4, the pager jumps to 1. With the current item
    // at 2, it animates to 3. Zero or one page means nothing happens.
    fun scroll() {
        val adapter = viewPage.adapter

        if (adapter != null) {
            val current = viewPage.currentItem
            val count = adapter.count
            if (count <= 1) {
                return
            }
            // From the last page it jumps to page 1 without animation, so the loop does not
            // visibly rewind.
            if (current == count - 1) {
                viewPage.setCurrentItem(1, false)
            } else {

                viewPage.setCurrentItem(current + 1,true)
            }
        }
    }

    fun startAutoScroll() {

        // Scroll messages are sent only when the pager's adapter has at least 3 pages.
        if (viewPage != null && null!= viewPage.adapter && 3 <= viewPage!!.adapter!!.count) {
            sendScrollMessage(DEFULT_INTERVAL)
        }
    }

    // Leaves scrollAction unchanged, so a later startAutoScroll can resume the loop.
    fun stopAutoScroll() {
        mHandler.removeMessages(SCROLL_WHAT)
    }

    fun sendScrollMessage(delayTimeInMills: Long) {
        // Once scrollAction is false, the handler's re-send is dropped too, which ends the chain.
        if (!scrollAction) return

        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills)
    }

    fun setCurrentViewpager(item: Int) {
        viewPage.currentItem = item

    }


    // Replaces the current pages instead of adding to them.
    fun getBanner(list: List<TvFindBannerModel.ListModel>) {
        cleanAdapter()
        setBanner(list)
    }


    /**
     * 设置图片banner
     */
    fun setBanner(list: List<TvFindBannerModel.ListModel>) {
        // An empty list leaves the old pages and the visibility as they were.
        if (Common.isEmpty(list)) {
            return
        }


        // Leading copy of the last entry, so swiping back from the first page lands on a page.
        if (list[list.size - 1].type == "1") {
            setVideo(list[list.size - 1])
        } else {
            setImage(list[list.size - 1])
        }
        // Entries whose type is not "1", "2" or "3" add no page.
        for (m in list) {
            if (m.type == "1") {
                setVideo(m)
            }
            else if (m.type == "2" || m.type == "3") {
                setImage(m)
            }
        }
        // Trailing copy of the first entry. Example: entries A, B, C give the pages C, A, B, C, A.
        if (list[0].type == "1") {
            setVideo(list[0])
        } else {
            setImage(list[0])
        }


        // When no page was built, the whole layout is hidden.
        if (Common.isEmpty(bannerItems)) {
            visibility = View.GONE
        } else {
            adapter = TvVideoBannerAdapter1(context, bannerItems)

            // Images load lazily when they become visible, from the URL that setImage stored under
            // the viewPage.id tag.
            adapter.visibleListenr = (object : TvVideoBannerAdapter1.VisibleListenr {
                override fun visible(view: View, position: Int) {
                    if (view is ImageView) {
                        GlideUtil.getInstance().getGifBannerImage(mContext as Activity,
                                view.getTag(viewPage.id) as String, view)

                    }
                }
            })

            // viewPage stays hidden and bannerView shows the pages.
            viewPage.visibility = View.GONE


            // bannerView's own timer is switched off; video ends advance it instead.
            bannerView.setScrollAction(false)

            bannerView.defaultInit(this.adapter as BannerViewAdapter, object : BannerView.ItemActionListener {
                override fun onItemClick(position: Int) {
                    // position indexes list directly, so it is a data position, not a bannerItems
                    // index. A paid ad takes priority over the type-based jump.
                    if ("1" == list[position].paidAd) {//广告链接
                        OpenAppUtil.get().clickJump(context, list[position].paidAdInfo)
                        return
                    }

                    when (list[position].type) {

                        "1" -> ActivityUtil.goTvDetailActivity(mContext, list[position].dynamic_id, list[position].program_id, list[position].pv_log)
                        "2" -> NewHomeActivity.goClubSwitchTab(mContext, list[position].club_id, "")
                        "3" -> ActivityUtil.goURLActivity(mContext as Activity, list[position].h5_url)
                    }
                }

                override fun displayedUrl(position: Int): String {
                    return ""
                }
            })

            bannerView.visibleIndicater(false)


            // Every player is stopped before the first page may start, so no two videos play at
            // once.
            if (null != bannerItems) {
                for (v in bannerItems!!) {
                    if (v is TvFindBannerVideoPlayer) {
                        v.stopPlay(false)
                    }
                }
            }

            // The first real entry sits at index 1, after the leading copy.
            if (list[0].type == "1") {
                val cView = bannerItems?.get(1)
                if (cView is TvFindBannerVideoPlayer) {
                    cView.startPlay()
                    cView.txLivePlayerListener
                    // When the page's own video ends, an ad from the SD card plays in the same
                    // view, if Assets2SdUtil returns one, with the seek bar and header indicator
                    // hidden. If none is returned, playback stays ended. When that native clip
                    // ends, the banner advances and the seek bar returns.
                    cView.txLivePlayerListener = object : ITXLivePlayListener {
                        override fun onPlayEvent(event: Int, bundle: Bundle?) {
                            // 2006: playback reached the end
                            if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                                if (!cView.getNativeType()) {
                                    val banner2SdCard = Assets2SdUtil.getInstance().getBannerAd2SdCard(context)
                                    if (Common.notEmpty(banner2SdCard)) {
                                        cView.setNativeData(banner2SdCard)
                                        cView.setSeekBarVisible(false)
                                        tvFindHeaderView.hideIndicator(true)
                                        cView.startPlay()
                                    }
                                } else {
                                    bannerView.scroll()
                                    cView.setSeekBarVisible(true)
                                }
                            }
                        }

                        override fun onNetStatus(bundle: Bundle?) {

                        }
                    }
                }
            }


            // On each page change every player stops, and the video on the new page, if any,
            // restarts from its own URL.
            bannerView.setBannerViewChangeListenter(object : BannerView.BannerViewChangeListenter {
                override fun onBannerPageSelect(oldPosition: Int, position: Int) {
                    if (null != bannerItems) {
                        for (v in bannerItems!!) {
                            if (v is TvFindBannerVideoPlayer) {
                                v.stopPlay(false)
                            }
                        }
                    }



                    // Example: position 0 maps to index 1, past the leading copy.
                    val cView = bannerItems?.get(position + 1)
                    if (cView is TvFindBannerVideoPlayer) {
                        // Updated only for video pages, so lifecycle calls keep targeting the last
                        // video shown.
                        finalPosition = position + 1
                        cView.setURLType()
                        // The !! throws if sendModel or its video URL is null.
                        cView.setUrlData(cView.sendModel?.getVideoUrl()!!)
                        cView.startPlay()
                        cView.txLivePlayerListener = object : ITXLivePlayListener {
                            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                                // 2006: playback reached the end
                                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                                    if (!cView.getNativeType()) {
                                        val banner2SdCard = Assets2SdUtil.getInstance().getBannerAd2SdCard(context)
                                        if (Common.notEmpty(banner2SdCard)) {
                                            cView.setNativeData(banner2SdCard)
                                            cView.setSeekBarVisible(false)
                                            tvFindHeaderView.hideIndicator(true)
                                            cView.startPlay()
                                        }
                                    } else {
                                        bannerView.scroll()
                                        cView.setSeekBarVisible(true)
                                    }
                                }
                            }

                            override fun onNetStatus(bundle: Bundle?) {

                            }
                        }
                    }
                    // Runs for every page, video or image.
                    tvFindHeaderView.updataAdapter(position)
                }
            })
        }
        haveVideo()

    }


    /**
     * 清除adapter
     */
    fun cleanAdapter() {

        // onDestroy must run before finalPosition and bannerItems are reset, so the previous video
        // is the one destroyed.
        viewPage.adapter = null
        adapter = TvVideoBannerAdapter1(mContext, null)
        onDestroy()
        finalPosition = 1
        bannerItems = ArrayList()
    }


    /**
     * 设置图片
     */
    fun setImage(model: TvFindBannerModel.ListModel) {
        if (model.type == "2" || model.type == "3") {

            val imageView = ImageView(mContext)

            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            // Read back by the adapter's visible listener in setBanner, which passes the URL to
            // GlideUtil.
            imageView.setTag(viewPage.id, model.bigImage)

            // The !! throws if bannerItems is null, while setVideo silently skips adding in that
            // case.
            bannerItems!!.add(imageView)

        }
    }

    /**
     * 设置视频
     */
    fun setVideo(model: TvFindBannerModel.ListModel) {
        // Builds the player from the entry's video URL, cover image and ids. Its seek bar
        // callbacks do nothing.
        if (model.type == "1") {
            val videoSendModel = VideoSendModel()
            videoSendModel.setVideoUrl(model.video_url)
            videoSendModel.setCoverUrl(model.bigImage)
            videoSendModel.dynamicId = model.dynamic_id
            videoSendModel.program_id = model.program_id
            videoSendModel.pv_log = model.pv_log
            val videoView = TvFindBannerVideoPlayer(mContext)

            videoView.parentView = this
            videoView.setSendModel(videoSendModel, null)
            videoView.seekBarStatus = (object : TvFindBannerVideoPlayer.SeekBarStatus {
                override fun seekBarVisible(gone: Boolean) {

                }

                override fun seekbarProgress(progress: Int) {

                }
            })
            bannerItems?.add(videoView)
        }
    }

    /**
     * 当前banner是否有视频
     */
    fun haveVideo(): Boolean {
        // Checks index 0, the leading copy of the last entry, not the first real page.
        return if (null != bannerItems && bannerItems!!.size > 0) {
            bannerItems!![0] is EquipVideoPlayer
        } else {
            false
        }
    }


    fun isVideoInCurrentBanner(): Boolean {

        // True only when haveVideo holds and viewPage is on item 0.
        return haveVideo() && viewPage.currentItem == 0
    }
}// end of class
