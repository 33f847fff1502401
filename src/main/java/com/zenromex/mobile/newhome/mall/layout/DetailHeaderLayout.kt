/*
 * Builds the banner header of an item detail screen: a ViewPager whose pages are an optional video
 * player first, then one ImageView per image URL, then a trailing page that, once selected,
 * scrolls the hosting activity to its details section. getBanner resets state through
 * cleanAdapter, requests an EquipBannerModel through RequestBanner and passes it to setBanner,
 * which calls setVideo and then setImage to fill bannerItems before binding the adapter. Tag
 * buttons over the pager (video segment tags, a video tag, and an image tag with an "n/m" counter)
 * follow the page and the video progress through selectCurrentTextView. A Handler loop advances
 * pages while auto scroll is on, and touching the pager pauses it.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.kotlin.equip.model.RequestBanner
import com.zenromex.mobile.newhome.mall.equip.ClawerEquipDetailActivity
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants

/**
 * Because setVideo runs before setImage and the trailing page is appended last, index 0 is the
 * video whenever one exists, and adapter.count - 1 is always the trailing page; most index
 * arithmetic below relies on that order.
 */
class DetailHeaderLayout : RelativeLayout {
    
    lateinit var mContext: Context
    /**
     * Filled in init from ViewConfiguration, with a fallback of 20 when the platform reports 0.
     */
    var touchSlop: Int = 0
    var requestBanner: RequestBanner? = null
    /**
     * Pages handed to the adapter, in page order; replaced with a new empty list by cleanAdapter,
     * so it is only null before the first cleanAdapter call.
     */
    var bannerItems: ArrayList<View>? = null
    
    /**
     * Delay in milliseconds between two automatic page changes, used both to start the loop and to
     * reschedule it after each step.
     */
    val DEFULT_INTERVAL = 5000L//默认轮播时间
    /**
     * The only message code MyHandler reacts to, and the one stopAutoScroll removes from the
     * queue.
     */
    val SCROLL_WHAT = 0//消息类型，发送消息需要这个字段，接到的消息必须是此字段
    //属性：是否自动滚动
    private var isScrollAction = true
    lateinit var adapter: VideoBannerAdapter
    /**
     * Tracks the highlighted tag so selectCurrentTextView can restore its old background before
     * marking a new one.
     */
    var currentTextView: TextView? = null//视频标签当前选中
    var equipVideoPlayer: EquipVideoPlayer? = null
    var parent: LSBaseActivity? = null
    lateinit var mHandler: Handler
    /**
     * Set by setBanner; haveVideoTag and setVideoTagAtTime read the video tag list from here.
     */
    var model : EquipBannerModel? = null
    /**
     * Created once by setVideo and kept across later setBanner calls; setMyVideoPlayer can replace
     * it, and its seek value restores the tag selection when the video page is shown again.
     */
    var sendModel: VideoSendModel? = null
    var isClawer: Boolean = false
    /**
     * Kept so that setBanner can remove the listener it added earlier before adding a new one,
     * which stops listeners from stacking when the banner is rebuilt.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    
    /**
     * Writing this property takes effect at once: true queues the next scroll message and false
     * clears any pending one.
     */
    var scrollAction: Boolean
        get() = isScrollAction
        set(isAction) {
            isScrollAction = isAction
            if (isScrollAction) {
                startAutoScroll()
            }else{
                stopAutoScroll()
            }
        }
    
