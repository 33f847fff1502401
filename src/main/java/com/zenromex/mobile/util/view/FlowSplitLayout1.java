/*
 * Lays out children in wrapping rows and, at the first wrap, inserts an orange FlowLayout 200 dp
 * high right after the child that wrapped. The layout-param overrides give children
 * MarginLayoutParams, which compute casts to. onMeasure runs compute, which stores each visible
 * child's Rect under the R.id.tag tag and, at insertion, points every child seen so far at the
 * FlowLayout through R.id.padding_left. onLayout places children only from those Rects.
 */
package com.zenromex.mobile.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlowSplitLayout1 extends ViewGroup {

    public FlowSplitLayout1(Context context) {
        super(context);
    }

    public FlowSplitLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowSplitLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * True once any child has a padding_left tag, which in this class only compute's insertion
     * sets.
     */
    private boolean hasInsertedFlowLayout() {
        for (int j = 0; j < getChildCount(); j++) {
            if (getChildAt(j).getTag(R.id.padding_left) != null) return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        Common.log1("widthMeasureSpec=" + widthMeasureSpec + ";widthMeasureSpec=" + heightMeasureSpec);
        // With an UNSPECIFIED width compute gets Integer.MAX_VALUE, so no child wraps, no
        // FlowLayout is inserted and the width is the single row's end.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        //计算界面实际高
        Map<String, Integer> result = compute(widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingRight());
        Common.log1("compute=" + result.toString());


        int measuredWidth = 0;
        int measuredHeight = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            // AT_MOST and UNSPECIFIED widths use the children's width.
            measuredWidth = result.get("allChildWidth");
        }

        // AT_MOST takes compute's height without clamping it to heightSize.
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = result.get("allChildHeight");
        }

        Common.log1("measuredHeight=" + measuredHeight + "；heightMode="+heightMode+";heightSize="+heightSize);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);


            // Here R.id.tag holds the child's Rect; the padding_left tag holds the FlowLayout.
            Rect rect = (Rect) getChildAt(i).getTag(R.id.tag);

            if (rect != null) {

                Common.log1("rect=" + rect.toString() );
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
        //保存已遍历的View
        ArrayList<View> viewList = new ArrayList<>();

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

            // Added before the wrap test, so the child that wraps is also tagged with the
            // FlowLayout.
            viewList.add(child);


            // After insertion the FlowLayout takes its own row: lineHeight drops to 0, the max
            // below raises it to the FlowLayout's height, and its MATCH_PARENT width makes the
            // next child wrap below it.
            if (child instanceof FlowLayout) {
                // The reset starts at the left padding, as the first row does.
                lineWidth = getPaddingLeft();
                lineHeight1 += lineHeight;

                lineHeight = 0;

            } else // 如果需要换行
                if (lineWidth + childrenLineWidth > availableWidth) {
                    // 重置行宽高
                    lineWidth = getPaddingLeft();
                    // Example: with availableWidth 1000 and lineWidth 900, a 100-wide child stays
                    // on the row since 1000 > 1000 is false; a 101-wide one wraps.
                    lineHeight1 += lineHeight;

                    lineHeight = childrenLineHeight;

                    // These checks insert a FlowLayout only at the first wrap, so a repeated
                    // measure pass adds no other.
                    if (child.getTag(R.id.padding_left) == null && !hasInsertedFlowLayout()) {
                        FlowLayout flowLayout = new FlowLayout(getContext());
                        MarginLayoutParams params = new MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Common.dip2px(200));


                        flowLayout.setLayoutParams(params);
                        flowLayout.setBackgroundColor(getResources().getColor(R.color.orange_d33));

                        // 跳过新插入的布局
                        i++;
                        addView(flowLayout, i);

                        for (View view : viewList) {
                            view.setTag(R.id.padding_left, flowLayout);
                        }
                    }

                    isCurrenLine = false; //不同一行


                }


            // For a wrapping child this leaves lineHeight at its own height; otherwise it keeps
            // the row's tallest.
            lineHeight = Math.max(childrenLineHeight, lineHeight);
            lineWidth += childrenLineWidth;

            // The child's slot inset by its margins, with its top at the row top.
            Rect rect = new Rect(lineWidth - childrenLineWidth
                    + lp.leftMargin, lineHeight1 + lp.topMargin, lineWidth
                    - lp.rightMargin, lineHeight1 + childrenLineHeight
                    - lp.bottomMargin);

            child.setTag(R.id.tag, rect);


        }


        Map<String, Integer> resultMap = new HashMap<>();
        // One row reports its right end without the right padding; any wrap reports
        // availableWidth.
        if (isCurrenLine) { //只有一行

            resultMap.put("allChildWidth", lineWidth);
        } else {


            resultMap.put("allChildWidth", availableWidth);
        }

        // The last row's height plus the bottom padding closes the total that lineHeight1 has
        // built up.
        int maxHeight = lineHeight1 + lineHeight + getPaddingBottom();
        resultMap.put("allChildHeight", maxHeight);

        Common.log1("maxHeight=" + maxHeight);

        return resultMap;
    }


}
