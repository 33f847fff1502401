/*
 * Shows a full-screen preview of an item's banner pages (images and an optional video) and returns
 * to the caller with a result Intent carrying the page the user left on. onCreate reads the
 * banner, video state, start page and item data from Intent extras and hands them to
 * detailHeaderLayout. From there the user can leave by close, back, the video's fullscreen button,
 * tapping an image, or dragging past the second-to-last page; every exit ends in setResult and
 * finish. A long press on an image runs showRunTime, then saveImage or showNoPermissionDialog,
 * storing the image under FileUtil.picturePath.
 */
package com.zenromex.mobile.kotlin.equip

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.TouchImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.newhome.mall.layout.VideoBannerAdapter
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.FileUtil
import com.zenromex.mobile.util.ImageUtil
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.ToastUtil

import kotlinx.android.synthetic.main.equip_detail_preview_activity.*

import java.text.SimpleDateFormat
import java.util.Date

class EquipDetailPreviewActivity : LSBaseActivity() {

    var videoSendModel: VideoSendModel? = null
    var model: EquipBannerModel? = null
    var saveDialog: ProgressDialog? = null
    private var runtimePermissionsManager: RuntimePermissionsManager? = null
    private var selectImageView: ImageView? = null
    companion object{
        /**
         * Kept on the companion, so it is shared by all instances and is not read from the Intent;
         * onCreate passes whatever it holds to detailHeaderLayout.setModel.
         */
        var attributeModel: AttributeModel? = null
    }
    internal var equipEntity: EquipEntity? = null
    var equipInfoModel: EquipInfoModel? = null
    /**
     * Assigned once in init; saveImage builds each file name by appending a timestamp and ".jpg"
     * to it.
     */
    private val filePath: String?// 保存图片的目录
    var showBuy = true

    init {
        filePath = FileUtil.picturePath
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.equip_detail_preview_activity)

        model = intent.getSerializableExtra("model") as EquipBannerModel
        // Unlike "model", these extras are cast to nullable types, so a missing extra leaves the
        // field null.
        videoSendModel = intent.getSerializableExtra("VideoSendModel") as VideoSendModel?

        val selectPosition = intent.getIntExtra("selectPosition", 0)
        equipEntity = intent.getSerializableExtra("equipEntity") as EquipEntity?
        equipInfoModel = intent.getSerializableExtra("equipInfoModel") as EquipInfoModel?
        showBuy = intent.getBooleanExtra("showBuy", true)

