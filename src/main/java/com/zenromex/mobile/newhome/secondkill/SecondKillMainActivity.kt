/*
 * Builds a screen of up to five time-slot tabs, a header view and a paged goods list whose query
 * depends on the chosen slot. onCreate lays out the bars and builds a ListControl plus header in
 * initView, wires clicks, then calls getDate(0). getDate fetches the time tabs, labels and
 * highlights them through changeUI, and writes the slot's id, index and hour into listParams. A
 * header refresh then loads the banner and then the goods list. initView must run before getDate,
 * since getDate's callback uses the lateinit headerView and listControl.
 */
package com.zenromex.mobile.newhome.secondkill

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.entry.view.PullToRefreshView
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.newhome.secondkill.adapter.SecondKillGoodsAdapter
import com.zenromex.mobile.newhome.secondkill.model.SKBannerModel
import com.zenromex.mobile.newhome.secondkill.model.SecondKillGoodsBean
import com.zenromex.mobile.newhome.secondkill.model.SecondKillGoodsModel
import com.zenromex.mobile.newhome.secondkill.model.TimeTabModel
import com.zenromex.mobile.newhome.secondkill.model.BannerRequest
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CountDownView
import com.zenromex.mobile.util.ListControl
import com.zenromex.mobile.util.ListParam
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.StatusUtil
import com.zenromex.mobile.util.UniversalSpaceItemDecoration
import com.zenromex.mobile.util.share.ShareRequest

class SecondKillMainActivity : LSBaseActivity() {
    /**
     * Created only on the first successful tab load; when it ends it reloads tab 0, and onDestroy
     * cancels it.
     */
    private var countDownView: CountDownView? = null

    lateinit var headerView : HeaderView
    lateinit var listControl: ListControl<SecondKillGoodsModel, SecondKillGoodsBean, Any, Any>
    private var timeTabModel: TimeTabModel? = null


    /**
     * Both arrays are filled in initView in tab order, so index i matches entry i of the time-tab
     * response list.
     */
    var timeViews = arrayOfNulls<TextView>(5)
    var textViews = arrayOfNulls<TextView>(5)

    /**
     * Index of the slot last loaded; getDate assigns it once a non-null list arrives, and the tab
     * click guards compare against it.
     */
    var currentPosition: Int? = 0

    val goodsAdapter = SecondKillGoodsAdapter()
    /**
     * One map reused for every slot switch: each getDate overwrites the same three keys and hands
     * the map to the list's params.
     */
    val listParams = HashMap<String?, Any?>()

