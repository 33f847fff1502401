/*
 * Shows the user's invitation card. onCreate picks the invitation type from the "flag" extra,
 * styles the position badge and posts that type with the user id to fetch an InvitationModel.
 * setData then spreads the model over the code, nickname, avatar, QR code and poster views. The
 * model stays null until a successful response, so copy and mini-program share do nothing before
 * then. A long press on the share area snapshots it and hands the bitmap to an AsyncTask that
 * builds a timestamped path for saving, while scrolling swaps the back icon and the title image
 * alpha.
 */
package com.zenromex.mobile.pay;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.map.BMapUtil;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.pay.model.InvitationModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.FileUtil;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.share.MiniProgramInterface;
import com.zenromex.mobile.util.share.MiniShareInfo;
import com.zenromex.mobile.weibo.LsWeiboWeixin;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class InviteFirendsActivity extends LSBaseActivity implements View.OnLongClickListener {

    private View layoutLeft;
    private ImageView back, show;
    private TextView copy_invite;
    private LinearLayout share_business, wechat;
    private String flag, type, imgurl;
    /**
     * Null until the invitation request succeeds; onClick and shareMiniProgram check it before
     * use, and it also serves as the MiniProgramInterface source for sharing.
     */
    private InvitationModel model;// 邀请码
    private TextView invited_code, nickname, yellow_invited_code, position;
    private ImageView header, qrcode;
    private NestedScrollView sv;
    private RelativeLayout bar;
    private ImageView titleImg;
    private Drawable whitedrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_firends);
        initViews();

        // Only the exact value "firends" selects type 1 with the featured icon. Every other value
        // selects type 2 with the crown icon.
        flag = getIntent().getStringExtra("flag");

        // type 1 : 全局好友邀请码，2 : 队长邀请码
        if (flag.equals("firends")) {
            type = "1";
            Drawable drawable = getResources().getDrawable(R.drawable.ic_featured);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            position.setCompoundDrawables(drawable,null,null,null);
            position.setText("MAX装备精选师");
        } else {
            type = "2";
            Drawable drawable = getResources().getDrawable(R.drawable.ic_crown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            position.setCompoundDrawables(drawable,null,null,null);
            position.setText("团长精选师");
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", Common.getUserId());
        params.put("type", type);
        // The response is parsed into the InvitationModel instance passed here. On failure only a
        // toast appears and model stays null, which leaves copy and share inert.
        MyRequestManager.getInstance().requestPost(C.INVIT_SELECTIONS,
                params, new InvitationModel(), new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        model = (InvitationModel) task.getResultModel();
                        setData();
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        Common.toast("失败");
                    }
                });
    }

    private void setData() {

        imgurl = model.ewm;

        invited_code.setText(model.code);

        GlideUtil.getInstance().getDefualt(this, model.headicon, header);
        nickname.setText(model.nickname);
        yellow_invited_code.setText("邀请码：" + model.code);

        GlideUtil.getInstance().getDefualtRGB888(this, model.ewm, qrcode);

        GlideUtil.getInstance().getDefualt(this, model.totalimg, show);

    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, which is why initViews is targeted
     * at M.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void initViews() {

        layoutLeft = findViewById(R.id.submit);
        back = (ImageView) findViewById(R.id.left_back);
        show = (ImageView) findViewById(R.id.iv_show);
        copy_invite = (TextView) findViewById(R.id.tv_copy_invite);
        share_business = (LinearLayout) findViewById(R.id.ll_share_business);
        wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        invited_code = (TextView) findViewById(R.id.tv_invited_code);
        header = (ImageView) findViewById(R.id.iv_header);
        nickname = (TextView) findViewById(R.id.tv_nickname);
        yellow_invited_code = (TextView) findViewById(R.id.tv_yellow_invite_code);
        qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        sv = (NestedScrollView) findViewById(R.id.sv);
        bar = (RelativeLayout) findViewById(R.id.bar);
        position = (TextView) findViewById(R.id.tv_position);
        titleImg = (ImageView) findViewById(R.id.titleImg);

        // Click listeners point at the activity itself, whose onClick routes by view id. The share
        // area gets only a long-click listener, so a plain tap on it does nothing here.
        layoutLeft.setOnClickListener(this);
        back.setOnClickListener(this);
        copy_invite.setOnClickListener(this);
        share_business.setOnLongClickListener(this);
        wechat.setOnClickListener(this);
        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll offset is passed through dip2px and then px2dip before the 848
                // threshold is applied. Below the threshold the title image is fully transparent
                // and the dark back icon is shown.
                int scroll = Common.px2dip(Common.dip2px(scrollY));
                if (scroll < 848){
                    titleImg.setAlpha(0f);
                    back.setImageDrawable(ContextCompat.getDrawable(InviteFirendsActivity.this,R.drawable.ls_page_back_icon));

                }else {
                    // At or past the threshold the white back icon is used. The alpha is computed
                    // in int arithmetic before widening, so for example a scroll of 1000 gives
                    // 1000 / 848 = 1, that is alpha 1.0.
                    float alpha = scroll / 848;
                    titleImg.setAlpha(alpha);
                    back.setImageDrawable(ContextCompat.getDrawable(InviteFirendsActivity.this,R.drawable.ls_page_back_icon_white));

                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // submit and left_back both close the screen, while the share and copy cases return early
        // while model is null.
        switch (v.getId()) {
            case R.id.submit:
            case R.id.left_back:
                finish();
                break;
            case R.id.ll_wechat:

                if (model == null) {
                    return;
                }
                shareMiniProgram();
                break;

            case R.id.tv_copy_invite:   // 复制
                if (model == null) {
                    return;
                }
                // Copies only the bare code, without the prefix shown in the yellow label.
                Common.copyText(this, model.code);
                break;
            default:

                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The save is queued on mHandler instead of started inside the listener. true is returned
        // for any view, so the long press is always consumed.
        if (v.getId() == R.id.ll_share_business)
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    new SaveImage().execute(share_business);
                }
            });
        return true;
    }

    private void shareMiniProgram() {
        // The model is used through the MiniProgramInterface it implements. A null model or null
        // share info aborts without any message.
        MiniProgramInterface miniProgram = model;
        if (miniProgram == null) {
            return;
        }
        MiniShareInfo info = miniProgram.getMiniShareInfo();
        if (info == null) {
            return;
        }
        LsWeiboWeixin.getInstance(this).directlyShareMiniProgram(
                info.weburl,
                info.programid,
                info.path,
                info.title,
                info.description,
                info.imageUrl
        );

    }


    /**
     * The View passed to execute is not read. The bitmap is taken from share_business in
     * onPreExecute, which runs on the main thread where views can be drawn, and doInBackground
     * only builds the target path.
     */
    private class SaveImage extends AsyncTask<View, Void, Bitmap> {
        String result = "";
        Bitmap viewBitmap;

        @Override
        protected void onPreExecute() {
            try {
                // A failed snapshot leaves viewBitmap null, and that null is what reaches
                // saveBitmapToFile.
                viewBitmap = BMapUtil.getBitmapFromView(share_business);
            } catch (Exception e) {
            }
        }

        @Override
        protected Bitmap doInBackground(View... params) {
            Bitmap bitmap = null;
            try {
                String imagePath = FileUtil.picturePath;
                bitmap = viewBitmap;
                // The name is the current epoch milliseconds plus ".jpg", joined directly onto
                // picturePath. picturePath must therefore end with a separator for the file to
                // land inside that folder.
                result = new File(imagePath + new Date().getTime() + ".jpg").getAbsolutePath();

            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread and passes the globally held
            // ActivityPattern.activity, not this activity, along with the path built in the
            // background.
            ImageUtil.saveBitmapToFile(ActivityPattern.activity, bitmap, result);
        }
    }


    /**
     * Share result callback: errors and cancellations only show a toast, while success reports a
     * "share" event through LSRequestManager.jifen.
     */
    private CallBack shareFandW = new CallBack() {

        @Override
        public void handlerError(MyTask task) {
            Common.toast("分享失败");
        }

        @Override
        public void handlerCancel(MyTask task) {
            Common.toast("分享取消");
        }

        @Override
        public void handler(MyTask task) {
            LSRequestManager.getInstance().jifen("share");

        }
    };



}
