/*
 * Shows a swipeable gallery of one goods item's images, taken from the "MODEL" intent extra, and
 * loads more images page by page as the user nears the end. Page changes and the adapter's
 * callback both lead into getList, which checks needLoadMore and isLoading before asking request
 * for the next page and appending what comes back. A long press opens a download dialog, which
 * leads through a storage permission check to saving a watermarked copy of the image. On back, the
 * current page state and position are written into the model and returned as the activity result,
 * so the caller can resume where the user left off.
 */
package com.zenromex.mobile.kotlin.equip

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.kotlin.equip.adapter.EquipChoicePreViewAdapter
import com.zenromex.mobile.kotlin.equip.model.EquipChoiceModel
import com.zenromex.mobile.kotlin.equip.model.RequestEquipChoiceModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.FileUtil
import com.zenromex.mobile.util.ImageUtil
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.ToastUtil

import kotlinx.android.synthetic.main.destination_preview.*

import java.text.SimpleDateFormat
import java.util.Date

class EquipChoicePreViewActivity : LSBaseActivity() {

    /**
     * Size of the look-ahead window for needLoadMore: with 10 images and current item 6, 10 - 6 =
     * 4 is within the window, so the next page is requested.
     */
    private val tagLoadPosition = 4
    private var model: EquipChoiceModel? = null
    /**
     * Zero-based position of the shown image; -1 means the model gave no position, and the gallery
     * then starts at the first image.
     */
    var index = -1

    internal var saveDialog: ProgressDialog? = null