    inner class MyHandler : Handler() {
        
        /**
         * Each handled message moves one page and queues the next message, so the loop keeps going
         * until stopAutoScroll removes the pending message or scrollAction turns false and
         * sendScrollMessage stops queueing.
         */
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == SCROLL_WHAT) {
                scroll()
                sendScrollMessage(DEFULT_INTERVAL)
            }
        }
    }
    
    fun startPlay() {
        equipVideoPlayer?.startPlay()
    }
    
    fun onResume() {
        equipVideoPlayer?.onResume()
    }
    
    fun onPause() {
        equipVideoPlayer?.onPause()
    }
    
    /**
     * Clears the pending scroll message first so the handler does not call scroll on a torn-down
     * view.
     */
    fun onDestroy() {
        stopAutoScroll()
        equipVideoPlayer?.onDestroy()
    }
    /**
     * 轮播
     */
    fun scroll() {
        // Wraps from the last banner page back to page 0 without animation, so the trailing page
        // (which moves to the details) is never reached; one page or fewer, or a video that is
        // playing on the shown page, means no movement.
        if (isVideoInCurrentBanner() && equipVideoPlayer?.isPlayStatus() == true) return
        if (findViewById<ViewPager>(R.id.viewPage).adapter != null) {
            val currentItem = findViewById<ViewPager>(R.id.viewPage).currentItem
            val count = findViewById<ViewPager>(R.id.viewPage).adapter!!.count
            //需要自动轮播的图片数大于1的时候才开启轮播
            if (count > 1) {
                // With a video, three images and the trailing page, count is 5; when page 3, the
                // last image, is shown, 3 >= 5 - 2 and the pager jumps to page 0.
                if (currentItem >= count - 2) {
                    //如果到了最后一页了，下一页会回到第一页，所以currentItem = 0
                    findViewById<ViewPager>(R.id.viewPage).setCurrentItem(0, false)
                } else {
                    findViewById<ViewPager>(R.id.viewPage).setCurrentItem(currentItem + 1, true )
                }
            }
        }
    }
    /**
     * 开始自动轮播
     */
    fun startAutoScroll() {
        // Two real pages plus the trailing page give a count of 3. Each call queues one more
        // message, and stopAutoScroll is what removes pending ones, which is why the touch handler
        // stops the loop on down and move before starting it again on up.
        if (findViewById<ViewPager>(R.id.viewPage) != null && findViewById<ViewPager>(R.id.viewPage).adapter != null) {
            // Auto-scroll is scheduled only when the adapter holds at least three pages.
            if (findViewById<ViewPager>(R.id.viewPage).adapter!!.count >= 3)
                sendScrollMessage(DEFULT_INTERVAL)
        }
    }
    
    fun stopAutoScroll() {
        mHandler.removeMessages(SCROLL_WHAT)
    }
    
    /**
     * 设置定时跳转时间
     */
    fun sendScrollMessage(delayTime: Long) {
        // When auto scroll is off nothing is queued, which also ends the running loop after its
        // current step.
        if (!isScrollAction)
            return
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTime)
    }
    
    fun setCurrentViewpager(position: Int) {
        findViewById<ViewPager>(R.id.viewPage).currentItem = position
    }
    
    /**
     * Always rebuilds from an empty state. The network request runs only when isClawer is false;
     * otherwise setBanner has to be called from outside with a ready model.
     */
    fun getBanner(goodsId: String) {
        cleanAdapter()
        if (!isClawer) {
            requestBanner = RequestBanner()
            requestBanner!!.setCallBackNoSetResultModel(EquipBannerModel::class.java, object : EasyCallBack<EquipBannerModel>() {
                override fun handle(model: EquipBannerModel?) {
                    // The response is rendered here first, and then the hosting activity receives
                    // the same model.
                    this@DetailHeaderLayout.setBanner(model)
                    if(isClawer){
                        (parent as ClawerEquipDetailActivity).setEquipBannerModel(model)
                    }else {
                        (mContext as EquipDetailActivity).setEquipBannerModel(model)
                    }
                }
                
                override fun handlerError(mTask: MyTask?) {
                    super.handlerError(mTask)
                }
                
            })
            requestBanner!!.getBanner(goodsId);
        }
        // The listener goes on the adapter that cleanAdapter just created; clicks on the video or
        // the trailing page do nothing, because only ImageView pages open the preview.
        adapter.setOnItemClickListener(object : VideoBannerAdapter.OnItemClickListener { override fun onItemClick(position: Int) {
            if (bannerItems?.get(position) is ImageView) {//如果当前banner是图片，跳转到图片浏览界面
                Statistics.setStatisticsEntitiyPositionAndId("", "")
                if(isClawer){
                   (mContext as ClawerEquipDetailActivity).goPreViewBannerWithPosition(findViewById<ViewPager>(R.id.viewPage).currentItem)
                }else {
                    (mContext as EquipDetailActivity).goPreViewBannerWithPosition(findViewById<ViewPager>(R.id.viewPage).currentItem)
                }
            }
        }})
    }
    
    fun setBanner(bannerModel: EquipBannerModel?) {
        if (bannerModel == null) {
            return
        }
        // Stored before building the pages so the tag lookups done during setVideo and page
        // selection see the new data.
        model = bannerModel
        
        //设置活动文案
        bannerModel.goodsShare?.let {
            val message = it.shareMessage
            findViewById<TextView>(R.id.tvShareTag).text = message
            findViewById<TextView>(R.id.tvShareTag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvShareTag).setOnClickListener {
                ActivityUtil.goURLActivity(mContext as Activity, bannerModel.goodsShare.webview)
            }
        }
        
        setVideo(bannerModel)
        setImage(bannerModel)
        
        
        // No video and no images leaves the list empty, and the whole header is hidden.
        if (Common.isEmpty(bannerItems)) {
            visibility = View.GONE;
        } else {
            //添加最后页面View
            val lastView = View.inflate(mContext, R.layout.equip_banner_last_view, null)
            bannerItems?.add(lastView)
            adapter.setList(bannerItems!!)
            // Images load only when the adapter reports a page as visible; the URL comes from the
            // tag that setImage stored under the pager's id.
            adapter.visibleListenr = object : VideoBannerAdapter.VisibleListenr { override fun visible(view: View, position: Int) {
                if (view is ImageView) {
                    GlideUtil.getInstance().getGifBannerImage(mContext as Activity, view.getTag(findViewById<ViewPager>(R.id.viewPage).id) as String, view)
                }
            }}
            pageChangeListener?.let { findViewById<ViewPager>(R.id.viewPage).removeOnPageChangeListener(it) }
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                // Keeps the tag row in step with the page: image pages pause the video and update
                // the "n/m" counter, and the video page restores the tag selection from the saved
                // seek position.
                override fun onPageSelected(position: Int) {
                    val view = bannerItems?.get(position)
                    if (view is ImageView) {// 图片界面
                        equipVideoPlayer?.onPause()
                        setImageTag(position)
                    } else if (view is EquipVideoPlayer) {//视频界面
                        setVideoTagAtTime(sendModel?.seek ?: 0)
                    }
                    // Reaching the trailing page scrolls the activity down to its details and
                    // moves the pager back to the page before it, so that page is never left
                    // selected.
                    if (position == adapter.count-1) {
                        moveEquipInfo()
                        findViewById<ViewPager>(R.id.viewPage).setCurrentItem(position - 1)
                    }
                }
                
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                
                }
                
                override fun onPageScrollStateChanged(state: Int) {
                
                }
            }
            findViewById<ViewPager>(R.id.viewPage).addOnPageChangeListener(pageChangeListener!!)
            // The listener is added before the adapter is set, so selection callbacks raised while
            // the adapter is bound are already handled.
            findViewById<ViewPager>(R.id.viewPage).adapter = adapter
            if (haveVideo()) {
                // isPlay works as a one-shot request: it is cleared before playback starts, so
                // rendering the same model again does not restart the video.
                if (bannerModel!!.isPlay) {
                    bannerModel!!.isPlay = false
                    equipVideoPlayer?.startPlay()
                }
            } else {
                // With no video the first image is page 0, and its counter is shown at once
                // because no selection event fires for the starting page.
                setImageTag(0)
            }
        }
    }

    /**
     * 清除prePage adapter
     */
    fun cleanAdapter() {
        //恢复banner图片底部间距
        setIndicateLayoutBottom(true)
        //隐藏标签
        findViewById<LinearLayout>(R.id.layoutVideoTag).visibility = View.GONE
        findViewById<TextView>(R.id.tvtag1).visibility = View.GONE
        findViewById<TextView>(R.id.tvtag2).visibility = View.GONE
        findViewById<TextView>(R.id.tvtag3).visibility = View.GONE
        findViewById<TextView>(R.id.tvtagVideo).visibility = View.GONE
        findViewById<TextView>(R.id.tvtagImage).visibility = View.GONE
        
        findViewById<TextView>(R.id.tvImageNum).visibility = View.GONE
        
        // The pager is detached first, then a fresh adapter and an empty item list are created;
        // setBanner later fills and attaches them.
        findViewById<ViewPager>(R.id.viewPage).adapter = null
        adapter = VideoBannerAdapter(mContext)
        bannerItems = ArrayList<View>()
        findViewById<TextView>(R.id.tvShareTag).visibility = View.GONE
        
        // The old player is destroyed here, while setVideo builds a new one for the next banner.
        equipVideoPlayer?.onDestroy()
    }
    
    fun setImage(model: EquipBannerModel) {
        val imgInfo = model.imgInfo ?: return
        for (img in imgInfo) {
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The URL is stored under the pager's id as the tag key, which is the key the
            // visibility listener in setBanner reads back.
            imageView.setTag(findViewById<ViewPager>(R.id.viewPage).id, img)
            bannerItems!!.add(imageView)
        }
        findViewById<TextView>(R.id.tvtagImage).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvtagImage).setOnClickListener {
            // The first image sits at index 1 when page 0 is the video, and at 0 otherwise.
            val item = if (haveVideo()) 1 else 0
            findViewById<ViewPager>(R.id.viewPage).currentItem = item
            setImageTag(item)
        }
    }
    
    fun setVideo(bannerModel: EquipBannerModel) {
        val videoInfo = bannerModel.videoInfo
        // A null videoInfo or a blank URL hides the indicator and adds no video page, so haveVideo
        // stays false for this banner.
        if (videoInfo == null || !Common.notEmpty(videoInfo.videoUrl)) {
            findViewById<LinearLayout>(R.id.indicateLayout).visibility = View.GONE
            return
        }
        findViewById<LinearLayout>(R.id.indicateLayout).visibility = View.VISIBLE
        // An existing sendModel is kept, together with any seek position it holds, instead of
        // being rebuilt from the new videoInfo.
        if (sendModel == null) {
            sendModel = VideoSendModel()
            sendModel?.videoUrl = videoInfo.videoUrl
            sendModel?.coverUrl = videoInfo.imgOriginal
            sendModel?.videoType = videoInfo.videoType
        }
        equipVideoPlayer = EquipVideoPlayer(mContext)
        equipVideoPlayer?.parentView = this
        equipVideoPlayer?.setSendModel(sendModel!!, null)
        equipVideoPlayer?.seekBarStatus = (object : EquipVideoPlayer.SeekBarStatus {
            override fun seekbarProgress(position: Int) {
                // Progress updates move the tag highlight only while the video page is the one
                // shown.
                if (haveVideo() && findViewById<ViewPager>(R.id.viewPage).currentItem == 0) {
                    setVideoTagAtTime(position)
                }
            }
            
            override fun seekBarVisible(isVisible: Boolean) {
                setIndicateLayoutBottom(isVisible)
            }
        })
        equipVideoPlayer?.txLivePlayerListener = (object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // When this player starts playing, the activity is told to stop its web view
                // video, so the two do not play at the same time.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    stopWebVideo()
                }
            }
            
            override fun onNetStatus(p0: Bundle?) {
            }
            
        })
        bannerItems?.add(equipVideoPlayer!!)
        
        val tagInfo = videoInfo.tagInfo
        
        if (tagInfo != null && !tagInfo.isEmpty()) {
            // A shared handler for the three numbered tags: it picks the start time that belongs
            // to the clicked tag, shows the video page and seeks the player there.
            val listener = View.OnClickListener {
                var seekTime: String? = null
                when (it.id) {
                    findViewById<TextView>(R.id.tvtag1).id -> {
                        seekTime = tagInfo[0].startTime
                        selectCurrentTextView(findViewById(R.id.tvtag1))
                    }
                    findViewById<TextView>(R.id.tvtag2).id -> {
                        seekTime = tagInfo[1].startTime
                        selectCurrentTextView(findViewById(R.id.tvtag2))
                    }
                    findViewById<TextView>(R.id.tvtag3).id -> {
                        seekTime = tagInfo[2].startTime
                        selectCurrentTextView(findViewById(R.id.tvtag3))
                    }
                }
                if (equipVideoPlayer != null && seekTime != null) {
                    findViewById<ViewPager>(R.id.viewPage).setCurrentItem(0)
                    // Common.string2int parses the tag's start time before the player seeks to it.
                    equipVideoPlayer!!.startAtSeek(Common.string2int(seekTime))
                }
            }
            findViewById<LinearLayout>(R.id.layoutVideoTag).visibility = View.VISIBLE
            // Up to three tags are shown, one per entry; further entries are ignored. The first
            // tag is highlighted by default.
            if (tagInfo.size > 0) {
                findViewById<TextView>(R.id.tvtag1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvtag1).text = tagInfo[0].tag
                findViewById<TextView>(R.id.tvtag1).setBackgroundResource(R.drawable.equip_info_banner_tag)
                findViewById<TextView>(R.id.tvtag1).setOnClickListener(listener)
                selectCurrentTextView(findViewById(R.id.tvtag1))
            }
            if (tagInfo.size > 1) {
                findViewById<TextView>(R.id.tvtag2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvtag2).text = tagInfo[1].tag
                findViewById<TextView>(R.id.tvtag2).setOnClickListener(listener)
            }
            if (tagInfo.size > 2) {
                findViewById<TextView>(R.id.tvtag3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvtag3).text = tagInfo[2].tag
                findViewById<TextView>(R.id.tvtag3).setOnClickListener(listener)
            }
        } else {
            // Without segment tags, one plain video tag is shown instead; clicking it returns to
            // the video page.
            findViewById<TextView>(R.id.tvtagVideo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvtagVideo).setOnClickListener {
                findViewById<ViewPager>(R.id.viewPage).setCurrentItem(0)
                selectCurrentTextView(it as TextView)
            }
        }
    }

    /**
     * 是否有视频标签
     */
    private fun haveVideoTag(): Boolean {
        val tagInfo = model?.videoInfo?.tagInfo
        // This is true only for a non-empty tagInfo.
        if (tagInfo != null && !tagInfo.isEmpty()) return true else return false
    }

    /**
     * 切换标签
     */
    private fun setImageTag(position: Int) {
        selectCurrentTextView(findViewById<TextView>(R.id.tvtagImage))
        // One image plus the trailing page with no video means a single image, so the counter is
        // hidden.
        if (!haveVideo() && bannerItems != null && bannerItems!!.size == 2) {
            findViewById<TextView>(R.id.tvImageNum).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvImageNum).visibility = View.VISIBLE
            // Example: a video, three images and the trailing page make 5 items. Selecting page 2
            // gives position 3 - 1 = 2 and size 5 - 1 - 1 = 3, so the label is "2/3". Without a
            // video, 3 images plus the trailing page make 4 items, and page 0 shows "1/3".
            var position = position + 1
            var size = 0
            var videoTag = 0
            if (haveVideo()) {
                videoTag = 1
                if (bannerItems != null) {
                    size = bannerItems!!.size - 1 - videoTag
                }
                position -= videoTag
            } else {
                if (bannerItems != null) {
                    size = bannerItems!!.size - 1 - videoTag
                }
            }
            findViewById<TextView>(R.id.tvImageNum).text = "$position/$size"
        }
    }

    /**
     * 视频播放到相应时间，改变标签选中状态
     */
    private fun setVideoTagAtTime(progress: Int): Boolean {
        // The image counter never shows on the video page.
        findViewById<TextView>(R.id.tvImageNum).visibility = View.GONE
        if (!haveVideoTag()) {
            selectCurrentTextView(findViewById<TextView>(R.id.tvtagVideo))
            return true
        }
        val tagInfo = model?.videoInfo?.tagInfo ?: return false
        
        findViewById<LinearLayout>(R.id.layoutVideoTag).visibility = View.VISIBLE
        // Checks from the last tag down and picks the latest tag whose start time is at or before
        // the progress; with start times 0, 30 and 90, progress 45 selects the second tag.
        // Kotlin's toInt throws NumberFormatException when a start time is not an integer string.
        if (tagInfo.size > 2 && progress >= tagInfo[2].startTime.toInt()) {
            selectCurrentTextView(findViewById<TextView>(R.id.tvtag3))
            return true
        }
        if (tagInfo.size > 1 && progress >= tagInfo[1].startTime.toInt()) {
            selectCurrentTextView(findViewById<TextView>(R.id.tvtag2))
            return true
        }
        // Any progress before the second tag's start, including 0, selects the first tag.
        if (tagInfo.size > 0) {
            selectCurrentTextView(findViewById<TextView>(R.id.tvtag1))
            return true
        }
        return false
    }

    /**
     * 默认选中第一个视频标签
     */
    fun selectFristVideoTags() {
        setVideoTagAtTime(0)
    }

    /**
     * 改变选中
     */
    internal fun selectCurrentTextView(selectTextView: TextView) {
        // Selecting the tag that is already selected changes nothing. Otherwise the previous tag
        // gets its resting look back: the image and video tags return to their background
        // drawable, and numbered tags lose their background.
        if (currentTextView != null) {
            if (selectTextView === currentTextView) {
                return
            } else if (currentTextView === findViewById<TextView>(R.id.tvtagImage) || currentTextView === findViewById<TextView>(R.id.tvtagVideo)) {
                currentTextView!!.setBackgroundResource(R.drawable.equip_info_banner_tag_bg)
            } else {
                currentTextView!!.setBackgroundResource(0)
            }
        }
        selectTextView.setBackgroundResource(R.drawable.equip_info_banner_tag)
        currentTextView = selectTextView
    }
    
    fun haveVideo(): Boolean {
        // Depends on setVideo adding the player before any image, so only index 0 has to be
        // checked.
        if (bannerItems != null && bannerItems!!.size > 0)
            if (bannerItems!![0] is EquipVideoPlayer)
                return true
        return false
    }
    
    fun setIndicateLayoutBottom(haveSeekBar: Boolean) {
        val layout = findViewById<LinearLayout>(R.id.indicateLayout)
        // A hidden indicator keeps its margins as they are.
        if (layout.visibility == View.GONE) return
        val layoutParams = layout.layoutParams as RelativeLayout.LayoutParams
        if (haveSeekBar) {
            // Leaves 32dp of bottom margin while the video seek bar is visible and 15dp otherwise,
            // so the indicator sits above the seek bar.
            layoutParams.setMargins(0, 0, 0, Common.dip2px(32f))
        } else {
            layoutParams.setMargins(0, 0, 0, Common.dip2px(15f))
        }
    }
    
    fun getVideoSendModel(): VideoSendModel? {
        return sendModel
    }
    
    fun getMyVideoPlayer(): MyVideoPlayer? {
        // Returns null when this banner has no video player.
        return equipVideoPlayer?.myVideoPlayer
    }
    
    fun setMyVideoPlayer(myVideoPlayer: MyVideoPlayer, sendModel: VideoSendModel) {
        // Does nothing unless a video player exists; the model passed in replaces sendModel only
        // in that case.
        equipVideoPlayer?.let {
            this.sendModel = sendModel
            it.addVideoView(myVideoPlayer, sendModel)
        }
    }
    
    constructor(context: Context) : super(context) {
        // mContext has to be assigned before init, which uses it to inflate the layout and create
        // the handler.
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
        touchSlop = configuration.scaledTouchSlop //系统认为的最小滑动距离
        if (touchSlop == 0) {
            touchSlop = 20
        }
        // Inflates the banner layout into this view; every findViewById call in this class depends
        // on this step running first.
        View.inflate(mContext, R.layout.equip_view_banner, this)
        val tvSharTag = findViewById<ImageView>(R.id.ivSavePrice)
        tvSharTag.visibility = View.GONE
        // Created here so that stopAutoScroll and sendScrollMessage can use it once construction
        // has finished.
        mHandler = MyHandler()
        findViewById<ViewPager>(R.id.viewPage).setOnTouchListener(object : OnTouchListener {
            
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Keeps parent containers from taking over the gesture while a swipe is in
                // progress, and releases them on up or cancel.
                v.parent.requestDisallowInterceptTouchEvent(true)
                // Auto scroll is paused for the whole touch and resumed when it ends; returning
                // false lets the ViewPager handle the event as usual.
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        stopAutoScroll()
                        return false
                    }
                    MotionEvent.ACTION_DOWN -> {
                        stopAutoScroll()
                        return false
                    }
                    MotionEvent.ACTION_UP -> {
                        startAutoScroll()
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        startAutoScroll()
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                    else -> return false
                }
            }
            
        })
        setIndicateLayoutBottom(true)
    }
    
    fun moveEquipInfo(){
        if(isClawer){
            (parent as ClawerEquipDetailActivity).scrollToDetail()
        }else{
            (parent as EquipDetailActivity).scrollToDetail()
        }
    }
    
    /**
     * Used by scroll to keep the banner still while the video page is shown and playing.
     */
    fun isVideoInCurrentBanner() :Boolean{
        if(haveVideo() && findViewById<ViewPager>(R.id.viewPage).getCurrentItem() == 0)
            return true else return false
    }
    /**
     * 停止当前滚动视频
     */
    fun stopWebVideo(){
        if(isClawer){
            (parent as ClawerEquipDetailActivity).stopWebViewVideo()
        }else{
            (parent as EquipDetailActivity).stopWebViewVideo()
        }
    }
    
    /**
     * "0" hides the badge, while "1" and "2" show it with different drawables; any other value
     * leaves its visibility unchanged, and init starts it hidden. A click opens webUrl, or an
     * empty string when webUrl is null.
     */
    fun showSavePriceTag(tag: String,webUrl: String?){
        findViewById<ImageView>(R.id.ivSavePrice).setOnClickListener(OnClickListener {
            ActivityUtil.goURLActivity(context as Activity,webUrl?:"")
        })
        when(tag){
            "0"->{
                findViewById<ImageView>(R.id.ivSavePrice).visibility = View.GONE
            }
            "1"->{
                findViewById<ImageView>(R.id.ivSavePrice).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivSavePrice).setImageResource(R.drawable.euip_detail_save_price_tag_tq)
            }
            "2"->{
                findViewById<ImageView>(R.id.ivSavePrice).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivSavePrice).setImageResource(R.drawable.euip_detail_save_price_tag_jy)
            }
        }
        
    }
    
}
