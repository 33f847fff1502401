/*
 * Computes the spacing a RecyclerView puts around each item, as an ItemDecoration. A Builder
 * gathers sizes, a mode constant and header/footer settings, and build() copies them into a
 * decoration whose fields do not change afterwards. RecyclerView then calls getItemOffsets for
 * each child, and the method chooses offsets from three things: the layout manager's type, the
 * mode, and the child's adapter position measured against the header and footer range. For a plain
 * LinearLayoutManager and for a GridLayoutManager, the mode decides whether the first and last
 * content items get their own sizes; other items get either one uniform space or four separate
 * sides. StaggeredGridLayoutManager ignores the mode and splits space between columns by span
 * parity. GridLayoutManager also has a mode that sets offsets from each item's column and row.
 */
package com.zenromex.mobile.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 自定义分隔线
 */


public class FirstAndLastItemDecoration extends RecyclerView.ItemDecoration {

    //首尾相等间距
    public static final int FIRST_AND_LAST_EQUAL_SPACE = 1;
    //首尾不相等间距
    public static final int FIRST_AND_LAST_NO_EQUAL_SPACE = 2;
    //仅首个相等间距
    public static final int ONLY_FIRST_EQUAL_SPACE = 3;
    //仅首个不相等间距
    public static final int ONLY_FIRST_NO_EQUAL_SPACE = 4;
    //仅尾个相等间距
    public static final int ONLY_LAST_EQUAL_SPACE = 5;
    //仅尾个不相等间距
    public static final int ONLY_LAST_NO_EQUAL_SPACE = 6;
    //LinearLayout 各个item之间距离相同
    public static final int EQUAL_SPACE_ALL_LINEARLAYOUT = 7;
    //GridLayout 各个item之间距离相同
    public static final int EQUAL_SPACE_ALL_GRIDLAYOUT = 8;

    //模式
    private int mode;

    /**
     * 周边间距
     */
    //周边距离
    private int space;
    //左间距
    private int leftSpace;
    //上间距
    private int topSpace;
    //右间距
    private int rightSpace;
    //下间距
    private int bottomSpace;

    //首个左间距
    private int firstLeftSpace;
    //首个上间距
    private int firstTopSpace;
    //首个右间距
    private int firstRightSpace;
    //首个下间距
    private int firstBottomSpace;

    //末个左间距
    private int lastLeftSpace;
    //末个上间距
    private int lastTopSpace;
    //末个右间距
    private int lastRightSpace;
    //末个下间距
    private int lastBottomSpace;

    //headerview
    private boolean hasHeader;
    //footerview
    private boolean hasFooter;
    //headerview数量
    private int headerCount;
    //footerview数量
    private int footerCount;


    /**
     * This constructor is private, so instances come only from Builder.build(). It copies each
     * builder field once, and nothing in this class assigns those fields again. One decoration
     * therefore returns the same offsets for the same position, layout manager and mode.
     */
    private FirstAndLastItemDecoration(Builder builder) {
        mode = builder.mode;
        // space is the single value put on all four sides by modes 1, 3, 5 and 7. Mode 8 uses it
        // for outer edges and halves it for inner ones, and the staggered branch derives its
        // column split from it.
        space = builder.space;

        // Modes 2, 4 and 6 give these four sides to items that are not the special first or last
        // item. Mode 4 on a grid with neither header nor footer also halves the inner side.
        leftSpace = builder.leftSpace;
        topSpace = builder.topSpace;
        rightSpace = builder.rightSpace;
        bottomSpace = builder.bottomSpace;

        // The first* values go to the first content item in modes 1 to 4. In the staggered branch
        // without a header, firstTopSpace is also the top gap of positions 0 and 1.
        firstLeftSpace = builder.firstLeftSpace;
        firstTopSpace = builder.firstTopSpace;
        firstRightSpace = builder.firstRightSpace;
        firstBottomSpace = builder.firstBottomSpace;

        // The last* values go to the last content item in modes 1, 2, 5 and 6 and are not read
        // anywhere else.
        lastLeftSpace = builder.lastLeftSpace;
        lastTopSpace = builder.lastTopSpace;
        lastRightSpace = builder.lastRightSpace;
        lastBottomSpace = builder.lastBottomSpace;

        // Together the two flags pick one of four boundary tests: both, header only, footer only,
        // or neither. Modes 7 and 8 do not read them, and the staggered branch reads only
        // hasHeader.
        hasHeader = builder.hasHeader;
        hasFooter = builder.hasFooter;

        // The counts narrow the content range only where the matching flag is true. Mode 8 is the
        // exception: it subtracts both counts whatever the flags say.
        headerCount = builder.headerCount;
        footerCount = builder.footerCount;

    }

