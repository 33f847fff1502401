/*
 * Builds the text shown in a TextView from str, passing it through
 * MyEmotionsUtil.getTextWithEmotion, optionally with a status image in front, and can cut it to a
 * character count or to a number of lines with a clickable end marker. buld() stores the Activity
 * and creates the inner EmojBuilder, which the caller fills with text, limits, colors and a
 * callback. The outer show() then asks that builder, and through it EmojLeftImage, for the
 * rendered text, decides whether to cut, and attaches ClickableSpans or a color span before
 * setting the TextView. The Activity and the last rendered text are kept on the outer object and
 * read by the inner classes.
 */
package com.zenromex.mobile.util

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.util.emotion.CenterAlignImageSpan
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

class EmojTextViewBuilder{

    /**
     * Set only by buld(); while it is null the outer show() renders nothing.
     */
    var build: EmojBuilder? = null
    var activity: Activity? = null
    /**
     * Holds the most recent result of the outer show(), which is also what that method returns.
     */
    var spannableString: SpannableString? = null
    /**
     * Must run before the outer show(). Each call replaces the builder with a fresh one, so
     * settings made on an earlier EmojBuilder are dropped. The activity stored here loads
     * EmojLeftImage's drawables and is passed to getTextWithEmotion.
     */
    fun buld(activity: Activity?) :EmojBuilder {
        this.activity = activity
        build = EmojBuilder()
        return build!!
    }

    interface Show{
        fun show():SpannableString
    }
    /**
     * Holds the settings the outer show() reads: str is the text, textNum or linNum picks the cut
     * mode, and callBack receives clicks on the end marker and on the body.
     */
    inner class EmojBuilder : Show{

        var textView: TextView? = null
        var str:String? = null
            set(value) {
                field = value
            }
        /**
         * Character limit for cutting; zero or less turns cutting by count off.
         */
        var textNum = 0
        var linNum = 0
        /**
         * Optional width in pixels for one line; when positive it replaces the TextView's own
         * width in the line calculation.
         */
        var lineWidth = 0
        var callBack: CallBack? = null
        /**
         * When true the end marker is drawn in the default bold typeface.
         */
        var blodEnd = false
        //前置按钮
        var leftImage: com.zenromex.mobile.util.EmojTextViewBuilder.EmojBuilder.EmojLeftImage? = null
        //正文文字颜色
        var colorContent = "#000000"
            set(value) {
                // The value must be a color string that Color.parseColor accepts, or this throws
                // before colorSpan is rebuilt.
                field = value
                // Recreates colorSpan so the plain body color follows the new value.
                colorSpan = ForegroundColorSpan(Color.parseColor(value))
            }
        /**
         * Color of the end marker, applied by clickableSpan each time it is drawn.
         */
        var colorEnd = "#fecd33"
        //按钮文字
        var endStr = "...\u5168\u6587"
            set(value) {
                // Three dots are always put in front of the given text. The span code in the outer
                // show() makes only the last two characters of the marker clickable.
                field = "..."+ value
            }
        /**
         * True gives the body clickableSpan1, so clicks go to handlerCancel; false only colors it
         * with colorSpan.
         */
        var clickableContext = true

        /**
         * Zeroes the cut settings, so the next show() keeps the text whole.
         */
        fun clean(){
            textNum = 0
            linNum = 0
            lineWidth = 0
        }
        fun setLine(lineNum: Int, lineWidth: Int){
            this.linNum = lineNum
            this.lineWidth = lineWidth
        }
        /**
         * Returns this so calls can be chained. Without an activity no image is created, and
         * show() renders the plain text.
         */
        fun setLeftImage(status: Int) : EmojBuilder {
            if(activity != null){
                leftImage = EmojLeftImage(status)
            }
            return this
        }
        //文字本身颜色
        var colorSpan = ForegroundColorSpan(Color.parseColor(colorContent ))
        //按钮事件
        val clickableSpan: ClickableSpan = object : ClickableSpan(){
            // Clicks arrive only because the outer show() sets LinkMovementMethod; when callBack
            // is null the click does nothing.
            override fun onClick(view: View) {
                callBack?.handler(null)
            }

            // Runs before the span is drawn: the marker takes colorEnd and loses the default link
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor(colorEnd)
                if(blodEnd) {
                    ds.typeface = Typeface.DEFAULT_BOLD
                }
                ds.isUnderlineText = false
            }
        }
//        取消事件
        val clickableSpan1: ClickableSpan = object : ClickableSpan(){
            override fun onClick(view: View) {
                // Body clicks go to handlerCancel rather than handler, so the callback can tell
                // the two apart.
                callBack?.handlerCancel(null)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the body in colorContent, so making it clickable does not restyle it.
                ds.color = Color.parseColor(colorContent)
                ds.isUnderlineText = false
            }
        }

        /**
         * Returns the image-prefixed text when a left image exists, else the plain rendered str.
         * It reads str as it is now, so after a cut it renders the cut text.
         */
        override fun show():SpannableString{
            if (leftImage != null){
               var sb = leftImage?.show()
               if(sb != null){
                   return sb
               }
            }
            return MyEmotionsUtil.getInstance().getTextWithEmotion(activity, str)
        }

