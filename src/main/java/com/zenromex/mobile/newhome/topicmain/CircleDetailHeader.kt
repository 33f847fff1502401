/*
 * A header view for a circle detail screen. It inflates its layout once at construction, then
 * setData fills it from a CircleDetailModel: it sizes a status-bar spacer and a 4:3 banner,
 * formats member and content counts, and wires a join toggle that updates both the button and the
 * model. It also builds a row of avatars, a horizontal recommended-people list and a paged topic
 * carousel with dot indicators. circleNum and imageViewList are shared by setData,
 * circleInitindicator and circleChangePoints, and the dots must be built before page changes can
 * highlight anything.
 */
package com.zenromex.mobile.newhome.topicmain

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.easemob.easeui.widget.EaseImageView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.club.widget.MyBannerView
import com.zenromex.mobile.club.widget.MyBannerViewAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1812.PileLayout
import com.zenromex.mobile.newhome.selection.selection1911.adapter.RecommendPeopleAdapter
import com.zenromex.mobile.newhome.selection.selection1911.request.CircleRequest
import com.zenromex.mobile.newhome.topicmain.adapter.CircleDetailCircleListAdapter
import com.zenromex.mobile.newhome.topicmain.model.CircleDetailModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DoubleUtil
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.MyListView

import kotlinx.android.synthetic.main.circle_detail_header.view.*

class CircleDetailHeader : LinearLayout {

    // Number of topic pages from the last setData call; it caps the position circleChangePoints
    // accepts and sets how many dots are drawn.
    var circleNum = 0
    private var mContext: Context? = null
    // Indicator dots in page order, where index i marks page i; circleInitindicator replaces the
    // list on every call.
    private var imageViewList: MutableList<ImageView>? = ArrayList()

    constructor(context: Context?) : super(context) {
        mContext=context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext=context
        initView()
    }

    private fun initView() {
        // Inflates into this LinearLayout itself; the synthetic view references used in setData
        // resolve only after this has run.
        View.inflate(mContext, R.layout.circle_detail_header,this)
    }

