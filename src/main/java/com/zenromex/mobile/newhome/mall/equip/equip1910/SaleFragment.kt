/*
 * Shows a pull-to-refresh list of sale items for one `type`, loaded from C.EQUIP_MAIN_HEADER and
 * updated every tick by a shared countdown. onViewCreated puts the adapter, spacing and request
 * parameters into a ListParam and hands it to ListControl, which fetches pages and passes each
 * response through returnList. Loading waits on two flags: clickTabListener and onViewCreated each
 * set one and call loadInfo, which fetches only once both are set and then clears them.
 * onDestroyView detaches the adapter and unregisters the countdown, so the next view lifetime
 * starts fresh.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.SaleModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CountDownUtil
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.ScrollTopUtil
import com.zenromex.mobile.util.UniversalSpaceItemDecoration

class SaleFragment(val type: Int) : LSFragment(), ScrollTopUtil.ToTop, ClickTabListener {
    private var clicked = false
    private var created = false
    private var headerView: View? = null

    private var saleModel: SaleModel? = null
    private var listcontrol: ListControl<SaleModel, SaleModel.ListBean, Any, Any>? =
        null
    private var countDown: CountDownUtil.CountCallBack? = null
    private var saleAdapter: SaleAdapter? = null

    /**
     * Uses type 0, which Resume maps to no ComeFrom source.
     */
    constructor() : this(0)

    override var isClick: Boolean
        get() = clicked
        set(c) { clicked = c }

    override var isCreated: Boolean
        get() = created
        set(c) { created = c }

    override fun clickTabListener() {
        isClick = true
        loadInfo()
    }

    /**
     * Forces view non-null, so this must only run while the fragment's view exists; ScrollTopUtil
     * can reach it only after Resume registers this fragment.
     */
    override fun handler() {
        view!!.findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
    }

    fun getSaleModel(): SaleModel? {
        return saleModel
    }

    fun setSaleModel(saleModel: SaleModel?) {
        this.saleModel = saleModel
    }

    fun getCountDown(): CountDownUtil.CountCallBack? {
        return countDown
    }

    fun setCountDown(countDown: CountDownUtil.CountCallBack?) {
        this.countDown = countDown
    }

    /**
     * Starts true so the first loadInfo fetches; it stays false after that until onDestroyView
     * sets it back.
     */
    private var isDestroyed = true
    fun isDestroyed(): Boolean {
        return isDestroyed
    }

    fun setDestroyed(destroyed: Boolean) {
        isDestroyed = destroyed
    }




    override fun initViews(container: ViewGroup?) {
        body = LayoutInflater.from(context).inflate(R.layout.fragment_sale, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A blank 40dp header placed ahead of the sale rows.
        headerView = View(context)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Common.dip2px(40f)
        )
        headerView!!.layoutParams = lp
        saleAdapter = SaleAdapter()
        saleAdapter!!.addHeaderView(headerView!!)
        //create数据不可少


        val param = ListParam<SaleModel, SaleModel.ListBean>()

        param.ptr = body!!.findViewById(R.id.ptr)
        param.rv = body!!.findViewById(R.id.rv)
        param.lm = LinearLayoutManager(context)


        val builder = UniversalSpaceItemDecoration.LinearBuilder()
        param.itemDecoration = builder.apply {
            leftSpace = 12f
            rightSpace = 12f
            topSpace = 5f
            bottomSpace = 5f
            firstItemLeftSpace = 12f
            firstItemRightSpace = 12f
            firstItemTopSpace = 12f
            firstItemBottomSpace = 5f
            lastItemLeftSpace = 12f
            lastItemRightSpace = 12f
            lastItemTopSpace = 5f
            lastItemBottomSpace = 12f
        }.build()

        param.adapter = saleAdapter
        param.isAdvance = true
        val url: String = C.EQUIP_MAIN_HEADER
        param.url = url
        val map = HashMap<String?, Any?>()
        // The encrypted user id, client details and `type` go with every request; `type` selects
        // which sale list the server returns.
        val userIdEncrypted: String = Common.getUserIdEncrypt()
        map["user_id"] = userIdEncrypted
        map["channel"] = DeviceInfo.CHANNELVERSION
        map["version"] = DeviceInfo.CLIENTVERSIONCODE
        map["platform"] = DeviceInfo.PLATFORM_NEW
        map["type"] = type
        param.params = map

        // Takes the response's totalPage, narrowed with toInt, and passes it to setPageSize.
        param.setPage = { model, page ->
            page.setPageSize(model.totalPage.toInt())
        }

        // Keeps the latest response and returns its list as the rows. The countdown callback is
        // registered only on the first response of each view lifetime, because onDestroyView
        // clears it. The cast assumes the fragment is hosted by an Activity.
        param.returnList = {
            setSaleModel(it)
            if (getCountDown() == null) {
                setCountDown(
                    CountCallBack(
                        context as Activity
                    )
                )
                CountDownUtil.get()
                    .addCallBack(getCountDown()!!)
            }
            it.list
        }

        param.model = SaleModel()

        listcontrol = ListControl(param)

        // This flag and isClick together decide loadInfo. For example, a tab click that arrives
        // before this point only sets isClick, and the fetch then happens in the loadInfo call
        // below.
        isCreated = true

        loadInfo()
    }

    override fun onDestroyView() {
        isDestroyed = true
        listcontrol?.run {
            defaultList?.rv?.adapter = null
        }
        saleAdapter = null
        listcontrol = null
        super.onDestroyView()
        // Removing the callback and clearing countDown lets returnList register a new one on the
        // next view; left registered, its ticks would find saleAdapter null and do nothing.
        getCountDown()?.run {
            CountDownUtil.get().removeCallBack(this)
        }
        setCountDown(null)
    }

    fun loadInfo() {
        // Both flags are consumed here, so a second tab click before the view is recreated does
        // not fetch again.
        if (isClick && isCreated) {
            isClick = false
            isCreated = false
            if (isDestroyed) {
                isDestroyed = false
                listcontrol?.run {
                    onHeaderRefresh(this@SaleFragment.view!!.findViewById<PullToRefreshView>(R.id.ptr))
                }
            }
        }
    }

    fun Resume() {
        // Only types 2 and 3 record a ComeFrom source; other types keep whatever source was set
        // before.
        when (type) {
            2 -> {
                ComeFrom.getInstance().setFromEquip("TM_newArrival_list", "TM_newArrival_list")
            }
            3 -> {
                ComeFrom.getInstance().setFromEquip("TM_bigSale_list", "TM_bigSale_list")
            }
        }

        ScrollTopUtil.getInstance().setToTop(this)
    }

    // On every tick, counts each item's remaining time down by one until it reaches "0"
    inner class CountCallBack(override var activity: Activity) :
        CountDownUtil.CountCallBack {

        override fun handlerCallBack() {
            saleAdapter?.run {
                if (data?.isEmpty() == false) {
                    for (i in 0 until data!!.size) {
                        if (data!![i].diffTime != "0") {
                            val remaining: Long = data!![i].diffTime.toLong() - 1
                            data!![i].diffTime = remaining.toString()
                        }
                    }
                    // Refreshes the whole list on every tick, even when every item is already at
                    // "0".
                    notifyDataSetChanged()
                }
            }
        }
    }
}
