/*
 * Runs the real-name verification screen: it loads any saved verification record, fills in the
 * name, ID number and phone fields, and locks the name and ID fields when the record already has
 * values. Picking the front or back ID photo asks for a permission, opens the gallery, and uploads
 * the chosen image through UpdataImageListManager. When the upload succeeds, the thumbnail and its
 * button label change. A verification-code request starts a 60-second countdown, which
 * runMsgBtnAnim and msgHandler drive through the shared second and isSendMsg fields. submit checks
 * the four text fields and sends them along with both uploaded image URLs.
 */
package com.zenromex.mobile.kotlin.mainpage.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.model.BaseModel
import com.zenromex.mobile.club.model.BindPhoneAuthModel
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.mainpage.mine.model.RealNameInfoModel
import com.zenromex.mobile.kotlin.mainpage.mine.request.RealNameInfoRequset
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.dbhelp.ImageEnty
import com.zenromex.mobile.util.image.UpdataImageListManager

/**
 * 实名认证
 */
class RealName : LSBaseActivity() {

    private var runtimePermissionsManager: RuntimePermissionsManager? = null
    private var updataImageListManager: UpdataImageListManager? = null
    /**
     * Each of these two codes is used in two ways: as the gallery request code, and as the side
     * selector that onActivityResult and updataImage compare against.
     */
    private val REQUEST_CODE_ALBUM_LEFT = 1
    private val REQUEST_CODE_ALBUM_RIGHT = 2
    /**
     * Countdown state: -1 means idle, runMsgBtnAnim sets it to 60, and each handler tick lowers it
     * by one.
     */
    private var second = -1
    /**
     * Set by the getInfo callback and read only by setInfo.
     */
    var modelInfo: RealNameInfoModel? = null

    /**
     * Used for submit only; getInfo builds its own request instance.
     */
    var requestAdd = RealNameInfoRequset()

