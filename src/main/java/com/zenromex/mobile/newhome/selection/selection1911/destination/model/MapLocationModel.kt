/*
 * Holds one map point: its latitude and longitude plus nullable strings for an image URL, a title
 * and two counts kept as text.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.model

import com.zenromex.mobile.club.model.BaseModel

class MapLocationModel : BaseModel {

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var imageUrl: String? = null
    var title: String? = null
    var clickCardNum: String? = null
    var replyNum: String? = null

    /**
     * Leaves the coordinates at 0.0 and every string null until they are set.
     */
    constructor()

    constructor(latitude: Double, longitude: Double, imageUrl: String, title: String, clickCardNum: String, replyNum: String) {
        this.latitude = latitude
        this.longitude = longitude
        this.imageUrl = imageUrl
        this.title = title
        this.clickCardNum = clickCardNum
        this.replyNum = replyNum
    }
}
