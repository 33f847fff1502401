/*
 * Shows a full-screen coupon or ad popup whose card flies in from a screen point given by the
 * model's offsets and flies back to it on close. onCreate takes the model. onPostCreate waits for
 * the first layout, measures the card and runs the opening animation. A tap on the image, the
 * cancel button or the background starts a chained closing animation that ends in finish. A tap on
 * the image first acts on the model's type: it may open a page or product screen, or send a coupon
 * or gift-bag request whose callback closes the popup.
 */
package com.zenromex.mobile.newhome.coupon;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.CouponADModel;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.OpenAppUtil;
import com.zenromex.mobile.util.StatusUtil;
import com.zenromex.mobile.webview.WebViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponDialogActivity extends LSBaseActivity {

    private View viewBG;
    private LinearLayout viewMove;
    private RoundedImageView roundedImageView;
    private Button btn_cancel;

    /**
     * Static, so a later launch without the MODEL extra reuses the last model shown.
     */
    private static CouponADModel model;

    /**
     * Screen point the card flies from on open and back to on close, copied from the model's
     * offsetX and offsetY.
     */
    private int offX, offY;
    /**
     * Card size and position measured on the first layout pass; the height comes from the image,
     * not the whole card.
     */
    int viewWidth, viewHeight;
    float viewX, viewY;

    /**
     * isClick is set once a tap has been acted on and blocks further taps until finish.
     * goMyCouponCenter is set by a coupon or gift-bag reply so that finish opens MyCouponActivity.
     */
    private boolean isClick, goMyCouponCenter;

    @Override
    protected boolean needStatistics() {
        // Returns false whatever the superclass returns.
        return super.needStatistics() ? false : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusUtil.setStatusBarDefult(this);

        // The intent extra "MODEL" replaces the static model whenever it is present. If neither
        // has one, the activity toasts and finishes before any layout is set.
        CouponADModel extraModel = (CouponADModel) getIntent().getSerializableExtra("MODEL");
        if (extraModel != null)
            model = extraModel;

        if (model == null) {
            Common.toast("信息获取失败");
            finish();
            return;
        }

        offX = model.offsetX;
        offY = model.offsetY;

        setContentView(R.layout.my_coupon_dialog);

        viewBG = findViewById(R.id.viewBG);
        viewMove = (LinearLayout) findViewById(R.id.viewMove);

        roundedImageView = (RoundedImageView) findViewById(R.id.imageView);

        ImageLoader.getInstance().displayImage(model.imgUrl, roundedImageView);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        viewBG.setOnClickListener(this);
        roundedImageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Paid ads hand off to clickJump, then fall through to the shared close path below.
        if (v.getId() == R.id.imageView) {
            if (isClick)
                return;
            if ("1".equals(model.paidAd)) {
                // 广告跳转
                OpenAppUtil.Companion.get().clickJump(this, model.paidAdInfo);
            } else {
                // Coupon and gift-bag types return without closing. When logged in, isClick blocks
                // more taps and couponCallBack closes once the request answers. When not logged
                // in, the popup stays open and taps stay live.
                if ("12".equals(model.type)) {
                    if(Common.isLogin(activity)){
                        isClick = true;
                        CouponUtil.getInstance().getCoupon(model.id, new couponCallBack());
                    }
                    return;

                } else if("16".equals(model.type)){
                    // 礼包
                    if(Common.isLogin(activity)){
                        isClick = true;
                        CouponUtil.getInstance().getGiftBag(model.id, new couponCallBack());
                    }
                    return;
                } else if ("10".equals(model.type)) {
                    // Without mall info the tap is ignored, isClick stays unset and the popup
                    // stays open.
                    if (model.mallinfo == null)
                        return;

                    ActivityUtil.goEquipQingDanInfoActivity(activity, model.mallinfo.id, model.mallinfo.weburl, model.mallinfo.title,
                            model.mallinfo.pv_log);
                } else if ("11".equals(model.type)) {

                    if (model.mallinfo == null)
                        return;

                    ActivityUtil.goEquipInfo(activity, model.mallinfo);

                } else if ("3".equals(model.type)) {
                    // The local variable shadows the static field, so this.model is needed to read
                    // the ad's id passed to WebViewModel.
                    WebViewModel model = new WebViewModel(this.model.id);
                    ActivityUtil.goURLActivity(activity, model);
                }
            }

            // Reached by paid ads, by types 3, 10 and 11 and by any other type: records the ad id
            // under TJ_popup_id, then closes.
            isClick = true;

            ComeFrom.getInstance().setFromEquip("TJ_popup_id", model.ad_id);

            closeAnimate();

        } else if (v.getId() == R.id.btn_cancel || v.getId() == R.id.viewBG) {
            // Cancel and background taps close only if no tap has been acted on yet.
            if(!isClick){
                isClick = true;
                closeAnimate();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sizes and positions read as zero before layout, so the opening waits for the first
        // global layout. The listener removes itself so the animation runs once.
        viewMove.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                viewMove.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                viewWidth = viewMove.getWidth();
                viewHeight = roundedImageView.getHeight();
                viewX = viewMove.getX();
                viewY = viewMove.getY();

                openAnimate();

            }
        });
    }

    /**
     * Closes in three stages. After 100 ms the cancel button spins from 0 to 405 degrees, a full
     * turn plus 45. After another 100 ms it shrinks from scale 1 to 0. When that second animator
     * reaches 10, closeAnimateBG flies the card away.
     */
    private void closeAnimate() {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 405);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                btn_cancel.setRotation(value);

                // The last frame of an int animator reports its end value, so 405 marks the end of
                // the spin.
                if (value == 405) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 10);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float onedo = 1 - animation.getAnimatedFraction();
                            btn_cancel.setScaleX(onedo);
                            btn_cancel.setScaleY(onedo);

                            if (10 == ((Integer) animation.getAnimatedValue()).intValue()) {
                                closeAnimateBG();
                            }
                        }
                    });

                    valueAnimator.setStartDelay(100);
                    valueAnimator.start();
                }
            }
        });
        valueAnimator.setStartDelay(100);
        valueAnimator.start();
    }

    private void openAnimate() {

        // This offset moves the card's centre onto (offX, offY); viewWidth / 2 is integer
        // division. Example: offX 900, viewX 100 and width 600 give 900 - 100 - 300 = 500, so
        // translationX 500 moves the centre from 400 to 900.
        final float itemOffsetX = offX - viewX - viewWidth / 2;
        final float itemOffsetY = offY - viewY - viewHeight / 2;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(180, 0);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                viewMove.setRotation(value);

                // onedo runs from 1 to 0 for translation, then is flipped to run from 0 to 1 for
                // scale and for background alpha, which is capped at 0.6. OvershootInterpolator
                // pushes the fraction past 1 near the end, so the card briefly grows past full
                // size.
                float onedo = 1 - animation.getAnimatedFraction();

                viewMove.setTranslationX(itemOffsetX * onedo);
                viewMove.setTranslationY(itemOffsetY * onedo);

                onedo = 1 - onedo;
                viewMove.setScaleX(onedo);
                viewMove.setScaleY(onedo);

                viewBG.setAlpha(onedo > 0.6 ? .6f : onedo);
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.start();
    }

    /**
     * Reverses openAnimate over 400 ms after a 100 ms delay: rotation goes from 0 to 180, the card
     * moves to the offset point, scale drops from 1 to 0 and alpha falls from its 0.6 cap.
     * AnticipateInterpolator dips the fraction below 0 first, so the card swells slightly before
     * it leaves.
     */
    private void closeAnimateBG() {

        final float itemOffsetX = offX - viewX - viewWidth / 2;
        final float itemOffsetY = offY - viewY - viewHeight / 2;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 180);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                viewMove.setRotation(value);

                float onedo = animation.getAnimatedFraction();

                viewMove.setTranslationX(itemOffsetX * onedo);
                viewMove.setTranslationY(itemOffsetY * onedo);

                onedo = 1 - onedo;
                viewMove.setScaleX(onedo);
                viewMove.setScaleY(onedo);

                viewBG.setAlpha(onedo > 0.6 ? .6f : onedo);

                // Finishing on the end value closes the activity only after the card has fully
                // shrunk.
                if (value == 180) {
                    finish();
                }
            }
        });

        valueAnimator.setDuration(400);
        valueAnimator.setStartDelay(100);
        valueAnimator.setInterpolator(new AnticipateInterpolator());
        valueAnimator.start();

    }

    @Override
    public void finish() {
        super.finish();

        // Clears the tap guard and suppresses the exit transition. It then opens the coupon list
        // if a coupon or gift-bag request returned through handler.
        isClick =false;

        overridePendingTransition(0, 0);

        goToMyCouponCenter();
    }

    private void goToMyCouponCenter() {
        if (goMyCouponCenter)
            startActivity(new Intent(activity, MyCouponActivity.class));
    }

    /**
     * Serves both the coupon and the gift-bag request. handler toasts any server message, flags
     * the coupon list to open and closes. handlerError closes without that flag. When the home
     * coupon icon exists, both hide it and set CouponUtil's noAD.
     */
    private class couponCallBack extends CallBack {

        @Override
        public void handler(MyTask task) {

            BaseModel result = (BaseModel) task.getResultModel();
            if(result != null){
                Common.toast(result.msg);
            }

            goMyCouponCenter = true;
            closeAnimate();

            if(NewHomeActivity.mIvCoupon_img != null){
                NewHomeActivity.mIvCoupon_img.setVisibility(View.INVISIBLE);
                CouponUtil.setNoAD(true);
            }

        }

        @Override
        public void handlerError(MyTask task) {

            closeAnimate();

            if(NewHomeActivity.mIvCoupon_img != null){
                NewHomeActivity.mIvCoupon_img.setVisibility(View.INVISIBLE);
                CouponUtil.setNoAD(true);
            }
        }
    }
}
