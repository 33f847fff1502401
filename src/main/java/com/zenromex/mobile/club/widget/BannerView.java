/*
 * Builds an endlessly wrapping image banner on a ViewPager. setBannerAdapter installs the adapter,
 * rebuilds the dot row, attaches one BannerChangeListener and jumps to page 1. defaultInit wires
 * the image and click listeners into the adapter before doing that, then starts auto scroll. The
 * main-thread handler repeatedly runs scroll, which jumps off a copy page and then animates one
 * page on. The listener recolours the dots and notifies bannerViewChangeListenter on each new
 * image, and jumps off a copy page whenever scrolling settles. Auto scroll pauses while the view
 * is detached and resumes when it is attached again.
 */
package com.zenromex.mobile.club.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager over a BannerViewAdapter, whose pages 0 and count-1 are copies of the last
 * and the first image, with a row of dots at the bottom and automatic scrolling. Page 1 is the
 * first image; a settled copy page is swapped for the image it copies, so scrolling wraps.
 */
public class BannerView extends RelativeLayout {

    /**
     * defaultInit passes the adapter's image index to both methods: displayedUrl picks the URL
     * that Glide loads, and onItemClick receives the tapped image.
     */
    public interface ItemActionListener {
        String displayedUrl(int position);

        void onItemClick(int position);
    }

    public interface BannerViewChangeListenter {
        /** Both are image indexes: the one shown before and the one shown now. */
        void onBannerPageSelect(int oldPosition, int position);
    }

    /**
     * Milliseconds between automatic moves; the first move also waits this long after
     * startAutoScroll.
     */
    private static final long AUTO_SCROLL_DELAY = 4000;

    public ViewPager mViewPager;

    protected LinearLayout mIndicateLayout;

    /**
     * One dot per image, in image-index order; it stays null until setBannerAdapter runs and is
     * rebuilt on each call.
     */
    protected List<View> mIndicater;

    protected Context mContext;

    /** Nonzero: each dot is this size in pixels; 0: the dot drawable's own size. */
    protected int mIndicaterSize;

    /** Drawables of the selected and of the other dots. */
    protected int[] dot = {R.drawable.banner_view_dot_selected, R.drawable.banner_view_dot_normal};

    public BannerViewAdapter.ImagePageClickListener imagePageClickListener;

    /**
     * When set, defaultInit hands this to the adapter in place of its own Glide loader.
     */
    private BannerViewAdapter.ImagePageAdapterListener imagePageAdapterListener;

    private BannerViewChangeListenter bannerViewChangeListenter;

    /**
     * Reapplied by setBannerAdapter, so hiding the dots survives a new adapter.
     */
    private boolean indicaterVisible = true;

    /**
     * Only gates startAutoScroll; a running loop is stopped by setScrollAction(false).
     */
    private boolean scrollAction = true;

    /**
     * Main looper, so the auto-scroll runnable touches the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays true across a detach (onDetachedFromWindow only removes the callback), so
     * onAttachedToWindow knows to restart.
     */
    private boolean autoScrolling;

    /**
     * Reposts itself after each move, so a single post keeps the loop going until removeCallbacks.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            scroll();
            handler.postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The pager is added before the dot row, so the RelativeLayout draws the dots on top of the
     * images.
     */
    private void init(Context context) {
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicateLayout = new LinearLayout(context);
        mIndicateLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dip(8);
        addView(mIndicateLayout, params);
    }

    /**
     * Converts dp to pixels and rounds, e.g. 8dp at density 2.75 gives 22px.
     */
    private int dip(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Pages with their two copies give the images less two; a single page is one image. */
    private int imageCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Example: 5 pages give 3 images and 1 page gives 1. Two pages give 0, so no dots are made
        // and auto scroll stays off.
        return adapter.getCount() > 1 ? adapter.getCount() - 2 : adapter.getCount();
    }

    /**
     * Example with 5 pages (3 images): page 0 gives 2, page 4 gives 0, and page 2 gives 1. It
     * needs an adapter, which is present whenever BannerChangeListener is attached.
     */
    private int imageIndex(int page) {
        int count = mViewPager.getAdapter().getCount();
        if (count <= 1) {
            return 0;
        }
        if (page == 0) {
            return count - 3;
        }
        return page == count - 1 ? 0 : page - 1;
    }

