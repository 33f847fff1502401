/*
 * Hosts a screen that asks the server for the user's VIP-center state on every resume and shows
 * one of two fragments in R.id.framelayout based on the returned isFreeze value. getInfo drives
 * the flow: on success it hides the no-network layout and calls showVipBefore or showVipAfter, and
 * on failure it shows that layout with a retry button that calls getInfo again. Both show methods
 * create their fragment on first use, keep it for reuse, and record the shown one in currentF, so
 * a repeated result does nothing.
 */
package com.zenromex.mobile.mine.vip.vip202004

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.zenromex.mobile.R
import com.zenromex.mobile.entry.ActivityPattern1
import com.zenromex.mobile.kotlin.vip.OpenVipActivity
import com.zenromex.mobile.mine.vip.vip202004.model.RequestOpenVipAfterModel
import com.zenromex.mobile.util.StatusUtil

import kotlinx.android.synthetic.main.vip_center_main.*

class VipCenterActivity: ActivityPattern1() {

    private var beforeFragment: OpenVipActivity? = null
    private var afterFragment: OpenVipAfterNewActivity? = null
    // The fragment now in the container; it stays null until the first successful response.
    private var currentF: Fragment? = null

    private lateinit var ft: FragmentTransaction
    private lateinit var request: RequestOpenVipAfterModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusUtil.setStatusBarFontColor(this, false)
        StatusUtil.setStatusBar(this)

        setContentView(R.layout.vip_center_main)

        request = RequestOpenVipAfterModel()


        layoutNoNetWork.visibility = View.GONE
        titleLeft.setOnClickListener {
            finish()
        }
    }

    fun getInfo() {

        request.getVipCenter({

            layoutNoNetWork.visibility = View.GONE

            // Any value other than "0" or "1" leaves the current fragment as it is.
            when (it.isFreeze) {
                "0" -> showVipBefore()
                "1" -> showVipAfter()
            }

        }, {

            layoutNoNetWork.visibility = View.VISIBLE
            // The listener is replaced on each failure, so a click starts only one new fetch.
            btnOk.setOnClickListener {
                getInfo()
            }

        })
    }

    private fun showVipAfter() {

        if (afterFragment == null) {
            afterFragment = OpenVipAfterNewActivity()
        }

        if (currentF != null && currentF == afterFragment) {
            return
        }

        ft = supportFragmentManager.beginTransaction()

        // With nothing shown yet, replace clears whatever the container holds; after that, only
        // the tracked fragment is removed.
        if (currentF == null) {
            // commitAllowingStateLoss does not throw if the response arrives after the activity
            // has saved its state.
            ft.replace(R.id.framelayout, afterFragment!!).commitAllowingStateLoss()
        } else {
            ft.remove(currentF!!).add(R.id.framelayout, afterFragment!!).commitAllowingStateLoss()
        }

        currentF = afterFragment
    }

    private fun showVipBefore() {

        if (beforeFragment == null) {
            beforeFragment = OpenVipActivity()
        }

        if (currentF != null && currentF == beforeFragment) {
            return
        }

        ft = supportFragmentManager.beginTransaction()

        if (currentF == null) {
            ft.replace(R.id.framelayout, beforeFragment!!).commitAllowingStateLoss()
        } else {
            ft.remove(currentF!!).add(R.id.framelayout, beforeFragment!!).commitAllowingStateLoss()
        }

        currentF = beforeFragment
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume refreshes the state when the user comes back from another
        // screen.
        getInfo()
    }
}
