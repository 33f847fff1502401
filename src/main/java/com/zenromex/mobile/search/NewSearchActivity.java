/*
 * Runs a search screen with a text field, a row of type tabs, a ViewPager of
 * SearchHotAndHistoryFragment pages, and a RecyclerView of suggested words. The "from" intent
 * extra decides how many pages initFragments builds, and which tab, title widgets and cart setData
 * shows. Typing posts the text and mTabType to the suggestion endpoint, then swaps the tabs and
 * pager for the suggestion list; clearing the text swaps them back. Submitting from the keyboard
 * or tapping a suggestion fills searchParamBean and adds the word to a page's history. It then
 * opens either the destination list or the search result screen. mTabType is the type shared by
 * the tabs, the pager, the requests and the history.
 */
package com.zenromex.mobile.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern1;
import com.zenromex.mobile.search.model.AssociationalWordModel;
import com.zenromex.mobile.search.model.AssociationalWordModel.WordListBean;
import com.zenromex.mobile.search.util.RequestManager;
import com.zenromex.mobile.search.util.RequestManager.SearchType;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.util.cart.CartUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 搜索活动
 */

public class NewSearchActivity extends ActivityPattern1 {

    /**
     * These two values serve both as "from" values compared in setData, initFragments and the
     * search handlers, and as tab types 5 and 6 passed to setTab and to the single page built for
     * them.
     */
    public static final int DESTINATION = 5;
    public static final int LINE = 6;
    private ImageView mTitleLeftImage;
    private ClearEditText mEtSearch;
    private Button mTabEquip;
    private View mViewEquip;
    private Button mTabTopic;
    private View mViewTopic;
    private Button mTabLine;
    private View mViewLine;
    private Button mTabUser;
    private View mViewUser;
    private ViewPager mVp;
    /**
     * Takes 0, 1, 2, 3, 5 or 6. The line tab and the third page of the four-page layout both use
     * 6, not 2. It is sent as "tabType" in each suggestion request and copied into searchParamBean
     * on a keyboard search.
     */
    private int mTabType = 0;//关键字类型,传给服务器
    /**
     * This same list object is handed to ListAdapter, so clearing or filling it changes the
     * adapter's data directly; the adapter only redraws after notifyDataSetChanged.
     */
    public  List<WordListBean> mWrodList = new ArrayList<>();
    private ListAdapter mAssocitativeWordsAdapter;
    private AssociationalWordModel mAssociationalWordModel; //联想词model
    private MyPageAdapter mFragmentAdapter;
    /**
     * Built once in initFragments and given by reference to MyPageAdapter, so list index equals
     * pager position. FROM_JINGXUAN_HOME gets four entries, each other handled source gets one,
     * and any unhandled "from" value gets none.
     */
    private List<SearchHotAndHistoryFragment> mFragments = new ArrayList<>();
    private String mKeyword;

    /**
     * Together with DESTINATION and LINE, these are the "from" values that setData and
     * initFragments switch on; any other value gets no page and no tab setup.
     */
    public static final int FROM_JINGXUAN_HOME = 0; //从精选页发现更多跳转过来的
    public static final int FROM_ACTIVE_HOME = 1; //从活动页跳转过来的
    public static final int FROM_DISCOVER_HOME = 2; //从发现页跳转过来的
    public static final int FROM_EQUIP_HOME = 3; //从装备页跳转过来的

