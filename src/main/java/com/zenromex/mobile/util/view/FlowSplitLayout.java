/*
 * Lays out children left to right in wrapping rows and keeps a hidden RelativeLayout panel under
 * each row, which showSub fills and reveals for a tapped child. onMeasure inserts the panels once
 * through computeAddSub and re-measures. compute then stores each visible child's Rect under the
 * R.id.padding_left tag and, when isCenter is set, centers each row; onLayout only places children
 * from those Rects. Row children point at their panel through the R.id.tag tag that getSub reads,
 * and currentTagView with currentSub track the panel showSub last filled.
 */
package com.zenromex.mobile.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlowSplitLayout extends ViewGroup {

    public FlowSplitLayout(Context context) {
        super(context);
    }

    public FlowSplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowSplitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View currentTagView;
    private RelativeLayout currentSub;
    private boolean isCenter;//居中标记

    /**
     * Panels in insertion order; null until computeAddSub first runs with children.
     */
    private ArrayList<RelativeLayout> subList;//子布局列表

    public void setCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public ArrayList<RelativeLayout> getSubList() {
        return subList;
    }

    public RelativeLayout getSub(View v) {

        if (v == null)
            return null;
        return (RelativeLayout) v.getTag(R.id.tag);
    }

    /**
     * Returns true only when view is put into a panel and shown; a null or panel-less tag view, a
     * repeat of currentTagView (which toggles the panel) or a failed close give false. A child of
     * another row first hides the open panel; a child of the same row reuses it, emptied and
     * refilled.
     */
    public boolean showSub(@Nullable View tagView, View view) {
        if (tagView == null)
            return false;

        RelativeLayout sub = getSub(tagView);
        if (sub == null)
            return false;

        //选中同一个
        if (currentTagView == tagView) {
            if (currentSub != null) {
                if (currentSub.getVisibility() == VISIBLE) {
                    closeSub();
                } else {
                    showSub();
                }
            }
            return false;
        }

        //还有上一个子布局
        if (currentSub != null && currentSub.getVisibility() == VISIBLE) {
            if (!closeSub())
                return false;
        }

        currentSub = sub;
        // removeAllViews leaves only the new view in the panel; addView throws if view already has
        // a parent.
        currentSub.removeAllViews();
        currentSub.addView(view);
        showSub();

        currentTagView = tagView;

        return true;
    }

    public boolean closeSub() {
        if (currentSub == null)
            return false;
        currentSub.setVisibility(GONE);
        return true;
    }

    private boolean showSub() {
        if (currentSub == null)
            return false;
        currentSub.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // This pass gives computeAddSub the measured widths it groups into rows.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //计算子布局
        computeAddSub(widthSize - getPaddingRight());
        // Measures the panels just inserted against this layout's spec before compute reads their
        // sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);


        //计算界面实际高
        Map<String, Integer> result = compute(widthSize - getPaddingRight());


        int measuredWidth = 0;
        int measuredHeight = 0;
        // AT_MOST and UNSPECIFIED both take compute's width, which is not clamped to widthSize.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            measuredWidth = result.get("allChildWidth");
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = result.get("allChildHeight");
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);


            Rect rect = (Rect) getChildAt(i).getTag(R.id.padding_left);

            if (rect != null) {
                view.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }


    /**
     * 计算出界面实际高度
     *
     * @param availableWidth 可用宽
     * @return
     */
    private Map<String, Integer> compute(int availableWidth) {
        //保存一行中所有的View
        ArrayList<View> viewList = new ArrayList<>();

        // lineWidth is the current row's right end, lineHeight its tallest child and lineHeight1
        // the row's top.
        int lineHeight = 0;
        int lineWidth = getPaddingLeft();
        int lineHeight1 = getPaddingTop();   // 获取高度的时候采用高度累加

        //只有一行
        boolean isCurrenLine = true; //是否在同一行

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);

            if (child.getVisibility() == GONE) continue;

            // 测量每一个child的宽和高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childrenLineWidth = childWidth + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childrenLineHeight = childHeight + lp.topMargin
                    + lp.bottomMargin;


            // A shown panel starts its own row below the previous one and is not added to
            // viewList, so centering ignores it; its MATCH_PARENT width normally makes the next
            // child wrap below it.
            if (child instanceof RelativeLayout) {
                lineWidth = getPaddingLeft();
                lineHeight1 += lineHeight;
                lineHeight = childrenLineHeight;

            } else {
                // 如果需要换行
                if (lineWidth + childrenLineWidth >= availableWidth) {
                    // 重置行宽高
                    lineWidth = getPaddingLeft();
                    // Example: with availableWidth 1000 and lineWidth 900, a 100-wide child wraps
                    // since 1000 >= 1000. A child too wide for the empty first row also wraps,
                    // adding that row's height of 0.
                    lineHeight1 += lineHeight;
                    lineHeight = childrenLineHeight;

                    // Runs before the wrapping child joins viewList, so it centers only the
                    // finished row.
                    if (isCenter) {
                        setLinesCenter(viewList, availableWidth - getPaddingLeft());
                        viewList.clear();
                    }

                    isCurrenLine = false; //不同一行
                } else {
                    // lineHeight取最大高度
                    lineHeight = Math.max(childrenLineHeight, lineHeight);
                }

                viewList.add(child);
            }



            lineWidth += childrenLineWidth;


            // The slot just taken, inset by the margins; its top is the row top, so shorter
            // children align to the top. A new Rect on each pass keeps centering shifts from
            // adding up.
            Rect rect = new Rect(lineWidth - childrenLineWidth
                    + lp.leftMargin, lineHeight1 + lp.topMargin, lineWidth
                    - lp.rightMargin, lineHeight1 + childrenLineHeight
                    - lp.bottomMargin);

            child.setTag(R.id.padding_left, rect);

        }


        if (isCenter) {
            setLinesCenter(viewList, availableWidth - getPaddingLeft());
            viewList.clear();
        }

        Map<String, Integer> resultMap = new HashMap<>();
        // Only when no child wrapped is the width the row's end, which excludes the right padding;
        // any wrap reports availableWidth.
        if (isCurrenLine) { //只有一行

            resultMap.put("allChildWidth", lineWidth);
        } else {


            resultMap.put("allChildWidth", availableWidth);
        }

        // Example: top padding 10, rows 40 and 50 high, bottom padding 10: lineHeight1 ends at 50,
        // giving 50 + 50 + 10 = 110.
        int maxHeight = lineHeight1 + lineHeight + getPaddingBottom();
        resultMap.put("allChildHeight", maxHeight);


        return resultMap;
    }

    //对显示行的view 居中

    private void setLinesCenter(ArrayList<View> list, int w) {
        if (Common.isEmpty(list)) {
            return;
        }

        int lastIndex = list.size() - 1;

        View endView = list.get(lastIndex);
        Rect lastRect = (Rect) endView.getTag(R.id.padding_left);

        if (lastRect == null)
            return;

        // Each Rect shifts right by half the space after the last one. Example: w 980 and a last
        // right edge of 780 give a shift of 100, moving a row spanning 20 to 780 to 120 to 880.
        int endX = w - lastRect.right;

        //标签居中
        int tagsX = endX / 2;

        for (View view : list) {
            Rect rect = (Rect) view.getTag(R.id.padding_left);

            if (rect == null)
                continue;

            rect.left += tagsX;
            rect.right += tagsX;

        }
    }


    /**
     * 为每一行添加下属内容布局
     *
     * @param availableWidth
     */
    private void computeAddSub(int availableWidth) {

        // Groups visible children into rows with the same >= test as compute, using first-pass
        // widths, and inserts a panel after each row.
        if (getChildCount() == 0)
            return;

        //已经设置
        if (getSub(getChildAt(0)) != null)
            return;

        // Reached only while the first child has no panel, so later passes keep the existing
        // panels even if the width changes.
        subList = new ArrayList<>();

        ArrayList<View> viewList = new ArrayList<>();
        int lineWidth = getPaddingLeft();



        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);

            if (child.getVisibility()==GONE) continue;

            int childWidth = child.getMeasuredWidth();

            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childrenLineWidth = childWidth + lp.leftMargin
                    + lp.rightMargin;


            // 如果需要换行
            if (lineWidth + childrenLineWidth >= availableWidth) {
                // 重置行宽
                lineWidth = getPaddingLeft();

                // setSubView inserts the panel at i, ahead of the child that wrapped, pushing that
                // child to i + 1; the increment keeps the next iteration on the child after it.
                setSubView(viewList, i);
                viewList.clear();

                i++;//所有已经向后移动一位
            }


            lineWidth += childrenLineWidth;


            viewList.add(child);

        }

        if (!Common.isEmpty(viewList)) {

            setSubView(viewList, getChildCount());
            viewList.clear();
        }
    }

    /**
     * Skips a row whose first view already has a panel. The panel starts GONE, so measureChildren
     * and compute skip it until showSub reveals it.
     */
    private boolean setSubView(ArrayList<View> list, int index) {

        if (Common.isEmpty(list))
            return false;

        View firstView = list.get(0);

        if (firstView == null)
            return false;

        //已经设置过子布局
        if (firstView.getTag(R.id.tag) != null)
            return false;

        RelativeLayout sub = new RelativeLayout(getContext());
        MarginLayoutParams params = new MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sub.setLayoutParams(params);
        sub.setVisibility(GONE);
        addView(sub, index);
        subList.add(sub);

        // measure(0, 0) is UNSPECIFIED in both directions and gives the panel a size.
        sub.measure(0, 0);

        for (View view : list) {
            view.setTag(R.id.tag, sub);
        }

        return true;
    }


    interface CallBack {

        void handler(int index);
    }

}
