/*
 * Helpers that wait for a view's measured size, split a price string around its decimal point into
 * two text views, and set blurred or plain bitmaps on image views. The price helpers at the end
 * only reformat or choose their input and pass it to priceDivision or priceDivision1, which both
 * hide the dot view first and fill it only when a fraction is shown.
 */
package com.zenromex.mobile.util

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

object CommonKotlin {
	/**
	 *  通过布局监听获得控件真实宽高
	 */
	fun <T : View> viewMeasure(view: T, f: (Int, Int) -> Unit) {
		val viewTreeObserver = view.viewTreeObserver
		viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				// Layout passes before the view has a size are ignored, and the listener stays
				// attached until both sides are above zero.
				if (view.measuredWidth > 0 && view.measuredHeight > 0) {
					// Below API 16 the listener is never removed, so f runs again on every later
					// layout pass.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						view.viewTreeObserver.removeOnGlobalLayoutListener(this)
					}

					f(view.measuredWidth, view.measuredHeight)
				}
			}
		})
	}


	/**
	 * 价格处理
	 */
	fun priceDivision(str: String?, price: TextView?, priceDot: TextView?)
	{
		// Hidden first so that a null or dotless price leaves no old fraction showing.
		priceDot?.visibility = View.GONE
		if(str == null)
			return

		if (str.contains("."))
		{
			priceDot?.visibility = View.VISIBLE
			// For "12.50" the integer view gets "12" and the dot view gets ".50".
			val split = str.split(".")
			price?.text = split[0]
			priceDot?.text = ".${split[1]}"
        }else
        {
			price?.text = str
		}
	}

	/**
	 * 价格处理
	 */
	fun priceDivision1(str: String?, price: TextView?, priceDot: TextView?)
	{
		priceDot?.visibility = View.GONE
		if(str == null)
			return

		if (str.contains("."))
		{
			val split = str.split(".")
			price?.text = split[0]
			// A "12.00" price shows only "12"; "12.5" shows "12" and ".5".
			if(split[1] != "00")
			{
				priceDot?.text = ".${split[1]}"
				priceDot?.visibility = View.VISIBLE
			}
        }else
        {
			price?.text = str
		}
	}

	fun setImageBgGaoSi1(context: Activity, bitmap: Bitmap, imgSrc: ImageView): Bitmap {
		// 复制一份同尺寸的图片
		val inputBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
		val rs = RenderScript.create(context)
		val input = Allocation.createFromBitmap(rs, inputBitmap)
		// 创建高斯模糊脚本
		val gs = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
		// 设置要模糊的数据
		gs.setInput(input)
		// 开始模糊处理数据
		gs.setRadius(10.0f)
		// The blur reads and writes the same allocation, and the result is then copied back into
		// inputBitmap, which is both shown and returned.
		gs.forEach(input)
		// 将模糊处理完的数据返回inputBitmap中
		input.copyTo(inputBitmap)
		imgSrc.setImageBitmap(inputBitmap)
		rs.destroy()
		return inputBitmap
	}

	/**
	 * 设置遮罩图片
	 */
	fun setImageBgGaoSi(context: Activity, bitmap: Bitmap, imgSrc: ImageView)
	{
		imgSrc.setImageBitmap(bitmap)
	}

	/** The price in two parts, without a ".00" (as priceDivision1). */
	fun setPrice20(price: TextView?, priceDot: TextView?, str: String?) = priceDivision1(str, price, priceDot)

	/** The price with two decimals, "12.5" as "12" and ".50"; a price that is no number as given. */
	fun setFloatPrice(str: String?, price: TextView?, priceDot: TextView?) =
		priceDivision(str?.toDoubleOrNull()?.let { String.format(java.util.Locale.US, "%.2f", it) } ?: str, price, priceDot)

	/** The price in two parts; with showZeroDot false a ".00" is left off. */
	fun setPriceShow(str: String?, price: TextView?, priceDot: TextView?, showZeroDot: Boolean) =
		if (showZeroDot) priceDivision(str, price, priceDot) else priceDivision1(str, price, priceDot)
}
