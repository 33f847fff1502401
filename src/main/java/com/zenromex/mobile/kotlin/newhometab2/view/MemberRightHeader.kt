/*
 * A LinearLayout that inflates the member-right header and fills it from one network request.
 * getData first hides several sections through cleanData, then asks MemberRightRequest for the
 * header of the given id. On success it hands the model to the caller's callback and shows the
 * location, rights, web content, banner, name, price and either the place block or the itinerary
 * block, depending on the model's fields. The host context is cast to MemberRightsDetailActivity
 * to request recommended articles and to end its pull-to-refresh, so the view depends on being
 * placed in that activity. One HeaderWebView is created lazily, reused by later calls, and torn
 * down by destroy().
 */
package com.zenromex.mobile.kotlin.newhometab2.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerImagePageAdapterCenterCrop
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.newhometab2.MemberRightsDetailActivity
import com.zenromex.mobile.kotlin.newhometab2.model.MemberHeaderModel
import com.zenromex.mobile.kotlin.newhometab2.request.MemberRightRequest
import com.zenromex.mobile.newhome.selection.selection1911.destination.DestinationMapActivity
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.MapLocationModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.webview.HeaderWebView
import kotlinx.android.synthetic.main.member_right_header.view.*

class MemberRightHeader : LinearLayout{

    // Stays null until a response carries a non-empty link; kept so later responses call loadUrl
    // on the same view instead of adding another child to layoutWebView.
    var webView: HeaderWebView? = null
    // One request object per header, reused by every getData call.
    private var request: MemberRightRequest = MemberRightRequest()

    constructor(context: Context?) : super(context){
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets the synthetic properties such as tvName and viewBanner resolve here.
        View.inflate(getContext(), R.layout.member_right_header, this)
        request = MemberRightRequest()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        View.inflate(getContext(), R.layout.member_right_header, this)
        request = MemberRightRequest()
    }

