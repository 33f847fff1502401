/*
 * Shows a swipeable series of images, given as strings, in an inflated ViewPager, with a
 * "current/total" counter that appears only when there is more than one image. Every touch on the
 * pager first goes through a GestureDetector. A confirmed single tap calls the listener stored by
 * setOnClickListener, passing the pager, and a double tap calls the like listener with the
 * MotionEvent. setImages fills the shared image list and builds a new adapter, and the page-change
 * callback keeps the counter text in step with the pager.
 */
package com.zenromex.mobile.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.widget.adapter.ImageSlideAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片轮播组件
 */
public class ImageSlide extends RelativeLayout {
	public ImageSlide(Context context) {
		this(context, null);
	}

	public ImageSlide(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageSlide(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Runs from every constructor, so the child views, the detector and both pager listeners exist
	 * before any public method is called.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init() {
		// Passing this as the root attaches the inflated layout directly inside this
		// RelativeLayout, and the returned view is this layout itself.
		mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_image_slide, this);
		mViewPager = mRootView.findViewById(R.id.viewpager);
		mIndicatorLayout = mRootView.findViewById(R.id.indicatorLayout);
		tv_model_number_indicator = mIndicatorLayout.findViewById(R.id.tv_model_number_indicator);
		mGestureDetector = new GestureDetector(getContext(), onGestureListener);
		// With a double-tap listener set, single taps are reported only through
		// onSingleTapConfirmed, after the double-tap timeout passes, so one tap never fires both
		// callbacks.
		mGestureDetector.setOnDoubleTapListener(onDoubleTapListener);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// The counter is 1-based, so selecting index 2 of 5 images shows "3/5". A fixed
				// locale keeps the digits formatted the same on every device.
				tv_model_number_indicator.setText(String.format(Locale.CHINA, "%d/%d", mViewPager.getCurrentItem() + 1, mImages.size()));
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		mViewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the detector reports an event as unhandled, the pager's own touch handling
				// still runs, which keeps swiping working. Events the detector consumes, such as a
				// double tap with a like listener set, do not reach the pager.
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	private int downX;
	private int downY;
	private int upX;
	private int upY;

	private int count = 0;
	private long firstClick = 0;
	private long secondClick = 0;
	private final int totalTime = 200;

	private GestureDetector mGestureDetector;

	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
	};

	/**
	 * Each callback returns true only when a listener is set, so without listeners every event
	 * stays available to the pager.
	 */
	private GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (onClickListener != null) {
				onClickListener.onClick(mViewPager);
				return true;
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mOnLikeClickListener != null) {
				mOnLikeClickListener.onClick(e);
				return true;
			}
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
	};


	private float startX = 0;
	private boolean isWaitUp;
	private Runnable waitForUpEvent = new Runnable() {
		@Override
		public void run() {
			if (isWaitUp) {
				isWaitUp = false;
			}
		}
	};

	private View.OnClickListener onClickListener;

	/**
	 * A null list leaves the pager empty with no counter. A single image hides the counter, and
	 * two or more show "1/n" after the jump to page 0 without animation. The indicator layout is
	 * made visible again on every call, even if setVisible(false) hid it earlier.
	 */
	public void setImages(List<String> images) {
		mImages.clear();
		if (images != null) {
			mImages.addAll(images);
		}
		// A new adapter is built on each call instead of notifying the old one.
		mAdapter = new ImageSlideAdapter(getContext(), mImages);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0, false);
		mIndicatorLayout.setVisibility(VISIBLE);
		if (mImages.size() > 0 && mImages.size() > 1) {
			tv_model_number_indicator.setVisibility(View.VISIBLE);
			tv_model_number_indicator.setText(String.format(Locale.CHINA, "%d/%d", mViewPager.getCurrentItem() + 1, mImages.size()));
		} else {
			tv_model_number_indicator.setVisibility(View.GONE);
		}

	}

	/**
	 * Hides or shows the whole indicator container, not only the counter text.
	 */
	public void setVisible(boolean visible) {
		if (mIndicatorLayout == null) {
			return;
		}
		if (visible) {
			mIndicatorLayout.setVisibility(View.VISIBLE);
		} else {
			mIndicatorLayout.setVisibility(View.GONE);
		}
	}

	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
	}

	private ImageSlideAdapter mAdapter;
	/**
	 * Cleared and refilled by setImages and handed to each new adapter. The counter reads its size
	 * for the total.
	 */
	private List<String> mImages = new ArrayList<>();
	private ViewPager mViewPager;
	private RelativeLayout mIndicatorLayout;
	private TextView tv_model_number_indicator;
	private View mRootView;

	private OnLikeClicklistener mOnLikeClickListener;

	public void setOnLikeClickListener(OnLikeClicklistener onLikeClickListener) {
		mOnLikeClickListener = onLikeClickListener;
	}

	public interface OnLikeClicklistener {
		void onClick(MotionEvent e);
	}

	/**
	 * The listener is only stored and not registered on the view, so it fires only through a
	 * confirmed single tap on the pager.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		onClickListener = l;
	}
}