    private SearchParamBean searchParamBean;
    private LinearLayout search_tab_ll;
    private RelativeLayout cart_view;
    private TextView tv_cart;
    // 来自
    private int from;
    private LinearLayout layout_title_right;
    /**
     * -1 means no city has been picked yet. The city callback compares the picked id against this
     * value and does nothing when the same city is picked again.
     */
    private int province_id = -1;
    private String provinceName = "";
    private TextView city_tv;
    private RecyclerView rv;
    /**
     * True while the suggestion list replaces the tab row and pager; only showAssociativeWords and
     * hideAssociativeWords change it.
     */
    private boolean isShow = false;
    /**
     * Takes the search parameters from the intent's "param" extra first. If that is missing, it
     * restores both the bean and "from" from saved state. Failing both, it makes a fresh bean with
     * tabType 1 and empty keywords. "from" defaults to 0, which is FROM_JINGXUAN_HOME.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        from = getIntent().getIntExtra("from", 0);
        searchParamBean = (SearchParamBean) getIntent().getSerializableExtra("param");
        if(searchParamBean == null){ //说明app被系统回收过,取出恢复的数据
            if(savedInstanceState != null) {
                searchParamBean = (SearchParamBean) savedInstanceState.getSerializable("param");
                from = savedInstanceState.getInt("from");
            }else{
                searchParamBean = new SearchParamBean();
                searchParamBean.tabType = 1;
                mKeyword = "";
                searchParamBean.keyWords = mKeyword;
            }
        }
        // Covers a saved-state bundle that exists but holds no "param", so later code can use
        // searchParamBean without null checks.
        if(searchParamBean == null){
            searchParamBean = new SearchParamBean();
            searchParamBean.tabType = 1;
            mKeyword = "";
            searchParamBean.keyWords = mKeyword;
        }
        // The order matters: initViews needs the views found here, and setData calls setTab and
        // setOnClick, which need the pages and pager adapter made by initFragments.
        findView();
        initViews();
        initFragments();
        setData();

    }

    /**
     * Writes the same "param" and "from" keys that onCreate reads back after the process is
     * recreated. The int is boxed to an Integer, which getInt in onCreate returns.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("param",searchParamBean);
        outState.putSerializable("from",from);
        super.onSaveInstanceState(outState);
    }

    /**
     * Tags the page name with the source, for example "NewSearchActivity_3" when opened from the
     * equipment page; the superclass result is not used.
     */
    @Override
    protected String getCurrentPageName() {
        super.getCurrentPageName();
        return getClass().getSimpleName() + "_" + from;
    }

    /**
     * For each handled source, it fixes the tab type in both searchParamBean and mTabType, selects
     * that tab, and hides the tab row and city picker where only one page exists.
     * FROM_JINGXUAN_HOME keeps the bean's own tabType, but only 0 to 3 select a tab; any other
     * value leaves mTabType at its current value.
     */
    private void setData() {
        switch (from){
            case FROM_ACTIVE_HOME:
                search_tab_ll.setVisibility(View.GONE);
                layout_title_right.setVisibility(View.GONE);
                searchParamBean.tabType = 2;
                mTabType = 2;
                setTab(2);
                break;
            case FROM_JINGXUAN_HOME:
                if(searchParamBean == null){
                    return;
                }
                switch (searchParamBean.tabType) {
                    case 0:
                        setTab(0);
                        mTabType = 0;
                        break;
                    case 1:
                        setTab(1);
                        mTabType = 1;
                        break;
                    case 2:
                        setTab(2);
                        mTabType = 2;
                        break;
                    case 3:
                        setTab(3);
                        mTabType = 3;
                        break;
                }
                break;
            // The equipment source keeps the city picker visible, shows the cart, and loads the
            // cart count into tv_cart.
            case FROM_EQUIP_HOME://从装备页面进来的
                search_tab_ll.setVisibility(View.GONE);
                cart_view.setVisibility(View.VISIBLE);
                CartUtil.getInstance().getCartNum(tv_cart);
                searchParamBean.tabType = 0;
                mTabType = 0;
                setTab(0);
                break;
            case DESTINATION://从目的地页面进来的
                search_tab_ll.setVisibility(View.GONE);
                layout_title_right.setVisibility(View.GONE);
                searchParamBean.tabType = 5;
                mTabType = 5;
                setTab(5);
                break;

            case LINE:
                search_tab_ll.setVisibility(View.GONE);
                layout_title_right.setVisibility(View.GONE);
                searchParamBean.tabType = 6;
                mTabType = 6;
                setTab(6);
                break;
        }

        // The four-page layout always calls setOnClick on page 1, whichever tab was selected;
        // every other source has only page 0. The size check skips this when an unhandled source
        // built no pages.
        if(from == FROM_JINGXUAN_HOME){
            if(mFragments != null && mFragments.size() > 0){
                mFragments.get(1).setOnClick();
            }
        }else{
            if(mFragments != null && mFragments.size() > 0){
                mFragments.get(0).setOnClick();
            }
        }
    }