    /**
     * RecyclerView calls this for each child while measuring it, and outRect receives the left,
     * top, right and bottom insets to add around that child. Any path that calls no setter leaves
     * outRect as it arrived, which RecyclerView zeroes before asking each decoration.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager is read on every call, so replacing the RecyclerView's layout manager
        // changes which branch applies without building a new decoration.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so instanceof alone would also send grids
        // here; the exact-class test keeps them for the grid branch below. A custom subclass of
        // LinearLayoutManager that is not a GridLayoutManager passes none of the three tests and
        // gets no offsets.
        if (layoutManager instanceof LinearLayoutManager && layoutManager.getClass().equals(LinearLayoutManager.class)) {
            // For a plain linear list this switch handles modes 1 to 7. Mode 8 and any unknown
            // value fall to default and set nothing.
            switch (mode) {
                // In mode 1 the first item gets first*, the last item gets last*, and every other
                // content item gets space on all four sides. The four nested cases differ only in
                // where the content range starts and ends.
                case FIRST_AND_LAST_EQUAL_SPACE:
                    //首尾相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){

                        // Content items run from adapter position headerCount to itemCount − 1 −
                        // footerCount. For example, with 10 items, headerCount 2 and footerCount
                        // 1, content is 2..8; positions 0, 1 and 9 call no setter and keep outRect
                        // unchanged.
                        if(parent.getChildAdapterPosition(view) >= headerCount
                                && parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                            // The first-item test runs before the last-item test, so a content
                            // range of one item takes the first* values. For example, with 3
                            // items, headerCount 1 and footerCount 1, position 1 is both first and
                            // last and gets first*.
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                // The last content index excludes the footers: with 10 items and
                                // footerCount 1 it is 8.
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                }else{
                                    //为中间item
                                    outRect.set(space, space, space, space);
                                }
                            }

                        }
                    }else{
                        // With only a header, footerCount is not read, so the adapter's final
                        // position counts as the last item. For example, with 6 items and
                        // headerCount 1, position 1 is first, 5 is last, 2 to 4 are middle, and 0
                        // is skipped.
                        if(hasHeader){

                            // Only the lower bound is checked, so every position from headerCount
                            // to the end is content.
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    // No footer is reserved here, so the last item is itemCount −
                                    // 1.
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else{
                                        //为中间item
                                        outRect.set(space, space, space, space);
                                    }
                                }

                            }
                        }else{
                            // With only a footer, headerCount is not read and content starts at
                            // position 0. For example, with 6 items and footerCount 2, position 0
                            // is first, 3 is last, 1 and 2 are middle, and 4 and 5 are skipped.
                            if(hasFooter){

                                // Positions past itemCount − 1 − footerCount are footers and call
                                // no setter.
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        // The last item is the one just before the footers, the
                                        // same index as the upper bound above.
                                        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                            //为尾个
                                            outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                        }else{
                                            //为中间item
                                            outRect.set(space, space, space, space);
                                        }
                                    }

                                }
                            }else{
                                // Neither count is read in this case. With 5 items, position 0
                                // gets first*, 4 gets last* and 1 to 3 get space; a one-item list
                                // gives its only item first* and never reaches the last test.
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                } else {
                                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    } else {
                                        //为中间item
                                        outRect.set(space, space, space, space);
                                    }
                                }
                            }

                        }
                    }


                    break;
                // Mode 2 keeps the first and last boundaries of mode 1. Only middle items differ:
                // they take leftSpace, topSpace, rightSpace and bottomSpace instead of one uniform
                // space.
                case FIRST_AND_LAST_NO_EQUAL_SPACE:
                    //首尾不相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){

                        // This is the same content range as mode 1, headerCount through itemCount
                        // − 1 − footerCount; header and footer positions keep outRect as it
                        // arrived.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                            // First is tested before last here too, so a lone content item gets
                            // first*.
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                // For example, with 8 items and footerCount 2, position 5 is the
                                // last item.
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1-footerCount){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                }else{
                                    //为中间item
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }
                            }

                        }
                    }else{
                        // With only a header, footerCount is ignored and the final adapter
                        // position is the last item.
                        if(hasHeader){

                            // Positions below headerCount are header views and get nothing.
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    // The last item is itemCount − 1 because no footer positions
                                    // are excluded.
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else{
                                        //为中间item
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }
                                }

                            }
                        }else{
                            // With only a footer, content starts at 0 and headerCount is ignored.
                            if(hasFooter){

                                // Anything beyond itemCount − 1 − footerCount is a footer and is
                                // skipped.
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                            //为尾个
                                            outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                        }else {
                                            //为中间item
                                            outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                        }
                                    }

                                }
                            }else{
                                // With no header or footer, position 0 is first and itemCount − 1
                                // is last. For example, with 4 items, 0 gets first*, 3 gets last*,
                                // and 1 and 2 get the four separate sides.
                                if(parent.getChildAdapterPosition(view) == 0){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else {
                                        //为中间item
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }
                                }
                            }

                        }
                    }

                    break;
                // Mode 3 has only a first-item case. The last content item is treated like a
                // middle one and gets space, so last* is never read in this mode.
                case ONLY_FIRST_EQUAL_SPACE:
                    //仅首个相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // This uses the mode 1 content range; positions outside it keep outRect as
                        // it arrived.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                            // Only position headerCount is special; every later content item
                            // shares space.
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                //为中间和尾个(无尾个间距设置)
                                outRect.set(space, space, space, space);

                            }

                        }

                    }else{
                        // With only a header, every position from headerCount onward is content,
                        // and position headerCount gets first*.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(space, space, space, space);
                                }
                            }

                        }else{
                            // With only a footer, position 0 gets first* and positions up to
                            // itemCount − 1 − footerCount get space.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() -1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        //为中间和尾个(无尾个间距设置)
                                        outRect.set(space, space, space, space);
                                    }

                                }
                            }else{
                                // For example, with 3 items, position 0 gets first*, and 1 and 2
                                // get space.
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);

                                } else {
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(space, space, space, space);

                                }
                            }

                        }
                    }


                    break;
                // Mode 4 works like mode 3, but items after the first get the four separate sides
                // instead of space.
                case ONLY_FIRST_NO_EQUAL_SPACE:
                    //仅首个不相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // Header and footer positions fall outside this range and get no offsets.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() -1 - footerCount){
                            // The first content item is at headerCount; no last-item test follows
                            // in this mode.
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                //为中间和尾个(无尾个间距设置)
                                outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);

                            }

                        }

                    }else{
                        // With only a header, the content range is open at the end.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);

                                }

                            }
                        }else{
                            // With only a footer, content is 0 through itemCount − 1 −
                            // footerCount.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() -1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        //为中间和尾个(无尾个间距设置)
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }

                                }
                            }else{
                                // For example, with 4 items, position 0 gets first* and 1 to 3 get
                                // leftSpace, topSpace, rightSpace and bottomSpace.
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);

                                } else {
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);

                                }
                            }


                        }

                    }

                    break;
                // Mode 5 has only a last-item case. The first content item is handled like a
                // middle one, so first* is never read here.
                case ONLY_LAST_EQUAL_SPACE:
                    //仅尾个相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // This uses the same content range as the other modes with both header and
                        // footer.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                            // Only the last-item test is made, so a single content item gets
                            // last*.
                            if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                //为尾个
                                outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                            }else{
                                //为首个和中间
                                outRect.set(space, space, space, space);

                            }

                        }
                    }else{
                        // With only a header, the last item is the final adapter position.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                }else{
                                    //为首个和中间
                                    outRect.set(space, space, space, space);
                                }

                            }

                        }else{
                            // With only a footer, the last item is itemCount − 1 − footerCount.
                            // For example, with 7 items and footerCount 2, position 4 gets last*,
                            // 0 to 3 get space, and 5 and 6 are skipped.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else{
                                        //为首个和中间
                                        outRect.set(space, space, space, space);

                                    }

                                }
                            }else{
                                // For example, with 3 items, positions 0 and 1 get space and 2
                                // gets last*.
                                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                } else {
                                    //为首个和中间
                                    outRect.set(space, space, space, space);

                                }
                            }

                        }
                    }



                    break;
                // Mode 6 works like mode 5, but items other than the last get the four separate
                // sides.
                case ONLY_LAST_NO_EQUAL_SPACE:
                    //仅尾个不相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // Positions outside headerCount through itemCount − 1 − footerCount call
                        // no setter.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                            // The last content item sits just before the footers.
                            if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1 - footerCount){
                                //为尾个
                                outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                            }else{
                                //为首个和中间
                                outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                            }

                        }
                    }else{
                        // With only a header, the last item is itemCount − 1.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                }else{
                                    //为首个和中间
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }

                            }
                        }else{
                            // With only a footer, the upper bound excludes footerCount positions
                            // from the end.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                    }else{
                                        //为首个和中间
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }

                                }
                            }else{
                                // With no header or footer, only the final position is special.
                                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                } else {
                                    //为首个和中间
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }
                            }

                        }
                    }


                    break;
                // Mode 7 makes no range test, so every position gets space on all sides, header
                // and footer views included.
                case EQUAL_SPACE_ALL_LINEARLAYOUT:
                    //LinearLayout 各个item之间距离相同(无HeaderView、FooterView处理)
                    outRect.set(space,space, space, space);

                    break;
                // In this linear branch, mode 8 and unknown values reach default and leave outRect
                // as it arrived.
                default:

                    break;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //各个item之间距离相同 (支持HeaderView，不支持FooterView)
            if (hasHeader) {

                // This branch runs whatever the mode is. With a header, positions below
                // headerCount are skipped, and content items get only left and right; top and
                // bottom keep their incoming values. hasFooter and footerCount are not read.
                if (parent.getChildAdapterPosition(view) >= headerCount) {
                    //偶数时(从左开始计数)
                    if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
                        // spanIndex is the column the item landed in. Even columns get the full
                        // space on the left and 40% of it on the right, and odd columns mirror
                        // this. For example, with space 10 the cast gives (int)(10 × 0.4) = 4, so
                        // two columns have outer edges of 10 and a middle gap of 4 + 4 = 8.
                        outRect.left = space;
                        outRect.right = (int) (space * 0.4);

                    } else {
                        // The int cast truncates, so a space of 2 gives 0 on the inner side. With
                        // three or more spans, columns 0 and 2 both count as even.
                        outRect.left = (int) (space * 0.4);
                        outRect.right = space;
                    }
                }
            } else {
                //不适用于Header item 个数超过两个的Header RecyclerView或包含FooterView的RecyclerView

                //规定顶部两个item才有上间距
                if (parent.getChildAdapterPosition(view) < 2) {
                    // Only adapter positions 0 and 1 get firstTopSpace on top, whatever the span
                    // count; with three spans, the third top-row item gets 0 here.
                    outRect.top = firstTopSpace;
                } else {
                    // Top is set to 0 for all later positions, and bottom is not set anywhere in
                    // this branch.
                    outRect.top = 0;
                }

                //偶数时(从左开始计数)
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
                    // This is the same left and right split as the header case above, based on
                    // span parity.
                    outRect.left = space;
                    outRect.right = (int) (space * 0.4);

                } else {
                    outRect.left = (int) (space * 0.4);
                    outRect.right = space;
                }
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            // This branch covers GridLayoutManager and its subclasses. Modes 1 to 6 repeat the
            // linear boundary rules by adapter position, not by row or column. Mode 7 falls to
            // default here, and mode 8 is handled only here.
            switch (mode) {
                // For example, in mode 1 with 3 columns, 9 items and no header or footer, only
                // position 0 gets first* and only 8 gets last*. Positions 1 and 2, though in the
                // top row, get space like 3 to 7.
                case FIRST_AND_LAST_EQUAL_SPACE:
                    //首尾相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){

                        // Header and footer positions, which may span the full width, get no
                        // offsets here.
                        if(parent.getChildAdapterPosition(view) >= headerCount
                                && parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                            // Because this is a position test, only the top-left content cell is
                            // treated as first.
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                }else{
                                    //为中间item
                                    outRect.set(space, space, space, space);
                                }
                            }

                        }
                    }else{
                        // With only a header, the last item is the final adapter position.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else{
                                        //为中间item
                                        outRect.set(space, space, space, space);
                                    }
                                }
                            }
                        }else{
                            // With only a footer, content is 0 through itemCount − 1 −
                            // footerCount.
                            if(hasFooter){

                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                            //为尾个
                                            outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                        }else{
                                            //为中间item
                                            outRect.set(space, space, space, space);
                                        }
                                    }

                                }
                            }else{
                                // With no header or footer, 0 is first and itemCount − 1 is last,
                                // whichever columns they occupy.
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                } else {
                                    if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    } else {
                                        //为中间item
                                        outRect.set(space, space, space, space);
                                    }
                                }
                            }

                        }
                    }

                    break;
                // Grid mode 2 matches linear mode 2: the first and last items get their own sizes,
                // and the rest get the four separate sides.
                case FIRST_AND_LAST_NO_EQUAL_SPACE:
                    //首尾不相等间距(支持HeaderView、FooterView)
                    if(hasHeader  && hasFooter){
                        // Content range: headerCount through itemCount − 1 − footerCount.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                // The last content cell is the one just before the footers.
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1-footerCount){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                }else{
                                    //为中间item
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }
                            }

                        }
                    }else{
                        // With only a header, footerCount is not read.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else{
                                        //为中间item
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }
                                }

                            }
                        }else{
                            // With only a footer, headerCount is not read and content starts at 0.
                            if(hasFooter){

                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                            //为尾个
                                            outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                        }else {
                                            //为中间item
                                            outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                        }
                                    }

                                }
                            }else{
                                // Since the grid has several items per row, a middle item's sides
                                // apply to each cell individually, so two neighbours' rightSpace
                                // and leftSpace add up.
                                if(parent.getChildAdapterPosition(view) == 0){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                                    }else {
                                        //为中间item
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }
                                }
                            }


                        }
                    }

                    break;
                // Grid mode 3 gives first* to the single first content cell and space to every
                // other content cell, including the last.
                case ONLY_FIRST_EQUAL_SPACE:
                    //仅首个相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // Positions outside the content range keep outRect as it arrived.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                //为中间和尾个(无尾个间距设置)
                                outRect.set(space, space, space, space);
                            }

                        }

                    }else{
                        // With only a header, position headerCount gets first*.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(space, space, space, space);
                                }
                            }

                        }else{
                            // With only a footer, footer positions beyond the upper bound are
                            // skipped.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view)<= parent.getAdapter().getItemCount() -1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        //为中间和尾个(无尾个间距设置)
                                        outRect.set(space, space, space, space);
                                    }

                                }
                            }else{
                                // For example, with 6 items in 2 columns, only 0 gets first*; 1 to
                                // 5 get space.
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);

                                } else {
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(space, space, space, space);

                                }
                            }

                        }
                    }



                    break;
                // Grid mode 4: the first content cell gets first*, and other cells get the four
                // separate sides.
                case ONLY_FIRST_NO_EQUAL_SPACE:
                    //仅首个不相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // Same content range as the other grid modes with both header and footer.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() -1 - footerCount){
                            if(parent.getChildAdapterPosition(view) == headerCount){
                                //为首个
                                outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                            }else{
                                //为中间和尾个(无尾个间距设置)
                                outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                            }

                        }

                    }else{
                        // With only a header, the range is open at the end.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == headerCount){
                                    //为首个
                                    outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                }else{
                                    //为中间和尾个(无尾个间距设置)
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }

                            }
                        }else{
                            // With only a footer, position 0 is the first cell.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1-footerCount){
                                    if(parent.getChildAdapterPosition(view) == 0){
                                        //为首个
                                        outRect.set(firstLeftSpace, firstTopSpace, firstRightSpace, firstBottomSpace);
                                    }else{
                                        //为中间和尾个(无尾个间距设置)
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);

                                    }

                                }
                            }else{
                                // This case differs from the other paths with neither header nor
                                // footer: it has no first-item test. Every item, position 0
                                // included, gets the four separate sides, and the inner side is
                                // halved in a two-column grid.
                                int newLeftSpace, newRightSpace;

                                // These start as the configured sides, so any span count other
                                // than 2 passes them through unchanged.
                                newLeftSpace = leftSpace;
                                newRightSpace = rightSpace;
                                //只有两列时
                                if(((GridLayoutManager) layoutManager).getSpanCount() == 2){
                                    //偶数时(从左开始计数)
                                    if(((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0){
                                        // For example, with leftSpace = rightSpace = 12 in two
                                        // columns, column 0 gets left 12 and right 6, and column 1
                                        // gets left 6 and right 12. The gap between them is 6 + 6
                                        // = 12, equal to each outer edge.
                                        newRightSpace = rightSpace / 2;
                                    }else{
                                        // Integer division rounds down, so 13 gives 6, and the
                                        // middle gap becomes 12 against 13 on the edges.
                                        newLeftSpace = leftSpace/2;
                                    }
                                }
                                // Top and bottom are not adjusted, so vertically adjacent rows are
                                // separated by bottomSpace + topSpace.
                                outRect.set(newLeftSpace, topSpace, newRightSpace, bottomSpace);
                            }


                        }
                    }



                    break;
                // Grid mode 5: only the last content cell gets last*, and every other content cell
                // gets space.
                case ONLY_LAST_EQUAL_SPACE:
                    //仅尾个相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // Header and footer positions get no offsets.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount()-1 - footerCount){
                            // With a single content item, it gets last*.
                            if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1 - footerCount){
                                //为尾个
                                outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                            }else{
                                //为首个和中间
                                outRect.set(space, space, space, space);
                            }

                        }
                    }else{
                        // With only a header, the last cell is itemCount − 1.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                }else{
                                    //为首个和中间
                                    outRect.set(space, space, space, space);

                                }

                            }

                        }else{
                            // With only a footer, the last cell is itemCount − 1 − footerCount.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                    }else{
                                        //为首个和中间
                                        outRect.set(space, space, space, space);

                                    }

                                }
                            }else{
                                // For example, with 5 items in 2 columns, position 4 gets last*
                                // and 0 to 3 get space.
                                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                } else {
                                    //为首个和中间
                                    outRect.set(space, space, space, space);

                                }
                            }

                        }
                    }

                    break;
                // Grid mode 6: the last content cell gets last*, and the others get the four
                // separate sides.
                case ONLY_LAST_NO_EQUAL_SPACE:
                    //仅尾个不相等间距(支持HeaderView、FooterView)
                    if(hasHeader && hasFooter){
                        // Content range: headerCount through itemCount − 1 − footerCount.
                        if(parent.getChildAdapterPosition(view) >= headerCount &&
                                parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                            if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                //为尾个
                                outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);
                            }else{
                                //为首个和中间
                                outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                            }

                        }
                    }else{
                        // With only a header, footerCount is ignored.
                        if(hasHeader){
                            if(parent.getChildAdapterPosition(view) >= headerCount){
                                if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                }else{
                                    //为首个和中间
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }

                            }
                        }else{
                            // With only a footer, headerCount is ignored.
                            if(hasFooter){
                                if(parent.getChildAdapterPosition(view) <= parent.getAdapter().getItemCount() - 1 - footerCount){
                                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 - footerCount){
                                        //为尾个
                                        outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                    }else{
                                        //为首个和中间
                                        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                    }

                                }
                            }else{
                                // With no header or footer, only the final adapter position is
                                // special.
                                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                                    //为尾个
                                    outRect.set(lastLeftSpace, lastTopSpace, lastRightSpace, lastBottomSpace);

                                } else {
                                    //为首个和中间
                                    outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
                                }
                            }


                        }
                    }


                    break;
                case EQUAL_SPACE_ALL_GRIDLAYOUT:
                    //GridLayout 各个item之间距离相同，外侧为整间距，内侧为半间距

                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    //列数
                    int count = ((GridLayoutManager) layoutManager).getSpanCount();
                    //当前项在GridLayout下的位置
                    int position = layoutParams.getSpanIndex();
                    // The int cast truncates: space 10 gives 5, and space 11 also gives 5.
                    // Neighbouring columns meet with innerSpace on each side, so inner gaps are 2
                    // × innerSpace, which equals the outer space only when space is even.
                    int innerSpace = (int) (space * 0.5);
                    // The position is read once and reused by every test below.
                    int itemPosition = parent.getChildAdapterPosition(view);

                    // count above is the span count read from the layout manager. spanIndex % count
                    // decides between left (0), right (count − 1) and middle (any other index).
                    // The content range uses
                    // headerCount and footerCount even when hasHeader or hasFooter is false. With
                    // both counts at 0 it covers every position. A view reporting NO_POSITION (-1)
                    // falls outside the range and gets no offsets.
                    if (itemPosition >= headerCount && itemPosition <= parent.getAdapter().getItemCount() - 1 - footerCount) {
                            // spanIndex counts columns from 0. With count 1, every item lands here
                            // and gets space on the left and innerSpace on the right.
                            if (position % count == 0) { // 左边
                                // itemPosition − headerCount is the index within the content.
                                // Indices below count are taken as the top row and get the full
                                // space on top; with count 3 and headerCount 1, positions 1, 2 and
                                // 3 qualify. An item spanning several columns puts fewer items in
                                // the top row, while the remaining indices below count still get
                                // the full space.
                                if ((itemPosition - headerCount) < count) {
                                    // The top-left cell gets full space on its outer left and top,
                                    // and innerSpace toward its right and bottom neighbours.
                                    outRect.set(space, space, innerSpace, innerSpace);

                                } else {
                                    // Below the top row, top is innerSpace, which meets the
                                    // previous row's innerSpace bottom to make a 2 × innerSpace
                                    // gap.
                                    outRect.set(space, innerSpace, innerSpace, innerSpace);
                                }
                            } else if (position % count == count - 1) { // 右边
                                // spanIndex count − 1 is the rightmost column, which gets full
                                // space on the outer right.
                                if ((itemPosition - headerCount) < count) {
                                    // The top-right cell gets full space on the right and top.
                                    outRect.set(innerSpace, space, space, innerSpace);
                                } else {
                                    // Bottom is innerSpace in every set call of this mode, so the
                                    // last row's bottom edge gets innerSpace rather than space.
                                    outRect.set(innerSpace, innerSpace, space, innerSpace);

                                }
                            } else {// 中间
                                // Reached only when count is 3 or more, by items in an inner
                                // column. Such an item gets innerSpace on both sides.
                                if ((itemPosition - headerCount) < count) {
                                    // An inner column's top-row cell gets full space only on top.
                                    outRect.set(innerSpace, space, innerSpace, innerSpace);

                                } else {
                                    // An inner cell below the top row gets innerSpace on all four
                                    // sides.
                                    outRect.set(innerSpace, innerSpace, innerSpace, innerSpace);
                                }
                            }
                    }


                    break;
                // Mode 7 and unknown values fall here for grids and leave outRect as it arrived.
                default:

                    break;
            }

        }


    }


    /**
     * Collects settings in package-private fields that the private constructor reads directly.
     * Each setter returns this for chaining, and build() produces the decoration.
     */
    public static class Builder {
        //默认首尾相等间距
        int mode = FIRST_AND_LAST_EQUAL_SPACE;
        /**
         * All sizes default to 0, so any side never set adds no offset.
         */
        int space = 0;
        int leftSpace = 0;
        int topSpace = 0;
        int rightSpace = 0;
        int bottomSpace = 0;
        int firstLeftSpace = 0;
        int firstTopSpace = 0;
        int firstRightSpace = 0;
        int firstBottomSpace = 0;
        int lastLeftSpace = 0;
        int lastTopSpace = 0;
        int lastRightSpace = 0;
        int lastBottomSpace = 0;
        /**
         * Both flags default to false, so modes 1 to 6 ignore the counts until the matching flag
         * is set.
         */
        boolean hasHeader = false;
        boolean hasFooter = false;
        int headerCount = 0;
        int footerCount = 0;

