/*
 * Shows the detail screen for one video of a program: a player, like, reply, share and collect
 * controls, and pop-up panels for seasons, programs, videos and equipment. Loading runs as a chain
 * of requests, each started from the previous one's success callback: season list, then video
 * info, then recommend list, then recommend season list. Each step stores its model in a field and
 * pushes it into the shared TvDetailInfo view and the matching pop-up. The four stored models and
 * the player are handed to a full-screen activity through the FullScreenModel singleton and
 * replayed into this screen when it returns. The activity's own flags decide when resume and pause
 * touch the player and the network receiver.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.model.UserInfoBeanModel
import com.zenromex.mobile.newhome.mall.layout.TvVideoPlayer
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyListActivity
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.FullScreenModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvDetailSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvRecommendModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.TvSeasonListModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel
import com.zenromex.mobile.newhome.topicmain.tv.detail.request.TvRequest
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvDetailCirclePop
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvDetailEquipPop
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvDetailInfo
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvDetailProgramPop
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvDetailSeasonPop
import com.zenromex.mobile.newhome.topicmain.tv.detail.view.TvDetailVideoPop
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.NetWorkChangReceiver
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.comefrom.StatisticsEntity
import com.zenromex.mobile.util.share.ShareRequest

/**
 * Acts as its own pull-to-refresh listener; a header refresh is the single entry point that
 * reloads every section from programId and dynamicId.
 */
