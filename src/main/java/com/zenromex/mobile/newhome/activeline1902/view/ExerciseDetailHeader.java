/*
 * Builds the header of an exercise detail screen: it inflates a fixed layout into this
 * LinearLayout, fetches the exercise details for the id given by setId, and fills in the cover,
 * the description, the aims row and the recommended clubs from the response. Once those are shown
 * it requests recommended goods for the same id, one page at a time, and the change icon and text
 * step through further pages. Callers set the id, optionally a callback, then call requestInfo.
 * The date, price and order lists, the tab views and the measured tab height are exposed so the
 * host can build its tab row.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.adapter.AimsAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.RecommendClubAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.RecommendGoodsAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.AimsBean;
import com.zenromex.mobile.newhome.activeline1902.model.ExerciseDetailModel;
import com.zenromex.mobile.newhome.activeline1902.model.RecommendGoodsModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * removeOnGlobalLayoutListener, used in setOnClick, exists only from API 16, which is what this
 * annotation declares.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ExerciseDetailHeader extends LinearLayout {

    /**
     * Null until the first successful setupData, and never null after it: a missing or empty list
     * from the response becomes a new empty list.
     */
    private List<ExerciseDetailModel.DateListBean> dateList;

    private List<ExerciseDetailModel.PriceListBean> priceList;

    private List<ExerciseDetailModel.OrderListBean> orderList;

    private View mRootView;

    private ImageView cover_picture;

    private TextView introduction;

    private ExpandableTextView introduction_text;

    private TextView play;

    private RecyclerView play_list;

    private View play_line;

    private TextView recommend_club;

    private RecyclerView recommend_club_list;

    private TextView recommend_equipment;

    private RecyclerView recommend_equipment_list;

    /**
     * Created in setting and filled in setupData with at most ten aims plus one extra marker item.
     */
    private AimsAdapter mArmsAdapter;

    private RecommendGoodsAdapter mRecommendGoodsAdapter;

    private RecommendClubAdapter mRecommendClubAdapter;

    /**
     * Keeps the most recent goods response, from either the first request or a page change.
     */
    private RecommendGoodsModel goodsModel;

    private ImageView iv_change;

    private TextView tv_change;

    public LinearLayout ll_tabs;

    private TextView more;

    /**
     * Holds the current goods page number and the total page count from the last goods response.
     * setupData resets it to page 0, and change moves it.
     */
    private Page page;

    private String mId;
    private CallBack mCallback;
    /**
     * Replaced by the parsed response in requestInfo's success handler; setupData and the "more"
     * click read from it.
     */
    private ExerciseDetailModel mModel;
    private String mTitle;
    /**
     * Stays 0 until ll_tabs has been laid out once.
     */
    private int tabsHeight;

    public ExerciseDetailHeader(Context context) {
        this(context, null);
    }

    public ExerciseDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCallback(CallBack callback) {
        mCallback = callback;
    }

    /**
     * The layout is inflated without attaching and then added, so it becomes the single child of
     * this LinearLayout. bindViews must run first because setting and setOnClick use the bound
     * views, and setting creates the page and adapters that setupData later relies on.
     */
    private void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_exercise_detail_header, this, false);
        addView(mRootView);
        bindViews();
        setting();
        setOnClick();
    }

    /**
     * Does nothing when no id has been set. On success the response replaces mModel, the views are
     * filled, and the callback gets handler(null). On error the failing task is passed to the
     * callback's handlerError and the views are left untouched.
     */
    public void requestInfo() {

        HashMap<String, Object> paramsMap = new HashMap<>();

        if (TextUtils.isEmpty(mId)) {
            return;
        }

        paramsMap.put("id", mId);

        mModel = new ExerciseDetailModel();
        MyRequestManager.getInstance().requestPost(C.EXERCISE_DETAIL, paramsMap, mModel, new CallBack() {
            @Override
            public void handler(MyTask myTask) {

                mModel = (ExerciseDetailModel) myTask.getResultModel();

                setupData();

                if (mCallback != null) {

                    mCallback.handler(null);
                }
            }

            @Override
            public void handlerError(MyTask myTask) {

                if (mCallback != null) {

                    mCallback.handlerError(myTask);
                }
            }
        });


    }

    /**
     * Resets the goods page to 0 before anything else, so every fresh detail load asks for the
     * first goods page. Each section is shown only when its data is present and hidden otherwise,
     * so a reload that lacks a section hides what an earlier load showed.
     */
    private void setupData() {

        page.setPageNo(0);

        mTitle = mModel.sport.name;

        if (mModel.dateList != null && mModel.dateList.size() > 0) {
            dateList = mModel.dateList;
        } else {
            dateList = new ArrayList<>();
        }

        if (mModel.priceList != null && mModel.priceList.size() > 0) {
            priceList = mModel.priceList;
        } else {
            priceList = new ArrayList<>();
        }

        if (mModel.orderList != null && mModel.orderList.size() > 0) {
            orderList = mModel.orderList;
        } else {
            orderList = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(mModel.sport.cover)) {
            cover_picture.setVisibility(VISIBLE);
            GlideUtil.getInstance().getDefualt((Activity) getContext(), mModel.sport.cover, cover_picture);
        } else {
            cover_picture.setVisibility(GONE);
        }


        if (!TextUtils.isEmpty(mModel.sport.desc)) {
            introduction.setVisibility(VISIBLE);
            introduction_text.setVisibility(VISIBLE);
            introduction_text.setText(mModel.sport.desc);
            introduction_text.setState(1);
        } else {
            introduction.setVisibility(GONE);
            introduction_text.setVisibility(GONE);
        }


        // Lists of ten or more are cut to their first ten aims and an extra AimsBean built with
        // true is appended. For example, 12 aims give 11 adapter items, while 9 aims are shown as
        // they are.
        if (mModel.aims != null && mModel.aims.size() > 0) {
            play.setVisibility(VISIBLE);
            play_list.setVisibility(VISIBLE);
            play_line.setVisibility(VISIBLE);

            if (mModel.aims.size() >= 10) {
                mArmsAdapter.setNewData(mModel.aims.subList(0, 10));
                mArmsAdapter.addData(new AimsBean(true));
            } else {
                mArmsAdapter.setNewData(mModel.aims);
            }

        } else {
            play.setVisibility(GONE);
            play_list.setVisibility(GONE);
            play_line.setVisibility(GONE);
        }

        if (mModel.clubList != null && mModel.clubList.size() > 0) {
            recommend_club.setVisibility(VISIBLE);
            recommend_club_list.setVisibility(VISIBLE);

            // Only more than three clubs shows the "more" link together with the first three.
            // Exactly three shows all three and hides the link.
            if (mModel.clubList.size() > 3) {
                more.setVisibility(VISIBLE);
                mRecommendClubAdapter.setNewData(mModel.clubList.subList(0, 3));
            } else {
                more.setVisibility(GONE);
                mRecommendClubAdapter.setNewData(mModel.clubList);
            }
        } else {
            recommend_club.setVisibility(GONE);
            recommend_club_list.setVisibility(GONE);
            more.setVisibility(GONE);
        }

        // The goods request is started only after the details have loaded, so it never runs before
        // requestInfo succeeds.
        requestGoods();
    }

    private void setOnClick() {

        iv_change.setOnClickListener(v -> {

            change();
        });

        tv_change.setOnClickListener(v -> {

            change();
        });

        // The height is read on the first global layout, once the row has been measured, and the
        // listener then removes itself so later layouts do not overwrite it.
        ll_tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                tabsHeight = ll_tabs.getMeasuredHeight();
                ll_tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The "more" link only becomes visible through setupData, so mModel is already loaded when
        // this click can happen.
        more.setOnClickListener(v -> {

            ActivityUtil.goAllClub(getContext(), String.valueOf(mModel.sport.id));

        });
    }

    private void setting() {

        page = new Page();

        introduction_text.setOnClickListener(v -> {
        });

        // The aims row scrolls horizontally. Its first and last items get an outer gap of 15 and a
        // 4.5 gap toward their neighbours, and every item between gets 4.5 on each side.
        play_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        play_list.addItemDecoration(new FirstAndLastItemDecoration.Builder()
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setFirstLeftSpace(15f)
                .setFirstRightSpace(4.5f)
                .setLastLeftSpace(4.5f)
                .setLastRightSpace(15f)
                .setLeftSpace(4.5f)
                .setRightSpace(4.5f)
                .build());

        play_list.setAdapter(mArmsAdapter = new AimsAdapter());


        // The club list is vertical, and the decoration adds 5dp of top space, converted to
        // pixels, to its items.
        recommend_club_list.setLayoutManager(new LinearLayoutManager(getContext()));

        recommend_club_list.addItemDecoration(new FirstAndLastItemDecoration.Builder()
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setTopSpace(Common.dip2px(5))
                .setLastTopSpace(Common.dip2px(5))
                .build());

        recommend_club_list.setAdapter(mRecommendClubAdapter = new RecommendClubAdapter());

        // The goods row is horizontal, with 10 on the outer side of its end items and 4 between
        // items.
        recommend_equipment_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recommend_equipment_list.addItemDecoration(new FirstAndLastItemDecoration.Builder()
                .setLeftSpace(4)
                .setRightSpace(4)
                .setFirstLeftSpace(10f)
                .setFirstRightSpace(4f)
                .setLastLeftSpace(4f)
                .setLastRightSpace(10f)
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .build());

        recommend_equipment_list.setAdapter(mRecommendGoodsAdapter = new RecommendGoodsAdapter("XL_classification"));

    }

    private void bindViews() {
        this.cover_picture = (ImageView) mRootView.findViewById(R.id.cover_picture);
        this.introduction = (TextView) mRootView.findViewById(R.id.introduction);
        this.introduction_text = (ExpandableTextView) mRootView.findViewById(R.id.introduction_text);
        this.play = (TextView) mRootView.findViewById(R.id.play);
        this.play_list = (RecyclerView) mRootView.findViewById(R.id.play_list);
        this.play_line = mRootView.findViewById(R.id.play_line);
        this.recommend_club = (TextView) mRootView.findViewById(R.id.recommend_club);
        this.recommend_club_list = (RecyclerView) mRootView.findViewById(R.id.recommend_club_list);
        this.recommend_equipment = (TextView) mRootView.findViewById(R.id.recommend_equipment);
        this.iv_change = (ImageView) mRootView.findViewById(R.id.iv_change);
        this.tv_change = (TextView) mRootView.findViewById(R.id.tv_change);
        this.recommend_equipment_list = (RecyclerView) mRootView.findViewById(R.id.recommend_equipment_list);
        this.ll_tabs = (LinearLayout) mRootView.findViewById(R.id.ll_tabs);
        this.more = (TextView) mRootView.findViewById(R.id.more);
        this.tab_day = (LinearLayout) mRootView.findViewById(R.id.tab_day);
        this.tab_price = (LinearLayout) mRootView.findViewById(R.id.tab_price);
        this.tab_sort = (LinearLayout) mRootView.findViewById(R.id.tab_sort);
        this.tv_day = (TextView) mRootView.findViewById(R.id.tv_day);
        this.tv_price = (TextView) mRootView.findViewById(R.id.tv_price);
        this.tv_sort = (TextView) mRootView.findViewById(R.id.tv_sort);
        this.iv_day = (ImageView) mRootView.findViewById(R.id.iv_day);
        this.iv_price = (ImageView) mRootView.findViewById(R.id.iv_price);
        this.iv_sort = (ImageView) mRootView.findViewById(R.id.iv_sort);
        this.ll_active = (LinearLayout) mRootView.findViewById(R.id.ll_active);
    }

    public List<ExerciseDetailModel.DateListBean> getDateList() {
        return dateList;
    }

    public List<ExerciseDetailModel.PriceListBean> getPriceList() {
        return priceList;
    }

    public List<ExerciseDetailModel.OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Bound in bindViews and public, so the host can change the tabs directly. setTabStyle
     * switches one tab's icon and text colour.
     */
    public LinearLayout tab_day, tab_price, tab_sort;
    public TextView tv_day, tv_price, tv_sort;
    public ImageView iv_day, iv_price, iv_sort;
    public LinearLayout ll_active;

    /**
     * Returns 0 if called before ll_tabs has been laid out.
     */
    public int getTabsHeight() {
        return tabsHeight;
    }

    /**
     * Asks for the page held by page, which is 0 right after setupData. The id goes in tag_id as a
     * one-element JSON array string, so an id of "12" is sent as ["12"].
     */
    private void requestGoods() {

        HashMap<String, Object> tagMap = new HashMap<>();
        JsonArray tagIds = new JsonArray();
        tagIds.add(mId);
        tagMap.put("tag_id", tagIds.toString());
        tagMap.put("page", String.valueOf(page.pageNo));
        MyRequestManager.getInstance().requestPost(C.RECOMMEND_GOODS, tagMap, new RecommendGoodsModel(), new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                goodsModel = (RecommendGoodsModel) myTask.getResultModel();

                // A null, empty or failed response hides the whole goods section, including the
                // change controls.
                if (goodsModel == null || goodsModel.recommendGoods == null || goodsModel.recommendGoods.size() == 0) {
                    recommend_equipment.setVisibility(GONE);
                    recommend_equipment_list.setVisibility(GONE);
                    iv_change.setVisibility(GONE);
                    tv_change.setVisibility(GONE);
                    return;
                }

                // The change controls stay visible only while further pages remain. With 1 total
                // page and pageNo 0, the test 0 >= 0 hides them. With 3 pages, 0 >= 2 is false, so
                // they show.
                page.setCount(goodsModel.totalPage);

                if (page.pageNo >= page.count - 1) {
                    iv_change.setVisibility(GONE);
                    tv_change.setVisibility(GONE);
                } else {
                    iv_change.setVisibility(VISIBLE);
                    tv_change.setVisibility(VISIBLE);
                }

                mRecommendGoodsAdapter.setNewData(goodsModel.recommendGoods);
            }

            @Override
            public void handlerError(MyTask myTask) {
                recommend_equipment.setVisibility(GONE);
                recommend_equipment_list.setVisibility(GONE);
                iv_change.setVisibility(GONE);
                tv_change.setVisibility(GONE);
            }
        });
    }

    /**
     * The page is advanced before the request is built, so the request asks for the next page.
     */
    private void change() {
        page.nextPage();

        HashMap<String, Object> tagMap = new HashMap<>();
        JsonArray tagIds = new JsonArray();
        tagIds.add(mId);
        tagMap.put("tag_id", tagIds.toString());
        tagMap.put("page", String.valueOf(page.pageNo));
        MyRequestManager.getInstance().requestPost(C.RECOMMEND_GOODS, tagMap, new RecommendGoodsModel(), new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                goodsModel = (RecommendGoodsModel) myTask.getResultModel();

                // An empty response steps pageNo back by one, so the list keeps showing the
                // current goods and the next tap asks for the same page again.
                if (goodsModel == null || goodsModel.recommendGoods == null||goodsModel.recommendGoods.size()==0) {
                    page.setPageNo(page.pageNo - 1);
                    return;
                }

                mRecommendGoodsAdapter.setNewData(goodsModel.recommendGoods);

                // wrap around so the next page request starts again from the first page
                if (page.pageNo==page.count - 1) {
                    page.pageNo=-1;
                }
            }

            @Override
            public void handlerError(MyTask myTask) {
                // A failed request likewise steps pageNo back by one, undoing the advance made
                // before the request.
                page.setPageNo(page.pageNo - 1);
            }
        });
    }

    /**
     * true gives the up arrow with orange text. false gives the down arrow with black text.
     */
    public void setTabStyle(boolean up, ImageView iv, TextView tv) {
        if (up) {
            iv.setImageResource(R.drawable.ic_up_active_type);
            tv.setTextColor(getResources().getColor(R.color.orange_d33));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
            iv.setImageResource(R.drawable.ic_down_active_type);
        }
    }
}
