/*
 * A LinearLayout header for a destination details screen that inflates its own layout, sets up
 * three lists, and fills itself from a network response. Callers set the id, then call
 * requestInfo, which posts the id, keeps the returned model and runs setupData to show or hide
 * each section (cover, introduction, suggested-date row, goods, journeys, clubs) by whether its
 * data is empty. Goods come from a second request built from the model's sportTags, and the two
 * change views page through them using the shared Page cursor. The header callback hears about
 * each finished details request. Click handlers read the stored model when they run.
 */
package com.zenromex.mobile.newhome.activeline1902.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.activity.DestinationOverviewActivity;
import com.zenromex.mobile.newhome.activeline1902.adapter.JourneyAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.RecommendClubAdapter;
import com.zenromex.mobile.newhome.activeline1902.adapter.RecommendGoodsAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.DestinationDetailsModel;
import com.zenromex.mobile.newhome.activeline1902.model.RecommendGoodsModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.widget.ExpandableTextView;

import java.util.HashMap;

/**
 * Every section view lives inside one inflated child layout rather than directly in this
 * LinearLayout.
 */
public class DestinationDetailsHeader extends LinearLayout {

    /**
     * Parent of every view looked up in bindLayoutId; all findViewById calls go through it.
     */
    private View rootView;

    private ImageView cover_picture;
    private TextView introduction;
    /**
     * Public so an owner can reach this view directly; it is bound here but not filled by
     * setupData.
     */
    public TextView tv_line;
    private ExpandableTextView introduction_text;
    private RelativeLayout ll_suggest_date;

    private TextView recommend_goods;
    private ImageView iv_change;
    private TextView tv_change;
    private RecyclerView recommend_goods_list;

    private TextView tv_journey;
    private RecyclerView rv_journey;

    private TextView recommend_club;
    private RecyclerView recommend_club_list;

    /**
     * Sent as the "id" parameter of the details request, so setId has to come before requestInfo.
     */
    private String id;
    /**
     * Filled from placesDetail.name in setupData; stays null until a details request returns a
     * non-null model.
     */
    private String title;
    /**
     * Paging cursor shared by requestGoods, which resets it to zero, and change, which moves it;
     * count comes from the goods response's totalPage.
     */
    private Page page;
    private RecommendGoodsAdapter mRecommendGoodsAdapter;
    private JourneyAdapter journeyAdapter;
    private RecommendClubAdapter clubAdapter;
    /**
     * Last non-null details result; a later null result leaves it and the shown views unchanged.
     */
    private DestinationDetailsModel model;
    /**
     * Overwritten by every goods response, including a null one, so it only reflects the latest
     * request.
     */
    private RecommendGoodsModel goodsModel;

    /**
     * Gets handler(null) after each details response and handlerError(task) on failure.
     */
    private CallBack headerCallback;

