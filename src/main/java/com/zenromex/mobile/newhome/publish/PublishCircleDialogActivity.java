/*
 * Shows a publish menu for a circle: a full-screen activity whose item views fade and slide in
 * over a transparent background, then leads to the publish screens. onCreate reads the circle
 * title and id from the intent, wires the views, and plays the opening animation at once. A single
 * ValueAnimator drives every item: start() opens the menu and reverse() closes it, and the
 * activity finishes when the reversed value gets back to 0. The floatShow flag records which way
 * the menu is heading and is toggled by the close icon, the background and the back key. Each
 * publish entry first asks for camera permission, then runs a phone-binding check, and only then
 * navigates and finishes.
 */
package com.zenromex.mobile.newhome.publish;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.kotlin.util.CommonRequestManagerKt;
import com.zenromex.mobile.newhome.video.viewutil.VideoDialogUtil;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PublishCircleDialogActivity extends LSBaseActivity{

    View floatBgView;
    View floatChangwenView;
    ImageView floatView;
    View floatTuWenView;
    private View floatVideoView;
    int x, y;
    int w, h;

    /**
     * Runs from 0 to 280; each item view listens to a different part of that range, so one
     * animator staggers all of them.
     */
    private ValueAnimator valueAnimator;
    /**
     * True while the menu is opening or open. The animation listener reads it to tell a finished
     * close (value 0 with the flag false) from the first frame of an open.
     */
    private boolean floatShow = false;
    /**
     * Distance in pixels that each item slides up while it fades in; set together with the
     * animator in initFloatViews.
     */
    private int floatItemHeight;
    /**
     * These two latch flags make the snap-to-end assignments in the listener run once per pass
     * across a threshold instead of on every frame.
     */
    private boolean firstOk = false;
    private boolean secondOk = false;
    RelativeLayout layoutMain;

    private String circleTitle = "";
    private String circleId = "";

    private RuntimePermissionsManager runtimePermissionsManager;
    /**
     * Static Activity used as the context for opening the image-text publish screen. If it is
     * still null, that entry does nothing after the permission and phone checks pass.
     */
    public static Activity resultHandleActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so the "" defaults above are
        // replaced by null in that case.
        circleTitle = getIntent().getStringExtra("CRICLE_TITLE");
        circleId = getIntent().getStringExtra("CRICLE_ID");

        setContentView(R.layout.publish_dialog_activity);

        layoutMain = findViewById(R.id.rootView);
        // The views and the animator must exist before runFloatIn, which dereferences
        // valueAnimator.
        initFloatViews(layoutMain);
        runFloatIn();
    }

    /**
     * Looks up the menu views, hides the long-text item and the title, and installs the click
     * handlers. It then builds the animator and its update listener, so it must run before any
     * call to runFloatIn.
     */
    public void initFloatViews(View v) {

        floatBgView = v.findViewById(R.id.float_bg);
        floatView = (ImageView) v.findViewById(R.id.yuandian__jiahao);
        floatTuWenView = v.findViewById(R.id.float_tuwen_img);
        floatVideoView = v.findViewById(R.id.floatVideo);
        floatChangwenView = v.findViewById(R.id.float_changwen_img);
        // The long-text item stays GONE, yet it still gets a click handler and is still animated
        // below; being GONE it takes no taps and is not drawn.
        floatChangwenView.setVisibility(View.GONE);

        v.findViewById(R.id.imgTitle).setVisibility(View.GONE);

        // Fully transparent colour; the listener still animates this view's alpha.
        floatBgView.setBackgroundColor(Color.parseColor("#00000000"));

        floatView.setImageResource(R.drawable.publish_circle_icon_close);
        // The close icon goes through runFloatIn: when the menu is showing this reverses the
        // animator, which ends in finish().
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runFloatIn();
            }
        });

        // A tap on the background flips the direction. A tap while shown closes the menu; a tap
        // while closing restarts the opening from the beginning.
        floatBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (valueAnimator != null) {
                    floatShow = !floatShow;
                    if (!floatShow) {
                        valueAnimator.reverse();
                    } else {
                        valueAnimator.start();
                    }
                }
            }
        });

        floatChangwenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission comes first. The phone-binding check runs only after the
                // permission request succeeds; on failure a toast is shown and nothing else
                // happens.
                getRunTimePerMission(new CallBack() {
                    @Override
                    public void handler(MyTask t) {
                        // The first callback opens the topic publish screen and finishes this
                        // activity. The second callback does nothing, so the menu stays open.
                        CommonRequestManagerKt.userIsBindPhone(PublishCircleDialogActivity.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {

                                ActivityUtil.goPublishTopicActivity(PublishCircleDialogActivity.this);
                                finish();
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
                    }
                });
            }
        });

        floatTuWenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getRunTimePerMission(new CallBack() {
                    @Override
                    public void handler(MyTask t) {
                        CommonRequestManagerKt.userIsBindPhone(PublishCircleDialogActivity.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {

                                // Nothing happens here when the static activity is unset, and the
                                // menu stays open.
                                if(resultHandleActivity == null){
                                    return null;
                                }

                                // A stored non-empty dynamic draft triggers the drafts dialog; an
                                // empty or absent one goes straight to the publish screen.
                                if(!TextUtils.isEmpty(SharedPreferencesHelper.getDynamic())){
                                    showDialogDrafts(new CallBack() {
                                        @Override
                                        public void handler(MyTask t) {
                                            ActivityUtil.goDynamicWithCircle(resultHandleActivity, circleTitle, circleId);
                                            finish();
                                        }

                                        @Override
                                        public void handlerCancel(MyTask t) {
                                            // Dismissing via the cancel button deletes the saved
                                            // draft before navigating; the other button keeps it.
                                            // Both paths open the same screen and finish.
                                            super.handlerCancel(t);
                                            SharedPreferencesHelper.removeDynamic();
                                            ActivityUtil.goDynamicWithCircle(resultHandleActivity, circleTitle, circleId);
                                            finish();
                                        }
                                    });
                                }else{
                                    ActivityUtil.goDynamicWithCircle(resultHandleActivity, circleTitle, circleId);
                                    finish();
                                }
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
                    }
                });

            }
        });


        // The 200 ms duration covers the whole 0–280 range, so each item's window (120 or 140
        // units) lasts roughly 86–100 ms.
        valueAnimator = ValueAnimator.ofFloat(0, 280);
        valueAnimator.setDuration(200);
        floatItemHeight = 150;

        //先把所有的图标的可见度都设为0
        floatChangwenView.setAlpha(0.0f);
        // Every item starts invisible, so nothing shows before the first animation frame.
        floatTuWenView.setAlpha(0.0f);
        floatBgView.setAlpha(0.0f);
        floatVideoView.setAlpha(0.0f);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // Background alpha climbs linearly and reaches 1 at value 205. At 102.5 it is 0.5.
                floatBgView.setAlpha(curValue / 205f);

                // Long-text window 0–120. At 60: alpha 60/120 = 0.5 and offset 150 × 60/120 = 75
                // px. The item reaches full alpha and zero offset at 120.
                if (curValue >= 0 && curValue <= 120) {
                    firstOk = false;
                    floatChangwenView.setAlpha(curValue / 120f);
                    floatChangwenView.setTranslationY(floatItemHeight * (120 - curValue) / 120f);
                }

                // Frames can skip past 120. Once the value is at or above 120, this pins the item
                // fully visible and in place one time, until the value drops back into the window.
                if (!firstOk && curValue >= 120) {
                    firstOk = true;
                    floatChangwenView.setAlpha(1.0f);
                    floatChangwenView.setTranslationY(0.0f);
                }

                // Image-text window 80–200. At 140: alpha (140 − 80)/120 = 0.5 and offset 150 ×
                // (200 − 140)/120 = 75 px.
                if (curValue >= 80 && curValue <= 200) {
                    secondOk = false;
                    floatTuWenView.setAlpha((curValue - 80) / 120f);
                    floatTuWenView.setTranslationY(floatItemHeight * (200 - curValue) / 120f);
                }

                // When closing jumps below 80, this snaps the item back to hidden and fully offset
                // one time, so it cannot stay partly visible.
                if (!secondOk && curValue <= 80) {
                    secondOk = true;
                    floatTuWenView.setAlpha(0.0f);
                    floatTuWenView.setTranslationY(floatItemHeight);
                }

                // At or past 200 the image-text item is held fully shown.
                if (curValue >= 200) {
                    floatTuWenView.setAlpha(1f);
                    floatTuWenView.setTranslationY(0.0f);
                }

                // Video window 140–280. At 210: alpha 70/140 = 0.5 and offset 150 × 70/140 = 75
                // px. At the animator's end value, 280, the item is fully shown.
                if (curValue >= 140 && curValue <= 280) {
                    floatVideoView.setAlpha((curValue - 140) / 140f);
                    floatVideoView.setTranslationY(floatItemHeight * (280 - curValue) / 140f);
                }

                // closing animation has run back to the start
                if (!floatShow && curValue == 0) {
                    // finish() is reached only if the reversed run reports exactly 0 while
                    // floatShow is false. The opening run also starts at 0 but has the flag true.
                    finish();
                }
            }
        });
    }

    /**
     * Builds a two-button dialog on each call. Either button dismisses it first: btn1 then calls
     * the callback's handlerCancel and btn2 calls handler, both with a null task. A null callback
     * just closes the dialog.
     */
    private void showDialogDrafts(CallBack callback) {
        View parent = View.inflate(activity, R.layout.dialog_drafts_alert, null);

        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(parent);
        dialog.show();

        parent.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(callback != null){
                    callback.handlerCancel(null);
                }
            }
        });

        parent.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(callback != null){
                    callback.handler(null);
                }
            }
        });
    }


    /**
     * The flag is flipped before start() or reverse() so the listener already sees the new
     * direction on its first frame. A close is therefore never mistaken for an open at value 0.
     */
    public void runFloatIn() {
        if (floatShow) {
            floatShow = !floatShow;
            valueAnimator.reverse();
        } else {
            floatShow = !floatShow;
            valueAnimator.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations replace the window transition when the activity finishes.
        overridePendingTransition(0, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while the menu is shown plays the closing animation and consumes the key; the
        // listener then finishes the activity. Back with the menu already closing falls through to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (floatShow) {
                runFloatIn();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Video publish entry, with the same permission and phone-binding gates. It then branches on
     * the upload manager's pending task: failed, still uploading, prepared, or none.
     */
    public void test(View view){

        getRunTimePerMission(new CallBack() {
            @Override
            public void handler(MyTask t) {
                CommonRequestManagerKt.userIsBindPhone(PublishCircleDialogActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        // 有发表视频
                        if(UpdataVideoManager.getInstance().havePublishTask()){
                            // 视频还没准备好
                            if(!UpdataVideoManager.getInstance().getPublishVideoInfo().isPrepare()){
                                // 发表失败
                                if(UpdataVideoManager.getInstance().getPublishVideoInfo().isWaiting()){
                                    // A pending task that is not prepared and is waiting gets a
                                    // retry prompt. Confirming opens the upload screen and
                                    // republishes without finishing this activity. Cancelling
                                    // drops the task and starts a fresh circle video selection.
                                    VideoDialogUtil.showHaveUpdataVideoDialog(ActivityPattern.activity, "前一个视频上传失败，是否重新发布", new CallBack() {
                                        @Override
                                        public void handler(MyTask t) {
                                            MaxVideoActivityUtil.goUpdataActivity(ActivityPattern.activity);
                                            UpdataVideoManager.getInstance().publishVideo();
                                        }

                                        @Override
                                        public void handlerCancel(MyTask t) {
                                            super.handlerCancel(t);
                                            UpdataVideoManager.getInstance().cancelPublish();
                                            MaxVideoActivityUtil.selectWithCircle(ActivityPattern.activity, null, circleTitle, circleId);
                                            finish();
                                        }
                                    });


                                }else{
                                    // A pending task that is neither prepared nor waiting only
                                    // produces a toast, and the menu stays open.
                                    Common.toast(ActivityPattern.activity, "前一个视频上传中，请等待");
                                }

                            }else{
                                if(UpdataVideoManager.getInstance().havePublishTask()) {
                                    showDialogDrafts(new CallBack() {
                                        @Override
                                        public void handler(MyTask t) {
                                            // With a prepared task, keeping the draft opens the
                                            // upload selection with all optional arguments null.
                                            MaxVideoActivityUtil.selectToUpdata(
                                                    ActivityPattern.activity,
                                                    null,
                                                    null,
                                                    null,
                                                    null
                                            );
                                            finish();
                                        }

                                        @Override
                                        public void handlerCancel(MyTask t) {
                                            super.handlerCancel(t);
                                            UpdataVideoManager.getInstance().cancelPublish();
                                            MaxVideoActivityUtil.selectWithCircle(ActivityPattern.activity, null, circleTitle, circleId);
                                            finish();
                                        }
                                    });
                                }else{
                                    UpdataVideoManager.getInstance().cancelPublish();
                                    MaxVideoActivityUtil.selectWithCircle(ActivityPattern.activity, null, circleTitle, circleId);
                                    finish();
                                }
                            }

                        }else{
                            // No pending task: any leftover publish state is cleared before a new
                            // selection for this circle begins.
                            UpdataVideoManager.getInstance().cancelPublish();
                            MaxVideoActivityUtil.selectWithCircle(ActivityPattern.activity, null, circleTitle, circleId);
                            finish();
                        }


                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });


    }

    /**
     * Creates the permissions manager lazily, on first use, and reuses it for later requests. A
     * granted CAMERA permission runs callback.handler(null).
     */
    private void getRunTimePerMission(CallBack callback){
        if(runtimePermissionsManager == null){
            runtimePermissionsManager = new RuntimePermissionsManager(this, false);
        }

        runtimePermissionsManager.workwithPermission(Manifest.permission.CAMERA, new RuntimePermissionsManager.RequestCallback() {
            @Override
            public void requestSuccess() {
                if(callback != null){
                    callback.handler(null);
                }
            }

            @Override
            public void requestFailed() {
                // Any refused request ends here, and the caller's callback is never invoked.
                ToastUtil.blackCenterToast(ActivityPattern.activity, "请开启相册权限");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's permission result to the manager, if one was created, so it can
        // finish the pending request started in getRunTimePerMission.
        if(runtimePermissionsManager != null){
            runtimePermissionsManager.handle(requestCode, permissions, grantResults);
        }
    }
}