        /**
         * Status 0 or 1 picks one of two drawables; any other status leaves drawable null, and
         * show() then returns the plain text.
         */
        inner class EmojLeftImage(status: Int) : Show{
            val youliao = 0
            val jingxuan = 1
            var status = 0
            var drawable: Drawable? = null
            /**
             * Set by show(). It is true only when the image was put in front, which tells the
             * outer show() that every text offset has moved by two.
             */
            var haveTag = false
            init {
                this.status = status
                val activity = this@EmojTextViewBuilder.activity
                if (activity != null) {
                    if(status == youliao){
                        // Context.getDrawable(int) needs API 21, so on older devices drawable
                        // stays null and the plain text is used.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = activity.getDrawable(R.drawable.recommend_youliao_iv)
                        }
                    }else if(status == jingxuan){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = activity.getDrawable(R.drawable.follow_article_jingxuan_iv)
                        }
                    }
                }
            }
            /**
             * Puts two spaces in front of str and places the image span over offsets 0..1, e.g.
             * "abc" becomes "  abc" with the image drawn on index 0.
             */
            override fun show(): SpannableString {
                var sb: SpannableString = SpannableString(str)
                if(drawable == null){
                    haveTag = false

                    return MyEmotionsUtil.getInstance().getTextWithEmotion(activity, str)
                }
                if (null != drawable) {
                    sb = MyEmotionsUtil.getInstance().getTextWithEmotion(activity, "  "+str)
                    // ImageSpan draws within the drawable's bounds, so they are set to its
                    // intrinsic size first.
                    drawable!!.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
                    val span: CenterAlignImageSpan = CenterAlignImageSpan(drawable!!)
                    span.setPosition(0, 0)
                    sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                haveTag = true
                return sb
            }

        }
    }

    /**
     * Renders str into textView. textNum takes precedence over linNum; when neither is positive,
     * or the text already fits, nothing is cut and keptWhole is set.
     */
    fun show() : SpannableString{
        // All the work reads and writes the builder's fields; when build is null the TextView is
        // left untouched.
        build?.apply {
            // Empty or null str clears the TextView, and the return leaves show() itself, not just
            // the apply block.
            if(TextUtils.isEmpty(str)){
                this.textView?.text = ""
                return SpannableString("")
            }
            // This render is used for measuring and for the uncut case; when the text is cut it is
            // rendered again further down.
            spannableString = this.show()
            var keptWhole = false
            if(textNum > 0){
                // Cuts whenever the limit is not above the length. str keeps textNum - 2
                // characters and gets endStr, e.g. textNum 10 on a 20-character str keeps 8
                // characters plus the 5-character default marker. str itself is overwritten, so
                // any later show() starts from the shorter text.
                if(textNum <= str!!.length){
                    str = StringBuilder().append(
                        str!!.substring(0,textNum - 2))
                            .append(endStr).toString()
                }else{
                    keptWhole = true
                }
            }else if (linNum > 0){
                if(textView != null){

                    // Width comes from lineWidth when that is positive, else from the view's
                    // laid-out width, else from measuring it.
                    var width = textView!!.width
                    if (lineWidth > 0){
                        width = lineWidth
                    }
                    if(width == 0) {
                        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the width
                        // the view asks for its content.
                        textView!!.measure(0, 0)
                        width = textView!!.measuredWidth
                    }
                    if (width != 0){
                        // The room for text is linNum lines minus the marker's width, e.g. width
                        // 300, linNum 2 and a 40 px marker give 560.
                        var wid = width * linNum - textView!!.paint.measureText(endStr).toInt()
                        if (textView!!.paint.measureText(spannableString!!, 0, spannableString!!.length).toInt() >= wid){
                            // start grows from 2 until the first start characters measure at least
                            // wid; str then keeps start - 2 characters plus endStr.
                            var start = 1
                            do {
                                start++
                            } while ( textView!!.paint.measureText(spannableString!!,0,start).toInt() < wid)
                            str = StringBuilder().append(
                                str!!.substring(0,start - 2))
                                .append(endStr).toString()
                        }else{
                            keptWhole = true
                        }
                    } else{
                        keptWhole = true
                    }

                }else{
                    keptWhole = true
                }
            }else{
                keptWhole = true
            }
            // Text kept whole: the whole body gets either the click span or the color span, and no
            // marker is added.
            if (keptWhole){
                if(clickableContext){
                    spannableString!!.setSpan(clickableSpan1, 0, spannableString!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }else{
                    spannableString!!.setSpan(colorSpan, 0, spannableString!!.length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }else{
                // Renders again from the cut str, so the span offsets below match the text.
                spannableString = this.show()
                // With the image the text is two characters longer than str, so the marker's last
                // two characters lie at str.length..str.length + 2 and the body at 0..str.length.
                if(leftImage != null && leftImage!!.haveTag){
                    spannableString!!.setSpan(clickableSpan, str!!.length, str!!.length + 2 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if(clickableContext){
                        spannableString!!.setSpan(clickableSpan1, 0, str!!.length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }else{
                        spannableString!!.setSpan(colorSpan, 0, str!!.length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }else{
                    // Without the image, the last two characters of str form the clickable marker
                    // and everything before them, the three dots included, is the body.
                    spannableString!!.setSpan(clickableSpan, str!!.length - 2, str!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if(clickableContext){
                        spannableString!!.setSpan(clickableSpan1, 0, str!!.length - 2 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }else{
                        spannableString!!.setSpan(colorSpan, 0, str!!.length - 2 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            textView?.text = spannableString
            // Without LinkMovementMethod the TextView does not send clicks to ClickableSpans.
            textView?.movementMethod = LinkMovementMethod.getInstance()
        }
        // Returns the text that the steps above stored on the outer object.
        return spannableString!!
    }
}
