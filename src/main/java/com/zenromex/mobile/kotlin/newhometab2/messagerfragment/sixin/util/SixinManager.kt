/*
 * Runs one private-message conversation. On construction it connects a WebSocketHandler, opens
 * SiXinDBUtil and starts a heartbeat timer. Every incoming text goes through parser, which stores
 * items in the database, appends them to msgList and reports positions in msgList to MsgCallBack.
 * Outgoing messages are stored, listed and sent as type 3, and the server's type 3 reply is
 * matched back to its item by auto_id. Divider rows from setTimeBetwwenStr are mixed into msgList
 * among the messages. Call destroy to stop the timer, the socket and the database.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.util

import android.content.Context
import com.google.gson.JsonParser
import com.zenromex.mobile.club.model.ErrorBaseModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.MsgCallBack
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinSendMsgModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.util.MessageUtil
import com.zenromex.mobile.model.UserInfoBeanModel
import com.zenromex.mobile.socket.ConnectStatus
import com.zenromex.mobile.socket.WebSocketCallBack
import com.zenromex.mobile.socket.WebSocketHandler
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ParserUtil
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

//控制器，管理dbUtil和webSocket(发送消息，重连，断开)
//处理msgCallBack回调
class SixinManager(context: Context) {
    private var dbUtil : SiXinDBUtil?       = null
    private var request : WebSocketHandler? = null
    private var callBack: WebSocketCallBack? = null
    private var msgCallBack: MsgCallBack? = null
    private var userInfo: UserInfoBeanModel? = null
    /**
     * Positions handed to msgCallBack are indices into this list, and the list also holds the
     * time-divider and tip rows, so message indices differ from database order.
     */
    var msgList = arrayListOf<SiXinItemModel>()

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null


    /**
     * The timer's first check and every later check run this many milliseconds apart.
     */
    private var heartTime = 10000L  //心跳间隔
    /**
     * parser increments this on each incoming text and each timer tick resets it to 0, so a 0 at a
     * tick means nothing arrived during the whole interval.
     */
    private var heartJump = 0               //心跳追踪line

    @Synchronized
    private fun setHeartJump(l: Int) {
        synchronized(heartJump) {
            if (l == 1) {
                heartJump += l
            }else {
                heartJump = l
            }
        }
    }

    @Synchronized
    private fun getHeartJump() : Int {
        synchronized(heartJump) {
            return heartJump
        }
    }

    /**
     * Runs on the Timer's own thread. For example, if no text arrives between the first tick at 10
     * s and the second at 20 s, the 20 s tick finds 0 and calls reConnectSend.
     */
    private fun startHeartJump() {
        timerTask = object : TimerTask() {
            override fun run() {
                //每heartTime毫秒检测是否收到服务器心跳
                if (getHeartJump() != 0) {//0表示未收到心跳
                    setHeartJump(0)
                } else {
                    reConnectSend()//重连
                }
            }
        }
        timer = Timer()
        timer!!.schedule(timerTask, heartTime, heartTime)
    }


    /**
     * The internal listener parses first and then forwards to the outer callBack, so the outer
     * callback sees the raw text even when parsing throws, because the exception is only logged.
     */
    private val call = object : WebSocketCallBack {
        override fun onMessage(texts: String?) {
            texts?.let {
                try {
                    parser(texts)
                }catch (e : Exception) {
                    Common.log("parser exception=" + e.toString())
                }
            }
            callBack?.onMessage(texts)
        }

        override fun onOpen() {
            //当连接建立时
            callBack?.onOpen()
        }

        override fun onClose() {
            //当连接断开时
            callBack?.onClose()
        }

        override fun onConnectError(throwable: Throwable?) {
            callBack?.onConnectError(throwable)
        }
    }

    /**
     * Building the manager already opens the socket and starts the timer, so the heartbeat check
     * runs even before setCallBack or setUserInfo are called.
     */
    init {
        dbUtil = SiXinDBUtil(context)
        WebSocketHandler().apply {
            connect()
            setSocketIOCallBack(call)
            request = this
            startHeartJump()
        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    fun setCallBack(callBack: WebSocketCallBack) : SixinManager{
        this.callBack = callBack
        return this
    }

    fun setMsgCallBack(msgCallBack: MsgCallBack) {
        this.msgCallBack = msgCallBack
    }

    fun setUserInfo(u: UserInfoBeanModel) : SixinManager{
        this.userInfo = u
        return this
    }


    //发送消息

    fun sendMsg(msg: String) : Boolean{
        // If the socket is not Open, the item is still stored, listed and handed to
        // request.sendMsg, but it is marked as a send error from the start. The method returns
        // true whenever userInfo and request are both set.
        userInfo?: return false //无用户信息时不发送

        request?.let {
            //初始化数据
            val item = SiXinItemModel().apply {
                sender_id   = userInfo?.userId
                receiver_id = Common.getUserId()
                content     = msg
                msgType     = SiXinItemModel.msgSENDING
                uiType      = SiXinItemModel.TYPE_SEND
                if (it.status != ConnectStatus.Open){
                    msgType = SiXinItemModel.msgERROR
                    errCode = SiXinItemModel.msgErrSend
                }
                create_time = System.currentTimeMillis().toString()
            }

            dbUtil?.insertItem(item) {}
            msgList.addAll(
                    setTimeBetwwenStr(
                            msgList.lastOrNull(),
                            arrayListOf<SiXinItemModel>().apply { add(item) }
                    )
            )
            // Listed before it goes out, so that the server's answer finds it.
            it.sendMsg(getSendModel(item))
            // The new item is the last row of msgList, unless setTimeBetwwenStr placed a divider
            // before it, in which case the item still ends up last.
            msgCallBack?.upData(item, msgList.size - 1)
            return true
        }
        return false
    }

    /**
     * If the socket is closed, the item is left untouched. Otherwise only its state becomes
     * sending; the database and msgCallBack are not updated until the type 3 reply arrives.
     */
    fun reSendMsg(item: SiXinItemModel) : Boolean{
        if (request?.status != ConnectStatus.Open) {
            return false
        }
        item.msgType = SiXinItemModel.msgSENDING
        request?.sendMsg(getSendModel(item))
        return true
    }

    /**
     * The type 6 request goes out only when reConnect() reports a status other than Open.
     */
    fun reConnectSend() {
        if (request?.reConnect() != ConnectStatus.Open) {
            request?.sendMsg(getReConnectSendModel())
        }
    }

    /**
     * Asks for the list starting at the newest item that has a server_id, or at a placeholder with
     * auto_id 0 when no item has one.
     */
    fun getList() {
        request?.sendMsg(getListModel(getLastInfoWithServerId()))
    }

    private fun parser(str: String) {
        // The counter is bumped before parsing, so any text counts as a heartbeat, including text
        // that later fails to parse.
        setHeartJump(1)
        val element = JsonParser().parse(str)
        if (element.isJsonObject) {
            val typeElement = element.asJsonObject["type"]
            if (typeElement != null) {
                Common.log1("type = " + typeElement.asString)
            }
        }

        val model = ParserUtil.getParserResult(str, SiXinModel())
        if (model is ErrorBaseModel) {
            return
        }
        if (model !is SiXinModel) return

        when(model.type) {
            "1"-> {//心跳
                return
            }
            "3"-> {//发送信息后返回
                // Searches from the end, so the newest item whose auto_id equals channle_id wins.
                // A reply that matches no item is dropped.
                var position = 0
                val item = run loop@{
                    for (i in msgList.size -1 downTo 0) {
                        if (model.channle_id == "${msgList[i].auto_id}") {
                            position = i
                            return@loop msgList[i]
                        }
                    }
                    position = 0
                    return@loop null
                }
                if (item == null) return
                when {
                    // Both error codes mark the item the same way. Any other code means the send
                    // succeeded.
                    SiXinItemModel.msgErrSendTips == model.code -> {
                        item.apply {
                            errCode = model.code
                            errMsg  = model.error
                            msgType = SiXinItemModel.msgERROR
                        }
                    }
                    SiXinItemModel.msgErrTips == model.code -> {
                        item.apply {
                            errCode = model.code
                            errMsg  = model.error
                            msgType = SiXinItemModel.msgERROR
                        }
                    }
                    else -> {
                        item.msgType = SiXinItemModel.msgOK
                    }
                }
                item.server_id  = model.id
                // Turns the server's time into the same millisecond string that sendMsg writes,
                // e.g. "12" becomes "12000".
                item.create_time= model.create_time + "000"
                dbUtil?.updataItem(item) {}
                msgCallBack?.upData(item, position)
                return
            }
            "4"-> {//获取列表返回
                model.setItemType()
                if (!Common.isListEmpty(model.lists)) {//收到新消息，且是自己聊天的
                    model.setSendIds(userInfo?.userId)
                    dbUtil?.insertMultItem(model.lists)
                }

                // A result of -1 is treated as 0 unread messages.
                val rcInt = Common.string2int(model.total_no_read).let {
                    return@let if (it == -1) 0 else it
                }

                if (!Common.isListEmpty(model.lists)) {
                    val listNew = arrayListOf<SiXinItemModel>()
                    // Example: 5 items, rcInt 2 and msgList.size 10. The first 3 items go in with
                    // dividers, then the "new messages" tip row, then the last 2 items, chained
                    // after the third. startReadPosition becomes 3 + 10 = 13. If rcInt is 5 or
                    // more, all 5 items follow the tip and startReadPosition is 10.
                    var startReadPosition = model.lists.size - rcInt + msgList.size
                    val firstListFlow = arrayListOf<SiXinItemModel>()
                    val firstListRed  = arrayListOf<SiXinItemModel>()
                    if (model.lists.size - rcInt > 0 ) {
                        firstListFlow.addAll(model.lists.subList(0, model.lists.size - rcInt))
                        listNew.addAll(setTimeBetwwenStr(msgList.lastOrNull(), firstListFlow))
                    }

                    if (rcInt > 0) {
                        listNew.add(SiXinItemModel().apply {
                            uiType = SiXinItemModel.TYPE_TIPS_BETWEEN
                            betweenStr = "以下为新消息"
                        })
                    }

                    if (rcInt >= model.lists.size) {
                        startReadPosition = msgList.size
                        listNew.addAll(
                                setTimeBetwwenStr(
                                        msgList.lastOrNull(),
                                        model.lists
                                )
                        )
                    }else if (model.lists.size - rcInt > 0) {
                        startReadPosition = firstListFlow.size + msgList.size
                        firstListRed.addAll(model.lists.subList(model.lists.size - rcInt, model.lists.size))
                        listNew.addAll(setTimeBetwwenStr(firstListFlow.lastOrNull(), firstListRed))
                    }

                    // This is the index of the last row before the append, or -1 when msgList was
                    // empty.
                    var position = msgList.size - 1
                    msgList.addAll(listNew)

                    msgCallBack?.setData(listNew, position)
                    msgCallBack?.setDataWithNoReadCount(rcInt, startReadPosition)
                }

                // The type "-1" row is appended to msgList only and is not reported to
                // msgCallBack.
                if (model.is_frist == "1") {
                    if (model.lists == null) model.lists = arrayListOf()
                    msgList.add(SiXinItemModel().apply {
                        setType("-1")
                    })
                }

                // The server's user info replaces userInfo, so later sends and database queries
                // use its userId.
                model.userinfo?.let {
                    setUserInfo(it)
                    msgCallBack?.setUserInfo(it)
                }
                return
            }
            "5", "6"-> {
                if (!Common.isListEmpty(model.lists)) {//收到新消息，且是自己聊天的
                    model.setItemType()
                    model.setSendIds(userInfo?.userId)
                    dbUtil?.insertMultItem(model.lists)
                    var position = msgList.size - 1
                    msgList.addAll(setTimeBetwwenStr(msgList.lastOrNull(), model.lists))
                    msgCallBack?.setData(model.lists, position)
                }

                model.userinfo?.let {
                    setUserInfo(it)
                    msgCallBack?.setUserInfo(it)
                }
                return
            }
        }
    }

    /**
     * Does nothing when userInfo is unset. Items still in the sending state have no pending reply
     * to finish them, so they are shown as send errors. The callback gets the list without
     * dividers, while msgList gets the divided copy.
     */
    fun getNativeMsgList(function: (List<SiXinItemModel>) -> Unit) {
        userInfo ?: return
        dbUtil?.queryItemByQueryBuilderUid(userInfo!!.userId) {
            it?.let {
                for (item in it) {
                    if (item.msgType == SiXinItemModel.msgSENDING) {
                        item.msgType = SiXinItemModel.msgERROR
                        item.errCode = SiXinItemModel.msgErrSend
                    }
                }
                msgList.addAll(setTimeBetwwenStr(null, it))
                function.invoke(it)
            }
        }
    }

    /**
     * Example: list [a, b, c] where only the b–c gap exceeds msgBetweenLimit and lastItem is null.
     * The result is [divider(a), a, b, divider(c), c]. With a lastItem, the first divider appears
     * only if both rows are messages and their gap exceeds the limit. An empty list is returned
     * unchanged.
     */
    private fun setTimeBetwwenStr(lastItem: SiXinItemModel?, list: List<SiXinItemModel>) : List<SiXinItemModel> {
        if (Common.isListEmpty(list)) return list
        val points = arrayListOf<SiXinItemModel>()
        var addFirst = true
        lastItem?.let {
            //添加本次加载节消息的第一个点和没次加载的最后一个点
            // 的时间间隔是否在设置范围内,若不是插入时间Item
            val first = list[0]
            if (it.isMessage() && first.isMessage()) {
                if ((MessageUtil.msgBetweenLimit  < abs(Common.string2Long(it.create_time) - Common.string2Long(first.create_time)))) {
                    points.add(
                            SiXinItemModel().apply {
                                uiType = SiXinItemModel.TYPE_TIPS_BETWEEN
                                betweenStr = MessageUtil.getChatListString(Common.string2Long(first.create_time))
                            }
                    )
                }
                addFirst = false
            }
        }
        if (addFirst) {
            points.add(
                    SiXinItemModel().apply {
                        uiType = SiXinItemModel.TYPE_TIPS_BETWEEN
                        betweenStr = MessageUtil.getChatListString(Common.string2Long(list[0].create_time))
                    }
            )
        }

        points.add(list[0])
        for (i in 0 until list.size -1) {
            val first = list[i]
            val last  = list[i + 1]
            if (first.isMessage() && last.isMessage()) {
                // The gap is an absolute value, so the order of the two items does not change
                // whether a divider is added. The divider carries the later row's time.
                if ((MessageUtil.msgBetweenLimit  < abs(Common.string2Long(first.create_time) - Common.string2Long(last.create_time)))) {
                    points.add(
                            SiXinItemModel().apply {
                                uiType = SiXinItemModel.TYPE_TIPS_BETWEEN
                                betweenStr = MessageUtil.getChatListString(Common.string2Long(last.create_time))
                            }
                    )
                }
            }

            points.add(last)
        }

        return points
    }

    /**
     * Type 4 asks for the list, type 3 sends a message and type 6 is the reconnect request, as the
     * branches of parser and the callers above use them.
     */
    fun getListModel(info: SiXinItemModel?) : SiXinSendMsgModel{
        return SiXinSendMsgModel().apply {
            type = 4
            setInfo(info)
        }
    }

    fun getSendModel(info: SiXinItemModel) : SiXinSendMsgModel{
        return SiXinSendMsgModel().apply {
            type = 3
            info.let { setInfo(it) }
        }
    }

    fun getReConnectSendModel() : SiXinSendMsgModel{
        val item = getLastInfoWithServerId()
        return SiXinSendMsgModel().apply {
            type = 6
            setInfo(item)
        }
    }

    /**
     * Scans backwards for the newest row with a non-empty server_id. Without one, it builds a
     * placeholder that has auto_id 0 and the two user ids.
     */
    private fun getLastInfoWithServerId() : SiXinItemModel {
        var item : SiXinItemModel? = null
        for (i in msgList.size - 1 downTo 0) {
            if (Common.notEmpty(msgList[i].server_id)) {
                item = msgList[i]
                break
            }
        }
        if (item == null) {
            item = SiXinItemModel().apply {
                receiver_id = Common.getUserId()
                sender_id = userInfo?.userId
                auto_id = 0
            }
        }
        return item
    }



    /**
     * The callbacks are cleared first, so socket events arriving during teardown reach nobody.
     * Each teardown step has its own try, so a failure in one does not skip the rest. Afterwards
     * request is null, so sendMsg and reSendMsg return false.
     */
    fun destroy() {
        callBack = null
        msgCallBack = null
        try {
            timer?.cancel()
            timer = null
            timerTask?.cancel()
            timerTask = null
        }catch (e : Exception) {}

        try {
            request?.cancel()
            request = null
        }catch (e : Exception) {}
        try {
            dbUtil?.destroy()
            dbUtil = null
        }catch (e : Exception) {}

    }
}
