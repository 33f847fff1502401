/*
 * Displays one post inside a LinearLayout: its text, plus either a video cover or a plain image,
 * depending on which fields of the model are filled. The constructors inflate a single item layout
 * and cache its child views once through init. setModel first hides every optional part, then
 * reveals only the parts that have data. It also sets a click handler on the picture area that
 * opens the video player.
 */
package com.zenromex.mobile.club.activeonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.StringImageVideoModel;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.letv.MovieActivity;

public class StringImageVideoLinearLayout extends LinearLayout {

    private Activity activity;
    private View view;
    private TextView tvTitle;
    private TextView tvInfo;
    private RelativeLayout layoutIv;
    private ImageView contentImageView;
    private View viewTransprant;
    private ImageView ivLoad;
    private ImageView vedio;
    private TextView tvDescrible;

    public StringImageVideoLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public StringImageVideoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast requires an Activity context, and any other Context throws ClassCastException;
        // the activity is later used to start the player screen.
        activity = (Activity) context;
        // The layout is inflated with no parent, so the width and height are supplied when it is
        // added below: full width, and height wrapping its content.
        view = View.inflate(activity, R.layout.adapter_active_topic_img_string_item, null);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);

        layoutIv = (RelativeLayout) view.findViewById(R.id.layout_iv);
        contentImageView = (ImageView) view.findViewById(R.id.contentImageView);
        viewTransprant = view.findViewById(R.id.view_transprant);

        ivLoad = (ImageView) view.findViewById(R.id.iv_load);

        vedio = (ImageView) view.findViewById(R.id.vedio);

        tvDescrible = (TextView) view.findViewById(R.id.tv_describle);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }

    public void setModel(final StringImageVideoModel item) {
        if (item == null) return;
        // Everything is hidden first so that a view reused for another model does not keep parts
        // shown for the previous item.
        layoutIv.setVisibility(GONE);
        tvDescrible.setVisibility(GONE);
        tvInfo.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        vedio.setVisibility(GONE);
        viewTransprant.setVisibility(GONE);
        // 文字内容
        if (!TextUtils.isEmpty(item.content)) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(MyEmotionsUtil.getInstance().getTextWithEmotion(activity, item.content));
        }

        // A video needs both an id and a cover image; for example, videoid "12" with an empty
        // videoimg falls through to the images branch and shows the image without the play icon.
        if (!TextUtils.isEmpty(item.videoid) && !TextUtils.isEmpty(item.videoimg)) {
            layoutIv.setVisibility(View.VISIBLE);
            vedio.setVisibility(View.VISIBLE);
            viewTransprant.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getBigAnimeWidthGifImage(activity, item.videoimg, contentImageView, ivLoad);
        } else if (!TextUtils.isEmpty(item.images)) {
            layoutIv.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getBigAnimeWidthGifImage(activity, item.images, contentImageView, ivLoad);
        }
        // The listener is replaced on every call, so it always reads the current item; a tap does
        // nothing when videoid is empty or "0", even while an image is shown.
        layoutIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(item.videoid) && !"0".equals(item.videoid)) {
                    Intent i = new Intent(activity, MovieActivity.class);
                    i.putExtra("VUID", item.videoid);
                    activity.startActivity(i);
                }
            }
        });
    }
}
