/*
 * Shows a full-screen overlay whose two publish options fan out from a plus button drawn where the
 * calling screen's button sits, using the x, y, w and h passed in the intent. A single
 * ValueAnimator running from 0 to 200 drives every fade, slide and padding change. Playing it
 * forward shows the options, and reversing it hides them. When a reversal reaches 0, the activity
 * finishes. floatShow holds the intended direction and is flipped before each start or reverse.
 * The plus button, a background tap and the back key all reverse the animation rather than closing
 * at once. Tapping an option opens a publish screen and finishes.
 */
package com.zenromex.mobile.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;

public class PublishDialogActivity extends LSBaseActivity {

    /**
     * Never assigned in this class. While it is null, the changwen image and text do nothing and
     * the overlay stays open.
     */
    public static Activity resultHandleActivity;

    RelativeLayout layoutMain;

    View floatBgView, floatView, floatTuWenView, floatChangwenView, floatTuwenTextView, floatChangwenTextView;

    /**
     * Position and size of the launching button, read from the intent extras. Each defaults to 0.
     */
    int x, y, h, w;
    private ValueAnimator valueAnimator;
    /**
     * True while the options are meant to be visible. The update listener reads it to tell a
     * finished hide from the first frame of a show.
     */
    private boolean floatShow = false;
    private int floatItemHeight;
    /**
     * Latches that make each snap to an end state run only once per crossing. They are cleared
     * whenever the value is back inside the matching range.
     */
    private boolean firstOk = false;
    private boolean secondOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publish_dialog_activity);

        layoutMain = (RelativeLayout) findViewById(R.id.rootView);
        // Must run before the layout params below are changed, because it looks up
        // floatChangwenView and floatTuWenView.
        initFloatViews(layoutMain);
        layoutMain.getLayoutParams().height = Common.HEIGHT * 1;
        layoutMain.getLayoutParams().width = Common.WIDTH;

        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        h = getIntent().getIntExtra("h", 0);
        w = getIntent().getIntExtra("w", 0);

        View view = findViewById(R.id.yuandian_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Anchors the plus button's bottom-right corner to the caller's button. For example,
        // HEIGHT 1920, y 1700, h 120 and a 60 status bar give a bottomMargin of 160. WIDTH 1080, x
        // 900 and w 150 give a rightMargin of 30.
        layoutParams.bottomMargin = Common.HEIGHT - y - h  + Common.getStatusBarHeight(this);
        layoutParams.rightMargin = Common.WIDTH - x - w;
        view.setLayoutParams(layoutParams);

        // Both option images take the caller's button size.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) floatChangwenView.getLayoutParams();
        layoutParams1.width = w;
        layoutParams1.height = h;
        floatChangwenView.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) floatTuWenView.getLayoutParams();
        layoutParams2.width = w;
        layoutParams2.height = h;
        floatTuWenView.setLayoutParams(layoutParams2);


        // With floatShow false at this point, this starts the show animation at once.
        runFloatIn();

    }

    /**
     * 浮动按钮，下边的view
     * @param contentView view
     *
     */
    public void initFloatViews(View contentView) {
        floatBgView = contentView.findViewById(R.id.float_bg);

        floatView = contentView.findViewById(R.id.yuandian__jiahao);

        floatTuWenView = contentView.findViewById(R.id.float_tuwen_img);
        floatChangwenView = contentView.findViewById(R.id.float_changwen_img);

        floatTuwenTextView = contentView.findViewById(R.id.float_tuwen_tv);
        floatChangwenTextView = contentView.findViewById(R.id.float_changwen_tv);


        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runFloatIn();
            }
        });

        floatBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does the same toggle as runFloatIn.
                if (valueAnimator != null){
                    floatShow = !floatShow;
                    if (!floatShow){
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
                /** 判断是否打开了发表文章或是帖子的页面，如果打开了在跳转 */
                if (resultHandleActivity != null){
                    // Uses the stored activity as the context, passing "0" and two empty strings.
                    ActivityUtil.goDynamicSendTopic(resultHandleActivity, "0", "", "");
                    finish();
                }

            }
        });

        floatChangwenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 判断是否打开了发表文章或是帖子的页面，如果打开了在跳转 */
                if (resultHandleActivity != null){
                    ActivityUtil.goDynamicSendTopic(resultHandleActivity, "0", "", "");
                    finish();
                }

            }
        });

        floatTuWenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the changwen option, this one has no precondition and always leaves the
                // overlay.
                ActivityUtil.goPublishTopicActivity(PublishDialogActivity.this);
                finish();
            }
        });

        floatTuwenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goPublishTopicActivity(PublishDialogActivity.this);
                finish();
            }
        });

        // ofFloat is static, so calling it through the field that is still null is valid. The
        // thresholds 80, 120 and 200 below refer to this 0–200 range.
        valueAnimator = valueAnimator.ofFloat(0, 200);
        valueAnimator.setDuration(200);

        floatItemHeight = 150;

        // Everything starts invisible, so nothing shows before the first animation frame.
        floatChangwenView.setAlpha(0);
        floatTuWenView.setAlpha(0);
        floatBgView.setAlpha(0);

        floatChangwenTextView.setAlpha(0);
        floatTuwenTextView.setAlpha(0);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();

                // The background fades linearly, for example 100 gives alpha 0.5.
                floatBgView.setAlpha(curValue / 200);

                // The first option animates over 0–120 while its factor falls from 1 to 0. At 60
                // the factor is 0.5, which gives alpha 0.5, padding (int)(20 + 0.5) = 20, and a
                // slide of 75 on both the image and its text.
                if (curValue >= 0 && curValue <= 120) {
                    firstOk = false;
                    // 图文////////////////////////
                    float firstFactor = (120 - curValue) / 120;
                    floatTuWenView.setAlpha(curValue / 120);
                    int padding = (int) ((firstFactor * 40) + 0.5);

                    floatTuWenView.setPadding(padding, padding, padding, padding);
                    floatTuWenView.setTranslationY(firstFactor * floatItemHeight);

                    floatTuwenTextView.setAlpha(curValue / 120);
                    floatTuwenTextView.setTranslationX(firstFactor * floatItemHeight);
                }

                // Frames can skip past 120, so the first option is forced into its fully shown
                // state once.
                if (!firstOk && curValue >= 120) {
                    firstOk = true;
                    floatTuWenView.setAlpha(1);
                    floatTuWenView.setPadding(0, 0, 0, 0);
                    floatTuWenView.setTranslationY(0);

                    floatTuwenTextView.setAlpha(1);
                    floatTuwenTextView.setTranslationX(0);
                }


                // The second option starts later, over 80–200. At 140, thirdFactor is 60, which
                // gives alpha 0.5, padding 20 and a slide of 75.
                if (curValue >= 80 && curValue <= 200) {
                    secondOk = false;
                    // 长文／／／／／／／／／／／／／／／／／／／／／
                    float thirdFactor = (200 - curValue);
                    floatChangwenView.setAlpha((curValue - 80) / 120);
                    int padding = (int) ((thirdFactor * 40) / 120);

                    floatChangwenView.setPadding(padding, padding, padding, padding);
                    floatChangwenView.setTranslationY(floatItemHeight * thirdFactor / 120);

                    floatChangwenTextView.setAlpha((curValue - 80) / 120);
                    floatChangwenTextView.setTranslationX(floatItemHeight * thirdFactor / 120);
                }



                // On a reverse, frames can jump below 80, so the second option is reset once to
                // its hidden start values (alpha 0, padding 40, offset 150).
                if (!secondOk && curValue <= 80) {
                    secondOk = true;
                    floatChangwenView.setAlpha(0);
                    floatChangwenView.setPadding(40, 40 , 40, 40);
                    floatChangwenView.setTranslationY(floatItemHeight);

                    floatChangwenTextView.setAlpha(0);
                    floatChangwenTextView.setTranslationX(floatItemHeight);
                }

                // The first frame of a show is also 0, but floatShow is already true then, so only
                // a completed hide finishes the activity.
                if (!floatShow && curValue == 0) {
                    finish();
                }

            }
        });
    }

    /**
     * Flips the direction and then plays that way. A reverse runs back from the current value.
     */
    public void runFloatIn(){

        if (floatShow){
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
        // Passing 0 for both animations removes the system exit transition, so the overlay simply
        // disappears.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While shown, back plays the hide animation and is consumed. The finish comes later
            // from the update listener at 0.
            if (floatShow) {
                /** 如果点击了加号，这点击back先回到原来样子 */
                runFloatIn();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
