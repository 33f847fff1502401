/*
 * Starts the equipment screens from one singleton. The two preview launchers pack the banner,
 * video, position and model extras into an Intent for EquipDetailPreviewActivity and start it for
 * result with code 991. The choice launchers open the choice list for a goods id, or a choice
 * preview with a request code the caller gives. Objects that do not travel as extras are handed
 * over through static fields instead: the attribute model on EquipDetailPreviewActivity and the
 * video player on this object. Both are assigned before the activity starts.
 */
package com.zenromex.mobile.kotlin.equip.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenromex.mobile.kotlin.equip.EquipChoiceActivity
import com.zenromex.mobile.kotlin.equip.EquipChoicePreViewActivity
import com.zenromex.mobile.kotlin.equip.EquipDetailPreviewActivity
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.kotlin.equip.model.EquipChoiceModel
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.newhome.mall.model.AttributeModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.video.model.VideoSendModel
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer

object ActivityUtilEquip {

    /**
     * The context must be an Activity, because the start call casts it, and any other Context
     * throws ClassCastException.
     */
    fun goPreView(context:Context,
                  model:EquipBannerModel?,
                  videoSendModel: VideoSendModel?,
                  position:Int,
                  videoPlayer    : MyVideoPlayer?,
                  attributeModel : AttributeModel,
                  equipInfoModel : EquipInfoModel,
                  equipEntity: EquipEntity) {

        // This is assigned before startActivityForResult so the value is already in place when the
        // preview screen opens.
        EquipDetailPreviewActivity.attributeModel = attributeModel
        myVideoPlayer = videoPlayer
        val intent = Intent(context, EquipDetailPreviewActivity::class.java)
        intent.putExtra("model", model)
        intent.putExtra("VideoSendModel", videoSendModel)
        intent.putExtra("selectPosition", position)
        intent.putExtra("equipInfoModel", equipInfoModel)
        intent.putExtra("equipEntity", equipEntity)
        (context as Activity).startActivityForResult(intent, 991)

    }

    /**
     * Carries the caller's player between the launch and the preview screen, and keeps whatever
     * was passed last, including null.
     */
    var myVideoPlayer: MyVideoPlayer? = null

    fun goPreViewWithOutBuy(context:Context, model:EquipBannerModel?, videoSendModel: VideoSendModel?,
                            position:Int, videoPlayer: MyVideoPlayer?, attributeModel: AttributeModel, equipInfoModel: EquipInfoModel,
                            equipEntity: EquipEntity) {

        EquipDetailPreviewActivity.attributeModel = attributeModel
        myVideoPlayer = videoPlayer
        val intent = Intent(context, EquipDetailPreviewActivity::class.java)
        intent.putExtra("model", model)
        intent.putExtra("VideoSendModel", videoSendModel)
        intent.putExtra("selectPosition", position)
        intent.putExtra("equipInfoModel", equipInfoModel)
        intent.putExtra("equipEntity", equipEntity)
        // The only difference from goPreView is this showBuy extra, set to false.
        intent.putExtra("showBuy",false)
        (context as Activity).startActivityForResult(intent, 991)
    }

    //goto精选页面
    fun goChoiceActivity(context: Context,goodId:String) {
        var intent = Intent(context, EquipChoiceActivity::class.java)
        intent.putExtra("GOODID",goodId)
        context.startActivity(intent)
    }

    //goto精选预览页面
    fun goChoicePreViewActivity(context: Activity,requestCode:Int,model:EquipChoiceModel) {
        var intent = Intent(context, EquipChoicePreViewActivity::class.java)
        intent.putExtra("MODEL",model)
        context.startActivityForResult(intent,requestCode)
    }
}
