/*
 * Shows one of two paged lists in the fragment's single RecyclerView, chosen by isMyJoin: a
 * one-column list loaded from MAX_EXPLORE_JOIN_JOIN_MINE or a two-column staggered grid loaded
 * from MAX_EXPLORE_JOIN_VOTE_MINE. setData builds a ListParam with the URL, layout manager,
 * adapter, pull-to-refresh view and the shared params1 map, wraps it in a ListControl and calls
 * getList. Each response's returnList callback records path and appId, and the empty-state button
 * later hands these to WXProgramOpenUtil. isMyJoin and type must be set before setData, and the
 * fragment's view must already exist because setData uses requireView().
 */
package com.zenromex.mobile.mine.maxExploreJoin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.mine.maxExploreJoin.adapter.MyHelpAdapter
import com.zenromex.mobile.mine.maxExploreJoin.adapter.MyJoinAdapter
import com.zenromex.mobile.mine.maxExploreJoin.model.MyHelpModel
import com.zenromex.mobile.mine.maxExploreJoin.model.MyJoinModel
import com.zenromex.mobile.newhome.LSFragment
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

class MyJoinAndHelpFragment : LSFragment() {

    /**
     * Both controllers are lateinit and only the one matching isMyJoin is assigned in a setData
     * call, so reading the other one throws UninitializedPropertyAccessException.
     */
    lateinit var listControlMyJoin: ListControl<MyJoinModel, MyJoinModel.ListModel, Any, Any> // 列表控制器
    lateinit var listControlMyHelp: ListControl<MyHelpModel, MyHelpModel.ListModel, Any, Any> // 列表控制器
    /**
     * Picks the setData branch; the default false shows the grid list.
     */
    var isMyJoin = false
    /**
     * Sent to the server as the "type" request parameter and also handed to MyHelpAdapter.
     */
    var type : String= "0"
    /**
     * One map is shared by both branches and passed by reference to ListParam and defaultList.
     * Entries written into it later are therefore seen by the controller, and they persist across
     * calls.
     */
    var params1: HashMap<String?,Any?> = HashMap()
    /**
     * path and appId are overwritten by every response that passes through returnList, so the
     * button always uses the latest values.
     */
    var path = ""
    var appId = ""

