/*
 * Collects a real name, identity number, phone number and SMS code on a full-screen form, posts
 * them to an identity endpoint, and on success returns RESULT_OK with isRealName set to true. The
 * send button turns red when a number arrives in the "mobile_complete" extra or when the typed
 * number reaches 11 digits. Tapping the button validates the number, requests a code and starts a
 * 60-step countdown that the handler reposts to itself once per second against the same TextView.
 * onDestroy clears the handler's queue, so no pending tick touches the view after the screen is
 * gone.
 */
package com.zenromex.mobile.newhome.mall.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.RequestManager
import com.zenromex.mobile.kotlin.util.realNameSendVerficationCode
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class ReaNameActivity : LSBaseActivity() {

    /**
     * Reassigned on every send tap, before any validation, and read by the success callback, so
     * the toast shows the number from the latest tap.
     */
    internal var mobileStr: String? = null
    /**
     * Only checked for emptiness on submit; the captcha that is posted is read again from the
     * field with spaces removed.
     */
    internal var code: String? = null

    /**
     * Message type set at both posting sites so the handler's when branch matches them.
     */
    val COUNT_DOWN = 0x01

    private var mobile_complete: String? = null

    // Updates the send button once per second until it can be pressed again
    val handler: Handler = Handler(Handler.Callback {
        when (it.what) {

            COUNT_DOWN -> {

                // arg1 holds the seconds left; at 0 the button is restored and no further message
                // is posted, ending the chain.
                if (it.arg1 == 0){
                    (it.obj as TextView).text = "重新获取验证码"
                    (it.obj as TextView).setTextColor(Color.parseColor("#FF5A0F"))
                    (it.obj as TextView).setBackgroundResource(R.drawable.get_phone_code_red_bg)
                    (it.obj as TextView).isClickable = true
                }else {

                    (it.obj as TextView).text = it.arg1.toString() + "s后重新发送"
                    (it.obj as TextView).setTextColor(Color.parseColor("#B9B9B9"))
                    (it.obj as TextView).setBackgroundResource(R.drawable.get_phone_code_gray_bg)
                    (it.obj as TextView).isClickable = false
                    // A fresh Message is built because the one being handled is recycled after
                    // dispatch and cannot be sent again.
                    val message = Message()
                    message.what = COUNT_DOWN
                    (message.obj) = it.obj
                    message.arg1 = it.arg1 - 1
                    // target is this handler, so every tick stays on it and
                    // removeCallbacksAndMessages(null) in onDestroy can cancel the chain.
                    it.target.sendMessageDelayed(message, 1000)
                }
            }
        }
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.equip_order_withname_userid)

        mobile_complete = intent.getStringExtra("mobile_complete")

        // Stretches the window to match the parent in both directions so the layout fills the
        // screen.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params

        initView()

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initView() {

        val phoneNumEt = findViewById(R.id.phoneNumEt) as EditText
        val userNameEt = findViewById(R.id.userNameEt) as EditText
        val userIdEt = findViewById(R.id.userIdEt) as EditText
        val inputVerificationCode = findViewById(R.id.inputVerificationCode) as EditText

        // The watcher is attached after this setText, so a prefilled number turns the button red
        // without any length check.
        if (Common.notEmpty(mobile_complete)){
            phoneNumEt.setText(mobile_complete)
            (findViewById(R.id.send_verification_code) as TextView).setTextColor(Color.parseColor("#FF5A0F"))
            (findViewById(R.id.send_verification_code) as TextView).setBackgroundResource(R.drawable.get_phone_code_red_bg)
        }

        phoneNumEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Spaces are stripped before counting, so "138 0013 8000" counts as 11 digits;
                // this only changes colors, not clickability.
                val phoneLength = s.toString().replace(" ", "").length
                if (phoneLength == 11){
                    (findViewById(R.id.send_verification_code) as TextView).setTextColor(Color.parseColor("#FF5A0F"))
                    (findViewById(R.id.send_verification_code) as TextView).setBackgroundResource(R.drawable.get_phone_code_red_bg)
                } else {
                    (findViewById(R.id.send_verification_code) as TextView).setTextColor(Color.parseColor("#B9B9B9"))
                    (findViewById(R.id.send_verification_code) as TextView).setBackgroundResource(R.drawable.get_phone_code_gray_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        (findViewById(R.id.send_verification_code) as TextView).setOnClickListener {
            val  textStr = phoneNumEt.text.toString()
            mobileStr = textStr
            if (textStr.isEmpty()) {
                Common.toast("请输入手机号")

                return@setOnClickListener
            }

            // A rejected number ends the tap here with no toast from this code.
            if (!Common.isPhoneNum(ActivityPattern.activity, textStr)) {
                return@setOnClickListener
            }

            // The second lambda is empty, so a failed request leaves the button clickable and
            // starts no countdown.
            realNameSendVerficationCode(textStr, {
                Common.toast("已发送到手机号：" + mobileStr)
                val message = Message()
                message.what = COUNT_DOWN
                // The first tick shows 60 at once; later ticks show 59 down to 1 about a second
                // apart, and the reset follows roughly 60 seconds after the start.
                message.arg1 = 60
                message.obj = (findViewById(R.id.send_verification_code) as TextView)
                handler.sendMessage(message)

                (findViewById(R.id.send_verification_code) as TextView).isClickable = false
            }, {

            })

        }

        (findViewById<View>(R.id.bgView)).setOnClickListener {
            finish()
        }
        (findViewById(R.id.closeIv) as ImageView).setOnClickListener {
            finish()
        }


        findViewById<View>(R.id.go_verification).setOnClickListener(View.OnClickListener {
            code = inputVerificationCode.text.toString().trim()

            // Checks run in order (name, identity number, phone, code, identity length), and only
            // the first one that fails shows its toast.
            if (TextUtils.isEmpty(userNameEt.text.toString().replace(" ","").trim())) {
                Common.toast("请填写真实姓名")
                return@OnClickListener
            } else if (TextUtils.isEmpty(userIdEt.text.toString().replace(" ","").trim())) {

                Common.toast("请输入身份证号")
                return@OnClickListener
            } else if (TextUtils.isEmpty(phoneNumEt.text.toString())) {
                Common.toast("请输入手机号")

                return@OnClickListener
            } else if (TextUtils.isEmpty(code)) {
                Common.toast("请输入验证码")
                return@OnClickListener
            } else if (userIdEt.text.toString().replace(" ","").length != 15 && userIdEt.text.toString().replace(" ","").length != 18){
                Common.toast("请填写15位/18位有效身份证号")
                return@OnClickListener
            }
            val hashMap = hashMapOf<String, String>()
            hashMap.put("real_name", userNameEt.text.toString().replace(" ",""))
            hashMap.put("identify_no", userIdEt.text.toString().replace(" ",""))
            hashMap.put("captcha", inputVerificationCode.text.toString().replace(" ",""))
            // The number is read from the field at submit time, so it can differ from the number
            // the code was sent to if it was edited afterwards.
            hashMap.put("mobile", phoneNumEt.text.toString().replace(" ",""))

            // Success ignores the returned model and hands the result to the caller; the failure
            // lambda is empty, so the form stays open for another try.
            RequestManager.requestPost(C.USERIDENTIFY_OPERATE_USER_IDENTIFY, hashMap, BaseModel(), { _: BaseModel? ->
                val intent = Intent()
                intent.putExtra("isRealName",true)
                setResult(Activity.RESULT_OK,intent)
                finish()

            }, {
            })


        })
    }
}
