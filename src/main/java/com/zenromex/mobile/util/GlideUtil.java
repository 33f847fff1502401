/*
 * Loads images into views through Glide using a fixed set of presets. Each public method chooses a
 * placeholder, error and fallback drawable, and optionally a round transform, decode format, disk
 * cache strategy or size, before handing the request to a target. Most results go straight into
 * the given ImageView. The nested targets add three behaviours: a loading dot whose animation
 * starts when the target is built and stops when the load ends, a height recomputed from the
 * image's aspect ratio, or a Bitmap handed to a CallBack. Several methods return early for a null
 * or destroyed Activity on API 17 and above.
 */
package com.zenromex.mobile.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenromex.mobile.R;
import com.zenromex.mobile.util.view.GlideRoundTransform;

/**
 * Glide方法实现类
 */
public class GlideUtil {

    private static GlideUtil instance = null;

    private AnimationDrawable animationDrawable;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static GlideUtil getInstance(){
        if(instance == null)
            instance = new GlideUtil();

        return instance;
    }

    /*
     * 按图片比例改变高度的加载,
     * 加载动画view可为空,
     * */
    public void getBigAnimeWidthGifImage(Activity context, String url, ImageView imgShow, ImageView imgDot){
        // TextUtils.isEmpty is true for null, so a null url reaches Glide as an empty string; true
        // is passed on so the height is recomputed from the image ratio.
        url = !TextUtils.isEmpty(url) ? url : "";

        getWithWhiteAnimationAndWidth(context, true, url, imgShow, imgDot);
    }

    /*
     * 获取圆角图片,同时支持 本地gif 和 网络
     * */
    public void getGifImageRound(Activity context, String url, ImageView imgShow){
        // Null becomes an empty string so the contains check below cannot throw.
        url = !TextUtils.isEmpty(url) ? url : "";

        // Any url with ".gif" anywhere in it, such as "x.gif?size=2", goes to getListGif and gets
        // GlideRoundTransform with 3; everything else, including "", loads through
        // getListImageRoundBG with no transform.
        if(url.contains(".gif"))
            getListGif(context, url, imgShow);
        else
            getListImageRoundBG(context, url, imgShow);
    }

    /*
     * 获取 banner图片
     * */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void getGifBannerImage1(Activity context, String url, final ImageView imgShow){

        // isDestroyed exists only from API 17, which the @TargetApi annotation marks; returning
        // here keeps a load from being started for a null or destroyed Activity.
        if(context==null|| context.isDestroyed())
            return;

        // asBitmap decodes a single still image, so an animated GIF shows one frame here, unlike
        // getGifBannerImage below.
        Glide.with(context).load(url).asBitmap()
                .placeholder(R.drawable.club_topic_default)
                .error(R.drawable.club_topic_default)
        .fallback(R.drawable.club_topic_default)
                .into(imgShow);
    }
    /*
     * 获取 banner图片
     * */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void getGifBannerImage(Activity context, String url, final ImageView imgShow){

        if(context==null|| context.isDestroyed())
            return;

        // Without asBitmap a GIF stays animated, and crossFade fades the result in over the
        // placeholder.
        Glide.with(context).load(url)
                .placeholder(R.drawable.club_topic_default)
                .error(R.drawable.club_topic_default)
                .fallback(R.drawable.club_topic_default)
                .crossFade()
                .into(imgShow);
    }

    public void getGifNative(Activity context, int res, ImageView imgShow){
        // res is a resource id rather than a url, and no placeholder or error drawable is set.
        Glide.with(context).load(res).crossFade().into(imgShow);
    }

    /* 获取列表图片圆角, 可以为网络图片, 也可以为本地gif*/
    private void getListGif(Activity context, String url, ImageView imgShow) {
        Glide.with(context).load(url)
                .transform(new GlideRoundTransform(context, 3))
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .crossFade()
                .into(imgShow);

    }

