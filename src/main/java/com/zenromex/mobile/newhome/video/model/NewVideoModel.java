/*
 * Holds the inputs of a video post, with videoList treated as holding at most one video. setVideo
 * replaces the list's contents, and getVideo returns that video only when isVideoEmpty is false.
 */
package com.zenromex.mobile.newhome.video.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicSprotTypeModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.List;

public class NewVideoModel extends BaseModel {

    public int id;

    public CircleInfoModel circleInfoModel;

    public DynamicActiveModel.CommunitylistEntity activeModel;

    public DynamicLocationModel.LocationlistsEntity currentLication;

    public DynamicSprotTypeModel postPhotoTagModel;

    public String content;

    public List<TCVideoFileInfo> videoList = new ArrayList<>();

    /**
     * Empty means a null list, no items, or a first item whose file path is empty; later items are
     * never checked.
     */
    public boolean isVideoEmpty(){
        if(videoList == null){
            return true;
        }
        if(videoList.size() == 0){
            return true;
        }
        return !Common.notEmpty(videoList.get(0).getFilePath());
    }

    /**
     * Clearing first keeps the list at one element; a null list is recreated before use.
     */
    public void setVideo(TCVideoFileInfo tcVideoFileInfo){
        if(videoList ==  null){
            videoList = new ArrayList<>();
        }
        videoList.clear();
        videoList.add(tcVideoFileInfo);
    }

    /**
     * Returns null instead of an item whose path is empty.
     */
    public TCVideoFileInfo getVideo(){
        return isVideoEmpty() ? null :videoList.get(0);
    }
}
