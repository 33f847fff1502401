/*
 * Starts the camera or gallery for the avatar and turns the chosen picture into a bounded-size
 * bitmap and JPEG bytes. The camera writes its full image to temp.jpg under C.HEAD_IMAGE_PATH, for
 * the caller to read on CAMERA_WITH_DATA, while a gallery pick comes back on
 * PHOTO_PICKED_WITH_DATA as a content Uri; the two getThumbnail overloads cover those two sources.
 * Both decode twice, first for size only, and share sampleSize for the power-of-two reduction.
 */
package com.zenromex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The avatar's pictures: taking one with the camera (result 3023, into C.HEAD_IMAGE_PATH/temp.jpg), picking one
 * from the gallery (result 3021), scaling it down, and its JPEG bytes for the upload.
 */
public class BitmapUtil {
	public static final int CAMERA_WITH_DATA = 3023;
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int THUMBNAIL_SIDE = 640;

	public static void doTakePhoto(Activity activity) {
		File dir = new File(C.HEAD_IMAGE_PATH);
		dir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "temp.jpg")));
		activity.startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	public static void doPickPhotoFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	public static Bitmap getThumbnail(File file, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size is known before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public static Bitmap getThumbnail(Uri uri, Context context) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			closeQuietly(in);
		}
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			closeQuietly(in);
		}
	}

	private static void closeQuietly(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException ignored) {
		}
	}

	public static byte[] bitampToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static int sampleSize(BitmapFactory.Options options) {
		int size = 1;
		// Doubles the factor while halving once more would still leave the longest side at 640 px
		// or more: 3000x2000 gives 2, then 4, and stops since 3000/8 = 375, decoding about
		// 750x500; any longest side under 1280 keeps 1.
		while (Math.max(options.outWidth, options.outHeight) / (size * 2) >= THUMBNAIL_SIDE) {
			size *= 2;
		}
		return size;
	}
}