    /**
     * Keeps repeated getDate calls from creating more countdowns; onEnd sets it back to true so
     * the next load builds a fresh one.
     */
    var isFirstCountDown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this@SecondKillMainActivity, false)
        StatusUtil.setStatusBar(this@SecondKillMainActivity)
        setContentView(R.layout.second_kill_main_activity)

        initView()
        onClick()
        getDate(0)
    }

    private fun initView()
    {
        // The translucent bar is 44dp plus the status-bar height and the statusBar spacer is the
        // status-bar height alone, e.g. a 72px status bar with 44dp = 132px gives 204px and 72px.
        val height = Common.getStatusBarHeight(this@SecondKillMainActivity)
        val layoutParams = findViewById<View>(R.id.viewAlpha).layoutParams
        val layoutParams1 = (findViewById<View>(R.id.titlehead) as RelativeLayout).layoutParams as RelativeLayout.LayoutParams
        layoutParams1.height = Common.dip2px(44f)
        (findViewById<View>(R.id.titlehead) as RelativeLayout).layoutParams = layoutParams1
        val layoutParams2 = (findViewById<View>(R.id.statusBar) as LinearLayout).layoutParams
        layoutParams.height = Common.dip2px(44f) + height
        findViewById<View>(R.id.viewAlpha).layoutParams = layoutParams
        layoutParams2.height = height
        (findViewById<View>(R.id.statusBar) as LinearLayout).layoutParams = layoutParams2

        val imageView = findViewById<View>(R.id.second_kill_gobuy_gif) as ImageView
        imageView.visibility = View.GONE

        //时间
        timeViews[0] = (findViewById<View>(R.id.time1) as TextView)
        timeViews[1] = (findViewById<View>(R.id.time2) as TextView)
        timeViews[2] = (findViewById<View>(R.id.time3) as TextView)
        timeViews[3] = (findViewById<View>(R.id.time4) as TextView)
        timeViews[4] = (findViewById<View>(R.id.time5) as TextView)

        textViews[0] = (findViewById<View>(R.id.tv1) as TextView)
        textViews[1] = (findViewById<View>(R.id.tv2) as TextView)
        textViews[2] = (findViewById<View>(R.id.tv3) as TextView)
        textViews[3] = (findViewById<View>(R.id.tv4) as TextView)
        textViews[4] = (findViewById<View>(R.id.tv5) as TextView)

        val param = ListParam<SecondKillGoodsModel, SecondKillGoodsBean>().apply {
            url = C.SECOND_KILL_GOODS_LIST
            ptr = (findViewById<View>(R.id.pullToRefreshView) as PullToRefreshView)
            rv = (findViewById<View>(R.id.recyclerView) as RecyclerView)
            lm = LinearLayoutManager(this@SecondKillMainActivity)
            adapter = goodsAdapter
            model = SecondKillGoodsModel()
            // Each page response is reduced to its goodslist for the adapter.
            returnList = {
                it.goodslist }
            // Copies the response's totalpage into page.pageSize.
            setPage = { model: SecondKillGoodsModel, page: Page ->
                page.pageSize = model.totalpage
            }
            // Items get 12 on each side and 5 above and below, and the first item gets 20 on top;
            // headerCount 1 counts the single header added in initHeader.
            val data = UniversalSpaceItemDecoration.LinearBuilder().run {
                leftSpace  = 12f
                rightSpace = 12f
                topSpace = 5f
                bottomSpace = 5f
                firstItemTopSpace = 20f
                firstItemBottomSpace = 5f
                firstItemLeftSpace = 12f
                firstItemRightSpace = 12f
                headerCount = 1

                build()
            }
            itemDecoration = data
        }
        listControl = ListControl(param)

        initHeader()

        // Replaces the default header refresh: the banner is requested first, and the goods list
        // is fetched from handleFinally rather than handle.
        listControl.defaultList.headerRefresh = fun(){

            BannerRequest().get(object : EasyCallBack<SKBannerModel>() {
                override fun handle(model: SKBannerModel) {
                    //头视图
                    headerView.initData(model)

                }

                override fun handleFinally() {
                    super.handleFinally()
                    listControl.getList()
                }


            })

        }

    }

    fun initHeader()
    {
        //头视图
        headerView = HeaderView(this@SecondKillMainActivity)
        // The header goes into the same adapter that ListParam shows, so it scrolls as the first
        // row of the list.
        goodsAdapter.addHeaderView(headerView)
    }

    //事件
    fun onClick() {

        findViewById<RelativeLayout>(R.id.ll1).setOnClickListener {
            // A tab reloads only when it differs from the loaded slot, and each reload also
            // re-requests the whole time-tab list.
            if (currentPosition == null || currentPosition != 0) {
                getDate(0)
            }
        }
        findViewById<RelativeLayout>(R.id.ll2).setOnClickListener {
            if (currentPosition == null || currentPosition != 1) {
                getDate(1)
            }
        }
        findViewById<RelativeLayout>(R.id.ll3).setOnClickListener {
            if (currentPosition == null || currentPosition != 2) {
                getDate(2)
            }
        }
        findViewById<RelativeLayout>(R.id.ll4).setOnClickListener{
            if (currentPosition == null || currentPosition != 3) {
                getDate(3)
            }
        }
        findViewById<RelativeLayout>(R.id.ll5).setOnClickListener {
            if (currentPosition == null || currentPosition != 4) {
                getDate(4)
            }
        }

        //返回
        findViewById<ImageView>(R.id.leftback).setOnClickListener {
            finish()
        }
        //分享
        findViewById<ImageView>(R.id.shareView).setOnClickListener {

            // The second argument is passed as null here.
            ShareRequest.getInstance().init(this@SecondKillMainActivity, null).getSecondKill()
        }
        // The literal "100" is handed to goSaleActivity as is.
        findViewById<RelativeLayout>(R.id.goBuyLl).setOnClickListener { ActivityUtil.goSaleActivity(this@SecondKillMainActivity, "100") }
    }


    /**
     * The position is only used once the response arrives. currentPosition takes it before the
     * bounds check, so a position past the list's end is recorded, but no highlight, countdown or
     * list refresh follows.
     */
    fun getDate(position: Int) {
        //时间列表
        RequestManager.requestPost(C.SECONDKILLNEW_GETTIMETABNEW, null, TimeTabModel(), { model: TimeTabModel? ->

            if (model != null) {

                timeTabModel = model

                val list = model.list
                //列表数据

                if (list != null) {

                    currentPosition = position
                    if (list.size > 0) {
                        (findViewById<View>(R.id.time1) as TextView).text = list[0].hour

                        // The page-level countdown always uses the first slot's difftime,
                        // whichever tab was chosen.
                        if (isFirstCountDown) {
                            isFirstCountDown = false

                            countDownView = CountDownView(this@SecondKillMainActivity)
                            countDownView?.setModel(Common.string2int(list[0].difftime))
                            countDownView?.setCountDownListener(object : CountDownView.CountDownListener {
                                override fun onEnd() {
                                    isFirstCountDown = true
                                    // When it ends, the countdown reloads tab 0, which rebuilds it
                                    // from the new first slot.
                                    getDate(0)
                                }

                                override fun onCountDown() {
                                }
                            })
                        }
                    }
                    if (list.size > 1) {
                        (findViewById<View>(R.id.time2) as TextView).text = list[1].hour
                    }
                    if (list.size > 2) {
                        (findViewById<View>(R.id.time3) as TextView).text = list[2].hour
                    }
                    if (list.size > 3) {
                        (findViewById<View>(R.id.time4) as TextView).text = list[3].hour
                    }
                    if (list.size > 4) {
                        (findViewById<View>(R.id.time5) as TextView).text = list[4].hour
                    }

                    for (i in 0..list.size - 1) {
                        // Status "0" shows the in-progress label and "1" the upcoming label; any
                        // other status leaves the label's text unchanged.
                        if (list[i].status.equals("0")) {
                            textViews[i]?.let{ it . text = "正在疯抢"}
                        } else if (list[i].status.equals("1")) {
                            textViews[i]?.let{ it . text = "即将开始"}
                        }
                    }

                    //修改UI
                    if (position < list.size) {

                        // changeUI relies on timeTabModel, which was assigned earlier in this
                        // callback. The header's countDown1 is then set from the selected slot's
                        // difftime converted by Common.string2int.
                        changeUI(position, Common.string2int(list[position].status))
                        //设置倒计时
                        headerView.findViewById<CountDownView>(R.id.countDown1).setModel(Common.string2int(list[position].difftime))

                        //切换商品列表
                        //请求接口时的参数
                        listParams.put("second_kill_id", list[currentPosition!!].id)
                        // These are the three request keys the goods list is sent with for the
                        // selected slot.
                        listParams.put("second_key", currentPosition!!)
                        listParams.put("kill_hour", list[currentPosition!!].hour)

                        // Both the goods adapter and the header's adapter get the selected slot's
                        // start_time.
                        goodsAdapter.start_time = list[currentPosition!!].start_time
                        headerView.recyclerAdapter.start_time = list[currentPosition!!].start_time

                        listControl.defaultList.params = listParams
                        // Starts a header refresh on the pull-to-refresh view right after the new
                        // params are assigned.
                        listControl.onHeaderRefresh(findViewById<View>(R.id.pullToRefreshView) as PullToRefreshView)

                    }


                }
            }
            }, { })
        }


    fun changeUI(position: Int, status: Int) {
        // Loops over every entry in the loaded list. For example, position 2 with status 1 makes
        // tab 2's time 21 and black, gives its label white text, the upcoming background and the
        // upcoming text, and sets the header caption to the "until start" text. Each other tab
        // gets grey 17-size text and the empty background.
        for (i in 0..timeTabModel!!.list.size - 1) {

            if (i == position) {
                timeViews[i]?.setTextSize(21f)
                timeViews[i]?.setTextColor(Color.parseColor("#000000"))
                textViews[i]?.setTextColor(Color.parseColor("#ffffff"))
                // Only statuses 0 and 1 change the selected tab's background, label text and
                // header caption; any other status keeps them as they were.
                if (status == 0) {
                    textViews[i]?.setBackgroundResource(R.drawable.second_kill_now)
                    headerView.findViewById<TextView>(R.id.daojishiTv1).text = "本场还剩"
                    textViews[i]?.text = "正在疯抢"
                } else if (status == 1) {
                    textViews[i]?.setBackgroundResource(R.drawable.second_kill_will)
                    headerView.findViewById<TextView>(R.id.daojishiTv1).text = "距开始"
                    textViews[i]?.text = "即将开始"
                }
            } else {

                textViews[i]?.setBackgroundResource(R.drawable.second_kill_null)
                timeViews[i]?.setTextColor(Color.parseColor("#333333"))
                textViews[i]?.setTextColor(Color.parseColor("#333333"))

                timeViews[i]?.setTextSize(17f)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming are passed on to headerView.
        headerView.onPaue()
    }

    override fun onResume() {
        super.onResume()
        headerView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        headerView.onDestroy()
        // Cancels the page countdown so its onEnd cannot run getDate after the activity is
        // destroyed; it stays null if no tab list ever loaded.
        countDownView?.cancel()
    }


}
