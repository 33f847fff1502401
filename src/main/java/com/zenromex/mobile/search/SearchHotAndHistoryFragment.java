/*
 * Hosts a SearchHotWordLayout and sets it up for the tab given in its arguments. newInstance packs
 * the tab type, an origin code and a SearchParamBean into the arguments, and init reads them back.
 * init does its work only after both initViews and setOnClick have run, in either order. The
 * isVisible flag is cleared after each run, so every later setOnClick runs the setup again.
 * addWordsHistory passes a search term to the layout's history once the view exists.
 */
package com.zenromex.mobile.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.util.Common;

/**
 * 热词Fragment
 */
public class SearchHotAndHistoryFragment extends LSFragment {

    /**
     * The layout found in the inflated body; it stays null until initViews runs, which is why
     * addWordsHistory checks it.
     */
    private SearchHotWordLayout word;
    /**
     * Set once the view is built; together with isVisible it gates init.
     */
    private boolean isCreate;
    private boolean isVisible;

    /**
     * The tab type selects which setTab method init calls, and "from" and "search" are passed on
     * to it unchanged.
     */
    public static SearchHotAndHistoryFragment newInstance(int tabType, int from, SearchParamBean searchParamBean) {
        Bundle args = new Bundle();
        args.putInt("type", tabType);
        args.putInt("from", from);
        args.putSerializable("search", searchParamBean);
        SearchHotAndHistoryFragment fragment = new SearchHotAndHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews(ViewGroup container) {
        body = View.inflate(getActivity(), R.layout.fragment_search_hot_and_history, null);
        word = body.findViewById(R.id.word);

        // Set before init, so a setOnClick that arrived before the view existed takes effect here.
        isCreate = true;
        init();

    }

    public void setOnClick() {
        // Sets the flag, then tries init; before initViews this only records the request.
        isVisible = true;
        init();
    }

    public void addWordsHistory(String words) {

        if (word == null) {
            return;
        }

        word.addHistory(words);

    }

    private void init() {
        if (isCreate && isVisible) {
            // Cleared so the next setup needs another setOnClick.
            isVisible = false;

            int idx = getArguments().getInt("type");
            Common.log("from==" + getArguments().getInt("from") + "\n" +"type=="+idx);

            // A tab type with no matching case leaves the layout unconfigured, so no requests are
            // sent.
            switch (getArguments().getInt("type")) {
                case SearchParamBean.TAB_TYPE_EQUIP:
                    word.setTabEquip(getArguments().getInt("from"),
                            (SearchParamBean) getArguments().getSerializable("search"));
                    break;
                case SearchParamBean.TAB_TYPE_ARTICLE:
                    word.setTabTopic(getArguments().getInt("from"),
                            (SearchParamBean) getArguments().getSerializable("search"));
                    break;
                case SearchParamBean.TAB_TYPE_ACTIVE:
                    word.setTabActive(getArguments().getInt("from"),
                            (SearchParamBean) getArguments().getSerializable("search"));
                    break;
                case SearchParamBean.TAB_TYPE_USER:
                    word.setTabUser(getArguments().getInt("from"),
                            (SearchParamBean) getArguments().getSerializable("search"));
                    break;
                case SearchParamBean.TAB_TYPE_DESTINATION:
                    word.setDestination(getArguments().getInt("from"),
                            (SearchParamBean) getArguments().getSerializable("search"));
                    break;
            }
        }
    }

}
