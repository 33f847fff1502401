/*
 * Full-screen photo gallery that reads a serialized list model from the launching intent, shows
 * its experience_img URLs in a ViewPager through LSDynamicPreViewAdapter, and serves as that
 * adapter's tap, long-press and page-loading listener. Each page's bitmap is loaded with GlideUtil
 * and stamped with a label built from userName before it is displayed. A long press opens a
 * download dialog, and confirming it stores the pressed ImageView and requests
 * WRITE_EXTERNAL_STORAGE. Once the permission is granted, the view's current bitmap is written as
 * a timestamped JPEG under FileUtil.picturePath. The index of the page last shown is kept in
 * position and returned as a result extra whenever the activity finishes.
 */
package com.zenromex.mobile.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.mine.model.AllExperienceListModel;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.LSDynamicPreViewAdapter;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.FileUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 图片放大显示
 */
public class TimeImgPreViewActivity extends
        ActivityPattern1 implements LSDynamicPreViewAdapter.LSImageGralleryListner,
        LSDynamicPreViewAdapter.LSImageGralleryLongClickListner, LSDynamicPreViewAdapter.LSImageGralleryGetView {

    ViewPager vp;
    LSDynamicPreViewAdapter adapter;
    View backView;
    TextView posTextView;
    ProgressDialog saveDialog;
    /**
     * Image URLs shared by the adapter and by getView, which indexes into this list by page
     * position.
     */
    ArrayList<String> photos;
    /**
     * The view the user long-pressed. It is set in the dialog callback and read later by
     * saveImage, which may run only after an asynchronous permission result.
     */
    private ImageView selectImageView;
    private RuntimePermissionsManager runtimePermissionsManager;
    private String userName;
    private String filePath = FileUtil.picturePath;
    /**
     * Index of the page currently shown. It starts at the "page" extra, is updated on each page
     * change, and is sent back by finish().
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.time_img_preview);
        // If the "page" extra is absent, the gallery opens on the first image (index 0).
        int page = getIntent().getIntExtra("page", 0);
        userName = getIntent().getStringExtra("userName");
        AllExperienceListModel.ListModel listModel = (AllExperienceListModel.ListModel) getIntent().getSerializableExtra("photos");
        position = page;

        photos = (ArrayList<String>) listModel.experience_img;
        adapter = new LSDynamicPreViewAdapter(this, photos);
        // This activity handles taps (close), long presses (save) and page loading (labelled
        // image) for the adapter.
        adapter.lsImageGralleryListner = this;
        adapter.lsImageGralleryLongClickListner = this;
        adapter.lsImageGralleryGetView = this;
        vp = (ViewPager)findViewById(R.id.viewpager);
        // One page is kept alive on each side of the current one, so getView also runs for the
        // neighbouring pages.
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(adapter);
        vp.setCurrentItem(page);

        backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                finish();
            }
        });

        posTextView = (TextView)findViewById(R.id.pos_textView);
        // The counter is 1-based. For example, opening at page 2 of 8 photos shows "3/8".
        posTextView.setText((page + 1) + "/" + adapter.getCount());

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // 1/8
                posTextView.setText((arg0 + 1) + "/" + adapter.getCount());
                // Recorded here so that finish() reports the page the user ended on, not the page
                // they started on.
                position = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Override
    public void onClickPageView(View view) {
        finish();
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        vp.getCurrentItem();
        if (photos != null) {
            saveDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);


            // 如果没有SDCard功能,保存失败
            if(!FileUtil.haveSdCard()){
                if (saveDialog != null) {
                    saveDialog.dismiss();
                    saveDialog = null;
                }
                ToastUtil.blackCenterToast(activity,"您的本地储存未授权访问，快去进行授权设置");
                return;
            }

            // The file name is a 14-digit local timestamp to the second, so two saves within the
            // same second produce the same path.
            String str = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date(System.currentTimeMillis()));
            str = filePath + str + ".jpg";
            // The bitmap comes from the long-pressed view, so the file holds whatever that view is
            // displaying at this moment.
            Bitmap bmp = Common.getBitmapInImageView(selectImageView);
            ImageUtil.saveBitmapToFile(this, bmp, str);
            if (saveDialog != null) {
                saveDialog.dismiss();
                saveDialog = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLongClickPageView(final ImageView imageView, int pos) {
        // Only when the dialog's callback fires is the view remembered and the storage permission
        // flow started.
        DialogManager.getInstance().showDownImageDialog(activity, new CallBack() {
            @Override
            public void handler(MyTask task) {
                selectImageView = imageView;
                showRunTime();
            }
        });

    }

    private void showRunTime() {
        // Created once and reused, so onRequestPermissionsResult can route the system's answer
        // back to the same manager and its pending callback.
        if (runtimePermissionsManager == null) {
            runtimePermissionsManager = new RuntimePermissionsManager(this, false);
        }
        // On grant the image is saved; on refusal a dialog offers to open the app's settings.
        runtimePermissionsManager.workwithPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new RuntimePermissionsManager.RequestCallback() {
            @Override
            public void requestSuccess() {
                saveImage();
            }

            @Override
            public void requestFailed() {
                showNoPermissionDialog();
            }
        });
    }

    public void showNoPermissionDialog() {
        // The static LSBaseActivity.activity is used as the dialog's context. The dialog cannot be
        // dismissed by back or by touching outside, only by its two buttons.
        final Dialog dialog = new Dialog(LSBaseActivity.activity, R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setContentView(R.layout.open_permission_dialog);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        TextView contentView = dialog.findViewById(R.id.tv_content);
        Button cancelButton = dialog.findViewById(R.id.cancel);
        Button okButton = dialog.findViewById(R.id.ok);
        contentView.setText("下一步操作需要开启存储权限，不开启将无法正常工作！");
        cancelButton.setText("取消");
        okButton.setText("开启");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Opens the system details screen for this app's package, where the storage
                // permission can be switched on by hand.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The manager matches the request and invokes the requestSuccess or requestFailed callback
        // registered in showRunTime.
        if(runtimePermissionsManager != null)
            runtimePermissionsManager.handle(requestCode, permissions, grantResults);

    }


    @Override
    public void getView(int position, final ImageView imageView, final View loadingView) {

        // The image for the given page is fetched from the photos list, and loadingView is passed
        // along to GlideUtil.
        GlideUtil.getInstance().getImageGrallery(activity, photos.get(position), imageView, loadingView, new GlideUtil.CallBack() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void handler(Bitmap bitmap) {

                String lable = "MAX户外" + "@" + userName;
                Bitmap inbit = bitmap;
                // The label size scales with the bitmap width relative to Common.WIDTH. For
                // example, if Common.WIDTH is 1080 and the bitmap is 2160 wide, 14/1080*2160 gives
                // 28, which is then passed to dip2px. The int cast truncates any fraction.
                int labelSizeInt = (int) (14f / Common.WIDTH * inbit.getWidth());
                inbit = ImageUtil.resizeBitmap(inbit, inbit.getWidth(),
                        inbit.getHeight());
                // Draws the label onto the bitmap using a half-transparent black and a white
                // colour string. The labelled copy, not the raw download, is what the page shows.
                inbit = Common.drawLable(inbit, lable,
                        Common.dip2px(labelSizeInt), "#80000000", "#ffffff");

                imageView.setImageBitmap(inbit);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish() here so the position result is set, and super.onKeyDown still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish(){
        // Every way out (the back view, a tap on a page, the back key) goes through here, so the
        // caller always receives RESULT_OK with the last shown index under "position".
        Intent intent = new Intent();
        intent.putExtra("position",position);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