        /**
         * Any int is accepted. Values outside the eight constants, and constants the current
         * layout manager's switch lacks (7 on a grid, 8 on a linear list), go to default and set
         * nothing; the staggered branch never reads this value.
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Stores the int that Common.dip2px returns for the given float, so getItemOffsets reads
         * only values already passed through it. Calling a setter again replaces the earlier
         * value.
         */
        public Builder setSpace(float space) {
            this.space = Common.dip2px(space);
            return this;
        }

        /**
         * Read by modes 2, 4 and 6 as the left side of non-boundary items, and halved for the
         * right column by the two-column path of grid mode 4.
         */
        public Builder setLeftSpace(float leftSpace) {
            this.leftSpace = Common.dip2px(leftSpace);
            return this;
        }

        /**
         * Read as the top side of non-boundary items in modes 2, 4 and 6.
         */
        public Builder setTopSpace(float topSpace) {
            this.topSpace = Common.dip2px(topSpace);
            return this;
        }

        /**
         * Read as the right side of non-boundary items in modes 2, 4 and 6, and halved for the
         * left column in the two-column path of grid mode 4.
         */
        public Builder setRightSpace(float rightSpace) {
            this.rightSpace = Common.dip2px(rightSpace);
            return this;
        }

        /**
         * Read as the bottom side of non-boundary items in modes 2, 4 and 6.
         */
        public Builder setBottomSpace(float bottomSpace) {
            this.bottomSpace = Common.dip2px(bottomSpace);
            return this;
        }

