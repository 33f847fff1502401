/*
 * Shows a full-screen publish menu whose three entries (long article, picture-text, video) fly in
 * on one ValueAnimator running from 0 to 280, each entry animating over its own slice of that
 * range. The plus button, the background and the back key all toggle the menu through floatShow,
 * playing the animator forward to show it or in reverse to hide it. When a reverse run reaches 0,
 * the update listener finishes the activity. Each entry first asks for the camera permission
 * through getRunTimePerMission and then calls userIsBindPhone. Only the first callback passed to
 * userIsBindPhone navigates and closes the menu.
 */
package com.zenromex.mobile.newhome.publish;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

public class PublishDialogActivity extends LSBaseActivity {

    RelativeLayout layoutMain;
    View floatView;

    View floatTuWenView, floatChangwenView;
    private View floatVideoView;
    View floatBgView;

    /**
     * True while the menu is shown or animating open; runFloatIn, the background click and the
     * back key read it to decide between start and reverse.
     */
    private boolean floatShow = false;

    int w, h, x, y;

    private ValueAnimator valueAnimator;
    private int floatItemHeight;

    /**
     * Flags that make the snap-to-end steps for the long-article and picture-text entries run once
     * per crossing instead of on every frame.
     */
    private boolean firstOk = false, secondOk = false;

