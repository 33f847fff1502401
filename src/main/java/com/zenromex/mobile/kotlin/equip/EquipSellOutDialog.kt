/*
 * Presents a sold-out notice built from the SaleOutNoticeBean in the "saleOutNotice" extra: it
 * shows the contact's name, id, avatar and QR image, and wires up the copy, save and close
 * actions. Saving runs from showRunTime to a storage permission check, which then calls either
 * saveImage or showNoPermissionDialog; the dialog can send the user to this app's settings page.
 * imgUrl carries the QR code URL from onCreate to saveImage.
 */
package com.zenromex.mobile.kotlin.equip

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FileUtil
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ImageUtil
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

class EquipSellOutDialog : LSBaseActivity() {

    /**
     * This field holds the progress dialog only while saveImage runs; it is set to null after
     * every dismiss.
     */
    var saveDialog: ProgressDialog? = null
    private val filePath = FileUtil.picturePath
    /**
     * Empty until onCreate copies the QR code URL into it.
     */
    var imgUrl = ""
    /**
     * 保存图片时需要检查运行时权限的管理类
     */
    private var runtimePermissionsManager: RuntimePermissionsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.equip_sell_out_dialog)

        // A missing extra, or one of a different type, makes this cast throw, so the caller must
        // put the bean under this key.
        val saleOutNotice = intent.getSerializableExtra("saleOutNotice") as EquipInfoModel.SaleOutNoticeBean
        val weichatName = findViewById<TextView>(R.id.weichatName)
        weichatName.text = "微信号："+saleOutNotice.wx_id
        // The same headicon URL fills two image views.
        GlideUtil.getInstance().getListImageBG(this,saleOutNotice.headicon,findViewById<RoundCornerImageView>(R.id.userHead))
        GlideUtil.getInstance().getListImageBG(this,saleOutNotice.headicon,findViewById<RoundCornerImageView>(R.id.weiChatHeadIv))
        GlideUtil.getInstance().getListImageBG(this,saleOutNotice.qrcode,findViewById<ImageView>(R.id.weiChatIv))
        imgUrl = saleOutNotice.qrcode

        findViewById<TextView>(R.id.content).text = saleOutNotice.content
        findViewById<TextView>(R.id.userName).text = saleOutNotice.name
        findViewById<TextView>(R.id.weiChatNameTv).text  = "添加"+saleOutNotice.name+"微信"
        findViewById<TextView>(R.id.copyWeiChat).setOnClickListener {
            //点击复制微信
            Common.copyText(this,saleOutNotice.wx_id)
        }
        // Saving goes through the permission check first and does not call saveImage directly.
        findViewById<TextView>(R.id.savePicTv).setOnClickListener {
            //保存图片
            showRunTime()

        }
        findViewById<ImageView>(R.id.finishIv).setOnClickListener {
            //点击关闭
            finish()
        }
        // A tap on the backdrop closes the screen, just as the close icon does.
        findViewById<View>(R.id.blackView).setOnClickListener {
            finish()
        }

    }


    /**
     * The permission manager is created on the first tap and reused on later ones.
     */
    fun showRunTime() {
        if (runtimePermissionsManager == null) {
            runtimePermissionsManager = RuntimePermissionsManager(this, false)
        }
        // When the permission is granted, saveImage runs; when it is refused, the settings prompt
        // is shown instead.
        runtimePermissionsManager!!.workwithPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                object : RuntimePermissionsManager.RequestCallback {
                    override fun requestSuccess() {
                        saveImage()
                    }

                    override fun requestFailed() {
                        showNoPermissionDialog()
                    }
                })
    }

    /**
     * The progress dialog is dismissed as soon as saveShareImage returns, not from inside the
     * callback. The callback only reports failures.
     */
    fun saveImage() {
        saveDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true)
        if (FileUtil.haveSdCard()) {
            val date = SimpleDateFormat("yyyyMMddHHmmss")
            val dd = Date(System.currentTimeMillis())
            val s = date.format(dd)
            val fileName = "$filePath$s.jpg"
            ImageUtil.saveShareImage(LSBaseActivity.activity,imgUrl, object : CallBack(){
                override fun handler(mTask: MyTask) {
                    // An empty result counts as a failure; a non-empty result produces no message
                    // here.
                    if (TextUtils.isEmpty(mTask.getresult())) {
                        Common.toast("保存失败")
                    }
                }

                override fun handlerError(mTask: MyTask) {
                    Common.toast("保存失败")
                }
            })
            saveDialog?.dismiss()
            saveDialog = null
            return
        } else {
            saveDialog?.dismiss()
            saveDialog = null
            ToastUtil.blackCenterToast(LSBaseActivity.activity, "您的本地储存未授权访问，快去进行授权设置")
            return
        }
    }

    fun showNoPermissionDialog() {
        val dialog = Dialog(LSBaseActivity.activity, R.style.CustomDialog)
        // Because the dialog cannot be cancelled, it closes only through one of its two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        dialog.setContentView(R.layout.open_permission_dialog)
        val title = dialog.findViewById<View>(R.id.tv_title) as TextView
        val content = dialog.findViewById<View>(R.id.tv_content) as TextView
        val cancle = dialog.findViewById<View>(R.id.cancel) as Button
        val ok = dialog.findViewById<View>(R.id.ok) as Button
        content.text = "下一步操作需要开启存储权限，不开启将无法正常工作！"
        cancle.text = "取消"
        ok.text = "开启"
        cancle.setOnClickListener { dialog.dismiss() }

        ok.setOnClickListener {
            dialog.dismiss()
            val settingsIntent = Intent()
            // A package: URI built from this app's packageName opens the details page of this app,
            // where the user can grant storage access by hand.
            settingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.fromParts("package", packageName, null)
            settingsIntent.data = uri
            startActivity(settingsIntent)


        }
    }
}
