/*
 * Keeps, in one shared instance, the state a full-screen video view needs: the ids, the player,
 * the loaded TV detail models, like and collection values, dynamic-video data and a playback
 * position. Callers reach it through get(), which creates the instance on first use. They then
 * fill it with setInfo for a TV program or with setDynamicVideoInfo for a dynamic video. setInfo
 * forces isDynamicVideo to false, while setDynamicVideoInfo takes the flag from its caller.
 * clean() drops only the ids, the player and the TV models.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model

import com.zenromex.mobile.newhome.video.model.DynamicVideoInfoModel
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer
import com.zenromex.mobile.util.Page

//全屏的时候，需要这些信息，放在里面记住
class FullScreenModel {
    var programId: String? = null
    var dynamicId: String? = null
    /**
     * Held until clean() runs or a later setInfo or setDynamicVideoInfo call replaces it.
     */
    var videoPlayer: MyGestureVideoPlayer? = null
    var tvSeasonListModel : TvSeasonListModel? = null
    var tvInfoModel : TvInfoModel? = null
    var tvRecommendModel : TvRecommendModel? = null
    var tvDetailSeasonListModel : TvDetailSeasonListModel? = null
    var collectionType : String? = null
    var isLike : String? = null

    //动态视频用的
    var isDynamicVideo = false
    var dynamicModel : DynamicVideoInfoModel? = null
    var dynamicsCode: String? = null
    var positionDynamic = 0
    var pageDynamic: Page? = null

    //视频播放的进度，全屏倒回来的时候，要用到
    var seek = 0

    companion object {
        /**
         * Stored in the companion, so every get() caller sees the same object across screens.
         */
        private var instance: FullScreenModel? = null
        private fun setInstance(ins: FullScreenModel) {
            instance = ins
        }

        private fun getInstance(): FullScreenModel? {
            if (instance == null) {
                instance = FullScreenModel()
                return instance
            }

            return instance
        }

        //单例，首次调用时创建
        fun get(): FullScreenModel = getInstance() ?: throw NullPointerException()
    }

    /**
     * collectionType and isLike must be non-null here, though the fields are nullable. The
     * dynamic-video fields keep whatever values they already had.
     */
    fun setInfo(programId: String?, dynamicId: String?, videoPlayer: MyGestureVideoPlayer?,
                tvSeasonListModel: TvSeasonListModel?, tvInfoModel : TvInfoModel?, tvRecommendModel: TvRecommendModel?, tvDetailSeasonListModel: TvDetailSeasonListModel?,
                collectionType: String, isLike : String) {
        this.programId = programId
        this.dynamicId = dynamicId
        this.videoPlayer = videoPlayer
        this.tvSeasonListModel = tvSeasonListModel
        this.tvInfoModel = tvInfoModel
        this.tvRecommendModel = tvRecommendModel
        this.tvDetailSeasonListModel = tvDetailSeasonListModel
        this.collectionType = collectionType
        this.isLike = isLike

        // Resets the flag so readers treat the stored data as a TV program, even if a dynamic
        // video was stored before.
        isDynamicVideo = false

    }

    //有的数据不需要，节约内存 动态视频用的
    fun setDynamicVideoInfo(dynamicId: String?, videoPlayer: MyGestureVideoPlayer?, tvInfoModel : TvInfoModel,
                            positionDynamic : Int, pageDynamic : Page, dynamicModel : DynamicVideoInfoModel, isDynamicVideo:Boolean) {

        // programId and the season and recommendation models are left alone, so values from an
        // earlier setInfo survive unless clean() ran first.
        this.dynamicId = dynamicId
        this.videoPlayer = videoPlayer
        this.tvInfoModel = tvInfoModel
        this.isDynamicVideo = isDynamicVideo
        this.positionDynamic = positionDynamic
        this.pageDynamic = pageDynamic
        this.dynamicModel = dynamicModel
    }

    //清除掉，不用
    fun clean() {
        // collectionType, isLike, isDynamicVideo, dynamicModel, positionDynamic, pageDynamic and
        // seek keep their values.
        this.dynamicId = null
        this.programId = null
        this.videoPlayer = null
        this.tvSeasonListModel = null
        this.tvInfoModel = null
        this.tvRecommendModel = null
        this.tvDetailSeasonListModel = null

    }
}
