/*
 * Edits a post made of a title and any number of text blocks, each able to hold one image, and
 * sends it. items and imagePaths are parallel lists: addItem appends a block and a null path
 * together, so a block's index in items is its slot in imagePaths. Choosing an image starts
 * LSImagePicker, remembers the block in choosing and takes the pick in onNewIntent. Publishing
 * joins the non-blank texts, uploads the chosen images, and posts only after the upload reports
 * completion.
 */
package com.zenromex.mobile.club.topicstrimg;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.LSImagePicker;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.dbhelp.DynamicModel;
import com.zenromex.mobile.util.dbhelp.ImageEnty;
import com.zenromex.mobile.util.image.UpdataImageListManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发帖: a title and blocks of text, each with an optional image (chosen through LSImagePicker,
 * which hands it back in onNewIntent). Opened with "clubID", "topicId", "clubName", "TITLE" and
 * "ADD" (true: the blocks are appended to that topic). Sending uploads the chosen images to
 * C.UPDATA_IMAGE_LIST, then posts the text with their urls ("imgurls") to C.DYNAMIC_SEND and closes
 * with RESULT_OK.
 */
public class LSTopicStringImageActivity extends LSBaseActivity {

	private int clubID, topicId;
	private boolean add;
	private EditText title_et;
	private LinearLayout items_ll;
	private final ArrayList<StringImageItem> items = new ArrayList<>();
	private final ArrayList<String> imagePaths = new ArrayList<>();
	/** The block whose image is being chosen. */
	private StringImageItem choosing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_screens_topic_string_image);
		initViews();
		Intent intent = getIntent();
		clubID = intent.getIntExtra("clubID", 0);
		topicId = intent.getIntExtra("topicId", 0);
		add = intent.getBooleanExtra("ADD", false);
		setTitle(add ? "追加内容" : "发帖");
		setRightView("发布");
		if (!TextUtils.isEmpty(intent.getStringExtra("TITLE"))) {
			title_et.setText(intent.getStringExtra("TITLE"));
			// When adding to an existing topic, the given title is shown but cannot be edited.
			title_et.setEnabled(!add);
		}
		// Starts with one empty block so there is somewhere to type.
		addItem();
	}

	@Override
	protected void initViews() {
		super.initViews();
		title_et = (EditText) findViewById(R.id.club_screens_topic_title);
		items_ll = (LinearLayout) findViewById(R.id.club_screens_items);
		findViewById(R.id.club_screens_add_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addItem();
			}
		});
	}

	private void addItem() {
		final StringImageItem item = new StringImageItem(this);
		item.showChoosedImage(false);
		item.setAddImageListener(new StringImageItem.StringImageListener() {
			@Override
			public void onResult(StringImageItem object) {
				choosing = object;
				Intent intent = new Intent(LSTopicStringImageActivity.this, LSImagePicker.class);
				// Passes this screen's class name and a limit of one image; the pick arrives later
				// in onNewIntent, not as an activity result.
				intent.putExtra("CLASSNAME", getComponentName().getClassName());
				intent.putExtra("MaxCount", 1);
				intent.putExtra("uris", new ArrayList<ImageEnty>());
				startActivity(intent);
			}
		});
		item.setDeleteImageListener(new StringImageItem.StringImageListener() {
			@Override
			public void onResult(StringImageItem object) {
				// Setting the path to null instead of removing it keeps imagePaths aligned with
				// items.
				imagePaths.set(items.indexOf(object), null);
				object.showChoosedImage(false);
				object.showAddImage(true);
			}
		});
		items.add(item);
		// A null path means the block has no image, and adding it here keeps both lists the same
		// length.
		imagePaths.add(null);
		items_ll.addView(item.getBodyView());
	}

	/** LSImagePicker hands the chosen image back here as "uris". */
	@SuppressWarnings("unchecked")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ArrayList<ImageEnty> uris = (ArrayList<ImageEnty>) intent.getSerializableExtra("uris");
		if (choosing == null || uris == null || uris.isEmpty()) return;
		String path = uris.get(0).getImgPath();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes the preview at a quarter of the width and height, about one
		// sixteenth of the pixels; the full file at path is what gets uploaded.
		options.inSampleSize = 4;
		choosing.setImage(BitmapFactory.decodeFile(path, options));
		choosing.showChoosedImage(true);
		choosing.showAddImage(false);
		imagePaths.set(items.indexOf(choosing), path);
		// Cleared so that a later intent with no pending choice is ignored by the check above.
		choosing = null;
	}

	/** "发布". */
	@Override
	protected void rightAction() {
		StringBuilder content = new StringBuilder();
		for (StringImageItem item : items) {
			// Blocks blank after trimming are skipped and kept texts are joined by a line break,
			// so blocks "a", " " and "b" give "a", a line break, then "b".
			if (!TextUtils.isEmpty(item.getContents().trim())) {
				if (content.length() > 0) content.append("\n");
				content.append(item.getContents().trim());
			}
		}
		String title = title_et.getText().toString().trim();
		// A title and at least one non-blank block are required; images alone do not count as
		// content.
		if (TextUtils.isEmpty(title) || content.length() == 0) {
			Toast.makeText(this, "请填写标题和内容", Toast.LENGTH_SHORT).show();
			return;
		}
		final HashMap<String, Object> params = new HashMap<>();
		params.put("user_id", Common.getUserIdEncrypt());
		params.put("title", title);
		params.put("content", content.toString());
		params.put("club_id", clubID);
		params.put("topic_id", topicId);
		// The add flag goes to the server as 1 or 0.
		params.put("add", add ? 1 : 0);
		params.put("source", DeviceInfo.PLATFORM_NEW);
		final DynamicModel images = new DynamicModel();
		images.imgList = new ArrayList<>();
		for (String path : imagePaths) {
			// Only blocks with an image contribute, in block order, so the image list can be
			// shorter than the list of blocks.
			if (path != null) {
				ImageEnty enty = new ImageEnty();
				enty.setImgPath(path);
				images.imgList.add(enty);
			}
		}
		UpdataImageListManager upload = new UpdataImageListManager();
		upload.setInfo(C.UPDATA_IMAGE_LIST, images.imgList, new CallBack() {
			@Override
			public void handler(MyTask uploaded) {
				// Only the result "0" ends the round (every image is up); the others report progress.
				if (!"0".equals(uploaded.getresult())) return;
				// The image urls are read from images only once the upload has reported
				// completion.
				params.put("imgurls", images.getUpdataimgJson());
				MyRequestManager.getInstance().requestPost(C.DYNAMIC_SEND, params, new BaseModel(), new CallBack() {
					@Override
					public void handler(MyTask task) {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		});
		// Nothing is sent until start(); the post request itself runs from the upload callback.
		upload.start();
	}
}
