/*
 * Shows a banner for the single video upload held by the shared UpdataVideoManager singleton, with
 * a thumbnail, a status text, a progress bar and two buttons. setInfo restores the banner for a
 * task that already exists, and startUpdata starts publishing. Both register the listener built in
 * init, whose callbacks switch the banner between its progress, failure and success states. The
 * left button cancels only after a confirmation dialog, and the right button, shown only on
 * failure, starts the upload again.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.video.viewutil.VideoDialogUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;
import com.zenromex.mobile.util.shortvideo.upload.TXUGCPublishTypeDef;

public class UpdataTitleLayout extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    private View view;
    private UpdataVideoManager updataVideoManager;
    private ImageView ivHead,imgLeft,imgRight;
    private TextView tvContent;
    private ProgressBar progressBar;

    /**
     * Built once in init and handed to the manager by setInfo and startUpdata, so the manager's
     * callbacks drive this banner.
     */
    private UpdataVideoManager.UpdataListener publishVideoListener;

    public UpdataTitleLayout(Context context) {
        super(context);
        init(context);
    }

    public UpdataTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpdataTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context){
        mContext = context;
        // The layout is inflated without a root and then added at index 0 with full width and
        // wrapped height, so it sits in front of any other children.
        view = inflate(mContext, R.layout.updata_video_title,null);
        updataVideoManager = UpdataVideoManager.getInstance();
        ivHead = (ImageView) view.findViewById(R.id.ivHead);

        tvContent = (TextView) view.findViewById(R.id.tvContent);
        imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
        imgRight = (ImageView) view.findViewById(R.id.imgRight);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        addView(view,0,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        publishVideoListener = new UpdataVideoManager.UpdataListener() {
            @Override
            public void updataFall(String videoPath) {
                // The failure state is shown only when the callback carries a non-empty path.
                if(Common.notEmpty(videoPath))
                    setUpdataFall();

            }

            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Multiplying by 100 in long before dividing keeps the integer division from
                // truncating to 0. For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                // 12,000,000 = 25.
                int upData = (int) (((long)100*uploadBytes)/totalBytes);
                setUpdataing(upData);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                setUpdataComplete();
            }
        };
    }

    public void  setInfo(){
        // The banner shows only when a task exists and its info reports isPrepare() as false.
        // Otherwise it is hidden.
        if(updataVideoManager.havePublishTask()&&!updataVideoManager.getPublishVideoInfo().isPrepare()){
            setVisibility(VISIBLE);
            updataVideoManager.setPublishVideoListener(publishVideoListener);
            // The context is cast to Activity here, so this view must be created with an Activity
            // context.
            GlideUtil.getInstance().getDefualt((Activity)mContext,updataVideoManager.getPublishVideoInfo().getThumbPath(),ivHead);
            // Progress is rebuilt from the saved upload size, and a file size of 0 shows 0%
            // instead of dividing by zero.
            setUpdataing(updataVideoManager.getPublishVideoInfo().getFileSize()!=0?(int)(((long)100*updataVideoManager.getPublishVideoInfo().getUpLoadSize())/updataVideoManager.getPublishVideoInfo().getFileSize()):0);
            // This runs after setUpdataing, so the failure text and buttons replace the progress
            // state.
            if(updataVideoManager.getPublishVideoInfo().isUpdataError()){
                setUpdataFall();
            }
        }else{
            setVisibility(GONE);
        }
    }

    public void startUpdata(){
        // The listener is registered before publishVideo so that callbacks fired during the start
        // reach this banner.
        updataVideoManager.setPublishVideoListener(publishVideoListener);
        if(updataVideoManager.havePublishTask()){
            updataVideoManager.publishVideo();
            setVisibility(VISIBLE);
            GlideUtil.getInstance().getDefualt((Activity) mContext,updataVideoManager.getPublishVideoInfo().getThumbPath(),ivHead);
            long upData = updataVideoManager.getPublishVideoInfo().getFileSize()!=0? (((long)100*updataVideoManager.getPublishVideoInfo().getUpLoadSize())/updataVideoManager.getPublishVideoInfo().getFileSize()):0;
            // The displayed progress restarts at 0 for every new publish.
            setUpdataing(0);
        }else{
            setVisibility(GONE);
        }
    }

    public void setUpdataFall(){
        // The manager's saveVideo is called before the failure UI is shown. Both buttons become
        // visible so the user can cancel or retry.
        updataVideoManager.saveVideo();
        tvContent.setTextColor(Color.parseColor("#ff4649"));
        tvContent.setText("发布失败， 是否重新上传视频");
        imgLeft.setImageResource(R.drawable.updata_title_bar_cancel);
        imgLeft.setVisibility(VISIBLE);
        imgRight.setVisibility(VISIBLE);
    }

    public void setUpdataComplete(){
        tvContent.setTextColor(Color.parseColor("#4d4d4d"));
        imgLeft.setVisibility(GONE);
        imgRight.setVisibility(GONE);
        tvContent.setText("上传成功");
        // Five seconds after success, setCancel cancels the task in the manager and hides the
        // banner.
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCancel();
            }
        }, 5000);
    }

    public void setCancel(){
        updataVideoManager.cancelPublish();
        setVisibility(GONE);
    }

    public void setUpdataing(int progress){
        // Values above 100 are clamped, and values below 0 pass through unchanged.
        if(progress>100)
            progress = 100;
        tvContent.setTextColor(Color.parseColor("#4d4d4d"));
        imgLeft.setImageResource(R.drawable.updata_title_bar_close);
        imgLeft.setVisibility(VISIBLE);
        imgRight.setVisibility(GONE);
        tvContent.setText("上传中"+progress+"%");
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgLeft:
                // The task is cancelled only when the dialog is confirmed. The dismiss path only
                // delegates to the base CallBack.
                VideoDialogUtil.showCancelUpdataDialog(mContext, new CallBack() {
                    @Override
                    public void handler(MyTask aTask) {
                        setCancel();
                    }

                    @Override
                    public void handlerCancel(MyTask aTask) {
                        super.handlerCancel(aTask);
                    }
                });
                break;
            case R.id.imgRight:
                // Retry reuses startUpdata, which re-registers the listener and publishes again.
                startUpdata();
                break;
        }
    }

    /**
     * This calls manager.cancel(), not the cancelPublish used by setCancel, and the owner must
     * call it explicitly.
     */
    public void Destroy(){
        updataVideoManager.cancel();
    }
}