    /**
     * Activity from which the picture-text album screen is launched; it is static and is not
     * assigned in this class.
     */
    public static Activity resultHandleActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_dialog_activity);
        layoutMain = findViewById(R.id.rootView);

        initFloatViews(layoutMain);
        // Starts the opening animation at once, because floatShow is false on creation and
        // runFloatIn flips it to true.
        runFloatIn();
    }

    public void initFloatViews(View view) {

        floatBgView = (View) view.findViewById(R.id.float_bg);
        floatView = (View) view.findViewById(R.id.yuandian__jiahao);
        floatTuWenView = (View) view.findViewById(R.id.float_tuwen_img);
        floatVideoView = (View) view.findViewById(R.id.floatVideo);
        floatChangwenView = (View) view.findViewById(R.id.float_changwen_img);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runFloatIn();
            }
        });

        floatBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as runFloatIn, guarded against a null animator; tapping outside the
                // entries closes an open menu, and that run finishes the activity when it reaches
                // 0.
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
                // Long-article path: camera permission, then the userIsBindPhone check, then open
                // the topic publisher and close this menu; the second callback returns without
                // doing anything.
                getRunTimePerMission(new CallBack() {
                    @Override
                    public void handler(MyTask t) {
                        CommonRequestManagerKt.userIsBindPhone(PublishDialogActivity.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                ActivityUtil.goPublishTopicActivity(PublishDialogActivity.this);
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
                        CommonRequestManagerKt.userIsBindPhone(PublishDialogActivity.this, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // If no other code has set resultHandleActivity, the tap does
                                // nothing after the checks pass.
                                if (resultHandleActivity == null) return null;
                                // A non-empty stored dynamic draft triggers the draft prompt.
                                // Keeping the draft opens the album with the draft intact.
                                // Replacing it removes the draft before opening the album.
                                if (!TextUtils.isEmpty(SharedPreferencesHelper.getDynamic())) {
                                    showDialogDrafts(new CallBack() {
                                        @Override
                                        public void handler(MyTask t) {
                                            ActivityUtil.goDynamicSendTopicAlbum(resultHandleActivity,
                                                    "0", "", "");
                                            finish();
                                        }

                                        @Override
                                        public void handlerCancel(MyTask t) {
                                            super.handlerCancel(t);
                                            SharedPreferencesHelper.removeDynamic();

                                            ActivityUtil.goDynamicSendTopicAlbum(resultHandleActivity,
                                                    "0", "", "");
                                            finish();
                                        }
                                    });
                                } else {
                                    ActivityUtil.goDynamicSendTopicAlbum(resultHandleActivity,
                                            "0", "", "");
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

        // 0 to 280 over 200 ms. The long article moves over 0–120, picture-text over 80–200 and
        // video over 140–280. At 160, for example, picture-text has alpha (160-80)/120≈0.67 and is
        // 150*(200-160)/120=50 px low, and video has alpha 20/140≈0.14 and is about 129 px low.
        valueAnimator = ValueAnimator.ofFloat(0, 280);
        valueAnimator.setDuration(200);
        // Starting slide offset in pixels; each entry begins this far below its final place.
        floatItemHeight = 150;

        // Everything starts invisible so nothing flashes before the first animation frame.
        floatChangwenView.setAlpha(0);
        floatTuWenView.setAlpha(0);
        floatBgView.setAlpha(0);
        floatVideoView.setAlpha(0);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float count = (float) valueAnimator.getAnimatedValue();

                // The background fades in with the whole run, reaching 1 at a value of 205.
                floatBgView.setAlpha(count / 205);

                //长文先运动，保持一致都执行一遍
                if (count >= 0 && count <= 120) {
                    firstOk = false;
                    floatChangwenView.setAlpha(count / 120);
                    floatChangwenView.setTranslationY(floatItemHeight * (120 - count) / 120);
                }

                // Frames can jump past 120, so the first frame at or beyond it pins the long
                // article fully shown and in place; firstOk stops this from repeating until the
                // value drops back into 0–120.
                if (firstOk == false && count >= 120) {
                    firstOk = true;
                    floatChangwenView.setAlpha(1);
                    floatChangwenView.setTranslationY(0);
                }

                //图文稍后运动，保持一致都执行一遍
                if (count >= 80 && count <= 200) {
                    secondOk = false;
                    floatTuWenView.setAlpha((count - 80) / 120);
                    floatTuWenView.setTranslationY(floatItemHeight * (200 - count) / 120);
                }

                // When reversing below 80, the picture-text entry is pinned hidden and fully
                // offset even if no frame landed exactly on 80.
                if (secondOk == false && count <= 80) {
                    secondOk = true;
                    floatTuWenView.setAlpha(0);
                    floatTuWenView.setTranslationY(floatItemHeight);
                }

                // Pins picture-text fully shown once the value passes its slice, for the same
                // frame-skipping reason.
                if (count >= 200) {
                    floatTuWenView.setAlpha(1);
                    floatTuWenView.setTranslationY(0);
                }


                //视频是最晚运动的
                if (count >= 140 && count <= 280) {
                    floatVideoView.setAlpha((count - 140) / 140);
                    floatVideoView.setTranslationY(floatItemHeight * (280 - count) / 140);
                }

                // Only a reverse run started by a close request ends at 0 with floatShow false, so
                // this is how every close path actually finishes the activity.
                if (floatShow == false && count == 0) {
                    finish();
                }
            }
        });
    }


    /**
     * 弹出草稿箱提示框
     */
    private void showDialogDrafts(CallBack callBack) {
        // Builds and shows the draft prompt. The replace button calls handlerCancel and the
        // back-to-edit button calls handler, both with a null task and only after dismissing the
        // dialog.
        View ll = View.inflate(activity, R.layout.dialog_drafts_alert, null);
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(ll);
        dialog.show();
        ll.findViewById(R.id.tv_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handlerCancel(null);
                }
            }
        });
        ll.findViewById(R.id.tv_back_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handler(null);
                }
            }
        });
    }

    /**
     * Flips floatShow and then plays the animator forward to show or in reverse to hide. Reversing
     * from the end runs the entries back out, and the listener finishes the activity at 0.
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

    /**
     * Passing 0 and 0 suppresses the window exit transition, so the menu's own animation is the
     * only one seen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the menu is shown, back plays the closing animation and consumes the key; the
        // activity finishes when that animation reaches 0.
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
     * Video path, behind the same permission and phone checks. An unprepared pending upload either
     * offers a retry when it is waiting (failed) or shows a please-wait toast. A prepared pending
     * upload shows the draft prompt. With no upload pending, any task is cancelled and video
     * selection opens.
     */
    public void test(View v) {
        getRunTimePerMission(new CallBack() {
            @Override
            public void handler(MyTask t) {
                CommonRequestManagerKt.userIsBindPhone(PublishDialogActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        // Retrying opens the upload screen and republishes without closing this
                        // menu. Declining cancels the task and opens video selection.
                        if (UpdataVideoManager.getInstance().havePublishTask() && !UpdataVideoManager.getInstance().getPublishVideoInfo().isPrepare()) {
                            if (UpdataVideoManager.getInstance().getPublishVideoInfo().isWaiting()) {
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
                                        MaxVideoActivityUtil.selectVideoToUpdata(ActivityPattern.activity, null,
                                                null, null, null);

                                        finish();
                                    }
                                });

                            } else {
                                Common.toast(ActivityPattern.activity, "前一个视频上传中，请等待");

                            }
                            return null;
                        }

                        // Reached only when a pending task exists and is prepared. Keeping it
                        // calls selectToUpdata, and replacing it cancels first and calls
                        // selectVideoToUpdata.
                        if (UpdataVideoManager.getInstance().havePublishTask()) {
                            showDialogDrafts(new CallBack() {
                                @Override
                                public void handler(MyTask t) {
                                    MaxVideoActivityUtil.selectToUpdata(ActivityPattern.activity, null,
                                            null, null, null);
                                    finish();
                                }

                                @Override
                                public void handlerCancel(MyTask t) {
                                    super.handlerCancel(t);
                                    UpdataVideoManager.getInstance().cancelPublish();
                                    MaxVideoActivityUtil.selectVideoToUpdata(ActivityPattern.activity, null,
                                            null, null, null);

                                    finish();
                                }
                            });
                        } else {

                            UpdataVideoManager.getInstance().cancelPublish();
                            MaxVideoActivityUtil.selectVideoToUpdata(ActivityPattern.activity, null,
                                    null, null, null);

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

    private RuntimePermissionsManager runtimePermissionsManager;

    //获取权限
    private void getRunTimePerMission(final CallBack callBack) {
        if (runtimePermissionsManager == null) {
            runtimePermissionsManager = new RuntimePermissionsManager(this, false);
        }
        runtimePermissionsManager.workwithPermission(Manifest.permission.CAMERA,
                new RuntimePermissionsManager.RequestCallback() {
                    @Override
                    public void requestSuccess() {//成功后做的事情
                        if (callBack != null) {
                            callBack.handler(null);
                        }
                    }

                    @Override
                    public void requestFailed() {//失败后做的事情
                        ToastUtil.blackCenterToast(ActivityPattern.activity, "请开启相册权限");
                    }
                });
    }

    /**
     * Forwards the system result to the manager so it can settle the pending request and call
     * requestSuccess or requestFailed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (runtimePermissionsManager != null) {
            runtimePermissionsManager.handle(requestCode, permissions, grantResults);
        }
    }
}
