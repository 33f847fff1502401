/*
 * Builds a lighter header that inflates its own layout, hides the banner and topic sections at
 * construction, and shows them only when setBanner or setData supplies items. The topic list
 * reuses one adapter across setData calls and chooses a vertical list or a two-row horizontal grid
 * from the item count. setBanner sets the BannerView's dot drawables and a listener that reads
 * each page's image and click target from the given list.
 */
package com.zenromex.mobile.newhome.selection.selection1911

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.club.widget.ImagePageAdapter
import com.zenromex.mobile.newhome.mall.model.BannerBean
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.RightRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.newhome.selection.selection1911.util.TopicGallerySnapHelper
import com.zenromex.mobile.util.ActivityUtil

/**
 * 智能布局，2种模式，当没有热门和专题，则只显示最下面的
 */
class RecommendHotHeaderLayoutKt : LinearLayout{

    /**
     * Shared across setData calls, and each call attaches it again and swaps its data.
     */
    var rightRecyclerViewAdapter = RightRecyclerViewAdapter()
    constructor(context: Context?) : super(context){
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }
    /**
     * Runs once per instance from either constructor, and the rightTv click is the only listener
     * set here.
     */
    fun initView(){

        View.inflate(context,R.layout.fragment_selection_recommend_header,this)
        findViewById<CardView>(R.id.bannerCard).visibility=GONE
        findViewById<RecyclerView>(R.id.topicRecyclerView).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.recommendTopTopicRl).visibility = View.GONE

        // Attached once, because setData only changes the layout manager and adapter of this
        // RecyclerView.
        TopicGallerySnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.topicRecyclerView))

        findViewById<TextView>(R.id.rightTv).setOnClickListener {
            ActivityUtil.goAllTopicActivity(context,"")
        }
    }

    fun setData(model:GetTopicListModel){
        // A null or empty list hides both the title row and the list, undoing what an earlier
        // non-empty call showed.
        if(model?.list==null || model.list.isEmpty()){
            findViewById<RecyclerView>(R.id.topicRecyclerView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.recommendTopTopicRl).visibility = View.GONE
        }else {
            findViewById<RelativeLayout>(R.id.recommendTopTopicRl).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.topicRecyclerView).visibility = View.VISIBLE
            // With 2 items the list uses a vertical LinearLayoutManager; with 5 items a horizontal
            // GridLayoutManager with 2 spans puts items 0–1, 2–3 and 4 in three columns that
            // scroll sideways.
            if(model!!.list!!.size < 3){
                findViewById<RecyclerView>(R.id.topicRecyclerView).layoutManager = LinearLayoutManager(context)
            }else {
                findViewById<RecyclerView>(R.id.topicRecyclerView).layoutManager = GridLayoutManager(context,2, LinearLayoutManager.HORIZONTAL,false)
            }
            findViewById<RecyclerView>(R.id.topicRecyclerView).adapter = rightRecyclerViewAdapter
            rightRecyclerViewAdapter.setIsRecommend(true)
            rightRecyclerViewAdapter.setNewData(model.list)
        }
    }

    fun setBanner(banner: List<BannerBean>?){
        // Hidden before the check so that null or empty input removes a banner shown by an earlier
        // call.
        findViewById<CardView>(R.id.bannerCard).visibility=GONE
        if(banner==null || banner.isEmpty()){
            return
        }

        findViewById<CardView>(R.id.bannerCard).visibility=VISIBLE

        findViewById<BannerView>(R.id.bannerView).setDot(R.drawable.banner_539_select_dot,R.drawable.banner_539_nomal_dot)
        // Positions passed to the listener index into banner, whose size set the adapter's count,
        // so the list must not shrink while the banner is shown.
        findViewById<BannerView>(R.id.bannerView).defaultInit(ImagePageAdapter(context,banner!!.size), object : BannerView.ItemActionListener{
            override fun displayedUrl(position: Int): String {
                return banner.get(position).image
            }

            override fun onItemClick(position: Int) {
                ActivityUtil.bannerGoto(context,banner[position])
            }

        })
    }
}
