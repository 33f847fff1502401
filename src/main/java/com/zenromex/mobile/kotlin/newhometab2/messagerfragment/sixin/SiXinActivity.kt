/*
 * Runs the private-message chat screen for the one user named by the "userId" extra. onCreate
 * builds the list and input views, wires the emotion panel and the follow and shield toggles, and
 * then creates a SixinManager that loads stored messages, scrolls to the bottom and fetches newer
 * ones. The manager reports back through msgCallBack, whose methods post to mHandler to refresh
 * the adapter, header, icons and new-message tips. isAutoScroll, noReadMsgCount and
 * topScrollPosition are shared by the scroll listener, scrollBottom, isVisBottom and those
 * callbacks, and they decide whether the list follows new messages or shows a count.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.adapter.SiXinMessageAdapter
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.MsgCallBack
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.util.SixinManager
import com.zenromex.mobile.model.UserInfoBeanModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.HandlerFollowStatus
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ScreenSizeChange
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

import kotlinx.android.synthetic.main.sixin_detail_activity.*

class SiXinActivity : LSBaseActivity() {

    // Registered in onCreate to watch keyboard visibility; cancelled and cleared in finish.
    private var screenSizeChange: ScreenSizeChange? = null

    // Owns the message list that the adapter displays; it is null until onCreate creates it and
    // again after finish.
    private var manager: SixinManager? = null

    // Starts as a stub holding only userId and is replaced by the full profile in
    // msgCallBack.setUserInfo; the follow and shield clicks change it in place.
    var userInfo: UserInfoBeanModel? = null

    var adapter: SiXinMessageAdapter? = null

    private var linearLayoutManager: LinearLayoutManager? = null


    private var isBindPhone = false

    // True when the list should follow new messages to the bottom; it is recomputed by isVisBottom
    // whenever scrolling stops, and the initial load and a tap on the bottom tip force it to true.
    var isAutoScroll = true

    // Messages that arrived while the user was scrolled up; shown in tvBottomTips and reset to 0
    // when that tip is tapped or the bottom is reached.
    var noReadMsgCount = 0

    // Adapter position that the top tip jumps to; 0 means no top tip is pending, so position 0 can
    // never be a target.
    var topScrollPosition = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sixin_detail_activity)

        var userId = intent.getStringExtra("userId")

        // A missing or empty extra closes the screen before any views or manager are set up.
        if (!Common.notEmpty(userId)) {
            ToastUtil.blackCenterToast(this, "用户信息为空")
            finish()
            return
        }

        userInfo = UserInfoBeanModel().also { it.userId = userId }

        // Must run before the manager block, because it creates the adapter that receives
        // manager.msgList.
        initViews()

        //表情面板显隐回调
        MyEmotionsUtil.getInstance()
                .setVisibleEmotion(callBack)

        //表情面板与输入框绑定
        MyEmotionsUtil.getInstance().initView(
                this,
                tv_reply as EditText,
                btnEmotion as ImageView?,
                footer_for_emoticons as LinearLayout?,
                null //保持都为null
        )

        back_img.setOnClickListener {
            finish()
        }

        // A follow state of "1" or "2" counts as followed. The stored state and the button change
        // only inside the success callback, and afterwards the new state is passed to
        // HandlerFollowStatus.
        tvAttention.setOnClickListener {

            if (userInfo == null) return@setOnClickListener


            userInfo?.let { ui ->

                var isFollow = ui.isFollow == "1" || ui.isFollow == "2"

                if (isFollow) {
                    //取消关注
                    LSRequestManager.getInstance().unfollow(userInfo?.userId, object : CallBack() {
                        override fun handler(mTask: MyTask?) {

                            ui.isFollow = "0"
                            setAttention()

                            HandlerFollowStatus.getInstance().setInfo(userInfo?.userId, ui.isFollow).handlerAall()

                        }
                    })

                } else {
                    //关注
                    LSRequestManager.getInstance().followTo(userInfo?.userId, object : CallBack() {
                        override fun handler(mTask: MyTask?) {

                            ui.isFollow = "1"
                            setAttentioned()
                            HandlerFollowStatus.getInstance().setInfo(userInfo?.userId, ui.isFollow).handlerAall()

                        }
                    })

                }

            }

        }


        // The icon and is_forbid change only in the success lambda; the error lambdas are empty,
        // so a failed request leaves the current state shown.
        ivSiXinShield.setOnClickListener {

            if (userInfo == null) return@setOnClickListener

            userInfo?.let { ui ->
                val isForbid = ui.isForbid()
                // Falls back to "" when there is no userId.
                var userId = userInfo?.userId ?: ""

                if (isForbid) {

                    MessageRequest().setSiXinShield(false, userId, call = {
                        ui.is_forbid = "0"
                        ivSiXinShield.setImageResource(R.drawable.sixin_jushou_no_icon)
                        ToastUtil.blackCenterToast(this, "取消屏蔽用户私信")
                    }, err = {

                    })

                } else {

                    MessageRequest().setSiXinShield(true, userId, call = {
                        ui.is_forbid = "1"
                        ivSiXinShield.setImageResource(R.drawable.sixin_jushou_yes_icon)
                        ToastUtil.blackCenterToast(this, "已经屏蔽用户私信")
                    }, err = {

                    })

                }

            }

        }


        // The adapter receives the manager's list, and the user and callback are set before
        // loading begins. getNativeMsgList loads stored messages first, and only then does getList
        // fetch the latest.
        manager = SixinManager(this).also { manager ->

            adapter?.setNewData(manager.msgList)

            // Non-null here because it was assigned above after the empty-id check.
            manager.setUserInfo(userInfo!!)

            manager.setMsgCallBack(msgCallBack)

            manager.getNativeMsgList {
                if (!Common.isListEmpty(it)) {
                    adapter?.notifyDataSetChanged()
                }
                //默认跳转到底部
                isAutoScroll = true
                scrollBottom()

                //开始获取最新的msg
                manager.getList()

            }
        }


        // Each keyboard show or hide re-scrolls, but scrollBottom acts only while isAutoScroll is
        // true.
        screenSizeChange = ScreenSizeChange().registerActivity(this)
                .setmVisibilityListener(object : ScreenSizeChange.KeyboardVisibilityListener {
                    override fun onVisibilityChanged(keyboardVisible: Boolean) {
                        scrollBottom()
                    }
                })

    }


    override fun initViews() {
        super.initViews()

        // Both tips stay hidden until the manager callbacks decide to show them.
        tvBottomTips.visibility = View.GONE

        tvTopTips.visibility = View.GONE


        adapter = SiXinMessageAdapter()
        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //停止滚动.....
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Follow mode is decided once the list comes to rest: true only if the last
                    // item is visible.
                    isAutoScroll = isVisBottom(recyclerView)
                }
            }
        })


        tv_reply.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        //给出回车事件
        tv_reply.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // A null event is the IME action path. With a hardware Enter, both down and up
                // events arrive; only ACTION_DOWN passes, so one key press sends once. Returning
                // true consumes the event.
                if ((event == null || event.action == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEND || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    sendNow()
                    return true
                }
                return false
            }
        })


    }

    private fun sendNow() {
        //格式判断，
        if (isEmptyMsg()) {
            return
        }

        sendReplyMessage()

    }

    // Sends the trimmed text, clears the input, and jumps straight to the last item without
    // checking isAutoScroll or waiting. The input is cleared even when the manager is already
    // gone.
    private fun sendReplyMessage() {
        manager?.let {
            val s = tv_reply.text.toString()
            it.sendMsg(s.trim())
        }
        tv_reply.setText("")
        adapter?.let {
            var lastItemPosition = it.itemCount - 1
            recyclerView.scrollToPosition(lastItemPosition)
        }
    }

    // Returns false when the manager has been destroyed.
    fun reSendMsg(item: SiXinItemModel): Boolean {
        return manager?.reSendMsg(item) ?: false
    }


    /**
     * 校验内容
     */
    private fun isEmptyMsg(): Boolean {
        // The text is trimmed first, so "   " counts as empty: a toast is shown and true is
        // returned.
        return if (!Common.notEmpty(tv_reply.text.toString().trim())) {
            Common.toast("内容不能为空")
            true
        } else {
            false
        }

    }


    //表情面板显隐时切换按钮图标
    private val callBack: CallBack = object : CallBack() {
        // A result of "GONE" means the panel closed and the emotion icon returns; any other result
        // hides the soft keyboard and shows the keyboard icon.
        override fun handler(mTask: MyTask) {
            if ("GONE" == mTask.getresult()) {
                btnEmotion.setImageResource(R.drawable.reply_list_emotion_icon)
            } else {
                Common.hideSoftInput(ActivityPattern.activity)
                btnEmotion.setImageResource(R.drawable.reply_list_keybody_icon)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The emotion panel is closed on every resume.
        MyEmotionsUtil.getInstance().hideEmoj()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The emotion helper gets the first chance at each key, for example to consume a press
        // that closes its panel.
        return if (MyEmotionsUtil.getInstance().onKeyDown(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    // Cleanup lives here rather than in onDestroy. It also runs on the early finish from onCreate,
    // where the fields are still null and the safe calls skip them.
    override fun finish() {

        screenSizeChange?.cancel()
        screenSizeChange = null

        manager?.destroy()
        manager = null

        Common.hideSoftInput(this)

        super.finish()
    }


    private val msgCallBack = object : MsgCallBack {
        // Updates go through mHandler.post, so adapter and view changes run on the handler's
        // thread.
        override fun upData(model: SiXinItemModel, position: Int) {
            mHandler.post {
                adapter?.notifyItemChanged(position)
                scrollBottom()
            }
        }

        override fun setUserInfo(user: UserInfoBeanModel) {
            mHandler.post {

                // Replaces the stub, so later follow and shield clicks act on the full profile.
                userInfo = user

                tvName.text = user.nickname

                val rivHead = findViewById(R.id.ivHeader) as RoundCornerImageView
                GlideUtil.getInstance().getHeadImageView(this@SiXinActivity, user.headicon, rivHead)

                //昵称和头像点击事件相同
                var goUserHome = View.OnClickListener {
                    ActivityUtil.goUserHomeActivity(this@SiXinActivity, user.userId, user.pv_log)
                }
                tvName.setOnClickListener(goUserHome)
                ivHeader.setOnClickListener(goUserHome)


                //刷新adapter
                adapter?.let {
                    // Non-null, since userInfo was just assigned from user.
                    it.userInfo = userInfo!!
                }

                //是否已经被关注 0，1，2
                when (user.isFollow) {
                    "1", "2" -> {
                        setAttentioned()
                    }
                    else -> {
                        setAttention()
                    }
                }

                if (user.isForbid()) {
                    ivSiXinShield.setImageResource(R.drawable.sixin_jushou_yes_icon)
                } else {
                    ivSiXinShield.setImageResource(R.drawable.sixin_jushou_no_icon)

                }

            }
        }

        // Reloads the whole list. When the user has scrolled up, scrollBottom does nothing and the
        // batch is counted instead: batches of 3 and then 2 show "5条新消息".
        override fun setData(model: List<SiXinItemModel>, startPosition: Int) {

            mHandler.post {
                adapter?.notifyDataSetChanged()
                scrollBottom()

                if (!isAutoScroll && !Common.isListEmpty(model)) {
                    noReadMsgCount += model.size
                    tvBottomTips.text = "${noReadMsgCount}条新消息"
                    tvBottomTips.visibility = View.VISIBLE
                    // Tapping the tip turns follow mode back on, jumps to the bottom and clears
                    // the count.
                    tvBottomTips.setOnClickListener {
                        isAutoScroll = true
                        scrollBottom()
                        noReadMsgCount = 0
                        tvBottomTips.visibility = View.GONE
                    }
                }

            }
        }

        override fun setDataWithNoReadCount(count: Int, position: Int) {
            // A count of 0 means nothing is unread, so no tip is prepared.
            if (0 == count) return
            mHandler.post {
                topScrollPosition = position
                tvTopTips.text = "${count}条新消息"
                scrollBottom()

                tvTopTips.setOnClickListener {
                    recyclerView.scrollToPosition(topScrollPosition)
                    tvTopTips.visibility = View.GONE
                    topScrollPosition = 0
                }

                // Waits 300 ms for the list to settle, then shows the tip only if the unread start
                // is above the viewport. With position 40 and a first visible item of 55, the tip
                // appears.
                mHandler.postDelayed({
                    //if current is bigger than TopScrollPosition .. show tip

                    var firstCompletelyVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    if (0 != topScrollPosition && firstCompletelyVisibleItemPosition > topScrollPosition) {
                        tvTopTips.visibility = View.VISIBLE
                    }

                },300)

            }
        }
    }


    //已关注状态
    internal fun setAttentioned() {

        tvAttention.setBackgroundResource(R.drawable.round_f4f5f7_13dp)
        tvAttention.setTextColor(Color.parseColor("#969696"))
        tvAttention.text = "已关注"
    }

    // Not-followed style, the counterpart of setAttentioned.
    internal fun setAttention() {
        tvAttention.setBackgroundResource(R.drawable.round_fff5d5_13dp)
        tvAttention.setTextColor(Color.parseColor("#D7A313"))
        tvAttention.text = "关注"
    }


    /**
     * 滚动到最后一条
     */
    internal fun scrollBottom() {
        // The target position is captured now, and the scroll runs 100 ms later, so items added in
        // between are not included.
        if (isAutoScroll && adapter != null) {
            var lastItemPosition = adapter!!.itemCount - 1

            mHandler.postDelayed({ recyclerView.scrollToPosition(lastItemPosition) }, 100)

        }
    }


    /**
     * 判断当前内容是否在底部
     */
    fun isVisBottom(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        //屏幕中第一个可见子项的position
        var firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Once the first visible item is above topScrollPosition, the unread start has been
        // reached, so the top tip is dropped.
        if(topScrollPosition!=0&&firstCompletelyVisibleItemPosition<topScrollPosition){
            tvTopTips.visibility = View.GONE

            topScrollPosition = 0
        }

        //屏幕中最后一个可见子项的position
        var lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        //当前屏幕所看到的子项个数
        var visibleItemCount = layoutManager.childCount
        //当前RecyclerView的所有子项个数
        var totalItemCount = layoutManager.itemCount
        //RecyclerView的滑动状态
        var state = recyclerView.scrollState

        // The list is at the bottom when the last item is visible and scrolling has stopped; with
        // 20 items, a last visible position of 19 qualifies.
        if (visibleItemCount > 0
                && lastVisibleItemPosition >= totalItemCount - 1
                && state == RecyclerView.SCROLL_STATE_IDLE) {

            // Reaching the bottom counts as reading the new messages, so the bottom tip and its
            // count are cleared.
            if (0 != noReadMsgCount && tvBottomTips.visibility == View.VISIBLE) {
                tvBottomTips.visibility = View.GONE
                noReadMsgCount = 0
            }

            return true
        }
        return false
    }


}
