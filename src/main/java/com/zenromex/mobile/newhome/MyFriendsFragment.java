/*
 * Loads and shows a paged list of users in one of three modes chosen by type: the two server lists
 * sent to mainUrl with a "type" field, or a recommendation list fetched through LSRequestManager.
 * onResume and pull-to-refresh both go through onHeaderRefresh, which clears paging and the
 * adapter with cleanList and then lets getList pick the loader. Every loader reports to the shared
 * mCallback, which advances the page, builds the adapter on the first response and appends on
 * later ones, and adds an empty-state footer when no rows exist. firstPageLoading is raised before
 * a first-page request and cleared on success or error. Tapping a row opens either a
 * private-message conversation or the user's home page.
 */
package com.zenromex.mobile.newhome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.model.MyFriendsRecommendModel;
import com.zenromex.mobile.club.model.UserInfo;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequest;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;
import java.util.List;

public class MyFriendsFragment extends MyFragmentBase {
    public static final int TYPE_ATTENTION = 0;
    public static final int TYPE_FAN = 1;
    public static final int TYPE_RECOMMEND = 2;
    private FriendsAdapter adapter;

    /**
     * Inflated in onAttach so it exists before any callback; it is attached only while the adapter
     * holds no rows, and cleanList detaches it before each reload.
     */
    View footerView;
    private MyFriendsRecommendModel model;


    /**
     * 关注列表type=0
     * 粉丝列表type=1
     */


    int type;
    /**
     * Set only by setType for TYPE_ATTENTION and TYPE_FAN; both URLs hold the same constant, so
     * the "type" field in the request body is what tells the two lists apart.
     */
    String mainUrl;
    MyRequest.DialogIntercepter dialogIntercepter;
    String url_attention = C.MY_FRIENDS_OR_ATTENTION;
    String url_fan = C.MY_FRIENDS_OR_ATTENTION;
    String url_recommend = "不需要在这里指定url";
    String pageType;//不为空时，点击条目进入私信对话页
    /**
     * True from onHeaderRefresh until mCallback reports success or error; onResume checks it so it
     * does not start a second first-page load.
     */
    private boolean firstPageLoading;


