/*
 * A vertical LinearLayout that adds pull-down refresh and pull-up loading around one scrollable
 * content child. A header inflated in init sits hidden above the content by a negative top margin
 * equal to its height, and a footer added after XML inflation sits below it. Every drag only
 * changes that header top margin: pulling down reveals the header, and pulling up shifts all
 * children up to expose the footer. onInterceptTouchEvent asks isRefreshViewScroll whether the
 * content is at an edge, which sets mPullState; onTouchEvent then moves the margin and, on
 * release, either starts a refresh and notifies the listener or animates back. Callers end a
 * refresh with onHeaderRefreshComplete, onFooterRefreshComplete or
 * refreshCompleteWithNoCareAnything.
 */
package com.zenromex.mobile.entry.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.comefrom.Statistics;

public class PullToRefreshView1 extends LinearLayout {

    /**
     * Values of refreshType, which records the kind of refresh last started so
     * refreshCompleteWithNoCareAnything knows which completion method to call.
     */
    private static final int REFRESH_TYPE_NO_REFRESH = -1;

    private static final int REFRESH_TYPE_HEDER = 0;

    private static final int REFRESH_TYPE_FOOTER = 1;

    // refresh states
    private static final int PULL_TO_REFRESH   = 2;

    /**
     * Entered once the header margin reaches 0, or the upward pull reaches header plus footer
     * height; entering it starts the looping loading animation.
     */
    private static final int RELEASE_TO_REFRESH = 3;

    /**
     * While either header or footer is in this state, isRefreshViewScroll refuses to start a new
     * pull.
     */
    private static final int REFRESHING         = 4;

    /**
     * Values of mPullState. PULL_UP_STATE is 0, which is also the default value of mPullState
     * before any pull has been detected.
     */
    private static final int PULL_UP_STATE      = 0;

    private static final int PULL_DOWN_STATE    = 1;

    /**
     * last y
     */
    private int mLastMotionY;

    /**
     * header view
     */
    private View mHeaderView;

    /**
     * footer view
     */
    private View mFooterView;

    /**
     * list or grid
     */
    private AdapterView<?> mAdapterView;

    /**
     * scrollview
     */
    private ScrollView mScrollView;

    /**
     * webview
     */
    private WebView mWebview;

    /**
     * RECYCLER
     */
    protected RecyclerView recyclerView;

    /**
     * nestedScrollView
     */
    private NestedScrollView nestedScrollView;

    /**
     * ViewPager
     */
    private ViewPager mViewPager;

    /*
    AppBarLayout
     */
    private AppBarLayout bar;
    /**
     * header refresh listener
     */
    private OnHeaderRefreshListener mOnHeaderRefreshListener;

    /**
     * footer refresh listener
     */
    protected OnFooterRefreshListener mOnFooterRefreshListener;

    /**
     * header view height
     */
    private int mHeaderViewHeight;

    /**
     * footer view height
     */
    private int mFooterViewHeight;

    /**
     * footer image view
     */
    private ImageView mFooterImageView;

    /**
     * footer text view
     */
    private TextView mFooterTextView;

    /**
     * header image view
     */
    private ImageView mHeaderImageView;

    /**
     * header text view
     */
    private TextView  mHeaderTextView;

    /**
     * header update text view
     */
    private TextView  mHeaderUpdateTextView;

    /**
     * header progress bar
     */
    private ProgressBar mHeaderProgressBar;

    /**
     * footer progress bar
     */
    private ProgressBar mFooterProgressBar;

    /**
     * layout inflater
     */
    private LayoutInflater mInflater;

    /**
     * header view current state
     */
    private int mHeaderState;

    /**
     * footer view current state
     */
    private int mFooterState;

    /**
     * pull state,pull up or pull down;PULL_UP_STATE or PULL_DOWN_STATE
     */
    private int mPullState;

    /**
     * 变为向下的箭头,改变箭头方向
     */
    private RotateAnimation mFlipAnimation;

