/*
 * A header view for a mountain or location detail screen, built by inflating a layout into this
 * LinearLayout and filled once through setData from a LocationDetailInfoModel. It shows the name,
 * height and season, up to three tags, mountain knowledge cards, a Baidu map centred on the
 * location, lists of people who lit the location, a route list and an image banner. The banner's
 * extra final page opens the photo gallery when the user drags past the last counted image and
 * lets go. setImage builds bannerItems before setData hands them to the adapter, and the
 * page-scroll listener sets canToDetail, which the touch listener reads. The host must forward
 * onResume, onStop and onDestory so the scrolling people list and the MapView follow the screen
 * lifecycle.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ZoomControls

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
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
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.Common.isEmpty
import com.zenromex.mobile.util.Common.isLogin
import com.zenromex.mobile.util.Common.notEmpty
import com.zenromex.mobile.util.Common.string2int
import com.zenromex.mobile.util.GlideUtil

import kotlinx.android.synthetic.main.mountain_detail_header.view.*

import java.util.ArrayList
import java.util.HashMap

class MountainDetailHeader : LinearLayout {
    /**
     * Created once in initView and reused by setData, which gives it the banner pages and the
     * visibility and click listeners.
     */
    lateinit var adapter: VideoBannerAdapter
    /**
     * Preview page inflated once with no parent and added as the final banner page; toDetail and
     * sliding change its arrow and hint text.
     */
    var last: View? = null
    /**
     * Stays null until setImage gets a non-null image list; while null the banner gets an empty
     * list and the preview page is not added.
     */
    var bannerItems: ArrayList<View>? = null
    lateinit var mBaiduMap: BaiduMap
    /**
     * Reused on every light-up tap; its two keys are overwritten each time before the request.
     */
    var params: HashMap<String, Any> = HashMap()
    var dianLiangScrollPeopleAdapter: DianLiangScrollPeopleAdapter? = null
    /**
     * True only while the user drags the trigger page more than 0.3 of the way toward the next
     * page; a finger lift then opens the gallery.
     */
    var canToDetail: Boolean = false
    var recommendModel: RecommendHeaderModel? = null
    /**
     * Starts true, so the tap handler skips the early bind-phone check until a failed bind-phone
     * callback sets it false.
     */
    var realName = true
    /**
     * Kept from the constructor; later code casts it to Activity and to
     * LocationDetailInfoActivity, so the view must be created with such a context.
     */
    private var mContext: Context? = null

    constructor(context: Context?) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Inflates into this view, so the synthetic view references used below resolve inside this
        // header.
        View.inflate(mContext, R.layout.mountain_detail_header, this)
        last = View.inflate(mContext, R.layout.equip_banner_last_preview, null)
        var lid: ViewGroup.LayoutParams = headerRl.layoutParams
        // The header block gets a fixed 370dp height, whatever height the layout file gives it.
        lid.height = Common.dip2px(370f)
        headerRl.layoutParams = lid
        adapter = VideoBannerAdapter(mContext!!)

    }


    fun setData(model: LocationDetailInfoModel, location_id: String) {
        mountainNameTv.text = model.info.poi_name
        mountainHeightNumTv.text = model.info.height
        mountainHeightNumTv.setSpacing(-3f)
        mountainSeasonNumTv.setSpacing(-3f)

        // Strips the "月" character from climb_time and writes it back into the model, so the
        // season text shows the value without it.
        if (model.info.climb_time.contains("月")) {
            model.info.climb_time = model.info.climb_time.replace("月", "")
        }
        // play_time takes priority, and climb_time is shown only when play_time is empty.
        if (notEmpty(model.info.play_time)) {
            mountainSeasonNumTv.text = model.info.play_time
        } else {
            mountainSeasonNumTv.text = model.info.climb_time
        }

        mountainLocationTv.text = model.info.poi_address
        mountainDescTv.text = model.info.poi_introduce
        // All three tag views are hidden first, so a model with fewer tags shows only the ones it
        // has.
        lineTagTv1.visibility = View.GONE
        lineTagTv2.visibility = View.GONE
        lineTagTv3.visibility = View.GONE
        //清除地图自带的logo以及缩放控件
        mapView.showScaleControl(false)
        mapView.showZoomControls(false)
        // The MapView child at index 1 is hidden only when it is an ImageView or ZoomControls;
        // INVISIBLE keeps the space it takes up.
        var childAt = mapView.getChildAt(1)
        if (childAt != null && (childAt is ImageView || childAt is ZoomControls)) {
            childAt.visibility = View.INVISIBLE
        }
        mBaiduMap = mapView.map
        // The map centres on the model's coordinates at zoom 12, converted from strings by
        // string2Double.
        var lat = Common.string2Double(model.info.latitude)
        var lng = Common.string2Double(model.info.longitude)
        var center: LatLng = LatLng(lat, lng)
        //定义地图状态
        val mapStatus = MapStatus.Builder()
                .target(center)
                .zoom(12f)
                .build()
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus)
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate)
        // Tapping the address row opens DestinationMapActivity with the same coordinates, image,
        // name, light total and dynamic count, passed as the "MODEL" extra.
        mountainLocationRl.setOnClickListener {
            var locationModel = MapLocationModel(Common.string2Double(model.info.latitude), Common.string2Double(model.info.longitude),
                    model.info.poi_img, model.info.poi_name, model.light.total, model.info.dynamic_number)
            locationModel.pv_log = model.pv_log
            mContext?.apply {
                val intent = Intent(this, DestinationMapActivity::class.java)
                intent.putExtra("MODEL", locationModel)
                this.startActivity(intent)
            }

        }
        //标签
        if (!Common.isEmpty(model.info.tags_arr)) {
            // Shows at most three tags in order and ignores any extras; with two tags, for
            // example, the first two views show and the third stays gone.
            if (model.info.tags_arr.size > 0) {
                lineTagTv1.visibility = View.VISIBLE
                lineTagTv1.text = model.info.tags_arr[0]
            }
            if (model.info.tags_arr.size > 1) {
                lineTagTv2.visibility = View.VISIBLE
                lineTagTv2.text = model.info.tags_arr[1]
            }
            if (model.info.tags_arr.size > 2) {
                lineTagTv3.visibility = View.VISIBLE
                lineTagTv3.text = model.info.tags_arr[2]
            }
        }

        if (!Common.isEmpty(model.info.mountain_detail)) {
            // Drops entries with empty info and writes the filtered list back into the model, so
            // every index below and every click lambda refers to the filtered list.
            model.info.mountain_detail = model.info.mountain_detail.filter { notEmpty(it.info) }
            // Default state before counting: the detail block is hidden, the view above it shows,
            // and the three grid cells are hidden.
            mountainDetailLl.visibility = View.GONE
            aboveMountainDetailView.visibility = View.VISIBLE
            ll1.visibility = GONE
            ll2.visibility = GONE
            ll3.visibility = GONE
            //山知识
            if (model.info.mountain_detail.size > 0) {
                mountainDetailLl.visibility = View.GONE
                aboveMountainDetailView.visibility = View.VISIBLE
                if (notEmpty(model.info.mountain_detail[0].info)) {
                    mountainInfoOneRl.visibility = View.VISIBLE
                    mountainDetailLl.visibility = View.VISIBLE
                    aboveMountainDetailView.visibility = View.GONE
                    GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.info.mountain_detail[0].icon, historyIv)
                    hisitoryTv.text = model.info.mountain_detail[0].name
                    hisitoryEngTv.text = model.info.mountain_detail[0].english_name
                }
            }
            // With exactly two entries, cell 1 shows entry 0 and cell 2 shows entry 1; a third
            // cell is added only by the next block.
            if (model.info.mountain_detail.size > 1) {
                if (notEmpty(model.info.mountain_detail[1].info)) {
                    mountainInfoOneRl.visibility = GONE
                    ll1.visibility = VISIBLE
                    ll2.visibility = VISIBLE
                    GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.info.mountain_detail[0].icon, icon1)
                    name1.text = model.info.mountain_detail[0].name
                    engName1.text = model.info.mountain_detail[0].english_name
                    GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.info.mountain_detail[1].icon, icon2)
                    name2.text = model.info.mountain_detail[1].name
                    engName2.text = model.info.mountain_detail[1].english_name
                }

            }
            if (model.info.mountain_detail.size > 2) {
                if (notEmpty(model.info.mountain_detail[2].info)) {
                    mountainInfoOneRl.visibility = GONE
                    ll1.visibility = VISIBLE
                    ll2.visibility = VISIBLE
                    ll3.visibility = VISIBLE
                    GlideUtil.getInstance().getListImageBG(mContext as Activity?, model.info.mountain_detail[2].icon, icon3)
                    name3.text = model.info.mountain_detail[2].name
                    engName3.text = model.info.mountain_detail[2].english_name
                }
            }

            // Listeners go on all four views whatever the count; each opens the h5 page of the
            // matching filtered entry when tapped.
            mountainInfoOneRl.setOnClickListener {
                ActivityUtil.goURLActivity(mContext as Activity, model.info.mountain_detail[0].mountain_detail_h5)
            }
            ll1.setOnClickListener {
                ActivityUtil.goURLActivity(mContext as Activity, model.info.mountain_detail[0].mountain_detail_h5)
            }
            ll2.setOnClickListener {
                ActivityUtil.goURLActivity(mContext as Activity, model.info.mountain_detail[1].mountain_detail_h5)
            }
            ll3.setOnClickListener {
                ActivityUtil.goURLActivity(mContext as Activity, model.info.mountain_detail[2].mountain_detail_h5)
            }
        } else {
            // A model with no mountain_detail gets the same hidden state as an empty list after
            // filtering.
            mountainDetailLl.visibility = View.GONE
            aboveMountainDetailView.visibility = View.VISIBLE
        }
        //点亮人数
        peopleNumTv.text = model.light.total
        //adapter
        dianliangPeopleRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        var peopleAdapter = DianLiangPeopleAdapter()
        dianliangPeopleRv.adapter = peopleAdapter
        peopleAdapter.setNewData(model.light.list)
        //点亮灯泡
        if (notEmpty(model.light.light_id) && !model.light.light_id.equals("0")) {
            dengpaoStatusIv.setImageResource(R.drawable.location_detail_yellow_dengpao)
            dengpaoStatusTv.text = "已点亮"
        } else {
            dengpaoStatusIv.setImageResource(R.drawable.location_detail_gray_dengpao)
            dengpaoStatusTv.text = "点亮"
        }

        //路线
        if (!isEmpty(model.line_list)) {
            // The route section is hidden completely when line_list is empty.
            lineLl.visibility = View.VISIBLE
            lineRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val lineAdapter = LineRecyclerViewAdapter()
            lineRecyclerView.adapter = lineAdapter
            lineAdapter.setNewData(model.line_list)
        } else {
            lineLl.visibility = View.GONE
        }

        // Tap flow: return if not logged in; if realName is false, first run the bind-phone check,
        // whose success callback opens NewDestinationActivity. Return if already lit, otherwise
        // post the light request.
        dengpaoStatusLl.setOnClickListener {
            if (!isLogin(mContext as Activity?)) return@setOnClickListener
            if (!realName) {
                userIsBindPhone(mContext as Activity, {
                    realName = true
                    val intent = Intent(mContext, NewDestinationActivity::class.java)
                    intent.putExtra("location_id", location_id)
                    (mContext as Activity).startActivity(intent)
                }, {
                    realName = false
                })
            }
            if (notEmpty(model.light.light_id) && !model.light.light_id.equals("0")) return@setOnClickListener
            params["location_id"] = location_id
            params["type"] = "0"
            // Posts location_id with type "0". The failure callback is empty, so a failed request
            // leaves the button unchanged.
            RequestManager.requestPostNoDialog<LocationDetailInfoModel?>(C.NEW_DESTINATION, params, LocationDetailInfoModel(), {
                if (it != null) {
                    dengpaoStatusIv.setImageResource(R.drawable.location_detail_yellow_dengpao)
                    dengpaoStatusTv.text = "已点亮"
                    // Setting light_id to "1" makes later taps return before sending another
                    // request.
                    model.light.light_id = "1"
                    (mContext as LocationDetailInfoActivity).setHeaderData()
                    // Stop and then start restarts the auto-scrolling people list after the data
                    // reload.
                    recyclerViewHeader.stop()
                    recyclerViewHeader.start()
                    userIsBindPhone(mContext as Activity, {
                        realName = true
                        val intent = Intent(mContext, NewDestinationActivity::class.java)
                        intent.putExtra("location_id", location_id)
                        (mContext as Activity).startActivity(intent)
                    }, {
                        realName = false
                    })

                }


            }, {

            })
        }

        //轮播图
        setImage(model.images)
        if (bannerItems != null) {
            if (last != null) {
                bannerItems?.add(last!!)
            } else {
                throw    NullPointerException()
            }
        }
        adapter.setList(bannerItems ?: ArrayList())
        // Images load only when the adapter reports a page as visible. The view is cleared to
        // transparent first, then loaded from the URL stored under the viewPager id tag.
        adapter.visibleListenr = (object : VideoBannerAdapter.VisibleListenr {
            override fun visible(view: View, position: Int) {
                if (view is ImageView) {
                    view.setImageResource(R.color.transparent)
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    GlideUtil.getInstance().getGifBannerImage1(mContext as Activity?, view.getTag(viewPager.getId()) as String, view)

                }
            }
        })

        // The counter's total comes from images.total in the model, not from the number of pages.
        currentPageTv.text = "1" + "/" + model.images.total

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The trigger page is min(total - 1, 4); total "3" gives page 2 and total "10"
                // gives page 4. Dragging from it past 0.3 arms the gallery jump.
                if (position == if (string2int(model.images.total) - 1 <= 4) string2int(model.images.total) - 1 else 4) {
                    if (positionOffset > 0.3f) {
                        //跳转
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

            // Selecting an image page updates the counter, and landing on the final adapter page
            // snaps back one page, so the preview page never stays selected.
            override fun onPageSelected(position: Int) {
                if (bannerItems?.get(position) is ImageView) {
                    setImageTag(position, model)
                }
                if (position == adapter.count - 1) {
                    viewPager.setCurrentItem(position - 1)
                }
            }
        })

        viewPager.adapter = adapter
        // Returns false so the ViewPager still handles the touch; only a finger lift while
        // canToDetail is set opens the gallery.
        viewPager.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP && canToDetail) {
                goDestinationPreView(location_id, model.info.poi_name, model)
            }
            false
        }
        adapter.setOnItemClickListener(object : VideoBannerAdapter.OnItemClickListener {
            // Only pages that are ImageViews open the gallery when tapped.
            override fun onItemClick(position: Int) {
                if (bannerItems?.get(position) is ImageView)
                    goDestinationPreView(location_id, model.info.poi_name, model)

            }
        })
        dianLiangScrollPeopleAdapter = DianLiangScrollPeopleAdapter()
        recyclerViewHeader.adapter = dianLiangScrollPeopleAdapter

        // This layout manager caps the scrolling list at three rows once the adapter knows its
        // item height.
        recyclerViewHeader.layoutManager = ScrollRecyclerView(mContext!!)
        dianLiangScrollPeopleAdapter?.setNewData(model.light.list)
    }

    private fun goDestinationPreView(location_id: String, title: String, model: LocationDetailInfoModel) {
        // Starts the gallery from ActivityPattern.activity rather than from this view's context,
        // passing the model's pv_log.
        ActivityUtil.goDestinationPhotosActivity(ActivityPattern.activity, location_id, title, model.pv_log)
    }

    fun setRecommendTitle(type: String, visible: Boolean) {
        // Type "1" picks one title and any other value picks the other; visibility is set on its
        // own from the flag.
        if (type.equals("1")) {
            tuijianTitle.text = "相关动态"
        } else {
            tuijianTitle.text = "精彩相册"
        }
        if (visible) {
            tuijianTitle.visibility = VISIBLE
        } else {
            tuijianTitle.visibility = GONE
        }
    }

    /**
     * Called on every onPageScrolled callback past the 0.3 threshold, switching the preview page
     * to the right arrow and the release hint; sliding switches it back.
     */
    fun toDetail() {
        last!!.findViewById<ImageView>(R.id.slideLeftWhite).setImageResource(R.drawable.slide_right_arrow_white)
        last!!.findViewById<TextView>(R.id.slideSeeDetail).text = "释放查看精彩相册"
    }

    fun sliding() {
        last!!.findViewById<ImageView>(R.id.slideLeftWhite).setImageResource(R.drawable.slide_left_arrow_white)
        last!!.findViewById<TextView>(R.id.slideSeeDetail).text = "滑动查看精彩相册"
    }

    private fun setImageTag(position: Int, model: LocationDetailInfoModel) {
        // position is 0-based and shown 1-based: position 2 with total "8" shows "3/8".
        currentPageTv.text = (position + 1).toString() + "/" + model.images.total
    }


    fun setImage(images: LocationDetailInfoModel.Images) {

        // A null list leaves bannerItems unchanged. Each item becomes an empty ImageView with its
        // URL stored under the viewPager id tag, and loading waits for the visibility listener.
        if (images.list != null) {
            bannerItems = ArrayList()
            for ((i, item) in images.list.withIndex()) {
                var image = ImageView(mContext)
                image.setTag(viewPager.getId(), item.images)
                bannerItems!!.add(image)
                if (i == images.list.size - 1) break
            }
        }
    }

    inner class ScrollRecyclerView constructor(context: Context) : LinearLayoutManager(context) {

        /**
         * With an item height of 60px the list measures 180px tall at the given width. A null
         * adapter, a zero height or any exception falls back to the normal measure.
         */
        override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {

            try {
                // Fixes the height to three rows once the item height is known
                dianLiangScrollPeopleAdapter?.let {
                    if (it.itemHeight > 0) {
                        val width = View.MeasureSpec.getSize(widthSpec)
                        setMeasuredDimension(width, it.itemHeight * 3)
                    } else super.onMeasure(recycler, state, widthSpec, heightSpec)
                }?:run{ super.onMeasure(recycler, state, widthSpec, heightSpec) }
            } catch (e: java.lang.Exception) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
    }

    /**
     * Pauses the people list scrolling and the MapView along with the host screen.
     */
    fun onStop() {
        recyclerViewHeader.stop()
        mapView.onPause()
    }

    /**
     * Releases the people list and the MapView; the header should not be used afterwards.
     */
    fun onDestory() {
        recyclerViewHeader.onDestory()
        mapView.onDestroy()
    }

    /**
     * Restarts auto-scrolling and resumes the MapView when the host screen comes back.
     */
    fun onResume() {
        recyclerViewHeader.start()
        mapView.onResume()
    }

    fun setRecommendHeaderModel(recommendHeaderModel: RecommendHeaderModel) {
        // Only stored here; nothing in this class reads recommendModel.
        recommendModel = recommendHeaderModel
    }

}
