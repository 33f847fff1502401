/*
 * Shows a pull-to-refresh list of brand sale sites, where the "type" extra from the launching
 * intent picks the title, decides whether a share icon appears, and is sent as a request
 * parameter. onCreate sets up the title and listeners and builds the ListControl in init().
 * onPostCreate then asks it for the first header refresh. When the first page loads, a
 * CountCallBack is registered with the shared CountDownUtil. Each tick counts down every item's
 * diffTime in the adapter and redraws the rows. When a result is empty, a reused empty-state view
 * is put in as the adapter's header.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.SaleModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CountDownUtil
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.util.share.ShareRequest

import kotlinx.android.synthetic.main.activity_sale.*

class SaleActivity : ActivityPattern(){

    // ListControl fills this adapter through listpm.adapter, and CountCallBack changes the same
    // data list on each tick.
    private val saleAdapter = SaleAdapter()
    private lateinit var listcontrol : ListControl<SaleModel, SaleModel.ListBean, Any, Any>
    // Starts as "100" but is replaced in onCreate from the intent, and the same value goes out as
    // the "type" request parameter.
    var type = "100"
    // Stays null until the first page arrives, so the null check in returnList registers only one
    // callback.
    var countDown:CountDownUtil.CountCallBack?= null
    var saleModel:SaleModel?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale)
        type = intent.getStringExtra("type")
        // Only type "100" shows the share icon.
        if (type=="100"){
            titleRightImage.visibility = View.VISIBLE
        }else{
            titleRightImage.visibility = View.GONE
        }
        // Types "3" and "100" share the clearance title, while "2" and any other value get the
        // brand title.
        when (type){
            "2"->{
                titleTv.text = "大牌专场"
            }
            "3","100"->{
                titleTv.text = "断码清仓"

            }
            else->{
                titleTv.text = "大牌专场"
            }
        }
        init()
        titleRightImage.setOnClickListener{
            ShareRequest.getInstance().init(activity, null).getBigSale()
        }
        back.setOnClickListener {
            finish()
        }

    }

    // This runs after onCreate, so init() has already set the lateinit listcontrol before the
    // first refresh is requested.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        listcontrol.onHeaderRefresh(pullToRefresh)
    }

    fun init() {
        val listpm = ListParam<SaleModel, SaleModel.ListBean>()
        listpm.ptr = pullToRefresh
        listpm.rv = recycler
        listpm.lm = LinearLayoutManager(this)
        // Neighbouring items get 5 + 5 = 10 of vertical gap, while the first item gets 12 on top
        // and the last gets 12 below.
        val decoration = UniversalSpaceItemDecoration.LinearBuilder().apply {
            leftSpace = 12.0f
            rightSpace = 12.0f
            topSpace = 5.0f
            bottomSpace = 5.0f
            firstItemLeftSpace = 12.0f
            firstItemRightSpace = 12.0f
            firstItemTopSpace = 12.0f
            firstItemBottomSpace = 5.0f
            lastItemLeftSpace = 12.0f
            lastItemRightSpace = 12.0f
            lastItemTopSpace = 5.0f
            lastItemBottomSpace = 12.0f
        }.build()
        listpm.itemDecoration = decoration
        listpm.adapter = saleAdapter
        listpm.url = C.EQUIP_MAIN_HEADER
        val hashMap = hashMapOf<String?, Any?>()
        hashMap["user_id"] = Common.getUserIdEncrypt()
        hashMap["channel"] = DeviceInfo.CHANNELVERSION
        hashMap["version"] = DeviceInfo.CLIENTVERSIONCODE
        hashMap["platform"] = DeviceInfo.PLATFORM_NEW
        hashMap["type"] = type
        listpm.params = hashMap

        // The page count comes from the response's totalPage, converted to Int.
        listpm.setPage = { t, page ->
            page.pageSize = t.totalPage.toInt()
        }

        // Keeps the whole response in saleModel and gives back only its list for display.
        listpm.returnList = {
            saleModel = it
            // start the shared countdown once, on the first loaded page
            if (countDown==null){
                countDown = CountCallBack(this)
                CountDownUtil.get().addCallBack(countDown!!)

            }
            it.list
        }
        listpm.model = SaleModel()
        listcontrol = ListControl(listpm, 1)

        // One empty view is inflated without a parent and reused for every empty result.
        var noDataView: View? = LayoutInflater.from(this).inflate(R.layout.listview_empty_alien, null)

        // When the flag is true there is no data: the empty view is re-attached as the only header
        // and the list is cleared. Otherwise the empty view is removed.
        listcontrol.noData = {
            if (it) {
                val adapter = saleAdapter
                if (adapter != null) {
                    if (adapter.headerLayoutCount > 0) adapter.removeHeaderView(noDataView)
                    // A View can have only one parent, so it is detached before addHeaderView adds
                    // it again.
                    if (noDataView?.parent != null) (noDataView?.parent as ViewGroup).removeView(noDataView)
                    adapter.addHeaderView(noDataView)
                    adapter.setNewData(null)
                }
            } else {
                val adapter = saleAdapter
                if (adapter != null) {
                    if (adapter.headerLayoutCount > 0) adapter.removeHeaderView(noDataView)
                    if (noDataView?.parent != null) {
                        (noDataView?.parent as ViewGroup).removeView(noDataView)
                    }
                }
            }
        }
    }
    // Each tick lowers every non-"0" diffTime by one, for example "125" becomes "124".
    // notifyDataSetChanged then makes SaleAdapter re-bind every row with the new value.
    inner class CountCallBack(override var activity:Activity):CountDownUtil.CountCallBack{
        override fun handlerCallBack() {
            if (saleAdapter.data.isNotEmpty()){
                for (i in 0 until saleAdapter.data.size){
                    if (saleAdapter.data[i].diffTime!="0") {
                        saleAdapter.data[i].diffTime = (saleAdapter.data[i].diffTime.toLong() - 1).toString()
                    }
                }
                saleAdapter.notifyDataSetChanged()
            }
        }

    }
}
