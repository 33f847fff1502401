/*
 * Builds and shows a full-screen, bottom-anchored dialog that presents a welfare item from a
 * TakeWelfareModel over a blurred or dimmed snapshot of a caller-supplied view. showDialog first
 * runs init, which inflates the layout, fills in the avatar, goods image, prices and claim count,
 * and wires the buttons; showShareDialog then displays the built dialog. Every dismissal runs the
 * dismiss listener, which reports to the CallBack and calls clean, so each showing needs a fresh
 * init.
 */
package com.zenromex.mobile.util.share.shareimage

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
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
import com.zenromex.mobile.kotlin.newhometab2.model.TakeWelfareModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.DeviceInfo
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil

class ShareImageDialog2 {

    var image: ImageView?=null
    var gridView:GridView? = null
    var dialog: Dialog? = null
    private var mCallback: CallBack? = null
    private var mActivity: Activity? = null
    private var imgSrc: RoundCornerImageView? = null
    private var requestShareImageModel = RequestShareImageModel()
    private lateinit var scrollView: ScrollView

    fun showDialog(activity: Activity, info: TakeWelfareModel, tagView: View, listener: CallBack?) {
        init(activity, info, tagView, listener)
        showShareDialog()
    }

    private fun init(activity: Activity?, info: TakeWelfareModel?, tagView: View, listener: CallBack?) {
        // Either null leaves dialog untouched, so showShareDialog can then show only a dialog from
        // an earlier init that still exists.
        if (activity == null || info == null)
            return
        this.mActivity = activity
        this.mCallback = listener
        val inflatedView = View.inflate(activity, R.layout.member_welfare, null)
        inflatedView.findViewById<View>(R.id.close_tv).setOnClickListener {
            dialog?.dismiss()
        }
        scrollView = inflatedView.findViewById(R.id.scrollView)
        val iv_alpha = inflatedView.findViewById<ImageView>(R.id.iv_alpha)
        val linearlayout = inflatedView.findViewById<View>(R.id.linearlayout)
        // Taps here go through cancelPopWindow, which adds a toast and a CLOSEPOP result that the
        // other close paths do not send.
        linearlayout.setOnClickListener { cancelPopWindow() }
        // This snapshot of tagView is what appears behind the content, blurred or dimmed below.
        val bitmap = Common.convertViewToBitmap(tagView)
        // Blur the snapshot on newer devices, otherwise dim it with a translucent foreground
        if (DeviceInfo.SDKVERSIONCODE > Build.VERSION_CODES.M) {
            // M is API 23, so only API 24 and above take the blur path; on API 23 the snapshot
            // stays sharp and the overlay layout is set to 0.8 alpha.
            setImageBg(activity!!, bitmap, iv_alpha)
        } else {
            linearlayout.alpha = 0.8f
            iv_alpha.setImageBitmap(bitmap)
        }
        val img = inflatedView.findViewById<RoundCornerImageView>(R.id.iv_head_user)
        GlideUtil.getInstance().getHeadImageView(activity, info.headerUrl, img)

        val ivGoods = inflatedView.findViewById<RoundCornerImageView>(R.id.ivGoods)
        GlideUtil.getInstance().getListImageBG(activity, info.icon, ivGoods)

        val tvGoodsName = inflatedView.findViewById<TextView>(R.id.tvGoodsName)
        tvGoodsName.text = info.title

        val tvPremiumPrice = inflatedView.findViewById<TextView>(R.id.tvPremiumPrice)
        val tvNow = inflatedView.findViewById<TextView>(R.id.tvNow)
        // With vipPrice "9.9" the premium label shows and the price reads "¥9.9"; an empty
        // vipPrice hides the label and shows the discount text instead.
        if(Common.notEmpty(info.vipPrice)) {
            tvPremiumPrice.visibility = View.VISIBLE
            tvNow.text = "¥" + info.vipPrice
        }
        else {
            tvPremiumPrice.visibility = View.GONE
            tvNow.text = info.discount
        }

        val tvOrimal = inflatedView.findViewById<TextView>(R.id.tvOrimal)
        val paint = tvOrimal.paint
        // OR-ing keeps the TextView's existing paint flags and only adds the strike-through for
        // the original price.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvOrimal.text = "原价¥" + info.originPrice

        val tvTake = inflatedView.findViewById<TextView>(R.id.tvTake)
        tvTake.text = info.takeNum+"人已领取"

        inflatedView.findViewById<View>(R.id.layoutBtn).setOnClickListener {
            // Copies info.wxCode to the clipboard, then closes, which also runs the dismiss
            // listener.
            Common.copyText(activity, info.wxCode)
            dialog?.dismiss()
        }

        dialog = Dialog(activity, R.style.generic_dialog).apply {
            setContentView(inflatedView)
            val win = this.window
            win?.setGravity(Gravity.BOTTOM)
            val lp = win?.attributes
            // The window fills the screen in both directions.
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            win?.attributes = lp
            win?.setWindowAnimations(R.style.AnimZhuanShuKF)
            // Runs on every dismissal, whether from the close button, the copy button, an outside
            // touch or cancelPopWindow; handlerCancel gets null here, and clean then drops the
            // references.
            this.setOnDismissListener {
                mCallback?.handlerCancel(null)
                clean()
            }
        }
    }

    fun setImageBg(context: Activity, bitmap: Bitmap, imgSrc: ImageView) {
        //新建个压缩图
        val width = bitmap.width
        val height = bitmap.height
        // The blur runs on a copy at 40% size, so a 1080×1920 snapshot becomes 432×768, which
        // leaves fewer pixels to process.
        val canvasBitmap = Bitmap.createScaledBitmap(bitmap, (width * 0.4).toInt(), (height * 0.4).toInt(), false)

        val blurBitmap = Bitmap.createBitmap(canvasBitmap)
        //1.初始化RenderScript
        val rs = RenderScript.create(context)
        //2.创建高斯模糊脚本对象
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        //3.为RenderScript创建输入和输出数据
        val input = Allocation.createFromBitmap(rs, canvasBitmap)
        val output = Allocation.createFromBitmap(rs, blurBitmap)
        //4.配置scriptBlur对象
        blurScript.setRadius(15f)
        blurScript.setInput(input)
        //5.运行scriptBlur对象
        blurScript.forEach(output)
        //6.将输出数据保存到bitmap中
        output.copyTo(blurBitmap)
        // The context is destroyed only after copyTo, because the allocations depend on it.
        rs.destroy()
        imgSrc.setImageBitmap(blurBitmap)
    }

    /**
     * Returns null when init built nothing; outside touches cancel through the dismiss listener,
     * not through cancelPopWindow.
     */
    fun showShareDialog(): Dialog? {
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.show()
        }
        return dialog
    }

    fun cancelPopWindow() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            ToastUtil.blackCenterToast(dialog!!.context, "有事在这里找我")
            if (mCallback != null) {
                val task = MyTask()
                // CLOSEPOP marks a close that came through cancelPopWindow, unlike the null task
                // that the dismiss listener sends.
                task.setresult("CLOSEPOP")
                mCallback!!.handlerCancel(task)
            }
        }
    }

    fun clean() {
        mActivity = null
        dialog = null
        mCallback = null
    }
}
