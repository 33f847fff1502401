/*
 * Lets a logged-in user publish a destination post for a location: up to maxNum images in a
 * three-column grid that ends with an empty add placeholder, one tag chosen from a two-level list,
 * and text with emoji input. Images arrive from the picker as the "uris" extra in onCreate or
 * onNewIntent, can be reordered by long-press drag and are removed through deleteImg. Tapping send
 * runs rightAction, which publishes at once when only the placeholder is present, or uploads
 * through UpdataImageListManager, counting callbacks in current and updating the progress popup
 * until every image is done, then calls sendDynamic. dynamicModel is the shared image state, saved
 * in onSaveInstanceState and restored in onCreate, and the send button is enabled only after
 * selectTagOk runs.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.LSImagePicker
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler
import com.zenromex.mobile.newhome.discover.dynamic.CustomizedProgressBar
import com.zenromex.mobile.newhome.discover.dynamic.DynamicImgAdapter
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSendModel
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestDynamicSprotType
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LightDestinationModel
import com.zenromex.mobile.newhome.selection.selection1911.destination.request.RequestLightDestinationModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DialogManager
import com.zenromex.mobile.util.RuntimePermissionsManager
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.dbhelp.DynamicModel
import com.zenromex.mobile.util.dbhelp.ImageEnty
import com.zenromex.mobile.util.emotion.MyEmotionsUtil
import com.zenromex.mobile.util.image.UpdataImageListManager
import com.zenromex.mobile.util.photo.LSImagePickerPreviewDeleteActivity
import com.zenromex.mobile.util.view.FlowSplitLayout
import com.wefika.flowlayout.FlowLayout
import java.io.File
import java.io.Serializable

class NewDestinationActivity : LSBaseActivity() {

    private val location = 1000
    private val tags = 1001
    private val actives = 1002
    /**
     * Upper bound on images. A list holding maxNum real images gets no trailing placeholder, so
     * its size equals its image count.
     */
    private val maxNum = 20
    private val selectedTagIds = ArrayList<String>(3)
    private var rootView: View? = null
    private var rootViewError: View? = null
    private var linearInterpolator: LinearInterpolator? = null
    private var animation: Animation? = null
    private var rotate: ImageView? = null
    /**
     * Last image list read from the "uris" extra; setSelectImg copies it into
     * dynamicModel.imgList.
     */
    private var uris: ArrayList<ImageEnty>? = null
    /**
     * Holds imgList, whose last entry is an empty-path placeholder whenever fewer than maxNum
     * images are chosen. It is created or restored in setInfo, so every later method that uses it
     * with !! depends on onCreate having run setInfo first.
     */
    private var dynamicModel: DynamicModel? = null
    private var selectTagModel: DynamicSprotTypeModel.TagListEntity? = null

    /**
     * Snapshot of the image list without the placeholder, taken on every upload callback; once
     * set, it supplies the progress total in both popups.
     */
    private var imgListWithOutEmpty: List<ImageEnty>? = null
    /**
     * Counts upload callbacks. updataImage's handler increments it, and when it equals
     * imgListWithOutEmpty's size the progress popup closes and sendDynamic runs.
     */
    var current = 0

    private var updataImageListManager: UpdataImageListManager? = null
    private var popupWindow: PopupWindow? = null
    private var popupWindowError: PopupWindow? = null
    private var activeModel: DynamicActiveModel.CommunitylistEntity? = null
    /**
     * True when started through startDestinationActivityWithAlbum, from the "ALBUM" extra.
     */
    private var Album: Boolean = false

    private fun getLocations(list: List<ImageEnty>): String {
        val buffer = StringBuffer()
        buffer.append("[")
        for (enty in list) {
            if (Common.notEmpty(enty.latitude) && Common.notEmpty(enty.longitude)) {
                buffer.append(enty.latitudeAndLongitude)
                buffer.append(",")
            }
        }

        if (buffer.length == 1)
            return ""

        buffer.deleteCharAt(buffer.length - 1)
        buffer.append("]")
        return buffer.toString()
    }

    private var adapter: DynamicImgAdapter? = null
    /**
     * Sizes the grid to show all rows; it is attached to the RecyclerView in setInfo.
     */
    private var gridLayoutManager: PhotoLayoutManage? = null

    /**
     * Grid layout manager whose measured height covers every row, computed from the adapter's
     * itemHeight.
     */
    inner class PhotoLayoutManage(context: Context, spanCount: Int) :
        GridLayoutManager(context, spanCount) {
        override fun onMeasure(
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State,
            widthSpec: Int,
            heightSpec: Int,
        ) {
            try {
                // Height is rows times itemHeight, with rows rounded up. Example: 10 items with
                // spanCount 3 gives 10 / 3 = 3 and remainder 1, so 4 rows and a height of 4 ×
                // itemHeight.
                if (adapter != null && adapter!!.itemHeight > 0) {

                    val width = View.MeasureSpec.getSize(widthSpec)
                    var i = adapter!!.itemCount / spanCount
                    if (adapter!!.itemCount % spanCount > 0) {
                        i += 1
                    }

                    setMeasuredDimension(width, adapter!!.itemHeight * i)
                } else {
                    // Before the adapter knows its item height, the default GridLayoutManager
                    // measurement is used.
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                }
            } catch (e: Exception) {
                // Any exception during the custom measurement also falls back to the default
                // measurement.
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
    }


    /**
     * Order matters here. setInfo creates dynamicModel and the adapter, and setSelectImg,
     * visibleSeeMore and the tag setup all dereference them, so setInfo must run before them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In album mode the picker opens at once and this instance finishes; the picker hands
        // location_id back with the images to the new instance. The only first launch is skipped,
        // so a recreated instance keeps its restored state.
        Album = intent.getBooleanExtra("ALBUM", false)
        if (Album) {
            if (savedInstanceState == null) {
                this.goChooseImg();
                this.finish()
            }
        }
        // Sent to the server by sendDynamic and passed on to the picker.
        locationId = intent.getStringExtra("location_id")

        // finish() only schedules closing, so the rest of setup below still runs when location_id
        // is missing.
        if (!Common.notEmpty(locationId)) {
            ToastUtil.blackCenterToast(this, "缺少参数location_id")
            this.finish()
        }

        this.setContentView(R.layout.new_destination_main)
        initViews()
        // A restored model is set before setInfo so that setInfo's restore branch can drop
        // vanished files and re-add the placeholder.
        if (savedInstanceState != null) {
            dynamicModel = savedInstanceState.getSerializable("MODEL") as DynamicModel
        }
        setInfo()

        // The emoji helper reports panel state through callBack, which swaps the emoji button
        // icon.
        MyEmotionsUtil.getInstance().setVisibleEmotion(callBack)
        MyEmotionsUtil.getInstance().initView(
            this,
            findViewById<View?>(R.id.editInfo) as EditText?,
            findViewById<View?>(R.id.bottomBar_emotion) as LinearLayout?,
            findViewById<View?>(R.id.footer_for_emoticons) as LinearLayout?,
            findViewById<View?>(R.id.list_parent) as LinearLayout?
        )
        // While a finger is down on the text box, parent views may not intercept the touch
        // sequence; releasing on ACTION_UP gives the parents back control.
        MyEmotionsUtil.getInstance()
            .setOnTouchListener(object : MyEmotionsUtil.EditOnTouchListener {

                override fun onTouch(v: View?, event: MotionEvent) {
                    when (event.getAction()) {
                        MotionEvent.ACTION_DOWN -> {
                            val editInfo = findViewById<View?>(R.id.editInfo)
                                    as EditText?
                            editInfo!!.getParent().requestDisallowInterceptTouchEvent(true)
                        }
                        MotionEvent.ACTION_UP -> {
                            val editInfo1 = findViewById<View?>(R.id.editInfo) as EditText?
                            editInfo1!!.getParent().requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            })

        // Static picker limit, kept in step with the MaxCount extra that doGoChooseImg sends.
        LSImagePicker.MAX_COUNT = maxNum
        // Takes any images handed back by the picker when this instance is started by it.
        setSelectImg(intent)
        visibleSeeMore()
        // Send stays disabled until a final tag is chosen in selectTagOk.
        setSendInvalide()

        (findViewById<View?>(R.id.flowLayout) as FlowSplitLayout).setCenter(true)
        // Fetches the tag tree once, or reuses tagModel, and fills the flow layout.
        getSportTags()
    }

    /**
     * Saves the whole model, placeholder included; onCreate reads it back under the same "MODEL"
     * key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("MODEL", dynamicModel as Serializable?)
    }


    //是否能点击
    internal var canClick = true
    /**
     * When false, seeMore() gives the adapter setSeeMore(true) and shows the collapse label. When
     * true, the adapter gets setSeeMore(false) and the label counts images past the first nine.
     * The layoutSeeMore click flips it.
     */
    private var seeMore = false

    private var sendModel: DynamicSendModel? = null

    /**
     * Tag tree loaded once by getSportTags. Its select field holds the chosen tag, whose id
     * sendDynamic sends.
     */
    private var tagModel: DynamicSprotTypeModel? = null
    /**
     * Highlighted top-level tag view, or null.
     */
    private var selectTvP: TextView? = null
    /**
     * Highlighted child tag view, or null.
     */
    private var selectTvS: TextView? = null
    private var tagId: String? = null
    private var locationId: String? = null
    internal var tagUrl = C.DYNAMIC_TAGS_LIST
    private val requestTags = RequestDynamicSprotType()
    /**
     * Performs the publish request in sendDynamic.
     */
    private var sendDestination = RequestLightDestinationModel()

    /**
     * The chosen-tag text and arrow start hidden; selectTagOk shows them once a tag is picked.
     */
    override fun initViews() {
        super.initViews()
        (findViewById<View?>(R.id.layoutSelectTag) as LinearLayout?)!!.setOnClickListener(this)
        (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.visibility = View.GONE
        (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.setOnClickListener(this)
        (findViewById<View?>(R.id.ivArrow) as ImageView?)!!.visibility = View.GONE
        (findViewById<View?>(R.id.layoutSeeMore) as LinearLayout?)!!.setOnClickListener(this)

        (findViewById<View?>(R.id.editInfo) as EditText?)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }


    /**
     * Send action: it hides the keyboard, debounces, checks login and the enabled state of send_,
     * then either publishes directly or uploads the images first.
     */
    override fun rightAction() {
        super.rightAction()

        Common.hideSoftInput(ActivityPattern.activity)

        if (!canClick)
            return

        canClick = false
        // A background thread turns canClick back on after one second, so further taps within that
        // second return at the check above.
        Thread(Runnable {
            try {
                Thread.sleep(1000)
                canClick = true
            } catch (e: InterruptedException) {
                e.printStackTrace()
                DialogManager.getInstance().stopWaitting()
            }
        }).start()

        if (!Common.isLogin(this)) {
            Common.toast(ActivityPattern.activity, "请先登录")
            return
        }

        val findViewById = findViewById<View?>(R.id.send_) as TextView

        // send_ is enabled only by setSendOk, that is, after a final tag has been chosen.
        if (!findViewById.isEnabled) {
            DialogManager.getInstance().stopWaitting()
            return
        }

        Common.hideSoftInput(this)
        // Size 1 or less means the list holds at most the add placeholder, so there is nothing to
        // upload.
        if (dynamicModel!!.imgList.size <= 1) {
            sendDynamic()
            return
        }

        // Shows the progress popup with the current count before the upload starts.
        showUpdataImageDialog(current)

        updataImage()
    }

    /**
     * Builds a fresh upload manager on each run, including retries from the error popup, and
     * zeroes each entry's count first.
     */
    private fun updataImage() {

        updataImageListManager = UpdataImageListManager()

        for (mo in dynamicModel!!.imgList)
            mo.count = 0

        updataImageListManager!!.setInfo(
            C.UPDATA_IMAGE_LIST,
            dynamicModel!!.imgList,
            object : CallBack() {
                // Each handler call is counted as one finished image. With 3 images, calls 1 and 2
                // show 1/3 and 2/3, and call 3 makes current equal 3, which closes the popup and
                // then publishes.
                override fun handler(mTask: MyTask) {
                    imgListWithOutEmpty = dynamicModel!!.imgListWithOutEmpty
                    current++
                    showUpdataImageDialog(current)
                    if (current == imgListWithOutEmpty!!.size) {
                        sendDynamic()
                    }
                }
            }
        )
        // onStop stops this manager.
        updataImageListManager!!.start()
    }

    //进度条dialog===========================
    fun showUpdataImageDialog(number: Int) {

        // Only one of the two popups is shown at a time, so the error popup is closed and the
        // window brightness restored first.
        if (popupWindowError != null && popupWindowError!!.isShowing) {
            popupWindowError!!.dismiss()
            backgroundAlpha(1.0f)
        }
        // The popup is inflated lazily. onResume sets popupWindow to null after dismissing it, so
        // a later call rebuilds it.
        if (popupWindow == null) {
            rootView = View.inflate(this, R.layout.my_dynamic_picture_dialog, null)
            popupWindow = PopupWindow(rootView, Common.dip2px(286f), LinearLayout.LayoutParams.WRAP_CONTENT)
            rotate = rootView!!.findViewById<View?>(R.id.rotate_iv) as ImageView
            animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            linearInterpolator = LinearInterpolator()
        }

        // The rotating icon spins one full turn every 800 ms, repeating without end at constant
        // speed.
        animation!!.duration = 800
        animation!!.repeatCount = Animation.INFINITE
        animation!!.interpolator = linearInterpolator
        rotate!!.startAnimation(animation)

        // The popup takes neither focus nor outside touches; dispatchTouchEvent also blocks
        // touches while it shows.
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.isFocusable = false
        popupWindow!!.contentView = rootView

        val root = rootView
        val progress_bar = root!!.findViewById<View?>(R.id.progress_bar) as CustomizedProgressBar
        val progress_tv = root.findViewById<View?>(R.id.progress_tv) as TextView

        progress_bar.setCurrentCount(number.toFloat())

        // Before any callback there is no snapshot, so the total comes from imgList minus the
        // placeholder. Example: 5 images plus the placeholder give 6 entries and the text 0/5. A
        // full list of 20 real images gives 0/20.
        if (this.current == 0) {
            var maxCount = 0
            // A full list of maxNum has no placeholder at its last index, so every entry counts
            // toward the total.
            if (dynamicModel!!.imgList.size == maxNum && !TextUtils.isEmpty(dynamicModel!!.imgList.get(maxNum - 1).imgPath)) {
                maxCount = dynamicModel!!.imgList.size
                progress_bar.setMaxCount(maxCount.toFloat())
                progress_tv.text = "$current/" + dynamicModel!!.imgList.size
            } else {
                progress_bar.setMaxCount((dynamicModel!!.imgList.size - 1).toFloat())
                progress_tv.text = "$current/" + (dynamicModel!!.imgList.size - 1)
            }
        }

        // Once a callback has produced a snapshot, its size is the total. When number reaches it,
        // the popup closes and the method returns before it is shown again.
        if (imgListWithOutEmpty != null && imgListWithOutEmpty!!.size > 0) {
            progress_bar.setMaxCount(imgListWithOutEmpty!!.size.toFloat())
            progress_tv.text = "$number/" + imgListWithOutEmpty!!.size

            if (this.current == imgListWithOutEmpty!!.size) {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
                backgroundAlpha(1f)
                return
            }
        }

        // Showing is posted to the root view, so it runs later from the UI message queue, anchored
        // centred over send_.
        findViewById<View>(R.id.root).post {
            popupWindow!!.showAtLocation(
                findViewById<View?>(R.id.send_) as TextView?,
                Gravity.CENTER, 0, 0
            )
            // Dims the activity window behind the popup.
            backgroundAlpha(0.4f)
        }
    }

    //有图片上传失败
    fun showErrorImageDialog() {
        // Replaces the progress popup, restoring brightness before the error popup dims the window
        // again.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            backgroundAlpha(1.0f)
        }

        if (popupWindowError == null) {
            rootViewError = View.inflate(this, R.layout.my_dynamic_picture_dialog_error, null)

            popupWindowError = PopupWindow(rootViewError, Common.dip2px(286f), LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        popupWindowError!!.isOutsideTouchable = false
        popupWindowError!!.isFocusable = false
        popupWindowError!!.contentView = rootViewError

        val rooterror = rootViewError
        val progress_bar = rooterror!!.findViewById<View?>(R.id.progress_bar) as CustomizedProgressBar
        val progress_tv = rooterror.findViewById<View?>(R.id.progress_tv) as TextView
        val btn_go = rooterror.findViewById<View?>(R.id.btn_go) as Button
        val btn_giveup = rooterror.findViewById<View?>(R.id.btn_giveup) as Button

        // Shows how many uploads had completed when the failure was reported.
        progress_bar.setCurrentCount(this.current.toFloat())

        // Same total rule as the progress popup: before any snapshot, the placeholder is left out
        // of the count.
        if (current == 0) {
            var maxCount =0
            if (dynamicModel!!.imgList.size == maxNum && !TextUtils.isEmpty(dynamicModel!!.imgList.get(maxNum - 1).imgPath)) {
                maxCount = dynamicModel!!.imgList.size
                progress_bar.setMaxCount(maxCount.toFloat())
                progress_tv.text = "$current/" + dynamicModel!!.imgList.size
            } else {
                progress_bar.setMaxCount((dynamicModel!!.imgList.size - 1).toFloat())
                progress_tv.text = "$current/" + (dynamicModel!!.imgList.size - 1)
            }

        }
        if (imgListWithOutEmpty != null && imgListWithOutEmpty!!.size > 0) {
            progress_bar.setMaxCount(imgListWithOutEmpty!!.size.toFloat())
            progress_tv.text = "$current/" + imgListWithOutEmpty!!.size

            if (current == imgListWithOutEmpty!!.size) {
                if (popupWindowError != null && popupWindowError!!.isShowing) {
                    popupWindowError!!.dismiss()
                }
                backgroundAlpha(1f)
            }
        }

        // Retry: the popup closes and the progress popup and upload restart. current is not reset,
        // so the count carries on from the callbacks already received.
        btn_go.setOnClickListener{
            if (this.popupWindowError != null && this.popupWindowError!!.isShowing) {
                popupWindowError!!.dismiss()
                backgroundAlpha(1.0f)
            }

            showUpdataImageDialog(current)
            updataImage()
        }

        // Give up: the popup closes, brightness returns and the per-image counts are zeroed.
        // Nothing is published and the screen stays open.
        btn_giveup.setOnClickListener {
            this.popupWindowError!!.dismiss()
            backgroundAlpha(1.0f)
            for (mo in dynamicModel!!.imgList) {
                mo.count = 0
            }
        }

        findViewById<View>(R.id.root).post {
            popupWindowError!!.showAtLocation(
                findViewById<View?>(R.id.send_) as TextView?,
                Gravity.CENTER, 0, 0
            )
            backgroundAlpha(0.4f)
        }
    }

    /**
     * Changes the alpha of the whole activity window, with 1.0 fully opaque; the popups use 0.4 to
     * dim the screen behind them.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = this.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        this.window.attributes = lp
    }


    /**
     * Publishes the post with locationId, the selected tag id (null when none), the model's
     * uploaded-image JSON and the trimmed text. trim { it <= ' ' } also strips leading and
     * trailing control characters.
     */
    fun sendDynamic() {

        sendDestination.publishDestination(
            locationId,
            tagModel?.select?.id,
            dynamicModel?.getUpdataimgJson(),
            (findViewById<View?>(R.id.editInfo) as EditText).text.toString().trim({ it <= ' ' }),
            object : EasyCallBack<LightDestinationModel>() {
                override fun handle(result: LightDestinationModel?) {
                    if (null != result) {
                        // A missing point_info or action counts as "1", so the success toast is
                        // shown. Any non-null result closes the screen, while a null result leaves
                        // it open.
                        val action: String = result.point_info?.action ?: "1"
                        if ("1" == action) {
                            Common.toast(ActivityPattern.activity, "发布成功")
                        }
                        finish()
                    }
                }
            })
    }

    /**
     * Removes entries whose path no longer names an existing file. It uses the iterator so that
     * removing inside the loop is allowed, and setInfo re-adds the placeholder afterwards.
     */
    private fun cleanInvalidImage() {

        val iterator = dynamicModel!!.imgList.iterator()
        while (iterator.hasNext()) {
            val mo = iterator.next()

            val path = mo.imgPath

            if (!File(path).exists()) {
                iterator.remove()
            }
        }
    }

    /**
     * Enables send_ with the highlighted style; rightAction checks this enabled flag.
     */
    private fun setSendOk() {
        findViewById<View?>(R.id.send_)!!.isEnabled = true
        (findViewById<View?>(R.id.send_) as TextView?)!!.setBackgroundResource(R.drawable.round_btn_oranged33_14dp)
        (findViewById<View?>(R.id.send_) as TextView?)!!.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * Disables send_ with the grey style; rightAction then stops at its enabled check.
     */
    private fun setSendInvalide() {
        findViewById<View?>(R.id.send_)!!.isEnabled = false
        (findViewById<View?>(R.id.send_) as TextView?)!!.setBackgroundResource(R.drawable.round_btn_gray_f6_14dp)
        (findViewById<View?>(R.id.send_) as TextView?)!!.setTextColor(Color.parseColor("#a7a7a7"))
    }

    /**
     * Handles three views: the see-more toggle, the tag header and the chosen-tag text. Taps on
     * the other registered views go only to the base class and the login check.
     */
    override fun onClick(arg0: View) {
        super.onClick(arg0)

        // The see-more toggle flips the flag, applies it and returns before the login check.
        if (arg0 === (findViewById<View?>(R.id.layoutSeeMore) as LinearLayout?)) {
            seeMore = !seeMore
            seeMore()
            return
        } else if (arg0 == (findViewById<View?>(R.id.layoutSelectTag) as LinearLayout?)) {

            // The header only opens or closes the tag list after a tag has been chosen; before
            // that it does nothing.
            if (null == tagModel) {
                return
            }

            if (tagModel!!.select == null) {
                return
            }

            val flowLayout = findViewById<View?>(R.id.flowLayout) as FlowSplitLayout?

            if (flowLayout!!.getVisibility() == View.VISIBLE) {
                flowLayout!!.setVisibility(View.GONE)
                (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.setVisibility(View.VISIBLE)
                (findViewById<View?>(R.id.ivArrow) as ImageView?)!!.setImageResource(R.drawable.dynamic_img_down)
            } else {
                flowLayout!!.setVisibility(View.VISIBLE)
                (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.setVisibility(View.GONE)
                (findViewById<View?>(R.id.ivArrow) as ImageView?)!!.setImageResource(R.drawable.dynamic_img_up)
            }

        } else if (arg0 == (findViewById<View?>(R.id.tvSelectTag) as TextView?)) {
            (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.setVisibility(View.GONE)
            (findViewById<View?>(R.id.flowLayout) as FlowSplitLayout?)!!.setVisibility(View.VISIBLE)
            (findViewById<View?>(R.id.ivArrow) as ImageView?)!!.setImageResource(R.drawable.dynamic_img_up)
        }

        // Tag clicks and any other click reach this check; only the see-more toggle has already
        // returned.
        if (!Common.isLogin(this)) {
            Common.toast(ActivityPattern.activity, "请先登录")
            return
        }
        when (arg0.id) {
        }
    }

    private fun seeMore() {

        // A false flag expands: the collapse label shows and the adapter gets setSeeMore(true).
        if (!seeMore) {

            (findViewById<View?>(R.id.tvSeeMore) as TextView?)!!.text = "收起"
            (findViewById<View?>(R.id.ivSeeMore) as ImageView?)!!.setImageResource(R.drawable.dynamic_img_up)
            if (adapter != null)
                adapter!!.setSeeMore(true)
        } else {
            // Counts the images beyond the first nine. Example: 14 real images give 14 - 9 = 5 in
            // the label.
            val number = getRealSize() - 9
            (findViewById<View?>(R.id.tvSeeMore) as TextView?)!!.text = "展示余下" + number + "张"
            (findViewById<View?>(R.id.ivSeeMore) as ImageView?)!!.setImageResource(R.drawable.dynamic_img_down)
            if (adapter != null)
                adapter!!.setSeeMore(false)
        }
    }

    /**
     * Returns the number of real images: the list size, minus one when the last entry has an empty
     * path. Example: 5 images plus the placeholder give 6 - 1 = 5, and a full list of 20 gives 20.
     */
    private fun getRealSize(): Int {
        var num = 0
        if (dynamicModel != null && dynamicModel!!.imgList != null) {
            num = dynamicModel!!.imgList.size
            val e = dynamicModel!!.imgList.get(num - 1)
            if (!Common.notEmpty(e.imgPath))
                num--
        }
        return num
    }

    /**
     * The toggle appears only above nine images. At nine or fewer it becomes INVISIBLE, so it
     * keeps its space, and seeMore is forced to false so that seeMore() expands the grid.
     */
    private fun visibleSeeMore() {
        if (getRealSize() > 9) {
            (findViewById<View?>(R.id.layoutSeeMore) as LinearLayout?)!!.visibility = View.VISIBLE
        } else {
            (findViewById<View?>(R.id.layoutSeeMore) as LinearLayout?)!!.visibility = View.INVISIBLE
            seeMore = false
        }
        seeMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * A restored model is cleaned and given its placeholder back, while a fresh one starts as just
     * the placeholder. Either way the list ends with an empty entry whenever it holds fewer than
     * maxNum items.
     */
    private fun setInfo() {

        //页面恢复
        if (dynamicModel != null) {
            cleanInvalidImage()
            if (dynamicModel!!.imgList.size < maxNum) {
                dynamicModel!!.imgList.add(ImageEnty())
            }
        }

        if (dynamicModel == null) {
            dynamicModel = DynamicModel()
            dynamicModel!!.imgList = ArrayList()
            dynamicModel!!.imgList!!.add(ImageEnty())
        }

        // Three columns; PhotoLayoutManage sizes the grid to all of its rows.
        gridLayoutManager = PhotoLayoutManage(this, 3)
        (findViewById<RecyclerView?>(R.id.recyclerView) as RecyclerView?)!!.layoutManager = gridLayoutManager
        adapter = DynamicImgAdapter(dynamicModel!!.imgList, ActivityPattern.activity)
        (findViewById<RecyclerView?>(R.id.recyclerView) as RecyclerView?)!!.adapter = adapter
        // Attaches the drag handler defined in helper.
        helper.attachToRecyclerView(findViewById<RecyclerView?>(R.id.recyclerView) as RecyclerView?)

        adapter!!.setOnItemClickLitener(object : MyBaseRecycler.OnItemClickLitener {

            // Time of the last accepted tap, kept for this listener only. Taps within 4000 ms of
            // it are ignored, so a tap 3 s after an accepted one does nothing.
            internal var lastTime: Long = 0

            override fun onItemClick(position: Int) {

                val cutt = System.currentTimeMillis()
                if (cutt - lastTime < 4000)
                    return
                lastTime = cutt

                if (dynamicModel == null || dynamicModel!!.imgList == null) {
                    return
                }

                if (dynamicModel!!.imgList.size <= position) {
                    return
                }

                val e = dynamicModel!!.imgList.get(position)
                // The empty-path placeholder opens the picker, and a real image opens the preview.
                if (TextUtils.isEmpty(e.imgPath)) {
                    goChooseImg()
                } else {
                    preView(position)
                }
            }
        })

    }

    /**
     * Opens the preview for the real images only. The placeholder is always last, since it cannot
     * be dragged and nothing can be dropped on it, so position is also the index in the filtered
     * list.
     */
    private fun preView(position: Int) {

        val list = ArrayList<ImageEnty>()

        for (mo in dynamicModel!!.imgList) {
            if (TextUtils.isEmpty(mo.imgPath))
                continue
            list.add(mo)
        }


        val intent = Intent(ActivityPattern.activity, LSImagePickerPreviewDeleteActivity::class.java)
        // The same list is passed as both the total and the selected images.
        intent.putExtra("totalUri", list as Serializable)
        intent.putExtra("selectUri", list as Serializable)
        intent.putExtra("position", position)
        intent.putExtra("CLASSNAME", componentName.className)
        intent.putExtra("isEdit", true)
        startActivity(intent)
    }


    /**
     * Asks for the camera permission, creating the base class's permission manager on first use.
     * It opens the picker only on success; a refusal does nothing.
     */
    private fun goChooseImg() {

        if (runtimePermissionsManagers == null)
            runtimePermissionsManagers = RuntimePermissionsManager(this, false)
        runtimePermissionsManagers.workwithPermission(Manifest.permission.CAMERA,
            object : RuntimePermissionsManager.RequestCallback {

                override fun requestSuccess() {
                    doGoChooseImg()
                }

                override fun requestFailed() {

                }
            })
    }


    /**
     * Passes the current real images as "uris". setSelectImg replaces the whole list with what the
     * picker returns, so the picker must start with every chosen image.
     */
    private fun doGoChooseImg() {
        val list = ArrayList<ImageEnty>()
        if (dynamicModel != null) {
            for (enty in dynamicModel!!.imgListWithOutEmpty) {
                list.add(enty)
            }
        }
        val intent = Intent(ActivityPattern.activity, LSImagePicker::class.java)
        intent.putExtra("CLASSNAME", componentName.className)
        intent.putExtra("MaxCount", maxNum)
        intent.putExtra("uris", list)
        // Read from the intent, as album mode comes here before onCreate sets locationId.
        intent.putExtra("location_id", this.intent.getStringExtra("location_id"))
        startActivity(intent)
    }


    /**
     * Resets the emoji icon via callBack with "GONE", closes the emoji popup and clears both
     * upload popups, restoring full brightness. popupWindowError is always set to null, while
     * popupWindow is set to null only when it was showing.
     */
    override fun onResume() {
        val task = MyTask()
        task.setresult("GONE")
        callBack.handler(task)

        MyEmotionsUtil.getInstance().dismissPopupWindow()

        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            backgroundAlpha(1.0f)
            popupWindow = null
        }

        if (popupWindowError != null && popupWindowError!!.isShowing) {
            popupWindowError!!.dismiss()
        }

        backgroundAlpha(1.0f)
        popupWindowError = null

        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The emoji helper gets the key first; when it reports the key handled, nothing else runs.
        if (MyEmotionsUtil.getInstance().onKeyDown(keyCode, event))
            return true

        // Back hides the keyboard and calls onBackPressed, and the key is still passed to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Common.hideSoftInput(ActivityPattern.activity)
            onBackPressed()
            return super.onKeyDown(keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Emoji panel listener: a "GONE" result shows the face icon, and any other result shows the
     * keyboard icon.
     */
    private val callBack = object : CallBack() {

        override fun handler(mTask: MyTask) {
            if ("GONE" == mTask.getresult()) {
                (findViewById<View?>(R.id.addEmotion) as ImageView?)!!.setImageResource(R.drawable.emotion_face)
            } else {
                (findViewById<View?>(R.id.addEmotion) as ImageView?)!!.setImageResource(R.drawable.emotion_keybody)
            }

        }
    }


    /**
     * Sends a synthetic back key through onKeyDown, so the emoji helper and keyboard hiding apply
     * as for the hardware key.
     */
    override fun leftAction() {
        onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Lets a running instance receive a new image set, for example from the picker.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setSelectImg(intent)
    }

    /**
     * Without a "uris" extra nothing changes. Otherwise the list is replaced, not merged, and the
     * placeholder is appended in setSelectResult.
     */
    private fun setSelectImg(intent: Intent) {

        val list = intent.getSerializableExtra("uris") ?: return
        uris = list as ArrayList<ImageEnty>
        dynamicModel!!.imgList = ArrayList()
        if (uris != null && uris!!.size > 0) {
            dynamicModel!!.imgList!!.addAll(uris!!)
        }
        setSelectResult()
    }

    /**
     * Appends the placeholder only below maxNum: 19 images become 20 entries, and 20 images stay
     * at 20 with no add slot. It then refreshes the adapter and the see-more toggle.
     */
    private fun setSelectResult() {

        if (dynamicModel!!.imgList.size < maxNum)
            dynamicModel!!.imgList.add(ImageEnty())

        adapter!!.setList(dynamicModel!!.imgList)
        visibleSeeMore()
    }


    /**
     * Long-press drag reorders real images; swiping is turned off.
     */
    private val helper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

            val position = viewHolder.adapterPosition
            val mo = dynamicModel!!.imgList.get(position)

            var dragFlags = 0
            // The placeholder gets no drag flags, so it cannot be picked up and stays at the end.
            if (!TextUtils.isEmpty(mo.imgPath)) {
                dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                dragFlags = dragFlags or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }


            val swipeFlags = 0
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

            // Refuses to drop onto the placeholder, which keeps it last and keeps preview
            // positions valid.
            val targetPosition = target.adapterPosition
            val mo = dynamicModel!!.imgList.get(targetPosition)
            if (TextUtils.isEmpty(mo.imgPath)) {
                return false
            }

            // The model list is reordered first and the adapter notified afterwards, so the
            // adapter's list matches its data.
            Common.moveList(viewHolder.adapterPosition, target.adapterPosition, dynamicModel!!.imgList)
            adapter!!.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // While an item is held, it is shown slightly transparent and the device vibrates for
            // 70 ms.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder!!.itemView.alpha = 0.8f
                //获取系统震动服务
                val vib = getSystemService(VIBRATOR_SERVICE) as Vibrator
                //震动70毫秒
                vib.vibrate(70)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Restores full opacity when the drag ends.
            viewHolder.itemView.alpha = 1.0f
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }
    })

    /**
     * Removes the image at position, ignoring positions past the end. It adds a placeholder only
     * when the list has dropped below maxNum and its last entry is a real image. Example: deleting
     * from 20 real images leaves 19 and adds the placeholder, back to 20 entries. A list that
     * already ends in the placeholder gets no second one.
     */
    fun deleteImg(position: Int) {

        if (dynamicModel!!.imgList.size <= position) {
            return
        }

        dynamicModel!!.imgList.removeAt(position)

        if (dynamicModel!!.imgList.size < maxNum) {
            val e = dynamicModel!!.imgList.get(dynamicModel!!.imgList.size - 1)
            if (!TextUtils.isEmpty(e.imgPath)) {
                dynamicModel!!.imgList.add(ImageEnty())
            }
        }
        adapter!!.setList(dynamicModel!!.imgList)
        visibleSeeMore()
    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // While either popup is showing, every touch is swallowed, so the screen cannot be used
        // during an upload or an error prompt.
        if (popupWindow != null && popupWindow!!.isShowing)
            return false

        return if (popupWindowError != null && popupWindowError!!.isShowing)
            false
        else
            super.dispatchTouchEvent(event)

    }


    override fun onStop() {
        super.onStop()

        // Stops the running upload when the screen is no longer visible.
        if (updataImageListManager != null)
            updataImageListManager!!.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared emoji helper's hold on this screen.
        MyEmotionsUtil.getInstance().onDestoy()
    }

    override fun onPause() {
        Common.hideSoftInput(this)
        super.onPause()
    }

    /**
     * Fetches the tag tree only once; later calls rebuild the views from the cached model.
     */
    private fun getSportTags() {
        if (null != tagModel) {
            setSportTags()
            return
        }

        requestTags.getInfo<DynamicSprotTypeModel> {
            tagModel = it
            setSportTags()
        }
    }

    /**
     * Clears the selection, then adds one rounded TextView per top-level tag to the flow layout. A
     * tap selects the tag and, when it has children, opens them beneath it.
     */
    private fun setSportTags() {
        cleanTags()
        tagModel?.let { m ->
            m.tagList.forEach { e ->
                val t = TextView(LSBaseActivity.activity)

                t.textSize = 13f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    t.setTextColor(this.resources.getColor(R.color.black, null))
                } else {
                    t.setTextColor(this.resources.getColor(R.color.black))
                }
                t.text = e.name
                t.setBackgroundResource(R.drawable.round_fafafa_14dp)
                t.setOnClickListener {
                    selectTagP(t, e)
                    if (!Common.isEmpty(e.childTag)) {
                        setSportTagsSub(e.childTag, t)
                    }
                }
                val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(Common.dip2px(7f), Common.dip2px(7f), Common.dip2px(7f), Common.dip2px(7f))
                t.setPadding(Common.dip2px(16f), Common.dip2px(5f), Common.dip2px(16f), Common.dip2px(5f))
                (findViewById<View?>(R.id.flowLayout) as FlowSplitLayout).addView(t, layoutParams)
            }
        }
    }

    /**
     * Builds a flow layout of child tags and hands it to FlowSplitLayout.showSub next to the
     * tapped parent view. A null list does nothing.
     */
    internal fun setSportTagsSub(subChild: List<DynamicSprotTypeModel.TagListEntity>?, tagView: TextView) {
        subChild?.apply {
            val flowLayout = FlowLayout(baseContext)
            flowLayout.setGravity(Gravity.CENTER_HORIZONTAL)
            val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(Common.dip2px(18f), Common.dip2px(7f), Common.dip2px(18f), Common.dip2px(7f))
            flowLayout.setPadding(0, 0, 0, Common.dip2px(14f))
            flowLayout.setBackgroundResource(R.drawable.round_fafafa_10dp)
            flowLayout.setLayoutParams(layoutParams)
            forEach { e ->
                val t = TextView(baseContext)
                t.textSize = 13f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    t.setTextColor(this@NewDestinationActivity.resources.getColor(R.color.black, null))
                } else {
                    t.setTextColor(this@NewDestinationActivity.resources.getColor(R.color.black))
                }
                t.text = e.name
                t.setOnClickListener {
                    selectTagS(t, e)
                }
                t.setBackgroundResource(R.drawable.round_line_cbcbcb_14dp)
                t.setPadding(Common.dip2px(16f), Common.dip2px(5f), Common.dip2px(16f), Common.dip2px(5f))
                val layoutParams: FlowLayout.LayoutParams = FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(Common.dip2px(7f), Common.dip2px(14f), Common.dip2px(7f), Common.dip2px(0f))
                flowLayout.addView(t, layoutParams)
            }
            (findViewById<View?>(R.id.flowLayout) as FlowSplitLayout).showSub(tagView, flowLayout)
        }
    }

    /**
     * Clears any child selection, then the parent highlight and the chosen tag, disabling send.
     * Tapping the selected parent again deselects it, and the return inside apply leaves this
     * method. A parent with children leaves send disabled until a child is picked; a parent
     * without children closes the sub-list and becomes the final choice.
     */
    internal fun selectTagP(tv: TextView, subTag: DynamicSprotTypeModel.TagListEntity) {
        selectTvS?.apply {
            setBackgroundResource(R.drawable.round_line_cbcbcb_14dp)
            selectTvS = null
            setSendInvalide()
        }
        selectTvP?.apply {
            setBackgroundResource(R.drawable.round_fafafa_14dp)
            tagModel?.select = null
            setSendInvalide()
            if (tv == selectTvP) {
                selectTvP = null
                tagModel?.select = null
                setSendInvalide()
                return
            }
        }
        tv.setBackgroundResource(R.drawable.round_btn_oranged33_14dp)
        selectTvP = tv

        if (Common.isEmpty(subTag.childTag)) {
            (findViewById<View?>(R.id.flowLayout) as FlowSplitLayout).closeSub()
            selectTagOk(subTag)
        }
    }

    /**
     * Moves the highlight to the tapped child and makes it the final choice.
     */
    internal fun selectTagS(tv: TextView, subTag: DynamicSprotTypeModel.TagListEntity) {
        selectTvS?.apply {
            setBackgroundResource(R.drawable.round_line_cbcbcb_14dp)
        }
        tv.setBackgroundResource(R.drawable.round_btn_oranged33_14dp)
        selectTvS = tv
        selectTagOk(subTag)
    }

    /**
     * Records the final tag for sendDynamic, collapses the list, shows the tag name with the arrow
     * and enables send.
     */
    private fun selectTagOk(subTag: DynamicSprotTypeModel.TagListEntity) {
        tagModel?.select = subTag
        (findViewById<View?>(R.id.flowLayout) as FlowSplitLayout?)!!.setVisibility(View.GONE)
        (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.text = subTag.name
        (findViewById<View?>(R.id.tvSelectTag) as TextView?)!!.visibility = View.VISIBLE
        (findViewById<View?>(R.id.ivArrow) as ImageView?)!!.setImageResource(R.drawable.down_arrow)
        (findViewById<View?>(R.id.ivArrow) as ImageView?)!!.visibility = View.VISIBLE
        setSendOk()
    }

    /**
     * Forgets the highlighted views and the chosen tag; the tag views already in the layout are
     * not removed.
     */
    private fun cleanTags() {
        selectTvP = null
        selectTvS = null
        tagModel?.select = null
    }

    companion object {
        /**
         * Opens the form directly for a location.
         */
        fun startDestinationActivity(context: Context, location_id: String){
            val intent = Intent(context, NewDestinationActivity::class.java)
            intent.putExtra("location_id", location_id)
            context.startActivity(intent)
        }

        /**
         * Sets ALBUM, so onCreate opens the picker at once and this instance finishes.
         */
        fun startDestinationActivityWithAlbum(context: Context, location_id: String){
            val intent = Intent(context, NewDestinationActivity::class.java)
            intent.putExtra("ALBUM", true)
            intent.putExtra("location_id", location_id)
            context.startActivity(intent)
        }

    }
}
