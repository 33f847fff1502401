/*
 * A LinearLayout header that shows a banner over a blurred background image, with a horizontal
 * strip of thumbnails below it, and keeps the banner pager, the strip's highlight and the
 * background image in step. setHeaderData fills the banner and the strip, sizes the background
 * layers from the banner height measured after first layout, and makes strip clicks move the
 * pager. It also hands this view to the banner layout and stores the list in list1, which
 * updataAdapter reads. setNullView collapses the header to a short spacer, and setHeaderData
 * restores it.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mmin18.widget.RealtimeBlurView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.newhome.mall.layout.TvFindBannerLayout
import com.zenromex.mobile.newhome.topicmain.tv.main.adapter.TvFindBannerBottomAdapter
import com.zenromex.mobile.newhome.topicmain.tv.main.model.TvFindBannerModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class TvFindHeaderView : LinearLayout{

    /**
     * Property initializers run before the constructor bodies, so the child views already exist
     * when init() looks them up.
     */
    var view = inflate(context, R.layout.tv_find_banner_view, this)
    /**
     * Stays 0 until the runnable posted in init() runs, and while it is 0 setHeaderData uses a
     * fixed height instead.
     */
    var tvBannerHeight :Int = 0
    /**
     * Spacer height for the full header; setNullView changes it to 50dp and setHeaderData sets it
     * back.
     */
    var nullViewH = Common.dip2px(125f)
    var tvFindBannerBottomAdapter = TvFindBannerBottomAdapter()
    /**
     * lateinit, and assigned only in setHeaderData, so calling updataAdapter earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list1: MutableList<TvFindBannerModel.ListModel>

    constructor(context: Context?) : super(context) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        view.findViewById<RecyclerView>(R.id.bannerRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.bannerRecyclerView).adapter = tvFindBannerBottomAdapter
        // Remember the banner height once it has been laid out
        view.findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).post(object : Runnable{
            override fun run() {
                tvBannerHeight = view.findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).height
            }
        })
    }

    fun setHeaderData(list: MutableList<TvFindBannerModel.ListModel>){
        // Visibility is restored first, undoing setNullView, even when the list then turns out to
        // be empty.
        view.findViewById<ImageView>(R.id.bgIv).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.nullIv).visibility = View.VISIBLE
        view.findViewById<RealtimeBlurView>(R.id.ivGaoSi).visibility = View.VISIBLE
        view.findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).visibility = View.VISIBLE
        view.findViewById<RecyclerView>(R.id.bannerRecyclerView).visibility = View.VISIBLE
        list1 = list
        // An empty list is still stored in list1, but the banner, the strip and the click listener
        // are left untouched.
        if(Common.isEmpty(list)){
            return
        }
        findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).getBanner(list)
        findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).tvFindHeaderView = this
        tvFindBannerBottomAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, clickedView: View?, position: Int) {
                var i = 0
                // With more than one item the pager index is shifted by one, so strip position 2
                // selects pager item 3, while a single item always maps to item 0.
                i = if (list.size > 1) {
                    position + 1
                } else {
                    0
                }
                findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).findViewById<BannerView>(R.id.bannerView).mViewPager.currentItem = i
                setImageBg(context as Activity, list[position].bigImage, view.findViewById(R.id.bgIv))
                (adapter as TvFindBannerBottomAdapter).selectPosition = position
                adapter.notifyDataSetChanged()
            }
        })
        val params = view. findViewById<View>(R.id.nullView).layoutParams
        params.height = nullViewH
        view.findViewById<View>(R.id.nullView).layoutParams = params

        val params1 = view.findViewById<ImageView>(R.id.bgIv).layoutParams
        val params2 = view.findViewById<RealtimeBlurView>(R.id.ivGaoSi).layoutParams
        val params3 = view.findViewById<ImageView>(R.id.nullIv).layoutParams
        var bannerH = 0
        // The measured banner height plus the spacer plus 67dp, so a 600px banner with a 250px
        // spacer and 67dp as 134px gives 984px.
        if(tvBannerHeight > 0){
            bannerH = tvBannerHeight +(nullViewH + Common.dip2px(67f))
        }else{
            // Fixed height used when setHeaderData runs before the banner has been measured.
            bannerH = Common.dp2px(450f)
        }
        params1.height = bannerH
        params2.height = bannerH
        params3.height = bannerH
        tvFindBannerBottomAdapter.setNewData(list as List<TvFindBannerModel.ListModel?>)
        view.findViewById<ImageView>(R.id.bgIv).layoutParams = params1
        view.findViewById<RealtimeBlurView>(R.id.ivGaoSi).layoutParams = params2
        view.findViewById<ImageView>(R.id.nullIv).layoutParams = params3
        // The first item's image becomes the initial background; setImageBg casts the context to
        // Activity, so the host context must be an Activity.
        setImageBg(context, list[0].bigImage, view.findViewById(R.id.bgIv))
    }
    /**
     * The position indexes list1 directly, so it must be a strip position rather than a pager
     * item, and an out-of-range value throws.
     */
    fun updataAdapter(position: Int){
        setImageBg(context as Activity, list1[position].bigImage, view.findViewById(R.id.bgIv))
        tvFindBannerBottomAdapter.selectPosition = position
        tvFindBannerBottomAdapter.notifyDataSetChanged()
    }

    /**
     * A selection of -1 removes the strip highlight, and false leaves the current highlight as it
     * is.
     */
    fun hideIndicator(hide: Boolean){
        if(hide){
            tvFindBannerBottomAdapter.selectPosition = -1
            tvFindBannerBottomAdapter.notifyDataSetChanged()
        }
    }
    private fun setImageBg(context: Context, url: String, imageView: ImageView){
        GlideUtil.getInstance().getListImageBG(context as Activity, url, imageView)
    }
    /**
     * Empties the strip and resets its highlight to 0, but leaves list1, the background image and
     * the banner as they are.
     */
    fun clearAdapter(){
        tvFindBannerBottomAdapter.selectPosition = 0
        tvFindBannerBottomAdapter.setNewData(null)
    }
    fun setNullView(){
        // nullView is shown here, but setHeaderData never hides it again; it only resets its
        // height.
        view.findViewById<View>(R.id.nullView).visibility = View.VISIBLE
        val params = view. findViewById<View>(R.id.nullView).layoutParams
        params.height = Common.dip2px(50f)
        view.findViewById<View>(R.id.nullView).layoutParams = params

        view.findViewById<ImageView>(R.id.bgIv).visibility = View.GONE
        view.findViewById<ImageView>(R.id.nullIv).visibility = View.GONE
        view.findViewById<RealtimeBlurView>(R.id.ivGaoSi).visibility = View.GONE
        view.findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.bannerRecyclerView).visibility = View.GONE
    }
    fun setAlphaFloat(alpha: Float){
        view.findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).setAlphaFloat(alpha)
    }
    /**
     * Passes the pause through to the banner layout.
     */
    fun onPause(){
        findViewById<TvFindBannerLayout>(R.id.tvFindBannerLayout).onPause()
    }
}