    /**
     * There is one ImageEnty per card side for the life of the screen. A new pick overwrites its
     * uri and uploads it again, and submit reads its imageUrl. Both sides carry the same type tag.
     */
    private var imgEntyLeft = ImageEnty().apply {
        type = "user_identify"
    }
    private var imgEntyRight = ImageEnty().apply {
        type = "user_identify"
    }
    /**
     * Reused list that updataImage clears before each upload, so it holds only the side just
     * picked.
     */
    private val imgEntyList = mutableListOf<ImageEnty>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.real_name)
        initViews()
        setTitle("实名认证")

        // The image and its text button open the same picker; setInfo and updataImage can later
        // remove the image's listener, which leaves only the text button working.
        findViewById<RoundCornerImageView>(R.id.ivIdCardLeft).setOnClickListener {
            selectLeftImg()
        }

        findViewById<RoundCornerImageView>(R.id.ivIdCardRight).setOnClickListener {
            selectRightImg()
        }

        findViewById<TextView>(R.id.tvBtnLeft).setOnClickListener {
            selectLeftImg()
        }

        findViewById<TextView>(R.id.tvBtnRight).setOnClickListener {
            selectRightImg()
        }

        findViewById<TextView>(R.id.tvBtn).setOnClickListener {
            submit()
        }

        findViewById<TextView>(R.id.btnGetCode).setOnClickListener {
            getAuthCode()
        }

        msgHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                if (Message.obtain().what == WHAT_OK) {
                    // Each tick lowers second and shows it. Started at 60, the first tick has no
                    // delay and shows 59, and each later tick follows one second after the one
                    // before.
                    --second
                    findViewById<TextView>(R.id.btnGetCode).text = "${second}秒后重发"

                    if (isSendMsg && second > 0)
                        msgHandler!!.sendEmptyMessageDelayed(WHAT_OK, 1000)
                    else if (second <= 0) {
                        findViewById<TextView>(R.id.btnGetCode).setClickable(true);
                        findViewById<TextView>(R.id.btnGetCode).text = "获取验证码"
                        second = -1
                        isSendMsg = false
                    }
                } else {
                    findViewById<TextView>(R.id.btnGetCode).setClickable(true);
                    findViewById<TextView>(R.id.btnGetCode).text = "获取验证码"
                    second = -1
                    isSendMsg = false
                }

            }
        }

        getInfo()
    }

    override fun onDestroy() {
        // Drops pending countdown ticks so the handler no longer touches this activity's views
        // after it is destroyed.
        msgHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops the submit. For example,
     * a trimmed ID of 17 characters fails the second check. Only length is tested, so any 15- or
     * 18-character string passes.
     */
    private fun submit() {
        var name = findViewById<EditText>(R.id.etName).text.toString()
        var name1 = name.trim()
        var ID_code = findViewById<EditText>(R.id.etIdCode).text.toString()
        var ID_code1 = ID_code.trim()
        val phoneNumber = findViewById<EditText>(R.id.etPhoneNum).text.toString()
        val phoneNumber1 = phoneNumber.trim()
        val code = findViewById<EditText>(R.id.etCode).text.toString()
        val code1 = code.trim()
        val imgUrlLeft = imgEntyLeft.imageUrl
        val imgUrlRight = imgEntyRight.imageUrl

        val leng = ID_code1.length
        if (!Common.notEmpty(name1)) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "请填写真实姓名")
            return
        } else if (!Common.notEmpty(ID_code1) || (leng != 15 && leng != 18)) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "请填写15位/18有效身份证号")
            return
        } else if (!Common.notEmpty(phoneNumber1)) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "请填写手机号")
            return
        } else if (!Common.notEmpty(code1)) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, " 请输入验证码")
            return
        }

        // On success the response model is not read; the screen shows a toast and closes.
        requestAdd.submitInfo(name1, ID_code1, imgUrlLeft, imgUrlRight, code1, phoneNumber1, object : EasyCallBack<BaseModel>() {
            override fun handle(model: BaseModel?) {
                ToastUtil.blackCenterToast(ActivityPattern.activity, "认证成功")
                finish()
            }

            override fun handleFinally() {
                super.handleFinally()
            }
        })
    }

    private fun selectLeftImg() {
        getRunTimePermission(REQUEST_CODE_ALBUM_LEFT)
    }

    private fun selectRightImg() {
        getRunTimePermission(REQUEST_CODE_ALBUM_RIGHT)
    }

    /**
     * Creates the permission manager on first use and keeps it for later picks. The state closure
     * carries the side through to chooseAlbumPic, so the gallery result can be matched to the
     * right card. If permission is refused, nothing happens.
     */
    private fun getRunTimePermission(state: Int) {
        if (runtimePermissionsManager == null)
            runtimePermissionsManager = RuntimePermissionsManager(ActivityPattern.activity, false)
        runtimePermissionsManager?.workwithPermission(Manifest.permission.CAMERA, object : RuntimePermissionsManager.RequestCallback {
            override fun requestSuccess() {
                chooseAlbumPic(state)
            }

            override fun requestFailed() {
            }
        })
    }

    private fun chooseAlbumPic(state: Int) {
        // The side code is the request code, so onActivityResult can tell which card the picked
        // image belongs to.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, state)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system's answer to runtimePermissionsManager, which holds the callback
        // registered in getRunTimePermission.
        runtimePermissionsManager?.handle(requestCode, permissions, grantResults)
    }

    /**
     * Needs a non-empty number that Common.isPhoneNum accepts. The countdown starts only after the
     * server answers and does not report mobile_exist == 1; in that case model.error is shown
     * instead.
     */
    private fun getAuthCode() {
        val phoneNumber = findViewById<EditText>(R.id.etPhoneNum).text.toString()
        val phoneNumber1 = phoneNumber.trim()

        if (!Common.notEmpty(phoneNumber1)) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "请输入手机号")
            return
        } else if (!Common.isPhoneNum(ActivityPattern.activity, phoneNumber1))
            return

        LSRequestManager.getInstance().getAuthCode(phoneNumber1, "", "wxmall_user_identy", object : CallBack() {
            override fun handler(mTask: MyTask) {
                val model = mTask.getResultModel() as BindPhoneAuthModel
                if (model != null && model.mobile_exist == 1) {
                    ToastUtil.showBindMsg(ActivityPattern.activity, model.error)

                } else {
                    ToastUtil.showBindMsg(ActivityPattern.activity, "验证码已发送至手机号:$phoneNumber1")

                    runMsgBtnAnim()
                }
            }
        })
    }

    /**
     * The button is made unclickable for the whole countdown so a second code cannot be requested,
     * and the first tick is posted with no delay.
     */
    private fun runMsgBtnAnim() {
        findViewById<TextView>(R.id.btnGetCode).text = "正在获取..."

        second = 60
        findViewById<TextView>(R.id.btnGetCode).setClickable(false);
        isSendMsg = true
        msgHandler!!.sendEmptyMessageDelayed(WHAT_OK, 0)
    }

    private var msgHandler: Handler? = null
    /**
     * The what value sent with every countdown message.
     */
    private var WHAT_OK = 0
    private val WHAT_END = 1

    /**
     * True while a countdown is running; the handler keeps scheduling ticks only while this is
     * set.
     */
    private var isSendMsg = false

    /**
     * 读取信息
     */
    private fun getInfo() {
        // Stores the result and then fills the form, so modelInfo is already set when setInfo
        // reads it.
        RealNameInfoRequset().getInfo(object : EasyCallBack<RealNameInfoModel>() {
            override fun handle(model: RealNameInfoModel?) {
                modelInfo = model
                setInfo()
            }

        })
    }

    /**
     * Does nothing if modelInfo or its info is null. Re-attaching listeners in the else branches
     * lets a second call bring back image tapping that an earlier call or upload removed.
     */
    private fun setInfo() {
        modelInfo?.info?.let {
            findViewById<EditText>(R.id.etName).setText(it.realName)
            findViewById<EditText>(R.id.etIdCode).setText(it.identifyNo)

            // Fields are enabled first and then locked only when the record has a value, so a
            // field that is empty in the record stays editable.
            findViewById<EditText>(R.id.etName).isEnabled = true
            findViewById<EditText>(R.id.etIdCode).isEnabled = true

            if (Common.notEmpty(it.realName)) {
                findViewById<EditText>(R.id.etName).isEnabled = false
                findViewById<EditText>(R.id.etName).setTextColor(Color.parseColor("#000000"))
            }
            if (Common.notEmpty(it.identifyNo)) {
                findViewById<EditText>(R.id.etIdCode).isEnabled = false
                findViewById<EditText>(R.id.etIdCode).setTextColor(Color.parseColor("#000000"))
            }

            findViewById<EditText>(R.id.etPhoneNum).setText(it.mobile)

            // When a saved front image exists, tapping the image no longer opens the picker, but
            // the "更换正面" text button still does.
            if (Common.notEmpty(it.frontImageCdn)) {
                findViewById<RoundCornerImageView>(R.id.ivIdCardLeft).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivAddLeft).visibility = View.GONE
                GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, it.frontImageCdn, findViewById<RoundCornerImageView>(R.id.ivIdCardLeft))
                findViewById<TextView>(R.id.tvBtnLeft).text = "更换正面"
            } else {
                findViewById<ImageView>(R.id.ivAddLeft).visibility = View.VISIBLE
                findViewById<RoundCornerImageView>(R.id.ivIdCardLeft).setOnClickListener {
                    selectLeftImg()
                }
            }

            if (Common.notEmpty(it.backImageCdn)) {
                findViewById<RoundCornerImageView>(R.id.ivIdCardRight).setOnClickListener(null)
                findViewById<ImageView>(R.id.ivAddRight).visibility = View.GONE
                GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, it.backImageCdn, findViewById<RoundCornerImageView>(R.id.ivIdCardRight))
                findViewById<TextView>(R.id.tvBtnRight).text = "更换反面"
            } else {
                findViewById<ImageView>(R.id.ivAddRight).visibility = View.VISIBLE
                findViewById<RoundCornerImageView>(R.id.ivIdCardRight).setOnClickListener {
                    selectRightImg()
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a confirmed pick that returns data is handled; a cancelled pick leaves the previous
        // image and its uploaded URL in place.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_ALBUM_LEFT) {
                if (data != null) {
                    imgEntyLeft.uri = data.data
                    Common.log1("===============${imgEntyLeft.getImgPath()}")
                    updataImage(requestCode)
                }
            } else if (requestCode == REQUEST_CODE_ALBUM_RIGHT) {
                if (data != null) {
                    imgEntyRight.uri = data.data
                    updataImage(requestCode)
                }
            }
        }

    }

    /**
     * 上传图片
     */
    private fun updataImage(state: Int) {
        // Shows a waiting dialog, then uploads only the side just picked, marked WAIT, with a
        // fresh manager for each call.
        DialogManager.getInstance().startWaiting(ActivityPattern.activity)

        imgEntyList.clear()

        if (state == REQUEST_CODE_ALBUM_LEFT) {
            imgEntyLeft.setWAIT()
            imgEntyList.add(imgEntyLeft)
        } else if (state == REQUEST_CODE_ALBUM_RIGHT) {
            imgEntyRight.setWAIT()
            imgEntyList.add(imgEntyRight)
        }

        updataImageListManager = UpdataImageListManager()
        updataImageListManager!!.setInfo(C.UPDATA_IMAGE_LIST, imgEntyList, object : CallBack() {
            override fun handler(mTask: MyTask?) {
                // A result of "0" counts as success, and the view then shows the entity's
                // getVisibleUrl. Any other result, or a null task, only closes the dialog and
                // leaves the card view unchanged.
                if (null != mTask && "0" == mTask.getresult()) {
                    if (state == REQUEST_CODE_ALBUM_LEFT) {
                        findViewById<RoundCornerImageView>(R.id.ivIdCardLeft).setOnClickListener(null)
                        GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, imgEntyLeft.getVisibleUrl(), findViewById<RoundCornerImageView>(R.id.ivIdCardLeft))
                        findViewById<ImageView>(R.id.ivAddLeft).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBtnLeft).text = "更换正面"
                    } else if (state == REQUEST_CODE_ALBUM_RIGHT) {
                        findViewById<RoundCornerImageView>(R.id.ivIdCardRight).setOnClickListener(null)
                        GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, imgEntyRight.getVisibleUrl(), findViewById<RoundCornerImageView>(R.id.ivIdCardRight))
                        findViewById<ImageView>(R.id.ivAddRight).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBtnRight).text = "更换反面"
                    }
                }
                DialogManager.getInstance().stopWaitting()
            }

            override fun handlerError(mTask: MyTask) {
                super.handlerError(mTask)
                // The error path also closes the waiting dialog, so it is dismissed whether the
                // upload succeeds or fails.
                DialogManager.getInstance().stopWaitting()
            }
        })
        // start is called only after setInfo has handed over the list and the callback.
        updataImageListManager!!.start()
    }

}
