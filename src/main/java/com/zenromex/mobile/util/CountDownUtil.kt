/*
 * A shared one-second ticker: a Handler posts a COUNTDOWN message to itself, and each delivery
 * runs every registered callback and then schedules the next tick. Ticks therefore continue until
 * stopHandler is called. Callbacks are kept in a list guarded by the instance lock, and entries
 * whose activity is destroyed are skipped when added and dropped at the next tick.
 */
package com.zenromex.mobile.util

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Message

class CountDownUtil : Handler.Callback {

	var temp = 0
	var COUNTDOWN = 1
	lateinit var handler: Handler

	init {
		// Handler(this) binds to the looper of the thread that builds the singleton, so the first
		// get() must run on a looper thread.
		handler = Handler(this)
	}

	override fun handleMessage(msg: Message?): Boolean {
		if ((msg?.what?:0) == COUNTDOWN) {
			try {
				handlerAll()
			} catch (e: Exception) {
				Common.log1("CountDownUtil Error=${e.toString()}")
			}
			// Rescheduled even when a callback throws, so one failing callback does not stop the
			// ticker.
			startHandler()
		}
		return true
	}

	fun startHandler() {
		// Removing any pending tick first keeps at most one COUNTDOWN queued, so repeated calls do
		// not make the ticks come faster.
		stopHandler()
		handler.sendEmptyMessageDelayed(COUNTDOWN, 1000)
	}

	fun stopHandler() {
		handler.removeMessages(COUNTDOWN)
	}

	interface CountCallBack {
		fun handlerCallBack()
		var activity: Activity
	}

	private var callBackList: ArrayList<CountCallBack>? = ArrayList()

	@Synchronized
	private fun handlerAll() {
		if (callBackList.isNullOrEmpty()) return

		val iter = callBackList!!.iterator()
		while (iter.hasNext()) {
			val back = iter.next()
			if (null == back.activity) {
				iter.remove()
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && back.activity.isDestroyed) {
					iter.remove()
				} else {
					back.handlerCallBack()
				}
			}
		}
	}

	@Synchronized
	fun addCallBack(countCallBack: CountCallBack) {
		if (null == callBackList) callBackList = ArrayList()

		val list = callBackList!!

		if (null == countCallBack.activity || list.contains(countCallBack)) {
			return
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && countCallBack.activity.isDestroyed)
		{
			return
		}
		list.add(countCallBack)
	}

	@Synchronized
	fun removeCallBack(countCallBack: CountCallBack) {
		if (null == callBackList) return
		if (callBackList!!.contains(countCallBack))
			callBackList!!.remove(countCallBack)
	}

	fun clean() {
		if (null == callBackList) return
		callBackList!!.clear()
	}

	companion object {

		private var instance : CountDownUtil? = null
			set(value) {
				field = value
			}
			get()
			{
				if(field == null)
				{
					field = CountDownUtil()
				}
				return field
			}

		@Synchronized
		fun get(): CountDownUtil {
			return instance!!
		}

	}

}
