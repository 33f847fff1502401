/*
 * Builds and shows a full-screen bottom dialog with an adviser's profile: avatar, name, up to two
 * tags, introduction, WeChat code and QR image, and copy, call, support-chat and save-image
 * actions. The backdrop is a snapshot of a caller-supplied view, blurred on newer SDKs or shown
 * dimmed on older ones. showKF uses a model the caller already has, while showMemberWelfareKF
 * fetches the model first. In both, init must build the dialog before showShareDialog can show it.
 * The dismiss listener reports cancellation to the callback and then clears the activity, dialog
 * and callback through clean.
 */
package com.zenromex.mobile.util.share.shareimage

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kf.easemob.KFCommon
import com.zenromex.mobile.mine.vip.vip202004.model.OpenVipAfterModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil

import kotlinx.android.synthetic.main.open_vip_share_dialog.view.*

class ShareImageDialog1 {

    // Null until init has run, and set back to null by clean when the dialog is dismissed.
    var dialog: Dialog? = null
    private lateinit var imgSrc: RoundCornerImageView
    var gridView: GridView? = null

    private var mActivity: Activity? = null
    private var mCallback: CallBack? = null
    var image: ImageView? = null
    private lateinit var scrollView: ScrollView

    fun showKF(activity: Activity,info: OpenVipAfterModel.PrivateAdviserBean,tagView: View,listener: CallBack?) {
        init(activity, info, tagView,listener)
        showShareDialog()
    }

    // The failure lambda is empty, so a failed request shows nothing.
    fun showMemberWelfareKF(activity: Activity,tagView: View,listener: CallBack?) {
        ShareKFRequest().getMemberRight({ it ->
            if (activity.isFinishing) return@getMemberRight
            // Nothing is shown if the activity is finishing when the response arrives, or if the
            // response has no privateAdviser.
            init(activity, it?.privateAdviser ?: return@getMemberRight, tagView,listener)
            showShareDialog()
        }, { })
    }

    private fun init(activity: Activity?,model: OpenVipAfterModel.PrivateAdviserBean,tagView: View,listener: CallBack?) {
        if(activity == null || model == null) return
        mActivity = activity
        mCallback = listener
        val view = View.inflate(activity, R.layout.open_vip_share_dialog, null)
        view.close_tv.setOnClickListener { cancelPopWindow() }
        scrollView = view.findViewById<ScrollView>(R.id.scrollView)
        var ivAlpha = view.findViewById<ImageView>(R.id.iv_alpha)
        var layoutBg = view.viewForground
        layoutBg.setOnClickListener { cancelPopWindow() }
        // tagView is rendered to a bitmap here, so it should already be laid out on screen.
        var bitmap = Common.convertViewToBitmap(tagView)
        // Above M the snapshot is blurred. Otherwise the overlay is set to 0.8 alpha on top of the
        // unblurred snapshot.
        if (DeviceInfo.SDKVERSIONCODE > Build.VERSION_CODES.M) {
            setImageBg(activity, bitmap, ivAlpha)
        } else {
            layoutBg.setAlpha(0.8F)
            ivAlpha.setImageBitmap(bitmap)
        }
        //个人信息
        GlideUtil.getInstance().getHeadImageView(activity, model.userInfo?.headicon, view.ivHead)
        view.tvName.text = model.userInfo?.nickname
        if (!Common.isEmpty(model.userInfo?.tags)) {
            view.layoutTag.setVisibility(View.VISIBLE)
            val ivTag1 = view.findViewById<ImageView>(R.id.ivTag1)
            val tvTag1 = view.findViewById<TextView>(R.id.tvTag1)
            val ivTag2 = view.findViewById<ImageView>(R.id.ivTag2)
            val tvTag2 = view.findViewById<TextView>(R.id.tvTag2)
            ivTag1.setVisibility(View.GONE)
            tvTag1.setVisibility(View.GONE)
            ivTag2.setVisibility(View.GONE)
            tvTag2.setVisibility(View.GONE)
            // Only the first two tags are shown. With one tag, only the first slot becomes visible
            // again after all four views are hidden.
            if (model?.userInfo?.tags!!.size > 0) {
                GlideUtil.getInstance().getHeadImageView(activity, model?.userInfo?.tags!![0].images, ivTag1)
                tvTag1.text = model?.userInfo?.tags!![0].name
                tvTag1.setVisibility(View.VISIBLE)
                ivTag1.setVisibility(View.VISIBLE)
            }
            if (model?.userInfo?.tags!!.size > 1) {
                GlideUtil.getInstance().getHeadImageView(activity, model?.userInfo?.tags!![1].images, ivTag2)
                tvTag2.text = model?.userInfo?.tags!![1].name
                ivTag2.setVisibility(View.VISIBLE)
                tvTag2.setVisibility(View.VISIBLE)
            }
        } else {
            view.layoutTag.setVisibility(View.GONE)
        }
        //中间信息
        view.tvInfo.text = model.introduce
        //微信
        view.tvWxCode.setText(model.wxCode)
        var ivCode = view.findViewById<ImageView>(R.id.ivCode)
        GlideUtil.getInstance().getListImageBG(activity, model.wxImage, ivCode)
        //复制微信
        view.tvCopy.setOnClickListener { //复制文本
            Common.copyText(activity, model?.wxCode)
        }
        //打电话
        view.tvCall.setOnClickListener { Common.telPhone(model.tel) }
        //跳转客服
        view.tvKF.setOnClickListener { KFCommon.goKFActivity(activity, null) }
        //保存二维码图片
        view.tvSaveImg.setOnClickListener { //保存图片
            Common.saveImage(activity, ivCode)
        }
        // Built here but not shown. The caller shows it through showShareDialog.
        dialog = Dialog(activity, R.style.generic_dialog)
        dialog!!.setContentView(view)
        val window = dialog!!.window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setAttributes(lp)
        window?.setWindowAnimations(R.style.AnimZhuanShuKF)
        // Runs on every dismissal, including touch-outside and back. The callback therefore gets
        // handlerCancel(null) after any CLOSEPOP task sent by cancelPopWindow.
        dialog!!.setOnDismissListener {
            mCallback?.handlerCancel(null)
            clean()
        }
    }

