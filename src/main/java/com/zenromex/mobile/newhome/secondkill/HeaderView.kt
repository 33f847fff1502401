/*
 * A banner header that shows a horizontally snapping card carousel, a row of dot indicators and a
 * countdown view. initData loads a model's goodslist into the adapter, rebuilds the layout manager
 * and the dots, and posts a delayed first selection. Each time scrolling stops, setPlayerItem
 * finds the MyVideoPlayer on the centered card through a view tag, moves the selected dot, stops
 * the previous player and starts the new one. myVideoPlayer holds the single active player, so the
 * host must forward onPaue, onResume and onDestroy to this view.
 */
package com.zenromex.mobile.newhome.secondkill

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.secondkill.adapter.BannerCardAdapter
import com.zenromex.mobile.newhome.secondkill.adapter.BannerLayoutManager
import com.zenromex.mobile.newhome.secondkill.adapter.GallerySnapHelper
import com.zenromex.mobile.newhome.secondkill.model.SKBannerModel
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CountDownView
import kotlinx.android.synthetic.main.second_kill_header.view.*

class HeaderView : LinearLayout {

    // Set in every constructor before init runs, so the layout inflation and the indicator
    // ImageViews use this context.
    private lateinit var  mContext: Context
    private var skModel: SKBannerModel? = null
    // Only compared with zero in initIndicateLayout: nonzero gives fixed 3dp dots, zero gives
    // wrap-content dots.
    protected var mIndicaterSize: Int = 0
    // Assigned only in initIndicateLayout and read in updateIndicater, so the dots must be built
    // before a selection moves them.
    lateinit var mIndicater:ArrayList<View>
    // Index 0 is the selected dot drawable and index 1 the unselected one.
    lateinit var dot :IntArray
    /** 记录indicater的位置  */
    private var mIndicaterOldPositon = 0

    // The player currently started, or null when the centered card has none.
    private var myVideoPlayer: MyVideoPlayer? = null

    // A single instance is kept so that onDestroy can remove the exact callback that initData
    // posted.
    private val playerRunnable = Runnable { setPlayerItem() }

    lateinit var recyclerAdapter : BannerCardAdapter