    public void setHeaderCallback(CallBack headerCallback) {
        this.headerCallback = headerCallback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public DestinationDetailsHeader(Context context) {
        this(context, null);
    }

    public DestinationDetailsHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here with null attributes and style 0, so init runs exactly
     * once per instance.
     */
    public DestinationDetailsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Inflating with attachToRoot false and then calling addView attaches the layout once;
     * bindLayoutId must run before setListener and setting, since both use the bound view fields.
     */
    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_destination_details_header, this, false);
        this.addView(rootView);
        bindLayoutId();
        setListener();
        setting();
    }

    /**
     * The two horizontal lists give their first and last items larger outer gaps than the inner
     * ones (goods 10 against 4, journeys 15 against 4.5). The vertical club list converts its top
     * gap with Common.dip2px instead.
     */
    private void setting() {
        page = new Page();
        recommend_goods_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommend_goods_list.addItemDecoration(
                new FirstAndLastItemDecoration.Builder()
                        .setLeftSpace(4)
                        .setRightSpace(4)
                        .setFirstLeftSpace(10)
                        .setFirstRightSpace(4)
                        .setLastLeftSpace(4)
                        .setLastRightSpace(10)
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .build());
        recommend_goods_list.setAdapter(mRecommendGoodsAdapter = new RecommendGoodsAdapter("XL_destination"));

        rv_journey.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_journey.addItemDecoration(
                new FirstAndLastItemDecoration.Builder()
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .setFirstLeftSpace(15)
                        .setFirstRightSpace((float) 4.5)
                        .setLastLeftSpace((float) 4.5)
                        .setLastRightSpace(15)
                        .setLeftSpace((float) 4.5)
                        .setRightSpace((float) 4.5)
                        .build());
        rv_journey.setAdapter(journeyAdapter = new JourneyAdapter());

        recommend_club_list.setLayoutManager(new LinearLayoutManager(getContext()));
        recommend_club_list.addItemDecoration(
                new FirstAndLastItemDecoration.Builder()
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .setTopSpace(Common.dip2px(5))
                        .setLastTopSpace(Common.dip2px(5))
                        .build());
        recommend_club_list.setAdapter(clubAdapter = new RecommendClubAdapter());
    }

    /**
     * Both change views run the same paging request. The suggested-date row and the introduction
     * text open the same overview screen with the description and best time.
     */
    private void setListener() {
        iv_change.setOnClickListener(view -> {
            change();
        });
        tv_change.setOnClickListener(view -> {
            change();
        });
        ll_suggest_date.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), DestinationOverviewActivity.class);
            // Extras are read from model when the click happens, so they match the most recent
            // successful details request.
            intent.putExtra("introduction", model.placesDetail.desc);
            intent.putExtra("suggestDate", model.placesDetail.bestTime);
            getContext().startActivity(intent);
        });

        introduction_text.setIsIntent(true);
        // The introduction text gets both its own click hook and a plain click listener, each
        // guarded the same way.
        introduction_text.setOnClick(() -> {
            // setupData sets this text only when desc is non-empty, so blank text skips opening
            // the overview screen.
            if (!TextUtils.isEmpty(introduction_text.getText().toString().trim())) {
                Intent intent = new Intent(getContext(), DestinationOverviewActivity.class);
                intent.putExtra("introduction", model.placesDetail.desc);
                intent.putExtra("suggestDate", model.placesDetail.bestTime);
                getContext().startActivity(intent);
            }
        });
        introduction_text.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(introduction_text.getText().toString().trim())) {
                Intent intent = new Intent(getContext(), DestinationOverviewActivity.class);
                intent.putExtra("introduction", model.placesDetail.desc);
                intent.putExtra("suggestDate", model.placesDetail.bestTime);
                getContext().startActivity(intent);
            }
        });
    }

    private void bindLayoutId() {
        cover_picture = rootView.findViewById(R.id.cover_picture);
        introduction = rootView.findViewById(R.id.introduction);
        introduction_text = rootView.findViewById(R.id.introduction_text);
        ll_suggest_date = rootView.findViewById(R.id.ll_suggest_date);
        recommend_goods = rootView.findViewById(R.id.recommend_goods);
        iv_change = rootView.findViewById(R.id.iv_change);
        tv_change = rootView.findViewById(R.id.tv_change);
        recommend_goods_list = rootView.findViewById(R.id.recommend_goods_list);
        tv_journey = rootView.findViewById(R.id.tv_journey);
        rv_journey = rootView.findViewById(R.id.rv_journey);
        recommend_club = rootView.findViewById(R.id.recommend_club);
        recommend_club_list = rootView.findViewById(R.id.recommend_club_list);
        tv_line = rootView.findViewById(R.id.tv_line);
    }

    /**
     * The parameter map holds only the id; the response is parsed into a fresh
     * DestinationDetailsModel.
     */
    public void requestInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        MyRequestManager.getInstance().requestPost(C.DESTINATION_DETAILS, map, new DestinationDetailsModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                DestinationDetailsModel result = (DestinationDetailsModel) task.getResultModel();
                // A null result keeps the previous model and views, but the callback below is
                // still told the request finished.
                if (result != null) {
                    model = result;
                    setupData();
                }
                if (headerCallback != null) {
                    headerCallback.handler(null);
                }
            }

            @Override
            public void handlerError(MyTask task) {
                if (headerCallback != null) {
                    headerCallback.handlerError(task);
                }
            }
        });
    }

    /**
     * Each section is hidden when its data is null or empty and shown otherwise; placesDetail
     * itself is dereferenced without a check.
     */
    private void setupData() {
        if (model == null) {
            return;
        }
        title = model.placesDetail.name;

        if (TextUtils.isEmpty(model.placesDetail.cover)) {
            cover_picture.setVisibility(View.GONE);
        } else {
            cover_picture.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().getListImageBG((Activity) getContext(), model.placesDetail.cover, cover_picture);
        }

        if (TextUtils.isEmpty(model.placesDetail.desc)) {
            introduction.setVisibility(View.GONE);
            introduction_text.setVisibility(View.GONE);
        } else {
            introduction.setVisibility(View.VISIBLE);
            introduction_text.setVisibility(View.VISIBLE);
            introduction_text.setText(model.placesDetail.desc);
        }

        // The row stays visible if either field has text. For example, an empty desc with a
        // non-empty bestTime hides the introduction but keeps this row.
        if (TextUtils.isEmpty(model.placesDetail.desc) && TextUtils.isEmpty(model.placesDetail.bestTime)) {
            ll_suggest_date.setVisibility(View.GONE);
        } else {
            ll_suggest_date.setVisibility(View.VISIBLE);
        }

        // With tags present, the goods views keep their current visibility until requestGoods
        // answers and sets them.
        if (model.placesDetail.sportTags != null && model.placesDetail.sportTags.size() > 0) {
            requestGoods();
        } else {
            recommend_goods.setVisibility(View.GONE);
            recommend_goods_list.setVisibility(View.GONE);
            iv_change.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
        }

        if (model.placesDetail.travel != null && model.placesDetail.travel.size() > 0) {
            tv_journey.setVisibility(View.VISIBLE);
            rv_journey.setVisibility(View.VISIBLE);
            journeyAdapter.setNewData(model.placesDetail.travel);
        } else {
            tv_journey.setVisibility(View.GONE);
            rv_journey.setVisibility(View.GONE);
        }

        if (model.placesDetail.clubList != null && model.placesDetail.clubList.size() > 0) {
            recommend_club.setVisibility(View.VISIBLE);
            recommend_club_list.setVisibility(View.VISIBLE);
            // At most three clubs are shown. A list of five passes subList(0, 3), the first three,
            // to the adapter.
            if (model.placesDetail.clubList.size() > 3) {
                clubAdapter.setNewData(model.placesDetail.clubList.subList(0, 3));
            } else {
                clubAdapter.setNewData(model.placesDetail.clubList);
            }
        } else {
            recommend_club.setVisibility(View.GONE);
            recommend_club_list.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh goods listing at page zero, so each details load restarts paging.
     */
    private void requestGoods() {
        page.setPageNo(0);
        HashMap<String, Object> map = new HashMap<>();
        // The tags are sent as the text of a JSON array under "tag_id", and the page number is
        // sent as a decimal string.
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < model.placesDetail.sportTags.size(); i++) {
            jsonArray.add(model.placesDetail.sportTags.get(i));
        }
        map.put("tag_id", jsonArray.toString());
        map.put("page", String.valueOf(page.pageNo));
        MyRequestManager.getInstance().requestPost(C.RECOMMEND_GOODS, map, new RecommendGoodsModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                goodsModel = (RecommendGoodsModel) task.getResultModel();
                // An empty or missing list hides the whole goods section, including the change
                // controls.
                if (goodsModel == null || goodsModel.recommendGoods == null || goodsModel.recommendGoods.size() == 0) {
                    recommend_goods.setVisibility(View.GONE);
                    recommend_goods_list.setVisibility(View.GONE);
                    iv_change.setVisibility(View.GONE);
                    tv_change.setVisibility(View.GONE);
                } else {
                    recommend_goods.setVisibility(View.VISIBLE);
                    recommend_goods_list.setVisibility(View.VISIBLE);
                    page.setCount(goodsModel.totalPage);
                    // Change controls show only when a later page exists. With totalPage 3 and
                    // pageNo 0, 0 >= 2 is false, so they show. With totalPage 1, 0 >= 0 hides
                    // them.
                    if (page.pageNo >= page.count - 1) {
                        iv_change.setVisibility(View.GONE);
                        tv_change.setVisibility(View.GONE);
                    } else {
                        iv_change.setVisibility(View.VISIBLE);
                        tv_change.setVisibility(View.VISIBLE);
                    }
                    mRecommendGoodsAdapter.setNewData(goodsModel.recommendGoods);
                }

            }

            @Override
            public void handlerError(MyTask task) {
                // A failed request hides the goods section the same way an empty reply does.
                recommend_goods.setVisibility(View.GONE);
                recommend_goods_list.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs only from the change views, which requestGoods makes visible only when tags were
     * present and more pages remain. nextPage runs before the request is built, so the request
     * asks for the moved cursor.
     */
    private void change() {
        page.nextPage();
        HashMap<String, Object> map = new HashMap<>();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < model.placesDetail.sportTags.size(); i++) {
            jsonArray.add(model.placesDetail.sportTags.get(i));
        }
        map.put("tag_id", jsonArray.toString());
        map.put("page", String.valueOf(page.pageNo));
        MyRequestManager.getInstance().requestPost(C.RECOMMEND_GOODS, map, new RecommendGoodsModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                goodsModel = (RecommendGoodsModel) task.getResultModel();
                if (goodsModel == null || goodsModel.recommendGoods == null || goodsModel.recommendGoods.size() == 0) {
                    // An empty page subtracts one from pageNo so the cursor matches the goods
                    // still on screen; the error path below does the same.
                    page.setPageNo(page.pageNo - 1);
                } else {
                    mRecommendGoodsAdapter.setNewData(goodsModel.recommendGoods);
                    // after the last page, the next change starts again from the first
                    if (page.pageNo == page.count - 1) {
                        page.pageNo = -1;
                    }
                }
            }

            @Override
            public void handlerError(MyTask task) {
                page.setPageNo(page.pageNo - 1);
            }
        });
    }


}