        // With showBuy true, buying is allowed unless equipInfoModel exists and its goodsType is
        // 3, so goodsType 2 gives true and 3 gives false; with showBuy false, canBuy is always
        // false.
        if (showBuy){
            detailHeaderLayout.canBuy = equipInfoModel == null ||
                    equipInfoModel!!.goodsType != 3
        }else{
            detailHeaderLayout.canBuy = showBuy
        }
        detailHeaderLayout.setBanner(model, videoSendModel, selectPosition)
        detailHeaderLayout.setModel(equipInfoModel, attributeModel, equipEntity)

        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            // The current page index goes back to the caller so it can show the same page.
            val currentItem = detailHeaderLayout.findViewById<ViewPager>(R.id.viewPage).currentItem
            backActivity(currentItem, false)
        }

        detailHeaderLayout.findViewById<ViewPager>(R.id.viewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Applies only on the page at adapter.count - 2; with a count of 5 that is
                // position 3. Dragging more than 30% toward the last page (offset 0.4) switches to
                // the detail state and arms a touch listener; a smaller offset (0.2) restores the
                // sliding state and removes that listener.
                if (position == detailHeaderLayout.adapter.count - 2) {
                    if (positionOffset > 0.3) {
                        detailHeaderLayout.toDetail()     //详情
                        detailHeaderLayout.findViewById<ViewPager>(R.id.viewPage).setOnTouchListener(object : View.OnTouchListener {
                            override fun onTouch(v: View, event: MotionEvent): Boolean {
                                when (event.action) {
                                    // Lifting the finger while armed returns the scrolled-from
                                    // position with scrollToDetail set.
                                    MotionEvent.ACTION_UP -> backActivity(position, true)
                                }
                                // Returning false leaves the event unconsumed, so the ViewPager
                                // still handles the drag.
                                return false
                            }
                        })
                    } else {
                        detailHeaderLayout.sliding()    //滑动
                        detailHeaderLayout.findViewById<ViewPager>(R.id.viewPage).setOnTouchListener(null)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        detailHeaderLayout.adapter.setOnItemClickListener(object : VideoBannerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Only image pages (TouchImageView) return their position on tap; a tap on a video
                // page does nothing.
                val bannerView = detailHeaderLayout.bannerItems?.get(position)
                if (bannerView is TouchImageView) {
                    val intent = Intent()
                    intent.putExtra("position", position)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })

        detailHeaderLayout.adapter.setOnItemLongClickListener(object : VideoBannerAdapter.OnItemLongClickListener {
            override fun onItemLongClick(imageView: ImageView, position: Int) {
                val bannerView = detailHeaderLayout.bannerItems?.get(position)
                if (bannerView is TouchImageView) {
                    // The view is stored only once the download dialog's callback fires, and
                    // saveImage later reads it.
                    DialogManager.getInstance().showDownImageDialog(this@EquipDetailPreviewActivity, object : CallBack() {
                        override fun handler(mTask: MyTask?) {
                            selectImageView = imageView
                            showRunTime()
                        }
                    })
                }
            }
        })

        // The fullscreen button on the video player always returns position 0.
        if (detailHeaderLayout.haveVideo()) {
            detailHeaderLayout.equipVideoPlayer!!.findViewById<ImageView>(R.id.ivFullscreen).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    backActivity(0, false)
                }
            })
        }
    }


    /**
     * The manager is created on first use and reused afterwards. A granted storage permission
     * leads to saveImage; a refusal leads to showNoPermissionDialog.
     */
    fun showRunTime() {
        if (runtimePermissionsManager == null) {
            runtimePermissionsManager = RuntimePermissionsManager(this@EquipDetailPreviewActivity as Activity, false)
        }
        runtimePermissionsManager?.workwithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, object : RuntimePermissionsManager.RequestCallback {
            override fun requestSuccess() {
                saveImage()
            }

            override fun requestFailed() {
                showNoPermissionDialog()
            }
        })
    }

    /**
     * The progress dialog is shown before the storage check, so both the early return and the
     * normal path dismiss it and clear the field.
     */
    fun saveImage() {
        saveDialog = ProgressDialog.show(this@EquipDetailPreviewActivity, "保存图片", "图片正在保存中，请稍等...", true)
        if (!FileUtil.haveSdCard()) {
            if (saveDialog != null) {
                saveDialog!!.dismiss()
                saveDialog = null
            }
            ToastUtil.blackCenterToast(activity, "您的本地储存未授权访问，快去进行授权设置")
            return
        }
        // With the pattern yyyyMMddHHmmss the name is 14 digits plus ".jpg", appended directly to
        // filePath with no added separator.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        val str = sdf.format(Date(System.currentTimeMillis()))
        val filePathJpg = filePath + str + ".jpg"
        // Runs on the calling thread; the bitmap is taken from the ImageView chosen by the last
        // long press.
        ImageUtil.saveBitmapToFile(this@EquipDetailPreviewActivity, Common.getBitmapInImageView(selectImageView), filePathJpg)
        saveDialog?.dismiss()
        saveDialog = null
    }

    fun showNoPermissionDialog() {
        // Back and outside taps cannot close this dialog; only its two buttons can.
        val mLoginDialog = Dialog(activity, R.style.CustomDialog)
        mLoginDialog.setCancelable(false)
        mLoginDialog.setCanceledOnTouchOutside(false)
        mLoginDialog.show()
        // setContentView is called after show(), and the views are looked up afterwards from that
        // inflated layout.
        mLoginDialog.setContentView(R.layout.open_permission_dialog)
        val tvTitle = mLoginDialog
                .findViewById<TextView>(R.id.tv_title)
        val tvContent = mLoginDialog
                .findViewById<TextView>(R.id.tv_content)
        val cancel = mLoginDialog.findViewById<Button>(R.id.cancel)
        val ok = mLoginDialog.findViewById<Button>(R.id.ok)
        tvContent.text = "下一步操作需要开启存储权限，不开启将无法正常工作！"
        cancel.text = "取消"
        ok.text = "开启"
        cancel.setOnClickListener {
            mLoginDialog.dismiss()
        }
        ok.setOnClickListener {
            mLoginDialog.dismiss()
            val intent = Intent()
            // This action string opens the system's app-details settings page. The "package:" URI
            // built from packageName points it at this app, where the user can grant storage.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key sets the result with the current page and calls finish, then still passes
        // the event to super.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            val currentItem = detailHeaderLayout.findViewById<ViewPager>(R.id.viewPage).currentItem
            backActivity(currentItem, false)
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Every exit path ends here. It builds the result Intent with "position" and, only when
     * requested, "scrollToDetail", then finishes.
     */
    fun backActivity(position:Int, needScroll2Detail:Boolean) {
        //视频
        val isVideoPause :Boolean? = detailHeaderLayout?.equipVideoPlayer?.myVideoPlayer?.isPause
        // The chain yields null when there is no video player, and then videoSendModel keeps its
        // pause state. Otherwise the player's current pause flag is copied into it for the caller.
        if (isVideoPause!=null)
            videoSendModel?.setPause(isVideoPause)

        val intent = Intent()
        if (needScroll2Detail)
            intent.putExtra("scrollToDetail", true)
        intent.putExtra("position", position)
        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }

}
