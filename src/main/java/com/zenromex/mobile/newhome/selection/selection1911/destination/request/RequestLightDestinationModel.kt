/*
 * Posts destination lighting requests to one endpoint, parses the reply into LightDestinationModel
 * and returns it through an EasyCallBack. The type parameter tells the two actions apart, 0 for
 * lightDestination and 1 for publishDestination, and both also send source as Android.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.request

import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.kotlin.net.RequestBaseModelKL
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LightDestinationModel
import com.zenromex.mobile.util.C
import com.zenromex.mobile.util.Common

class RequestLightDestinationModel : RequestBaseModelKL() {

    init {
        url = C.NEW_DESTINATION
        resultModel = LightDestinationModel()
    }

    fun lightDestination(locationId: String?, call: EasyCallBack<LightDestinationModel>?) {

        val locationIdKey = "location_id"
        val locationType = "type"
        val sourceKey = "source"

        // locationId may be null and is passed on without a check.
        addKeyValues(locationIdKey, locationId)
        addKeyValues(sourceKey, "Android")
        addKeyValues(locationType, "0")

        setCallBack1(call)
        post()
    }


    /**
     * 发布点亮动态
     */

    fun publishDestination(locationId: String?, tagId: String?, imageJson: String?, content: String?, call: EasyCallBack<LightDestinationModel>?) {

        val locationIdKey = "location_id"
        val locationType = "type"
        val locationTagId = "tag_id"
        val locationImg = "imgurls"
        val locationContent = "content"
        val sourceKey = "source"

        addKeyValues(locationIdKey, locationId)

        // tag_id and imgurls are added only when Common.notEmpty passes, while content is sent
        // every time, even when it is null.
        if (Common.notEmpty(tagId))
            addKeyValues(locationTagId, tagId)

        if (Common.notEmpty(imageJson))
            addKeyValues(locationImg, imageJson)

        addKeyValues(locationContent, content)
        addKeyValues(sourceKey, "Android")
        addKeyValues(locationType, "1")

        // The callback may also be null; it is handed to setCallBack1 unchanged.
        setCallBack1(call)
        post()
    }
}
