/*
 * Supplies ViewPager pages from a list of image urls: each page is a new ImageView that fills the
 * pager, is centre-cropped, and gets its picture from Glide at the url for its position. The
 * page's own view is the key object handed back to the pager, so isViewFromObject compares by
 * identity and destroyItem removes that view directly.
 */
package com.zenromex.mobile.util.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pages of an ImageSlide: one image per url.
 */
public class ImageSlideAdapter extends PagerAdapter {
	private final Context context;
	private final List<String> images;

	public ImageSlideAdapter(Context context, List<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		// The page count follows the list this adapter was given, which it keeps by reference
		// rather than copying.
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(context).load(images.get(position)).into(imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the ImageView that instantiateItem returned.
		container.removeView((View) object);
	}
}
