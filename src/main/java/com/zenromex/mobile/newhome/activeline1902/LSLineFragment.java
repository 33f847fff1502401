/*
 * Drives a home tab that shows two switchable feeds, "line" and "find", beneath a header view
 * built by LineHeaderLayout. initViews wires the views, restores a cached province, asks for
 * coarse location and builds the header. The header's search-text callback then attaches the
 * header to the adapter and starts the first line-feed load, once. Tab clicks, pull-down and the
 * adapter's callback all go through setBottomList, which resets the shared Page and replaces the
 * adapter data; pull-up in onFooterRefresh appends the next page. The fields mType and totalHeight
 * are shared by these paths: mType picks the endpoint and item type, and totalHeight decides
 * whether ll_label is shown.
 */
package com.zenromex.mobile.newhome.activeline1902;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.ProvinceModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.activeline1902.adapter.LSLineAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.LineFindModel;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.newhome.activeline1902.model.TypeModel;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.LocationUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.ScrollTopUtil;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class LSLineFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, ScrollTopUtil.ToTop {
    /**
     * Current feed key, "line" or "find". It is sent as the request's type parameter, and pull-up,
     * pull-down and the adapter callback read it to choose which feed to load.
     */
    private String mType = "line";
    private PullToRefreshView pull_refresh_view;
    private LSLineAdapter mMixAdapter;
    private RecyclerView bottom_rv;
    private LineHeaderLayout headerLayout;
    /**
     * Set by onHeaderRefresh so that the next setBottomList callback ends the pull-down animation
     * once and then clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * Paging state. setBottomList replaces it with a fresh Page on every call and onFooterRefresh
     * advances it; it stays null until the first list load starts.
     */
    private Page mPage;
    /**
     * Running sum of the list's vertical scroll deltas. It is compared against header height minus
     * label height to decide when ll_label is shown. Each reload either resets it to 0 or presets
     * it to that offset.
     */
    private int totalHeight;
    private TextView tv_line, tv_find, city_tv, tv_message_jx;
    private View tv_find_line, tv_line_line;
    private LinearLayout ll_label;
    private RelativeLayout rl_line, rl_find;
    private RuntimePermissionsManager runtimePermissionsManager;
    private RedDotUtil redDotUtil;
    /**
     * Province picked by the user or restored from cache; -1 until one is set.
     */
    private int province_id = -1;
    private String provinceName = "";
    /**
     * Guards doCheckLocation so the location listener is registered only once per fragment
     * instance.
     */
    boolean locationChecked = false;
    /**
     * Passed to the province request as its result model and then replaced by the callback's
     * result.
     */
    ProvinceModel provienceModel = new ProvinceModel();
    /**
     * Last fix reported by LocationUtil, kept in a static field; -1 until a fix arrives.
     */
    public static double Latitude = -1;
    public static double Longitude = -1;
    /**
     * Spacing decoration for the staggered find grid: space 25 and one header item.
     */
    private FirstAndLastItemDecoration itemDecoration = new FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE).setHasHeader(true).setHeaderCount(1).setSpace(25).build();
    private ImageView ivCategory;
    private TextView tvSearch;
    private LinearLayout headLlLabel;
    private View view_search;
    /**
     * Makes the header callback start the first line-feed load only once.
     */
    private boolean isGetInfoPerformed;
    private LinearLayout localLl;
    Dialog dialog;
    @Override
    protected void initViews(ViewGroup view) {
        super.initViews(view);
        // Every later findViewById in bindId and initHeadPortion reads from body, so the layout
        // has to be inflated first.
        body = View.inflate(getActivity(), R.layout.line_main_fragment, null);
        ComeFrom.getInstance().setFromEquip("index_Route", "0");
        // bindId has to run before setListener and initAdapter, which use the views it binds.
        bindId();
        setListener();
        initAdapter();
        // The cached province is applied before checkLocation so that city_tv already shows it
        // while the location request runs.
        initByLocalProvienceInfo();
        checkLocation();
        // The header is built last. Its search-text callback reads mMixAdapter, which initAdapter
        // has already created.
        initHeadPortion();
    }

    /**
     * 从缓存中取地点信息
     */
    private void initByLocalProvienceInfo() {
        String[] proviceneInfoList = SharedPreferencesHelper.getProvience();
        // The cache is used only when it holds exactly two entries, read as [name, id]. The id
        // entry goes through Integer.parseInt.
        if (proviceneInfoList != null && proviceneInfoList.length == 2) {
            setCurrentProvince(proviceneInfoList[0], Integer.parseInt(proviceneInfoList[1]));
            city_tv.setText(provinceName);
        }
    }

    /**
     * Forwards permission results to the manager created in checkLocation and does nothing if that
     * has not run. Its name differs from the framework callback, so the host has to call it
     * explicitly.
     */
    public void onRequestPermissionsResult1(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (runtimePermissionsManager != null) {
            runtimePermissionsManager.handle(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检查定位权限
     */
    public void checkLocation() {
        // Created lazily and then reused, so request results reach the same manager that issued
        // the request.
        if (runtimePermissionsManager == null) {
            runtimePermissionsManager = new RuntimePermissionsManager(getActivity(), false);
        }
        // A grant starts the location flow. A denial stores status "0" through setSuccess.
        runtimePermissionsManager.workwithPermission(Manifest.permission.ACCESS_COARSE_LOCATION, new RuntimePermissionsManager.RequestCallback() {
            @Override
            public void requestSuccess() {
                doCheckLocation();
            }
            @Override
            public void requestFailed() {
                SharedPreferencesHelper.setSuccess("0");
            }
        });
    }

    /**
     * 地点处理
     */
    private void doCheckLocation() {
        //        定位监听
        if(locationChecked){
            return;
        }
        // Set before the request so that later grants, such as from a second checkLocation call,
        // do not register another listener.
        locationChecked = true;

        final LocationUtil mLocation = LocationUtil.getinstance();
        mLocation.setGlocation(new LocationUtil.getLocation() {
            @Override
            public void Location(double latitude, double longitude, String location) {
                Latitude = latitude;
                Longitude = longitude;
                // Stored status: "2" when either coordinate is exactly 0, otherwise "1". A
                // permission denial stores "0" instead.
                if(Latitude==0||Longitude==0){
                    SharedPreferencesHelper.setSuccess("2");
                } else {
                    SharedPreferencesHelper.setSuccess("1");
                }
                Common.saveRealLocation(LocationUtil.bdLocation);
                // The server turns the coordinates into a province. The callback copies the result
                // into Common.locationCityName and Common.locationCityId and into preferences as
                // the located province and city.
                requestProvienceInfo(Latitude, Longitude, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        provienceModel = (ProvinceModel) task.getResultModel();
                        if (provienceModel == null) {
                            return;
                        }
                        Common.locationCityName = provienceModel.name;
                        Common.locationCityId = provienceModel.id;
                        SharedPreferencesHelper.saveLocationProvience(provienceModel.name,provienceModel.id);
                        SharedPreferencesHelper.saveLocationCity(provienceModel.name);

                        // A province the user picked keeps priority on the label. The located city
                        // name is shown only when none is set.
                        if (Common.notEmpty(provinceName)) {
                            city_tv.setText(provinceName);
                        } else {
                            city_tv.setText(SharedPreferencesHelper.getLocationCity());
                        }
                        if (province_id == provienceModel.id) {

                        }
                    }
                });
                // Stops updates inside the callback, so each registration handles a single fix.
                if (mLocation != null) {
                    mLocation.stopLocation();
                }
            }
        });
        // Starts the request. The listener has to be set before this call.
        mLocation.getLocation();
    }

    /**
     * 区域请求
     */
    public void requestProvienceInfo(double latitude, double longitude, CallBack callBack) {
        // Posts latitude and longitude without a progress dialog and passes provienceModel as the
        // result model. callBack reads the outcome through getResultModel.
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        MyRequestManager.getInstance().requestPostNoDialog(C.GET_PROVIENCE, map, provienceModel, callBack);
    }
    /**
     * Stores the province without touching the label or preferences; callers update city_tv
     * themselves.
     */
    public void setCurrentProvince(String provinceName, int province_id) {
        this.provinceName = provinceName;
        this.province_id = province_id;
    }
    @Override
    protected void rightAction() {
        super.rightAction();
        // Only logged-in users open the message screen, and the unread badge is hidden at the same
        // time.
        if (Common.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), SysMassageActivity.class));
            tv_message_jx.setVisibility(View.GONE);
        }
    }

    //line头部url接口
    private void initHeadPortion() {
        tvSearch = body.findViewById(R.id.tvSearch);
        // The search hint starts empty and is filled in when the header callback supplies
        // non-empty text.
        tvSearch.setText("");
        view_search = body.findViewById(R.id.view_search);
        //红点通知
        redDotUtil = RedDotUtil.getInstance();
        // The unread system message count is drawn as the badge on tv_message_jx. The null check
        // skips drawing while the view is unbound.
        redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {
            @Override
            public void SenderSystem(final int system) {
                if (tv_message_jx == null) return;
                Common.showEquipRedDot(tv_message_jx, system + "", "0");
            }
        });
        // Shows ll_label once the list has scrolled past the header minus its label row, and hides
        // it while headLlLabel's screen Y is below the threshold. Example: a 800px header with a
        // 100px label shows the bar once totalHeight reaches 700, unless headLlLabel still sits
        // lower than the threshold.
        bottom_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Adds up dy deltas; setBottomList resets or presets the sum after each reload so
                // it matches the new scroll position.
                totalHeight += dy;
                int[] position = new int[2];
                headLlLabel.getLocationOnScreen(position);
                int refreshY = position[1];
                // Threshold in pixels: status bar height plus 50dp converted by dip2px.
                int statusBarHeight = Common.getStatusBarHeight(getContext()) + Common.dip2px(50);
                if (totalHeight >= (headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight())) {
                    ll_label.setVisibility(View.VISIBLE);
                } else {
                    ll_label.setVisibility(View.GONE);
                }
                // Runs after the height check and overrides it: while the header's label row is
                // lower than the threshold, the bar stays hidden.
                if (refreshY > statusBarHeight) {
                    ll_label.setVisibility(View.GONE);
                }
            }
        });
        view_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goSearchActivity(getContext(), 1, null);
            }
        });
        // The header is given the child fragment manager and this fragment. headLlLabel is the
        // header's own label row, which the scroll listener measures.
        headerLayout = new LineHeaderLayout(getContext(), getChildFragmentManager());
        headerLayout.setFragment(this);
        headLlLabel = headerLayout.findViewById(R.id.ll_label);
        headerLayout.getInfo();
        headerLayout.setHandlerSearchText(new LineHeaderLayout.HandlerSearchText() {
            @Override
            public void Handler(String content) {
                // Attaches the header only when the adapter has no header yet, so repeated
                // callbacks do not add it twice.
                if (mMixAdapter != null && mMixAdapter.getHeaderLayoutCount() == 0) {
                    mMixAdapter.addHeaderView(headerLayout);
                }
                // Empty content keeps the current search text.
                if (Common.notEmpty(content)) {
                    tvSearch.setText(content);
                }
                // Only the first callback triggers the first line-feed load. Later header reloads
                // leave the list to the pull-down and tab paths.
                if (isGetInfoPerformed) {
                    return;
                }
                isGetInfoPerformed = true;
                getInfo();
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // When the tab becomes visible, clears the badge, records the source as "index" and asks
        // for the red dot count again. The count arrives through the listener set in
        // initHeadPortion.
        if (!isHidden) {
            tv_message_jx.setVisibility(View.GONE);
            ComeFrom.getInstance().setFromEquip("index", "0");
            redDotUtil.getRedDot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses header work when the fragment leaves the foreground. onStop calls the same
        // method, and onStart restarts it.
        headerLayout.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the header work that onPause and onStop halted.
        headerLayout.sEmptyMessageDelayed();
    }

    private void bindId() {
        bottom_rv = (RecyclerView) body.findViewById(R.id.bottom_rv);
        pull_refresh_view = (PullToRefreshView) body.findViewById(R.id.pull_refresh_view);
        // Both pull directions animate. Their listeners are attached in setListener.
        pull_refresh_view.activeFooterRefreshAnimation(true);
        pull_refresh_view.activeHeaderRefreshAnimation(true);
        tv_line = (TextView) body.findViewById(R.id.tv_line);
        tv_find = (TextView) body.findViewById(R.id.tv_find);
        city_tv = (TextView) body.findViewById(R.id.city_tv);
        tv_message_jx = (TextView) body.findViewById(R.id.tv_message_jx);
        ll_label = (LinearLayout) body.findViewById(R.id.ll_label);
        rl_line = (RelativeLayout) body.findViewById(R.id.rl_line);
        rl_find = (RelativeLayout) body.findViewById(R.id.rl_find);
        tv_line_line = (View) body.findViewById(R.id.tv_line_line);
        tv_find_line = (View) body.findViewById(R.id.tv_find_line);
        localLl = body.findViewById(R.id.localLl);
        localLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the province picker with the located city and the current choice. The
                // callback receives a [name, id] string array.
                PopWindowUtil.showActiveMainCityListWithActivity(getActivity(), Common.locationCityName, Common.locationCityId + "", provinceName, city_tv, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        String[] str = (String[]) task.getResultModel();
                        // Picking the current province again returns early, so the label and
                        // preferences are not written.
                        if (province_id == Integer.parseInt(str[1])) {
                            return;
                        }
                        provinceName = str[0];
                        province_id = Integer.parseInt(str[1]);
                        if (Common.notEmpty(provinceName)) {
                            city_tv.setText(provinceName);
                        } else {
                            city_tv.setText(SharedPreferencesHelper.getLocationCity());
                        }
                        // Only the label and the stored province change here. Neither feed is
                        // reloaded.
                        SharedPreferencesHelper.saveProvience(provinceName, province_id);
                    }
                });
            }
        });
    }

    private void setListener() {
        // Both tab rows go to this fragment's onClick, which maps them to setTab.
        rl_line.setOnClickListener(this);
        rl_find.setOnClickListener(this);
        pull_refresh_view.setOnHeaderRefreshListener(this);
        pull_refresh_view.setOnFooterRefreshListener(this);
    }

    private void initAdapter() {
        bottom_rv.setAdapter(mMixAdapter = new LSLineAdapter());
        mMixAdapter.openLoadAnimation(1);
        // Reloads whichever feed mType names. isShowHead is false, so the header's tab is left as
        // it is.
        mMixAdapter.setOnNoIntentListener(new LSLineAdapter.OnNoIntentListener() {
            @Override
            public void onNoIntentClick() {
                switch (mType) {
                    case "line":
                        setTab(0, false);
                        break;
                    case "find":
                        setTab(1, false);
                        break;
                }
            }
        });
        // The starting layout is a two-column staggered grid. setBottomList swaps the layout
        // manager after each load.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
//        设置固定顺序, 不出现一顿一顿的问题
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        bottom_rv.setLayoutManager(staggeredGridLayoutManager);
    }

    public void Resume() {
        // Refreshes the unread badge; does nothing before initHeadPortion has set redDotUtil.
        if (redDotUtil != null) {
            redDotUtil.getRedDot();
        }
    }

    public void onTabClick() {
        // Re-fetches header data only when the list has no items, so taps on a filled tab reload
        // nothing.
        if (headerLayout != null && mMixAdapter != null && Common.isEmpty(mMixAdapter.getData())) {
            headerLayout.getInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        headerLayout.onStop();
    }

    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The line feed does not check isLastPage. An empty page rolls the page number back
        // instead, so the next pull-up asks for the same page again.
        if (mType.equals("line")) {
            // mPage is null only before the first setBottomList call, which is the only place it
            // is assigned.
            if (mPage == null) return;
            mPage.nextPage();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("type", mType);
            hashMap.put("page", String.valueOf(mPage.getPageNo()));
            MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, hashMap, new LineLineModel(), new CallBack() {
                @Override
                public void handler(MyTask task) {
                    LineLineModel mLineModel = (LineLineModel) task.getResultModel();
                    if (mLineModel == null) {
                        pull_refresh_view.refreshCompleteWithNoCareAnything();
                        return;
                    }
                    // Line items use itemType 1 and are appended after the existing data.
                    if (mLineModel.activityList != null && mLineModel.activityList.size() > 0) {
                        for (LineLineModel.ActivityList l : mLineModel.activityList) {
                            TypeModel model = new TypeModel();
                            model.itemType = 1;
                            model.lineLineModel = l;
                            mMixAdapter.addData(model);
                        }
                    } else {
                        // Example: at page 3 an empty response sets the page back to 2.
                        mPage.setPageNo(mPage.getPageNo() - 1);
                    }
                    pull_refresh_view.refreshCompleteWithNoCareAnything();
                }

                @Override
                public void handlerError(MyTask task) {
                    super.handlerError(task);
                    pull_refresh_view.refreshCompleteWithNoCareAnything();
                    // On failure the page advance is undone, so the next pull-up requests the same
                    // page.
                    mPage.setPageNo(mPage.getPageNo() - 1);

                }
            });
        } else {
            // Other feeds stop at the page count that setBottomList stored through setPageSize,
            // and complete the pull without a request.
            if (mPage.isLastPage()) {
                pull_refresh_view.refreshCompleteWithNoCareAnything();
            } else {
                mPage.nextPage();
                switch (mType) {
                    case "find":
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("type", mType);
                        hashMap.put("page", String.valueOf(mPage.getPageNo()));
                        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_FIND, hashMap, new LineFindModel(), new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                LineFindModel mFindModel = (LineFindModel) task.getResultModel();
                                if (mFindModel == null) {
                                    pull_refresh_view.refreshCompleteWithNoCareAnything();
                                    return;
                                }
                                // Find items use itemType 2. Unlike the line branch, an empty find
                                // page keeps the advanced page number.
                                if (mFindModel.dynamicList != null && mFindModel.dynamicList.size() > 0) {
                                    for (LineFindModel.DynamicList l : mFindModel.dynamicList) {
                                        TypeModel model = new TypeModel();
                                        model.itemType = 2;
                                        model.lineFindModel = l;
                                        mMixAdapter.addData(model);
                                    }
                                }
                                pull_refresh_view.refreshCompleteWithNoCareAnything();
                            }

                            @Override
                            public void handlerError(MyTask task) {
                                super.handlerError(task);
                                pull_refresh_view.refreshCompleteWithNoCareAnything();
                                mPage.setPageNo(mPage.getPageNo() - 1);
                            }
                        });
                        break;
                }
            }
        }
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // isRefresh tells the setBottomList callbacks to close the pull-down animation. The header
        // reloads together with the list, and isSwitchTab is false, so the scroll offset resets.
        isRefresh = true;
        if (headerLayout != null) {
            headerLayout.getInfo();
        }
        switch (mType) {
            case "line":
                setBottomList(0, false);
                break;
            case "find":
                setBottomList(1, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tab clicks pass isShowHead true, so the header's tab row switches as well.
        switch (v.getId()) {
            case R.id.rl_line:
                setTab(0, true);
                break;
            case R.id.rl_find:
                setTab(1, true);
                break;
        }
    }

    private void getInfo() {
        // First load: the line feed, without the scroll jump past the header.
        setBottomList(0, false);
    }

    /**
     * Colors the active tab black and the other grey and shows only the active underline. It then
     * reloads the chosen feed with isSwitchTab true. Any type other than 0 or 1 changes no
     * styling, and setBottomList then only resets the page.
     */
    public void setTab(int type, boolean isShowHead) {
        switch (type) {
            case 0:
                tv_line.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_find.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                tv_line_line.setVisibility(View.VISIBLE);
                tv_find_line.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_find.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_line.setTextColor(ContextCompat.getColor(getContext(), R.color.color939393));
                tv_find_line.setVisibility(View.VISIBLE);
                tv_line_line.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        if (isShowHead && headerLayout != null) {
            headerLayout.setTab(type);
        }
        setBottomList(type, true);
    }

    /**
     * 设置列表
     *
     * @param type
     */
    public void setBottomList(int type, boolean isSwitchTab) {
        // Every callback first ends a pending pull-down and clears the data with setNewData(null).
        // It then either fills in items or adds a single placeholder item: type 3 for an empty
        // line response, type 5 for an empty find response or any error.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        // A fresh Page makes every reload start at the first page, and later footer loads continue
        // from it.
        mPage = new Page();
        switch (type) {
            case 0://line
                mType = "line";
                hashMap.put("type", mType);
                hashMap.put("page", String.valueOf(mPage.getPageNo()));

                MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, hashMap, new LineLineModel(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        if (isRefresh) {
                            pull_refresh_view.refreshCompleteWithNoCareAnything();
                            isRefresh = false;
                        }
                        mMixAdapter.setNewData(null);
                        LineLineModel mLineModel = (LineLineModel) task.getResultModel();
                        if (mLineModel == null) {
                            bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                            TypeModel model = new TypeModel();
                            model.itemType = 3;
                            mMixAdapter.addData(model);
                            // When switching tabs, the list jumps past the header so its label row
                            // reaches the top, and totalHeight is preset to the same offset.
                            // Otherwise the offset is 0 and ll_label is hidden. Example: a 800px
                            // header with a 100px label gives a 700px jump.
                            if (isSwitchTab) {
                                bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
                                totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
                            } else {
                                totalHeight = 0;
                                ll_label.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // totalPage is converted with Common.string2int and stored through
                        // setPageSize. The find branch of onFooterRefresh consults it through
                        // isLastPage.
                        mPage.setPageSize(Common.string2int(mLineModel.totalPage));
                        for (LineLineModel.ActivityList mLineModel1 : mLineModel.activityList) {
                            TypeModel model = new TypeModel();
                            model.itemType = 1;
                            model.lineLineModel = mLineModel1;
                            mMixAdapter.addData(model);
                        }
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
//        设置固定顺序, 不出现一顿一顿的问题
                        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        // The line feed is shown in a single-column LinearLayoutManager, and the
                        // find grid's spacing decoration is removed.
                        if (bottom_rv.getItemDecorationCount() > 0) {
                            bottom_rv.removeItemDecoration(itemDecoration);
                        }
                        bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                        mMixAdapter.notifyDataSetChanged();
                        if (isSwitchTab) {
                            bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
                            totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
                        } else {
                            totalHeight = 0;
                            ll_label.setVisibility(View.GONE);
                        }
                        // The line feed uses background R.color.fa; the find feed uses white.
                        bottom_rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fa));
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        if (isRefresh) {
                            pull_refresh_view.refreshCompleteWithNoCareAnything();
                            isRefresh = false;
                        }
                        mMixAdapter.setNewData(null);
                        // Adds the error placeholder (itemType 5) in a single column when the
                        // adapter holds no items.
                        if (mMixAdapter.getData().size() == 0) {
                            bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                            TypeModel model = new TypeModel();
                            model.itemType = 5;
                            mMixAdapter.addData(model);
                        }
                        if (isSwitchTab) {
                            bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
                            totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
                        } else {
                            totalHeight = 0;
                            ll_label.setVisibility(View.GONE);
                        }
                    }
                });

                break;
            case 1://find
                mType = "find";
                hashMap.put("type", mType);
                hashMap.put("page", String.valueOf(mPage.getPageNo()));
                MyRequestManager.getInstance().requestPost(C.LINE_MAIN_FIND, hashMap, new LineFindModel(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        if (isRefresh) {
                            pull_refresh_view.refreshCompleteWithNoCareAnything();
                            isRefresh = false;
                        }
                        mMixAdapter.setNewData(null);
                        LineFindModel mFindModel = (LineFindModel) task.getResultModel();
                        if (mFindModel == null) {
                            // An empty find response keeps a staggered grid and shows placeholder
                            // type 5.
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
//        设置固定顺序, 不出现一顿一顿的问题
                            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                            bottom_rv.setLayoutManager(staggeredGridLayoutManager);
                            TypeModel model = new TypeModel();
                            model.itemType = 5;
                            mMixAdapter.addData(model);
                            if (isSwitchTab) {
                                bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
                                totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
                            } else {
                                totalHeight = 0;
                                ll_label.setVisibility(View.GONE);
                            }
                            return;
                        }
                        mPage.setPageSize(Common.string2int(mFindModel.totalPage));
                        for (LineFindModel.DynamicList mFindModel1 : mFindModel.dynamicList) {
                            TypeModel model = new TypeModel();
                            model.itemType = 2;
                            model.lineFindModel = mFindModel1;
                            mMixAdapter.addData(model);
                        }
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
//        设置固定顺序, 不出现一顿一顿的问题
                        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        // Find items use a two-column staggered grid with GAP_HANDLING_NONE. The
                        // decoration is removed first whenever any decoration is present, so it is
                        // not added twice.
                        bottom_rv.setLayoutManager(staggeredGridLayoutManager);
                        if (bottom_rv.getItemDecorationCount() > 0) {
                            bottom_rv.removeItemDecoration(itemDecoration);
                        }
                        bottom_rv.addItemDecoration(itemDecoration);
                        mMixAdapter.notifyDataSetChanged();
                        if (isSwitchTab) {
                            bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
                            totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
                        } else {
                            totalHeight = 0;
                            ll_label.setVisibility(View.GONE);
                        }
                        bottom_rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        if (isRefresh) {
                            pull_refresh_view.refreshCompleteWithNoCareAnything();
                            isRefresh = false;
                        }
                        mMixAdapter.setNewData(null);
                        if (mMixAdapter.getData().size() == 0) {
                            // A find-feed error falls back to a single column for the placeholder.
                            bottom_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                            TypeModel model = new TypeModel();
                            model.itemType = 5;
                            mMixAdapter.addData(model);
                        }
                        if (isSwitchTab) {
                            bottom_rv.scrollBy(0, headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight());
                            totalHeight = headerLayout.getMeasuredHeight() - headerLayout.getLabelHeight();
                        } else {
                            totalHeight = 0;
                            ll_label.setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Empty implementation of the base class's handler hook.
     */
    @Override
    public void handler() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the header's data on destroy. The null check covers a fragment whose header was
        // never built.
        if (headerLayout != null) {
            headerLayout.cleanInfo();
        }
    }

}