    /**
     * Must run before any other setup, since every later method reads these fields.
     */
    private void findView() {
        mTitleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
        mEtSearch = (ClearEditText) findViewById(R.id.et_search);
        mTabEquip = (Button) findViewById(R.id.tab_equip);
        mViewEquip = findViewById(R.id.view_equip);
        mTabTopic = (Button) findViewById(R.id.tab_topic);
        mViewTopic = findViewById(R.id.view_topic);
        mTabLine = (Button) findViewById(R.id.tab_line);
        mViewLine = findViewById(R.id.view_line);
        mTabUser = (Button) findViewById(R.id.tab_user);
        mViewUser = findViewById(R.id.view_user);
        search_tab_ll = (LinearLayout) findViewById(R.id.search_tab_ll);
        mVp = (ViewPager) findViewById(R.id.vp);
        cart_view = (RelativeLayout) findViewById(R.id.cart_view);
        layout_title_right = (LinearLayout) findViewById(R.id.layout_title_right);
        city_tv = (TextView) findViewById(R.id.city_tv);
        tv_cart = findViewById(R.id.tv_cart);
    }

    private void initViews() {
        cart_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goCartActivity(NewSearchActivity.this);
            }
        });
        layout_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup returns a String array of name then id. The id is parsed with
                // Integer.parseInt, which throws on non-numeric text. A new city is stored in
                // searchParamBean.destination and destinationName, so the next search carries it.
                PopWindowUtil.showActiveMainCityList(Common.locationCityName,Common.locationCityId+"",provinceName,city_tv,new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        String[] list = (String[]) task.getResultModel();
                        if(province_id==Integer.parseInt(list[1])){
                            return;
                        }
                        provinceName = list[0];
                        province_id = Integer.parseInt(list[1]);
                        city_tv.setText(provinceName);
                        searchParamBean.destination = ""+province_id;
                        searchParamBean.destinationName = provinceName;
                    }
                });
                
            }
        });
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager( new LinearLayoutManager(this) );
        // Gets mWrodList itself, not a copy, so later changes to the list show after a notify.
        mAssocitativeWordsAdapter = new ListAdapter(this,mWrodList);
        // wordType 1 marks a picked suggestion, while a keyboard search sets 2. The suggestion's
        // own tabType, converted with Integer.valueOf, replaces the current one. History is
        // recorded before moving to the results screen.
        mAssocitativeWordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                searchParamBean.keyWords = mWrodList.get(position).words;
                searchParamBean.tabType = Integer.valueOf(mWrodList.get(position).tabType);
                searchParamBean.wordType = 1;
                addWordsHistory(searchParamBean.keyWords);
                if(from == DESTINATION){
                    ActivityUtil.goDestinationListActivity(NewSearchActivity.this,true,from,searchParamBean,null);
                }else{
                    ActivityUtil.goSearchResultActivity(NewSearchActivity.this,from,searchParamBean);
                }
            }
        });
        // Hides the keyboard on any touch of the list. Returning false lets the RecyclerView still
        // scroll and its items still get clicks.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        rv.setAdapter(mAssocitativeWordsAdapter);
        // Back and the four tab buttons all go to onClick below.
        mTitleLeftImage.setOnClickListener(this);
        mTabEquip.setOnClickListener(this);
        mTabTopic.setOnClickListener(this);
        mTabLine.setOnClickListener(this);
        mTabUser.setOnClickListener(this);
        // Only the IME search action is handled. If Common.notEmpty rejects the trimmed text, the
        // current hint (a hot word from getSearchBarHotWords) is searched instead. For example,
        // blank input with hint "tent" searches "tent", and if the hint is also empty the action
        // is not consumed.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mEtSearch.getText().toString().trim();
                    if(!Common.notEmpty(keyWord))
                        keyWord = mEtSearch.getHint().toString();
                    if (keyWord == null || "".equals(keyWord))
                        return false;
                    searchParamBean.keyWords = keyWord;
                    searchParamBean.tabType = mTabType;
                    searchParamBean.wordType = 2;
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId("text_search",
                            searchParamBean.keyWords);
                    if(from == DESTINATION){
                        ActivityUtil.goDestinationListActivity(NewSearchActivity.this,true,from,searchParamBean,null);
                    }else{
                        ActivityUtil.goSearchResultActivity(NewSearchActivity.this,from,searchParamBean);
                    }
                    // History goes to the page chosen by mTabType, the same type just copied into
                    // searchParamBean.
                    addWordsHistory(keyWord);
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Each non-empty change posts the whole text with the current mTabType. The shared
                // list is emptied at once, before the reply arrives.
                if(!s.toString().equals("")){
                    mWrodList.clear();
                    final String words = s.toString();
                    final HashMap<String, Object> map = new HashMap<>();
                    map.put("tabType", mTabType);
                    map.put("words", s.toString());
                    MyRequestManager.getInstance().requestPostNoDialog(C.SEARCH_ASSOCIATIONAL_WORD, map, new AssociationalWordModel(), new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            // Drops replies for text that has since changed. For example, if "ab"
                            // and then "abc" are typed, a late reply for "ab" is ignored and only
                            // the "abc" reply fills the list.
                            if(!words.equals(mEtSearch.getText().toString())){
                                return;
                            }
                            mAssociationalWordModel = (AssociationalWordModel) task.getResultModel();
                            mWrodList.clear();
                            // A null or empty wordList leaves the list empty, but the suggestion
                            // view is still shown.
                            if(mAssociationalWordModel.wordList != null && mAssociationalWordModel.wordList.size() > 0){
                                mWrodList.addAll(mAssociationalWordModel.wordList);
                            }
                            mAssocitativeWordsAdapter.setKeyWord(s.toString());
                            mAssocitativeWordsAdapter.notifyDataSetChanged();
                            showAssociativeWords();
                        }
                    });
                }else{
                    // Erasing all text brings back the tab row and pager, but only if suggestions
                    // were showing.
                    if(isShow) {
                        hideAssociativeWords();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refreshes the cart badge when the user comes back to this screen, for example from the cart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        CartUtil.getInstance().getCartNum(tv_cart);
    }

    /**
     * Does nothing when no page exists; otherwise some page always receives the word.
     */
    private void addWordsHistory(String keyWord) {
        // With a single page, types such as 2, 5 or 6 are out of range and fall back to page 0.
        // With four pages, 0 to 3 map directly, and 6 maps to the line page 2.
        int index = (from == FROM_JINGXUAN_HOME && mTabType == LINE) ? 2 : mTabType;
        if(mFragments != null && mFragments.size() > index){
            mFragments.get(index).addWordsHistory(keyWord);
        }else if(mFragments != null && mFragments.size() > 0){
            mFragments.get(0).addWordsHistory(keyWord);
        }
    }

    /**
     * The four-page layout makes pages of types 0 to 3. Each other handled source makes one page
     * with its fixed type, so each page index maps to a type there. Every page is created with the
     * same searchParamBean object and the current "from".
     */
    private void initFragments() {
        switch (from){
            case FROM_ACTIVE_HOME:
                mFragments.add( SearchHotAndHistoryFragment.newInstance( 2,from,searchParamBean) );
                break;
            case FROM_JINGXUAN_HOME:
                for (int i = 0; i < 4; i++) {
                    mFragments.add( SearchHotAndHistoryFragment.newInstance( i,from,searchParamBean) );//0：装备，1：话题，2：线路 ，3，用户
                }
                break;
            case FROM_EQUIP_HOME:
                mFragments.add( SearchHotAndHistoryFragment.newInstance( 0,from,searchParamBean) );
                break;
            case DESTINATION:
                mFragments.add( SearchHotAndHistoryFragment.newInstance( 5,from,searchParamBean) );
                break;
            case LINE:
                mFragments.add( SearchHotAndHistoryFragment.newInstance( 6,from,searchParamBean) );
                break;
        }


        // The adapter reads mFragments directly, so its page count is the list size at the time
        // the pager asks.
        mFragmentAdapter = new MyPageAdapter( getSupportFragmentManager(),mFragments);
        mVp.setAdapter( mFragmentAdapter );
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the tab look, the hint and mTabType.
                setTab(position);
                // In the four-page layout, page 2 is the line page and maps to type 6, matching
                // the line tab button. Single-page sources keep the mTabType that setData gave
                // them.
                if(from == FROM_JINGXUAN_HOME){
                    mTabType = position == 2 ? LINE : position;
                }
                if(mFragments != null && mFragments.size() > position)
                    mFragments.get(position).setOnClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Back hides the keyboard before finishing. Each tab button selects its page through setTab
     * and then sets mTabType; the line tab uses 6, so its history and requests use the line type.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeftImage:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                finish();
                break;
            case R.id.tab_equip:
                setTab( 0 );
                mTabType = 0;
                break;
            case R.id.tab_topic:
                setTab( 1 );
                mTabType = 1;
                break;
            case R.id.tab_line:
                setTab( 6 );
                mTabType = 6;
                break;
            case R.id.tab_user:
                setTab( 3 );
                mTabType = 3;
                break;
            default:
                break;
        }
    }

    /**
     * First asks for the hot word that fills the hint, where 2 and 6 both use the line type. Then
     * it colours the tabs and moves the pager. Type 5 only changes the hint, because no styling
     * case matches it. ViewPager clamps setCurrentItem to its last page, so with one page
     * setTab(2) stays on page 0. The keyboard is opened in every case.
     */
    private void setTab(int position) {
        switch (position){
            case 0:
                getSearchBarHotWords(SearchType.equip);
                break;
            case 1:
                getSearchBarHotWords(SearchType.topic);
                break;
            case 2:
                getSearchBarHotWords(SearchType.line);
                break;
            case 3:
                getSearchBarHotWords(SearchType.user);
                break;
            case 5:
                getSearchBarHotWords(SearchType.destination);
                break;
            case 6:
                getSearchBarHotWords(SearchType.line);
                break;
        }

        switch (position) {
            case 0:
                mTabEquip.setTextColor( getResources().getColor( R.color.black ) );
                mViewEquip.setVisibility( View.VISIBLE );
                mTabTopic.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewTopic.setVisibility( View.GONE );
                mTabLine.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewLine.setVisibility( View.GONE );
                mTabUser.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewUser.setVisibility( View.GONE );
                mVp.setCurrentItem( 0 );
                break;
            case 1:
                mTabTopic.setTextColor( getResources().getColor( R.color.black ) );
                mViewTopic.setVisibility( View.VISIBLE );
                mTabEquip.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewEquip.setVisibility( View.GONE );
                mTabLine.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewLine.setVisibility( View.GONE );
                mTabUser.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewUser.setVisibility( View.GONE );
                mVp.setCurrentItem( 1 );
                break;
            case 2:
            case 6:
                mTabLine.setTextColor( getResources().getColor( R.color.black ) );
                mViewLine.setVisibility( View.VISIBLE );
                mTabEquip.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewEquip.setVisibility( View.GONE );
                mTabTopic.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewTopic.setVisibility( View.GONE );
                mTabUser.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewUser.setVisibility( View.GONE );
                mVp.setCurrentItem( 2 );
                break;
            case 3:
                mTabUser.setTextColor( getResources().getColor( R.color.black ) );
                mViewUser.setVisibility( View.VISIBLE );
                mTabEquip.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewEquip.setVisibility( View.GONE );
                mTabTopic.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewTopic.setVisibility( View.GONE );
                mTabLine.setTextColor( getResources().getColor( R.color.tab_no_select ) );
                mViewLine.setVisibility( View.GONE );
                mVp.setCurrentItem( 3 );
                break;
        }
        /**弹出软键盘*/
        Common.showSoftInput(this,mEtSearch);
    }

    /**
     * Puts the suggestion list in place of both the tab row and the pager.
     */
    private void showAssociativeWords() {
        rv.setVisibility( View.VISIBLE );
        search_tab_ll.setVisibility( View.GONE );
        mVp.setVisibility( View.GONE );
        isShow = true;
    }

    /**
     * The tab row comes back only for FROM_JINGXUAN_HOME, since setData hides it for the other
     * sources that hide it.
     */
    private void hideAssociativeWords() {
        rv.setVisibility( View.GONE );
        if(from == FROM_JINGXUAN_HOME) {
            search_tab_ll.setVisibility( View.VISIBLE );
        }
        mVp.setVisibility( View.VISIBLE );
        isShow = false;
    }

    /**
     * Handles a new launch of this existing screen. A new "param" replaces the bean; otherwise the
     * old bean is kept. "from" is always re-read and falls back to 0 when absent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        from = intent.getIntExtra("from", 0);
        SearchParamBean param = (SearchParamBean) intent.getSerializableExtra("param");
        if(param != null){
            searchParamBean = param;
        }
        if(searchParamBean.keyWords != null){
            mKeyword = searchParamBean.keyWords;
            mTabType = searchParamBean.tabType;
            // setText also fires the TextWatcher above, which clears the list and sends its own
            // suggestion request for non-empty text. The cursor is placed at the end of the text,
            // and the keyboard opens after a 500 ms delay.
            mEtSearch.setText(mKeyword);
            mEtSearch.setSelection(mKeyword.length());
            // 延迟弹出软键盘
            mEtSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtSearch, 0);
                }
            }, 500);
            mWrodList.clear();
            if(from == FROM_JINGXUAN_HOME){
                // Type 6 maps to page 2 of the four pages, and other types are used directly as
                // the page index. The non-four-page branch calls setOnClick on page 0 and does not
                // call setTab.
                if(mTabType == LINE){
                    mFragments.get(2).setOnClick();
                }else{
                    mFragments.get(mTabType).setOnClick();
                }
                setTab(mTabType);
            }else{
                mFragments.get(0).setOnClick();
            }
            // Empty keywords make no request and show the list as it stands. Otherwise the reply's
            // words are appended to the list, and the suggestions are shown if they are not
            // already visible.
            if(searchParamBean.keyWords.equals("")){
                mAssocitativeWordsAdapter.setKeyWord(mKeyword);
                mAssocitativeWordsAdapter.notifyDataSetChanged();
                if(!isShow){
                    showAssociativeWords();
                }
            }else{
                HashMap<String, Object> map = new HashMap<>();
                map.put("tabType", mTabType);
                map.put("words", mKeyword);
                MyRequestManager.getInstance().requestPostNoDialog(C.SEARCH_ASSOCIATIONAL_WORD, map, new AssociationalWordModel(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        mAssociationalWordModel = (AssociationalWordModel) task.getResultModel();
                        mWrodList.addAll(mAssociationalWordModel.wordList);
                        mAssocitativeWordsAdapter.setKeyWord(mKeyword);
                        mAssocitativeWordsAdapter.notifyDataSetChanged();
                        if(!isShow){
                            showAssociativeWords();
                        }
                    }
                });
            }
        }
    }


    /**
     * Reports the adapter position of a tapped suggestion; the activity turns that position back
     * into an entry of mWrodList.
     */
    interface OnItemClickListener{
        void onItemClickListener(int position);
    }

    /**
     * Shows each suggestion's words with the first match of keyWord coloured black. setKeyWord
     * must be given a non-null value before rows bind, because indexOf is called with it.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.Holder>{
        private Context context;
        private List<WordListBean> strings;
        private String keyWord;

        private com.zenromex.mobile.search.NewSearchActivity.OnItemClickListener onItemClickListener;

        public ListAdapter(Context context, List<WordListBean> strings) {
            this.context = context;
            this.strings = strings;
        }

        public void setKeyWord(String keyWord){
            this.keyWord = keyWord;
        }

        public void setOnItemClickListener(com.zenromex.mobile.search.NewSearchActivity.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated without a parent, so the row layout's root layout parameters are
            // not applied.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.simple_list_item,null));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            {
                String word = strings.get(position).words;
                SpannableString spannableString = new SpannableString( word );
                // Only the first occurrence is coloured. For "hiking tent" with keyWord "tent",
                // indexOf gives 7 and the span covers 7 to 11. An empty keyWord gives an empty 0
                // to 0 span, so nothing is coloured.
                if(word.indexOf(keyWord) != -1 ){
                    spannableString.setSpan( new ForegroundColorSpan(Color.parseColor( "#000000" )),word.indexOf(keyWord),word.indexOf(keyWord)+keyWord.length(), 0 );
                }
                holder.tv.setText(spannableString);
                // The position is captured when the row binds, and the click reports that value to
                // the listener.
                holder.tv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null)
                            onItemClickListener.onItemClickListener(position);
                    }
                } );
            }
        }

        @Override
        public int getItemCount() {
            return strings.size();
        }

        class Holder extends RecyclerView.ViewHolder{
            TextView tv;
            public Holder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_content);

            }
        }
    }

    /**
     * Serves the pages in list order, so pager position N is mFragments entry N, with no copying.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        private List<SearchHotAndHistoryFragment> fragments;

        public MyPageAdapter(FragmentManager fm, List<SearchHotAndHistoryFragment> fragments) {
            super( fm );
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get( position );
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    /**
     * 获得搜索框的示例热词
     *
     * @param type
     *            搜索类型
     */
    private void getSearchBarHotWords(SearchType type) {
        // A null type leaves the hint unchanged. Otherwise the hint is blanked first, so a
        // keyboard search made before the reply arrives cannot fall back to the previous tab's hot
        // word.
        if (type == null) {
            return;
        }
        mEtSearch.setHint("");
        RequestManager.getInstance().getSearchBarHotWords(type,
                new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // The returned text becomes the hint, which the keyboard search uses when
                        // the field is empty.
                        String hotWord = task.getresult();
                        mEtSearch.setHint(hotWord);
                    }
                });
    }


}
