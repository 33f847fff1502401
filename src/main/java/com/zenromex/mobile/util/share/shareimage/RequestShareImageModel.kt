/*
 * Requests share-image data for a share_page key and object id, and hands the resulting
 * ShareImageModel to a callback.
 */
package com.zenromex.mobile.util.share.shareimage

import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.util.C

class RequestShareImageModel : RequestBaseModelKL() {

    init {
        resultModel = ShareImageModel()
    }

    fun getlocation_detail(share_page: String, obj_id: String, call: (ShareImageModel)->Unit) {
        // Values are appended as given, so "location_detail" and "42" yield
        // "?share_page=location_detail&obj_id=42".
        super.setUrl(C.SHARE_IMAGE_NEW + "?share_page=" + share_page + "&obj_id=" + obj_id)
        setCall(call)
        super.get()
    }

}
