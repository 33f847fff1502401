/*
 * Shows the detail screen for one dynamic post: an id from the launching intent is resolved by
 * request into a code, and that code drives two loads, a header POST in setHeaderData and a paged
 * two-column recommendation list in setData through ListControl. Like, reply-count and follow
 * changes travel through singleton handler lists; this activity registers one callback on each
 * before loading and removes the same instances in onDestroy. The header model `model` is the
 * shared state that click handlers and those callbacks read and change. The app bar offset fades
 * in the title bar and swaps icon colours.
 */
package com.zenromex.mobile.newhome.selection.selection1911.dynamic

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.newtopic.DetialModel
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.topicmain.tv.main.request.CollectParamsModel
import com.zenromex.mobile.newhome.topicmain.tv.main.request.RequestCollect
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.HandlerFollowList
import com.zenromex.mobile.util.HandlerLikeList
import com.zenromex.mobile.util.HandlerReplyNumList
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.ShareManager
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.share.ShareRequest
import java.util.HashMap

class DynamicDetailActivity() : LSBaseActivity() {
    var scrollHeight = 0

    /**
     * Order matters here: the three handler callbacks are registered before any request so
     * broadcasts arriving during loading are not missed, and initView sizes the bars before the
     * list is wired to the same RecyclerView.
     */
    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.dynamic_detail_activity)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)
        setLikeAnimation()
        setReplyAnimation()
        setFollowAnimation()
        dynamicId = intent.getStringExtra("dynamicId")
        initView()
        // The list posts to C.DYNAMICSRECOMMEND with params1 itself rather than a copy, so the
        // keys setData writes into params1 later are the ones the list sends.
        var param = ListParam<RecommendHeaderModel, RecommendModel>().apply {
            url = C.DYNAMICSRECOMMEND
            lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rv = findViewById(R.id.recyclerView)
            ptr = findViewById(R.id.pull_refresh_view)
            params = params1 as HashMap<String?, Any?>
            model = RecommendHeaderModel()
            adapter = recommendAdapter
            setPage = { model: RecommendHeaderModel, page: Page ->

            }
            // Tags every item whose type is "dynamic" with RECOMMEND_DYNAMIC so the adapter picks
            // that layout; other items keep their existing itemType, and the same list is
            // returned.
            returnList = {
                for (model in it.list) {
                    if (model.type.equals("dynamic")) {
                        model.itemType = RecommendModel.RECOMMEND_DYNAMIC;
                    }
                }
                it.list
            }
            itemDecoration = itemDecoration1
        }


        // Pull-to-refresh repeats the initial load logic: if the code has not been resolved yet it
        // is fetched first, otherwise the header and the list reload straight away.
        listControl = ListControl<RecommendHeaderModel, RecommendModel, Any, Any>(param).apply {
            defaultList.headerRefresh = {
                if (dynamicCode.isEmpty()) {
                    LSRequestManager.getInstance().getDynamicCode(dynamicId, object : CallBack() {
                        override fun handler(mTask: MyTask) {
                            var detialModel: DetialModel = mTask.resultModel as DetialModel
                            dynamicCode = detialModel.list.objCode
                            setHeaderData()
                            setData()
                        }

                        // The screen closes only when the failed task carries an error model; any
                        // other failure leaves the screen open with nothing loaded.
                        override fun handlerError(mTask: MyTask?) {
                            super.handlerError(mTask)
                            if (mTask != null && mTask.errorBaseModel != null) {
                                finish()
                            }
                        }
                    })
                } else {
                    setHeaderData()
                    setData()
                }
            }
        }
        // First load. An empty dynamicCode means the intent id has not been resolved yet, so both
        // setHeaderData and setData wait for the code request to succeed.
        if (dynamicCode.isEmpty()) {
            LSRequestManager.getInstance().getDynamicCode(dynamicId, object : CallBack() {
                override fun handler(mTask: MyTask) {
                    var detialModel: DetialModel = mTask.resultModel as DetialModel
                    dynamicCode = detialModel.list.objCode
                    setHeaderData()
                    setData()
                }

                override fun handlerError(mTask: MyTask?) {
                    super.handlerError(mTask)
                    if (mTask != null && mTask.errorBaseModel != null) {
                        finish()
                    }
                }
            })
        } else {
            setHeaderData()
            setData()
        }

        // The offset is 0 when expanded and grows negative while collapsing. alpha is |offset| /
        // 1000 capped at 1, e.g. -300 gives 0.3 with white icons, -600 gives 0.6 with black icons,
        // -1500 gives 1. Icons switch at 500 px scrolled.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                var alpha = Math.abs(i).toFloat() / 1000
                if (alpha > 1) {
                    alpha = 1f
                }
                if (alpha >= 0.5) {
                    findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_black)
                    findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_black)

                } else {
                    findViewById<ImageView>(R.id.leftback).setImageResource(R.drawable.brand_finish_white)
                    findViewById<ImageView>(R.id.shareView).setImageResource(R.drawable.brand_share_white)

                }
                findViewById<View>(R.id.viewAlpha).alpha = alpha
                findViewById<RelativeLayout>(R.id.titleLl).alpha = alpha
                findViewById<LinearLayout>(R.id.statusBar).alpha = alpha
            }
        })
    }

    /**
     * Registers a follow callback on the shared HandlerFollowList. When any broadcast arrives it
     * copies the task result into the header model and swaps the follow icon. Before the header
     * has loaded, model is null and only the base handler runs.
     */
    private fun setFollowAnimation() {
        followList = HandlerFollowList.getInstance();
        followCallBack = object : HandlerFollowList.FollowCallBack() {
            override fun handler(mTask: MyTask?): Boolean {
                if (model != null) {
                    // The result is the "1" or "0" string written by addFollowCallBack or
                    // unFollowCallBack before they broadcast.
                    model!!.dynamic.userInfo.isFollow = mTask?.getresult()
                    if (model!!.dynamic.userInfo.isFollow()) {
                        findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_already_follow)
                    } else {
                        findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_add_follow)
                    }
                }
                return super.handler(mTask)
            }
        }
        followList?.addItem(followCallBack)
    }

    /**
     * Kept as fields so onDestroy can remove exactly the instances that were added to the
     * singletons.
     */
    private lateinit var followCallBack: HandlerFollowList.FollowCallBack
    private var followList: HandlerFollowList? = null
    /**
     * Registers a reply-count callback. Each broadcast stores the new count on the model and shows
     * it formatted through FormatUtil, unlike the raw string setHeaderData shows.
     */
    private fun setReplyAnimation() {
        replyNumList = HandlerReplyNumList.getInstance()
        replyCallBack = object : HandlerReplyNumList.ReplyCallBack() {
            override fun handler(mTask: MyTask): Boolean {
                if (model != null) {
                    model!!.dynamic.replyNum = mTask.getresult()
                    findViewById<TextView>(R.id.tv_reply_num).setText(FormatUtil.formatLikeAndReply(model!!.dynamic.replyNum))
                }
                return super.handler(mTask);
            }
        }
        replyNumList?.addItem(replyCallBack)
    }

    private lateinit var replyCallBack: HandlerReplyNumList.ReplyCallBack
    private var replyNumList: HandlerReplyNumList? = null
    /**
     * Registers a like callback gated by ownLikePending, so only a like started by this screen's
     * like button changes the count; other broadcasts pass straight to the base handler. The flag
     * is cleared first so a second broadcast cannot count twice.
     */
    private fun setLikeAnimation() {
        handlerLikeList = HandlerLikeList.getInstance()
        likeCallBack = object : HandlerLikeList.LikeCallBack() {
            override fun handler(mTask: MyTask?): Boolean {
                if (model != null && ownLikePending) {
                    ownLikePending = false
                    if (!TextUtils.isEmpty(model!!.dynamic.likeNum)) {
                        // Adds one to the stored count string, e.g. "12" becomes "13"; an empty
                        // count becomes "1".
                        model!!.dynamic.likeNum = "" + (Common.string2int(model!!.dynamic.likeNum) + 1).toString()
                    } else {
                        model!!.dynamic.likeNum = "1"
                    }
                    model!!.dynamic.likeStatus = "1"
                    findViewById<TextView>(R.id.tv_like).setText(FormatUtil.formatLikeAndReply(model!!.dynamic.likeNum))
                    var dr: Drawable? = ContextCompat.getDrawable(activity, R.drawable.ic_liked_big);
                    // setCompoundDrawables draws using the drawable's own bounds, so bounds must
                    // be set or the icon would have zero size.
                    dr!!.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(dr, null, null, null);
                }
                return super.handler(mTask)
            }
        }
        handlerLikeList?.addItem(likeCallBack)
    }

    private lateinit var likeCallBack: HandlerLikeList.LikeCallBack
    /**
     * Set only in the like request's success handler, just before the broadcast that likeCallBack
     * consumes.
     */
    private var ownLikePending = false
    /**
     * Unregisters the same callback instances from the singleton lists so they stop updating this
     * destroyed activity, then lets the header view release its own resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        handlerLikeList?.removeItem(likeCallBack);
        replyNumList?.removeItem(replyCallBack)
        followList?.removeItem(followCallBack)
        findViewById<DynamicDetailHeader>(R.id.dynamicDetailHeader).onDestory()
    }

    /**
     * post请求,获取头部数据
     */
    fun setHeaderData() {
        // Sends the encrypted user id and the resolved code, with no progress dialog. A non-null
        // response replaces model and rebinds every header view and click listener. Listeners set
        // on a later call replace the earlier ones, so they always read the newest model.
        headerParams["user_id"] = Common.getUserIdEncrypt();
        headerParams["dynamics_code"] = dynamicCode
        RequestManager.requestPostNoDialog<VideoFullScreenModel?>(C.VIDEO_FULL_SCREEN_INFO, headerParams, VideoFullScreenModel(), {
            if (it != null) {
                model = it
                // Shows the server string as is; later updates from replyCallBack show the
                // formatted value instead.
                findViewById<TextView>(R.id.tv_reply_num).setText(model!!.dynamic.replyNum)
                GlideUtil.getInstance().getListImageBG(activity, model!!.dynamic.userInfo.headicon, findViewById(R.id.userHeadIvTitle))
                findViewById<TextView>(R.id.userNameTitle).setText(model!!.dynamic.userInfo.nickname)
                // "1" shows the followed icon and "0" the add icon; any other value, including
                // empty, hides the follow button entirely.
                if (model!!.dynamic.userInfo.isFollow.equals("1")) {
                    findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_already_follow)
                } else if (model!!.dynamic.userInfo.isFollow.equals("0")) {
                    findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_add_follow)
                } else {
                    findViewById<ImageView>(R.id.addFollowIv).visibility = View.GONE
                }
                if (model!!.dynamic.isCollect) {
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.collection_iv_black)
                } else {
                    findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.uncollection_iv_black)
                }
                // Requires login. Builds an uncollect or collect request from the current state
                // using the intent id, then sends it through deleteCollect in both cases.
                findViewById<ImageView>(R.id.collectionIv).setOnClickListener {
                    if (!Common.isLogin(ActivityPattern.activity)) {
                        return@setOnClickListener;
                    }
                    var collectParams = CollectParamsModel()
                    if (model!!.dynamic.isCollect) {
                        collectParams.unCollectDynamic(dynamicId)
                    } else {
                        collectParams.collectDynamic(dynamicId)
                    }
                    var requestCollect = RequestCollect()
                    requestCollect.deleteCollect(collectParams, {
                        Common.toastInMiddle(ActivityPattern.activity, it?.msg)
                        // Flips the stored string and the icon based on the state at response
                        // time; the failure lambda changes nothing.
                        if (model!!.dynamic.isCollect) {
                            model!!.dynamic.is_collect = "0";
                            findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.uncollection_iv_black)
                        } else {
                            model!!.dynamic.is_collect = "1";
                            findViewById<ImageView>(R.id.collectionIv).setImageResource(R.drawable.collection_iv_black)
                        }
                    }, {

                    })
                }
                if (model!!.dynamic.isLike) {
                    var dr: Drawable = ContextCompat.getDrawable(activity, R.drawable.ic_liked_big)!!;
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(dr, null, null, null);
                } else {
                    var dr: Drawable = ContextCompat.getDrawable(activity, R.drawable.ic_like_big)!!;
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    findViewById<TextView>(R.id.tv_like).setCompoundDrawables(dr, null, null, null);
                }
                findViewById<TextView>(R.id.tv_like).setText(model!!.dynamic.likeNum)
                // Wraps the header model so DynamicDetailHeader receives both the raw dynamic and
                // the list-item form.
                var recommendModel = RecommendModel(model)
                findViewById<DynamicDetailHeader>(R.id.dynamicDetailHeader).setData(this, model!!.dynamic!!, recommendModel, model!!)
                // Opens the reply list. The callback only stores the new count and sets
                // needRefresh; the header is reloaded later in onResume through needRefreshView.
                findViewById<LinearLayout>(R.id.layout_reply).setOnClickListener {
                    SelectionActivityUtil.showReply(activity, model!!.dynamic.id, "dynamic", 0, model!!.dynamic.dynamicsCode, object : CallBack() {
                        override fun handler(mTask: MyTask) {
                            model!!.dynamic.replyNum = mTask.getresult()
                            needRefresh = true
                        }
                    })
                }
                // Same as the reply panel above, but opens the reply screen ready for publishing.
                findViewById<TextView>(R.id.tv_reply).setOnClickListener {
                    SelectionActivityUtil.showReplyAndPublish(activity, model!!.dynamic.id, "dynamic", 0, model!!.dynamic.dynamicsCode, object : CallBack() {
                        override fun handler(mTask: MyTask) {
                            model!!.dynamic.replyNum = mTask.getresult()
                            needRefresh = true
                        }
                    })
                }
                // Needs login, a non-empty likeStatus, and a post not yet liked; there is no
                // unlike path here. On success the flag is set before handlerAall so this screen's
                // likeCallBack, run by that broadcast, updates the count and icon.
                findViewById<TextView>(R.id.tv_like).setOnClickListener {
                    if (Common.isLogin(activity)) {
                        if (TextUtils.isEmpty(model!!.dynamic.likeStatus)) {
                            return@setOnClickListener
                        }
                        if (!model!!.dynamic.isLike) {
                            LSRequestManager.getInstance().clickDynamicLike(model!!.dynamic.id, model!!.dynamic.userInfo.userId, object : CallBack() {
                                override fun handler(mTask: MyTask?) {
                                    ownLikePending = true
                                    handlerLikeList?.handlerAall();
                                }

                            })
                        }
                    }
                }
                findViewById<RelativeLayout>(R.id.titleLl).setOnClickListener {
                    ActivityUtil.goUserHomeActivity(activity, model!!.dynamic.userInfo.userId, model!!.dynamic.pv_log);
                }
                // Needs login and a non-empty isFollow. The header view is switched before the
                // request is sent; the bottom icon, model and broadcast change only after success,
                // and each success logs an "attention" event with behaviorType "1" for follow or
                // "0" for unfollow.
                findViewById<ImageView>(R.id.addFollowIv).setOnClickListener {
                    if (!Common.isLogin(activity)) {
                        return@setOnClickListener
                    }
                    if (model!!.dynamic.userInfo != null && !TextUtils.isEmpty(model!!.dynamic.userInfo.isFollow)) {
                        if (model!!.dynamic.userInfo.isFollow == "0") {
                            findViewById<DynamicDetailHeader>(R.id.dynamicDetailHeader).setFollow()
                            LSRequestManager.getInstance().followTo(model!!.dynamic.userInfo.userId, object : CallBack() {
                                override fun handler(mTask: MyTask) {
                                    model!!.dynamic.userInfo.isFollow = "1"
                                    addFollowCallBack(mTask)
                                    findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_already_follow)
                                    Common.toast("已关注");
                                    val analyser: UserBehaviorAnalyser = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
                                    val param: UserBehaviorAnalyser.AttentionParams =
                                            analyser.getParam("attention") as UserBehaviorAnalyser.AttentionParams
                                    param.dataType = "dynamic"
                                    param.toUid = model!!.dynamic.userInfo.userId
                                    param.bodyId = model!!.dynamic.id
                                    param.behaviorType = "1"
                                    analyser.commit(param)
                                }

                            })
                        } else {
                            findViewById<DynamicDetailHeader>(R.id.dynamicDetailHeader).setUnFollow()
                            LSRequestManager.getInstance().unfollow(model!!.dynamic.userInfo.userId, object : CallBack() {
                                override fun handler(mTask: MyTask) {
                                    model!!.dynamic.userInfo.isFollow = "0"
                                    unFollowCallBack(mTask)
                                    findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_add_follow)
                                    Common.toast("取消关注");
                                    val analyser: UserBehaviorAnalyser = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
                                    val param: UserBehaviorAnalyser.AttentionParams =
                                            analyser.getParam("attention") as UserBehaviorAnalyser.AttentionParams
                                    param.dataType = "dynamic"
                                    param.toUid = model!!.dynamic.userInfo.userId
                                    param.bodyId = model!!.dynamic.id
                                    param.behaviorType = "0"
                                    analyser.commit(param)
                                }

                            })
                        }
                    }
                }
            }
        }, {

        })
    }


    /**
     * Writes "0" into the task result and broadcasts it to every registered follow callback,
     * including this activity's own, which copies it into the model again.
     */
    fun unFollowCallBack(mTask: MyTask) {
        if (followList != null) {
            mTask.setresult("0")
            followList!!.setObject(mTask);
            followList!!.handlerAall()
        }
    }

    /**
     * Same as unFollowCallBack but broadcasts "1".
     */
    fun addFollowCallBack(mTask: MyTask) {
        if (followList != null) {
            mTask.setresult("1")
            followList!!.setObject(mTask);
            followList!!.handlerAall()
        }
    }

    /**
     * Set by the reply callbacks and consumed once by needRefreshView on the next onResume.
     */
    var needRefresh = false
    /**
     * Sizes the overlay bars: the title row is 44dp, the status placeholder equals the status bar
     * height, and viewAlpha covers both, e.g. a 44dp row of 132 px and a 72 px status bar give a
     * 204 px viewAlpha.
     */
    private fun initView() {
        var statusBarHeight = Common.getStatusBarHeight(this)
        var viewAlphaParams = findViewById<View>(R.id.viewAlpha).layoutParams
        var titleParams = findViewById<RelativeLayout>(R.id.titlehead).layoutParams as RelativeLayout.LayoutParams
        titleParams.height = Common.dip2px(44f)
        findViewById<RelativeLayout>(R.id.titlehead).layoutParams = titleParams
        var statusBarParams = findViewById<LinearLayout>(R.id.statusBar).layoutParams
        viewAlphaParams.height = Common.dip2px(44f) + statusBarHeight
        findViewById<View>(R.id.viewAlpha).layoutParams = viewAlphaParams
        statusBarParams.height = statusBarHeight
        findViewById<LinearLayout>(R.id.statusBar).layoutParams = statusBarParams
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<ImageView>(R.id.leftback).setOnClickListener {
            finish();
        }

        // After sharing, if the chosen item was the delete entry, the screen closes since the post
        // it shows is gone.
        findViewById<ImageView>(R.id.shareView).setOnClickListener {
            ShareRequest.getInstance().init(activity, object : CallBack() {
                override fun handler(mTask: MyTask) {
                    val itemName: String? = ShareManager.shareTypeName
                    if (ShareManager.shareValues.ITEM_NAME_DELETE == itemName) {
                        finish()
                    }
                }

            }).getDynamics(dynamicId)
        }

    }

    /**
     * Resets pageNo to 0 so every reload starts from the first page, rebinds params1 to the list
     * and fills it with the code and the plain user id (the header request uses the encrypted one)
     * before fetching.
     */
    internal fun setData() {
        listControl.page.pageNo = 0
        listControl.defaultList.params = params1 as HashMap<String?, Any?>
        //列表接口参数
        params1["dynamics_code"] = dynamicCode
        params1["user_id"] = Common.getUserId()
        listControl.getList()
    }

    var alpha = 0f
    var headerViewHeight = 0
    lateinit var listControl: ListControl<RecommendHeaderModel, RecommendModel, Any, Any>
    var page = Page()
    /**
     * Null until the first successful header response; callbacks check this before touching it.
     */
    var model: VideoFullScreenModel? = null
    var params1 = HashMap<String, Any>()
    var headerParams = HashMap<String, Any>()
    var recommendAdapter = LSRecommendAdapter1911()
    var handlerLikeList: HandlerLikeList? = null
    /**
     * Empty means the intent id has not been resolved into a code yet.
     */
    var dynamicCode: String = ""
    var dynamicId: String = ""
    /**
     * Only changes the icon; the model's follow state is left untouched.
     */
    fun follow() {
        findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_already_follow)
    }

    /**
     * Only changes the icon; the model's follow state is left untouched.
     */
    fun unFollow() {
        findViewById<ImageView>(R.id.addFollowIv).setImageResource(R.drawable.dynamic_detail_add_follow)
    }

    var headerLayoutHeight = 1000;

    /**
     * Picks up reply changes made on screens opened from here.
     */
    override fun onResume() {
        super.onResume()
        needRefreshView();
    }

    /**
     * 是否需要刷新,回复评论时，会用到这个
     */
    fun needRefreshView() {
        if (needRefresh) {
            setHeaderData()
            needRefresh = false
        }
    }

    /**
     * Gaps of 9 between the list items, with the mode treating the first and last items
     * separately.
     */
    private var itemDecoration1 = FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
            .setHeaderCount(0)
            .setHasHeader(true)
            .setSpace(9f).build();

    /**
     * Only request 1001 with RESULT_OK is handled: it moves the header's ViewPager to the returned
     * position, or to 0 when no position is supplied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    var dynamicDetailHeader = findViewById<DynamicDetailHeader>(R.id.dynamicDetailHeader)
                    var viewPager = dynamicDetailHeader.findViewById<ViewPager>(R.id.viewPager)
                    viewPager.currentItem = data!!.getIntExtra("position", 0);
                }
            }

        }
    }
}
