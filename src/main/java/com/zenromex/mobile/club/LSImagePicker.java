package com.zenromex.mobile.club;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;
import com.zenromex.mobile.util.dbhelp.ImageEnty;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片: a grid of the device's images. "uris" (ArrayList of ImageEnty) are the ones already
 * chosen; at most "MaxCount", else MAX_COUNT, may be chosen. "完成" starts the "CLASSNAME" screen
 * again (clear top, single top) with the chosen images as "uris", which it reads in onNewIntent,
 * and with the picker's other extras, which a screen that closed meanwhile starts with again.
 */
public class LSImagePicker extends LSBaseActivity {

	/** The most images one pick may hold; callers set it before opening the picker. */
	public static int MAX_COUNT = 9;

	private final ArrayList<String> paths = new ArrayList<>();
	private final ArrayList<String> chosen = new ArrayList<>();
	private int maxCount;
	private String className;
	private BaseAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_screens_image_picker);
		initViews();
		setTitle("选择图片");
		setRightView("完成");
		Intent intent = getIntent();
		className = intent.getStringExtra("CLASSNAME");
		maxCount = intent.getIntExtra("MaxCount", MAX_COUNT);
		ArrayList<ImageEnty> uris = (ArrayList<ImageEnty>) intent.getSerializableExtra("uris");
		if (uris != null) {
			for (ImageEnty enty : uris) {
				if (!TextUtils.isEmpty(enty.getImgPath())) chosen.add(enty.getImgPath());
			}
		}
		loadImages();
		GridView grid = (GridView) findViewById(R.id.club_screens_grid);
		adapter = new PickAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(paths.get(position));
			}
		});
	}

	/** The device's images, newest first; chosen ones no longer on the device stay chosen. */
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (!TextUtils.isEmpty(path)) paths.add(path);
			}
			cursor.close();
		}
		for (String path : chosen) {
			if (!paths.contains(path)) paths.add(0, path);
		}
	}

	private void toggle(String path) {
		if (chosen.contains(path)) {
			chosen.remove(path);
		} else if (chosen.size() >= maxCount) {
			Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			chosen.add(path);
		}
		setTitle("选择图片(" + chosen.size() + "/" + maxCount + ")");
		adapter.notifyDataSetChanged();
	}

	/** "完成": hands the chosen images back to the opener. */
	@Override
	protected void rightAction() {
		ArrayList<ImageEnty> uris = new ArrayList<>();
		for (String path : chosen) {
			ImageEnty enty = new ImageEnty();
			enty.setImgPath(path);
			uris.add(enty);
		}
		if (className != null) {
			Intent intent = new Intent();
			intent.setClassName(this, className);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtras(getIntent());
			intent.putExtra("uris", uris);
			startActivity(intent);
		}
		finish();
	}

	private class PickAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(LSImagePicker.this);
				int size = parent.getWidth() / 3;
				image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			String path = paths.get(position);
			Glide.with(LSImagePicker.this).load(new File(path)).into(image);
			// A chosen image shows a coloured frame.
			boolean checked = chosen.contains(path);
			image.setPadding(checked ? 8 : 0, checked ? 8 : 0, checked ? 8 : 0, checked ? 8 : 0);
			image.setBackgroundColor(checked ? getResources().getColor(R.color.club_screens_checked) : 0);
			return image;
		}
	}
}
