/*
 * Looping banner adapter for a user home layout. Like its siblings, it maps padded pager positions
 * to real indices, but it also passes the whole page view to bannerListener so content beyond the
 * two image views can be filled.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;

public class BannerUserHomePageAdapter extends BannerViewAdapter {
    
    public BannerUserHomePageAdapter(Context context, int length) {
        super(context, length);
    }
    
    @Override
    public int getPagerViewid() {
        return R.layout.user_home_banner;
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        View view = banners.get(position);
        ImageView img_load = (ImageView) view.findViewById(R.id.iv_load);
        ImageView img_banner = (ImageView) view.findViewById(R.id.iv_banner);
        final int realIndex;
        // Starts at 0, which is already the correct real index for the trailing copy at getCount()
        // - 1.
        int index = 0;
        // bannerListener is reached only inside this block, so it is never called unless an
        // ImagePageAdapterListener has also been added. Without one, the page is attached with no
        // images and no click handling.
        if (mListener != null) {
            // The leading copy shows the last real item: with 3 items getCount() is 5, so position
            // 0 maps to 5 - 2 - 1 = 2.
            if (position == 0) {
                mListener.dispalyImage(img_banner, img_load, getCount() - 2 - 1);
                index = getCount() - 2 - 1;
                if(bannerListener != null)
                    bannerListener.dispalyImage(view, getCount() - 2 - 1);
            } else if (position == getCount() - 1) {
                mListener.dispalyImage(img_banner, img_load, 0);
                if(bannerListener != null)
                    bannerListener.dispalyImage(view, 0);
            } else {
                mListener.dispalyImage(img_banner, img_load, position - 1);
                index = position - 1;
                if(bannerListener != null)
                    bannerListener.dispalyImage(view, position - 1);
            }
            realIndex = index;
            // Each click reports the real index fixed when the page was instantiated, not the
            // pager position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (imagePageClickListener != null) {
                        imagePageClickListener.onClick(realIndex);
                    }
                }
            });
        }
        
        ((ViewPager) container).addView(view);
        return view;
    }
    
}
