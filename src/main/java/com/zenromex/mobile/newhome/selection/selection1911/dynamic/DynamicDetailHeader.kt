/*
 * Builds the header of a dynamic's detail screen from one VideoFullScreenModel.DynamicEntity: an
 * image pager with a page counter, the author row with up to two tags, the body text, a location
 * or destination card, the topic, a route card with up to three tags, a goods strip and the first
 * replies. Either constructor runs initView, which inflates the layout, registers with
 * ReplyLikeObserver and prepares the emoji text builder; setData relies on all three having
 * happened. The reply list and its adapter are kept as state, so update can patch like counts that
 * change elsewhere. Follow taps cast the context to DynamicDetailActivity and report to it around
 * the network request, and onDestory undoes the observer registration.
 */
package com.zenromex.mobile.newhome.selection.selection1911.dynamic

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionModel
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter.GoodsRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter.ReplyLikeObserver
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter.ReplyRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter.ViewPagerAdapter
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.EmojTextViewBuilder
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager

/**
 * Implements ReplyLikeObserver.ObserverInterface so that reply like changes made elsewhere reach
 * the replies shown in this header.
 */
class DynamicDetailHeader : LinearLayout, ReplyLikeObserver.ObserverInterface {

    /**
     * Created once in initView and bound to titleTv with fixed colours; setData only changes its
     * text, suffix, length limit and callback before rendering through emojTextViewBuilder.
     */
    internal lateinit var builder: EmojTextViewBuilder.EmojBuilder
    /**
     * Holds the same list object that setData passes to replyRecyclerViewAdapter, so entries
     * changed in update show up after notifyDataSetChanged.
     */
    private var topicReplyList : List<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity>? = null

    /**
     * The lambdas inside setData use setData's own mContext parameter, which shadows this field;
     * initView uses the constructor's value.
     */
    private var mContext: Context? = null


    var titleWidth = Common.WIDTH - Common.dip2px(30F)
    /**
     * Kept for the view's whole life so update can refresh it; setData feeds it new data rather
     * than replacing it.
     */
    var replyRecyclerViewAdapter = ReplyRecyclerViewAdapter()
    internal var emojTextViewBuilder = EmojTextViewBuilder()

