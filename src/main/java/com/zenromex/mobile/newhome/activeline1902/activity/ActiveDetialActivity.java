/*
 * Shows the detail screen for one tour, identified by the int "topicID" intent extra. getInfo
 * posts tours_id to the detail URL; the callback stores the parsed response in mainModel, fills
 * the list header view, and then calls getList, which ends the pull-to-refresh indicator and, when
 * a model exists, runs showInfo to fill the recommend list, the price line and the apply button. A
 * pull-down refresh drops the adapter and clears the header before loading again, so the list is
 * rebuilt rather than appended to. Tapping apply checks login, fetches the same detail again, and
 * uses the fresh status to open the calendar screen or a dialog.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.ActiveDetialMainAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.ActiveDetialMainModel;
import com.zenromex.mobile.newhome.activeline1902.view.ActiveDetialHeader;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.share.ShareRequest;

import java.util.HashMap;

/**
 * 活动详情
 */
public class ActiveDetialActivity extends LSBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    /**
     * Used both for the initial and refresh loads and for the status re-fetch in apply.
     */
    private String headerUrl = C.ACTIVE_DETIAL_PAGE;

    private String mainUrl;
    private ImageView topImg;
    private ListView listview;
    PullToRefreshView pullRefreshView;
    private Button applyBtn;
    private TextView perTv, priceTv;
    private LinearLayout btom;
    private ActiveDetialMainAdapter activeDetialMainAdapter;
    private ImageView kefuImg, shareImg, backImg;
    private RelativeLayout activityMoreUserList;
    private TextView titleTv;


    /**
     * Last parsed detail response, null until a load succeeds; package-visible because
     * ActiveDetialPageCallBack also writes it, and the click handlers read it.
     */
    ActiveDetialMainModel mainModel;
    /**
     * Sent as tours_id and passed to the share and calendar screens; -1 when the extra is missing.
     */
    int tourId;
    ActiveDetialHeader activeDetialHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detial);
        tourId = getIntent().getIntExtra("topicID", -1);
        initViews();
        initListeners();

        page = new Page();
        // Only the header pull reloads; onFooterRefresh does nothing, so the footer gesture stays
        // off.
        pullRefreshView.setFooterRefresh(false);
        getInfo();
    }


    @Override
    public void initViews() {
        activityMoreUserList = (RelativeLayout) findViewById(R.id.activity_more_user_list);
        titleTv = (TextView) findViewById(R.id.title_tv);

        backImg = (ImageView) findViewById(R.id.back_img);
        shareImg = (ImageView) findViewById(R.id.share_img);
        kefuImg = (ImageView) findViewById(R.id.kefu_img);

        btom = (LinearLayout) findViewById(R.id.btom);
        priceTv = (TextView) findViewById(R.id.price_tv);
        perTv = (TextView) findViewById(R.id.per_tv);
        applyBtn = (Button) findViewById(R.id.apply_tv);

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        listview = (ListView) findViewById(R.id.listview);
        topImg = (ImageView) findViewById(R.id.top_img);

        // The header goes into the ListView here, before showInfo first sets an adapter; older
        // platform ListViews accept header views only before setAdapter.
        activeDetialHeader = new ActiveDetialHeader(this);
        listview.addHeaderView(activeDetialHeader.getView());
    }

    /**
     * Single entry point for loading, shared by onCreate and onHeaderRefresh.
     */
    private void getInfo() {
        getHeaderInfo();
    }

    public void getHeaderInfo() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("tours_id", tourId);

        MyRequestManager.getInstance().requestPost(headerUrl, hashMap, new ActiveDetialMainModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                mainModel = (ActiveDetialMainModel) task.getResultModel();
                // A null result only ends the refresh indicator, leaving the header and the list untouched.
                if (mainModel == null) {
                    getList();
                    return;
                }

                showHeaderInfo();
                getList();
            }

            @Override
            public void handlerError(MyTask task) {
                // On failure the header is shown with whatever mainModel already holds, which is
                // either an earlier result or null, and getList still stops the refresh spinner.
                super.handlerError(task);
                showHeaderInfo();
                getList();
            }

        });
    }

    public void showHeaderInfo() {
        activeDetialHeader.showInfo(mainModel);
    }

    /**
     * The refresh indicator is ended first, so the success, null and error paths all stop the
     * spinner even when nothing is shown.
     */
    public void getList() {

        pullRefreshView.refreshCompleteWithNoCareAnything();
        if (mainModel == null) {
            return;
        }

        showInfo();
    }

    /**
     * Expects mainModel with non-null detail and toursInfo; callers only check mainModel itself.
     */
    final void showInfo() {


        // The adapter is null on the first load and after onHeaderRefresh, so a new one is built;
        // otherwise the recommend items are appended through addList.
        if (activeDetialMainAdapter == null) {

            activeDetialMainAdapter = new ActiveDetialMainAdapter(this, mainModel.detail.recommend);
            listview.setAdapter(activeDetialMainAdapter);
        } else {
            activeDetialMainAdapter.addList(mainModel.detail.recommend);
        }


        String price = mainModel.detail.toursInfo.guigePrice;
        priceTv.setText(price);

        String pe = mainModel.detail.toursInfo.people;
        // Per-person suffix: people null, "" or "1" gives "/人", and "4" gives "/4人".
        if (pe == null || pe.equals("") || pe.equals("1")) {
            pe = "/人";
        } else {
            pe = "/" + pe + "人";
        }

        String showQi = mainModel.detail.toursInfo.showQi;
        // With showQi "1", "起" is prefixed, so people "4" displays "起/4人".
        if ("1".equals(showQi)) {
            pe = "起" + pe;
        }

        perTv.setText(pe);


        // Gray is the default for every status except "0"; an unlisted status keeps the gray style
        // and the button's earlier text.
        applyBtn.setBackgroundResource(R.drawable.active_btn_round_gray_bg);
        applyBtn.setTextColor(Color.parseColor("#7f7f7f"));

        String status = mainModel.detail.toursInfo.status;
        switch (status) {
            case "0":
                applyBtn.setText("立即报名");
                applyBtn.setBackgroundResource(R.drawable.round_orange_bg);
                applyBtn.setTextColor(Color.parseColor("#0c0c0c"));
                break;
            case "1":
                applyBtn.setText("活动已下架");
                break;
            case "2":
                applyBtn.setText("活动已结束");
                break;
            case "3":
                applyBtn.setText("报名已截止");
                break;
        }

    }

    private void initListeners() {

        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.activeFooterRefreshAnimation(true);
        pullRefreshView.activeHeaderRefreshAnimation(true);

        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        kefuImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                trackClick("客服");
                // This reads mainModel.detail.clubInfo, so a tap before the detail has loaded is
                // ignored.
                if (mainModel == null)
                    return;
                DialogManager.getInstance()
                        .showContactKF(mainModel.detail.clubInfo.kfMobile, null);
            }
        });

        shareImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                trackClick("分享");
                // Shares through the static ActivityPattern.activity, with tourId passed as a
                // string.
                ShareRequest
                        .getInstance()
                        .init(ActivityPattern.activity, null)
                        .getActivityDetail(tourId + "");
            }
        });

        topImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listview.setSelection(0);
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                trackClick("报名");
                apply();
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top turns negative as the list scrolls up; e.g. -1200 shows the
                // back-to-top image and -800 hides it, with -1100 as the cut-off.
                int headerHeight = activeDetialHeader.getView().getTop();

                if (headerHeight < -1100) {
                    topImg.setVisibility(View.VISIBLE);
                } else {
                    topImg.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * A user who is not logged in gets no request at all.
     */
    public void apply() {
        if (!Common.isLogin(this))
            return;

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("tours_id", tourId);
        // The detail is fetched again so the status is checked as it is now; the new model
        // replaces mainModel but the button text is not redrawn, and a failed request stops here.
        MyRequestManager.getInstance().requestPost(headerUrl, hashMap, new ActiveDetialMainModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                mainModel = (ActiveDetialMainModel) task.getResultModel();
                doApply();
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
            }

        });
    }

    /**
     * 报名
     */
    private void doApply() {
        // Guards every link that doApply reads, since the fresh response may be missing parts.
        if (mainModel == null || mainModel.detail == null || mainModel.detail.toursInfo == null)
            return;

        String status = mainModel.detail.toursInfo.status;
        switch (status) {
            case "0":
                trackClick("正常，可以报名");
                // Status "0" opens the calendar screen with the tour id and the index reported by
                // the header.
                ActivityUtil.goSericeCalendar508Activity(this, tourId, activeDetialHeader.getJihediIndex());
                break;
            case "1":
                showCannotApplyDialog("该活动已下架，去看看其他活动吧");
                break;
            case "2":
                showCannotApplyDialog("该活动已结束，去看看其他活动吧");
                break;
            case "3":
                showCannotApplyDialog("活动报名已截止，去看看其他活动吧");
                break;
        }
    }

    private void showCannotApplyDialog(String msg) {
        DialogManager.getInstance().showOneButtonDialog(msg, null);
    }



    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clearing the adapter makes showInfo build a new one instead of appending the reloaded
        // recommend items twice.
        activeDetialMainAdapter = null;
        activeDetialHeader.clear();
        getInfo();
    }

    public void trackClick(String click) {

    }



}