    private val request = RequestEquipChoiceModel()
    /**
     * Blocks overlapping requests; both the success and the failure callback of getInfo clear it.
     */
    private var isLoading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.destination_preview)
        model = intent.getSerializableExtra("MODEL") as EquipChoiceModel?
        if (model != null && model!!.goodId != null) {
            if (Common.isEmpty(model?.goodsGalary)) {
                ToastUtil.blackCenterToast(ActivityPattern.activity, "缺少参数Id")
                finish()
            } else {
                // Falls back to a fresh Page when the model carries none, so paging starts from
                // the beginning.
                page = model!!.page ?: Page()
                index = model!!.index
            }
        } else {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "缺少参数Id")
            finish()
        }
        initViews()
        iv_back.setOnClickListener{
            onBackPressed()
        }
    }

    private lateinit var adapter: EquipChoicePreViewAdapter
    override fun initViews() {
        super.initViews()
        model?.let {
            adapter = EquipChoicePreViewAdapter(this, it.goodsGalary)
            adapter.lsImageGralleryLongClickListner = object : EquipChoicePreViewAdapter.LSImageGralleryLongClickListner {
                override fun onLongClickPageView(view: ImageView, refId: Int) {
                    DialogManager.getInstance().showDownImageDialog(activity, object : CallBack() {
                        override fun handler(mTask: MyTask?) {
                            showRunTime(view)
                        }
                    })
                }
            }
            adapter.setCall(object : CallBack() {
                override fun handler(mTask: MyTask?) {
                    getList()
                }
            })
            gallery.adapter = adapter
            // 指定预加载的页面数
            gallery.offscreenPageLimit = 3
            gallery.currentItem = if (index == -1) 0 else index
            // The label is one-based: index 2 with 5 images reads "3/5", and index -1 reads "1/5".
            setUIIndex(if (index == -1) 1 else index + 1, it.goodsGalary.size.toString())
            // 设定当图片滚动时的监听器
            gallery.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Keeps index and the label in step with the visible page, then checks whether the
                // next page should be fetched.
                override fun onPageSelected(position: Int) {
                    index = position
                    setUIIndex(position + 1, it.goodsGalary.size.toString())
                    getList()
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        }
    }

    fun setUIIndex(newIndex: Int, maxIndex: String) {
        imagePos.text = "${newIndex}/$maxIndex"
    }

    fun getList() {
        if (!needLoadMore())
            return
        if (isLoading)
            return
        isLoading = true

        // The adapter is told that the last page has been reached, and no request is made.
        if (page.isLastPage) {
            adapter.setLastPage(true)
            return
        }
        if (null == model)
            return
        // The page number comes from page.pageNo; on success the returned images are appended to
        // the model's list and the adapter is notified.
        request.getInfo(page.pageNo.toString(), model!!.goodId, {
            isLoading =false
            it.goodsGalary?.let {
                model!!.goodsGalary.addAll(it)
                // The total in the label is recomputed because the list has just grown.
                setUIIndex(index + 1, model!!.goodsGalary.size.toString())
                adapter.notifyDataSetChanged()
            }
            // The page advances only on success, so a failed page is asked for again on the next
            // trigger.
            page.nextPage()
        }, {
            // Lets the adapter show its no-network state.
            adapter.setNoNetWork(true)
            isLoading =false
        })
    }

    /**
     * Resets paging to a fresh Page and clears the adapter's last-page flag.
     */
    private fun cleanList() {
        page = Page()
        adapter.setLastPage(false)
    }

    fun showRunTime(img: ImageView) {
        // The permission manager is created once and reused for later long presses.
        if (runtimePermissionsManagers == null) {
            runtimePermissionsManagers = RuntimePermissionsManager(this, false)
        }
        runtimePermissionsManagers.workwithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, object : RuntimePermissionsManager.RequestCallback {
            override fun requestSuccess() {
                saveImage(img)
            }

            override fun requestFailed() {
                ToastUtil.blackCenterToast(baseContext, "请在应用中打开本地储存权限")
            }
        })
    }

    private fun saveImage(img: ImageView?) {
        if(img == null){
            return
        }
        model?.let {
            if (it.goodsGalary != null) {
                // The progress dialog is shown before the storage check, so both the early return
                // and the save path dismiss it.
                saveDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true)
                if (!FileUtil.haveSdCard()) {
                    if (saveDialog != null) {
                        saveDialog!!.dismiss()
                        saveDialog = null
                    }
                    ToastUtil.blackCenterToast(activity, "您的本地储存未授权访问，快去进行授权设置")
                    return
                }

                getselectBitmap(img) { bitmap ->
                    val format = SimpleDateFormat("yyyyMMddHHmmss")
                    val filename = format.format(Date(System.currentTimeMillis()))
                    // The file is named from the current time to the second, in yyyyMMddHHmmss
                    // form, under FileUtil.filePath.
                    val realName = FileUtil.filePath + filename + ".jpg"
                    ImageUtil.saveBitmapToFile(this@EquipChoicePreViewActivity, bitmap, realName)

                    if (saveDialog != null) {
                        saveDialog!!.dismiss()
                        saveDialog = null
                    }
                }
            }
        }
    }

    /**
     * Converts the long-pressed view's drawable to a bitmap and draws a fixed watermark text on
     * it. The result is passed to the callback on the same call stack.
     */
    private fun getselectBitmap(img: ImageView, call: (Bitmap) -> Unit) {
        var index = gallery.currentItem
        var str = ""
        var bitmap = ImageUtil.drawableToBitmap(img.drawable)
        // The text size scales with the bitmap width: with Common.WIDTH 1080 and a 2160 px wide
        // bitmap, r * 2160 = 28, which then goes through dip2px.
        val r = ((14).toFloat()) / Common.WIDTH
        val fontsizepx = (r * (bitmap!!.width)).toInt()

        str = "ExampleBrand"

        // 在图片上绘制水印文字
        bitmap = Common.drawLable(bitmap, str, Common.dip2px(fontsizepx), "#80000000", "#ffffff")

        call(bitmap)
    }

    // 距离末尾不超过tagLoadPosition张时需要加载下一页
    private fun needLoadMore(): Boolean {
        // Returns false when there is no model or no image list, so getList does nothing.
        model?.let {model ->
            model.goodsGalary?.let {list ->
                val size = list.size
                return size - gallery.currentItem <= tagLoadPosition
            }
        }
        return false
    }

    override fun leftAction() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, while the activity is still running.
        sendResult()
        super.onBackPressed()
    }

    private fun sendResult() {
        model?.let { model ->
            model.page = page
            // Saves the actual gallery position rather than the index field, so the caller reopens
            // on the image that was last shown.
            model.index = gallery.currentItem
            var intent = Intent().apply {
                putExtra("MODEL", model)
            }
            setResult(RESULT_OK, intent)
        }
    }
}
