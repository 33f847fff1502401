/*
 * Shows a full-width share dialog anchored to the bottom, whose poster preview and share targets
 * come from a server request. Each show* method only picks a share_page key and object id and
 * passes them to showBase. showBase fetches the share data and, if the activity is still alive,
 * runs init to build the dialog and then showShareDialog to display it. init also takes a snapshot
 * of a caller-given view as the backdrop, blurring it on newer systems. Any dismissal reports to
 * the CallBack and then releases the held activity, model, dialog and callback through clean.
 */
package com.zenromex.mobile.util.share.shareimage

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.ScrollView

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.share.ShareModel
import com.zenromex.mobile.util.share.ShareViewAdapterNew

class ShareImageDialog {

    /**
     * scrollView and imgSrc are assigned only in init; reading either before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollView: ScrollView
    /**
     * Built by init, shown by showShareDialog, and set back to null by clean once the dialog is
     * dismissed.
     */
    private var dialog: Dialog? = null
    private var mActivity: Activity? = null
    private var mCallback: CallBack? = null
    private var shareModel: ShareModel? = null

    private var gridView: GridView? = null
    private var shareViewAdapter: ShareViewAdapterNew? = null

    private var requestShareImageModel = RequestShareImageModel()


    private lateinit var imgSrc: RoundCornerImageView

    private var image: ImageView? = null

