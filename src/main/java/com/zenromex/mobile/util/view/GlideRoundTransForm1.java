/*
 * Makes the rounded image in two passes. Glide's centerCrop scales and crops the source to
 * outWidth by outHeight into a bitmap from the pool. A clamp shader then paints that crop into a
 * second pool bitmap through a rounded rectangle, leaving the corners outside it unpainted.
 */
package com.zenromex.mobile.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.zenromex.mobile.util.Common;

/**
 * Like GlideRoundTransform, but crops the image to the view's size (centre crop) first, since a
 * transform() replaces Glide's own centerCrop(); then rounds the corners by a radius in dp.
 */
public class GlideRoundTransForm1 extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransForm1(Context context, int dp) {
        super(context);
        // The radius is converted from dp to px once, here, and reused for every image.
        radius = Common.dip2px(dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        // The crop is a separate bitmap only when it is not the source itself. It goes back to the
        // pool, or is recycled if the pool refuses it, while the source is left to Glide.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide builds its cache key from this id, so adding the radius keeps images rounded with
        // different radii cached apart.
        return getClass().getName() + radius;
    }
}
