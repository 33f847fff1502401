/*
 * Shows a swipeable full-screen gallery of destination images passed in through the intent's MODEL
 * extra, fetches more pages as the user nears the end, and lets a long press save the shown image
 * with a label drawn on it. onCreate reads the model and its paging state, then initViews binds
 * the adapter to the pager and wires page changes to the position counter and to getList. getList
 * appends each fetched page to the shared model list and tells the adapter to refresh. On back,
 * sendResult writes the current page and position into the same model and returns it as the
 * result.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.ExtendedViewPager
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.adapter.DestinationPreViewAdapter
import com.zenromex.mobile.newhome.selection.selection1911.destination.request.RequestDestinationImageListModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.FileUtil
import com.zenromex.mobile.util.ImageUtil
import com.zenromex.mobile.util.Page
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.ToastUtil
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class DestinationPreViewActivity : LSBaseActivity() {
    private var model: RecommendHeaderModel? = null

    /**
     * Set before a page request is sent and cleared in both the success and failure callbacks, so
     * getList does not start a second request while one is pending.
     */
    var isLoading = false
    lateinit var adapter: DestinationPreViewAdapter
    internal var saveDialog: ProgressDialog? = null
    private val request = RequestDestinationImageListModel()

    /**
     * Zero-based position of the shown image; -1 means none was passed, so the pager opens at 0
     * and the counter shows 1.
     */
    var index = -1
    /**
     * Prefetch threshold: with 20 loaded images, needLoadMore turns true once the current item
     * reaches 16, leaving four or fewer ahead.
     */
    private var tagLoadPosition = 4

    /**
     * Total shown after the slash in the position counter; it is read from the model as text and
     * loading does not change it.
     */
    var total = "0"

    /**
     * Looked up through findViewById on each access rather than cached.
     */
    private val gallery: ExtendedViewPager
        get() = findViewById(R.id.gallery)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.destination_preview)
        // The model carries the image list plus the paging state and position from the screen that
        // opened this one.
        model = this.intent.getSerializableExtra("MODEL") as RecommendHeaderModel?
        if (model == null) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "缺少参数Id")
            finish()
        } else if (model!!.locationId == null) {
            ToastUtil.blackCenterToast(ActivityPattern.activity, "缺少参数Id")
            finish()
        } else {
            // Paging state is restored only when the list already has images; otherwise a toast is
            // shown and the screen closes, as it does when the model or its locationId is missing.
            if (!Common.isEmpty(model!!.list)) {
                page = model!!.page ?: Page()
                index = model!!.index
                total = model!!.total
            } else {
                ToastUtil.blackCenterToast(ActivityPattern.activity, "缺少参数Id")
                finish()
            }
        }

        initViews()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

    }

    override fun initViews() {
        super.initViews()
        model?.let {
            adapter = DestinationPreViewAdapter(this, it.list)
            adapter.lsImageGralleryLongClickListner = object : DestinationPreViewAdapter.LSImageGralleryLongClickListner {
                override fun onLongClickPageView(img: ImageView, position: Int) {
                    DialogManager.getInstance().showDownImageDialog(activity, object : CallBack() {
                        override fun handler(mTask: MyTask?) {
                            showRunTime(img)
                        }
                    })
                }
            }
            // The adapter calls this to ask for more images, which goes through the same checks in
            // getList as a page change.
            adapter.call = object : CallBack() {
                override fun handler(mTask: MyTask?) {
                    getList()
                }
            }
            gallery.setAdapter(adapter)
            gallery.setOffscreenPageLimit(3)
            // The opening position and the counter both come from index; the counter is one-based,
            // so index 2 shows 3/total.
            gallery.setCurrentItem(if (index == -1) 0 else index)
            setUIIndex(if (index != -1) index + 1 else 1, total)
            gallery.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(arg0: Int) {

                }

                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
                }

                // Each page change records the position, refreshes the counter and calls getList,
                // which loads only near the end of the list.
                override fun onPageSelected(arg0: Int) {
                    this@DestinationPreViewActivity.index = arg0
                    setUIIndex(arg0 + 1, total)
                    getList()
                }
            })
        }
    }

    fun setUIIndex(current: Int, size: String) {
        findViewById<TextView>(R.id.imagePos).text = "$current/$size"
    }

    private fun getList() {
        // The threshold is checked first, then the in-flight flag, and only then is the flag set.
        if (!needLoadMore()) return
        if (isLoading) return
        isLoading = true
        // On the last page the adapter is told so and no request is sent.
        if (page.isLastPage()) {
            adapter.setLastPage(true)
            return
        }
        model?.let { model->
            val locationId = model.locationId
            request.getImageList(locationId, page.pageNo, { it: RecommendHeaderModel ->
                isLoading = false
                // totalPage from the response sets the page limit, or 0 when it is empty;
                // page.nextPage then moves on to the next page number.
                page.setPageSize(if (Common.notEmpty(it.totalPage)) it.totalPage.toInt() else 0)
                it.list?.let {
                    // New images are appended to the same list the adapter was built with, so
                    // notifyDataSetChanged shows them without a new adapter.
                    model.list.addAll(it)
                    setUIIndex(index + 1, total)
                    adapter.notifyDataSetChanged()

                }
                page.nextPage()

            }, {
                // On failure the adapter is marked as offline and the flag is cleared, so a later
                // page change can try again.
                adapter.setNoNetWork(true)
                isLoading = false
            })
        }
    }

    /**
     * Resets paging to a fresh Page and clears the adapter's last-page state.
     */
    private fun cleanList() {
        page = Page()
        adapter.setLastPage(false)
    }

    fun showRunTime(img: ImageView) {
        // The permission manager is created on first use and reused afterwards.
        if (runtimePermissionsManagers == null) {
            runtimePermissionsManagers = RuntimePermissionsManager(this, false)
        }
        // Saving needs write storage permission; if it is refused, a toast asks the user to grant
        // it.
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
        if (img == null) return
        if (model?.list == null) return

        // The progress dialog is shown before the storage check, so the early return below must
        // dismiss it too.
        saveDialog = ProgressDialog.show(this@DestinationPreViewActivity, "保存图片", "图片正在保存中，请稍等...", true);

        if (!FileUtil.haveSdCard()) {
            if (saveDialog != null) {
                saveDialog!!.dismiss();
                saveDialog = null;
            }
            ToastUtil.blackCenterToast(activity, "您的本地储存未授权访问，快去进行授权设置")
            return
        }

        getselectBitmap(img) { bmp ->
            //生成路径
            val format = SimpleDateFormat("yyyyMMddHHmmss")
            val date = Date(System.currentTimeMillis())
            val dateName = format.format(date)
            val fileName = FileUtil.filePath + dateName + ".jpg"
            ImageUtil.saveBitmapToFile(this, bmp, fileName)
            if (saveDialog != null) {
                saveDialog!!.dismiss();
                saveDialog = null;
            }
        }
    }

    // Draws the author label onto the currently shown image
    private fun getselectBitmap(img: ImageView, call: (Bitmap) -> Unit) {
        // The label uses the pager's current item, which is taken to be the image that was
        // long-pressed.
        val position = gallery.currentItem

        val bitmap = ImageUtil.drawableToBitmap(img.drawable)
        // The nickname is added after the fixed label text when it is present.
        val txt = if (Common.notEmpty(model!!.list[position].userInfo?.nickname)) "MAX户外@${model!!.list[position].userInfo.nickname}" else
            "MAX户外"
        // The label size scales with the bitmap as 14 divided by Common.WIDTH times the bitmap
        // width, so a bitmap as wide as Common.WIDTH gets 14 before dip2px converts it.
        val devi = 14f / Common.WIDTH
        val newBitmap = Common.drawLable(bitmap, txt, Common.dip2px((devi * bitmap.width).toInt()), "#80000000", "#ffffff")
        call(newBitmap)
    }

    private fun needLoadMore(): Boolean {
        if (model != null) {
            if (model!!.list != null) {
                val size = model!!.list.size
                return size - gallery.currentItem <= tagLoadPosition
            }
        }
        return false
    }

    override fun leftAction() {
        onBackPressed()
    }

    /**
     * The result is set before the default back handling closes the activity.
     */
    override fun onBackPressed() {
        sendResult()
        super.onBackPressed()
    }

    private fun sendResult() {
        model?.let {
            it.page = page
            // The model is updated in place with the current page and pager position, so the
            // caller can resume paging and show the same image.
            it.index = gallery.currentItem
            val intent = Intent()
            intent.putExtra("MODEL", model as Serializable)
            setResult(Activity.RESULT_OK, intent)
        }
    }
}