    fun setImageBg(context: Activity, bitmap: Bitmap, imgSrc: ImageView) {
        var wFactor = 0.4
        var hFactor = 0.4
        // Scaling by 0.4 makes a 1080x1920 snapshot 432x768. Blurring the smaller bitmap costs
        // less, and the blur looks stronger once the image is stretched back over the view.
        val width = (bitmap.width * wFactor).toInt()
        val height = (bitmap.height * hFactor).toInt()
        val inputBmp = Bitmap.createScaledBitmap(bitmap, width, height, false)
        // outputBmp has the same size as inputBmp, so both allocations cover the same pixels.
        val outputBmp = Bitmap.createBitmap(inputBmp)
        val renderScript = RenderScript.create(context)
        val blurInput = Allocation.createFromBitmap(renderScript, inputBmp)
        val blurOutput = Allocation.createFromBitmap(renderScript, outputBmp)
        // U8_4 matches four 8-bit channels, one per ARGB pixel.
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blur.setInput(blurInput)
        blur.setRadius(15f)
        blur.forEach(blurOutput)
        blurOutput.copyTo(outputBmp)
        // The blur has already been copied into outputBmp, so the RenderScript context can be
        // released before the bitmap is displayed.
        renderScript.destroy()
        imgSrc.setImageBitmap(outputBmp)
    }

    // Returns null, and shows nothing, if init has not built a dialog. Touching outside the dialog
    // dismisses it.
    fun showShareDialog(): Dialog? {
        if (dialog == null) {
            return dialog
        }
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
        return dialog
    }

    // Handles the close button and backdrop taps. It does nothing unless the dialog is showing.
    // After dismissing, it shows a toast and sends the callback a MyTask whose result is
    // "CLOSEPOP".
    fun cancelPopWindow() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            ToastUtil.blackCenterToast(dialog!!.context, "有事在这里找我")
            if (mCallback != null) {
                val task = MyTask()
                task.setresult("CLOSEPOP")
                mCallback!!.handlerCancel(task)
            }
        }
    }

    // After this, a new init call is needed before the dialog can be shown again.
    fun clean() {
        mActivity = null
        dialog = null
        mCallback = null
    }
}