    // statusHeight is in pixels. mContext is cast to Activity here and below, so the view must be
    // created with an Activity context.
    fun setData(model: CircleDetailModel,statusHeight:Int) {
        var layoutParams=topView.layoutParams
        layoutParams.height=statusHeight
        topView.layoutParams=layoutParams

        layoutParams=headerRl.layoutParams
        // Integer arithmetic divides before multiplying, e.g. a WIDTH of 1081 gives 1081/4 = 270,
        // times 3 = 810, a 4:3 height.
        layoutParams.height=Common.WIDTH/4*3
        headerRl.layoutParams=layoutParams

        layoutParams=viewForground.layoutParams
        layoutParams.height=Common.WIDTH/4*3
        viewForground.layoutParams=layoutParams
        GlideUtil.getInstance().getListImageBG(mContext as Activity, model.circleData.background_image, headerBg)
        circleDescTv.text=model.circleData.describe
        // Counts above 9999 are divided by 10000 and later suffixed with W; for example "12345"
        // becomes 1.2345 before DoubleUtil.getOne.
        val showPersonCount = if (Common.string2int(model.circleData.user_number) > 9999)
            Common.string2Double(model.circleData.user_number) / 10000
        else
            Common.string2Double(model.circleData.user_number)
        val showPerson = DoubleUtil.getOne(showPersonCount)

        val showTopicCount = if (Common.string2int(model.circleData.dynamic_number) > 9999)
            Common.string2Double(model.circleData.dynamic_number) / 10000
        else
            Common.string2Double(model.circleData.dynamic_number)
        val showTopic = DoubleUtil.getOne(showTopicCount)
        // At 9999 or below, the raw string from the model is printed rather than the parsed
        // number.
        numTv.text="${if(Common.string2int(model.circleData.user_number) > 9999)"${showPerson}W" else model.circleData.user_number}人加入 ${if (Common.string2int(model.circleData.dynamic_number) > 9999)"${showTopic}W" else model.circleData.dynamic_number}篇内容"
        circleName.text=model.circleData.title

        // Only the exact string "1" counts as joined; any other value, null included, shows the
        // join state.
        if(model.circleData.user_is_join=="1")
        {
            isFollowTv.text="已加入"//取消或者已加入状态
            isFollowTv.setBackgroundResource(R.drawable.gray_bg2)
            isFollowTv.setTextColor(Color.parseColor("#999999"))
        }
        else{
            isFollowTv.text=" 加入 "//手动加入
            isFollowTv.setBackgroundResource(R.drawable.topic_detail_unfollow_bg)
            isFollowTv.setTextColor(Color.parseColor("#0f0f0f"))
        }
        // Each tap reads the model's current flag rather than the value at bind time, so repeated
        // taps alternate between leave and join.
        isFollowTv.setOnClickListener {
            // When Common.isLogin returns false, the tap changes neither the button nor the model.
            if(!Common.isLogin(mContext as Activity))
                return@setOnClickListener
            if(model.circleData.user_is_join=="1")
            {
                isFollowTv.text=" 加入 "//手动加入
                isFollowTv.setBackgroundResource(R.drawable.topic_detail_unfollow_bg)
                isFollowTv.setTextColor(Color.parseColor("#0f0f0f"))

                // The button has already been switched before this request. Both callbacks are
                // empty, so the request's outcome never changes the button or the flag.
                CircleRequest().removeCircle(
                    model.circleData.id,
                    {},
                    {}
                )
                // The flag is written back to the model so the next tap takes the opposite branch.
                model.circleData.user_is_join="0"
            }
            else{
                isFollowTv.text="已加入"//取消或者已加入状态
                isFollowTv.setBackgroundResource(R.drawable.gray_bg2)
                isFollowTv.setTextColor(Color.parseColor("#999999"))

                CircleRequest().addCircle(
                    model.circleData.id,
                    {},
                    {}
                )
                model.circleData.user_is_join="1"
            }
        }

        if (Common.isEmpty(model.circleData.user_headicoon_arr)) {
            userHeaderList.visibility = View.GONE
        } else {
            userHeaderList.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(mContext)
            // Clearing first keeps repeated setData calls from appending a second set of avatars.
            userHeaderList.removeAllViews()
            for (s in model.circleData.user_headicoon_arr) {
                val ivAvatar = inflater.inflate(
                        R.layout.item_praise_topic, userHeaderList, false) as EaseImageView
                ivAvatar.radius = 14
                ivAvatar.shapeType = 1
                ivAvatar.borderColor = Color.parseColor("#ffffff")
                ivAvatar.borderWidth = 2
                GlideUtil.getInstance().getListImageBG(mContext as Activity, s, ivAvatar)
                userHeaderList.addView(ivAvatar)
            }
            // trailing "more" avatar after the member heads
            val ivAvatar = inflater.inflate(
                    R.layout.item_praise_topic, userHeaderList, false) as EaseImageView
            ivAvatar.radius = 14
            ivAvatar.shapeType = 1
            ivAvatar.borderColor = Color.parseColor("#ffffff")
            ivAvatar.borderWidth = 2
            // This extra avatar is added whenever the list is non-empty, so the row always holds
            // one more child than there are heads.
            GlideUtil.getInstance().getGifNative(mContext as Activity, R.drawable.show_more_head_iv, ivAvatar)
            userHeaderList.addView(ivAvatar)
        }

        recommendPeopleRecyclerView.layoutManager=
                LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false)
        // A fresh adapter is attached on every call. When circleRecommendUser is empty, the whole
        // section is hidden and the adapter stays empty.
        val adapter=RecommendPeopleAdapter()
        recommendPeopleRecyclerView.adapter=adapter
        if(Common.isEmpty(model.circleRecommendUser))
            circleHotPeopleLl.visibility=View.GONE
        else{
            circleHotPeopleLl.visibility=View.VISIBLE
            adapter.setNewData(model.circleRecommendUser)
        }

