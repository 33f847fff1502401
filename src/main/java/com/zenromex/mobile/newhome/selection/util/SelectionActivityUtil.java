package com.zenromex.mobile.newhome.selection.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.newtopic.PublishedComment;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.newhome.selection.selection190101.AwardCollectionActivity;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection190101.photo.DynamicListActivity;
import com.zenromex.mobile.newhome.selection.selection190101.preview.DynamicPreViewActivity;
import com.zenromex.mobile.newhome.selection.selection190101.reply.PublishReplyListActivity;
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyListActivity;
import com.zenromex.mobile.newhome.selection.selection190101.strategy.StrategyActivity;

/**
 * Opens the community's own screens: the comment sheet (ReplyListActivity), writing a reply, the
 * photo lists, the strategy list, the award collection and the image preview of a post.
 */
public class SelectionActivityUtil {

    /**
     * The comment sheet of a dynamic or topic. from: 0 plain, 1 over a big video, 2 dark style.
     * callBack hears the sheet's like, reply and delete changes.
     */
    public static void showReply(Context context, String id, String type, int from, String code, CallBack callBack) {
        context.startActivity(replyIntent(context, id, type, from, code, callBack));
        openUp(context);
    }

    /** The comment sheet, with the reply editor opened at once for a new first-level comment. */
    public static void showReplyAndPublish(Context context, String id, String type, int from, String code, CallBack callBack) {
        Intent intent = replyIntent(context, id, type, from, code, callBack);
        intent.putExtra("publish", "1");
        context.startActivity(intent);
        openUp(context);
    }

    /** The comment sheet, with the reply editor opened at once to answer the comment parentId of parentName. */
    public static void showReplyAndPublishFirst(Context context, String id, String type, String code, String parentName,
                                                String parentId, String parentUserId, int from, CallBack callBack) {
        Intent intent = replyIntent(context, id, type, from, code, callBack);
        intent.putExtra("publish", "1");
        intent.putExtra("parentName", parentName);
        intent.putExtra("parentId", parentId);
        intent.putExtra("parentUserId", parentUserId);
        context.startActivity(intent);
        openUp(context);
    }

    public static void showReplyAndPublishFirst(Context context, String id, String type, String code, String parentName,
                                                String parentId, String parentUserId, CallBack callBack) {
        showReplyAndPublishFirst(context, id, type, code, parentName, parentId, parentUserId, 0, callBack);
    }

    private static Intent replyIntent(Context context, String id, String type, int from, String code, CallBack callBack) {
        ReplyListActivity.callBack = callBack;
        Intent intent = new Intent(context, ReplyListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        intent.putExtra("from", String.valueOf(from));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void openUp(Context context) {
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.activity_open_down_up, 0);
    }

    /** The reply editor; its result (ReplyCode, published) comes back under requestCode. */
    public static void goPublishReply(Activity activity, PublishedComment publishedComment, String replyUser,
                                      String replyNum, int requestCode, String from) {
        Intent intent = new Intent(activity, PublishReplyListActivity.class);
        intent.putExtra("publish_comment", publishedComment);
        intent.putExtra("replyUser", replyUser);
        intent.putExtra("replyNum", replyNum);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /** The photo lists ("打卡晒照"), on their first tab. */
    public static void goPhoto(Context context) {
        goPhoto(context, null);
    }

    /** The photo lists, on the tab tabId. */
    public static void goPhoto(Context context, String tabId) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("id", tabId);
        context.startActivity(intent);
    }

    /** The strategy list ("攻略"), of its first tab. */
    public static void goStragegy(Context context) {
        goStragegy(context, null);
    }

    /** The strategy list of the tab tabId. */
    public static void goStragegy(Context context, String tabId) {
        Intent intent = new Intent(context, StrategyActivity.class);
        intent.putExtra("id", tabId);
        context.startActivity(intent);
    }

    public static void goAwardCollection(Context context) {
        context.startActivity(new Intent(context, AwardCollectionActivity.class));
    }

    /** The images of a post, from image index; callBack gets the post back with its like and reply state. */
    public static void goDynamicPreViewActivity(Activity activity, RecommendModel model, int index, CallBack callBack) {
        DynamicPreViewActivity.callBack = callBack;
        Intent intent = new Intent(activity, DynamicPreViewActivity.class);
        intent.putExtra("RecommendModel", model);
        intent.putExtra("page", index);
        activity.startActivity(intent);
    }
}