    /**
     * 变为逆向的箭头,重置箭头方向
     */
    private RotateAnimation mReverseFlipAnimation;

    /***
     * 用于设置向上拖动的距离
     */
    private float scrollDistance = 0.5f;

    /**
     * 头部刷新标签
     */
    private String HeadText;

    private String HeadTextRefresh;

    /**
     * is it a new top
     */
    private boolean newTop = false;

    /**
     * Recomputed by isRefreshViewScroll in the NestedScrollView case: true only when the app bar
     * behavior exists and its offset is 0, that is, the bar is fully expanded.
     */
    private boolean isTop;

    /**
     * can refresh
     */
    protected boolean headerEnable = true;
    /**
     * Returned by onInterceptTouchEvent for an upward pull, so when false the move is left to the
     * child and onTouchEvent also skips moving the footer.
     */
    protected boolean footerEnable = true;

    /**
     * is refreshing
     */
    private boolean isRefreshing = false;


    /**
     * 动画start
     * */
    private ClipDrawable clipDrawableBottom;
    /**
     * Background of the header's loading image; setAnimation drives its level from 0 to 10000
     * while the header is releasing or refreshing.
     */
    private ClipDrawable clipDrawable;
    /**
     * Repeats 0 to 100 once per second with no repeat limit, so it runs until stopAnimation ends
     * it.
     */
    private ValueAnimator valueAnimator;
    /**
     * Shared animator for the header top margin; setHeaderTopMargin resets its endpoints on every
     * call and runs it for 200 ms.
     */
    private ValueAnimator backAnimator;
    private ImageView imageView;


    /**
     * Holds this view's header and footer animation flags; they are copied into
     * MyTask.refreshAnimationSwitch only when a refresh starts.
     */
    RefreshAnimationSwitch refreshAnimationSwitch;

    private boolean activeHeaderRefreshAnimation = false;

    /**
     * 当前刷新事件为哪类刷新事件分为  头部刷新和底部刷新
     */
    private int refreshType = REFRESH_TYPE_NO_REFRESH;

    /**
     * 上下滑动事件分发的最小限制控制值
     */
    private int touchSlop;

