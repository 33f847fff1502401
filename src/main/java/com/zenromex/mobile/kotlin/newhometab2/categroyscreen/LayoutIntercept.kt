/*
 * A LinearLayout that reports the start of every touch gesture inside it to a callback and leaves
 * the intercept decision to the base class.
 */
package com.zenromex.mobile.kotlin.newhometab2.categroyscreen

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import com.zenromex.mobile.util.Common

class LayoutIntercept : LinearLayout {
   constructor(context: Context?) : super(context)
   constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


   /**
    * The default callback does nothing, so touches before setScrollCall is called do not fail.
    */
   var call: (isfinish : Boolean) -> Unit = {
   }

   fun setScrollCall(scrollCall : (isfinish : Boolean) -> Unit)
   {
      call = scrollCall
   }

   /**
    * Only ACTION_DOWN triggers the callback, always with false; a null event matches no branch.
    */
   override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
      when (ev?.action) {
         MotionEvent.ACTION_DOWN -> {
            Common.log1("ACTION_DOWN")
            call.invoke(false)
         }

      }
      return super.onInterceptTouchEvent(ev)
   }
}