    constructor(context: Context?) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }



    /**
     * Copies the like status and like count, both parsed with Common.string2int, into every entry
     * whose dynamicsReplyCode equals the given code, not only the first one. Nothing happens when
     * the model is null or when no list has been set yet. The adapter is refreshed once after the
     * loop, even when no entry matched.
     */
    override fun update(mySectionModel: MySectionModel?, dynamicsReplyCode: String?) {
        if (mySectionModel != null) {
            if (this.topicReplyList != null) {
                for (index in topicReplyList!!.indices) {
                    if (topicReplyList!!.get(index).dynamicsReplyCode.equals(dynamicsReplyCode)) {
                        topicReplyList!!.get(index).likeStatus = Common.string2int(mySectionModel.likeStatus)
                        topicReplyList!!.get(index).replyLikeNum = Common.string2int(mySectionModel.replyLikeNum)
                    }
                }
                replyRecyclerViewAdapter.notifyDataSetChanged()
            }
        }
    }

    fun getTopicReplyList(): List<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity>? {
        return topicReplyList
    }

    /**
     * Replaces only the list that update searches; the reply adapter keeps the list that setData
     * gave it.
     */
    fun setTopicReplyList(topicReplyList: List<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity>?) {
        this.topicReplyList = topicReplyList
    }

    /**
     * Inflating with this view as root means every later findViewById searches inside this layout.
     * The cast to Activity throws when the view is built with a context that is not an Activity.
     */
    private fun initView() {
        inflate(mContext, R.layout.dynamic_detail_header_item, this)
        ReplyLikeObserver.register(this)
        builder = emojTextViewBuilder.buld(mContext as Activity)
        builder.colorEnd = "#d59c01"
        builder.colorContent = "#000000"
        builder.textView = findViewById(R.id.titleTv)
        builder.clickableContext = false
    }

    /**
     * May be called again for a new item, so each section sets its views both visible and gone and
     * replaces its click listeners. The listeners capture item, so taps act on the item from the
     * latest bind.
     */
    fun setData(mContext: Context, item: VideoFullScreenModel.DynamicEntity, recommendModel: RecommendModel, videoFullScreenModel: VideoFullScreenModel) {
        this.mContext = mContext

        // Stored so that update can find replies by their code.
        this.topicReplyList = item.topicReplyList

        if (!Common.isEmpty(item.images_list)) {
            //轮播
            val adapter = ViewPagerAdapter(mContext, item.images_list, videoFullScreenModel)
            adapter.setSendModel(recommendModel)
            val pager = this.findViewById<ViewPager>(R.id.viewPager)
            pager.adapter = adapter
            // The counter appears only for more than one image. For example, 4 images start at
            // "1/4", and onPageSelected keeps the text current.
            if (item.images_list.size > 1) {
                findViewById<TextView>(R.id.numTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.numTv).text = "1/" + item.images_list.size
            } else {
                findViewById<TextView>(R.id.numTv).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.numTv).visibility = View.GONE
        }


        //动态判断容器大小
        if (!Common.isEmpty(item.images_list)) {
            val rlp = findViewById<RelativeLayout>(R.id.rl).layoutParams
            // The height follows the first image's aspect ratio: screen width / (imgWidth /
            // imgHeight). For example, width 1080 with a 1200x900 image gives 1080 / 1.333 = 810,
            // which is then clamped between dip2px(150) and dip2px(500).
            var b: Double = (Common.WIDTH).toDouble() / (Common.string2Double(item.images_list[0].img_width) / Common.string2Double(item.images_list[0].img_height))
            if (b > Common.dip2px(500F)) b = Common.dip2px(500F).toDouble()
            if (b < Common.dip2px(150F)) b = Common.dip2px(150F).toDouble()
            rlp.height = b.toInt()

            this.findViewById<RelativeLayout>(R.id.rl).layoutParams = rlp
        }

        (findViewById<ViewPager>(R.id.viewPager)).clearOnPageChangeListeners()
        (findViewById<ViewPager>(R.id.viewPager)).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Resizes the container for each newly selected image with the same ratio and clamp,
            // so the height changes page by page. The position is 0-based, so the second page
            // shows "2/n".
            override fun onPageSelected(position: Int) {
                val tempParam = this@DynamicDetailHeader.findViewById<RelativeLayout>(R.id.rl).layoutParams

                Common.string2Double(item.images_list[position].img_width) / Common.string2Double(item.images_list[position].img_height)
                var b: Double = (Common.WIDTH).toDouble() / (Common.string2Double(item.images_list[position].img_width) / Common.string2Double(item.images_list[position].img_height))
                if (b > Common.dip2px(500F)) b = Common.dip2px(500F).toDouble()
                if (b < Common.dip2px(150F)) b = Common.dip2px(150F).toDouble()
                tempParam.height = b.toInt()

                this@DynamicDetailHeader.findViewById<RelativeLayout>(R.id.rl).layoutParams = tempParam
                this@DynamicDetailHeader.findViewById<TextView>(R.id.numTv).text = (position + 1).toString() + "/" + item.images_list.size
            }

        })

        this.findViewById<TextView>(R.id.userName).text = item.userInfo.nickname


        //改造用户标签
        this.findViewById<TextView>(R.id.userTag1).visibility = View.GONE
        // Together with the line above, every tag view starts hidden, so a rebind with fewer tags
        // leaves none of the old ones showing.
        this.findViewById<ImageView>(R.id.userTagIv1).visibility = View.GONE
        this.findViewById<TextView>(R.id.userTag2).visibility = View.GONE
        this.findViewById<ImageView>(R.id.userTagIv2).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.userTagLl).visibility = View.GONE
        // Only the first two tags are shown; any further tags are ignored.
        if (item.userInfo != null && item.userInfo.userTag != null && item.userInfo.userTag.size > 0) {
            this.findViewById<LinearLayout>(R.id.userTagLl).visibility = View.VISIBLE
            if (item.userInfo.userTag.size > 0) {
                this.findViewById<TextView>(R.id.userTag1).visibility = View.VISIBLE
                this.findViewById<ImageView>(R.id.userTagIv1).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.userTag1).text = item.userInfo.userTag[0].name
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.userInfo.userTag[0].images, this.findViewById<ImageView>(R.id.userTagIv1))
            }
            if (item.userInfo.userTag.size > 1) {
                this.findViewById<TextView>(R.id.userTag2).visibility = View.VISIBLE
                this.findViewById<ImageView>(R.id.userTagIv2).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.userTag2).text = item.userInfo.userTag[1].name
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.userInfo.userTag[1].images, this.findViewById<ImageView>(R.id.userTagIv2))
            }
        }

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.userInfo.headicon, this.findViewById<RoundCornerImageView>(R.id.userHeadIv))


        //标题

        if (Common.notEmpty(item.dynamic_type) && item.dynamic_type == "2") {
            // For dynamic_type "2", the type that also shows the route card, the content is set as
            // plain text without the emoji builder or the 展开 suffix.
            this.findViewById<TextView>(R.id.titleTv).text = item.content
        } else {
            if (Common.notEmpty(item.content)) {
                this.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE

                // The builder gets the content, the 展开 suffix, a textNum of 700 and a callback.
                // When called, the callback resets the content, calls clean, drops itself and
                // renders again.
                builder.str = item.content
                builder.endStr = "展开"
                builder.callBack = object : CallBack() {
                    override fun handler(mTask: MyTask?) {
                        builder.str = item.content
                        builder.clean()
                        builder.callBack = null
                        emojTextViewBuilder.show()
                    }
                }
                builder.textNum = 700
                emojTextViewBuilder.show()
            } else {
                this.findViewById<TextView>(R.id.titleTv).visibility = View.GONE
            }

        }

        //改造位置
        if (!TextUtils.isEmpty(item.longlattext)) {
            // This plain location line can be hidden again by the destination section below, so
            // the order of these two sections matters.
            this.findViewById<TextView>(R.id.weizhiTv).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.weizhiTv).text = item.longlattext
        } else {
            this.findViewById<TextView>(R.id.weizhiTv).visibility = View.GONE
        }

        //改造标签
        if (item.tag != null && item.tag.size > 0) {
            this.findViewById<TextView>(R.id.tagTv).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.tagTv).text = item.tag[0].tag_name
        } else {
            findViewById<TextView>(R.id.tagTv).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tagTv).setOnClickListener {

        }

        //改造目的地
        if (item.location_info != null) {
            //改造位置获取方式
            this.findViewById<RelativeLayout>(R.id.destinationRl).visibility = View.VISIBLE
            // When a destination card exists it replaces the plain location line, even if that
            // line was just made visible above.
            this.findViewById<TextView>(R.id.weizhiTv).visibility = View.GONE
            GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.location_info.thum_img, this.findViewById<RoundCornerImageView>(R.id.iv))
            this.findViewById<TextView>(R.id.nameTv).text = item.location_info.poi_name
            var str = ""
            // Clock count "12" and dynamic_num "5" give "12人在此打卡 · 5条经验". With an empty clock
            // count the text starts with the separator, " · 5条经验", and a dynamic_num of "0" adds
            // nothing.
            if (Common.notEmpty(item.location_info.clock_in_num)) str += item.location_info.clock_in_num + "人在此打卡"
            if (!item.location_info.dynamic_num.equals("0")) str += " · " + item.location_info.dynamic_num + "条经验"
            if (Common.notEmpty(str)) {
                this.findViewById<TextView>(R.id.descTv).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.descTv).text = str
            } else {
                this.findViewById<TextView>(R.id.descTv).visibility = View.GONE
            }
            if (Common.notEmpty(item.location_info.province)) {
                this.findViewById<LinearLayout>(R.id.weizhiLl).visibility = View.VISIBLE
                // Province and city are joined with one space, and the row shows only when a
                // province is present.
                this.findViewById<TextView>(R.id.locationAddressTv).text = item.location_info.province + " " + item.location_info.city
            } else {
                this.findViewById<LinearLayout>(R.id.weizhiLl).visibility = View.GONE
            }

        } else {
            this.findViewById<RelativeLayout>(R.id.destinationRl).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.destinationRl).setOnClickListener {
            ActivityUtil.goLocationDetailInfoActivity(mContext, item.location_info.id, item.location_info.pv_log)
        }

        //话题
        if (item.activity != null && Common.notEmpty(item.activity.title)) {
            // The topic row needs both an activity and a non-empty title. The hot/new icon is
            // shown only when its URL is non-empty.
            this.findViewById<LinearLayout>(R.id.selectionConcrenTopicLl).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.topicTagTv).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.topicTagTv).text = item.activity.title

            if (Common.notEmpty(item.activity.hot_new_icon)) {
                this.findViewById<ImageView>(R.id.topicTagIv).visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.activity.hot_new_icon, this.findViewById<ImageView>(R.id.topicTagIv))
            } else {
                this.findViewById<ImageView>(R.id.topicTagIv).visibility = View.GONE
            }
        } else {
            this.findViewById<LinearLayout>(R.id.selectionConcrenTopicLl).visibility = View.GONE
            this.findViewById<TextView>(R.id.topicTagTv).visibility = View.GONE
            this.findViewById<ImageView>(R.id.topicTagIv).visibility = View.GONE
        }


        //时间
        if (Common.notEmpty(item.createtime)) {
            // The creation time is shown after the 发布于 prefix, exactly as the string arrives.
            this.findViewById<TextView>(R.id.timeTv).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.timeTv).text = "发布于" + item.createtime
        } else {
            findViewById<TextView>(R.id.timeTv).visibility = View.GONE
        }

        //路线
        if ((Common.notEmpty(item.dynamic_type) && item.dynamic_type == "2")) {
            // The route card needs both dynamic_type "2" and a route object; either one missing
            // hides the card and its divider.
            if (item.route != null) {
                this.findViewById<RelativeLayout>(R.id.lineRl).visibility = View.VISIBLE
                this.findViewById<View>(R.id.lineView).visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.route.cover_img, this.findViewById<RoundCornerImageView>(R.id.lineIv))
                this.findViewById<TextView>(R.id.lineTitle).text = item.route.title
                // The experience count shows only when it is non-empty and not "0". For example,
                // "8" becomes "8条经验".
                if (Common.notEmpty(item.route.dynamics_num) && "0" != item.route.dynamics_num) {
                    this.findViewById<TextView>(R.id.lineTipTv).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.lineTipTv).text = item.route.dynamics_num + "条经验"
                } else {
                    this.findViewById<TextView>(R.id.lineTipTv).visibility = View.GONE
                }

                //如果路线标签为空，则整体不显示
                if (Common.isEmpty(item.route.tags)) {
                    this.findViewById<LinearLayout>(R.id.lineTagLl).visibility = View.GONE
                } else {
                    this.findViewById<LinearLayout>(R.id.lineTagLl).visibility = View.VISIBLE
                    //重置TextView为不显示状态，然后判断数组长度显示相应的数量，并且调用计算方法，如果宽度超出最大值，则重新设置TextView为不显示状态

                    this.findViewById<TextView>(R.id.lineTagTv1).visibility = View.GONE
                    this.findViewById<TextView>(R.id.lineTagTv2).visibility = View.GONE
                    this.findViewById<TextView>(R.id.lineTagTv3).visibility = View.GONE


                    // tvSum and width are captured locals that only the posted runnables below
                    // change; nothing reads them before those runnables run.
                    var tvSum = 0
                    var width = 0
                    if (item.route.tags.size > 0) {
                        this.findViewById<TextView>(R.id.lineTagTv1).visibility = View.VISIBLE
                        this.findViewById<TextView>(R.id.lineTagTv1).text = item.route.tags[0].name
                        // View widths are known only after layout, so reading them is posted. The
                        // runnables are queued as first tag, second tag, third tag, then the
                        // container check. The first assigns its width, and the later ones add
                        // their width plus dip2px(10) of spacing.
                        this.findViewById<TextView>(R.id.lineTagTv1).post(object : Runnable {

                            override fun run() {
                                tvSum = this@DynamicDetailHeader.findViewById<TextView>(R.id.lineTagTv1).width
                            }
                        })

                    }

                    if (item.route.tags.size > 1) {
                        this.findViewById<TextView>(R.id.lineTagTv2).visibility = View.VISIBLE
                        this.findViewById<TextView>(R.id.lineTagTv2).text = item.route.tags[1].name
                        this.findViewById<TextView>(R.id.lineTagTv2).post(object : Runnable {
                            override fun run() {
                                tvSum += this@DynamicDetailHeader.findViewById<TextView>(R.id.lineTagTv2).width + Common.dip2px(10F)
                            }
                        })

                    }

                    if (item.route.tags.size > 2) {
                        this.findViewById<TextView>(R.id.lineTagTv3).visibility = View.VISIBLE
                        this.findViewById<TextView>(R.id.lineTagTv3).text = item.route.tags[2].name
                        this.findViewById<TextView>(R.id.lineTagTv3).post(object : Runnable {
                            override fun run() {
                                tvSum += this@DynamicDetailHeader.findViewById<TextView>(R.id.lineTagTv3).width + Common.dip2px(10F)
                            }
                        })
                    }

                    // Posted last, so it sees the summed tag widths. If tags and gaps reach the
                    // container width, only the third tag is hidden. For example, 300 + (280+30) +
                    // (320+30) = 960 against a 900 px container hides the third tag.
                    this.findViewById<LinearLayout>(R.id.lineTagLl).post(object : Runnable {
                        override fun run() {
                            width = this@DynamicDetailHeader.findViewById<LinearLayout>(R.id.lineTagLl).width
                            // 宽度超出最大值，移除最后一个tag
                            if (tvSum >= width) this@DynamicDetailHeader.findViewById<TextView>(R.id.lineTagTv3).visibility = View.GONE
                        }

                    })

                }
            } else {
                this.findViewById<RelativeLayout>(R.id.lineRl).visibility = View.GONE
                this.findViewById<View>(R.id.lineView).visibility = View.GONE
            }

        } else {
            this.findViewById<RelativeLayout>(R.id.lineRl).visibility = View.GONE
            this.findViewById<View>(R.id.lineView).visibility = View.GONE
        }

        this.findViewById<RelativeLayout>(R.id.lineRl).setOnClickListener({
            ActivityUtil.goLineDetail(mContext as Activity?, item.route.id, item.route.pv_log)
        })

        //全部回复
        findViewById<TextView>(R.id.allReplyTv).text = "全部评论（" + item.replyNum + "）"
        // Both labels use the raw replyNum string. For example, "5" gives 全部评论（5） and 查看全部5条评论.
        findViewById<TextView>(R.id.seeAllTv).text = "查看全部" + item.replyNum + "条评论"

        //商品
        this.findViewById<RecyclerView>(R.id.goodsRecyclerView).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // A new goods adapter is built on every bind and attached only when goods exist.
        val adapter = GoodsRecyclerViewAdapter()
        if (!Common.isEmpty(item.dynamicsGoodsList)) {
            this.findViewById<RecyclerView>(R.id.goodsRecyclerView).visibility = View.VISIBLE
            adapter.setNewData(item.dynamicsGoodsList)
            this.findViewById<RecyclerView>(R.id.goodsRecyclerView).adapter = adapter
        } else {
            this.findViewById<RecyclerView>(R.id.goodsRecyclerView).visibility = View.GONE
        }

        //评论
        this.findViewById<RecyclerView>(R.id.replyRecyclerView).layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        if (!Common.isEmpty(item.topicReplyList)) {
            // A total of more than three replies shows the see-all link; otherwise noReplyView
            // shows in its place. For example, replyNum "5" shows the link, and "3" does not.
            if (Common.string2int(item.replyNum) > 3) {
                findViewById<TextView>(R.id.seeAllTv).visibility = View.VISIBLE
                findViewById<View>(R.id.noReplyView).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.seeAllTv).visibility = View.GONE
                findViewById<View>(R.id.noReplyView).visibility = View.VISIBLE
            }
            this.findViewById<RecyclerView>(R.id.replyRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyLl).visibility = View.GONE
            // The adapter receives the dynamic's code and id before its data.
            replyRecyclerViewAdapter.setDynamicCode(item.dynamicsCode, item.id)
            replyRecyclerViewAdapter.setNewData(item.topicReplyList)
            this.findViewById<RecyclerView>(R.id.replyRecyclerView).adapter = replyRecyclerViewAdapter
        } else {
            findViewById<TextView>(R.id.seeAllTv).visibility = View.GONE
            findViewById<View>(R.id.noReplyView).visibility = View.GONE
            // Passing null clears replies left from an earlier bind before the empty state is
            // shown.
            replyRecyclerViewAdapter.setNewData(null)
            this.findViewById<RecyclerView>(R.id.replyRecyclerView).adapter = replyRecyclerViewAdapter
            findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
        }

        //改造关注

        this.findViewById<ImageView>(R.id.followStatusIv).visibility = View.VISIBLE
        // Only the exact strings "1" and "0" pick an icon; any other value hides the follow
        // button.
        if (item.userInfo.isFollow == "1") {
            this.findViewById<ImageView>(R.id.followStatusIv).setImageResource(R.drawable.dynamic_detail_already_follow)
        } else if (item.userInfo.isFollow == "0") {
            this.findViewById<ImageView>(R.id.followStatusIv).setImageResource(R.drawable.dynamic_detail_add_follow)
        } else {
            this.findViewById<ImageView>(R.id.followStatusIv).visibility = View.GONE
        }


        this.findViewById<ImageView>(R.id.followStatusIv).setOnClickListener {
            // Taps do nothing unless Common.isLogin passes and a follow state is present.
            if (!Common.isLogin(mContext as Activity?)) return@setOnClickListener
            if (item.userInfo == null || TextUtils.isEmpty(item.userInfo.isFollow)) return@setOnClickListener
            // The activity is told before the request starts and again with the task in the
            // callback. The icon, the toast and the "attention" analytics event with behaviorType
            // "1" are set only once the request calls back.
            if (item.userInfo.isFollow == "0") {
                (mContext as DynamicDetailActivity).follow()
                LSRequestManager.getInstance().followTo(item.userInfo.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        // Flipping the local state makes the next tap take the unfollow branch.
                        item.userInfo.isFollow = "1"
                        (mContext as DynamicDetailActivity).addFollowCallBack(mTask)
                        this@DynamicDetailHeader.findViewById<ImageView>(R.id.followStatusIv).setImageResource(R.drawable.dynamic_detail_already_follow)
                        Common.toast("已关注")

                        // Reports a user-behaviour "attention" event for this dynamic, naming the
                        // followed user and the dynamic's id.
                        val analyser = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
                        val attentionParams = analyser.getParam("attention") as UserBehaviorAnalyser.AttentionParams
                        attentionParams.dataType = "dynamic"
                        attentionParams.toUid = item.userInfo.userId
                        attentionParams.bodyId = item.id
                        attentionParams.behaviorType = "1"

                        analyser.commit(attentionParams)
                    }
                })
            } else {
                (mContext as DynamicDetailActivity).unFollow()
                LSRequestManager.getInstance().unfollow(item.userInfo.userId, object : CallBack() {
                    override fun handler(mTask: MyTask) {
                        // Mirrors the follow branch: the state becomes "0", the activity is told,
                        // the add icon comes back and the analytics event uses behaviorType "0".
                        item.userInfo.isFollow = "0"
                        (mContext as DynamicDetailActivity).unFollowCallBack(mTask)
                        this@DynamicDetailHeader.findViewById<ImageView>(R.id.followStatusIv).setImageResource(R.drawable.dynamic_detail_add_follow)
                        Common.toast("取消关注")

                        val analyser = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
                        val attentionParams = analyser.getParam("attention") as UserBehaviorAnalyser.AttentionParams
                        attentionParams.dataType = "dynamic"
                        attentionParams.toUid = item.userInfo.userId
                        attentionParams.bodyId = item.id
                        attentionParams.behaviorType = "0"

                        analyser.commit(attentionParams)
                    }
                })
            }
        }

        this.findViewById<LinearLayout>(R.id.selectionConcrenTopicLl).setOnClickListener {
            ActivityUtil.goTopicMain(mContext as Activity?, item.activity.id, item.activity.pv_log)
        }
        this.findViewById<RelativeLayout>(R.id.userRl).setOnClickListener {
            ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log)
        }
        this.findViewById<TextView>(R.id.seeAllTv).setOnClickListener {
            SelectionActivityUtil.showReply(mContext, item.id, "dynamic", 0, item.dynamicsCode, object : CallBack(){
                override fun handler(mTask: MyTask) {
                    // The reply count from the reply screen is stored on the item and the activity
                    // is flagged to refresh; the labels here are not rewritten until the next
                    // setData.
                    item.replyNum = mTask.getresult()
                    (mContext as DynamicDetailActivity).needRefresh = true
                }

            })
        }

        //动态详情的圈子信息
        findViewById<LinearLayout>(R.id.circleLl).visibility = View.GONE
        // The circle row needs both circle_info and a non-empty circle_id.
        if (item.circle_info != null && Common.notEmpty(item.circle_id)) {
            findViewById<LinearLayout>(R.id.circleLl).visibility = View.VISIBLE
            findViewById<TextView>(R.id.circleNameTv).text = item.circle_info.title
        }
        this.findViewById<LinearLayout>(R.id.circleLl).setOnClickListener {
            ActivityUtil.goCircleDetailActivity(mContext as Activity, item.circle_id, item.pv_log)
        }
    }

    /**
     * Lets the activity change the icon without touching item.userInfo.isFollow, so the next tap
     * still follows the stored state.
     */
    fun setFollow() {
        this.findViewById<ImageView>(R.id.followStatusIv).setImageResource(R.drawable.dynamic_detail_already_follow)
    }

    fun setUnFollow() {
        this.findViewById<ImageView>(R.id.followStatusIv).setImageResource(R.drawable.dynamic_detail_add_follow)
    }

    /**
     * Undoes the ReplyLikeObserver.register call made in initView; the hosting screen has to call
     * it.
     */
    fun onDestory() {
        ReplyLikeObserver.unRegister()
    }


}