    fun getDialog(): Dialog? {
        return dialog
    }

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }

    fun getGridView(): GridView? {
        return gridView
    }

    fun setGridView(gridView: GridView?) {
        this.gridView = gridView
    }

    fun getImage(): ImageView? {
        return image
    }

    fun setImage(image: ImageView?) {
        this.image = image
    }

    fun showDestination(activity: Activity, objId: String, tagView: View, listener: CallBack?) {
        showBase(activity, "location_detail", objId, tagView, listener)
    }

    fun showTopic(activity: Activity, objId: String, tagView: View, listener: CallBack?) {
        showBase(activity, "community_detail", objId, tagView, listener)
    }

    // 用户主页
    fun showUserHome(activity: Activity, objId: String, tagView: View, listener: CallBack?) {
        showBase(activity, "userhomepage", objId, tagView, listener)
    }

    // 会员权益
    fun showVipJYShare(activity: Activity, tagView: View, listener: CallBack?) {
        showBase(activity, "invite_diamond_member", "invite_diamond_member", tagView, listener)
    }

    // 会员权益
    fun showVipTQShare(activity: Activity, tagView: View, listener: CallBack?) {
        showBase(activity, "invite_member", "invite_member", tagView, listener)
    }

    fun showInvite(activity: Activity, tagView: View, obj_id: String, listener: CallBack?) {
        showBase(activity, "explore_project", obj_id, tagView, listener)
    }

    fun showInvite1(activity: Activity, tagView: View, obj_id: String, listener: CallBack?) {
        showBase(activity, "explore_dynamic", obj_id, tagView, listener)
    }

    fun showMemberRightDetailShare(activity: Activity, tagView: View, obj_id: String, listener: CallBack?) {
        showBase(activity, "member_rights_detail", obj_id, tagView, listener)
    }

    /**
     * The lambda runs when the response model arrives; a finishing activity skips building the
     * dialog, so no window is attached to an activity that is going away.
     */
    fun showBase(activity: Activity, objName: String, objId: String, tagView: View, listener: CallBack?) {
        requestShareImageModel.getlocation_detail(objName,objId){
            model->
            if (!activity.isFinishing) {
                init(activity,model.getShareModel(),tagView,listener)
                showShareDialog()
            }
        }
    }

    /**
     * Builds the dialog but does not show it. It returns early, leaving every field untouched,
     * when the activity is null or the share list is empty. Otherwise it records the activity,
     * model and callback, then wires the close buttons, poster, backdrop, window size, dismiss
     * handling and share grid.
     */
    @SuppressLint("InflateParams")
    private fun init( activity: Activity?, model: ShareModel, view:View, callbackk: CallBack?) {
        if (activity == null) {
            return
        }
        if (Common.isEmpty(model.share)) {
            Common.log1("share info is null; " + javaClass.simpleName)
            return
        }
        mActivity = activity
        shareModel = model
        mCallback = callbackk
        val context = activity


        val contentView = View.inflate(context, com.zenromex.mobile.R.layout.new_share_dialog_image, null)
        contentView.findViewById<View>(com.zenromex.mobile.R.id.close_tv).setOnClickListener { cancelPopWindow() }

        contentView.findViewById<View>(com.zenromex.mobile.R.id.tvCancel).setOnClickListener { cancelPopWindow() }

        imgSrc = contentView.findViewById<RoundCornerImageView>(com.zenromex.mobile.R.id.imgSrc)


        scrollView = (contentView.findViewById<View>(com.zenromex.mobile.R.id.scrollView) as ScrollView)

        // once the scroll view is laid out, load the poster image of the last matching share entry
        CommonKotlin.viewMeasure(scrollView) { _, _ ->
            var originalimg = ""
            for (shareEntity in model.share) {
                // Later matches overwrite earlier ones, so with entries of type 1 and then 12, the
                // type-12 posterImage is used; all other types are skipped.
                if ("1" == shareEntity.shareType || "11" == shareEntity.shareType || "12" == shareEntity.shareType || "13" == shareEntity.shareType) {
                    originalimg = shareEntity.shareInfo.posterImage
                }
            }

            GlideUtil.getInstance().getWithWidth(activity, originalimg, imgSrc)

        }


        val ivAlpha = contentView.findViewById<ImageView>(com.zenromex.mobile.R.id.iv_alpha)

        val alphaView = contentView.findViewById<View>(com.zenromex.mobile.R.id.v_alpha)
        // The caller's tagView is captured as a bitmap to serve as the dialog's backdrop.
        val bitmap = Common.convertViewToBitmap(view)

        // When DeviceInfo.SDKVERSIONCODE is above M, the snapshot is blurred; otherwise it is
        // shown sharp under the alpha view at 0.8 opacity.
        if (DeviceInfo.SDKVERSIONCODE > Build.VERSION_CODES.M) {
            setImageBg(activity, bitmap, ivAlpha)
        } else {
            alphaView.alpha = 0.8f
            ivAlpha.setImageBitmap(bitmap)
        }

        dialog = Dialog(context, com.zenromex.mobile.R.style.generic_dialog)
        dialog!!.setContentView(contentView)


        val window = dialog!!.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        // MATCH_PARENT in both directions makes the window fill the screen, and the attributes are
        // assigned back so the changes take effect.
        val params = window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT
        }

        if (null != window) {
            window.attributes = params

        }

        // Every dismissal, whether by outside touch, back, a close button or a share item, reports
        // handlerCancel(null) and then clears the held references.
        dialog!!.setOnDismissListener {
            mCallback?.handlerCancel(null)
            clean()
        }


        gridView = contentView.findViewById<View>(com.zenromex.mobile.R.id.share_gridview) as GridView

        shareViewAdapter = ShareViewAdapterNew(context, shareModel, mCallback)
        // Tapping any share item closes the dialog through cancelPopWindow.
        shareViewAdapter?.setonItemClickListener (object : ShareViewAdapterNew.OnTypeItemClickListener {
            override fun onTypeItemClick(value: Int) {
                cancelPopWindow()
            }
        })

        if (gridView == null) throw NullPointerException()
        gridView!!.adapter = shareViewAdapter

        if (gridView == null) throw NullPointerException()
        calGridViewSumWH(5, gridView!!)
    }

    /**
     * The source is first scaled to 40% per side, so a 1080x1920 snapshot becomes 432x768 and the
     * blur handles 16% of the pixels. A copy of that scaled bitmap serves as the output
     * allocation. The blur writes into it, the result is copied back, and the RenderScript context
     * is destroyed before the bitmap is shown.
     */
    fun setImageBg(context: Activity, bitmap: Bitmap, imgSrc: ImageView) {
        val bitmap_w = bitmap.width.toDouble()
        val bitmap_h = bitmap.height.toDouble()
        var scaledBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap_w * 0.4).toInt(), (bitmap_h * 0.4).toInt(), false)
        val newBmp = Bitmap.createBitmap(scaledBitmap)
        val renderScript = RenderScript.create(context)
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val allocationIn = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val allocationOut = Allocation.createFromBitmap(renderScript, newBmp)

        //Set the radius of the blur: 0 < radius <= 25
        scriptIntrinsicBlur.setRadius(15f)
        scriptIntrinsicBlur.setInput(allocationIn)
        scriptIntrinsicBlur.forEach(allocationOut)

        allocationOut.copyTo(newBmp)
        renderScript.destroy()

        imgSrc.setImageBitmap(newBmp)
    }

    fun showShareDialog(): Dialog? {

        // With no dialog built by init, nothing is shown and null is returned.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.show()
        }
        return dialog
    }

    fun cancelPopWindow() {
        // Only a showing dialog is dismissed. If mCallback is still set when this runs, it also
        // gets a task whose result is CLOSEPOP, apart from the handlerCancel(null) sent by the
        // dismiss listener.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            val callback = mCallback
            if (callback != null) {
                val myTask = MyTask()
                myTask.setresult("CLOSEPOP")
                callback.handlerCancel(myTask)
            }
        }
    }

    fun clean() {
        mActivity = null
        shareModel = null
        dialog = null
        mCallback = null
    }

    /**
     * Caps the column count at the adapter's item count: 3 items with a cap of 5 give 3 columns,
     * and 8 items give 5. A grid with no adapter is left unchanged.
     */
    fun calGridViewSumWH(numColumns: Int, gridView: GridView) {
        val shareViewAdapter = gridView.adapter
        if (shareViewAdapter != null) {
            val row_count = shareViewAdapter.count

            if (row_count < numColumns) {
                gridView.numColumns = row_count
            } else {
                gridView.numColumns = numColumns
            }
        }
    }

}
