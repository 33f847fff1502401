/*
 * Shows one destination, taken from the intent, as a custom marker on a Baidu map and offers
 * navigation to it through an external map app. onCreate reads the model and calls initViews.
 * initViews fills an inflated tag layout with the title and counts and waits for layoutMain to be
 * measured. It then renders that layout into the marker bitmap, centres the map on the point and
 * sends marker taps to the navigation dialog. The marker is drawn straight away and drawn again
 * once the image loads, and the dialog passes myLocation and the destination to
 * OpenBaiduGaodeMapUtil.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.MapLocationModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBottomDialog
import com.zenromex.mobile.util.OpenBaiduGaodeMapUtil
import com.zenromex.mobile.util.ToastUtil

class DestinationMapActivity : LSBaseActivity() {
    /**
     * Destination read from the intent's MODEL extra; the marker position, labels and the
     * navigation target all come from it.
     */
    var model: MapLocationModel? = null
    /**
     * Layout that is rendered into the marker icon; it also holds the info texts and the
     * navigation row.
     */
    lateinit var tagView: View
    lateinit var mapUtil: OpenBaiduGaodeMapUtil
    lateinit var mBaiduMap: BaiduMap
    /**
     * Start point handed to the navigation apps; here it is a freshly constructed model.
     */
    var myLocation = MapLocationModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.destination_map)

        // The key must match the one written by startActivity in the companion object.
        model = intent.getSerializableExtra("MODEL") as MapLocationModel?
        if(model == null) {
            finish()
        }
        mapUtil = OpenBaiduGaodeMapUtil()

        findViewById<ImageView>(R.id.leftback).setOnClickListener { finish() }
        initViews()
    }
    override fun initViews(){
        super.initViews()
        // Inflated with no parent; it is used as the template drawn into the marker bitmap.
        tagView = View.inflate(baseContext, R.layout.destination_map_tag, null)
        findViewById<MapView>(R.id.mapView).showScaleControl(false)
        findViewById<MapView>(R.id.mapView).showZoomControls(false)
        mBaiduMap = findViewById<MapView>(R.id.mapView).map
        // Without a model, no labels, marker or camera move are set up.
        val model1 = model ?: return
        tagView.findViewById<LinearLayout>(R.id.layoutNavigation).setOnClickListener {
            showDownImageDialog(ActivityPattern.activity)
        }
        // With clickCardNum "12" and replyNum "5", tvInfo shows the check-in count "12" plus its
        // suffix, then " · 5" plus its suffix. A value of "0" or an empty value drops that half,
        // so clickCardNum "0" leaves the text starting with " · ".
        val replyNum1 = if (Common.notEmpty(model1.replyNum) && "0" != model1.replyNum) (" · " + model1.replyNum + "条经验") else ""
        val clickCardNum1 = if (Common.notEmpty(model1.clickCardNum) && "0" != model1.clickCardNum) (model1.clickCardNum + "人在此打卡") else ""
        tagView.findViewById<TextView>(R.id.tvInfo).text =  clickCardNum1+replyNum1
        tagView.findViewById<TextView>(R.id.tvTitle).text = model1.title
        val layoutMain = findViewById<RelativeLayout>(R.id.layoutMain)
        // The marker bitmap is sized from layoutMain, so wait until it has been measured
        layoutMain.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes can run before sizes are known; returning here keeps the listener
                // registered so a later pass can try again.
                if (layoutMain.measuredWidth <= 0 || layoutMain.measuredHeight <= 0) return

                // removeOnGlobalLayoutListener exists from API 16 on; removing the listener keeps
                // the marker setup to one run.
                if (Build.VERSION.SDK_INT >= 16) {
                    layoutMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                val width = layoutMain.measuredWidth
                val height = layoutMain.measuredHeight
                val latLng = LatLng(model1.latitude, model1.longitude)
                // When the image arrives, the icon view gets the bitmap and the tag is rendered
                // again. Because setmarkerOptions clears the map first, this marker replaces the
                // placeholder one.
                val callBack = object : GlideUtil.CallBack {
                    override fun handler(bitmap: Bitmap?) {
                        tagView.findViewById<RoundCornerImageView>(R.id.ivIcon).setImageBitmap(bitmap)
                        mBaiduMap.addOverlay(setmarkerOptions(tagView, latLng, width, height))
                    }

                }
                GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, model1.imageUrl, tagView.findViewById<RoundCornerImageView>(R.id.ivIcon), callBack)
                // Placeholder marker drawn at once, so the point is visible before the image
                // loads.
                mBaiduMap.addOverlay(setmarkerOptions(tagView, latLng, width, height))
                mBaiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
                    override fun onMarkerClick(marker: Marker): Boolean {
                        showDownImageDialog(ActivityPattern.activity)
                        // Returning true marks the tap as handled by this listener.
                        return true
                    }
                })
                // Centres the camera on the destination at zoom level 12.
                val status = MapStatus.Builder().target(latLng).zoom(12f).build()
                val statusUpdate = MapStatusUpdateFactory.newMapStatus(status)
                mBaiduMap.setMapStatus(statusUpdate)
            }
        })
    }
    private fun setmarkerOptions(view:View, latLng: LatLng, width:Int, height:Int):MarkerOptions{
        // Clearing first means each call leaves just the marker being built, which lets the image
        // callback swap out the placeholder; it also removes any other overlay on the map.
        mBaiduMap.clear()
        // The view is drawn at the measured width and height of layoutMain.
        val bitmap = Common.convertViewToBitmapGone(view,width, height)
        return MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }
    override fun onPause() {
        // The MapView is forwarded the activity's pause, resume and destroy events, which the
        // Baidu map view needs.
        findViewById<MapView>(R.id.mapView).onPause()
        super.onPause()
    }
    override fun onResume() {
        findViewById<MapView>(R.id.mapView).onResume()
        super.onResume()
    }
    override fun onDestroy() {
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }
    /**
     * Builds a bottom dialog with two navigation buttons and a cancel button. A button whose app
     * is not installed is dimmed but stays clickable and shows a toast instead of launching.
     */
    fun showDownImageDialog(context: Context) {
        val contentView = View.inflate(context, R.layout.ios_menu_navigation_baidu_gaode, null)
        val dialog = MyBottomDialog(context, true, contentView)
        val btn_baidu = contentView.findViewById<View>(R.id.btnBaidu) as Button
        val btn_gaode = contentView.findViewById<View>(R.id.btnGaode) as Button
        val btn_cancel = contentView.findViewById<View>(R.id.btnCancel) as Button

        if (!mapUtil.isBaiduMapInstalled()) {
            btn_baidu.setTextColor(Color.parseColor("#999999"))
        }
        if (!mapUtil.isGdMapInstalled()) {
            btn_gaode.setTextColor(Color.parseColor("#999999"))
        }

        btn_baidu.setOnClickListener {
            // The dialog is dismissed before the install check, so it closes whether or not
            // navigation starts.
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            if (!mapUtil.isBaiduMapInstalled()) {
                ToastUtil.blackCenterToast(ActivityPattern.activity, "请先下载百度地图")
                return@setOnClickListener
            }

            // The route runs from myLocation to the destination; a null title on either end
            // becomes an empty string.
            mapUtil.openBaiDuNavi(context
                ,myLocation.latitude, myLocation.longitude, myLocation.title?:""
                , model!!.latitude, model!!.longitude, model!!.title?:""
            )
        }

        btn_gaode.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            if (!mapUtil.isGdMapInstalled()) {
                ToastUtil.blackCenterToast(ActivityPattern.activity, "请先下载高德地图")
                return@setOnClickListener
            }

            mapUtil.openGaoDeNavi(context
                , myLocation.latitude, myLocation.longitude, myLocation.title?:""
                , model!!.latitude, model!!.longitude, model!!.title?:""
                )
        }

        btn_cancel.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }
    companion object {
        /**
         * Entry point for callers; it puts the model under the MODEL key that onCreate reads back.
         */
        fun startActivity(activity: Activity, mapLocationModel: MapLocationModel) {
            val intent = Intent(activity, DestinationMapActivity::class.java)
            intent.putExtra("MODEL", mapLocationModel)
            activity.startActivity(intent)
        }
    }
}
