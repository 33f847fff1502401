/*
 * Static helpers that open the short-video screens, each packing its data into Intent extras under
 * fixed string keys. Three methods open NewVideoActivity with the clear-top flag: for posting with
 * a circle, for posting from an edit page, or for the same with an extra SELECT_VIDEO flag. The
 * others open the preview, crop, cover and home screens, or a dynamic's detail page. The extra
 * keys, spelled as they are here, must match what each target activity looks up.
 */
package com.zenromex.mobile.util.shortvideo;

import android.app.Activity;
import android.content.Intent;

import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.DynamicDetailActivity;
import com.zenromex.mobile.newhome.video.activity.CropVideoActivity;
import com.zenromex.mobile.newhome.video.activity.NewVideoActivity;
import com.zenromex.mobile.newhome.video.activity.SelectCoverActivity;
import com.zenromex.mobile.newhome.video.activity.TCVideoPreviewActivity;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

/**
 * 视频选择跳转
 */
public class MaxVideoActivityUtil {


    /**
     * 跳转到发布页面从非圈子频道 , 带圈子名称、圈子id
     */
    public static void selectWithCircle(Activity activity, TCVideoFileInfo tcVideoFileInfo, String title, String id) {
        Intent intent = new Intent(activity, NewVideoActivity.class);
        intent.putExtra("TCVIDEOFILEINFO", tcVideoFileInfo);
        intent.putExtra("CIRCLE_TITLE", title);
        intent.putExtra("CIRCLE_ID", id);
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_CLEAR_TOP. If NewVideoActivity is
        // already in the task, the activities above it are closed instead of another copy being
        // stacked on top.
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 跳转到编辑页的上传页面
     */
    public static void selectToUpdata(Activity activity, TCVideoFileInfo tcVideoFileInfo, String id, String title, String category) {
        Intent intent = new Intent(activity, NewVideoActivity.class);
        intent.putExtra("TCVIDEOFILEINFO", tcVideoFileInfo);
        // Uses the ID, TITLE and CATGORY keys in place of CIRCLE_ID and CIRCLE_TITLE.
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.putExtra("CATGORY", category);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void selectVideoToUpdata(Activity activity, TCVideoFileInfo tcVideoFileInfo, String id, String title, String category) {
        Intent intent = new Intent(activity, NewVideoActivity.class);
        intent.putExtra("TCVIDEOFILEINFO", tcVideoFileInfo);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.putExtra("CATGORY", category);
        // Same extras as selectToUpdata, plus SELECT_VIDEO set to true.
        intent.putExtra("SELECT_VIDEO",true);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void goChooseVideoActivity(Activity activity) {
        Intent intent = new Intent(activity, TCVideoPreviewActivity.class);
        // The caller's fully qualified class name goes under CLASSNAME.
        intent.putExtra("CLASSNAME", activity.getComponentName().getClassName());
        activity.startActivity(intent);
    }

    /**
     * 跳转到视频裁剪界面
     *
     * @param activity
     * @param tcVideoFileInfo
     * @param code
     */
    public static void goCutVideoActivity(Activity activity, TCVideoFileInfo tcVideoFileInfo, int code) {
        Intent intent = new Intent(activity, CropVideoActivity.class);
        intent.putExtra("VideoFileInfo", tcVideoFileInfo);
        // The screen is started for a result, so its outcome comes back to the calling activity's
        // onActivityResult with the given request code.
        activity.startActivityForResult(intent, code);
    }


    public static void goCoverVideoActivity(Activity activity, TCVideoFileInfo tcVideoFileInfo) {
        Intent intent = new Intent(activity, SelectCoverActivity.class);
        intent.putExtra("VideoFileInfo", tcVideoFileInfo);
        activity.startActivity(intent);
    }

    public static void goUpdataActivity(Activity activity) {
        Intent intent = new Intent(activity, NewHomeActivity.class);
        // Opens the home screen with CLOSE set to "UpdataVideo". No flags are set here, so launch
        // behavior follows NewHomeActivity's declared launch mode.
        intent.putExtra("CLOSE", "UpdataVideo");
        activity.startActivity(intent);
    }

    /**
     * 跳转到视频详情页面
     */
    public static void goVideoInfoActivity(Activity activity, VideoSendModel videoId) {
        // Returns without navigating when the model is null or has no dynamicId. Otherwise the
        // model's pv_log is handed to Statistics before the detail page opens with that dynamicId.
        if (videoId == null) return;
        if (Common.isEmpty(videoId.dynamicId)) return;
        Statistics.INSTANCE.setStatisticsEntitiyPosition(videoId.pv_log);
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", videoId.dynamicId);
        activity.startActivity(intent);
    }



}
