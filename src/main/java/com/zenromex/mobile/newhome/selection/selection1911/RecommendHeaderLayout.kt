/*
 * Builds a header view that inflates one layout into itself, starts with its banner and topic
 * sections hidden, and shows each section only when its data arrives. Fixed entry points get their
 * click handlers once, at construction. setData and setBanner may be called again and again, and
 * each call resets its own section's visibility from the new input. setData fills the shared topic
 * adapter, picks a layout manager from the item count, and sends a request whose reply sets what
 * the iv2 image does when clicked. setBanner sets the BannerView's dots and gives it an adapter
 * sized to the list, plus a listener that reads each page's image and click target from that same
 * list.
 */
package com.zenromex.mobile.newhome.selection.selection1911

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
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
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.mall.model.BannerBean
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationMainActivity
import com.zenromex.mobile.newhome.selection.selection1911.model.HeaderExploreModel
import com.zenromex.mobile.newhome.selection.selection1911.topic.adapter.RightRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.newhome.selection.selection1911.util.TopicGallerySnapHelper
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

/**
 * 智能布局，2种模式，当没有热门和专题，则只显示最下面的
 */
class RecommendHeaderLayoutKt : LinearLayout{

    /**
     * Created once and reused by every setData call, which attaches it again and replaces its
     * items instead of building a new adapter.
     */
    var rightRecyclerViewAdapter = RightRecyclerViewAdapter()
    constructor(context: Context?) : super(context){
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }
    /**
     * Called from both constructors, so everything here runs once per instance, before any setData
     * or setBanner call.
     */
    fun initView(){

        View.inflate(context,R.layout.fragment_selection_header1911,this)
        // These sections start hidden so that an empty header shows nothing until setData or
        // setBanner supplies content.
        findViewById<CardView>(R.id.bannerCard).visibility=GONE
        findViewById<RelativeLayout>(R.id.recommendTopTopicRl).visibility = View.GONE
        findViewById<RecyclerView>(R.id.topicRecyclerView).visibility = View.GONE
        findViewById<View>(R.id.viewView).visibility = View.GONE
        val t = findViewById<TextView>(R.id.rightTv)
        t.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The empty filter string here and "have_prize" below are the only difference
                // between the two topic entry points.
                ActivityUtil.goAllTopicActivity(context,"")
            }
        })

        val t2 = findViewById<TextView>(R.id.awardTopicIv)
        t2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ActivityUtil.goAllTopicActivity(context,"have_prize")
            }
        })
        val iv = findViewById<ImageView>(R.id.iv1)
        iv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                context.startActivity(Intent(context, DestinationMainActivity::class.java))
            }
        })

        val h1 = findViewById<TextView>(R.id.equipIv)
        h1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The context is cast to Activity, so this click needs the view to have been
                // created with an Activity context.
                ActivityUtil.goURLActivity(context as Activity,"https://m.zenromex.com/h5/findEquip/findEquip.html")
            }

        })

        // Attached once here, because setData later swaps only the layout manager and adapter on
        // this same RecyclerView.
        TopicGallerySnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.topicRecyclerView))

    }

    fun setData(model:GetTopicListModel){
        // A null or empty list hides the title row, the list and viewView together, so a later
        // empty result hides topics shown by an earlier call.
        if(model?.list==null || model.list.isEmpty()){
            findViewById<RelativeLayout>(R.id.recommendTopTopicRl).visibility = View.GONE
            findViewById<RecyclerView>(R.id.topicRecyclerView).visibility = View.GONE
            findViewById<View>(R.id.viewView).visibility = View.GONE
        }else {
            findViewById<RelativeLayout>(R.id.recommendTopTopicRl).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.topicRecyclerView).visibility = View.VISIBLE
            findViewById<View>(R.id.viewView).visibility = View.VISIBLE

            // Picks the layout from the count: with 2 items a vertical LinearLayoutManager stacks
            // them, while with 5 items a horizontal GridLayoutManager with 3 spans puts items 0–2
            // in the first column and items 3–4 in the second, scrolling sideways.
            if(model!!.list!!.size < 3){
                findViewById<RecyclerView>(R.id.topicRecyclerView).layoutManager = LinearLayoutManager(context)
            }else {
                findViewById<RecyclerView>(R.id.topicRecyclerView).layoutManager = GridLayoutManager(context,3, LinearLayoutManager.HORIZONTAL,false)
            }
            findViewById<RecyclerView>(R.id.topicRecyclerView).adapter = rightRecyclerViewAdapter
            // The recommend flag is set again on each call, since the same adapter instance serves
            // every call.
            rightRecyclerViewAdapter.setIsRecommend(true)
            rightRecyclerViewAdapter.setNewData(model.list)
        }

        // The explore request runs on every setData call, even when the topic list is empty. Each
        // matching reply replaces the iv2 listener, while a null task or a result of another type
        // leaves any earlier listener in place.
        MyRequestManager.getInstance().requestGetNoDialog(C.MAIN_COMMUNITY_HEADER_EXPLORE,HeaderExploreModel(),
            object : CallBack() {
                override fun handler(mTask: MyTask?) {
                    if (mTask != null) {
                        val resultModel = mTask!!.resultModel
                        if (resultModel is HeaderExploreModel) {
                            findViewById<ImageView>(R.id.iv2).setOnClickListener (object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    // Only "0" (open the h5 page) and "1" (open the small program)
                                    // do anything; any other jump_type makes the click a no-op.
                                    // The click uses the resultModel captured from the reply that
                                    // set this listener.
                                    when(resultModel.jump_type){
                                        "0" -> {
                                            ActivityUtil.goURLActivity(context as Activity,resultModel.h5)
                                        }

                                        "1" -> {
                                            val program = resultModel.smallProgram

                                            // With jump_type "1" but no smallProgram, the click is
                                            // ignored.
                                            if(program!=null){
                                                WXProgramOpenUtil().openWXProgram(context,program.programId,program.path)
                                            }
                                        }
                                    }
                                }
                            })

                        }
                    }
                }
            })
    }

    fun setBanner(banner: List<BannerBean>?){
        // Hidden before the check so that a call with null or empty data removes a banner shown by
        // an earlier call.
        findViewById<CardView>(R.id.bannerCard).visibility=GONE
        if(banner==null || banner.isEmpty()){
            return
        }

        findViewById<CardView>(R.id.bannerCard).visibility= VISIBLE

        findViewById<BannerView>(R.id.bannerView).setDot(R.drawable.banner_circle_select,R.drawable.banner_circle_nomal)
        // The adapter gets only the count, and the listener maps each position back into this same
        // list, so banner must keep its size for as long as the BannerView uses it.
        findViewById<BannerView>(R.id.bannerView).defaultInit(ImagePageAdapter(context,banner!!.size), object : BannerView.ItemActionListener{
            override fun displayedUrl(position: Int): String {
                return banner.get(position).image
            }

            override fun onItemClick(position: Int) {
                // Passes the whole bean for the clicked position, so bannerGoto decides the
                // target, not this code.
                ActivityUtil.bannerGoto(context,banner[position])
            }

        })
    }

}
