/*
 * Holds one page of a Gson-parsed feed response, with counts as strings and a list of raw entries,
 * and converts those entries into DynamicModel wrappers for display. Each ListEntity is flattened,
 * together with its nested user info, into a new DynamicPictureModel, which is then wrapped in a
 * new DynamicModel. The parsed list is only read here and is never changed.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.model.UserInfoBeanModel;
import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.List;

public class DynamicPhotoMainModel extends BaseModel {

    @SerializedName("total")
    public String total;
    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * Builds a new list in the same order as list, with one DynamicModel per entry. When
     * Common.isEmpty reports list as empty, it returns null instead of an empty list, so callers
     * must handle null.
     */
    public List<DynamicModel> getDynamicPictureModelList(){
        if (Common.isEmpty(list)){
            return null;
        }
        List<DynamicModel> dynamicModelList = new ArrayList<>();
        for (ListEntity listEntity : list){
            DynamicModel dynamicModel = new DynamicModel();
            DynamicPictureModel dynamicPictureModel = new DynamicPictureModel();
            // User fields are copied only when user_info was present; otherwise headImg, nickName,
            // userId and user_pv_log stay null.
            if (listEntity.userInfo != null) {
                dynamicPictureModel.headImg = listEntity.userInfo.headicon;
                dynamicPictureModel.nickName = listEntity.userInfo.nickname;
                dynamicPictureModel.userId = listEntity.userInfo.userId;
                dynamicPictureModel.user_pv_log = listEntity.userInfo.pv_log;
            }
            dynamicPictureModel.likeNum = listEntity.likeNum;
            dynamicPictureModel.isLike = listEntity.isLike;
            dynamicPictureModel.title = listEntity.content;
            dynamicPictureModel.img = listEntity.img;
            // The entry id fills both dynamicId and, further down, topicId.
            dynamicPictureModel.dynamicId = listEntity.id;
            // Width and height are kept as strings here; DynamicPictureModel parses them only when
            // its getters are called.
            dynamicPictureModel.width = listEntity.img_width;
            dynamicPictureModel.height = listEntity.img_height;
            dynamicPictureModel.topicId = listEntity.id;
            dynamicPictureModel.type = listEntity.type;
            dynamicPictureModel.imgNum = listEntity.imgNum;
            dynamicPictureModel.dynamic_type = listEntity.dynamic_type;
            dynamicPictureModel.video_url = listEntity.video_url;
            dynamicPictureModel.video_fileId = listEntity.video_fileId;
            dynamicPictureModel.video_time = listEntity.video_time;
            dynamicPictureModel.video_size = listEntity.video_size;
            dynamicPictureModel.isSelected = listEntity.isSelected;
            // pv_log is not declared in ListEntity, so it is the field inherited from BaseModel.
            dynamicPictureModel.pv_log = listEntity.pv_log;
            dynamicModel.dynamicPictureModel = dynamicPictureModel;
            dynamicModelList.add(dynamicModel);
        }
        return dynamicModelList;
    }


    /**
     * Raw shape of one item in the list array. String flags such as is_like, is_selected and
     * dynamic_type are interpreted later by DynamicPictureModel, which treats "1" as true.
     */
    public static class ListEntity extends BaseModel{

        @SerializedName("id")
        public String id;
        @SerializedName("content")
        public String content;
        @SerializedName("img")
        public String img;
        @SerializedName("like_num")
        public String likeNum;
        @SerializedName("is_like")
        public String isLike;
        @SerializedName("img_width")
        public String img_width;
        @SerializedName("img_height")
        public String img_height;
        @SerializedName("img_num")
        public String imgNum;
        @SerializedName("dynamic_type")
        public String dynamic_type;
        @SerializedName("user_info")
        public UserInfoBeanModel userInfo;
        @SerializedName("video_url")
        public String video_url;
        @SerializedName("video_fileId")
        public String video_fileId;
        @SerializedName("video_time")
        public String video_time;
        @SerializedName("video_size")
        public String video_size;
        @SerializedName("is_selected")
        public String isSelected;
        @SerializedName("type")
        public String type;
    }
}
