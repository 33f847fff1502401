/*
 * Supplies the image pages of a post's detail pager: one centre-cropped ImageView per entry of
 * images, each used as its own page key, added on instantiateItem and removed on destroyItem. A
 * tap opens the full-screen preview at that image, once setSendModel has set the post.
 */
package com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

/**
 * The images of a post at the top of its detail page; a tap opens them full screen from that
 * image, with the post (sendModel) for its like and reply buttons.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<VideoFullScreenModel.ImagesList> images;
    /**
     * Stays null until setSendModel is called; while it is null, taps on pages do nothing.
     */
    private RecommendModel sendModel;

    public ViewPagerAdapter(Context context, List<VideoFullScreenModel.ImagesList> images, VideoFullScreenModel model) {
        this.context = context;
        this.images = images;
    }

    public void setSendModel(RecommendModel sendModel) {
        this.sendModel = sendModel;
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.getInstance().getListImageBG((Activity) context, images.get(position).images, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only for a post with originImg and an Activity context;
                // position is the tapped page, so the preview starts on the same image the pager
                // shows, and no callback is passed.
                if (sendModel != null && sendModel.originImg != null && context instanceof Activity)
                    SelectionActivityUtil.goDynamicPreViewActivity((Activity) context, sendModel, position, null);
            }
        });
        // Fills the container so each image spans the whole page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
