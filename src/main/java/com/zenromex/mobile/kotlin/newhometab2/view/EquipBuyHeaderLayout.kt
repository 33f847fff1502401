package com.zenromex.mobile.kotlin.newhometab2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.EquipChannelAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.newhome.mall.equip.equip1910.reqeust.EquipHeaderRequest
import com.zenromex.mobile.webview.HeaderWebView

/**
 * The header of the club tab's buy page: an inserted web page, the banner and the channel entries
 * of the mall header (C.EQUIP_MAIN_HEADER), bound by HeaderCallBack.
 */
class EquipBuyHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The header type sent with the request: the club tab's type of the buy page. */
    var type = "5"
    var headModel: EquipHeaderModel? = null
    val webviewHead: HeaderWebView?
    val channelAdapter = EquipChannelAdapter(null)

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.equip_buy_header, this)
        webviewHead = findViewById(R.id.webviewHead)
    }

    fun getHeader() {
        EquipHeaderRequest().getInfo(type, HeaderCallBack(this))
    }

    /** Forgets the model and hides its sections until the next getHeader. */
    fun cleanHeader() {
        headModel = null
        webviewHead?.visibility = View.GONE
        findViewById<View>(R.id.banner).visibility = View.GONE
        findViewById<View>(R.id.layoutChannel).visibility = View.GONE
    }
}