class TvDetailActivity : LSBaseActivity(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * True after returning from full screen; setVideoInfo then keeps the player handed back
     * instead of restarting playback. cleanInfo clears it on every header refresh.
     */
    private var isBackForFullScreen = false
    /**
     * Set by the reply screen's callback; the next onResume does a full reload instead of resuming
     * the player.
     */
    var needRefresh = false
    /**
     * Set just before opening the reply screen so that the following onPause leaves the player and
     * the receiver running.
     */
    var showReplyList = false
    private var programId: String? = null
    private var dynamicId: String? = null

    /**
     * Last loaded models, kept so goFullScreen can pass all four on; goFullScreen refuses while
     * any of them is still null.
     */
    var tvInfoModel: TvInfoModel? = null
    var tvSeasonListModel: TvSeasonListModel? = null
    var videoModel = VideoSendModel()
    var tvRecommendModel: TvRecommendModel? = null
    var tvDetailSeasonListModel: TvDetailSeasonListModel? = null
    /**
     * Index of the current dynamicId in the season list, or -1 after a reset or when it is not
     * found.
     */
    var playingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_detail_main)
        programId = intent.getStringExtra("programId")
        dynamicId = intent.getStringExtra("dynamicId")

        // initViews already starts the first load through onHeaderRefresh, so the request chain
        // begins before the click listeners below are attached.
        initViews()
        findViewById<TvDetailCirclePop>(R.id.layoutCirclePop).visibility = View.GONE

        findViewById<TextView>(R.id.tv_reply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isInvalid is set by setVideoInfo when the video info is missing or has no
                // playable URL; every action button then shows a toast and stops.
                if(isInvalid) {
                    ToastUtil.blackCenterToast(this@TvDetailActivity,"哇咧！原视频找不到啦～")
                    return
                }
                if (playerItem == null) return
                // Opening replies triggers onPause, which reads this flag and skips pausing the
                // player.
                showReplyList = true;
                SelectionActivityUtil.showReplyAndPublish(activity, playerItem?.dynamicId, "dynamic", 2, playerItem?.dynamicsCode, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        needRefresh = true
                    }
                })
            }
        })

        findViewById<TextView>(R.id.tv_like).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(isInvalid) {
                    ToastUtil.blackCenterToast(this@TvDetailActivity,"哇咧！原视频找不到啦～")
                    return
                }
                // Needs a logged-in user; otherwise the click does nothing more here.
                if (!Common.isLogin(activity)) {
                    return
                }
                val item = playerItem ?: return
                // An empty isLike means the like state is unknown, and an item already liked
                // cannot be liked again, so both cases return before any request.
                if (item.isLike.isNullOrEmpty()) return
                if (item.isLike()) return
                if (playerItem == null) return
                LSRequestManager.getInstance().clickDynamicLike(item.dynamicId, playerItem!!.user_id_to, object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        // Only the local item and the view change; likeNum keeps its loaded value,
                        // so a later refresh shows the server count.
                        item.isLike = "1"

                        val likeIcon = ContextCompat.getDrawable(activity, R.drawable.tv_detail_likeed_icon)!!
                        likeIcon.setBounds(0, 0, likeIcon.minimumWidth, likeIcon.minimumHeight)
                        findViewById<TextView>(R.id.tv_like).setCompoundDrawables(likeIcon, null, null, null)

                        // Shows the loaded count plus one: for likeNum "12" the text is
                        // formatLikeAndReply("13").
                        findViewById<TextView>(R.id.tv_like).text = FormatUtil.formatLikeAndReply("${Common.string2int(playerItem!!.likeNum) + 1}")
                    }
                })
            }
        })

        // Same behaviour as the tv_reply listener, so either view opens the reply screen.
        findViewById<TextView>(R.id.tv_reply_num).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if(isInvalid) {
                    ToastUtil.blackCenterToast(this@TvDetailActivity,"哇咧！原视频找不到啦～")
                    return
                }
                if (playerItem == null) return
                showReplyList = true
                SelectionActivityUtil.showReplyAndPublish(activity, playerItem?.dynamicId, "dynamic", 2, playerItem?.dynamicsCode, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        needRefresh = true
                    }
                })
            }
        })

        // Shares by the current dynamicId through the shared ShareRequest instance.
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            //分享
            ShareRequest.getInstance().init(ActivityPattern.activity, null).showTvShare(dynamicId)
        }

        // After the login check, getCollectionStatus sends the toggle request; despite its name it
        // changes the status rather than reading it.
        findViewById<ImageView>(R.id.collectionIv).setOnClickListener {
            //收藏
            if (!Common.isLogin(ActivityPattern.activity))
                return@setOnClickListener

            getCollectionStatus()

        }
    }

    /**
     * Toggles collection: it sends the current collectionType and, on a non-null response, shows
     * its message and flips the local state and icon.
     */
    private fun getCollectionStatus() {
        var params = HashMap<String,String>()
        params["type"] = collectionType
        params["user_id"] = Common.getUserId()
        // Both ids are non-null here only because a video was loaded through getSeasonList, which
        // checks them first.
        params["program_id"] = programId!!
        params["dynamic_id"] = dynamicId!!

        RequestManager.requestPost<BaseModel?>(C.TV_DETAIL_VIDEOCOLLECT,params, BaseModel(),
        {
            if(it != null) {
                Common.toastInMiddle(ActivityPattern.activity, it.msg);
                // Only "0" moves to "1"; any other value, including the initial empty string,
                // moves to "0".
                if ("0" == collectionType) {
                    //收藏成功
                    collectionType = "1";
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_collection_iv)
                } else {
                    //取消收藏成功
                    collectionType = "0";
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_uncollection_iv)
                }
            }
        }, {})
    }

    /**
     * Collection state as a string, "1" collected and "0" not; it stays empty until setVideoInfo
     * reads is_collect.
     */
    var collectionType : String = ""
    var isInvalid = false //视频是否失效

    /**
     * Builds the shared info view, wires refresh and back, starts the first load, and shows or
     * hides the onboarding overlays from two stored flags.
     */
    override fun initViews() {
        super.initViews()

        findViewById<ImageView>(R.id.leftback).setOnClickListener {
            finish()
        }

        tvDetailInfo = TvDetailInfo(this@TvDetailActivity)
        // The single TvDetailInfo instance receives every model that the setters below load.
        findViewById<NestedScrollView>(R.id.listView).addView(tvDetailInfo)

        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnHeaderRefreshListener(this)
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setOnFooterRefreshListener(this)
        // Footer refresh is disabled; onFooterRefresh only completes the gesture.
        findViewById<PullToRefreshView>(R.id.pullToRefresh).setFooterRefresh(false)

        // btnOk reruns the same header refresh, for example from the no-network view shown by
        // getSeasonList.
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh))
        }

        onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh))

        // Tapping the gesture overlay hides it and its container and stores "1" so it is not shown
        // again.
        findViewById<View>(R.id.mengcengShowshiView).setOnClickListener {
            findViewById<View>(R.id.mengcengShowshiView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mengcengRl).visibility = View.GONE
            SharedPreferencesHelper.setTvDetailYindaoShoushiShow("1")
        }
        // The collection overlay is dismissed first; the gesture overlay is shown next only if its
        // own flag is not yet "1".
        findViewById<View>(R.id.mengcengCollectionView).setOnClickListener {
            findViewById<View>(R.id.mengcengCollectionView).visibility = View.GONE
            SharedPreferencesHelper.setTvDetailYindaoCollectionShow("1")
            if(SharedPreferencesHelper.getTvDetailYindaoShoushiShow() == "1") {
                findViewById<View>(R.id.mengcengShowshiView).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.mengcengRl).visibility = View.GONE
            } else {
                findViewById<View>(R.id.mengcengShowshiView).visibility = View.VISIBLE
            }



            // Restores the real collect icon, because setVideoInfo showed the overlay icon while
            // this overlay was still pending.
            if ("1" == collectionType) {
                findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_collection_iv)
            } else {
                findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_uncollection_iv)
            }
        }

        // Each overlay shows until its stored flag is "1"; the container stays visible while at
        // least one flag is not "1".
        if(SharedPreferencesHelper.getTvDetailYindaoCollectionShow() == "1") {
            findViewById<View>(R.id.mengcengCollectionView).visibility = View.GONE
        }else {
            findViewById<View>(R.id.mengcengCollectionView).visibility = View.VISIBLE
        }

        if(SharedPreferencesHelper.getTvDetailYindaoShoushiShow() == "1" && SharedPreferencesHelper.getTvDetailYindaoCollectionShow() == "1") {
            findViewById<RelativeLayout>(R.id.mengcengRl).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.mengcengRl).visibility = View.VISIBLE
        }
    }

    /**
     * Either reloads everything or resumes the player and listens for network changes, never both
     * in one call.
     */
    override fun onResume() {
        super.onResume()
        // Returns early after the reload, so the player's onResume and registerReceiver are
        // skipped on this pass.
        if (needRefresh){
            needRefresh = false
            onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh));
            return
        }
        findViewById<TvVideoPlayer>(R.id.tvPlayer).onResume()
        registerReceiver()
    }

    /**
     * Mirror of onResume: the first pause after opening replies only clears the flag, leaving the
     * player and receiver running.
     */
    override fun onPause() {
        super.onPause()
        if (showReplyList) {
            showReplyList = false
            return
        }
        findViewById<TvVideoPlayer>(R.id.tvPlayer).onPause()
        unregisterReceiver()
    }

    /**
     * 网络状态变化接收器
     */
    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    /**
     * Guards against registering the same receiver twice and against unregistering one that is not
     * registered.
     */
    private var isRegister = false

    /**
     * 注册网络状态变化接收器
     */
    private fun registerReceiver() {
        // Repeated onResume calls keep one registration.
        if (isRegister) {
            return
        }

        // The receiver object is created once and reused across register and unregister cycles.
        if (netWorkChangReceiver == null) {
            netWorkChangReceiver = NetWorkChangReceiver()
        }

        netWorkChangReceiver?.setShowFristInInspect(true)
        val filter = IntentFilter()
        // Listens for Wi-Fi state, Wi-Fi network state and connectivity broadcasts.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netWorkChangReceiver, filter)
        isRegister = true

        // All three callbacks are empty, so network changes cause no action from this screen.
        netWorkChangReceiver?.setNetWorkChange(object : NetWorkChangReceiver.NetWorkChange {
            override fun isWifi() {
            }

            override fun isNotWifi() {
            }

            override fun noNetWork() {
            }
        })
    }

    /**
     * 解除网络状态变化接收器注册
     */
    private fun unregisterReceiver() {
        // Any exception from unregistering is swallowed; the flag is cleared before the call, so a
        // failed call is not retried.
        try {
            if (netWorkChangReceiver != null && isRegister) {
                isRegister = false
                unregisterReceiver(netWorkChangReceiver)
                netWorkChangReceiver?.setNetWorkChange(null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * One request helper serves every network call of this screen.
     */
    private var request = TvRequest()

    /**
     * Second step of the load chain: loads video info, applies it, then starts the recommend list
     * request.
     */
    fun getInfo() {
        request.getTvDetailInfo(programId!!, dynamicId!!, {
            findViewById<ImageView>(R.id.ivShare).setImageResource(R.drawable.tv_detail_share_iv)
            // The share icon is swapped for a second drawable 10000 ms after the info loads.
            findViewById<ImageView>(R.id.ivShare).postDelayed({
                findViewById<ImageView>(R.id.ivShare).setImageResource(R.drawable.tv_detail_wx_share_after)
            }, 10000)

            setVideoInfo(it)
            getRecommendList()
        }, {

        })
    }

    /**
     * Last step of the chain; its model feeds the program panel.
     */
    fun getRecommendSeasonList() {
        request.getTvDetailRecommendSeasonList(programId!!, dynamicId!!, {
            setProgramList(it)
        }, {})
    }

    /**
     * Third step; on success applies the recommendations, then starts the recommend season
     * request.
     */
    fun getRecommendList() {
        request.getTvDetailRecommendList(programId!!, dynamicId!!, {
            setRecommendList(it!!)
            getRecommendSeasonList()
        }, {})
    }

    /**
     * First step of the chain; getInfo runs only after the season list has been applied, so
     * setSeasonList sees the previous playingPosition reset to -1.
     */
    fun getSeasonList() {
        if (programId != null && dynamicId != null) {
            request.getTvInfoSeasonList(programId!!, dynamicId!!, {
                setSeasonList(it)
                getInfo()
            }, {})
        }else{
            // Without both ids no request is made and the no-network view replaces the list.
            findViewById<View>(R.id.no_net_work).visibility = View.VISIBLE
            findViewById<PullToRefreshView>(R.id.pullToRefresh).visibility = View.GONE
        }
    }

    /**
     * The video currently shown; like, reply, collect and full screen read it, and setVideoInfo
     * replaces it.
     */
    var playerItem: VideoInfoModel? = null
    /**
     * Request code for the full-screen activity, matched in onActivityResult.
     */
    private val FULLSCREEN_VIDEO = 998

    private lateinit var tvDetailInfo: TvDetailInfo

    /**
     * Called from outside to refresh only the circle section of the info view.
     */
    fun upDataCircleStatus(circleInfo: TvInfoModel.ProgramInfoEntity, userInfo: UserInfoBeanModel) {
        tvDetailInfo.setCircleInfo(circleInfo, userInfo)
    }

    fun showCirclePop(circleInfo: TvInfoModel.ProgramInfoEntity, userInfo: UserInfoBeanModel) {
        findViewById<TvDetailCirclePop>(R.id.layoutCirclePop).show(circleInfo, userInfo)
    }

    /**
     * Saves the current seek first; the same video resumes in place, while a different one
     * replaces both ids and reloads everything.
     */
    fun startPlay(dynamicId: String, programId: String) {
        updataSeek()
        if (this.dynamicId == dynamicId && this.programId == programId) {
            findViewById<TvVideoPlayer>(R.id.tvPlayer).startPlay()
        } else {
            this.dynamicId = dynamicId
            this.programId = programId
            onHeaderRefresh(findViewById<PullToRefreshView>(R.id.pullToRefresh))
        }
    }

    fun showSeasonPop(show: Boolean) {
        findViewById<TvDetailSeasonPop>(R.id.layoutSeasonPop).show(show)
    }

    /**
     * 视频列表
     */
    fun showProgramPop(show: Boolean) {
        findViewById<TvDetailProgramPop>(R.id.layoutProgramPop).show(show)
    }

    fun programJump() {
    }

    fun showVideoPop(show: Boolean) {
        findViewById<TvDetailVideoPop>(R.id.layoutVideoPop).show(show)
    }

    fun showEquipPop(show: Boolean) {
        findViewById<TvDetailEquipPop>(R.id.layoutEquipPop).show(show)
    }

    /**
     * Run at the start of each header refresh so the next load searches the position again and
     * starts playback normally.
     */
    fun cleanInfo() {
        playingPosition = -1;
        isBackForFullScreen = false
    }

    /**
     * Returns false until all four models have loaded, so the caller can stay on this screen.
     */
    fun goFullScreen(): Boolean {
        if (tvSeasonListModel != null && tvInfoModel != null && tvRecommendModel != null && tvDetailSeasonListModel != null) {
            // Hands the live player and all models to the singleton; playerItem is not null here
            // because tvInfoModel loaded.
            FullScreenModel.get().setInfo(programId, dynamicId, findViewById<TvVideoPlayer>(R.id.tvPlayer).myVideoPlayer, tvSeasonListModel, tvInfoModel, tvRecommendModel, tvDetailSeasonListModel, collectionType, playerItem!!.isLike)
            ActivityUtil.goTvDetailFullScreen(this, FULLSCREEN_VIDEO)
            return true
        } else {
            return false
        }
    }

    /**
     * Request code 999 carries a VideoSendModel back; the full-screen code restores the whole
     * screen from FullScreenModel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                // Only resultCode RESULT_OK is handled; other results leave the screen as it was.
                videoModel = data?.getSerializableExtra("info") as VideoSendModel
                //返回界面的处理
                if (data != null && data.getBooleanExtra("isEnd", false)) {
                    //视频播放完,走播放完成的逻辑
                    findViewById<TvVideoPlayer>(R.id.tvPlayer).stopPlay(false)
                    findViewById<TvVideoPlayer>(R.id.tvPlayer).playOver()
                } else {
                    // When the returned video is not at its end, playback continues at the seek it
                    // carries.
                    videoModel?.let {
                        findViewById<TvVideoPlayer>(R.id.tvPlayer).startAtSeek(it.seek)
                    }
                }
            } else if (requestCode == FULLSCREEN_VIDEO) {
                // Set before the setters below so setVideoInfo keeps this player instead of
                // starting a new stream.
                isBackForFullScreen = true
                var model = FullScreenModel.get()
                // The player view comes back from full screen and is re-attached to this screen's
                // player layout.
                findViewById<TvVideoPlayer>(R.id.tvPlayer).addVideoViewFullScreen(model.videoPlayer!!)
                programId = model.programId
                dynamicId = model.dynamicId
                // Copies the collect and like state changed in full screen into the video info
                // before it is re-applied.
                model.tvInfoModel?.videoInfo?.is_collect=model.collectionType!!
                model.tvInfoModel?.videoInfo?.isLike=model.isLike

                // Replays the models in the same order as the load chain.
                setSeasonList(model.tvSeasonListModel)
                setVideoInfo(model.tvInfoModel)
                setRecommendList(model.tvRecommendModel)
                setProgramList(model.tvDetailSeasonListModel)
            }
        }
    }

    /**
     * Stores the season list, finds the playing index and sets which video the player plays next.
     */
    private fun setSeasonList(tvSeasonListModel: TvSeasonListModel?) {
        if (tvSeasonListModel != null) {
            this.tvSeasonListModel = tvSeasonListModel
            val list = tvSeasonListModel.list
            if (list != null && !Common.isListEmpty(list)) {
                findViewById<TvVideoPlayer>(R.id.tvPlayer).nextVideo = null
                var i = 0;
                // If dynamicId appears more than once, the last match sets both playingPosition
                // and nextVideo.
                for (tvSeasonListModel in list) {
                    if (tvSeasonListModel.dynamicId.equals(dynamicId)) {
                        playingPosition = i
                        // Next entry after the current one, wrapping to the first: with 3 entries,
                        // index 0 gives list[1] and index 2 gives list[0].
                        if ((i + 1) < list.size) {
                            findViewById<TvVideoPlayer>(R.id.tvPlayer).nextVideo = list.get(i + 1)
                        } else {
                            findViewById<TvVideoPlayer>(R.id.tvPlayer).nextVideo = list.get(0)
                        }
                    }
                    i++
                }
                // When the current video is not in the list, the first entry plays next.
                if (findViewById<TvVideoPlayer>(R.id.tvPlayer).nextVideo == null) {
                    findViewById<TvVideoPlayer>(R.id.tvPlayer).nextVideo = list.get(0)
                }
            }
            // Runs even for an empty list, so the views still receive the model and the position,
            // which may be -1.
            tvDetailInfo.setSeasonList(tvSeasonListModel, playingPosition)
            findViewById<TvDetailSeasonPop>(R.id.layoutSeasonPop).setData(tvSeasonListModel)
        }

    }

    /**
     * Applies video info: invalid state, collect and like icons, counts, playback setup and the
     * shared blurred background.
     */
    internal fun setVideoInfo(tvInfoModel: TvInfoModel?) {
        if (tvInfoModel != null) {
            this.tvInfoModel = tvInfoModel
            // Missing video info marks the screen invalid and skips everything down to the final
            // player and info updates.
            if (tvInfoModel.videoInfo == null) {
                isInvalid = true;
            } else {
                isInvalid = false;
                playerItem = tvInfoModel.videoInfo
                // A null is_collect counts as "0".
                collectionType = playerItem?.is_collect?:"0"
                if (collectionType == "1") {
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_collection_iv)
                } else  {
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_uncollection_iv)
                }

                // While the collection overlay is pending, the collect button shows the overlay
                // icon instead; dismissing the overlay restores it.
                if(SharedPreferencesHelper.getTvDetailYindaoCollectionShow() != "1") {
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.tv_detail_collection_mengceng_iv)
                }

                findViewById<TvVideoPlayer>(R.id.tvPlayer).showVideoInvalid(false)
                //设置like的显示
                if (playerItem!!.isLike()) {
                    val likeIcon = ContextCompat.getDrawable(activity, R.drawable.tv_detail_likeed_icon)!!
                    likeIcon.setBounds(0, 0, likeIcon.minimumWidth, likeIcon.minimumHeight)
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(likeIcon, null, null, null)
                } else {
                    val likeIcon = ContextCompat.getDrawable(activity, R.drawable.tv_detail_like_icon)!!
                    likeIcon.setBounds(0, 0, likeIcon.minimumWidth, likeIcon.minimumHeight)
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(likeIcon, null, null, null)
                }
                findViewById<TextView>(R.id.tv_like).text = FormatUtil.formatLikeAndReply(playerItem?.likeNum)
                findViewById<TextView>(R.id.tv_reply_num).text = FormatUtil.formatLikeAndReply(playerItem?.replyNum)


                // The default video_url from image_quality overrides videoUrl; if several are
                // marked default, the last one wins.
                playerItem?.let {
                    var videoUrl = it.videoUrl;
                    // After full screen the existing player keeps playing, so the send model is
                    // not rebuilt and playback is not restarted.
                    if (!isBackForFullScreen) {
                        for (imageQuality in it.image_quality) {
                            if (imageQuality.isDefult) {
                                videoUrl = imageQuality.video_url
                            }
                        }
                        videoModel?.coverUrl = it.videoImage;
                        videoModel?.videoUrl = videoUrl;
                        // Playback starts at the stored timelong, parsed to an int.
                        videoModel?.seek = Common.string2int(it.timelong);
                        videoModel?.pv_log = it.pv_log
                        videoModel?.isSeekAtEnd = true
                        findViewById<TvVideoPlayer>(R.id.tvPlayer).setSendModel(videoModel, null);
                        findViewById<TvVideoPlayer>(R.id.tvPlayer).startPlay()
                    }
                    findViewById<TvDetailEquipPop>(R.id.layoutEquipPop).setData(it.dynamicId)
                    // An empty final URL marks the video invalid even when info was returned;
                    // after full screen the check uses it.videoUrl.
                    isInvalid = !Common.notEmpty(videoUrl);
                }

                // Loads the cover as a background and sends the same bitmap to the info view,
                // every pop-up and the static ReplyListActivity.bitmap.
                GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, videoModel!!.coverUrl, findViewById<ImageView>(R.id.ivActivityBg), object : GlideUtil.CallBack {
                    override fun handler(bitmap: Bitmap?) {
                        findViewById<ImageView>(R.id.ivActivityBg).setImageBitmap(bitmap)
                        ReplyListActivity.bitmap = bitmap
                        tvDetailInfo.setBg(bitmap!!)
                        findViewById<TvDetailCirclePop>(R.id.layoutCirclePop).setBg(bitmap)
                        findViewById<TvDetailSeasonPop>(R.id.layoutSeasonPop).setBg(bitmap)
                        findViewById<TvDetailProgramPop>(R.id.layoutProgramPop).setBg(bitmap)
                        findViewById<TvDetailVideoPop>(R.id.layoutVideoPop).setBg(bitmap)
                        findViewById<TvDetailEquipPop>(R.id.layoutEquipPop).setBg(bitmap)
                    }
                })
            }
            // Runs for valid and invalid info alike, so the player and info view always show the
            // latest invalid state.
            findViewById<TvVideoPlayer>(R.id.tvPlayer).showVideoInvalid(isInvalid)
            tvDetailInfo.isInvalid = isInvalid
            tvDetailInfo.setData(tvInfoModel)
        }
    }

    /**
     * Stores the recommendations and gives the video panel the current ids.
     */
    private fun setRecommendList(tvRecommendModel: TvRecommendModel?) {
        if (tvRecommendModel != null) {
            this.tvRecommendModel = tvRecommendModel;
            tvDetailInfo.setRecommendList(tvRecommendModel)
            findViewById<TvDetailVideoPop>(R.id.layoutVideoPop).setData(dynamicId!!, programId!!)
        }

    }

    /**
     * Stores the recommended seasons and gives the program panel the current ids.
     */
    private fun setProgramList(tvDetailSeasonListModel: TvDetailSeasonListModel?) {
        if (tvDetailSeasonListModel != null) {
            this.tvDetailSeasonListModel = tvDetailSeasonListModel
            tvDetailInfo.setRecommendSeasonList(tvDetailSeasonListModel)
            findViewById<TvDetailProgramPop>(R.id.layoutProgramPop).setData(dynamicId!!, programId!!)
        }
    }

    /**
     * Sends the player's current seek for this browseId, or "0" when there is no send model;
     * nothing is sent before video info loads.
     */
    fun updataSeek() {
        tvInfoModel?.videoInfo?.let {
            request.updataVideoSeek(it.browseId, "" + (findViewById<TvVideoPlayer>(R.id.tvPlayer)?.sendModel?.seek ?: 0), {

            })
        }
    }

    /**
     * Destroys the player, saves the seek, then clears the shared full-screen state so no models
     * or player outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<TvVideoPlayer>(R.id.tvPlayer).onDestroy()
        updataSeek();
        FullScreenModel.get().clean()
    }

    /**
     * Footer loading is disabled, so this only ends the gesture.
     */
    override fun onFooterRefresh(view: PullToRefreshView?) {
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
    }

    /**
     * Full reload: resets the position and the full-screen flag, then starts the chain; the
     * refresh indicator ends at once without waiting for the requests.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        cleanInfo()
        getSeasonList()
        findViewById<PullToRefreshView>(R.id.pullToRefresh).refreshCompleteWithNoCareAnything()
    }

    companion object {
        /**
         * Records the statistics entry with programId, then opens this screen with both ids as
         * extras.
         */
        fun goTvDetailActivity(context: Context, programId: String, dynamicId: String, pv: StatisticsEntity?) {
            Statistics.setStatisticsEntitiyPositionAndId(pv, programId)
            val intent = Intent(context, TvDetailActivity::class.java)
            intent.putExtra("programId", programId);
            intent.putExtra("dynamicId", dynamicId);
            context.startActivity(intent);
        }
    }

}
