/*
 * Fills a location detail header from a LocationDetailInfoModel. The constructors inflate the
 * layout and create the banner adapter, and setData then does the rest: it writes the text fields,
 * shows or hides rows depending on which fields are present, wires the click handlers and builds
 * the photo banner from setImage's pages plus a trailing preview view. While the user drags the
 * banner, the page-change listener sets canToDetail, and the touch listener reads it on finger-up
 * to open the photos screen. onResume, onStop and onDestory pass the host's lifecycle to the
 * scrolling people list in recyclerViewHeader.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.util.userIsBindPhone
import com.zenromex.mobile.newhome.mall.layout.VideoBannerAdapter
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DianLiangPeopleAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DianLiangScrollPeopleAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.LineRecyclerViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDetailInfoModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.MapLocationModel
import com.zenromex.mobile.newhome.topicmain.TopicDetailRuleActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Common.isEmpty
import com.zenromex.mobile.util.Common.notEmpty
import com.zenromex.mobile.util.Common.string2Double
import com.zenromex.mobile.util.Common.string2int
import com.zenromex.mobile.util.GlideUtil

import kotlinx.android.synthetic.main.location_detail_header.view.*

import java.io.Serializable

class LocationDetailHeader : LinearLayout {

    /**
     * Banner pages. Stays null until setImage receives a non-null image list; setData then appends
     * last and hands the list to adapter.
     */
    var bannerItems: ArrayList<View>? = null
    /**
     * Trailing preview page, inflated with no parent; toDetail and sliding rewrite its arrow and
     * caption.
     */
    var last: View? = null
    /**
     * Set by onPageScrolled when the final image page is dragged past 0.3 of a page, and read by
     * the touch listener on ACTION_UP.
     */
    var canToDetail = false

    lateinit var adapter: VideoBannerAdapter
    var dianLiangScrollPeopleAdapter: DianLiangScrollPeopleAdapter? = null
    var recommendModel: RecommendHeaderModel? = null
    /**
     * Reused across light-up clicks; every click overwrites location_id and type before posting.
     */
    var params = HashMap<String, Any>()
    /**
     * Starts true and is updated only by the userIsBindPhone callbacks; while false, a light-up
     * click first runs the phone-binding check.
     */
    var realName = true

    private var mContext: Context? = null


    constructor(context: Context?): super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Attaching to this is what makes the synthetic view references such as headerRl and
        // viewPager resolve below.
        inflate(mContext, R.layout.location_detail_header, this)

        last = inflate(mContext, R.layout.equip_banner_last_preview, null)

        var layoutParams = headerRl.layoutParams
        // Forces the header container to 300 dp, converted to pixels by Common.dip2px.
        layoutParams.height = Common.dip2px(300f)
        headerRl.layoutParams = layoutParams

        // Created here so the lateinit adapter exists before setData fills it; mContext must be
        // non-null.
        adapter = VideoBannerAdapter(mContext!!)



    }

    /**
     * Each call builds new list adapters and sets listeners again; setOnClickListener replaces the
     * earlier handler, while addOnPageChangeListener adds one more listener per call.
     */
    fun setData(model: LocationDetailInfoModel, location_id: String) {
        locationName.text = model.info.poi_name
        descTv.text = model.info.poi_introduce
        // Placeholder value; the branches below overwrite it with height for type "1", or with
        // tags when those are present.
        locationPlayTv.text = model.info.tags
        locationAddressTv.text = model.info.poi_address
        peopleNumTv.text = model.light.total

        dianliangPeopleRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        var dianLiangPeopleAdapter = DianLiangPeopleAdapter()
        dianliangPeopleRv.adapter = dianLiangPeopleAdapter
        dianLiangPeopleAdapter.setNewData(model.light.list)

        // For poi_type "1" both rows are shown, with season and altitude labels.
        if (notEmpty(model.info.poi_type) && model.info.poi_type == "1"){
            playTimeLl.visibility = View.VISIBLE
            locationPlayRl.visibility = View.VISIBLE
            titleFirst.text = "攀登季节："
            titleSecond.text = "海拔高度："
            // An empty play_time falls back to climb_time, and the row stays visible either way.
            if (notEmpty(model.info.play_time)){
                playTimeTv.text = model.info.play_time
            }else{
                playTimeTv.text = model.info.climb_time
            }

            if (notEmpty(model.info.height)){
                locationPlayRl.visibility = View.VISIBLE
                locationPlayTv.text = model.info.height
            }else{
                locationPlayRl.visibility = View.GONE
            }

        }else{
            // For any other type the rows use best-time and best-play labels, and each row is
            // hidden when its field is empty.
            titleFirst.text = "最佳时间："
            titleSecond.text = "最佳玩法："

            //playTime
            if (notEmpty(model.info.play_time)) {
                playTimeLl.visibility = View.VISIBLE
                playTimeTv.text = model.info.play_time
            } else {
                playTimeLl.visibility = View.GONE
            }

            //tags
            if (notEmpty(model.info.tags)) {
                locationPlayRl.visibility = View.VISIBLE
                locationPlayTv.text = model.info.tags
            } else {
                locationPlayRl.visibility = View.GONE
            }
        }
        //简介
        if (notEmpty(model.info.poi_introduce)) {
            descRl.visibility = View.VISIBLE
        } else {
            descRl.visibility = View.GONE
        }
        //位置
        if (notEmpty(model.info.poi_address)) {
            weizhiRl.visibility = View.VISIBLE
        } else {
            weizhiRl.visibility = View.GONE
        }


        // A non-empty light_id other than "0" counts as lit: "" or "0" gives the grey bulb, while
        // "12" gives the yellow one.
        if (notEmpty(model.light.light_id) && model.light.light_id != "0") { //是否已点亮
            dengpaoStatusIv.setImageResource(R.drawable.location_detail_yellow_dengpao)
            dengpaoStatusTv.text = "已点亮"
        }else{
            dengpaoStatusIv.setImageResource(R.drawable.location_detail_gray_dengpao)
            dengpaoStatusTv.text = "点亮"
        }

        //路线列表
        if (!isEmpty(model.line_list)){
            lineLl.visibility = View.VISIBLE
            lineRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            var lineRecyclerViewAdapter = LineRecyclerViewAdapter()
            lineRecyclerView.adapter = lineRecyclerViewAdapter
            lineRecyclerViewAdapter.setNewData(model.line_list)
        }else{
            lineLl.visibility = View.GONE
        }



        //点亮
        dengpaoStatusLl.setOnClickListener {
            // A user who is not logged in stops here; the context is cast to Activity for the
            // check.
            if(!Common.isLogin(mContext as Activity?)) return@setOnClickListener
            // This binding check does not return, so the lit check and the request below still run
            // after it.
            if (!realName) {
                userIsBindPhone(mContext as Activity, {
                    realName = true
                    val intent = Intent(mContext, NewDestinationActivity::class.java)
                    intent.putExtra("location_id", location_id)
                    (mContext as Activity).startActivity(intent)
                }, { realName = false })
            }
            // The success callback sets light_id to "1", so later clicks stop here without sending
            // another request.
            if (notEmpty(model.light.light_id) && model.light.light_id != "0") { //是否已点亮
                return@setOnClickListener
            }
            params["location_id"] = location_id
            params["type"] = "0"


            // Only a non-null response changes state. The failure callback is empty, so on failure
            // the bulb stays unlit.
            RequestManager.requestPostNoDialog<LocationDetailInfoModel?>(C.NEW_DESTINATION, params, LocationDetailInfoModel(), { response ->
                if (response != null) {
                    dengpaoStatusIv.setImageResource(R.drawable.location_detail_yellow_dengpao)
                    dengpaoStatusTv.text = "已点亮"
                    // Marks the local model as lit so it matches what the screen now shows.
                    model.light.light_id = "1"
                    (mContext as LocationDetailInfoActivity).setHeaderData()
                    //点亮跑马灯刷新
                    recyclerViewHeader.stop()
                    // Stopping and then starting restarts the scrolling list after the host
                    // refreshes the header data.
                    recyclerViewHeader.start()
                    //点亮拍照发动态跳转
                    userIsBindPhone(mContext as Activity, {
                        realName = true
                        val intent = Intent(mContext, NewDestinationActivity::class.java)
                        intent.putExtra("location_id", location_id)
                        (mContext as Activity).startActivity(intent)
                    }, { realName = false })
                }
            }, { })
        }


        //set image

        setImage(model.images)
        // Appended after the images, so the banner has one more page than there are image views;
        // e.g. 5 images give 6 pages.
        bannerItems?.add(last!!)
        adapter.setList(bannerItems!!)

        // item回调
        adapter.visibleListenr = object : VideoBannerAdapter.VisibleListenr {
            // Images load lazily. When a page becomes visible, an ImageView is cleared, set to
            // center-crop and loaded from the URL that setImage stored under the viewPager.id tag
            // key; the last view is not an ImageView, so it is skipped.
            override fun visible(view: View, position: Int) {
                if (view is ImageView) {
                    view.setImageResource(R.color.transparent)
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    GlideUtil.getInstance().getGifBannerImage1(mContext as Activity?, view.getTag(viewPager.id) as String, view)
                }
            }
        }

        // The counter's denominator comes from images.total, not from the size of the image list.
        currentPageTv.text = "1/${model.images.total}"


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 最后一页显示跳转美图按钮
                if (position == (if (string2int(model.images.total) - 1 <= 4) string2int(model.images.total) - 1 else 4)) { //最后一页
                    //释放查看精彩相册
                    if (positionOffset > 0.3f) {
                        toDetail()
                        canToDetail = true
                    } else {
                        sliding()
                        canToDetail = false
                    }
                } else {
                    canToDetail = false
                }
            }

            override fun onPageSelected(position: Int) {
                // The counter is updated only for image pages, so selecting the preview page
                // leaves it unchanged.
                if (bannerItems?.get(position) is ImageView) {
                    setImageTag(position, model)
                }

                //防止滑过头，回弹
                if (position == adapter.count - 1) {
                    viewPager.currentItem = position - 1
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The adapter is attached only after its list and callbacks are set.
        viewPager.adapter = adapter


        //跳转介绍
        descRl.setOnClickListener({
            mContext?.let { activity ->
                if (model.info.poi_type == "1"){
                    val intent = Intent(activity, TopicDetailRuleActivity::class.java)
                    intent.putExtra("h5", model.info.introduce_h5)
                    intent.putExtra("isLocation", true)
                    (activity as Activity).startActivity(intent)
                }else{
                    val intent = Intent(activity, LocationDescActivity::class.java)
                    intent.putExtra("location_id", location_id)
                    activity.startActivity(intent)
                }
            }
        })

        // getTouch
        viewPager.setOnTouchListener { view, event ->
            when (event.action) {
                // Releasing while armed opens the photos screen.
                MotionEvent.ACTION_UP ->
                    if (canToDetail) {
                        goDestinationPreView(location_id, model.info.poi_name,model)
                    }

                else -> {
                }
            }
            // Returning false leaves the event to ViewPager, so it still settles the scroll after
            // the release.
            false
        }

        // item click
        adapter.setOnItemClickListener(object : VideoBannerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Only image pages react to taps; the trailing preview view is not an ImageView.
                if (bannerItems?.get(position) is ImageView) {
                    goDestinationPreView(location_id, model.info.poi_name, model)
                }
            }
        })

        //到地图全屏activity
        weizhiRl.setOnClickListener {
            // Parsed with Common.string2Double and passed, together with the name, image and
            // counts, to the full-screen map as a Serializable under "MODEL".
            var lat = string2Double(model.info.latitude)
            var lng = string2Double(model.info.longitude)
            var mapModel = MapLocationModel(lat, lng, model.info.poi_img, model.info.poi_name, model.light.total, model.info.dynamic_number)
            mapModel.pv_log = model.pv_log
            mContext?.let { activity ->
                val intent = Intent(activity, DestinationMapActivity::class.java)
                intent.putExtra("MODEL", mapModel as Serializable)
                activity.startActivity(intent)
            }
        }


        //跑马灯
        dianLiangScrollPeopleAdapter = DianLiangScrollPeopleAdapter()
        recyclerViewHeader.adapter = dianLiangScrollPeopleAdapter
        recyclerViewHeader.layoutManager = ScrollRecyclerView(mContext!!)
        dianLiangScrollPeopleAdapter?.setNewData(model.light.list)

    }

    /**
     * Once the adapter reports a positive itemHeight, the list measures to exactly three rows at
     * the spec's width: itemHeight 40 px gives 120 px. Otherwise, or if anything throws, it falls
     * back to default measuring.
     */
    inner class ScrollRecyclerView(context: Context) : LinearLayoutManager(context) {

        override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
            try {
                if (dianLiangScrollPeopleAdapter != null) {
                    if (dianLiangScrollPeopleAdapter!!.itemHeight > 0) {
                        var width = View.MeasureSpec.getSize(widthSpec)
                        var height = dianLiangScrollPeopleAdapter!!.itemHeight * 3
                        setMeasuredDimension(width, height)
                        return
                    }
                }
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            } catch (e: Exception) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
    }


    private fun goDestinationPreView(location_id: String, title: String, model: LocationDetailInfoModel) {
        // Starts from ActivityPattern.activity rather than mContext, passing the id, title and
        // pv_log.
        ActivityUtil.goDestinationPhotosActivity(ActivityPattern.activity, location_id, title, model.pv_log)
    }


    fun setRecommendTitle(type: String, visible: Boolean) {
        // "1" selects the related-posts label; any other type selects the album label.
        if (type == "1") {
            tuijianTitle.text = "相关动态"
        } else {
            tuijianTitle.text = "精彩相册"
        }
        if (visible) {
            tuijianTitle.visibility = View.VISIBLE
        } else {
            tuijianTitle.visibility = View.GONE
        }

    }

    /**
     * Switches the preview page to the right arrow and the release caption; views are looked up in
     * last on every call.
     */
    fun toDetail() {
        val slideLeftWhite = last!!.findViewById<ImageView>(R.id.slideLeftWhite)
        slideLeftWhite.setImageResource(R.drawable.slide_right_arrow_white)
        val slideSeeDetail1 = last!!.findViewById<TextView>(R.id.slideSeeDetail)
        slideSeeDetail1.text = "释放查看精彩相册"
    }


    /**
     * Restores the left arrow and the slide caption on the preview page.
     */
    fun sliding() {
        val slideLeftWhite = last!!.findViewById<ImageView>(R.id.slideLeftWhite)
        slideLeftWhite.setImageResource(R.drawable.slide_left_arrow_white)
        val slideSeeDetail1 = last!!.findViewById<TextView>(R.id.slideSeeDetail)
        slideSeeDetail1.text = "滑动查看精彩相册"
    }


    private fun setImageTag(position: Int, model: LocationDetailInfoModel) {
        // Converts the zero-based page to one-based: position 2 shows "3/total".
        var _position = position + 1
        currentPageTv.text = "${_position}/${model.images.total}"
    }

    /**
     * Builds a fresh list with one empty ImageView per entry, each holding its URL under the
     * viewPager.id tag key. A null list leaves bannerItems unchanged, and an empty list gives no
     * image pages.
     */
    fun setImage(images: LocationDetailInfoModel.Images) {
        val l = images.list
        if (l != null) {
            bannerItems = java.util.ArrayList()


            for (i in 0..l.size - 1) {
                var imageView = ImageView(mContext)
                imageView.setTag(viewPager.id, l.get(i).images)
                bannerItems!!.add(imageView)
            }

        }
    }

    fun onStop(){

        // Pauses the scrolling people list.
        recyclerViewHeader.stop()
    }

    fun onDestory(){

        // Passes teardown to the scrolling people list.
        recyclerViewHeader.onDestory()
    }

    fun onResume(){


        // Resumes the scrolling people list.
        recyclerViewHeader.start()
    }



    fun setRecommendHeaderModel(recommendHeaderModel: RecommendHeaderModel) {
        // Only stores the model in recommendModel.
        recommendModel = recommendHeaderModel
    }

}