    /*
     * 头像,也可以显示gif,
     * */
    public void getHeadImageView(Activity context, String url, ImageView imgShow){

        // Below API 17 the whole condition is skipped, because isDestroyed cannot be called there;
        // from API 17 a null or destroyed Activity ends the call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && (context==null|| context.isDestroyed()))
            return;

        Glide.with(context).load(url)
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.ls_nologin_header_icon)
                .error(R.drawable.ls_nologin_header_icon)
                .fallback(R.drawable.ls_nologin_header_icon)
                .crossFade()
                .into(imgShow);
    }

    public void getHeadImageViewGray(Activity context, String url, ImageView imgShow){
        // Same request as getHeadImageView with a different default drawable and no Activity
        // check.
        Glide.with(context).load(url)
                .transform(new GlideRoundTransform(context, 10))
                .placeholder(R.drawable.user_head_img_default)
                .error(R.drawable.user_head_img_default)
                .fallback(R.drawable.user_head_img_default)
                .crossFade()
                .into(imgShow);
    }

    /*
     * 加载执行会有动画view的图片
     * */
    public void getWithWhiteBG(Activity context, String url, ImageView imgBg, ImageView imgAnime){

        // The GlideLoadingAnimation constructor starts imgAnime's animation as the target is
        // built, before Glide begins loading; imgAnime may be null.
        Glide.with(context).load(url).placeholder(R.drawable.club_topic_default)
                .error(R.drawable.club_topic_default)
                .fallback(R.drawable.club_topic_default)
                .into(new GlideLoadingAnimation(imgBg, imgAnime));
    }

    /** The same, and the loaded image to callBack when there is one. */
    public void getWithWhiteBG(Activity context, String url, ImageView imgBg, ImageView imgAnime, CallBack callBack){
        // Starts two separate requests for the same url: this one fills the views, and
        // getSourceWithUrl loads again into a hidden ImageView to produce the bitmap.
        getWithWhiteBG(context, url, imgBg, imgAnime);
        if (callBack != null)
            getSourceWithUrl(context, url, callBack);
    }

    public void getListItemWithAnime(Activity context, String url, ImageView imgBg, ImageView imgAnime){
        // Same as getWithWhiteBG, with list_item_bg as the default drawable.
        Glide.with(context).load(url).placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .into(new GlideLoadingAnimation(imgBg, imgAnime));
    }

    //无占位图的加载
    public void getDefualtNoBg(Activity context, String url, ImageView imgShow){

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && (context==null|| context.isDestroyed()))
            return;

        // Only crossFade is configured; no drawable is given for a missing or failed image.
        Glide.with(context).load(url)
                .crossFade()
                .into(imgShow);
    }

    /**
     * 默认图片显示方法    显示到imgview
     */
    public void getDefualt(Activity context, String url, ImageView imgShow) {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && (context==null|| context.isDestroyed()))
            return;

        Glide.with(context).load(url)
                .crossFade()
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .into(imgShow);

    }

    /**
     * 默认图片显示方法, 以ARGB_8888格式解码
     */
    public void getDefualtRGB888(Activity context, String url, ImageView imgShow) {
        // PREFER_ARGB_8888 asks the decoder for four bytes per pixel with full alpha; it is a
        // preference the decoder may not meet for every image.
        Glide.with(context).load(url).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .into(imgShow);
    }

    /**
     * 列表图片显示方法, 无圆角
     */
    public void getListImageRoundBG(Activity context, String url, ImageView imgShow) {
        // Serves as the non-gif branch of getGifImageRound.
        Glide.with(context).load(url)
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .crossFade()
                .into(imgShow);
    }

    //无圆角的加载图, 清除了动画
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void getListImageBG(Activity context, String url, ImageView imgShow){

        if(context==null|| context.isDestroyed())
            return;

        // dontAnimate comes after crossFade and replaces it, so the image appears without a fade.
        Glide.with(context).load(url)
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .crossFade().dontAnimate()
                .into(imgShow);
    }

    //无圆角的加载图, 不加载进缓存文件
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void getListImageBGNoCache(Activity context, String url, ImageView imgShow){

        // DiskCacheStrategy.NONE keeps neither the source data nor the resized result on disk; the
        // memory cache still applies.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .crossFade()
                .into(imgShow);
    }

    /* 不缓存gif */
    public void getGifNoCache(Activity context, int url, ImageView imgShow){
        // url here is a resource id; asGif makes the load fail rather than show a still image when
        // the resource is not a GIF.
        Glide.with(context).load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgShow);
    }

    /*
     * 高质量图片显示方法, 直接存ARGB8888  bitmap,
     * */
    public void getListImageHighQulityBG(Activity context, String url, ImageView imgShow){
        // Same request as getDefualtRGB888.
        Glide.with(context).load(url).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .into(imgShow);
    }

    /**
     * 显示的高度根据图片宽高比例确定
     */
    public void getWithWidth(Activity context, String url, ImageView imgShow){
        // true makes the target recompute imgShow's height from the image ratio; the null dot
        // means no loading animation is shown.
        Glide.with(context).load(url)
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .dontAnimate()
                .into(new GlideLoadingAnimationAndWidth(true, imgShow, null));
    }

    public void getWithWhiteAnimationAndWidth(Activity context, boolean b, String url, ImageView imgShow, ImageView imgDot){
        // b is passed through as the flag that decides whether imgShow's height is recomputed;
        // imgDot may be null.
        Glide.with(context).load(url).placeholder(R.drawable.club_topic_default)
                .error(R.drawable.club_topic_default)
                .fallback(R.drawable.club_topic_default)
                .dontAnimate()
                .into(new GlideLoadingAnimationAndWidth(b, imgShow, imgDot));
    }

    /*
     * 以bitmap形式加载, 交给target处理
     * */
    public void getBitmap(Activity context, String url, final SimpleTarget<Bitmap> target){
        // The target receives the decoded Bitmap in its own onResourceReady; no view is filled and
        // no placeholder or error drawable is set.
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /*
     * 发布内容选择器图片, 按指定大小加载
     * */
    public void getImagePicker(Activity context, String url, ImageView imgShow, int width, int height){

        // override makes Glide size the result from width and height in pixels instead of
        // measuring imgShow.
        Glide.with(context).load(url).crossFade()
                .placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .override(width, height)
                .into(imgShow);

    }

    /*图册图片, dot不为空时加载中显示dot*/
    public void getImageGrallery(Activity context, String url, ImageView imgShow, @Nullable View dot){
        // With a dot, the null callback means GalleryLoadListener puts the loaded image into
        // imgShow itself.
        getImageGrallery(context, url, imgShow, dot, null);
    }
    public void getImageGrallery(Activity context, String url, ImageView imgShow, View dot, CallBack imgResBack){

        // With a dot, the listener shows it at once and hides it when the load succeeds or fails;
        // without one, Glide fills imgShow directly.
        if(dot!=null)
            Glide.with(context).load(url).crossFade()
                    .placeholder(R.drawable.ls_image_gallery_def)
                    .error(R.drawable.ls_image_gallery_def)
                    .fallback(R.drawable.ls_image_gallery_def)
                    .into(new GalleryLoadListener(imgShow, dot, imgResBack));
        else
            Glide.with(context).load(url).crossFade()
                    .placeholder(R.drawable.ls_image_gallery_def)
                    .error(R.drawable.ls_image_gallery_def)
                    .fallback(R.drawable.ls_image_gallery_def)
                    .into(imgShow);
    }

    /*gallery自定义使用*/
    public void getMaxImageGrallery(Activity context, String url, ImageView imgShow, @Nullable View dot){
        getMaxImageGrallery(context, url, imgShow, dot, null);
    }
    public void getMaxImageGrallery(Activity context, String url, ImageView imgShow, View dot, CallBack imgResBack) {

        // Same split as getImageGrallery, with ic_placeholder as the default drawable.
        if (dot != null)
            Glide.with(context).load(url).crossFade()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .fallback(R.drawable.ic_placeholder)
                    .into(new GalleryLoadListener(imgShow, dot, imgResBack));
        else
            Glide.with(context).load(url).crossFade()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .fallback(R.drawable.ic_placeholder)
                    .into(imgShow);
    }

    /*
     * 无圆角的加载图, 有回调时把bitmap交给回调
     * imgShow为空时新建一个ImageView
     * */
    public void getListImageBG(Activity context, String url, ImageView imgShow, CallBack imgResBack) {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && (context==null|| context.isDestroyed()))
            return;

        // Without an imgShow, a new ImageView that is never attached to a layout is given
        // wrap-content params so the target still has a view to bind to; the caller then sees the
        // result only through imgResBack.
        if(imgShow==null){
            imgShow = new ImageView(context);
            imgShow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // RecyclerImageLoadListener puts the placeholder and error drawables into the view and
        // sends the bitmap to imgResBack when one is given.
        Glide.with(context).load(url).placeholder(R.drawable.list_item_bg)
                .error(R.drawable.list_item_bg)
                .fallback(R.drawable.list_item_bg)
                .crossFade()
                .into(new RecyclerImageLoadListener(imgShow, imgResBack));
    }

    /*大图加载*/
    public void getImageMax(Context context, String url, ImageView imgShow, View dot){
        // Accepts any Context and, unlike several of the Activity methods, does no destroyed
        // check.
        getImageMax(context, url, imgShow, dot, null);
    }
    public void getImageMax(Context context, String url, ImageView imgShow, View dot, CallBack imgResBack) {

        // With a dot the default disk strategy applies; without one, DiskCacheStrategy.SOURCE
        // keeps only the original downloaded data on disk, not the resized result.
        if (dot != null)
            Glide.with(context).load(url)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .fallback(R.drawable.ic_placeholder)
                    .crossFade()
                    .into(new GalleryLoadListener(imgShow, dot, imgResBack));
        else
            Glide.with(context).load(url)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .fallback(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(imgShow);
    }

    /*
     * 通过url获取bitmap, 结果交给回调
     * */
    public void getSourceWithUrl(Activity context, String url, final CallBack callBack){

        // This ImageView is never shown; it only gives the target a view that receives the
        // drawable.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // onResourceReady runs only on success, so a failed load never reaches the callback.
        Glide.with(context).load(url).into(new GlideDrawableImageViewTarget(imageView){

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);

                // callBack may be null; the load then only fills the hidden view.
                if(callBack!=null)
                    callBack.handler(ImageUtil.drawableToBitmap(resource));

            }
        });
    }

    public void getImageGaoSi(Context context, String url, ImageView imgShow){

    }

    /**
     * Target that shows an optional loading dot and sets the image; when changeWidth is true it
     * also resizes the view's height to keep the image's aspect ratio at the view's width.
     */
    public static class GlideLoadingAnimationAndWidth extends GlideDrawableImageViewTarget {
        private ImageView imgRes, imgDot;
        private AnimationDrawable animationDrawable;
        boolean changeWidth;

        @SuppressLint("NewApi")
        public GlideLoadingAnimationAndWidth(boolean b, ImageView imgRes, ImageView imgDot) {
            super(imgRes);
            this.imgRes = imgRes;
            this.imgDot = imgDot;
            this.changeWidth = b;

            // imgDot's drawable must be an AnimationDrawable: any other drawable makes the cast
            // throw ClassCastException, and no drawable makes start throw NullPointerException.
            // The animation starts here, when the target is built.
            if (imgDot != null) {
                this.imgDot.setVisibility(View.VISIBLE);
                animationDrawable = (AnimationDrawable) imgDot.getDrawable();
                animationDrawable.start();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            // super puts the drawable into imgRes first, and hideDot then ends the loading
            // indicator.
            super.onResourceReady(resource, animation);
            hideDot();

            //reset height by image ratio
            if(changeWidth){

                // getWidth is 0 until the view has been laid out, so Common.WIDTH stands in on the
                // first load.
                int width = imgRes.getWidth();

                if(width==0)
                    width = Common.WIDTH;

                // Integer arithmetic keeps the ratio at the view's width: an 800 by 600 image at a
                // width of 1080 gives 600 * 1080 / 800 = 810.
                int resHeight = resource.getIntrinsicHeight()*width/resource.getIntrinsicWidth();

                imgRes.getLayoutParams().height = resHeight;
                imgRes.getLayoutParams().height = resHeight;
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // A failure also ends the loading indicator, so the dot does not keep spinning over
            // the error drawable.
            hideDot();
        }

        private void hideDot() {
            if (imgDot != null) {
                imgDot.setVisibility(View.GONE);
            }
            // Clearing the reference means a second delivery does not stop the animation again.
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable = null;
            }
        }
    }

    /**
     * Target that makes the optional dot visible and animating from construction and hides it in
     * onResourceReady.
     */
    public static class GlideLoadingAnimation extends GlideDrawableImageViewTarget {
        private ImageView imgRes, imgDot;
        private AnimationDrawable animationDrawable;

        @SuppressLint("NewApi")
        public GlideLoadingAnimation(ImageView imgRes, @Nullable ImageView imgDot) {
            super(imgRes);
            this.imgRes = imgRes;
            this.imgDot = imgDot;

            // Same precondition as GlideLoadingAnimationAndWidth: imgDot must hold an
            // AnimationDrawable.
            if (this.imgDot != null) {
                this.imgDot.setVisibility(View.VISIBLE);
                animationDrawable = (AnimationDrawable) imgDot.getDrawable();
                animationDrawable.start();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            super.onResourceReady(resource, animation);

            if (imgRes != null) {
                imgRes.setImageDrawable(resource);
            }
            if (imgDot != null) {
                imgDot.setVisibility(View.GONE);
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable = null;
            }
        }
    }

    /**
     * Target that shows an optional dot until the load ends, puts placeholder and error drawables into
     * imgRes, and hands a bitmap to the callback when one is given.
     */
    public static class GalleryLoadListener extends GlideDrawableImageViewTarget {
        private ImageView imgRes;
        private View imgDot;
        private CallBack callBack;

        public GalleryLoadListener(ImageView imgRes, View imgDot, CallBack callBack) {
            super(imgRes);
            this.imgRes = imgRes;
            this.imgDot = imgDot;
            this.callBack = callBack;

            // The dot becomes visible as soon as the target is built; only onLoadFailed and
            // onResourceReady hide it again.
            if(this.imgDot!=null)
                this.imgDot.setVisibility(View.VISIBLE);
        }

        /**
         * Skips a null imgRes, so every callback below can pass its drawable through without
         * checking.
         */
        private void setImgRes(Drawable drawable){
            if(imgRes==null)
                return;

            imgRes.setImageDrawable(drawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            setImgRes(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            setImgRes(errorDrawable);

            if(imgDot!=null)
                imgDot.setVisibility(View.GONE);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Runs when Glide clears the target, for example when the same view starts a new load;
            // the placeholder goes back into imgRes.
            super.onLoadCleared(placeholder);
            setImgRes(placeholder);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            super.onResourceReady(resource, animation);

            if(imgDot!=null)
                imgDot.setVisibility(View.GONE);

            // super has already put resource into imgRes; with a callback the bitmap goes to it
            // and the explicit set is skipped.
            if(callBack!=null)
                callBack.handler(ImageUtil.drawableToBitmap(resource));
            else
                setImgRes(resource);
        }
    }

    /**
     * Works like GalleryLoadListener without a dot: placeholder, error and cleared states go into
     * imgRes, and a loaded image goes to callBack when one is given.
     */
    public static class RecyclerImageLoadListener extends GlideDrawableImageViewTarget {
        private ImageView imgRes;
        private CallBack callBack;

        public RecyclerImageLoadListener(ImageView imgRes, CallBack callBack) {
            super(imgRes);
            this.imgRes = imgRes;
            this.callBack = callBack;
        }

        private void setImgRes(Drawable drawable){
            if(imgRes==null)
                return;

            imgRes.setImageDrawable(drawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            setImgRes(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            setImgRes(errorDrawable);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
            setImgRes(placeholder);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            super.onResourceReady(resource, animation);

            if(callBack!=null)
                callBack.handler(ImageUtil.drawableToBitmap(resource));
            else
                setImgRes(resource);
        }
    }

    /*备用方法*/
    public void getRoundDrawable(Context context, String url, final int bounddp, final int rounddp, final CallBack callBack){

        // Glide decodes a Bitmap sized to a square of Common.dip2px(bounddp) pixels, while
        // clipCenterRoundBitmap below receives the dp values themselves; the callback is reached
        // only after a successful load.
        Glide.with(context).load(url).asBitmap().override(Common.dip2px(bounddp), Common.dip2px(bounddp)).into(new SimpleTarget<Bitmap>(){

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                Bitmap bitmap = ImageUtil.clipCenterRoundBitmap(resource, bounddp, rounddp);

                if(callBack!=null)
                    callBack.handler(bitmap);

            }
        });
    }

    public interface CallBackDrawable{
        void handler(Drawable drawable);
    }

    /**
     * Receives the loaded Bitmap; Glide calls targets on the main thread, so handler runs there.
     */
    public interface CallBack{
        void handler(Bitmap bitmap);
    }



}
