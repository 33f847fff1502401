/*
 * Base pager adapter for looping banners. It holds one view per page, adding two extra pages when
 * built from a count, and leaves instantiateItem and the page layout to subclasses. Subclasses map
 * pager positions onto real item indices and pass images and clicks to the optional listener
 * interfaces declared here. setBannerView links the adapter to its BannerView and passes on the
 * click listener.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerViewAdapter extends PagerAdapter {
    /**
     * Pages in pager order, and getCount returns their number. Under the count constructor, the
     * first and last positions are the wrap-around copies.
     */
    protected List<View> banners;
    protected ImagePageAdapterListener mListener;
    protected BannerPageAdapterListener bannerListener;
    protected ImagePageClickListener imagePageClickListener;
    protected BannerView bannerView;
    protected int pageCount;
    
    /**
     * 设置banner所在的view
     *
     * @param bannerView
     */
    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
        // Copies the click listener only if it is already set, so setImagePageClickListener must
        // be called before this for the BannerView to receive it.
        if (imagePageClickListener != null)
            this.bannerView.imagePageClickListener = imagePageClickListener;
    }
    
    public ImagePageClickListener getImagePageClickListener() {
        return imagePageClickListener;
    }
    
    public void setImagePageClickListener(ImagePageClickListener imagePageClickListener) {
        this.imagePageClickListener = imagePageClickListener;
    }
    
    public void setBannerListener(BannerPageAdapterListener bannerListener) {
        this.bannerListener = bannerListener;
    }
    
    /**
     * Uses the given list as the complete page set and adds no padding pages; the caller supplies
     * the copies if the subclass expects them.
     */
    public BannerViewAdapter(List<View> banners) {
        this.banners = banners;
    }
    
    public BannerViewAdapter(Context context, int length) {
        banners = new ArrayList<View>(length);
        // initBanners and getPagerViewid run from this constructor, so a subclass override runs
        // before that subclass's own fields are initialized.
        initBanners(context, length);
    }
    
    public static interface ImagePageAdapterListener {
        void dispalyImage(ImageView bannerView, ImageView loadingView, int index);
    }
    
    public static interface BannerPageAdapterListener {
        void dispalyImage(View view, int index);
    }
    
    public static interface ImagePageClickListener {
        void onClick(int index);
    }
    
    public void addImagePageAdapterListener(ImagePageAdapterListener listener) {
        mListener = listener;
    }
    
    protected void initBanners(Context context, int length) {
        // Inflates length + 2 pages. For example, length 3 gives 5 pages: a leading copy of the
        // last item, the three real items, and a trailing copy of the first.
        for (int i = 0; i < length + 2; i++) {
            View view = View.inflate(context, getPagerViewid(), null);
            banners.add(view);
        }
    }
    
    
    @Override
    public int getCount() {
        return banners.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages act as their own keys, because instantiateItem returns the view itself.
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in banners and is reused when the position is
        // instantiated again.
        container.removeView((View) object);
    }
    
    public abstract int getPagerViewid();
    
}