    /**
     * Kept as a field so the exact instance can be removed from the RecyclerView before it is
     * given to a new ListParam. This keeps repeated setData calls from leaving an earlier
     * attachment in place.
     */
    private var itemDecoration1: FirstAndLastItemDecoration = FirstAndLastItemDecoration
        .Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_EQUAL_SPACE)
        .setHasHeader(false).setSpace(1f).build()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.my_join_and_help_fragment,null)


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


    }

    fun setData() {
        // A fresh Page supplies the starting pageNo, so each setData call restarts from the
        // default page.
        var page = Page()


        // One empty-state view is created per call and is shown as the adapter header when the
        // list has no data.
        val isNoDataView = LayoutInflater.from(context).inflate(R.layout.my_join_and_help_null, null)
        val isNoDataTv = isNoDataView.findViewById<TextView>(R.id.myJoinAndHelpNullTv)
        val btnTv = isNoDataView.findViewById<TextView>(R.id.btnTv)


        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val layoutParams = recyclerView.layoutParams
        val user_id = Common.getUserId()
        if (isMyJoin){
            // Join mode uses the full Common.WIDTH; help mode below subtracts 10dp.
            layoutParams.width = Common.WIDTH
            recyclerView.layoutParams = layoutParams
            val msgTv = requireView().findViewById<TextView>(R.id.msgTv)
            msgTv.visibility = View.GONE
            val myJoinAdapter : MyJoinAdapter = MyJoinAdapter()
            val llLayout = requireView().findViewById<LinearLayout>(R.id.layoutLl)
            myJoinAdapter.linearLayout = llLayout

            isNoDataTv.text = "哎呀～\n您还没有报名呢"
            btnTv.text = "立即报名"
            val param = ListParam<MyJoinModel, MyJoinModel.ListModel>()
            param.url = C.MAX_EXPLORE_JOIN_JOIN_MINE
            param.lm = LinearLayoutManager(activity)
            param.model = MyJoinModel()
            param.adapter = myJoinAdapter
            param.rv = requireView().findViewById(R.id.recyclerView)
            param.ptr = requireView().findViewById(R.id.pullToRefreshView)
            param.params = params1
            // The server's totalPage is copied into Page.pageSize.
            param.setPage = {
                m: MyJoinModel, p: Page ->
                p.pageSize = m.totalPage.toInt()
            }
            param.returnList =  {
                it:MyJoinModel->
                path = it.path
                appId = it.appId
                it.list

            }
            listControlMyJoin = ListControl(param, 1)
            // When true, the view is detached from any previous parent, because a view with a
            // parent cannot be added again, then it is added as the only header and the data is
            // cleared. When false, only the detach steps run. The header check tests only the
            // header count, not which view is the header.
            listControlMyJoin.noData = { integer: Boolean ->
                if (integer) {
                    if (myJoinAdapter.headerLayoutCount > 0) {
                        myJoinAdapter.removeHeaderView(isNoDataView)
                    }
                    if (isNoDataView.parent != null) {
                        (isNoDataView.parent as ViewGroup).removeView(isNoDataView)
                    }
                    myJoinAdapter.addHeaderView(isNoDataView)
                    myJoinAdapter.setNewData(null)
                } else {
                    if (myJoinAdapter.headerLayoutCount > 0) {
                        myJoinAdapter.removeHeaderView(isNoDataView)
                    }
                    if (isNoDataView.parent != null) {
                        (isNoDataView.parent as ViewGroup).removeView(isNoDataView)
                    }
                }
            }


            // Filled after param.params was set; this still works because the controller holds the
            // same map.
            params1["user_id"] = user_id
            params1["type"] = type
            listControlMyJoin.page.pageNo = page.pageNo
            listControlMyJoin.defaultList.params = params1
            listControlMyJoin.getList()

        }else{

            layoutParams.width = Common.WIDTH - Common.dp2px(10f)
            recyclerView.layoutParams = layoutParams
            isNoDataTv.text = "哎呀～\n您还没有助力过呢"
            btnTv.text = "前往助力区"
            val myHelpAdapter: MyHelpAdapter = MyHelpAdapter()
            myHelpAdapter.type = type
            // Removing the decoration first matters because it is attached again through
            // param.itemDecoration.
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .removeItemDecoration(itemDecoration1)

            val param = ListParam<MyHelpModel, MyHelpModel.ListModel>()
            param.url = C.MAX_EXPLORE_JOIN_VOTE_MINE
            // Two columns, laid out vertically.
            param.lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            param.model = MyHelpModel()
            param.adapter = myHelpAdapter
            param.rv = requireView().findViewById(R.id.recyclerView)
            param.ptr = requireView().findViewById(R.id.pullToRefreshView)
            param.params = params1
            param.setPage = { m: MyHelpModel, p: Page ->
                p.pageSize = m.totalPage.toInt()
            }
            param.itemDecoration = itemDecoration1
            // Besides returning the items, this shows msgTv with the response title, which join
            // mode hides.
            param.returnList =  { it: MyHelpModel ->
                val msgTv = requireView().findViewById<TextView>(R.id.msgTv)
                msgTv.visibility = View.VISIBLE
                msgTv.text = it.title
                path = it.path
                appId = it.appId
                it.list
            }
            listControlMyHelp = ListControl(param, 1)
            // Same empty-state handling as the join list, applied to the help adapter.
            listControlMyHelp.noData = { integer: Boolean ->
                if (integer) {
                    if (myHelpAdapter.headerLayoutCount > 0) {
                        myHelpAdapter.removeHeaderView(isNoDataView)
                    }
                    if (isNoDataView.parent != null) {
                        (isNoDataView.parent as ViewGroup).removeView(isNoDataView)
                    }
                    myHelpAdapter.addHeaderView(isNoDataView)
                    myHelpAdapter.setNewData(null)
                } else {
                    if (myHelpAdapter.headerLayoutCount > 0) {
                        myHelpAdapter.removeHeaderView(isNoDataView)
                    }
                    if (isNoDataView.parent != null) {
                        (isNoDataView.parent as ViewGroup).removeView(isNoDataView)
                    }
                }
            }
            params1["user_id"] = user_id
            params1["type"] = type
            listControlMyHelp.page.pageNo = page.pageNo
            listControlMyHelp.defaultList.params = params1
            listControlMyHelp.getList()

        }
        // The click reads appId and path when it happens, not when the listener is set, so it uses
        // whatever the last response stored.
        btnTv.setOnClickListener{
            WXProgramOpenUtil().openWXProgram(context, appId,path)
        }

    }
}
