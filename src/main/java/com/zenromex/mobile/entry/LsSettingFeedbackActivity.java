/*
 * A feedback form screen where the user picks one of five issue categories, writes a message,
 * enters a phone number and attaches up to five images before submitting. The image grid is backed
 * by imgList, which ends with an empty placeholder entry (the "add" cell) whenever fewer than
 * maxNum images are chosen. Tapping the placeholder opens the picker, and tapping a real image
 * opens a preview. onNewIntent rebuilds imgList from the "uris" extra it receives. Submitting
 * validates the fields, encodes the images on a background thread into upImgs, then posts
 * everything as one form request.
 */
package com.zenromex.mobile.entry;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSImagePicker;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.discover.dynamic.CustomizedProgressBar;
import com.zenromex.mobile.newhome.discover.dynamic.DynamicImgAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MaxRequestManager;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.dbhelp.ImageEnty;
import com.zenromex.mobile.util.image.UpdataImageListManager;
import com.zenromex.mobile.util.photo.LSImagePickerPreviewDeleteActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LsSettingFeedbackActivity extends ActivityPattern {
	/**
	 * Not read anywhere in this class.
	 */
	private static final int LOGIN_SUCCESS = 200;     //登录成功
	RuntimePermissionsManager runtimePermissionsManager;
	/**
	 * Filled by the background encoding thread, then serialized as the "images" field; it is reset
	 * at the start of each submit attempt.
	 */
	private List<UpImage> upImgs;
	/**
	 * True while images are being encoded, so repeated taps on submit are ignored until the
	 * request has been sent.
	 */
	private boolean encodingImgs;

	/**
	 * One encoded image for the request: image holds the ImageUtil.getUpdataImage output for the
	 * file path, and ext holds the entry's image name.
	 */
	class UpImage implements Serializable {
		public UpImage(String image,String ext){
			this.image = image;
			this.ext = ext;
		}
		String image;
		String ext;
	}

	ImageView iv_back;
	RelativeLayout bt_tiwen;
	String issueTagStr;
	EditText phone_et;
	String phoneStr;
	EditText content_et;
	String contentStr;
	LinearLayout issueParent_ll;

	/**
	 * The five category tags; the size 5 matches the click-binding loop and the four gaps used by
	 * the spacing calculation.
	 */
	TextView[] issueTvs = new TextView[5];

	/**
	 * Index of the selected tag, where -1 means none is selected yet and blocks submission.
	 */
	int currentIssueIndex = -1;

	RecyclerView recyclerView;
	/**
	 * Mirrors the grid cells, including the trailing empty placeholder; this list object is
	 * replaced in onNewIntent and handed to the adapter again.
	 */
	private List<ImageEnty> imgList;
    private List<ImageEnty> imgListWithOutEmpty;
	private DynamicImgAdapter adapter;
	private PhotoLayoutManage gridLayoutManager;

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(R.layout.ls_setting_feedback);
		// maxNum is already 5 here because field initializers run before onCreate, so the picker
		// is capped at the same count this screen uses.
		LSImagePicker.MAX_COUNT = maxNum;

		imgList = new ArrayList<ImageEnty>();
		// Starts with only the placeholder, so the grid first shows a single add cell.
		imgList.add(new ImageEnty());
		runtimePermissionsManager = new RuntimePermissionsManager(this,false);

		setView();
	}

	private void setView() {
		iv_back = (ImageView)findViewById(R.id.iv_back);
		bt_tiwen = (RelativeLayout)findViewById(R.id.bt_tiwen);

		iv_back.setOnClickListener(this);
		bt_tiwen.setOnClickListener(this);

		phone_et = (EditText)findViewById(R.id.phone_et);

		issueTvs[0] = (TextView)findViewById(R.id.goods_tv);
		issueTvs[1] = (TextView)findViewById(R.id.wuliu_tv);
		issueTvs[2] = (TextView)findViewById(R.id.tuihuanhuo_tv);
		issueTvs[3] = (TextView)findViewById(R.id.gongneng_tv);
		issueTvs[4] = (TextView)findViewById(R.id.qita_tv);

		for(int i = 0; i < 5; i++) {
			final int finalIndex = i;
			issueTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View ve) {
					// Tapping the tag that is already selected does nothing, so selection can
					// change but never be cleared.
					if (finalIndex != currentIssueIndex) {
						changeIssueTagUI(currentIssueIndex, finalIndex);
						currentIssueIndex = finalIndex;
					}
                }
            });
		}

		content_et = (EditText)findViewById(R.id.feedback_content_tv);
		content_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				// Stops a scrolling parent from taking the gesture so the multi-line field can
				// scroll its own text; returning false lets the EditText still handle the touch
				// normally.
				content_et.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
		content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires once the text reaches 200 characters; it only warns and does not trim the
				// input.
				if (s.length() > 199) {
					Common.toast(LsSettingFeedbackActivity.this, "最多允许输入200个汉字");
				}
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

		issueParent_ll = (LinearLayout)findViewById(R.id.issue_parent_v);
		issueParent_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
				// Removed first so the spacing is computed only once, after the first layout pass
				// gives real widths.
				issueParent_ll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Spreads the tags evenly using the first tag's width for all of them, e.g. parent
				// 1000 px and tags 180 px gives (1000 - 900) / 4 = 25 px left margin on tags 1 to
				// 4; if there is no spare room the margins are left unchanged.
				int margin = (issueParent_ll.getMeasuredWidth() - issueTvs[0].getMeasuredWidth()*5)/4;
				if (margin > 0) {
					for (int i = 1; i < 5; i++) {
						LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) issueTvs[i].getLayoutParams();
						param.leftMargin = margin;
						issueTvs[i].setLayoutParams(param);
					}
				}
            }
        });


		recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		gridLayoutManager = new PhotoLayoutManage(LsSettingFeedbackActivity.this, 3);
		recyclerView.setLayoutManager(gridLayoutManager);
		adapter = new DynamicImgAdapter(imgList, LsSettingFeedbackActivity.this);

		adapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
            @Override
            public void onItemClick(int index) {

                // Guards against a stale index after imgList has been shortened.
                if (imgList.size() <= index)
                    return;

                // An empty path marks the placeholder cell, so it opens the picker; any other cell
                // opens a preview at that index.
                if (TextUtils.isEmpty(imgList.get(index).getImgPath())) {
                    goChooseImg();
                } else {
                    preView(index);
                }
            }
        });
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Restores the old tag's normal look (skipped when indexFrom is -1 on the first pick) and
	 * highlights the new one.
	 */
	private void changeIssueTagUI(int indexFrom, int indexTo) {
		if(indexFrom >= 0) {
			issueTvs[indexFrom].setTextColor(ContextCompat.getColor(this,R.color.color_nine));
			issueTvs[indexFrom].setBackgroundResource(R.drawable.feedback_item_bg);
		}
		issueTvs[indexTo].setTextColor(ContextCompat.getColor(this,R.color.white));
		issueTvs[indexTo].setBackgroundResource(R.drawable.feedback_item_on_bg);

		currentIssueIndex = indexTo;
	}

	/**
	 * Zero-based tag index, or -1 when nothing is chosen; the request adds 1 to it.
	 */
	public int getIssueType() {
		return  currentIssueIndex;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == iv_back.getId())
			finish();
		else if (v.getId() == bt_tiwen.getId()) {

			doFeedback();
		}
	}

	/**
	 * The checks run in order (category, content, phone), and the first failure shows its own
	 * toast and stops. With no attached images the form is sent at once with an empty upImgs;
	 * otherwise sending waits for encoding.
	 */
	private void doFeedback() {
		if(currentIssueIndex < 0) {
			Common.toast(this,"请选择反馈类型");
			return;
		}
		contentStr = content_et.getText().toString().trim();
		if(TextUtils.isEmpty(contentStr)) {
			Common.toast(this,"请填写反馈内容");
			return;
		}
		phoneStr = phone_et.getText().toString().trim();
		if(TextUtils.isEmpty(phoneStr)) {
			Common.toast(this,"请填写手机号");
			return;
		}
		if (encodingImgs) {
			return;
		}
		upImgs = new ArrayList<UpImage>();
        List<ImageEnty> files = getImgListWithOutEmpty();

        if (files.size() == 0) {
            sendFeedbackInfo();
            return;
        }

        getUpImgsData(files);
	}

	String feedbackUrl = C.FEED_BACK_URL;

    /**
     * Encodes each real image off the UI thread, then switches back to the UI thread to clear the
     * busy flag and send. The flag is cleared before sending so a later submit is possible once
     * the request is on its way.
     */
    private void getUpImgsData(final List<ImageEnty> imgfiles) {
        encodingImgs = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ImageEnty enty : imgfiles) {
                    if (!TextUtils.isEmpty(enty.getImgPath())) {
                        upImgs.add(new UpImage(ImageUtil
                                .getUpdataImage(enty.getImgPath()), enty
                                .getImgName()));
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        encodingImgs = false;
                        sendFeedbackInfo();
                    }
                });
            }
        }).start();
    }

    private void sendFeedbackInfo() {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("user_id", Common.getUserIdEncrypt());
        // Shifts the zero-based tag index to 1..5 for the server.
        p.put("type",getIssueType()+1);
        p.put("content", contentStr);
        p.put("phone", phoneStr);
        p.put("images", ParserUtil.getGsonString(upImgs));

        MaxRequestManager.getInstance().requestPost(feedbackUrl, p, new BaseModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                // Success only shows the confirmation dialog; failure shows a toast, and the form
                // keeps its contents so the user can submit again.
                DialogManager.getInstance().showFeedbackOKDialog(LsSettingFeedbackActivity.this);
            }

            @Override
            public void handlerError(MyTask task) {
                Common.toast("提交失败，请重新提交");
            }
        });

    }


	/**
	 * Picking starts only after storage read permission is granted; the result arrives through
	 * onRequestPermissionsResult, and on refusal nothing happens.
	 */
	private void goChooseImg() {

		runtimePermissionsManager.workwithPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new RuntimePermissionsManager.RequestCallback() {
			@Override
			public void requestSuccess() {
				ArrayList<ImageEnty> files = new ArrayList<ImageEnty>();
				// Passes the images already chosen, without the placeholder, so the picker opens
				// with them preselected.
				for (ImageEnty enty : getImgListWithOutEmpty()) {
					files.add(enty);
				}
				ActivityUtil.goChoosePicActivity(LsSettingFeedbackActivity.this, files, -1);
			}

			@Override
			public void requestFailed() {

			}
		});
	}

	/**
	 * Returns a new list of entries with a non-empty path, in grid order, so the placeholder is
	 * dropped; if there are none it returns an empty list.
	 */
	public List<ImageEnty> getImgListWithOutEmpty() {
        List<ImageEnty> list = new ArrayList<ImageEnty>();

        for (ImageEnty enty : imgList) {
            if (TextUtils.isEmpty(enty.getImgPath())) {
                continue;
            } else {
                list.add(enty);
            }
        }

        return list;
    }

    /**
     * The tapped index from imgList can be used on the filtered list because the placeholder only
     * ever sits at the end, so real images keep their positions.
     */
    private void preView(int index) {
		ArrayList<ImageEnty> files = new ArrayList<ImageEnty>();
		for (ImageEnty enty : imgList) {
			if (TextUtils.isEmpty(enty.getImgPath())) {
				continue;
			} else {
				files.add(enty);
			}
		}

		Intent intent = new Intent(LsSettingFeedbackActivity.this, LSImagePickerPreviewDeleteActivity.class);
		intent.putExtra("totalUri", files);
		intent.putExtra("selectUri", files);
		intent.putExtra("position", index);
		intent.putExtra("CLASSNAME", getComponentName().getClassName());
		intent.putExtra("isEdit", true);
		startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the extra is missing or empty, imgList becomes just the placeholder, which clears
		// every image.
		uris = (ArrayList<ImageEnty>) intent.getSerializableExtra("uris");

		imgList = new ArrayList<>();
		if (uris != null && uris.size() > 0) {

			for (int i = 0; i < uris.size(); i++) {
				// Only the path is copied into each new entry, so any other fields of the received
				// entries are not kept.
				ImageEnty enty = new ImageEnty();
				enty.setImgPath(uris.get(i).getImgPath());
				imgList.add(enty);
			}
		}
		setSelectResult();
	}

	private void setSelectResult() {
		//选择后对图片列表重新赋值，未满上限时追加一个添加图片的空项
		if (imgList.size() < maxNum) imgList.add(new ImageEnty());
		adapter.setList(imgList);
	}

	/**
	 * After a removal leaves maxNum - 1 entries whose last one is a real image, the list had been
	 * full with no placeholder, so one is appended. E.g. 5 images minus one gives 4 images plus
	 * the add cell. With 4 images plus the placeholder, removing one leaves the placeholder last,
	 * so nothing is added.
	 */
	public void deleteImg(int index) {
		if (imgList.size() <= index)
			return;
		imgList.remove(index);
		if (imgList.size() == (maxNum - 1)) {
			ImageEnty enty = imgList.get((imgList.size() - 1));
			if (!TextUtils.isEmpty(enty.getImgPath())) {
				imgList.add(new ImageEnty());
			}
		}
		adapter.setList(imgList);
	}

	/**
	 * Shows upload progress as count out of the number of real images. The popup and its endlessly
	 * spinning indicator (800 ms per turn) are built once and reused. Once count reaches the
	 * total, the popup is dismissed and the window is no longer dimmed.
	 */
	private void showUpdataImageDialog(int count) {
        if (popupWindowError != null && popupWindowError.isShowing()) {
            popupWindowError.dismiss();
            backgroundAlpha(1);
        }
        // current counts images that have finished uploading, so when it equals the number of real
        // images an existing progress popup is closed.
        if (current == getImgListWithOutEmpty().size()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        if (popupWindow == null) {
            rootView = View.inflate(this, R.layout.my_dynamic_picture_dialog, null);
            popupWindow = new PopupWindow(rootView, Common.dip2px(286), ViewGroup.LayoutParams.WRAP_CONTENT);
            rotate = (ImageView) rootView.findViewById(R.id.rotate_iv);
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            lin = new LinearInterpolator();
            animation.setDuration(800);
            animation.setRepeatCount(-1);
            animation.setInterpolator(lin);
            rotate.startAnimation(animation);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            progressBar = (CustomizedProgressBar) rootView
                    .findViewById(R.id.progress_bar);
            uping_tv = (TextView) rootView.findViewById(R.id.progress_tv);

            // Posted to the submit button so the popup is shown only after that view is attached
            // and can anchor it.
            findViewById(R.id.bt_tiwen).post(new Runnable() {
                public void run() {
                    popupWindow.showAtLocation(bt_tiwen,
                            Gravity.CENTER, 0, 0);
                    backgroundAlpha(0.4f);
                }
            });

        }

        progressBar.setCurrentCount(count);
        // The fallback total leaves out the placeholder: with 3 images imgList holds 4 entries, so
        // the label reads 0/3. A full list of five real images uses all 5 entries. When there are
        // real images, the block below overwrites these values.
        if (count == 0) {
            if ((imgList.size() == maxNum)
                    && !TextUtils.isEmpty(imgList.get((maxNum - 1))
                    .getImgPath())) {
                progressBar.setMaxCount(imgList.size());
                uping_tv.setText(count + "/" + imgList.size());
            } else {
                progressBar.setMaxCount(imgList.size() - 1);
                uping_tv.setText(count + "/" + (imgList.size() - 1));
            }
        }
        imgListWithOutEmpty = getImgListWithOutEmpty();
        if (imgListWithOutEmpty != null && imgListWithOutEmpty.size() > 0) {
            progressBar.setMaxCount(imgListWithOutEmpty.size());
            uping_tv.setText(count + "/" + imgListWithOutEmpty.size());
            if (count >= imgListWithOutEmpty.size()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                backgroundAlpha(1);
            }
        }
    }

    /**
     * Closes the progress popup and shows an error popup with the same current/total progress and
     * two choices. Retry reopens progress at current and restarts the upload. Give up closes the
     * popup and resets each entry's count to 0.
     */
    private void showErrorImageDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            backgroundAlpha(1);
        }
        if (popupWindowError == null) {
            rootViewError = View.inflate(this,
                    R.layout.my_dynamic_picture_dialog_error, null);
            popupWindowError = new PopupWindow(rootViewError,
                    Common.dip2px(286), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindowError.setOutsideTouchable(false);
        popupWindowError.setFocusable(false);
        popupWindowError.setContentView(rootViewError);
        CustomizedProgressBar progressBar = (CustomizedProgressBar) rootViewError
                .findViewById(R.id.progress_bar);
        TextView progressTv = (TextView) rootViewError.findViewById(R.id.progress_tv);
        Button goBt = (Button) rootViewError.findViewById(R.id.btn_go);
        Button giveUpBt = (Button) rootViewError.findViewById(R.id.btn_giveup);

        progressBar.setCurrentCount(current);
        if (current == 0) {
            if ((imgList.size() == maxNum)
                    && !TextUtils.isEmpty(imgList.get((maxNum - 1))
                    .getImgPath())) {
                progressBar.setMaxCount(imgList.size());
                progressTv.setText(current + "/" + imgList.size());
            } else {
                progressBar.setMaxCount(imgList.size() - 1);
                progressTv.setText(current + "/" + (imgList.size() - 1));
            }
        }
        imgListWithOutEmpty = getImgListWithOutEmpty();
        if (imgListWithOutEmpty != null && imgListWithOutEmpty.size() > 0) {
            progressBar.setMaxCount(imgListWithOutEmpty.size());
            progressTv.setText(current + "/" + imgListWithOutEmpty.size());
            if (current == imgListWithOutEmpty.size()) {
                if (popupWindowError != null && popupWindowError.isShowing()) {
                    popupWindowError.dismiss();
                }
                backgroundAlpha(1);
            }
        }
        goBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindowError != null && popupWindowError.isShowing()) {
                    popupWindowError.dismiss();
                    backgroundAlpha(1);
                }
                showUpdataImageDialog(current);
                updataImage();
            }
        });
        giveUpBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindowError.dismiss();
                backgroundAlpha(1);
                for (ImageEnty info : imgList) {
                    info.count = 0;
                }
            }
        });

        findViewById(R.id.bt_tiwen).post(new Runnable() {
            public void run() {
                popupWindowError.showAtLocation(bt_tiwen,
                        Gravity.CENTER, 0, 0);
                backgroundAlpha(0.4f);
            }
        });
    }

    /**
     * Sets the whole window's opacity: 0.4 dims the screen behind a popup and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * A new upload manager is created on each run and each entry's count is reset first. A "0"
     * result sends the feedback. Any other result counts entries with status OK into current and
     * updates the progress popup. An error shows the error popup, switching to the UI thread
     * first.
     */
    private void updataImage() {
        updataImageListManager = new UpdataImageListManager();
        for (ImageEnty info : imgList) {
            info.count = 0;
        }

        updataImageListManager.setInfo(C.UPDATA_IMAGE_LIST, imgList,
                new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        if (task != null) {
                            if ("0".equals(task.getresult())) {
                                sendFeedbackInfo();
                                return;
                            }
                        }
                        current = 0;
                        imgListWithOutEmpty = getImgListWithOutEmpty();
                        for (ImageEnty imageinfo : getImgListWithOutEmpty()) {
                            if (imageinfo.getStatus() == ImageEnty.OK) {
                                current++;
                            }
                        }
                        showUpdataImageDialog(current);
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                showErrorImageDialog();
                            }
                        });

                    }
                });
        updataImageListManager.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops a running upload when the screen is no longer visible; there is nothing to stop if
        // no upload has started.
        if (updataImageListManager != null) {
            updataImageListManager.stop();
        }
    }

	private PopupWindow popupWindow;
	private PopupWindow popupWindowError;
	private ImageView rotate;
	private Animation animation;
	private LinearInterpolator lin;
	private CustomizedProgressBar progressBar;
	private TextView uping_tv;
	private View rootView;
	private View rootViewError;
	private ArrayList<ImageEnty> uris;

    /**
     * Cap on attached images, shared by the picker limit, the placeholder rules and the progress
     * totals.
     */
    private int maxNum = 5;
	/**
	 * Number of images whose upload has finished, used as the progress count and for the retry.
	 */
	private int current = 0;
    private UpdataImageListManager updataImageListManager;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards permission results so the callbacks given to workwithPermission are called.
		runtimePermissionsManager.handle(requestCode,permissions,grantResults);
	}

    /**
     * 按条目高度和列数计算列表高度的 GridLayoutManager
     */
    public class PhotoLayoutManage extends GridLayoutManager {
        public PhotoLayoutManage(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                if (adapter != null && adapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int itemCount = adapter.getItemCount() / getSpanCount();
                    if (adapter.getItemCount() % getSpanCount() > 0) {
                        itemCount++;
                    }

                    setMeasuredDimension(width, adapter.getItemHeight() * itemCount);
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

	/**
	 * Dials the number and closes this screen only after the call permission is granted; on
	 * refusal nothing happens.
	 */
	public void callPhoneWithPermission(){
		runtimePermissionsManager.workwithPermission(Manifest.permission.CALL_PHONE, new RuntimePermissionsManager.RequestCallback() {
			@Override
			public void requestSuccess() {
                Common.telPhone("4000000000");
                finish();
			}

			@Override
			public void requestFailed() {

			}
		});
	}
}