        // Every carousel view is hidden first, so a later call with no topics clears whatever an
        // earlier call showed.
        circleTv.visibility = View.GONE
        circleLl.visibility = View.GONE
        circleRl.visibility = View.GONE
        circleViewPager.visibility = View.GONE
        if (model.circleTopics.size > 0) {
            layoutParams=circleViewPager.layoutParams
            layoutParams.height=Common.dip2px(100f)
            circleViewPager.layoutParams=layoutParams
            circleRl.visibility = View.VISIBLE
            circleTv.visibility = View.VISIBLE
            circleLl.visibility = View.VISIBLE
            circleViewPager.visibility = View.VISIBLE
            // circleTopics is a list of pages, each a list of topics, so circleNum counts pages,
            // not topics.
            circleNum = model.circleTopics.size
            // The adapter takes its page count from the list size, so it matches circleNum.
            val adapter = CircleListPageAdapter(mContext, circleNum, model.circleTopics)
            circleViewPager.defaultInit(adapter, null)
            circleViewPager.setScrollAction(false)
            circleViewPager.visibleIndicater(false)
            circleViewPager.setBannerViewChangeListenter(object : BannerView.BannerViewChangeListenter {
                override fun onBannerPageSelect(pageIndex: Int, position: Int) {
                    circleChangePoints(position)
                }
            })
            // A single page gets no dots. The list and container are emptied so dots from an
            // earlier call disappear, and circleChangePoints then finds nothing to update.
            if (circleNum > 1) {
                circleInitindicator()
            } else {
                imageViewList!!.clear()
                circleLl.removeAllViews()
            }
        }
    }

    // Creates one dot per page with the first one selected. setMargins takes pixels, so the
    // 5-pixel gaps do not scale with density.
    private fun circleInitindicator() {
        imageViewList = ArrayList()
        imageViewList!!.clear()
        circleLl.removeAllViews()
        for (i in 0 until circleNum) {
            val view = ImageView(mContext)
            if (i == 0) {
                view.setBackgroundResource(R.drawable.follow_topic_select_iv)
            } else {
                view.setBackgroundResource(R.drawable.follow_topic_unselect_iv)
            }
            val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            lp.setMargins(5, 0, 5, 0)
            imageViewList!!.add(view)
            circleLl.addView(view, lp)
        }
    }

    // Positions past the end are clamped to the last page, e.g. with circleNum 3 a position of 5
    // becomes 2. Every dot is then reset, and only the one at that index is drawn as selected.
    private fun circleChangePoints(postion: Int) {
        var postion = postion
        if (postion >= circleNum) {
            postion = circleNum - 1
        }
        if (circleNum > 0) {
            for (i in imageViewList!!.indices) {
                if (postion == i) {
                    imageViewList!![i].setBackgroundResource(R.drawable.follow_topic_select_iv)
                } else {
                    imageViewList!![i].setBackgroundResource(R.drawable.follow_topic_unselect_iv)
                }
            }
        }
    }

    // Banner adapter whose pages each inflate circle_list_layout and fill its list with that
    // page's topics.
    private class CircleListPageAdapter : MyBannerViewAdapter {

        var communitys: List<List<CircleDetailModel.CircleTopics>> = ArrayList()

        /**
         * This constructor leaves communitys empty, so initViews has no topics to index for any
         * position.
         */
        constructor(context: Context?,pageCount: Int) : super(context,pageCount) {

        }

        constructor(mContext: Context?, buyNum: Int, community: List<List<CircleDetailModel.CircleTopics>>) : super(mContext, community.size) {
            communitys = community
        }

        override fun initViews(view: View, position: Int) {
            val listView = view.findViewById<View>(R.id.listView) as MyListView
            // A nested class that is not inner cannot reach the outer view's field, so mContext
            // here is the base adapter's member, and it must be an Activity.
            listView.adapter = CircleDetailCircleListAdapter(mContext as Activity, communitys[position])
        }

        /**
         * The page layout must contain a MyListView with id listView, because initViews looks it
         * up and casts it.
         */
        override fun getPagerViewid(): Int {
            return R.layout.circle_list_layout
        }
    }


}