    // On success, call receives the model before any view is filled; it is never invoked when the
    // request fails.
    fun getData(id: String,
                call: ((MemberHeaderModel) -> Unit)){

        // Several sections are only ever set to VISIBLE further down, so without this reset a
        // previous response's banner, tags or location would stay visible when the new response
        // lacks them.
        cleanData()

        // The failure callback only ends the refresh, so a failed request leaves the header as
        // cleanData() left it.
        request.getHeader(id,
            {
                call(it)
                // These three are hidden on every success and shown again only when locationInfo
                // has a non-empty id.
                xiangguanjingyanTv.visibility = View.GONE
                locationTv.visibility = View.GONE
                destinationRl.visibility = View.GONE
                if (it.info != null){
                    //地点、经验
                    if (it.info!!.locationInfo != null && Common.notEmpty(it.info!!.locationInfo!!.id)){
                        //查询推荐文章
                        (context as MemberRightsDetailActivity).setRecommendData(it.info!!.locationInfo!!.id)
                        locationTv.visibility = View.VISIBLE
                        locationTv.text = it.info!!.location_writing
                        destinationRl.visibility = View.VISIBLE

                        xiangguanjingyanTv.visibility = View.VISIBLE
                        xiangguanjingyanTv.text = it.info!!.experience_writing

                        // The location thumbnail goes into iv, and the POI name goes into nameTv.
                        GlideUtil.getInstance().getListImageBG(context as Activity?, it.info!!.locationInfo!!.thum_img, iv)
                        nameTv.text = it.info!!.locationInfo!!.poi_name

                        // Worked example: clock_in_num "12" and dynamic_num "3" give "12人在此打卡 ·
                        // 3条经验"; an empty clock_in_num with dynamic_num "3" gives " · 3条经验".
                        var desc = ""
                        if (Common.notEmpty(it.info!!.locationInfo!!.clock_in_num))
                            desc += it.info!!.locationInfo!!.clock_in_num + "人在此打卡"
                        if ("0" != it.info!!.locationInfo!!.dynamic_num)
                            desc += " · ${it.info!!.locationInfo!!.dynamic_num}条经验"
                        // desc ends up empty only when clock_in_num is empty and dynamic_num
                        // equals "0".
                        if (Common.notEmpty(desc)){
                            descTv.visibility = View.VISIBLE
                            descTv.text = desc
                        }else{
                            descTv.visibility = View.GONE
                        }

                        // Only the province decides whether the address row is shown; the city is
                        // joined after a single space.
                        if (Common.notEmpty(it.info!!.locationInfo!!.province)){
                            weizhiLl.visibility = View.VISIBLE
                            locationAddressTv.text = it.info!!.locationInfo!!.province + " " + it.info!!.locationInfo!!.city
                        }
                        else
                            weizhiLl.visibility = View.GONE

                        // The listener captures this response's model, so a tap opens the location
                        // from the most recent response that reached this branch.
                        destinationRl.setOnClickListener { _ ->
                            ActivityUtil.goLocationDetailInfoActivity(context,
                                it.info!!.locationInfo!!.id, it.info!!.locationInfo!!.pv_log)
                        }

                    }

                    (context as MemberRightsDetailActivity).findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
                    // Reset on every success so the rights row appears only while maxMemberRights
                    // is non-empty.
                    memberQuanyiRl.visibility = View.GONE
                    if (Common.notEmpty(it.info!!.maxMemberRights)){
                        memberQuanyiRl.visibility = View.VISIBLE
                        quanyiDesc.text = it.info!!.maxMemberRights
                    }

                    if (Common.notEmpty(it.info!!.link)){
                        // The first link builds and attaches the web view; later links only reload
                        // it, so layoutWebView keeps a single child.
                        if (webView == null){
                            webView = HeaderWebView(context)
                            webView?.loadUrl(it.info!!.link)
                            webView?.setShowLoading(false)
                            layoutWebView.addView(webView)
                        }
                        else{
                            webView?.loadUrl(it.info!!.link)
                        }
                        layoutWebView.visibility = View.VISIBLE
                    }
                    else
                        layoutWebView.visibility = View.GONE

                    // Holds the first banner image and is passed to the map screen by the location
                    // click below; it stays empty when there are no banners.
                    var bannerImgUrl: String = ""
                    if (!Common.isEmpty(it.info!!.banner)){
                        bannerImgUrl = it.info!!.banner[0]
                        // The built-in indicator is hidden because tvPageCount shows the position
                        // as text.
                        viewBanner.visibleIndicater(false)
                        viewBanner.defaultInit(BannerImagePageAdapterCenterCrop(context, it.info!!.banner.size), object :
                            BannerView.ItemActionListener {
                            override fun onItemClick(pos: Int) {

                            }

                            override fun displayedUrl(pos: Int): String {
                                return it.info!!.banner[pos]
                            }
                        })
                        viewBanner.setBannerViewChangeListenter(object : BannerView.BannerViewChangeListenter{
                            override fun onBannerPageSelect(oldSelectPos: Int, curSelectPos: Int) {
                                // curSelectPos is zero-based, so selecting index 2 of 5 banners
                                // shows "3/5".
                                tvPageCount.text = (curSelectPos + 1).toString() +"/${it.info!!.banner.size}"
                            }

                        })
                        // Sets the counter for the first page, since the change listener only
                        // fires on later selections.
                        tvPageCount.text = "1/" + it.info!!.banner.size

                        tvPageCount.visibility = View.VISIBLE
                        viewBanner.visibility = View.VISIBLE
                    }

                    // ivNameType is hidden here and in cleanData and is not shown anywhere in this
                    // class.
                    ivNameType.visibility = View.GONE
                    tvName.visibility = View.GONE
                    if (Common.notEmpty(it.info!!.name)){
                        // hotNewName chooses which tag variant setSelectTextTagSpan adds to the
                        // name; any other value shows the plain name.
                        if (it.info!!.hotNewName == "最新"){
                            Common.setSelectTextTagSpan(context as MemberRightsDetailActivity, tvName, it.info!!.name, 4)
                        }
                        else if(it.info!!.hotNewName == "最热"){
                            Common.setSelectTextTagSpan(context as MemberRightsDetailActivity, tvName, it.info!!.name, 5)
                        }
                        else{
                            tvName.text = it.info!!.name
                        }
                        tvName.visibility = View.VISIBLE
                    }

                    if (Common.notEmpty(it.info!!.tagName)){
                        tvInfoTag2.text = it.info!!.tagName
                        tvInfoTag2.visibility = View.VISIBLE
                    }

                    // The original price is shown with a yuan sign and no check for an empty
                    // value.
                    tvPrice.text = "¥" + it.info!!.originalPrice

                    //开通会员 -- 价格
                    tvOpenVipTag.text = it.info!!.priceStr

                    //开通会员 -- 价格详情
                    tvOpenVip.text = it.info!!.rightsDesc

                    //相关权益
                    when(it.info!!.rightsType){
                        "0" -> {//折扣
                            // With rightsType "0", a discount of "8.5" shows "8.5折". Any
                            // rightsType other than "0" or "1" leaves this title and value as they
                            // were, because cleanData does not reset them.
                            tvVipDiscountTitle.text = "会员折扣"
                            tvVipDiscount.text = "${it.info!!.discount}折"
                        }

                        "1" -> {//会员价
                            tvVipDiscountTitle.text = "会员价　"
                            tvVipDiscount.text = "¥" + it.info!!.preferentialPrice
                        }
                    }

                    //时间、地点 和 详情
                    when(it.info!!.type){
                        "0" -> {//场所
                            // Type "0" fills the opening hours, the address and an optional map
                            // shortcut; layoutLocation, hidden by cleanData, is shown again at the
                            // end of this branch.
                            tvTimeTitle.text = "营业时间"
                            tvTime.text = it.info!!.workTime

                            tvLocation.text = it.info!!.address

                            // The map icon needs both coordinates; otherwise it stays hidden from
                            // cleanData.
                            if (Common.notEmpty(it.info!!.aimlatitude) && Common.notEmpty(it.info!!.aimlongitude)){
                                layoutLocationIcon.visibility = View.VISIBLE
                                // The counts are passed as empty strings when they are "0" or
                                // locationInfo is missing; string2Double converts the coordinates
                                // only when the icon is tapped.
                                layoutLocationIcon.setOnClickListener { _ ->
                                    val data = MapLocationModel(
                                        Common.string2Double(it.info!!.aimlatitude),
                                        Common.string2Double(it.info!!.aimlongitude),
                                        bannerImgUrl,
                                        it.info!!.name,
                                        if ("0" != it.info!!.locationInfo?.clock_in_num) it.info!!.locationInfo?.clock_in_num ?: "" else "",
                                        if ("0" != it.info!!.locationInfo?.dynamic_num) it.info!!.locationInfo?.dynamic_num ?: "" else ""
                                    )
                                    // The context must be an Activity to launch the map screen.
                                    DestinationMapActivity.startActivity(context as Activity, data);
                                }
                            }

                            layoutLocation.visibility = View.VISIBLE
                        }

                        "1" -> {//行程
                            // An itinerary with empty or "0" days keeps the day tag hidden; "3"
                            // shows "3天行程".
                            if (Common.notEmpty(it.info!!.days) && it.info!!.days != "0"){
                                tvInfoTag1.text = "${it.info!!.days}天行程"
                                tvInfoTag1.visibility = View.VISIBLE
                            }
                            tvTimeTitle.text = "活动时间"
                            tvTime.text = it.info!!.businessHours
                            if (it.info!!.clubInfo != null){
                                GlideUtil.getInstance().getListImageBG(context as Activity?, it.info!!.clubInfo!!.club_logo, ivInfoIcon)
                                tvInfoTitle.text = it.info!!.clubInfo!!.club_name

                                // The club introduction is shortened only when it exceeds 60
                                // characters; an 80-character text becomes its first 60 characters
                                // plus "...".
                                var longStr = it.info!!.clubInfo!!.club_introduction
                                var shortStr = ""
                                if (longStr.length > 60){
                                    shortStr = longStr.substring(0, 60) + "..."
                                }

                                // shortStr is non-empty only for long introductions, so only those
                                // get the expand arrow; shorter ones show the full text with the
                                // arrow hidden.
                                if (Common.notEmpty(shortStr)){
                                    tvInfo.text = shortStr

                                    ivArrow.setOnClickListener {
                                        // The current text decides the direction: while it equals
                                        // the short form the arrow expands to the full text,
                                        // otherwise it collapses back.
                                        if (tvInfo.text == shortStr){
                                            tvInfo.text = longStr
                                            ivArrow.setImageResource(R.drawable.member_info_bottom_arrow_up)
                                        }
                                        else{
                                            tvInfo.text = shortStr
                                            ivArrow.setImageResource(R.drawable.member_info_bottom_arrow_down)
                                        }
                                    }
                                    ivArrow.visibility = View.VISIBLE
                                }
                                else{
                                    ivArrow.visibility = View.GONE
                                    tvInfo.text = longStr
                                }

                                // The club block is shown only when clubInfo is present; otherwise
                                // it stays hidden from cleanData.
                                layoutInfo.visibility = View.VISIBLE
                            }
                        }
                    }

                }
                else
                    (context as MemberRightsDetailActivity).findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
            },{
                (context as MemberRightsDetailActivity).findViewById<PullToRefreshView>(R.id.pullToRefreshView).refreshCompleteWithNoCareAnything()
            }
        )
    }

    // Hides the banner, counter, club info, location, tags and name before each request; text
    // contents and sections outside this list are left as they are.
    private fun cleanData(){

        tvPageCount.visibility = View.GONE
        viewBanner.visibility = View.GONE
        layoutInfo.visibility = View.GONE

        layoutLocationIcon.visibility = View.GONE
        layoutLocation.visibility = View.GONE

        tvInfoTag1.visibility = View.GONE
        tvInfoTag2.visibility = View.GONE
        ivNameType.visibility = View.GONE
        tvName.visibility = View.GONE
    }

    // Destroys the web view and clears the field, so a later response with a link would build and
    // attach a new one.
    fun destroy(){
        if (webView != null)
            webView?.destroy()
        webView = null
    }

}