        /**
         * The first* setters feed the first content item in modes 1 to 4.
         */
        public Builder setFirstLeftSpace(float firstLeftSpace) {
            this.firstLeftSpace = Common.dip2px(firstLeftSpace);
            return this;
        }

        /**
         * Also used alone by the staggered branch without a header, as the top of positions 0 and
         * 1.
         */
        public Builder setFirstTopSpace(float firstTopSpace) {
            this.firstTopSpace = Common.dip2px(firstTopSpace);
            return this;
        }

        public Builder setFirstRightSpace(float firstRightSpace) {
            this.firstRightSpace = Common.dip2px(firstRightSpace);
            return this;
        }

        public Builder setFirstBottomSpace(float firstBottomSpace) {
            this.firstBottomSpace = Common.dip2px(firstBottomSpace);
            return this;
        }

        /**
         * The last* setters feed the last content item in modes 1, 2, 5 and 6.
         */
        public Builder setLastLeftSpace(float lastLeftSpace) {
            this.lastLeftSpace = Common.dip2px(lastLeftSpace);
            return this;
        }

        public Builder setLastTopSpace(float lastTopSpace) {
            this.lastTopSpace = Common.dip2px(lastTopSpace);
            return this;
        }

        public Builder setLastRightSpace(float lastRightSpace) {
            this.lastRightSpace = Common.dip2px(lastRightSpace);
            return this;
        }

        public Builder setLastBottomSpace(float lastBottomSpace) {
            this.lastBottomSpace = Common.dip2px(lastBottomSpace);
            return this;
        }

        /**
         * This only sets the flag; headerCount must be set separately. With hasHeader true and
         * headerCount still 0, content starts at position 0 and no header positions are skipped.
         */
        public Builder setHasHeader(boolean hasHeader){
            this.hasHeader = hasHeader;
            return this;

        }

        /**
         * This only sets the flag; with footerCount still 0, the final adapter position remains
         * content.
         */
        public Builder setHasFooter(boolean hasFooter){
            this.hasFooter = hasFooter;
            return this;
        }

        /**
         * Mode 8 also reads this value even when hasHeader is false.
         */
        public Builder setHeaderCount(int headerCount){
            this.headerCount = headerCount;
            return this;
        }

        /**
         * Mode 8 also reads this value even when hasFooter is false.
         */
        public Builder setFooterCount(int footerCount){
            this.footerCount = footerCount;
            return this;
        }

        /**
         * Each call makes a new decoration from the builder's current values. The constructor
         * copies primitives, so later setter calls do not change decorations already built.
         */
        public FirstAndLastItemDecoration build() {
            return new FirstAndLastItemDecoration(this);
        }


    }


}
