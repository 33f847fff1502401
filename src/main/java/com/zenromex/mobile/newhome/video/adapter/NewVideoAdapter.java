/*
 * Shows one video slot. With no usable file it is a square picker tile; with a file it is a
 * preview sized to the video's aspect ratio, with delete, cover-select and full-screen play
 * actions. getInfo first resets the holder to the picker state, then switches to the preview only
 * for an item with a non-empty file path. The picker, delete and cover clicks call back into the
 * context, which must be a NewVideoActivity. A missing thumbnail is pulled from the video through
 * a callback, and its path is saved on the item.
 */
package com.zenromex.mobile.newhome.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoActivity;
import com.zenromex.mobile.newhome.video.activity.NewVideoActivity;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.util.List;

public class NewVideoAdapter extends MyBaseRecycler<NewVideoAdapter.MyHolder> {

    /**
     * Pixel height of portrait previews; their width is scaled from it.
     */
    private int verticaleHeight = Common.dip2px(211);

    /**
     * Pixel width of landscape and square previews; their height is scaled from it.
     */
    private int horizontaleWidth = Common.dip2px(200.f);

    private int nomalSize = Common.dip2px(113.f);

    /**
     * Binds the item at pos into myHolder; returns false on both the picker and the preview path.
     */
    public boolean getInfo(MyHolder myHolder, int pos) {
        // One LayoutParams object is changed and reapplied, so the square size set here is
        // overwritten on the preview path.
        ViewGroup.LayoutParams layoutParams = myHolder.layoutBg.getLayoutParams();
        layoutParams.width = nomalSize;
        layoutParams.height = nomalSize;
        myHolder.layoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewVideoActivity) mContext).goChooseVideo();
            }
        });
        myHolder.layoutSelect.setVisibility(View.VISIBLE);
        myHolder.ivDelete.setVisibility(View.GONE);
        myHolder.ivBg.setVisibility(View.GONE);
        myHolder.tvSelect.setVisibility(View.GONE);
        myHolder.ivPlay.setVisibility(View.GONE);
        TCVideoFileInfo publishVideoInfo = (TCVideoFileInfo) getItem(pos);
        // A null item or an empty file path keeps the picker tile at the square size.
        if (publishVideoInfo == null || !Common.notEmpty(publishVideoInfo.getFilePath())) {
            myHolder.layoutBg.setLayoutParams(layoutParams);
            return false;
        }
        myHolder.layoutSelect.setVisibility(View.GONE);
        myHolder.ivPlay.setVisibility(View.VISIBLE);
        myHolder.ivDelete.setVisibility(View.VISIBLE);
        myHolder.ivBg.setVisibility(View.VISIBLE);
        myHolder.tvSelect.setVisibility(View.VISIBLE);
        myHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewVideoActivity) mContext).goSelectCover(publishVideoInfo);
            }
        });

        myHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewVideoActivity) mContext).deleteThisVideo();
            }
        });

        myHolder.ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenVideoActivity.goPath((Activity) mContext, publishVideoInfo.getFilePath());
            }
        });
        // Only strictly taller videos count as portrait; square ones take the landscape branch.
        if (isVerticaleImage(publishVideoInfo)) {
            //竖图
            layoutParams.width = verticaleHeight;
            layoutParams.height = verticaleHeight;

            // Example: a 720x1280 video with verticaleHeight 633 px gets width 720*633/1280 = 356,
            // truncated by integer division.
            layoutParams.width = publishVideoInfo.getWidthInt() * verticaleHeight / publishVideoInfo.getHeightInt();
        } else {
            //横图
            layoutParams.width = horizontaleWidth;

            // Example: 1920x1080 at a 600 px width gives height 600*1080/1920 = 337. A width of
            // zero or less gives a square instead of dividing by zero.
            layoutParams.height = publishVideoInfo.getWidthInt() > 0
                    ? layoutParams.width * publishVideoInfo.getHeightInt() / publishVideoInfo.getWidthInt()
                    : layoutParams.width;
        }
        myHolder.layoutBg.setLayoutParams(layoutParams);
        // With a stored thumbnail the file is decoded on this thread; otherwise a frame is pulled
        // from the video through a callback.
        if (!Common.notEmpty(publishVideoInfo.getThumbPath())) {
            long videoTime = publishVideoInfo.startTime;
            // Frame time is 0 when startTime is 5 or less and 5 otherwise, e.g. 3 gives 0 and 12
            // gives 5.
            videoTime = videoTime <= 5 ? 0 : 5;
            MaxVideoUtil.getVideoBitmap(publishVideoInfo.getFilePath(), videoTime, new CallBack() {
                @Override
                public void handler(MyTask myTask) {
                    Bitmap m = ((Bitmap) myTask.getResultModel());
                    // A null bitmap leaves the thumb path unset, so the next bind tries extraction
                    // again.
                    if (m == null) {
                        return;
                    }
                    myHolder.ivBg.setImageBitmap(m);
                    // Storing this path sends later binds of the item to the decodeFile branch
                    // instead of extracting again.
                    publishVideoInfo.setThumbPath(MaxVideoUtil.generateVideoPathImage());
                }

                @Override
                public void handlerError(MyTask myTask) {
                    super.handlerError(myTask);
                    // The toast says the media data cannot be decoded and may be damaged; the cast
                    // needs an Activity context.
                    Common.toast(((Activity) mContext), "媒体数据无法被解码，可能已损坏");
                }
            });
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(publishVideoInfo.getThumbPath());
            myHolder.ivBg.setImageBitmap(bitmap);
        }
        return false;
    }

    public boolean isVerticaleImage(TCVideoFileInfo publishVideoInfo) {
        return publishVideoInfo.getWidthInt() < publishVideoInfo.getHeightInt();
    }

    public NewVideoAdapter(List<?> list, Context context) {
        super(list, context);
    }

    public NewVideoAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_width and layout_height are not applied;
        // getInfo sizes layoutBg itself.
        View view = View.inflate(mContext, R.layout.new_dynamic_item_video, null);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivPlay;
        private RelativeLayout layoutBg;
        private LinearLayout layoutSelect;
        private ImageView ivBg;
        private ImageView ivDelete;
        private TextView tvSelect;

        public MyHolder(View view) {
            super(view);
            ivPlay = view.findViewById(R.id.ivPlay);
            layoutBg = view.findViewById(R.id.layoutBg);
            layoutSelect = view.findViewById(R.id.layoutSelect);
            ivBg = view.findViewById(R.id.ivBg);
            ivDelete = view.findViewById(R.id.ivDelete);
            tvSelect = view.findViewById(R.id.tvSelect);
        }
    }
}
