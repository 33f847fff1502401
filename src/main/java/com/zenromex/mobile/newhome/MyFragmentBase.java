/*
 * Base of paged list fragments: onCreateView inflates a list inside a pull-to-refresh view and
 * registers this fragment for both pulls. A header pull clears the list through cleanList and then
 * loads through getList. A footer pull only calls getList, so the subclass itself must know which
 * page comes next. showNoDataView toggles the empty view.
 */
package com.zenromex.mobile.newhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.Page;

/**
 * A paged list in a pull-to-refresh view. A header pull starts again from the first page; a footer
 * pull asks the subclass for the next one.
 */
public abstract class MyFragmentBase extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    protected View v;
    protected ListView list;
    protected PullToRefreshView pull_refresh_view;
    protected Page page = new Page();
    protected View noDataView;
    /** True once the first page has arrived. */
    protected boolean initState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.my_fragment_base, container, false);
        list = (ListView) v.findViewById(R.id.list);
        pull_refresh_view = (PullToRefreshView) v.findViewById(R.id.pull_refresh_view);
        noDataView = v.findViewById(R.id.noDataView);
        pull_refresh_view.setOnHeaderRefreshListener(this);
        pull_refresh_view.setOnFooterRefreshListener(this);
        return v;
    }

    public abstract boolean getInitState();

    public abstract void cleanList();

    public abstract void getList();

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The indicator closes at once, before loading, so it never waits for the request to end.
        pull_refresh_view.onHeaderRefreshComplete();
        cleanList();
        getList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pull_refresh_view.onFooterRefreshComplete();
        getList();
    }

    public void showNoDataView(boolean show) {
        // noDataView is null when the layout has no view with that id, and the call then does
        // nothing.
        if (noDataView != null) {
            noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
