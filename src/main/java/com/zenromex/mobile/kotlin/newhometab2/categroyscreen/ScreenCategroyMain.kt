/*
 * Shows the category tabs for the intent's ID, one CategroyFragment per tab in a ViewPager, and
 * drives the visible fragment's sort, filter and layout from a header bar. onCreate wires the
 * views, reads the ids, then calls getTabs, whose success callback rebuilds the tab lists and
 * adapter and opens the tab whose id equals mainId. The activity keeps cate, sort and listStyle
 * itself and pushes them to currentFM on each page change. Sort and category taps push them at
 * once and refresh the list. Filter results come back through FilterPageObserver, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.zenromex.mobile.kotlin.newhometab2.categroyscreen

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.entry.view.PullToRefreshView1
import com.zenromex.mobile.kotlin.newhometab2.request.Cate
import com.zenromex.mobile.kotlin.newhometab2.request.CategroyRequest
import com.zenromex.mobile.kotlin.newhometab2.request.ListStyle
import com.zenromex.mobile.kotlin.newhometab2.request.Sort
import com.zenromex.mobile.model.club_20200704.TabBaseModel
import com.zenromex.mobile.newhome.mall.equip.PinPaiFilterWindowClubCategroy
import com.zenromex.mobile.search.FilterPageObserver
import com.zenromex.mobile.search.SearchActivityUtil
import com.zenromex.mobile.search.SearchParamBean
import com.zenromex.mobile.search.util.RequestManager
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.adapter.MyBaseFragmentAdapter
import kotlinx.android.synthetic.main.screen_categroy_main.*

class ScreenCategroyMain : ActivityPattern1(), FilterPageObserver.ObserverInterface {

    var adapter: MyBaseFragmentAdapter? = null
    private var brandFilter: PinPaiFilterWindowClubCategroy? = null
    // Fragment every header action targets; it stays null until getTabs succeeds, so taps before
    // that do nothing.
    var currentFM: CategroyFragment? = null
    var model: TabBaseModel? = null
    // Index of the tab opened first; stays 0 when no tab id equals mainId.
    var select = 0
    var list = arrayListOf<CategroyFragment>()
    var listStr = arrayListOf<String>()
    private var cateRequest = CategroyRequest()
    // Sent as the third argument of getTabs and given to every fragment's constructor.
    var cate1 = "0"
    private var id = ""
    var mainId = ""
    var listStyle = ListStyle.Grid
    private var searchParamBean: SearchParamBean = SearchParamBean()
    private var cate = Cate.sale
    // Null after the sale or newGoods tab is chosen; only setSort sets it back to an arrow value.
    var sort: Sort? = Sort.sortDown

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_categroy_main)

        initViews()

        // A missing extra becomes an empty string; id must be read before getTabs, which sends it
        // with the request.
        id = intent.getStringExtra("ID") ?: ""
        mainId = intent.getStringExtra("MAINID") ?: ""
        RequestManager.getInstance().getSearchBarHotWords(RequestManager.SearchType.equip) { mTask ->
            val result = mTask.getresult()
            Common.log1("result search =$result")
            tvSearch.text = "大家都在搜\"$result\""
        }

        // Registered before tabs load so update can reach this screen; onDestroy undoes it.
        FilterPageObserver.register(this)
        getTabs()

    }

    fun initViews() {
        // Replaces the request made by the field initializer.
        cateRequest = CategroyRequest()

        view_search.setOnClickListener {
            ActivityUtil.goSearchActivity(this, 3, null)
        }

        cart_view.setOnClickListener {
            ActivityUtil.goCartActivity(this)
        }

        titleLeft.setOnClickListener {
            finish()
        }

        ivScrollTop.setOnClickListener {
            currentFM?.moveTabTop()
        }

        // Flips between the two styles and shows the other style's icon, so Grid becomes List with
        // list_grid_style_icon.
        ivStyle.setOnClickListener {
            when(listStyle) {
                ListStyle.Grid -> {
                    listStyle = ListStyle.List
                    ivStyle.setImageResource(R.drawable.list_grid_style_icon)
                }
                ListStyle.List -> {
                    listStyle = ListStyle.Grid
                    ivStyle.setImageResource(R.drawable.list_list_style_icon)
                }
            }

            // Only the visible fragment changes now; other pages get the style through setFilter
            // when selected.
            currentFM?.listStyle = listStyle
        }

        // setCate never touches tab3_img, so the price arrow is reset to the neutral icon here.
        zonghe_tv.setOnClickListener {
            tab3_img.setImageResource(Sort.sortNomal.icon)
            setCate(Cate.sale)
        }
        xinpin_tv.setOnClickListener {
            tab3_img.setImageResource(Sort.sortNomal.icon)
            setCate(Cate.newGoods)
        }

        jiage_tv.setOnClickListener {
            setSort()
        }

        pinpai_tv.setOnClickListener {
            pinpai_tv.setTextColor(resources.getColor(R.color.black))
            tab4_img.setImageResource(R.drawable.filter_select)

            // Reuses the fragment's own bean. Type "1" sends subId as brandId with origin
            // category_recommend; any other type sends id_2 with all_category_recommend.
            currentFM?.let {
                searchParamBean = it.searchParamBean

                var id_ = it.id_2

                if ("1" == it.type) {
                    id_ = it.subId
                    searchParamBean.origin = "category_recommend"
                }else {
                    searchParamBean.origin = "all_category_recommend"
                }

                searchParamBean.brandId = id_
                SearchActivityUtil.goFilterMenu(activity, searchParamBean)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LSRequestManager.getInstance().refreshCartNumber(this, tv_cart_jx)
    }

    // The success lambda fills the pager and the failure lambda shows the retry view.
    fun getTabs() {
        cateRequest.getTabs(id, cate1, "1", {

            no_net_work.visibility = View.GONE
            // Cleared first so a retry from btnOk does not add the tabs twice.
            list.clear()
            listStr.clear()
            model = it
            it.list?.let {
                it.forEachIndexed { index, bean ->
                    listStr.add(bean.name)
                    val fragment= CategroyFragment(bean.id,cate1)
                    fragment.parent = this
                    list.add(fragment)
                    // If several tabs match mainId, the last one wins both select and currentFM.
                    if (bean.id == mainId) {
                        select = index
                        currentFM = fragment
                    }

                }
            }

            // With no match, the first tab becomes current, matching select's default of 0.
            if (currentFM == null && !Common.isListEmpty(list)) {
                currentFM = list[0]
            }

            adapter = object : MyBaseFragmentAdapter(supportFragmentManager, list as List<androidx.fragment.app.Fragment>, 1) {

                override fun getTitle(position: Int): String? {
                    return ""
                }
            }
            viewPager.adapter = adapter

            slidingTabLayout.setData(listStr)
            slidingTabLayout.setViewPager(
                viewPager,
                select
            )
            slidingTabLayout.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    adapter?.let {
                        // Takes the page's fragment from the adapter and reapplies the header
                        // state, so a newly shown page sorts and lays out like the header shows.
                        currentFM = it.getItem(position) as CategroyFragment
                        currentFM?.setFilter(cate, sort, listStyle)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }) {
            // On failure the no-network view appears and its button calls getTabs again.
            no_net_work.visibility = View.VISIBLE
            btnOk.setOnClickListener {
                getTabs()
            }
        }
    }

    // Turns horizontal paging on or off; does nothing while viewPager is null.
    fun canScrollViewPager(canScorll: Boolean) {
        viewPager?.let {
            it.canHorizontalScroll = canScorll
        }
    }

    // A null result becomes an empty bean; withFilter decides whether the filter tab is drawn as
    // active or grey.
    override fun update(searchParamBean: SearchParamBean?) {
        this.searchParamBean = searchParamBean ?: SearchParamBean()

        if (this.searchParamBean.withFilter()) {
            pinpai_tv.setTextColor(Color.parseColor("#000000"))
            tab4_img.setImageResource(R.drawable.filter_select)
        } else {
            tab4_img.setImageResource(R.drawable.brand_filter_iv)
            pinpai_tv.setTextColor(Color.parseColor("#8b8b8b"))
        }

        currentFM?.let {
            it.searchParamBean = this.searchParamBean
            // The fragment's view is force-unwrapped, so this needs the fragment's layout to
            // exist.
            it.onHeaderRefresh(it.view!!.findViewById<PullToRefreshView1>(R.id.pull_refresh_view))
        }
    }

    // Repeated taps on price cycle the arrow: coming from sale, the first tap sets sortDown, the
    // second sortUp, the third sortDown again.
    private fun setSort() {
        if (cate == Cate.price) {
            if (Sort.sortDown == sort) {
                sort = Sort.sortUp
                tab3_img.setImageResource(Sort.sortUp.icon)
            }else if (Sort.sortUp == sort){
                sort = Sort.sortDown
                tab3_img.setImageResource(Sort.sortDown.icon)
            }
        }else{
            tab3_img.setImageResource(Sort.sortDown.icon)
            sort = Sort.sortDown
        }
        // Set after the check above, so only a second tap on price counts as a toggle.
        cate = Cate.price
        zonghe_tv.typeface = (Typeface.DEFAULT)
        xinpin_tv.typeface = (Typeface.DEFAULT)
        jiage_tv.typeface = (Typeface.DEFAULT_BOLD)
        // Pushes both cate and sort, then reloads from the top through the fragment's pull view.
        currentFM?.let {
            it.cate = cate
            it.sort = sort
            it.onHeaderRefresh(it.view!!.findViewById<PullToRefreshView1>(R.id.pull_refresh_view))
        }
    }

    // Clears bold on all three labels, then bolds only the chosen one.
    private fun setCate(cate: Cate) {
        this.cate = cate

        zonghe_tv.typeface = (Typeface.DEFAULT)
        xinpin_tv.typeface = (Typeface.DEFAULT)
        jiage_tv.typeface = (Typeface.DEFAULT)

        when(cate) {
            Cate.sale -> {
                // Sale and newGoods drop the price direction, so the next price tap starts again
                // from sortDown.
                sort = null
                zonghe_tv.typeface = (Typeface.DEFAULT_BOLD)
            }
            Cate.newGoods -> {
                sort = null
                xinpin_tv.typeface = (Typeface.DEFAULT_BOLD)

            }
            Cate.price -> {
                jiage_tv.typeface = (Typeface.DEFAULT_BOLD)
            }
            else -> {}
        }

        // Only cate is pushed here; the fragment keeps whatever sort it last received.
        currentFM?.let {
            it.cate = cate
            it.onHeaderRefresh(it.view!!.findViewById<PullToRefreshView1>(R.id.pull_refresh_view))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        FilterPageObserver.unRegister()
    }
}
