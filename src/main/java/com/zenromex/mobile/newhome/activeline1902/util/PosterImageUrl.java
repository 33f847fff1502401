/*
 * Builds the request for a share poster from one shared static url. Callers set url to one of the
 * four poster endpoint fields, and getRequestBuilder then picks the parameter name by matching url
 * against them. clear resets url to empty.
 */
package com.zenromex.mobile.newhome.activeline1902.util;

import com.zenromex.mobile.newhome.model.DynamicShareCardModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;

public class PosterImageUrl {

    public static String pinpaishangouUrl = "https://m.outdoor-app.example/secondkill/flashsales/sharePoster";
    public static String miniVideoUrl = C.GET_VIDEO_POSTER;
    public static String equipPosterUrl = C.EQUIP_QINGDAN_SHARE_POSTER;
    public static String ziMaiChangPosterUrl = C.ZI_MAI_CHANG_POSTER;

    /**
     * Mutable state shared by every caller. getRequestBuilder reads whatever value was set last.
     */
    public static String url = "";

    public static void clear(){
        url = "";
    }


    public static MyRequestManager.Builder getRequestBuilder(String id){

        MyRequestManager.Builder builder = MyRequestManager.getInstance().asBuilder();
        builder.url(url);

        if (pinpaishangouUrl.equals(url)){
            builder.addKeyValue("dynamics_id", id);
        }else if (miniVideoUrl.equals(url)){
            builder.addKeyValue("dynamics_id", id);
        }else if (equipPosterUrl.equals(url)){
            builder.addKeyValue("dynamics_id", id);
        }else if (ziMaiChangPosterUrl.equals(url)){
            builder.addKeyValue("child_id", id);
        }

        builder.model(new DynamicShareCardModel());

        return builder;
    }


}