    // True while the list is dragged or settling and false once it is idle; it is only written in
    // the scroll listener.
    private var notifyScroll: Boolean = false
    lateinit var layoutManager : BannerLayoutManager

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr) {
        mContext = context
        init()
    }

    fun init() {

        View.inflate(mContext, R.layout.second_kill_header, this)
        dot = IntArray(2)
        dot[0] = R.drawable.secondkill_banner_dot_select
        dot[1] = R.drawable.secondkill_banner_dot

        // Starts with no data; initData fills it through setNewData.
        recyclerAdapter = BannerCardAdapter(null)

        val snapHelper = GallerySnapHelper()
        snapHelper.attachToRecyclerView(recyclerView) // set snap helper to recyclerview

        layoutManager = BannerLayoutManager()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Playback switches only after scrolling ends, so cards passed during a fling
                    // never start.
                    RecyclerView.SCROLL_STATE_IDLE -> {//滑动停止
                        notifyScroll = false
                        setPlayerItem()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> notifyScroll = true //惯性滑动
                    RecyclerView.SCROLL_STATE_DRAGGING -> notifyScroll = true //拖拽
                    else -> {
                    }
                }

            }
        })

        setCountDownInfo()
    }

    private fun setStoperItem() {

        myVideoPlayer?.stopPlay(false)
    }

    /**
     * 停止之前的视频播发，播放切换到屏幕中间图片的视频。
     */
    private fun setPlayerItem() {
        // A value of -1 means no centered view was found, and the method returns before touching
        // dots or players.
        val position =  layoutManager.getCurrentPosition()

        // 表示找不到view，比如在onCreateViewHolder没调用
        if (position == -1) return

        // Moving from position 0 to 2 unselects dot 0, selects dot 2 and then stores 2 as the old
        // position for the next switch.
        updateIndicater(mIndicaterOldPositon, position) // update indi cater dot
        mIndicaterOldPositon = position // set cur as old position

        var tempPlayer: MyVideoPlayer? = null
        val v = layoutManager.findViewByPosition(position)
        if (v != null) {
            val view = v.findViewById<View>(R.id.detailPlayer)
            if (view != null) {
                // The player is found through a tag stored on the detailPlayer view under the
                // videoView key.
                if (view.getTag(R.id.videoView) != null) {
                    tempPlayer = view.getTag(R.id.videoView) as MyVideoPlayer
                }
            }
        }

        // No player on the centered item: the current player is stopped and dropped.
        if (tempPlayer == null) {
            Common.log1("tempPlayer is null")
            setStoperItem()
            myVideoPlayer = null
            return
        }

        // The same player as before is already playing and is not restarted; a different one stops
        // the old player first, so only one plays at a time.
        var isNeedVisible = true
        if (myVideoPlayer != null) {

            if (tempPlayer == myVideoPlayer) {
                isNeedVisible = false
            } else {

                setStoperItem()
                myVideoPlayer = tempPlayer
            }
        } else {
            myVideoPlayer = tempPlayer
        }

        if (isNeedVisible) {
            myVideoPlayer?.startPlay()
        }
    }

    /**
     * 切换指示器.
     */
    private fun updateIndicater(oldPosition: Int, newPostion: Int) {
        if (mIndicater != null) {
            // The size checks guard the indexes: with 3 dots and position 5, that dot is left
            // unchanged.
            if (mIndicater!!.size > oldPosition) {
                mIndicater!![oldPosition].setBackgroundResource(dot[1])
            }
            if (mIndicater!!.size > newPostion) {
                mIndicater!![newPostion].setBackgroundResource(dot[0])
            }
        }
    }

    /**
     * 初始化布局.
     */
    fun initIndicateLayout() {

        // A null model or goodslist returns without building any dots.
        val mAdsSize = skModel?.goodslist?.size ?: return

        val indicateLayout = findViewById<LinearLayout>(R.id.indicateLayout)
        indicateLayout?.removeAllViews()

        mIndicater = java.util.ArrayList()
        (0 until mAdsSize).forEach { i ->

            val view = ImageView(mContext)
            val params = if (mIndicaterSize != 0)
                android.widget.LinearLayout.LayoutParams(Common.dip2px(3f), Common.dip2px(3f))
            else
                android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT)
            // Adds spacing between dots but none after the last one; margins are in pixels, so
            // this 10 is not scaled by density.
            if (i != mAdsSize - 1)
                params.rightMargin = 10
            view.layoutParams = params
            view.setBackgroundResource(dot[1])
            mIndicater!!.add(view)
            findViewById<LinearLayout>(R.id.indicateLayout).addView(view)
        }
        // 初始化指示器，选中第一个

        if (findViewById<LinearLayout>(R.id.indicateLayout).childCount > 0) {
            val view = findViewById<LinearLayout>(R.id.indicateLayout).getChildAt(0)
            view.setBackgroundResource(dot[0])
        }
    }

    fun initData(model:SKBannerModel?) {

        // The dots and the adapter are cleared before the null check, so a null model leaves the
        // header empty.
        findViewById<LinearLayout>(R.id.indicateLayout)?.removeAllViews()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = null

        if (model == null) return

        skModel = model

        model?.let {

            // The old player is stopped and dropped before the new items replace the card it
            // belongs to.
            if (myVideoPlayer != null) {

                myVideoPlayer?.stopPlay(false)
                myVideoPlayer = null
            }

            recyclerAdapter.setNewData(skModel?.goodslist)
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

            if (recyclerView != null) {
                // A fresh layout manager is set and the adapter is attached again, because the
                // adapter was removed above.
                layoutManager = BannerLayoutManager()
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = recyclerAdapter

                mIndicaterOldPositon = 0
                // The first selection waits 1000 ms; if no centered view exists by then,
                // setPlayerItem returns at its -1 check.
                recyclerView.postDelayed(playerRunnable, 1000)

            }
            initIndicateLayout()
        }

    }

    private fun setCountDownInfo() {

        // Styles the countdown once during init; each setting looks up the same view again.
        findViewById<CountDownView>(R.id.countDown1).setBg(R.drawable.count_down_second_kill)
        findViewById<CountDownView>(R.id.countDown1).setTextSize(12)
        findViewById<CountDownView>(R.id.countDown1).setTextColor(Color.BLACK)
        findViewById<CountDownView>(R.id.countDown1).setTextBlod(true)
        findViewById<CountDownView>(R.id.countDown1).setTextSpitColor(Color.parseColor("#DAB02E"))
        findViewById<CountDownView>(R.id.countDown1).setTextBgSize(14,18,4)
        findViewById<CountDownView>(R.id.countDown1).setTextSpitPadding(2)
    }

    // Cancels the countdown, removes a still-pending first selection so it cannot start a player
    // after teardown, and releases the active player.
    fun onDestroy() {
        findViewById<CountDownView>(R.id.countDown1)?.cancel()
        findViewById<RecyclerView>(R.id.recyclerView)?.removeCallbacks(playerRunnable)
        myVideoPlayer?.onDestroy()
    }

    // Only the active player is paused; nothing happens when no card has a player.
    fun onPaue() {
        myVideoPlayer?.onPause()
    }

    fun onResume() {
        myVideoPlayer?.onResume()
    }


}
