/*
 * Every options getter goes through one builder and differs only in its two placeholder drawables.
 * The save helpers chain together: saveShareImage loads a remote image, then saveBitmapToFile
 * writes it through savePic and asks the media scanner to index it. The resulting path reaches the
 * caller wrapped in a MyTask. getUpdataImage decodes a local file in two passes, first for its
 * size and then subsampled, before encoding it.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Universal Image Loader display options (a placeholder while loading and on failure) and bitmap
 * helpers: convert, clip, scale, save.
 */
public class ImageUtil {

	/**
	 * The failed drawable serves both for a failed load and for an empty URI. RGB_565 uses two
	 * bytes a pixel with no alpha, half the memory of ARGB_8888.
	 */
	private static DisplayImageOptions options(int loading, int failed) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loading)
				.showImageForEmptyUri(failed)
				.showImageOnFail(failed)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** List and card images. */
	public static DisplayImageOptions getListImageBG() {
		return options(R.drawable.util_image_loading, R.drawable.util_image_failed);
	}

	/**
	 * These three getters return the same options as the list images.
	 */
	public static DisplayImageOptions getListImageBGForPinPaiListPage() {
		return getListImageBG();
	}

	public static DisplayImageOptions getDefultImageOptions() {
		return getListImageBG();
	}

	public static DisplayImageOptions getclub_topic_imageOptions() {
		return getListImageBG();
	}

	/** User heads. */
	public static DisplayImageOptions getclub_topic_headImageOptions() {
		return options(R.drawable.util_head_default, R.drawable.util_head_default);
	}

	/** Shows loadingView while the image loads, and the image view once it is there. */
	public static ImageLoadingListener getImageLoading(final View loadingView, final ImageView imageView) {
		// On failure only the loading view is hidden and imageView keeps its current visibility;
		// null views are skipped in every callback.
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadingView != null) loadingView.setVisibility(View.GONE);
				if (imageView != null) imageView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (loadingView != null) loadingView.setVisibility(View.GONE);
			}
		};
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A drawable backed by a bitmap is returned as that same bitmap object, not a copy.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as a colour fill, report -1; clamping to 1
		// gives a 1×1 bitmap instead of an invalid size for createBitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** The centre square of the bitmap, sizeDp on a side, with corners of radiusDp. */
	public static Bitmap clipCenterRoundBitmap(Bitmap bitmap, int sizeDp, int radiusDp) {
		int size = Common.dip2px(sizeDp);
		// Crops the largest centred square before scaling: a 400×300 bitmap gives side 300, taken
		// from x 50 and y 0, which is then scaled to size×size pixels.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		square = Bitmap.createScaledBitmap(square, size, size, true);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = Common.dip2px(radiusDp);
		new Canvas(out).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
		return out;
	}

	/** Writes the bitmap as a JPEG; the path, or null when it could not be written. */
	public static String savePic(String path, Bitmap bitmap, int quality) {
		File file = new File(path);
		// The result of mkdirs is not checked; if the folder is still missing, the stream's
		// constructor throws and null is returned.
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A false from compress also yields null; try-with-resources closes the stream on
			// every path.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? path : null;
		} catch (IOException e) {
			Common.log("savePic " + e);
			return null;
		}
	}

	/** Writes the bitmap to path and tells the gallery; the path, or null on failure. */
	public static String saveBitmapToFile(Context context, Bitmap bitmap, String path) {
		if (bitmap == null || savePic(path, bitmap, 100) == null) return null;
		// The scan broadcast is sent only after a successful write, so the gallery lists only
		// files that exist.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		return path;
	}

	public static void saveImageOK(Activity activity, String path) {
		Common.toast(activity, path == null ? "保存失败" : "图片已保存到" + path);
	}

	/**
	 * Loads the image at url (the first, for a list of urls) and saves it to the pictures folder;
	 * the callback's task then carries the path as its result, "" when it failed.
	 */
	public static void saveShareImage(final Context context, Object url, final CallBack callBack) {
		// url may be a String or a List whose first element is turned into text; an empty list
		// gives a null URI, and any other type fails the String cast.
		String uri = url instanceof List ? (((List<?>) url).isEmpty() ? null : String.valueOf(((List<?>) url).get(0))) : (String) url;
		ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				// Names the file after the current time in milliseconds, so saves made in
				// different milliseconds do not overwrite each other.
				String path = saveBitmapToFile(context, loadedImage, new File(dir, System.currentTimeMillis() + ".jpg").getPath());
				done(path);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				done(null);
			}

			private void done(String path) {
				MyTask task = new MyTask();
				// Failure is reported as an empty string, not null.
				task.setresult(path == null ? "" : path);
				if (callBack != null) callBack.handler(task);
			}
		});
	}

	/** The image at path, scaled to at most 1280 px a side, as Base64 JPEG for upload. */
	public static String getUpdataImage(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The loop doubles the sample size until the longest side fits: 4000×3000 tests 4000, then
		// 2000, then 1000, and stops at 4, decoding to 1000×750.
		options.inSampleSize = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// An unreadable file leaves the bounds at -1, so the loop does not run and the decode
		// returns null, giving an empty string.
		if (bitmap == null) return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP keeps the Base64 text on one line, without line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
