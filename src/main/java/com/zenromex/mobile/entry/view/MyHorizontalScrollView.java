/*
 * Horizontal tab strip: setInfo builds one title-bar view per tab entity inside a caller-supplied
 * LinearLayout and keeps them in a list whose indices match the view ids. Tapping a tab calls
 * setSelect, which deselects the previous tab, marks the new one and scrolls so the tab fits
 * within the visible width, then the OnItemClick listener is told. The visible width starts as a
 * fixed dip value and is replaced by the measured width after the first layout pass. Scroll
 * changes reach the listener only between a touch down or move and the following up.
 */
package com.zenromex.mobile.entry.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenromex.mobile.mine.vip.OpenVipTitleBarLayout;
import com.zenromex.mobile.mine.vip.model.OpenVipMainModel;
import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private Context mContext;
    private LinearLayout layoutTitle;

    private List<OpenVipTitleBarLayout> list;
    /**
     * -1 means no tab is selected, which setSelect checks before deselecting the old tab.
     */
    private int selectPosition = -1;
    /**
     * Fallback visible width used by selectItem until the first layout pass replaces it with the
     * real width.
     */
    private int viewWidth = Common.dip2px(300.0F);
    private ViewTreeObserver viewTreeObserver;
    private List<OpenVipMainModel.TabEntity> info;
    private OnItemClick onItemClick;
    private String Tag;
    /**
     * Set on touch down and move and cleared on up; it gates the scrollX callback.
     */
    private boolean isclick;

    public MyHorizontalScrollView(Context context) {
        super(context);
        this.mContext = context;
        list = new ArrayList<>();
        init();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        list = new ArrayList<>();
        init();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        list = new ArrayList<>();
        init();
    }

    @TargetApi(21)
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        list = new ArrayList<>();
        init();
    }

    // Measures the real width once laid out, then stops listening.
    private void init() {
        viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // The observer saved in init may have died; removing a listener from a dead
                // observer throws, so the current one is fetched.
                if (!viewTreeObserver.isAlive()) {
                    viewTreeObserver = getViewTreeObserver();
                }
                viewWidth = getWidth();
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setTag(String tag) {
        this.Tag = tag;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setInfo(List<OpenVipMainModel.TabEntity> info, LinearLayout layoutTitle) {
        this.layoutTitle = layoutTitle;
        this.info = info;
        // Clearing the views and the list together keeps list indices aligned with the ids
        // assigned below.
        if (this.layoutTitle.getChildCount() != 0){
            this.layoutTitle.removeAllViews();
            list.clear();
        }
        selectPosition = -1;
        for (int i = 0; i < info.size(); i++) {
            OpenVipMainModel.TabEntity model = info.get(i);
            OpenVipTitleBarLayout view = new OpenVipTitleBarLayout(mContext);
            view.setTvName(model.tabName);
            view.setTabId(model.id);
            view.select(model.isSelect);
            // The id equals the list index, and the click handler reads it back as the position
            // for setSelect.
            view.setId(i);
            list.add(view);
            addView(view);
            // If several entities are marked selected, the last such index is kept.
            if (model.isSelect) {
                selectPosition = i;
            }
        }
    }

    public void addView(final OpenVipTitleBarLayout view) {
        layoutTitle.addView(view);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenVipTitleBarLayout item = (OpenVipTitleBarLayout) v;
                int position = item.getId();
                setSelect(position);
                if (onItemClick != null)
                    onItemClick.onItemClick(item, v.getId(), item.getTabId());
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setSelect(int position) {
        // Tapping the current tab again changes nothing here and does not scroll, but the click
        // listener is still called.
        if (selectPosition == position) return;
        OpenVipTitleBarLayout l = list.get(position);
        if (selectPosition != -1)
            list.get(selectPosition).select(false);
        l.select(true);
        selectPosition = position;
        selectItem(position);
    }

    // Scrolls just enough to bring the item fully into view.
    private void selectItem(int p) {
        int x = getScrollX();
        OpenVipTitleBarLayout l = list.get(p);
        // Edges are made relative to the visible window. Example: scrollX 100, item spanning 80 to
        // 180 gives left -20, so scrollBy(-20) aligns it to the left edge; spanning 350 to 450
        // gives right 350, and with width 300 it scrolls by 50.
        int left = l.getLeft() - x;
        int right = l.getRight() - x;
        l.getWidth();
        if (left < 0) {
            scrollBy(left, 0);
        } else if (right > this.viewWidth) {
            scrollBy(right - this.viewWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isclick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = true;
                break;
            case MotionEvent.ACTION_UP:
                isclick = false;
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolls while no touch is active are not forwarded.
        if (onItemClick != null && isclick)
            onItemClick.scrollX(getScrollX());
    }

    /**
     * The click callback receives the tab view, its index and its tab id; scrollX receives the
     * current horizontal offset.
     */
    public interface OnItemClick {
        void onItemClick(OpenVipTitleBarLayout layout, int position, String tab);

        void scrollX(int x);
    }
}