    private boolean barIsOpen;
    private boolean barIsClose;
    /**
     * The touch slop is read before init because init replaces a slop of 0 with 20.
     */
    public PullToRefreshView1(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    /**
     * XML constructor: the header is added here, before the XML children are attached, so it
     * becomes child 0; the footer is added later in onFinishInflate so it ends up last.
     */
    public PullToRefreshView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    // pull up and release state listener should invoke onRefresh();
    // pull down and release state listener should invoke onRefresh();
    public interface OnFooterRefreshListener {
        /**
         * Called by footerRefreshing when an upward pull is released with the footer fully
         * exposed.
         */
        public void onFooterRefresh(PullToRefreshView1 view);
    }

    public interface OnHeaderRefreshListener {
        /**
         * Called by headerRefreshing for each header refresh started, whether by a released pull
         * or by runHeaderRefreshAnimation.
         */
        public void onHeaderRefresh(PullToRefreshView1 view);
    }

    /**
     * X position at ACTION_DOWN; each move compares against it to detect horizontal drift over a
     * WebView.
     */
    private float preX;
    /**
     * 初始化动画
     */
    private void init() {

        // Fallback so the slop-based checks in isRefreshViewScroll still need a real movement.
        if (touchSlop == 0)
            touchSlop = 20;
        //初始化 头部位移动画
        backAnimator = ValueAnimator.ofInt(0, 0);
        // Writes each animated value into the header's top margin; setLayoutParams triggers a new
        // layout, so the content below moves with it.
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
                layoutParams.topMargin = (int) animation.getAnimatedValue();
                mHeaderView.setLayoutParams(layoutParams);
            }
        });
        // The start and end values are 0 here and are replaced in setHeaderTopMargin before each
        // start.
        backAnimator.setDuration(200);
        // 加载进度动画
        valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(1000);
        // Repeats forever, so the loading image keeps cycling until stopAnimation calls end().
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int value;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (int) animation.getAnimatedValue();
                // Passes 0 to 100 into setAnimation, which scales it to a drawable level.
                setAnimation(value);

            }
        });
        // layout inflater
        mInflater = LayoutInflater.from(getContext());

        // Created before addHeaderView, so its flags exist before any refresh can copy them into
        // MyTask.
        refreshAnimationSwitch = new RefreshAnimationSwitch();

        // header view 在此添加,保证是第一个添加到linearlayout的最上端
        addHeaderView();

    }

    private void starAnimation() {

        if (valueAnimator != null) {

            valueAnimator.start();

        }

    }

    /**
     * The header drawable takes precedence: the footer drawable only moves when the header is
     * neither releasing nor refreshing. Example: value 37 gives level 3700 out of ClipDrawable's
     * 10000, so about 37% of the image is shown.
     */
    private void setAnimation(int value) {

        if (clipDrawable != null && (mHeaderState == RELEASE_TO_REFRESH || mHeaderState == REFRESHING)) {

            clipDrawable.setLevel(value * 100);

        }
        else if (clipDrawableBottom != null && (mFooterState == RELEASE_TO_REFRESH || mFooterState == REFRESHING)) {

            clipDrawableBottom.setLevel(value * 100);

        }
    }


    /**
     * Levels are reset after end() so that any level applied as the animator finishes is cleared
     * and both images return to empty.
     */
    private void stopAnimation() {

        if (valueAnimator != null) {

            valueAnimator.end();

        }

		if ( clipDrawable != null && clipDrawable.getLevel() != 0) {
			
			clipDrawable.setLevel(0);

		}
		if (clipDrawableBottom != null && clipDrawableBottom.getLevel() != 0) {
			clipDrawableBottom.setLevel(0);
		}
    }

    /**
     * 初始化headerView
     * */
    private void addHeaderView() {

        // Header and footer inflate the same layout. The parent is passed with attachToRoot false,
        // so layout params come from the layout's root but the view is only added by addView
        // below.
        mHeaderView = mInflater.inflate(R.layout.max_style_waiting_dialog, this, false);
        imageView = (ImageView) mHeaderView.findViewById(R.id.img_max_loading);

        // The cast requires the image's background to be a ClipDrawable.
        clipDrawable = (ClipDrawable) imageView.getBackground();

        // Measured now, before any layout pass, so its height is known when the margin is set.
        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();

        // The height is fixed to the measured header height.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);

        // A margin of minus the height hides the header fully above the top edge. All drag logic
        // treats -mHeaderViewHeight as the resting value and 0 as fully shown.
        lp.topMargin = -(mHeaderViewHeight);

        addView(mHeaderView, lp);
    }

    /**
     * init footerView
     */
    private void addFooterView() {

        mFooterView = mInflater.inflate(R.layout.max_style_waiting_dialog, this, false);
        ImageView footerImage = (ImageView) mFooterView.findViewById(R.id.img_max_loading);
        clipDrawableBottom = (ClipDrawable) footerImage.getBackground();

        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight);

        // Added after the XML children, so it is always the last child.
        addView(mFooterView, lp);
    }

    /**
     * 视图初始化后回调
     * */
    @Override
	protected void onFinishInflate() {
        // The XML children are attached by now, so the footer goes last and the content scan can
        // rely on the order header, content, footer.
        super.onFinishInflate();
        addFooterView();
        //初始化 AdapterView、ScrollView、WebView、RECYCLER
        initContentAdapterView();
    }

    /**
	 * init AdapterView and ScrollView
	 */

    private void initContentAdapterView() {
		// The count includes header and footer, so fewer than 3 children means there is no content
		// view.
		int count = getChildCount();
		if (count < 3) {
			throw new IllegalArgumentException(
					"this add_layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}

		View view;
		// count - 1 excludes the footer just added. Later matches of the same type overwrite
		// earlier ones.
		for (int i = 0; i < count - 1; ++i) {
			view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				mScrollView = (ScrollView) view;
			}

            if (view instanceof WebView)
                mWebview = (WebView) view;

            if (view instanceof RecyclerView) {
                recyclerView = (RecyclerView) view;
            }
            if (view instanceof NestedScrollView) {
                nestedScrollView = (NestedScrollView) view;
            }

            /***
             * CoordinatorLayout
             * ***/
            if (view instanceof CoordinatorLayout && ((CoordinatorLayout) view).getChildAt(0) instanceof AppBarLayout) {
                bar = (AppBarLayout) ((CoordinatorLayout) view).getChildAt(0);
            }
            if (view instanceof CoordinatorLayout && ((CoordinatorLayout) view).getChildAt(1) instanceof RecyclerView) {
                recyclerView = (RecyclerView) ((CoordinatorLayout) view).getChildAt(1);
            }
            if (view instanceof CoordinatorLayout && ((CoordinatorLayout) view).getChildAt(1) instanceof NestedScrollView) {
                nestedScrollView = (NestedScrollView) ((CoordinatorLayout) view).getChildAt(1);
            }
            if (view instanceof CoordinatorLayout && ((CoordinatorLayout) view).getChildAt(1) instanceof ViewPager) {
                mViewPager = (ViewPager) ((CoordinatorLayout) view).getChildAt(1);
            }

            // Index 1 is the first XML child, since index 0 is the header; isRefreshViewScroll
            // uses it when the RecyclerView is not visible.
            if (i == 1) {
                noData = view;
            }

        }

        if (mAdapterView == null && mScrollView == null && mWebview == null &&
                recyclerView == null && nestedScrollView == null && mViewPager == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView or WebView in this add_layout!");
        }
    }


    /**
     * Measures a view that has not been laid out yet. The width spec comes from an UNSPECIFIED
     * parent spec of size 0, so the child only gets a fixed width when its params give an exact
     * one.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            // Used when the view has no params yet.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;

        int childHeightSpec;
        // A positive height is used exactly; MATCH_PARENT and WRAP_CONTENT are negative, so they
        // fall to UNSPECIFIED and the child reports its content height. Example: a layout height
        // of 60 px is measured at exactly 60.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 手势分发拦截
     * */
    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        //        y为屏幕坐标
        int y = (int) event.getRawY();
        // Y is the raw screen coordinate, so deltas are unaffected when this layout's children
        // shift as the header margin changes.
        switch (event.getAction()) {
            //手势按下提交初始坐标
            case MotionEvent.ACTION_DOWN: {
                // Down is never intercepted, so children still see the start of the gesture; only
                // the start position is recorded.
                mLastMotionY = y;
                preX = event.getX();
                break;
            }
            //手势移动判断是否下拉拉动或者上拉拉动,拦截为true时调用onTouchEvent()
            case MotionEvent.ACTION_MOVE: {

                // Horizontal offset since ACTION_DOWN; the multiplication by 1.0 leaves the value
                // unchanged.
                float curX = (float) ((event.getX() - preX) * 1.0);
                float x2 = Math.abs(curX);

                int count = getChildCount();

                if (count < 3) {

                    throw new IllegalArgumentException(
                            "this add_layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
                }
                View view;
                // Children are rescanned on every move. Over a WebView, horizontal drift beyond
                // the slop stops interception, so sideways scrolling of the page is not turned
                // into a pull.
                for (int i = 0; i < count - 1; ++i) {
                    view = getChildAt(i);

                    /***
                     * webview 做一层屏蔽，水平拉动，webview内容横向偏移不再出现刷新动画
                     */
                    if (view instanceof WebView) {
                        mWebview = (WebView) view;
                        if (x2 > touchSlop) {
                            return false;
                        }
                    }
                }
                //  AdapterView、ScrollView、WebView、RECYCLER
                if (mAdapterView == null && mScrollView == null && mWebview == null && recyclerView == null &&
                        nestedScrollView == null && mViewPager == null) {

                    throw new IllegalArgumentException("must contain a AdapterView or ScrollView or WebView in this add_layout!");
                }
                // mLastMotionY has not moved since ACTION_DOWN, so this is the full vertical
                // distance. Example: down at 500, move at 530 gives 30. Returning the enable flag
                // lets a disabled direction stay with the child.
                if (isRefreshViewScroll(y - mLastMotionY)) {
                    if (mPullState == PULL_DOWN_STATE) {
                        return headerEnable;
                    } else if (mPullState == PULL_UP_STATE) {
                        return footerEnable;
                    } else
                        return headerEnable;
                }
                break;
            }
        }
        return false;
    }

    /**
     * 手势拖动监听
     * */
    @Override
	public boolean onTouchEvent(MotionEvent event) {
        //        y为屏幕坐标
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            // Nothing is done here because the start position was already stored by
            // onInterceptTouchEvent.
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // mLastMotionY is updated after every move, so each move contributes only its own
                // increment; the first move after interception still carries the whole distance
                // from ACTION_DOWN. Example: down 500, intercept at 530 gives a first delta of 30,
                // which moves the margin by 15.
                int deltaY = y - mLastMotionY;
                // the first item is showing, header has shown or pull down.
                if (mPullState == PULL_DOWN_STATE) {
                    if (headerEnable) {
                        Log.i("PullToRefreshView", " pull down!parent view move!");
                        headerPrepareToRefresh(deltaY);
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    if (footerEnable) {
                        Log.i("PullToRefreshView", "pull up!parent view move!");
                        footerPrepareToRefresh(deltaY);
                    }
                }

                mLastMotionY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                // The release decision is made only from the header's current top margin.
                int topMargin = getHeaderTopMargin();

                // Pull down: a margin of 0 or more means the header is fully visible. Pull up: a
                // margin at or below minus header plus footer height means the footer is fully
                // exposed. Example: with both heights 120, the margin must reach -240.
                if (mPullState == PULL_DOWN_STATE) {
                    //  如果HeaderViewTopMargin大于0则意味着头部刷新正式开始,否则恢复到初始状态
                    if (topMargin >= 0) {
                        // 头部刷新开始
                        headerRefreshing();
                    } else {
                        // 还原
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    //  如果HeaderViewTopMargin的绝对值大于header+footy高度,则意味着页脚刷新正式开始,否则头部折叠
                    if (Math.abs(topMargin) >= (mHeaderViewHeight + mFooterViewHeight)) {
						// 刷新尾部.
						footerRefreshing();
					} else {
                        // 还原 , 
						setHeaderTopMargin(-mHeaderViewHeight);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

    private View noData;
    // if deltaY > 0 , the first item is showing.
    // if deltaY < 0 , the item is showing.
    // return : ture  , else false
    /**
     *  手势监听判断是上下拉和移动控制
     * */
    private boolean isRefreshViewScroll(int deltaY) {

        // Each content type is checked in turn, and the first edge found sets mPullState and
        // returns true. If none qualifies, false is returned and mPullState keeps its old value.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        //  AdapterView
        if (mAdapterView != null) {
            // 下拉
            if (deltaY > 20) {
                // An adapter view with no children counts as being at the top.
                View child = mAdapterView.getChildAt(0);
                if (child == null) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                // 第一个显示的item下标为  0 ,  并且mAdapterView.getChildAt(0).getTop() == 0 , 意味着刚刚来到列表顶部
                if (mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    mPullState = PULL_DOWN_STATE;   // 将会触发头部刷新
                    return true;
                }
                // Allows for top padding. Example: padding 16 and first child top 10 gives |10 -
                // 16| = 6, within 8, so it counts as the top.
                int top = child.getTop();
                int padding = mAdapterView.getPaddingTop();

                int firstPosition = mAdapterView.getFirstVisiblePosition();

                // first position with top padding: allow a small offset
                if (firstPosition == 0 && Math.abs(top - padding) <= 8) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                // 上拉
            } else if (deltaY < 0) {
                // The bottom is reached only when the last attached child ends within this view's
                // height and it shows the adapter's last item.
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                // 最后一个显示的item下标为末尾,并且bottom 不大于控件高度时意味着刚刚来到列表底部
                if (lastChild.getBottom() > getHeight() || mAdapterView.getLastVisiblePosition() != mAdapterView.getCount() - 1) {
                } else {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        //  ScrollView
        if (mScrollView != null) {
            // The bottom is reached when content height is at most visible height plus scroll.
            // Example: content 2000, height 800, scrollY 1200 gives 2000 ≤ 2000, so a pull up
            // starts.
            View child = mScrollView.getChildAt(0);
            if (deltaY > 20 && mScrollView.getScrollY() == 0) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        //nestedScrollView
        if (nestedScrollView != null) {
            // With an app bar, pulling down also needs the bar fully expanded, and pulling up
            // needs it not fully expanded.
            if (bar != null) {
                CoordinatorLayout.LayoutParams barParams = (CoordinatorLayout.LayoutParams) bar.getLayoutParams();
                AppBarLayout.Behavior barBehavior = (AppBarLayout.Behavior) barParams.getBehavior();
                isTop = barBehavior != null && barBehavior.getTopAndBottomOffset() == 0;
                View child = nestedScrollView.getChildAt(0);
                if (deltaY > 20 && nestedScrollView.getScrollY() == 0) {
                    if (isTop) {
                        mPullState = PULL_DOWN_STATE;
                        return true;
                    }

                } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + nestedScrollView.getScrollY()) {

                    if (!isTop) {
                        mPullState = PULL_UP_STATE;
                        return true;
                    }

                }
            } else {
                View child = nestedScrollView.getChildAt(0);
                if (deltaY > 20 && nestedScrollView.getScrollY() == 0) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + nestedScrollView.getScrollY()) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        //  WebView
        if (mWebview != null) {
            // The WebView's bottom is detected with canScrollVertically(1) rather than by
            // comparing heights.
            if (deltaY > 20 && mWebview.getScrollY() == 0) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && !mWebview.canScrollVertically(1)) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        //VIEWPAGER
        if (mViewPager != null) {
            // For a ViewPager, only the app bar offset is checked, not the scroll position inside
            // the pages. Down needs offset 0 (expanded); up needs offset equal to minus the total
            // scroll range (collapsed). Without an app bar, any vertical move beyond the slop
            // qualifies.
            if (bar != null) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

                if (deltaY >= touchSlop && behavior.getTopAndBottomOffset() == 0) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                } else if (deltaY <= -touchSlop && behavior.getTopAndBottomOffset() == -bar.getTotalScrollRange()) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            } else {
                if (deltaY >= touchSlop) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                } else if (deltaY <= -touchSlop) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        //RECYCLER
        if (recyclerView != null) {
            // canScrollVertically(-1) false means the list is at its top; (1) false means it is at
            // its bottom.
            if (recyclerView.getVisibility() == View.VISIBLE) {

                if (bar != null) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bar.getLayoutParams();
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

                    if (deltaY >= touchSlop && !recyclerView.canScrollVertically(-1) && behavior.getTopAndBottomOffset() == 0) {
                        mPullState = PULL_DOWN_STATE;
                        return true;
                    } else if (deltaY <= -touchSlop && !recyclerView.canScrollVertically(1) && behavior.getTopAndBottomOffset() == -bar.getTotalScrollRange()) {
                        mPullState = PULL_UP_STATE;
                        return true;
                    }
                } else {
                    if (deltaY >= touchSlop && !recyclerView.canScrollVertically(-1)) {
                        mPullState = PULL_DOWN_STATE;
                        return true;
                    } else if (deltaY <= -touchSlop && !recyclerView.canScrollVertically(1)) {
                        mPullState = PULL_UP_STATE;
                        return true;
                    }
                }
            } else if (noData != null) {
                if (deltaY >= touchSlop) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                } else if (deltaY <= -touchSlop) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }

        }

        return false;
    }


    /**
     * HeaderView  prepare on Refresh
     * @param deltaY
     */
    private void headerPrepareToRefresh(int deltaY) {

        int newTopMargin = changingHeaderViewTopMargin(deltaY);

        // 当HeaderViewTopMargin大于等于0，头部开始刷新；小于0则头部刷新准备就绪
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            // The state check keeps the animation from restarting on every move once the margin
            // has passed 0.
            mHeaderState = RELEASE_TO_REFRESH;
            starAnimation();
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderState = PULL_TO_REFRESH;
            stopAnimation();

            // Header scale is the visible fraction. Example: height 120 and margin -60 give 60 /
            // 120 = 0.5.
            float scale = ((float) (newTopMargin + mHeaderViewHeight) / mHeaderViewHeight);

            if (scale > 1) {
                scale = 1;
            }

                mHeaderView.setScaleX(scale);
                mHeaderView.setScaleY(scale);

        }

    }

    /**
     * footerView
     * @param deltaY
     */
    private void footerPrepareToRefresh(int deltaY) {

        // The same header margin is moved; it becomes more negative as the finger goes up, which
        // lifts the content and footer.
        int newTopMargin = changingHeaderViewTopMargin(deltaY);

        // 当HeaderViewTopMargin的绝对值大于等于header+footer高度，footer进入松开刷新状态
        if (Math.abs(newTopMargin) >= (mHeaderViewHeight + mFooterViewHeight) && mFooterState != RELEASE_TO_REFRESH) {
            mFooterState = RELEASE_TO_REFRESH;
            starAnimation();
        } else if (Math.abs(newTopMargin) < (mHeaderViewHeight + mFooterViewHeight)) {
            mFooterState = PULL_TO_REFRESH;
            stopAnimation();
        }
    }

    /**
     * changing headerView Top Margin
     * @param deltaY
     */
    private int changingHeaderViewTopMargin(int deltaY) {

        // scrollDistance of 0.5 halves finger movement. Example: margin -120 and delta 40 give
        // -100. The two guards below stop a reverse move. During a pull up, a downward move is
        // ignored while the margin is within one header height of 0. During a pull down, an upward
        // move is ignored once the margin is at or beyond the hidden position.
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();

        float newTopMargin = params.topMargin + deltaY * scrollDistance;

        if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
            return params.topMargin;
        }
        // The cast truncates toward zero, so -100.5 becomes -100.
        params.topMargin = (int) newTopMargin;

        mHeaderView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * 当前正在刷新Header视图
     */
    private void headerRefreshing() {

        // isRefreshing makes dispatchTouchEvent swallow every touch until onHeaderRefreshComplete
        // clears it.
        refreshType = REFRESH_TYPE_HEDER;
        isRefreshing = true;

        // Copies this view's header flag into the shared MyTask switch at the moment the refresh
        // begins.
        MyTask.refreshAnimationSwitch.headerRefreshAnim = refreshAnimationSwitch.headerRefreshAnim;

        mHeaderState = REFRESHING;

        setHeaderTopMargin(0);

        this.mHeaderView.setScaleY(1f);
        this.mHeaderView.setScaleX(1f);

        // The refresh statistic is recorded only when a listener is set and is notified.
        if (mOnHeaderRefreshListener != null) {

            Statistics.INSTANCE.onRefreshPage();
            mOnHeaderRefreshListener.onHeaderRefresh(this);

        }

        starAnimation();

    }

    /**
     * Starts a header refresh in code with the same effects as a released pull, including the
     * listener callback and the touch lock.
     */
    public void runHeaderRefreshAnimation() {
        headerRefreshing();
    }


    /**
     * 当前正在刷新Footer视图
     */
    private void footerRefreshing() {
        // isRefreshing is not set here, so touches still reach children; the REFRESHING footer
        // state alone blocks new pulls.
        refreshType = REFRESH_TYPE_FOOTER;
        mFooterState = REFRESHING;

        MyTask.refreshAnimationSwitch.footerRefreshAnim = refreshAnimationSwitch.footerRefreshAnim;
        // Holds the margin at minus header plus footer height, which keeps the footer in view
        // while loading.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * 设置 Header的上外边距，通枷动画实现，确保坚持头部固定，在setLayoutParams设置之前就要获取参数HeaderTopMargin，然后再真正改变位置
     *
     * @param topMargin
     */
    private void setHeaderTopMargin(int topMargin) {
        // originTop is read before end(), because end() pushes the previous target into the params
        // through the update listener; the new run then starts from where the header actually was.
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        int originTop = params.topMargin;
        if (backAnimator.isRunning()) {
            backAnimator.end();
        }
        backAnimator.setIntValues(originTop, topMargin);
        backAnimator.start();
    }

    /**
     * HeaderView 刷新完成之后调用 preparing state
     */
    public void onHeaderRefreshComplete() {
        // Clears the touch lock and refresh kind, then animates the header back to its hidden
        // margin and resets the loading images.
        isRefreshing = false;
        refreshType = REFRESH_TYPE_NO_REFRESH;
        MyTask.refreshAnimationSwitch.headerRefreshAnim = false;
        mHeaderState = PULL_TO_REFRESH;
        setHeaderTopMargin(-mHeaderViewHeight);
        stopAnimation();
    }

    /**
     * The update text is applied first, then the normal header completion runs.
     */
    public void onHeaderRefreshComplete(CharSequence update) {

        setLastUpdated(update);
        onHeaderRefreshComplete();
    }

    /**
     * footer 刷新完成之后调用 preparing state
     */
    public void onFooterRefreshComplete() {

        // Animates the margin back to the hidden header position, which pulls the footer out of
        // view again.
        refreshType = REFRESH_TYPE_FOOTER;
        setHeaderTopMargin(-mHeaderViewHeight);
        MyTask.refreshAnimationSwitch.footerRefreshAnim = false;
        stopAnimation();
        mFooterState = PULL_TO_REFRESH;
    }

    public void refreshCompleteWithNoCareAnything() {

        // When no refresh kind is recorded, nothing happens.
        if (refreshType == REFRESH_TYPE_HEDER) {
            onHeaderRefreshComplete();
        } else if (refreshType == REFRESH_TYPE_FOOTER) {
            onFooterRefreshComplete();
        }
    }

    /**
     * 更新刷新时间显示
     * @param updateDate
     */
    public void setLastUpdated(CharSequence updateDate) {
        // Does nothing if the header has no update text view; a null text hides the view instead
        // of clearing it.
        if (mHeaderUpdateTextView == null) {
            return;
        }
        if (null != updateDate) {
            mHeaderUpdateTextView.setVisibility(View.VISIBLE);
            mHeaderUpdateTextView.setText(updateDate);
        } else {
            mHeaderUpdateTextView.setVisibility(View.GONE);
        }
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * set headerRefreshListener
     * @param headerRefreshListener
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /**
     * Stores both header labels.
     */
    public void setHeadText(String headTest, String headTestXiala) {
        this.HeadText = headTest;
        this.HeadTextRefresh = headTestXiala;
    }

    /**
     * 是否可刷新
     * @param canRefresh
     */
    public void setHeaderRefresh(Boolean canRefresh) {
        // The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
        this.headerEnable = canRefresh;
    }

    public void setFooterRefresh(Boolean canRefresh) {
        this.footerEnable = canRefresh;
    }

    /**
     * 简单开启下拉动画操作
     * @param active
     */
    public void activeHeaderRefreshAnimation(boolean active) {
        // Only changes this view's switch; the value reaches MyTask when the next header refresh
        // starts.
        this.refreshAnimationSwitch.headerRefreshAnim = active;
    }

    public void activeFooterRefreshAnimation(boolean active) {
        this.refreshAnimationSwitch.footerRefreshAnim = active;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During a header refresh every event is consumed here, so neither children nor
        // onTouchEvent receive it.
        if (isRefreshing) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
