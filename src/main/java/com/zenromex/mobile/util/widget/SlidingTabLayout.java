/*
 * Builds a horizontal strip of text tabs from a list of titles and draws a rounded indicator line
 * under the selected tab. Styling comes from theme attributes read by index. mTranslationX holds
 * the line's horizontal offset and is recomputed from the tabs' laid-out positions on selection
 * and on every layout. While a linked ViewPager scrolls, the line is moved between the centres of
 * two neighbouring tabs by the page offset. setViewPager hooks the pager so page changes restyle
 * tabs and move the line, and forwards every callback to an optional listener. Tab clicks update
 * the strip, notify the ClickListener and switch the pager. setData must run before any tab lookup
 * returns a view.
 */
package com.zenromex.mobile.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

import java.util.List;

/**
 * 标签栏
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private int mTotalItemsCount;
	private int VISIBLE_TAB_COUNT = 4;
	private int START_SCROLL = 2;
	/** setting properties */
	private int COLOR_TEXT_NORMAL = 0x77FFFFFF; //正常的颜色
	private int COLOR_TEXT_HIGHLIGHTCOLOR = 0xFFFFFFFF; //选中的颜色

	private int TEXT_SIZE_NORMAL = 14; //正常的字体大小
	private int TEXT_SIZE_SELECT = 16; // 选中的字体大小
	private int TEXT_LINE_PADDING = 0; //文本线

	private int COLOR_LINE = 0x00FFFFFF;
	private int HEIGHT_LINE = 10;
	private int WIDTH_LINE = 100;

	private int paddingRight = Common.dip2px(30);
	private int paddingLeft = Common.dip2px(30);

	private Paint paint;
	private RectF rectLine;
	/**
	 * Horizontal offset of the line, added to mInitTranslationX in dispatchDraw.
	 */
	private int mTranslationX;
	private int mInitTranslationX;
	private int mInitTranslationY;
	/**
	 * When false, tab clicks are ignored entirely.
	 */
	public boolean canClick = true;
	private Context mContext;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	/** items layout */
	private LinearLayout mItemsLayout;
	private int selection = 0;//选中
	private int selectPosition = 0;

	public LinearLayout getLinearLayout(){
		return mItemsLayout;
	}

	public SlidingTabLayout(Context context) {
		this(context,null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Dimension defaults passed here are raw pixels. The text sizes are later applied with
		// COMPLEX_UNIT_PX, so the field default of 14 means 14 px.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.SlidingTabLayout,defStyleAttr,0);
		int count = typedArray.getIndexCount();
		// 按R.styleable.SlidingTabLayout中的属性下标读取
		for(int i=0;i<count;i++){
			int attr = typedArray.getIndex(i);
			switch (attr){
				case 0:
					COLOR_LINE = typedArray.getColor(attr,context.getResources().getColor(R.color.white));
					break;
				case 1:
					HEIGHT_LINE = typedArray.getDimensionPixelSize(attr, 0);
					break;
				case 2:
					WIDTH_LINE = typedArray.getDimensionPixelSize(attr,50);
					break;
				case 3:
					paddingLeft = typedArray.getDimensionPixelSize(attr,30);
					break;
				case 4:
					paddingRight = typedArray.getDimensionPixelSize(attr,30);
					break;
				case 5:
					COLOR_TEXT_NORMAL = typedArray.getColor(attr,context.getResources().getColor(R.color.white));
					break;
				case 6:
					COLOR_TEXT_HIGHLIGHTCOLOR = typedArray.getColor(attr,context.getResources().getColor(R.color.white));
					break;
				case 7:
					TEXT_LINE_PADDING = typedArray.getDimensionPixelSize(attr,0);
					break;
				case 8:
					TEXT_SIZE_NORMAL = typedArray.getDimensionPixelSize(attr,14);
					break;

				case 9:
					TEXT_SIZE_SELECT = typedArray.getDimensionPixelSize(attr,16);
					break;
			}
		}
		typedArray.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(COLOR_LINE);
		// The line is built at the origin with size WIDTH_LINE by HEIGHT_LINE. dispatchDraw moves
		// it into place with a canvas translate, so this rect never changes after the constructor.
		rectLine = new RectF();
		rectLine.left = 0;
		rectLine.top = 0;
		rectLine.right = WIDTH_LINE;
		rectLine.bottom = HEIGHT_LINE;
		mContext = context;
		mItemsLayout = new LinearLayout(context);
		initTabStripParams();
		// Index 0 makes the tab row the scroll view's single child.
		addView(mItemsLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
	}

	public void setColorLine(int color) {
		this.COLOR_LINE = color;
		paint.setColor(color);
		invalidate();// 重置line的颜色，刷新界面
	}

	public void setTextColor(int color) {
		this.COLOR_TEXT_NORMAL = color;
		resetTextViewColor();
	}

	public void setSelectTextColor(int color) {
		this.COLOR_TEXT_HIGHLIGHTCOLOR = color;
		highLightTextView(selectPosition);
	}

	/**
	 * 获取line在当前位置View居中时的左侧位置
	 * @param position 当前item位置
	 * @return 返回line的左侧位置
	 */
	private int getLineCenterPosition(int position) {
		int i = getselectViewLeft(position); //当前item的位置
		View selectView = getItemView(position); //获取当前的item
		if(selectView == null)
			return 0;
		// For a tab at left 120 and width 200, with WIDTH_LINE 100, this gives 120 + 100 - 50 =
		// 170, which centres the line under the tab.
		return i + selectView.getWidth() / 2 - WIDTH_LINE / 2;
	}

	/**
	 * 获取当前位置的左侧位置
	 * @param position 当前item位置
	 * @return 返回左侧的位置
	 */
	private int getselectViewLeft(int position) {
		return getItemView(position) == null ? 0 : getItemView(position).getLeft();
	}

	/** 获取line需要移动的距离 */
	private int getMoveDistance(int position) {
		View view = getItemView(position);
		if(view == null)
			return 0;
		int i = view.getWidth(); //当前Item宽度
		//获取下一个Item
		View item  = getItemView(position + 1);
		if(item == null)
			return 0;
		int j = item.getWidth(); // 下一个Item宽度

		// Tab layout params have no margins, so half of each width adds up to the distance between
		// the two tab centres. Widths 200 and 160 give 180. For the last tab there is no next tab,
		// so this returns 0 and the line stays put.
		return i / 2 + j / 2; //返回两个item的宽度的一半
	}

	/**
	 * 选中后要滚动的位置
	 * @param position 当前item位置
	 */
	private void needScrollTabs(int position){
		mTranslationX = getLineCenterPosition(position); //获取当前的位置的距离
		invalidate();
	}

	/**
	 * 移动绘制的View
	 * @param position 当前显示的位置
	 * @param posOffset 页面偏移比例
	 */
	public void scroll(int position, float posOffset) {
		// With the line at 170 for position 1, a move distance of 180 and an offset of 0.5, the
		// result is 170 + 90 = 260. The cast truncates any fraction.
		mTranslationX = (int) (getLineCenterPosition(position) + posOffset * getMoveDistance(position));
		invalidate();
	}

	/**
	 * 设置滚动的位置
	 * @param position 选择滚动到的位置
	 */
	public void setPosition(int position) {
		// Positions outside 0..tab count are ignored. The line moves right away, and then, after
		// the next layout, it is placed again with scroll(position, 0), because the larger
		// selected text size can change tab widths. The one-shot listener takes a fresh observer
		// if the stored one is no longer alive. It is added only on API 16 and above, where
		// removeOnGlobalLayoutListener exists.
		if(getItemView(position) == null)
			return;
		resetTextViewColor();
		final View v = highLightTextView(position);
		needScrollTabs(position);
		if (v != null) {
			vt = v.getViewTreeObserver();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				vt.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!vt.isAlive()) {
							vt = v.getViewTreeObserver();
						}
						scroll(position, 0);
						vt.removeOnGlobalLayoutListener(this);
					}

				});
			}
		}
	}
	/**
	 * Observer shared between setPosition and its layout callback. A later setPosition call
	 * replaces it.
	 */
	ViewTreeObserver vt;

	private void initTabStripParams() {
		mItemsLayout.setClipChildren(false);
		mItemsLayout.setClipToPadding(false);
		mItemsLayout.setGravity(Gravity.BOTTOM);
		mItemsLayout.setPadding(0, 0, 0, 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The line is drawn after the children, so it appears on top of the tab text.
		super.dispatchDraw(canvas);
		canvas.save();
		canvas.translate(mInitTranslationX + mTranslationX, mInitTranslationY);
		canvas.drawRoundRect(rectLine,10,10,paint);
		canvas.restore();
	}

	private List<String> mTabTitles;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs on every layout, so the line follows selectPosition whenever tab sizes or positions
		// change.
		needScrollTabs(selectPosition);
		if (isFirstTime && mTotalItemsCount > 0 && getItemView(selection) != null) {
			View firstItem = getItemView(selection);
			mInitTranslationX = firstItem.getLeft() + firstItem.getWidth() / 2 - WIDTH_LINE / 2; //第一次的宽度
			// Puts the line at the bottom of the view, shifted by TEXT_LINE_PADDING. A height of
			// 120, a line of 10 and padding 4 give 114. This runs only on the first layout that
			// has tabs, so later height changes do not move it.
			mInitTranslationY = b - t - HEIGHT_LINE + TEXT_LINE_PADDING; //第一次的高度
			// The value computed just above is overwritten, so the horizontal position comes only
			// from mTranslationX.
			mInitTranslationX = 0;//第一次不移动
			isFirstTime = false;

		}
	}

	private boolean isFirstTime = true;

	public View getItemView(int position){
		// Bounds come from mTotalItemsCount, not the child count, so views left from earlier data
		// are not returned once the count is reset.
		if(position < 0 || position >= mTotalItemsCount)
			return null;
		return mItemsLayout.getChildAt(position);

	}

	/**
	 * 设置左右Padding
	 * @param paddingLeft 左Padding
	 * @param paddingRight 右Padding
	 */
	public void setPadding(int paddingLeft, int paddingRight){
		// Applies only to tabs created by later setData calls. The view's own padding is not
		// changed.
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
	}

	/**
	 * 设置标签
	 * @param list 标签名位List
	 */
	public void setData(List<String> list){
		// With a null or empty list, the count drops to 0 while the existing tab views stay, so
		// getItemView returns null for every position.
		mTotalItemsCount = 0;
		if(list != null && list.size() > 0){
			mItemsLayout.removeAllViews();
			mTabTitles = list;
			for(String title:mTabTitles){
				mItemsLayout.addView(generateTextView(title));
				mTotalItemsCount++;
			}
			setItemClickEvent();
		}
	}

	public interface ClickListener{
		void onClick(int position);
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}
	private ClickListener clickListener;

	/**
	 * Each call adds another page-change listener to the pager. The highlight is applied at once,
	 * and the line move plus a smooth page selection follow 10 ms later on the pager's handler.
	 */
	public void setViewPager(ViewPager viewPager,final int position) {
		this.mViewPager = viewPager;
		this.selectPosition = position;
		this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				// Clears every tab's style first, because only the new page's tab should stay
				// highlighted.
				resetTextViewColor();
				// 改变文字颜色
				highLightTextView(i); //设置选中颜色
				// 移动line
				needScrollTabs(i); //滚动到选中标题位置
				//更换page事件

				if (onPageChangeListener != null) {
					onPageChangeListener.onPageSelected(i);
				}

			}

			@Override
			public void onPageScrolled(int i, float posOffset,int j) {
				scroll(i, posOffset);
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrolled(i, posOffset, j);
				}
			}


			@Override
			public void onPageScrollStateChanged(int i) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrollStateChanged(i);
				}
			}
		});
		mViewPager.postDelayed(new Runnable() {

			@Override
			public void run() {
				scroll(position, 0);
				mViewPager.setCurrentItem(position);
			}
		},10);
		highLightTextView(position);
	}

	/**
	 * Same hookup as the two-argument overload, except that the delayed step only selects the
	 * page, with the given smooth flag, and does not move the line directly.
	 */
	public void setViewPager(ViewPager viewPager,final int position,final boolean scollBoole) {
		this.mViewPager = viewPager;
		this.selectPosition = position;
		this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				resetTextViewColor();
				// 改变文字颜色
				highLightTextView(i); //设置选中颜色
				// 移动line
				needScrollTabs(i); //滚动到选中标题位置
				//更换page事件

				if (onPageChangeListener != null) {
					onPageChangeListener.onPageSelected(i);
				}

			}

			@Override
			public void onPageScrolled(int i, float posOffset,int j) {
				scroll(i, posOffset);
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrolled(i, posOffset, j);
				}
			}


			@Override
			public void onPageScrollStateChanged(int i) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrollStateChanged(i);
				}
			}
		});
		mViewPager.postDelayed(new Runnable() {

			@Override
			public void run() {
				mViewPager.setCurrentItem(position,scollBoole);
			}
		},10);
		highLightTextView(position);
	}

	/**
	 * 重置文本颜色及大小
	 */
	private void resetTextViewColor() {
		// Loops over all child views, not just mTotalItemsCount of them, so every TextView child
		// is restored.
		for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
			View view = mItemsLayout.getChildAt(i);
			if (view instanceof TextView) {
				((TextView) view).setTextColor(COLOR_TEXT_NORMAL);
				((TextView) view).getPaint().setFakeBoldText(false);
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,TEXT_SIZE_NORMAL);
				view.invalidate();
			}
		}
	}

	/**
	 * 高亮选中标题
	 * @param position 位置
	 * @return 返回选中的Item
	 */
	protected View highLightTextView(int position) {
		// Records the position even when no tab exists there. getChildAt returns null for an index
		// out of range, so the method then returns null.
		selectPosition = position;
		View view = mItemsLayout.getChildAt(position);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(COLOR_TEXT_HIGHLIGHTCOLOR);
			((TextView) view).getPaint().setFakeBoldText(true);
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,TEXT_SIZE_SELECT);
			view.invalidate();
			return view;
		}
		return null;
	}

	/**
	 * 设置item的点击事件
	 */
	private void setItemClickEvent() {
		int cCount = mItemsLayout.getChildCount();
		for (int i = 0; i < cCount; i++) {
			final int j = i;
			View view = mItemsLayout.getChildAt(i);
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// setPosition and the callback run only when a ClickListener is set. The pager
					// switch without animation still happens whenever a pager is linked, and if
					// the page changes, the pager listener restyles the tabs again.
					if(!canClick){
						return;
					}
					if(clickListener != null){
						setPosition(j);
						clickListener.onClick(j);
					}
					if(mViewPager == null){
						return;
					}
					//自动滚动
					mViewPager.setCurrentItem(j,false);

				}
			});
		}
	}

	/**
	 * 根据title创建Tab
	 * @param title 设置标签文本
	 * @return 返回设置好参数的文本框
	 */
	private TextView generateTextView(String title) {
		TextView tv = new TextView(getContext());
		// WRAP_CONTENT width makes each tab as wide as its text plus paddingLeft and paddingRight,
		// and these widths feed the line calculations.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		tv.setPadding(paddingLeft, 0, paddingRight, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(COLOR_TEXT_NORMAL);
		tv.setText(title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,TEXT_SIZE_NORMAL);
		tv.getPaint().setFakeBoldText(false);
		tv.setLayoutParams(lp);
		return tv;
	}
}
