/*
 * Shows a panel with two chip areas for one search tab: hot words from the server and the user's
 * search history. One of the setTab methods must run first. It stores the origin code and the
 * shared SearchParamBean and stamps the bean's tabType. While no hot-word response is held, it
 * also sends the hot-word and history POST requests. The callbacks store the models and rebuild
 * the chips. Tapping a chip writes its word into the bean and opens a result screen. A hot-word
 * tap also moves the word to the front of the local history.
 */
package com.zenromex.mobile.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.search.model.HotWordsItemModel;
import com.zenromex.mobile.search.model.HotWordsModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  热词
 */

public class SearchHotWordLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Upper bound on local history entries kept by addHistory.
     */
    private static final int HistoryCount = 20;
    private View view;
    /**
     * Cast to Activity for toasts, hiding the keyboard and navigation, so the layout must be
     * created with an Activity context.
     */
    private Context mContext;
    private TextView tvChange;
    private ImageView ivChange;
    private FlowLayout flowLayoutHot;
    private TextView tvClean;
    private ImageView ivClean;
    private FlowLayout flowLayoutHistory;
    private View layoutHistory;
    /**
     * Origin code passed on to the result screen; when it equals TAB_TYPE_DESTINATION, chip taps
     * open the destination list instead.
     */
    private int from;
    /**
     * Shared with the caller and changed in place by the tab setters and chip taps; null until a
     * setTab method runs, which every request method checks.
     */
    private SearchParamBean searchParamBean;
    private View layoutMain;

    public SearchHotWordLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchHotWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SearchHotWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        view = View.inflate(mContext, R.layout.search_hot_word, null);

        tvChange = view.findViewById(R.id.tvChange);
        ivChange = view.findViewById(R.id.ivChange);
        flowLayoutHot = view.findViewById(R.id.flowLayoutHot);

        tvClean = view.findViewById(R.id.tvClean);
        ivClean = view.findViewById(R.id.ivClean);
        flowLayoutHistory = view.findViewById(R.id.flowLayoutHistory);
        layoutHistory = view.findViewById(R.id.layoutHistory);
        layoutMain = view.findViewById(R.id.layoutMain);
        layoutMain.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        ivChange.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        ivClean.setOnClickListener(this);

        // page must exist before getHotWord is first called; cleanInfo replaces it to restart
        // paging.
        page = new Page();
        addView(view);
    }

    /**
     * The guard on hotWordsModel means requests go out only until a hot-word response has been
     * stored; later calls just swap from and the bean.
     */
    public void setTabEquip(int from, SearchParamBean searchParamBean) {
        this.from = from;
        this.searchParamBean = searchParamBean;
        this.searchParamBean.tabType = SearchParamBean.TAB_TYPE_EQUIP;
        if (hotWordsModel == null) {
            getHotWord();
            getHistory();
        }
    }

    /**
     * Same flow as setTabEquip, but for the article tab.
     */
    public void setTabTopic(int from, SearchParamBean searchParamBean) {
        this.from = from;
        this.searchParamBean = searchParamBean;
        this.searchParamBean.tabType = SearchParamBean.TAB_TYPE_ARTICLE;
        if (hotWordsModel == null) {
            getHotWord();
            getHistory();
        }
    }

    public void setTabActive(int from, SearchParamBean searchParamBean) {
        this.from = from;
        this.searchParamBean = searchParamBean;
        this.searchParamBean.tabType = SearchParamBean.TAB_TYPE_LINE;
        if (hotWordsModel == null) {
            getHotWord();
            getHistory();
        }
    }

    /**
     * Same flow as setTabEquip, for the user tab.
     */
    public void setTabUser(int from, SearchParamBean searchParamBean) {
        this.from = from;
        this.searchParamBean = searchParamBean;
        this.searchParamBean.tabType = SearchParamBean.TAB_TYPE_USER;
        if (hotWordsModel == null) {
            getHotWord();
            getHistory();
        }
    }

    /**
     * Same flow as setTabEquip, for the destination tab.
     */
    public void setDestination(int from, SearchParamBean searchParamBean) {
        this.from = from;
        this.searchParamBean = searchParamBean;
        this.searchParamBean.tabType = SearchParamBean.TAB_TYPE_DESTINATION;
        if (hotWordsModel == null) {
            getHotWord();
            getHistory();
        }
    }


    /**
     * Last hot-word response; because it is not null, the setTab methods skip refetching.
     */
    private HotWordsModel hotWordsModel;
    /**
     * History list, first loaded from the server and then edited in place by addHistory;
     * cleanHistory sets it to null.
     */
    private HotWordsModel historyModel;
    /**
     * Tracks which hot-word page the next request asks for.
     */
    private Page page;

    /**
     * 热词请求
     */
    private void getHotWord() {
        if (searchParamBean == null) {
            Common.toast((Activity) mContext, "没有调用初始化Tab方法");
            return;
        }
        // Once page reports it is on the last page, the request starts again from page 0, so
        // repeated taps on change come back to the first page.
        if (page.isLastPage()) {
            page.setPageNo(0);
        }
        String url = C.SEARCH_HOT_WORDS;
        HashMap<String, Object> map = new HashMap<>();
        map.put("tabType", searchParamBean.tabType);
        map.put("page", page.getPageNo());
        MyRequestManager.getInstance().requestPost(url, map, new HotWordsModel(),
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Stored even when the result is null; in that case a later setTab call
                        // sends the requests again.
                        hotWordsModel = (HotWordsModel) task.getResultModel();
                        if (hotWordsModel == null) {
                            return;
                        }
                        // total_page from the server is parsed and given to page, and nextPage
                        // advances it, so the next change tap asks for the following page.
                        page.setPageSize(Common.string2int(hotWordsModel.total_page));
                        page.nextPage();
                        setHotWord();
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        // After a failed request, the next one starts from page 0.
                        page.setPageNo(0);
                    }
                });
    }

    /**
     * 历史记录请求
     */
    private void getHistory() {
        if (searchParamBean == null) {
            Common.toast((Activity) mContext, "没有调用初始化Tab方法");
            return;
        }
        String url = C.SEARCH_HISTORY;
        HashMap<String, Object> map = new HashMap<>();
        map.put("tabType", searchParamBean.tabType);
        map.put("user_id", Common.getUserIdEncrypt());
        MyRequestManager.getInstance().requestPost(url, map, new HotWordsModel(),
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Replaces any history built up locally by addHistory before the response
                        // arrived.
                        historyModel = (HotWordsModel) task.getResultModel();
                        if (historyModel == null) {
                            return;
                        }
                        setHistory();
                    }
                });
    }

    private void cleanHistory() {
        if (searchParamBean == null) {
            Common.toast((Activity) mContext, "没有调用初始化Tab方法");
            return;
        }
        String url = C.SEARCH_HISTORY_CLEAN;
        HashMap<String, Object> map = new HashMap<>();
        map.put("tabType", searchParamBean.tabType);
        map.put("user_id", Common.getUserIdEncrypt());
        // Only success matters, so the response is parsed as a plain BaseModel.
        MyRequestManager.getInstance().requestPost(url, map, new BaseModel(),
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Runs only on success: dropping historyModel makes the next addHistory
                        // start a new list, and the history section is hidden. On failure the
                        // history stays shown.
                        if (historyModel != null) {
                            historyModel = null;
                        }
                        setVisibleHistory(false);
                    }
                });
    }

    /**
     * 设置热词
     */
    private void setHotWord() {
        // An empty response leaves the current chips in place instead of clearing them.
        if (hotWordsModel == null || Common.isListEmpty(hotWordsModel.list)) {
            return;
        }
        // Old chips are removed first; otherwise each page of hot words would be added below the
        // last.
        if (flowLayoutHot.getChildCount() > 0) {
            flowLayoutHot.removeAllViews();
        }
        for (int i = 0; i < hotWordsModel.list.size(); i++) {
            final HotWordsItemModel hotWordsItemModel = hotWordsModel.list.get(i);
            TextView textView = new TextView(mContext);
            // Each chip is a single line, at most 10 ems wide, and cut off with an ellipsis.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxEms(10);
            textView.setMaxLines(1);
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Common.dip2px(13), Common.dip2px(10));
            textView.setPadding(Common.dip2px(9), Common.dip2px(5), Common.dip2px(9), Common.dip2px(5));
            // Colored items get the banner background, all others the white rounded one.
            if (hotWordsItemModel.isColorText()) {
                textView.setBackgroundResource(R.drawable.search_hot_words_banner_bg);
            } else {
                textView.setBackgroundResource(R.drawable.search_history_white_round_bg);
            }
            textView.setText(hotWordsItemModel.words);
            textView.setTextColor(Color.parseColor("#242424"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner item opens its banner target and reports the tap through
                    // countKeywords (count 1, current tab); no search is run and nothing is added
                    // to history.
                    if (hotWordsItemModel.isBanner()) {
                        ActivityUtil.bannerGoto(mContext, hotWordsItemModel.bannerBean);
                        LSRequestManager.getInstance().countKeywords(hotWordsItemModel.words, 1, searchParamBean.tabType);
                        return;
                    }
                    // The bean is shared, so this overwrites the previous keyword, marks it as a
                    // click and copies the item's pv_log before navigating.
                    searchParamBean.keyWords = hotWordsItemModel.words;
                    searchParamBean.wordType = SearchParamBean.WORD_TYPE_CLICK;
                    searchParamBean.pv_log = hotWordsItemModel.pv_log;
                    if (from == SearchParamBean.TAB_TYPE_DESTINATION) {
                        ActivityUtil.goDestinationListActivity(mContext, true, from, searchParamBean, null);
                    } else {
                        SearchActivityUtil.goSearchResultPage((Activity) mContext, from, searchParamBean);
                    }
                    // Moves the word to the front of the history and rebuilds the history chips.
                    addHistory(hotWordsItemModel.words);
                }
            });
            flowLayoutHot.addView(textView, layoutParams);
        }
    }

    /**
     * 设置历史记录隐藏还是显示
     */
    public void setVisibleHistory(boolean isVisible) {
        // Always removes the history chips, so showing the section leaves it empty until
        // setHistory adds them back.
        if (flowLayoutHistory.getChildCount() > 0) {
            flowLayoutHistory.removeAllViews();
        }
        if (isVisible) {
            layoutHistory.setVisibility(View.VISIBLE);
            flowLayoutHistory.setVisibility(View.VISIBLE);
        } else {
            layoutHistory.setVisibility(View.GONE);
            flowLayoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 新增历史记录
     */
    public void addHistory(String words) {
        // Input is trimmed, and a term that is blank after trimming is ignored.
        words = words.trim();
        if (!Common.notEmpty(words)) {
            return;
        }
        // With no history yet, a new one-item list is started.
        if (historyModel == null || Common.isListEmpty(historyModel.list)) {
            historyModel = new HotWordsModel();
            historyModel.list = new ArrayList<>();
            HotWordsItemModel hotWordsItemModel = new HotWordsItemModel();
            hotWordsItemModel.words = words;
            historyModel.list.add(hotWordsItemModel);
        } else {
            boolean isContain = false;
            // An existing word is moved to the front instead of being duplicated; for example,
            // adding "c" to [a, b, c] gives [c, a, b], and adding "a" changes nothing.
            for (int i = 0; i < historyModel.list.size(); i++) {
                HotWordsItemModel hotWordsItemModel = historyModel.list.get(i);
                if (words.equals(hotWordsItemModel.words)) {
                    if (i != 0) {
                        historyModel.list.remove(hotWordsItemModel);
                        historyModel.list.add(0, hotWordsItemModel);
                    }
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                // A new word at the limit drops the last entry first; for example, with 20
                // entries, adding "x" removes entry 20 and puts x at index 0, so the size stays
                // 20.
                if (historyModel.list.size() >= HistoryCount) {
                    historyModel.list.remove(historyModel.list.size() - 1);
                }
                HotWordsItemModel hotWordsItemModel = new HotWordsItemModel();
                hotWordsItemModel.words = words;
                historyModel.list.add(0, hotWordsItemModel);
            }
        }
        // The change is local only: no request is sent, and the chips are rebuilt from the list.
        setHistory();
    }

    /**
     * 设置历史
     */
    private void setHistory() {
        // A null or empty history hides the whole section.
        if (historyModel == null || Common.isListEmpty(historyModel.list)) {
            setVisibleHistory(false);
            return;
        }

        // Showing the section also clears the old chips, so the loop below adds each entry exactly
        // once.
        setVisibleHistory(true);
        for (int i = 0; i < historyModel.list.size(); i++) {
            final HotWordsItemModel historyItem = historyModel.list.get(i);
            TextView textView = new TextView(mContext);
            textView.setMaxEms(10);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Common.dip2px(13), Common.dip2px(10));
            textView.setPadding(Common.dip2px(9), Common.dip2px(5), Common.dip2px(9), Common.dip2px(5));
            textView.setBackgroundResource(R.drawable.search_history_white_round_bg);
            textView.setText(historyItem.words);
            textView.setTextColor(Color.parseColor("#242424"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // A history tap searches like a hot-word tap but does not reorder the history.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchParamBean.keyWords = historyItem.words;
                    searchParamBean.wordType = SearchParamBean.WORD_TYPE_CLICK;
                    searchParamBean.pv_log = historyItem.pv_log;
                    if (from == SearchParamBean.TAB_TYPE_DESTINATION) {
                        ActivityUtil.goDestinationListActivity(mContext, true, from, searchParamBean, null);
                    } else {
                        SearchActivityUtil.goSearchResultPage((Activity) mContext, from, searchParamBean);
                    }
                }
            });
            flowLayoutHistory.addView(textView, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvChange:
            case R.id.ivChange:
                // Change fetches the next page of hot words, as tracked by page.
                getHotWord();
                break;
            case R.id.tvClean:
            case R.id.ivClean:
                cleanHistory();
                break;
            case R.id.layoutMain:
                // A tap on the background only hides the soft keyboard.
                Common.hideSoftInput((Activity) mContext);
                break;
        }
    }

    /**
     * Empties both chip areas and restarts paging. The models are kept, so setTab calls still skip
     * refetching while hotWordsModel is not null.
     */
    public void cleanInfo() {
        if (flowLayoutHot.getChildCount() > 0) {
            flowLayoutHot.removeAllViews();
        }
        if (flowLayoutHistory.getChildCount() > 0) {
            flowLayoutHistory.removeAllViews();
        }
        page = new Page();
    }
}
