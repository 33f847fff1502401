/*
 * Holds a search result of dynamic posts and topics, with counts and paging values kept as
 * nullable strings. getDynamicPictureModelList turns the dynamic posts into DynamicModel items and
 * leaves the topics alone.
 */
package com.zenromex.mobile.kotlin.search

import com.zenromex.mobile.newhome.selection.selection190101.model.DynamicModel
import com.zenromex.mobile.newhome.selection.selection190101.model.DynamicPictureModel
import com.zenromex.mobile.util.Common

/**
 * Every property defaults to null, so a payload with fields missing still builds; numeric values
 * such as total stay strings and are never parsed here.
 */
data class ContentModel(
    val dynamicslist: List<Dynamicslist?>? = null,
    val topiclist: List<Topiclist>? = null,
    val topicnum: String? = null,
    val total: String? = null,
    val totalPage: String? = null
) {
    data class Topiclist(
        val activity_code: String? = null,
        val category: String? = null,
        val club_id: String? = null,
        val clubname: String? = null,
        val content: String? = null,
        val createdate: String? = null,
        val id: String? = null,
        val images: String? = null,
        val nickname: String? = null,
        val title: String? = null,
        val user_id: String? = null
    )

    /**
     * Image sizes, counts and flags such as is_like are strings, and they are copied unchanged
     * into DynamicPictureModel.
     */
    data class Dynamicslist(
        val content: String? = null,
        val dynamic_type: String? = null,
        val id: String? = null,
        val img: String? = null,
        val img_height: String? = null,
        val img_num: String? = null,
        val img_width: String? = null,
        val is_like: String? = null,
        val is_selected: String? = null,
        val like_num: String? = null,
        val user_info: UserInfo? = null,
        val video_fileId: String? = null,
        val video_size: String? = null,
        val video_time: String? = null,
        val video_url: String? = null
    ) {
        data class UserInfo(
            val headicon: String? = null,
            val is_follow: String? = null,
            val nickname: String? = null,
            val user_id: String? = null,
            val user_tag: List<Any?>? = null
        )
    }

    // Maps each non-null dynamic entry to a DynamicModel wrapping a DynamicPictureModel
    fun getDynamicPictureModelList():List<DynamicModel>?{
        // When Common.isEmpty reports the list as empty, the result is null rather than an empty
        // list, so callers must handle null.
        return if (Common.isEmpty(dynamicslist)){
            null
        }else{
            var list = arrayListOf<DynamicModel>()
            for (it in dynamicslist!!){
                // Null entries are skipped, so three entries with one null give a list of two, in
                // the original order.
                it?.let {
                    var model = DynamicModel()
                    var model1 = DynamicPictureModel()
                    // If user_info is null, the head image, nickname and user id are never
                    // assigned and keep whatever DynamicPictureModel holds by default.
                    it.user_info?.let {
                        model1.headImg = it.headicon
                        model1.nickName = it.nickname
                        model1.userId = it.user_id
                    }
                     model1.likeNum = it.like_num
                    model1.isLike = it.is_like
                    model1.title = it.content
                     model1.img = it.img
                     model1.dynamicId = it.id
                     model1.width = it.img_width
                     model1.height = it.img_height
                     // The post id fills both topicId and dynamicId.
                     model1.topicId = it.id
                     // Every mapped item gets the fixed type "dynamic".
                     model1.type = "dynamic"
                     model1.imgNum = it.img_num
                     model1.dynamic_type = it.dynamic_type
                     model1.video_url = it.video_url
                    model1.video_fileId = it.video_fileId
                    model1.video_time = it.video_time
                    model1.video_size = it.video_size
                    model1.isSelected = it.is_selected
                    model.dynamicPictureModel = model1
                    list.add(model)
                }
            }
            list
        }
    }

}