    //查看的用户id，为空时使用当前登录用户
    private String userId;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Must be called before the first load, because getList and the request body both read type;
     * for TYPE_RECOMMEND mainUrl stays unset, since getRecommendList never uses it.
     */
    public void setType(int type) {
        this.type = type;
        if(type == TYPE_ATTENTION){
            mainUrl = url_attention;
        }
        if(type == TYPE_FAN){
            mainUrl = url_fan;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        footerView = View.inflate(getContext(), R.layout.listview_footer_4_friends, null);
        dialogIntercepter = new FriendDialogIntercepter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Starts the header refresh animation at once, to cover the load that onResume will start;
        // mCallback stops it on both success and error.
        pull_refresh_view.activeHeaderRefreshAnimation(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a user page reloads the list from the first
        // page, unless a first-page request is still pending.
        if (firstPageLoading)
            return;
        onHeaderRefresh(pull_refresh_view);
    }

    //标志是否已经初始化完毕
    @Override
    public boolean getInitState() {
        // Stays false until the first successful response sets it in mCallback.
        return initState;
    }

    @Override
    public void cleanList() {
        // A new Page restarts paging so the next request asks for the first offset and isLastPage
        // no longer blocks it.
        page = new Page();
        if (list != null) {
            list.removeFooterView(footerView);
            list.setAdapter(null);
        }
        // With adapter null, the next successful response takes the first-page branch in
        // mCallback: it sets the page size and installs a new adapter instead of appending.
        adapter = null;
    }

    //根据type来判断里面的信息
    @Override
    public void getList() {
        // Compares against literals equal to TYPE_ATTENTION, TYPE_FAN and TYPE_RECOMMEND; any
        // other type sends no request, so the refresh header is never completed.
        if (type == 0)
            getAttentionList();
        if (type == 1)
            getFansList();
        if (type == 2)
            getRecommendList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView headerView) {
        // Raised before the request starts, so a resume that comes while this first page is in
        // flight returns early.
        firstPageLoading = true;
        cleanList();
        getList();
    }

    public void getAttentionList() {

        // Once the last page is reached, further calls send nothing until onHeaderRefresh installs
        // a fresh Page.
        if (page.isLastPage()) {
            return;
        }
        String user_id = DataManager.getInstance().getUser().getUser_id();
        HashMap<String, Object> map = new HashMap<>();
        // A viewed user set through setUserId takes precedence; only when it is empty is the
        // logged-in user's id sent.
        if (!TextUtils.isEmpty(userId)) {
            map.put("uid", userId);
        } else {
            map.put("uid", user_id);
        }
        // The offset is the page number that mCallback advances after each success, so offsets run
        // 0, 1, 2 and so on when Page starts at 0.
        map.put("offset", page.pageNo);
        map.put("type", type);
        // A new result model for each request; mCallback replaces it with the task's result model.
        model = new MyFriendsRecommendModel();

        MyRequestManager.getInstance().requestPost(mainUrl, map, model, mCallback);
    }

    public void getFansList() {

        if (page.isLastPage()) {
            return;
        }
        String user_id = DataManager.getInstance().getUser().getUser_id();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("uid", userId);
        } else {
            map.put("uid", user_id);
        }
        map.put("offset", page.pageNo);
        map.put("type", type);
        model = new MyFriendsRecommendModel();
        MyRequestManager.getInstance().requestPost(mainUrl, map, model, mCallback);
    }

    public void getRecommendList() {
        if (page.isLastPage()) {
            return;
        }
        // The recommendation request sends no uid, so setUserId has no effect in this mode.
        LSRequestManager.getInstance().getFriendsAttentionRecommend(page.getPageNo(), mCallback);
    }

    CallBack mCallback = new CallBack() {

        @Override
        public void handler(MyTask task) {

            firstPageLoading = false;
            pull_refresh_view.onHeaderRefreshComplete();
            // All three loaders share this callback, so each is expected to deliver a
            // MyFriendsRecommendModel.
            model = (MyFriendsRecommendModel) task.getResultModel();

            // Advanced only on success; an error leaves the page number unchanged, so the next
            // load asks for the same offset again.
            page.nextPage();
            initState = true;

            if (adapter == null) {
                // The total page count is read only from the first page's response and feeds
                // isLastPage for the later loads.
                page.setPageSize(model.totPage);
                adapter = new FriendsAdapter(getActivity(), model.lists);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // Taps can arrive after cleanList has dropped the adapter during a
                        // refresh.
                        if (adapter == null)
                            return;
                        UserInfo ui = (UserInfo) adapter.getItem(position);
                        if (ui == null)
                            return;
                        // Any non-empty pageType switches taps from the profile page to the
                        // message conversation with that user.
                        if (Common.notEmpty(pageType)) {
                            //跳转到对话页面
                            ActivityUtil.goSiXinDetail(getContext(), ui.user_id + "");
                        } else {
                            Common.goUserHomeActivit(getActivity(), ui.user_id + "", ui.pv_log);
                        }
                    }
                });
            } else {
                adapter.addList(model.lists);
            }
            //list 为空
            if (Common.isListEmpty(adapter.getList()) && list.getFooterViewsCount() == 0)
                list.addFooterView(footerView);
        }

        @Override
        public void handlerError(MyTask task) {
            // On failure a first page still gets an adapter with no data, so the list shows the
            // empty footer instead of staying blank.
            super.handlerError(task);
            firstPageLoading = false;
            pull_refresh_view.onHeaderRefreshComplete();
            if (adapter == null) {
                adapter = new FriendsAdapter(getActivity(), null);
            }
            list.setAdapter(adapter);
            //list 为空
            if (Common.isListEmpty(adapter.getList()) && list.getFooterViewsCount() == 0)
                list.addFooterView(footerView);
        }
    };

    /**
     * Implements the dialog hooks of MyRequest by only writing log lines; no dialog is shown.
     */
    class FriendDialogIntercepter implements MyRequest.DialogIntercepter {
        @Override
        public void showDialog() {
            Common.Log_i("等啊等。。。。。");
        }

        @Override
        public void stopDialog() {
            Common.Log_i("........停止了");
        }
    }

}
