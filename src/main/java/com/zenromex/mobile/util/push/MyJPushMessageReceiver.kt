/*
 * Receives JPush SDK callbacks and acts on two of them: registration and notification taps. A new
 * registration id is forwarded to the push instance held by PushManager. A tapped notification is
 * removed from the tray, and its extras JSON is parsed into a PushModel. Unless the model's type
 * is -1, LsStartupActivity is then launched carrying that model. Every other callback only passes
 * its argument to Common.log.
 */
package com.zenromex.mobile.util.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.zenromex.mobile.club.model.PushModel
import com.zenromex.mobile.entry.LsStartupActivity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ParserUtil
import com.zenromex.mobile.util.PushManager


class MyJPushMessageReceiver : JPushMessageReceiver() {

    /**
     * Cached NotificationManager, looked up on the first tap and reused for later taps on this
     * receiver instance.
     */
    private var nm: NotificationManager? = null

    override fun onRegister(context: Context?, registrationId: String?) {
        // A null id is ignored, and so is an id that arrives while PushManager has no push
        // instance; the id is not kept here for later.
        if (registrationId != null) {
            if(PushManager.getInstance().getPushInstance() != null) {
                PushManager.getInstance().getPushInstance()!!
                    .setToken(registrationId)
                Common.log("registerId:" + registrationId!!)
            }
        }
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Common.log("onConnected:$isConnected")
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Common.log("onCommandResult:" + cmdMessage)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        Common.log("onMessage:" + customMessage)
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        // Both arguments are required: a null context or a null message throws
        // NullPointerException before any work is done.
        if (context == null) {
            throw NullPointerException()
        }
        if (notificationMessage == null) {
            throw NullPointerException()
        }
        processCustomMessage(context, notificationMessage!!)
        Common.log("onNotifyMessageOpened:" + notificationMessage!!)
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        Common.log("onNotifyMessageArrived:" + notificationMessage)
    }

    override fun onNotifyMessageDismiss(context: Context?, notificationMessage: NotificationMessage?) {
        Common.log("onNotifyMessageDismiss:" + notificationMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Common.log("onTagOperatorResult:" + jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Common.log("onCheckTagOperatorResult:" + jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Common.log("onAliasOperatorResult:" + jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Common.log("onMobileNumberOperatorResult:" + jPushMessage)
    }

    /**
     * Any exception from parsing, from the cast to PushModel or from starting the activity is
     * caught and logged, so a malformed payload stops here instead of propagating back to the SDK.
     */
    private fun processCustomMessage(context: Context, notificationMessage: NotificationMessage) {
        if (nm == null) {
            nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        // A notification id of -1 skips cancelling.
        if (nm != null && notificationMessage.notificationId != -1) {
            if (nm != null) {
                nm!!.cancel(notificationMessage.notificationId)
            }
        }

        //推送的json串
        if (TextUtils.isEmpty(notificationMessage.notificationExtras))
            return

        try {
            //解析json
            val mPushModel = PushModel()

            Common.log1("push info = " + notificationMessage.notificationExtras)
            val pushModel = ParserUtil.getGosnParser(notificationMessage.notificationExtras,mPushModel) as PushModel

            // A parsed type of -1 ends handling without launching anything.
            if (-1 == pushModel.type)
                return

            val intent = Intent()
            // NEW_TASK lets startActivity run from a non-Activity context such as a receiver's;
            // without it Android rejects the launch.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("pushModel",pushModel)
            intent.setClass(context, LsStartupActivity::class.java)
            context.startActivity(intent)

        } catch (e: Exception) {
            Common.log("error:$e")
        }

    }

}
