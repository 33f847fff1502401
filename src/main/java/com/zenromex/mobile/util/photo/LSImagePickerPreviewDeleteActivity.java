/*
 * Pages through the list of ImageEnty passed as "totalUri", building an ImageView per page that
 * Glide loads from the entry's local path. That list is the screen's only data. A delete removes
 * the shown entry and rebuilds the pager, the title is recomputed from the current page and the
 * list size, and finish hands whatever is left back to the screen named by CLASSNAME.
 */
package com.zenromex.mobile.util.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.util.dbhelp.ImageEnty;

import java.io.File;
import java.util.ArrayList;

/**
 * The chosen images, one a page, from "position". With "isEdit" the right button deletes the image shown.
 * Leaving the screen starts the "CLASSNAME" screen again (clear top, single top) with the images that are
 * left as "uris", which it reads in onNewIntent.
 */
public class LSImagePickerPreviewDeleteActivity extends LSBaseActivity {

	private ArrayList<ImageEnty> images;
	private String className;
	private ViewPager pager;
	private PagerAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.util_photo_preview_delete);
		initViews();
		Intent intent = getIntent();
		images = (ArrayList<ImageEnty>) intent.getSerializableExtra("totalUri");
		// A missing extra becomes an empty list, so the title, the adapter and a delete all work
		// without null checks.
		if (images == null)
			images = new ArrayList<ImageEnty>();
		className = intent.getStringExtra("CLASSNAME");
		if (intent.getBooleanExtra("isEdit", false))
			setRightView("删除");
		pager = (ViewPager) findViewById(R.id.util_photo_preview_pager);
		adapter = new ImageAdapter();
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		// The title is also set straight after, not left only to onPageSelected.
		pager.setCurrentItem(intent.getIntExtra("position", 0));
		showIndex();
	}

	private void showIndex() {
		// Example: page index 1 of 5 images shows "2/5".
		setTitle(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
	}

	/** Deletes the image shown; with none left the screen closes. */
	@Override
	protected void rightAction() {
		if (images.isEmpty())
			return;
		int index = pager.getCurrentItem();
		images.remove(index);
		if (images.isEmpty()) {
			finish();
			return;
		}
		// Setting the adapter again drops every page, and getItemPosition's POSITION_NONE keeps
		// none of them, so no removed image lingers.
		pager.setAdapter(adapter);
		// Stays on the same index, or on the new last one when the last was deleted. Example:
		// deleting index 2 of 3 leaves 2 images, shown at min(2, 1) = 1.
		pager.setCurrentItem(Math.min(index, images.size() - 1));
		showIndex();
	}

	@Override
	public void finish() {
		// Runs on Back too, since that also calls finish, so the calling screen gets the list
		// whether or not anything was deleted.
		if (className != null) {
			Intent intent = new Intent();
			intent.setClassName(this, className);
			// CLEAR_TOP with SINGLE_TOP closes the screens above an existing instance and hands
			// the intent to that instance's onNewIntent, instead of creating a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("uris", images);
			startActivity(intent);
		}
		super.finish();
	}

	private class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(LSImagePickerPreviewDeleteActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Glide.with(LSImagePickerPreviewDeleteActivity.this).load(new File(images.get(position).getImgPath())).into(image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Each page counts as changed, so a rebuild never reuses a view for a removed image.
			return POSITION_NONE;
		}
	}
}
