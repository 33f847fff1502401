/*
 * A static variant of the publish menu with no animation, permission request or phone check:
 * tapping the background closes it and the picture-text entry opens the dynamic composer. The
 * video flow in test(View) mirrors the animated menu's but has no draft prompt. It always calls
 * selectToUpdata.
 */
package com.zenromex.mobile.newhome.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.video.viewutil.VideoDialogUtil;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;

public class PublishDialogDynamicActivity extends LSBaseActivity {

    RelativeLayout layoutMain;

    View floatTuWenView;
    private View floatVideoView;
    View floatBgView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_dialog_activity_dynamic);
        layoutMain = findViewById(R.id.rootView);

        initFloatViews(layoutMain);
    }

    public void initFloatViews(View view) {

        floatBgView = (View) view.findViewById(R.id.float_bg);
        floatTuWenView = (View) view.findViewById(R.id.ivSendDynamic);
        floatVideoView = (View) view.findViewById(R.id.ivSendVideo);

        floatBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes immediately, since there is no closing animation to play here.
                finish();
            }
        });

        floatTuWenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches from the globally tracked ActivityPattern.activity and then closes the
                // menu.
                ActivityUtil.goDynamicSendTopic(ActivityPattern.activity, "0", "", "");
                finish();
            }
        });

    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void test(View v) {
        // An unprepared pending upload either offers a retry when waiting or shows a please-wait
        // toast, leaving the menu open. Any other state, including a prepared pending upload, goes
        // straight to selectToUpdata without cancelling the task.
        if (UpdataVideoManager.getInstance().havePublishTask() && !UpdataVideoManager.getInstance().getPublishVideoInfo().isPrepare()) {
            if (UpdataVideoManager.getInstance().getPublishVideoInfo().isWaiting()) {
                VideoDialogUtil.showHaveUpdataVideoDialog(activity, "前一个视频上传失败，是否重新发布", new CallBack() {
                    @Override
                    public void handler(MyTask t) {
                        // Retry opens the upload screen and republishes without closing this menu;
                        // declining cancels the task, reopens selection and closes it.
                        MaxVideoActivityUtil.goUpdataActivity(ActivityPattern.activity);

                        UpdataVideoManager.getInstance().publishVideo();
                    }

                    @Override
                    public void handlerCancel(MyTask t) {
                        super.handlerCancel(t);
                        UpdataVideoManager.getInstance().cancelPublish();
                        MaxVideoActivityUtil.selectToUpdata(ActivityPattern.activity, null,
                                null, null, null);

                        finish();
                    }
                });

            } else {
                Common.toast(activity, "前一个视频上传中，请等待");

            }
        } else {

            MaxVideoActivityUtil.selectToUpdata(activity, null,
                    null, null, null);

            finish();
        }


    }
}