    /**
     * Stops auto scroll first and does not restart it; callers other than defaultInit must call
     * startAutoScroll themselves.
     */
    public void setBannerAdapter(BannerViewAdapter adapter) {
        stopAutoScroll();
        mIndicateLayout.removeAllViews();
        adapter.setBannerView(this);
        mViewPager.setAdapter(adapter);
        int images = imageCount();
        mIndicater = new ArrayList<>(images);
        for (int i = 0; i < images; i++) {
            ImageView view = new ImageView(mContext);
            int size = mIndicaterSize != 0 ? mIndicaterSize : LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // 5dp gap between dots but none after the last, so the row stays centred.
            if (i != images - 1) {
                params.rightMargin = dip(5);
            }
            view.setLayoutParams(params);
            // Dot 0 starts selected because page 1, set below, shows image 0.
            view.setBackgroundResource(i == 0 ? dot[0] : dot[1]);
            mIndicater.add(view);
            mIndicateLayout.addView(view);
        }
        // Clearing keeps repeated calls from stacking listeners; it also drops any listener added
        // to mViewPager from outside. The fresh listener starts with oldPosition 0, matching dot
        // 0.
        mViewPager.clearOnPageChangeListeners();
        if (adapter.getCount() > 1) {
            mViewPager.addOnPageChangeListener(new BannerChangeListener());
            // Added before this jump, the listener sees page 1, which is image 0, equal to its
            // oldPosition, so no callback fires.
            mViewPager.setCurrentItem(1, false);
        }
        // INVISIBLE here keeps the row's space, unlike the GONE used by visibleIndicater.
        mIndicateLayout.setVisibility(indicaterVisible && images > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the adapter's pages: each image is the listener's displayedUrl (unless an image
     * listener was added to this banner), a click calls onItemClick; auto scroll starts.
     */
    public void defaultInit(BannerViewAdapter adapter, final ItemActionListener listener) {
        // The banner's own image listener takes precedence; listener is then used only for clicks.
        if (imagePageAdapterListener != null) {
            adapter.addImagePageAdapterListener(imagePageAdapterListener);
        } else if (listener != null) {
            adapter.addImagePageAdapterListener(new BannerViewAdapter.ImagePageAdapterListener() {
                @Override
                public void dispalyImage(ImageView bannerView, ImageView loadingView, int index) {
                    loadingView.setVisibility(View.GONE);
                    // Loads into the page's ImageView using the banner's context.
                    Glide.with(mContext).load(listener.displayedUrl(index)).into(bannerView);
                }
            });
        }
        if (listener != null) {
            adapter.setImagePageClickListener(new BannerViewAdapter.ImagePageClickListener() {
                @Override
                public void onClick(int index) {
                    listener.onItemClick(index);
                }
            });
        }
        // The adapter must hold its listeners before the pager asks it for pages, hence this
        // order.
        setBannerAdapter(adapter);
        startAutoScroll();
    }

    /** As defaultInit, with the adapter's own page views filled in by bannerListener. */
    public void defaultInit(BannerViewAdapter adapter, ItemActionListener listener,
                            BannerViewAdapter.BannerPageAdapterListener bannerListener) {
        // Set before delegating, so the adapter has it when setBannerAdapter gives it to the
        // pager.
        adapter.setBannerListener(bannerListener);
        defaultInit(adapter, listener);
    }

    public void addImagePageAdapterListener(BannerViewAdapter.ImagePageAdapterListener listener) {
        imagePageAdapterListener = listener;
    }

    public void setBannerViewChangeListenter(BannerViewChangeListenter listener) {
        bannerViewChangeListenter = listener;
    }

    /**
     * Only dots created or repainted later use the new drawables, so call this before
     * setBannerAdapter.
     */
    public void setDot(int selected, int normal) {
        dot[0] = selected;
        dot[1] = normal;
    }

    /** False turns automatic scrolling off. */
    public void setScrollAction(boolean scrollAction) {
        // True does not start the loop; startAutoScroll still has to be called.
        this.scrollAction = scrollAction;
        if (!scrollAction) {
            stopAutoScroll();
        }
    }

    public void visibleIndicater(boolean visible) {
        indicaterVisible = visible;
        mIndicateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes pixels, not dp, unlike the 8dp default set in init.
     */
    public void setInDicaterMarginBottom(int marginBottom) {
        LayoutParams params = (LayoutParams) mIndicateLayout.getLayoutParams();
        params.bottomMargin = marginBottom;
        mIndicateLayout.setLayoutParams(params);
    }

    /** Cards: each page narrower than the banner, with its neighbours showing at the sides. */
    public void setBannerIsCardView(int size) {
        setClipChildren(false);
        mViewPager.setClipChildren(false);
        mViewPager.setOffscreenPageLimit(size);
        mViewPager.setPageMargin(dip(10));
        LayoutParams params = (LayoutParams) mViewPager.getLayoutParams();
        params.leftMargin = dip(30);
        params.rightMargin = dip(30);
        mViewPager.setLayoutParams(params);
    }

    public void startAutoScroll() {
        // Removing first means a second call restarts the delay instead of running two loops.
        handler.removeCallbacks(autoScroll);
        autoScrolling = scrollAction && imageCount() > 1;
        if (autoScrolling) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_DELAY);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(autoScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a loop that was running before the detach.
        if (autoScrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the runnable would keep posting moves while the view is off screen.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /** Moves on to the next image. */
    public void scroll() {
        // With fewer than two pages there is nowhere to move.
        if (mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() < 2) {
            return;
        }
        // Example with 5 pages: sitting on copy page 4, wrap jumps to page 1 and the animation
        // then goes to page 2, never past the last page.
        wrap();
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
    }

    /** On a copy page, shows the page of the image it copies. */
    private void wrap() {
        // Example with 5 pages: page 0, a copy of image 2, becomes page 3, and page 4 becomes page
        // 1. The jump is not animated, so the same image stays on screen.
        int count = mViewPager.getAdapter().getCount();
        int page = mViewPager.getCurrentItem();
        if (page == 0) {
            mViewPager.setCurrentItem(count - 2, false);
        } else if (page == count - 1) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    protected class BannerChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Image index last reported; it starts at 0 for the first image.
         */
        private int oldPosition;

        @Override
        public void onPageSelected(int page) {
            int position = imageIndex(page);
            // Wrap jumps land on the twin page of the same image, so they repaint nothing and
            // notify no one.
            if (position == oldPosition) {
                return;
            }
            // Skips the repaint if either index has no dot.
            if (mIndicater != null && mIndicater.size() > Math.max(position, oldPosition)) {
                mIndicater.get(oldPosition).setBackgroundResource(dot[1]);
                mIndicater.get(position).setBackgroundResource(dot[0]);
            }
            int old = oldPosition;
            oldPosition = position;
            if (bannerViewChangeListenter != null) {
                bannerViewChangeListenter.onBannerPageSelect(old, position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once a swipe or an animated move settles on a copy page, wrap swaps it for the real
            // page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                wrap();
            }
        }

        @Override
        public void onPageScrolled(int page, float offset, int offsetPixels) {
        }
    }
}
