/*
 * Shows an H5 page in a HeaderWebView inside a pull-to-refresh container, and loads it lazily only
 * once the view exists and the fragment is visible. The URL and comeFromId come from the
 * constructor and are restored from the arguments in onViewCreated. init records comeFromId, shows
 * a waiting dialog and loads the URL. The web view's failure and success callbacks close the
 * dialog and the refresh indicator, then switch between the page and a no-network layout whose
 * retry reloads the web view, just as a header pull does.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.NoNetWorkFrameLayout;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.webview.HeaderWebView;

/**
 * 用WebView加载H5页面，支持下拉刷新，加载失败时显示断网重试
 */
@Deprecated
public class EquipFragmentH5 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;
    private PullToRefreshView pull_refresh_view;
    private HeaderWebView webView;

    private View header;

    private String url;
    private String comeFromId;
    private NoNetWorkFrameLayout layoutNoNetWork;
    public EquipFragmentH5() {
    }

    public EquipFragmentH5(String url,String comeFromId) {
        this.url = url;
        this.comeFromId = comeFromId;
        // Kept in the arguments too, so that a fragment the system re-creates through the
        // no-argument constructor gets them back in onViewCreated.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("comeFromId", comeFromId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.h5, null);

        layoutNoNetWork = view.findViewById(R.id.layoutNoNetWork);
        webView = (HeaderWebView) view.findViewById(R.id.webview);
        // The fragment shows its own waiting dialog in init, so the web view's loading display is
        // turned off.
        webView.setShowLoading(false);
        webView.setOnFailedListener(new HeaderWebView.onFailedListener() {
            @Override
            public boolean onFailed() {
                DialogManager.getInstance().stopWaitting();
                // pull_refresh_view is looked up only after this listener is set, so the callback
                // checks it for null.
                if (pull_refresh_view != null) {
                    pull_refresh_view.onHeaderRefreshComplete();
                }
                webView.setVisibility(View.INVISIBLE);


                // Retry goes through onHeaderRefresh, which reloads the current page but does not
                // show the waiting dialog again.
                layoutNoNetWork.setReload(new NoNetWorkFrameLayout.Reload() {
                    @Override
                    public void reLoadNow() {
                        onHeaderRefresh(pull_refresh_view);
                    }
                });

                layoutNoNetWork.showNoNetWork();
                return true;
            }

            @Override
            public boolean onOk() {
                DialogManager.getInstance().stopWaitting();
                if (pull_refresh_view != null) {
                    pull_refresh_view.onHeaderRefreshComplete();
                }
                layoutNoNetWork.dismissNoNetWork();
                webView.setVisibility(View.VISIBLE);
                return true;
            }
        });

        pull_refresh_view = view.findViewById(R.id.pull_refresh_view);
        // Only header pulls are used; footer refresh is turned off, and onFooterRefresh just ends
        // the indicator.
        pull_refresh_view.setFooterRefresh(false);

        pull_refresh_view.setOnHeaderRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwrites the fields with the saved arguments, which restores them for instances
        // rebuilt by the no-argument constructor.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            comeFromId = getArguments().getString("comeFromId");
        }
        isViewCreated = true;
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        // The web view is destroyed together with the fragment's view.
        if (webView != null) {
            webView.destroy();
        }
    }

    boolean isViewCreated;
    boolean isViewVisible;

    protected void init() {
        // Loads only once: both flags are cleared here, and only onViewCreated sets isViewCreated
        // again, so another automatic load needs a new view.
        if (isViewCreated && isViewVisible) {
            isViewCreated = false;
            isViewVisible = false;

            DialogManager.getInstance().startWaiting(getActivity());
            ComeFrom.getInstance().setFromEquip("store_id",comeFromId);
            // The web view gets both the raw URL and the form returned by Common.httpsUrlFomat;
            // only the formatted one is loaded.
            webView.setUrl(url);
            webView.loadUrl(Common.httpsUrlFomat(url));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            isViewVisible = true;

            init();
        }else
        {
            isViewVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView == null)
            return;
        webView.onresume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        pull_refresh_view.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        webView.reload();
    }
}
