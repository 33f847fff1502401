/*
 * Pages through a list of image URLs for a full-screen preview, one zoomable TouchImageView page
 * per entry. instantiateItem inflates a page and loads it either through GlideUtil or through an
 * optional LSImageGralleryGetView hook. It then wires click and long-click to the optional
 * listener fields and adds the page to the container. destroyItem removes the page. The page view
 * itself serves as the key object, which is why isViewFromObject can compare by identity.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.TouchImageView;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class LSDynamicPreViewAdapter extends PagerAdapter {

    List<String> photos;
    private Context mContext;
    public LSImageGralleryGetView lsImageGralleryGetView;
    public LSImageGralleryListner lsImageGralleryListner;
    public LSImageGralleryLongClickListner lsImageGralleryLongClickListner;

    public LSDynamicPreViewAdapter(Context mContext, List<String> photos) {
        this.mContext = mContext;
        this.photos = photos;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(mContext, R.layout.gallery_img_item, null);

        final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.ivBanner);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // The hook is read only when a page is created, so setting it later affects new pages but
        // not ones already built.
        if (lsImageGralleryGetView == null) {

            // The default path needs mContext to be an Activity and position to be within photos.
            GlideUtil.getInstance().getImageGrallery((Activity) mContext, photos.get(position), imageView, progressBar);
        } else {
            lsImageGralleryGetView.getView(position, imageView, progressBar);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener fields are read at click time, so they can be assigned after pages
                // exist.
                if (lsImageGralleryListner != null) {
                    lsImageGralleryListner.onClickPageView(v);
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the press unconsumed, so the
                // normal click can still fire on release.
                if (lsImageGralleryLongClickListner != null) {
                    lsImageGralleryLongClickListner.onLongClickPageView(imageView, position);
                    return true;
                }
                return false;
            }
        });


        // The same view must be added and returned, because isViewFromObject matches pages by
        // reference and destroyItem casts the key back to View.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // A null photo list yields zero pages instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    public interface LSImageGralleryGetView {

        void getView(int position, ImageView imageView, View progressBar);
    }

    public interface LSImageGralleryListner {
        void onClickPageView(View view);
    }

    public interface LSImageGralleryLongClickListner {
        void onLongClickPageView(ImageView iv, int position);
    }


}
