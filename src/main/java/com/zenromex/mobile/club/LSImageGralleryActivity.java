/*
 * Pages through a list of image URLs with a ViewPager. Its adapter builds one ImageView per page
 * when the pager asks for it and removes that view when the pager drops it. Every image sends its
 * tap to the activity's onClick, which finishes the screen.
 */
package com.zenromex.mobile.club;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenromex.mobile.R;

import java.util.ArrayList;

/**
 * The photos of the "photos" extra, one a page, opened at the "page" extra; a tap closes it.
 */
public class LSImageGralleryActivity extends LSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_image_grallery);
		ArrayList<String> extra = getIntent().getStringArrayListExtra("photos");
		// A missing "photos" extra becomes an empty list, so getCount returns 0 and the pager
		// shows nothing instead of failing.
		final ArrayList<String> photos = extra == null ? new ArrayList<String>() : extra;
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page's key, so a view
				// matches only its own object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(LSImageGralleryActivity.this);
				ImageLoader.getInstance().displayImage(photos.get(position), image);
				image.setOnClickListener(LSImageGralleryActivity.this);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("page", 0));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
